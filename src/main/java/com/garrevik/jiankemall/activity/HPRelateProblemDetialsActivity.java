/*
 * Shows a related-question page in a WebView, using the title and URL passed in the intent. Links
 * open inside the same WebView. Both the header back button and the system back key step back
 * through its history before closing the screen.
 */
package com.garrevik.jiankemall.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.utils.NetworkUtil;
import com.garrevik.jiankemall.view.ImagePreviewHelper;

public class HPRelateProblemDetialsActivity extends BaseActivity implements
		OnClickListener {

	private ImageView backButton;

	private TextView titleView;

	private ImageView shareButton;

	private String title;

	private String url;

	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotpot_activity_product_relate_problem_details);

		title = getIntent().getStringExtra("title");
		url = getIntent().getStringExtra("url");

		initViews();

	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.back_btn);
		backButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.title_tv);
		titleView.setText(title);

		shareButton = (ImageView) findViewById(R.id.share_button);
		shareButton.setOnClickListener(this);

		webView = (WebView) findViewById(R.id.webview);

		// The shared configuration runs first; the settings set just after it apply on top.
		NetworkUtil.configureWebView(this, webView);

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new WebViewClient() {
			// Loading the URL here and returning true keeps navigation in this view rather than
			// handing it to another app. Each page then adds a history entry for goBack.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});

		webView.loadUrl(url);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			// Same rule as onBackPressed, so the on-screen and system back buttons behave alike.
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				finish();
			}
			break;

		case R.id.share_button:
			ImagePreviewHelper.show(this, shareButton);
			break;
		}
	}

	@Override
	public void onBackPressed() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}
}
