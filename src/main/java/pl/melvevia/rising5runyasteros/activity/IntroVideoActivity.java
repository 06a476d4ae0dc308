/*
 * Plays the bundled intro video and then moves on to GameCameraReadyActivity, either when playback
 * completes or when the skip button is pressed. onCreate sizes the skip button, points the custom
 * video view at the raw resource, measures the physical display into mRealWidth/mRealHeight and
 * passes that size to the view. Playback starts from the prepared callback. Both exit paths open
 * the next screen with no transition animation and finish this one.
 */
package pl.melvevia.rising5runyasteros.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import java.lang.reflect.Method;

import pl.melvevia.rising5runyasteros.Global;
import pl.melvevia.rising5runyasteros.R;
import pl.melvevia.rising5runyasteros.custom.CustomVideoView;
import pl.melvevia.rising5runyasteros.util.Utils;

public class IntroVideoActivity extends Activity implements View.OnClickListener {

	private Context mContext;
	CustomVideoView mVidIntroVideo;
	/**
	 * Physical display size in pixels, filled by getRealDisplaySize; it must run before
	 * setVideoSize reads these fields, or both are still 0.
	 */
	int mRealWidth, mRealHeight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_introvideo);
		mContext = this;
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setInitLayout();

		Button btnIntrovideoSkip = (Button)findViewById(R.id.btn_introvideo_skip);
		btnIntrovideoSkip.setOnClickListener(this);

		mVidIntroVideo = (CustomVideoView)findViewById(R.id.vid_introvideo_video);
		// The resource URI is built from the package name and the raw resource id, a form
		// setVideoURI accepts for bundled media.
		Uri video = Uri.parse("android.resource://pl.melvevia.rising5runyasteros/" + R.raw.intro);
		mVidIntroVideo.setVideoURI(video);

		getRealDisplaySize();
		mVidIntroVideo.setVideoSize(mRealWidth, mRealHeight);

		mVidIntroVideo.requestFocus();

		mVidIntroVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			public void onPrepared(MediaPlayer mediaPlayer) {
				mediaPlayer.start();
			}
		});

		mVidIntroVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer mediaPlayer) {
				try {
					Intent intent = new Intent(mContext, GameCameraReadyActivity.class);
					startActivity(intent);
					overridePendingTransition(0, 0);
					// Finishing takes the intro off the back stack, so going back from the next
					// screen does not replay it.
					finish();
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		});
	}

	public void setInitLayout() {
		RelativeLayout.LayoutParams re_params = (RelativeLayout.LayoutParams)findViewById(R.id.btn_introvideo_skip).getLayoutParams();
		// Horizontal sizes are passed to Utils.getDisplayDp with 2560 and Global.displayWidth,
		// vertical ones with 1440 and Global.displayHeight: a 96 by 49 button with 19 and 13 right
		// and bottom margins.
		re_params.width = Utils.getDisplayDp(96, 2560, Global.displayWidth);
		re_params.height = Utils.getDisplayDp(49, 1440, Global.displayHeight);
		re_params.setMargins(0, 0, Utils.getDisplayDp(19, 2560, Global.displayWidth), Utils.getDisplayDp(13, 1440, Global.displayHeight));
		re_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		re_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		findViewById(R.id.btn_introvideo_skip).setLayoutParams(re_params);	
	}

	// Back is disabled while the intro plays
	public void onBackPressed() {
	}

	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.btn_introvideo_skip:
			// Playback is stopped here because leaving early cuts the video short; the completion
			// path has nothing left to stop.
			mVidIntroVideo.stopPlayback();
			Intent intent = new Intent(mContext, GameCameraReadyActivity.class);
			startActivity(intent);
			overridePendingTransition(0,0);
			finish();
			break;
		}
	}

	public void getRealDisplaySize() {
		WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE); 
		Display display = windowManager.getDefaultDisplay(); 
		// From API 17, getRealMetrics reports the full screen, including space taken by system
		// bars, which getWidth and getHeight leave out.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			DisplayMetrics realMetrics = new DisplayMetrics();
			display.getRealMetrics(realMetrics);
			mRealWidth = realMetrics.widthPixels;
			mRealHeight = realMetrics.heightPixels;

		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) { 
			try {
				// On API 14 to 16 the raw size is read through reflection; any failure, such as a
				// missing method, falls back to getWidth and getHeight.
				Method mGetRawH = Display.class.getMethod("getRawHeight"); 
				Method mGetRawW = Display.class.getMethod("getRawWidth"); 

				mRealWidth = (Integer) mGetRawW.invoke(display); 
				mRealHeight = (Integer) mGetRawH.invoke(display); 
			} catch (Exception e) { 
				mRealWidth = display.getWidth(); 
				mRealHeight = display.getHeight(); 
			} 
		} else { 
			mRealWidth = display.getWidth(); 
			mRealHeight = display.getHeight(); 
		} 
	}
}
