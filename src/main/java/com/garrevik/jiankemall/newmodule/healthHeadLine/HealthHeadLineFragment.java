/*
 * Hosts a health headline H5 page in a JKX5WebView built in code and placed in the inflated
 * layout, with a no-network panel and a progress bar around it. onCreateView calls initView, which
 * builds the web view, picks the page URL from preferences or a host constant, and loads it when
 * the network is up; onResume retries that first load if it never started. Page progress flows
 * from the WebChromeClient into showLoading, while a Timer nudges the bar forward between real
 * reports. Load failures and a missing network swap the page for the no-network panel, links
 * tapped in the page open elsewhere rather than in place, and onDestroyView tears the web view
 * down.
 */
package com.garrevik.jiankemall.newmodule.healthHeadLine;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.base.BaseFragment;
import com.garrevik.jiankemall.basemodule.timing.PageTimingTracker;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.LogUtils2;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;
import com.garrevik.jiankemall.jkwebviewcontainer.h5.JKX5WebView;
import com.garrevik.jiankemall.newmodule.h5.JKWebViewUtils;
import com.garrevik.jiankemall.basemodule.utils.TintManager;
import com.garrevik.jiankemall.newmodule.utils.CommonUtils;
import com.garrevik.jiankemall.newmodule.utils.HPJavaScriptInterface;
import com.garrevik.jiankemall.utils.NetworkUtils;
import com.garrevik.jiankemall.utils.UrlRouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Description:健康头条tab view
 */

public class HealthHeadLineFragment extends BaseFragment {
    /**
     * Created in initJKX5WebView rather than bound from the layout, and set back to null by
     * releaseWebView, which is why most methods check it first.
     */
    public JKX5WebView mWebview;
    @BindView(R.id.ly_health_headline)
    LinearLayout mLyHealthHeadline;
    @BindView(R.id.fl_headline)
    FrameLayout mFlHeadline;
    @BindView(R.id.ll_no_net)
    LinearLayout noNet;
    @BindView(R.id.pb_loading)
    ProgressBar mPbLoading;
    TextView mHword;
    TextView mHdate;
    /**
     * Background timer that advances mLoadProgress between real progress reports; it is null
     * whenever no timer runs, which keeps startPbTimer from creating a second one.
     */
    private Timer mPbTimer;
    /**
     * Last progress value, written both by showLoading and by the timer task; at 100 or more the
     * timer stops on its next tick.
     */
    private int mLoadProgress = 0;

    private TintManager mTintManager;
    private Window mWindow;

    /**
     * Base page URL chosen in loadUrl; it stays empty if the web view was never built, so the
     * refresh button then loads nothing.
     */
    private String mUrl = "";
    /**
     * True until a page load has actually started, so "&homeenter=1" is sent once and onResume
     * only retries a load that was skipped for lack of network.
     */
    private boolean isFirstLoad = true;
    private boolean isCreated = false;
    private Context mContext;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
            View view = inflater.inflate(R.layout.fragment_health_headline, null);
            ButterKnife.bind(this, view);
            // initView needs the ButterKnife fields bound just above, since it adds the web view
            // to mFlHeadline and may show the no-net panel.
            initView();
            mHword = null;
            mHdate = null;
            isCreated = true;
        setUserVisibleHint(true);
        return view;
    }

    private void initView() {
        mContext = getActivity();
        initJKX5WebView(getActivity());
        if (mWebview != null) {
            // Index 0 makes the web view the first child of the frame, so views declared in the
            // layout draw over it.
            mFlHeadline.addView(mWebview, 0);
        }
        // Starts the creeping progress before any real report arrives; checkNetWork cancels it
        // again when there is no connection.
        startPbTimer();
        checkNetWork(mContext);
    }

    @Override
    public void onResume() {
        super.onResume();
       // Runs only while isFirstLoad is still true, i.e. when loadUrl found no network at
       // creation. Trace: created offline, mUrl is set but nothing loads; back online, onResume
       // loads mUrl + "&homeenter=1" and clears the flag, so later resumes do not reload.
       if(mWebview != null && isFirstLoad) {
            if(NetworkUtils.isNetworkAvailable(mContext)) {
                mWebview.setVisibility(View.VISIBLE);
                noNet.setVisibility(View.GONE);
                String url = mUrl + (isFirstLoad ? "&homeenter=1" : "&homeenter=0");
                mWebview.loadUrl(url);
                SensorsDataAutoTrackHelper.loadUrl2(mWebview, url);
                isFirstLoad = false;
            }
       }
       // If progress already reached 100, the bar is finished here instead of waiting for another
       // progress callback.
       isCancelPbTimer(mLoadProgress);

    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }



    private void refreshStatusBar() {
        if (mWindow != null && mTintManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // lollipop
                mWindow.setStatusBarColor(Color.BLACK);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // kitkat
                CommonUtils2.setTranslucentStatus(true, mWindow);
                mTintManager.setStatusBarTintEnabled(true);
                mTintManager.setStatusBarTintColor(Color.BLACK);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bar is hidden and the timer cancelled before the web view is destroyed.
        dismissLoading();
        releaseWebView();
    }

    /**
     * 重新加载
     */
    public void reloadWeb() {
        if (mWebview != null) {
            mWebview.reload();
        }
    }

    public void refreshWeb() {
        if (mWebview != null){
            // Asks the page to refresh its own content through script, whereas reloadWeb reloads
            // the whole URL.
            mWebview.runJavascript(JKWebViewUtils.loadWebViewOnRefresh());
        }
    }

    /**
     * 检查网络
     */
    private boolean checkNetWork(Context context){
        if(!NetworkUtils.isNetworkAvailable(context)){
            // Shows the no-net panel and stops the timer; the boolean result gates the refresh
            // button.
            onNetWorkError();
            return false;
        }
        return true;
    }

    public void onNetWorkError() {
        // Both views can be null after releaseWebView; then only the timer is cancelled.
        if (mWebview != null && noNet != null) {
            mWebview.setVisibility(View.GONE);
            noNet.setVisibility(View.VISIBLE);
        }
        // 当网络错误时，取消计时
        cancelPbTimer();
    }

    @OnClick({R.id.btn_refresh})
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_refresh:
                // Loads the plain mUrl without the homeenter suffix, and only with a connection
                // and a URL already chosen by loadUrl; otherwise the click is only tracked.
                if (checkNetWork(mContext) && StringUtils.isNotEmpty(mUrl)) {
                    mWebview.setVisibility(View.VISIBLE);
                    noNet.setVisibility(View.GONE);
                    mWebview.loadUrl(mUrl);
                    SensorsDataAutoTrackHelper.loadUrl2(mWebview, mUrl);
                }
                break;
            default:
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 显示进度条
     */
    public void showLoading(int progress) {
        // A real report replaces whatever the timer had counted, so the bar follows the web view's
        // figure.
        mLoadProgress = progress;
        if (mPbLoading != null) {
            mPbLoading.setVisibility(View.VISIBLE);
            mPbLoading.setMax(100);
            mPbLoading.setProgress(progress);
        }
        // Starts a timer only if none is running.
        startPbTimer();
        LogUtils2.log("showLoading = " + progress);
    }

    /**
     * 隐藏进度条
     */
    public void dismissLoading() {
        if (mPbLoading != null) {
            mPbLoading.setVisibility(View.GONE);
        }
        cancelPbTimer();
        LogUtils2.log("dismissLoading");
    }

    /**
     * Ticks every 200 ms from the start, adding 1 per tick; from a reported 40 the bar reaches 50
     * after about two seconds unless a new report overwrites it. Nothing is scheduled while the
     * bar is unbound.
     */
    private void startPbTimer() {
        if (mPbTimer == null) {
            if (mPbLoading != null) {
                mPbTimer = new Timer();
                mPbTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        LogUtils2.log("PbTimer schedule run");
                        if (mLoadProgress >= 100) {
                            cancelPbTimer();
                            return;
                        }
                        if (mPbLoading != null) {
                            mLoadProgress++;
                            mPbLoading.setProgress(mLoadProgress);
                        }
                    }
                }, 0, 200);
            }
        }
        LogUtils2.log("startPbTimer");
    }

    /**
     * synchronized because it runs both on the timer's own thread and on the main thread; nulling
     * the field lets startPbTimer schedule a fresh timer later.
     */
    private synchronized void cancelPbTimer() {
        if (mPbTimer != null) {
            mPbTimer.cancel();
            mPbTimer = null;
        }
        LogUtils2.log("cancelPbTimer");
    }

    /**
     * At 100 or above it holds the bar at 95 and hides it two seconds later, posted on the web
     * view when one exists and at once otherwise; below 100 it only logs.
     */
    private void isCancelPbTimer(int progress){
        if(progress >= 100){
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
        LogUtils2.log("isCancelPbTimer progress=" + progress);
    }

    public void initJKX5WebView(final Activity activity) {
        // Without an activity nothing is built, mWebview stays null and initView adds no view.
        if (activity == null) return;
        if (mWebview == null) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // The view gets the application context, while the activity itself goes to the script
            // bridge, the config and link routing.
            mWebview = new JKX5WebView(activity.getApplicationContext());
            mWebview.setLayoutParams(layoutParams);
            mWebview.setBackground(null);
            mWebview.setJavaScriptInterface(new HPJavaScriptInterface(activity, null));
            mWebview.setDefaultConfig(activity);
            mWebview.setWebViewClient(new JKX5WebView.LoadingWebViewClient(new JKX5WebView.LoadingStatusListener() {
                @Override
                public void callBackLoadingStatus(int status) {
                    // On status 2 the bar is hidden and the no-network panel replaces the page;
                    // other statuses are ignored.
                    switch (status) {
                        case 2://加载失败
                            dismissLoading();
                            onNetWorkError();
                            break;
                        default:
                            break;
                    }
                }
            }) {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    LogUtils2.log(url);
                    // In-place navigation is stopped first, so the headline page stays as it was.
                    mWebview.stopLoading();
                    // An http or https link opens a separate H5 screen with the URL under "url";
                    // the share scheme shows a share view; anything else goes to UrlRouter, whose
                    // result is returned as whether the load was taken over.
                    if (url.startsWith("http")) {
                        Bundle b = new Bundle();
                        b.putString("url", url);
                        JKWebViewUtils.startHealthH5Activity(activity,b,null);
                        return true;
                    } else if (url.startsWith("jkmall://showShareView")) {
                        CommonUtils.showShareFromWap(activity, mWebview, url);
                        return true;
                    }
                    return UrlRouter.routeUrl(activity, url, "0", null, RequestUrlUtils.DONGGUAN_HOST_URL, null);
                }

                @Override
                public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                    // Marks page start here and page finish in onPageFinished, each with the
                    // current time under the fragment's class name.
                    PageTimingTracker.markPage(HealthHeadLineFragment.class.getSimpleName(), 4, "头条首页", System.currentTimeMillis());
                    super.onPageStarted(webView, s, bitmap);
                }

                @Override
                public void onPageFinished(WebView webView, String s) {
                    PageTimingTracker.markPage(HealthHeadLineFragment.class.getSimpleName(), 5, "头条首页", System.currentTimeMillis());
                    super.onPageFinished(webView, s);
                }
            });
            WebChromeClient webChromeClient = new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                }

                @Override
                public void onProgressChanged(WebView view, int progress) {
                    super.onProgressChanged(view, progress);
                    LogUtils2.log("onProgressChanged showLoading = " + progress);
                    // Each report resets mLoadProgress and restarts the timer if needed; at
                    // exactly 100 the timer is cancelled at once and the bar hidden a second
                    // later.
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
            // The first load starts only after both clients are attached above.
            loadUrl(activity);
        }
    }
    private void loadUrl(Activity activity) {
        mUrl = "";
        // A non-empty headline URL from preferences wins over the built-in host constant.
        if (StringUtils.isNotEmpty(AppPreferences.getHeadLineUrl(activity))) {
            mUrl = AppPreferences.getHeadLineUrl(activity);
        } else {
            mUrl = RequestUrlUtils.HEALTHS_H5_HOST;
        }
        // Offline, mUrl is still set but nothing loads and isFirstLoad stays true, leaving the
        // load to onResume or the refresh button.
        if (NetworkUtils.isNetworkAvailable(activity)) {
            if (mWebview != null) {
                String url = mUrl + (isFirstLoad ? "&homeenter=1" : "&homeenter=0");
                mWebview.loadUrl(url);
                SensorsDataAutoTrackHelper.loadUrl2(mWebview, url);
                isFirstLoad = false;
            }
        }
    }

    /**
     * The view is detached from its parent before destroy, and the field is nulled so every later
     * null check skips the destroyed view.
     */
    public void releaseWebView() {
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
