/*
 * Runs the live camera screen that reads four rune positions from preview frames. Once a reading
 * holds steady, it records the reading and moves on to GameCameraStartLockActivity. Each frame is
 * converted from the camera's YUV format to JPEG, decoded to a bitmap, reduced to three bytes per
 * pixel and passed to the native getRunesPosition. That call returns one value per slot, in the
 * order north, west, east, south. Complete readings collect in mCheckModelList; any change between
 * consecutive readings empties it. Three matching readings become RuneModel entries, which are
 * ranked by Utils.getRunePositionCheck, sorted and appended to Global.resultList. A button skips
 * to GameCameraSimulatorActivity instead.
 */
package pl.melvevia.rising5runyasteros.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

public class GameCameraStartActivity extends Activity {

	private Context mContext;
	/**
	 * Played once when a reading is accepted. Released in onDestroy.
	 */
	private MediaPlayer mMediaPlayer06;

	// Camera
	private SurfaceView mSuvGameStartCamera;
	private SurfaceHolder surfaceHolder;
	private Camera mCamera;
	/**
	 * Holds consecutive identical readings. It is replaced with a new empty list, not cleared,
	 * whenever two neighbours differ.
	 */
	ArrayList<CheckModel> mCheckModelList = new ArrayList<CheckModel>();

	// RESOLUTION
	private int mWidth = 1280;
	/**
	 * Requested as the preview and picture size in surfaceChanged, and also used to decode every
	 * frame. The loops and buffers below are sized from these two values.
	 */
	private int mHeight = 720;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game_camera_start);
		mContext = this;
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setInitLayout();

		mMediaPlayer06 = MediaPlayer.create(mContext, R.raw.sound_6);
		mMediaPlayer06.setLooping(false);
		mMediaPlayer06.setVolume(1f, 1f);

		// New lists on each visit, so results from an earlier run are not carried into this one.
		Global.runeModelList = new ArrayList<RuneModel>();
		Global.resultList = new ArrayList<Object>();

		mSuvGameStartCamera = (SurfaceView) findViewById(R.id.suv_game_start_camera);
		surfaceHolder = mSuvGameStartCamera.getHolder();
		surfaceHolder.addCallback(surfaceListener);
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		Button btnGameStartCamera = (Button) findViewById(R.id.btn_game_start_camera);
		btnGameStartCamera.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Leaves the camera screen for the simulator with a flip animation and finishes
				// this activity.
				Intent intent = new Intent(mContext,
						GameCameraSimulatorActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.act_flip_in,
						R.anim.act_flip_out);
				finish();
			}
		});
	}

	/**
	 * Same scaling scheme as the other screens: widths against 2560, heights against 1440, written
	 * back into the existing RelativeLayout params.
	 */
	public void setInitLayout() {
		RelativeLayout.LayoutParams re_params = (RelativeLayout.LayoutParams) findViewById(
				R.id.img_game_start_point).getLayoutParams();
		re_params.width = Utils.getDisplayDp(330, 2560,
				Global.displayWidth);
		re_params.height = Utils.getDisplayDp(330, 1440,
				Global.displayHeight);
		re_params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		re_params.addRule(RelativeLayout.CENTER_VERTICAL);
		findViewById(R.id.img_game_start_point).setLayoutParams(re_params);

		re_params = (RelativeLayout.LayoutParams) findViewById(
				R.id.btn_game_start_back).getLayoutParams();
		re_params.width = Utils.getDisplayDp(53, 2560,
				Global.displayWidth);
		re_params.height = Utils.getDisplayDp(49, 1440,
				Global.displayHeight);
		re_params.setMargins(Utils.getDisplayDp(19, 2560,
				Global.displayWidth), Utils.getDisplayDp(13,
				1440, Global.displayHeight), 0, 0);
		findViewById(R.id.btn_game_start_back).setLayoutParams(re_params);

		re_params = (RelativeLayout.LayoutParams) findViewById(
				R.id.btn_game_start_camera).getLayoutParams();
		re_params.width = Utils.getDisplayDp(53, 2560,
				Global.displayWidth);
		re_params.height = Utils.getDisplayDp(49, 1440,
				Global.displayHeight);
		re_params.setMargins(
				0,
				Utils.getDisplayDp(13, 1440,
						Global.displayHeight),
				Utils.getDisplayDp(19, 2560,
						Global.displayWidth), 0);
		re_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		findViewById(R.id.btn_game_start_camera).setLayoutParams(re_params);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the player created in onCreate.
		mMediaPlayer06.release();
	}

	@Override
	public void onBackPressed() {
	}

	/**
	 * Maps indexes 0 to 6 to fixed colour-name labels. Any other value returns the default label
	 * assigned at the start.
	 */
	public String intToString(int type) {
		String reusltString = "색없음";
		switch (type) {
		case 0:
			reusltString = "빨강색";
			break;
		case 1:
			reusltString = "파랑색";
			break;
		case 2:
			reusltString = "오렌지색";
			break;
		case 3:
			reusltString = "녹색";
			break;
		case 4:
			reusltString = "청록색";
			break;
		case 5:
			reusltString = "보라색";
			break;
		case 6:
			reusltString = "노랑색";
			break;
		}
		return reusltString;
	}

	/**
	 * 
	 * [ Callback ]
	 */

	private SurfaceHolder.Callback surfaceListener = new SurfaceHolder.Callback() {
		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			// Clearing the preview callback first stops frames from reaching onPreviewFrame while
			// the camera is being stopped and released. Nulling the field lets the null check skip
			// a second release.
			if (mCamera != null) {
				mCamera.setPreviewCallback(null);
				mCamera.stopPreview();
				mCamera.release();
				mCamera = null;
			}
		}

		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			// A camera held by another app makes open throw; it is printed like the other
			// failures, and the simulator button still leads on.
			try {
				mCamera = Camera.open();
				mCamera.setPreviewDisplay(holder);
				mCamera.setPreviewCallback(previewCallback);
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width,
				int height) {
			try {
				// If opening failed, mCamera is null and this line throws. The catch prints that
				// error like any rejected parameter.
				Camera.Parameters parameters = mCamera.getParameters();
				parameters.setPreviewSize(mWidth, mHeight);
				parameters.setPictureSize(mWidth, mHeight);
				// Continuous video focus is requested only when the device lists it; otherwise the
				// default focus mode stays.
				if (parameters.getSupportedFocusModes().contains(
						Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
					parameters
							.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
				}
				parameters.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_AUTO);
				mCamera.setParameters(parameters);
				mCamera.startPreview();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	private Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
		@Override
		public void onPreviewFrame(byte[] data, Camera camera) {

			// Frames arrive on the looper of the thread that called Camera.open. Here that is the
			// UI thread, so all conversion work below runs there.
			if (data != null) {

				// byte[] -> bitmap
				Camera.Parameters parameters = camera.getParameters();
				YuvImage yuv = new YuvImage(data, parameters.getPreviewFormat(),
						mWidth, mHeight, null);
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				// Compresses the full frame at quality 50 and decodes it again, because
				// BitmapFactory cannot read raw YUV data.
				yuv.compressToJpeg(new Rect(0, 0, mWidth, mHeight), 50, out);
				byte[] bytes = out.toByteArray();
				Bitmap bm = BitmapFactory
						.decodeByteArray(bytes, 0, bytes.length);

				// bitmap -> byte[]
				ByteBuffer buffer = ByteBuffer.allocate(bm.getByteCount());
				// A decoded JPEG normally uses ARGB_8888, which lays out 4 bytes per pixel in
				// memory as R, G, B, A. That is why the source index is multiplied by 4.
				bm.copyPixelsToBuffer(buffer);
				byte[] array = buffer.array();
				// Drops the alpha byte of each pixel. For example, with a width of 1280, row 1,
				// column 2 gives index 1282. Source bytes 5128 to 5130 are copied to target bytes
				// 3846 to 3848.
				byte[] rlt = new byte[mWidth * mHeight * 3];
				try {
					for (int i = 0; i < mHeight; i++) {
						for (int j = 0; j < mWidth; j++) {
							int index = i * mWidth + j;
							rlt[index * 3] = array[index * 4];
							rlt[index * 3 + 1] = array[index * 4 + 1];
							rlt[index * 3 + 2] = array[index * 4 + 2];
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				// The native call must return at least four values. A -1 in any of the first four
				// slots means the frame is ignored.
				int[] runesValue = getRunesPosition(rlt);

				if (runesValue[0] != -1 && runesValue[1] != -1
						&& runesValue[2] != -1 && runesValue[3] != -1) {

					// Once three readings are held, later frames add nothing, even before the
					// preview stops.
					if (mCheckModelList.size() < 3) {

						CheckModel cm = new CheckModel();
						cm.setNorthRune(runesValue[0]);
						cm.setWestRune(runesValue[1]);
						cm.setEastRune(runesValue[2]);
						cm.setSouthRune(runesValue[3]);
						mCheckModelList.add(cm);

						boolean check = false;
						// Compares each adjacent pair field by field. The first difference empties
						// the list, and the newest reading is dropped with it. For example,
						// (1,2,3,4), (1,2,3,4), (1,2,5,4) differs on east, so the next frame
						// starts from an empty list.
						for (int i = 1; i < mCheckModelList.size(); i++) {
							if (mCheckModelList.get(i - 1).getNorthRune() != mCheckModelList
									.get(i).getNorthRune()) {
								check = true;
							} else if (mCheckModelList.get(i - 1).getWestRune() != mCheckModelList
									.get(i).getWestRune()) {
								check = true;
							} else if (mCheckModelList.get(i - 1).getEastRune() != mCheckModelList
									.get(i).getEastRune()) {
								check = true;
							} else if (mCheckModelList.get(i - 1).getSouthRune() != mCheckModelList
									.get(i).getSouthRune()) {
								check = true;
							}
							if (check) {
								mCheckModelList = new ArrayList<CheckModel>();
								break;
							}
						}

						// Reached only when the third matching reading has just been added.
						if (mCheckModelList.size() == 3) {
							if (!check) {

								// Both Utils calls run before the models are built from the same
								// runesValue array.
								Utils.setRunesPosition(runesValue);

								Utils.initRuneSign();
								Global.runeModelList = new ArrayList<RuneModel>();
								// Array slots 0 to 3 become position values 1 to 4, keeping the
								// north, west, east, south order.
								for (int position = 0; position < 4; position++) {
									RuneModel rm = new RuneModel();
									rm.setPositionValue(position + 1);
									rm.setCameraValue(runesValue[position]);
									Global.runeModelList.add(rm);
								}

								// Each model is scored by getRunePositionCheck using its own
								// camera value and the same position number it was given above.
								Global.runeModelList.get(0)
										.setResultValue(
												Utils.getRunePositionCheck(
														Global.runeModelList
																.get(0)
																.getCameraValue(),
														1));
								Global.runeModelList.get(1)
										.setResultValue(
												Utils.getRunePositionCheck(
														Global.runeModelList
																.get(1)
																.getCameraValue(),
														2));
								Global.runeModelList.get(2)
										.setResultValue(
												Utils.getRunePositionCheck(
														Global.runeModelList
																.get(2)
																.getCameraValue(),
														3));
								Global.runeModelList.get(3)
										.setResultValue(
												Utils.getRunePositionCheck(
														Global.runeModelList
																.get(3)
																.getCameraValue(),
														4));
								// result asc
								Collections.sort(Global.runeModelList,
										new Comparator<RuneModel>() {
											// Returns -1, 1 or 0 by comparing result values.
											// Collections.sort is stable, so models with equal
											// results keep their north, west, east, south order.
											@Override
											public int compare(
													RuneModel obj1,
													RuneModel obj2) {
												if (obj1.getResultValue() < obj2
														.getResultValue()) {
													return -1;
												} else if (obj1
														.getResultValue() > obj2
														.getResultValue()) {
													return 1;
												}
												return 0;
											}
										});
								// Appends the list object itself. A later visit assigns a new list
								// to Global.runeModelList, so this entry keeps its contents.
								Global.resultList.add(Global.runeModelList);
								// Stopping the preview ends the frame callbacks, so no further
								// reading is processed during the delay.
								mCamera.stopPreview();
								mMediaPlayer06.start();

								Handler mHandler = new Handler();
								// The launch waits 500 ms after the sound starts, then leaves with
								// the zoom-exit animation and finishes this screen.
								mHandler.postDelayed(new Runnable() {
									@Override
									public void run() {
										Intent intent = new Intent(mContext,
												GameCameraStartLockActivity.class);
										startActivity(intent);
										overridePendingTransition(
												0,
												R.anim.act_zoom_exit);
										finish();
									}
								}, 500);

							}
						}

					}

				}

			}
		}
	};

	/**
	 * Writes the bitmap as a quality-100 JPEG named name.jpg in a folder under the external
	 * storage root. The folder is created if missing. File and I/O errors are logged, not thrown.
	 */
	public static void saveBitmaptoJpeg(Bitmap bitmap, String folder,
			String name) {
		String ex_storage = Environment.getExternalStorageDirectory()
				.getAbsolutePath();
		// Get Absolute Path in External Sdcard
		String foler_name = "/" + folder + "/";
		String file_name = name + ".jpg";
		String string_path = ex_storage + foler_name;

		try {
			File file_path;
			file_path = new File(string_path);
			if (!file_path.exists()) {
				file_path.mkdirs();
			}
			FileOutputStream out = new FileOutputStream(string_path + file_name);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();

		} catch (FileNotFoundException exception) {
			Log.e("FileNotFoundException", exception.getMessage());
		} catch (IOException exception) {
			Log.e("IOException", exception.getMessage());
		}
	}

	/**
	 * Implemented in the native library loaded below. It takes the packed 3-bytes-per-pixel frame
	 * built in onPreviewFrame.
	 */
	public native int[] getRunesPosition(byte[] data);

	static {
		// Runs when the class is initialised, before any instance exists. A missing library fails
		// with UnsatisfiedLinkError at that point.
		System.loadLibrary("Rising5_Jni");
	}
}
