/*
 * Builds and runs the main play screen. It has four altar images that switch glowing lights on and
 * off, a right-side button that slides a bar of seven rune buttons in and out, a popup that shows
 * a rune's sign, and a scrollable list of past results. onCreateView loads three sounds and calls
 * ViewInit, which sizes every view from the stored display size, restores altar, rune and history
 * state from Global, and inflates one history row per Global.resultList entry. Clicks go through
 * onClick, which updates the same Global flags and starts the animation helpers. A touch listener
 * on the scroll view turns paging of PlayActivity's mCvpPlayScreen on or off, so mContext must be
 * a PlayActivity.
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
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;

import java.util.ArrayList;

import pl.melvevia.rising5runyasteros.Global;
import pl.melvevia.rising5runyasteros.R;
import pl.melvevia.rising5runyasteros.activity.PlayActivity;
import pl.melvevia.rising5runyasteros.model.RuneModel;
import pl.melvevia.rising5runyasteros.util.Dialogs;
import pl.melvevia.rising5runyasteros.util.Utils;

/**
 * The fragment is its own click listener for every clickable view, and onClick picks the action by
 * view id, so each new clickable view needs a matching case there.
 */
public class MainFragment extends Fragment implements View.OnClickListener {

    /**
     * Used for sounds, inflation, dialogs and the casts to PlayActivity. It is set by the
     * one-argument constructor, or from getActivity() in onCreateView when it is still null.
     */
    private Context mContext;
    /**
     * Root of the inflated layout; runeSignCheck() looks up the bar background images through it
     * long after ViewInit has run.
     */
    private View mView;
    /**
     * Kept after onCreateView only to inflate the history rows in ViewInit.
     */
    private LayoutInflater mInflater;
    /**
     * A new pool is built each time the view is created; the three IDs below are only valid for
     * this pool.
     */
    private SoundPool mSoundPool;
    /**
     * IDs returned by SoundPool.load: 02 plays on ordinary taps, 05 when an altar lights up, and
     * 09 when a rune is confirmed in runeSignCheck().
     */
    private int soundCorrect02, soundCorrect05, soundCorrect09;

    private ImageView mImgPlay01, mImgPlay02, mImgPlay03, mImgPlay04;
    /**
     * Glow images laid over the altars; ViewInit shows them when the matching Global.isPlayAltar
     * flag is true, and onClick shows or hides them as it flips that flag.
     */
    private ImageView mImgPlayLight01, mImgPlayLight02, mImgPlayLight03, mImgPlayLight04;
    public ScrollView mScrPlay;
    private ImageView mImgPlayBg;
    private Button mBtnPlaySign;
    private Button mBtnPlayBottom01, mBtnPlayBottom02, mBtnPlayBottom03, mBtnPlayBottom04, mBtnPlayBottom05, mBtnPlayBottom06, mBtnPlayBottom07;
    private LinearLayout mLinPlayButtom;
    private RelativeLayout mRelPlayHintBg;
    private RelativeLayout mRelPlayHintResult;
    private ImageView mImgPlayHintResult, mImgPlayCheckBg;
    private ImageView mImgPlayTop;
    private LinearLayout mLinPlayHistory;
    /**
     * True while the rune bar is slid in. It changes only when a slide animation ends, so a tap
     * during the 300 ms slide still reads the old value.
     */
    private boolean mIsPlayButoom = false;
    /**
     * Raw screen Y of the last ACTION_DOWN on the scroll view. It is a field because onTouch
     * receives each event on its own and later moves are measured against it.
     */
    private int mDownY = 0;
    /**
     * Index 0..6 of the rune bar button clicked last, or -1 before any click. runeSignCheck() uses
     * it as an array index, so that method needs a bar click first; at -1 the array write throws
     * ArrayIndexOutOfBoundsException.
     */
    private int mRuneSignCheck = -1;

    /**
     * Used when the system recreates the fragment; onCreateView then takes mContext from the
     * activity it is attached to.
     */
    public MainFragment() {
    }

    /**
     * Stores the given context; onCreateView keeps it and only falls back to getActivity() when it
     * is null.
     */
    public MainFragment(Context context) {
        this.mContext = context;
    }

    /**
     * Runs each time the fragment needs a view, for example when it is recreated, so the sounds
     * are loaded again and ViewInit rebuilds all state from Global.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mView = inflater.inflate(R.layout.fragment_main, container, false);
        // Covers the no-argument constructor path, where nothing has set the context yet.
        if (mContext == null) mContext = getActivity();

        // This inflater is used later for the history rows built in ViewInit.
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Allows up to 20 sounds at once on the music stream; the last argument is the sample-rate
        // converter quality, 0 as the platform default.
        mSoundPool = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);
        // load() returns the ID at once while decoding happens in the background, so a play()
        // issued before loading finishes can stay silent.
        soundCorrect02 = mSoundPool.load(mContext, R.raw.sound_2, 1);
        soundCorrect05 = mSoundPool.load(mContext, R.raw.sound_5, 1);
        soundCorrect09 = mSoundPool.load(mContext, R.raw.sound_9, 1);

        // Views are wired only after mView exists and the sounds are loaded, because the click
        // handlers set up here play those sounds.
        ViewInit();

        return mView;
    }

    /**
     * Every width passes through Utils.getDisplayDp with 2560 and Global.displayWidth, and every
     * height with 1440 and Global.displayHeight. New views should keep that pairing so they size
     * like the rest. Besides layout, it restores state from Global, so a recreated view shows the
     * same lit altars, checked runes and history rows as before.
     */
    public void ViewInit() {

        // scroll view listener
        mScrPlay = (ScrollView) mView.findViewById(R.id.scr_play);
        // The touch listener only switches paging and returns false, so the scroll view still
        // receives and scrolls on every event.
        mScrPlay.setOnTouchListener(onTouchListener);
        mScrPlay.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // At the very top the sign button is live. Once the page is scrolled even 1 pixel
                // down it shows the pressed image and loses its click listener, so the rune bar
                // can only be opened from the top. Example: scrollY 0 enables it, scrollY 1
                // disables it.
                if (mScrPlay.getScrollY() == 0) {
                    moveBtnPlaySignCheck(true);
                } else {
                    moveBtnPlaySignCheck(false);
                }
            }
        });

        // --- Main View layout setting ----------------------------------------------------------
        // --- background layout
        mImgPlayBg = (ImageView) mView.findViewById(R.id.img_play_bg);
        RelativeLayout.LayoutParams re_params = (RelativeLayout.LayoutParams) mImgPlayBg.getLayoutParams();
        // Background is 640 by 360 design units; the hint background at rel_play_hint_bg gets the
        // same size, so the dim layer covers it fully.
        re_params.width = Utils.getDisplayDp(640, 2560, Global.displayWidth);
        re_params.height = Utils.getDisplayDp(360, 1440, Global.displayHeight);
        mImgPlayBg.setLayoutParams(re_params);

        // --- altar layout
        // --- altar group layout
        re_params = (RelativeLayout.LayoutParams) mView.findViewById(R.id.lin_play_group).getLayoutParams();
        re_params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The row's height matches the 87-unit altar images inside it, and the left and right
        // margins are both 102 units.
        re_params.height = Utils.getDisplayDp(87, 1440, Global.displayHeight);
        re_params.setMargins(Utils.getDisplayDp(102, 2560, Global.displayWidth), Utils.getDisplayDp(81, 1440, Global.displayHeight), Utils.getDisplayDp(102, 2560, Global.displayWidth), 0);
        mView.findViewById(R.id.lin_play_group).setLayoutParams(re_params);

        // --- altar 1 layout
        mImgPlay01 = (ImageView) mView.findViewById(R.id.img_play_01);
        LinearLayout.LayoutParams lin_params = (LinearLayout.LayoutParams) mImgPlay01.getLayoutParams();
        lin_params.width = Utils.getDisplayDp(87, 2560, Global.displayWidth);
        lin_params.height = Utils.getDisplayDp(87, 1440, Global.displayHeight);
        mImgPlay01.setLayoutParams(lin_params);
        // Altar clicks go to onClick, which toggles the light; allbutton(false) removes this
        // listener while the rune bar is open.
        mImgPlay01.setOnClickListener(this);

        // --- altar 2 layout
        mImgPlay02 = (ImageView) mView.findViewById(R.id.img_play_02);
        lin_params = (LinearLayout.LayoutParams) mImgPlay02.getLayoutParams();
        lin_params.width = Utils.getDisplayDp(87, 2560, Global.displayWidth);
        lin_params.height = Utils.getDisplayDp(87, 1440, Global.displayHeight);
        // The gaps between the altars are not equal: 20 units before altar 2, 37 before altar 3
        // and 23 before altar 4.
        lin_params.setMargins(Utils.getDisplayDp(20, 2560, Global.displayWidth), 0, 0, 0);
        mImgPlay02.setLayoutParams(lin_params);
        mImgPlay02.setOnClickListener(this);

        // --- altar 3 layout
        mImgPlay03 = (ImageView) mView.findViewById(R.id.img_play_03);
        lin_params = (LinearLayout.LayoutParams) mImgPlay03.getLayoutParams();
        lin_params.width = Utils.getDisplayDp(87, 2560, Global.displayWidth);
        lin_params.height = Utils.getDisplayDp(87, 1440, Global.displayHeight);
        lin_params.setMargins(Utils.getDisplayDp(37, 2560, Global.displayWidth), 0, 0, 0);
        mImgPlay03.setLayoutParams(lin_params);
        mImgPlay03.setOnClickListener(this);

        // --- altar 4 layout
        mImgPlay04 = (ImageView) mView.findViewById(R.id.img_play_04);
        lin_params = (LinearLayout.LayoutParams) mImgPlay04.getLayoutParams();
        lin_params.width = Utils.getDisplayDp(87, 2560, Global.displayWidth);
        lin_params.height = Utils.getDisplayDp(87, 1440, Global.displayHeight);
        lin_params.setMargins(Utils.getDisplayDp(23, 2560, Global.displayWidth), 0, 0, 0);
        mImgPlay04.setLayoutParams(lin_params);
        mImgPlay04.setOnClickListener(this);

        // --- altar 1 Light layout
        mImgPlayLight01 = (ImageView) mView.findViewById(R.id.img_play_light_01);
        re_params = (RelativeLayout.LayoutParams) mImgPlayLight01.getLayoutParams();
        re_params.width = Utils.getDisplayDp(135, 2560, Global.displayWidth);
        re_params.height = Utils.getDisplayDp(135, 1440, Global.displayHeight);
        // Lights are 135 units square, larger than the 87-unit altars, and sit 67 units down.
        // Lights 1 and 2 are placed from the left at 74 and 189; lights 3 and 4 mirror them from
        // the right at 189 and 74.
        re_params.setMargins(Utils.getDisplayDp(74, 2560, Global.displayWidth), Utils.getDisplayDp(67, 1440, Global.displayHeight), 0, 0);
        mImgPlayLight01.setLayoutParams(re_params);

        // --- altar 2 Light layout
        mImgPlayLight02 = (ImageView) mView.findViewById(R.id.img_play_light_02);
        re_params = (RelativeLayout.LayoutParams) mImgPlayLight02.getLayoutParams();
        re_params.width = Utils.getDisplayDp(135, 2560, Global.displayWidth);
        re_params.height = Utils.getDisplayDp(135, 1440, Global.displayHeight);
        re_params.setMargins(Utils.getDisplayDp(189, 2560, Global.displayWidth), Utils.getDisplayDp(67, 1440, Global.displayHeight), 0, 0);
        mImgPlayLight02.setLayoutParams(re_params);

        // --- altar 3 Light layout
        mImgPlayLight03 = (ImageView) mView.findViewById(R.id.img_play_light_03);
        re_params = (RelativeLayout.LayoutParams) mImgPlayLight03.getLayoutParams();
        re_params.width = Utils.getDisplayDp(135, 2560, Global.displayWidth);
        re_params.height = Utils.getDisplayDp(135, 1440, Global.displayHeight);
        re_params.setMargins(0, Utils.getDisplayDp(67, 1440, Global.displayHeight), Utils.getDisplayDp(189, 2560, Global.displayWidth), 0);
        // Without ALIGN_PARENT_RIGHT the right margin would not be measured from the parent's
        // right edge, and the light would sit at the left.
        re_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mImgPlayLight03.setLayoutParams(re_params);

        // --- altar 4 Light layout
        mImgPlayLight04 = (ImageView) mView.findViewById(R.id.img_play_light_04);
        re_params = (RelativeLayout.LayoutParams) mImgPlayLight04.getLayoutParams();
        re_params.width = Utils.getDisplayDp(135, 2560, Global.displayWidth);
        re_params.height = Utils.getDisplayDp(135, 1440, Global.displayHeight);
        re_params.setMargins(0, Utils.getDisplayDp(67, 1440, Global.displayHeight), Utils.getDisplayDp(74, 2560, Global.displayWidth), 0);
        re_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mImgPlayLight04.setLayoutParams(re_params);

        // --- main bottom button layout
        mBtnPlaySign = (Button) mView.findViewById(R.id.btn_play_sign);
        re_params = (RelativeLayout.LayoutParams) mBtnPlaySign.getLayoutParams();
        re_params.width = Utils.getDisplayDp(77, 2560, Global.displayWidth);
        re_params.height = Utils.getDisplayDp(77, 1440, Global.displayHeight);
        // The sign button sits 271 units down and 8 units from the right edge, on the same top
        // line as the rune bar, which ends just left of it.
        re_params.setMargins(0, Utils.getDisplayDp(271, 1440, Global.displayHeight), Utils.getDisplayDp(8, 2560, Global.displayWidth), 0);
        re_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mBtnPlaySign.setLayoutParams(re_params);
        // moveBtnPlaySignCheck later removes and restores this listener as the page scrolls.
        mBtnPlaySign.setOnClickListener(this);

        // --- short-list button #1 layout & touch event
        lin_params = (LinearLayout.LayoutParams) mView.findViewById(R.id.rel_play_bottom_01).getLayoutParams();
        lin_params.width = Utils.getDisplayDp(77, 2560, Global.displayWidth);
        lin_params.height = Utils.getDisplayDp(77, 1440, Global.displayHeight);
        mView.findViewById(R.id.rel_play_bottom_01).setLayoutParams(lin_params);

        mBtnPlayBottom01 = (Button) mView.findViewById(R.id.btn_play_bottom_01);
        re_params = (RelativeLayout.LayoutParams) mBtnPlayBottom01.getLayoutParams();
        re_params.width = Utils.getDisplayDp(77, 2560, Global.displayWidth);
        re_params.height = Utils.getDisplayDp(77, 1440, Global.displayHeight);
        mBtnPlayBottom01.setLayoutParams(re_params);
        mBtnPlayBottom01.setOnClickListener(this);

        re_params = (RelativeLayout.LayoutParams) mView.findViewById(R.id.img_play_bottom_bg_01).getLayoutParams();
        re_params.width = Utils.getDisplayDp(77, 2560, Global.displayWidth);
        re_params.height = Utils.getDisplayDp(77, 1440, Global.displayHeight);
        mView.findViewById(R.id.img_play_bottom_bg_01).setLayoutParams(re_params);

        // Restores the checked look from Global.runeSignCheck by showing the pressed drawable and
        // hiding the cell background. runeSignCheck() makes the same two changes when a rune is
        // confirmed, so both places must be changed together.
        if (Global.runeSignCheck[0]) {
            mBtnPlayBottom01.setBackgroundResource(R.drawable.btn_runes_01_pre);
            mView.findViewById(R.id.img_play_bottom_bg_01).setVisibility(View.GONE);
        }

        // --- short-list button #2 layout & touch event
        lin_params = (LinearLayout.LayoutParams) mView.findViewById(R.id.rel_play_bottom_02).getLayoutParams();
        lin_params.width = Utils.getDisplayDp(77, 2560, Global.displayWidth);
        lin_params.height = Utils.getDisplayDp(77, 1440, Global.displayHeight);
        lin_params.setMargins(Utils.getDisplayDp(2, 2560, Global.displayWidth), 0, 0, 0);
        mView.findViewById(R.id.rel_play_bottom_02).setLayoutParams(lin_params);

        mBtnPlayBottom02 = (Button) mView.findViewById(R.id.btn_play_bottom_02);
        re_params = (RelativeLayout.LayoutParams) mBtnPlayBottom02.getLayoutParams();
        re_params.width = Utils.getDisplayDp(77, 2560, Global.displayWidth);
        re_params.height = Utils.getDisplayDp(77, 1440, Global.displayHeight);
        mBtnPlayBottom02.setLayoutParams(re_params);
        mBtnPlayBottom02.setOnClickListener(this);

        re_params = (RelativeLayout.LayoutParams) mView.findViewById(R.id.img_play_bottom_bg_02).getLayoutParams();
        re_params.width = Utils.getDisplayDp(77, 2560, Global.displayWidth);
        re_params.height = Utils.getDisplayDp(77, 1440, Global.displayHeight);
        mView.findViewById(R.id.img_play_bottom_bg_02).setLayoutParams(re_params);

        if (Global.runeSignCheck[1]) {
            mBtnPlayBottom02.setBackgroundResource(R.drawable.btn_runes_02_pre);
            mView.findViewById(R.id.img_play_bottom_bg_02).setVisibility(View.GONE);
        }

        // --- short-list button #3 layout & touch event
        lin_params = (LinearLayout.LayoutParams) mView.findViewById(R.id.rel_play_bottom_03).getLayoutParams();
        lin_params.width = Utils.getDisplayDp(77, 2560, Global.displayWidth);
        lin_params.height = Utils.getDisplayDp(77, 1440, Global.displayHeight);
        lin_params.setMargins(Utils.getDisplayDp(2, 2560, Global.displayWidth), 0, 0, 0);
        mView.findViewById(R.id.rel_play_bottom_03).setLayoutParams(lin_params);

        mBtnPlayBottom03 = (Button) mView.findViewById(R.id.btn_play_bottom_03);
        re_params = (RelativeLayout.LayoutParams) mBtnPlayBottom03.getLayoutParams();
        re_params.width = Utils.getDisplayDp(77, 2560, Global.displayWidth);
        re_params.height = Utils.getDisplayDp(77, 1440, Global.displayHeight);
        mBtnPlayBottom03.setLayoutParams(re_params);
        mBtnPlayBottom03.setOnClickListener(this);

        re_params = (RelativeLayout.LayoutParams) mView.findViewById(R.id.img_play_bottom_bg_03).getLayoutParams();
        re_params.width = Utils.getDisplayDp(77, 2560, Global.displayWidth);
        re_params.height = Utils.getDisplayDp(77, 1440, Global.displayHeight);
        mView.findViewById(R.id.img_play_bottom_bg_03).setLayoutParams(re_params);

        if (Global.runeSignCheck[2]) {
            mBtnPlayBottom03.setBackgroundResource(R.drawable.btn_runes_03_pre);
            mView.findViewById(R.id.img_play_bottom_bg_03).setVisibility(View.GONE);
        }

        // --- short-list button #4 layout & touch event
        lin_params = (LinearLayout.LayoutParams) mView.findViewById(R.id.rel_play_bottom_04).getLayoutParams();
        lin_params.width = Utils.getDisplayDp(77, 2560, Global.displayWidth);
        lin_params.height = Utils.getDisplayDp(77, 1440, Global.displayHeight);
        lin_params.setMargins(Utils.getDisplayDp(2, 2560, Global.displayWidth), 0, 0, 0);
        mView.findViewById(R.id.rel_play_bottom_04).setLayoutParams(lin_params);

        mBtnPlayBottom04 = (Button) mView.findViewById(R.id.btn_play_bottom_04);
        re_params = (RelativeLayout.LayoutParams) mBtnPlayBottom04.getLayoutParams();
        re_params.width = Utils.getDisplayDp(77, 2560, Global.displayWidth);
        re_params.height = Utils.getDisplayDp(77, 1440, Global.displayHeight);
        mBtnPlayBottom04.setLayoutParams(re_params);
        mBtnPlayBottom04.setOnClickListener(this);

        re_params = (RelativeLayout.LayoutParams) mView.findViewById(R.id.img_play_bottom_bg_04).getLayoutParams();
        re_params.width = Utils.getDisplayDp(77, 2560, Global.displayWidth);
        re_params.height = Utils.getDisplayDp(77, 1440, Global.displayHeight);
        mView.findViewById(R.id.img_play_bottom_bg_04).setLayoutParams(re_params);

        if (Global.runeSignCheck[3]) {
            mBtnPlayBottom04.setBackgroundResource(R.drawable.btn_runes_04_pre);
            mView.findViewById(R.id.img_play_bottom_bg_04).setVisibility(View.GONE);
        }

        // --- short-list button #5 layout & touch event
        lin_params = (LinearLayout.LayoutParams) mView.findViewById(R.id.rel_play_bottom_05).getLayoutParams();
        lin_params.width = Utils.getDisplayDp(77, 2560, Global.displayWidth);
        lin_params.height = Utils.getDisplayDp(77, 1440, Global.displayHeight);
        lin_params.setMargins(Utils.getDisplayDp(2, 2560, Global.displayWidth), 0, 0, 0);
        mView.findViewById(R.id.rel_play_bottom_05).setLayoutParams(lin_params);

        mBtnPlayBottom05 = (Button) mView.findViewById(R.id.btn_play_bottom_05);
        re_params = (RelativeLayout.LayoutParams) mBtnPlayBottom05.getLayoutParams();
        re_params.width = Utils.getDisplayDp(77, 2560, Global.displayWidth);
        re_params.height = Utils.getDisplayDp(77, 1440, Global.displayHeight);
        mBtnPlayBottom05.setLayoutParams(re_params);
        mBtnPlayBottom05.setOnClickListener(this);

        re_params = (RelativeLayout.LayoutParams) mView.findViewById(R.id.img_play_bottom_bg_05).getLayoutParams();
        re_params.width = Utils.getDisplayDp(77, 2560, Global.displayWidth);
        re_params.height = Utils.getDisplayDp(77, 1440, Global.displayHeight);
        mView.findViewById(R.id.img_play_bottom_bg_05).setLayoutParams(re_params);

        if (Global.runeSignCheck[4]) {
            mBtnPlayBottom05.setBackgroundResource(R.drawable.btn_runes_05_pre);
            mView.findViewById(R.id.img_play_bottom_bg_05).setVisibility(View.GONE);
        }

        // --- short-list button #6 layout & touch event
        lin_params = (LinearLayout.LayoutParams) mView.findViewById(R.id.rel_play_bottom_06).getLayoutParams();
        lin_params.width = Utils.getDisplayDp(77, 2560, Global.displayWidth);
        lin_params.height = Utils.getDisplayDp(77, 1440, Global.displayHeight);
        lin_params.setMargins(Utils.getDisplayDp(2, 2560, Global.displayWidth), 0, 0, 0);
        mView.findViewById(R.id.rel_play_bottom_06).setLayoutParams(lin_params);

        mBtnPlayBottom06 = (Button) mView.findViewById(R.id.btn_play_bottom_06);
        re_params = (RelativeLayout.LayoutParams) mBtnPlayBottom06.getLayoutParams();
        re_params.width = Utils.getDisplayDp(77, 2560, Global.displayWidth);
        re_params.height = Utils.getDisplayDp(77, 1440, Global.displayHeight);
        mBtnPlayBottom06.setLayoutParams(re_params);
        mBtnPlayBottom06.setOnClickListener(this);

        re_params = (RelativeLayout.LayoutParams) mView.findViewById(R.id.img_play_bottom_bg_06).getLayoutParams();
        re_params.width = Utils.getDisplayDp(77, 2560, Global.displayWidth);
        re_params.height = Utils.getDisplayDp(77, 1440, Global.displayHeight);
        mView.findViewById(R.id.img_play_bottom_bg_06).setLayoutParams(re_params);

        if (Global.runeSignCheck[5]) {
            mBtnPlayBottom06.setBackgroundResource(R.drawable.btn_runes_06_pre);
            mView.findViewById(R.id.img_play_bottom_bg_06).setVisibility(View.GONE);
        }

        // --- short-list button #7 layout & touch event
        lin_params = (LinearLayout.LayoutParams) mView.findViewById(R.id.rel_play_bottom_07).getLayoutParams();
        lin_params.width = Utils.getDisplayDp(77, 2560, Global.displayWidth);
        lin_params.height = Utils.getDisplayDp(77, 1440, Global.displayHeight);
        lin_params.setMargins(Utils.getDisplayDp(2, 2560, Global.displayWidth), 0, 0, 0);
        mView.findViewById(R.id.rel_play_bottom_07).setLayoutParams(lin_params);

        mBtnPlayBottom07 = (Button) mView.findViewById(R.id.btn_play_bottom_07);
        re_params = (RelativeLayout.LayoutParams) mBtnPlayBottom07.getLayoutParams();
        re_params.width = Utils.getDisplayDp(77, 2560, Global.displayWidth);
        re_params.height = Utils.getDisplayDp(77, 1440, Global.displayHeight);
        mBtnPlayBottom07.setLayoutParams(re_params);
        mBtnPlayBottom07.setOnClickListener(this);

        re_params = (RelativeLayout.LayoutParams) mView.findViewById(R.id.img_play_bottom_bg_07).getLayoutParams();
        re_params.width = Utils.getDisplayDp(77, 2560, Global.displayWidth);
        re_params.height = Utils.getDisplayDp(77, 1440, Global.displayHeight);
        mView.findViewById(R.id.img_play_bottom_bg_07).setLayoutParams(re_params);

        if (Global.runeSignCheck[6]) {
            mBtnPlayBottom07.setBackgroundResource(R.drawable.btn_runes_07_pre);
            mView.findViewById(R.id.img_play_bottom_bg_07).setVisibility(View.GONE);
        }

        // --- short-list layout
        mLinPlayButtom = (LinearLayout) mView.findViewById(R.id.lin_play_buttom);
        re_params = (RelativeLayout.LayoutParams) mLinPlayButtom.getLayoutParams();
        re_params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        re_params.height = Utils.getDisplayDp(77, 1440, Global.displayHeight);
        // The bar fills the width but keeps 87 units free on the right. That is the sign button's
        // 77 units plus its 8-unit margin and a 2-unit gap, so the two don't overlap.
        re_params.setMargins(0, Utils.getDisplayDp(271, 1440, Global.displayHeight), Utils.getDisplayDp(87, 2560, Global.displayWidth), 0);
        mLinPlayButtom.setLayoutParams(re_params);

        // --- short-list hint Bg layout
        mRelPlayHintBg = (RelativeLayout) mView.findViewById(R.id.rel_play_hint_bg);
        re_params = (RelativeLayout.LayoutParams) mRelPlayHintBg.getLayoutParams();
        re_params.width = Utils.getDisplayDp(640, 2560, Global.displayWidth);
        re_params.height = Utils.getDisplayDp(360, 1440, Global.displayHeight);
        mRelPlayHintBg.setLayoutParams(re_params);
        // Tapping the dim background takes the same path in onClick as the sign button, so with
        // the bar open it closes the bar.
        mRelPlayHintBg.setOnClickListener(this);

        re_params = (RelativeLayout.LayoutParams) mView.findViewById(R.id.rel_play_hint_group).getLayoutParams();
        re_params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The group height of 271 matches the top margin of the bar and sign button, so the group
        // covers the area above them.
        re_params.height = Utils.getDisplayDp(271, 1440, Global.displayHeight);
        mView.findViewById(R.id.rel_play_hint_group).setLayoutParams(re_params);

        // --- short-list check Result layout
        mRelPlayHintResult = (RelativeLayout) mView.findViewById(R.id.rel_play_hint_result);
        re_params = (RelativeLayout.LayoutParams) mRelPlayHintResult.getLayoutParams();
        re_params.width = Utils.getDisplayDp(216, 2560, Global.displayWidth);
        re_params.height = Utils.getDisplayDp(216, 1440, Global.displayHeight);
        // The result popup is centered in its parent; animationHint grows it from this center.
        re_params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        re_params.addRule(RelativeLayout.CENTER_VERTICAL);
        mRelPlayHintResult.setLayoutParams(re_params);

        mImgPlayCheckBg = (ImageView) mView.findViewById(R.id.img_play_check_bg);
        re_params = (RelativeLayout.LayoutParams) mImgPlayCheckBg.getLayoutParams();
        re_params.width = Utils.getDisplayDp(216, 2560, Global.displayWidth);
        re_params.height = Utils.getDisplayDp(216, 1440, Global.displayHeight);
        mImgPlayCheckBg.setLayoutParams(re_params);
        // Starts the endless pulse between 1 and 0.5 alpha on the check background as soon as the
        // view is built.
        alphaAni(mImgPlayCheckBg, 1, 0.5f);

        mImgPlayHintResult = (ImageView) mView.findViewById(R.id.img_play_hint_result);
        re_params = (RelativeLayout.LayoutParams) mImgPlayHintResult.getLayoutParams();
        re_params.width = Utils.getDisplayDp(216, 2560, Global.displayWidth);
        re_params.height = Utils.getDisplayDp(216, 1440, Global.displayHeight);
        re_params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        re_params.addRule(RelativeLayout.CENTER_VERTICAL);
        mImgPlayHintResult.setLayoutParams(re_params);

        // --- button home layout
        Button btnPlayHome = (Button) mView.findViewById(R.id.btn_play_home);
        re_params = (RelativeLayout.LayoutParams) btnPlayHome.getLayoutParams();
        re_params.width = Utils.getDisplayDp(53, 2560, Global.displayWidth);
        re_params.height = Utils.getDisplayDp(49, 1440, Global.displayHeight);
        // Home button in the top-left corner; its click plays a sound and asks for confirmation
        // through a GAME_RESET dialog.
        re_params.setMargins(Utils.getDisplayDp(19, 2560, Global.displayWidth), Utils.getDisplayDp(13, 1440, Global.displayHeight), 0, 0);
        btnPlayHome.setLayoutParams(re_params);
        btnPlayHome.setOnClickListener(this);

        // ---------------------------------------------------------------------------------------

        // --- play setting Altar
        if (Global.isPlayAltar01) {
            // A light that was already on before the view was rebuilt gets its glow loop started
            // again, because the new view has no running animation.
            mImgPlayLight01.setVisibility(View.VISIBLE);
            altarEffect(mImgPlayLight01);
        }
        if (Global.isPlayAltar02) {
            mImgPlayLight02.setVisibility(View.VISIBLE);
            altarEffect(mImgPlayLight02);
        }
        if (Global.isPlayAltar03) {
            mImgPlayLight03.setVisibility(View.VISIBLE);
            altarEffect(mImgPlayLight03);
        }
        if (Global.isPlayAltar04) {
            mImgPlayLight04.setVisibility(View.VISIBLE);
            altarEffect(mImgPlayLight04);
        }

        mImgPlayTop = (ImageView) mView.findViewById(R.id.img_play_top);
        re_params = (RelativeLayout.LayoutParams) mImgPlayTop.getLayoutParams();
        re_params.width = Utils.getDisplayDp(40, 2560, Global.displayWidth);
        re_params.height = Utils.getDisplayDp(70, 1440, Global.displayHeight);
        re_params.setMargins(0, Utils.getDisplayDp(9, 1440, Global.displayHeight), 0, 0);
        re_params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mImgPlayTop.setLayoutParams(re_params);

        // The top image appears only when all four altars were lit at build time; ViewInit is the
        // only place in this class that makes it visible.
        if (Global.isPlayAltar01 && Global.isPlayAltar02 && Global.isPlayAltar03 && Global.isPlayAltar04) {
            mImgPlayTop.setVisibility(View.VISIBLE);
            translationAni(mImgPlayTop);
        }

        // --- history list setting
        mLinPlayHistory = (LinearLayout) mView.findViewById(R.id.lin_play_history);
        // Clears any earlier rows before adding new ones, so the list is not filled twice.
        mLinPlayHistory.removeAllViewsInLayout();

        // Entry number counted from 1; it picks the row background and supplies the digits shown
        // as the row's order number.
        int cnt = 1;
        for (Object object : Global.resultList) {
            // Inflated without a parent; the row gets its layout parameters when it is added to
            // mLinPlayHistory at the end of the loop.
            View item = mInflater.inflate(R.layout.item_history, null, false);

            // jarisu counts digit positions while splitting the entry number; order1 receives the
            // ones digit and order2 the tens digit.
            int jarisu = 1;
            int order1 = -1, order2 = -1;

            // Each entry must be an ArrayList of RuneModel with at least four items, because
            // indexes 0 to 3 are read below. A different type throws ClassCastException and a
            // shorter list throws IndexOutOfBoundsException.
            @SuppressWarnings("unchecked")
            ArrayList<RuneModel> runeModelList = (ArrayList<RuneModel>) object;
            // split the entry number into its ones and tens digits
            for (int i = cnt; i > 0; ) {
                // Trace for entry 12: the first pass sets order1 = 2, i = 1, jarisu = 2, and the
                // second sets order2 = 1, i = 0, jarisu = 3. For entry 7 a single pass gives
                // order1 = 7 and jarisu = 2.
                if (jarisu == 1) order1 = i % 10;
                else order2 = i % 10;
                i = i / 10;
                jarisu++;
            }

            // --- history list layout
            LinearLayout linHistoryBg = (LinearLayout) item.findViewById(R.id.lin_history_bg);
            re_params = (RelativeLayout.LayoutParams) linHistoryBg.getLayoutParams();
            re_params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            re_params.height = Utils.getDisplayDp(192, 1440, Global.displayHeight);
            linHistoryBg.setLayoutParams(re_params);

            // Entries 1 to 6 each get their own background; entry 7 and every later one reuse
            // bg_history07. The switch runs before cnt is incremented, so it uses this row's
            // number.
            switch (cnt) {
                case 1:
                    linHistoryBg.setBackgroundResource(R.drawable.bg_history01);
                    break;
                case 2:
                    linHistoryBg.setBackgroundResource(R.drawable.bg_history02);
                    break;
                case 3:
                    linHistoryBg.setBackgroundResource(R.drawable.bg_history03);
                    break;
                case 4:
                    linHistoryBg.setBackgroundResource(R.drawable.bg_history04);
                    break;
                case 5:
                    linHistoryBg.setBackgroundResource(R.drawable.bg_history05);
                    break;
                case 6:
                    linHistoryBg.setBackgroundResource(R.drawable.bg_history06);
                    break;
                default:
                    linHistoryBg.setBackgroundResource(R.drawable.bg_history07);
                    break;
            }

            // Moves on to the next row's number; the rest of this iteration only uses jarisu,
            // order1 and order2.
            cnt++;
            // The digit loop leaves jarisu one past the digit count, so this brings it to 1 for a
            // one-digit number and 2 for a two-digit one.
            jarisu--;

            // --- history order layout
            lin_params = (LinearLayout.LayoutParams) item.findViewById(R.id.rel_history_order).getLayoutParams();
            lin_params.width = Utils.getDisplayDp(70, 2560, Global.displayWidth);
            lin_params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            item.findViewById(R.id.rel_history_order).setLayoutParams(lin_params);

            // --- history order 01 layout
            ImageView imgHistoryOrder1 = (ImageView) item.findViewById(R.id.img_history_order_1);
            re_params = (RelativeLayout.LayoutParams) imgHistoryOrder1.getLayoutParams();
            re_params.width = Utils.getDisplayDp(30, 2560, Global.displayWidth);
            re_params.height = Utils.getDisplayDp(46, 1440, Global.displayHeight);
            re_params.setMargins(Utils.getDisplayDp(9, 2560, Global.displayWidth), 0, 0, 0);
            re_params.addRule(RelativeLayout.CENTER_VERTICAL);
            imgHistoryOrder1.setLayoutParams(re_params);

            // --- history order 02 layout
            ImageView imgHistoryOrder2 = (ImageView) item.findViewById(R.id.img_history_order_2);
            re_params = (RelativeLayout.LayoutParams) imgHistoryOrder2.getLayoutParams();
            re_params.width = Utils.getDisplayDp(30, 2560, Global.displayWidth);
            re_params.height = Utils.getDisplayDp(46, 1440, Global.displayHeight);
            re_params.setMargins(Utils.getDisplayDp(31, 2560, Global.displayWidth), 0, 0, 0);
            re_params.addRule(RelativeLayout.CENTER_VERTICAL);
            imgHistoryOrder2.setLayoutParams(re_params);

            // --- history order 03 layout
            ImageView imgHistoryOrder3 = (ImageView) item.findViewById(R.id.img_history_order_3);
            re_params = (RelativeLayout.LayoutParams) imgHistoryOrder3.getLayoutParams();
            re_params.width = Utils.getDisplayDp(30, 2560, Global.displayWidth);
            re_params.height = Utils.getDisplayDp(46, 1440, Global.displayHeight);
            re_params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            re_params.addRule(RelativeLayout.CENTER_VERTICAL);
            imgHistoryOrder3.setLayoutParams(re_params);

            // One digit goes to the centered third image. Otherwise images 1 and 2, at left
            // margins 9 and 31, show tens then ones. Entry 7 shows a centered 7, while entry 12
            // shows 1 then 2. With three or more digits the else branch also runs and shows the
            // tens and ones digits.
            if (jarisu == 1) {
                historyOrderSetting(order1, imgHistoryOrder3);
                imgHistoryOrder3.setVisibility(View.VISIBLE);
            } else {
                historyOrderSetting(order2, imgHistoryOrder1);
                imgHistoryOrder1.setVisibility(View.VISIBLE);
                historyOrderSetting(order1, imgHistoryOrder2);
                imgHistoryOrder2.setVisibility(View.VISIBLE);
            }

            // --- history runes layout
            lin_params = (LinearLayout.LayoutParams) item.findViewById(R.id.rel_history_runes).getLayoutParams();
            lin_params.width = Utils.getDisplayDp(167, 2560, Global.displayWidth);
            lin_params.height = Utils.getDisplayDp(192, 1440, Global.displayHeight);
            item.findViewById(R.id.rel_history_runes).setLayoutParams(lin_params);

            // --- history runes runesValue setting
            for (int i = 0; i < 4; i++) {
                // Each of the four RuneModels picks a slot by its position value: 1 top, 2 left, 3
                // right, 4 bottom. Its camera value then picks the drawable. Position values are
                // expected to be in 1..4.
                ImageView imgHistoryRune = null;
                if (runeModelList.get(i).getPositionValue() == 1) {
                    imgHistoryRune = (ImageView) item.findViewById(R.id.img_history_runes_top);
                    re_params = (RelativeLayout.LayoutParams) imgHistoryRune.getLayoutParams();
                    re_params.width = Utils.getDisplayDp(77, 2560, Global.displayWidth);
                    re_params.height = Utils.getDisplayDp(77, 1440, Global.displayHeight);
                    re_params.setMargins(0, Utils.getDisplayDp(12, 1440, Global.displayHeight), 0, 0);
                    re_params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    imgHistoryRune.setLayoutParams(re_params);
                } else if (runeModelList.get(i).getPositionValue() == 2) {
                    imgHistoryRune = (ImageView) item.findViewById(R.id.img_history_runes_left);
                    re_params = (RelativeLayout.LayoutParams) imgHistoryRune.getLayoutParams();
                    re_params.width = Utils.getDisplayDp(77, 2560, Global.displayWidth);
                    re_params.height = Utils.getDisplayDp(77, 1440, Global.displayHeight);
                    imgHistoryRune.setLayoutParams(re_params);
                    // A duration of 0 applies the 270-degree turn at once instead of animating it;
                    // the right slot below turns 90 degrees the same way.
                    ViewAnimator.animate(imgHistoryRune).rotation(0, 270).duration(0).start();
                } else if (runeModelList.get(i).getPositionValue() == 3) {
                    imgHistoryRune = (ImageView) item.findViewById(R.id.img_history_runes_right);
                    re_params = (RelativeLayout.LayoutParams) imgHistoryRune.getLayoutParams();
                    re_params.width = Utils.getDisplayDp(77, 2560, Global.displayWidth);
                    re_params.height = Utils.getDisplayDp(77, 1440, Global.displayHeight);
                    re_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    re_params.addRule(RelativeLayout.CENTER_VERTICAL);
                    imgHistoryRune.setLayoutParams(re_params);
                    ViewAnimator.animate(imgHistoryRune).rotation(0, 90).duration(0).start();
                } else if (runeModelList.get(i).getPositionValue() == 4) {
                    imgHistoryRune = (ImageView) item.findViewById(R.id.img_history_runes_bottom);
                    re_params = (RelativeLayout.LayoutParams) imgHistoryRune.getLayoutParams();
                    re_params.width = Utils.getDisplayDp(77, 2560, Global.displayWidth);
                    re_params.height = Utils.getDisplayDp(77, 1440, Global.displayHeight);
                    re_params.setMargins(0, 0, 0, Utils.getDisplayDp(13, 1440, Global.displayHeight));
                    re_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    re_params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    imgHistoryRune.setLayoutParams(re_params);
                }

                // The camera value, 0 to 6, picks one of the seven normal rune drawables; other
                // values leave the image's background unchanged.
                historyRunesSetting(runeModelList.get(i).getCameraValue(), imgHistoryRune);
            }

            // --- history Sign #1 layout
            lin_params = (LinearLayout.LayoutParams) item.findViewById(R.id.rel_history_sign_01).getLayoutParams();
            // Four 112-unit sign cells follow, one per RuneModel in list order rather than by
            // position value. Each stacks a background and a result image, and historySignSetting
            // fills both from that model's result and camera values.
            lin_params.width = Utils.getDisplayDp(112, 2560, Global.displayWidth);
            lin_params.height = Utils.getDisplayDp(112, 1440, Global.displayHeight);
            item.findViewById(R.id.rel_history_sign_01).setLayoutParams(lin_params);
            ImageView imgHistorySignBg01 = (ImageView) item.findViewById(R.id.img_history_sign_bg_01);
            re_params = (RelativeLayout.LayoutParams) imgHistorySignBg01.getLayoutParams();
            re_params.width = Utils.getDisplayDp(112, 2560, Global.displayWidth);
            re_params.height = Utils.getDisplayDp(112, 1440, Global.displayHeight);
            imgHistorySignBg01.setLayoutParams(re_params);
            ImageView imgHistorySignResult01 = (ImageView) item.findViewById(R.id.img_history_sign_result_01);
            re_params = (RelativeLayout.LayoutParams) imgHistorySignResult01.getLayoutParams();
            re_params.width = Utils.getDisplayDp(112, 2560, Global.displayWidth);
            re_params.height = Utils.getDisplayDp(112, 1440, Global.displayHeight);
            imgHistorySignResult01.setLayoutParams(re_params);
            historySignSetting(runeModelList.get(0).getResultValue(), runeModelList.get(0).getCameraValue(), imgHistorySignBg01, imgHistorySignResult01);

            // --- history Sign #2 layout
            lin_params = (LinearLayout.LayoutParams) item.findViewById(R.id.rel_history_sign_02).getLayoutParams();
            lin_params.width = Utils.getDisplayDp(112, 2560, Global.displayWidth);
            lin_params.height = Utils.getDisplayDp(112, 1440, Global.displayHeight);
            // The negative 15-unit left margin makes signs 2 to 4 overlap the sign before them.
            lin_params.setMargins(-Utils.getDisplayDp(15, 2560, Global.displayWidth), 0, 0, 0);
            item.findViewById(R.id.rel_history_sign_02).setLayoutParams(lin_params);
            ImageView imgHistorySignBg02 = (ImageView) item.findViewById(R.id.img_history_sign_bg_02);
            re_params = (RelativeLayout.LayoutParams) imgHistorySignBg02.getLayoutParams();
            re_params.width = Utils.getDisplayDp(112, 2560, Global.displayWidth);
            re_params.height = Utils.getDisplayDp(112, 1440, Global.displayHeight);
            imgHistorySignBg02.setLayoutParams(re_params);
            ImageView imgHistorySignResult02 = (ImageView) item.findViewById(R.id.img_history_sign_result_02);
            re_params = (RelativeLayout.LayoutParams) imgHistorySignResult02.getLayoutParams();
            re_params.width = Utils.getDisplayDp(112, 2560, Global.displayWidth);
            re_params.height = Utils.getDisplayDp(112, 1440, Global.displayHeight);
            imgHistorySignResult02.setLayoutParams(re_params);
            historySignSetting(runeModelList.get(1).getResultValue(), runeModelList.get(1).getCameraValue(), imgHistorySignBg02, imgHistorySignResult02);

            // --- history Sign #3 layout
            lin_params = (LinearLayout.LayoutParams) item.findViewById(R.id.rel_history_sign_03).getLayoutParams();
            lin_params.width = Utils.getDisplayDp(112, 2560, Global.displayWidth);
            lin_params.height = Utils.getDisplayDp(112, 1440, Global.displayHeight);
            lin_params.setMargins(-Utils.getDisplayDp(15, 2560, Global.displayWidth), 0, 0, 0);
            item.findViewById(R.id.rel_history_sign_03).setLayoutParams(lin_params);
            ImageView imgHistorySignBg03 = (ImageView) item.findViewById(R.id.img_history_sign_bg_03);
            re_params = (RelativeLayout.LayoutParams) imgHistorySignBg03.getLayoutParams();
            re_params.width = Utils.getDisplayDp(112, 2560, Global.displayWidth);
            re_params.height = Utils.getDisplayDp(112, 1440, Global.displayHeight);
            imgHistorySignBg03.setLayoutParams(re_params);
            ImageView imgHistorySignResult03 = (ImageView) item.findViewById(R.id.img_history_sign_result_03);
            re_params = (RelativeLayout.LayoutParams) imgHistorySignResult03.getLayoutParams();
            re_params.width = Utils.getDisplayDp(112, 2560, Global.displayWidth);
            re_params.height = Utils.getDisplayDp(112, 1440, Global.displayHeight);
            imgHistorySignResult03.setLayoutParams(re_params);
            historySignSetting(runeModelList.get(2).getResultValue(), runeModelList.get(2).getCameraValue(), imgHistorySignBg03, imgHistorySignResult03);

            // --- history Sign #4 layout
            lin_params = (LinearLayout.LayoutParams) item.findViewById(R.id.rel_history_sign_04).getLayoutParams();
            lin_params.width = Utils.getDisplayDp(112, 2560, Global.displayWidth);
            lin_params.height = Utils.getDisplayDp(112, 1440, Global.displayHeight);
            lin_params.setMargins(-Utils.getDisplayDp(15, 2560, Global.displayWidth), 0, 0, 0);
            item.findViewById(R.id.rel_history_sign_04).setLayoutParams(lin_params);
            ImageView imgHistorySignBg04 = (ImageView) item.findViewById(R.id.img_history_sign_bg_04);
            re_params = (RelativeLayout.LayoutParams) imgHistorySignBg04.getLayoutParams();
            re_params.width = Utils.getDisplayDp(112, 2560, Global.displayWidth);
            re_params.height = Utils.getDisplayDp(112, 1440, Global.displayHeight);
            imgHistorySignBg04.setLayoutParams(re_params);
            ImageView imgHistorySignResult04 = (ImageView) item.findViewById(R.id.img_history_sign_result_04);
            re_params = (RelativeLayout.LayoutParams) imgHistorySignResult04.getLayoutParams();
            re_params.width = Utils.getDisplayDp(112, 2560, Global.displayWidth);
            re_params.height = Utils.getDisplayDp(112, 1440, Global.displayHeight);
            imgHistorySignResult04.setLayoutParams(re_params);
            historySignSetting(runeModelList.get(3).getResultValue(), runeModelList.get(3).getCameraValue(), imgHistorySignBg04, imgHistorySignResult04);

            // Rows are appended in Global.resultList order, so the first list entry is the top row
            // and is numbered 1.
            mLinPlayHistory.addView(item);
            mLinPlayHistory.invalidate();
        }
    }

    /**
     * The top image slides down 9 height units while fading in over 2.5 s. When it stops, the
     * method calls itself again, so the loop runs until the fragment is removed.
     */
    public void translationAni(final ImageView imageView) {
        ViewAnimator.animate(imageView).translationY(0f, Utils.getDisplayDp(9, 1440, Global.displayHeight)).alpha(0, 1).duration(2500).start().onStop(new AnimationListener.Stop() {
            @Override
            public void onStop() {
                ViewAnimator.animate(imageView).alpha(0).duration(1);
                if (isAdded())
                    translationAni(imageView);
            }
        });
    }

    /**
     * Called on every scroll change. true restores the normal image and this fragment as click
     * listener; false shows the pressed image and removes the listener, so taps do nothing.
     */
    private void moveBtnPlaySignCheck(boolean check) {
        if (check) {
            mBtnPlaySign.setBackgroundResource(R.drawable.btn_signs_check);
            mBtnPlaySign.setOnClickListener(this);
        } else {
            mBtnPlaySign.setBackgroundResource(R.drawable.btn_signs_check_pre);
            mBtnPlaySign.setOnClickListener(null);
        }
    }

    /**
     * Paging control for the activity's mCvpPlayScreen: an upward drag on the scroll view turns
     * paging off, and lifting the finger while the page is back at the top turns it on again.
     * Global.isPaging records the current state between events.
     */
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @SuppressWarnings("deprecation")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // These locals are reset on every event; only mDownY carries over. dragthreshold is in
            // raw screen pixels and is not scaled by getDisplayDp.
            int moveY = 0, dragDistanceY = 0, dragthreshold = 10;
            int[] location = new int[2];

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Raw coordinates are screen-based, so a scroll of the view during the gesture
                    // does not change the reference point.
                    mDownY = (int) event.getRawY();
                    break;

                case MotionEvent.ACTION_UP:
                    // location receives the background's x and y on screen; y == 0 means its top
                    // edge is at the top of the screen, which this code treats as scrolled back to
                    // the top.
                    mImgPlayBg.getLocationOnScreen(location);

                    // The isPaging check keeps the enable step from running again on each lift at
                    // the top. The cast means this path works only when the fragment sits in a
                    // PlayActivity.
                    if (!Global.isPaging && location[1] == 0) {
                        Global.isPaging = true;
                        ((PlayActivity) mContext).mCvpPlayScreen.setPagingEnabled();
                        ((PlayActivity) mContext).mCvpPlayScreen.requestFocus();
                    }
                    break;

                case MotionEvent.ACTION_MOVE:
                    moveY = (int) event.getRawY();
                    dragDistanceY = Math.abs((int) event.getRawY() - mDownY);

                    // Example with mDownY 800: a move to 785 is upward by 15, which is over 10, so
                    // paging turns off. A move to 795 is only 5 and does nothing, and a move down
                    // to 820 does nothing.
                    if (moveY < mDownY && dragDistanceY > dragthreshold) {
                        Global.isPaging = false;
                        ((PlayActivity) mContext).mCvpPlayScreen.setPagingDisabled();
                        mScrPlay.requestFocus();
                    }
                    break;
            }

            // Returning false leaves the event unconsumed, so the ScrollView still scrolls and
            // clicks still reach their views.
            return false;
        }
    };

    @Override
    public void onClick(final View v) {
        // Every click handler funnels here. Altar ids toggle lights, the sign button and hint
        // background toggle the bar, bar buttons 1 to 7 handle runes 0 to 6, and home asks to
        // reset the game.
        switch (v.getId()) {

            case R.id.img_play_01:
                // Flips the altar's shared Global flag. Lighting it plays sound 05 and starts the
                // glow; turning it off hides the light and drops its animation. Altar cases 2 to 4
                // below repeat this with their own flag and light.
                if (!Global.isPlayAltar01) {
                    mSoundPool.play(soundCorrect05, 1, 1, 0, 0, 1);
                    mImgPlayLight01.setVisibility(View.VISIBLE);
                    altarEffect(mImgPlayLight01);
                    Global.isPlayAltar01 = true;
                } else {
                    mImgPlayLight01.setVisibility(View.GONE);
                    // Clears the running glow animation from the light so the hidden view does not
                    // keep it.
                    mImgPlayLight01.setAnimation(null);
                    Global.isPlayAltar01 = false;
                }
                // Runs after each toggle, so PlayActivity is told again whether all four altars
                // are lit.
                playAltarCheck();
                break;

            case R.id.img_play_02:
                if (!Global.isPlayAltar02) {
                    mSoundPool.play(soundCorrect05, 1, 1, 0, 0, 1);
                    mImgPlayLight02.setVisibility(View.VISIBLE);
                    altarEffect(mImgPlayLight02);
                    Global.isPlayAltar02 = true;
                } else {
                    mImgPlayLight02.setVisibility(View.GONE);
                    mImgPlayLight02.setAnimation(null);
                    Global.isPlayAltar02 = false;
                }
                playAltarCheck();
                break;

            case R.id.img_play_03:
                if (!Global.isPlayAltar03) {
                    mSoundPool.play(soundCorrect05, 1, 1, 0, 0, 1);
                    mImgPlayLight03.setVisibility(View.VISIBLE);
                    altarEffect(mImgPlayLight03);
                    Global.isPlayAltar03 = true;
                } else {
                    mImgPlayLight03.setVisibility(View.GONE);
                    mImgPlayLight03.setAnimation(null);
                    Global.isPlayAltar03 = false;
                }
                playAltarCheck();
                break;

            case R.id.img_play_04:
                if (!Global.isPlayAltar04) {
                    mSoundPool.play(soundCorrect05, 1, 1, 0, 0, 1);
                    mImgPlayLight04.setVisibility(View.VISIBLE);
                    altarEffect(mImgPlayLight04);
                    Global.isPlayAltar04 = true;
                } else {
                    mImgPlayLight04.setVisibility(View.GONE);
                    mImgPlayLight04.setAnimation(null);
                    Global.isPlayAltar04 = false;
                }
                playAltarCheck();
                break;

            case R.id.btn_play_sign:
            case R.id.rel_play_hint_bg:
                // Both views share this toggle: with the bar open it slides out, otherwise it
                // slides in.
                mSoundPool.play(soundCorrect02, 1, 1, 0, 0, 1);
                if (mIsPlayButoom) animationOut();
                else animationIn();
                break;

            case R.id.btn_play_bottom_01:
                // The index is stored before the check, so runeSignCheck() knows which rune to
                // mark if it is called afterwards.
                mRuneSignCheck = 0;
                mSoundPool.play(soundCorrect02, 1, 1, 0, 0, 1);
                // An unchecked rune opens a yes/no dialog tagged RUNES_CHECK. An already checked
                // rune goes straight to the hint popup for that index. Bar cases 2 to 7 below
                // follow the same pattern with indexes 1 to 6.
                if (!Global.runeSignCheck[mRuneSignCheck]) {
                    Dialogs.dialogYesNo(mContext, "RUNES_CHECK", getString(R.string.dialogs_rune_check));
                } else {
                    Global.runeSignCheck[mRuneSignCheck] = true;
                    animationHint(mRuneSignCheck);
                }
                break;

            case R.id.btn_play_bottom_02:
                mRuneSignCheck = 1;
                mSoundPool.play(soundCorrect02, 1, 1, 0, 0, 1);
                if (!Global.runeSignCheck[mRuneSignCheck]) {
                    Dialogs.dialogYesNo(mContext, "RUNES_CHECK", getString(R.string.dialogs_rune_check));
                } else {
                    Global.runeSignCheck[mRuneSignCheck] = true;
                    animationHint(mRuneSignCheck);
                }
                break;

            case R.id.btn_play_bottom_03:
                mRuneSignCheck = 2;
                mSoundPool.play(soundCorrect02, 1, 1, 0, 0, 1);
                if (!Global.runeSignCheck[mRuneSignCheck]) {
                    Dialogs.dialogYesNo(mContext, "RUNES_CHECK", getString(R.string.dialogs_rune_check));
                } else {
                    Global.runeSignCheck[mRuneSignCheck] = true;
                    animationHint(mRuneSignCheck);
                }
                break;

            case R.id.btn_play_bottom_04:
                mRuneSignCheck = 3;
                mSoundPool.play(soundCorrect02, 1, 1, 0, 0, 1);
                if (!Global.runeSignCheck[mRuneSignCheck]) {
                    Dialogs.dialogYesNo(mContext, "RUNES_CHECK", getString(R.string.dialogs_rune_check));
                } else {
                    Global.runeSignCheck[mRuneSignCheck] = true;
                    animationHint(mRuneSignCheck);
                }
                break;

            case R.id.btn_play_bottom_05:
                mRuneSignCheck = 4;
                mSoundPool.play(soundCorrect02, 1, 1, 0, 0, 1);
                if (!Global.runeSignCheck[mRuneSignCheck]) {
                    Dialogs.dialogYesNo(mContext, "RUNES_CHECK", getString(R.string.dialogs_rune_check));
                } else {
                    Global.runeSignCheck[mRuneSignCheck] = true;
                    animationHint(mRuneSignCheck);
                }
                break;

            case R.id.btn_play_bottom_06:
                mRuneSignCheck = 5;
                mSoundPool.play(soundCorrect02, 1, 1, 0, 0, 1);
                if (!Global.runeSignCheck[mRuneSignCheck]) {
                    Dialogs.dialogYesNo(mContext, "RUNES_CHECK", getString(R.string.dialogs_rune_check));
                } else {
                    Global.runeSignCheck[mRuneSignCheck] = true;
                    animationHint(mRuneSignCheck);
                }
                break;
            case R.id.btn_play_bottom_07:
                mRuneSignCheck = 6;
                mSoundPool.play(soundCorrect02, 1, 1, 0, 0, 1);
                if (!Global.runeSignCheck[mRuneSignCheck]) {
                    Dialogs.dialogYesNo(mContext, "RUNES_CHECK", getString(R.string.dialogs_rune_check));
                } else {
                    Global.runeSignCheck[mRuneSignCheck] = true;
                    animationHint(mRuneSignCheck);
                }
                break;

            case R.id.btn_play_home:
                mSoundPool.play(soundCorrect02, 1, 1, 0, 0, 1);
                // Nothing is reset here; the dialog tagged GAME_RESET is shown with the leave-game
                // message.
                Dialogs.dialogYesCancel(mContext, "GAME_RESET", getString(R.string.dialogs_leave_game_reset));
                break;

            default:
                break;
        }
    }

    // Altar check -----------------------------------------------------------------------------
    public void playAltarCheck() {
        // All four Global altar flags must be true to call fragmentListAdd; any other combination
        // calls fragmentListDelete, so the two calls alternate as the fourth altar is lit or
        // turned off.
        if (Global.isPlayAltar01 && Global.isPlayAltar02 && Global.isPlayAltar03 && Global.isPlayAltar04) {
            ((PlayActivity) mContext).fragmentListAdd();
        } else {
            ((PlayActivity) mContext).fragmentListDelete();
        }
    }

    // Altar effect -----------------------------------------------------------------------------
    public void altarEffect(final ImageView imgView) {
        // A two-step glow: alpha drops from 1 to 0.6 in 1 s, the end callback starts the climb
        // back to 1 in 1 s, and that one restarts the method.
        AlphaAnimation ani01 = new AlphaAnimation(1, 0.6f);
        ani01.setDuration(1000);
        // setFillAfter keeps the alpha at 0.6 after the first half ends, so the light does not
        // jump back to full before the second half starts.
        ani01.setFillAfter(true);
        ani01.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                AlphaAnimation ani02 = new AlphaAnimation(0.6f, 1);
                ani02.setDuration(1000);
                ani02.setFillAfter(true);
                ani02.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Calling itself again makes the glow repeat as a 2-second pulse for as
                        // long as the chain keeps running.
                        altarEffect(imgView);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }
                });
                imgView.startAnimation(ani02);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
        imgView.startAnimation(ani01);
    }

    // Animation play button in ------------------------------------------------------------------------
    public void animationIn() {
        // The sign button shows a close image while the bar is open; animationOut puts the check
        // image back.
        mBtnPlaySign.setBackgroundResource(R.drawable.btn_runes_close);
        mRelPlayHintBg.setVisibility(View.VISIBLE);
        mLinPlayButtom.setVisibility(View.VISIBLE);

        // The bar starts 553 units to the right of its layout position and slides into place over
        // 300 ms, while the dim background is already visible.
        ViewAnimator.animate(mLinPlayButtom).translationX(Utils.getDisplayDp(553, 2560, Global.displayWidth), 0).duration(300).start().onStop(new AnimationListener.Stop() {
            @Override
            public void onStop() {
                // The open state and the disabled altar clicks are set only once the slide ends,
                // not when it starts.
                mIsPlayButoom = true;
                allbutton(false);
            }
        });
    }

    // Animation play button out --------------------------------------------------------------------------
    public void animationOut() {
        mBtnPlaySign.setBackgroundResource(R.drawable.btn_signs_check);
        // The result popup is hidden at once; the dim background stays until the slide ends.
        mRelPlayHintResult.setVisibility(View.GONE);
        mLinPlayButtom.setVisibility(View.VISIBLE);

        ViewAnimator.animate(mLinPlayButtom).translationX(0, Utils.getDisplayDp(553, 2560, Global.displayWidth)).duration(300).start().onStop(new AnimationListener.Stop() {
            @Override
            public void onStop() {
                // The bar is hidden only after the slide, so it stays visible while moving out.
                // Then the altars get their click listener back.
                mRelPlayHintBg.setVisibility(View.GONE);
                mLinPlayButtom.setVisibility(View.GONE);
                mIsPlayButoom = false;
                allbutton(true);
            }
        });
    }

    // allButton Enable/Disable -----------------------------------------------------------------------------------
    public void allbutton(boolean check) {
        // Turns altar clicks on or off by setting or removing this fragment as their listener; the
        // sign button and bar buttons are not touched here.
        if (check) {
            mImgPlay01.setOnClickListener(this);
            mImgPlay02.setOnClickListener(this);
            mImgPlay03.setOnClickListener(this);
            mImgPlay04.setOnClickListener(this);
        } else {
            mImgPlay01.setOnClickListener(null);
            mImgPlay02.setOnClickListener(null);
            mImgPlay03.setOnClickListener(null);
            mImgPlay04.setOnClickListener(null);
        }
    }

    // animation hint result -----------------------------------------------------------------------------------------
    public void animationHint(int position) {
        // Everything is hidden first so the new sign drawable is set while nothing shows, then
        // shown again below.
        mRelPlayHintBg.setVisibility(View.GONE);
        mRelPlayHintResult.setVisibility(View.GONE);
        mImgPlayHintResult.setVisibility(View.GONE);
        // Sets the starting scale of 0.01 instantly, so the popup does not flash at full size
        // before the grow animation.
        ViewAnimator.animate(mRelPlayHintResult).scale(0.01f).duration(0).start();

        // Global.runeSign maps a rune index 0..6 to a sign number; values 1 to 7 pick img_signs_01
        // to 07, and any other value leaves the previous image in place.
        switch (Global.runeSign[position]) {
            case 1:
                mImgPlayHintResult.setBackgroundResource(R.drawable.img_signs_01);
                break;
            case 2:
                mImgPlayHintResult.setBackgroundResource(R.drawable.img_signs_02);
                break;
            case 3:
                mImgPlayHintResult.setBackgroundResource(R.drawable.img_signs_03);
                break;
            case 4:
                mImgPlayHintResult.setBackgroundResource(R.drawable.img_signs_04);
                break;
            case 5:
                mImgPlayHintResult.setBackgroundResource(R.drawable.img_signs_05);
                break;
            case 6:
                mImgPlayHintResult.setBackgroundResource(R.drawable.img_signs_06);
                break;
            case 7:
                mImgPlayHintResult.setBackgroundResource(R.drawable.img_signs_07);
                break;
        }

        mRelPlayHintBg.setVisibility(View.VISIBLE);
        mRelPlayHintResult.setVisibility(View.VISIBLE);
        mImgPlayHintResult.setVisibility(View.VISIBLE);

        // The popup fades from 0 to 1 while growing from 0.01 to full size, both over 550 ms.
        ViewAnimator.animate(mRelPlayHintResult).alpha(0, 1).scale(0.01f, 1).duration(550).start();
    }

    // History order setting function -----------------------------------------------------------------------------------------
    private void historyOrderSetting(int orderValue, ImageView imgHistoryOrder) {
        // Shows one decimal digit as an image, 0 to 9. Any other value leaves the view's
        // background unchanged.
        switch (orderValue) {
            case 0:
                imgHistoryOrder.setBackgroundResource(R.drawable.img_history_num0);
                break;
            case 1:
                imgHistoryOrder.setBackgroundResource(R.drawable.img_history_num1);
                break;
            case 2:
                imgHistoryOrder.setBackgroundResource(R.drawable.img_history_num2);
                break;
            case 3:
                imgHistoryOrder.setBackgroundResource(R.drawable.img_history_num3);
                break;
            case 4:
                imgHistoryOrder.setBackgroundResource(R.drawable.img_history_num4);
                break;
            case 5:
                imgHistoryOrder.setBackgroundResource(R.drawable.img_history_num5);
                break;
            case 6:
                imgHistoryOrder.setBackgroundResource(R.drawable.img_history_num6);
                break;
            case 7:
                imgHistoryOrder.setBackgroundResource(R.drawable.img_history_num7);
                break;
            case 8:
                imgHistoryOrder.setBackgroundResource(R.drawable.img_history_num8);
                break;
            case 9:
                imgHistoryOrder.setBackgroundResource(R.drawable.img_history_num9);
                break;
        }
    }

    // History runes setting function -----------------------------------------------------------------------------------------
    private void historyRunesSetting(int cameraValue, ImageView imgHistoryRune) {
        // Camera values 0 to 6 pick rune drawables 01 to 07, the same order as the bar buttons;
        // other values leave the background unchanged.
        switch (cameraValue) {
            case 0:
                imgHistoryRune.setBackgroundResource(R.drawable.btn_runes_01_nor);
                break;
            case 1:
                imgHistoryRune.setBackgroundResource(R.drawable.btn_runes_02_nor);
                break;
            case 2:
                imgHistoryRune.setBackgroundResource(R.drawable.btn_runes_03_nor);
                break;
            case 3:
                imgHistoryRune.setBackgroundResource(R.drawable.btn_runes_04_nor);
                break;
            case 4:
                imgHistoryRune.setBackgroundResource(R.drawable.btn_runes_05_nor);
                break;
            case 5:
                imgHistoryRune.setBackgroundResource(R.drawable.btn_runes_06_nor);
                break;
            case 6:
                imgHistoryRune.setBackgroundResource(R.drawable.btn_runes_07_nor);
                break;
        }
    }

    // History sign setting function -----------------------------------------------------------------------------------------
    private void historySignSetting(int resultValue, int cameraValue, ImageView imgHistorySignBg, ImageView imgHistorySignResult) {
        // resultValue 1 gives the shared ok background, which pulses, with the sign's ok image. 2
        // gives the sign's own background with a ball image, and 3 the same background with an out
        // image. Any other result leaves both images unchanged.
        switch (resultValue) {
            case 1:
                imgHistorySignBg.setBackgroundResource(R.drawable.img_signs_ok_bg);
                alphaAni(imgHistorySignBg, 1, 0.5f);
                // The sign number comes from Global.runeSign indexed by the camera value. Example:
                // cameraValue 2 with runeSign[2] == 5 shows img_signs_05_ok.
                switch (Global.runeSign[cameraValue]) {
                    case 1:
                        imgHistorySignResult.setBackgroundResource(R.drawable.img_signs_01_ok);
                        break;
                    case 2:
                        imgHistorySignResult.setBackgroundResource(R.drawable.img_signs_02_ok);
                        break;
                    case 3:
                        imgHistorySignResult.setBackgroundResource(R.drawable.img_signs_03_ok);
                        break;
                    case 4:
                        imgHistorySignResult.setBackgroundResource(R.drawable.img_signs_04_ok);
                        break;
                    case 5:
                        imgHistorySignResult.setBackgroundResource(R.drawable.img_signs_05_ok);
                        break;
                    case 6:
                        imgHistorySignResult.setBackgroundResource(R.drawable.img_signs_06_ok);
                        break;
                    case 7:
                        imgHistorySignResult.setBackgroundResource(R.drawable.img_signs_07_ok);
                        break;
                }
                break;

            case 2:
                // Result 2 sets the background as well, from the sign's own drawable, and does not
                // start the alpha pulse used for result 1.
                switch (Global.runeSign[cameraValue]) {
                    case 1:
                        imgHistorySignBg.setBackgroundResource(R.drawable.img_signs_01_bg);
                        imgHistorySignResult.setBackgroundResource(R.drawable.img_signs_01_ball);
                        break;
                    case 2:
                        imgHistorySignBg.setBackgroundResource(R.drawable.img_signs_02_bg);
                        imgHistorySignResult.setBackgroundResource(R.drawable.img_signs_02_ball);
                        break;
                    case 3:
                        imgHistorySignBg.setBackgroundResource(R.drawable.img_signs_03_bg);
                        imgHistorySignResult.setBackgroundResource(R.drawable.img_signs_03_ball);
                        break;
                    case 4:
                        imgHistorySignBg.setBackgroundResource(R.drawable.img_signs_04_bg);
                        imgHistorySignResult.setBackgroundResource(R.drawable.img_signs_04_ball);
                        break;
                    case 5:
                        imgHistorySignBg.setBackgroundResource(R.drawable.img_signs_05_bg);
                        imgHistorySignResult.setBackgroundResource(R.drawable.img_signs_05_ball);
                        break;
                    case 6:
                        imgHistorySignBg.setBackgroundResource(R.drawable.img_signs_06_bg);
                        imgHistorySignResult.setBackgroundResource(R.drawable.img_signs_06_ball);
                        break;
                    case 7:
                        imgHistorySignBg.setBackgroundResource(R.drawable.img_signs_07_bg);
                        imgHistorySignResult.setBackgroundResource(R.drawable.img_signs_07_ball);
                        break;
                }
                break;

            case 3:
                // Same sign lookup as result 2; only the result image differs, using the out
                // drawables.
                switch (Global.runeSign[cameraValue]) {
                    case 1:
                        imgHistorySignBg.setBackgroundResource(R.drawable.img_signs_01_bg);
                        imgHistorySignResult.setBackgroundResource(R.drawable.img_signs_01_out);
                        break;
                    case 2:
                        imgHistorySignBg.setBackgroundResource(R.drawable.img_signs_02_bg);
                        imgHistorySignResult.setBackgroundResource(R.drawable.img_signs_02_out);
                        break;
                    case 3:
                        imgHistorySignBg.setBackgroundResource(R.drawable.img_signs_03_bg);
                        imgHistorySignResult.setBackgroundResource(R.drawable.img_signs_03_out);
                        break;
                    case 4:
                        imgHistorySignBg.setBackgroundResource(R.drawable.img_signs_04_bg);
                        imgHistorySignResult.setBackgroundResource(R.drawable.img_signs_04_out);
                        break;
                    case 5:
                        imgHistorySignBg.setBackgroundResource(R.drawable.img_signs_05_bg);
                        imgHistorySignResult.setBackgroundResource(R.drawable.img_signs_05_out);
                        break;
                    case 6:
                        imgHistorySignBg.setBackgroundResource(R.drawable.img_signs_06_bg);
                        imgHistorySignResult.setBackgroundResource(R.drawable.img_signs_06_out);
                        break;
                    case 7:
                        imgHistorySignBg.setBackgroundResource(R.drawable.img_signs_07_bg);
                        imgHistorySignResult.setBackgroundResource(R.drawable.img_signs_07_out);
                        break;
                }
                break;
        }
    }

    // endless alpha animation swinging between the two values
    public void alphaAni(final ImageView imgUnlockBg, final float value1, final float value2) {
        // Each 1.25 s pass calls the method again with the two values swapped. The alpha therefore
        // swings back and forth until the fragment is removed, as when the pager is rebuilt.
        ViewAnimator.animate(imgUnlockBg).alpha(value1, value2).duration(1250).start().onStop(new AnimationListener.Stop() {
            @Override
            public void onStop() {
                // Example from ViewInit with (1, 0.5): the first pass runs 1 to 0.5, the next is
                // called with (0.5, 1), and the one after that with (1, 0.5) again.
                if (isAdded())
                    alphaAni(imgUnlockBg, value2, value1);
            }
        });
    }

    // rune check function -----------------------------------------------------------------------------------------
    public void runeSignCheck() {
        // Confirms the rune at mRuneSignCheck. It plays sound 09, marks it in
        // Global.runeSignCheck, gives its bar button the pressed look and hides its background,
        // matching what ViewInit restores, then opens the hint popup for it.
        mSoundPool.play(soundCorrect09, 1, 1, 0, 0, 1);
        Global.runeSignCheck[mRuneSignCheck] = true;
        // Indexes 0 to 6 map to bar buttons 1 to 7; any other value only plays the sound and sets
        // the flag, with no view change.
        switch (mRuneSignCheck) {
            case 0:
                mBtnPlayBottom01.setBackgroundResource(R.drawable.btn_runes_01_pre);
                mView.findViewById(R.id.img_play_bottom_bg_01).setVisibility(View.GONE);
                animationHint(0);
                break;
            case 1:
                mBtnPlayBottom02.setBackgroundResource(R.drawable.btn_runes_02_pre);
                mView.findViewById(R.id.img_play_bottom_bg_02).setVisibility(View.GONE);
                animationHint(1);
                break;
            case 2:
                mBtnPlayBottom03.setBackgroundResource(R.drawable.btn_runes_03_pre);
                mView.findViewById(R.id.img_play_bottom_bg_03).setVisibility(View.GONE);
                animationHint(2);
                break;
            case 3:
                mBtnPlayBottom04.setBackgroundResource(R.drawable.btn_runes_04_pre);
                mView.findViewById(R.id.img_play_bottom_bg_04).setVisibility(View.GONE);
                animationHint(3);
                break;
            case 4:
                mBtnPlayBottom05.setBackgroundResource(R.drawable.btn_runes_05_pre);
                mView.findViewById(R.id.img_play_bottom_bg_05).setVisibility(View.GONE);
                animationHint(4);
                break;
            case 5:
                mBtnPlayBottom06.setBackgroundResource(R.drawable.btn_runes_06_pre);
                mView.findViewById(R.id.img_play_bottom_bg_06).setVisibility(View.GONE);
                animationHint(5);
                break;
            case 6:
                mBtnPlayBottom07.setBackgroundResource(R.drawable.btn_runes_07_pre);
                mView.findViewById(R.id.img_play_bottom_bg_07).setVisibility(View.GONE);
                animationHint(6);
                break;
        }
    }


}
