/*
 * Shows the shared Global.resultList in a list and broadcasts a paging-enable intent when the list
 * is scrolled back to its very top while Global.isPaging is false. onCreateView inflates the
 * layout, settles the context and calls ViewInit, which builds the adapter and the scroll
 * listener. The adapter keeps one weakly held row view per position until update clears them.
 */
package pl.melvevia.rising5runyasteros.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import pl.melvevia.rising5runyasteros.Global;
import pl.melvevia.rising5runyasteros.R;

/**
 * Shows the shared result list and asks for paging when scrolled back to the top; takes its
 * context from the constructor, or from the attached activity when the system recreates it.
 */
public class HistoryFragment extends Fragment {

	public ListView mLstHistory;

	/**
	 * Set by the one-argument constructor or, if still null, in onCreateView. ViewInit and the
	 * adapter constructor both read it, so it must be set before ViewInit runs.
	 */
	private Context 					mContext;
	private View						mView;
	private LayoutInflater 				mInflater;
	private HistoryAdapter				mAdapter;

	/**
	 * Used when the system recreates the fragment; onCreateView then takes mContext from the
	 * activity it is attached to.
	 */
	public HistoryFragment() {
	}

	public HistoryFragment(Context context) {
		mContext = context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_history, container, false);
		if (mContext == null) mContext = getActivity();

		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		ViewInit();

		return mView;
	}

	public void ViewInit() {
		mLstHistory = (ListView) mView.findViewById(R.id.lst_history);

		// The adapter is given Global.resultList itself, so changes to that list appear after
		// notifyDataSetChanged or update.
		mAdapter = new HistoryAdapter(mContext, R.layout.item_history, Global.resultList);
		mLstHistory.setAdapter(mAdapter);

		mLstHistory.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView absListView, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if (mLstHistory.getChildAt(0) != null) {
					View v = mLstHistory.getChildAt(0);
					// Estimates the scroll offset as the hidden part of the first visible row plus
					// the rows above it, each taken at the first child's height. For example,
					// height 100, position 2 and top -30 give 30 + 200 = 230; only row 0 with top
					// 0 gives 0.
					int scrolly = -v.getTop() + mLstHistory.getFirstVisiblePosition() * v.getHeight();

					// 목록 맨 위에 도달하면 페이징 활성화를 알린다
					if (scrolly == 0 && !Global.isPaging) {
						Intent intent = new Intent("pl.melvevia.rising5.setPagingEnabled");
						mContext.sendBroadcast(intent);
					}
				}
			}
		});

	}

	public class HistoryAdapter extends ArrayAdapter<Object> {
		private LayoutInflater 	mInflater;
		/**
		 * Row views keyed by adapter position and held weakly, so a reclaimed view makes getView
		 * inflate again.
		 */
		private SparseArray<WeakReference<View>> mViewArray;
		private int mResource;

		public HistoryAdapter(Context context, int resource, ArrayList<Object> objects ) {
			super(context, resource, objects);
			// Reads the fragment's mContext, not the context argument, so mContext must already be
			// set.
			mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			mViewArray = new SparseArray<WeakReference<View>>(objects.size());
			mResource = resource;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A cached view for this position is returned as it is, and the list's convertView is
			// ignored.
			if (mViewArray != null) {
				WeakReference<View> refView = mViewArray.get(position);
				if (refView != null) {
					convertView = refView.get();

					if (convertView != null) {
						return convertView;
					}
				}
			}

			try {
				convertView = mInflater.inflate(mResource, null);
			} finally {
				mViewArray.put(position, new WeakReference<View>(convertView));
			}

			return convertView;
		}

		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
		}

		public void update() {
			// Dropping the cache first makes each position inflate a fresh view after the data
			// change.
			mViewArray.clear();

			notifyDataSetChanged();
		}
	}
}
