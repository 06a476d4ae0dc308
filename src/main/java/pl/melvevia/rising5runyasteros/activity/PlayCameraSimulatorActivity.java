/*
 * Lets the player drag seven rune images from a tray onto four altar places arranged top, left,
 * right and bottom, and turns a full altar into one entry of the shared result list. onCreate
 * sizes the views from fixed design numbers, tags each draggable rune 1-7 and attaches a
 * TouchListener. The listener moves the image with the finger, works out on release which place
 * the finger is over, and records the rune number in one of four place fields through viewToImage.
 * When all four fields are nonzero the open button appears and pulses; tapping it converts the
 * fields into RuneModel objects in Global.runeModelList, appends that list to Global.resultList
 * and moves on to the lock screen. onPause, onResume and a receiver for system-dialog closing pass
 * state changes on as broadcasts.
 */
package pl.melvevia.rising5runyasteros.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.github.florent37.viewanimator.ViewAnimator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import pl.melvevia.rising5runyasteros.Global;
import pl.melvevia.rising5runyasteros.R;
import pl.melvevia.rising5runyasteros.model.RuneModel;
import pl.melvevia.rising5runyasteros.util.Utils;

/**
 * The activity is the click listener for the open, manual and back buttons; dragging is handled by
 * the inner TouchListener.
 */
public class PlayCameraSimulatorActivity extends Activity implements View.OnClickListener {

	private Context mContext;
	/**
	 * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired, since
	 * unregistering a receiver that was never registered throws.
	 */
	private MainBroadcastReceiver mReceiver;
	private Button mBtnCameraSimulatorOpen;
	private ImageView mImgCameraSimulatorPlace01;
	private ImageView mImgCameraSimulatorPlace02;
	private ImageView mImgCameraSimulatorPlace03;
	private ImageView mImgCameraSimulatorPlace04;
	/**
	 * Sound played once when the open button is used; it is created in onCreate and released in
	 * onDestroy, so it must not be used after that.
	 */
	private MediaPlayer mMediaPlayer06;
	/**
	 * Offset between the raw touch point and the dragged view's left and top margins. It is set on
	 * ACTION_DOWN and subtracted on ACTION_MOVE, so the image keeps its grip point under the
	 * finger instead of jumping its corner there. All seven listeners share it, which works
	 * because only one drag is tracked at a time.
	 */
	private int _xDelta;
	private int _yDelta;
	/**
	 * Tag number (1-7) of the rune view that sent the latest touch event; it is read again from
	 * the tag on every event.
	 */
	private int mDrgImagePosition = 0;
	/**
	 * Rune number held by each altar place: 1 top, 2 left, 3 right, 4 bottom. 0 means empty, and
	 * any other value is the tag of the rune dropped there. A drop moves a rune away from the
	 * place it held, so no rune number sits on two places.
	 */
	private int mCameraSimulatorPlace01 = 0;	// 0-7
	private int mCameraSimulatorPlace02 = 0;	// 0-7
	private int mCameraSimulatorPlace03 = 0;	// 0-7
	private int mCameraSimulatorPlace04 = 0;	// 0-7

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_camera_simulator);
		mContext = this;

		// Keeps the display awake while this window is shown.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Must run after setContentView because it looks views up by id. It also needs
		// Global.displayWidth and Global.displayHeight to be set already.
		setInitLayout();
		
		// The tag string doubles as the rune number. TouchListener parses it to an int, stores it
		// in a place field and uses it to compute the tray slot the image snaps back to. Tags must
		// therefore stay "1" to "7" in the same order as the margins set in setInitLayout.
		ImageView imgCameraSimulatorRunes01 = (ImageView) findViewById(R.id.img_camera_simulator_runes_2_01);
		imgCameraSimulatorRunes01.setTag("1");
		imgCameraSimulatorRunes01.setOnTouchListener(new TouchListener());
		ImageView imgCameraSimulatorRunes02 = (ImageView) findViewById(R.id.img_camera_simulator_runes_2_02);
		imgCameraSimulatorRunes02.setTag("2");
		imgCameraSimulatorRunes02.setOnTouchListener(new TouchListener());
		ImageView imgCameraSimulatorRunes03 = (ImageView) findViewById(R.id.img_camera_simulator_runes_2_03);
		imgCameraSimulatorRunes03.setTag("3");
		imgCameraSimulatorRunes03.setOnTouchListener(new TouchListener());
		ImageView imgCameraSimulatorRunes04 = (ImageView) findViewById(R.id.img_camera_simulator_runes_2_04);
		imgCameraSimulatorRunes04.setTag("4");
		imgCameraSimulatorRunes04.setOnTouchListener(new TouchListener());
		ImageView imgCameraSimulatorRunes05 = (ImageView) findViewById(R.id.img_camera_simulator_runes_2_05);
		imgCameraSimulatorRunes05.setTag("5");
		imgCameraSimulatorRunes05.setOnTouchListener(new TouchListener());
		ImageView imgCameraSimulatorRunes06 = (ImageView) findViewById(R.id.img_camera_simulator_runes_2_06);
		imgCameraSimulatorRunes06.setTag("6");
		imgCameraSimulatorRunes06.setOnTouchListener(new TouchListener());
		ImageView imgCameraSimulatorRunes07 = (ImageView) findViewById(R.id.img_camera_simulator_runes_2_07);
		imgCameraSimulatorRunes07.setTag("7");
		imgCameraSimulatorRunes07.setOnTouchListener(new TouchListener());
		mImgCameraSimulatorPlace01 = (ImageView) findViewById(R.id.img_camera_simulator_place_01);
		mImgCameraSimulatorPlace02 = (ImageView) findViewById(R.id.img_camera_simulator_place_02);
		// Turns the left place by 270 degrees, and the right place by 90 degrees, with zero
		// duration. Rune images shown there face sideways from the start, while the top and bottom
		// places keep their layout rotation.
		ViewAnimator.animate(mImgCameraSimulatorPlace02).rotation(0, 270).duration(0).start();
		mImgCameraSimulatorPlace03 = (ImageView) findViewById(R.id.img_camera_simulator_place_03);
		ViewAnimator.animate(mImgCameraSimulatorPlace03).rotation(0, 90).duration(0).start();
		mImgCameraSimulatorPlace04 = (ImageView) findViewById(R.id.img_camera_simulator_place_04);
		mBtnCameraSimulatorOpen = (Button) findViewById(R.id.btn_camera_simulator_open);
		mBtnCameraSimulatorOpen.setOnClickListener(this);
		Button btnCameraSimulatorManual = (Button) findViewById(R.id.btn_camera_simulator_manual);
		btnCameraSimulatorManual.setOnClickListener(this);
		Button btnCameraSimulatorBack = (Button) findViewById(R.id.btn_camera_simulator_back);
		btnCameraSimulatorBack.setVisibility(View.VISIBLE);
		btnCameraSimulatorBack.setOnClickListener(this);
		
		// MediaPlayer.create returns a prepared player, so start() can be called directly later.
		mMediaPlayer06 = MediaPlayer.create(mContext, R.raw.sound_6);
		mMediaPlayer06.setLooping(false);
		mMediaPlayer06.setVolume(1.0f, 1.0f);
		
        // Listens for the system broadcast sent when system dialogs close, which carries a reason
        // string in its extras.
        mReceiver = new MainBroadcastReceiver();
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(mReceiver, filter);
	}
	
	/**
	 * Sizes and positions views by passing design numbers to Utils.getDisplayDp: horizontal values
	 * against 2560 and Global.displayWidth, vertical values against 1440 and Global.displayHeight.
	 * The four places are 100 by 100 squares with left/top at (270,37), (211,96), (329,96) and
	 * (270,155). Their outer edges span 211-429 horizontally and 37-255 vertically, the square
	 * that TouchListener tests, so any change here must be repeated there. Each set of params is
	 * read, changed and written back with setLayoutParams so the new values take effect.
	 */
	public void setInitLayout() {
		RelativeLayout.LayoutParams re_params = (RelativeLayout.LayoutParams) findViewById(R.id.img_camera_simulator_place_01).getLayoutParams();
		re_params.width = Utils.getDisplayDp(100, 2560, Global.displayWidth);
		re_params.height = Utils.getDisplayDp(100, 1440, Global.displayHeight);
		re_params.setMargins(Utils.getDisplayDp(270, 2560, Global.displayWidth), Utils.getDisplayDp(37, 1440, Global.displayHeight), 0, 0);
		findViewById(R.id.img_camera_simulator_place_01).setLayoutParams(re_params);
		re_params = (RelativeLayout.LayoutParams) findViewById(R.id.img_camera_simulator_place_02).getLayoutParams();
		re_params.width = Utils.getDisplayDp(100, 2560, Global.displayWidth);
		re_params.height = Utils.getDisplayDp(100, 1440, Global.displayHeight);
		re_params.setMargins(Utils.getDisplayDp(211, 2560, Global.displayWidth), Utils.getDisplayDp(96, 1440, Global.displayHeight), 0, 0);
		findViewById(R.id.img_camera_simulator_place_02).setLayoutParams(re_params);
		re_params = (RelativeLayout.LayoutParams) findViewById(R.id.img_camera_simulator_place_03).getLayoutParams();
		re_params.width = Utils.getDisplayDp(100, 2560, Global.displayWidth);
		re_params.height = Utils.getDisplayDp(100, 1440, Global.displayHeight);
		re_params.setMargins(Utils.getDisplayDp(329, 2560, Global.displayWidth), Utils.getDisplayDp(96, 1440, Global.displayHeight), 0, 0);
		findViewById(R.id.img_camera_simulator_place_03).setLayoutParams(re_params);
		re_params = (RelativeLayout.LayoutParams) findViewById(R.id.img_camera_simulator_place_04).getLayoutParams();
		re_params.width = Utils.getDisplayDp(100, 2560, Global.displayWidth);
		re_params.height = Utils.getDisplayDp(100, 1440, Global.displayHeight);
		re_params.setMargins(Utils.getDisplayDp(270, 2560, Global.displayWidth), Utils.getDisplayDp(155, 1440, Global.displayHeight), 0, 0);
		findViewById(R.id.img_camera_simulator_place_04).setLayoutParams(re_params);
		// The open button is 67 units square at 286.5, 112, which puts its centre at 320, 145.5,
		// the middle of the four places.
		re_params = (RelativeLayout.LayoutParams) findViewById(R.id.btn_camera_simulator_open).getLayoutParams();
		re_params.width = Utils.getDisplayDp(67, 2560, Global.displayWidth);
		re_params.height = Utils.getDisplayDp(67, 1440, Global.displayHeight);
		re_params.setMargins(Utils.getDisplayDp(286.5, 2560, Global.displayWidth), Utils.getDisplayDp(112, 1440, Global.displayHeight), 0, 0);
		findViewById(R.id.btn_camera_simulator_open).setLayoutParams(re_params);
		// The fixed tray row is pinned to the parent's bottom and holds seven 90-unit rune images;
		// the draggable copies further down are placed separately by margins.
		re_params = (RelativeLayout.LayoutParams) findViewById(R.id.lin_camera_simulator_runes).getLayoutParams();
		re_params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		re_params.height = Utils.getDisplayDp(90, 1440, Global.displayHeight);
		re_params.setMargins(Utils.getDisplayDp(5, 2560, Global.displayWidth), 0, Utils.getDisplayDp(5, 2560, Global.displayWidth), 0);
		re_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		findViewById(R.id.lin_camera_simulator_runes).setLayoutParams(re_params);
		LinearLayout.LayoutParams lin_params = (LinearLayout.LayoutParams) findViewById(R.id.img_camera_simulator_runes_01).getLayoutParams();
		lin_params.width = Utils.getDisplayDp(90, 2560, Global.displayWidth);
		lin_params.height = Utils.getDisplayDp(90, 1440, Global.displayHeight);
		findViewById(R.id.img_camera_simulator_runes_01).setLayoutParams(lin_params);
		lin_params = (LinearLayout.LayoutParams) findViewById(R.id.img_camera_simulator_runes_02).getLayoutParams();
		lin_params.width = Utils.getDisplayDp(90, 2560, Global.displayWidth);
		lin_params.height = Utils.getDisplayDp(90, 1440, Global.displayHeight);
		findViewById(R.id.img_camera_simulator_runes_02).setLayoutParams(lin_params);
		lin_params = (LinearLayout.LayoutParams) findViewById(R.id.img_camera_simulator_runes_03).getLayoutParams();
		lin_params.width = Utils.getDisplayDp(90, 2560, Global.displayWidth);
		lin_params.height = Utils.getDisplayDp(90, 1440, Global.displayHeight);
		findViewById(R.id.img_camera_simulator_runes_03).setLayoutParams(lin_params);
		lin_params = (LinearLayout.LayoutParams) findViewById(R.id.img_camera_simulator_runes_04).getLayoutParams();
		lin_params.width = Utils.getDisplayDp(90, 2560, Global.displayWidth);
		lin_params.height = Utils.getDisplayDp(90, 1440, Global.displayHeight);
		findViewById(R.id.img_camera_simulator_runes_04).setLayoutParams(lin_params);
		lin_params = (LinearLayout.LayoutParams) findViewById(R.id.img_camera_simulator_runes_05).getLayoutParams();
		lin_params.width = Utils.getDisplayDp(90, 2560, Global.displayWidth);
		lin_params.height = Utils.getDisplayDp(90, 1440, Global.displayHeight);
		findViewById(R.id.img_camera_simulator_runes_05).setLayoutParams(lin_params);
		lin_params = (LinearLayout.LayoutParams) findViewById(R.id.img_camera_simulator_runes_06).getLayoutParams();
		lin_params.width = Utils.getDisplayDp(90, 2560, Global.displayWidth);
		lin_params.height = Utils.getDisplayDp(90, 1440, Global.displayHeight);
		findViewById(R.id.img_camera_simulator_runes_06).setLayoutParams(lin_params);
		lin_params = (LinearLayout.LayoutParams) findViewById(R.id.img_camera_simulator_runes_07).getLayoutParams();
		lin_params.width = Utils.getDisplayDp(90, 2560, Global.displayWidth);
		lin_params.height = Utils.getDisplayDp(90, 1440, Global.displayHeight);
		findViewById(R.id.img_camera_simulator_runes_07).setLayoutParams(lin_params);
		// Draggable runes sit in one row at top 270 with left margin 5 + 90 × (n - 1) for rune n,
		// so rune 4 is at 275. TouchListener uses the same formula on ACTION_UP to put a released
		// image back, so both must agree.
		re_params = (RelativeLayout.LayoutParams) findViewById(R.id.img_camera_simulator_runes_2_01).getLayoutParams();
		re_params.width = Utils.getDisplayDp(90, 2560, Global.displayWidth);
		re_params.height = Utils.getDisplayDp(90, 1440, Global.displayHeight);
		re_params.setMargins(Utils.getDisplayDp(5, 2560, Global.displayWidth), Utils.getDisplayDp(270, 1440, Global.displayHeight), 0, 0);
		findViewById(R.id.img_camera_simulator_runes_2_01).setLayoutParams(re_params);
		re_params = (RelativeLayout.LayoutParams) findViewById(R.id.img_camera_simulator_runes_2_02).getLayoutParams();
		re_params.width = Utils.getDisplayDp(90, 2560, Global.displayWidth);
		re_params.height = Utils.getDisplayDp(90, 1440, Global.displayHeight);
		re_params.setMargins(Utils.getDisplayDp(95, 2560, Global.displayWidth), Utils.getDisplayDp(270, 1440, Global.displayHeight), 0, 0);
		findViewById(R.id.img_camera_simulator_runes_2_02).setLayoutParams(re_params);
		re_params = (RelativeLayout.LayoutParams) findViewById(R.id.img_camera_simulator_runes_2_03).getLayoutParams();
		re_params.width = Utils.getDisplayDp(90, 2560, Global.displayWidth);
		re_params.height = Utils.getDisplayDp(90, 1440, Global.displayHeight);
		re_params.setMargins(Utils.getDisplayDp(185, 2560, Global.displayWidth), Utils.getDisplayDp(270, 1440, Global.displayHeight), 0, 0);
		findViewById(R.id.img_camera_simulator_runes_2_03).setLayoutParams(re_params);
		re_params = (RelativeLayout.LayoutParams) findViewById(R.id.img_camera_simulator_runes_2_04).getLayoutParams();
		re_params.width = Utils.getDisplayDp(90, 2560, Global.displayWidth);
		re_params.height = Utils.getDisplayDp(90, 1440, Global.displayHeight);
		re_params.setMargins(Utils.getDisplayDp(275, 2560, Global.displayWidth), Utils.getDisplayDp(270, 1440, Global.displayHeight), 0, 0);
		findViewById(R.id.img_camera_simulator_runes_2_04).setLayoutParams(re_params);
		re_params = (RelativeLayout.LayoutParams) findViewById(R.id.img_camera_simulator_runes_2_05).getLayoutParams();
		re_params.width = Utils.getDisplayDp(90, 2560, Global.displayWidth);
		re_params.height = Utils.getDisplayDp(90, 1440, Global.displayHeight);
		re_params.setMargins(Utils.getDisplayDp(365, 2560, Global.displayWidth), Utils.getDisplayDp(270, 1440, Global.displayHeight), 0, 0);
		findViewById(R.id.img_camera_simulator_runes_2_05).setLayoutParams(re_params);
		re_params = (RelativeLayout.LayoutParams) findViewById(R.id.img_camera_simulator_runes_2_06).getLayoutParams();
		re_params.width = Utils.getDisplayDp(90, 2560, Global.displayWidth);
		re_params.height = Utils.getDisplayDp(90, 1440, Global.displayHeight);
		re_params.setMargins(Utils.getDisplayDp(455, 2560, Global.displayWidth), Utils.getDisplayDp(270, 1440, Global.displayHeight), 0, 0);
		findViewById(R.id.img_camera_simulator_runes_2_06).setLayoutParams(re_params);
		re_params = (RelativeLayout.LayoutParams) findViewById(R.id.img_camera_simulator_runes_2_07).getLayoutParams();
		re_params.width = Utils.getDisplayDp(90, 2560, Global.displayWidth);
		re_params.height = Utils.getDisplayDp(90, 1440, Global.displayHeight);
		re_params.setMargins(Utils.getDisplayDp(545, 2560, Global.displayWidth), Utils.getDisplayDp(270, 1440, Global.displayHeight), 0, 0);
		findViewById(R.id.img_camera_simulator_runes_2_07).setLayoutParams(re_params);
		re_params = (RelativeLayout.LayoutParams) findViewById(R.id.btn_camera_simulator_back).getLayoutParams();
		re_params.width = Utils.getDisplayDp(53, 2560, Global.displayWidth);
		re_params.height = Utils.getDisplayDp(49, 1440, Global.displayHeight);
		re_params.setMargins(Utils.getDisplayDp(19, 2560, Global.displayWidth), Utils.getDisplayDp(13, 1440, Global.displayHeight), 0, 0);
		findViewById(R.id.btn_camera_simulator_back).setLayoutParams(re_params);
		re_params = (RelativeLayout.LayoutParams) findViewById(R.id.btn_camera_simulator_manual).getLayoutParams();
		re_params.width = Utils.getDisplayDp(53, 2560, Global.displayWidth);
		re_params.height = Utils.getDisplayDp(49, 1440, Global.displayHeight);
		// The manual button mirrors the back button from the right edge: a right margin replaces
		// the left one and ALIGN_PARENT_RIGHT anchors it.
		re_params.setMargins(0, Utils.getDisplayDp(13, 1440, Global.displayHeight), Utils.getDisplayDp(19, 2560, Global.displayWidth), 0);
		re_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		findViewById(R.id.btn_camera_simulator_manual).setLayoutParams(re_params);
	}

	@Override
	protected void onDestroy() {
		// Undoes what onCreate set up: the receiver is unregistered and the player released once
		// the activity is gone.
		super.onDestroy();
        unregisterReceiver(mReceiver);
		mMediaPlayer06.release();
	}

	@Override
	protected void onPause() {
		// Sends the pause broadcast before the superclass call each time this screen leaves the
		// foreground; onResume sends the matching start broadcast.
		Intent broIntent = new Intent("pl.melvevia.rising5runyasteros.PlayActivity.MediaPlayer_Pause");
		sendBroadcast(broIntent);
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Sent on every resume, including the first one right after onCreate.
		Intent broIntent = new Intent("pl.melvevia.rising5runyasteros.PlayActivity.MediaPlayer_Start");
		sendBroadcast(broIntent);
		super.onResume();
	}

	/**
	 * Dispatches the three buttons by view id; clicks from any other view do nothing.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
			case R.id.btn_camera_simulator_open :
				// Place fields hold rune numbers 1-7, so subtracting 1 gives camera values 0-6 in
				// place order top, left, right, bottom. For example, places 5, 2, 7, 1 give 4, 1,
				// 6, 0. TouchListener shows this button only when all four fields are nonzero.
				int[] runesValue = new int[]{mCameraSimulatorPlace01 - 1, mCameraSimulatorPlace02 - 1, mCameraSimulatorPlace03 - 1, mCameraSimulatorPlace04 - 1};
				// A new list replaces Global.runeModelList on every click, so a list added to
				// Global.resultList in an earlier round is left as it was.
				Global.runeModelList = new ArrayList<RuneModel>();
				for (int i = 0; i < 4; i++)
				{
					RuneModel rm = new RuneModel();
					// The position value keeps the place number 1-4, so each entry still tells
					// where its rune was after the list is sorted.
					rm.setPositionValue(i + 1);	// 1-4
					rm.setCameraValue(runesValue[i]);
					Global.runeModelList.add(rm);
				}
				// Each result value is computed from the entry's camera value and its place
				// number. Index still equals place order here because sorting comes later.
				Global.runeModelList.get(0).setResultValue(Utils.getRunePositionCheck(Global.runeModelList.get(0).getCameraValue(), 1));
				Global.runeModelList.get(1).setResultValue(Utils.getRunePositionCheck(Global.runeModelList.get(1).getCameraValue(), 2));
				Global.runeModelList.get(2).setResultValue(Utils.getRunePositionCheck(Global.runeModelList.get(2).getCameraValue(), 3));
				Global.runeModelList.get(3).setResultValue(Utils.getRunePositionCheck(Global.runeModelList.get(3).getCameraValue(), 4));
				// Orders the four entries by ascending result value. Collections.sort is stable,
				// so entries with equal result values keep their place order 1-4.
				Collections.sort(Global.runeModelList, new Comparator<RuneModel>() {
					public int compare(RuneModel obj1, RuneModel obj2) {
						return obj1.getResultValue() < obj2.getResultValue() ? -1 : obj1.getResultValue() > obj2.getResultValue() ? 1:0;
					}
				});
				// 最終結果。4つ揃って1セット
				Global.resultList.add(Global.runeModelList);
				// The sound starts just before this activity finishes and the next screen opens
				// with no transition animation.
				mMediaPlayer06.start();
				Intent intent = new Intent(mContext, PlayCameraStartLockActivity.class);
				startActivity(intent);
				overridePendingTransition(0, 0);
				finish();
				break;
			case R.id.btn_camera_simulator_back:
				onBackPressed();
				break;
			case R.id.btn_camera_simulator_manual :
				// intent was declared in the open case; a switch block is one scope in Java, so
				// this case only reassigns that variable.
				intent = new Intent(mContext, PlayCameraStartActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.act_flip_in, R.anim.act_flip_out);
		        finish();
				break;
		}
	}

	/**
	 * Stores rune number position in the field of place 1-4 and shows that rune's image on the
	 * place. With place 0 there is no place to update and nothing happens. Position 0 updates the
	 * field but leaves the background untouched, which is why TouchListener sets the empty-line
	 * background before calling this.
	 */
	public void viewToImage(int position, int place) {
		ImageView view = null;
		if (place != 0)
		{
			switch (place)
			{
				case 1 :
					mCameraSimulatorPlace01 = position;
					view = mImgCameraSimulatorPlace01;
					break;
				case 2 :
					mCameraSimulatorPlace02 = position;
					view = mImgCameraSimulatorPlace02;
					break;
				case 3 :
					mCameraSimulatorPlace03 = position;
					view = mImgCameraSimulatorPlace03;
					break;
				case 4 :
					mCameraSimulatorPlace04 = position;
					view = mImgCameraSimulatorPlace04;
					break;
			}
			// Only 1-7 have images; 0 matches no case, so the place keeps the background it
			// already has.
			switch (position)
			{
				case 1 :
					view.setBackgroundResource(R.drawable.btn_runes_01_nor);
					break;
				case 2 :
					view.setBackgroundResource(R.drawable.btn_runes_02_nor);
					break;
				case 3 :
					view.setBackgroundResource(R.drawable.btn_runes_03_nor);
					break;
				case 4 :
					view.setBackgroundResource(R.drawable.btn_runes_04_nor);
					break;
				case 5 :
					view.setBackgroundResource(R.drawable.btn_runes_05_nor);
					break;
				case 6 :
					view.setBackgroundResource(R.drawable.btn_runes_06_nor);
					break;
				case 7 :
					view.setBackgroundResource(R.drawable.btn_runes_07_nor);
					break;
			}
		}
	}

	/**
	 * Pulses the button without end: it fades to 40 percent opacity over 1250 ms, back to full
	 * over 1250 ms, then calls itself to start again. Each call starts a new cycle on the button,
	 * and startAnimation replaces whatever animation the view had.
	 */
	public void altarEffect(final Button button)
	{
		final AlphaAnimation ani01 = new AlphaAnimation(1, 0.4f);
		ani01.setDuration(1250);
		// Fill-after holds the end opacity between the two halves, so the button does not flash
		// back to full before the fade-in starts.
		ani01.setFillAfter(true);
		ani01.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				final AlphaAnimation ani02 = new AlphaAnimation(0.4f, 1);
				ani02.setDuration(1250);
				ani02.setFillAfter(true);
				ani02.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}
					@Override
					public void onAnimationRepeat(Animation animation) {
					}
					@Override
					public void onAnimationEnd(Animation animation) {
		        		// The restart runs from the animation callback, not inside this call, so
		        		// the repetition does not deepen the call stack.
		        		altarEffect(button);
					}
				});
        		button.startAnimation(ani02);
			}
		});
		button.startAnimation(ani01);
	}

    /**
     * A non-static inner class, so it can call the activity's sendBroadcast.
     */
    class MainBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
		      String action = intent.getAction();

		      if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {

		         // The four recognised reasons all produce the same HomeKey broadcast; any other
		         // reason, or none, sends nothing.
		         String reason = intent.getStringExtra("reason");
		         if  ("homekey".equals(reason)){
		        	 Intent broIntent = new Intent("pl.melvevia.rising5runyasteros.PlayActivity.HomeKey");
		    		 sendBroadcast(broIntent);
		         }
		         else if  ("recentapps".equals(reason)){
		        	 Intent broIntent = new Intent("pl.melvevia.rising5runyasteros.PlayActivity.HomeKey");
		    		 sendBroadcast(broIntent);
		         }
		         else if  ("lock".equals(reason)){
		        	 Intent broIntent = new Intent("pl.melvevia.rising5runyasteros.PlayActivity.HomeKey");
		    		 sendBroadcast(broIntent);
		         }
		         else if  ("assist".equals(reason)){
		        	 Intent broIntent = new Intent("pl.melvevia.rising5runyasteros.PlayActivity.HomeKey");
		    		 sendBroadcast(broIntent);
		         }
		      }
		}
    }

    /**
     * Each rune view gets its own instance; state that lasts across the events of one drag lives
     * in the activity's fields.
     */
    private final class TouchListener implements View.OnTouchListener {
		/**
		 * Returning true for every event, ACTION_DOWN included, is what makes Android deliver the
		 * MOVE and UP events of the same gesture to this listener.
		 */
		public boolean onTouch(View view, MotionEvent event) {
			int touchRunesPlace = 0;	// 1-4
	        // The tag must be a decimal integer string or parseInt throws.
	        mDrgImagePosition = Integer.parseInt(view.getTag().toString());

			// Raw coordinates are relative to the screen, so they stay steady while the view moves
			// under the finger; view-relative coordinates would shift with each margin change.
			final int X = (int) event.getRawX();
			final int Y = (int) event.getRawY();
			// Masking strips the pointer index so multi-touch actions match the constants; the
			// secondary-pointer cases below do nothing.
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) view
							.getLayoutParams();
					_xDelta = X - lParams.leftMargin;
					_yDelta = Y - lParams.topMargin;
					break;
				// On release the image always snaps back to its tray slot; a successful drop is
				// shown only by the place's background, not by the dragged view.
				case MotionEvent.ACTION_UP:
					lParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
					// Same slot formula as setInitLayout, so rune 7 goes back to 6 × 90 + 5 = 545.
					lParams.setMargins(Utils.getDisplayDp((mDrgImagePosition - 1)*90+5, 2560, Global.displayWidth), Utils.getDisplayDp(270, 1440, Global.displayHeight), 0, 0);
					view.setLayoutParams(lParams);
					// Becomes true only when the release lands inside one place's 100-unit box.
					boolean isTouchRunesPlace = false;
					// First filter: the release must fall inside the square spanning all four
					// places, 211-429 wide and 37-255 high in design units.
					if (X >= Utils.getDisplayDp(211, 2560, Global.displayWidth) && X <= Utils.getDisplayDp(429, 2560, Global.displayWidth) && Y >= Utils.getDisplayDp(37, 1440, Global.displayHeight) && Y <= Utils.getDisplayDp(255, 1440, Global.displayHeight)) {
						// The diagonals of the altar square split it into four triangles, one per place
						int result = (Utils.getDisplayDp(429, 2560, Global.displayWidth) - Utils.getDisplayDp(211, 2560, Global.displayWidth)) * (-Y + Utils.getDisplayDp(255, 1440, Global.displayHeight)) - (-Utils.getDisplayDp(37, 1440, Global.displayHeight) + Utils.getDisplayDp(255, 1440, Global.displayHeight)) * (X - Utils.getDisplayDp(211, 2560, Global.displayWidth));
						if (result < 0) {
							// This second value, -w × (255 - Y) - h × (X - 429), tests the other
							// diagonal, top-left to bottom-right: negative means above or right of
							// it. For X = 400, Y = 146 it is -218 × 109 + 218 × 29 = -17440. That
							// point therefore lies in the right triangle and is checked against
							// place 3's box, 329-429 by 96-196, which it passes.
							result = (Utils.getDisplayDp(211, 2560, Global.displayWidth) - Utils.getDisplayDp(429, 2560, Global.displayWidth)) * (-Y + Utils.getDisplayDp(255, 1440, Global.displayHeight)) - (-Utils.getDisplayDp(37, 1440, Global.displayHeight) + Utils.getDisplayDp(255, 1440, Global.displayHeight)) * (X - Utils.getDisplayDp(429, 2560, Global.displayWidth));
							if (result < 0) {
								if (X >= Utils.getDisplayDp(329, 2560, Global.displayWidth) && X <= Utils.getDisplayDp(429, 2560, Global.displayWidth) && Y >= Utils.getDisplayDp(96, 1440, Global.displayHeight) && Y <= Utils.getDisplayDp(196, 1440, Global.displayHeight)) {
									touchRunesPlace = 3;
									isTouchRunesPlace = true;
								}
							} else {
								// A negative first value with a non-negative second one is the
								// bottom triangle, checked against place 4's box, 270-370 by
								// 155-255.
								if (X >= Utils.getDisplayDp(270, 2560, Global.displayWidth) && X <= Utils.getDisplayDp(370, 2560, Global.displayWidth) && Y >= Utils.getDisplayDp(155, 1440, Global.displayHeight) && Y <= Utils.getDisplayDp(255, 1440, Global.displayHeight)) {
									touchRunesPlace = 4;
									isTouchRunesPlace = true;
								}
							}
						} else {
							// Same formula as the second test above, reached when the point is on
							// or above-left of the first diagonal.
							int result2 = (Utils.getDisplayDp(211, 2560, Global.displayWidth) - Utils.getDisplayDp(429, 2560, Global.displayWidth)) * (-Y + Utils.getDisplayDp(255, 1440, Global.displayHeight)) - (-Utils.getDisplayDp(37, 1440, Global.displayHeight) + Utils.getDisplayDp(255, 1440, Global.displayHeight)) * (X - Utils.getDisplayDp(429, 2560, Global.displayWidth));
							if (result2 < 0) {
								// Above both diagonals is the top triangle, checked against place
								// 1's box, 270-370 by 37-137.
								if (X >= Utils.getDisplayDp(270, 2560, Global.displayWidth) && X <= Utils.getDisplayDp(370, 2560, Global.displayWidth) && Y >= Utils.getDisplayDp(37, 1440, Global.displayHeight) && Y <= Utils.getDisplayDp(137, 1440, Global.displayHeight)) {
									touchRunesPlace = 1;
									isTouchRunesPlace = true;
								}
							} else {
								// The remaining left triangle is checked against place 2's box,
								// 211-311 by 96-196. A point inside a triangle but outside its
								// place's box, such as a corner of the square, selects no place.
								if (X >= Utils.getDisplayDp(211, 2560, Global.displayWidth) && X <= Utils.getDisplayDp(311, 2560, Global.displayWidth) && Y >= Utils.getDisplayDp(96, 1440, Global.displayHeight) && Y <= Utils.getDisplayDp(196, 1440, Global.displayHeight)) {
									touchRunesPlace = 2;
									isTouchRunesPlace = true;
								}
							}
						}
						// isTouchRunesPlace is set only together with a nonzero place, so the two
						// checks always agree.
						if (isTouchRunesPlace && touchRunesPlace != 0)
						{
							// Finds the place where the dragged rune sits now, if any, and blanks
							// it. A rune number appears on at most one place, so the first match
							// is the only one. beforePlace stays 0 for a rune coming from the
							// tray.
							int beforePlace = 0;
							if (mCameraSimulatorPlace01 == mDrgImagePosition)
							{
								beforePlace = 1;
								mImgCameraSimulatorPlace01.setBackgroundResource(R.drawable.bg_runes_line);
							}
							else if (mCameraSimulatorPlace02 == mDrgImagePosition)
							{
								beforePlace = 2;
								mImgCameraSimulatorPlace02.setBackgroundResource(R.drawable.bg_runes_line);
							}
							else if (mCameraSimulatorPlace03 == mDrgImagePosition)
							{
								beforePlace = 3;
								mImgCameraSimulatorPlace03.setBackgroundResource(R.drawable.bg_runes_line);
							}
							else if (mCameraSimulatorPlace04 == mDrgImagePosition)
							{
								beforePlace = 4;
								mImgCameraSimulatorPlace04.setBackgroundResource(R.drawable.bg_runes_line);
							}
							// The place left by the dragged rune takes the rune that the target
							// held, so a drop swaps the two. For example, rune 5 on place 2
							// dropped onto place 1 holding rune 3 leaves place 1 = 5 and place 2 =
							// 3. If the target was empty (0), the old place is set to 0 and keeps
							// the blank line background. When beforePlace is 0, the first
							// viewToImage call does nothing. Dropping a rune on its own place
							// rewrites the same value, so nothing changes.
							switch (touchRunesPlace)
							{
							case 1 :
								viewToImage(mCameraSimulatorPlace01, beforePlace);
								viewToImage(mDrgImagePosition, 1);
								break;
							case 2 :
								viewToImage(mCameraSimulatorPlace02, beforePlace);
								viewToImage(mDrgImagePosition, 2);
								break;
							case 3 :
								viewToImage(mCameraSimulatorPlace03, beforePlace);
								viewToImage(mDrgImagePosition, 3);
								break;
							case 4 :
								viewToImage(mCameraSimulatorPlace04, beforePlace);
								viewToImage(mDrgImagePosition, 4);
								break;
							}
							// The open button shows and starts pulsing only when all four places
							// hold a rune; otherwise it is hidden. Each further drop onto a full
							// altar calls altarEffect again.
							if (mCameraSimulatorPlace01 != 0 && mCameraSimulatorPlace02 != 0&& mCameraSimulatorPlace03 != 0&& mCameraSimulatorPlace04 != 0)
							{
								mBtnCameraSimulatorOpen.setVisibility(View.VISIBLE);
								altarEffect(mBtnCameraSimulatorOpen);
							}
							else
								mBtnCameraSimulatorOpen.setVisibility(View.GONE);
						}
					}
					break;
				case MotionEvent.ACTION_POINTER_DOWN:
					break;
				case MotionEvent.ACTION_POINTER_UP:
					break;
				// Moves the view by rewriting its margins. Margins are relative to the parent
				// while X and Y are screen coordinates; the offset captured on ACTION_DOWN cancels
				// the difference, so the margin changes by exactly the finger's movement.
				case MotionEvent.ACTION_MOVE:
					RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view
							.getLayoutParams();
					layoutParams.leftMargin = X - _xDelta;
					layoutParams.topMargin = Y - _yDelta;
					view.setLayoutParams(layoutParams);
					break;
			}
			view.invalidate();
			return true;
		}
	}
}
