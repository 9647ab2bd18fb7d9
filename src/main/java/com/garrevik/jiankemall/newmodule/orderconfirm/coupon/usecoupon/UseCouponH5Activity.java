/*
 * Shows a coupon's product list page inside an in-app web view. The activity reads a coupon id
 * from its launch intent, builds a URL from a host constant, that id and the stored login token,
 * and loads it into a web view it creates in code and adds to a container layout. Page titles from
 * the web content replace the header text. Each link the page navigates to is first offered to
 * UrlRouter, which may handle it natively and stop the web load. The back icon steps back through
 * web history before closing the screen, and onDestroy tears the web view down.
 */
package com.garrevik.jiankemall.newmodule.orderconfirm.coupon.usecoupon;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.LogUtils2;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;
import com.garrevik.jiankemall.utils.UrlRouter;
import com.garrevik.jiankemall.view.JKWebview;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class UseCouponH5Activity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView mBackIv;
    @BindView(R.id.tv_title)
    TextView mTitleTv;
    @BindView(R.id.btn_edit)
    Button mEditBtn;
    @BindView(R.id.ly_container_h5)
    LinearLayout mContainerH5Ly;
    public JKWebview mWebview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_use_coupon_h5);
        // Binding must come after setContentView so the layout's views exist, and init relies on
        // the bound fields being set.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // If the extra is absent this is null, and the string concatenation below then writes the
        // text null into the query.
        String couponId = getIntent().getStringExtra("couponId");
        mTitleTv.setText("使用优惠券");
        mBackIv.setVisibility(View.VISIBLE);
        mEditBtn.setVisibility(View.GONE);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The web view is built with the application context and added to the container at runtime
        // rather than declared in the layout, so onDestroy has to detach and destroy it itself.
        mWebview = new JKWebview(getApplicationContext());
        mWebview.setLayoutParams(layoutParams);
        mWebview.setBackground(null);
        mContainerH5Ly.addView(mWebview);
        mWebview.setDefaultConfig(this);
        WebChromeClient webChromeClient = new WebChromeClient(){
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Null or empty titles are ignored, so the header keeps its previous text,
                // starting with the fixed title set above, until a page supplies one.
                if (StringUtils.isNotEmpty(title)) {
                    mTitleTv.setText(title);
                }
            }
        };
        mWebview.setWebChromeClient(webChromeClient);
        JKWebview.LoadingWebViewClient mLoadingWebClient = new JKWebview.LoadingWebViewClient(new JKWebview.LoadingStatusListener() {
            @Override
            public void callBackLoadingStatus(int progress) {
                switch (progress) {
                    case 100:
                        break;
                    case 101:
                        break;
                    default:
                        break;
                }
            }
        }) {

            @Override
            public void onUrlLoading(String url) {
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils2.log("JkLog", url);
                // When the router accepts the URL, loading is stopped and true tells the web view
                // not to load it; otherwise false lets the web view load it normally.
                if (UrlRouter.routeByScheme(UseCouponH5Activity.this, url, null, null, null, null, true, "其他")) {
                    UseCouponH5Activity.this.mWebview.stopLoading();
                    return true;
                }
                return false;
            }
        };
        mWebview.setWebViewClient(mLoadingWebClient);
        LogUtils2.log("JkLog", "couponId=" + couponId);
        // The token is read from stored preferences once, when init runs, and is sent as a query
        // parameter alongside the coupon id.
        String url = RequestUrlUtils.LOGIN_H5_HOST_URL + "/coupon/productList?couponId=" + couponId + "&token=" + AppPreferences.getToken(UseCouponH5Activity.this);
        mWebview.loadUrl(url);
        // The same URL is also handed to the analytics helper, in addition to the real load on the
        // line above.
        SensorsDataAutoTrackHelper.loadUrl2(mWebview, url);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        // The field is null only after onDestroy, so this check keeps a late click from touching a
        // destroyed view.
        if (mWebview != null && mWebview.canGoBack()){
            mWebview.goBack();
        } else {
            ActivityStackManager.getInstance().finishTopActivity();
        }
    }


    @Override
    protected void onDestroy() {
        // The view is detached from its parent before destroy(), and the field is nulled
        // afterwards so later calls skip it. The parent cast has no null check, so this relies on
        // the view still being attached to the container from init.
        if (mWebview != null) {
            mWebview.release();
            mWebview.clearHistory();
            ((ViewGroup) mWebview.getParent()).removeView(mWebview);
            mWebview.destroy();
            mWebview = null;
        }
        super.onDestroy();
    }
}
