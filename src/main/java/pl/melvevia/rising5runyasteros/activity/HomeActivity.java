/*
 * Runs the main menu: it loops a frame-by-frame aura effect, plays looping background music, and
 * offers start, tutorial, rulebook and a history button. The history button is shown only when the
 * stored record count under "size" is nonzero. Start and tutorial pause the music and fade a black
 * overlay in before opening the next screen; this activity stays underneath, and onResume fades
 * the overlay back out and fades the music in again. Rulebook and history open at once with slide
 * animations. A broadcast receiver pauses the music on screen-off and on some system-dialog
 * closes. Back must be pressed twice within 2000 ms to exit.
 */
package pl.melvevia.rising5runyasteros.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import pl.melvevia.rising5runyasteros.Global;
import pl.melvevia.rising5runyasteros.R;
import pl.melvevia.rising5runyasteros.util.Utils;

public class HomeActivity extends Activity implements View.OnClickListener{

	private Button mBtnHomeHistory;
	private ImageView mImgHomeAuraEffect;
	
	/**
	 * Taken from the aura view's background. Every click stops it, and onResume starts it again.
	 */
	private AnimationDrawable mEffectAnimation;
	
	/**
	 * Created lazily in onResume. The exit path in onBackPressed and onDestroy stop, release and
	 * null it, so the next onResume builds a new one.
	 */
	private MediaPlayer mMediaPlayer01;
	
	private Context mContext;
	
	
	
	/**
	 * Window for the second back press: at most 2000 ms after the first, inclusive.
	 */
	private final long	FINSH_INTERVAL_TIME   = 2000;						
	/**
	 * Starts at 0, so the first back press measures from the epoch and always counts as a first
	 * press.
	 */
	private long 		backPressedTime       = 0; 							


	private MainBroadcastReceiver mReceiver;

	/**
	 * Set to true by the receiver on each handled event and reset to false in onResume.
	 */
	private boolean 	mHomeKeyCheck = false;

	private SoundPool mSoundPool;
	/**
	 * Sound id returned by SoundPool.load, passed to play on every click.
	 */
	private int soundCorrect02;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
	
		mContext = this;
		
		
		/**
		 * 화면 꺼짐 방지
		 */
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		
		/**
		 * 레이아웃 초기화
		 */
		setInitLayout();
		
		
		/**
		 * 히스토리 버튼 ( 클리어 한 것이 있을 경우만  )
		 */
		SharedPreferences recordResult = getSharedPreferences("game_name", Activity.MODE_PRIVATE);
        // The history button gets a listener and is made visible only when "size" in the
        // "game_name" preferences is nonzero. Otherwise it keeps its layout visibility and gets no
        // click handler.
        int size = recordResult.getInt("size", 0);
        if(size!=0){
        	mBtnHomeHistory = (Button)findViewById(R.id.btn_home_history);
        	mBtnHomeHistory.setOnClickListener(this);
        	mBtnHomeHistory.setVisibility(View.VISIBLE);
        }
		
        // Up to 20 simultaneous streams on the music stream; only the click sound is loaded.
        mSoundPool =  new SoundPool(20, AudioManager.STREAM_MUSIC, 0);

        soundCorrect02 = mSoundPool.load(mContext, R.raw.sound_2, 1);

        /*
        * 버튼 리스너
        */
        
        Button btnHomeStart = (Button)findViewById(R.id.btn_home_start);
        btnHomeStart.setOnClickListener(this);
        
        Button btnHomeTutorial = (Button)findViewById(R.id.btn_home_tutorial);
        btnHomeTutorial.setOnClickListener(this);
        
        Button btnHomeRulebook = (Button)findViewById(R.id.btn_home_rulebook);
        btnHomeRulebook.setOnClickListener(this);

		mImgHomeAuraEffect = (ImageView)findViewById(R.id.img_home_aura_effect);
		auraEffect();
		
		/**
		 * 홈 버튼 체크를 위한 브로드 캐스트
		 */
		mReceiver = new MainBroadcastReceiver();
		// Screen on, screen off and system-dialog-close broadcasts. The receiver is unregistered
		// in onDestroy, pairing with this call.
		IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		filter.addAction(Intent.ACTION_SCREEN_ON);
   		filter.addAction(Intent.ACTION_SCREEN_OFF);
		registerReceiver(mReceiver, filter);
		
	}
	
	public void setInitLayout(){
	
		
		/**
		 * 히스토리 
		 */
		RelativeLayout.LayoutParams re_params = (RelativeLayout.LayoutParams) findViewById(R.id.btn_home_history).getLayoutParams();
    	// Same design size and margins as the back button on the ready screen, placed at the top
    	// left.
    	re_params.width = Utils.getDisplayDp(53,2560,Global.displayWidth);
    	re_params.height = Utils.getDisplayDp(49,1440,Global.displayHeight);
    	re_params.setMargins(Utils.getDisplayDp(19,2560,Global.displayWidth), Utils.getDisplayDp(13,1440,Global.displayHeight), 0, 0);
    	findViewById(R.id.btn_home_history).setLayoutParams(re_params);

		
		
		
		/**
		 * Aura Effect
		 */
		re_params = (RelativeLayout.LayoutParams) findViewById(R.id.img_home_aura_effect).getLayoutParams();
    	re_params.width = Utils.getDisplayDp(115,2560,Global.displayWidth);
    	re_params.height = Utils.getDisplayDp(163,1440,Global.displayHeight);
    	re_params.setMargins(0, 0, Utils.getDisplayDp(67,2560,Global.displayWidth), Utils.getDisplayDp(134,1440,Global.displayHeight));
    	re_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
    	re_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);	
    	findViewById(R.id.img_home_aura_effect).setLayoutParams(re_params);

	
    
		/**
		 * Start Button
		 */
		re_params = (RelativeLayout.LayoutParams) findViewById(R.id.lin_home_play).getLayoutParams();
    	re_params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
    	re_params.height = Utils.getDisplayDp(49,1440,Global.displayHeight);
    	re_params.setMargins(Utils.getDisplayDp(40,2560,Global.displayWidth), 0 ,Utils.getDisplayDp(40,2560,Global.displayWidth), Utils.getDisplayDp(40,1440,Global.displayHeight));
    	re_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
    	re_params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);	
    	findViewById(R.id.lin_home_play).setLayoutParams(re_params);

    	// The three menu buttons share the row with equal weight 1.0, and the second and third get
    	// a 22-unit left gap from design values.
    	LinearLayout.LayoutParams lin_params = (LinearLayout.LayoutParams) findViewById(R.id.btn_home_start).getLayoutParams();
    	lin_params.width = Utils.getDisplayDp(812,2560,Global.displayWidth);
    	lin_params.height = Utils.getDisplayDp(49,1440,Global.displayHeight);
    	lin_params.weight = 1.0f;
    	findViewById(R.id.btn_home_start).setLayoutParams(lin_params);
		
    	lin_params = (LinearLayout.LayoutParams) findViewById(R.id.btn_home_tutorial).getLayoutParams();
    	lin_params.width = Utils.getDisplayDp(812,2560,Global.displayWidth);
    	lin_params.height = Utils.getDisplayDp(49,1440,Global.displayHeight);
    	lin_params.weight = 1.0f;
    	lin_params.setMargins(Utils.getDisplayDp(22,2560,Global.displayWidth), 0 ,0, 0);
    	findViewById(R.id.btn_home_tutorial).setLayoutParams(lin_params);
		
    	lin_params = (LinearLayout.LayoutParams) findViewById(R.id.btn_home_rulebook).getLayoutParams();
    	lin_params.width = Utils.getDisplayDp(812,2560,Global.displayWidth);
    	lin_params.height = Utils.getDisplayDp(49,1440,Global.displayHeight);
    	lin_params.weight = 1.0f;
    	lin_params.setMargins(Utils.getDisplayDp(22,2560,Global.displayWidth), 0 ,0, 0);
    	findViewById(R.id.btn_home_rulebook).setLayoutParams(lin_params);
		
	}
	
    @Override
    public void onBackPressed() { 
    	// Example: a first press at 10000 ms stores the time and shows the toast. A press at 11500
    	// gives 1500, which is in range, so the app exits. A press at 12500 gives 2500, so the
    	// toast shows again and the time is reset. A negative interval, from the clock going back,
    	// is also treated as a first press.
    	long tempTime        = System.currentTimeMillis();
		long intervalTime    = tempTime - backPressedTime;
		
		if ( 0 <= intervalTime && FINSH_INTERVAL_TIME >= intervalTime ) { 

			if( mMediaPlayer01 != null ) { 
				mMediaPlayer01.stop();
				mMediaPlayer01.release();
				mMediaPlayer01 = null;
			}
			// Finishes every activity in this task, then ends the process.
			ActivityCompat.finishAffinity(HomeActivity.this);  
			System.exit(0);
		}
		else {
			backPressedTime = tempTime;
			Toast.makeText(getApplicationContext(), "Please click BACK again to exit.", Toast.LENGTH_SHORT).show(); 
		}
    }
    
	@Override
	protected void onPause() {
		super.onPause();
		
		
			// Pauses the music when the menu leaves the foreground; onResume's fade-in resumes it.
			if (mMediaPlayer01.isPlaying())
				mMediaPlayer01.pause();

	}
	
	
	@Override

	   protected void onDestroy() {

	       super.onDestroy();

	       unregisterReceiver(mReceiver);

	       if (mMediaPlayer01 != null) {
	    	   mMediaPlayer01.stop();
	    	   mMediaPlayer01.release();
	    	   mMediaPlayer01 = null;
	       }
	       mSoundPool.release();

	}

	
	@Override 

	   protected void onResume() {

	       super.onResume();

	      
	      
	       // Rechecked on each resume, so a record count that became nonzero on another screen
	       // shows the history button on return.
	       SharedPreferences recordResult = getSharedPreferences("game_name", Activity.MODE_PRIVATE);
	        int size = recordResult.getInt("size", 0);
	        if(size != 0){
	        	mBtnHomeHistory = (Button)findViewById(R.id.btn_home_history);
	        	mBtnHomeHistory.setOnClickListener(this);
	        	mBtnHomeHistory.setVisibility(View.VISIBLE);
	        }

	        // Restarts the aura loop that onClick stopped.
	        mEffectAnimation.start();

			if(mMediaPlayer01 == null){
				mMediaPlayer01 = MediaPlayer.create(mContext, R.raw.sound_1);
				mMediaPlayer01.setLooping(true);
			}
			// Resumes a paused player or starts a new one, ramping to 0.3 volume over 2000 ms.
			mediaPlayer_fadeIn(mMediaPlayer01, 2000);

			overridePendingTransition(0,0);
			// Clears the black overlay left opaque by fadeOutStartActivity when coming back from
			// the ready or tutorial screen.
			fadeInStartActivity();

			/*
			 * 홈 키 체크 false 로 설정
			 */
			mHomeKeyCheck = false;

			

	}
	
	
	/**
	 * Counts down in 100 ms steps. With duration 1000 the first step gives time 900 and volume
	 * 0.27, and the step at time 0 sets volume 0, then stops and releases the player, so the
	 * caller must not use that player again. A player that is not playing is started at the first
	 * step.
	 */
	public static void mediaPlayer_fadeOut( final MediaPlayer _player, final int duration ){ 
	    final Handler h = new Handler();
	    h.postDelayed(new Runnable() {
	        private float time = duration;
	        private float volume = 0.0f;
	        @Override public void run(){
	            if( !_player.isPlaying() ){
	                _player.start();
	            }
	            time -= 100;
	            volume = ( 0.3f * time) / duration;
	            _player.setVolume( volume, volume );
	            if( time > 0 ){
	                h.postDelayed( this, 100 );
	            } else {
	                _player.stop();
	                _player.release();
	            }
	        }
	    }, 100);
	}
	/**
	 * Counts up in 100 ms steps with volume 0.3*time/duration. With duration 2000 the first step
	 * sets 0.015 and the twentieth reaches 0.3, after which no more steps are posted.
	 */
	public static void mediaPlayer_fadeIn( final MediaPlayer _player, final int duration )
	{
	    final Handler h = new Handler();
	    h.postDelayed(new Runnable(){
	        private float time = 0.0f;
	        private float volume = 0.0f;
	        @Override public void run(){
	            if( !_player.isPlaying() ){
	                // Only the first step starts the player. A player paused since then (the menu
	                // was left) ends the fade, so the music does not play behind the next screen.
	                if( time > 0 ){
	                    return;
	                }
	                _player.start();
	            }
	            time += 100;
	            volume = ( 0.3f * time) / duration;
	            _player.setVolume(volume, volume);
	            if( time < duration ){
	                h.postDelayed(this, 100);
	            }
	        }
	    }, 100);
	}
	
	@Override
	public void onClick(View v) {
		
		// The click sound plays for every button, at full volume, priority 0, with no loop and
		// normal rate.
		mSoundPool.play(soundCorrect02, 1, 1, 0, 0, 1);
		// Stopped on every click, including rulebook and history, and started again in onResume.
		mEffectAnimation.stop();

		switch(v.getId()){
		case R.id.btn_home_history:
				// History does not pause the music, unlike the other three buttons.
				startActivity(new Intent(mContext, GameHistoryActivity.class));
				overridePendingTransition(R.anim.anim_down_in, R.anim.anim_down_out);
				break;
		case R.id.btn_home_start:
				if (mMediaPlayer01.isPlaying()) {
					mMediaPlayer01.pause();
				}
				fadeOutStartActivity(GameReadyActivity.class);
				break;
		case R.id.btn_home_tutorial:
				if (mMediaPlayer01.isPlaying()) {
					mMediaPlayer01.pause();
				}
				fadeOutStartActivity(TutorialActivity.class);
			break;
		case R.id.btn_home_rulebook:
				if (mMediaPlayer01.isPlaying()) {
					mMediaPlayer01.pause();
				}
				// Rulebook opens with a slide and no black fade, so the overlay stays clear and
				// the fade-in in onResume does nothing on return.
				startActivity(new Intent(mContext, RuleBookActivity.class));
				overridePendingTransition(R.anim.anim_down_in, R.anim.anim_down_out);
				break;
		}
	}
	
	
	public void fadeOutStartActivity(final Class<?> cls) {
		ObjectAnimator fadeOut = ObjectAnimator.ofFloat(findViewById(R.id.img_fade_black), "alpha", 0f, 1f);
		fadeOut.setDuration(1250);
		final AnimatorSet mAnimationSet = new AnimatorSet();
		mAnimationSet.play(fadeOut);
		mAnimationSet.start();
	
		// This activity is not finished, so it stays on the back stack with the overlay opaque
		// until onResume fades it back.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {

				startActivity(new Intent(mContext, cls));
		    	overridePendingTransition(0,0); 
			}
		}, 1250);
	}
	

	public void fadeInStartActivity() {
		// Only an overlay left fully opaque, which is the end value of fadeOutStartActivity, is
		// faded out, over 750 ms.
		if (findViewById(R.id.img_fade_black).getAlpha() == 1.0f) {
			ObjectAnimator fadeIn = ObjectAnimator.ofFloat(findViewById(R.id.img_fade_black), "alpha", 1f, 0f);
			fadeIn.setDuration(750);
			final AnimatorSet mAnimationSet = new AnimatorSet();
			mAnimationSet.play(fadeIn);
			mAnimationSet.start();
		}
	}
	
	public void auraEffect(){
		
		// The aura view's background must be an AnimationDrawable, or this cast throws
		// ClassCastException. One-shot is turned off so the frames repeat.
		mEffectAnimation = (AnimationDrawable) mImgHomeAuraEffect.getBackground();
		mEffectAnimation.setOneShot(false);
		mEffectAnimation.start();
 
		
    }
	
	

	/**
	 * Pauses the music and sets mHomeKeyCheck when the screen turns off, or when system dialogs
	 * close for the reasons homekey, recentapps, lock or assist. Other reasons are ignored.
	 */
	class MainBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();

                if(action.equals(Intent.ACTION_SCREEN_OFF)) {
                        mHomeKeyCheck = true;                       
                        mMediaPlayer01.pause();
                }else if(action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                        // The reason comes from the "reason" extra. The constant string is
                        // compared first, so a missing extra matches no branch.
                        String reason = intent.getStringExtra("reason");
                        //Key Event 획득

                        if ("homekey".equals(reason)) {
                                //Home Key 눌렀을 때 ...

                               mHomeKeyCheck = true;
                               
                               	mMediaPlayer01.pause();

                        }else if ("recentapps".equals(reason)) {
                                // Recent Key가 눌렸을 때 ...
                                mHomeKeyCheck = true;
                                
                                mMediaPlayer01.pause();

                        }else if ("lock".equals(reason)) {
                                // Lock Key가 눌렸을 때 ...
                                mHomeKeyCheck = true;                                 
                                mMediaPlayer01.pause();

                        }else if ("assist".equals(reason)) {
                                //Assist Key가 눌렸을 때 ...
                                mHomeKeyCheck = true;                                
                                mMediaPlayer01.pause();
                        }
                }
        }       

	}
}
