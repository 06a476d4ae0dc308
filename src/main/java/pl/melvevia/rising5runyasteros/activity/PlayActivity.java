/*
 * Hosts the game screen: a pager holding either MainFragment alone or CameraFragment at index 0
 * and MainFragment at index 1, plus a looping background track. A broadcast receiver lets other
 * components finish the activity, pause, resume or release the music, and ask the main fragment to
 * re-check runes. mHomeKeyCheck links the receiver to onPause and onResume: it is set on
 * screen-off or when system dialogs close for home, recent apps, lock or assist, and only then is
 * the music paused and later resumed. Settling on the camera page opens PlayCameraStartActivity,
 * and onResume then returns the pager to the main page.
 */
package pl.melvevia.rising5runyasteros.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import java.util.ArrayList;

import pl.melvevia.rising5runyasteros.Global;
import pl.melvevia.rising5runyasteros.R;
import pl.melvevia.rising5runyasteros.custom.CustomViewPager;
import pl.melvevia.rising5runyasteros.fragment.CameraFragment;
import pl.melvevia.rising5runyasteros.fragment.MainFragment;
import pl.melvevia.rising5runyasteros.util.Dialogs;

public class PlayActivity extends FragmentActivity implements View.OnClickListener {

	public Context mContext;
	public CustomViewPager mCvpPlayScreen;

	private ArrayList<Fragment> mPlayFragmentList = new ArrayList<Fragment>();
	private PlayAdapter mPlayAdapter;
	private MainBroadcastReceiver mReceiver;
	private LayoutInflater mInflater;
	/**
	 * Index of the last selected pager page, written by onPageSelected and read when a scroll
	 * settles.
	 */
	private int mPosition = 0;
	/**
	 * Set only by the finish broadcast; until then back opens the reset dialog instead of leaving.
	 */
	private boolean mIsFinish = false;
	private boolean mHomeKeyCheck = false;

	/**
	 * True after the camera start screen has been opened from page 0, so onResume knows to move
	 * the pager back to page 1.
	 */
	private boolean mIsTop = false;
	/**
	 * Comes from the isCamera extra of a new intent; while true, onResume leaves the pager where
	 * it is.
	 */
	private boolean mIsCamera = false;

	private MediaPlayer mPlayMediaPlayer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_play);
		mContext = this;
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Background loop at 30% volume, owned by this activity; it is released on back-out, on
		// the MediaPlayer_Stop broadcast or in onDestroy, so the pause, resume and start paths
		// check for a null player.
		mPlayMediaPlayer = MediaPlayer.create(mContext, R.raw.sound_4);
		mPlayMediaPlayer.setLooping(true);
		mPlayMediaPlayer.setVolume(0.3f, 0.3f);
		mPlayMediaPlayer.start();

		// Seven fresh false flags for this session, read and written elsewhere through Global.
		Global.runeSignCheck = new boolean[7]; 

		ViewInit();

		mReceiver = new MainBroadcastReceiver();
		IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		filter.addAction("pl.melvevia.rising5runyasteros.PlayActivity.finish"); 
		filter.addAction("pl.melvevia.rising5runyasteros.MainFragment.runes_check"); 
		filter.addAction("pl.melvevia.rising5runyasteros.PlayActivity.MediaPlayer_Start"); 
		filter.addAction("pl.melvevia.rising5runyasteros.PlayActivity.MediaPlayer_Stop"); 
		filter.addAction("pl.melvevia.rising5runyasteros.PlayActivity.MediaPlayer_Pause"); 
		filter.addAction("pl.melvevia.rising5runyasteros.PlayActivity.HomeKey"); 
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		registerReceiver(mReceiver, filter);
	}

	@Override
	protected void onPause() {
		if (mHomeKeyCheck && mPlayMediaPlayer != null) {
			mPlayMediaPlayer.pause();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		// The music resumes here only if it was paused because of the home key, recent apps, lock,
		// assist or screen-off; the flag is then cleared so a later ordinary pause does not pause
		// it.
		if (mHomeKeyCheck && mPlayMediaPlayer != null) {
			mPlayMediaPlayer.start();
			mHomeKeyCheck = false;
		}
		if(mIsTop && mPlayFragmentList.size() == 2 && !mIsCamera) {
			mIsTop = false;
			mCvpPlayScreen.setCurrentItem(1, false);
		}

		super.onResume();
	}

	private void ViewInit() {

		// Rebuilding from a single MainFragment also runs from onNewIntent, so a new intent always
		// puts the pager back to the one-page layout.
		mPlayFragmentList = new ArrayList<Fragment>();

		mPlayFragmentList.add(new MainFragment(mContext));

		mCvpPlayScreen =(CustomViewPager)findViewById(R.id.cvp_play_screen);
		mPlayAdapter = new PlayAdapter(getSupportFragmentManager());
		// Setting an adapter drops the pages the pager already holds and asks getItem again
		// against the current list.
		mCvpPlayScreen.setAdapter(mPlayAdapter);
		mCvpPlayScreen.setOnPageChangeListener(onPageChangeListener);

		mIsTop = false;
		mIsCamera = false;
	}

	@Override public void onBackPressed() {
		// Leaving for real releases the music, clears the four altar flags and fades to black
		// before finishing.
		if (mIsFinish) { 
			if(mPlayMediaPlayer != null) {
				mPlayMediaPlayer.stop();
				mPlayMediaPlayer.release();
				mPlayMediaPlayer = null;
			}

			Global.isPlayAltar01 = false;
			Global.isPlayAltar02 = false;
			Global.isPlayAltar03 = false;
			Global.isPlayAltar04 = false;

			fadeOutStartActivity();
		}
		else
			Dialogs.dialogYesCancel(mContext, "GAME_RESET", getString(R.string.dialogs_leave_game_reset));

	}

	public void fadeOutStartActivity() {
		ObjectAnimator fadeOut = ObjectAnimator.ofFloat(findViewById(R.id.img_fade_black), "alpha",  0f, 1f);
		// The finish below is posted after the same 1250 ms, so the black overlay is fully opaque
		// by the time the activity closes.
		fadeOut.setDuration(1250);
		final AnimatorSet mAnimationSet = new AnimatorSet();

		mAnimationSet.play(fadeOut);
		mAnimationSet.start();

		Handler handler=new Handler();
		handler.postDelayed( new Runnable() {
			public void run() {
				overridePendingTransition(0, 0);
				finish();
			}
		}, 1250);
	}



	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The receiver is unregistered here, matching its registration in onCreate; the player is
		// released only if no earlier path has already done so.
		unregisterReceiver(mReceiver);
		if(mPlayMediaPlayer != null) {
			mPlayMediaPlayer.stop();
			mPlayMediaPlayer.release();
			mPlayMediaPlayer = null;
		}
	}

	public void onClick(View view) {
		switch (view.getId()) {

		}
	}

	class MainBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {

			String action = intent.getAction();

			if(action.equals(Intent.ACTION_SCREEN_OFF)) {

				// Screen-off pauses the music at once and sets the flag, so MediaPlayer_Start or
				// onResume can restart it later.
				mHomeKeyCheck = true;
				if(mPlayMediaPlayer != null)
					mPlayMediaPlayer.pause();

			} else if ("pl.melvevia.rising5runyasteros.PlayActivity.finish".equals(action)) { 

				mIsFinish = true;
				onBackPressed();

			} else if ("pl.melvevia.rising5runyasteros.MainFragment.runes_check".equals(action)) { 

				MainFragment mainFragment = null;

				// MainFragment sits at index 0 in the one-page layout and at index 1 once the
				// camera page is in front of it.
				if(mPlayFragmentList.size() == 1)
					mainFragment = (MainFragment)mPlayFragmentList.get(0);
				else if (mPlayFragmentList.size() == 2)
					mainFragment = (MainFragment)mPlayFragmentList.get(1);

				mainFragment.runeSignCheck();

			} else if ("pl.melvevia.rising5runyasteros.PlayActivity.MediaPlayer_Start".equals(action)) { 

				// Start resumes only music that was paused under the home-key flag; an explicitly
				// released player stays gone.
				if(mHomeKeyCheck && mPlayMediaPlayer != null) {
					mPlayMediaPlayer.start();
					mHomeKeyCheck = false;
				}

			} else if ("pl.melvevia.rising5runyasteros.PlayActivity.MediaPlayer_Stop".equals(action)) { 
				if(mPlayMediaPlayer != null) {
					mPlayMediaPlayer.stop();
					mPlayMediaPlayer.release();
					mPlayMediaPlayer = null;
				} 
			} else if ("pl.melvevia.rising5runyasteros.PlayActivity.MediaPlayer_Pause".equals(action)) { 

				if(mHomeKeyCheck && mPlayMediaPlayer != null) {
					mPlayMediaPlayer.pause();
				}

			} else if ("pl.melvevia.rising5runyasteros.PlayActivity.MediaPlayer_HomeKey".equals(action)) { 

			} else if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) { 

				String reason = intent.getStringExtra("reason");
				// Only these four reasons set the flag; a system-dialog close with any other
				// reason leaves the music state unchanged.
				if("homekey".equals(reason)) {
					mHomeKeyCheck = true;
				}				
				else if("recentapps".equals(reason)) {
					mHomeKeyCheck = true;
				} 

				else if("lock".equals(reason)) {
					mHomeKeyCheck = true;
				}

				else if("assist".equals(reason)) {
					mHomeKeyCheck = true;
				}

			}
		}
	}

	@Override protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// The extra defaults to false when absent, which lets onResume snap back to the main page
		// again.
		mIsCamera = intent.getBooleanExtra("isCamera", false);
		ViewInit();
	}

	public void fragmentListAdd() {
		// Only moves from one page to two, so a repeated call does nothing; the pager jumps to
		// page 1 without animation, keeping the main page in view.
		if(mPlayFragmentList.size() == 1) {
			mPlayFragmentList = new ArrayList<Fragment>();

			mPlayFragmentList.add(new CameraFragment(mContext));
			mPlayFragmentList.add(new MainFragment(mContext));

			mPlayAdapter = new PlayAdapter(getSupportFragmentManager());
			mCvpPlayScreen.setAdapter(mPlayAdapter);
			mCvpPlayScreen.setOnPageChangeListener(onPageChangeListener);
			mCvpPlayScreen.setCurrentItem(1, false);
		}
	}

	public void fragmentListDelete() {
		// The reverse of fragmentListAdd; with a single page there is no page index to restore.
		if(mPlayFragmentList.size() == 2) {
			mPlayFragmentList = new ArrayList<Fragment>();

			mPlayFragmentList.add(new MainFragment(mContext));

			mPlayAdapter = new PlayAdapter(getSupportFragmentManager());
			mCvpPlayScreen.setAdapter(mPlayAdapter);
			mCvpPlayScreen.setOnPageChangeListener(onPageChangeListener);
		}
	}

	private class PlayAdapter extends FragmentStatePagerAdapter {

		public PlayAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return mPlayFragmentList.get(position);
		}

		public int getCount() {
			return mPlayFragmentList.size();
		}
	} 

	ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

		// Settling on the camera page (index 0) opens the camera start screen
		public void onPageScrollStateChanged(int state) {

			// The camera screen opens only once the swipe settles on page 0, never mid-drag.
			// NO_HISTORY keeps that screen off the back stack.
			if(mPosition == 0 && mPlayFragmentList.size() == 2  && state == ViewPager.SCROLL_STATE_IDLE) {

				// Marks that the camera screen came from the pager, so onResume moves back to page
				// 1 when the user returns.
				mIsTop = true;

				Intent intent = new Intent(mContext, PlayCameraStartActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
				startActivity(intent);
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			mPosition = position;
		}
	};

}
