/*
 * Runs a drag-and-drop rune puzzle on one tutorial page. Seven rune images sit in a row and can be
 * dragged onto four places laid out as a diamond. A button in the diamond's centre then shows, for
 * each filled place, whether its rune belongs there, belongs to one of the other places, or fits
 * none of them. onCreateView inflates the layout, sizes every view through setInitLayout, loads
 * the click sound and gives each draggable rune a TouchListener. On release, TouchListener finds
 * the place that was hit, moves runes between places with viewToImage and grades them with
 * getRunePositionCheck, keeping the mTutorialPlace0N and mTutorialPlaceResult0N fields in step,
 * and the button's click hands those fields to setUnlockVIew.
 */
package pl.melvevia.rising5runyasteros.fragment;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.github.florent37.viewanimator.ViewAnimator;

import pl.melvevia.rising5runyasteros.Global;
import pl.melvevia.rising5runyasteros.R;
import pl.melvevia.rising5runyasteros.activity.TutorialActivity;
import pl.melvevia.rising5runyasteros.util.Utils;

/**
 * Puzzle state lives in the int fields below, not in the views. Touch handling updates those
 * fields first and then repaints the views from them, and the button click reads only the fields.
 */
public class TutorialBottomFragment extends Fragment {
    /**
     * Root view from onCreateView. Every lookup in setInitLayout, viewToImage and the touch code
     * goes through it, so none of them may run before onCreateView has inflated it.
     */
    private View mView;

    /**
     * Horizontal distance between the finger's raw X and the dragged view's left margin, taken on
     * ACTION_DOWN. ACTION_MOVE subtracts it again, so the view keeps the same offset under the
     * finger instead of jumping its corner to the touch point.
     */
    private int _xDelta;
    /**
     * Vertical counterpart of _xDelta, taken from the top margin on ACTION_DOWN and used the same
     * way on ACTION_MOVE.
     */
    private int _yDelta;

    /**
     * Number 1 to 7 of the rune view being touched, parsed from its tag on every touch event. It
     * also fixes where that view snaps back to in the row on release and which place already holds
     * that rune.
     */
    private int mDrgImagePosition = 0;

    /**
     * Rune number held by each place, 1 to 7, or 0 while the place is empty. Place 1 is the top of
     * the diamond, 2 the left, 3 the right and 4 the bottom, matching the margins in setInitLayout
     * and the quarters picked in the touch test. Because tags run from 1 to 7, an empty place
     * never matches the dragged rune.
     */
    private int mTutorialPlace01 = 0;
    private int mTutorialPlace02 = 0;
    private int mTutorialPlace03 = 0;
    private int mTutorialPlace04 = 0;

    /**
     * Grade of each place's rune as returned by getRunePositionCheck: 1, 2 or 3, starting at 0. It
     * is recomputed whenever a rune enters or leaves that place through a drop, and only the
     * button click reads it.
     */
    private int mTutorialPlaceResult01 = 0;
    private int mTutorialPlaceResult02 = 0;
    private int mTutorialPlaceResult03 = 0;
    private int mTutorialPlaceResult04 = 0;

    /**
     * Kept hidden unless all four places hold a rune; the touch code switches it between VISIBLE
     * and GONE after each successful drop.
     */
    private Button mBtnTutorialSingsOpen;

    /**
     * Background halves of the four sign tiles, one per place in place order; setUnlockVIew
     * repaints them on each button click.
     */
    private ImageView mImgUnlockBg01;
    private ImageView mImgUnlockBg02;
    private ImageView mImgUnlockBg03;
    private ImageView mImgUnlockBg04;

    /**
     * Sign halves drawn over the matching backgrounds above, also repainted by setUnlockVIew.
     */
    private ImageView mImgUnlockSigns01;
    private ImageView mImgUnlockSigns02;
    private ImageView mImgUnlockSigns03;
    private ImageView mImgUnlockSigns04;

    /**
     * Used to load the sound and cast to TutorialActivity in the touch code, so whatever is stored
     * here must be that activity or ACTION_MOVE and ACTION_UP throw a ClassCastException.
     */
    private Context mContext;

    /**
     * Created in onCreateView and released in onDestroyView, so it exists only while the fragment
     * has a view.
     */
    private SoundPool mSoundPool;
    /**
     * Sample id returned by load, passed to play when the button is clicked; it belongs to the
     * current pool only.
     */
    private int soundCorrect02;

    /**
     * Used when the system recreates the fragment; onCreateView then takes mContext from the
     * activity it is attached to.
     */
    public TutorialBottomFragment() {
    }

    /**
     * Stores the context ahead of onCreateView, which then keeps it instead of falling back to
     * getActivity().
     */
    public TutorialBottomFragment(Context context) {
        this.mContext = context;
    }

    /**
     * The order here matters: the layout is inflated first because setInitLayout and every
     * findViewById use mView, and mContext is filled in before the SoundPool load, which needs it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_tutorial_bottom, container, false);
        if (mContext == null) mContext = getActivity();

        setInitLayout();

        // Pool with room for 20 streams on the music stream. load returns an id at once while the
        // sample keeps decoding, so a click straight after the view is created may play no sound.
        mSoundPool = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);
        soundCorrect02 = mSoundPool.load(mContext, R.raw.sound_2, 1);

        // Each draggable rune gets the string tag "1" to "7", which TouchListener parses into
        // mDrgImagePosition. Each view has its own listener object, but all of them write the same
        // fragment fields.
        ImageView imgTutorialExRunes01 = (ImageView) mView.findViewById(R.id.img_tutorial_ex_runes_2_01);
        imgTutorialExRunes01.setTag("1");
        imgTutorialExRunes01.setOnTouchListener(new TouchListener());
        ImageView imgTutorialExRunes02 = (ImageView) mView.findViewById(R.id.img_tutorial_ex_runes_2_02);
        imgTutorialExRunes02.setTag("2");
        imgTutorialExRunes02.setOnTouchListener(new TouchListener());
        ImageView imgTutorialExRunes03 = (ImageView) mView.findViewById(R.id.img_tutorial_ex_runes_2_03);
        imgTutorialExRunes03.setTag("3");
        imgTutorialExRunes03.setOnTouchListener(new TouchListener());
        ImageView imgTutorialExRunes04 = (ImageView) mView.findViewById(R.id.img_tutorial_ex_runes_2_04);
        imgTutorialExRunes04.setTag("4");
        imgTutorialExRunes04.setOnTouchListener(new TouchListener());
        ImageView imgTutorialExRunes05 = (ImageView) mView.findViewById(R.id.img_tutorial_ex_runes_2_05);
        imgTutorialExRunes05.setTag("5");
        imgTutorialExRunes05.setOnTouchListener(new TouchListener());
        ImageView imgTutorialExRunes06 = (ImageView) mView.findViewById(R.id.img_tutorial_ex_runes_2_06);
        imgTutorialExRunes06.setTag("6");
        imgTutorialExRunes06.setOnTouchListener(new TouchListener());
        ImageView imgTutorialExRunes07 = (ImageView) mView.findViewById(R.id.img_tutorial_ex_runes_2_07);
        imgTutorialExRunes07.setTag("7");
        imgTutorialExRunes07.setOnTouchListener(new TouchListener());

        // A duration of 0 applies the turn at once: place 2's outline is turned to 270 degrees and
        // place 3's to 90 degrees, while places 1 and 4 keep their drawn orientation.
        ImageView imgTutorialPlace02 = (ImageView) mView.findViewById(R.id.img_tutorial_place_02);
        ViewAnimator.animate(imgTutorialPlace02).rotation(0, 270f).duration(0).start();
        ImageView imgTutorialPlace03 = (ImageView) mView.findViewById(R.id.img_tutorial_place_03);
        ViewAnimator.animate(imgTutorialPlace03).rotation(0, 90f).duration(0).start();

        // Clicks go to onClickListener, which switches on the view id.
        mBtnTutorialSingsOpen = (Button) mView.findViewById(R.id.btn_tutorial_sings_open);
        mBtnTutorialSingsOpen.setOnClickListener(onClickListener);

        // Kept in fields because each click passes them, paired by place, to setUnlockVIew.
        mImgUnlockBg01 = (ImageView) mView.findViewById(R.id.img_unlock_bg_01);
        mImgUnlockBg02 = (ImageView) mView.findViewById(R.id.img_unlock_bg_02);
        mImgUnlockBg03 = (ImageView) mView.findViewById(R.id.img_unlock_bg_03);
        mImgUnlockBg04 = (ImageView) mView.findViewById(R.id.img_unlock_bg_04);

        mImgUnlockSigns01 = (ImageView) mView.findViewById(R.id.img_unlock_signs_01);
        mImgUnlockSigns02 = (ImageView) mView.findViewById(R.id.img_unlock_signs_02);
        mImgUnlockSigns03 = (ImageView) mView.findViewById(R.id.img_unlock_signs_03);
        mImgUnlockSigns04 = (ImageView) mView.findViewById(R.id.img_unlock_signs_04);

        return mView;
    }

    /**
     * After release, soundCorrect02 refers to a freed pool. The next onCreateView builds a new
     * pool and loads the sample again, so the id is refreshed there.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The pool is made with each view, so it is released with it.
        mSoundPool.release();
    }

    /**
     * Sizes and positions every view by code. Each horizontal value goes through
     * Utils.getDisplayDp with 2560 and Global.displayWidth, and each vertical one with 1440 and
     * Global.displayHeight. Each view's layout params must really be of the type cast to here, or
     * the cast throws. The touch test and ACTION_UP repeat several of these numbers, so changing a
     * place or a row slot here means changing them there too.
     */
    public void setInitLayout() {
        // Four small point images, each placed by left and top margins from the parent's top left.
        RelativeLayout.LayoutParams re_params = (RelativeLayout.LayoutParams) mView.findViewById(R.id.img_fragment_tutorial_point1).getLayoutParams();
        re_params.width = Utils.getDisplayDp(14, 2560, Global.displayWidth);
        re_params.height = Utils.getDisplayDp(11, 1440, Global.displayHeight);
        re_params.setMargins(Utils.getDisplayDp(155, 2560, Global.displayWidth),
                Utils.getDisplayDp(26, 1440, Global.displayHeight), 0, 0);
        mView.findViewById(R.id.img_fragment_tutorial_point1).setLayoutParams(re_params);

        re_params = (RelativeLayout.LayoutParams) mView.findViewById(R.id.img_fragment_tutorial_point2).getLayoutParams();
        re_params.width = Utils.getDisplayDp(8, 2560, Global.displayWidth);
        re_params.height = Utils.getDisplayDp(8, 1440, Global.displayHeight);
        re_params.setMargins(Utils.getDisplayDp(45, 2560, Global.displayWidth),
                Utils.getDisplayDp(142, 1440, Global.displayHeight), 0, 0);
        mView.findViewById(R.id.img_fragment_tutorial_point2).setLayoutParams(re_params);

        re_params = (RelativeLayout.LayoutParams) mView.findViewById(R.id.img_fragment_tutorial_point3).getLayoutParams();
        re_params.width = Utils.getDisplayDp(8, 2560, Global.displayWidth);
        re_params.height = Utils.getDisplayDp(8, 1440, Global.displayHeight);
        re_params.setMargins(Utils.getDisplayDp(271, 2560, Global.displayWidth),
                Utils.getDisplayDp(142, 1440, Global.displayHeight), 0, 0);
        mView.findViewById(R.id.img_fragment_tutorial_point3).setLayoutParams(re_params);

        re_params = (RelativeLayout.LayoutParams) mView.findViewById(R.id.img_fragment_tutorial_point4).getLayoutParams();
        re_params.width = Utils.getDisplayDp(8, 2560, Global.displayWidth);
        re_params.height = Utils.getDisplayDp(8, 1440, Global.displayHeight);
        re_params.setMargins(Utils.getDisplayDp(158, 2560, Global.displayWidth),
                Utils.getDisplayDp(255, 1440, Global.displayHeight), 0, 0);
        mView.findViewById(R.id.img_fragment_tutorial_point4).setLayoutParams(re_params);

        // The four sign containers are 125 units square and aligned to the parent's right edge, so
        // their horizontal position comes from the right margin, not the left.
        re_params = (RelativeLayout.LayoutParams) mView.findViewById(R.id.rel_tutorial_quiz_signs_01).getLayoutParams();
        re_params.width = Utils.getDisplayDp(125, 2560, Global.displayWidth);
        re_params.height = Utils.getDisplayDp(125, 1440, Global.displayHeight);
        re_params.setMargins(0, Utils.getDisplayDp(5, 1440, Global.displayHeight),
                Utils.getDisplayDp(210, 2560, Global.displayWidth), 0);
        re_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mView.findViewById(R.id.rel_tutorial_quiz_signs_01).setLayoutParams(re_params);

        // The background and sign images get the same 125 size as their container, so the two
        // layers cover each other exactly.
        re_params = (RelativeLayout.LayoutParams) mView.findViewById(R.id.img_unlock_bg_01).getLayoutParams();
        re_params.width = Utils.getDisplayDp(125, 2560, Global.displayWidth);
        re_params.height = Utils.getDisplayDp(125, 1440, Global.displayHeight);
        mView.findViewById(R.id.img_unlock_bg_01).setLayoutParams(re_params);

        re_params = (RelativeLayout.LayoutParams) mView.findViewById(R.id.img_unlock_signs_01).getLayoutParams();
        re_params.width = Utils.getDisplayDp(125, 2560, Global.displayWidth);
        re_params.height = Utils.getDisplayDp(125, 1440, Global.displayHeight);
        mView.findViewById(R.id.img_unlock_signs_01).setLayoutParams(re_params);

        re_params = (RelativeLayout.LayoutParams) mView.findViewById(R.id.rel_tutorial_quiz_signs_02).getLayoutParams();
        re_params.width = Utils.getDisplayDp(125, 2560, Global.displayWidth);
        re_params.height = Utils.getDisplayDp(125, 1440, Global.displayHeight);
        re_params.setMargins(0, Utils.getDisplayDp(12, 1440, Global.displayHeight),
                Utils.getDisplayDp(38, 2560, Global.displayWidth), 0);
        re_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mView.findViewById(R.id.rel_tutorial_quiz_signs_02).setLayoutParams(re_params);

        re_params = (RelativeLayout.LayoutParams) mView.findViewById(R.id.img_unlock_bg_02).getLayoutParams();
        re_params.width = Utils.getDisplayDp(125, 2560, Global.displayWidth);
        re_params.height = Utils.getDisplayDp(125, 1440, Global.displayHeight);
        mView.findViewById(R.id.img_unlock_bg_02).setLayoutParams(re_params);

        re_params = (RelativeLayout.LayoutParams) mView.findViewById(R.id.img_unlock_signs_02).getLayoutParams();
        re_params.width = Utils.getDisplayDp(125, 2560, Global.displayWidth);
        re_params.height = Utils.getDisplayDp(125, 1440, Global.displayHeight);
        mView.findViewById(R.id.img_unlock_signs_02).setLayoutParams(re_params);

        re_params = (RelativeLayout.LayoutParams) mView.findViewById(R.id.rel_tutorial_quiz_signs_03).getLayoutParams();
        re_params.width = Utils.getDisplayDp(125, 2560, Global.displayWidth);
        re_params.height = Utils.getDisplayDp(125, 1440, Global.displayHeight);
        re_params.setMargins(0, Utils.getDisplayDp(123, 1440, Global.displayHeight),
                Utils.getDisplayDp(158, 2560, Global.displayWidth), 0);
        re_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mView.findViewById(R.id.rel_tutorial_quiz_signs_03).setLayoutParams(re_params);

        re_params = (RelativeLayout.LayoutParams) mView.findViewById(R.id.img_unlock_bg_03).getLayoutParams();
        re_params.width = Utils.getDisplayDp(125, 2560, Global.displayWidth);
        re_params.height = Utils.getDisplayDp(125, 1440, Global.displayHeight);
        mView.findViewById(R.id.img_unlock_bg_03).setLayoutParams(re_params);

        re_params = (RelativeLayout.LayoutParams) mView.findViewById(R.id.img_unlock_signs_03).getLayoutParams();
        re_params.width = Utils.getDisplayDp(125, 2560, Global.displayWidth);
        re_params.height = Utils.getDisplayDp(125, 1440, Global.displayHeight);
        mView.findViewById(R.id.img_unlock_signs_03).setLayoutParams(re_params);

        re_params = (RelativeLayout.LayoutParams) mView.findViewById(R.id.rel_tutorial_quiz_signs_04).getLayoutParams();
        re_params.width = Utils.getDisplayDp(125, 2560, Global.displayWidth);
        re_params.height = Utils.getDisplayDp(125, 1440, Global.displayHeight);
        re_params.setMargins(0, Utils.getDisplayDp(137, 1440, Global.displayHeight), 0, 0);
        re_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mView.findViewById(R.id.rel_tutorial_quiz_signs_04).setLayoutParams(re_params);

        re_params = (RelativeLayout.LayoutParams) mView.findViewById(R.id.img_unlock_bg_04).getLayoutParams();
        re_params.width = Utils.getDisplayDp(125, 2560, Global.displayWidth);
        re_params.height = Utils.getDisplayDp(125, 1440, Global.displayHeight);
        mView.findViewById(R.id.img_unlock_bg_04).setLayoutParams(re_params);

        re_params = (RelativeLayout.LayoutParams) mView.findViewById(R.id.img_unlock_signs_04).getLayoutParams();
        re_params.width = Utils.getDisplayDp(125, 2560, Global.displayWidth);
        re_params.height = Utils.getDisplayDp(125, 1440, Global.displayHeight);
        mView.findViewById(R.id.img_unlock_signs_04).setLayoutParams(re_params);

        // The four places are 100 units square and form a diamond: top at (112, 37), left at (53,
        // 96), right at (171, 96) and bottom at (112, 155). Together they span 53 to 271 across
        // and 37 to 255 down, which is the outer box the touch test checks first.
        re_params = (RelativeLayout.LayoutParams) mView.findViewById(R.id.img_tutorial_place_01).getLayoutParams();
        re_params.width = Utils.getDisplayDp(100, 2560, Global.displayWidth);
        re_params.height = Utils.getDisplayDp(100, 1440, Global.displayHeight);
        re_params.setMargins(Utils.getDisplayDp(112, 2560, Global.displayWidth),
                Utils.getDisplayDp(37, 1440, Global.displayHeight), 0, 0);
        mView.findViewById(R.id.img_tutorial_place_01).setLayoutParams(re_params);

        re_params = (RelativeLayout.LayoutParams) mView.findViewById(R.id.img_tutorial_place_02).getLayoutParams();
        re_params.width = Utils.getDisplayDp(100, 2560, Global.displayWidth);
        re_params.height = Utils.getDisplayDp(100, 1440, Global.displayHeight);
        re_params.setMargins(Utils.getDisplayDp(53, 2560, Global.displayWidth),
                Utils.getDisplayDp(96, 1440, Global.displayHeight), 0, 0);
        mView.findViewById(R.id.img_tutorial_place_02).setLayoutParams(re_params);

        re_params = (RelativeLayout.LayoutParams) mView.findViewById(R.id.img_tutorial_place_03).getLayoutParams();
        re_params.width = Utils.getDisplayDp(100, 2560, Global.displayWidth);
        re_params.height = Utils.getDisplayDp(100, 1440, Global.displayHeight);
        re_params.setMargins(Utils.getDisplayDp(171, 2560, Global.displayWidth),
                Utils.getDisplayDp(96, 1440, Global.displayHeight), 0, 0);
        mView.findViewById(R.id.img_tutorial_place_03).setLayoutParams(re_params);

        re_params = (RelativeLayout.LayoutParams) mView.findViewById(R.id.img_tutorial_place_04).getLayoutParams();
        re_params.width = Utils.getDisplayDp(100, 2560, Global.displayWidth);
        re_params.height = Utils.getDisplayDp(100, 1440, Global.displayHeight);
        re_params.setMargins(Utils.getDisplayDp(112, 2560, Global.displayWidth),
                Utils.getDisplayDp(155, 1440, Global.displayHeight), 0, 0);
        mView.findViewById(R.id.img_tutorial_place_04).setLayoutParams(re_params);

        // The button is 67 units square at (128.5, 112.5), so its centre falls at 128.5 + 33.5 =
        // 162 and 112.5 + 33.5 = 146. That is also the centre of the diamond, 112 + 50 and 96 +
        // 50. The fractional margins are passed as floats.
        re_params = (RelativeLayout.LayoutParams) mView.findViewById(R.id.btn_tutorial_sings_open).getLayoutParams();
        re_params.width = Utils.getDisplayDp(67, 2560, Global.displayWidth);
        re_params.height = Utils.getDisplayDp(67, 1440, Global.displayHeight);
        re_params.setMargins(Utils.getDisplayDp(128.5f, 2560, Global.displayWidth),
                Utils.getDisplayDp(112.5f, 1440, Global.displayHeight), 0, 0);
        mView.findViewById(R.id.btn_tutorial_sings_open).setLayoutParams(re_params);

        // Full-width row 90 units tall with 5 units of side margin; it holds the seven static rune
        // images sized just below.
        re_params = (RelativeLayout.LayoutParams) mView.findViewById(R.id.lin_tutorial_runes).getLayoutParams();
        re_params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        re_params.height = Utils.getDisplayDp(90, 1440, Global.displayHeight);
        re_params.setMargins(Utils.getDisplayDp(5, 2560, Global.displayWidth), 0,
                Utils.getDisplayDp(5, 2560, Global.displayWidth), 0);
        mView.findViewById(R.id.lin_tutorial_runes).setLayoutParams(re_params);

        // These static runes sit in a LinearLayout, so only their width and height are set and the
        // row places them one after another.
        LinearLayout.LayoutParams lin_params = (LinearLayout.LayoutParams) mView.findViewById(R.id.img_tutorial_ex_runes_01).getLayoutParams();
        lin_params.width = Utils.getDisplayDp(90, 2560, Global.displayWidth);
        lin_params.height = Utils.getDisplayDp(90, 1440, Global.displayHeight);
        mView.findViewById(R.id.img_tutorial_ex_runes_01).setLayoutParams(lin_params);
        lin_params = (LinearLayout.LayoutParams) mView.findViewById(R.id.img_tutorial_ex_runes_02).getLayoutParams();
        lin_params.width = Utils.getDisplayDp(90, 2560, Global.displayWidth);
        lin_params.height = Utils.getDisplayDp(90, 1440, Global.displayHeight);
        mView.findViewById(R.id.img_tutorial_ex_runes_02).setLayoutParams(lin_params);
        lin_params = (LinearLayout.LayoutParams) mView.findViewById(R.id.img_tutorial_ex_runes_03).getLayoutParams();
        lin_params.width = Utils.getDisplayDp(90, 2560, Global.displayWidth);
        lin_params.height = Utils.getDisplayDp(90, 1440, Global.displayHeight);
        mView.findViewById(R.id.img_tutorial_ex_runes_03).setLayoutParams(lin_params);
        lin_params = (LinearLayout.LayoutParams) mView.findViewById(R.id.img_tutorial_ex_runes_04).getLayoutParams();
        lin_params.width = Utils.getDisplayDp(90, 2560, Global.displayWidth);
        lin_params.height = Utils.getDisplayDp(90, 1440, Global.displayHeight);
        mView.findViewById(R.id.img_tutorial_ex_runes_04).setLayoutParams(lin_params);
        lin_params = (LinearLayout.LayoutParams) mView.findViewById(R.id.img_tutorial_ex_runes_05).getLayoutParams();
        lin_params.width = Utils.getDisplayDp(90, 2560, Global.displayWidth);
        lin_params.height = Utils.getDisplayDp(90, 1440, Global.displayHeight);
        mView.findViewById(R.id.img_tutorial_ex_runes_05).setLayoutParams(lin_params);
        lin_params = (LinearLayout.LayoutParams) mView.findViewById(R.id.img_tutorial_ex_runes_06).getLayoutParams();
        lin_params.width = Utils.getDisplayDp(90, 2560, Global.displayWidth);
        lin_params.height = Utils.getDisplayDp(90, 1440, Global.displayHeight);
        mView.findViewById(R.id.img_tutorial_ex_runes_06).setLayoutParams(lin_params);
        lin_params = (LinearLayout.LayoutParams) mView.findViewById(R.id.img_tutorial_ex_runes_07).getLayoutParams();
        lin_params.width = Utils.getDisplayDp(90, 2560, Global.displayWidth);
        lin_params.height = Utils.getDisplayDp(90, 1440, Global.displayHeight);
        mView.findViewById(R.id.img_tutorial_ex_runes_07).setLayoutParams(lin_params);

        // The seven draggable runes are positioned directly at left margin 5 + 90 * (k - 1) and
        // top 270. For example, rune 1 goes at 5, rune 4 at 275 and rune 7 at 545. ACTION_UP
        // rebuilds the same formula from the tag to snap a rune back, so the two must agree.
        re_params = (RelativeLayout.LayoutParams) mView.findViewById(R.id.img_tutorial_ex_runes_2_01).getLayoutParams();
        re_params.width = Utils.getDisplayDp(90, 2560, Global.displayWidth);
        re_params.height = Utils.getDisplayDp(90, 1440, Global.displayHeight);
        re_params.setMargins(Utils.getDisplayDp(5, 2560, Global.displayWidth),
                Utils.getDisplayDp(270, 1440, Global.displayHeight), 0, 0);
        mView.findViewById(R.id.img_tutorial_ex_runes_2_01).setLayoutParams(re_params);

        re_params = (RelativeLayout.LayoutParams) mView.findViewById(R.id.img_tutorial_ex_runes_2_02).getLayoutParams();
        re_params.width = Utils.getDisplayDp(90, 2560, Global.displayWidth);
        re_params.height = Utils.getDisplayDp(90, 1440, Global.displayHeight);
        re_params.setMargins(Utils.getDisplayDp(5 + 90, 2560, Global.displayWidth),
                Utils.getDisplayDp(270, 1440, Global.displayHeight), 0, 0);
        mView.findViewById(R.id.img_tutorial_ex_runes_2_02).setLayoutParams(re_params);

        re_params = (RelativeLayout.LayoutParams) mView.findViewById(R.id.img_tutorial_ex_runes_2_03).getLayoutParams();
        re_params.width = Utils.getDisplayDp(90, 2560, Global.displayWidth);
        re_params.height = Utils.getDisplayDp(90, 1440, Global.displayHeight);
        re_params.setMargins(Utils.getDisplayDp(5 + 180, 2560, Global.displayWidth),
                Utils.getDisplayDp(270, 1440, Global.displayHeight), 0, 0);
        mView.findViewById(R.id.img_tutorial_ex_runes_2_03).setLayoutParams(re_params);

        re_params = (RelativeLayout.LayoutParams) mView.findViewById(R.id.img_tutorial_ex_runes_2_04).getLayoutParams();
        re_params.width = Utils.getDisplayDp(90, 2560, Global.displayWidth);
        re_params.height = Utils.getDisplayDp(90, 1440, Global.displayHeight);
        re_params.setMargins(Utils.getDisplayDp(5 + 270, 2560, Global.displayWidth),
                Utils.getDisplayDp(270, 1440, Global.displayHeight), 0, 0);
        mView.findViewById(R.id.img_tutorial_ex_runes_2_04).setLayoutParams(re_params);

        re_params = (RelativeLayout.LayoutParams) mView.findViewById(R.id.img_tutorial_ex_runes_2_05).getLayoutParams();
        re_params.width = Utils.getDisplayDp(90, 2560, Global.displayWidth);
        re_params.height = Utils.getDisplayDp(90, 1440, Global.displayHeight);
        re_params.setMargins(Utils.getDisplayDp(5 + 360, 2560, Global.displayWidth),
                Utils.getDisplayDp(270, 1440, Global.displayHeight), 0, 0);
        mView.findViewById(R.id.img_tutorial_ex_runes_2_05).setLayoutParams(re_params);

        re_params = (RelativeLayout.LayoutParams) mView.findViewById(R.id.img_tutorial_ex_runes_2_06).getLayoutParams();
        re_params.width = Utils.getDisplayDp(90, 2560, Global.displayWidth);
        re_params.height = Utils.getDisplayDp(90, 1440, Global.displayHeight);
        re_params.setMargins(Utils.getDisplayDp(5 + 450, 2560, Global.displayWidth),
                Utils.getDisplayDp(270, 1440, Global.displayHeight), 0, 0);
        mView.findViewById(R.id.img_tutorial_ex_runes_2_06).setLayoutParams(re_params);

        re_params = (RelativeLayout.LayoutParams) mView.findViewById(R.id.img_tutorial_ex_runes_2_07).getLayoutParams();
        re_params.width = Utils.getDisplayDp(90, 2560, Global.displayWidth);
        re_params.height = Utils.getDisplayDp(90, 1440, Global.displayHeight);
        re_params.setMargins(Utils.getDisplayDp(5 + 540, 2560, Global.displayWidth),
                Utils.getDisplayDp(270, 1440, Global.displayHeight), 0, 0);
        mView.findViewById(R.id.img_tutorial_ex_runes_2_07).setLayoutParams(re_params);
    }

    /**
     * Only the open button is registered with this listener. Its click plays the sound and then
     * repaints all four sign tiles from the current place and grade fields. Any other id falls to
     * the empty default.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_tutorial_sings_open:
                    mSoundPool.play(soundCorrect02, 1, 1, 0, 0, 1);
                    // The rune number held by the place is passed as tutorialPlace, not the place
                    // index, so the sign image shown depends on which rune sits there. Its grade
                    // decides the variant.
                    setUnlockVIew(mImgUnlockBg01, mImgUnlockSigns01, mTutorialPlace01, mTutorialPlaceResult01);
                    setUnlockVIew(mImgUnlockBg02, mImgUnlockSigns02, mTutorialPlace02, mTutorialPlaceResult02);
                    setUnlockVIew(mImgUnlockBg03, mImgUnlockSigns03, mTutorialPlace03, mTutorialPlaceResult03);
                    setUnlockVIew(mImgUnlockBg04, mImgUnlockSigns04, mTutorialPlace04, mTutorialPlaceResult04);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Grades a rune for a place. It returns 1 when the rune is the one that place wants: place 1
     * wants rune 1, place 2 rune 3, place 3 rune 6 and place 4 rune 4. It returns 2 when the rune
     * is one of the other three of those runes, and 3 for anything else, including 0 for an empty
     * place, runes 2, 5 and 7, and any type outside 1 to 4. For example, rune 3 on place 1 gives
     * 2, rune 5 on place 2 gives 3, and rune 6 on place 3 gives 1.
     */
    public static int getRunePositionCheck(int rune, int type) {
        // Stays 3 whenever no branch below matches.
        int result = 3;
        switch (type) {
            case 1:
                if (rune == 1)
                    result = 1;
                else if (rune == 3 || rune == 4 || rune == 6)
                    result = 2;
                break;
            case 2:
                if (rune == 3)
                    result = 1;
                else if (rune == 1 || rune == 4 || rune == 6)
                    result = 2;
                break;
            case 3:
                if (rune == 6)
                    result = 1;
                else if (rune == 1 || rune == 3 || rune == 4)
                    result = 2;
                break;
            case 4:
                if (rune == 4)
                    result = 1;
                else if (rune == 1 || rune == 3 || rune == 6)
                    result = 2;
                break;
        }

        return result;
    }

    /**
     * Stores rune number position in the field of the given place and sets that place's background
     * to the rune's image. Place 0 does nothing at all, which the swap code relies on when the
     * dragged rune comes fresh from the row. Position 0 clears the field but matches no image
     * case, so the background stays as it was; the caller has already painted the empty outline in
     * that case.
     */
    public void viewToImage(int position, int place) {
        View tmpView = null;
        if (place != 0) {
            switch (place) {
                case 1:
                    mTutorialPlace01 = position;
                    tmpView = mView.findViewById(R.id.img_tutorial_place_01);
                    break;
                case 2:
                    mTutorialPlace02 = position;
                    tmpView = mView.findViewById(R.id.img_tutorial_place_02);
                    break;
                case 3:
                    mTutorialPlace03 = position;
                    tmpView = mView.findViewById(R.id.img_tutorial_place_03);
                    break;
                case 4:
                    mTutorialPlace04 = position;
                    tmpView = mView.findViewById(R.id.img_tutorial_place_04);
                    break;
            }
            // Rune numbers 1 to 7 map to the seven normal rune images in the same order as the
            // tags set in onCreateView.
            switch (position) {
                case 1:
                    tmpView.setBackgroundResource(R.drawable.btn_runes_01_nor);
                    break;
                case 2:
                    tmpView.setBackgroundResource(R.drawable.btn_runes_02_nor);
                    break;
                case 3:
                    tmpView.setBackgroundResource(R.drawable.btn_runes_03_nor);
                    break;
                case 4:
                    tmpView.setBackgroundResource(R.drawable.btn_runes_04_nor);
                    break;
                case 5:
                    tmpView.setBackgroundResource(R.drawable.btn_runes_05_nor);
                    break;
                case 6:
                    tmpView.setBackgroundResource(R.drawable.btn_runes_06_nor);
                    break;
                case 7:
                    tmpView.setBackgroundResource(R.drawable.btn_runes_07_nor);
                    break;
            }
        }
    }

    /**
     * Paints one sign tile from a place's rune number and grade. For rune n, grade 1 shows the
     * shared ok background with rune n's ok sign, and grade 2 shows rune n's background with its
     * ball sign. Any other grade, 3 or the starting 0, shows rune n's background with its out
     * sign.
     */
    private void setUnlockVIew(ImageView imgUnlockBg, ImageView imgUnlockSign, int tutorialPlace, int tutorialPlaceResult) {
        // Switches on the rune number, 1 to 7. An empty place (0) matches no case and leaves both
        // images untouched, so pressing the button does not clear a tile.
        switch (tutorialPlace) {
            case 1:
                if (tutorialPlaceResult == 1) {
                    imgUnlockBg.setBackgroundResource(R.drawable.img_signs_ok_bg);
                    imgUnlockSign.setBackgroundResource(R.drawable.img_signs_01_ok);
                } else if (tutorialPlaceResult == 2) {
                    imgUnlockBg.setBackgroundResource(R.drawable.img_signs_01_bg);
                    imgUnlockSign.setBackgroundResource(R.drawable.img_signs_01_ball);
                } else {
                    imgUnlockBg.setBackgroundResource(R.drawable.img_signs_01_bg);
                    imgUnlockSign.setBackgroundResource(R.drawable.img_signs_01_out);
                }
                break;
            case 2:
                if (tutorialPlaceResult == 1) {
                    imgUnlockBg.setBackgroundResource(R.drawable.img_signs_ok_bg);
                    imgUnlockSign.setBackgroundResource(R.drawable.img_signs_02_ok);
                } else if (tutorialPlaceResult == 2) {
                    imgUnlockBg.setBackgroundResource(R.drawable.img_signs_02_bg);
                    imgUnlockSign.setBackgroundResource(R.drawable.img_signs_02_ball);
                } else {
                    imgUnlockBg.setBackgroundResource(R.drawable.img_signs_02_bg);
                    imgUnlockSign.setBackgroundResource(R.drawable.img_signs_02_out);
                }
                break;
            case 3:
                if (tutorialPlaceResult == 1) {
                    imgUnlockBg.setBackgroundResource(R.drawable.img_signs_ok_bg);
                    imgUnlockSign.setBackgroundResource(R.drawable.img_signs_03_ok);
                } else if (tutorialPlaceResult == 2) {
                    imgUnlockBg.setBackgroundResource(R.drawable.img_signs_03_bg);
                    imgUnlockSign.setBackgroundResource(R.drawable.img_signs_03_ball);
                } else {
                    imgUnlockBg.setBackgroundResource(R.drawable.img_signs_03_bg);
                    imgUnlockSign.setBackgroundResource(R.drawable.img_signs_03_out);
                }
                break;
            case 4:
                if (tutorialPlaceResult == 1) {
                    imgUnlockBg.setBackgroundResource(R.drawable.img_signs_ok_bg);
                    imgUnlockSign.setBackgroundResource(R.drawable.img_signs_04_ok);
                } else if (tutorialPlaceResult == 2) {
                    imgUnlockBg.setBackgroundResource(R.drawable.img_signs_04_bg);
                    imgUnlockSign.setBackgroundResource(R.drawable.img_signs_04_ball);
                } else {
                    imgUnlockBg.setBackgroundResource(R.drawable.img_signs_04_bg);
                    imgUnlockSign.setBackgroundResource(R.drawable.img_signs_04_out);
                }
                break;
            case 5:
                if (tutorialPlaceResult == 1) {
                    imgUnlockBg.setBackgroundResource(R.drawable.img_signs_ok_bg);
                    imgUnlockSign.setBackgroundResource(R.drawable.img_signs_05_ok);
                } else if (tutorialPlaceResult == 2) {
                    imgUnlockBg.setBackgroundResource(R.drawable.img_signs_05_bg);
                    imgUnlockSign.setBackgroundResource(R.drawable.img_signs_05_ball);
                } else {
                    imgUnlockBg.setBackgroundResource(R.drawable.img_signs_05_bg);
                    imgUnlockSign.setBackgroundResource(R.drawable.img_signs_05_out);
                }
                break;
            case 6:
                if (tutorialPlaceResult == 1) {
                    imgUnlockBg.setBackgroundResource(R.drawable.img_signs_ok_bg);
                    imgUnlockSign.setBackgroundResource(R.drawable.img_signs_06_ok);
                } else if (tutorialPlaceResult == 2) {
                    imgUnlockBg.setBackgroundResource(R.drawable.img_signs_06_bg);
                    imgUnlockSign.setBackgroundResource(R.drawable.img_signs_06_ball);
                } else {
                    imgUnlockBg.setBackgroundResource(R.drawable.img_signs_06_bg);
                    imgUnlockSign.setBackgroundResource(R.drawable.img_signs_06_out);
                }
                break;
            case 7:
                if (tutorialPlaceResult == 1) {
                    imgUnlockBg.setBackgroundResource(R.drawable.img_signs_ok_bg);
                    imgUnlockSign.setBackgroundResource(R.drawable.img_signs_07_ok);
                } else if (tutorialPlaceResult == 2) {
                    imgUnlockBg.setBackgroundResource(R.drawable.img_signs_07_bg);
                    imgUnlockSign.setBackgroundResource(R.drawable.img_signs_07_ball);
                } else {
                    imgUnlockBg.setBackgroundResource(R.drawable.img_signs_07_bg);
                    imgUnlockSign.setBackgroundResource(R.drawable.img_signs_07_out);
                }
                break;
        }
    }

    /**
     * Drag handler shared in form by all seven row runes. DOWN records the finger offset, MOVE
     * drags the view by its margins, and UP snaps the view home and, if the finger was over a
     * place, moves the rune there.
     */
    private final class TouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Parsed on every event, before the action is known, so mDrgImagePosition always names
            // the view currently under this gesture. The tags set in onCreateView are all digits.
            mDrgImagePosition = Integer.parseInt(view.getTag().toString());
            // Raw screen coordinates are used because they do not shift as the dragged view itself
            // moves under the finger; view-relative coordinates would change with every margin
            // update.
            final int X = (int) motionEvent.getRawX();
            final int Y = (int) motionEvent.getRawY();
            // Masking drops the pointer index bits, so only the basic action code is compared.
            switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    // The view's current margins give its top left corner in the parent; the gap
                    // to the finger is kept for MOVE.
                    RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                    _xDelta = X - lParams.leftMargin;
                    _yDelta = Y - lParams.topMargin;
                    break;
                case MotionEvent.ACTION_UP:
                    ((TutorialActivity) mContext).mCvpTutorialScreen.setPagingEnabled();
                    ((TutorialActivity) mContext).mCvpTutorialScreen.requestFocus();
                    // The dragged image always returns to its row slot, whether or not the drop
                    // hit a place; a successful drop shows only as the target place's background.
                    // For rune 3 the left margin is 5 + 90 * 2 = 185, the same value setInitLayout
                    // used.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                    layoutParams.setMargins(Utils.getDisplayDp(5 + 90 * (mDrgImagePosition - 1), 2560, Global.displayWidth),
                            Utils.getDisplayDp(270, 1440, Global.displayHeight), 0, 0);
                    view.setLayoutParams(layoutParams);

                    // Both values are set together below, and stay false and 0 when the drop
                    // misses every place.
                    boolean isTouchRunesPlace = false;
                    int touchRunesPlace = 0;
                    // The raw screen coordinates are compared against the same values
                    // setInitLayout uses as margins for the diamond's outer box, 53 to 271 across
                    // and 37 to 255 down.
                    if (X >= Utils.getDisplayDp(53, 2560, Global.displayWidth)
                            && X <= Utils.getDisplayDp(271, 2560, Global.displayWidth)
                            && Y >= Utils.getDisplayDp(37, 1440, Global.displayHeight)
                            && Y <= Utils.getDisplayDp(255, 1440, Global.displayHeight)) {
                        // Split the square of rune places by its two diagonals to pick the quarter that was hit
                        int result = (Utils.getDisplayDp(271, 2560, Global.displayWidth) - Utils.getDisplayDp(53, 2560, Global.displayWidth)) * (-Y + Utils.getDisplayDp(255, 1440, Global.displayHeight)) -
                                (-Utils.getDisplayDp(37, 1440, Global.displayHeight) + Utils.getDisplayDp(255, 1440, Global.displayHeight)) * (X - Utils.getDisplayDp(53, 2560, Global.displayWidth));
                        // Call the four bounds L, R, T and B. The first result is zero on the line
                        // from (L, B) to (R, T) and negative on its lower right side. The second
                        // formula is zero on the line from (L, T) to (R, B) and negative on its
                        // upper right side. Negative then negative picks the right quarter, place
                        // 3. Negative then non-negative picks the bottom, place 4. Non-negative
                        // then negative picks the top, place 1, and the rest is the left, place 2.
                        if (result < 0) {
                            result = (Utils.getDisplayDp(53, 2560, Global.displayWidth) - Utils.getDisplayDp(271, 2560, Global.displayWidth)) * (-Y + Utils.getDisplayDp(255, 1440, Global.displayHeight)) -
                                    (-Utils.getDisplayDp(37, 1440, Global.displayHeight) + Utils.getDisplayDp(255, 1440, Global.displayHeight)) * (X - Utils.getDisplayDp(271, 2560, Global.displayWidth));
                            // Taking the bounds as 53, 271, 37 and 255, a touch at (250, 146)
                            // gives a first result of 218 * 109 - 218 * 197 = -19184. The second
                            // is -218 * 109 - 218 * (-21) = -23762 + 4578 = -19184. Both are
                            // negative, so this is place 3, and the point also lies inside 171 to
                            // 271 by 96 to 196.
                            if (result < 0) {
                                // Besides the quarter, the point must fall inside that place's own
                                // 100-unit square. A touch at (265, 50) lands in the right quarter
                                // but above 96, so it counts as no drop.
                                if (X >= Utils.getDisplayDp(171, 2560, Global.displayWidth)
                                        && X <= Utils.getDisplayDp(271, 2560, Global.displayWidth)
                                        && Y >= Utils.getDisplayDp(96, 1440, Global.displayHeight)
                                        && Y <= Utils.getDisplayDp(196, 1440, Global.displayHeight)) {
                                    isTouchRunesPlace = true;
                                    touchRunesPlace = 3;
                                }
                            } else {
                                if (X >= Utils.getDisplayDp(112, 2560, Global.displayWidth)
                                        && X <= Utils.getDisplayDp(212, 2560, Global.displayWidth)
                                        && Y >= Utils.getDisplayDp(155, 1440, Global.displayHeight)
                                        && Y <= Utils.getDisplayDp(255, 1440, Global.displayHeight)) {
                                    isTouchRunesPlace = true;
                                    touchRunesPlace = 4;
                                }
                            }
                        } else {
                            result = (Utils.getDisplayDp(53, 2560, Global.displayWidth) - Utils.getDisplayDp(271, 2560, Global.displayWidth)) * (-Y + Utils.getDisplayDp(255, 1440, Global.displayHeight)) -
                                    (-Utils.getDisplayDp(37, 1440, Global.displayHeight) + Utils.getDisplayDp(255, 1440, Global.displayHeight)) * (X - Utils.getDisplayDp(271, 2560, Global.displayWidth));
                            if (result < 0) {
                                if (X >= Utils.getDisplayDp(112, 2560, Global.displayWidth)
                                        && X <= Utils.getDisplayDp(212, 2560, Global.displayWidth)
                                        && Y >= Utils.getDisplayDp(37, 1440, Global.displayHeight)
                                        && Y <= Utils.getDisplayDp(137, 1440, Global.displayHeight)) {
                                    isTouchRunesPlace = true;
                                    touchRunesPlace = 1;
                                }
                            } else {
                                if (X >= Utils.getDisplayDp(53, 2560, Global.displayWidth)
                                        && X <= Utils.getDisplayDp(153, 2560, Global.displayWidth)
                                        && Y >= Utils.getDisplayDp(96, 1440, Global.displayHeight)
                                        && Y <= Utils.getDisplayDp(196, 1440, Global.displayHeight)) {
                                    isTouchRunesPlace = true;
                                    touchRunesPlace = 2;
                                }
                            }
                        }

                        // A miss skips everything below, so only the snap-back above has happened
                        // and the place fields, grades and button stay as they were.
                        if (isTouchRunesPlace && touchRunesPlace != 0) {
                            // beforePlace is the place that already holds the dragged rune, or 0
                            // if the rune comes fresh from the row. It is checked in place order 1
                            // to 4, so only the first match is taken. That place is reset to the
                            // empty outline before the swap below.
                            int beforePlace = 0;
                            if (mTutorialPlace01 == mDrgImagePosition) {
                                beforePlace = 1;
                                mView.findViewById(R.id.img_tutorial_place_01).setBackgroundResource(R.drawable.bg_runes_line);
                            } else if (mTutorialPlace02 == mDrgImagePosition) {
                                beforePlace = 2;
                                mView.findViewById(R.id.img_tutorial_place_02).setBackgroundResource(R.drawable.bg_runes_line);
                            } else if (mTutorialPlace03 == mDrgImagePosition) {
                                beforePlace = 3;
                                mView.findViewById(R.id.img_tutorial_place_03).setBackgroundResource(R.drawable.bg_runes_line);
                            } else if (mTutorialPlace04 == mDrgImagePosition) {
                                beforePlace = 4;
                                mView.findViewById(R.id.img_tutorial_place_04).setBackgroundResource(R.drawable.bg_runes_line);
                            }
                            // For the target, the grade is recomputed for the dragged rune. When
                            // the rune came from another place, that place is then graded for
                            // whatever the target held, which is 0 and therefore grade 3 if the
                            // target was empty. For example, with rune 1 on place 1 and rune 3 on
                            // place 2, dragging rune 3 onto place 1 gives beforePlace 2. Place 1's
                            // grade becomes check(3, 1) = 2 and place 2's becomes check(1, 2) = 2,
                            // then place 2 shows rune 1 and place 1 shows rune 3.
                            switch (touchRunesPlace) {
                                case 1:
                                    mTutorialPlaceResult01 = getRunePositionCheck(mDrgImagePosition, 1);
                                    switch (beforePlace) {
                                        case 2:
                                            mTutorialPlaceResult02 = getRunePositionCheck(mTutorialPlace01, beforePlace);
                                            break;
                                        case 3:
                                            mTutorialPlaceResult03 = getRunePositionCheck(mTutorialPlace01, beforePlace);
                                            break;
                                        case 4:
                                            mTutorialPlaceResult04 = getRunePositionCheck(mTutorialPlace01, beforePlace);
                                            break;
                                    }
                                    // The order matters. The target's old rune must be written to
                                    // beforePlace before the target is overwritten, because
                                    // viewToImage also changes mTutorialPlace0N. With beforePlace
                                    // 0 the first call does nothing. If the rune is dropped on the
                                    // place it already sits on, the second call restores it.
                                    viewToImage(mTutorialPlace01, beforePlace);
                                    viewToImage(mDrgImagePosition, 1);
                                    break;
                                // Same steps with place 2 as the target. The inner switch has no
                                // case for the target itself, so dropping a rune back on its own
                                // place only recomputes that place's grade.
                                case 2:
                                    mTutorialPlaceResult02 = getRunePositionCheck(mDrgImagePosition, 2);
                                    switch (beforePlace) {
                                        case 1:
                                            mTutorialPlaceResult01 = getRunePositionCheck(mTutorialPlace02, beforePlace);
                                            break;
                                        case 3:
                                            mTutorialPlaceResult03 = getRunePositionCheck(mTutorialPlace02, beforePlace);
                                            break;
                                        case 4:
                                            mTutorialPlaceResult04 = getRunePositionCheck(mTutorialPlace02, beforePlace);
                                            break;
                                    }
                                    viewToImage(mTutorialPlace02, beforePlace);
                                    viewToImage(mDrgImagePosition, 2);
                                    break;
                                // Same steps with place 3 as the target, reading mTutorialPlace03
                                // before viewToImage overwrites it.
                                case 3:
                                    mTutorialPlaceResult03 = getRunePositionCheck(mDrgImagePosition, 3);
                                    switch (beforePlace) {
                                        case 1:
                                            mTutorialPlaceResult01 = getRunePositionCheck(mTutorialPlace03, beforePlace);
                                            break;
                                        case 2:
                                            mTutorialPlaceResult02 = getRunePositionCheck(mTutorialPlace03, beforePlace);
                                            break;
                                        case 4:
                                            mTutorialPlaceResult04 = getRunePositionCheck(mTutorialPlace03, beforePlace);
                                            break;
                                    }
                                    viewToImage(mTutorialPlace03, beforePlace);
                                    viewToImage(mDrgImagePosition, 3);
                                    break;
                                // Same steps with place 4 as the target, reading mTutorialPlace04
                                // before viewToImage overwrites it.
                                case 4:
                                    mTutorialPlaceResult04 = getRunePositionCheck(mDrgImagePosition, 4);
                                    switch (beforePlace) {
                                        case 1:
                                            mTutorialPlaceResult01 = getRunePositionCheck(mTutorialPlace04, beforePlace);
                                            break;
                                        case 2:
                                            mTutorialPlaceResult02 = getRunePositionCheck(mTutorialPlace04, beforePlace);
                                            break;
                                        case 3:
                                            mTutorialPlaceResult03 = getRunePositionCheck(mTutorialPlace04, beforePlace);
                                            break;
                                    }
                                    viewToImage(mTutorialPlace04, beforePlace);
                                    viewToImage(mDrgImagePosition, 4);
                                    break;
                            }
                            // A drop can also empty a place. For example, moving a rune from place
                            // 2 onto an empty place 4 sets place 2 to 0, which hides the button
                            // again. While all four places are full, every further successful drop
                            // calls altarEffect again, restarting the pulse from full opacity.
                            if (mTutorialPlace01 != 0 && mTutorialPlace02 != 0
                                    && mTutorialPlace03 != 0 && mTutorialPlace04 != 0) {
                                mBtnTutorialSingsOpen.setVisibility(View.VISIBLE);
                                altarEffect(mBtnTutorialSingsOpen);
                            } else {
                                mBtnTutorialSingsOpen.setVisibility(View.GONE);
                            }
                        }
                    }
                    break;
                // Paging is switched off while a rune is dragged so the activity's
                // mCvpTutorialScreen does not take the gesture; ACTION_UP turns it back on. The
                // new margins are the raw finger position minus the offset from ACTION_DOWN.
                case MotionEvent.ACTION_MOVE:
                    ((TutorialActivity) mContext).mCvpTutorialScreen.setPagingDisabled();
                    view.requestFocus();
                    RelativeLayout.LayoutParams layoutParams01 = (RelativeLayout.LayoutParams) view.getLayoutParams();
                    layoutParams01.leftMargin = X - _xDelta;
                    layoutParams01.topMargin = Y - _yDelta;
                    view.setLayoutParams(layoutParams01);
                    break;
            }
            // Returning true for every action keeps this view as the target of the gesture, so it
            // goes on receiving MOVE and UP after DOWN.
            view.invalidate();
            return true;
        }
    }

    /**
     * Pulses the button's opacity without end: 1 to 0.4 over 1250 ms, then back to 1 over 1250 ms,
     * giving a 2500 ms cycle. Each call only starts the first half and returns. The next steps
     * come from the end callbacks, so the call stack does not grow as the cycles repeat.
     */
    public void altarEffect(final Button button) {
        AlphaAnimation ani01 = new AlphaAnimation(1, 0.4f);
        ani01.setDuration(1250);
        // Fill-after keeps the button at 0.4 between the end of this fade and the start of the
        // reverse one, so it does not flash back to full opacity.
        ani01.setFillAfter(true);
        ani01.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // Reverse fade, created fresh for each cycle inside the first fade's end callback.
                AlphaAnimation ani02 = new AlphaAnimation(0.4f, 1);
                ani02.setDuration(1250);
                ani02.setFillAfter(true);
                ani02.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Starts the next cycle once the button is back at full opacity; both
                        // fades act on the same button passed in.
                        altarEffect(button);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                button.startAnimation(ani02);
            }

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Starting this animation replaces any animation already running on the button.
        button.startAnimation(ani01);
    }

}
