/*
 * Hosts a JKX5WebView in a pager fragment and shows a page whose address comes from the "url"
 * argument or, failing that, from the subclass's getWebUrl. initView resolves the address, then
 * builds the web view, which loads the page at once when the network is up. It then adds the view
 * to the frame and starts the progress timer; onResume performs the first load if that has not
 * happened yet. Progress reports from the chrome client, a 200 ms timer that creeps the bar
 * forward, and the delayed dismiss calls all share mLoadProgress and mPbTimer. Links tapped inside
 * the page go to a new H5 activity, a share view or the app's URL router instead of loading in
 * place, and onDestroyView detaches and destroys the view.
 */
package com.garrevik.jiankemall.newmodule.discover;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.basemodule.page.JKViewPageBaseFragment;
import com.garrevik.jiankemall.basemodule.utils.LogUtils2;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;
import com.garrevik.jiankemall.jkwebviewcontainer.h5.JKX5WebView;
import com.garrevik.jiankemall.newmodule.h5.JKWebViewUtils;
import com.garrevik.jiankemall.newmodule.utils.CommonUtils;
import com.garrevik.jiankemall.newmodule.utils.HPJavaScriptInterface;
import com.garrevik.jiankemall.utils.UrlRouter;
import com.garrevik.jiankemall.utils.NetworkUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 内嵌H5页面的ViewPager Fragment基类
 */
public abstract class BaseViewPagerWebFragment extends JKViewPageBaseFragment {

    /**
     * Container for the web view; initView inserts the view at index 0, ahead of any children the
     * layout already declares.
     */
    @BindView(R.id.fl_headline)
    FrameLayout mFlHeadline;
    /**
     * No-network panel; onNetWorkError shows it and hides the web view, and a successful refresh
     * click reverses that.
     */
    @BindView(R.id.ll_no_net)
    LinearLayout noNet;
    @BindView(R.id.pb_loading)
    ProgressBar mPbLoading;
    //H5
    public JKX5WebView mWebview;
    /**
     * Set in initView from getActivity and used for the network checks in onResume and the refresh
     * click.
     */
    private Context mContext;
    /**
     * Progress shown by the bar, 0 to 100: replaced by each onProgressChanged report and raised by
     * one every 200 ms by the timer until it reaches 100.
     */
    private int mLoadProgress = 0;
    /**
     * Null when no timer runs; startPbTimer only creates a timer while this is null, so repeated
     * calls do not stack timers.
     */
    private Timer mPbTimer;
    /**
     * The "url" argument wins; getWebUrl supplies the address only when the argument is empty.
     */
    private String mUrl = "";
    /**
     * Cleared by whichever load runs first, the one in initJKX5WebView or the one in onResume, so
     * only one automatic load happens; later loads come from the refresh button or reloadWeb.
     */
    private boolean isFirstLoad = true;

    /**
     * webUrl
     *
     * @return
     */
    public abstract String getWebUrl();


    @Override
    public int getContentViewId() {
        return R.layout.fragment_base_viewpager_web;
    }

    @Override
    protected void initView() {
        mContext = getActivity();
        Bundle bundle = getArguments();
        if (null != bundle) {
            mUrl = bundle.getString("url");
        }
        if (StringUtils.isEmpty(mUrl)) {
            mUrl = getWebUrl();
        }
        // Must come after the address lookup: building the view loads mUrl at once when the
        // network is available.
        initJKX5WebView(getActivity());
        if (null != mWebview) {
            // initJKX5WebView returns without a view when the activity is null, hence the check.
            mFlHeadline.addView(mWebview, 0);
        }
        // The timer starts before the network check, so when offline, onNetWorkError inside
        // checkNetWork cancels it straight away.
        startPbTimer();
        checkNetWork(mContext);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
    }


    @Override
    public void onResume() {
        super.onResume();
        if (mWebview != null) {
            //第一次加载的时候
            if (isFirstLoad && NetworkUtils.isNetworkAvailable(mContext)) {
                // Covers a view that was built while offline: its load was skipped, so isFirstLoad
                // is still true here.
                mWebview.loadUrl(mUrl);
                SensorsDataAutoTrackHelper.loadUrl2(mWebview, mUrl);
                isFirstLoad = false;
            }
        }
        // If progress already reached 100, the bar is set to 95 and hidden two seconds later.
        isCancelPbTimer(mLoadProgress);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * 设置title
     *
     * @param title
     */
    protected void setPageTitle(String title) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dismissLoading();
        releaseWebView();
    }

    /**
     * Reloads the current page, unlike refreshWeb, which runs a script from JKWebViewUtils inside
     * the page.
     */
    public void reloadWeb() {
        if (null != mWebview) {
            mWebview.reload();
        }
    }

    public void refreshWeb() {
        if (null != mWebview) {
            mWebview.runJavascript(JKWebViewUtils.loadWebViewOnRefresh());
        }
    }

    /**
     * Returns whether the network is available; when it is not, it switches to the no-network
     * panel before returning false.
     */
    private boolean checkNetWork(Context context) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            onNetWorkError();
            return false;
        }
        return true;
    }

    /**
     * Also called by the web client when loading reports status 2; the timer is cancelled even
     * when the views are already gone.
     */
    public void onNetWorkError() {
        if (mWebview != null && noNet != null) {
            mWebview.setVisibility(View.GONE);
            noNet.setVisibility(View.VISIBLE);
        }
        cancelPbTimer();
    }

    @OnClick(R.id.btn_refresh)
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.btn_refresh) {
            // Retries only with a network and a non-empty address; when offline, checkNetWork has
            // already shown the no-network panel.
            if (checkNetWork(mContext) && StringUtils.isNotEmpty(mUrl)) {
                mWebview.setVisibility(View.VISIBLE);
                noNet.setVisibility(View.GONE);
                mWebview.loadUrl(mUrl);
                SensorsDataAutoTrackHelper.loadUrl2(mWebview, mUrl);
            }
        }
        // The analytics click event is recorded on every click, whether or not the retry ran.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 显示loading框
     */
    public void showLoading(int process) {
        // Each report replaces the timer's count; a report of 40 after the timer reached 55 moves
        // the bar back to 40.
        mLoadProgress = process;
        if (mPbLoading != null) {
            mPbLoading.setVisibility(View.VISIBLE);
            mPbLoading.setMax(100);
            mPbLoading.setProgress(process);
        }
        // Restarts the creeping timer if it was cancelled; when one is already running, this does
        // nothing.
        startPbTimer();
        LogUtils2.log("showLoading = " + process);
    }

    public void dismissLoading() {
        if (mPbLoading != null) {
            mPbLoading.setVisibility(View.GONE);
        }
        cancelPbTimer();
        LogUtils2.log("dismissLoading");
    }

    private void startPbTimer() {
        // With a null bar, no timer is created.
        if (mPbTimer == null && mPbLoading != null) {
            mPbTimer = new Timer();
            // Runs on the Timer's own thread, first at once and then every 200 ms, adding 1 each
            // time, so from 0 the bar reaches 100 after about 20 seconds without real reports.
            mPbTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    LogUtils2.log("PbTimer schedule run");
                    // At 100 the task cancels its own timer; this run finishes and no further runs
                    // follow.
                    if (mLoadProgress >= 100) {
                        cancelPbTimer();
                    } else if (mPbLoading != null) {
                        mLoadProgress++;
                        mPbLoading.setProgress(mLoadProgress);
                    }
                }
            }, 0, 200);
        }
        LogUtils2.log("startPbTimer");
    }

    private void cancelPbTimer() {
        if (mPbTimer != null) {
            mPbTimer.cancel();
            // Nulled so startPbTimer can create a fresh timer, since a cancelled Timer cannot be
            // scheduled again.
            mPbTimer = null;
        }
        LogUtils2.log("cancelPbTimer");
    }

    private void isCancelPbTimer(int loadProgress) {
        // Below 100 nothing changes; at 100 the bar is pulled back to 95 and dismissed after 2000
        // ms through the web view's queue, or at once when there is no view.
        if (loadProgress >= 100) {
            if (mPbLoading != null) {
                mPbLoading.setProgress(95);
            }
            if (mWebview != null) {
                mWebview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                    }
                }, 2000);
            } else {
                dismissLoading();
            }
        }
        LogUtils2.log("isCancelPbTimer progress=" + loadProgress);
    }

    public void initJKX5WebView(final Activity activity) {
        if (activity == null) {
            return;
        }
        // The view is built only once; while mWebview is set, later calls do nothing, so the
        // clients and the first load are set up a single time.
        if (mWebview == null) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            // The view itself gets the application context, while the JavaScript interface and
            // default config receive the activity.
            mWebview = new JKX5WebView(activity.getApplicationContext());
            mWebview.setLayoutParams(params);
            mWebview.setBackground(null);// 设置webview背景透明
            mWebview.setJavaScriptInterface(new HPJavaScriptInterface(activity, null));
            mWebview.setDefaultConfig(activity);

            JKX5WebView.LoadingStatusListener loadingStatusListener = new JKX5WebView.LoadingStatusListener() {
                @Override
                public void callBackLoadingStatus(int status) {
                    switch (status) {
                        // Status 2 is handled as a load failure that hides the bar and shows the
                        // no-network panel; other statuses are ignored.
                        case 2:
                            dismissLoading();
                            onNetWorkError();
                            break;

                        default:
                            break;
                    }
                }
            };
            // 自定义的webclient
            JKX5WebView.LoadingWebViewClient jkLoadWebClient = new JKX5WebView.LoadingWebViewClient(loadingStatusListener) {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    LogUtils2.log(url);
                    //加载新的url的时候禁用上一个
                    mWebview.stopLoading();
                    // Web addresses open in a new H5 activity that receives the address as its
                    // "url" argument, and true is returned so this view does not load them itself.
                    if (url.startsWith("http")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", url);
                        JKWebViewUtils.startHealthH5Activity(activity, bundle, null);
                    } else {
                        // The share link opens a share view; any other scheme goes to UrlRouter,
                        // whose result decides whether the view also tries to load the address.
                        if (url.startsWith("jkmall://showShareView")) {
                            CommonUtils.showShareFromWap(activity, mWebview, url);
                            return true;
                        } else {
                            return UrlRouter.routeUrl(activity, url, "0", null, RequestUrlUtils.DONGGUAN_HOST_URL, null);
                        }
                    }
                    return true;
                }

                @Override
                public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                    super.onPageStarted(webView, url, bitmap);

                }

                @Override
                public void onPageFinished(WebView webView, String url) {
                    super.onPageFinished(webView, url);

                }
            };
            mWebview.setWebViewClient(jkLoadWebClient);

            WebChromeClient webChromeClient = new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                    setPageTitle(title);
                }


                @Override
                public void onProgressChanged(WebView webView, int progress) {
                    super.onProgressChanged(webView, progress);
                    LogUtils2.log("onProgressChanged showLoading = " + progress);
                    // At 100 the bar is hidden after one second and the timer is cancelled at
                    // once, so it stops creeping immediately.
                    showLoading(progress);
                    if (progress == 100) {
                        if (mWebview != null) {
                            mWebview.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    dismissLoading();
                                }
                            }, 1000);
                        } else {
                            dismissLoading();
                        }
                        cancelPbTimer();
                    }
                }
            };
            mWebview.setWebChromeClient(webChromeClient);
            // Runs last, after both clients are attached, so they already receive the first load.
            loadUrl(activity);
        }
    }

    /**
     * 加载Url
     * @param activity
     */
    private void loadUrl(Activity activity) {
        // When offline nothing loads and isFirstLoad stays true, leaving onResume to try again.
        if (NetworkUtils.isNetworkAvailable(activity) && mWebview != null) {
            mWebview.loadUrl(mUrl);
            SensorsDataAutoTrackHelper.loadUrl2(mWebview, mUrl);
            isFirstLoad = false;
        }
    }

    /**
     * 释放webView
     */
    public void releaseWebView() {
        // The field is nulled after destroy so the null guards elsewhere skip the view and a later
        // initJKX5WebView builds a new one.
        if (mWebview != null) {
            mWebview.clearScrollViewListener();
            mWebview.clearHistory();
            if (mWebview.getParent() != null) {
                ((ViewGroup) mWebview.getParent()).removeView(mWebview);
            }
            mWebview.destroy();
            mWebview = null;
        }
    }

}
