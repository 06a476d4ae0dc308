/*
 * Drives a tutorial screen that moves forward one step per tap on the background, advancing a
 * speech line and playing that step's animation. onCreate sizes and places every view through
 * setInitLayout, starts looping music, loads a tap sound, registers a receiver for screen-off and
 * system-dialog broadcasts, and shows the first line. Taps reach showRunesLayout through
 * onClickListener. It branches on mTutorialSpeechCnt, increments the counter and re-arms the tap
 * after a delay set for that step. The receiver, onPause and onResume share mHomeKeyCheck to pause
 * and restart the music. Step 27 replaces the scene with a two-page pager, and going back fades to
 * black before finishing.
 */
package pl.melvevia.rising5runyasteros.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;

import java.util.ArrayList;

import pl.melvevia.rising5runyasteros.Global;
import pl.melvevia.rising5runyasteros.R;
import pl.melvevia.rising5runyasteros.custom.CustomViewPager;
import pl.melvevia.rising5runyasteros.fragment.TutorialBottomFragment;
import pl.melvevia.rising5runyasteros.fragment.TutorialTopFragment;
import pl.melvevia.rising5runyasteros.util.Utils;

/**
 * Activity whose state lives in fields. The click handler, the delayed runnables, the broadcast
 * receiver and the lifecycle callbacks all share these fields: the speech counter, the two media
 * objects and the scene containers.
 */
public class TutorialActivity extends FragmentActivity {

	/**
	 * Created and registered in onCreate and unregistered in onDestroy. Keep the two calls paired,
	 * because unregistering a receiver that was never registered throws IllegalArgumentException.
	 */
	private MainBroadcastReceiver mReceiver;
	
	public Context mContext;

	/**
	 * Background music player. It becomes null once onBackPressed or onDestroy releases it, which
	 * is why every later use is guarded by a null check.
	 */
	private MediaPlayer mMediaPlayer04;
	
	/**
	 * Stays null until step 27 of showRunesLayout builds it. It reads pages through the
	 * mTutorialFragmentList field on each call, so it sees whatever list the field holds at that
	 * moment.
	 */
	private TutorialAdapter mTutorialAdapter;
	
	/**
	 * Sound id returned by SoundPool.load in onCreate. Every play call uses it, both for the back
	 * button and for each background tap.
	 */
	private int soundCorrect02;
	/**
	 * Pool for the short tap sound. It is released in onDestroy and never nulled, so nothing may
	 * play through it after that point.
	 */
	private SoundPool mSoundPool;
	
	/**
	 * Full-screen background that takes the advancing taps. showRunesLayout removes its click
	 * listener on entry and reattaches it after the step's delay, so taps during a step's
	 * animation are not delivered.
	 */
	RelativeLayout mRelTutorialBg;
	/**
	 * Scene containers whose visibility showRunesLayout switches across steps. Runes 01 and the
	 * points appear in steps 1 and 3 and go in step 6. Runes 02 and the signs appear in step 6 and
	 * go in step 8, when the sign-all group appears. Step 13 hides the sign-all group again.
	 */
	RelativeLayout mRelTutorialRunes01;
	RelativeLayout mRelTutorialRunes02;
	RelativeLayout mRelTutorialPoints;
	RelativeLayout mRelTutorialSigns;
	RelativeLayout mRelTutorialSignAll;
	
	/**
	 * Speech text. onCreate fills it with entry 0, and each later tap writes the entry whose index
	 * equals the counter before showRunesLayout increments it.
	 */
	TextView mTxtTutorialSpeech;
	/**
	 * Lines from the tutorial_speech array resource. The click handler reads indexes up to 27, so
	 * the array needs at least 28 entries, or a tap throws ArrayIndexOutOfBoundsException.
	 */
	private String [] mSpeechString;
	private int mTutorialSpeechCnt = 0;
	
	/**
	 * Pages for the tutorial pager. The list is empty until step 27 assigns a new list holding the
	 * top fragment at index 0 and the bottom fragment at index 1. The adapter positions map
	 * straight onto these indexes.
	 */
	private ArrayList<Fragment> mTutorialFragmentList = new ArrayList<Fragment>();

	/**
	 * Set by the receiver on screen-off and on home, recent-apps, lock or assist dialogs. onPause
	 * pauses the music while the flag is true. onResume restarts the music only while it is true,
	 * then clears it.
	 */
	private boolean mHomeKeyCheck = false;

	/**
	 * Assigned in step 27, when it also receives its adapter and onPageChangeListener. Before that
	 * step the field is null.
	 */
	public CustomViewPager mCvpTutorialScreen;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before any lookup. setInitLayout and every findViewById below
		// depend on the views this inflates.
		setContentView(R.layout.activity_tutorial);
		
		// Handed to the tutorial fragments when they are built in showRunesLayout; it refers to
		// this activity instance.
		mContext = this;
		
		// Keeps the display on while this window is visible, so the screen does not time out
		// between taps.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		// Must run after setContentView, because it reads each view's existing
		// RelativeLayout.LayoutParams and writes them back. Here it runs before any listener is
		// attached or text is set.
		setInitLayout();

		// Background music is started once here, looped at 30 % volume on both channels. It is
		// released in onBackPressed, or in onDestroy when the activity ends another way.
		mMediaPlayer04 = MediaPlayer.create(mContext, R.raw.sound_4);
		mMediaPlayer04.setLooping(true);
		mMediaPlayer04.setVolume(0.3f, 0.3f);
		// Playback starts here. The first onResume after onCreate leaves the player alone because
		// mHomeKeyCheck is still false, so the music is not started twice.
		mMediaPlayer04.start();
		
		// Allows at most 20 concurrent streams on STREAM_MUSIC. The third argument is the
		// sample-rate converter quality, where 0 is the default.
		mSoundPool = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);
		// load returns the sound id at once while decoding continues in the background. The id
		// stays valid until the pool is released in onDestroy.
		soundCorrect02 = mSoundPool.load(mContext, R.raw.sound_2, 1);
		
		mReceiver = new MainBroadcastReceiver();
		// ACTION_CLOSE_SYSTEM_DIALOGS arrives when the home key, recent apps and similar system
		// dialogs open. ACTION_SCREEN_OFF is only delivered to receivers registered at run time,
		// as this one is.
		IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		homeFilter.addAction(Intent.ACTION_SCREEN_OFF);
		registerReceiver(mReceiver, homeFilter);
		
		// Loaded once and never changed afterwards. The code only indexes it, by
		// mTutorialSpeechCnt.
		mSpeechString = getResources().getStringArray(R.array.tutorial_speech);
		
		// The back button shares the background's listener; onClick tells the two apart by view
		// id.
		Button btnTutorialBack = (Button) findViewById(R.id.btn_tutorial_back);
		btnTutorialBack.setOnClickListener(onClickListener);
		
		mRelTutorialBg = (RelativeLayout) findViewById(R.id.rel_tutorial_bg);
		mRelTutorialBg.setOnClickListener(onClickListener);
		
		// These containers are looked up once and kept in fields because several steps toggle
		// them. showRunesLayout looks up the smaller views it animates again on each call.
		mRelTutorialRunes01 = (RelativeLayout) findViewById(R.id.rel_tutorial_runes_01);
		mRelTutorialRunes02 = (RelativeLayout) findViewById(R.id.rel_tutorial_runes_02);
		mRelTutorialPoints = (RelativeLayout) findViewById(R.id.rel_tutorial_points);
		mRelTutorialSigns = (RelativeLayout) findViewById(R.id.rel_tutorial_signs);
		mRelTutorialSignAll = (RelativeLayout) findViewById(R.id.rel_tutorial_sign_all);
		
		mTxtTutorialSpeech = (TextView) findViewById(R.id.txt_tutorial_speech);
		// Post-increment: the text uses index 0 and the counter is 1 afterwards. If the counter
		// stayed at 0 here, the first tap would show this same line again and run no case.
		mTxtTutorialSpeech.setText(mSpeechString[mTutorialSpeechCnt++]);
	}
	
	/**
	 * Overrides width, height, margins and alignment of each tutorial view at run time. Each block
	 * reads the view's RelativeLayout.LayoutParams, changes them and sets them back, which
	 * requests a new layout. The numbers below are the values handed to Utils.getDisplayDp, called
	 * units here. Widths and horizontal margins always pair 2560 with Global.displayWidth, and
	 * heights and vertical margins pair 1440 with Global.displayHeight; keep that pairing in any
	 * new block. The cast requires every view to sit directly in a RelativeLayout.
	 */
	public void setInitLayout() {
		// The oracle image is a 145 by 145 unit square pinned to the bottom of its parent.
		RelativeLayout.LayoutParams imgTutorialOracleParams = (RelativeLayout.LayoutParams) findViewById(R.id.img_tutorial_oracle).getLayoutParams();
		imgTutorialOracleParams.width = Utils.getDisplayDp(145.0, 2560, Global.displayWidth);
		imgTutorialOracleParams.height = Utils.getDisplayDp(145.0, 1440, Global.displayHeight);
		imgTutorialOracleParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		findViewById(R.id.img_tutorial_oracle).setLayoutParams(imgTutorialOracleParams);
		
		// The speech panel spans the full width minus 13 units on the left and 19 on the right. It
		// is 96 units tall and sits 15 units above the bottom edge.
		RelativeLayout.LayoutParams relTutorialTextParams = (RelativeLayout.LayoutParams) findViewById(R.id.rel_tutorial_text).getLayoutParams();
		relTutorialTextParams.width = LayoutParams.MATCH_PARENT;
		relTutorialTextParams.height = Utils.getDisplayDp(96.0, 1440, Global.displayHeight);
		relTutorialTextParams.setMargins(
				Utils.getDisplayDp(13.0, 2560, Global.displayWidth), 
				0, 
				Utils.getDisplayDp(19.0, 2560, Global.displayWidth), 
				Utils.getDisplayDp(15.0, 1440, Global.displayHeight));
		relTutorialTextParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		findViewById(R.id.rel_tutorial_text).setLayoutParams(relTutorialTextParams);
		
		// The text fills the panel inside margins of 19 units left and right, 16 at the top and 15
		// at the bottom.
		RelativeLayout.LayoutParams txtTutorialSpeechParams = (RelativeLayout.LayoutParams) findViewById(R.id.txt_tutorial_speech).getLayoutParams();
		txtTutorialSpeechParams.width = LayoutParams.MATCH_PARENT;
		txtTutorialSpeechParams.height = LayoutParams.MATCH_PARENT;
		txtTutorialSpeechParams.setMargins(
				Utils.getDisplayDp(19.0, 2560, Global.displayWidth), 
				Utils.getDisplayDp(16.0, 1440, Global.displayHeight), 
				Utils.getDisplayDp(19.0, 2560, Global.displayWidth),
				Utils.getDisplayDp(15.0, 1440, Global.displayHeight));
		findViewById(R.id.txt_tutorial_speech).setLayoutParams(txtTutorialSpeechParams);
		
		// The seven 100-unit rune images are placed from the right edge in two staggered rows.
		// Runes 01 to 04 sit at top 25 with right offsets 350, 250, 150 and 50. Runes 05 to 07 sit
		// at top 125 with right offsets 300, 200 and 100, each 50 units from its upper neighbours.
		// Steps 3 and 5 translate runes 02, 03, 05 and 07 in these same units.
		RelativeLayout.LayoutParams imgTutorialRunes01Params = (RelativeLayout.LayoutParams) findViewById(R.id.img_tutorial_runes_01).getLayoutParams();
		imgTutorialRunes01Params.width = Utils.getDisplayDp(100.0, 2560, Global.displayWidth);
		imgTutorialRunes01Params.height = Utils.getDisplayDp(100.0, 1440, Global.displayHeight);
		imgTutorialRunes01Params.setMargins(0, 
				Utils.getDisplayDp(25.0, 1440, Global.displayHeight), 
				Utils.getDisplayDp(350.0, 2560, Global.displayWidth), 0);
		imgTutorialRunes01Params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		findViewById(R.id.img_tutorial_runes_01).setLayoutParams(imgTutorialRunes01Params);

		RelativeLayout.LayoutParams imgTutorialRunes02Params = (RelativeLayout.LayoutParams) findViewById(R.id.img_tutorial_runes_02).getLayoutParams();
		imgTutorialRunes02Params.width = Utils.getDisplayDp(100.0, 2560, Global.displayWidth);
		imgTutorialRunes02Params.height = Utils.getDisplayDp(100.0, 1440, Global.displayHeight);
		imgTutorialRunes02Params.setMargins(0, 
				Utils.getDisplayDp(25.0, 1440, Global.displayHeight), 
				Utils.getDisplayDp(250.0, 2560, Global.displayWidth), 0);
		imgTutorialRunes02Params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		findViewById(R.id.img_tutorial_runes_02).setLayoutParams(imgTutorialRunes02Params);

		RelativeLayout.LayoutParams imgTutorialRunes03Params = (RelativeLayout.LayoutParams) findViewById(R.id.img_tutorial_runes_03).getLayoutParams();
		imgTutorialRunes03Params.width = Utils.getDisplayDp(100.0, 2560, Global.displayWidth);
		imgTutorialRunes03Params.height = Utils.getDisplayDp(100.0, 1440, Global.displayHeight);
		imgTutorialRunes03Params.setMargins(0, 
				Utils.getDisplayDp(25.0, 1440, Global.displayHeight), 
				Utils.getDisplayDp(150.0, 2560, Global.displayWidth), 0);
		imgTutorialRunes03Params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		findViewById(R.id.img_tutorial_runes_03).setLayoutParams(imgTutorialRunes03Params);

		RelativeLayout.LayoutParams imgTutorialRunes04Params = (RelativeLayout.LayoutParams) findViewById(R.id.img_tutorial_runes_04).getLayoutParams();
		imgTutorialRunes04Params.width = Utils.getDisplayDp(100.0, 2560, Global.displayWidth);
		imgTutorialRunes04Params.height = Utils.getDisplayDp(100.0, 1440, Global.displayHeight);
		imgTutorialRunes04Params.setMargins(0, 
				Utils.getDisplayDp(25.0, 1440, Global.displayHeight),
				Utils.getDisplayDp(50.0, 2560, Global.displayWidth), 0);
		imgTutorialRunes04Params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		findViewById(R.id.img_tutorial_runes_04).setLayoutParams(imgTutorialRunes04Params);

		RelativeLayout.LayoutParams imgTutorialRunes05Params = (RelativeLayout.LayoutParams) findViewById(R.id.img_tutorial_runes_05).getLayoutParams();
		imgTutorialRunes05Params.width = Utils.getDisplayDp(100.0, 2560, Global.displayWidth);
		imgTutorialRunes05Params.height = Utils.getDisplayDp(100.0, 1440, Global.displayHeight);
		imgTutorialRunes05Params.setMargins(0, 
				Utils.getDisplayDp(125.0, 1440, Global.displayHeight), 
				Utils.getDisplayDp(300.0, 2560, Global.displayWidth), 0);
		imgTutorialRunes05Params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		findViewById(R.id.img_tutorial_runes_05).setLayoutParams(imgTutorialRunes05Params);

		RelativeLayout.LayoutParams imgTutorialRunes06Params = (RelativeLayout.LayoutParams) findViewById(R.id.img_tutorial_runes_06).getLayoutParams();
		imgTutorialRunes06Params.width = Utils.getDisplayDp(100.0, 2560, Global.displayWidth);
		imgTutorialRunes06Params.height = Utils.getDisplayDp(100.0, 1440, Global.displayHeight);
		imgTutorialRunes06Params.setMargins(0,
				Utils.getDisplayDp(125.0, 1440, Global.displayHeight),
				Utils.getDisplayDp(200.0, 2560, Global.displayWidth), 0);
		imgTutorialRunes06Params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		findViewById(R.id.img_tutorial_runes_06).setLayoutParams(imgTutorialRunes06Params);
				
		RelativeLayout.LayoutParams imgTutorialRunes07Params = (RelativeLayout.LayoutParams) findViewById(R.id.img_tutorial_runes_07).getLayoutParams();
		imgTutorialRunes07Params.width = Utils.getDisplayDp(100.0, 2560, Global.displayWidth);
		imgTutorialRunes07Params.height = Utils.getDisplayDp(100.0, 1440, Global.displayHeight);
		imgTutorialRunes07Params.setMargins(0,
				Utils.getDisplayDp(125.0, 1440, Global.displayHeight),
				Utils.getDisplayDp(100.0, 2560, Global.displayWidth), 0);
		imgTutorialRunes07Params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		findViewById(R.id.img_tutorial_runes_07).setLayoutParams(imgTutorialRunes07Params);
		
		// Point markers. Marker 01 is 14 by 11 units at top 6, right 243. The other three are 8
		// units square at top/right 122/359, 122/133 and 235/246.
		RelativeLayout.LayoutParams imgTutorialPoints01Params = (RelativeLayout.LayoutParams) findViewById(R.id.img_tutorial_points_01).getLayoutParams();
		imgTutorialPoints01Params.width = Utils.getDisplayDp(14.0, 2560, Global.displayWidth);
		imgTutorialPoints01Params.height = Utils.getDisplayDp(11.0, 1440, Global.displayHeight);
		imgTutorialPoints01Params.setMargins(0, 
				Utils.getDisplayDp(6.0, 1440, Global.displayHeight), 
				Utils.getDisplayDp(243.0, 2560, Global.displayWidth), 0);
		imgTutorialPoints01Params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		findViewById(R.id.img_tutorial_points_01).setLayoutParams(imgTutorialPoints01Params);
		
		RelativeLayout.LayoutParams imgTutorialPoints02Params = (RelativeLayout.LayoutParams) findViewById(R.id.img_tutorial_points_02).getLayoutParams();
		imgTutorialPoints02Params.width = Utils.getDisplayDp(8.0, 2560, Global.displayWidth);
		imgTutorialPoints02Params.height = Utils.getDisplayDp(8.0, 1440, Global.displayHeight);
		imgTutorialPoints02Params.setMargins(0, 
				Utils.getDisplayDp(122.0, 1440, Global.displayHeight), 
				Utils.getDisplayDp(359.0, 2560, Global.displayWidth), 0);
		imgTutorialPoints02Params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		findViewById(R.id.img_tutorial_points_02).setLayoutParams(imgTutorialPoints02Params);

		RelativeLayout.LayoutParams imgTutorialPoints03Params = (RelativeLayout.LayoutParams) findViewById(R.id.img_tutorial_points_03).getLayoutParams();
		imgTutorialPoints03Params.width = Utils.getDisplayDp(8.0, 2560, Global.displayWidth);
		imgTutorialPoints03Params.height = Utils.getDisplayDp(8.0, 1440, Global.displayHeight);
		imgTutorialPoints03Params.setMargins(0, 
				Utils.getDisplayDp(122.0, 1440, Global.displayHeight), 
				Utils.getDisplayDp(133.0, 2560, Global.displayWidth), 0);
		imgTutorialPoints03Params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		findViewById(R.id.img_tutorial_points_03).setLayoutParams(imgTutorialPoints03Params);
		
		RelativeLayout.LayoutParams imgTutorialPoints04Params = (RelativeLayout.LayoutParams) findViewById(R.id.img_tutorial_points_04).getLayoutParams();
		imgTutorialPoints04Params.width = Utils.getDisplayDp(8.0, 2560, Global.displayWidth);
		imgTutorialPoints04Params.height = Utils.getDisplayDp(8.0, 1440, Global.displayHeight);
		imgTutorialPoints04Params.setMargins(0, 
				Utils.getDisplayDp(235.0, 1440, Global.displayHeight), 
				Utils.getDisplayDp(246.0, 2560, Global.displayWidth), 0);
		imgTutorialPoints04Params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		findViewById(R.id.img_tutorial_points_04).setLayoutParams(imgTutorialPoints04Params);
		
		// The second rune set repeats the first set's sizes and offsets exactly, so the scene
		// shown in step 6 starts from the same two rows.
		RelativeLayout.LayoutParams imgTutorialRunes2_01Params = (RelativeLayout.LayoutParams) findViewById(R.id.img_tutorial_runes2_01).getLayoutParams();
		imgTutorialRunes2_01Params.width = Utils.getDisplayDp(100.0, 2560, Global.displayWidth);
		imgTutorialRunes2_01Params.height = Utils.getDisplayDp(100.0, 1440, Global.displayHeight);
		imgTutorialRunes2_01Params.setMargins(0, 
				Utils.getDisplayDp(25.0, 1440, Global.displayHeight),
				Utils.getDisplayDp(350.0, 2560, Global.displayWidth), 0);
		imgTutorialRunes2_01Params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		findViewById(R.id.img_tutorial_runes2_01).setLayoutParams(imgTutorialRunes2_01Params);

		RelativeLayout.LayoutParams imgTutorialRunes2_02Params = (RelativeLayout.LayoutParams) findViewById(R.id.img_tutorial_runes2_02).getLayoutParams();
		imgTutorialRunes2_02Params.width = Utils.getDisplayDp(100.0, 2560, Global.displayWidth);
		imgTutorialRunes2_02Params.height = Utils.getDisplayDp(100.0, 1440, Global.displayHeight);
		imgTutorialRunes2_02Params.setMargins(0, 
				Utils.getDisplayDp(25.0, 1440, Global.displayHeight), 
				Utils.getDisplayDp(250.0, 2560, Global.displayWidth), 0);
		imgTutorialRunes2_02Params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		findViewById(R.id.img_tutorial_runes2_02).setLayoutParams(imgTutorialRunes2_02Params);

		RelativeLayout.LayoutParams imgTutorialRunes2_03Params = (RelativeLayout.LayoutParams) findViewById(R.id.img_tutorial_runes2_03).getLayoutParams();
		imgTutorialRunes2_03Params.width = Utils.getDisplayDp(100.0, 2560, Global.displayWidth);
		imgTutorialRunes2_03Params.height = Utils.getDisplayDp(100.0, 1440, Global.displayHeight);
		imgTutorialRunes2_03Params.setMargins(0, 
				Utils.getDisplayDp(25.0, 1440, Global.displayHeight),
				Utils.getDisplayDp(150.0, 2560, Global.displayWidth), 0);
		imgTutorialRunes2_03Params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		findViewById(R.id.img_tutorial_runes2_03).setLayoutParams(imgTutorialRunes2_03Params);

		RelativeLayout.LayoutParams imgTutorialRunes2_04Params = (RelativeLayout.LayoutParams) findViewById(R.id.img_tutorial_runes2_04).getLayoutParams();
		imgTutorialRunes2_04Params.width = Utils.getDisplayDp(100.0, 2560, Global.displayWidth);
		imgTutorialRunes2_04Params.height = Utils.getDisplayDp(100.0, 1440, Global.displayHeight);
		imgTutorialRunes2_04Params.setMargins(0, 
				Utils.getDisplayDp(25.0, 1440, Global.displayHeight),
				Utils.getDisplayDp(50.0, 2560, Global.displayWidth), 0);
		imgTutorialRunes2_04Params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		findViewById(R.id.img_tutorial_runes2_04).setLayoutParams(imgTutorialRunes2_04Params);

		RelativeLayout.LayoutParams imgTutorialRunes2_05Params = (RelativeLayout.LayoutParams) findViewById(R.id.img_tutorial_runes2_05).getLayoutParams();
		imgTutorialRunes2_05Params.width = Utils.getDisplayDp(100.0, 2560, Global.displayWidth);
		imgTutorialRunes2_05Params.height = Utils.getDisplayDp(100.0, 1440, Global.displayHeight);
		imgTutorialRunes2_05Params.setMargins(0, 
				Utils.getDisplayDp(125.0, 1440, Global.displayHeight),
				Utils.getDisplayDp(300.0, 2560, Global.displayWidth), 0);
		imgTutorialRunes2_05Params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		findViewById(R.id.img_tutorial_runes2_05).setLayoutParams(imgTutorialRunes2_05Params);

		RelativeLayout.LayoutParams imgTutorialRunes2_06Params = (RelativeLayout.LayoutParams) findViewById(R.id.img_tutorial_runes2_06).getLayoutParams();
		imgTutorialRunes2_06Params.width = Utils.getDisplayDp(100.0, 2560, Global.displayWidth);
		imgTutorialRunes2_06Params.height = Utils.getDisplayDp(100.0, 1440, Global.displayHeight);
		imgTutorialRunes2_06Params.setMargins(0,
				Utils.getDisplayDp(125.0, 1440, Global.displayHeight),
				Utils.getDisplayDp(200.0, 2560, Global.displayWidth), 0);
		imgTutorialRunes2_06Params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		findViewById(R.id.img_tutorial_runes2_06).setLayoutParams(imgTutorialRunes2_06Params);
			
		RelativeLayout.LayoutParams imgTutorialRunes2_07Params = (RelativeLayout.LayoutParams) findViewById(R.id.img_tutorial_runes2_07).getLayoutParams();
		imgTutorialRunes2_07Params.width = Utils.getDisplayDp(100.0, 2560, Global.displayWidth);
		imgTutorialRunes2_07Params.height = Utils.getDisplayDp(100.0, 1440, Global.displayHeight);
		imgTutorialRunes2_07Params.setMargins(0,
				Utils.getDisplayDp(125.0, 1440, Global.displayHeight),
				Utils.getDisplayDp(100.0, 2560, Global.displayWidth), 0);
		imgTutorialRunes2_07Params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		findViewById(R.id.img_tutorial_runes2_07).setLayoutParams(imgTutorialRunes2_07Params);
		
		// Seven 70-unit signs in two rows. Signs 01 to 04 sit at top 55 with right offsets 365,
		// 265, 165 and 65; signs 05 to 07 at top 155 with 315, 215 and 115. Each is horizontally
		// centred on the rune slot with the same number (365 + 35 = 350 + 50), with its top edge
		// 30 units lower. Step 7 moves the signs between these slots.
		RelativeLayout.LayoutParams imgTutorialSign01Params = (RelativeLayout.LayoutParams) findViewById(R.id.img_tutorial_sign_01).getLayoutParams();
		imgTutorialSign01Params.width = Utils.getDisplayDp(70.0, 2560, Global.displayWidth);
		imgTutorialSign01Params.height = Utils.getDisplayDp(70.0, 1440, Global.displayHeight);
		imgTutorialSign01Params.setMargins(0, 
				Utils.getDisplayDp(55.0, 1440, Global.displayHeight), 
				Utils.getDisplayDp(365.0, 2560, Global.displayWidth), 0);
		imgTutorialSign01Params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		findViewById(R.id.img_tutorial_sign_01).setLayoutParams(imgTutorialSign01Params);
		
		RelativeLayout.LayoutParams imgTutorialSign02Params = (RelativeLayout.LayoutParams) findViewById(R.id.img_tutorial_sign_02).getLayoutParams();
		imgTutorialSign02Params.width = Utils.getDisplayDp(70.0, 2560, Global.displayWidth);
		imgTutorialSign02Params.height = Utils.getDisplayDp(70.0, 1440, Global.displayHeight);
		imgTutorialSign02Params.setMargins(0, 
				Utils.getDisplayDp(55.0, 1440, Global.displayHeight), 
				Utils.getDisplayDp(265.0, 2560, Global.displayWidth), 0);
		imgTutorialSign02Params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		findViewById(R.id.img_tutorial_sign_02).setLayoutParams(imgTutorialSign02Params);

		RelativeLayout.LayoutParams imgTutorialSign03Params = (RelativeLayout.LayoutParams) findViewById(R.id.img_tutorial_sign_03).getLayoutParams();
		imgTutorialSign03Params.width = Utils.getDisplayDp(70.0, 2560, Global.displayWidth);
		imgTutorialSign03Params.height = Utils.getDisplayDp(70.0, 1440, Global.displayHeight);
		imgTutorialSign03Params.setMargins(0, 
				Utils.getDisplayDp(55.0, 1440, Global.displayHeight), 
				Utils.getDisplayDp(165.0, 2560, Global.displayWidth), 0);
		imgTutorialSign03Params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		findViewById(R.id.img_tutorial_sign_03).setLayoutParams(imgTutorialSign03Params);
		
		RelativeLayout.LayoutParams imgTutorialSign04Params = (RelativeLayout.LayoutParams) findViewById(R.id.img_tutorial_sign_04).getLayoutParams();
		imgTutorialSign04Params.width = Utils.getDisplayDp(70.0, 2560, Global.displayWidth);
		imgTutorialSign04Params.height = Utils.getDisplayDp(70.0, 1440, Global.displayHeight);
		imgTutorialSign04Params.setMargins(0, 
				Utils.getDisplayDp(55.0, 1440, Global.displayHeight), 
				Utils.getDisplayDp(65.0, 2560, Global.displayWidth), 0);
		imgTutorialSign04Params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		findViewById(R.id.img_tutorial_sign_04).setLayoutParams(imgTutorialSign04Params);
		
		RelativeLayout.LayoutParams imgTutorialSign05Params = (RelativeLayout.LayoutParams) findViewById(R.id.img_tutorial_sign_05).getLayoutParams();
		imgTutorialSign05Params.width = Utils.getDisplayDp(70.0, 2560, Global.displayWidth);
		imgTutorialSign05Params.height = Utils.getDisplayDp(70.0, 1440, Global.displayHeight);
		imgTutorialSign05Params.setMargins(0, 
				Utils.getDisplayDp(155.0, 1440, Global.displayHeight),
				Utils.getDisplayDp(315.0, 2560, Global.displayWidth), 0);
		imgTutorialSign05Params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		findViewById(R.id.img_tutorial_sign_05).setLayoutParams(imgTutorialSign05Params);
		
		RelativeLayout.LayoutParams imgTutorialSign06Params = (RelativeLayout.LayoutParams) findViewById(R.id.img_tutorial_sign_06).getLayoutParams();
		imgTutorialSign06Params.width = Utils.getDisplayDp(70.0, 2560, Global.displayWidth);
		imgTutorialSign06Params.height = Utils.getDisplayDp(70.0, 1440, Global.displayHeight);
		imgTutorialSign06Params.setMargins(0,
				Utils.getDisplayDp(155.0, 1440, Global.displayHeight),
				Utils.getDisplayDp(215.0, 2560, Global.displayWidth), 0);
		imgTutorialSign06Params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		findViewById(R.id.img_tutorial_sign_06).setLayoutParams(imgTutorialSign06Params);
				
		RelativeLayout.LayoutParams imgTutorialSign07Params = (RelativeLayout.LayoutParams) findViewById(R.id.img_tutorial_sign_07).getLayoutParams();
		imgTutorialSign07Params.width = Utils.getDisplayDp(70.0, 2560, Global.displayWidth);
		imgTutorialSign07Params.height = Utils.getDisplayDp(70.0, 1440, Global.displayHeight);
		imgTutorialSign07Params.setMargins(0,
				Utils.getDisplayDp(155.0, 1440, Global.displayHeight),
				Utils.getDisplayDp(115.0, 2560, Global.displayWidth), 0);
		imgTutorialSign07Params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		findViewById(R.id.img_tutorial_sign_07).setLayoutParams(imgTutorialSign07Params);
		
		// Three boxes, each 145 units wide, side by side at top 47. The ok box sits against the
		// right edge, the ball box 145 units in and the out box 290 units in. Translating a box by
		// 145 units therefore lands it exactly on its neighbour's slot, which steps 9 and 11 rely
		// on.
		RelativeLayout.LayoutParams relTutorialSignOkParams = (RelativeLayout.LayoutParams) findViewById(R.id.rel_tutorial_sign_ok).getLayoutParams();
		relTutorialSignOkParams.width = Utils.getDisplayDp(145.0, 2560, Global.displayWidth);
		relTutorialSignOkParams.height = LayoutParams.WRAP_CONTENT;
		relTutorialSignOkParams.setMargins(0, Utils.getDisplayDp(47.0, 1440, Global.displayHeight), 0, 0);
		relTutorialSignOkParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		findViewById(R.id.rel_tutorial_sign_ok).setLayoutParams(relTutorialSignOkParams);
		
		// Inside each box the background image and the sign image are both 145 units square and
		// overlap. The first label gets a 145-unit top margin, which puts it just below the
		// images.
		RelativeLayout.LayoutParams imgTutorialSignOkBgParams = (RelativeLayout.LayoutParams) findViewById(R.id.img_tutorial_sign_ok_bg).getLayoutParams();
		imgTutorialSignOkBgParams.width = Utils.getDisplayDp(145.0, 2560, Global.displayWidth);
		imgTutorialSignOkBgParams.height = Utils.getDisplayDp(145.0, 1440, Global.displayHeight);
		findViewById(R.id.img_tutorial_sign_ok_bg).setLayoutParams(imgTutorialSignOkBgParams);
		
		RelativeLayout.LayoutParams imgTutorialSign01OkParams = (RelativeLayout.LayoutParams) findViewById(R.id.img_tutorial_sign_01_ok).getLayoutParams();
		imgTutorialSign01OkParams.width = Utils.getDisplayDp(145.0, 2560, Global.displayWidth);
		imgTutorialSign01OkParams.height = Utils.getDisplayDp(145.0, 1440, Global.displayHeight);
		findViewById(R.id.img_tutorial_sign_01_ok).setLayoutParams(imgTutorialSign01OkParams);
		
		RelativeLayout.LayoutParams txtTutorialGoldenParams = (RelativeLayout.LayoutParams) findViewById(R.id.txt_tutorial_golden).getLayoutParams();
		txtTutorialGoldenParams.width = Utils.getDisplayDp(145.0, 2560, Global.displayWidth);
		txtTutorialGoldenParams.height = LayoutParams.WRAP_CONTENT;
		txtTutorialGoldenParams.setMargins(0, Utils.getDisplayDp(145.0, 1440, Global.displayHeight), 0, 0);
		findViewById(R.id.txt_tutorial_golden).setLayoutParams(txtTutorialGoldenParams);
		
		// The second label in each box gets a width only and no margin here, so its vertical place
		// comes from the XML layout.
		RelativeLayout.LayoutParams txtTutorialGolden2Params = (RelativeLayout.LayoutParams) findViewById(R.id.txt_tutorial_golden2).getLayoutParams();
		txtTutorialGolden2Params.width = Utils.getDisplayDp(145.0, 2560, Global.displayWidth);
		txtTutorialGolden2Params.height = LayoutParams.WRAP_CONTENT;
		findViewById(R.id.txt_tutorial_golden2).setLayoutParams(txtTutorialGolden2Params);
		
		RelativeLayout.LayoutParams relTutorialSignBallParams = (RelativeLayout.LayoutParams) findViewById(R.id.rel_tutorial_sign_ball).getLayoutParams();
		relTutorialSignBallParams.width = Utils.getDisplayDp(145.0, 2560, Global.displayWidth);
		relTutorialSignBallParams.height = LayoutParams.WRAP_CONTENT;
		relTutorialSignBallParams.setMargins(0, Utils.getDisplayDp(47.0, 1440, Global.displayHeight), Utils.getDisplayDp(145.0, 2560, Global.displayWidth), 0);
		relTutorialSignBallParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		findViewById(R.id.rel_tutorial_sign_ball).setLayoutParams(relTutorialSignBallParams);
		
		RelativeLayout.LayoutParams imgTutorialSignBallBgParams = (RelativeLayout.LayoutParams) findViewById(R.id.img_tutorial_sign_ball_bg).getLayoutParams();
		imgTutorialSignBallBgParams.width = Utils.getDisplayDp(145.0, 2560, Global.displayWidth);
		imgTutorialSignBallBgParams.height = Utils.getDisplayDp(145.0, 1440, Global.displayHeight);
		findViewById(R.id.img_tutorial_sign_ball_bg).setLayoutParams(imgTutorialSignBallBgParams);
		
		RelativeLayout.LayoutParams imgTutorialSignBallParams = (RelativeLayout.LayoutParams) findViewById(R.id.img_tutorial_sign_ball).getLayoutParams();
		imgTutorialSignBallParams.width = Utils.getDisplayDp(145.0, 2560, Global.displayWidth);
		imgTutorialSignBallParams.height = Utils.getDisplayDp(145.0, 1440, Global.displayHeight);
		findViewById(R.id.img_tutorial_sign_ball).setLayoutParams(imgTutorialSignBallParams);
		
		RelativeLayout.LayoutParams txtTutorialBrightParams = (RelativeLayout.LayoutParams) findViewById(R.id.txt_tutorial_bright).getLayoutParams();
		txtTutorialBrightParams.width = Utils.getDisplayDp(145.0, 2560, Global.displayWidth);
		txtTutorialBrightParams.height = LayoutParams.WRAP_CONTENT;
		txtTutorialBrightParams.setMargins(0, Utils.getDisplayDp(145.0, 1440, Global.displayHeight), 0, 0);
		findViewById(R.id.txt_tutorial_bright).setLayoutParams(txtTutorialBrightParams);
		
		RelativeLayout.LayoutParams txtTutorialBright2Params = (RelativeLayout.LayoutParams) findViewById(R.id.txt_tutorial_bright2).getLayoutParams();
		txtTutorialBright2Params.width = Utils.getDisplayDp(145.0, 2560, Global.displayWidth);
		txtTutorialBright2Params.height = LayoutParams.WRAP_CONTENT;
		findViewById(R.id.txt_tutorial_bright2).setLayoutParams(txtTutorialBright2Params);
		
		RelativeLayout.LayoutParams relTutorialSignOutParams = (RelativeLayout.LayoutParams) findViewById(R.id.rel_tutorial_sign_out).getLayoutParams();
		relTutorialSignOutParams.width = Utils.getDisplayDp(145.0, 2560, Global.displayWidth);
		relTutorialSignOutParams.height = LayoutParams.WRAP_CONTENT;
		relTutorialSignOutParams.setMargins(0, Utils.getDisplayDp(47.0, 1440, Global.displayHeight), Utils.getDisplayDp(290.0, 2560, Global.displayWidth), 0);
		relTutorialSignOutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		findViewById(R.id.rel_tutorial_sign_out).setLayoutParams(relTutorialSignOutParams);
		
		RelativeLayout.LayoutParams imgTutorialSignOutBgParams = (RelativeLayout.LayoutParams) findViewById(R.id.img_tutorial_sign_out_bg).getLayoutParams();
		imgTutorialSignOutBgParams.width = Utils.getDisplayDp(145.0, 2560, Global.displayWidth);
		imgTutorialSignOutBgParams.height = Utils.getDisplayDp(145.0, 1440, Global.displayHeight);
		findViewById(R.id.img_tutorial_sign_out_bg).setLayoutParams(imgTutorialSignOutBgParams);
		
		RelativeLayout.LayoutParams imgTutorialSignOutParams = (RelativeLayout.LayoutParams) findViewById(R.id.img_tutorial_sign_out).getLayoutParams();
		imgTutorialSignOutParams.width = Utils.getDisplayDp(145.0, 2560, Global.displayWidth);
		imgTutorialSignOutParams.height = Utils.getDisplayDp(145.0, 1440, Global.displayHeight);
		findViewById(R.id.img_tutorial_sign_out).setLayoutParams(imgTutorialSignOutParams);
		
		RelativeLayout.LayoutParams txtTutorialDarkParams = (RelativeLayout.LayoutParams) findViewById(R.id.txt_tutorial_dark).getLayoutParams();
		txtTutorialDarkParams.width = Utils.getDisplayDp(145.0, 2560, Global.displayWidth);
		txtTutorialDarkParams.height = LayoutParams.WRAP_CONTENT;
		txtTutorialDarkParams.setMargins(0, Utils.getDisplayDp(145.0, 1440, Global.displayHeight), 0, 0);
		findViewById(R.id.txt_tutorial_dark).setLayoutParams(txtTutorialDarkParams);
		
		RelativeLayout.LayoutParams txtTutorialDark2Params = (RelativeLayout.LayoutParams) findViewById(R.id.txt_tutorial_dark2).getLayoutParams();
		txtTutorialDark2Params.width = Utils.getDisplayDp(145.0, 2560, Global.displayWidth);
		txtTutorialDark2Params.height = LayoutParams.WRAP_CONTENT;
		findViewById(R.id.txt_tutorial_dark2).setLayoutParams(txtTutorialDark2Params);
				
		// A single 125-unit sign box at top 57, right 434. Its caption starts 135 units down, 10
		// units below the 125-unit image.
		RelativeLayout.LayoutParams relTutorialSignParams = (RelativeLayout.LayoutParams) findViewById(R.id.rel_tutorial_sign).getLayoutParams();
		relTutorialSignParams.width = Utils.getDisplayDp(125.0, 2560, Global.displayWidth);
		relTutorialSignParams.height = LayoutParams.WRAP_CONTENT;
		relTutorialSignParams.setMargins(0, Utils.getDisplayDp(57.0, 1440, Global.displayHeight), Utils.getDisplayDp(434.0, 2560, Global.displayWidth), 0);
		relTutorialSignParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		findViewById(R.id.rel_tutorial_sign).setLayoutParams(relTutorialSignParams);
		
		RelativeLayout.LayoutParams imgTutorialSignParams = (RelativeLayout.LayoutParams) findViewById(R.id.img_tutorial_sign).getLayoutParams();
		imgTutorialSignParams.width = Utils.getDisplayDp(125.0, 2560, Global.displayWidth);
		imgTutorialSignParams.height = Utils.getDisplayDp(125.0, 1440, Global.displayHeight);
		findViewById(R.id.img_tutorial_sign).setLayoutParams(imgTutorialSignParams);
		
		RelativeLayout.LayoutParams txtTutorialSignParams = (RelativeLayout.LayoutParams) findViewById(R.id.txt_tutorial_sign).getLayoutParams();
		txtTutorialSignParams.width = Utils.getDisplayDp(125.0, 2560, Global.displayWidth);
		txtTutorialSignParams.height = LayoutParams.WRAP_CONTENT;
		txtTutorialSignParams.setMargins(0, Utils.getDisplayDp(135.0, 1440, Global.displayHeight), 0, 0);
		findViewById(R.id.txt_tutorial_sign).setLayoutParams(txtTutorialSignParams);
		
		// The quiz point container is 336 units wide and full height. The points and quiz runes
		// inside it use left and top margins and no right-alignment rule, unlike the blocks above.
		RelativeLayout.LayoutParams relTutorialQuizPointParams = (RelativeLayout.LayoutParams) findViewById(R.id.rel_tutorial_quiz_point).getLayoutParams();
		relTutorialQuizPointParams.width = Utils.getDisplayDp(336.0, 2560, Global.displayWidth);
		relTutorialQuizPointParams.height = LayoutParams.MATCH_PARENT;
		findViewById(R.id.rel_tutorial_quiz_point).setLayoutParams(relTutorialQuizPointParams);
		
		RelativeLayout.LayoutParams imgTutorialQuizPoint01Params = (RelativeLayout.LayoutParams) findViewById(R.id.img_tutorial_quiz_point_01).getLayoutParams();
		imgTutorialQuizPoint01Params.width = Utils.getDisplayDp(14.0, 2560, Global.displayWidth);
		imgTutorialQuizPoint01Params.height = Utils.getDisplayDp(11.0, 1440, Global.displayHeight);
		imgTutorialQuizPoint01Params.setMargins(Utils.getDisplayDp(212.0, 2560, Global.displayWidth),
				Utils.getDisplayDp(6.0, 1440, Global.displayHeight), 0, 0);
		findViewById(R.id.img_tutorial_quiz_point_01).setLayoutParams(imgTutorialQuizPoint01Params);

		RelativeLayout.LayoutParams imgTutorialQuizPoint02Params = (RelativeLayout.LayoutParams) findViewById(R.id.img_tutorial_quiz_point_02).getLayoutParams();
		imgTutorialQuizPoint02Params.width = Utils.getDisplayDp(8.0, 2560, Global.displayWidth);
		imgTutorialQuizPoint02Params.height = Utils.getDisplayDp(8.0, 1440, Global.displayHeight);
		imgTutorialQuizPoint02Params.setMargins(Utils.getDisplayDp(102.0, 2560, Global.displayWidth),
				Utils.getDisplayDp(122.0, 1440, Global.displayHeight), 0, 0);
		findViewById(R.id.img_tutorial_quiz_point_02).setLayoutParams(imgTutorialQuizPoint02Params);

		RelativeLayout.LayoutParams imgTutorialQuizPoint03Params = (RelativeLayout.LayoutParams) findViewById(R.id.img_tutorial_quiz_point_03).getLayoutParams();
		imgTutorialQuizPoint03Params.width = Utils.getDisplayDp(8.0, 2560, Global.displayWidth);
		imgTutorialQuizPoint03Params.height = Utils.getDisplayDp(8.0, 1440, Global.displayHeight);
		imgTutorialQuizPoint03Params.setMargins(Utils.getDisplayDp(328.0, 2560, Global.displayWidth),
				Utils.getDisplayDp(122.0, 1440, Global.displayHeight), 0, 0);
		findViewById(R.id.img_tutorial_quiz_point_03).setLayoutParams(imgTutorialQuizPoint03Params);

		RelativeLayout.LayoutParams imgTutorialQuizPoint04Params = (RelativeLayout.LayoutParams) findViewById(R.id.img_tutorial_quiz_point_04).getLayoutParams();
		imgTutorialQuizPoint04Params.width = Utils.getDisplayDp(8.0, 2560, Global.displayWidth);
		imgTutorialQuizPoint04Params.height = Utils.getDisplayDp(8.0, 1440, Global.displayHeight);
		imgTutorialQuizPoint04Params.setMargins(Utils.getDisplayDp(215.0, 2560, Global.displayWidth),
				Utils.getDisplayDp(235.0, 1440, Global.displayHeight), 0, 0);
		findViewById(R.id.img_tutorial_quiz_point_04).setLayoutParams(imgTutorialQuizPoint04Params);
		
		// The quiz runes form a cross, given as left/top: top at 169/17, left at 110/76, right at
		// 228/76 and bottom at 169/135. From top to right is 59 units on each axis, the distance
		// step 21 moves the top and right runes. Bottom2 shares the bottom slot exactly, so step
		// 17 can fade one into the other.
		RelativeLayout.LayoutParams imgTutorialQuizRunesTopParams = (RelativeLayout.LayoutParams) findViewById(R.id.img_tutorial_quiz_runes_top).getLayoutParams();
		imgTutorialQuizRunesTopParams.width = Utils.getDisplayDp(100.0, 2560, Global.displayWidth);
		imgTutorialQuizRunesTopParams.height = Utils.getDisplayDp(100.0, 1440, Global.displayHeight);
		imgTutorialQuizRunesTopParams.setMargins(Utils.getDisplayDp(169.0, 2560, Global.displayWidth),
				Utils.getDisplayDp(17.0, 1440, Global.displayHeight), 0, 0);
		findViewById(R.id.img_tutorial_quiz_runes_top).setLayoutParams(imgTutorialQuizRunesTopParams);
	
		RelativeLayout.LayoutParams imgTutorialQuizRunesLeftParams = (RelativeLayout.LayoutParams) findViewById(R.id.img_tutorial_quiz_runes_left).getLayoutParams();
		imgTutorialQuizRunesLeftParams.width = Utils.getDisplayDp(100.0, 2560, Global.displayWidth);
		imgTutorialQuizRunesLeftParams.height = Utils.getDisplayDp(100.0, 1440, Global.displayHeight);
		imgTutorialQuizRunesLeftParams.setMargins(Utils.getDisplayDp(110.0, 2560, Global.displayWidth),
				Utils.getDisplayDp(76.0, 1440, Global.displayHeight), 0, 0);
		findViewById(R.id.img_tutorial_quiz_runes_left).setLayoutParams(imgTutorialQuizRunesLeftParams);

		RelativeLayout.LayoutParams imgTutorialQuizRunesRightParams = (RelativeLayout.LayoutParams) findViewById(R.id.img_tutorial_quiz_runes_right).getLayoutParams();
		imgTutorialQuizRunesRightParams.width = Utils.getDisplayDp(100.0, 2560, Global.displayWidth);
		imgTutorialQuizRunesRightParams.height = Utils.getDisplayDp(100.0, 1440, Global.displayHeight);
		imgTutorialQuizRunesRightParams.setMargins(Utils.getDisplayDp(228.0, 2560, Global.displayWidth),
				Utils.getDisplayDp(76.0, 1440, Global.displayHeight), 0, 0);
		findViewById(R.id.img_tutorial_quiz_runes_right).setLayoutParams(imgTutorialQuizRunesRightParams);

		RelativeLayout.LayoutParams imgTutorialQuizRunesBottomParams = (RelativeLayout.LayoutParams) findViewById(R.id.img_tutorial_quiz_runes_bottom).getLayoutParams();
		imgTutorialQuizRunesBottomParams.width = Utils.getDisplayDp(100.0, 2560, Global.displayWidth);
		imgTutorialQuizRunesBottomParams.height = Utils.getDisplayDp(100.0, 1440, Global.displayHeight);
		imgTutorialQuizRunesBottomParams.setMargins(Utils.getDisplayDp(169.0, 2560, Global.displayWidth),
				Utils.getDisplayDp(135.0, 1440, Global.displayHeight), 0, 0);
		findViewById(R.id.img_tutorial_quiz_runes_bottom).setLayoutParams(imgTutorialQuizRunesBottomParams);
		
		RelativeLayout.LayoutParams imgTutorialQuizRunesBottom2Params = (RelativeLayout.LayoutParams) findViewById(R.id.img_tutorial_quiz_runes_bottom2).getLayoutParams();
		imgTutorialQuizRunesBottom2Params.width = Utils.getDisplayDp(100.0, 2560, Global.displayWidth);
		imgTutorialQuizRunesBottom2Params.height = Utils.getDisplayDp(100.0, 1440, Global.displayHeight);
		imgTutorialQuizRunesBottom2Params.setMargins(Utils.getDisplayDp(169.0, 2560, Global.displayWidth),
				Utils.getDisplayDp(135.0, 1440, Global.displayHeight), 0, 0);
		findViewById(R.id.img_tutorial_quiz_runes_bottom2).setLayoutParams(imgTutorialQuizRunesBottom2Params);
		
		// The quiz sign boxes are 125 units square and right-aligned, given as top/right: 01 at
		// 1/165, 02 at 3/25, 03 at 112/132 and 04 at 118/0. Each _2 box copies its partner's size
		// and offsets, so steps 17 and 21 can cross-fade a replacement in the same place.
		RelativeLayout.LayoutParams relTutorialQuizSigns01Params = (RelativeLayout.LayoutParams) findViewById(R.id.rel_tutorial_quiz_signs_01).getLayoutParams();
		relTutorialQuizSigns01Params.width = Utils.getDisplayDp(125.0, 2560, Global.displayWidth);
		relTutorialQuizSigns01Params.height = Utils.getDisplayDp(125.0, 1440, Global.displayHeight);
		relTutorialQuizSigns01Params.setMargins(0, Utils.getDisplayDp(1.0, 1440, Global.displayHeight), Utils.getDisplayDp(165.0, 2560, Global.displayWidth), 0);
		relTutorialQuizSigns01Params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		findViewById(R.id.rel_tutorial_quiz_signs_01).setLayoutParams(relTutorialQuizSigns01Params);
		
		RelativeLayout.LayoutParams imgTutorialQuizSigns01BgParams = (RelativeLayout.LayoutParams) findViewById(R.id.img_tutorial_quiz_signs_01_bg).getLayoutParams();
		imgTutorialQuizSigns01BgParams.width = Utils.getDisplayDp(125.0, 2560, Global.displayWidth);
		imgTutorialQuizSigns01BgParams.height = Utils.getDisplayDp(125.0, 1440, Global.displayHeight);
		findViewById(R.id.img_tutorial_quiz_signs_01_bg).setLayoutParams(imgTutorialQuizSigns01BgParams);
		
		RelativeLayout.LayoutParams imgTutorialQuizSigns01Params = (RelativeLayout.LayoutParams) findViewById(R.id.img_tutorial_quiz_signs_01).getLayoutParams();
		imgTutorialQuizSigns01Params.width = Utils.getDisplayDp(125.0, 2560, Global.displayWidth);
		imgTutorialQuizSigns01Params.height = Utils.getDisplayDp(125.0, 1440, Global.displayHeight);
		findViewById(R.id.img_tutorial_quiz_signs_01).setLayoutParams(imgTutorialQuizSigns01Params);
		
		RelativeLayout.LayoutParams relTutorialQuizSigns02Params = (RelativeLayout.LayoutParams) findViewById(R.id.rel_tutorial_quiz_signs_02).getLayoutParams();
		relTutorialQuizSigns02Params.width = Utils.getDisplayDp(125.0, 2560, Global.displayWidth);
		relTutorialQuizSigns02Params.height = Utils.getDisplayDp(125.0, 1440, Global.displayHeight);
		relTutorialQuizSigns02Params.setMargins(0, Utils.getDisplayDp(3.0, 1440, Global.displayHeight), Utils.getDisplayDp(25.0, 2560, Global.displayWidth), 0);
		relTutorialQuizSigns02Params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		findViewById(R.id.rel_tutorial_quiz_signs_02).setLayoutParams(relTutorialQuizSigns02Params);
		
		RelativeLayout.LayoutParams imgTutorialQuizSigns02BgParams = (RelativeLayout.LayoutParams) findViewById(R.id.img_tutorial_quiz_signs_02_bg).getLayoutParams();
		imgTutorialQuizSigns02BgParams.width = Utils.getDisplayDp(125.0, 2560, Global.displayWidth);
		imgTutorialQuizSigns02BgParams.height = Utils.getDisplayDp(125.0, 1440, Global.displayHeight);
		findViewById(R.id.img_tutorial_quiz_signs_02_bg).setLayoutParams(imgTutorialQuizSigns02BgParams);
		
		RelativeLayout.LayoutParams imgTutorialQuizSigns02Params = (RelativeLayout.LayoutParams) findViewById(R.id.img_tutorial_quiz_signs_02).getLayoutParams();
		imgTutorialQuizSigns02Params.width = Utils.getDisplayDp(125.0, 2560, Global.displayWidth);
		imgTutorialQuizSigns02Params.height = Utils.getDisplayDp(125.0, 1440, Global.displayHeight);
		findViewById(R.id.img_tutorial_quiz_signs_02).setLayoutParams(imgTutorialQuizSigns02Params);
		
		RelativeLayout.LayoutParams relTutorialQuizSigns02_2Params = (RelativeLayout.LayoutParams) findViewById(R.id.rel_tutorial_quiz_signs_02_2).getLayoutParams();
		relTutorialQuizSigns02_2Params.width = Utils.getDisplayDp(125.0, 2560, Global.displayWidth);
		relTutorialQuizSigns02_2Params.height = Utils.getDisplayDp(125.0, 1440, Global.displayHeight);
		relTutorialQuizSigns02_2Params.setMargins(0, Utils.getDisplayDp(3.0, 1440, Global.displayHeight), Utils.getDisplayDp(25.0, 2560, Global.displayWidth), 0);
		relTutorialQuizSigns02_2Params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		findViewById(R.id.rel_tutorial_quiz_signs_02_2).setLayoutParams(relTutorialQuizSigns02_2Params);
		
		RelativeLayout.LayoutParams imgTutorialQuizSigns02_2BgParams = (RelativeLayout.LayoutParams) findViewById(R.id.img_tutorial_quiz_signs_02_2_bg).getLayoutParams();
		imgTutorialQuizSigns02_2BgParams.width = Utils.getDisplayDp(125.0, 2560, Global.displayWidth);
		imgTutorialQuizSigns02_2BgParams.height = Utils.getDisplayDp(125.0, 1440, Global.displayHeight);
		findViewById(R.id.img_tutorial_quiz_signs_02_2_bg).setLayoutParams(imgTutorialQuizSigns02_2BgParams);
		
		RelativeLayout.LayoutParams imgTutorialQuizSigns02_2Params = (RelativeLayout.LayoutParams) findViewById(R.id.img_tutorial_quiz_signs_02_2).getLayoutParams();
		imgTutorialQuizSigns02_2Params.width = Utils.getDisplayDp(125.0, 2560, Global.displayWidth);
		imgTutorialQuizSigns02_2Params.height = Utils.getDisplayDp(125.0, 1440, Global.displayHeight);
		findViewById(R.id.img_tutorial_quiz_signs_02_2).setLayoutParams(imgTutorialQuizSigns02_2Params);
		
		RelativeLayout.LayoutParams relTutorialQuizSigns03Params = (RelativeLayout.LayoutParams) findViewById(R.id.rel_tutorial_quiz_signs_03).getLayoutParams();
		relTutorialQuizSigns03Params.width = Utils.getDisplayDp(125.0, 2560, Global.displayWidth);
		relTutorialQuizSigns03Params.height = Utils.getDisplayDp(125.0, 1440, Global.displayHeight);
		relTutorialQuizSigns03Params.setMargins(0, Utils.getDisplayDp(112.0, 1440, Global.displayHeight), Utils.getDisplayDp(132.0, 2560, Global.displayWidth), 0);
		relTutorialQuizSigns03Params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		findViewById(R.id.rel_tutorial_quiz_signs_03).setLayoutParams(relTutorialQuizSigns03Params);
		
		RelativeLayout.LayoutParams imgTutorialQuizSigns03BgParams = (RelativeLayout.LayoutParams) findViewById(R.id.img_tutorial_quiz_signs_03_bg).getLayoutParams();
		imgTutorialQuizSigns03BgParams.width = Utils.getDisplayDp(125.0, 2560, Global.displayWidth);
		imgTutorialQuizSigns03BgParams.height = Utils.getDisplayDp(125.0, 1440, Global.displayHeight);
		findViewById(R.id.img_tutorial_quiz_signs_03_bg).setLayoutParams(imgTutorialQuizSigns03BgParams);
		
		RelativeLayout.LayoutParams imgTutorialQuizSigns03Params = (RelativeLayout.LayoutParams) findViewById(R.id.img_tutorial_quiz_signs_03).getLayoutParams();
		imgTutorialQuizSigns03Params.width = Utils.getDisplayDp(125.0, 2560, Global.displayWidth);
		imgTutorialQuizSigns03Params.height = Utils.getDisplayDp(125.0, 1440, Global.displayHeight);
		findViewById(R.id.img_tutorial_quiz_signs_03).setLayoutParams(imgTutorialQuizSigns03Params);
		
		RelativeLayout.LayoutParams relTutorialQuizSigns03_2Params = (RelativeLayout.LayoutParams) findViewById(R.id.rel_tutorial_quiz_signs_03_2).getLayoutParams();
		relTutorialQuizSigns03_2Params.width = Utils.getDisplayDp(125.0, 2560, Global.displayWidth);
		relTutorialQuizSigns03_2Params.height = Utils.getDisplayDp(125.0, 1440, Global.displayHeight);
		relTutorialQuizSigns03_2Params.setMargins(0, Utils.getDisplayDp(112.0, 1440, Global.displayHeight), Utils.getDisplayDp(132.0, 2560, Global.displayWidth), 0);
		relTutorialQuizSigns03_2Params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		findViewById(R.id.rel_tutorial_quiz_signs_03_2).setLayoutParams(relTutorialQuizSigns03_2Params);
		
		RelativeLayout.LayoutParams imgTutorialQuizSigns03_2BgParams = (RelativeLayout.LayoutParams) findViewById(R.id.img_tutorial_quiz_signs_03_2_bg).getLayoutParams();
		imgTutorialQuizSigns03_2BgParams.width = Utils.getDisplayDp(125.0, 2560, Global.displayWidth);
		imgTutorialQuizSigns03_2BgParams.height = Utils.getDisplayDp(125.0, 1440, Global.displayHeight);
		findViewById(R.id.img_tutorial_quiz_signs_03_2_bg).setLayoutParams(imgTutorialQuizSigns03_2BgParams);
		
		RelativeLayout.LayoutParams imgTutorialQuizSigns03_2Params = (RelativeLayout.LayoutParams) findViewById(R.id.img_tutorial_quiz_signs_03_2).getLayoutParams();
		imgTutorialQuizSigns03_2Params.width = Utils.getDisplayDp(125.0, 2560, Global.displayWidth);
		imgTutorialQuizSigns03_2Params.height = Utils.getDisplayDp(125.0, 1440, Global.displayHeight);
		findViewById(R.id.img_tutorial_quiz_signs_03_2).setLayoutParams(imgTutorialQuizSigns03_2Params);
		
		RelativeLayout.LayoutParams relTutorialQuizSigns04Params = (RelativeLayout.LayoutParams) findViewById(R.id.rel_tutorial_quiz_signs_04).getLayoutParams();
		relTutorialQuizSigns04Params.width = Utils.getDisplayDp(125.0, 2560, Global.displayWidth);
		relTutorialQuizSigns04Params.height = Utils.getDisplayDp(125.0, 1440, Global.displayHeight);
		relTutorialQuizSigns04Params.setMargins(0, Utils.getDisplayDp(118.0, 1440, Global.displayHeight), 0, 0);
		relTutorialQuizSigns04Params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		findViewById(R.id.rel_tutorial_quiz_signs_04).setLayoutParams(relTutorialQuizSigns04Params);
		
		RelativeLayout.LayoutParams imgTutorialQuizSigns04BgParams = (RelativeLayout.LayoutParams) findViewById(R.id.img_tutorial_quiz_signs_04_bg).getLayoutParams();
		imgTutorialQuizSigns04BgParams.width = Utils.getDisplayDp(125.0, 2560, Global.displayWidth);
		imgTutorialQuizSigns04BgParams.height = Utils.getDisplayDp(125.0, 1440, Global.displayHeight);
		findViewById(R.id.img_tutorial_quiz_signs_04_bg).setLayoutParams(imgTutorialQuizSigns04BgParams);
		
		RelativeLayout.LayoutParams imgTutorialQuizSigns04Params = (RelativeLayout.LayoutParams) findViewById(R.id.img_tutorial_quiz_signs_04).getLayoutParams();
		imgTutorialQuizSigns04Params.width = Utils.getDisplayDp(125.0, 2560, Global.displayWidth);
		imgTutorialQuizSigns04Params.height = Utils.getDisplayDp(125.0, 1440, Global.displayHeight);
		findViewById(R.id.img_tutorial_quiz_signs_04).setLayoutParams(imgTutorialQuizSigns04Params);
		
		RelativeLayout.LayoutParams relTutorialQuizSigns04_2Params = (RelativeLayout.LayoutParams) findViewById(R.id.rel_tutorial_quiz_signs_04_2).getLayoutParams();
		relTutorialQuizSigns04_2Params.width = Utils.getDisplayDp(125.0, 2560, Global.displayWidth);
		relTutorialQuizSigns04_2Params.height = Utils.getDisplayDp(125.0, 1440, Global.displayHeight);
		relTutorialQuizSigns04_2Params.setMargins(0, Utils.getDisplayDp(118.0, 1440, Global.displayHeight), 0, 0);
		relTutorialQuizSigns04_2Params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		findViewById(R.id.rel_tutorial_quiz_signs_04_2).setLayoutParams(relTutorialQuizSigns04_2Params);
		
		RelativeLayout.LayoutParams imgTutorialQuizSigns04_2BgParams = (RelativeLayout.LayoutParams) findViewById(R.id.img_tutorial_quiz_signs_04_2_bg).getLayoutParams();
		imgTutorialQuizSigns04_2BgParams.width = Utils.getDisplayDp(125.0, 2560, Global.displayWidth);
		imgTutorialQuizSigns04_2BgParams.height = Utils.getDisplayDp(125.0, 1440, Global.displayHeight);
		findViewById(R.id.img_tutorial_quiz_signs_04_2_bg).setLayoutParams(imgTutorialQuizSigns04_2BgParams);
		
		RelativeLayout.LayoutParams imgTutorialQuizSigns04_2Params = (RelativeLayout.LayoutParams) findViewById(R.id.img_tutorial_quiz_signs_04_2).getLayoutParams();
		imgTutorialQuizSigns04_2Params.width = Utils.getDisplayDp(125.0, 2560, Global.displayWidth);
		imgTutorialQuizSigns04_2Params.height = Utils.getDisplayDp(125.0, 1440, Global.displayHeight);
		findViewById(R.id.img_tutorial_quiz_signs_04_2).setLayoutParams(imgTutorialQuizSigns04_2Params);
		
		// The back button is 53 by 49 units, placed from the top-left corner with margins of 19
		// and 13 units.
		RelativeLayout.LayoutParams btnTutorialBackParams = (RelativeLayout.LayoutParams) findViewById(R.id.btn_tutorial_back).getLayoutParams();
    	btnTutorialBackParams.width = Utils.getDisplayDp(53.0, 2560, Global.displayWidth);
    	btnTutorialBackParams.height = Utils.getDisplayDp(49.0, 1440, Global.displayHeight);
    	btnTutorialBackParams.setMargins(Utils.getDisplayDp(19.0, 2560, Global.displayWidth), 
    						Utils.getDisplayDp(13.0, 1440, Global.displayHeight), 0, 0);
    	findViewById(R.id.btn_tutorial_back).setLayoutParams(btnTutorialBackParams);
		
	}
		
	/**
	 * Created as a field initializer, so it already exists when onCreate attaches it. A click from
	 * any id not listed falls through the switch and does nothing.
	 */
	View.OnClickListener onClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.rel_tutorial_bg:
					// Below 28, the line at the counter's index is shown. From 28 on, the text
					// keeps its last line while showRunesLayout still takes its default path and
					// advances the counter.
					if (mTutorialSpeechCnt < 28)
						mTxtTutorialSpeech.setText(mSpeechString[mTutorialSpeechCnt]);
					// showRunesLayout plays the tap sound and detaches this listener itself, so a
					// second tap before its delay ends is not delivered.
					showRunesLayout();
					break;
					
				case R.id.btn_tutorial_back:
					// The pool is released only in onDestroy, which follows the 1250 ms fade
					// started below, so this play call reaches a live pool.
					mSoundPool.play(soundCorrect02, 1, 1, 0, 0, 1);
					onBackPressed();
					break;
			}
		}
	};
	
	/**
	 * Replaces the default back behaviour without calling super. The music stops at once, and
	 * finishing is left to fadeOutStartActivity after its fade.
	 */
	@Override
    public void onBackPressed() {
		
		if (mMediaPlayer04 != null) {
			mMediaPlayer04.stop();
			mMediaPlayer04.release();
			// Nulling the player tells onDestroy, the receiver, onPause and onResume that it is
			// gone. A second back press therefore skips the release and only starts another fade.
			mMediaPlayer04 = null;
		}
		
        // The activity stays alive for the 1250 ms fade; finish is called later from the posted
        // runnable.
        fadeOutStartActivity();
    }
	
	/**
	 * Fades the full-screen black image from transparent to opaque over 1250 ms, then finishes the
	 * activity. The finish is posted on a Handler with the same 1250 ms, so changing one duration
	 * means changing the other to keep the screen black at the moment of finishing.
	 */
	public void fadeOutStartActivity() {
		// The explicit start value 0 makes the fade begin fully transparent, whatever alpha the
		// view had before.
		ObjectAnimator fadeOut = ObjectAnimator.ofFloat(findViewById(R.id.img_fade_black), "alpha", 0f, 1f);
		fadeOut.setDuration(1250);

		final AnimatorSet mAnimationSet = new AnimatorSet();
		mAnimationSet.play(fadeOut);
		mAnimationSet.start();

		new Handler().postDelayed(new Runnable() {
			public void run() {
				// Zero enter and exit animations make the window close without the system
				// transition, since the black fade already covers the screen.
				overridePendingTransition(0, 0);
				finish();
			}
		}, 1250);
	}
    
    @Override
	protected void onDestroy() {
    	super.onDestroy();
    	// Matches the registerReceiver call in onCreate. After this, no broadcast can reach the
    	// player.
    	unregisterReceiver(mReceiver);
		// The player may already be null after a back press, hence the check. Otherwise it is
		// stopped before it is released.
		if (mMediaPlayer04 != null) {
			mMediaPlayer04.stop();
			mMediaPlayer04.release();
			mMediaPlayer04 = null;
		}
		// Releasing the pool frees the loaded tap sound. The pool is not nulled, so nothing may
		// call it after this.
		mSoundPool.release();
	}
    
    /**
     * Inner class, so it reads and writes the activity's player and flag directly. It only sees
     * the two actions added to the filter in onCreate.
     */
    class MainBroadcastReceiver extends BroadcastReceiver {
    	public void onReceive(Context context, Intent intent) {
	    	// The filter matches by action, so every delivery here carries one of the two actions
	    	// and calling equals on it never meets null.
	    	String action = intent.getAction();

	    	// Every branch that pauses the music also sets mHomeKeyCheck. That flag is what lets
	    	// onResume restart playback, so a pause here without the flag would leave the music
	    	// silent on return. After a back press the player is already released and null.
	    	if (action.equals(Intent.ACTION_SCREEN_OFF)) {
	    		mHomeKeyCheck = true;
	    		if (mMediaPlayer04 != null)
	    			mMediaPlayer04.pause();
	    	}
	    	else if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
	    		// The system puts the dialog cause in the "reason" extra. Comparing with the
	    		// literal first means a missing extra matches no branch and leaves music and flag
	    		// untouched.
	    		String reason = intent.getStringExtra("reason");
	
	    		if ("homekey".equals(reason)) {
	    			mHomeKeyCheck = true;
	    			if (mMediaPlayer04 != null)
	    				mMediaPlayer04.pause();
	    		}
	    		else if ("recentapps".equals(reason)) {
	    			mHomeKeyCheck = true;
	    			if (mMediaPlayer04 != null)
	    				mMediaPlayer04.pause();
	    		}
	    		else if ("lock".equals(reason)) {
	    			mHomeKeyCheck = true;
	    			if (mMediaPlayer04 != null)
	    				mMediaPlayer04.pause();
	    		}
	    		else if ("assist".equals(reason)) {
	    			mHomeKeyCheck = true;
	    			if (mMediaPlayer04 != null)
	    				mMediaPlayer04.pause();
	    		}
	    	}
    	}
    }
    
    /**
     * Pauses only after the receiver has set the flag, usually repeating a pause already done.
     * When the activity is covered for another reason the flag is false, and the music keeps
     * playing.
     */
    @Override
    protected void onPause() {
    	if (mHomeKeyCheck && mMediaPlayer04 != null)
    		mMediaPlayer04.pause();
    	super.onPause();
    }
    
    @Override
    protected void onResume() {
    	// If the player was released, the condition fails and the flag is not cleared. Otherwise
    	// the flag is cleared right after restarting, so a later onResume without a new pause
    	// cause leaves playback alone.
    	if (mHomeKeyCheck && mMediaPlayer04 != null) {
    		mMediaPlayer04.start();
    		mHomeKeyCheck = false;
    	}
    	super.onResume();
    }
	
	/**
	 * Runs one tutorial step per tap. It detaches the background listener, plays the tap sound,
	 * looks up this call's views, and switches on mTutorialSpeechCnt to start that step's
	 * animations and set how long taps stay blocked. Counts without a case (2, 4, 15, 16, 18 to
	 * 20, 22 to 26, and 28 onward) animate nothing and keep the 1 ms default. Afterwards the
	 * counter is incremented and the listener returns after delay milliseconds.
	 */
	public void showRunesLayout() {
		
		// Detaching first allows one step at a time: no tap can start new animations on views that
		// are still moving.
		mRelTutorialBg.setOnClickListener(null);
		mSoundPool.play(soundCorrect02, 1, 1, 0, 0, 1);
		
		// The views are locals looked up on every call. The nested stop listeners below read them,
		// which the language allows because they are never reassigned.
		ImageView imgTutorialOracle = (ImageView) findViewById(R.id.img_tutorial_oracle);
		RelativeLayout relTutorialText = (RelativeLayout) findViewById(R.id.rel_tutorial_text);
		
		ImageView imgTutorialRunes01 = (ImageView) findViewById(R.id.img_tutorial_runes_01);
		ImageView imgTutorialRunes02 = (ImageView) findViewById(R.id.img_tutorial_runes_02);
		ImageView imgTutorialRunes03 = (ImageView) findViewById(R.id.img_tutorial_runes_03);
		ImageView imgTutorialRunes04 = (ImageView) findViewById(R.id.img_tutorial_runes_04);
		ImageView imgTutorialRunes05 = (ImageView) findViewById(R.id.img_tutorial_runes_05);
		ImageView imgTutorialRunes06 = (ImageView) findViewById(R.id.img_tutorial_runes_06);
		ImageView imgTutorialRunes07 = (ImageView) findViewById(R.id.img_tutorial_runes_07);
		
		ImageView imgTutorialSign01 = (ImageView) findViewById(R.id.img_tutorial_sign_01);
		ImageView imgTutorialSign02 = (ImageView) findViewById(R.id.img_tutorial_sign_02);
		ImageView imgTutorialSign03 = (ImageView) findViewById(R.id.img_tutorial_sign_03);
		ImageView imgTutorialSign04 = (ImageView) findViewById(R.id.img_tutorial_sign_04);
		ImageView imgTutorialSign05 = (ImageView) findViewById(R.id.img_tutorial_sign_05);
		ImageView imgTutorialSign06 = (ImageView) findViewById(R.id.img_tutorial_sign_06);
		ImageView imgTutorialSign07 = (ImageView) findViewById(R.id.img_tutorial_sign_07);
		
		RelativeLayout relTutorialSignOk = (RelativeLayout) findViewById(R.id.rel_tutorial_sign_ok);
		RelativeLayout relTutorialSignBall = (RelativeLayout) findViewById(R.id.rel_tutorial_sign_ball);
		RelativeLayout relTutorialSignOut = (RelativeLayout) findViewById(R.id.rel_tutorial_sign_out);
		
		TextView txtTutorialGolden2 = (TextView) findViewById(R.id.txt_tutorial_golden2);
		TextView txtTutorialBright2 = (TextView) findViewById(R.id.txt_tutorial_bright2);
		TextView txtTutorialDark2 = (TextView) findViewById(R.id.txt_tutorial_dark2);
		
		RelativeLayout relTutorialQuiz = (RelativeLayout) findViewById(R.id.rel_tutorial_quiz);
		RelativeLayout relTutorialQuizPoint = (RelativeLayout) findViewById(R.id.rel_tutorial_quiz_point);
		
		ImageView imgTutorialQuizRunesTop = (ImageView) findViewById(R.id.img_tutorial_quiz_runes_top);
		ImageView imgTutorialQuizRunesLeft = (ImageView) findViewById(R.id.img_tutorial_quiz_runes_left);
		ImageView imgTutorialQuizRunesRight = (ImageView) findViewById(R.id.img_tutorial_quiz_runes_right);
		ImageView imgTutorialQuizRunesBottom = (ImageView) findViewById(R.id.img_tutorial_quiz_runes_bottom);
		ImageView imgTutorialQuizRunesBottom2 = (ImageView) findViewById(R.id.img_tutorial_quiz_runes_bottom2);
		
		RelativeLayout relTutorialQuizSigns01 = (RelativeLayout) findViewById(R.id.rel_tutorial_quiz_signs_01);
		RelativeLayout relTutorialQuizSigns02 = (RelativeLayout) findViewById(R.id.rel_tutorial_quiz_signs_02);
		RelativeLayout relTutorialQuizSigns02_2 = (RelativeLayout) findViewById(R.id.rel_tutorial_quiz_signs_02_2);
		RelativeLayout relTutorialQuizSigns03 = (RelativeLayout) findViewById(R.id.rel_tutorial_quiz_signs_03);
		RelativeLayout relTutorialQuizSigns03_2 = (RelativeLayout) findViewById(R.id.rel_tutorial_quiz_signs_03_2);
		RelativeLayout relTutorialQuizSigns04 = (RelativeLayout) findViewById(R.id.rel_tutorial_quiz_signs_04);
		RelativeLayout relTutorialQuizSigns04_2 = (RelativeLayout) findViewById(R.id.rel_tutorial_quiz_signs_04_2);
		
		// Milliseconds until the background accepts taps again. The value 1 stays for counts with
		// no case, so the next tap is taken almost at once.
		long delay = 1;
		
		switch (mTutorialSpeechCnt) {
			// Step 1 makes the first rune group visible and fades it in. The 900 ms delay equals
			// the fade.
			case 1:
				delay = 900;
				mRelTutorialRunes01.setVisibility(View.VISIBLE);
				ViewAnimator.animate(mRelTutorialRunes01)
					.alpha(0, 1)
					.duration(900)
					.start();
				break;
				
			// Step 3 fades in the points and turns four runes into a diamond while runes 01, 04
			// and 06 fade out. In units, rune 02 goes from right 250/top 25 to 200/17 and rune 07
			// from 100/125 to 200/135. Rune 03 goes from 150/25 to 141/76 and rune 05 from 300/125
			// to 259/76. Each slide takes 750 ms.
			case 3:
				delay = 900;
				mRelTutorialPoints.setVisibility(View.VISIBLE);
				ViewAnimator.animate(mRelTutorialPoints)
					.alpha(0, 1)
					.duration(900)
					.start();
				ViewAnimator.animate(imgTutorialRunes01)
					.alpha(1, 0)
					.duration(900)
					.start();
				ViewAnimator.animate(imgTutorialRunes02)
					.translationX(0, Utils.getDisplayDp(50.0, 2560, Global.displayWidth))
					.translationY(0, -Utils.getDisplayDp(8.0, 1440, Global.displayHeight))
					.duration(750)
					.start();
				ViewAnimator.animate(imgTutorialRunes03)
					.translationX(0, Utils.getDisplayDp(9.0, 2560, Global.displayWidth))
					.translationY(0, Utils.getDisplayDp(51.0, 1440, Global.displayHeight))
					.duration(750)
					.start();
				// A second animation on the same view turns rune 03 to 90 degrees, and rune 05
				// gets -90 the same way. startDelay(750) starts the turn after the slide ends,
				// without a stop listener.
				ViewAnimator.animate(imgTutorialRunes03)
					.rotation(0, 90)
					.startDelay(750)
					.duration(750)
					.start();
				ViewAnimator.animate(imgTutorialRunes04)
	            	.alpha(1, 0)
	            	.duration(900)
	            	.start();
	            ViewAnimator.animate(imgTutorialRunes05)
	            	.translationX(0, Utils.getDisplayDp(41.0, 2560, Global.displayWidth))
	            	.translationY(0, -Utils.getDisplayDp(49.0, 1440, Global.displayHeight))
	            	.duration(750)
	            	.start();
	            ViewAnimator.animate(imgTutorialRunes05)
	            	.rotation(0, -90)
	            	.startDelay(750)
	            	.duration(750)
	            	.start();
				ViewAnimator.animate(imgTutorialRunes06)
					.alpha(1, 0)
					.duration(900)
					.start();
				ViewAnimator.animate(imgTutorialRunes07)
					.translationX(0, -Utils.getDisplayDp(100.0, 2560, Global.displayWidth))
					.translationY(0, Utils.getDisplayDp(10.0, 1440, Global.displayHeight))
					.duration(750)
					.start();
				break;
				
			// Step 5 swaps the diamond's opposite runes in 750 ms, each starting from where step 3
			// left it. Rune 02 goes from top 17 to 135 (25 + 110) and rune 07 from 135 to 17 (125
			// - 108). Rune 03 goes from right 141 to 259 (150 + 109) and rune 05 from 259 to 141
			// (300 - 159). These start values must equal step 3's end values, or the runes jump.
			case 5:
				delay = 750;
				ViewAnimator.animate(imgTutorialRunes02)
					.translationY(-Utils.getDisplayDp(8.0, 1440, Global.displayHeight), Utils.getDisplayDp(110.0, 1440, Global.displayHeight))
					.duration(750)
					.start();
				ViewAnimator.animate(imgTutorialRunes07)
					.translationY(Utils.getDisplayDp(10.0, 1440, Global.displayHeight), -Utils.getDisplayDp(108.0, 1440, Global.displayHeight))
					.duration(750)
					.start();
				ViewAnimator.animate(imgTutorialRunes03)
					.translationX(Utils.getDisplayDp(9.0, 2560, Global.displayWidth), -Utils.getDisplayDp(109.0, 2560, Global.displayWidth))
					.duration(750)
					.start();
				ViewAnimator.animate(imgTutorialRunes05)
	            	.translationX(Utils.getDisplayDp(41.0, 2560, Global.displayWidth), Utils.getDisplayDp(159.0, 2560, Global.displayWidth))
	            	.duration(750)
	            	.start();
				break;
					
			// Step 6 replaces the first scene with the second. Rune group 02 rises 15 units while
			// fading in, and only when that ends does the signs group fade in, so the delay is 900
			// + 900 = 1800 ms.
			case 6:
				delay = 1800;
				mRelTutorialRunes01.setVisibility(View.GONE);
				mRelTutorialPoints.setVisibility(View.GONE);
				mRelTutorialRunes02.setVisibility(View.VISIBLE);
				ViewAnimator.animate(mRelTutorialRunes02)
					.translationY(0, -Utils.getDisplayDp(15.0, 1440, Global.displayHeight))
					.alpha(0, 1)
					.duration(900)
					.onStop(new AnimationListener.Stop() {
						@Override
						public void onStop() {
							mRelTutorialSigns.setVisibility(View.VISIBLE);
							ViewAnimator.animate(mRelTutorialSigns)
								.alpha(0, 1)
								.duration(900)
								.start();
						}
					})
					.start();
				break;
				
			// Step 7 moves all seven signs in two 750 ms rounds; the second round starts from sign
			// 07's stop listener, giving 1500 ms. Each move lands on another sign's slot. Sign 01
			// goes via 05's slot to 02's, 02 via 03's to 04's, 03 via 06's to 01's, 04 via 07's to
			// 03's, 05 via 01's to 06's and 06 via 02's to 05's. Sign 07 visits 04's slot and
			// returns home. For example, sign 01 at right 365/top 55 shifts +50/+100 to 315/155,
			// then +100/0 to 265/55.
			case 7:
				delay = 1500;
				ViewAnimator.animate(imgTutorialSign01)
					.translationX(0, Utils.getDisplayDp(50.0, 2560, Global.displayWidth))
					.translationY(0, Utils.getDisplayDp(100.0, 1440, Global.displayHeight))
					.duration(750)
					.start();
				ViewAnimator.animate(imgTutorialSign02)
					.translationX(0, Utils.getDisplayDp(100.0, 2560, Global.displayWidth))
					.duration(750)
					.start();
				ViewAnimator.animate(imgTutorialSign03)
					.translationX(0, -Utils.getDisplayDp(50.0, 2560, Global.displayWidth))
					.translationY(0, Utils.getDisplayDp(100.0, 1440, Global.displayHeight))
					.duration(750)
					.start();
				ViewAnimator.animate(imgTutorialSign04)
					.translationX(0, -Utils.getDisplayDp(50.0, 2560, Global.displayWidth))
					.translationY(0, Utils.getDisplayDp(100.0, 1440, Global.displayHeight))
	            	.duration(750)
	            	.start();
				ViewAnimator.animate(imgTutorialSign05)
					.translationX(0, -Utils.getDisplayDp(50.0, 2560, Global.displayWidth))
					.translationY(0, -Utils.getDisplayDp(100.0, 1440, Global.displayHeight))
					.duration(750)
					.start();
				ViewAnimator.animate(imgTutorialSign06)
					.translationX(0, -Utils.getDisplayDp(50.0, 2560, Global.displayWidth))
					.translationY(0, -Utils.getDisplayDp(100.0, 1440, Global.displayHeight))
					.duration(750)
					.start();
				ViewAnimator.animate(imgTutorialSign07)
					.translationX(0, Utils.getDisplayDp(50.0, 2560, Global.displayWidth))
					.translationY(0, -Utils.getDisplayDp(100.0, 1440, Global.displayHeight))
					.duration(750)
					.onStop(new AnimationListener.Stop() {
						@Override
						public void onStop() {
							// The second round's start values repeat the first round's end values,
							// so no sign jumps when the round begins.
							ViewAnimator.animate(imgTutorialSign01)
								.translationX(Utils.getDisplayDp(50.0, 2560, Global.displayWidth), Utils.getDisplayDp(100.0, 2560, Global.displayWidth))
								.translationY(Utils.getDisplayDp(100.0, 1440, Global.displayHeight), 0)
								.duration(750)
								.start();
							ViewAnimator.animate(imgTutorialSign02)
								.translationX(Utils.getDisplayDp(100.0, 2560, Global.displayWidth), Utils.getDisplayDp(200.0, 2560, Global.displayWidth))
								.duration(750)
								.start();
							ViewAnimator.animate(imgTutorialSign03)
								.translationX(-Utils.getDisplayDp(50.0, 2560, Global.displayWidth), -Utils.getDisplayDp(200.0, 2560, Global.displayWidth))
								.translationY(Utils.getDisplayDp(100.0, 1440, Global.displayHeight), 0)
								.duration(750)
								.start();
							ViewAnimator.animate(imgTutorialSign04)
								.translationX(-Utils.getDisplayDp(50.0, 2560, Global.displayWidth), -Utils.getDisplayDp(100.0, 2560, Global.displayWidth))
								.translationY(Utils.getDisplayDp(100.0, 1440, Global.displayHeight), 0)
				            	.duration(750)
				            	.start();
							ViewAnimator.animate(imgTutorialSign05)
								.translationX(-Utils.getDisplayDp(50.0, 2560, Global.displayWidth), Utils.getDisplayDp(100.0, 2560, Global.displayWidth))
								.translationY(-Utils.getDisplayDp(100.0, 1440, Global.displayHeight), 0)
								.duration(750)
								.start();
							ViewAnimator.animate(imgTutorialSign06)
								.translationX(-Utils.getDisplayDp(50.0, 2560, Global.displayWidth), -Utils.getDisplayDp(100.0, 2560, Global.displayWidth))
								.translationY(-Utils.getDisplayDp(100.0, 1440, Global.displayHeight), 0)
								.duration(750)
								.start();
							ViewAnimator.animate(imgTutorialSign07)
								.translationX(Utils.getDisplayDp(50.0, 2560, Global.displayWidth), 0)
								.translationY(-Utils.getDisplayDp(100.0, 1440, Global.displayHeight), 0)
								.duration(750)
								.start();
						}
					})
					.start();
				break;
				
			// Step 8 closes the rune and sign scene, shows the sign-all group and fades its three
			// boxes in together over 900 ms.
			case 8:
				delay = 900;
				mRelTutorialRunes02.setVisibility(View.GONE);
				mRelTutorialSigns.setVisibility(View.GONE);
				mRelTutorialSignAll.setVisibility(View.VISIBLE);
				relTutorialSignOk.setVisibility(View.VISIBLE);
				ViewAnimator.animate(relTutorialSignOk)
					.alpha(0, 1)
					.duration(900)
					.start();
				relTutorialSignBall.setVisibility(View.VISIBLE);
				ViewAnimator.animate(relTutorialSignBall)
					.alpha(0, 1)
					.duration(900)
					.start();
				relTutorialSignOut.setVisibility(View.VISIBLE);
				ViewAnimator.animate(relTutorialSignOut)
				.alpha(0, 1)
				.duration(900)
				.start();
				break;
				
			// Step 9 slides the out box 145 units right, onto the ball box's slot, and 10 units
			// down, while the ball and ok boxes fade out.
			case 9:
				delay = 900;
				ViewAnimator.animate(relTutorialSignOut)
				.translationX(0, Utils.getDisplayDp(145.0, 2560, Global.displayWidth))
				.translationY(0, Utils.getDisplayDp(10.0, 1440, Global.displayHeight))
				.duration(750)
				.start();
				ViewAnimator.animate(relTutorialSignBall)
				.alpha(1, 0)
				.duration(900)
				.start();
				ViewAnimator.animate(relTutorialSignOk)
				.alpha(1, 0)
				.duration(900)
				.start();
				break;
				
			// In steps 10 to 12, each 1 ms animation puts a box into a known state, and its stop
			// listener starts the visible change. Here the out box ends its 1 ms step at
			// translation 0, back in its own slot, then fades out. The ball box is made opaque
			// again and then drops 10 units. The ok box is made opaque and then fades out over 900
			// ms.
			case 10:
				delay = 900;
				ViewAnimator.animate(relTutorialSignOut)
				.translationX(Utils.getDisplayDp(100.0, 2560, Global.displayWidth), 0)
				.translationY(Utils.getDisplayDp(10.0, 1440, Global.displayHeight), 0)
				.duration(1)
				.start()
				.onStop(new AnimationListener.Stop() {
					@Override
					public void onStop() {
						ViewAnimator.animate(relTutorialSignOut)
						.alpha(1, 0)
						.duration(900)
						.start();
					}
				});
				ViewAnimator.animate(relTutorialSignBall)
				.alpha(0, 1)
				.duration(1)
				.start()
				.onStop(new AnimationListener.Stop() {
					@Override
					public void onStop() {
						ViewAnimator.animate(relTutorialSignBall)
						.translationY(0, Utils.getDisplayDp(10.0, 1440, Global.displayHeight))
						.duration(750)
						.start();
					}
				});
				ViewAnimator.animate(relTutorialSignOk)
				.alpha(0, 1)
				.duration(1)
				.start()
				.onStop(new AnimationListener.Stop() {
					@Override
					public void onStop() {
						ViewAnimator.animate(relTutorialSignOk)
						.alpha(1, 0)
						.duration(900)
						.start();
					}
				});
				break;
				
			// Step 11 mirrors step 9. The out box flashes opaque and fades out, and the ball box
			// rises back to 0 and fades out. The ok box is made opaque, then slides 145 units left
			// onto the ball's slot and 10 units down.
			case 11:
				delay = 900;
				ViewAnimator.animate(relTutorialSignOut)
				.alpha(0, 1)
				.duration(1)
				.start()
				.onStop(new AnimationListener.Stop() {
					@Override
					public void onStop() {
						ViewAnimator.animate(relTutorialSignOut)
						.alpha(1, 0)
						.duration(900)
						.start();
					}
				});
				ViewAnimator.animate(relTutorialSignBall)
				.translationY(Utils.getDisplayDp(10.0, 1440, Global.displayHeight), 0)
				.duration(1)
				.start()
				.onStop(new AnimationListener.Stop() {
					@Override
					public void onStop() {
						ViewAnimator.animate(relTutorialSignBall)
						.alpha(1, 0)
						.duration(900)
						.start();
					}
				});
				ViewAnimator.animate(relTutorialSignOk)
				.alpha(0, 1)
				.duration(1)
				.start()
				.onStop(new AnimationListener.Stop() {
					@Override
					public void onStop() {
						ViewAnimator.animate(relTutorialSignOk)
						.translationX(0, -Utils.getDisplayDp(145.0, 2560, Global.displayWidth))
						.translationY(0, Utils.getDisplayDp(10.0, 1440, Global.displayHeight))
						.duration(750)
						.start();
					}
				});
				break;
				
			// Step 12 puts all three boxes back: out and ball are made opaque, and ok's 1 ms step
			// ends at translation 0 in its own slot. Each stop listener then reveals that box's
			// second label over 100 ms, so the 100 ms delay covers the 1 + 100 ms sequence.
			case 12:
				delay = 100;
				ViewAnimator.animate(relTutorialSignOut)
				.alpha(0, 1)
				.duration(1)
				.start()
				.onStop(new AnimationListener.Stop() {
					@Override
					public void onStop() {
						txtTutorialGolden2.setVisibility(View.VISIBLE);
						ViewAnimator.animate(txtTutorialGolden2)
						.alpha(0, 1)
						.duration(100)
						.start();
					}
				});
				ViewAnimator.animate(relTutorialSignBall)
				.alpha(0, 1)
				.duration(1)
				.start()
				.onStop(new AnimationListener.Stop() {
					@Override
					public void onStop() {
						txtTutorialBright2.setVisibility(View.VISIBLE);
						ViewAnimator.animate(txtTutorialBright2)
						.alpha(0, 1)
						.duration(100)
						.start();
					}
				});
				ViewAnimator.animate(relTutorialSignOk)
				.translationX(-Utils.getDisplayDp(100.0, 2560, Global.displayWidth), 0)
				.translationY(Utils.getDisplayDp(10.0, 1440, Global.displayHeight), 0)
				.duration(1)
				.start()
				.onStop(new AnimationListener.Stop() {
					@Override
					public void onStop() {
						txtTutorialDark2.setVisibility(View.VISIBLE);
						ViewAnimator.animate(txtTutorialDark2)
						.alpha(0, 1)
						.duration(100)
						.start();
					}
				});
				break;
				
			// Step 13 only hides the sign-all group, so with delay 1 the next tap is taken almost
			// at once.
			case 13:
				delay = 1;
				mRelTutorialSignAll.setVisibility(View.GONE);
				break;
				
			// Step 14 builds the quiz one element at a time, each fade started from the previous
			// one's stop listener. The point background, then the top, right, bottom and left
			// runes take 900 ms each; sign boxes 01, 04, 03 and 02 follow at 400 ms each. 5 × 900
			// + 4 × 400 = 6100, the delay that blocks taps until the last sign has appeared.
			case 14:
				delay = 6100;
				// The quiz container and point layer must be visible for the child fades to show.
				// Each rune and sign inside is made visible only when its own fade starts.
				relTutorialQuiz.setVisibility(View.VISIBLE);
				relTutorialQuizPoint.setVisibility(View.VISIBLE);
				ViewAnimator.animate(relTutorialQuizPoint)
				.alpha(0, 1)
				.duration(900)
				.start()
				.onStop(new AnimationListener.Stop() {
					@Override
					public void onStop() {
						imgTutorialQuizRunesTop.setVisibility(View.VISIBLE);
						ViewAnimator.animate(imgTutorialQuizRunesTop)
						.alpha(0, 1)
						.duration(900)
						.start()
						.onStop(new AnimationListener.Stop() {
							@Override
							public void onStop() {
								// The right rune is turned 90 degrees in a 0 ms animation before
								// it becomes visible, so it appears already rotated. The left rune
								// gets -90 the same way further down.
								ViewAnimator.animate(imgTutorialQuizRunesRight)
								.rotation(0, 90)
								.duration(0)
								.start()
								.onStop(new AnimationListener.Stop() {
									@Override
									public void onStop() {
										imgTutorialQuizRunesRight.setVisibility(View.VISIBLE);
										ViewAnimator.animate(imgTutorialQuizRunesRight)
										.alpha(0, 1)
										.duration(900)
										.start()
										.onStop(new AnimationListener.Stop() {
											@Override
											public void onStop() {
												imgTutorialQuizRunesBottom.setVisibility(View.VISIBLE);
												ViewAnimator.animate(imgTutorialQuizRunesBottom)
												.alpha(0, 1)
												.duration(900)
												.start()
												.onStop(new AnimationListener.Stop() {
													@Override
													public void onStop() {
														ViewAnimator.animate(imgTutorialQuizRunesLeft)
														.rotation(0, -90)
														.duration(0)
														.start()
														.onStop(new AnimationListener.Stop() {
															@Override
															public void onStop() {
																imgTutorialQuizRunesLeft.setVisibility(View.VISIBLE);
																ViewAnimator.animate(imgTutorialQuizRunesLeft)
																.alpha(0, 1)
																.duration(900)
																.start()
																.onStop(new AnimationListener.Stop() {
																	@Override
																	public void onStop() {
																		relTutorialQuizSigns01.setVisibility(View.VISIBLE);
																		ViewAnimator.animate(relTutorialQuizSigns01)
																			.alpha(0, 1)
																			.duration(400)
																			.start()
																			.onStop(new AnimationListener.Stop() {
																				@Override
																				public void onStop() {
																					relTutorialQuizSigns04.setVisibility(View.VISIBLE);
																					ViewAnimator.animate(relTutorialQuizSigns04)
																					.alpha(0, 1)
																					.duration(400)
																					.start()
																					.onStop(new AnimationListener.Stop() {
																						@Override
																						public void onStop() {
																							relTutorialQuizSigns03.setVisibility(View.VISIBLE);
																							ViewAnimator.animate(relTutorialQuizSigns03)
																							.alpha(0, 1)
																							.duration(400)
																							.start()
																							.onStop(new AnimationListener.Stop() {
																								@Override
																								public void onStop() {
																									relTutorialQuizSigns02.setVisibility(View.VISIBLE);
																									ViewAnimator.animate(relTutorialQuizSigns02)
																									.alpha(0, 1)
																									.duration(400)
																									.start();
																								}
																							});
																						}
																					});
																				}
																			});
																	}
																});
															}
														});
													}
												});
											}
										});
									}
								});
							}
						});
					}
				});
				
				break;
				
			// Step 17 exchanges the bottom rune. The old one drops 50 units while fading out, then
			// bottom2, in the same slot, rises from 50 units below while fading in. After that,
			// sign box 03 fades out and its _2 twin fades in at the same place. The chain runs 750
			// + 750 + 900 + 900 ms.
			case 17:
				delay = 3200;
				ViewAnimator.animate(imgTutorialQuizRunesBottom)
				.translationY(0, Utils.getDisplayDp(50.0, 1440, Global.displayHeight))
				.alpha(1, 0)
				.duration(750)
				.start()
				.onStop(new AnimationListener.Stop() {
					@Override
					public void onStop() {
						imgTutorialQuizRunesBottom2.setVisibility(View.VISIBLE);
						ViewAnimator.animate(imgTutorialQuizRunesBottom2)
						.translationY(Utils.getDisplayDp(50.0, 1440, Global.displayHeight), 0)
						.alpha(0, 1)
						.duration(750)
						.start()
						.onStop(new AnimationListener.Stop() {
							@Override
							public void onStop() {
								ViewAnimator.animate(relTutorialQuizSigns03)
								.alpha(1, 0)
								.duration(900)
								.start()
								.onStop(new AnimationListener.Stop() {
									@Override
									public void onStop() {
										relTutorialQuizSigns03_2.setVisibility(View.VISIBLE);
										ViewAnimator.animate(relTutorialQuizSigns03_2)
										.alpha(0, 1)
										.duration(900)
										.start();
									}
								});
							}
						});
					}
				});
				break;
				
			// Step 21 swaps the top and right runes. The top rune moves +59/+59 onto the right
			// slot and turns to 90 degrees. The right rune moves -59/-59 onto the top slot and
			// turns from 90, the angle step 14 gave it, back to 0. Each move takes 750 ms and is
			// followed by a 750 ms turn.
			case 21:
				delay = 3200;
				ViewAnimator.animate(imgTutorialQuizRunesTop)
					.translationX(0, Utils.getDisplayDp(59.0, 2560, Global.displayWidth))
					.translationY(0, Utils.getDisplayDp(59.0, 1440, Global.displayHeight))
					.duration(750)
					.start();
				ViewAnimator.animate(imgTutorialQuizRunesTop)
					.rotation(0, 90)
					.startDelay(750)
					.duration(750)
					.start()
					.onStop(new AnimationListener.Stop() {
						// When a rune's turn ends, the sign box tied to it fades out over 900 ms:
						// box 02 for the top rune and box 04 for the right rune. Its _2 twin then
						// fades in at the same offsets.
						@Override
						public void onStop() {
							ViewAnimator.animate(relTutorialQuizSigns02)
							.alpha(1, 0)
							.duration(900)
							.start()
							.onStop(new AnimationListener.Stop() {
								@Override
								public void onStop() {
									relTutorialQuizSigns02_2.setVisibility(View.VISIBLE);
									ViewAnimator.animate(relTutorialQuizSigns02_2)
									.alpha(0, 1)
									.duration(900)
									.start();
								}
							});
						}
					});
				ViewAnimator.animate(imgTutorialQuizRunesRight)
					.translationX(0, -Utils.getDisplayDp(59.0, 2560, Global.displayWidth))
					.translationY(0, -Utils.getDisplayDp(59.0, 1440, Global.displayHeight))
					.duration(750)
					.start();
				ViewAnimator.animate(imgTutorialQuizRunesRight)
					.rotation(90, 0)
					.startDelay(750)
					.duration(750)
					.start()
					.onStop(new AnimationListener.Stop() {
						@Override
						public void onStop() {
							ViewAnimator.animate(relTutorialQuizSigns04)
							.alpha(1, 0)
							.duration(900)
							.start()
							.onStop(new AnimationListener.Stop() {
								@Override
								public void onStop() {
									relTutorialQuizSigns04_2.setVisibility(View.VISIBLE);
									ViewAnimator.animate(relTutorialQuizSigns04_2)
									.alpha(0, 1)
									.duration(900)
									.start();
								}
							});
						}
					});
				
				break;
								
			// Step 27 fades out the oracle, the speech panel and the background over 400 ms and
			// fades in the pager where they were. The background only becomes transparent; its
			// listener returns after 400 ms, as for any other step.
			case 27:
				delay = 400;
				ViewAnimator.animate(imgTutorialOracle)
					.alpha(1, 0)
					.duration(400)
					.start();
				ViewAnimator.animate(relTutorialText)
					.alpha(1, 0)
					.duration(400)
					.start();
				ViewAnimator.animate(mRelTutorialBg)
					.alpha(1, 0)
					.duration(400)
					.start();
				
				// A new list object is assigned here. The adapter reads the field on every getItem
				// and getCount, so it sees these two pages.
				mTutorialFragmentList = new ArrayList<Fragment>();
				
				mTutorialFragmentList.add(new TutorialTopFragment(mContext));
				mTutorialFragmentList.add(new TutorialBottomFragment(mContext));
				
				// The support FragmentManager matches the support-library FragmentActivity and
				// fragment classes this activity uses.
				mTutorialAdapter = new TutorialAdapter(getSupportFragmentManager());

		        mCvpTutorialScreen = (CustomViewPager) findViewById(R.id.cvp_tutorial_screen);
		        mCvpTutorialScreen.setAdapter(mTutorialAdapter);
		        mCvpTutorialScreen.setOnPageChangeListener(onPageChangeListener);
		        // Opens on position 1, the bottom fragment. Passing false skips the scroll
		        // animation, so no slide from page 0 is shown.
		        mCvpTutorialScreen.setCurrentItem(1, false);
		        // Made visible just before its alpha animation, which starts from 0, so the pager
		        // does not flash at full opacity.
		        mCvpTutorialScreen.setVisibility(View.VISIBLE);
		        ViewAnimator.animate(mCvpTutorialScreen)
		        	.alpha(0, 1)
		        	.duration(400)
		        	.start();
				
				break;
		}
		
		// Incremented after the switch, so each case number equals the speech index the click
		// handler has just shown.
		mTutorialSpeechCnt++;
		
		// A Handler made with no arguments binds to the calling thread's looper, the main thread
		// here, so the listener is reattached on the UI thread. This runnable is the only place
		// that ends the tap block set at the start of the method.
		new Handler().postDelayed(new Runnable() {
			public void run () {
				mRelTutorialBg.setOnClickListener(onClickListener);
			}
		}, delay);
	}
	
	/**
	 * Keeps the pager from resting on page 0: selecting the top fragment makes it select page 1
	 * again, with the default smooth scroll. The scroll callbacks are left empty.
	 */
	ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
		
		@Override
		public void onPageSelected(int position) {
			
			// The first page cannot stay selected; jump back to the second one
			if (position == 0)
				mCvpTutorialScreen.setCurrentItem(1);
		}
		
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			
		}
		
		@Override
		public void onPageScrollStateChanged(int state) {
		}
	};
	
	/**
	 * Serves the pages kept in mTutorialFragmentList and never creates fragments itself, only
	 * returning the stored instances.
	 */
	private class TutorialAdapter extends FragmentStatePagerAdapter {

		public TutorialAdapter(FragmentManager fm) {
			super(fm);
		}
		
		@Override
		public Fragment getItem(int position) {
			// Returns the stored instance for the position instead of building a new one, so a
			// page the adapter recreates is the same fragment object. The position must be below
			// getCount, or get throws.
			return mTutorialFragmentList.get(position);
		}

		@Override
		public int getCount() {
			// The page count follows the list size: 0 before step 27 and 2 after it.
			return mTutorialFragmentList.size();
		}       
    }
	
}
