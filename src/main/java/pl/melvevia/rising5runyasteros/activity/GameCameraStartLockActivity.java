/*
 * Shows four sign slots one after another, each with a sound and a short frame effect, and then
 * lets the player tap through to PlayActivity. onCreate sizes the views from a 2560 by 1440
 * design, loads two sounds and, after 500 ms, starts setUnlockVIew on the second slot. Each reveal
 * schedules the next one 650 ms later, visiting slots 02, 03, 01 and 04. Each slot's images come
 * from Global.runeSign and Global.runeModelList, and the slot then rocks and pulses through
 * rotationAni and alphaAni until the activity finishes. The start area is made visible after the
 * fourth slot, and the back key is ignored, so tapping it is the way forward.
 */
package pl.melvevia.rising5runyasteros.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;

import pl.melvevia.rising5runyasteros.Global;
import pl.melvevia.rising5runyasteros.R;
import pl.melvevia.rising5runyasteros.util.Utils;

/**
 * Only the start area is registered with this listener, so onClick sees no other views.
 */
public class GameCameraStartLockActivity extends Activity implements View.OnClickListener {

    /**
     * Holds this activity, which is used as the context for SoundPool.load and for the Intent to
     * PlayActivity.
     */
    private Context mContext;

    /**
     * The tap target that opens PlayActivity; setUnlockVIew makes it visible only after the slot
     * with value 3 has its images set.
     */
    private RelativeLayout mRltGameStartClick;

    /**
     * One container per slot; the container is what rotationAni rocks, so the bg, sign and effect
     * images inside it move together.
     */
    private RelativeLayout mRelUnlockSigns01;
    private RelativeLayout mRelUnlockSigns02;
    private RelativeLayout mRelUnlockSigns03;
    private RelativeLayout mRelUnlockSigns04;
    private ImageView mImgUnlockSigns01;
    private ImageView mImgUnlockSigns02;
    private ImageView mImgUnlockSigns03;
    private ImageView mImgUnlockSigns04;
    /**
     * Background images of the slots; setUnlockVIew gives them the result background, and alphaAni
     * pulses their alpha.
     */
    private ImageView mImgUnlockBg01;
    private ImageView mImgUnlockBg02;
    private ImageView mImgUnlockBg03;
    private ImageView mImgUnlockBg04;
    /**
     * Effect images whose background must be an AnimationDrawable, because setUnlockVIew casts it
     * and runs it for 650 ms per reveal.
     */
    private ImageView mImgUnlockEffect01;
    private ImageView mImgUnlockEffect02;
    private ImageView mImgUnlockEffect03;
    private ImageView mImgUnlockEffect04;
    private AnimationDrawable mEffectAnimation;

    private SoundPool mSoundPool;
    /**
     * Sound ids returned by SoundPool.load: soundCorrect07 plays at each slot reveal and
     * soundCorrect08 on the start tap.
     */
    private int soundCorrect07, soundCorrect08;

    /**
     * Sizes and places the result container and the four slots with their three images each. Every
     * value is given in design units and passed to Utils.getDisplayDp, with 2560 paired with
     * Global.displayWidth for widths and 1440 paired with Global.displayHeight for heights. Each
     * cast needs the view's parent to be a RelativeLayout. It must run after setContentView,
     * because it looks up every view by id.
     */
    public void setInitLayout() {
        // The result container fills its parent, offset by 10 design units from the left and 24
        // from the top.
        RelativeLayout.LayoutParams re_params = (RelativeLayout.LayoutParams) findViewById(R.id.rel_unlock_result).getLayoutParams();
        re_params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        re_params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        re_params.setMargins(Utils.getDisplayDp(10f, 2560, Global.displayWidth), Utils.getDisplayDp(24f, 1440, Global.displayHeight), 0, 0);
        findViewById(R.id.rel_unlock_result).setLayoutParams(re_params);

        // Slot 01 gets only a size here, no margins, so its position comes from the layout file.
        re_params = (RelativeLayout.LayoutParams) findViewById(R.id.rel_unlock_signs_01).getLayoutParams();
        re_params.width = Utils.getDisplayDp(173f, 2560, Global.displayWidth);
        re_params.height = Utils.getDisplayDp(173f, 1440, Global.displayHeight);
        findViewById(R.id.rel_unlock_signs_01).setLayoutParams(re_params);

        // The effect, bg and sign images each take the same 173 by 173 design size as their
        // container.
        re_params = (RelativeLayout.LayoutParams) findViewById(R.id.img_unlock_effect_01).getLayoutParams();
        re_params.width = Utils.getDisplayDp(173f, 2560, Global.displayWidth);
        re_params.height = Utils.getDisplayDp(173f, 1440, Global.displayHeight);
        findViewById(R.id.img_unlock_effect_01).setLayoutParams(re_params);

        re_params = (RelativeLayout.LayoutParams) findViewById(R.id.img_unlock_bg_01).getLayoutParams();
        re_params.width = Utils.getDisplayDp(173f, 2560, Global.displayWidth);
        re_params.height = Utils.getDisplayDp(173f, 1440, Global.displayHeight);
        findViewById(R.id.img_unlock_bg_01).setLayoutParams(re_params);

        re_params = (RelativeLayout.LayoutParams) findViewById(R.id.img_unlock_signs_01).getLayoutParams();
        re_params.width = Utils.getDisplayDp(173f, 2560, Global.displayWidth);
        re_params.height = Utils.getDisplayDp(173f, 1440, Global.displayHeight);
        findViewById(R.id.img_unlock_signs_01).setLayoutParams(re_params);

        re_params = (RelativeLayout.LayoutParams) findViewById(R.id.rel_unlock_signs_02).getLayoutParams();
        re_params.width = Utils.getDisplayDp(173f, 2560, Global.displayWidth);
        re_params.height = Utils.getDisplayDp(173f, 1440, Global.displayHeight);
        // Slot 02 is moved 298 design units to the left margin and gets no top margin, so it
        // shares slot 01's row spacing.
        re_params.setMargins(Utils.getDisplayDp(298f, 2560, Global.displayWidth), 0, 0, 0);
        findViewById(R.id.rel_unlock_signs_02).setLayoutParams(re_params);

        re_params = (RelativeLayout.LayoutParams) findViewById(R.id.img_unlock_effect_02).getLayoutParams();
        re_params.width = Utils.getDisplayDp(173f, 2560, Global.displayWidth);
        re_params.height = Utils.getDisplayDp(173f, 1440, Global.displayHeight);
        findViewById(R.id.img_unlock_effect_02).setLayoutParams(re_params);

        re_params = (RelativeLayout.LayoutParams) findViewById(R.id.img_unlock_bg_02).getLayoutParams();
        re_params.width = Utils.getDisplayDp(173f, 2560, Global.displayWidth);
        re_params.height = Utils.getDisplayDp(173f, 1440, Global.displayHeight);
        findViewById(R.id.img_unlock_bg_02).setLayoutParams(re_params);

        re_params = (RelativeLayout.LayoutParams) findViewById(R.id.img_unlock_signs_02).getLayoutParams();
        re_params.width = Utils.getDisplayDp(173f, 2560, Global.displayWidth);
        re_params.height = Utils.getDisplayDp(173f, 1440, Global.displayHeight);
        findViewById(R.id.img_unlock_signs_02).setLayoutParams(re_params);

        re_params = (RelativeLayout.LayoutParams) findViewById(R.id.rel_unlock_signs_03).getLayoutParams();
        re_params.width = Utils.getDisplayDp(173f, 2560, Global.displayWidth);
        re_params.height = Utils.getDisplayDp(173f, 1440, Global.displayHeight);
        // Slot 03 gets 149 on both axes, which is half of slot 02's 298 step.
        re_params.setMargins(Utils.getDisplayDp(149f, 2560, Global.displayWidth), Utils.getDisplayDp(149f, 1440, Global.displayHeight), 0, 0);
        findViewById(R.id.rel_unlock_signs_03).setLayoutParams(re_params);

        re_params = (RelativeLayout.LayoutParams) findViewById(R.id.img_unlock_effect_03).getLayoutParams();
        re_params.width = Utils.getDisplayDp(173f, 2560, Global.displayWidth);
        re_params.height = Utils.getDisplayDp(173f, 1440, Global.displayHeight);
        findViewById(R.id.img_unlock_effect_03).setLayoutParams(re_params);

        re_params = (RelativeLayout.LayoutParams) findViewById(R.id.img_unlock_bg_03).getLayoutParams();
        re_params.width = Utils.getDisplayDp(173f, 2560, Global.displayWidth);
        re_params.height = Utils.getDisplayDp(173f, 1440, Global.displayHeight);
        findViewById(R.id.img_unlock_bg_03).setLayoutParams(re_params);

        re_params = (RelativeLayout.LayoutParams) findViewById(R.id.img_unlock_signs_03).getLayoutParams();
        re_params.width = Utils.getDisplayDp(173f, 2560, Global.displayWidth);
        re_params.height = Utils.getDisplayDp(173f, 1440, Global.displayHeight);
        findViewById(R.id.img_unlock_signs_03).setLayoutParams(re_params);

        re_params = (RelativeLayout.LayoutParams) findViewById(R.id.rel_unlock_signs_04).getLayoutParams();
        re_params.width = Utils.getDisplayDp(173f, 2560, Global.displayWidth);
        re_params.height = Utils.getDisplayDp(173f, 1440, Global.displayHeight);
        // Slot 04 gets a left margin of 447, which is 298 plus 149, and the same top margin of 149
        // as slot 03. This keeps the lower pair 298 apart, like the upper pair.
        re_params.setMargins(Utils.getDisplayDp(447f, 2560, Global.displayWidth), Utils.getDisplayDp(149f, 1440, Global.displayHeight), 0, 0);
        findViewById(R.id.rel_unlock_signs_04).setLayoutParams(re_params);

        re_params = (RelativeLayout.LayoutParams) findViewById(R.id.img_unlock_effect_04).getLayoutParams();
        re_params.width = Utils.getDisplayDp(173f, 2560, Global.displayWidth);
        re_params.height = Utils.getDisplayDp(173f, 1440, Global.displayHeight);
        findViewById(R.id.img_unlock_effect_04).setLayoutParams(re_params);

        re_params = (RelativeLayout.LayoutParams) findViewById(R.id.img_unlock_bg_04).getLayoutParams();
        re_params.width = Utils.getDisplayDp(173f, 2560, Global.displayWidth);
        re_params.height = Utils.getDisplayDp(173f, 1440, Global.displayHeight);
        findViewById(R.id.img_unlock_bg_04).setLayoutParams(re_params);

        re_params = (RelativeLayout.LayoutParams) findViewById(R.id.img_unlock_signs_04).getLayoutParams();
        re_params.width = Utils.getDisplayDp(173f, 2560, Global.displayWidth);
        re_params.height = Utils.getDisplayDp(173f, 1440, Global.displayHeight);
        findViewById(R.id.img_unlock_signs_04).setLayoutParams(re_params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set first, because setInitLayout and setInitView both call
        // findViewById.
        setContentView(R.layout.activity_game_camera_start_unlock);

        mContext = this;

        // Keeps the display awake while the timed reveals and the endless animations run.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setInitLayout();

        // The pool allows up to 20 streams on the music stream. load works asynchronously, so a
        // play call made before a sound has finished loading produces no sound.
        mSoundPool = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);
        soundCorrect07 = mSoundPool.load(mContext, R.raw.sound_7, 1);
        soundCorrect08 = mSoundPool.load(mContext, R.raw.sound_8, 1);

        // The view fields must be filled before the delayed callback below runs, because
        // setUnlockVIew and its follow-ups read them.
        setInitView();

        // The Handler is created on the main thread, so the callback runs there and can touch
        // views. The first reveal starts 500 ms after onCreate.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Value 1 is both the runeModelList index for slot 02 and the key that makes the
                // chain continue with 2, then 0, then 3.
                setUnlockVIew(1, mRelUnlockSigns02, mImgUnlockBg02, mImgUnlockSigns02, mImgUnlockEffect02);
            }
        }, 500);
    }

    /**
     * Caches all sixteen slot views and the start area, and registers this activity as the start
     * area's click listener.
     */
    private void setInitView() {
        mRelUnlockSigns01 = (RelativeLayout) findViewById(R.id.rel_unlock_signs_01);
        mRelUnlockSigns02 = (RelativeLayout) findViewById(R.id.rel_unlock_signs_02);
        mRelUnlockSigns03 = (RelativeLayout) findViewById(R.id.rel_unlock_signs_03);
        mRelUnlockSigns04 = (RelativeLayout) findViewById(R.id.rel_unlock_signs_04);

        mImgUnlockBg01 = (ImageView) findViewById(R.id.img_unlock_bg_01);
        mImgUnlockBg02 = (ImageView) findViewById(R.id.img_unlock_bg_02);
        mImgUnlockBg03 = (ImageView) findViewById(R.id.img_unlock_bg_03);
        mImgUnlockBg04 = (ImageView) findViewById(R.id.img_unlock_bg_04);

        mImgUnlockSigns01 = (ImageView) findViewById(R.id.img_unlock_signs_01);
        mImgUnlockSigns02 = (ImageView) findViewById(R.id.img_unlock_signs_02);
        mImgUnlockSigns03 = (ImageView) findViewById(R.id.img_unlock_signs_03);
        mImgUnlockSigns04 = (ImageView) findViewById(R.id.img_unlock_signs_04);

        mImgUnlockEffect01 = (ImageView) findViewById(R.id.img_unlock_effect_01);
        mImgUnlockEffect02 = (ImageView) findViewById(R.id.img_unlock_effect_02);
        mImgUnlockEffect03 = (ImageView) findViewById(R.id.img_unlock_effect_03);
        mImgUnlockEffect04 = (ImageView) findViewById(R.id.img_unlock_effect_04);

        mRltGameStartClick = (RelativeLayout) findViewById(R.id.rlt_game_start_click);
        mRltGameStartClick.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the pool and its loaded sounds; the pool cannot play anything after this.
        mSoundPool.release();
    }

    /**
     * The empty body does not call super, so the back key never finishes this screen.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onClick(View v) {
        // Only rlt_game_start_click is handled; any other id falls through without action.
        switch (v.getId()) {
            case R.id.rlt_game_start_click:
                // The sound is started before finish. Its pool belongs to this activity and is
                // released in onDestroy.
                mSoundPool.play(soundCorrect08, 1, 1, 0, 0, 1);
                Intent intent = new Intent(mContext, PlayActivity.class);
                startActivity(intent);
                // Must follow startActivity. Enter animation 0 shows PlayActivity without an enter
                // animation, while act_zoom_exit animates this screen out.
                overridePendingTransition(0, R.anim.act_zoom_exit);
                // Finishing removes this screen, so going back from PlayActivity does not return
                // here.
                finish();
                break;
        }
    }

    /**
     * Reveals one slot and chains to the next. value is both the runeModelList index used to
     * choose this slot's images and the key for which slot comes next: 1 leads to 2, 2 to 0, 0 to
     * 3, and 3 has no case, so the chain stops there. Traced from onCreate, the reveals start at
     * 500, 1150, 1800 and 2450 ms. The start area appears at 3150 ms, when the 700 ms callback for
     * value 3 fires.
     */
    private void setUnlockVIew(final int value, final RelativeLayout relUnlockSign,
                               final ImageView imgUnlockBg, final ImageView imgUnlockSign, final ImageView imgUnlockEffect) {
        // Every reveal plays soundCorrect07 before showing the slot, so each of the four steps is
        // heard.
        mSoundPool.play(soundCorrect07, 1, 1, 0, 0, 1);
        relUnlockSign.setVisibility(View.VISIBLE);
        imgUnlockEffect.setVisibility(View.VISIBLE);
        // The cast fails with a ClassCastException if the effect view's background is not an
        // AnimationDrawable.
        final AnimationDrawable frameAnimation = (AnimationDrawable) imgUnlockEffect.getBackground();
        frameAnimation.start();

        // After 650 ms the effect is stopped and hidden, and the next slot's reveal begins in the
        // same callback.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                frameAnimation.stop();
                imgUnlockEffect.setVisibility(View.GONE);

                // Value 3 matches no case, which ends the chain after slot 04.
                switch (value) {
                    case 0:
                        setUnlockVIew(3, mRelUnlockSigns04, mImgUnlockBg04, mImgUnlockSigns04, mImgUnlockEffect04);
                        break;
                    case 1:
                        setUnlockVIew(2, mRelUnlockSigns03, mImgUnlockBg03, mImgUnlockSigns03, mImgUnlockEffect03);
                        break;
                    case 2:
                        setUnlockVIew(0, mRelUnlockSigns01, mImgUnlockBg01, mImgUnlockSigns01, mImgUnlockEffect01);
                        break;
                }
            }
        }, 650);

        // This callback fires 50 ms after the 650 ms one, so each slot's images are set just after
        // the next slot has begun its reveal.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The model's camera value indexes Global.runeSign, and the result picks one of
                // seven sign families. A result outside 1 to 7 matches no case, which leaves the
                // backgrounds as they are, but the animations below still start. runeModelList
                // needs at least four entries, because value reaches 3.
                switch (Global.runeSign[Global.runeModelList.get(value).getCameraValue()]) {
                    case 1:
                        // Result 1 gives the shared ok background with that sign's ok image.
                        // Result 2 gives the sign's own background with its ball image, and any
                        // other result gives the own background with the out image. For example,
                        // sign 3 with result 2 shows img_signs_03_bg and img_signs_03_ball.
                        if (Global.runeModelList.get(value).getResultValue() == 1) {
                            imgUnlockBg.setBackgroundResource(R.drawable.img_signs_ok_bg);
                            imgUnlockSign.setBackgroundResource(R.drawable.img_signs_01_ok);
                        } else if (Global.runeModelList.get(value).getResultValue() == 2) {
                            imgUnlockBg.setBackgroundResource(R.drawable.img_signs_01_bg);
                            imgUnlockSign.setBackgroundResource(R.drawable.img_signs_01_ball);
                        } else {
                            imgUnlockBg.setBackgroundResource(R.drawable.img_signs_01_bg);
                            imgUnlockSign.setBackgroundResource(R.drawable.img_signs_01_out);
                        }
                        break;
                    case 2:
                        if (Global.runeModelList.get(value).getResultValue() == 1) {
                            imgUnlockBg.setBackgroundResource(R.drawable.img_signs_ok_bg);
                            imgUnlockSign.setBackgroundResource(R.drawable.img_signs_02_ok);
                        } else if (Global.runeModelList.get(value).getResultValue() == 2) {
                            imgUnlockBg.setBackgroundResource(R.drawable.img_signs_02_bg);
                            imgUnlockSign.setBackgroundResource(R.drawable.img_signs_02_ball);
                        } else {
                            imgUnlockBg.setBackgroundResource(R.drawable.img_signs_02_bg);
                            imgUnlockSign.setBackgroundResource(R.drawable.img_signs_02_out);
                        }
                        break;
                    case 3:
                        if (Global.runeModelList.get(value).getResultValue() == 1) {
                            imgUnlockBg.setBackgroundResource(R.drawable.img_signs_ok_bg);
                            imgUnlockSign.setBackgroundResource(R.drawable.img_signs_03_ok);
                        } else if (Global.runeModelList.get(value).getResultValue() == 2) {
                            imgUnlockBg.setBackgroundResource(R.drawable.img_signs_03_bg);
                            imgUnlockSign.setBackgroundResource(R.drawable.img_signs_03_ball);
                        } else {
                            imgUnlockBg.setBackgroundResource(R.drawable.img_signs_03_bg);
                            imgUnlockSign.setBackgroundResource(R.drawable.img_signs_03_out);
                        }
                        break;
                    case 4:
                        if (Global.runeModelList.get(value).getResultValue() == 1) {
                            imgUnlockBg.setBackgroundResource(R.drawable.img_signs_ok_bg);
                            imgUnlockSign.setBackgroundResource(R.drawable.img_signs_04_ok);
                        } else if (Global.runeModelList.get(value).getResultValue() == 2) {
                            imgUnlockBg.setBackgroundResource(R.drawable.img_signs_04_bg);
                            imgUnlockSign.setBackgroundResource(R.drawable.img_signs_04_ball);
                        } else {
                            imgUnlockBg.setBackgroundResource(R.drawable.img_signs_04_bg);
                            imgUnlockSign.setBackgroundResource(R.drawable.img_signs_04_out);
                        }
                        break;
                    case 5:
                        if (Global.runeModelList.get(value).getResultValue() == 1) {
                            imgUnlockBg.setBackgroundResource(R.drawable.img_signs_ok_bg);
                            imgUnlockSign.setBackgroundResource(R.drawable.img_signs_05_ok);
                        } else if (Global.runeModelList.get(value).getResultValue() == 2) {
                            imgUnlockBg.setBackgroundResource(R.drawable.img_signs_05_bg);
                            imgUnlockSign.setBackgroundResource(R.drawable.img_signs_05_ball);
                        } else {
                            imgUnlockBg.setBackgroundResource(R.drawable.img_signs_05_bg);
                            imgUnlockSign.setBackgroundResource(R.drawable.img_signs_05_out);
                        }
                        break;
                    case 6:
                        if (Global.runeModelList.get(value).getResultValue() == 1) {
                            imgUnlockBg.setBackgroundResource(R.drawable.img_signs_ok_bg);
                            imgUnlockSign.setBackgroundResource(R.drawable.img_signs_06_ok);
                        } else if (Global.runeModelList.get(value).getResultValue() == 2) {
                            imgUnlockBg.setBackgroundResource(R.drawable.img_signs_06_bg);
                            imgUnlockSign.setBackgroundResource(R.drawable.img_signs_06_ball);
                        } else {
                            imgUnlockBg.setBackgroundResource(R.drawable.img_signs_06_bg);
                            imgUnlockSign.setBackgroundResource(R.drawable.img_signs_06_out);
                        }
                        break;
                    case 7:
                        if (Global.runeModelList.get(value).getResultValue() == 1) {
                            imgUnlockBg.setBackgroundResource(R.drawable.img_signs_ok_bg);
                            imgUnlockSign.setBackgroundResource(R.drawable.img_signs_07_ok);
                        } else if (Global.runeModelList.get(value).getResultValue() == 2) {
                            imgUnlockBg.setBackgroundResource(R.drawable.img_signs_07_bg);
                            imgUnlockSign.setBackgroundResource(R.drawable.img_signs_07_ball);
                        } else {
                            imgUnlockBg.setBackgroundResource(R.drawable.img_signs_07_bg);
                            imgUnlockSign.setBackgroundResource(R.drawable.img_signs_07_out);
                        }
                        break;
                }

                // Starts the endless rocking from 0 to 5 degrees and the alpha pulse between 1 and
                // 0.5 for this slot.
                rotationAni(relUnlockSign, 0, 5);
                alphaAni(imgUnlockBg, 1f, 0.5f);
                // Value 3 is the last in the chain, so the start area appears only once the fourth
                // slot has its images.
                if (value == 3) {
                    mRltGameStartClick.setVisibility(View.VISIBLE);
                }
            }
        }, 700);
    }

    /**
     * Reveals all four slots by chained fades rather than by timers. Each container fades in over
     * 1250 ms, and when its fade stops it begins rocking and pulsing, and the next container
     * starts fading in. Slot 02's effect image fades in alongside its container, and slot 02's
     * background pulses between 1 and 0.8, while the others pulse down to 0.5.
     */
    private void setUnlockStart() {
        mRelUnlockSigns01.setVisibility(View.VISIBLE);
        ViewAnimator.animate(mRelUnlockSigns01).alpha(0.0f, 1f).duration(1250).start().onStop(new AnimationListener.Stop() {
            @Override
            public void onStop() {
                rotationAni(mRelUnlockSigns01, 0, 5);
                alphaAni(mImgUnlockBg01, 1f, 0.5f);

                mImgUnlockEffect02.setVisibility(View.VISIBLE);
                ViewAnimator.animate(mImgUnlockEffect02).alpha(0.0f, 1f).duration(1250).start();
                mRelUnlockSigns02.setVisibility(View.VISIBLE);
                ViewAnimator.animate(mRelUnlockSigns02).alpha(0.0f, 1f).duration(1250).start().onStop(new AnimationListener.Stop() {
                    @Override
                    public void onStop() {
                        rotationAni(mRelUnlockSigns02, 0, 5);
                        alphaAni(mImgUnlockBg02, 1f, 0.8f);

                        mRelUnlockSigns03.setVisibility(View.VISIBLE);
                        ViewAnimator.animate(mRelUnlockSigns03).alpha(0.0f, 1f).duration(1250).start().onStop(new AnimationListener.Stop() {
                            @Override
                            public void onStop() {
                                rotationAni(mRelUnlockSigns03, 0, 5);
                                alphaAni(mImgUnlockBg03, 1f, 0.5f);

                                mRelUnlockSigns04.setVisibility(View.VISIBLE);
                                ViewAnimator.animate(mRelUnlockSigns04).alpha(0.0f, 1f).duration(1250).start().onStop(new AnimationListener.Stop() {
                                    @Override
                                    public void onStop() {
                                        rotationAni(mRelUnlockSigns04, 0, 5);
                                        alphaAni(mImgUnlockBg04, 1f, 0.5f);
                                    }
                                });
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Rocks the view without end. The first call turns 0 -> 5 degrees, and each later call swaps
     * the ends, giving 5 -> -5, -5 -> 5, and so on. Each leg takes 2000 ms. The loop ends with the
     * leg that is running when the activity finishes.
     */
    public void rotationAni(final RelativeLayout relUnlockSigns, final int value1, final int value2) {
        ViewAnimator.animate(relUnlockSigns).rotation(value1, value2).duration(2000).start().onStop(new AnimationListener.Stop() {
            @Override
            public void onStop() {
                // The next leg is started from the stop callback rather than by a direct call, so
                // the loop does not deepen the call stack.
                if (!isFinishing())
                    rotationAni(relUnlockSigns, value2, -value2);
            }
        });
    }

    /**
     * Pulses alpha back and forth between the two values until the activity finishes, 1250 ms per
     * leg. For example, (1f, 0.5f) fades to half and then back to full, repeatedly.
     */
    public void alphaAni(final ImageView imgUnlockBg, final float value1, final float value2) {
        ViewAnimator.animate(imgUnlockBg).alpha(value1, value2).duration(1250).start().onStop(new AnimationListener.Stop() {
            @Override
            public void onStop() {
                // Swapping value2 and value1 reverses the direction of each leg. Like rotationAni,
                // it repeats only through the stop callback and stops once isFinishing is true.
                if (!isFinishing())
                    alphaAni(imgUnlockBg, value2, value1);
            }
        });
    }
}
