/*
 * Shows a ready screen whose background image drifts up and down in an endless three-stage loop,
 * and leaves it behind a fade to black. onCreate first sizes the views in setInitLayout, then
 * sends the back button, the start button and the whole background layout to onClick, then starts
 * the drift loop with startAnimation. A tap on start or on the background fades the black overlay
 * in and then opens IntroVideoActivity. The back button and the system back key fade the same way
 * and then only finish, which returns to the previous screen. mIsStart limits the forward
 * transition to one launch.
 */
package pl.melvevia.rising5runyasteros.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import pl.melvevia.rising5runyasteros.Global;
import pl.melvevia.rising5runyasteros.R;
import pl.melvevia.rising5runyasteros.util.Utils;

public class GameReadyActivity extends Activity implements View.OnClickListener{

	

	/**
	 * Target of the drift loop. It must be looked up before startAnimation first runs, because
	 * each stage starts on this view.
	 */
	ImageView imgGamereadyBg;
	Button mBtnGamereadyStart;
	private Context mContext;
	/**
	 * Set by the first forward fade and never cleared, so each instance of this screen opens
	 * IntroVideoActivity at most once.
	 */
	private boolean mIsStart = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activiy_gameready);
		
		
		// Kept so the Intent built inside the Handler's Runnable can use the activity as its
		// Context, where this would mean the Runnable.
		mContext = this;
		
		
		/**
		 * 화면 꺼짐 방지
		 */
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		
		/**
		 * 레이아웃 초기화
		 */
		setInitLayout();
		
		/*
		 * 버튼 리스너
		 */
		Button btnGamereadyBack = (Button)findViewById(R.id.btn_gameready_back);
        btnGamereadyBack.setOnClickListener(this);
        
        mBtnGamereadyStart = (Button)findViewById(R.id.btn_gameready_start);
        mBtnGamereadyStart.setOnClickListener(this);
        
        imgGamereadyBg = (ImageView)findViewById(R.id.img_gameready_bg);
        
        RelativeLayout relGamereadyBg = (RelativeLayout)findViewById(R.id.rel_gameready_bg);
        // The whole background is clickable as well, and onClick treats it exactly like the start
        // button.
        relGamereadyBg.setOnClickListener(this);
        
        startAnimation();
		
	}
	
	public void setInitLayout(){
		
		// Each size and margin below is a design value passed to Utils.getDisplayDp together with
		// a reference size (2560 for widths, 1440 for heights) and the current Global display
		// width or height.
		RelativeLayout.LayoutParams re_params = (RelativeLayout.LayoutParams) findViewById(R.id.img_gameready_bg).getLayoutParams();
    	re_params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
    	re_params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
    	// The bottom margin is built from a negative design value (-120), unlike the other margins
    	// on this screen.
    	re_params.setMargins(0, 0 ,0, Utils.getDisplayDp(-120,1440,Global.displayHeight));
    	findViewById(R.id.img_gameready_bg).setLayoutParams(re_params);
    	
    	re_params = (RelativeLayout.LayoutParams) findViewById(R.id.txt_gameready_bottom).getLayoutParams();
    	re_params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
    	re_params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
    	re_params.setMargins(Utils.getDisplayDp(72,2560,Global.displayWidth), 0 ,Utils.getDisplayDp(72,2560,Global.displayWidth), Utils.getDisplayDp(34,1440,Global.displayHeight));
    	re_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
    	findViewById(R.id.txt_gameready_bottom).setLayoutParams(re_params);
		
		/**
		 * 시작 버튼
		 */
        re_params = (RelativeLayout.LayoutParams) findViewById(R.id.btn_gameready_start).getLayoutParams();
    	// The start button is sized from design values 58 by 116 and centered both ways in the
    	// parent.
    	re_params.width = Utils.getDisplayDp(58,2560,Global.displayWidth);
    	re_params.height = Utils.getDisplayDp(116,1440,Global.displayHeight);
    	re_params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);	
    	re_params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);	
    	findViewById(R.id.btn_gameready_start).setLayoutParams(re_params);
    	
    	
    	/**
    	 * 백
    	 */
        re_params = (RelativeLayout.LayoutParams) findViewById(R.id.btn_gameready_back).getLayoutParams();
    	re_params.width = Utils.getDisplayDp(53,2560,Global.displayWidth);
    	re_params.height = Utils.getDisplayDp(49,1440,Global.displayHeight);
    	re_params.setMargins(Utils.getDisplayDp(19,2560,Global.displayWidth), Utils.getDisplayDp(13,1440,Global.displayHeight), 0, 0);
    	findViewById(R.id.btn_gameready_back).setLayoutParams(re_params);
    	

		
	}

	@Override
	public void onClick(View v) {
		
		
		switch(v.getId()){
		
				
		// No break here, so a tap on the background falls through into the start-button case.
		case R.id.rel_gameready_bg:
		case R.id.btn_gameready_start:
				fadeOutStartActivity(IntroVideoActivity.class);
				break;
		case R.id.btn_gameready_back:
				// Goes through the overridden onBackPressed, so the back button and the system
				// back key share the same fade and finish.
				onBackPressed(); 
				break;
				
		}
		
		
	}
	
	/**
	 * Fades the black overlay to opaque over 1250 ms, then starts cls with no transition and
	 * finishes this screen. The Handler delay matches the fade duration so the switch happens once
	 * the screen is fully black; change both together. Only the first tap starts it, so a second
	 * tap during the fade does not open cls again.
	 */
	public void fadeOutStartActivity(final Class<?> cls) {
		if (mIsStart)
			return;
		mIsStart = true;
		ObjectAnimator fadeOut = ObjectAnimator.ofFloat(findViewById(R.id.img_fade_black), "alpha", 0f, 1f);
		fadeOut.setDuration(1250);
		final AnimatorSet mAnimationSet = new AnimatorSet();
		mAnimationSet.play(fadeOut);
		mAnimationSet.start();

		
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {

				startActivity(new Intent(mContext, cls));
		    	overridePendingTransition(0,0); 
		    	finish();
			}
		}, 1250);
	}
	
    @Override
    public void onBackPressed() {
      
    	// super is not called, so the activity is not closed at once; the no-argument
    	// fadeOutStartActivity finishes it when the fade is done.
    	fadeOutStartActivity();
    }
    
    /**
     * Same 1250 ms fade and matching delay as the forward version, but it only finishes this
     * screen, and it does not check or set mIsStart.
     */
    public void fadeOutStartActivity() {
		ObjectAnimator fadeOut = ObjectAnimator.ofFloat(findViewById(R.id.img_fade_black), "alpha", 0f, 1f);
		fadeOut.setDuration(1250);
		final AnimatorSet mAnimationSet = new AnimatorSet();
		mAnimationSet.play(fadeOut);
		mAnimationSet.start();
		
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				
				overridePendingTransition(0,0); 
				finish();
			}
		}, 1250);
	}
    
    /**
     * Let d be getDisplayDp(60,1440,height). Stage one moves -d to 0 in 3000 ms, stage two 0 to
     * -2d in 6000 ms, stage three -2d to -d in 3000 ms, and the loop then restarts at -d. Each
     * stage begins where the last one ended, so there is no jump, and one full cycle takes 12000
     * ms.
     */
    public void startAnimation(){
    	
    	
    	TranslateAnimation ani01 = new TranslateAnimation(0, 0, -Utils.getDisplayDp(60,1440,Global.displayHeight), 0);
    	ani01.setDuration(3000);
    	// Fill-after holds the view at each stage's end offset until the next stage starts from
    	// that same offset.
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
		
				TranslateAnimation ani02 =  new TranslateAnimation(0, 0, 0, -(Utils.getDisplayDp(60,1440,Global.displayHeight)*2));
				ani02.setDuration(6000);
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
						
						
						TranslateAnimation ani03 =  new TranslateAnimation(0, 0, -(Utils.getDisplayDp(60,1440,Global.displayHeight)*2), -Utils.getDisplayDp(60,1440,Global.displayHeight));
						ani03.setDuration(3000);
						ani03.setFillAfter(true);
				    	ani03.setAnimationListener(new Animation.AnimationListener() {
							
							@Override
							public void onAnimationStart(Animation animation) {
							
							}
							
							@Override
							public void onAnimationRepeat(Animation animation) {
								
							}
							
							@Override
							public void onAnimationEnd(Animation animation) {
								
								// The cycle restarts from the last stage's end callback, not from
								// a repeat count, so each round builds a fresh chain of three
								// animations.
								startAnimation();
								
							}
						});
				    	imgGamereadyBg.startAnimation(ani03);
						
					}
				});
		    	imgGamereadyBg.startAnimation(ani02);
				
			}
		});
    	imgGamereadyBg.startAnimation(ani01);
    }

}
