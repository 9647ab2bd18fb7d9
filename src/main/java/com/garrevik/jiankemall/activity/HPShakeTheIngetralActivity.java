/*
 * Runs a shake-for-points screen. onCreate gets the vibrator, builds the views and requests the
 * remaining chances. ShakeSensorManager reports shakes to a ShakeSensorListener, and
 * ShakeController is bound to the point layout. Network replies and handler messages are handled
 * by separate classes that are given this activity. The result and rule dialogs restart the shake
 * sensor when they are dismissed, and onDestroy stops it.
 */
package com.garrevik.jiankemall.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.Service;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.DialogInterface.OnKeyListener;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.sensor.ShakeSensorManager;
import com.garrevik.jiankemall.utils.LogUtil;
import com.garrevik.jiankemall.utils.ShakeController;
import com.garrevik.jiankemall.utils.UrlUtils;
import com.garrevik.jiankemall.view.DialogFactory;
import com.garrevik.jiankemall.view.ImagePreviewHelper;

import org.json.JSONObject;

public class HPShakeTheIngetralActivity extends BaseActivity implements OnClickListener {

	private ImageView backButton;
	private TextView titleView;
	private ImageView shareButton;

	TextView scoreView;
	TextView pointsView;

	int shakeTimes = 1;
	Vibrator vibrator;
	ShakeController shakeController;

	ShakeSensorManager shakeSensor = null;

	@SuppressLint("HandlerLeak")
	Handler handler = new ShakeHandler(this);

	/**
	 * Shows the points won followed by "点". Tapping the dialog body or the close button dismisses
	 * it, and so does the back or home key. Every dismissal goes through the dismiss listener,
	 * which restarts the shake sensor.
	 */
	final void showResultDialog(final String pointVal, final String desc) {
		View dialogView = LayoutInflater.from(getApplication()).inflate(R.layout.hp_shake_result_dialog, null);
		final Dialog popupWindow = DialogFactory.create(this, dialogView);

		// This local scoreView shadows the field of the same name and refers to the dialog's own
		// text view.
		TextView scoreView = (TextView) dialogView.findViewById(R.id.hpshakeresultdialog_score);
		scoreView.setText(pointVal + "点");

		dialogView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		popupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface arg0) {
				shakeSensor.start();
			}
		});
		// Back is consumed by returning true. Home dismisses the dialog but returns false, so the
		// key event continues to normal handling.
		popupWindow.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					popupWindow.dismiss();
					return true;
				} else if (keyCode == KeyEvent.KEYCODE_HOME) {
					popupWindow.dismiss();
				}
				return false;
			}
		});

		View closeButton = dialogView.findViewById(R.id.commonrulelayout_close);
		closeButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				popupWindow.dismiss();
			}
		});

		popupWindow.show();
	}

	/**
	 * The sensor listener is attached here, but the sensor itself is only started by the dialogs
	 * in this class.
	 */
	private void initViews() {
		backButton = (ImageView) this.findViewById(R.id.back_button);
		backButton.setOnClickListener(this);

		titleView = (TextView) this.findViewById(R.id.title_text);
		titleView.setText("摇啊摇");

		shareButton = (ImageView) this.findViewById(R.id.share_button);
		shareButton.setOnClickListener(this);

		pointsView = (TextView) this.findViewById(R.id.remaining_points);
		scoreView = (TextView) this.findViewById(R.id.shake_score);

		shakeController = new ShakeController(this);
		shakeController.bindView(this.findViewById(R.id.point_layout));

		shakeSensor = new ShakeSensorManager(this);
		shakeSensor.setShakeListener(new ShakeSensorListener(this));
	}

	private com.android.volley.Response.Listener<JSONObject> createRemainingListener() {
		return new RemainingResponseListener(this);
	}

	/**
	 * The progress dialog is shown before the request is queued. defaultErrorListener comes from
	 * the base class.
	 */
	private void requestRemainingChances() {
		String url = UrlUtils.getRemainingChancesUrl(this);
		LogUtil.log("url", "剩余积分次数url------" + url);
		progressDialog.show();
		com.android.volley.toolbox.JsonObjectRequest mRequest = new com.android.volley.toolbox.JsonObjectRequest(com.android.volley.Request.Method.GET, url, null, createRemainingListener(), defaultErrorListener());
		addRequest(mRequest);
	}

	private com.android.volley.Response.Listener<JSONObject> createResultListener() {
		return new ShakeResultResponseListener(this);
	}

	/**
	 * Shows the progress dialog and queues a GET whose reply goes to ShakeResultResponseListener.
	 */
	final void fetchShakeResult() {
		String url = UrlUtils.getShakeResultUrl(this);
		LogUtil.log("url", "摇积分结果url-----" + url);
		progressDialog.show();
		com.android.volley.toolbox.JsonObjectRequest mRequest = new com.android.volley.toolbox.JsonObjectRequest(com.android.volley.Request.Method.GET, url, null, createResultListener(), defaultErrorListener());
		addRequest(mRequest);
	}

	/**
	 * Built like the result dialog, but without a score. Its close button calls shakeSensor.start
	 * directly as well as through the dismiss listener.
	 */
	final void showRuleDialog() {
		View dialogView = LayoutInflater.from(getApplication()).inflate(R.layout.hp_shake_rule_dialog, null);
		final Dialog popupWindow = DialogFactory.create(this, dialogView);

		dialogView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		popupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface arg0) {
				shakeSensor.start();
			}
		});
		popupWindow.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					popupWindow.dismiss();
					return true;
				} else if (keyCode == KeyEvent.KEYCODE_HOME) {
					popupWindow.dismiss();
				}
				return false;
			}
		});

		View closeButton = dialogView.findViewById(R.id.commonrulelayout_close);
		closeButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				shakeSensor.start();
			}
		});

		popupWindow.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			finish();
			break;
		case R.id.share_button:
			ImagePreviewHelper.show(this, shareButton);
			break;
		}
	}

	/**
	 * 声音效果
	 */
	public void playShakeEffect() {
		// The player does not loop and releases itself when playback completes, so each call
		// creates and frees its own player. The vibration pattern waits 500 ms, vibrates 200 ms,
		// pauses 500 ms and vibrates 200 ms again. A repeat index of -1 means it plays once.
		MediaPlayer mediaPlayer = MediaPlayer.create(this, R.raw.shakeeffect);
		mediaPlayer.setLooping(false);
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mp.release();
			}
		});
		mediaPlayer.start();
		vibrator.vibrate(new long[] { 500, 200, 500, 200 }, -1);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hp_shake_the_integral_layout);
		// vibrator must be set before playShakeEffect can run, which is why it is assigned ahead
		// of initViews.
		vibrator = (Vibrator) this.getApplication().getSystemService(Service.VIBRATOR_SERVICE);
		initViews();
		// The request is sent only after initViews, so the views and sensor exist when the reply
		// arrives.
		requestRemainingChances();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check covers an onCreate that ended before initViews created the sensor.
		if (shakeSensor != null) {
			shakeSensor.stop();
		}
	}

}
