/*
 * Shows the about page in a web view that is built in code and placed in a container, with a
 * loading animation over it. The web view client reports load status to a listener, which runs the
 * animation until the first finish or failure. Links that are not web links go to the app's URL
 * router instead. Back handling steps through web history before leaving, and onDestroy detaches
 * and destroys the web view.
 */
package com.garrevik.jiankemall.activity.homepage;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.basemodule.utils.DomainHelper;
import com.garrevik.jiankemall.newmodule.view.MenuPopupWindowNew;
import com.garrevik.jiankemall.utils.UrlRouter;
import com.garrevik.jiankemall.view.JKWebview;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class HPMySettingAboutUsActivity extends BaseActivity implements View.OnClickListener {
	private JKWebview webView;
	private ImageView backButton, menuButton;
	private TextView titleView;
	private RelativeLayout webContainer;
	private LinearLayout loadingLayout;
	private ImageView loadingImage;
	private AnimationDrawable loadingAnimatin;
	/**
	 * Set by the first finish or failure and never reset, so later page loads inside the view do
	 * not bring the animation back.
	 */
	private boolean loadingDismissed = false;

	public void showLoadingAnim() {
		if (loadingLayout == null || loadingImage == null)
			return;
		loadingLayout.setVisibility(View.VISIBLE);
		// The background is reset to the loading drawable on each call and read back as an
		// AnimationDrawable, so that resource must be an animation list or the cast fails.
		loadingImage.setBackgroundResource(R.drawable.loading);
		loadingAnimatin = (AnimationDrawable) loadingImage.getBackground();
		loadingAnimatin.start();
	}

	public void dismissLoadingAnim() {
		if (loadingLayout == null || loadingImage == null)
			return;
		if (loadingAnimatin != null)
			loadingAnimatin.stop();
		loadingLayout.setVisibility(View.GONE);
		loadingDismissed = true;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_homepage_mysetting_about_us);
		initViews();
		if (webView != null) {
			// The fixed address first passes through DomainHelper.replaceDomain, and the same
			// resulting string is both loaded and reported to the analytics helper.
			String url = DomainHelper.replaceDomain("https://api.mall.example/Page/about2.html");
			webView.loadUrl(url);
			SensorsDataAutoTrackHelper.loadUrl2(webView, url);
		}
	}

	private void initViews() {
		loadingLayout = (LinearLayout) findViewById(R.id.ly_loading_anim);
		loadingImage = (ImageView) findViewById(R.id.iv_loading_anim);
		webContainer = (RelativeLayout) findViewById(R.id.rly_wv_container);
		backButton = (ImageView) findViewById(R.id.btnBack);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.tvTitle);
		titleView.setText("关于我们");
		menuButton = (ImageView) findViewById(R.id.btnMenu);
		menuButton.setOnClickListener(this);

		LinearLayout.LayoutParams wp = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		// Created in code with the application context rather than taken from the layout, so it
		// must be added to the container here and removed from it in onDestroy.
		webView = new JKWebview(getApplicationContext());
		webView.setLayoutParams(wp);
		webContainer.addView(webView);
		webView.setDefaultConfig(this);
		webView.setWebViewClient(new JKWebview.LoadingWebViewClient(new JKWebview.LoadingStatusListener() {
			@Override
			public void callBackLoadingStatus(int loadingStatus) {
				// 0: loading started, 1: finished, 2: failed
				switch (loadingStatus) {
				case 0:
					if (loadingDismissed) {
						break;
					}
					showLoadingAnim();
					break;
				case 1:
					dismissLoadingAnim();
					break;
				case 2:
					dismissLoadingAnim();
					break;
				default:
					break;
				}
			}
		}) {
			
			@Override
			public void onUrlLoading(String url) {
				if (!url.startsWith("http://") && !url.startsWith("https://")) {
					webView.stopLoading();
					UrlRouter.routeUrl(HPMySettingAboutUsActivity.this, url, "0", null, null, null);
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		// Steps back through page history first; the default back handling closes the screen only
		// when no history is left.
		if (webView.canGoBack())
			webView.goBack();
		else { 
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		if (webView != null) {
			webView.release();
			webView.clearHistory();
			((ViewGroup) webView.getParent()).removeView(webView);
			webView.destroy();
			webView = null;
		}
		super.onDestroy();
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		// Same rule as the system back key: go back in web history first, otherwise finish.
		case R.id.btnBack:
			if (webView.canGoBack())
				webView.goBack();
			else
				finish();
			break;
		case R.id.btnMenu:
			MenuPopupWindowNew.getInstance(this, menuButton, "type7");
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
}
