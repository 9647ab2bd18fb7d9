/*
 * Hosts a pharmacist chat page in a WebView and sends every link tapped in it out of the app.
 * onCreate builds the chat URL with the user's uid. AskDoctorWebViewClient passes each navigation
 * to handleUrl, which either opens the dialer or hands the link to an external app. Leaving, by
 * either top-bar button or the back key, goes through confirmExit, which asks the user before
 * finishing.
 */
package com.garrevik.jiankemall.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import com.garrevik.jiankemall.utils.CommonUtils;
import com.garrevik.jiankemall.utils.LogUtil;
import com.garrevik.jiankemall.utils.NetworkUtils;
import com.garrevik.jiankemall.view.ConfirmDialog;

@SuppressLint("JavascriptInterface")
public class HPAskDoctorActivity extends BaseActivity implements OnClickListener{

	private ImageView backButton, helpButton;
	private TextView titleView;
	private String url;
	WebView webView;

    /**
     * 分割URL并根据URL指引跳转页面
     *
     * @param wvol
     *            网页控件
     * @param urlNewString
     *            URL
     */
    final void handleUrl(WebView wvol, String urlNewString) {
        if (urlNewString == null || urlNewString.length() <= 0) {
            return;
        }
        // The number is the text from index 32 up to the last five characters, so the link must be
        // at least 37 characters long or substring throws. ACTION_DIAL only fills in the dialer
        // and does not place the call.
        if (urlNewString.contains("callphone")) {
        	CommonUtils.onEvent(this, "setting_call_phone");//用药咨询：拨打客服电话click事件统计
        	String phone = urlNewString.substring(32, urlNewString.length()-5);
        	startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
        }else {
        	// Any other link is opened by whichever app handles VIEW on a browsable URI; clearing
        	// the component leaves the choice to the system.
        	Intent it = new Intent();  
        	it.setAction(Intent.ACTION_VIEW);  
        	it.addCategory(Intent.CATEGORY_BROWSABLE);
        	it.setComponent(null);
        	it.setData(Uri.parse(urlNewString));  
        	startActivity(it);  
        }
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ask_doctor);
		url = "http://chat.example/WebchatXHR.aspx?utype=1&ftype=2&siteid=SITE_ID_PLACEHOLDER&number=1&uid="+CommonUtils.getUid(this)+"&eng=0&act=1&refurl=app.chat.example";
		LogUtil.log("url", "用药咨询---->"+url);

		initViews();
	}

	@SuppressLint("JavascriptInterface")
	private void initViews() {
		backButton = (ImageView) findViewById(R.id.iv_top_bar_left_button);
		backButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.tv_top_bar_title);
		titleView.setText("用药咨询");
		helpButton = (ImageView) findViewById(R.id.iv_top_bar_right_button);
		// The right button is hidden but still wired to confirmExit.
		helpButton.setVisibility(View.GONE);
		helpButton.setOnClickListener(this);

		webView = (WebView) findViewById(R.id.wv_activity_details);
		NetworkUtils.setWebViewCacheMode(this, webView);
		webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new AskDoctorWebViewClient(this));
		webView.loadUrl(url);
	}
	
	/**
	 * 拦截Url的WebViewClient
	 */
	class AskDoctorWebViewClient extends WebViewClient {

		protected AskDoctorWebViewClient(Context context) {
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true stops the WebView from loading the link itself, so the chat page is
			// never replaced.
			handleUrl(view, url);
			return true;
		}
	}
	
	private void confirmExit() {
		// Runs the page's CloseSmallDiv function before the dialog is shown; the screen finishes
		// only if the user confirms.
		webView.loadUrl("javascript:CloseSmallDiv()");

		ConfirmDialog confirmDialog = new ConfirmDialog(this);
		confirmDialog.setResultClickListener(
				new ConfirmDialog.DialogResultClickListener() {	
					@Override
					public void onResultClick(boolean result) {
						if(result){
							finish();
						}
					}
				});
		confirmDialog.setMessage("您确定结束该次咨询么？").show();
	}

	@Override
	public void onBackPressed() {
		confirmExit();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_top_bar_left_button:
			confirmExit();
			break;
		case R.id.iv_top_bar_right_button:
			confirmExit();
			break;
		}
	}
}
