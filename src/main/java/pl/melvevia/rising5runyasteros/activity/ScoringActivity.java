/*
 * Runs the end-of-game scoring screen: it shows the play time taken from Global.startTime and
 * Global.endTime and lets the player enter a game name, a player count from 1 to 5, a difficulty
 * shown as 3, 4 or 5, and a card count from 0 to 55 picked in a dialog. Pressing OK after a card
 * count is picked slides the form up, computes a score, grade and star count in getResult,
 * animates them, and appends the result to five preference-backed lists in gameDataSave. The
 * mIsFinish flag decides whether back leaves at once with a fade to HomeActivity or asks for
 * confirmation first. A broadcast receiver sets mHomeKeyCheck and pauses the delayed scoring sound
 * when the screen turns off or the system dialogs close, and onPause and onResume read that flag.
 */
package pl.melvevia.rising5runyasteros.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;

import java.lang.reflect.Field;
import java.util.ArrayList;

import pl.melvevia.rising5runyasteros.Global;
import pl.melvevia.rising5runyasteros.R;
import pl.melvevia.rising5runyasteros.util.Dialogs;
import pl.melvevia.rising5runyasteros.util.Utils;

/**
 * Acts as the click listener for its own widgets; onClick routes each tap by view id.
 */
public class ScoringActivity extends Activity implements View.OnClickListener {

	// Class
	private Context mContext;
	/**
	 * Registered in onCreate and unregistered in onDestroy, so those two calls must stay paired.
	 */
	private ScoringBroadcastReceiver mReceiver;

	// Widget
	private TextView mTxtScoringTop;
	private LinearLayout mLnaScoringBody;
	private TextView mTxtScoringPlayersNumber;
	private TextView mTxtScoringDifficullty;
	private Button mBtnScoringPlayersLeft;
	private Button mBtnScoringPlayersRight;
	private Button mBtnScoringDifficulltyLeft;
	private Button mBtnScoringDifficulltyRight;
	private TextView mTxtScoringCard;
	private Button mBtnScoringOk;
	private EditText mEdtScoringGameName;
	private RelativeLayout mRelScoringOk;

	// Value
	private boolean mIsCardNuberSelect = false;
	/**
	 * Set to true when results are saved or when the finish broadcast arrives; onBackPressed uses
	 * it to choose between leaving at once and showing the confirmation dialog.
	 */
	private boolean mIsFinish = false;
	/**
	 * Set by the receiver on screen off and on the listed system-dialog reasons; onPause pauses
	 * the sound only while it is true.
	 */
	private boolean mHomeKeyCheck = false;
	/**
	 * Kept between 1 and 5 by the arrow handlers in onClick.
	 */
	private int mPlayerNumber;
	/**
	 * Internal value 1 to 3, shown on screen as 3, 4 or 5; it picks both the base score and the
	 * extra cards added to the card target in getResult.
	 */
	private int mDifficulty;
	private String mGameName;
	/**
	 * Stays 0 until getResult sets it to 1, 2 or 3; it is appended to the saved grade list.
	 */
	private int mGameGrade;
	private int mCardNumber;
	private int mGameScore;
	/**
	 * Holds only halves from 0.5 to 3, which are exact in a double, so the == checks in the star
	 * animation match reliably.
	 */
	private double mGameStar;
	/**
	 * The only player for the scoring sound; it is set to null after release, so each use checks
	 * for null first.
	 */
	private MediaPlayer mMediaPlayer11;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be inflated before setInitLayout and the findViewById calls below,
		// because both read views from it.
		setContentView(R.layout.activity_scoring);

		mContext = this;

		// Keep the screen on
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// Resizes the already inflated views to fit the current display before any of them are
		// wired up.
		setInitLayout();

		mMediaPlayer11 = MediaPlayer.create(mContext, R.raw.sound_11);
		mMediaPlayer11.setLooping(false);
		mMediaPlayer11.setVolume(0.3f, 0.3f);

		// Start Delay
		Handler mHandler02 = new Handler();
		// The sound starts 4200 ms after creation. If the activity has already been left,
		// onBackPressed or onDestroy has set the player to null, and nothing is started.
		mHandler02.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (mMediaPlayer11 != null)
					mMediaPlayer11.start();
			}
		}, 4200);

		// Defaults match the lowest selector positions; the card flag stays false, so OK does
		// nothing until a card count is confirmed.
		mGameName = "";
		mPlayerNumber = 1;
		mDifficulty = 1;
		mGameGrade = 0;
		mCardNumber = 0;
		mGameScore = 0;
		mGameStar = 0;

		// The time is formatted from milliseconds; for example, a difference of 3,725,000 ms shows
		// as 01:02:05.
		String game_play_time = formatTime(Global.endTime - Global.startTime);

		mTxtScoringTop = (TextView) findViewById(R.id.txt_scoring_top);
		mLnaScoringBody = (LinearLayout) findViewById(R.id.lna_scoring_body);
		mRelScoringOk = (RelativeLayout) findViewById(R.id.rel_scoring_ok);
		TextView mTxtScoringPlaytime = (TextView) findViewById(R.id.txt_scoring_playtime);
		mTxtScoringPlaytime.setText(game_play_time);
		mBtnScoringPlayersLeft = (Button) findViewById(R.id.btn_scoring_players_left);
		mBtnScoringPlayersLeft.setOnClickListener(this);
		mBtnScoringPlayersRight = (Button) findViewById(R.id.btn_scoring_players_right);
		mBtnScoringPlayersRight.setOnClickListener(this);
		mBtnScoringDifficulltyLeft = (Button) findViewById(R.id.btn_scoring_difficullty_left);
		mBtnScoringDifficulltyLeft.setOnClickListener(this);
		mBtnScoringDifficulltyRight = (Button) findViewById(R.id.btn_scoring_difficullty_right);
		mBtnScoringDifficulltyRight.setOnClickListener(this);
		mTxtScoringPlayersNumber = (TextView) findViewById(R.id.txt_scoring_players_number);
		mTxtScoringDifficullty = (TextView) findViewById(R.id.txt_scoring_difficullty);
		mTxtScoringCard = (TextView) findViewById(R.id.txt_scoring_card);
		// Tapping the card value opens the number picker instead of a text field.
		mTxtScoringCard.setOnClickListener(this);

		mReceiver = new ScoringBroadcastReceiver();
		IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		filter.addAction("pl.melvevia.rising5runyasteros.ScoringActivity.finish");
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		// One receiver covers three actions: closed system dialogs, the activity's own finish
		// action, and screen off.
		registerReceiver(mReceiver, filter);

		Button mBtnScoringBack = (Button) findViewById(R.id.btn_scoring_back);
		mBtnScoringBack.setOnClickListener(this);
		mBtnScoringOk = (Button) findViewById(R.id.btn_scoring_ok);
		mBtnScoringOk.setOnClickListener(this);

		mEdtScoringGameName = (EditText) findViewById(R.id.edt_scoring_game_name);
		// With IME_ACTION_DONE the keyboard shows a Done key, and the listener below handles it.
		mEdtScoringGameName.setImeOptions(EditorInfo.IME_ACTION_DONE);
		mEdtScoringGameName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
				// Done only clears focus; returning false leaves the action marked as not
				// consumed, so default handling still runs.
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					mEdtScoringGameName.clearFocus();
				}
				return false;
			}
		});

	}

	/**
	 * Overwrites the inflated layout params with sizes from Utils.getDisplayDp. Each value is
	 * passed with a 2560 reference when it is a width or horizontal margin, paired with
	 * Global.displayWidth, and with a 1440 reference when it is a height or vertical margin,
	 * paired with Global.displayHeight.
	 */
	public void setInitLayout() {

		// *************************************************************************
		// Layout...
		// *************************************************************************
		RelativeLayout.LayoutParams re_params = (RelativeLayout.LayoutParams) findViewById(R.id.btn_scoring_back).getLayoutParams();
		re_params.width = Utils.getDisplayDp(53, 2560, Global.displayWidth);
		re_params.height = Utils.getDisplayDp(49, 1440, Global.displayHeight);
		re_params.setMargins(Utils.getDisplayDp(19, 2560, Global.displayWidth), Utils.getDisplayDp(13, 1440, Global.displayHeight), 0, 0);
		findViewById(R.id.btn_scoring_back).setLayoutParams(re_params);

		re_params = (RelativeLayout.LayoutParams) findViewById(R.id.txt_scoring_top).getLayoutParams();
		re_params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
		re_params.height = Utils.getDisplayDp(70, 1440, Global.displayHeight);
		re_params.setMargins(0, Utils.getDisplayDp(25, 1440, Global.displayHeight), 0, 0);
		re_params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		findViewById(R.id.txt_scoring_top).setLayoutParams(re_params);

		// The five rows each get the same 39-unit height and a 110-unit left margin; row 2 alone
		// has no right margin.
		LinearLayout.LayoutParams lin_params = (LinearLayout.LayoutParams) findViewById(R.id.rel_scoring_layout1).getLayoutParams();
		lin_params.width = LinearLayout.LayoutParams.MATCH_PARENT;
		lin_params.height = Utils.getDisplayDp(39, 1440, Global.displayHeight);
		lin_params.setMargins(Utils.getDisplayDp(110, 2560, Global.displayWidth), 0, Utils.getDisplayDp(110, 2560, Global.displayWidth), 0);
		findViewById(R.id.rel_scoring_layout1).setLayoutParams(lin_params);

		re_params = (RelativeLayout.LayoutParams) findViewById(R.id.txt_scoring_playtime).getLayoutParams();
		re_params.width = Utils.getDisplayDp(116, 2560, Global.displayWidth);
		re_params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
		re_params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		re_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		findViewById(R.id.txt_scoring_playtime).setLayoutParams(re_params);

		lin_params = (LinearLayout.LayoutParams) findViewById(R.id.rel_scoring_layout2).getLayoutParams();
		lin_params.width = LinearLayout.LayoutParams.MATCH_PARENT;
		lin_params.height = Utils.getDisplayDp(39, 1440, Global.displayHeight);
		lin_params.setMargins(Utils.getDisplayDp(110, 2560, Global.displayWidth), 0, 0, 0);
		findViewById(R.id.rel_scoring_layout2).setLayoutParams(lin_params);

		re_params = (RelativeLayout.LayoutParams) findViewById(R.id.edt_scoring_game_name).getLayoutParams();
		re_params.width = Utils.getDisplayDp(336, 2560, Global.displayWidth);
		re_params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
		re_params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		re_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		findViewById(R.id.edt_scoring_game_name).setLayoutParams(re_params);

		lin_params = (LinearLayout.LayoutParams) findViewById(R.id.rel_scoring_layout3).getLayoutParams();
		lin_params.width = LinearLayout.LayoutParams.MATCH_PARENT;
		lin_params.height = Utils.getDisplayDp(39, 1440, Global.displayHeight);
		lin_params.setMargins(Utils.getDisplayDp(110, 2560, Global.displayWidth), 0, Utils.getDisplayDp(110, 2560, Global.displayWidth), 0);
		findViewById(R.id.rel_scoring_layout3).setLayoutParams(lin_params);

		re_params = (RelativeLayout.LayoutParams) findViewById(R.id.lin_scoring_arrow1).getLayoutParams();
		re_params.width = Utils.getDisplayDp(116, 2560, Global.displayWidth);
		re_params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
		re_params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		re_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		findViewById(R.id.lin_scoring_arrow1).setLayoutParams(re_params);

		// The four arrow buttons share a 20 by 25 size, and the two value labels between them are
		// 76 wide.
		lin_params = (LinearLayout.LayoutParams) findViewById(R.id.btn_scoring_players_left).getLayoutParams();
		lin_params.width = Utils.getDisplayDp(20, 2560, Global.displayWidth);
		lin_params.height = Utils.getDisplayDp(25, 1440, Global.displayHeight);
		findViewById(R.id.btn_scoring_players_left).setLayoutParams(lin_params);

		lin_params = (LinearLayout.LayoutParams) findViewById(R.id.txt_scoring_players_number).getLayoutParams();
		lin_params.width = Utils.getDisplayDp(76, 2560, Global.displayWidth);
		lin_params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
		findViewById(R.id.txt_scoring_players_number).setLayoutParams(lin_params);

		lin_params = (LinearLayout.LayoutParams) findViewById(R.id.btn_scoring_players_right).getLayoutParams();
		lin_params.width = Utils.getDisplayDp(20, 2560, Global.displayWidth);
		lin_params.height = Utils.getDisplayDp(25, 1440, Global.displayHeight);
		findViewById(R.id.btn_scoring_players_right).setLayoutParams(lin_params);

		lin_params = (LinearLayout.LayoutParams) findViewById(R.id.rel_scoring_layout4).getLayoutParams();
		lin_params.width = LinearLayout.LayoutParams.MATCH_PARENT;
		lin_params.height = Utils.getDisplayDp(39, 1440, Global.displayHeight);
		lin_params.setMargins(Utils.getDisplayDp(110, 2560, Global.displayWidth), 0, Utils.getDisplayDp(110, 2560, Global.displayWidth), 0);
		findViewById(R.id.rel_scoring_layout4).setLayoutParams(lin_params);

		re_params = (RelativeLayout.LayoutParams) findViewById(R.id.lin_scoring_arrow2).getLayoutParams();
		re_params.width = Utils.getDisplayDp(116, 2560, Global.displayWidth);
		re_params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
		re_params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		re_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		findViewById(R.id.lin_scoring_arrow2).setLayoutParams(re_params);

		lin_params = (LinearLayout.LayoutParams) findViewById(R.id.btn_scoring_difficullty_left).getLayoutParams();
		lin_params.width = Utils.getDisplayDp(20, 2560, Global.displayWidth);
		lin_params.height = Utils.getDisplayDp(25, 1440, Global.displayHeight);
		findViewById(R.id.btn_scoring_difficullty_left).setLayoutParams(lin_params);

		lin_params = (LinearLayout.LayoutParams) findViewById(R.id.txt_scoring_difficullty).getLayoutParams();
		lin_params.width = Utils.getDisplayDp(76, 2560, Global.displayWidth);
		lin_params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
		findViewById(R.id.txt_scoring_difficullty).setLayoutParams(lin_params);

		lin_params = (LinearLayout.LayoutParams) findViewById(R.id.btn_scoring_difficullty_right).getLayoutParams();
		lin_params.width = Utils.getDisplayDp(20, 2560, Global.displayWidth);
		lin_params.height = Utils.getDisplayDp(25, 1440, Global.displayHeight);
		findViewById(R.id.btn_scoring_difficullty_right).setLayoutParams(lin_params);

		lin_params = (LinearLayout.LayoutParams) findViewById(R.id.rel_scoring_layout5).getLayoutParams();
		lin_params.width = LinearLayout.LayoutParams.MATCH_PARENT;
		lin_params.height = Utils.getDisplayDp(39, 1440, Global.displayHeight);
		lin_params.setMargins(Utils.getDisplayDp(110, 2560, Global.displayWidth), 0, Utils.getDisplayDp(110, 2560, Global.displayWidth), 0);
		findViewById(R.id.rel_scoring_layout5).setLayoutParams(lin_params);

		re_params = (RelativeLayout.LayoutParams) findViewById(R.id.txt_scoring_card).getLayoutParams();
		re_params.width = Utils.getDisplayDp(116, 2560, Global.displayWidth);
		re_params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
		re_params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		re_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		findViewById(R.id.txt_scoring_card).setLayoutParams(re_params);

	}

	@Override
	public void onBackPressed() {
		// Exit path: the sound is stopped and released before the fade, so nothing plays while the
		// screen goes black.
		if (mIsFinish) {
			if (mMediaPlayer11 != null) {
				mMediaPlayer11.stop();
				mMediaPlayer11.release();
				mMediaPlayer11 = null;
			}
			fadeOutStartActivity();
		} else {
			// When results are not yet saved, this method itself does not leave; it only asks
			// through Dialogs with the "SCORING_FINISH" tag.
			Dialogs.dialogYesNo(mContext, "SCORING_FINISH", getString(R.string.dialogs_leave_game_reset));
		}
	}

	public void fadeOutStartActivity() {
		// The black overlay fades from transparent to opaque over 1250 ms, the same delay as the
		// post below, so the switch to HomeActivity happens once the screen is fully black.
		ObjectAnimator fadeOut = ObjectAnimator.ofFloat(findViewById(R.id.img_fade_black), "alpha", 0f, 1f);
		fadeOut.setDuration(1250);
		final AnimatorSet mAnimationSet = new AnimatorSet();
		mAnimationSet.play(fadeOut);
		mAnimationSet.start();
		Handler mHandler02 = new Handler();
		mHandler02.postDelayed(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(mContext, HomeActivity.class);
				// CLEAR_TOP with SINGLE_TOP brings an existing HomeActivity in the task to the
				// front and clears the activities above it, instead of stacking a new copy.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
				// The system transition is turned off because the fade has already darkened the
				// screen.
				overridePendingTransition(0, 0);
				finish();
			}
		}, 1250);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering here pairs with registerReceiver in onCreate; leaving it out makes Android
		// report a leaked receiver.
		unregisterReceiver(mReceiver);
		if (mMediaPlayer11 != null) {
			mMediaPlayer11.stop();
			mMediaPlayer11.release();
			mMediaPlayer11 = null;
		}
	}

	@Override
	protected void onPause() {
		// A plain pause from other causes leaves the sound running; only a pause flagged by the
		// receiver stops it.
		if (mHomeKeyCheck && mMediaPlayer11 != null) {
			mMediaPlayer11.pause();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		// The sound restarts only when the receiver set the flag and the player reports that it is
		// playing; the flag is cleared only on this path.
		if (mHomeKeyCheck && mMediaPlayer11 != null) {
			if (mMediaPlayer11.isPlaying()) {
				mMediaPlayer11.start();
				mHomeKeyCheck = false;
			}
		}
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_scoring_back:
				onBackPressed();
				break;
			case R.id.btn_scoring_players_left:
				// Lower bound 1, so repeated taps at 1 change nothing.
				if (mPlayerNumber != 1) {
					mPlayerNumber--;
					mTxtScoringPlayersNumber.setText(String.valueOf(mPlayerNumber));
				}
				break;
			case R.id.btn_scoring_players_right:
				// Upper bound 5.
				if (mPlayerNumber != 5) {
					mPlayerNumber++;
					mTxtScoringPlayersNumber.setText(String.valueOf(mPlayerNumber));
				}
				break;
			case R.id.btn_scoring_difficullty_left:
				// Steps down toward 1; the label shows internal 1 as "3" and 2 as "4".
				if (mDifficulty != 1) {
					mDifficulty--;
					if (mDifficulty == 1) {
						mTxtScoringDifficullty.setText("3");
					} else if (mDifficulty == 2) {
						mTxtScoringDifficullty.setText("4");
					}
				}
				break;
			case R.id.btn_scoring_difficullty_right:
				// Steps up toward 3; the label shows internal 2 as "4" and 3 as "5".
				if (mDifficulty != 3) {
					mDifficulty++;
					if (mDifficulty == 2) {
						mTxtScoringDifficullty.setText("4");
					} else if (mDifficulty == 3) {
						mTxtScoringDifficullty.setText("5");
					}
				}
				break;
			case R.id.txt_scoring_card:
				showCardNumberPicker();
				break;
			case R.id.btn_scoring_ok:
				// Ignored until the card picker's OK has been pressed at least once.
				if (mIsCardNuberSelect) {
					mGameName = mEdtScoringGameName.getText().toString();
					// Slides the whole form up by 69 height units over 100 ms to make room for the
					// result area.
					ViewAnimator.animate(mLnaScoringBody)
					.translationY(0, -Utils.getDisplayDp(69, 1440, Global.displayHeight))
					.duration(100)
					.onStart(new AnimationListener.Start() {
						@Override
						public void onStart() {
							mTxtScoringTop.setVisibility(View.INVISIBLE);
							mBtnScoringPlayersLeft.setVisibility(View.INVISIBLE);
							mBtnScoringPlayersRight.setVisibility(View.INVISIBLE);
							mBtnScoringDifficulltyLeft.setVisibility(View.INVISIBLE);
							mBtnScoringDifficulltyRight.setVisibility(View.INVISIBLE);
							mBtnScoringOk.setVisibility(View.GONE);
							// Removing the listener stops the card count from changing after
							// scoring has started.
							mTxtScoringCard.setOnClickListener(null);
						}
					}).onStop(new AnimationListener.Stop() {
						@Override
						public void onStop() {
							// getResult must run before gameDataSave, because the save reads the
							// grade and star values that getResult sets.
							mRelScoringOk.setVisibility(View.VISIBLE);
							getResult();
							gameDataSave();
						}
					}).start();
				}
				break;
		}
	}

	public String formatTime(long lTime)
	{
		// Hours wrap at 24, so a time of 25 hours prints as 01:00:00.
		long tempSecond = (lTime / 1000) % 60;
		long tempMinute = (lTime / (60 * 1000)) % 60;
		long tempHour = (lTime / (60 * 60 * 1000)) % 24;
		return String.format("%02d:%02d:%02d", tempHour, tempMinute, tempSecond);
	}

	private void showCardNumberPicker(){
		final Dialog cardDialog = new Dialog(this);
		cardDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		cardDialog.setContentView(R.layout.dialog_number);

		Button okBtn = (Button) cardDialog.findViewById(R.id.btn_number_ok);
		Button cancelBtn = (Button) cardDialog.findViewById(R.id.btn_number_cancel);

		final NumberPicker np = (NumberPicker) cardDialog.findViewById(R.id.npi_number) ;
		np.setMinValue(0);
		np.setMaxValue(55);
		// Blocking descendant focus stops the picker's inner text field from opening a keyboard,
		// so the value can only be scrolled.
		np.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		setDividerColor(np, android.R.color.white);
		// Without wrapping, scrolling stops at 0 and 55 instead of looping around.
		np.setWrapSelectorWheel(false);
		// Reopening the dialog starts at the last confirmed count, or at 0 the first time.
		np.setValue(mCardNumber);

		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This is the only place the flag is set; cancel leaves both the flag and the
				// stored count unchanged.
				mIsCardNuberSelect = true;
				mCardNumber = np.getValue();
				mTxtScoringCard.setText(String.valueOf(np.getValue()));
				cardDialog.dismiss();
			}
		});
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cardDialog.dismiss();
			}
		});

		// Layout
		cardDialog.getWindow().setGravity(Gravity.TOP | Gravity.LEFT);
		WindowManager.LayoutParams layoutParams = cardDialog.getWindow().getAttributes();
		layoutParams.x = Utils.getDpToPx(384, mContext);
		layoutParams.y = Utils.getDpToPx(35, mContext);
		cardDialog.getWindow().setAttributes(layoutParams);
		cardDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		cardDialog.show();
	}

	// Replaces the picker's private divider drawable via reflection; color is a color resource id
	private void setDividerColor(NumberPicker picker, int color) {
		// Scans NumberPicker's declared fields for mSelectionDivider; if the field is absent, the
		// loop ends with no change.
		Field[] pickerFields = NumberPicker.class.getDeclaredFields();
		for (Field pf : pickerFields) {
			if (pf.getName().equals("mSelectionDivider")) {
				pf.setAccessible(true);
				try {
					ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(color));
					pf.set(picker, colorDrawable);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
				// Stops after the first match, since the field name is unique within the class.
				break;
			}
		}
	}

	/**
	 * Turns difficulty, player count, cards left and play time into a score, then maps it to a
	 * grade from 1 to 3 and a star count from 0.5 to 3 in half steps. Example: difficulty 2, 4
	 * players, 20 cards, 1000 s gives 900 - (24-20)*10 - 100/6 = 844, which is grade 2 with 3
	 * stars.
	 */
	private void getResult() {

		// Base score by difficulty
		switch (mDifficulty) {
		case 1:
			mGameScore = 800;
			break;
		case 2:
			mGameScore = 900;
			break;
		case 3:
			mGameScore = 1000;
			break;
		}

		// The card target depends on player count: 31 for 1 or 2 players, 25 for 3, 23 for 4 and
		// 18 for 5.
		int comp_card_number = 0;
		switch (mPlayerNumber) {
		case 3:
			comp_card_number = 25;
			break;
		case 4:
			comp_card_number = 23;
			break;
		case 5:
			comp_card_number = 18;
			break;
		case 2:
		case 1:
			comp_card_number = 31;
			break;
		}

		// Higher difficulty raises the target: internal 2 adds 1 and internal 3 adds 2.
		if (mDifficulty == 2) {
			comp_card_number += 1;
		} else if (mDifficulty == 3) {
			comp_card_number += 2;
		}

		// Each card below the target costs 10 points; for example, a target of 25 with 22 cards
		// costs 30. Counts at or above the target change nothing.
		if (mCardNumber < comp_card_number) {
			int minus_score = (comp_card_number - mCardNumber) * 10;
			mGameScore = mGameScore - minus_score;
		}

		// Past 900 seconds, one point is lost per 6 seconds, using integer division; for example,
		// 960 s costs 10 points.
		long game_time = (Global.endTime - Global.startTime) / 1000;
		if (game_time > 900) {
			mGameScore = mGameScore - (int) ((game_time - 900) / 6);
		}

		// Only deductions follow a base of at most 1000, so every reachable score falls in exactly
		// one band. Grade 3 bands are 20 points wide from 881 up, grade 2 bands are 40 wide from
		// 641 to 880, and grade 1 takes everything at or below 640.
		if (mGameScore <= 1000 && mGameScore >= 981) {
			mGameGrade = 3;
			mGameStar = 3;
		} else if (mGameScore <= 980 && mGameScore >= 961) {
			mGameGrade = 3;
			mGameStar = 2.5;
		} else if (mGameScore <= 960 && mGameScore >= 941) {
			mGameGrade = 3;
			mGameStar = 2;
		} else if (mGameScore <= 940 && mGameScore >= 921) {
			mGameGrade = 3;
			mGameStar = 1.5;
		} else if (mGameScore <= 920 && mGameScore >= 901) {
			mGameGrade = 3;
			mGameStar = 1;
		} else if (mGameScore <= 900 && mGameScore >= 881) {
			mGameGrade = 3;
			mGameStar = 0.5;
		} else if (mGameScore <= 880 && mGameScore >= 841) {
			mGameGrade = 2;
			mGameStar = 3;
		} else if (mGameScore <= 840 && mGameScore >= 801) {
			mGameGrade = 2;
			mGameStar = 2.5;
		} else if (mGameScore <= 800 && mGameScore >= 761) {
			mGameGrade = 2;
			mGameStar = 2;
		} else if (mGameScore <= 760 && mGameScore >= 721) {
			mGameGrade = 2;
			mGameStar = 1.5;
		} else if (mGameScore <= 720 && mGameScore >= 681) {
			mGameGrade = 2;
			mGameStar = 1;
		} else if (mGameScore <= 680 && mGameScore >= 641) {
			mGameGrade = 2;
			mGameStar = 0.5;
		} else if (mGameScore <= 640 && mGameScore >= 601) {
			mGameGrade = 1;
			mGameStar = 3;
		} else if (mGameScore <= 600 && mGameScore >= 561) {
			mGameGrade = 1;
			mGameStar = 2.5;
		} else if (mGameScore <= 560 && mGameScore >= 521) {
			mGameGrade = 1;
			mGameStar = 2;
		} else if (mGameScore <= 520 && mGameScore >= 481) {
			mGameGrade = 1;
			mGameStar = 1.5;
		} else if (mGameScore <= 480 && mGameScore >= 441) {
			mGameGrade = 1;
			mGameStar = 1;
		} else if (mGameScore <= 440) {
			mGameGrade = 1;
			mGameStar = 0.5;
		}

		// Grade 1 shows image c, grade 2 shows b and grade 3 shows a.
		final ImageView imgScoringGrade = (ImageView) findViewById(R.id.img_scoring_grade);
		switch (mGameGrade) {
			case 1:
				imgScoringGrade.setBackgroundResource(R.drawable.img_grade_c);
				break;
			case 2:
				imgScoringGrade.setBackgroundResource(R.drawable.img_grade_b);
				break;
			case 3:
				imgScoringGrade.setBackgroundResource(R.drawable.img_grade_a);
				break;
		}
		imgScoringGrade.setVisibility(View.VISIBLE);
		// The stars wait for the one-second grade fade-in to finish before they appear.
		ViewAnimator.animate(imgScoringGrade).alpha(0, 1).duration(1000).onStop(new AnimationListener.Stop() {
			@Override
			public void onStop() {
				ImageView imgScoringScore01 = (ImageView) findViewById(R.id.img_scoring_score_01);
				ImageView imgScoringScore02 = (ImageView) findViewById(R.id.img_scoring_score_02);
				ImageView imgScoringScore03 = (ImageView) findViewById(R.id.img_scoring_score_03);

				// Only the star slots that are needed get an image and a fade: three full stars,
				// or full stars first with a half star in the last used slot.
				if (mGameStar == 3) {
					imgScoringScore01.setBackgroundResource(R.drawable.img_score_full);
					imgScoringScore02.setBackgroundResource(R.drawable.img_score_full);
					imgScoringScore03.setBackgroundResource(R.drawable.img_score_full);
					ViewAnimator.animate(imgScoringScore01).alpha(0, 1).duration(1000).start();
					ViewAnimator.animate(imgScoringScore02).alpha(0, 1).duration(1000).start();
					ViewAnimator.animate(imgScoringScore03).alpha(0, 1).duration(1000).start();
				} else if (mGameStar == 2.5) {
					imgScoringScore01.setBackgroundResource(R.drawable.img_score_full);
					imgScoringScore02.setBackgroundResource(R.drawable.img_score_full);
					imgScoringScore03.setBackgroundResource(R.drawable.img_score_half);
					ViewAnimator.animate(imgScoringScore01).alpha(0, 1).duration(1000).start();
					ViewAnimator.animate(imgScoringScore02).alpha(0, 1).duration(1000).start();
					ViewAnimator.animate(imgScoringScore03).alpha(0, 1).duration(1000).start();
				} else if (mGameStar == 2) {
					imgScoringScore01.setBackgroundResource(R.drawable.img_score_full);
					imgScoringScore02.setBackgroundResource(R.drawable.img_score_full);
					ViewAnimator.animate(imgScoringScore01).alpha(0, 1).duration(1000).start();
					ViewAnimator.animate(imgScoringScore02).alpha(0, 1).duration(1000).start();
				} else if (mGameStar == 1.5) {
					imgScoringScore01.setBackgroundResource(R.drawable.img_score_full);
					imgScoringScore02.setBackgroundResource(R.drawable.img_score_half);
					ViewAnimator.animate(imgScoringScore01).alpha(0, 1).duration(1000).start();
					ViewAnimator.animate(imgScoringScore02).alpha(0, 1).duration(1000).start();
				} else if (mGameStar == 1) {
					imgScoringScore01.setBackgroundResource(R.drawable.img_score_full);
					ViewAnimator.animate(imgScoringScore01).alpha(0, 1).duration(1000).start();
				} else if (mGameStar == 0.5) {
					imgScoringScore01.setBackgroundResource(R.drawable.img_score_half);
					ViewAnimator.animate(imgScoringScore01).alpha(0, 1).duration(1000).start();
				}

			}
		}).start();

	}

	/**
	 * Appends this game to five parallel lists, each kept in its own preferences file as a "size"
	 * count plus keys built as index + suffix. For each list it reads all entries, adds the new
	 * one, clears the file and rewrites everything. Because every call appends to all five, the
	 * same index refers to the same game in each file.
	 */
	public void gameDataSave() {
		SharedPreferences prefs_name = getSharedPreferences("game_name", MODE_PRIVATE);
		// A missing file gives a size of 0, so the first save writes index 0 and a size of 1; with
		// a stored size of 2, entries 0 and 1 are read and the new one goes at index 2.
		int size_name = prefs_name.getInt("size", 0);
		ArrayList<String> gameName = new ArrayList<String>();
		for(int i=0; i<size_name; i++) {
			gameName.add(prefs_name.getString(i + "_game_name", ""));
		}
		gameName.add(mGameName);
		SharedPreferences.Editor editor_name = prefs_name.edit();
		// Clearing before rewriting makes the stored keys exactly the rewritten list.
		editor_name.clear();
		editor_name.putInt("size", gameName.size());
		for(int i=0; i<gameName.size(); i++) {
			editor_name.putString(i + "_game_name", gameName.get(i));
		}
		// commit writes synchronously, so the data is stored before the next list is processed.
		editor_name.commit();

		SharedPreferences prefs_player_number = getSharedPreferences("game_player_number", MODE_PRIVATE);
		int size_player_number = prefs_player_number.getInt("size", 0);
		ArrayList<Integer> gamePlayerNumber = new ArrayList<Integer>();
		for(int i=0; i<size_player_number; i++) {
			gamePlayerNumber.add(prefs_player_number.getInt(i + "_game_player_number", 0));
		}
		gamePlayerNumber.add(mPlayerNumber);
		SharedPreferences.Editor editor_player_number = prefs_player_number.edit();
		editor_player_number.clear();
		editor_player_number.putInt("size", gamePlayerNumber.size());
		for(int i=0; i<gamePlayerNumber.size(); i++) {
			editor_player_number.putInt(i + "_game_player_number", gamePlayerNumber.get(i));
		}
		editor_player_number.commit();

		SharedPreferences prefs_game_grade = getSharedPreferences("game_grade", MODE_PRIVATE);
		int size_game_grade = prefs_game_grade.getInt("size", 0);
		ArrayList<Integer> gameGrade = new ArrayList<Integer>();
		for(int i=0; i<size_game_grade; i++) {
			gameGrade.add(prefs_game_grade.getInt(i + "_game_grade", 0));
		}
		gameGrade.add(mGameGrade);
		SharedPreferences.Editor editor_game_grade = prefs_game_grade.edit();
		editor_game_grade.clear();
		editor_game_grade.putInt("size", gameGrade.size());
		for(int i=0; i<gameGrade.size(); i++) {
			editor_game_grade.putInt(i + "_game_grade", gameGrade.get(i));
		}
		editor_game_grade.commit();

		SharedPreferences prefs_game_star = getSharedPreferences("game_star", MODE_PRIVATE);
		int size_game_star = prefs_game_star.getInt("size", 0);
		ArrayList<Double> gameStar = new ArrayList<Double>();
		for(int i=0; i<size_game_star; i++) {
			// Stars are kept as strings, since SharedPreferences has no double type, and they are
			// parsed back with Double.parseDouble.
			gameStar.add(Double.parseDouble(prefs_game_star.getString(i + "_game_star", "")));
		}
		gameStar.add(mGameStar);
		SharedPreferences.Editor editor_game_star = prefs_game_star.edit();
		editor_game_star.clear();
		editor_game_star.putInt("size", gameStar.size());
		for(int i=0; i<gameStar.size(); i++) {
			editor_game_star.putString(i + "_game_star", String.valueOf(gameStar.get(i)));
		}
		editor_game_star.commit();

		SharedPreferences prefs_game_end_time = getSharedPreferences("game_end_time", MODE_PRIVATE);
		int size_game_end_time = prefs_game_end_time.getInt("size", 0);
		ArrayList<Long> gameEndTime = new ArrayList<Long>();
		for(int i=0; i<size_game_end_time; i++) {
			gameEndTime.add(prefs_game_end_time.getLong(i + "_game_end_time", 0));
		}
		// The stored end time is Global.endTime as it stood when scoring began.
		gameEndTime.add(Global.endTime);
		SharedPreferences.Editor editor_game_end_time = prefs_game_end_time.edit();
		editor_game_end_time.clear();
		editor_game_end_time.putInt("size", gameEndTime.size());
		for(int i=0; i<gameEndTime.size(); i++) {
			editor_game_end_time.putLong(i + "_game_end_time", gameEndTime.get(i));
		}
		editor_game_end_time.commit();
		// Set last, so back leaves without the confirmation dialog only after every list is
		// written.
		mIsFinish = true;
	}

	class ScoringBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			// Each of these cases sets the flag so that onPause knows to pause, and pauses the
			// sound unless the activity has been left, which sets mMediaPlayer11 to null.
			if (action.equals(Intent.ACTION_SCREEN_OFF)) {
				mHomeKeyCheck = true;
				if (mMediaPlayer11 != null)
					mMediaPlayer11.pause();
			} else if ("pl.melvevia.rising5runyasteros.ScoringActivity.finish".equals(action)) {
				mIsFinish = true;
				onBackPressed();
			} else if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
				// The reason extra separates the home key, recent apps, lock and assist; any other
				// reason is ignored.
				String reason = intent.getStringExtra("reason");

				if ("homekey".equals(reason)) {
					mHomeKeyCheck = true;
					if (mMediaPlayer11 != null)
						mMediaPlayer11.pause();
				} else if ("recentapps".equals(reason)) {
					mHomeKeyCheck = true;
					if (mMediaPlayer11 != null)
						mMediaPlayer11.pause();
				} else if ("lock".equals(reason)) {
					mHomeKeyCheck = true;
					if (mMediaPlayer11 != null)
						mMediaPlayer11.pause();
				} else if ("assist".equals(reason)) {
					mHomeKeyCheck = true;
					if (mMediaPlayer11 != null)
						mMediaPlayer11.pause();
				}
			}
		}
	}

}
