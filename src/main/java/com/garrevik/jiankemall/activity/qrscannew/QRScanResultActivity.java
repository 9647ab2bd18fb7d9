/*
 * Shows the outcome of a QR scan. onCreate takes the raw scan text from the "qr_scan_result" extra
 * and hands it to the QrScanner presenter while a three-dot animation runs. The presenter answers
 * through ResultCallback. noRecord, onFailure and onError each log a failed scan, open the scanner
 * error route and finish. onSuccess branches on the type constants, either opening product detail,
 * showing an in-page promotion status, or closing. The animation uses a Timer thread that posts
 * every 800 ms to a main-thread Handler, and it stops on pause or on any presenter reply.
 */
package com.garrevik.jiankemall.activity.qrscannew;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.activity.callback.ResultCallback;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.base.ShareApplication;
import com.garrevik.jiankemall.basemodule.event.BroadcastManager;
import com.garrevik.jiankemall.basemodule.router.RouteNavigator;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.view.NavMenu;
import com.garrevik.jiankemall.newmodule.modulemanager.ProductDetailComponentHelper;
import com.garrevik.jiankemall.utils.CommonUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class QRScanResultActivity extends BaseActivity implements View.OnClickListener, ResultCallback {

	/**
	 * Result kinds that the presenter passes as the type argument to onSuccess.
	 */
	public static final int PRODUCT_INFO = 1;
	public static final int GBP_INFO = 2;
	public static final int GBP_BINDED = 3;
	public static final int OTHER_INFO = 4;
	public static final int HOMEPAGE_INFO = 5;

	private RelativeLayout scanSuccessLayout;
	private ImageView pointOne, pointTwo, pointThree;
	private LinearLayout scanResultLayout, scanSuccessInfoLayout, scanFailLayout;
	private ImageView scanResultIcon;
	private TextView scanResultText;
	private TextView titleText;
	private ImageView backButton;
	private ImageView menuButton;
	private Button homepageButton;
	private Button rescanButton;

	private Timer animationTimer;
	/**
	 * The lit and unlit images that the handler swaps between the three dots.
	 */
	private int dotActiveRes = R.drawable.dots2;
	private int dotInactiveRes = R.drawable.shield;

	private String qrScanResult;
	private QrScanner presenter;
	/**
	 * Starts at 1, so the first frame lights pointOne.
	 */
	private int frameCounter = 1;

	/**
	 * Timer ticks arrive here as messages, so the views are touched only on the thread that
	 * created this Handler. The frame number modulo 3 picks the lit dot: 1 lights pointOne, 2
	 * pointTwo, 3 pointThree, and 4 lights pointOne again.
	 */
	private Handler animationHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what % 3) {
				case 0:
					pointOne.setImageResource(dotInactiveRes);
					pointTwo.setImageResource(dotInactiveRes);
					pointThree.setImageResource(dotActiveRes);
					frameCounter++;
					break;
				case 1:
					pointOne.setImageResource(dotActiveRes);
					pointTwo.setImageResource(dotInactiveRes);
					pointThree.setImageResource(dotInactiveRes);
					frameCounter++;
					break;
				case 2:
					pointOne.setImageResource(dotInactiveRes);
					pointTwo.setImageResource(dotActiveRes);
					pointThree.setImageResource(dotInactiveRes);
					frameCounter++;
					break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AnalyticsHelper.trackEvent("brow_photocapture_scanresult", null);
		setContentView(R.layout.qr_scan_success_layout);
		qrScanResult = getIntent().getStringExtra("qr_scan_result");

		// The order matters: loadScanResult needs the presenter and the views, and startAnimation
		// uses scanSuccessLayout and animationTimer.
		initPresenter();
		initViews();
		loadScanResult();
	}

	private void initPresenter() {
		presenter = new QrScanner(this, this);
	}

	private void initViews() {
		animationTimer = new Timer();

		scanSuccessLayout = (RelativeLayout) findViewById(R.id.rlQrScanSuccess);
		pointOne = (ImageView) findViewById(R.id.ivPoint1);
		pointTwo = (ImageView) findViewById(R.id.ivPoint2);
		pointThree = (ImageView) findViewById(R.id.ivPoint3);
		scanResultLayout = (LinearLayout) findViewById(R.id.ll_scan_result);
		scanSuccessInfoLayout = (LinearLayout) findViewById(R.id.ll_scan_success);
		scanFailLayout = (LinearLayout) findViewById(R.id.ll_scan_fail);
		scanResultIcon = (ImageView) findViewById(R.id.iv_scan_result);
		scanResultText = (TextView) findViewById(R.id.tv_scan_result);
		titleText = (TextView) findViewById(R.id.tvTitle);
		titleText.setText("识别结果");
		backButton = (ImageView) findViewById(R.id.btnBack);
		backButton.setOnClickListener(this);
		menuButton = (ImageView) findViewById(R.id.btnMenu);
		menuButton.setOnClickListener(this);
		homepageButton = (Button) findViewById(R.id.btn_homepage);
		rescanButton = (Button) findViewById(R.id.btn_rescan);
		homepageButton.setOnClickListener(this);
		rescanButton.setOnClickListener(this);
	}

	private void loadScanResult() {
		startAnimation();
		// The scan text goes to the presenter unchanged; the presenter decides the result type.
		String encryptedKey = qrScanResult;
		presenter.startScan(encryptedKey);
	}

	private void startAnimation() {
		scanSuccessLayout.setVisibility(View.VISIBLE);

		// The first run has no delay, then one runs every 800 ms. run executes on the Timer
		// thread, so it only posts the current frame number.
		animationTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				Message message = new Message();
				message.what = frameCounter;
				animationHandler.sendMessage(message);
			}
		}, 0, 800);
	}

	private void stopAnimation() {
		if (animationTimer != null) {
			// Cancelling discards every scheduled tick; the layout is then hidden even if a
			// message is still queued.
			animationTimer.cancel();
		}
		scanSuccessLayout.setVisibility(View.GONE);
	}

	@Override
	protected void onPause() {
		super.onPause();
		stopAnimation();
	}

	@Override
	public void noRecord() {
		stopAnimation();
		handleScanError();
	}

	@Override
	public void onFailure() {
		stopAnimation();
		handleScanError();
	}

	@Override
	public void onError(String errorMessage) {
		stopAnimation();
		handleScanError();
	}

	@Override
	public void onSuccess(Object urlResponse, int type) {
		stopAnimation();
		switch (type) {
			case PRODUCT_INFO:
				showToast2("scan_entry_details_page");
				showToast2("scan_to_product_details");
				// For PRODUCT_INFO the presenter's payload is the product id string.
				String productId = (String) urlResponse;
				ProductDetailComponentHelper.goProductDetailActivity(getApplication(), productId);
				ActivityStackManager.getInstance().finishTopActivity();
				break;
			case GBP_INFO:
				trackScan("地推扫描", "", "", "");
				showScanStatus(false);
				break;
			case GBP_BINDED:
				trackScan("地推扫描", "", "", "");
				showScanStatus(true);
				break;
			case OTHER_INFO:
				ActivityStackManager.getInstance().finishTopActivity();
				break;
			case HOMEPAGE_INFO:
				ActivityStackManager.getInstance().finishTopActivity();
				break;
		}
	}

	/**
	 * true means the code had already been used and shows the failed icon; false shows the success
	 * icon. Both cases show the result panel and hide the fail panel.
	 */
	private void showScanStatus(boolean isBinded) {
		if (isBinded) {
			scanResultIcon.setBackground(ShareApplication.getInstance().getResources().getDrawable(R.drawable.status_failed));
			scanResultText.setText("您已经扫描过了哦~");
		} else {
			scanResultIcon.setBackground(ShareApplication.getInstance().getResources().getDrawable(R.drawable.status_success));
			scanResultText.setText("扫描成功！欢迎您来到健客~");
		}
		scanResultLayout.setVisibility(View.VISIBLE);
		scanSuccessInfoLayout.setVisibility(View.VISIBLE);
		scanFailLayout.setVisibility(View.GONE);
	}

	/**
	 * finish runs after navigating, so back from the error screen skips this page.
	 */
	private void handleScanError() {
		trackScan("扫描失败", "", "", "");
		RouteNavigator.navigate("/searchprodutcs/ScannerErrorActivity", null);
		finish();
	}

	/**
	 * Only records a page-view event with the given name; nothing is displayed.
	 */
	private void showToast2(final String re) {
		CommonUtils2.logPageView(this, re);
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnBack:
				ActivityStackManager.getInstance().finishTopActivity();
				break;
			case R.id.btnMenu:
				showToast2("scan_click_navigation");
				new NavMenu(QRScanResultActivity.this, menuButton);
				break;
			case R.id.btn_homepage:
				// Only broadcasts the home action; this activity stays open.
				BroadcastManager.getInstance().sendAction("navmenu_home");
				break;
			case R.id.btn_rescan:
				AnalyticsHelper.trackEvent("click_photocapture_photoscanresult_again", null);
				showToast2("scan_re_scanning");
				ActivityStackManager.getInstance().finishTopActivity();
				break;
		}
		// Runs after every click, including ids that match no case.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/**
	 * Sends one scan-click analytics event; empty strings are used when there is no product or
	 * URL.
	 */
	private void trackScan(String scanType, String productName, String productId, String url) {
		HashMap<String, String> params = new HashMap<>();
		params.put("scanType", scanType);
		params.put("productName", productName);
		params.put("productId", productId);
		params.put("url", url);
		AnalyticsHelper.trackEvent("click_photocapture_photocapture_scan", params);
	}
}
