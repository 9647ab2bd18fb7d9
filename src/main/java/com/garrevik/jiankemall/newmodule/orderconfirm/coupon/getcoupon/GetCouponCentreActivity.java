/*
 * Shows the subsidy coupon centre as a web page inside a native title bar. initH5 builds a
 * JKWebview, adds it to the container and loads the coupon list page with the user's token and
 * login name. URLs that UrlRouter can handle open native screens instead. The back button and
 * system back walk the web history before closing the activity. onDestroy tears the web view down.
 */
package com.garrevik.jiankemall.newmodule.orderconfirm.coupon.getcoupon;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.basemodule.router.RouteNavigator;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;
import com.garrevik.jiankemall.newmodule.orderconfirm.coupon.mycoupon.MyCouponActivity;
import com.garrevik.jiankemall.utils.UrlRouter;
import com.garrevik.jiankemall.view.JKWebview;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

/**
 * 补贴券中心
 */
public class GetCouponCentreActivity extends BaseActivity implements GetCouponCentreAdapter.AdapterCallBack {

    /**
     * Used as the initial title; the loaded page's own title replaces it.
     */
    public static final String GET_COUPON_CENTRE = "补贴券中心";
    public static final String MINE = "我的";
    /**
     * Created in initH5 and set to null in onDestroy, so any use elsewhere must check for null.
     */
    private JKWebview mWebview;

    @BindView(R.id.iv_back)
    ImageView backIv;
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.btn_edit)
    Button editBtn;
    @BindView(R.id.lv_get_coupon_centre)
    ListView getCouponCentreLv;
    @BindView(R.id.vs_no_get_coupon_centre)
    ViewStub noCouponVs;
    @BindView(R.id.vs_no_network)
    ViewStub noNetWorkVs;

    @BindView(R.id.ly_container_h5)
    LinearLayout mContainerH5Ly;

    private ArrayList<GetCouponCentreModel> mData;
    private GetCouponCentreAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_coupon_centre);
        ButterKnife.bind(this);
        initH5();
    }

    private void initH5() {
        titleTv.setText(GET_COUPON_CENTRE);
        backIv.setVisibility(View.VISIBLE);
        editBtn.setText(MINE);
        editBtn.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // The web view is built on the application context rather than this activity.
        mWebview = new JKWebview(getApplicationContext());
        mWebview.setLayoutParams(layoutParams);
        mWebview.setBackground(null);
        mContainerH5Ly.addView(mWebview);
        // setDefaultConfig runs before the clients are set, so the custom chrome and view clients
        // set afterwards take effect.
        mWebview.setDefaultConfig(this);
        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Empty page titles are ignored, so the current title stays.
                if (StringUtils.isNotEmpty(title)) {
                    titleTv.setText(title);
                }
            }
        };
        mWebview.setWebChromeClient(webChromeClient);
        JKWebview.LoadingWebViewClient webViewClient = new JKWebview.LoadingWebViewClient(new JKWebview.LoadingStatusListener() {
            @Override
            public void callBackLoadingStatus(int status) {
                switch (status) {
                    default:
                        break;
                }
            }
        }) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // When UrlRouter handles the URL, the web view stops and returning true keeps it
                // from loading the URL. Otherwise false lets the page load normally.
                if (UrlRouter.routeByScheme(GetCouponCentreActivity.this, url, null, null, null, null, true, "其他")) {
                    GetCouponCentreActivity.this.mWebview.stopLoading();
                    return true;
                }
                return false;
            }

            @Override
            public void onUrlLoading(String url) {

            }
        };
        mWebview.setWebViewClient(webViewClient);
        // The page is identified by the stored token and login name sent as query parameters.
        String url = RequestUrlUtils.LOGIN_H5_HOST_URL + "/coupon/couponList?token=" + AppPreferences.getToken(this) + "&" + "loginName=" + AppPreferences.getLoginName(this);
        mWebview.loadUrl(url);
        SensorsDataAutoTrackHelper.loadUrl2(mWebview, url);
    }

    private void setAdapter() {
        mAdapter = new GetCouponCentreAdapter(ActivityStackManager.getInstance().getTopActivity(), mData);
        mAdapter.setAdapterCallBack(this);
        getCouponCentreLv.setAdapter(mAdapter);
    }

    private void initData() {
        mData = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            GetCouponCentreModel couponModel = new GetCouponCentreModel();
            couponModel.couponSortName = "积分优惠券";
            couponModel.couponRangeValue = 5;
            couponModel.couponRangeValue = 100;
            couponModel.couponRangeGroup = "使用范围：安泰自营";
            couponModel.couponValidDate = "有效期至：2017-07-22";
            int type = i % 3;
            if (type == 0) {
                //领取
                couponModel.couponUseStatus = 32;
            } else if (type == 1) {
                //使用
                couponModel.couponUseStatus = 33;
            } else {
                //进场
                couponModel.couponUseStatus = 34;
            }
            mData.add(couponModel);
        }
    }

    private void initView() {
        titleTv.setText(GET_COUPON_CENTRE);
        editBtn.setText(MINE);
        backIv.setVisibility(View.VISIBLE);
        if (mData == null || mData.size() == 0) {
            getCouponCentreLv.setVisibility(View.GONE);
            noCouponVs.inflate();
        } else {
            getCouponCentreLv.setVisibility(View.VISIBLE);
        }
    }

    @SensorsDataInstrumented
    @OnClick({R.id.iv_back, R.id.btn_edit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Back moves through the web page history first and closes the top activity only
                // when no history is left.
                if (mWebview != null && mWebview.canGoBack()) {
                    mWebview.goBack();
                } else {
                    ActivityStackManager.getInstance().finishTopActivity();
                }
                break;
            // If MyCouponActivity is already on the stack, this activity is finished instead of a
            // second copy being opened.
            case R.id.btn_edit:
                //我的
                if (ActivityStackManager.getInstance().hasActivity(MyCouponActivity.class)) {
                    ActivityStackManager.getInstance().finishTopActivity();
                } else {
                    RouteNavigator.navigate("/jiankemall/MyCouponActivity", null);
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void dealCoupon(int position) {
        // Out-of-range positions and null entries are ignored. Status codes 32, 33 and 34 each
        // show their own toast, and any other code does nothing.
        if (mData == null || mData.size() == 0 || position >= mData.size() || mData.get(position) == null) {
            return;
        }
        int status = mData.get(position).couponUseStatus;
        switch (status) {
            case 32://领取
                ToastUtils.show(this, "立即领取");
                break;
            case 33://使用

                ToastUtils.show(this, "去使用");
                break;
            case 34://进场
                ToastUtils.show(this, "进场看看");
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the system back goes through web history and then
        // ActivityStackManager.
        if (mWebview != null && mWebview.canGoBack()) {
            mWebview.goBack();
        } else {
            ActivityStackManager.getInstance().finishTopActivity();
        }
    }

    @Override
    protected void onDestroy() {
        // The web view is released and its history cleared. It is then detached from its container
        // before destroy, and the field is nulled so later back presses skip it.
        if (mWebview != null) {
            //释放掉webview
            mWebview.release();
            mWebview.clearHistory();
            ((ViewGroup) mWebview.getParent()).removeView(mWebview);
            // destroy runs only after the view has been detached, so the container never holds a
            // destroyed view.
            mWebview.destroy();
            mWebview = null;
        }
        super.onDestroy();
    }
}
