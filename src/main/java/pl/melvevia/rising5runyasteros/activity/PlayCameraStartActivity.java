/*
 * Runs a full-screen camera preview and turns each frame into a packed RGB byte array for the
 * native getRunesPosition, which returns four rune values. Frames with any -1 value are dropped.
 * Other readings build up in mCheckModelList until three in a row agree. The agreed values then
 * become RuneModel entries, scored by Utils.getRunePositionCheck, sorted, and appended to
 * Global.resultList; a sound plays and after 500 ms the screen hands over to
 * PlayCameraStartLockActivity. The SurfaceHolder callbacks open, configure and release the camera,
 * and the lifecycle hooks broadcast pause, start and home-key actions to listeners elsewhere.
 */
package pl.melvevia.rising5runyasteros.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import pl.melvevia.rising5runyasteros.Global;
import pl.melvevia.rising5runyasteros.R;
import pl.melvevia.rising5runyasteros.model.CheckModel;
import pl.melvevia.rising5runyasteros.model.RuneModel;
import pl.melvevia.rising5runyasteros.util.Utils;

public class PlayCameraStartActivity extends Activity {
    private Context mContext;

    private SurfaceView mSuvPlayStartCamera = null;	// 카메라 설한면
    private SurfaceHolder surfaceHolder;            // SurfaceView 정보 제어
    private Camera mCamera; 				        // 카메라

    private MainBroadcastReceiver mReceiver;
    private MediaPlayer mMediaPlayer06;

    /**
     * Holds at most three valid readings from successive accepted frames. It is replaced by a new
     * empty list as soon as two neighbouring entries differ, and only the preview callback reads
     * or changes it.
     */
    ArrayList<CheckModel> mCheckModelList = new ArrayList<CheckModel>();

    /**
     * Used as the requested preview and picture size, as the YuvImage dimensions and as the RGB
     * buffer size, so the frame conversion assumes every preview frame is exactly this size.
     */
    private int mWidth = 1280;     // 카메라 너비
    private int mHeight = 720;  // 카메라 높이

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_camera_start);

        mContext = this;

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setInitLayout();

        // Played once, when a stable reading is accepted, and released in onDestroy.
        mMediaPlayer06 = MediaPlayer.create(mContext, R.raw.sound_6);
        mMediaPlayer06.setLooping(false);
        mMediaPlayer06.setVolume(1, 1);

        // Starts this screen with an empty reading, so the previous round's rune list is not left
        // in the shared global.
        Global.runeModelList = new ArrayList<RuneModel>();

        // 스크린설정
        mSuvPlayStartCamera = (SurfaceView)findViewById(R.id.suv_game_start_camera);
        surfaceHolder = mSuvPlayStartCamera.getHolder();
        surfaceHolder.addCallback(surfaceListener);
        // Push buffers are required for camera preview on older Android versions and are ignored
        // on newer ones.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        Button btnGameStartCamera = (Button)findViewById(R.id.btn_game_start_camera);
        btnGameStartCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is finished after the simulator screen starts, so pressing back
                // there does not return here.
                Intent intent = new Intent(mContext, PlayCameraSimulatorActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.act_flip_in, R.anim.act_flip_out);
                finish();
            }
        });

        Button btnGameStartBack = (Button)findViewById(R.id.btn_game_start_back);
        btnGameStartBack.setVisibility(View.VISIBLE);

        btnGameStartBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Registered here and unregistered in onDestroy; the two calls must stay paired or the
        // receiver leaks or unregister throws.
        mReceiver = new MainBroadcastReceiver();

        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(mReceiver, filter);
    } /* onCreate */

    /**
     * 레이아웃을 설정하는 메소드
     */
    public void setInitLayout() {
        // ImageView -> 초기 카메라 설명 이미지
        RelativeLayout.LayoutParams re_params = (RelativeLayout.LayoutParams) findViewById(R.id.img_game_start_point).getLayoutParams();
        // Sizes are given against a 2560 by 1440 reference, and each one is passed to
        // Utils.getDisplayDp with the current display width or height.
        re_params.width = Utils.getDisplayDp(330.0, 2560, Global.displayWidth);
        re_params.height = Utils.getDisplayDp(330.0, 1440, Global.displayHeight);
        re_params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        re_params.addRule(RelativeLayout.CENTER_VERTICAL);
        findViewById(R.id.img_game_start_point).setLayoutParams(re_params);

        // Button -> 뒤로가기 버튼 설정
        re_params = (RelativeLayout.LayoutParams) findViewById(R.id.btn_game_start_back).getLayoutParams();
        re_params.width = Utils.getDisplayDp(53.0, 2560, Global.displayWidth);
        re_params.height = Utils.getDisplayDp(49.0, 1440, Global.displayHeight);
        // Left and top margins pin the back button to the top-left corner; the camera button below
        // mirrors this with right and top margins plus ALIGN_PARENT_RIGHT.
        re_params.setMargins(
                Utils.getDisplayDp( 19.0, 2560, Global.displayWidth),
                Utils.getDisplayDp( 13.0, 1440, Global.displayHeight),
                0,
                0
        );
        findViewById(R.id.btn_game_start_back).setLayoutParams(re_params);

        // Button -> 시물레이션 버튼 설정
        re_params = (RelativeLayout.LayoutParams) findViewById(R.id.btn_game_start_camera).getLayoutParams();
        re_params.width = Utils.getDisplayDp(53.0, 2560, Global.displayWidth);
        re_params.height = Utils.getDisplayDp(49.0, 1440, Global.displayHeight);
        re_params.setMargins(
                0,
                Utils.getDisplayDp( 13.0, 1440, Global.displayHeight),
                Utils.getDisplayDp( 19.0, 2560, Global.displayWidth),
                0
        );
        re_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        findViewById(R.id.btn_game_start_camera).setLayoutParams(re_params);
    } /* setInitLayout */

    @Override
    protected void onDestroy() {
        super.onDestroy();

        unregisterReceiver(mReceiver);
        // onDestroy runs once per instance, so the player created in onCreate is released exactly
        // once.
        mMediaPlayer06.release();
    } /* onDestroy */

    @Override
    protected void onPause() {
        // Sent before super.onPause. Each action string must match the one the listening receiver
        // registered, or the message is lost.
        Intent broIntent = new Intent("pl.melvevia.rising5runyasteros.PlayActivity.MediaPlayer_Pause");
        sendBroadcast(broIntent);

        super.onPause();
    } /* onPause */

    @Override
    protected void onResume() {
        Intent broIntent = new Intent("pl.melvevia.rising5runyasteros.PlayActivity.MediaPlayer_Start");
        sendBroadcast(broIntent);

        super.onResume();
    } /* onResume */

    /**
     * 홈키 이벤트를 체크하는 Broadcast Receiver
     */
    class MainBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // A null reason is ignored. The reasons homekey, recentapps, lock and assist each send
            // the same HomeKey broadcast, and any other reason sends nothing.
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra("reason");
                if (reason == null) {
                } else if (reason.equals("homekey")) {
                    Intent broIntent = new Intent("pl.melvevia.rising5runyasteros.PlayActivity.HomeKey");
                    sendBroadcast(broIntent);
                } else if (reason.equals("recentapps")) {
                    Intent broIntent = new Intent("pl.melvevia.rising5runyasteros.PlayActivity.HomeKey");
                    sendBroadcast(broIntent);
                } else if (reason.equals("lock")) {
                    Intent broIntent = new Intent("pl.melvevia.rising5runyasteros.PlayActivity.HomeKey");
                    sendBroadcast(broIntent);
                } else if (reason.equals("assist")) {
                    Intent broIntent = new Intent("pl.melvevia.rising5runyasteros.PlayActivity.HomeKey");
                    sendBroadcast(broIntent);
                }
            }
        } /* onReceive */
    } /* MainBroadcastReceiver */

    static {
        // Loaded when the class is first initialised, before any instance exists, so the native
        // method can link. If the library is missing, UnsatisfiedLinkError is thrown at that
        // point.
        System.loadLibrary("Rising5_Jni");
    }

    /**
     * Takes the RGB array built in onPreviewFrame. Callers read indexes 0 to 3 as north, west,
     * east and south, and treat -1 in any of them as an unusable frame.
     */
    public native int[] getRunesPosition(byte[] byteArray);

    /**
     * 카메라 설정
     */
    private SurfaceHolder.Callback surfaceListener = new SurfaceHolder.Callback() {
        final public void surfaceDestroyed(SurfaceHolder holder) {
            // 카메라 초기화
            if (mCamera != null) {
                // The frame callback is cleared before the preview stops and the camera is
                // released, so no frame is delivered for a released camera.
                mCamera.setPreviewCallback(null);
                mCamera.stopPreview();
                mCamera.release();
                mCamera = null;
            }
        }

        final public void surfaceCreated(SurfaceHolder holder) {
            // 카메라 설정
            try {
                // Any failure while opening the camera (held by another app) or attaching the
                // surface or the callback is only printed. In that case the preview stays without
                // a frame callback.
                mCamera = Camera.open();
                mCamera.setPreviewDisplay(holder);
                mCamera.setPreviewCallback(previewCallback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        final public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            // 카메라가 변경될 때 설정
            try {
                // If opening the camera failed, mCamera is null here and the resulting exception
                // is caught, so the preview never starts.
                Camera.Parameters parameters = mCamera.getParameters();
                parameters.setPreviewSize(mWidth, mHeight);
                parameters.setPictureSize(mWidth, mHeight);
                // Continuous video focus is used only when the device lists it; otherwise the
                // default focus mode stays.
                if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                }
                parameters.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_AUTO);
                mCamera.setParameters(parameters);
                mCamera.startPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }; /* surfaceListener */

    private Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        final public void onPreviewFrame(byte[] data, Camera camera) {
            if (data == null)
                return;

            Camera.Parameters parameters = camera.getParameters();
            // YuvImage accepts only NV21 and YUY2 and throws for other preview formats. NV21 is
            // the camera default.
            YuvImage image = new YuvImage(data, parameters.getPreviewFormat(), mWidth, mHeight, null);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // The frame is compressed to JPEG at quality 50 and decoded back, which gives an
            // ARGB_8888 Bitmap whose bytes copyPixelsToBuffer writes in R, G, B, A order. At 1280
            // by 720 that is 3,686,400 bytes, against 2,764,800 in rlt.
            image.compressToJpeg(new Rect(0, 0, mWidth, mHeight), 50, byteArrayOutputStream);
            byte[] jpegBytes = byteArrayOutputStream.toByteArray();
            Bitmap resultImage = BitmapFactory.decodeByteArray(jpegBytes, 0, jpegBytes.length);
            ByteBuffer buffer = ByteBuffer.allocate(resultImage.getByteCount());
            resultImage.copyPixelsToBuffer(buffer);
            byte[] rgbaBytes = buffer.array();
            byte[] rlt = new byte[mWidth * mHeight * 3];

            // RGBA 픽셀을 RGB 로 변환
            try{
                for (int y = 0; y < mHeight; y++) {
                    for (int x = 0; x < mWidth; x++) {
                        // Each pixel keeps its first three bytes and drops alpha. For example,
                        // x=2, y=1 is pixel 1282, so RGB bytes 3846 to 3848 come from RGBA bytes
                        // 5128 to 5130.
                        rlt[(mWidth * y + x) * 3] = rgbaBytes[(mWidth * y + x) * 4];
                        rlt[(mWidth * y + x) * 3 + 1] = rgbaBytes[(mWidth * y + x) * 4 + 1];
                        rlt[(mWidth * y + x) * 3 + 2] = rgbaBytes[(mWidth * y + x) * 4 + 2];
                    }
                }
            }catch(Exception e){
                e.printStackTrace();
            }

            int[] runesValue = getRunesPosition(rlt);

            // A frame with any missing value returns before the list is touched, so it neither
            // adds to nor breaks the current run.
            if(runesValue[0] == -1 || runesValue[1] == -1 || runesValue[2] == -1 || runesValue[3] == -1) {
                return;
            }

            // Once the list holds three entries, any further frame returns here without being
            // used. This covers frames that arrive before the preview has stopped.
            if(mCheckModelList.size() < 3) {
                CheckModel cm = new CheckModel();
                cm.setNorthRune(runesValue[0]);
                cm.setWestRune(runesValue[1]);
                cm.setEastRune(runesValue[2]);
                cm.setSouthRune(runesValue[3]);
                mCheckModelList.add(cm);
            }
            else {
                return;
            }

            boolean check = false;
            // Compares each neighbouring pair in all four directions. For example, readings A, A,
            // B fail at i=2, and the list is emptied, dropping even the newest reading, so the
            // next valid frame starts a fresh run.
            for(int i=1; i<mCheckModelList.size(); i++) {
                if(mCheckModelList.get(i-1).getNorthRune() != mCheckModelList.get(i).getNorthRune()) {
                    check = true;
                }
                else if(mCheckModelList.get(i-1).getWestRune() != mCheckModelList.get(i).getWestRune()) {
                    check = true;
                }
                else if(mCheckModelList.get(i-1).getEastRune() != mCheckModelList.get(i).getEastRune()) {
                    check = true;
                }
                else if(mCheckModelList.get(i-1).getSouthRune() != mCheckModelList.get(i).getSouthRune()) {
                    check = true;
                }

                if(check) {
                    mCheckModelList = new ArrayList<CheckModel>();
                    break;
                }
            }

            // The check only passes when there are exactly three entries that all match. Because
            // this is the third match, runesValue holds the same four values as every entry in
            // the list.
            if(mCheckModelList.size() != 3 || check) {
                return;
            }

            // The list is rebuilt in north, west, east, south order, and positionValue runs from 1
            // to 4 to match the runesValue index plus one.
            Global.runeModelList = new ArrayList<RuneModel>();
            for(int i=0; i<4; i++) {
                RuneModel rm = new RuneModel();
                rm.setPositionValue(i + 1);
                rm.setCameraValue(runesValue[i]);

                Global.runeModelList.add(rm);
            }

            // 점수계산
            Global.runeModelList.get(0).setResultValue(Utils.getRunePositionCheck(Global.runeModelList.get(0).getCameraValue(), 1));
            Global.runeModelList.get(1).setResultValue(Utils.getRunePositionCheck(Global.runeModelList.get(1).getCameraValue(), 2));
            Global.runeModelList.get(2).setResultValue(Utils.getRunePositionCheck(Global.runeModelList.get(2).getCameraValue(), 3));
            Global.runeModelList.get(3).setResultValue(Utils.getRunePositionCheck(Global.runeModelList.get(3).getCameraValue(), 4));

            // Sorts ascending by resultValue. Collections.sort is stable, so runes with equal
            // results keep their north, west, east, south order.
            Collections.sort(Global.runeModelList, new Comparator<RuneModel>() {
                @Override
                public int compare(final RuneModel obj1, final RuneModel obj2) {
                    return obj1.getResultValue() < obj2.getResultValue() ? -1 : obj1.getResultValue() > obj2.getResultValue() ? 1 : 0;
                }
            });

            // Stores a reference to this list. Later code that assigns a new list to
            // Global.runeModelList, as onCreate does, leaves the stored entry unchanged.
            Global.resultList.add(Global.runeModelList);

            // Stopping the preview ends further frame callbacks. The camera itself is released
            // later, in surfaceDestroyed.
            mCamera.stopPreview();
            mMediaPlayer06.start();

            // The Handler binds to the looper of the thread running this callback. Here that is
            // the thread that opened the camera in surfaceCreated.
            Handler mHandler = new Handler();
            Runnable mRunnable = new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(mContext, PlayCameraStartLockActivity.class);
                    // NO_HISTORY keeps the lock screen out of the back stack once the user leaves
                    // it, and finish removes this screen as well.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    startActivity(intent);
                    overridePendingTransition(0, R.anim.act_zoom_exit);
                    finish();
                }
            };
            mHandler.postDelayed(mRunnable, 500);
        } /* onPreviewFrame */
    }; /* previewCallback */

    /**
     * 해당 값이 어떤 색상인지 반환해주는 함수
     *
     * @param type (Int Color Type)
     * @return String
     */
    public String intToString(int type) {
        // Values 0 to 6 map to colour names; any other value returns the no-colour text assigned
        // here.
        String reusltString = "색없음";

        switch (type) {
            case 0 : { reusltString = "빨강색"; } break;
            case 1 : { reusltString = "파랑색"; } break;
            case 2 : { reusltString = "오랜지색"; } break;
            case 3 : { reusltString = "녹색"; } break;
            case 4 : { reusltString = "청록색"; } break;
            case 5 : { reusltString = "보라색"; } break;
            case 6 : { reusltString = "노랑색"; } break;
        } /* end of switch */

        return reusltString;
    } /* end intToString */

    /**
     * 이미지 저장 함수
     *
     * @param bitmap
     * @param folder
     * @param name
     */
    public static void saveBitmaptoJpeg(Bitmap bitmap, String folder, String name){
        // The file is written under the external storage root as folder/name.jpg, and the folder
        // is created if it does not exist.
        String ex_storage = Environment.getExternalStorageDirectory().getAbsolutePath();
        String foler_name = "/"+folder+"/";
        String file_name = name+".jpg";
        String string_path = ex_storage+foler_name;

        try{
            File file_path;
            file_path = new File(string_path);
            if(!file_path.exists()){
                file_path.mkdirs();
            }

            // FileOutputStream truncates an existing file with the same name, so a repeated name
            // overwrites the earlier image.
            FileOutputStream out = new FileOutputStream(string_path+file_name);

            // JPEG quality 100. Open and write failures are only logged, and the method returns
            // normally.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
        } catch (FileNotFoundException exception){
            Log.e("FileNotFoundException", exception.getMessage());
        } catch (IOException exception){
            Log.e("IOException", exception.getMessage());
        }
    }/* end saveBitmaptoJpeg */
}
