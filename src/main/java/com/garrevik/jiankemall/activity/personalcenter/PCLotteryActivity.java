/*
 * Hosts a lottery web page in a JKWebview created in code and added to webContainer. onResume
 * builds the page URL from the host, login name and access token, but loads it only while the
 * static isNeedLoad flag is set; onCreate sets the flag, and the URL router callback sets it
 * again. A LoadingWebViewClient shows a frame animation while a page loads until the animation has
 * been dismissed once. Links that are not http(s) are stopped and handed to UrlRouter, and a
 * "myLottery" result either closes this screen or opens MyPrizeActivity. Back steps through the
 * web history before leaving and flags PCMyAwardActivity to refresh.
 */
package com.garrevik.jiankemall.activity.personalcenter;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.DomainHelper;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;
import com.garrevik.jiankemall.newmodule.homepage.retrofit.HomePageListsNewResponse;
import com.garrevik.jiankemall.newmodule.myprice.MyPrizeActivity;
import com.garrevik.jiankemall.newmodule.productdetails.view.SharePopupWindow;
import com.garrevik.jiankemall.utils.UrlRouter;
import com.garrevik.jiankemall.view.JKWebview;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 抽奖
 * 页面带有分享
 */
public class PCLotteryActivity extends BaseActivity implements View.OnClickListener {

    public static final String INTENT_EXTRA_KEY_FROM_MY_AWARD = "from_my_award";

	/**
	 * Static, so every instance shares it; it is cleared after each load so a later resume does
	 * not reload the page unless something sets it again.
	 */
	public static boolean isNeedLoad = false;
	private ImageView backButton, shareButton, loadingImage;
    private String tabTitle;
	private TextView titleView;
	private JKWebview webView;
    private RelativeLayout webContainer;
	private LinearLayout loadingLayout;
    private AnimationDrawable loadingAnimation;
	private boolean fromMyAward = false;

    /**
     * 加载动画关闭后不再显示
     */
    private boolean loadingDismissed = false;

	public void showLoadingAnim() {
		if (loadingLayout != null && loadingImage != null) {
			loadingLayout.setVisibility(View.VISIBLE);
			loadingImage.setBackgroundResource(R.drawable.loading);
			// R.drawable.loading must be an animation-list, since the background is cast to
			// AnimationDrawable and started.
			loadingAnimation = (AnimationDrawable) loadingImage.getBackground();
			loadingAnimation.start();
		}
	}

	public void dismissLoadingAnim() {
		if (loadingLayout != null && loadingImage != null) {
			if(loadingAnimation != null){
				loadingAnimation.stop();
			}
			loadingLayout.setVisibility(View.GONE);
            // Once set, the status callback ignores later loading states, so the animation covers
            // only the first load.
            this.loadingDismissed = true;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_center_lottery);
		isNeedLoad = true;
        // 拿到MyAward传来的消息
		fromMyAward = getIntent().getBooleanExtra(INTENT_EXTRA_KEY_FROM_MY_AWARD, false);
        tabTitle = getIntent().getStringExtra("key_tab_title");
		initViews();
	}

	private void initViews() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            shareBean = (HomePageListsNewResponse.FloorsBean.RoomsBean.RoomShareBean) bundle.getSerializable("shareBean");
            if (shareBean != null && shareBean.shareContent != null) {
                shareTitle = (String) shareBean.shareTitle;
                shareContent = (String) shareBean.shareContent;
                shareUrl = (String) shareBean.shareUrl;
                if (shareBean.shareAvatar != null) {
                    shareAvatar = RequestUrlUtils.IMG_HOST_URL_SHARE + shareBean.shareAvatar;
                }
            }
        }

		loadingLayout = (LinearLayout) findViewById(R.id.ly_loading_anim);
		loadingImage = (ImageView) findViewById(R.id.iv_loading_anim);
		
		webContainer = (RelativeLayout) findViewById(R.id.rly_wv_container);
		backButton = (ImageView) findViewById(R.id.btnBack);
		backButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.tvTitle);
		titleView.setText("抽奖");
		// 右上角的分享按钮
		shareButton = (ImageView) findViewById(R.id.btnShare);
		shareButton.setOnClickListener(this);


        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		// The web view is built with the application context and added to the container at full
		// size; onDestroy later detaches and destroys it.
		webView = new JKWebview(getApplicationContext());
		webView.setLayoutParams(params);
		webContainer.addView(webView);
		webView.setDefaultConfig(this);
		webView.setWebViewClient(new  JKWebview.LoadingWebViewClient(new JKWebview.LoadingStatusListener() {
			
			@Override
			public void callBackLoadingStatus(int loadingStatus) {
                /**
                 *数字其实就是用来区别是否结束的，1是结束，2也是结束，0正在加载中……
                 */
				switch (loadingStatus) {
				case 0:
                    //未被关闭，即可以展示出动画
                    if (loadingDismissed) {
                        return;
                    }
					
					showLoadingAnim();
					break;
					
				case 1:
					
				// Status 1 falls through to 2, so both hide the animation.
				case 2:
					
				 dismissLoadingAnim();
					break;

				default:
					break;
				}
				
			}
		}) { 
			
			@Override
	public void onUrlLoading(final String url) {
		super.onUrlLoading(url);
		// Links that are not http(s) stop the current load and go to UrlRouter; the router
		// callback flags both this page and PCMyAwardActivity to reload on their next resume.
		if (!isWebUrl(url)) {
            // 非http(s)://开头的链接先停止加载
			if (webView != null) {
				webView.stopLoading();
				webView.clearHistory();
				webView.clearFormData();
			}
			UrlRouter.routeUrl(PCLotteryActivity.this, url, "0", new UrlRouter.ResultCallback() {
				@Override
				public void onResult(String action, String tab) {
					PCMyAwardActivity.isNeedRefresh = true;
					PCLotteryActivity.isNeedLoad = true;
					if ("myLottery".equals(tab)) {
						if (fromMyAward) {
							finish();
						} else {
							startActivity(new Intent(PCLotteryActivity.this, MyPrizeActivity.class));
						}
					}
				}
			}, null, null);
		}
	}

			@Override
			public void onStartLoad(android.webkit.WebView view, String url
                                        ) {
				super.onStartLoad(view, url);
				if (!isWebUrl(url)) {
                    // 非http(s)://开头的链接先停止加载
                    if(view != null) {
                        view.stopLoading();
                        view.clearHistory();
                        view.clearFormData();
                    }
				}
				// The title follows the page: any URL containing "/Rules" shows the rules title,
				// every other URL resets it.
				if (url.contains("/Rules")) {
					/*loading title*/
					titleView.setText("抽奖规则");
				} else {
					titleView.setText("抽奖");
				}
			}
			
			@Override
			public void onFinishLoad(android.webkit.WebView view, String url
                                         ) {
				super.onFinishLoad(view, url);
				if (!isWebUrl(url)) {
                    if(view != null) {
                        view.clearHistory();
                        view.clearFormData();
                    }
				}
			}
		});




	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isNeedLoad) {
            String tempUrl = RequestUrlUtils.DONGGUAN_HOST_URL;
			// For example, host +
			// "/Prize/DrawPage?loginName=NAME&versionCode=10&deviceType=1&token=TOKEN".
			String tmpUrl = tempUrl + "/Prize/DrawPage?loginName=" + AppPreferences.getLoginName(this)
					+ "&versionCode=10&deviceType=1"
					+ "&token=" + AppPreferences.getHeaderAccessToken(this);
			if (webView != null) {
				webView.loadUrl(tmpUrl);
                SensorsDataAutoTrackHelper.loadUrl2(webView,tmpUrl);
			}
			isNeedLoad = false;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	public void onBackPressed() {
        if (webView == null) {
            return;
        }
		// The system back key first walks back through the web history; only when there is none
		// does it flag PCMyAwardActivity for refresh and leave.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {

            PCMyAwardActivity.isNeedRefresh = true;
			super.onBackPressed();
		}
	}

	@SensorsDataInstrumented
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:

			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				PCMyAwardActivity.isNeedRefresh = true;
				// When a tab title came with the intent, RESULT_OK is set before the top activity
				// is finished.
				if (tabTitle != null) {
					setResult(RESULT_OK, null);
					ActivityStackManager.getInstance().finishTopActivity();
				} else {
					ActivityStackManager.getInstance().finishTopActivity();
				}

			}

			break;
		case R.id.btnShare:
			// 弹出分享框
			showShareDialog();
			break;
		}

        SensorsDataAutoTrackHelper.trackViewOnClick(v);

	}

	/**
	 * 分享内容参数
	 */
    String shareTitle = "新人专享三件组合包邮，只要9.9元！";
    String shareContent = "我在优药网领取了包邮超值大礼，你也赶紧下载优药网上药店领取吧！";
    String shareUrl = DomainHelper.replaceDomain("https://m.pharmacy-shop.example/zhuanti/9_9fxy_app/");
    String shareAvatar = "";

    private HomePageListsNewResponse.FloorsBean.RoomsBean.RoomShareBean shareBean;
    /**
     * 点击分享显示的弹框
     */
	private void showShareDialog() {

        SharePopupWindow sharePopupWindow = new SharePopupWindow(PCLotteryActivity.this, shareTitle, shareContent, shareUrl, shareAvatar);
        sharePopupWindow.showAtLocation(webView, Gravity.NO_GRAVITY, 0, 0);

	}

	private static boolean isWebUrl(String url) {
		return url.startsWith("http://") || url.startsWith("https://");
	}

	@Override
	protected void onDestroy() {
		
		if(webView != null){
			webView.release();
			webView.clearHistory();
			((ViewGroup)webView.getParent()).removeView(webView);
			webView.destroy();
			webView=null;
		}
		super.onDestroy();
	}

}
