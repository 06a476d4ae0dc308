/*
 * Shows a scrollable list of finished games read back from app preferences, one row per stored
 * record. onCreate sizes the close button and the list for the current display and prepares the
 * click sound. It then loads every record into mListData through getGameData, and only after that
 * attaches ListViewAdapter, which reads that list for each row. The adapter inflates each row view
 * once, sizes its children and caches them in a Holder, then fills rank digits, game name, player
 * count, end date, grade and star images on every bind. Closing, by button or back key, plays the
 * sound and leaves with a slide animation, and onDestroy frees the sound pool.
 */
package pl.melvevia.rising5runyasteros.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import pl.melvevia.rising5runyasteros.Global;
import pl.melvevia.rising5runyasteros.R;
import pl.melvevia.rising5runyasteros.model.HistoryModel;
import pl.melvevia.rising5runyasteros.util.Utils;

/**
 * Implements OnClickListener itself, so the close button can take this activity as its listener
 * and onClick dispatches by view id.
 */
public class GameHistoryActivity extends Activity implements OnClickListener{

	/**
	 * Holds the activity as a Context so the inner adapter can get the inflater service and the
	 * sound pool can load its sample.
	 */
	private Context mContext;
	/**
	 * Filled once in getGameData during onCreate and never changed afterwards, which is why the
	 * adapter needs no change notification. Each row position indexes this list directly.
	 */
	private ArrayList<HistoryModel> mListData = new ArrayList<HistoryModel>();
	private ListViewAdapter mAdapter;
	
	/**
	 * Created in onCreate and released in onDestroy, and onClick plays from it in between.
	 */
	private SoundPool mSoundPool;
	/**
	 * Sample id returned by SoundPool.load, passed to play for the close click.
	 */
	private int soundCorrect02;
    
	@Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.activity_game_history);
    	mContext = this;
    	// Keeps the display awake for as long as this window is shown.
    	getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    	
    	// setContentView must run first, because setInitLayout looks up views in the inflated
    	// layout and rewrites their layout parameters.
    	setInitLayout();
    	
    	// Allows up to twenty simultaneous streams on the music stream; the third argument is the
    	// sample-rate conversion quality.
    	mSoundPool = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);
        soundCorrect02 = mSoundPool.load(mContext, R.raw.sound_2, 1);
        
        // Records are read before the adapter is attached, so the first layout pass already sees
        // the full list.
        getGameData();
        
        ListView livGameHistory = (ListView) findViewById(R.id.liv_game_history);
        
        mAdapter = new ListViewAdapter();
        livGameHistory.setAdapter(mAdapter);
        
        Button btnGameHistoryClose = (Button) findViewById(R.id.btn_game_history_close);
        btnGameHistoryClose.setOnClickListener(this);
        
    }

    /**
     * Sizes are written as design values against a 2560-wide or 1440-high reference, each passed
     * to Utils.getDisplayDp with the matching Global display dimension. The casts assume both
     * views sit directly in a RelativeLayout.
     */
    public void setInitLayout(){
    	RelativeLayout.LayoutParams re_params;
    	re_params = (RelativeLayout.LayoutParams) findViewById(R.id.btn_game_history_close).getLayoutParams();
    	re_params.width = Utils.getDisplayDp(53,2560, Global.displayWidth);
    	re_params.height = Utils.getDisplayDp(49,1440, Global.displayHeight);
    	re_params.setMargins(
    		Utils.getDisplayDp(17,2560, Global.displayWidth),
    		Utils.getDisplayDp(13,1440, Global.displayHeight),0,0);
		// The params object is changed in place, but setting it again makes the view request a new
		// layout with the new size.
		findViewById(R.id.btn_game_history_close).setLayoutParams(re_params);
		
		// The list fills the rest of the parent and is pushed down by a top margin, so it starts
		// below the close button area.
		re_params = (RelativeLayout.LayoutParams) findViewById(R.id.liv_game_history).getLayoutParams();
    	re_params.width = LayoutParams.MATCH_PARENT;
    	re_params.height = LayoutParams.MATCH_PARENT;
    	re_params.setMargins(0,
    		Utils.getDisplayDp(62,1440, Global.displayHeight),0,0);
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// Frees the loaded sample and any stream still playing, including the one onClick started
    	// just before finishing.
    	mSoundPool.release();
    }
    
    @Override
	public void onBackPressed() {
		// The base call finishes the activity, and the transition override has to follow that
		// finish to replace the default exit animation.
		super.onBackPressed();
		overridePendingTransition(R.anim.anim_up_in,R.anim.anim_up_out);
	}
    
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_game_history_close:
			// The click sound is started before the screen closes. SoundPool keeps playing after
			// the activity finishes, until onDestroy releases it.
			mSoundPool.play(soundCorrect02, 1, 1, 0, 0, 1);
			// Goes through onBackPressed so the button and the back key share the same finish and
			// exit animation.
			onBackPressed();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Picks the digit image for a single decimal digit from 0 to 9. Any other value matches no
	 * case and leaves the image's current background, so callers pass only digits produced by the
	 * split in getView.
	 */
	private void historyOrderSetting(int orderValue, ImageView imgHistoryOrder){
		switch (orderValue) {
		case 0:
			imgHistoryOrder.setBackgroundResource(R.drawable.img_history_num0);
			break;
		case 1:
			imgHistoryOrder.setBackgroundResource(R.drawable.img_history_num1);
			break;
		case 2:
			imgHistoryOrder.setBackgroundResource(R.drawable.img_history_num2);
			break;
		case 3:
			imgHistoryOrder.setBackgroundResource(R.drawable.img_history_num3);
			break;
		case 4:
			imgHistoryOrder.setBackgroundResource(R.drawable.img_history_num4);
			break;
		case 5:
			imgHistoryOrder.setBackgroundResource(R.drawable.img_history_num5);
			break;
		case 6:
			imgHistoryOrder.setBackgroundResource(R.drawable.img_history_num6);
			break;
		case 7:
			imgHistoryOrder.setBackgroundResource(R.drawable.img_history_num7);
			break;
		case 8:
			imgHistoryOrder.setBackgroundResource(R.drawable.img_history_num8);
			break;
		case 9:
			imgHistoryOrder.setBackgroundResource(R.drawable.img_history_num9);
			break;
		}
	}
	
	/**
	 * Each field lives in its own preferences file with its own "size" count and keys made of the
	 * index plus a suffix, so the i-th entry of all five files together makes up one game. Each
	 * file is read into a parallel list in index order, then the lists are zipped into
	 * HistoryModel objects, which keeps stored order as display order.
	 */
	public void getGameData(){
		SharedPreferences prefs = getSharedPreferences("game_name", MODE_PRIVATE);
		
		// A missing count reads as 0, so a file that was never written yields an empty list.
		int size = prefs.getInt("size",0);
		ArrayList<String> gameNameList = new ArrayList<String>();
		for (int i = 0; i < size; i++) {
			gameNameList.add(prefs.getString(i+"_game_name", ""));
		}
		
		prefs = getSharedPreferences("game_player_number", MODE_PRIVATE);
		
		size = prefs.getInt("size",0);
		ArrayList<Integer> gamePlayerNumberList = new ArrayList<Integer>();
		for (int i = 0; i < size; i++) {
			gamePlayerNumberList.add(prefs.getInt(i+"_game_player_number", 0));
		}
		
		prefs = getSharedPreferences("game_grade", MODE_PRIVATE);
		
		size = prefs.getInt("size",0);
		ArrayList<Integer> gameGradeList = new ArrayList<Integer>();
		for (int i = 0; i < size; i++) {
			gameGradeList.add(prefs.getInt(i+"_game_grade", 0));
		}
		
		prefs = getSharedPreferences("game_star", MODE_PRIVATE);
		
		size = prefs.getInt("size",0);
		ArrayList<Double> gameStarList = new ArrayList<Double>();
		for (int i = 0; i < size; i++) {
			// Stars are stored as text and parsed to a double, so "2.5" becomes 2.5, which getView
			// compares against exact half steps.
			gameStarList.add(Double.parseDouble(prefs.getString(i+"_game_star", "")));
		}
		
		prefs = getSharedPreferences("game_end_time", MODE_PRIVATE);
		
		size = prefs.getInt("size",0);
		ArrayList<Long> gameEndTimeList = new ArrayList<Long>();
		for (int i = 0; i < size; i++) {
			// End times are read as longs, and getView turns them into a Date, so they are
			// milliseconds since the epoch.
			gameEndTimeList.add(prefs.getLong(i+"_game_end_time", 0));
		}
		
		// The loop bound is the count from the end-time file, the last one read, and entry i of
		// every list is taken for the same row.
		for (int i = 0; i < size; i++) {
			HistoryModel hm = new HistoryModel();
			hm.setGameName(gameNameList.get(i));
			hm.setPlayerNumber(gamePlayerNumberList.get(i));
			hm.setGameGrade(gameGradeList.get(i));
			hm.setGameStar(gameStarList.get(i));
			hm.setGameEndTime(gameEndTimeList.get(i));
			mListData.add(hm);
		}
		
		
	}
	
	/**
	 * Caches the child views of one inflated row in the row's tag, so reused rows skip
	 * findViewById and the sizing steps in getView.
	 */
	private class Holder{
	
		LinearLayout linHistoryInfo;
		RelativeLayout relHistoryOrder, relHistoryPlayer;
		ImageView imgHistoryOrder1, imgHistoryOrder2, imgHistoryOrder3,
		imgGameHistoryPlayer, imgHistoryLine;
		
		LinearLayout linHistoryGrade;
		RelativeLayout relHistoryScore1, relHistoryScore2, relHistoryScore3;
		ImageView imgScoringGrade;
		ImageView imgScoringScoreBg01, imgScoringScoreBg02, imgScoringScoreBg03;
		ImageView imgScoringScore01, imgScoringScore02, imgScoringScore03;
		
		TextView txtGameHistoryPlayerNumber, txtGameHistoryDate, txtGameHistoryGameName;
	}
	
	private class ListViewAdapter extends BaseAdapter{
		
		@Override
		public int getCount() {
			// One row per loaded record; with nothing stored the list is empty.
			return mListData.size();
		}

		@Override
		public Object getItem(int position) {
			return mListData.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are just positions, which holds because mListData never changes after
			// onCreate.
			return position;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final Holder holder;
			if(convertView == null){
				holder = new Holder();
				// Inflated with no parent, so the item layout's root params are dropped and the
				// ListView supplies its own; the lint warning for this is suppressed above.
				convertView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_game_history, null);
				
				holder.linHistoryInfo = (LinearLayout) convertView.findViewById(R.id.lin_history_info);
				holder.linHistoryGrade = (LinearLayout) convertView.findViewById(R.id.lin_history_grade);
				
				holder.relHistoryOrder = (RelativeLayout) convertView.findViewById(R.id.rel_history_order);
				holder.relHistoryPlayer = (RelativeLayout) convertView.findViewById(R.id.rel_history_player);
				holder.relHistoryScore1 = (RelativeLayout) convertView.findViewById(R.id.rel_history_score1);
				holder.relHistoryScore2 = (RelativeLayout) convertView.findViewById(R.id.rel_history_score2);
				holder.relHistoryScore3 = (RelativeLayout) convertView.findViewById(R.id.rel_history_score3);
				
				holder.imgHistoryOrder1 = (ImageView) convertView.findViewById(R.id.img_history_order_1);
				holder.imgHistoryOrder2 = (ImageView) convertView.findViewById(R.id.img_history_order_2);
				holder.imgHistoryOrder3 = (ImageView) convertView.findViewById(R.id.img_history_order_3);
				holder.imgScoringGrade = (ImageView) convertView.findViewById(R.id.img_scoring_grade);
				holder.imgScoringScore01 = (ImageView) convertView.findViewById(R.id.img_scoring_score_01);
				holder.imgScoringScore02 = (ImageView) convertView.findViewById(R.id.img_scoring_score_02);
				holder.imgScoringScore03 = (ImageView) convertView.findViewById(R.id.img_scoring_score_03);
				holder.imgScoringScoreBg01 = (ImageView) convertView.findViewById(R.id.img_scoring_score_bg_01);
				holder.imgScoringScoreBg02 = (ImageView) convertView.findViewById(R.id.img_scoring_score_bg_02);
				holder.imgScoringScoreBg03 = (ImageView) convertView.findViewById(R.id.img_scoring_score_bg_03);
				holder.imgGameHistoryPlayer = (ImageView) convertView.findViewById(R.id.img_game_history_player);
				holder.imgHistoryLine = (ImageView) convertView.findViewById(R.id.img_history_line);
				
				holder.txtGameHistoryGameName = (TextView) convertView.findViewById(R.id.txt_game_history_game_name);
				holder.txtGameHistoryPlayerNumber = (TextView) convertView.findViewById(R.id.txt_game_history_player_number);
				holder.txtGameHistoryDate = (TextView) convertView.findViewById(R.id.txt_game_history_date);
				
				// All sizing happens only in this branch, once per new row view. A recycled view
				// keeps the params set here, so binding below only changes content and visibility.
				// These casts depend on each view's parent type in the item layout.
				LinearLayout.LayoutParams lin_params = (LinearLayout.LayoutParams) holder.relHistoryOrder.getLayoutParams();
				lin_params.width = Utils.getDisplayDp(70,2560, Global.displayWidth);
				lin_params.height = LayoutParams.MATCH_PARENT;
				holder.relHistoryOrder.setLayoutParams(lin_params);
				
				RelativeLayout.LayoutParams re_params;
				// The three rank images share one size. The first two are offset from the left
				// edge for a two-digit rank, and the third is centered for a single digit.
				re_params = (RelativeLayout.LayoutParams) holder.imgHistoryOrder1.getLayoutParams();
				re_params.width = Utils.getDisplayDp(30,2560, Global.displayWidth);
				re_params.height = Utils.getDisplayDp(46,1440, Global.displayHeight);
				re_params.setMargins(Utils.getDisplayDp(9,2560, Global.displayWidth),0,0,0);
				re_params.addRule(RelativeLayout.CENTER_VERTICAL);
				holder.imgHistoryOrder1.setLayoutParams(re_params);
				re_params = (RelativeLayout.LayoutParams) holder.imgHistoryOrder2.getLayoutParams();
				re_params.width = Utils.getDisplayDp(30,2560, Global.displayWidth);
				re_params.height = Utils.getDisplayDp(46,1440, Global.displayHeight);
				re_params.setMargins(Utils.getDisplayDp(31,2560, Global.displayWidth),0,0,0);
				re_params.addRule(RelativeLayout.CENTER_VERTICAL);
				holder.imgHistoryOrder2.setLayoutParams(re_params);
				re_params = (RelativeLayout.LayoutParams) holder.imgHistoryOrder3.getLayoutParams();
				re_params.width = Utils.getDisplayDp(30,2560, Global.displayWidth);
				re_params.height = Utils.getDisplayDp(46,1440, Global.displayHeight);
				re_params.addRule(RelativeLayout.CENTER_HORIZONTAL);
				re_params.addRule(RelativeLayout.CENTER_VERTICAL);
				holder.imgHistoryOrder3.setLayoutParams(re_params);
				
				lin_params = (LinearLayout.LayoutParams) holder.linHistoryInfo.getLayoutParams();
				lin_params.width = LayoutParams.MATCH_PARENT;
				lin_params.height = Utils.getDisplayDp(192,1440, Global.displayHeight);
				holder.linHistoryInfo.setLayoutParams(lin_params);
				
				lin_params = (LinearLayout.LayoutParams) holder.relHistoryPlayer.getLayoutParams();
				lin_params.width = LayoutParams.MATCH_PARENT;
				lin_params.height = Utils.getDisplayDp(77,1440, Global.displayHeight);
				holder.relHistoryPlayer.setLayoutParams(lin_params);
				
				re_params = (RelativeLayout.LayoutParams) holder.txtGameHistoryPlayerNumber.getLayoutParams();
				re_params.width = Utils.getDisplayDp(53,2560, Global.displayWidth);
				re_params.height = LayoutParams.WRAP_CONTENT;
				// The player count is pinned to the right edge, and the player icon and the game
				// name are both laid out left of it, so a long name cannot run over the count.
				re_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				re_params.addRule(RelativeLayout.CENTER_VERTICAL);
				holder.txtGameHistoryPlayerNumber.setLayoutParams(re_params);
				
				re_params = (RelativeLayout.LayoutParams) holder.imgGameHistoryPlayer.getLayoutParams();
				re_params.width = Utils.getDisplayDp(31,2560, Global.displayWidth);
				re_params.height = Utils.getDisplayDp(77,1440, Global.displayHeight);
				re_params.addRule(RelativeLayout.LEFT_OF,R.id.txt_game_history_player_number);
				holder.imgGameHistoryPlayer.setLayoutParams(re_params);
				
				re_params = (RelativeLayout.LayoutParams) holder.txtGameHistoryGameName.getLayoutParams();
				re_params.width = LayoutParams.MATCH_PARENT;
				re_params.height = LayoutParams.WRAP_CONTENT;
				re_params.setMargins(Utils.getDisplayDp(31,2560, Global.displayWidth),0,0,0);
				re_params.addRule(RelativeLayout.LEFT_OF,R.id.txt_game_history_player_number);
				re_params.addRule(RelativeLayout.CENTER_VERTICAL);
				holder.txtGameHistoryGameName.setLayoutParams(re_params);
				
				lin_params = (LinearLayout.LayoutParams) holder.linHistoryGrade.getLayoutParams();
				lin_params.width = LayoutParams.MATCH_PARENT;
				lin_params.height = Utils.getDisplayDp(115,1440, Global.displayHeight);
				holder.linHistoryGrade.setLayoutParams(lin_params);
				
				lin_params = (LinearLayout.LayoutParams) holder.imgScoringGrade.getLayoutParams();
				lin_params.width = Utils.getDisplayDp(115,2560, Global.displayWidth);
				lin_params.height = Utils.getDisplayDp(115,1440, Global.displayHeight);
				holder.imgScoringGrade.setLayoutParams(lin_params);
				
				lin_params = (LinearLayout.LayoutParams) holder.relHistoryScore1.getLayoutParams();
				lin_params.width = Utils.getDisplayDp(115,2560, Global.displayWidth);
				lin_params.height = Utils.getDisplayDp(115,1440, Global.displayHeight);
				holder.relHistoryScore1.setLayoutParams(lin_params);
				
				lin_params = (LinearLayout.LayoutParams) holder.relHistoryScore1.getLayoutParams();
				lin_params.width = Utils.getDisplayDp(115,2560, Global.displayWidth);
				lin_params.height = Utils.getDisplayDp(115,1440, Global.displayHeight);
				holder.relHistoryScore1.setLayoutParams(lin_params);
				
				re_params = (RelativeLayout.LayoutParams) holder.imgScoringScoreBg01.getLayoutParams();
				re_params.width = Utils.getDisplayDp(115,2560, Global.displayWidth);
				re_params.height = Utils.getDisplayDp(115,1440, Global.displayHeight);
				holder.imgScoringScoreBg01.setLayoutParams(re_params);
				
				re_params = (RelativeLayout.LayoutParams) holder.imgScoringScore01.getLayoutParams();
				re_params.width = Utils.getDisplayDp(115,2560, Global.displayWidth);
				re_params.height = Utils.getDisplayDp(115,1440, Global.displayHeight);
				holder.imgScoringScore01.setLayoutParams(re_params);
				
				lin_params = (LinearLayout.LayoutParams) holder.relHistoryScore2.getLayoutParams();
				lin_params.width = Utils.getDisplayDp(115,2560, Global.displayWidth);
				lin_params.height = Utils.getDisplayDp(115,1440, Global.displayHeight);
				holder.relHistoryScore2.setLayoutParams(lin_params);
				
				re_params = (RelativeLayout.LayoutParams) holder.imgScoringScoreBg02.getLayoutParams();
				re_params.width = Utils.getDisplayDp(115,2560, Global.displayWidth);
				re_params.height = Utils.getDisplayDp(115,1440, Global.displayHeight);
				holder.imgScoringScoreBg02.setLayoutParams(re_params);
				
				re_params = (RelativeLayout.LayoutParams) holder.imgScoringScore02.getLayoutParams();
				re_params.width = Utils.getDisplayDp(115,2560, Global.displayWidth);
				re_params.height = Utils.getDisplayDp(115,1440, Global.displayHeight);
				holder.imgScoringScore02.setLayoutParams(re_params);
				
				lin_params = (LinearLayout.LayoutParams) holder.relHistoryScore3.getLayoutParams();
				lin_params.width = Utils.getDisplayDp(115,2560, Global.displayWidth);
				lin_params.height = Utils.getDisplayDp(115,1440, Global.displayHeight);
				holder.relHistoryScore3.setLayoutParams(lin_params);
				
				re_params = (RelativeLayout.LayoutParams) holder.imgScoringScoreBg03.getLayoutParams();
				re_params.width = Utils.getDisplayDp(115,2560, Global.displayWidth);
				re_params.height = Utils.getDisplayDp(115,1440, Global.displayHeight);
				holder.imgScoringScoreBg03.setLayoutParams(re_params);
				
				re_params = (RelativeLayout.LayoutParams) holder.imgScoringScore03.getLayoutParams();
				re_params.width = Utils.getDisplayDp(115,2560, Global.displayWidth);
				re_params.height = Utils.getDisplayDp(115,1440, Global.displayHeight);
				holder.imgScoringScore03.setLayoutParams(re_params);
				
				lin_params = (LinearLayout.LayoutParams) holder.imgHistoryLine.getLayoutParams();
				lin_params.width = LayoutParams.MATCH_PARENT;
				lin_params.height = Utils.getDisplayDp(1,1440, Global.displayHeight);
				holder.imgHistoryLine.setLayoutParams(lin_params);
				
				// The holder is attached to the view so the else branch can fetch it when the
				// ListView hands this view back for another position.
				convertView.setTag(holder);
			}else{
				holder = (Holder) convertView.getTag();
			}
			
			// Counts digits as the loop runs and ends one past the digit count, hence the
			// decrement below. For position 11 the row number is 12: the first pass sets order1 to
			// 2 and tmp to 1, the second sets order2 to 1 and tmp to 0, leaving jarisu at 3, then
			// 2 after the decrement, so the two-digit branch draws 1 then 2.
			int jarisu = 1;
			int tmp = position + 1;
			int order1 = -1, order2 = -1;
			
			// split the 1-based row number into its ones and tens digits
			while (tmp > 0) {
				if (jarisu == 1)
					order1 = tmp % 10;
				else
					order2 = tmp % 10;
				tmp /= 10;
				jarisu++;
			}

			jarisu -= 1;

			// A one-digit number is drawn in the centered image. Two digits use the left and right
			// images, tens first. The images a number does not use are hidden, as a reused row may
			// still show them.
			if (jarisu == 1) {
				historyOrderSetting(order1, holder.imgHistoryOrder3);
				holder.imgHistoryOrder3.setVisibility(View.VISIBLE);
				holder.imgHistoryOrder1.setVisibility(View.GONE);
				holder.imgHistoryOrder2.setVisibility(View.GONE);
			} else {
				holder.imgHistoryOrder3.setVisibility(View.GONE);
				historyOrderSetting(order2, holder.imgHistoryOrder1);
				holder.imgHistoryOrder1.setVisibility(View.VISIBLE);
				historyOrderSetting(order1, holder.imgHistoryOrder2);
				holder.imgHistoryOrder2.setVisibility(View.VISIBLE);
			}

			// All content below is set on every bind, since a recycled row still shows the
			// previous position's values.
			holder.txtGameHistoryGameName.setText(mListData.get(position).getGameName());
			holder.txtGameHistoryPlayerNumber.setText(String.valueOf(mListData.get(position).getPlayerNumber()));
			
			Date date = new Date(mListData.get(position).getGameEndTime());
			// Gives a two-digit year, month and day separated by dots, in the device's default
			// time zone; a new formatter is made for each row.
			SimpleDateFormat df2 = new SimpleDateFormat("yy.MM.dd");
			String dateText = df2.format(date);
			holder.txtGameHistoryDate.setText(dateText);
			
			// Grades 1, 2 and 3 map to the C, B and A images; other values set nothing.
			switch (mListData.get(position).getGameGrade()) {
			case 1:
				holder.imgScoringGrade.setBackgroundResource(R.drawable.img_grade_c);
				break;
			case 2:
				holder.imgScoringGrade.setBackgroundResource(R.drawable.img_grade_b);
				break;
			case 3:
				holder.imgScoringGrade.setBackgroundResource(R.drawable.img_grade_a);
				break;
			}
			
			// Star values are compared exactly, which works because they come in half steps parsed
			// from strings. Each full star fills one image and a trailing .5 draws one half image.
			// The images are emptied first, so a star a value does not fill stays empty, and a
			// value not in this list leaves all three empty.
			holder.imgScoringScore01.setBackgroundResource(0);
			holder.imgScoringScore02.setBackgroundResource(0);
			holder.imgScoringScore03.setBackgroundResource(0);
			if(mListData.get(position).getGameStar() == 3){
				holder.imgScoringScore01.setBackgroundResource(R.drawable.img_score_full);
				holder.imgScoringScore02.setBackgroundResource(R.drawable.img_score_full);
				holder.imgScoringScore03.setBackgroundResource(R.drawable.img_score_full);
			}else if(mListData.get(position).getGameStar() == 2.5){
				holder.imgScoringScore01.setBackgroundResource(R.drawable.img_score_full);
				holder.imgScoringScore02.setBackgroundResource(R.drawable.img_score_full);
				holder.imgScoringScore03.setBackgroundResource(R.drawable.img_score_half);
			}else if(mListData.get(position).getGameStar() == 2){
				holder.imgScoringScore01.setBackgroundResource(R.drawable.img_score_full);
				holder.imgScoringScore02.setBackgroundResource(R.drawable.img_score_full);
			}else if(mListData.get(position).getGameStar() == 1.5){
				// For 1.5 the first image is full, the second gets the half image and the third
				// stays empty from the reset above.
				holder.imgScoringScore01.setBackgroundResource(R.drawable.img_score_full);
				holder.imgScoringScore02.setBackgroundResource(R.drawable.img_score_half);
			}else if(mListData.get(position).getGameStar() == 1){
				holder.imgScoringScore01.setBackgroundResource(R.drawable.img_score_full);
			}else if(mListData.get(position).getGameStar() == 0.5){
				holder.imgScoringScore01.setBackgroundResource(R.drawable.img_score_half);
			}
			
			// Returns either the recycled view the ListView passed in or the newly inflated one,
			// now bound to this position.
			return convertView;
		}
		
	}
	
}
