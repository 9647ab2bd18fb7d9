/*
 * Shows an advertising web page and routes its link taps either to native screens or back into the
 * same WebView. onCreate takes the title and start URL from the intent. AdWebViewClient intercepts
 * every navigation and hands http and https links to handleUrl. handleUrl opens the product or
 * group-buy detail screen, the login screen or the red-envelope share screen, and otherwise loads
 * the link. After each page finishes, a delayed message to the handler resizes the WebView to its
 * content when the content is tall enough, and back presses walk the web history before leaving.
 */
package com.garrevik.jiankemall.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.listener.DialogCallback;
import com.garrevik.jiankemall.utils.LogUtil;
import com.garrevik.jiankemall.utils.LoginUtils;
import com.garrevik.jiankemall.utils.NetworkUtil;
import com.garrevik.jiankemall.utils.ToastUtil;
import com.garrevik.jiankemall.view.ImagePreviewHelper;
import com.garrevik.jiankemall.basemodule.utils.ShareDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HPAdvertiseDetialsActivity extends BaseActivity implements
		OnClickListener {

	private String url;
	private String title;

	private WebView webView;

	private ImageView backButton;
	private TextView titleView;

	private ImageView helpButton;
	private LinearLayout rootLayout;

	String shareTitle;
	String shareContent;
	String shareUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_advertise_details);

		title = getIntent().getStringExtra("title");
		url = getIntent().getStringExtra("url");
		LogUtil.log("url", "广告轮播跳转url----" + url);

		initViews();
	}

	 /**
     * 分割URL并根据URL指引跳转页面
     * 
     * @param view
     * @param urlNewString
     */
    final void handleUrl(WebView view, String urlNewString) {
        // Null or empty links are ignored.
        if (urlNewString == null || urlNewString.length() <= 0) {
            return;
        }
        //跳转产品详情
        Pattern p = Pattern.compile("product/([0-9]{0,100})");
        Matcher m = p.matcher(urlNewString);
        //跳转拼团详情
        Pattern p2 = Pattern.compile("team/([0-9]{0,100})");
        Matcher m2 = p2.matcher(urlNewString);
        if (m.find()) {
            try {
				int productId = Integer.parseInt(m.group(1));
				Intent intent = new Intent(getApplication(),
						HPProductDetailsActivity.class);
				intent.putExtra("productId", productId + "");
				startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
            return;
        } else if (m2.find()) {
            try {
                int teamId = Integer.parseInt(m2.group(1));
                Intent intent = new Intent(getApplication(), HPProductTeamDetailsActivity.class);
                intent.putExtra("teamId", teamId + "");
                intent.putExtra("teamNum", "0");
                intent.putExtra("eMark", "5");
        		startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        } else if (urlNewString.contains("account") && urlNewString.contains("register")){
        	if (LoginUtils.isLoggedIn(this)) {
				ToastUtil.show(this, "您已经登陆");
			}else {
				Intent intent = new Intent(this, PCLoginActivity.class);
				startActivity(intent);
			}
        	return;	
        } else if (urlNewString.contains("shareEnvelope")) {
            //分享红包
        	if (LoginUtils.isLoggedIn(this)) {
        		startActivity(new Intent(this, PCShareForRedEnvelopeActivity.class));
			}else {
				Intent intent = new Intent(this, PCLoginActivity.class);
				// This extra is passed to the login screen only on the red-envelope path.
				intent.putExtra("my_red_envelope", "red_envelope");
				startActivity(intent);
			}
        	return;
        }
        // 加载指定网页
        view.loadUrl(urlNewString);
    }
    
	private void showDialog(String string1, String string2, String string3, String string4 ) {
		ShareDialog.show(this, string1, string2, string3, string4, true, createCallback());
	}

	@SuppressLint("JavascriptInterface")
	private void initViews() {
		// Pressing back while the loading dialog is shown closes both the dialog and the screen;
		// other keys pass on by returning false.
		loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					dialog.dismiss();
					finish();
					return true;
				}
				return false;
			}
		});
		rootLayout = (LinearLayout) findViewById(R.id.ll_advertise_details_root);
		backButton = (ImageView) findViewById(R.id.iv_top_bar_left_button);
		backButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.tv_top_bar_title);
		// Falls back to a fixed title when the intent gives none or an empty one.
		if ("".equals(title) || title == null) {
			titleView.setText("示例药房");
		} else {
			titleView.setText(title);
		}

		helpButton = (ImageView) findViewById(R.id.iv_top_bar_right_button);
		helpButton.setOnClickListener(this);

		webView = (WebView) findViewById(R.id.wv_activity_details);
		NetworkUtil.configureWebView(this, webView);
		webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new AdWebViewClient());
		// The page is loaded even without network; the check below only shows a three-second
		// toast.
		webView.loadUrl(url);

		if (!NetworkUtil.isNetworkAvailable(this)) {
			ToastUtil.show(this, "网络开小差中，检查后再试吧", 3000);
		}
	}

	private DialogCallback createCallback() {
		// Used by the share dialog: cancelling it leaves this screen, and confirming does nothing
		// here.
		return new DialogCallback() {
			
			@Override
			public void onConfirmClick(View view) {
			}
			
			@Override
			public void onCancelClick() {
				finish();
			}
		};
	}

	private Handler handler = new Handler(){
		@SuppressWarnings("deprecation")
		@Override
		public void handleMessage(android.os.Message msg) {
			// Message 0 comes from onPageFinished. The content height times the scale gives
			// pixels. That value is divided by density and compared with the screen height in
			// pixels minus 75, and when it reaches that mark the WebView's layout height is set to
			// the scaled pixel height. Any other message finishes the activity.
			if (msg.what==0) {
				double height = webView.getContentHeight() * webView.getScale();
				LogUtil.log("height", height+"");
				DisplayMetrics dm=getResources().getDisplayMetrics(); 
				float contextHeight = (float) height/dm.density;
				if (contextHeight >= dm.heightPixels - 75) {
					webView.getLayoutParams().height = (int) height; 	
				}
			}else {
				finish();
			}
		}
	};

	class AdWebViewClient extends WebViewClient{
		protected AdWebViewClient() {
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Always returns true, so the WebView never follows a link by itself; only handleUrl's
			// loadUrl navigates. Links without http or https are checked against the "OK" form and
			// the home markers, and all others are dropped.
			if (url.startsWith("http://") || url.startsWith("https://")) {
				handleUrl(view, url);
			} else if (url.length() == 18 && url.substring(16, 18).equals("OK")) {
				showDialog("有3种方式参与", "1.朋友圈接龙\n2.10人拼\n3.参与力度排名", "马上加入", "马上分享");
			} else if (url.equals("IndexIS") || url.contains("GoHome")) {
				finish();
			}
			return true;
		}

		@Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
            // Blank pages skip the resize; the 500 ms delay gives the page time to lay out before
            // its content height is read.
            if (!"about:blank".equals(s)) {
            	Message msg = new Message();
				msg.what = 0;
				handler.sendMessageDelayed(msg, 500);
           }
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

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_top_bar_left_button:
			// The top-bar back button follows the same rule as the system back key, but finishes
			// directly instead of calling super.
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				finish();
			}
			break;
		case R.id.iv_top_bar_right_button:
			ImagePreviewHelper.show(this, helpButton);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// The WebView is detached from the layout before destroy() so the view tree no longer
		// holds a destroyed WebView.
		rootLayout.removeView(webView);
		webView.destroy();
		super.onDestroy();
	}
}
