/*
 * Shows a two-step instruction overlay before the camera game, then hands off to
 * GameCameraStartActivity and sets Global.startTime just before that launch. Tapping the first
 * background hides it and shows a second panel with an animated top image. Tapping that panel
 * hides it and, after 150 ms, opens the camera screen and finishes this one. A toggle saves a "not
 * again" flag in the default shared preferences. When that flag is already set, onCreate hides the
 * first overlay and schedules the same 150 ms hand-off by itself. Control sizes are scaled from a
 * 2560×1440 reference to the display size in Global.
 */
package pl.melvevia.rising5runyasteros.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.github.florent37.viewanimator.ViewAnimator;

import pl.melvevia.rising5runyasteros.Global;
import pl.melvevia.rising5runyasteros.R;
import pl.melvevia.rising5runyasteros.util.Utils;

public class GameCameraReadyActivity extends Activity implements
		View.OnClickListener {
	private Context mContext;
	ImageView mImgPlayreadyBg;
	RelativeLayout rltPlayreadyBg2;
	ToggleButton mTbnPlayreadyNotAgain;
	ImageView mImgPlayreadyPlayTop;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game_camera_ready);
		mContext = this;
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// Runs after setContentView because it looks up the views directly. It does not depend on
		// the fields assigned below.
		setInitLayout();

		mImgPlayreadyBg = (ImageView) findViewById(R.id.img_playready_bg);
		mImgPlayreadyBg.setOnClickListener(this);
		// With the flag set, the first overlay never appears and the delayed launch further down
		// takes over instead of a tap.
		if (getGameReadyNotAgain()) {
			mImgPlayreadyBg.setVisibility(View.GONE);
		}

		rltPlayreadyBg2 = (RelativeLayout) findViewById(R.id.rlt_playready_bg2);
		rltPlayreadyBg2.setOnClickListener(this);

		mTbnPlayreadyNotAgain = (ToggleButton) findViewById(R.id.tbn_playready_not_again);
		mTbnPlayreadyNotAgain.setOnClickListener(this);

		mImgPlayreadyPlayTop = (ImageView) findViewById(R.id.img_playready_play_top);

		if (getGameReadyNotAgain()) {
			Handler mHandler = new Handler();
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// Timing starts at the hand-off, so time spent on these instruction panels is
					// not counted in the run.
					Global.startTime = System.currentTimeMillis();
					Intent intent = new Intent(mContext,
							GameCameraStartActivity.class);
					startActivity(intent);
					// Zero animation ids make the switch instant. finish removes this screen, so
					// going back from the camera screen does not return here.
					overridePendingTransition(0, 0);
					finish();
				}
			}, 150);
		}
	}

	/**
	 * Each block reads a view's existing RelativeLayout params and writes them back. Horizontal
	 * values are scaled against 2560 and Global.displayWidth, vertical ones against 1440 and
	 * Global.displayHeight. For example, 77 is scaled against 2560 for the width and against 1440
	 * for the height. The casts assume each view sits inside a RelativeLayout; otherwise they
	 * throw ClassCastException.
	 */
	public void setInitLayout() {
		RelativeLayout.LayoutParams re_params = (RelativeLayout.LayoutParams) findViewById(
				R.id.btn_playready_singscheck).getLayoutParams();
		re_params.width = Utils.getDisplayDp(77, 2560,
				Global.displayWidth);
		re_params.height = Utils.getDisplayDp(77, 1440,
				Global.displayHeight);
		// setMargins takes left, top, right, bottom. Only right and bottom are set here, which
		// offsets the button from the corner it is aligned to.
		re_params.setMargins(0, 0, Utils.getDisplayDp(8, 2560,
				Global.displayWidth), Utils.getDisplayDp(12,
				1440, Global.displayHeight));
		re_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		re_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		findViewById(R.id.btn_playready_singscheck).setLayoutParams(re_params);

		re_params = (RelativeLayout.LayoutParams) findViewById(
				R.id.btn_playready_home).getLayoutParams();
		re_params.width = Utils.getDisplayDp(53, 2560,
				Global.displayWidth);
		re_params.height = Utils.getDisplayDp(49, 1440,
				Global.displayHeight);
		re_params.setMargins(Utils.getDisplayDp(19, 2560,
				Global.displayWidth), Utils.getDisplayDp(13,
				1440, Global.displayHeight), 0, 0);
		findViewById(R.id.btn_playready_home).setLayoutParams(re_params);

		re_params = (RelativeLayout.LayoutParams) findViewById(
				R.id.img_playready_play_top).getLayoutParams();
		re_params.width = Utils.getDisplayDp(40, 2560,
				Global.displayWidth);
		re_params.height = Utils.getDisplayDp(70, 1440,
				Global.displayHeight);
		re_params.setMargins(Utils.getDisplayDp(248, 2560,
				Global.displayWidth), Utils.getDisplayDp(9,
				1440, Global.displayHeight), 0, 0);
		findViewById(R.id.img_playready_play_top).setLayoutParams(re_params);

		re_params = (RelativeLayout.LayoutParams) findViewById(
				R.id.tbn_playready_not_again).getLayoutParams();
		re_params.width = Utils.getDisplayDp(52, 2560,
				Global.displayWidth);
		re_params.height = Utils.getDisplayDp(52, 1440,
				Global.displayHeight);
		re_params.setMargins(Utils.getDisplayDp(22, 2560,
				Global.displayWidth), 0, 0, Utils.getDisplayDp(18,
				1440, Global.displayHeight));
		re_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		findViewById(R.id.tbn_playready_not_again).setLayoutParams(re_params);

	}

	/**
	 * The empty override disables the system Back key on this screen.
	 */
	@Override
	public void onBackPressed() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.img_playready_bg:
			mImgPlayreadyBg.setVisibility(View.GONE);
			rltPlayreadyBg2.setVisibility(View.VISIBLE);
			mImgPlayreadyPlayTop.setVisibility(View.VISIBLE);
			// Slides the top image down by 9 units on the 1440 scale while fading it from
			// transparent to opaque over 2000 ms.
			ViewAnimator
					.animate(mImgPlayreadyPlayTop)
					.translationY(0,
							Utils.getDisplayDp(9, 1440,
									Global.displayHeight)).alpha(0, 1)
					.duration(2000).start();
			break;

		case R.id.rlt_playready_bg2:
			rltPlayreadyBg2.setVisibility(View.GONE);
			// The panel is hidden first, and the launch follows 150 ms later on the main thread.
			Handler mHandler = new Handler();
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					Global.startTime = System.currentTimeMillis();
					Intent intent = new Intent(mContext,
							GameCameraStartActivity.class);
					startActivity(intent);
					overridePendingTransition(0, 0);
					finish();
				}
			}, 150);
			break;

		case R.id.tbn_playready_not_again:
			if (mTbnPlayreadyNotAgain.isChecked()) {
				mTbnPlayreadyNotAgain.setChecked(true);
			} else {
				mTbnPlayreadyNotAgain.setChecked(false);
			}
			// Saves the toggle's current state, so unchecking it clears the flag and the overlay
			// shows again next time.
			setGameReadyNotAgain();
			break;

		default:
			break;
		}
	}

	/**
	 * Returns false when the key has never been written, so the instructions show on first use.
	 */
	public boolean getGameReadyNotAgain() {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(mContext);
		return prefs.getBoolean("game_ready_not_again", false);
	}

	public void setGameReadyNotAgain() {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(mContext);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("game_ready_not_again",
				mTbnPlayreadyNotAgain.isChecked());
		// commit writes synchronously on the UI thread before returning.
		editor.commit();
	}

}
