/*
 * Shows a help-center web page in a WebView with JavaScript enabled. Both the hardware back key
 * and the title-bar back icon step back through the WebView's history before leaving the screen.
 * The page load is started even without a network; in that case a three-second toast warns the
 * user.
 */
package com.garrevik.jiankemall.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.utils.NetworkUtil;
import com.garrevik.jiankemall.utils.ToastUtil;
import com.garrevik.jiankemall.view.ImagePreviewHelper;

/**
 * 常见问题H5页面
 * 
 */
public class PCFAQActivity extends BaseActivity implements View.OnClickListener {

	private ImageView backIcon;
	private TextView titleText;
	private WebView webView;
	private ImageView helpIcon;

	private void initViews() {
		// titlebar
		backIcon = (ImageView) findViewById(R.id.titlebar_back_img);
		backIcon.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.titlebar_title_text);
		titleText.setText("常见问题");
		helpIcon = (ImageView) findViewById(R.id.help_help_icon);
		helpIcon.setOnClickListener(this);
		
		webView = (WebView) findViewById(R.id.webview);
		webView = (WebView) findViewById(R.id.webview);
		NetworkUtil.configureWebView(this, webView);
		WebSettings webSetting = webView.getSettings();
		// Enable JavaScript
		webSetting.setJavaScriptEnabled(true);
		webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new HelpWebViewClient(this));
		// The page is loaded before the network check, so the toast below only warns and does not
		// stop the request.
		webView.loadUrl("http://app.mall.example/help_center/help_center.html");
		if (!NetworkUtil.isNetworkAvailable(this))
			ToastUtil.showWithDuration(this, "网络开小差中，检查后再试吧", 3000);
	}


	@Override
	public void onBackPressed() {
		// Goes back within the visited pages first and leaves the activity only when there is no
		// page history left.
		if(webView.canGoBack()){
			webView.goBack();
		}else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_back_img:
			// Mirrors onBackPressed but calls finish directly when there is no page history.
			if(webView.canGoBack()){
				webView.goBack();
			}else {
				finish();
			}
			break;
		case R.id.help_help_icon:
			ImagePreviewHelper.show(this,helpIcon);
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pc_faq_page);
		initViews();
	}

}
