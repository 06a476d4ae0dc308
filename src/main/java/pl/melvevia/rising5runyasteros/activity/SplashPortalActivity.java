/*
 * Displays a centered splash image while its container's alpha goes from 0 to 1 and back to 0. A
 * delayed Runnable then opens the next splash activity with no transition and finishes this one.
 * Before laying out, it stores the pixel width, height and density of the display in Global for
 * setInitLayout and later screens to read.
 */
package pl.melvevia.rising5runyasteros.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import pl.melvevia.rising5runyasteros.Global;
import pl.melvevia.rising5runyasteros.R;
import pl.melvevia.rising5runyasteros.util.Utils;

public class SplashPortalActivity extends Activity {

	private Context mContext;
	private int SPLASH_TIME = 3000; // 스플래쉬 시간

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash_portal);
		mContext = this;
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);

		// Written before setInitLayout, because it sizes the image from these Global fields.
		Global.displayDensity = getResources().getDisplayMetrics().density;
		Global.displayHeight = outMetrics.heightPixels;
		Global.displayWidth = outMetrics.widthPixels;

		setInitLayout();

		ObjectAnimator fadeIn = ObjectAnimator.ofFloat(findViewById(R.id.rlt_splash_portal), "alpha", 0f, 1f);
		fadeIn.setDuration(1500);

		ObjectAnimator fadeOut = ObjectAnimator.ofFloat(findViewById(R.id.rlt_splash_portal), "alpha", 1f, 0f);
		fadeOut.setDuration(1500);

		final AnimatorSet mAnimationSet = new AnimatorSet();

		// fadeOut starts when fadeIn ends, giving one fade in and one fade out.
		mAnimationSet.play(fadeOut).after(fadeIn);

		mAnimationSet.start();

		// SPLASH_TIME of 3000 ms equals the two 1500 ms fades added together.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				Intent i = new Intent(mContext, Splash2PionkiActivity.class);
				startActivity(i);

				overridePendingTransition(0, 0);
				// finish drops this screen from the back stack.
				finish();
			}
		}, SPLASH_TIME);
	}

	/**
	 * No body, so the back key cannot leave before the timed switch.
	 */
	@Override
	public void onBackPressed() {
		// 로딩화면 백키 동작 막기
	}

	public void setInitLayout() {

		// Casting needs a RelativeLayout parent. The 2560 and 1440 arguments pair with width and
		// height respectively.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) findViewById(R.id.img_splash_portal).getLayoutParams();
		params.width = Utils.getDisplayDp(163.0, 2560, Global.displayWidth);
		params.height = Utils.getDisplayDp(163.0, 1440, Global.displayHeight);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		findViewById(R.id.img_splash_portal).setLayoutParams(params);
	}
}
