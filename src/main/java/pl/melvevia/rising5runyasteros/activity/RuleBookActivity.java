/*
 * Shows the rule book screen with looping background music and a close button that plays a click
 * sound and then leaves the screen. A broadcast receiver registered in onCreate pauses the music
 * when the screen turns off or the system dialogs close for certain reasons. It also sets
 * mHomeKeyCheck, so onResume restarts the music only after one of those pauses. The player is
 * released on back press or in onDestroy, whichever runs first. The receiver and sound pool are
 * released in onDestroy.
 */
package pl.melvevia.rising5runyasteros.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import pl.melvevia.rising5runyasteros.Global;
import pl.melvevia.rising5runyasteros.R;
import pl.melvevia.rising5runyasteros.util.Utils;

public class RuleBookActivity extends Activity implements View.OnClickListener {

	private Context mContext;
	private RuleBookBroadcastReceiver mReceiver;
	/**
	 * Set by the receiver each time it pauses the music. onResume clears it after restarting
	 * playback.
	 */
	private boolean mHomeKeyCheck = false;

	private MediaPlayer mMediaPlayer04;

	private SoundPool mSoundPool;
	private int soundCorrect02;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rulebook);
		mContext = this;
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// Must follow setContentView, because setInitLayout looks up the close button in the
		// inflated layout.
		setInitLayout();

		// BroadcastReceiver 생성
		mReceiver = new RuleBookBroadcastReceiver();

		// BroadcastReceiver 등록
		IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		registerReceiver(mReceiver, filter);

		// 사운드 플레이
		mMediaPlayer04 = MediaPlayer.create(mContext, R.raw.sound_4);
		mMediaPlayer04.setLooping(true);
		mMediaPlayer04.setVolume(0.3f, 0.3f);
		mMediaPlayer04.start();

		// Allows up to 20 sounds at once on the music stream. The sound ID kept from load is what
		// onClick passes to play.
		mSoundPool = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);
		soundCorrect02 = mSoundPool.load(mContext, R.raw.sound_2, 1);

		Button btnRulebookClose = (Button) findViewById(R.id.btn_rulebook_close);
		btnRulebookClose.setOnClickListener(this);
	}

	public void setInitLayout() {

		// 닫기버튼
		RelativeLayout.LayoutParams re_params = (RelativeLayout.LayoutParams) findViewById(R.id.btn_rulebook_close).getLayoutParams();
		re_params.width = Utils.getDisplayDp(53.0, 2560, Global.displayWidth);
		re_params.height = Utils.getDisplayDp(49.0, 1440, Global.displayHeight);
		re_params.setMargins(Utils.getDisplayDp(17.0, 2560, Global.displayWidth), Utils.getDisplayDp(13.0, 1440, Global.displayHeight), 0, 0);
		findViewById(R.id.btn_rulebook_close).setLayoutParams(re_params);
	}

	@Override
	public void onBackPressed() {

		// Nulling the field after release lets the null check in onDestroy skip a second release.
		if (mMediaPlayer04 != null) {
			mMediaPlayer04.stop();
			mMediaPlayer04.release();
			mMediaPlayer04 = null;
		}

		// super finishes the activity, so the transition set after it is the exit animation.
		super.onBackPressed();
		overridePendingTransition(R.anim.anim_up_in, R.anim.anim_up_out);
	}

	@Override
	protected void onResume() {
		// HOME 키 눌렀다가 들어왔을때 음악 실행
		if (mHomeKeyCheck) {
			mMediaPlayer04.start();
			mHomeKeyCheck = false;
		}
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// 생성해 주었던 BroadcastReceiver 해제
		super.onDestroy();
		unregisterReceiver(mReceiver);
		// Also ends the music and the click sounds when the screen closes without a back press.
		if (mMediaPlayer04 != null) {
			mMediaPlayer04.stop();
			mMediaPlayer04.release();
			mMediaPlayer04 = null;
		}
		mSoundPool.release();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_rulebook_close:
			// Plays at full volume on both channels, with priority 0, loop 0 (once) and rate 1.
			mSoundPool.play(soundCorrect02, 1, 1, 0, 0, 1);
			onBackPressed();
			break;
		}
	}

	/**
	 * An inner class, so it can set mHomeKeyCheck and pause the outer player directly.
	 */
	class RuleBookBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			// 화면이 꺼졌을시 실행
			if (action.equals(Intent.ACTION_SCREEN_OFF)) {
				mHomeKeyCheck = true;
				mMediaPlayer04.pause();

			} else if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
				// Only these four reason values pause the music. Any other reason, or none at all,
				// leaves it playing.
				String reason = intent.getStringExtra("reason");

				if ("homekey".equals(reason)) {
					// 홈키 눌렀을시 실행
					mHomeKeyCheck = true;
					mMediaPlayer04.pause();

				} else if ("recentapps".equals(reason)) {
					// 최근 버튼 눌렀을시 실행
					mHomeKeyCheck = true;
					mMediaPlayer04.pause();

				} else if ("lock".equals(reason)) {
					// lock 버튼 눌렀을시 실행
					mHomeKeyCheck = true;
					mMediaPlayer04.pause();

				} else if ("assist".equals(reason)) {
					// assist 버튼 눌럿을시 실행
					mHomeKeyCheck = true;
					mMediaPlayer04.pause();
				}
			}
		}
	}
}
