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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;

import pl.melvevia.rising5runyasteros.Global;
import pl.melvevia.rising5runyasteros.R;
import pl.melvevia.rising5runyasteros.util.Utils;

/**
 * PlayActivity 카메라 시작부분 & lock 시스템 설정
 * 카메라 시작부분 - 카메라가 시작되기 전 보여지는 화면
 * lock 시스템    - PlayActivity에서 카메라로 각 제단을 인식한 결과에 따른 효과 설정
 */

public class PlayCameraStartLockActivity extends Activity implements View.OnClickListener {



    /*****************************************************************************************
     * 클래스 멤버 변수 선언
     *****************************************************************************************/
    private Context mContext;

    /**
     * Touch area that leaves this screen. It becomes visible only after the last altar (index 3)
     * has been revealed, so no tap can be handled earlier.
     */
    private RelativeLayout mRltGameStartClick;

    private RelativeLayout mRelUnlockSigns01;
    private RelativeLayout mRelUnlockSigns02;
    private RelativeLayout mRelUnlockSigns03;
    private RelativeLayout mRelUnlockSigns04;

    private ImageView mImgUnlockBg01;
    private ImageView mImgUnlockBg02;
    private ImageView mImgUnlockBg03;
    private ImageView mImgUnlockBg04;

    private ImageView mImgUnlockSigns01;
    private ImageView mImgUnlockSigns02;
    private ImageView mImgUnlockSigns03;
    private ImageView mImgUnlockSigns04;

    private ImageView mImgUnlockEffect01;
    private ImageView mImgUnlockEffect02;
    private ImageView mImgUnlockEffect03;
    private ImageView mImgUnlockEffect04;

    /**
     * Set only by unLockEffect. The reveal chain in setUnlockVIew uses a local AnimationDrawable
     * instead.
     */
    private AnimationDrawable mEffectAnimation;

    private SoundPool mSoundPool;

    /**
     * Sound ids returned by SoundPool.load. Sound 7 plays on each altar reveal, 8 on a failed
     * result and 10 on full success.
     */
    private int soundCorrect07;
    private int soundCorrect08;
    private int soundCorrect10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_camera_start_unlock);
        mContext = this;

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // 디바이스 꺼짐 방지

        setInitLayout();

        // Up to 20 sounds can play at once on the music stream. The last argument (srcQuality) is
        // ignored by the platform.
        mSoundPool = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);

        soundCorrect07 = mSoundPool.load(mContext, R.raw.sound_7, 1);
        soundCorrect08 = mSoundPool.load(mContext, R.raw.sound_8, 1);
        soundCorrect10 = mSoundPool.load(mContext, R.raw.sound_10, 1);

        // Must run before the delayed reveal below, because the Runnable reads the fields that
        // this call assigns.
        setInitView(); // 뷰 연결 및 클릭 리스너 설정

        /**
         * activity에 접속하자마자 진행되는 첫번째 Lock 시스템
         * Delay 500ms 이후, 첫번째 Lock 효과 설정
         */
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // Reveal order is index 1 → 2 → 0 → 3 (slot 02, 03, 01, 04). Each next step starts
                // 650 ms after the previous one, so the last images appear at about 500 + 3×650 +
                // 700 = 3150 ms.
                setUnlockVIew(1, mRelUnlockSigns02, mImgUnlockBg02, mImgUnlockSigns02, mImgUnlockEffect02);
            }
        }, 500);

    }

    /**
     * 카메라 시작 전 Layout을 Setting 해주는 부분
     */



    public void setInitLayout(){

        RelativeLayout.LayoutParams  re_params = (RelativeLayout.LayoutParams ) findViewById(R.id.rel_unlock_result).getLayoutParams(); // 제단부분 전체 배경 위치 및 크기를 변경
        re_params.width = ViewGroup.LayoutParams.MATCH_PARENT; // 전체배경 가로 크기 match_parent
        re_params.height = ViewGroup.LayoutParams.MATCH_PARENT; // 전체배경 세로 크기 match_parent
        // Widths and left margins scale against 2560 and the display width. Heights and top
        // margins scale against 1440 and the display height, so the views stretch with the aspect
        // ratio rather than staying square.
        re_params.setMargins(Utils.getDisplayDp(10.0, 2560, Global.displayWidth), Utils.getDisplayDp(24.0, 1440, Global.displayHeight),0,0);  // 제단부분 전체 배경 위치 설정. 해상도 별 사이즈로 보여지게 변경.
        findViewById(R.id.rel_unlock_result).setLayoutParams(re_params); // 전체 배경에 설정된 값 적용

        re_params = (RelativeLayout.LayoutParams ) findViewById(R.id.rel_unlock_signs_01).getLayoutParams(); // 제단부분 중 1번째 배경 거울 부분의 위치 및 크기를 변경
        // All twelve altar views share the 173×173 design size, so the effect, background and sign
        // images fully cover their slot.
        re_params.width = Utils.getDisplayDp(173.0, 2560, Global.displayWidth); // 1번째 배경 거울부분 가로 크기 설정(해상도 별 사이즈로 눌려져 보여지게 변경)
        re_params.height = Utils.getDisplayDp(173.0, 1440, Global.displayHeight); // 1번째 배경 거울부분 세로 크기 설정(해상도 별 사이즈로 눌려져 보여지게 변경)
        findViewById(R.id.rel_unlock_signs_01).setLayoutParams(re_params); // 1번째 배경 거울부분에 적용

        re_params = (RelativeLayout.LayoutParams ) findViewById(R.id.img_unlock_effect_01).getLayoutParams(); // 제단부분 중 1번째 배경 거울부분의 효과 이미지 부분의 위치 및 크기를 변경
        re_params.width = Utils.getDisplayDp(173.0, 2560, Global.displayWidth); // 1번째 배경의 거울부분의 효과 이미지 가로 크기 설정(해상도 별 사이즈로 눌려져 보여지게 변경)
        re_params.height = Utils.getDisplayDp(173.0, 1440, Global.displayHeight); // 1번째 배경의 거울부분의 효과 이미지 세로 크기 설정(해상도 별 사이즈로 눌려져 보여지게 변경)
        findViewById(R.id.img_unlock_effect_01).setLayoutParams(re_params); // 설정된 1번째 배경의 거울부분 효과 이미지 적용

        re_params = (RelativeLayout.LayoutParams ) findViewById(R.id.img_unlock_bg_01).getLayoutParams(); // 제단부분 중 1번째 배경 거울부분의 배경 위치 및 크기를 변경
        re_params.width = Utils.getDisplayDp(173.0, 2560, Global.displayWidth); // 1번째 배경의 거울부분의 이미지 가로 크기 설정(해상도 별 사이즈로 눌려져 보여지게 변경)
        re_params.height = Utils.getDisplayDp(173.0, 1440, Global.displayHeight); // 1번째 배경의 거울부분의 이미지 세로 크기 설정(해상도 별 사이즈로 눌려져 보여지게 변경)
        findViewById(R.id.img_unlock_bg_01).setLayoutParams(re_params); // 설정된 1번째 배경의 거울부분 이미지 적용

        re_params = (RelativeLayout.LayoutParams ) findViewById(R.id.img_unlock_signs_01).getLayoutParams(); // 제단부분 중 1번째 배경 거울부분의 표시 이미지 위치 및 크기를 변경
        re_params.width = Utils.getDisplayDp(173.0, 2560, Global.displayWidth); // 1번째 배경의 거울부분의 표시 이미지 가로 크기 설정(해상도 별 사이즈로 눌려져 보여지게 변경)
        re_params.height = Utils.getDisplayDp(173.0, 1440, Global.displayHeight); // 1번째 배경의 거울부분의 표시 이미지 세로 크기 설정(해상도 별 사이즈로 눌려져 보여지게 변경)
        findViewById(R.id.img_unlock_signs_01).setLayoutParams(re_params); // 설정된 1번째 배경의 거울부분 표시이미지 적용

        re_params = (RelativeLayout.LayoutParams ) findViewById(R.id.rel_unlock_signs_02).getLayoutParams(); // 제단부분 중 2번째 배경 거울 부분의 위치 및 크기를 변경
        re_params.width = Utils.getDisplayDp(173.0, 2560, Global.displayWidth);// 2번째 배경 거울부분 가로 크기 설정(해상도 별 사이즈로 눌려져 보여지게 변경)
        re_params.height = Utils.getDisplayDp(173.0, 1440, Global.displayHeight);// 2번째 배경 거울부분 세로 크기 설정(해상도 별 사이즈로 눌려져 보여지게 변경)
        // Slot positions in design units: slot 01 at (0,0), slot 02 at (298,0), slot 03 at
        // (149,149), slot 04 at (447,149). 447 is 298 + 149, so slot 04 sits under the gap to the
        // right of slot 02.
        re_params.setMargins(Utils.getDisplayDp(298.0, 2560, Global.displayWidth),0,0,0); // 1번째 배경 거울보다 오른쪽으로 298 justify 시킴
        findViewById(R.id.rel_unlock_signs_02).setLayoutParams(re_params); // 설정된 2번째 배경의 거울부분 이미지 적용

        re_params = (RelativeLayout.LayoutParams ) findViewById(R.id.img_unlock_effect_02).getLayoutParams(); // 제단부분 중 2번째 배경 거울부분의 효과 이미지 위치 및 크기를 변경
        re_params.width = Utils.getDisplayDp(173.0, 2560, Global.displayWidth);// 2번째 배경의 거울부분의 효과 이미지 가로 크기 설정(해상도 별 사이즈로 눌려져 보여지게 변경)
        re_params.height = Utils.getDisplayDp(173.0, 1440, Global.displayHeight);// 2번째 배경의 거울부분의 효과 이미지 세로 크기 설정(해상도 별 사이즈로 눌려져 보여지게 변경)
        findViewById(R.id.img_unlock_effect_02).setLayoutParams(re_params); // 설정된 2번째 배경의 거울부분 효과 이미지 적용

        re_params = (RelativeLayout.LayoutParams ) findViewById(R.id.img_unlock_bg_02).getLayoutParams(); // 제단부분 중 2번째 배경 거울부분의 배경 위치 및 크기를 변경
        re_params.width = Utils.getDisplayDp(173.0, 2560, Global.displayWidth);// 2번째 배경의 거울부분의 이미지 가로 크기 설정(해상도 별 사이즈로 눌려져 보여지게 변경)
        re_params.height = Utils.getDisplayDp(173.0, 1440, Global.displayHeight);// 2번째 배경의 거울부분의 이미지 세로 크기 설정(해상도 별 사이즈로 눌려져 보여지게 변경)
        findViewById(R.id.img_unlock_bg_02).setLayoutParams(re_params); // 설정된 2번째 배경의 거울부분 배경 적용

        re_params = (RelativeLayout.LayoutParams ) findViewById(R.id.img_unlock_signs_02).getLayoutParams(); // 제단부분 중 2번째 배경 거울부분의 표시 이미지 위치 및 크기를 변경
        re_params.width = Utils.getDisplayDp(173.0, 2560, Global.displayWidth);// 2번째 배경의 거울부분의 표시 이미지 가로 크기 설정(해상도 별 사이즈로 눌려져 보여지게 변경)
        re_params.height = Utils.getDisplayDp(173.0, 1440, Global.displayHeight);// 2번째 배경의 거울부분의 표시 이미지 세로 크기 설정(해상도 별 사이즈로 눌려져 보여지게 변경)
        findViewById(R.id.img_unlock_signs_02).setLayoutParams(re_params); // 설정된 2번째 배경의 거울부분 표시 이미지 적용

        re_params = (RelativeLayout.LayoutParams ) findViewById(R.id.rel_unlock_signs_03).getLayoutParams(); // 제단부분 중 3번째 배경 거울 부분의 위치 및 크기를 변경
        re_params.width = Utils.getDisplayDp(173.0, 2560, Global.displayWidth);// 3번째 배경 거울부분 가로 크기 설정(해상도 별 사이즈로 눌려져 보여지게 변경)
        re_params.height = Utils.getDisplayDp(173.0, 1440, Global.displayHeight);// 3번째 배경 거울부분 세로 크기 설정(해상도 별 사이즈로 눌려져 보여지게 변경)
        re_params.setMargins(Utils.getDisplayDp(149.0, 2560, Global.displayWidth),Utils.getDisplayDp(149.0, 1440, Global.displayHeight),0,0); //  1, 2번째 배경 거울보다 아래 149 justify 시킴 + 1,2번째 배경 거울보다 오른쪽으로 149 justify 시킴
                                                                                                                                                                                                 // (해상도 별 margin 값으로 눌려져 보여지게 변경)
        findViewById(R.id.rel_unlock_signs_03).setLayoutParams(re_params); // 설정된 3번째 배경의 거울부분 이미지 적용

        re_params = (RelativeLayout.LayoutParams ) findViewById(R.id.img_unlock_effect_03).getLayoutParams(); // 제단부분 중 3번째 배경 거울부분의 효과 이미지 위치 및 크기를 변경
        re_params.width = Utils.getDisplayDp(173.0, 2560, Global.displayWidth);// 3번째 배경의 거울부분의 효과 이미지 가로 크기 설정(해상도 별 사이즈로 눌려져 보여지게 변경)
        re_params.height = Utils.getDisplayDp(173.0, 1440, Global.displayHeight);// 3번째 배경의 거울부분의 효과 이미지 세로 크기 설정(해상도 별 사이즈로 눌려져 보여지게 변경)
        findViewById(R.id.img_unlock_effect_03).setLayoutParams(re_params); // 설정된 3번째 배경의 거울부분 효과 이미지 적용

        re_params = (RelativeLayout.LayoutParams ) findViewById(R.id.img_unlock_bg_03).getLayoutParams(); // 제단부분 중 3번째 배경 거울부분의 배경 위치 및 크기를 변경
        re_params.width = Utils.getDisplayDp(173.0, 2560, Global.displayWidth);// 3번째 배경의 거울부분의 이미지 가로 크기 설정(해상도 별 사이즈로 눌려져 보여지게 변경)
        re_params.height = Utils.getDisplayDp(173.0, 1440, Global.displayHeight);// 3번째 배경의 거울부분의 이미지 세로 크기 설정(해상도 별 사이즈로 눌려져 보여지게 변경)
        findViewById(R.id.img_unlock_bg_03).setLayoutParams(re_params); // 설정된 3번째 배경의 거울부분 배경 적용

        re_params = (RelativeLayout.LayoutParams ) findViewById(R.id.img_unlock_signs_03).getLayoutParams(); // 제단부분 중 3번째 배경 거울부분의 표시 이미지 위치 및 크기를 변경
        re_params.width = Utils.getDisplayDp(173.0, 2560, Global.displayWidth);// 3번째 배경의 거울부분의 표시 이미지 가로 크기 설정(해상도 별 사이즈로 눌려져 보여지게 변경)
        re_params.height = Utils.getDisplayDp(173.0, 1440, Global.displayHeight);// 3번째 배경의 거울부분의 표시 이미지 세로 크기 설정(해상도 별 사이즈로 눌려져 보여지게 변경)
        findViewById(R.id.img_unlock_signs_03).setLayoutParams(re_params); // 설정된 3번째 배경의 거울부분 표시 이미지 적용

        re_params = (RelativeLayout.LayoutParams ) findViewById(R.id.rel_unlock_signs_04).getLayoutParams(); // 제단부분 중 4번째 배경 거울 부분의 위치 및 크기를 변경
        re_params.width = Utils.getDisplayDp(173.0, 2560, Global.displayWidth);// 4번째 배경 거울부분 가로 크기 설정(해상도 별 사이즈로 눌려져 보여지게 변경)
        re_params.height = Utils.getDisplayDp(173.0, 1440, Global.displayHeight);// 4번째 배경 거울부분 세로 크기 설정(해상도 별 사이즈로 눌려져 보여지게 변경)
        re_params.setMargins(Utils.getDisplayDp(447.0, 2560, Global.displayWidth),Utils.getDisplayDp(149.0, 1440, Global.displayHeight),0,0);  //  1, 2번째 배경 거울보다 오른쪽으로 447, 아래로 149 justify 시킴(해상도 별 margin 값으로 눌려져 보여지게 변경)
        findViewById(R.id.rel_unlock_signs_04).setLayoutParams(re_params); // 설정된 4번째 배경의 거울부분 이미지 적용

        re_params = (RelativeLayout.LayoutParams ) findViewById(R.id.img_unlock_effect_04).getLayoutParams(); // 제단부분 중 4번째 배경 거울부분의 효과 이미지 위치 및 크기를 변경
        re_params.width = Utils.getDisplayDp(173.0, 2560, Global.displayWidth);// 4번째 배경의 거울부분의 효과 이미지 가로 크기 설정(해상도 별 사이즈로 눌려져 보여지게 변경)
        re_params.height = Utils.getDisplayDp(173.0, 1440, Global.displayHeight);// 4번째 배경의 거울부분의 효과 이미지 세로 크기 설정(해상도 별 사이즈로 눌려져 보여지게 변경)
        findViewById(R.id.img_unlock_effect_04).setLayoutParams(re_params);

        re_params = (RelativeLayout.LayoutParams ) findViewById(R.id.img_unlock_bg_04).getLayoutParams(); // 제단부분 중 4번째 배경 거울부분의 배경 위치 및 크기를 변경
        re_params.width = Utils.getDisplayDp(173.0, 2560, Global.displayWidth);// 4번째 배경의 거울부분의 이미지 가로 크기 설정(해상도 별 사이즈로 눌려져 보여지게 변경)
        re_params.height = Utils.getDisplayDp(173.0, 1440, Global.displayHeight);// 4번째 배경의 거울부분의 이미지 세로 크기 설정(해상도 별 사이즈로 눌려져 보여지게 변경)
        findViewById(R.id.img_unlock_bg_04).setLayoutParams(re_params); // 설정된 4번째 배경의 거울부분 배경 적용

        re_params = (RelativeLayout.LayoutParams ) findViewById(R.id.img_unlock_signs_04).getLayoutParams(); // 제단부분 중 4번째 배경 거울부분의 표시 이미지 위치 및 크기를 변경
        re_params.width = Utils.getDisplayDp(173.0, 2560, Global.displayWidth);// 4번째 배경의 거울부분의 표시 이미지 가로 크기 설정(해상도 별 사이즈로 눌려져 보여지게 변경)
        re_params.height = Utils.getDisplayDp(173.0, 1440, Global.displayHeight);// 4번째 배경의 거울부분의 표시 이미지 세로 크기 설정(해상도 별 사이즈로 눌려져 보여지게 변경)
        findViewById(R.id.img_unlock_signs_04).setLayoutParams(re_params); // 설정된 4번째 배경의 거울부분 표시 이미지 적용

    }

    /**
     * activity 접속 시, 각 뷰를 연결하고 시작 버튼에 클릭 리스너를 설정하는 부분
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
        // This is the only exit from the screen, because back is disabled.
        mRltGameStartClick.setOnClickListener(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mSoundPool.release();
    }

    @Override
    public void onBackPressed() {
        // 뒤로가기 비활성화
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {



            /**
             * PlayActivity 카메라 과정이 끝나고 다음 화면으로 이동시켜주는 부분이다.
             */
            case R.id.rlt_game_start_click: {

                Intent intent;

                /**
                 * 제단의 4개 인식 결과가 모두 성공이면, 게임 성공 화면으로 이동한다.
                 * 하나라도 실패할경우, 다시 PlayActivity로 이동한다.
                 */
                if (Global.runeModelList.get(0).getResultValue() == 1
                        && Global.runeModelList.get(1).getResultValue() == 1
                        && Global.runeModelList.get(2).getResultValue() == 1
                        && Global.runeModelList.get(3).getResultValue() == 1) {

                    // Broadcast to PlayActivity asking it to stop its MediaPlayer before the
                    // scoring screen opens.
                    Intent broIntent = new Intent("pl.melvevia.rising5runyasteros.PlayActivity.MediaPlayer_Stop");
                    sendBroadcast(broIntent);
                    mSoundPool.play(soundCorrect10, 1, 1, 0, 0, 1f);
                    // Paired with the game start time elsewhere. It is set only on success, so a
                    // retry does not end the timer.
                    Global.endTime = System.currentTimeMillis(); // 게임 종료 시간
                    intent = new Intent(mContext, ScoringActivity.class);

                } else {

                    mSoundPool.play(soundCorrect08, 1, 1, 0, 0, 1f);
                    // CLEAR_TOP with SINGLE_TOP brings back the existing PlayActivity instance and
                    // removes anything above it. That instance receives the isCamera extra through
                    // onNewIntent rather than being recreated.
                    intent = new Intent(mContext, PlayActivity.class);
                    intent.putExtra("isCamera", true);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

                }

                // Reset on both paths so the next pass through PlayActivity starts with every
                // altar marked as not yet played.
                Global.isPlayAltar01 = false; // 각 제단 재생 boolean 값을 false로 초기화 시켜준다.
                Global.isPlayAltar02 = false; // 각 제단 재생 boolean 값을 false로 초기화 시켜준다.
                Global.isPlayAltar03 = false; // 각 제단 재생 boolean 값을 false로 초기화 시켜준다.
                Global.isPlayAltar04 = false; // 각 제단 재생 boolean 값을 false로 초기화 시켜준다.

                startActivity(intent);
                // Must follow startActivity to change the transition. It uses no enter animation
                // and the zoom exit.
                overridePendingTransition(0, R.anim.act_zoom_exit);
                // Finishing removes this screen from the back stack, so returning from the next
                // screen never lands here.
                finish();

                break;
            }

            default:
                break;
        }
    }


    /*****************************************************************************************
     * Lock 시스템 설정 부분
     *****************************************************************************************/


    /**
     * PlayActivity에서 받아온 결과값에 따른 알맞은 Lock 이미지 및 효과 적용
     * rotation animation & alpha animation 이 적용된다.
     *
     * @param value            제단 순서 번호(0 ~ 3)
     * @param relUnlockSign    인식된 내용에 따라 보여지는 형태 값 설정된 view
     * @param imgUnlockBg      인식된 내용에 따라 보여지는 형태 배경 이미지 설정된 view
     * @param imgUnlockSign    인식된 내용에 따라 보여지는 형태 표시 이미지 설정된 view
     * @param imgUnlockEffect  lock 되었을때 애니메이션 효과
     */
    private void setUnlockVIew(final int value, final RelativeLayout relUnlockSign, final ImageView imgUnlockBg, final ImageView imgUnlockSign, final ImageView imgUnlockEffect) {

        mSoundPool.play(soundCorrect07, 1, 1, 0, 0, 1f);

        relUnlockSign.setVisibility(View.VISIBLE);
        imgUnlockEffect.setVisibility(View.VISIBLE);

        // The effect view's background must be an AnimationDrawable (set in the layout), otherwise
        // this cast throws.
        final AnimationDrawable frameAnimation = (AnimationDrawable) imgUnlockEffect.getBackground();
        frameAnimation.start();

        /**
         * 이펙트 종료 후, 다음 view 차례의 lock 을 설정하기 위한 부분
         * Delay 650ms 이후 실행.
         */
        new Handler().postDelayed(new Runnable() {
            public void run() {
                frameAnimation.stop();
                imgUnlockEffect.setVisibility(View.GONE);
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
                    default:
                        break;
                }
            }
        }, 650);

        /**
         * Play 될 Lock 시스템 View 의 모양 및 형태, 상태를 결정해주는 부분
         * Global.runeModelList 를 통해 알맞은 image로 설정
         *
         * Delay 700ms 이후 실행.
         */
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // getCameraValue selects an entry in Global.runeSign, and that entry (1–7) picks
                // the drawable set. Any other entry leaves the default images but still starts the
                // animations below. Result 1 uses the shared ok background with the _ok sign, 2
                // uses _ball, and any other value uses _out.
                switch (Global.runeSign[Global.runeModelList.get(value).getCameraValue()]) {
                    case 1:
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
                    default:
                        break;
                }

                // Starts a swing 0→5, then 5→-5, then -5→5 degrees. Each view gets its own swing
                // that runs until the activity finishes.
                rotationAni(relUnlockSign, 0, 5);   // Lock 시그널 설정 후 회전하는 애니메이션
                // Starts a fade between 1.0 and 0.5 on the background only, until the activity
                // finishes. The sign image keeps full opacity.
                alphaAni(imgUnlockBg, 1.0f, 0.5f);  // Lock 시그널 설정 후 투명도를 조절하는 애니메이션


                // The tap area appears only after the final altar (index 3) has its images set,
                // roughly 3150 ms after onCreate.
                if (value == 3) {
                    mRltGameStartClick.setVisibility(View.VISIBLE); // 마지막 lock 시스템이 끝난 후 화면 터치 영역 표시
                }

            }
        }, 700);



    }


    /**
     * Lock시그널을 좌우로 회전시키는 애니메이션
     *
     * @param value1 시작 회전 각도. 음수의 경우 반시계 방향으로 회전
     * @param value2 종료 회전 각도. 음수의 경우 반시계 방향으로 회전
     * @param relUnlockSigns 회전 대상이 되는 Layout
     */
    public void rotationAni(final RelativeLayout relUnlockSigns, int value1, final int value2) {
        /**
         * Layout 에 대해 회전 각(value1, value2)만큼 회전하고, 끝나면 반대 방향으로 반복하는 애니메이션.
         */
        ViewAnimator
                .animate(relUnlockSigns)
                .rotation(value1, value2)
                .duration(2000)
                .start()
                .onStop(new AnimationListener.Stop() {
                    @Override
                    public void onStop() { if (!isFinishing()) rotationAni(relUnlockSigns, value2, -value2); }     });

    }


    /**
     * Lock시그널의 투명도를 조절하는 애니메이션
     *
     * @param value1         시작 투명도 값 & 종료 투명도 값과 동일
     * @param value2         종료 투명도 값 & 시작 투명도 값과 동일
     * @param imgUnlockBg    투명도 조절 대상이 되는 Image
     */
    public void alphaAni(final ImageView imgUnlockBg, final float value1, final float value2) {
        /**
         * value1 ~ value2 까지 Image 투명도를 번갈아 조절하는 애니메이션
         */
        ViewAnimator
                .animate(imgUnlockBg)
                .alpha(value1, value2)
                .duration(1250)
                .start()
                .onStop(new AnimationListener.Stop() {
                    @Override
                    public void onStop() { if (!isFinishing()) alphaAni(imgUnlockBg, value2, value1); }     });

    }


    /**
     * lock 시그널이 되었을때의 effect 애니메이션
     * 배경의 frame animation 을 반복 재생
     *
     * @param imgUnlockEffect 효과 애니메이션이 배경으로 설정된 ImageView
     */
    public void unLockEffect(ImageView imgUnlockEffect) {

        // The view's background must be an AnimationDrawable. setOneShot(false) makes the frames
        // loop until stop() is called on mEffectAnimation.
        mEffectAnimation = (AnimationDrawable) imgUnlockEffect.getBackground();
        mEffectAnimation.setOneShot(false);
        mEffectAnimation.start();

    }




}
