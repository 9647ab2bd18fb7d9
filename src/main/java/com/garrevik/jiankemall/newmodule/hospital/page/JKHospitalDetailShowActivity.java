/*
 * Shows one hospital category's HTML detail in a WebView under a title bar. initView sets up the
 * WebView, and initData reads the "categroyCode" intent extra and requests that category's detail
 * from COMBINE_HOST with the JKDoctorManager headers. On success the response content, stripped of
 * CRLF pairs, is loaded as HTML and categroyName becomes the title; a missing response, payload or
 * content shows a failure toast instead. onDestroy destroys the WebView and nulls the field, and
 * loadData checks that field, so a response arriving afterwards loads nothing.
 */
package com.garrevik.jiankemall.newmodule.hospital.page;

import android.graphics.Color;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;
import com.garrevik.jiankemall.basemodule.page.JKTitleBarBaseActivity;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;
import com.garrevik.jiankemall.newmodule.jkdoctor.JKDoctorManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class JKHospitalDetailShowActivity extends JKTitleBarBaseActivity {

    @BindView(R.id.webView)
    WebView mWebView;//html富文本

    /**
     * Stays null when the activity is started without the "categroyCode" extra.
     */
    private String categroyCode;

    @Override
    protected void initView() {
        super.initView();
        initWebView();
    }

    @Override
    protected void initData() {
        super.initData();
        if (getIntent() != null) {
            categroyCode = getIntent().getStringExtra("categroyCode");
        }
        // Runs even with a null or empty code; the request is then sent without any categroyCode
        // parameter.
        getCategroyDetail(categroyCode);
    }

    @Override
    protected void onDestroy() {
        // Destroying releases the WebView's resources; nulling the field makes loadData return
        // early if the request's callback arrives after this point.
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    private void loadData(String html) {
        // A destroyed WebView or empty html loads nothing, so the page keeps whatever it already
        // showed.
        if (mWebView == null || !StringUtils.isNotEmpty(html)) {
            return;
        }
        mWebView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        // Passes the same arguments to the analytics SDK helper so the load is also reported
        // there.
        SensorsDataAutoTrackHelper.loadDataWithBaseURL2(mWebView, null, html, "text/html", "utf-8", null);
    }

    /**
     * 获取分类详情
     */
    private void getCategroyDetail(String categroyCode) {
        Map<String, String> header = JKDoctorManager.getJKDoctorHeaders();
        Map<String, Object> parameter = new HashMap<>();
        // Empty or null codes are left out entirely, so the server sees no categroyCode key rather
        // than an empty value.
        if (StringUtils.isNotEmpty(categroyCode)) {
            parameter.put("categroyCode", categroyCode);
        }
        // Only onSuccess is overridden here; request failures are left to StringHttpCallback.
        HttpRequest.create(this, RequestUrlUtils.COMBINE_HOST + "/v1/hospital/getCategroyDetail", header, parameter, null)
                .execute(new StringHttpCallback(null, 0) {
            @Override
            public void onSuccess(String result) {
                // The cast relies on JsonUtils returning an instance of the class it is given.
                HospitalCategroyDetailResponse response =
                        (HospitalCategroyDetailResponse) JsonUtils.fromJson(result, (Type) HospitalCategroyDetailResponse.class);
                // A null content is treated as a failed load.
                if (response != null && response.data != null && response.data.content != null) {
                    // Every CRLF pair is removed before loading, e.g. "<p>a</p>\r\n<p>b</p>"
                    // becomes "<p>a</p><p>b</p>"; a lone \n or \r is kept because only the
                    // two-character sequence matches.
                    loadData(response.data.content.replaceAll("\r\n",""));
                    // The title is set only on this path, so after a failed load the title bar
                    // keeps whatever text it had.
                    setJKTitleText(response.data.categroyName);
                } else {
                    ToastUtils.show("数据加载失败");
                }
            }
        });
    }

    @Override
    public int getChildrenViewId() {
        // Content layout for this page; it must contain a WebView with id webView because the
        // generated binding requires that view.
        return R.layout.activity_hospital_detail_show;
    }

    /**
     * 初始化WebView
     */
    private void initWebView() {
        // mWebView must already be bound here, otherwise this dereference throws a
        // NullPointerException.
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true); // 设置支持Js交互
        webSettings.setUseWideViewPort(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.supportMultipleWindows(); //查询是否支持多窗口
        webSettings.setAllowFileAccess(true); // 设置支持文件访问
        webSettings.setLoadsImagesAutomatically(true); // 设置自动加载图片
        webSettings.setBlockNetworkImage(false); // 设置显示网络图片
        // LOAD_NO_CACHE skips the cache, so resources referenced by the HTML are fetched from the
        // network on each load.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 设置缓存模式,
        webSettings.setDatabaseEnabled(true); // 设置开启DatabaseEnabled本地数据缓存
        webSettings.setDomStorageEnabled(true); // 设置开启DomStorage本地存储
        webSettings.setSupportZoom(false);          // 1.是否支持缩放，默认都是true
        webSettings.setBuiltInZoomControls(false);   // 2.是否显示缩放按钮（默认true）
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); // 设置JS 相关的接口执行(比如关闭当前WebView窗口)
        //设置自适应屏幕，两者合用
        webSettings.setLoadWithOverviewMode(true); //缩放至屏幕的大小
        // These two calls run last, so NARROW_COLUMNS and a wide viewport replace the
        // SINGLE_COLUMN and false values set above.
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mWebView.getSettings().setUseWideViewPort(true);
        // A transparent background lets the activity's own background show behind the HTML.
        mWebView.setBackgroundColor(Color.TRANSPARENT);
    }
}
