/*
 * Runs a rune-placing screen: seven draggable rune images sit in a row, and the player drops them
 * onto four slots laid out as a diamond (top, left, right and bottom). TouchListener moves a rune
 * with the finger and snaps it back to its home spot on release. When the release point lands on a
 * slot, it records the rune number in that slot's field and has viewToImage paint the slot,
 * swapping runes if the slot was taken. Once all four slot fields are non-zero, the open button
 * appears and pulses through altarEffect. Pressing it turns the four slot values into RuneModel
 * objects in Global.runeModelList, appends that list to Global.resultList and moves to
 * GameCameraStartLockActivity; the manual button goes to GameCameraStartActivity instead.
 */
package pl.melvevia.rising5runyasteros.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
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
 * Also handles clicks for the open and manual buttons. The drag logic lives in the inner
 * TouchListener, which reads and writes this activity's slot fields and views directly.
 */
public class GameCameraSimulatorActivity extends Activity implements View.OnClickListener {

    private Context mContext;
    /**
     * Offset between the finger's raw screen position and the dragged view's margins, for both
     * axes. It is taken on ACTION_DOWN and subtracted on each ACTION_MOVE, so the view keeps the
     * point where it was grabbed under the finger instead of jumping its top-left corner there.
     */
    private int _xDelta;
    private int _yDelta;
    /**
     * Rune number 1 to 7 of the view being touched, parsed from its tag. One field is shared by
     * all seven listener instances and is overwritten by whichever view reports an event.
     */
    private int mDrgImagePosition = 0;
    /**
     * Rune number held by each slot, in the order top, left, right, bottom as placed in
     * setInitLayout; 0 means empty. A rune number appears in at most one of these four, because a
     * drop first hands the rune's old slot to whatever the target held.
     */
    private int mCameraSimulatorPlace01 = 0;
    private int mCameraSimulatorPlace02 = 0;
    private int mCameraSimulatorPlace03 = 0;
    private int mCameraSimulatorPlace04 = 0;
    /**
     * Slot views matching the four fields above. Their background shows either the rune image or,
     * once cleared, the bg_runes_line outline.
     */
    private ImageView mImgCameraSimulatorPlace01;
    private ImageView mImgCameraSimulatorPlace02;
    private ImageView mImgCameraSimulatorPlace03;
    private ImageView mImgCameraSimulatorPlace04;
    /**
     * Made visible by a drop that leaves all four slots filled, and set to GONE by a drop that
     * leaves any slot at 0.
     */
    private Button mBtnCameraSimulatorOpen;
    /**
     * Plays sound_6 once when the open button is pressed; released in onDestroy, after which it
     * must not be used.
     */
    private MediaPlayer mMediaPlayer06;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Must come before every findViewById here and in setInitLayout, since those look views up
        // in this inflated layout.
        setContentView(R.layout.activity_camera_simulator);

        mContext = this;
        // Keeps the display from sleeping while this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        //Layout: 세팅
        setInitLayout();

        // Each draggable rune gets its number as a string tag, "1" to "7". TouchListener parses it
        // for both the slot value and the snap-back x position, so tags must match the view order
        // used in setInitLayout.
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
        // Duration 0 applies the rotation at once: the left slot is turned 270 degrees and the
        // right slot 90, while top and bottom stay upright.
        ViewAnimator.animate(mImgCameraSimulatorPlace02).rotation(0, 270).duration(0).start();
        mImgCameraSimulatorPlace03 = (ImageView) findViewById(R.id.img_camera_simulator_place_03);
        ViewAnimator.animate(mImgCameraSimulatorPlace03).rotation(0, 90).duration(0).start();
        mImgCameraSimulatorPlace04 = (ImageView) findViewById(R.id.img_camera_simulator_place_04);

        // This listener call and the next one are the only two that register onClick in the code
        // here.
        mBtnCameraSimulatorOpen = (Button) findViewById(R.id.btn_camera_simulator_open);
        mBtnCameraSimulatorOpen.setOnClickListener(this);

        Button btnCameraSimulatorManual = (Button) findViewById(R.id.btn_camera_simulator_manual);
        btnCameraSimulatorManual.setOnClickListener(this);

        //음향: 세팅
        mMediaPlayer06 = MediaPlayer.create(mContext, R.raw.sound_6);
        // Not looping and at full volume on both channels, so each start plays the clip once.
        mMediaPlayer06.setLooping(false);
        mMediaPlayer06.setVolume(1f, 1f);
    }

    /**
     * Sizes and positions views by passing design values to Utils.getDisplayDp, always pairing
     * horizontal values with 2560 and Global.displayWidth and vertical ones with 1440 and
     * Global.displayHeight. The four 100 by 100 slots sit at (270,37), (211,96), (329,96) and
     * (270,155). That makes a diamond whose bounding box, 211 to 429 across and 37 to 255 down, is
     * the same box TouchListener tests drops against, so the two must change together.
     */
    public void setInitLayout() {

        RelativeLayout.LayoutParams re_params;
        re_params = (RelativeLayout.LayoutParams) findViewById(R.id.img_camera_simulator_place_01).getLayoutParams();
        re_params.width = Utils.getDisplayDp(100.0, 2560, Global.displayWidth);
        re_params.height = Utils.getDisplayDp(100.0, 1440, Global.displayHeight);
        re_params.setMargins(Utils.getDisplayDp(270.0, 2560, Global.displayWidth), Utils.getDisplayDp(37.0, 1440, Global.displayHeight), 0, 0);
        findViewById(R.id.img_camera_simulator_place_01).setLayoutParams(re_params);
        re_params = (RelativeLayout.LayoutParams) findViewById(R.id.img_camera_simulator_place_02).getLayoutParams();
        re_params.width = Utils.getDisplayDp(100.0, 2560, Global.displayWidth);
        re_params.height = Utils.getDisplayDp(100.0, 1440, Global.displayHeight);
        re_params.setMargins(Utils.getDisplayDp(211.0, 2560, Global.displayWidth), Utils.getDisplayDp(96.0, 1440, Global.displayHeight), 0, 0);
        findViewById(R.id.img_camera_simulator_place_02).setLayoutParams(re_params);
        re_params = (RelativeLayout.LayoutParams) findViewById(R.id.img_camera_simulator_place_03).getLayoutParams();
        re_params.width = Utils.getDisplayDp(100.0, 2560, Global.displayWidth);
        re_params.height = Utils.getDisplayDp(100.0, 1440, Global.displayHeight);
        re_params.setMargins(Utils.getDisplayDp(329.0, 2560, Global.displayWidth), Utils.getDisplayDp(96.0, 1440, Global.displayHeight), 0, 0);
        findViewById(R.id.img_camera_simulator_place_03).setLayoutParams(re_params);
        re_params = (RelativeLayout.LayoutParams) findViewById(R.id.img_camera_simulator_place_04).getLayoutParams();
        re_params.width = Utils.getDisplayDp(100.0, 2560, Global.displayWidth);
        re_params.height = Utils.getDisplayDp(100.0, 1440, Global.displayHeight);
        re_params.setMargins(Utils.getDisplayDp(270.0, 2560, Global.displayWidth), Utils.getDisplayDp(155.0, 1440, Global.displayHeight), 0, 0);
        findViewById(R.id.img_camera_simulator_place_04).setLayoutParams(re_params);
        // The 67 by 67 open button at (286.5,112) has its centre at (320,145.5), the middle of the
        // slot diamond.
        re_params = (RelativeLayout.LayoutParams) findViewById(R.id.btn_camera_simulator_open).getLayoutParams();
        re_params.width = Utils.getDisplayDp(67.0, 2560, Global.displayWidth);
        re_params.height = Utils.getDisplayDp(67.0, 1440, Global.displayHeight);
        re_params.setMargins(Utils.getDisplayDp(286.5, 2560, Global.displayWidth), Utils.getDisplayDp(112.0, 1440, Global.displayHeight), 0, 0);
        findViewById(R.id.btn_camera_simulator_open).setLayoutParams(re_params);

        // Bottom bar holding the seven fixed rune images. It is full width with 5-unit side
        // margins, 90 units high and pinned to the parent's bottom edge.
        re_params = (RelativeLayout.LayoutParams) findViewById(R.id.lin_camera_simulator_runes).getLayoutParams();
        re_params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        re_params.height = Utils.getDisplayDp(90.0, 1440, Global.displayHeight);
        re_params.setMargins(Utils.getDisplayDp(5.0, 2560, Global.displayWidth), 0, Utils.getDisplayDp(5.0, 2560, Global.displayWidth), 0);
        re_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        findViewById(R.id.lin_camera_simulator_runes).setLayoutParams(re_params);

        // The bar images are only sized here, 90 by 90 each; their placement is left to the
        // LinearLayout parent.
        LinearLayout.LayoutParams lin_params;
        lin_params = (LinearLayout.LayoutParams) findViewById(R.id.img_camera_simulator_runes_01).getLayoutParams();
        lin_params.width = Utils.getDisplayDp(90.0, 2560, Global.displayWidth);
        lin_params.height = Utils.getDisplayDp(90.0, 1440, Global.displayHeight);
        findViewById(R.id.img_camera_simulator_runes_01).setLayoutParams(lin_params);
        lin_params = (LinearLayout.LayoutParams) findViewById(R.id.img_camera_simulator_runes_02).getLayoutParams();
        lin_params.width = Utils.getDisplayDp(90.0, 2560, Global.displayWidth);
        lin_params.height = Utils.getDisplayDp(90.0, 1440, Global.displayHeight);
        findViewById(R.id.img_camera_simulator_runes_02).setLayoutParams(lin_params);
        lin_params = (LinearLayout.LayoutParams) findViewById(R.id.img_camera_simulator_runes_03).getLayoutParams();
        lin_params.width = Utils.getDisplayDp(90.0, 2560, Global.displayWidth);
        lin_params.height = Utils.getDisplayDp(90.0, 1440, Global.displayHeight);
        findViewById(R.id.img_camera_simulator_runes_03).setLayoutParams(lin_params);
        lin_params = (LinearLayout.LayoutParams) findViewById(R.id.img_camera_simulator_runes_04).getLayoutParams();
        lin_params.width = Utils.getDisplayDp(90.0, 2560, Global.displayWidth);
        lin_params.height = Utils.getDisplayDp(90.0, 1440, Global.displayHeight);
        findViewById(R.id.img_camera_simulator_runes_04).setLayoutParams(lin_params);
        lin_params = (LinearLayout.LayoutParams) findViewById(R.id.img_camera_simulator_runes_05).getLayoutParams();
        lin_params.width = Utils.getDisplayDp(90.0, 2560, Global.displayWidth);
        lin_params.height = Utils.getDisplayDp(90.0, 1440, Global.displayHeight);
        findViewById(R.id.img_camera_simulator_runes_05).setLayoutParams(lin_params);
        lin_params = (LinearLayout.LayoutParams) findViewById(R.id.img_camera_simulator_runes_06).getLayoutParams();
        lin_params.width = Utils.getDisplayDp(90.0, 2560, Global.displayWidth);
        lin_params.height = Utils.getDisplayDp(90.0, 1440, Global.displayHeight);
        findViewById(R.id.img_camera_simulator_runes_06).setLayoutParams(lin_params);
        lin_params = (LinearLayout.LayoutParams) findViewById(R.id.img_camera_simulator_runes_07).getLayoutParams();
        lin_params.width = Utils.getDisplayDp(90.0, 2560, Global.displayWidth);
        lin_params.height = Utils.getDisplayDp(90.0, 1440, Global.displayHeight);
        findViewById(R.id.img_camera_simulator_runes_07).setLayoutParams(lin_params);

        // Draggable runes start at top 270 and left 5 + 90 × (n − 1) for rune n, for example 185
        // for rune 3. ACTION_UP in TouchListener recomputes this same spot to send a released rune
        // home, so these margins and that formula must stay in step.
        re_params = (RelativeLayout.LayoutParams) findViewById(R.id.img_camera_simulator_runes_2_01).getLayoutParams();
        re_params.width = Utils.getDisplayDp(90.0, 2560, Global.displayWidth);
        re_params.height = Utils.getDisplayDp(90.0, 1440, Global.displayHeight);
        re_params.setMargins(Utils.getDisplayDp(5.0, 2560, Global.displayWidth), Utils.getDisplayDp(270.0, 1440, Global.displayHeight), 0, 0);
        findViewById(R.id.img_camera_simulator_runes_2_01).setLayoutParams(re_params);
        re_params = (RelativeLayout.LayoutParams) findViewById(R.id.img_camera_simulator_runes_2_02).getLayoutParams();
        re_params.width = Utils.getDisplayDp(90.0, 2560, Global.displayWidth);
        re_params.height = Utils.getDisplayDp(90.0, 1440, Global.displayHeight);
        re_params.setMargins(Utils.getDisplayDp(95.0, 2560, Global.displayWidth), Utils.getDisplayDp(270.0, 1440, Global.displayHeight), 0, 0);
        findViewById(R.id.img_camera_simulator_runes_2_02).setLayoutParams(re_params);
        re_params = (RelativeLayout.LayoutParams) findViewById(R.id.img_camera_simulator_runes_2_03).getLayoutParams();
        re_params.width = Utils.getDisplayDp(90.0, 2560, Global.displayWidth);
        re_params.height = Utils.getDisplayDp(90.0, 1440, Global.displayHeight);
        re_params.setMargins(Utils.getDisplayDp(185.0, 2560, Global.displayWidth), Utils.getDisplayDp(270.0, 1440, Global.displayHeight), 0, 0);
        findViewById(R.id.img_camera_simulator_runes_2_03).setLayoutParams(re_params);
        re_params = (RelativeLayout.LayoutParams) findViewById(R.id.img_camera_simulator_runes_2_04).getLayoutParams();
        re_params.width = Utils.getDisplayDp(90.0, 2560, Global.displayWidth);
        re_params.height = Utils.getDisplayDp(90.0, 1440, Global.displayHeight);
        re_params.setMargins(Utils.getDisplayDp(275.0, 2560, Global.displayWidth), Utils.getDisplayDp(270.0, 1440, Global.displayHeight), 0, 0);
        findViewById(R.id.img_camera_simulator_runes_2_04).setLayoutParams(re_params);
        re_params = (RelativeLayout.LayoutParams) findViewById(R.id.img_camera_simulator_runes_2_05).getLayoutParams();
        re_params.width = Utils.getDisplayDp(90.0, 2560, Global.displayWidth);
        re_params.height = Utils.getDisplayDp(90.0, 1440, Global.displayHeight);
        re_params.setMargins(Utils.getDisplayDp(365.0, 2560, Global.displayWidth), Utils.getDisplayDp(270.0, 1440, Global.displayHeight), 0, 0);
        findViewById(R.id.img_camera_simulator_runes_2_05).setLayoutParams(re_params);
        re_params = (RelativeLayout.LayoutParams) findViewById(R.id.img_camera_simulator_runes_2_06).getLayoutParams();
        re_params.width = Utils.getDisplayDp(90.0, 2560, Global.displayWidth);
        re_params.height = Utils.getDisplayDp(90.0, 1440, Global.displayHeight);
        re_params.setMargins(Utils.getDisplayDp(455.0, 2560, Global.displayWidth), Utils.getDisplayDp(270.0, 1440, Global.displayHeight), 0, 0);
        findViewById(R.id.img_camera_simulator_runes_2_06).setLayoutParams(re_params);
        re_params = (RelativeLayout.LayoutParams) findViewById(R.id.img_camera_simulator_runes_2_07).getLayoutParams();
        re_params.width = Utils.getDisplayDp(90.0, 2560, Global.displayWidth);
        re_params.height = Utils.getDisplayDp(90.0, 1440, Global.displayHeight);
        re_params.setMargins(Utils.getDisplayDp(545.0, 2560, Global.displayWidth), Utils.getDisplayDp(270.0, 1440, Global.displayHeight), 0, 0);
        findViewById(R.id.img_camera_simulator_runes_2_07).setLayoutParams(re_params);

        // Back button sits top-left and manual button top-right. The manual button uses
        // ALIGN_PARENT_RIGHT, so its 19-unit margin is measured from the right edge.
        re_params = (RelativeLayout.LayoutParams) findViewById(R.id.btn_camera_simulator_back).getLayoutParams();
        re_params.width = Utils.getDisplayDp(53.0, 2560, Global.displayWidth);
        re_params.height = Utils.getDisplayDp(49.0, 1440, Global.displayHeight);
        re_params.setMargins(Utils.getDisplayDp(19.0, 2560, Global.displayWidth), Utils.getDisplayDp(13.0, 1440, Global.displayHeight), 0, 0);
        findViewById(R.id.btn_camera_simulator_back).setLayoutParams(re_params);

        re_params = (RelativeLayout.LayoutParams) findViewById(R.id.btn_camera_simulator_manual).getLayoutParams();
        re_params.width = Utils.getDisplayDp(53.0, 2560, Global.displayWidth);
        re_params.height = Utils.getDisplayDp(49.0, 1440, Global.displayHeight);
        re_params.setMargins(0, Utils.getDisplayDp(13.0, 1440, Global.displayHeight), Utils.getDisplayDp(19.0, 2560, Global.displayWidth), 0);
        re_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        findViewById(R.id.btn_camera_simulator_manual).setLayoutParams(re_params);
    }

    @Override
    public void onClick(View v) {

        // Dispatches by view id; other ids fall through the switch and do nothing.
        switch (v.getId()) {
            case R.id.btn_camera_simulator_open :

                //퍼즐 위치 값 계산
                int[] runesValue = new int[]{mCameraSimulatorPlace01 - 1, mCameraSimulatorPlace02 - 1, mCameraSimulatorPlace03 - 1, mCameraSimulatorPlace04 - 1};

                // runesValue holds each slot's rune number minus one, in slot order top, left,
                // right, bottom. For example, runes 3, 1, 7, 5 give {2, 0, 6, 4}; with all four
                // slots filled each entry is 0 to 6. The array goes to Utils.setRunesPosition and
                // Utils.initRuneSign before any getRunePositionCheck call below.
                Utils.setRunesPosition(runesValue);
                Utils.initRuneSign();

                // A fresh list replaces the previous one on each press. Entry i gets positionValue
                // i + 1, its slot number, and cameraValue runesValue[i].
                Global.runeModelList = new ArrayList<>();

                for(int i=0;i<4;i++) {

                    RuneModel rm = new RuneModel();

                    rm.setPositionValue(i + 1);
                    rm.setCameraValue(runesValue[i]);
                    Global.runeModelList.add(rm);
                }

                // Each model's resultValue comes from Utils.getRunePositionCheck, given its rune
                // index and its slot number 1 to 4. These calls index the list by slot, so they
                // must stay ahead of the sort that reorders it.
                Global.runeModelList.get(0).setResultValue(Utils.getRunePositionCheck(Global.runeModelList.get(0).getCameraValue(), 1));
                Global.runeModelList.get(1).setResultValue(Utils.getRunePositionCheck(Global.runeModelList.get(1).getCameraValue(), 2));
                Global.runeModelList.get(2).setResultValue(Utils.getRunePositionCheck(Global.runeModelList.get(2).getCameraValue(), 3));
                Global.runeModelList.get(3).setResultValue(Utils.getRunePositionCheck(Global.runeModelList.get(3).getCameraValue(), 4));

                // Orders the four models by resultValue, lowest first. Collections.sort is stable,
                // so models with equal results keep slot order: results 2, 0, 2, 1 for slots 1 to
                // 4 sort to slots 2, 4, 1, 3.
                Collections.sort(Global.runeModelList, new Comparator<RuneModel>() {
                    @Override
                    public int compare(RuneModel obj1, RuneModel obj2) {
                    // 오름차순(ascending)
                    return obj1.getResultValue() < obj2.getResultValue() ? -1 :
                            obj1.getResultValue() > obj2.getResultValue() ? 1 :
                                    0;
                    }
                });

                //결과 데이터 셋팅
                Global.resultList.add(Global.runeModelList);

                // Global.resultList now holds this list object as its newest entry, one entry
                // added per press of the open button.
                mMediaPlayer06.start();

                //게임 시작으로 이동
                Intent intent = new Intent(mContext, GameCameraStartLockActivity.class);
                startActivity(intent);
                // A zero-duration transition swaps to the next screen with no animation, and
                // finish() removes this activity from the back stack.
                overridePendingTransition(0, 0);
                finish();

                break;

            case R.id.btn_camera_simulator_manual :

                //이전 게임 으로 이동
                Intent intent02 = new Intent(mContext, GameCameraStartActivity.class);
                startActivity(intent02);
                // This path uses the flip animations instead, and likewise finishes this activity.
                overridePendingTransition(R.anim.act_flip_in, R.anim.act_flip_out);
                finish();

                break;
        }
    }

    /**
     * The empty body swallows the back key, so pressing it does not leave this screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMediaPlayer06.release();
    }

    /**
     * Puts rune number position into slot place (1 top, 2 left, 3 right, 4 bottom) and shows that
     * rune's image as the slot background. A place of 0 makes the call do nothing, which the swap
     * in TouchListener relies on for runes dragged in from the row. A position of 0 stores 0 to
     * empty the slot but matches no image case, so the background keeps what the caller set, the
     * bg_runes_line outline.
     */
    public void viewToImage(int position, int place) {

        View view = null;

        if(place != 0) {

            switch (place) {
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

            switch (position) {
                case 1:
                    view.setBackgroundResource(R.drawable.btn_runes_01_nor);
                    break;
                case 2:
                    view.setBackgroundResource(R.drawable.btn_runes_02_nor);
                    break;
                case 3:
                    view.setBackgroundResource(R.drawable.btn_runes_03_nor);
                    break;
                case 4:
                    view.setBackgroundResource(R.drawable.btn_runes_04_nor);
                    break;
                case 5:
                    view.setBackgroundResource(R.drawable.btn_runes_05_nor);
                    break;
                case 6:
                    view.setBackgroundResource(R.drawable.btn_runes_06_nor);
                    break;
                case 7:
                    view.setBackgroundResource(R.drawable.btn_runes_07_nor);
                    break;
            }
        }
    }

    /**
     * Pulses the button without end: alpha fades from 1 to 0.4 over 1250 ms, then back to 1 over
     * 1250 ms, giving a 2.5 s cycle. The second animation's end callback then calls altarEffect
     * again. setFillAfter keeps each end alpha applied after its animation finishes. Each restart
     * comes from a callback rather than a nested call, so the stack does not grow.
     */
    public void altarEffect(final Button button) {

        AlphaAnimation ani01 = new AlphaAnimation(1, 0.4f);
        ani01.setDuration(1250);
        ani01.setFillAfter(true);
        ani01.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                AlphaAnimation ani02 = new AlphaAnimation(0.4f, 1);
                ani02.setDuration(1250);
                ani02.setFillAfter(true);
                ani02.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        altarEffect(button);
                    }
                });
                button.startAnimation(ani02);
            }
        });
        button.startAnimation(ani01);
    }

    /**
     * Drag-and-drop handler, one instance per draggable rune. It moves the view by rewriting its
     * margins, so each view must carry RelativeLayout.LayoutParams, as setInitLayout gives them.
     */
    private final class TouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {

            // Read on every event, not only ACTION_DOWN, so it always names the view this event
            // belongs to.
            mDrgImagePosition = Integer.parseInt(view.getTag().toString());

            // Raw screen coordinates, which stay fixed while the view moves under the finger. The
            // drop tests below compare them with the same getDisplayDp values used for the slot
            // margins.
            final int X = (int) motionEvent.getRawX();
            final int Y = (int) motionEvent.getRawY();
            // ACTION_MASK strips the pointer index bits, so the switch sees the bare action.
            switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    // Grab offset example: a finger at raw X 500 over a view with left margin 95
                    // gives _xDelta 405. A later move to X 600 then sets the margin to 195,
                    // keeping the same point under the finger.
                    RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                    _xDelta = X - lParams.leftMargin;
                    _yDelta = Y - lParams.topMargin;
                    break;
                case MotionEvent.ACTION_UP:

                    // On release the rune always returns to its home spot in the row, whether or
                    // not it hit a slot; only the slot's image records the drop. The left margin
                    // is 5 + 90 × (rune − 1) design units and the top is 270, the same values
                    // setInitLayout uses.
                    lParams = (RelativeLayout.LayoutParams) view.getLayoutParams();

                    //아이템의 고정 위치 셋팅
                    lParams.setMargins(Utils.getDisplayDp((((mDrgImagePosition-1)*90)) + 5, 2560, Global.displayWidth),
                            Utils.getDisplayDp(270, 1440, Global.displayHeight),
                            0, 0);
                    view.setLayoutParams(lParams);

                    // touchRunesPlace ends as the slot number 1 to 4 that the release point falls
                    // in. When the point misses every slot it stays 0 and isTouchRunesPlace stays
                    // false.
                    int touchRunesPlace = 0;
                    boolean isTouchRunesPlace = false;

                    //터치한 위치에따라 동작
                    if (X >= Utils.getDisplayDp(211.0, 2560, Global.displayWidth)
                            && X <= Utils.getDisplayDp(429.0, 2560, Global.displayWidth)
                            && Y >= Utils.getDisplayDp(37.0, 1440, Global.displayHeight)
                            && Y <= Utils.getDisplayDp(255.0, 1440, Global.displayHeight)) {

                        // Inside the bounding box, the two diagonals split the box into four
                        // triangles, one per slot. result1 is a cross product against the diagonal
                        // from bottom-left (211,255) to top-right (429,37) and is negative
                        // below-right of it. With the design numbers, where width and height are
                        // both 218, this reduces to X + Y > 466.
                        int result1 = (Utils.getDisplayDp(429.0, 2560, Global.displayWidth) - Utils.getDisplayDp(211.0, 2560, Global.displayWidth)) * (-Y + Utils.getDisplayDp(255.0, 1440, Global.displayHeight))
                                - (-Utils.getDisplayDp(37.0, 1440, Global.displayHeight) + Utils.getDisplayDp(255.0, 1440, Global.displayHeight)) * (X - Utils.getDisplayDp(211.0, 2560, Global.displayWidth));

                        // A point exactly on a diagonal gives 0 and takes the else branch.
                        if (result1 < 0) {

                            // result2 tests the other diagonal, from top-left (211,37) to
                            // bottom-right (429,255), and is negative above-right of it; with
                            // design numbers this means X − Y > 174. Both results negative means
                            // the right triangle, slot 3: for example, (400,146) gives 546 and
                            // 254.
                            int result2 = (Utils.getDisplayDp(211.0, 2560, Global.displayWidth) - Utils.getDisplayDp(429.0, 2560, Global.displayWidth)) * (-Y + Utils.getDisplayDp(255.0, 1440, Global.displayHeight))
                                    - (-Utils.getDisplayDp(37.0, 1440, Global.displayHeight) + Utils.getDisplayDp(255.0, 1440, Global.displayHeight)) * (X - Utils.getDisplayDp(429.0, 2560, Global.displayWidth));

                            // Landing in a triangle is not enough, because the point must also lie
                            // inside that slot's own 100 by 100 square. A drop such as (425,50) is
                            // in the right triangle but above slot 3's square, so it counts as a
                            // miss.
                            if (result2 < 0) {

                                //3번 위치 입니다.
                                if (X >= Utils.getDisplayDp(329.0, 2560, Global.displayWidth)
                                        && X <= Utils.getDisplayDp(429.0, 2560, Global.displayWidth)
                                        && Y >= Utils.getDisplayDp(96.0, 1440, Global.displayHeight)
                                        && Y <= Utils.getDisplayDp(196.0, 1440, Global.displayHeight)) {

                                    isTouchRunesPlace = true;
                                    touchRunesPlace = 3;
                                }
                            } else {

                                //4번 위치 입니다.
                                if (X >= Utils.getDisplayDp(270.0, 2560, Global.displayWidth)
                                        && X <= Utils.getDisplayDp(370.0, 2560, Global.displayWidth)
                                        && Y >= Utils.getDisplayDp(155.0, 1440, Global.displayHeight)
                                        && Y <= Utils.getDisplayDp(255.0, 1440, Global.displayHeight)) {

                                    // Below-right of the first diagonal but not above-right of the
                                    // second is the bottom triangle, slot 4. For example,
                                    // (320,230) gives X + Y = 550 and X − Y = 90.
                                    isTouchRunesPlace = true;
                                    touchRunesPlace = 4;
                                }
                            }
                        } else {

                            // In the upper-left half, result3 repeats the result2 test to split it
                            // into the top triangle, slot 1, and the left triangle, slot 2. For
                            // example, (320,60) gives X − Y = 260 and lands in slot 1, while
                            // (230,146) gives 84 and lands in slot 2.
                            int result3 = (Utils.getDisplayDp(211.0, 2560, Global.displayWidth) - Utils.getDisplayDp(429.0, 2560, Global.displayWidth)) * (-Y + Utils.getDisplayDp(255.0, 1440, Global.displayHeight))
                                    - (-Utils.getDisplayDp(37.0, 1440, Global.displayHeight) + Utils.getDisplayDp(255.0, 1440, Global.displayHeight)) * (X - Utils.getDisplayDp(429.0, 2560, Global.displayWidth));

                            if (result3 < 0) {

                                //1번 위치 입니다.
                                if (X >= Utils.getDisplayDp(270.0, 2560, Global.displayWidth)
                                        && X <= Utils.getDisplayDp(370.0, 2560, Global.displayWidth)
                                        && Y >= Utils.getDisplayDp(37.0, 1440, Global.displayHeight)
                                        && Y <= Utils.getDisplayDp(137.0, 1440, Global.displayHeight)) {

                                    isTouchRunesPlace = true;
                                    touchRunesPlace = 1;
                                }
                            } else {

                                //2번 위치 입니다.
                                if (X >= Utils.getDisplayDp(211.0, 2560, Global.displayWidth)
                                        && X <= Utils.getDisplayDp(311.0, 2560, Global.displayWidth)
                                        && Y >= Utils.getDisplayDp(96.0, 1440, Global.displayHeight)
                                        && Y <= Utils.getDisplayDp(196.0, 1440, Global.displayHeight)) {

                                    isTouchRunesPlace = true;
                                    touchRunesPlace = 2;
                                }
                            }
                        }

                        if (isTouchRunesPlace) {

                            if (touchRunesPlace != 0) {

                                // Finds the slot the dragged rune currently holds, if any, and
                                // resets it to the empty outline; beforePlace stays 0 for a rune
                                // that came straight from the row. The swap below may then paint a
                                // rune over this outline again.
                                int beforePlace = 0;

                                if (mCameraSimulatorPlace01 == mDrgImagePosition) {
                                    beforePlace = 1;
                                    mImgCameraSimulatorPlace01.setBackgroundResource(R.drawable.bg_runes_line);
                                } else if (mCameraSimulatorPlace02 == mDrgImagePosition) {
                                    beforePlace = 2;
                                    mImgCameraSimulatorPlace02.setBackgroundResource(R.drawable.bg_runes_line);
                                } else if (mCameraSimulatorPlace03 == mDrgImagePosition) {
                                    beforePlace = 3;
                                    mImgCameraSimulatorPlace03.setBackgroundResource(R.drawable.bg_runes_line);
                                } else if (mCameraSimulatorPlace04 == mDrgImagePosition) {
                                    beforePlace = 4;
                                    mImgCameraSimulatorPlace04.setBackgroundResource(R.drawable.bg_runes_line);
                                }

                                // Swap: the rune that was on the target moves to the dragged
                                // rune's old place, then the dragged rune takes the target. If the
                                // target was empty, the old place gets 0 and stays cleared. If the
                                // rune was not placed before, beforePlace is 0 and the first call
                                // does nothing. Dropping on its own place rewrites the same value.
                                switch (touchRunesPlace) {
                                    case 1:
                                        viewToImage(mCameraSimulatorPlace01, beforePlace);
                                        viewToImage(mDrgImagePosition, 1);
                                        break;
                                    case 2:
                                        viewToImage(mCameraSimulatorPlace02, beforePlace);
                                        viewToImage(mDrgImagePosition, 2);
                                        break;
                                    case 3:
                                        viewToImage(mCameraSimulatorPlace03, beforePlace);
                                        viewToImage(mDrgImagePosition, 3);
                                        break;
                                    case 4:
                                        viewToImage(mCameraSimulatorPlace04, beforePlace);
                                        viewToImage(mDrgImagePosition, 4);
                                        break;
                                }

                                // Checked after the swap, so the button shows only when every slot
                                // holds a rune. altarEffect is started again on every drop that
                                // leaves all four filled.
                                if (mCameraSimulatorPlace01 != 0
                                        && mCameraSimulatorPlace02 != 0
                                        && mCameraSimulatorPlace03 != 0
                                        && mCameraSimulatorPlace04 != 0) {

                                    mBtnCameraSimulatorOpen.setVisibility(View.VISIBLE);
                                    altarEffect(mBtnCameraSimulatorOpen);
                                } else {

                                    mBtnCameraSimulatorOpen.setVisibility(View.GONE);
                                }
                            }
                        }
                    }

                    break;
                case MotionEvent.ACTION_MOVE:

                    // Follows the finger: each margin is the raw position minus the grab offset
                    // taken on ACTION_DOWN.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view
                            .getLayoutParams();
                    layoutParams.leftMargin = X - _xDelta;
                    layoutParams.topMargin = Y - _yDelta;
                    view.setLayoutParams(layoutParams);
                    break;
            }
            // Returning true consumes every event, so this view keeps receiving ACTION_MOVE and
            // ACTION_UP for the rest of the gesture. invalidate requests a redraw after each
            // change.
            view.invalidate();
            return true;
        }
    }
}
