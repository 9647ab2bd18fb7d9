/*
 * Shows the medication consultation page in a JKWebview built in code, with a frame animation
 * until the page first reports it has loaded. Link clicks are routed: product links open product
 * detail, and other links load in the same view. Links passed to onUrlLoading go to the dialer or
 * the system. Leaving by the back button, the back key or the menu goes through a confirm dialog
 * whose form depends on evaluationState, which switches from "0" to "1" once the user picks the
 * rating page. Every JavaScript call and page load is mirrored to the Sensors Data tracker.
 */
package com.garrevik.jiankemall.activity.homepage;

import com.garrevik.jiankemall.utils.UrlRouter;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.newmodule.modulemanager.ProductDetailComponentHelper;
import com.garrevik.jiankemall.utils.CommonUtils2;
import com.garrevik.jiankemall.utils.LogUtils2;
import com.garrevik.jiankemall.view.DialogManager;
import com.garrevik.jiankemall.view.JKWebview;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 立即用药问诊的界面
 */
@SuppressLint("JavascriptInterface")
public class HPAskDoctorActivity extends BaseActivity implements View.OnClickListener {
	
	private ImageView btnBack, btnMenu;
	private TextView tvTitle;
	private LinearLayout llError;
	private JKWebview webView;
	private String url, evaluationState;
	/**
	 * Set by dismissLoadingAnim; once true, later loads that start in the page no longer show the
	 * animation.
	 */
	private boolean  loadingFinished = false;
	private LinearLayout loadingLayout;
	private ImageView loadingImage;
	private AnimationDrawable loadingAnimation;
	
	private RelativeLayout webContainer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_askdoctor);
		// Starts at "0" so the first exit offers the two-button dialog; choosing the rating page
		// sets it to "1".
		evaluationState = "0";
		// 用药问诊的地址
		url = "http://consult.example/jkswtweb.html?utype=1&ftype=3&siteid=YOUR_SITE_ID&number=3&uid=" 
				+CommonUtils2.getUniqueId(this)
				+ "&eng=0"
				+ "&act=1"
				+ "&refurl=app.consult.example";
		LogUtils2.debug("url", "用药咨询---->" + url);
		initViews();
		initData();
		// The URL is loaded only after initViews has created webView and attached its client, so
		// the first load already reports its status.
		if(webView != null && StringUtils.isNotEmpty(url)){
			webView.loadUrl(url); // 发起请求
			SensorsDataAutoTrackHelper.loadUrl2(webView, url);
		}
	}
	
	/**
	 * 展示loading动画
	 */
	public void showLoadingAnim() {
		if(loadingLayout != null && loadingImage != null){
			loadingLayout.setVisibility(View.VISIBLE);
			// The background is set before getBackground is read, and the cast requires
			// R.drawable.loading to be an animation drawable.
			loadingImage.setBackgroundResource(R.drawable.loading);
			loadingAnimation = (AnimationDrawable) loadingImage.getBackground();
			loadingAnimation.start();
		}
	}
	
	/**
	 * 隐藏loading动画
	 */
	public void dismissLoadingAnim() {
		if(loadingLayout != null && loadingImage != null){
			if (loadingAnimation != null) {
				loadingAnimation.stop();
			}
			loadingLayout.setVisibility(View.GONE);
			loadingFinished = true;
		}
	}
	
	@SuppressLint("JavascriptInterface")
	private void initViews() {
		// loading动画所在布局
		loadingLayout = (LinearLayout) findViewById(R.id.ly_loading_anim);
		// loading动画
		loadingImage = (ImageView) findViewById(R.id.iv_loading_anim);
		webContainer = (RelativeLayout) findViewById(R.id.rly_wv_container);

		btnBack = (ImageView) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText("用药咨询");
		
		btnMenu = (ImageView) findViewById(R.id.btnMenu);
		btnMenu.setVisibility(View.GONE);
		btnMenu.setOnClickListener(this);
		llError = (LinearLayout) generateFindViewById(R.id.llError);
		
		LinearLayout.LayoutParams layoutParams =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		// The view is made with the application context and added to webContainer in code, which
		// is why onDestroy must detach and destroy it by hand.
		webView = new JKWebview(getApplicationContext());
		webView.setLayoutParams(layoutParams);
		
		webContainer.addView(webView);
		
		webView.setDefaultConfig(HPAskDoctorActivity.this);
		webView.setWebViewClient(new JKWebview.LoadingWebViewClient(new JKWebview.LoadingStatusListener() {
			@Override
			public void callBackLoadingStatus(int status) {
				switch (status) {
				// Only status 0 can show the animation; 1 and 2 both go through
				// dismissLoadingAnim, which also sets loadingFinished.
				case 0: // 显示loading动画，已加载完成过则不再显示
					if(loadingFinished){
						return;
					}else{
						showLoadingAnim();
					}
					break;
				case 1:
					dismissLoadingAnim();
					break;
				case 2:
					dismissLoadingAnim();
					break;
				}
				
			}
		}) {
			
			@Override
			public void onUrlLoading(String url) {
				handleUrl(url);
			}
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView wv, String url) {
				// Returning true here for an empty URL, and for every URL below, means the WebView
				// never navigates by itself; this method decides every load.
				if (url == null || url.length() <= 0)
					return true;
				Matcher m = UrlRouter.PRODUCT_LINK.matcher(
						url);
				if (m.find()) {
					try {
						// Group 1 of PRODUCT_LINK is parsed as a long and passed on as a string
						// productId; a group that fails to parse is caught and logged, and nothing
						// is opened.
						long code = Long.parseLong(m.group(1));
						Bundle bundle = new Bundle();
						bundle.putString("productId", code + "");
						ProductDetailComponentHelper.goProductDetailActivity(HPAskDoctorActivity.this, bundle);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					// Any other link is loaded in this same WebView.
					wv.loadUrl(url);
					SensorsDataAutoTrackHelper.loadUrl2(wv, url);
				}
				return true;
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
	
	/**
     * 处理webview中的跳转链接
     *
     * @param url
     */
    private void handleUrl(String url) {

        if (url == null || url.length() <= 0) return;
        if (url.contains("callphone")) {
        	CommonUtils2.logPageView(this, "setting_call_phone");
        	
            // 去掉链接的前缀和后缀，取出电话号码
            String phone = url.substring(32, url.length() - 5);
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
            startActivity(intent);
        } else {
        	// 交给系统处理
		    Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
		    Uri contentUrl = Uri.parse(url); 
		    intent.setData(contentUrl);
		    startActivity(intent);
        }
    }
    
	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		switch (v.getId()) {
		// The menu button is hidden in initViews but shares the back button's exit flow if it is
		// ever clicked.
		case R.id.btnMenu:
		case R.id.btnBack:
			if (evaluationState.equals("1")) {
				showExitConfirm(); 
			} else {
				showCloseConfirm();
			}
			break;
		}
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
	
	@Override
	public void onBackPressed() {
		if(evaluationState.equals("1")) {
			showExitConfirm();
		}else{
			showCloseConfirm();
		}
	}
	
	private void showCloseConfirm() {
		// CloseSmallDiv runs in the page before the dialog appears.
		webView.loadUrl("javascript:CloseSmallDiv()");
		SensorsDataAutoTrackHelper.loadUrl2(webView, "javascript:CloseSmallDiv()");
		
		DialogManager dialogManager = new DialogManager(this);
		dialogManager.setSureListener(new DialogManager.SureListener() {
			@Override
			public void onClick() {
				// This choice sets evaluationState to "1" and loads the rating page, so the next
				// exit uses showExitConfirm.
				evaluationState = "1";  
		    	webView.loadUrl("http://consult.example/pingjia.html");
		    	SensorsDataAutoTrackHelper.loadUrl2(webView, "http://consult.example/pingjia.html");
			}
		});
		dialogManager.setCancelListener(new DialogManager.CancelListener() {
			
			@Override
			public void onClick() {
				// The page's fun.sendMsg is called just before finish, the same step
				// showExitConfirm takes on confirm.
				webView.loadUrl("javascript:fun.sendMsg()");
				SensorsDataAutoTrackHelper.loadUrl2(webView,"javascript:fun.sendMsg()");
				finish();
			}
		});
		dialogManager.showTwoButtonDialog("您确定结束该次咨询么？", "结束", "评价对话").show();
	
	}
	
	
	@Override
	protected void onDestroy() {
		if (this.webView != null) {
			this.webView.release();
	        this.webView.clearHistory();
	        // The view is removed from its container before destroy so the layout no longer
	        // references it, then the field is set to null so later code sees it gone.
	        ViewGroup parent = (ViewGroup) this.webView.getParent();
	        parent.removeView(this.webView);
	        this.webView.destroy();
	        this.webView = null;
	    }
		super.onDestroy();
	}
	
	private void showExitConfirm() {
		webView.loadUrl("javascript:CloseSmallDiv()");
		SensorsDataAutoTrackHelper.loadUrl2(webView, "javascript:CloseSmallDiv()");
		
		DialogManager dialogManager = new DialogManager(this);
		dialogManager.setSureListener(new DialogManager.SureListener() {
			@Override
			public void onClick() {
				webView.loadUrl("javascript:fun.sendMsg()");
				SensorsDataAutoTrackHelper.loadUrl2(webView, "javascript:fun.sendMsg()");
				finish();
			}
		});
		dialogManager.showConfirmDialog("您确定结束该次咨询么？").show();
	}
	
	private void initData() {
		
	}
	
}
