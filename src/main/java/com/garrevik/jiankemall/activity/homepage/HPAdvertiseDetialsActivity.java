/*
 * Shows an H5 page in a JKWebview that is built at runtime, and bridges that page to native
 * screens. onCreate reads the intent extras, takes a grid code from grid URLs and adds a
 * tokenlogin parameter for logged-in users. initWebView then builds the clients and adjusts the
 * title bar for coin, convert, grid, coupon-list and shareable pages. After that the page loads,
 * unless the URL names a product, in which case native product detail opens instead. The listener
 * methods below answer page requests such as share, pay, permissions and image upload. Several of
 * them store a script or callback that onResume or onActivityResult runs later, so those fields
 * hold state across activity round trips.
 */
package com.garrevik.jiankemall.activity.homepage;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.activity.personalcenter.PCOrderEditEvaluateActivity;
import com.garrevik.jiankemall.activity.personalcenter.PCShareForRedEnvelopeActivity;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.basemodule.bean.JKOrderPaymentBean;
import com.garrevik.jiankemall.basemodule.share.ThirdShareListener;
import com.garrevik.jiankemall.basemodule.share.LoginListener;
import com.garrevik.jiankemall.basemodule.callback.LifecycleCallback;
import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;
import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.image.ImageHelper;
import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.msg.MsgUnreadHelper;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.router.RouteNavigator;
import com.garrevik.jiankemall.basemodule.service.JKMainDataService;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.DomainHelper;
import com.garrevik.jiankemall.basemodule.utils.LogUtils2;
import com.garrevik.jiankemall.basemodule.utils.NotificationUtils;
import com.garrevik.jiankemall.basemodule.utils.NumberParser;
import com.garrevik.jiankemall.basemodule.utils.PermissionUtils;
import com.garrevik.jiankemall.basemodule.utils.SafeClickListener;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.basemodule.view.NavMenu;
import com.garrevik.jiankemall.httprequest.ApiCallback;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;
import com.garrevik.jiankemall.jkwebviewcontainer.h5.H5Actions;
import com.garrevik.jiankemall.jkwebviewcontainer.h5.JsBridge;
import com.garrevik.jiankemall.listener.ReceiveListener;
import com.garrevik.jiankemall.listener.ReceiverNotifier;
import com.garrevik.jiankemall.newmodule.addshoppingcart.AddShoppingCartUtil;
import com.garrevik.jiankemall.newmodule.h5.JkWebLoginUtils;
import com.garrevik.jiankemall.newmodule.homepage.retrofit.ApiLotteryShare;
import com.garrevik.jiankemall.newmodule.homepage.retrofit.HomePageListsNewResponse;
import com.garrevik.jiankemall.newmodule.modulemanager.LoginRegistManager;
import com.garrevik.jiankemall.newmodule.modulemanager.ProductDetailComponentHelper;
import com.garrevik.jiankemall.newmodule.mycoupon.JKMyCouponActivity;
import com.garrevik.jiankemall.newmodule.collocation.CollocationDetailsNewActivity;
import com.garrevik.jiankemall.newmodule.productdetails.view.SharePopupWindow;
import com.garrevik.jiankemall.newmodule.utils.CommonUtils;
import com.garrevik.jiankemall.newmodule.utils.HPJavaScriptInterface;
import com.garrevik.jiankemall.newmodule.utils.JKShareManager;
import com.garrevik.jiankemall.newmodule.vodplay.utils.JKVodPlayUtils;
import com.garrevik.jiankemall.utils.H5WebViewStat;
import com.garrevik.jiankemall.utils.NetworkUtils;
import com.garrevik.jiankemall.utils.UrlRouter;
import com.garrevik.jiankemall.view.JKWebview;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页广告详情
 */

public class HPAdvertiseDetialsActivity extends BaseActivity implements HPJavaScriptInterface.HPJKJavaScriptListener {
    /**
     * Extras keys read from the intent bundle in onCreate: the source label, the serialized share
     * bean and the page-source label used for statistics.
     */
    public static final String  FROM          = "from";
    public static final String  SHARE_BEAN    = "shareBean";
    public static final String  FROM_TYPE     = "fromType";
    /**
     * Static one-shot flag: when a caller sets it false, the next instance hides the title bar in
     * initWebView and then resets it to true, so later instances show the title again.
     */
    public static       boolean SHOWTITLE     = true;
    public static       boolean fromAdvertise = true;
    /**
     * Request code for the image selector opened by openImageChooser; onActivityResult matches it
     * to answer the pending WebView file-chooser callbacks.
     */
    public static final int     UPLOAD_PHOTO_REQUEST_CODE = 10001;
    /**
     * Released and set to null in onDestroy, after the WebView is torn down.
     */
    Unbinder unbinder;
    private Context context;
    private String title;
    /**
     * Current page address. onCreate and onResume append tokenlogin to it, and handleUrlNavigation
     * overwrites it with each plain http link, so refresh, the grid check and the tokenlogin check
     * all act on the latest value.
     */
    private String url;
    /**
     * Script built by jsChangeUseMedicine and run only when request 7 returns RESULT_OK.
     */
    private String medicineCallbackJs;
    @BindView(R.id.rly_wv_container)
    RelativeLayout wvContainerRly;
    /**
     * Created in initWebView rather than inflated from the layout, and set to null in onDestroy,
     * which is why callbacks that may arrive late check it for null first.
     */
    private JKWebview webView;
    @BindView(R.id.btnMenu)
    ImageView                           btnMenu;
    @BindView(R.id.btnSelect)
    ImageView                           btnSelect;
    @BindView(R.id.tvMenu)
    TextView                            tvMenu;
    @BindView(R.id.iv_close)
    ImageView                           ivClose;
    @BindView(R.id.pb_loading)
    ProgressBar                         mPbLoading;
    @BindView(R.id.iv_title)
    ImageView                           ivTitle;
    @BindView(R.id.tvTitle)
    TextView                            tvTitle;
    /**
     * Set for convert pages; it makes btnMenu close the screen instead of opening the navigation
     * menu.
     */
    private boolean                     isConvertPage = false;
    @BindView(R.id.ll_no_net)
    LinearLayout                        noNet;
    /**
     * Set true by dismissLoading and onNetWorkError and reset to false by the refresh button; a
     * status 0 from the loading client returns early while it is true.
     */
    private boolean                     loadFailed    = false;
    /**
     * Registered in onCreate and removed in onDestroy; each notification refreshes the unread
     * badge, except on convert pages where the badge stays hidden.
     */
    private ReceiveListener networkListener = new ReceiveListener() {
        @Override
        public void onRecevie() {
            if (url != null && url.endsWith(getResources().getString(R.string.convert))) {
                tv_red_point.setVisibility(View.GONE);
            } else {
                MsgUnreadHelper.updateUnreadBadge(HPAdvertiseDetialsActivity.this, tv_red_point);
            }
        }
    };
    @BindView(R.id.rlNews)
    RelativeLayout                      rlNews;
    @BindView(R.id.tv_red_point)
    TextView tv_red_point;
    //分享
    String shareTitle    = "幸运摇大奖";
    String shareContent  = "优惠券、红包，还有各种大奖等你来抽，惊喜不断！";
    String shareUrl      = "";
    String shareAvatar   = "";

    @BindView(R.id.ryt_notice)
    RelativeLayout mNoticeRyt;
    @BindView(R.id.iv_notice)
    ImageView mNoticeIv;
    @BindView(R.id.view_notice_red_point)
    View mNoticeRedPView;

    /**
     * Optional share data from the SHARE_BEAN extra; it fills the share fields and is also passed
     * to UrlRouter for routed links.
     */
    private HomePageListsNewResponse.FloorsBean.RoomsBean.RoomShareBean shareBean;
    /**
     * 格子code，如果H5页面是格子
     */
    private String gridCode = "";
    /**
     * 来源
     */
    private String from     = "";
    /**
     * 页面来源
     */
    private String fromType         = "";
    /**
     * tokenLogin
     */
    private boolean isTokenLogin    = false;
    /**
     * 评价返回后待执行的脚本
     */
    private String  pendingReloadUrl = "";
    /**
     * 前端注册的回调函数名。
     */
    private String  jsCallbackName  = "";

    /**
     * Order matters here: the grid code is cut from the URL before tokenlogin is appended,
     * initWebView must run before the first loadUrl, and tryOpenProductPage may finish the
     * activity instead of loading anything.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_advertise_details);
        unbinder = ButterKnife.bind(this);
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        if (StringUtils.isNotEmpty(url)) {
            // Matches the coin page itself but not its sub-pages. The rule page opened below is a
            // new instance of this activity with "/coin/rule", which contains "/coin/", so that
            // instance does not get another rule button.
            if (url.contains("/coin") && !url.contains("/coin/")) {
                rlNews.setVisibility(View.GONE);
                btnMenu.setVisibility(View.GONE);
                tvMenu.setVisibility(View.VISIBLE);
                tvMenu.setText("规则");
                tvMenu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        Intent intent = new Intent(HPAdvertiseDetialsActivity.this, HPAdvertiseDetialsActivity.class);
                        intent.putExtra("url", RequestUrlUtils.LOGIN_H5_HOST_URL + "/coin/rule");
                        intent.putExtra("title", "健康币规则");
                        startActivity(intent);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
        //from
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            shareBean = (HomePageListsNewResponse.FloorsBean.RoomsBean.RoomShareBean) bundle.getSerializable(SHARE_BEAN);
            from = bundle.getString(FROM);
            fromType = bundle.getString(FROM_TYPE);
        }
        if (isGridPage()) {
            int start = url.lastIndexOf("/");
            int i = url.indexOf("?");
            if (i <= 0) {
                i = url.length();
            }
            shareUrl = url;
            gridCode = url.substring(start + 1, i);
        }
        //tokenlogin
        if (StringUtils.isNotEmpty(url) && url.contains("http") && AppPreferences.isLogin(this)) {
            isTokenLogin = true;
            if (url.contains("?")) {
                url += "&tokenlogin=";
            } else {
                url += "?tokenlogin=";
            }
        }
        onUrlChanged(url);
        initWebView();
        ReceiverNotifier.addReceiver(networkListener);
        // baseHostUrl is only read when a link is clicked in onUrlLoading, so setting it after
        // initWebView is early enough.
        baseHostUrl = RequestUrlUtils.DONGGUAN_HOST_URL;
        LogUtils2.log("JkLog", url);
        if (StringUtils.isNotEmpty(url) && !tryOpenProductPage(url)) {
            webView.loadUrl(url);
            SensorsDataAutoTrackHelper.loadUrl2(webView, url);
        }
        //统计页面来源
        H5WebViewStat.recordPageFrom(StringUtils.isEmpty(fromType) ? "其他" : fromType);
    }

    /**
     * 地址为产品详情页时直接打开产品详情
     *
     * @param url h5要打开的地址
     * @return 是否成功打开
     */
    private boolean tryOpenProductPage(String url) {
        if (url == null || url.length() <= 0) return false;
        String regex = "product/([0-9]{0,100})";
        //检查是否为“产品明细”地址。
        Matcher productMatcher = Pattern.compile(regex).matcher(url);
        boolean isProductDetail = productMatcher.find();
        if (isProductDetail) {
            //匹配为产品明细，直接打开产品明细。
            try {
                int productId = Integer.parseInt(productMatcher.group(1));
                Bundle bundle = new Bundle();
                bundle.putString("productId", productId + "");
                ProductDetailComponentHelper.goProductDetailActivity(HPAdvertiseDetialsActivity.this, bundle);
                this.finish();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the WebView's timers and media, matching the onPause call below.
        if (webView != null) webView.onResume();
        if (url == null)
            return;
        if (url.endsWith(getResources().getString(R.string.convert))) {
            tv_red_point.setVisibility(View.GONE);
        } else {
            MsgUnreadHelper.updateUnreadBadge(this, tv_red_point);
        }
        /*已登录且地址未带tokenlogin时，带上tokenlogin重新加载页面*/
        if (AppPreferences.isLogin(this) && webView != null) {
            if (!url.contains("tokenlogin")) {
                if (url.contains("?")) {
                    url += "&tokenlogin=";
                } else {
                    url += "?tokenlogin=";
                }
                webView.loadUrl(url);
                SensorsDataAutoTrackHelper.loadUrl2(webView, url);
            }
        }
        // Runs the page-registered function on every resume, for as long as callBackJsNative has
        // set a non-empty name.
        if (StringUtils.isNotEmpty(jsCallbackName) && webView != null) {
            webView.executeScript("javascript:" + jsCallbackName + "()");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) webView.onPause();
    }

    public void showLoading(int progress) {
        if (mPbLoading != null) {

            mPbLoading.setVisibility(View.VISIBLE);
            // Maximum 100 matches the 0 to 100 range that onProgressChanged reports.
            mPbLoading.setMax(100);
            mPbLoading.setProgress(progress);
        }
    }

    /**
     * Hides the progress bar. It also sets loadFailed, which is the flag that status 0 in the
     * loading client checks.
     */
    public void dismissLoading() {
        if (mPbLoading != null) {
            mPbLoading.setVisibility(View.GONE);
            loadFailed = true;
        }
    }

    /**
     * Swaps the WebView for the no-network layout; the refresh button reverses both visibilities.
     */
    public void onNetWorkError() {
        if (webView != null && noNet != null) {
            webView.setVisibility(View.GONE);
            noNet.setVisibility(View.VISIBLE);
            tvTitle.setText("网络出错啦");
            loadFailed = true;
        }
    }

    private WebChromeClient chromeClient;

    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        // Hides the title bar once when the static flag is false, then restores the flag so the
        // hide does not carry over to later instances.
        if (!SHOWTITLE) {
            findViewById(R.id.title).setVisibility(View.GONE);
            SHOWTITLE = true;
        }
        chromeClient = new WebChromeClient() {
            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                if ("image/*".equalsIgnoreCase(acceptType)) {
                    filePathCallback = uploadMsg;
                    openImageChooser();
                }
            }

            @SuppressLint("NewApi")
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                if (fileChooserParams != null && fileChooserParams.getAcceptTypes() != null && fileChooserParams.getAcceptTypes().length > 0 && "image/*".equalsIgnoreCase(fileChooserParams.getAcceptTypes()[0])) {
                    filePathsCallback = filePathCallback;
                    openImageChooser();
                    return true;
                }
                return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The page title is used only when no "title" extra was given and it is shorter
                // than 30 characters. The close button is shown whenever the WebView has history
                // to go back to.
                if (StringUtils.isEmpty(HPAdvertiseDetialsActivity.this.title) && StringUtils.isNotEmpty(title) && title.length() < 30 && tvTitle != null) {
                    tvTitle.setText(title);
                }
                ivClose.setVisibility(webView.canGoBack() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
            }

            @Override
            public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
                // Grants twice the storage the page asks for; for example, a request of 5 MB is
                // granted 10 MB.
                quotaUpdater.updateQuota(requiredStorage * 2);
            }

            @Override
            public void onProgressChanged(final WebView view, final int newProgress) {
                super.onProgressChanged(view, newProgress);
                showLoading(newProgress);
                // On reaching 100 the bar stays visible for 500 ms before it is hidden, so the
                // full bar is seen briefly. If the bar view is null, dismissLoading runs at once,
                // and it does nothing without the bar.
                if (newProgress == 100) {
                    if (mPbLoading != null) {
                        mPbLoading.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoading();
                            }
                        }, 500);
                    } else {
                        dismissLoading();
                    }
                }
            }
        };

        // A non-empty "title" extra is shown at once and also keeps onReceivedTitle from replacing
        // it.
        if (!"".equals(title) && null != title && null != tvTitle)
            tvTitle.setText(title);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Built with the application context. The override catches throws from setOverScrollMode,
        // which the WebView constructor calls. Failures whose stack trace shows a missing WebView
        // package or a WebView that cannot load are only printed; anything else is rethrown.
        webView = new JKWebview(getApplicationContext()) {
            @Override
            public void setOverScrollMode(int mode) {
                try {
                    super.setOverScrollMode(mode);
                } catch (Throwable t) {
                    if (t.getCause() == null) {
                        t.toString();
                    } else {
                        t.getCause().toString();
                    }
                    String stack = Log.getStackTraceString(t);
                    if (stack.contains("android.content.pm.PackageManager$NameNotFoundException") ||   //
                            stack.contains("java.lang.RuntimeException: Cannot load WebView") ||    //
                            stack.contains("android.webkit.WebViewFactory$MissingWebViewPackageException: Failed to load WebView provider: No WebView installed")) {
                        t.printStackTrace();
                    } else {
                        throw t;
                    }
                }
            }
        };
        //添加JS交互监听
        webView.setJKJavaScriptListener(this);

        webView.setLayoutParams(params);
        // The WebView must be attached to the container before the configuration and clients are
        // set, and onDestroy relies on that parent when it detaches the view.
        wvContainerRly.addView(webView);
        webView.setDefaultConfig(this);
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(new JKWebview.LoadingWebViewClient(new JKWebview.LoadingStatusListener() {
            @Override
            public void callBackLoadingStatus(int status) {
                // Status 0 makes no change; it only returns early when a failure is already
                // recorded. Status 1 refreshes the close button from the history. Status 2 hides
                // the progress bar and shows the no-network layout.
                switch (status) {
                    case 0:
                        if (loadFailed) return;
                        break;
                    case 1:
                        if (webView != null && ivClose != null) {
                            ivClose.setVisibility(webView.canGoBack() ? View.VISIBLE : View.GONE);
                        }
                        break;
                    case 2:
                        dismissLoading();
                        onNetWorkError();
                        break;
                }
            }
        }) {
            @Override
            public void onUrlLoading(String url) {
                LogUtils2.log("JkLog", url);
                if (!url.startsWith("http")) {
                    if (JkWebLoginUtils.isLoginFromWeb(HPAdvertiseDetialsActivity.this, url)) return;
                    //停止页面加载
                    webView.stopLoading();
                    webView.clearHistory();
                    webView.clearFormData();
                    if (url.startsWith("jkmall://showShareView")) {
                        CommonUtils.showShareFromWap(HPAdvertiseDetialsActivity.this, webView, url);
                    } else {
                        if (url.contains("?")) {
                            url += "&pfromsource=H5";
                        } else {
                            url += "?pfromsource=H5";
                        }
                        UrlRouter.routeUrl(HPAdvertiseDetialsActivity.this, url, "0", null, baseHostUrl, shareBean);
                    }
                } else if (url.contains("downloadapp")) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } else {
                    handleUrlNavigation(url);
                }
            }

            @Override
            public void onStartLoad(WebView view, String url) {
                super.onStartLoad(view, url);
                if (!url.startsWith("http")) {
                    view.stopLoading();
                    view.clearHistory();
                    view.clearFormData();
                }
            }
        });
        // Without a network only a toast is shown, and this early return skips all the title-bar
        // setup below; onCreate still calls loadUrl afterwards.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.show(HPAdvertiseDetialsActivity.this, "网络开小差中，检查后再试吧", 3000);
            return;
        }
        // Convert pages show the select button, hide the menu and the news entry, and set
        // isConvertPage so btnMenu acts as close.
        if (StringUtils.isNotEmpty(url) && url.contains(getResources().getString(R.string.convert))) {
            CommonUtils2.trackEvent(this, "homepage_five_convert_advertise");
            btnSelect.setVisibility(View.VISIBLE);
            btnMenu.setImageDrawable(getResources().getDrawable(R.drawable.search_clear));
            if (url.contains(getResources().getString(R.string.convert))) {
                btnSelect.setVisibility(View.VISIBLE);
                btnMenu.setVisibility(View.GONE);
                rlNews.setVisibility(View.GONE);
            }
            isConvertPage = true;
        }
        // Shares from the bean replace the defaults. The share button appears only when title,
        // content and URL are all non-empty; a missing avatar keeps the default value.
        if (shareBean != null && shareBean.shareContent != null) {
            shareTitle = (String) shareBean.shareTitle;
            shareContent = (String) shareBean.shareContent;
            shareUrl = (String) shareBean.shareUrl;
            if (shareBean.shareAvatar != null) {
                shareAvatar = (String) shareBean.shareAvatar;
            }
            if (StringUtils.isNotEmpty(shareTitle) && StringUtils.isNotEmpty(shareContent) && StringUtils.isNotEmpty(shareUrl)) {
                btnSelect.setVisibility(View.VISIBLE);
            }
        }
        // Grid pages always show the share button; its click goes to showShareWindow through the
        // isGridPage check in onClick.
        if (isGridPage()) {
            btnSelect.setVisibility(View.VISIBLE);
            btnMenu.setVisibility(View.GONE);
            rlNews.setVisibility(View.GONE);
        }
        // On the coupon list the "mine" button returns to an existing coupon activity by finishing
        // the top activity, and navigates to a new one only when none is on the stack.
        if (StringUtils.isNotEmpty(url) && url.contains("/coupon/couponList")) {
            rlNews.setVisibility(View.GONE);
            btnMenu.setVisibility(View.GONE);
            tvMenu.setVisibility(View.VISIBLE);
            tvMenu.setText("我的");
            tvMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (ActivityStackManager.getInstance().hasActivity(JKMyCouponActivity.class)) {
                        ActivityStackManager.getInstance().finishTopActivity();
                    } else {
                        RouteNavigator.navigate("/jiankemall/MyCouponActivity", null);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

    }

    /**
     * 分享成功后请求接口，成功则刷新页面
     */
    private void requestShareData() {
        // Sends the grid code with a bearer token after a share succeeds. Only a response code
        // "0000" reloads the page, so the page can show its updated state; bad JSON is printed, a
        // failure is ignored, and an error message is shown as a toast.
        String Authorization = "bearer " + AppPreferences.getHeaderAccessToken(this);
        new ApiLotteryShare().getShareData(gridCode, Authorization, new ApiCallback() {
            @Override
            public void onSuccess(Object object) {
                handleShareData((String) object);
            }

            public void handleShareData(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String resCode = jsonObject.optString("code");
                    if ("0000".equals(resCode)) {//请求成功
                        if (webView != null) {
                            webView.reload();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
            }

            @Override
            public void onError(String msg) {
                showToast(msg);
            }
        }, this);
    }

    /**
     * 处理路由
     *
     * @param url String
     */
    private void handleUrlNavigation(String url) {
        // Checks run in order: a product link on a known domain opens native detail, then a team
        // link opens the collocation screen, then a register link, then the red-envelope link.
        // Anything else becomes the current url. For product and team links the WebView stops
        // loading first, so the H5 version never shows.
        if (null != url && url.length() > 0) {
            //检查是否为“产品明细”地址。
            Matcher productMatcher = UrlRouter.PRODUCT_LINK.matcher(url);
            String regexteam = "team/([0-9]{0,100})";
            //检查是否为套餐地址
            Matcher productteam = Pattern.compile(regexteam).matcher(url);
            boolean isProductDetail = productMatcher.find();
            boolean isProductTeam = productteam.find();
            if (DomainHelper.containsDomain(url) && isProductDetail) {//匹配为产品明细，直接打开产品明细。
                webView.stopLoading();
                try {
                    // Parsed as long here, unlike the int in tryOpenProductPage, so longer product
                    // ids still open natively; an empty group still throws and is caught.
                    long productId = Long.parseLong(productMatcher.group(1));
                    Bundle bundle = new Bundle();
                    bundle.putString("productId", productId + "");
                    bundle.putString("fromSource", "H5");
                    ProductDetailComponentHelper.goProductDetailActivity(this, bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (DomainHelper.containsDomain(url) && isProductTeam) {
                webView.stopLoading();
                try {
                    int teamid = Integer.parseInt(productteam.group(1));
                    Intent intent = new Intent(getApplication(), CollocationDetailsNewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("teamProductCode", teamid + "");
                    intent.putExtras(bundle);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (url.contains("account") && url.contains("register")) {//注册
                // A logged-in user only gets a toast; the login flow is started only for guests,
                // and its callback does nothing afterwards.
                if (AppPreferences.isLogin(this)) {
                    ToastUtils.show(this, "您已经登录");
                } else {
                    LoginRegistManager.getInstance(this, null, new LoginListener() {
                        @Override
                        public void loginCallBack(Bundle bundle) {
                        }
                    }).startService("start_login_activity");
                }
            } else if (url.contains("shareEnvelope")) {//拆红包
                // Guests log in first, and the red-envelope screen opens from the login callback;
                // logged-in users go there directly.
                if (!AppPreferences.isLogin(this)) {
                    LoginRegistManager.getInstance(this, null, new LoginListener() {
                        @Override
                        public void loginCallBack(Bundle bundle) {
                            startTargetActivity(PCShareForRedEnvelopeActivity.class);
                        }
                    }).startService("start_login_activity");
                } else {
                    startActivity(new Intent(this, PCShareForRedEnvelopeActivity.class));
                }
            } else {
                // Keeps the last plain http link so refresh, the grid check and the tokenlogin
                // check in onResume follow the page the user is on.
                this.url = url;
            }
        }
    }

    /**
     * 基地址
     */
    private String baseHostUrl;

    @OnClick({R.id.btnBack, R.id.btnMenu, R.id.btnSelect, R.id.btn_refresh, R.id.iv_close})
    @SensorsDataInstrumented
    public void onClick(View view) {
        // A click handled by an early return in a branch must record its own analytics click,
        // because the tracking call at the end is then skipped.
        switch (view.getId()) {
            case R.id.iv_close:
                ActivityStackManager.getInstance().finishTopActivity();
                break;
            // The title decides the target first: medicine-box sub-pages load the medicine-box
            // page, the medicine box closes, and package detail loads the all-round package page.
            // Then the rules page goes back in history. A logged-in user whose URL got no
            // tokenlogin at creation closes at once. Otherwise the WebView goes back, or the
            // screen closes when there is no history.
            case R.id.btnBack:
                String titleName = tvTitle.getText().toString();
                String hostUrl = RequestUrlUtils.DONGGUAN_HOST_URL;
                String currenturl = webView.getUrl();
                if (hostUrl.contains("https")) {
                    hostUrl = hostUrl.replace("https", "http");
                }
                if (titleName.equals("全能套餐") || titleName.equals("疾病分类") || titleName.equals("人群分类")) {
                    if (webView != null) {
                        String s_url = hostUrl + getString(R.string.medbox);
                        webView.loadUrl(s_url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, s_url);
                    }
                } else if (titleName.equals("家庭药箱")) {
                    finish();
                } else if (titleName.equals("套餐详情")) {
                    if (webView != null) {
                        String s_url = hostUrl + getString(R.string.quanneng);
                        webView.loadUrl(s_url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, s_url);
                    }
                }else if(currenturl!=null&&currenturl.endsWith("Prize/ZQRules")) {
                        if (webView != null) {
                            webView.goBack();
                        }
                } else if(!isTokenLogin && AppPreferences.isLogin(HPAdvertiseDetialsActivity.this)){
                    ActivityStackManager.getInstance().finishTopActivity();
                }else {
                    if(webView != null && webView.canGoBack()){
                        webView.goBack();
                    }else{
                        ActivityStackManager.getInstance().finishTopActivity();
                    }
                }
                break;
            case R.id.btnMenu:
                if (isConvertPage) {
                    this.finish();
                } else {
                    new NavMenu(this, btnMenu);
                }
                break;
            case R.id.btnSelect:
                // The grid share uses the lottery texts and gridCode, and returns early, which
                // skips the general share popup below.
                if (isGridPage()) {
                    showShareWindow();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                if ("健康资讯".equals(from)) {// 埋点
                    CommonUtils2.trackEvent(this, "health_consult_share", "文章标题", shareTitle);
                }
                if ("最新优惠".equals(from)) {// 埋点
                    CommonUtils2.trackEvent(this, "newest_preferential_share", "文章标题", shareTitle);
                }

                SharePopupWindow popupWindow = new SharePopupWindow(this, shareTitle, shareContent, shareUrl, shareAvatar);
                popupWindow.showAtLocation(webView, Gravity.NO_GRAVITY, 0, 0);
                break;
            case R.id.btn_refresh:
                // Clears the failure state and restores the WebView before loading again; a
                // product URL still opens native detail instead, just as in onCreate.
                if (StringUtils.isNotEmpty(url)) {
                    loadFailed = false;
                    webView.setVisibility(View.VISIBLE);
                    noNet.setVisibility(View.GONE);
                    if (!tryOpenProductPage(url)) {
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    }
                }
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Uses the same order of checks as the back button in onClick, but with a null check on the
     * title view, and it falls back to the system back action when there is no history.
     */
    @Override
    public void onBackPressed() {
        String titlename = "";
        String currentUrl = "";
        if (null != tvTitle) {
            titlename = tvTitle.getText().toString();
        }
        String hostUrl = RequestUrlUtils.DONGGUAN_HOST_URL;
        if (webView != null) currentUrl = webView.getUrl();
        if (hostUrl.contains("https")) {
            hostUrl = hostUrl.replace("https", "http");
        }
        if ("全能套餐".equals(titlename) || "疾病分类".equals(titlename) || "人群分类".equals(titlename)) {
            if (webView != null) {
                String s_url = hostUrl + getString(R.string.medbox);
                webView.loadUrl(s_url);
                SensorsDataAutoTrackHelper.loadUrl2(webView, s_url);
            }
        } else if ("家庭药箱".equals(titlename)) {
            ActivityStackManager.getInstance().finishTopActivity();
        } else if ("套餐详情".equals(titlename)) {
            if (webView != null) {
                String s_url = hostUrl + getString(R.string.quanneng);
                webView.loadUrl(s_url);
                SensorsDataAutoTrackHelper.loadUrl2(webView, s_url);
            }
        } else if(StringUtils.isNotEmpty(currentUrl)&&currentUrl.endsWith("Prize/ZQRules")) {
            if (webView != null) {
                webView.goBack();
            }
        }else if (!isTokenLogin && AppPreferences.isLogin(HPAdvertiseDetialsActivity.this)) {
            ActivityStackManager.getInstance().finishTopActivity();
        } else {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * The WebView is released and cleared, then detached from its container before destroy(), and
     * set to null so late callbacks see no view. The listener, the view binding and any pending
     * add-to-cart dialog are cleaned up before super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.release();
            webView.clearHistory();
            webView.clearFormData();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        ReceiverNotifier.removeReceiver(networkListener);
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        AddShoppingCartUtil.getInstance().removeDialog();
        super.onDestroy();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /*评价订单返回*/
        if (274 == requestCode && Activity.RESULT_OK == resultCode) {
            if (webView != null) {
                if (StringUtils.isNotEmpty(pendingReloadUrl)) {
                    webView.executeScript(pendingReloadUrl);
                } else {
                    webView.reload();
                }
            }
            pendingReloadUrl = "";
        } else if (requestCode == UPLOAD_PHOTO_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    ArrayList<String> pathUrls = data.getStringArrayListExtra("select_result");
                    Uri uri = Uri.fromFile(new File(pathUrls.get(0)));
                    List<Uri> uris = new ArrayList<>();
                    for (String path : pathUrls) {
                        if (StringUtils.isNotEmpty(path)) {
                            uris.add(Uri.fromFile(new File(path)));
                        }
                    }
                    Uri[] uriArr = uris.toArray(new Uri[uris.size()]);
                    onFilesChosen(uriArr);
                    onFileChosen(uri);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Answering with null releases the pending chooser, because the WebView only opens a
            // new file chooser after the previous callback has received a value.
            onFilesChosen(null);
            onFileChosen(null);
        } else if (resultCode == Activity.RESULT_OK) {
            // Request 7 comes from jsChangeUseMedicine; its stored callback runs only on
            // RESULT_OK.
            if (requestCode == 7 && StringUtils.isNotEmpty(medicineCallbackJs)) {
                if (webView != null) {
                    webView.executeScript(medicineCallbackJs);
                }
            }
        }
    }

    /**
     * The share texts are always reset to the lottery defaults, and the URL is the grid share base
     * plus gridCode. requestShareData runs only after a successful share.
     */
    private void showShareWindow() {
        shareTitle = "幸运摇大奖";
        shareContent = "优惠券、红包，还有各种大奖等你来抽，惊喜不断！";
        shareUrl = JKShareManager.getGridShareUrl() + gridCode;
        SharePopupWindow popupWindow = new SharePopupWindow(this, shareTitle, shareContent, shareUrl, "");
        popupWindow.setOnShareSuccessListener(new SharePopupWindow.OnShareSuccessListener() {
            @Override
            public void onSuccess(boolean isSuccess) {
                if (isSuccess) {
                    requestShareData();
                }
            }
        });
        popupWindow.showAtLocation(webView, Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * 当前是否为格子页面
     *
     * @return 地址是否包含 /grid/
     */
    private boolean isGridPage() {
        // Reads the current url field, so the result can change once handleUrlNavigation stores a
        // new link.
        return StringUtils.isNotEmpty(url) && url.contains("/grid/");
    }

    @Override
    public String getLoginUserId() {
        return AppPreferences.getUserId(BaseApplication.getInstance());
    }

    /**
     * Returns an empty string when the main data service is not registered with the router.
     */
    @Override
    public String getTraceInfo() {
        JKMainDataService jkMainDataService = (JKMainDataService) RouteNavigator.getService("/jiankemall/JKMainDataService");
        if (jkMainDataService != null) {
            return jkMainDataService.getUserId();
        }
        return "";
    }

    /**
     * 设置标题为图片或文本
     *
     * @param type    图片：0，文本：1
     * @param titleTv 标题文本
     */
    @Override
    public void customTitle(final int type, final String titleTv) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (type == 0) {
                    if (ivTitle != null) {
                        ImageLoader2.getInstance().loadResource(HPAdvertiseDetialsActivity.this, ivTitle, R.drawable.nav_title_health_headline, false);
                        ivTitle.setVisibility(View.VISIBLE);
                    }
                    if (tvTitle != null) {
                        tvTitle.setVisibility(View.GONE);
                    }
                } else {
                    if (ivTitle != null) {
                        ivTitle.setVisibility(View.GONE);
                    }
                    if (tvTitle != null) {
                        tvTitle.setVisibility(View.VISIBLE);
                        tvTitle.setText(titleTv);
                    }
                }
            }
        });
    }

    /**
     * h5调用app分享
     *
     * @param jsonParams    分享信息
     * @param callJS        分享回调时执行的脚本
     * @param extraJsParams 扩展参数
     */
    @Override
    public void onSocialAppShare(final String jsonParams, final String callJS, String extraJsParams) {
        if (StringUtils.isNotEmpty(jsonParams)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    H5Actions.shareSocial(HPAdvertiseDetialsActivity.this, webView, jsonParams, new ThirdShareListener() {
                        @Override
                        public void thirdShare(Bundle bundle) {
                            if (webView != null) {
                                webView.executeScript(callJS);
                            }
                        }
                    });
                }
            });
        }
    }

    @Override
    public void onPayment(final String payInfo, final String paySuccessJs, final String payFailJs) {
        if (StringUtils.isNotEmpty(payInfo)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    H5Actions.payByType(HPAdvertiseDetialsActivity.this, payInfo, new LifecycleCallback() {
                        @Override
                        public void onStart() {
                            if (webView != null) {
                                webView.executeScript(paySuccessJs);
                            }
                        }

                        @Override
                        public void onStop() {
                            if (webView != null) {
                                webView.executeScript(payFailJs);
                            }
                        }

                        @Override
                        public void onReset() {
                            if (webView != null) {
                                webView.executeScript(payFailJs);
                            }
                        }
                    });
                }
            });
        }
    }

    @Override
    public void onBuyNow(final String payInfo) {
        if (StringUtils.isNotEmpty(payInfo)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    H5Actions.buyNow(HPAdvertiseDetialsActivity.this, payInfo);
                }
            });
        }

    }

    @Override
    public void evaluateOrder(final String orderId, String jsFunction) {
        if (StringUtils.isNotEmpty(orderId)) {
            pendingReloadUrl = jsFunction;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", orderId);
                    startTargetActivityForResult(PCOrderEditEvaluateActivity.class, bundle, 274);
                }
            });
        }
    }

    @Override
    public void playVideo(final String videoJson) {
        if (StringUtils.isEmpty(videoJson)) return;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String videoId = "";
                try {
                    videoId = new JSONObject(videoJson).optString("vid");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (StringUtils.isEmpty(videoId)) return;
                JKVodPlayUtils.startJKVodPlayActivity(HPAdvertiseDetialsActivity.this, "健康头条", videoId);
            }
        });
    }

    @Override
    public void jkSaveImageBase64(final String imageBase64, String jsFun, String picType) {
        if (StringUtils.isEmpty(imageBase64)) return;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String imgPath = ImageHelper.saveBase64Image(imageBase64, "shareActivity.jpg");
                if (StringUtils.isNotEmpty(imgPath)) {
                    ToastUtils.show(HPAdvertiseDetialsActivity.this, "保存成功");
                }
            }
        });
    }

    @Override
    public void jsPresriptionToOrder(String prescriptionCode, String prescriptionId, String callbackFunc, String callbackFuncFail) {
        Bundle bundle = new Bundle();
        bundle.putString("prescriptionCode", prescriptionCode);
        bundle.putString("prescriptionId", prescriptionId);
        RouteNavigator.navigate("/ordersettlement/OrderConfirmActivity", bundle);
    }

    @Override
    public void jsPresriptionToPay(String jsonPayInfo, String callbackFunc, String callbackFuncFail) {
        if (StringUtils.isEmpty(jsonPayInfo)) return;
        try {
            JSONObject mJsonObj = new JSONObject(jsonPayInfo);
            int mPayPrice = mJsonObj.optInt("payPrice");
            int mPostagePrice = mJsonObj.optInt("postagePrice");
            String mOrderIds = mJsonObj.optString("orderIds");
            String paySource = mJsonObj.optString("paySource");

            JKOrderPaymentBean mOrderPaymentBean = new JKOrderPaymentBean();
            mOrderPaymentBean.mTotalPay = mPayPrice + "";
            mOrderPaymentBean.mFreightValue = mPostagePrice + "";
            mOrderPaymentBean.mOrderIdsStr = mOrderIds;
            mOrderPaymentBean.mPaySource = paySource;

            Bundle bundle = new Bundle();
            bundle.putBoolean("isPayOnline", true);
            bundle.putSerializable("order_pay_info", mOrderPaymentBean);
            RouteNavigator.navigate("/ordersettlement/PayConfirmActivity", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void jsProductActiveShare(final String jsonParams, String s, String s1) {
        if (StringUtils.isEmpty(jsonParams)) return;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JKMainDataService jkMainDataService = (JKMainDataService) RouteNavigator.getService("/jiankemall/JKMainDataService");
                if (jkMainDataService != null) {
                    jkMainDataService.shareView(HPAdvertiseDetialsActivity.this, webView, jsonParams);
                }
            }
        });
    }

    @Override
    public void jsShowRightNavBar(final String imageUrl, final String targetUrl, final String jsNoticeVal) {
        if (StringUtils.isEmpty(imageUrl) || StringUtils.isEmpty(targetUrl)) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //显示消息提醒对话框
                if (showNotificationDialog(0, null)) {
                    AnalyticsHelper.trackEventAll("brow_notification_seckillpop", null);
                }
                mNoticeRyt.setVisibility(View.VISIBLE);
                ImageLoader2.getInstance().load(HPAdvertiseDetialsActivity.this, mNoticeIv, imageUrl);
                if (NumberParser.parseInt(jsNoticeVal) > 0) {
                    mNoticeRedPView.setVisibility(View.VISIBLE);
                }
                mNoticeRyt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        mNoticeRedPView.setVisibility(View.GONE);
                        Bundle bundle = new Bundle();
                        bundle.putString("url", targetUrl);
                        RouteNavigator.navigate("/WebViewContainer/JKWebViewActivity", bundle);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        });
    }

    /**
     * 设置右上角导航按钮
     *
     * @param iconUrl   图标地址（type 0）
     * @param menuText  文字（type 1）
     * @param targetUrl 点击后打开的地址
     * @param type      0：图标，1：文字，2：隐藏
     */
    @Override
    public void jsRightNavBar(final String iconUrl, final String menuText, final String targetUrl, final int type) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (type) {
                    case 0:
                        if (StringUtils.isEmpty(iconUrl)) {
                            return;
                        }
                        btnSelect.setVisibility(View.VISIBLE);
                        ImageLoader2.getInstance().load(context, btnSelect, iconUrl);
                        btnSelect.setOnClickListener(new SafeClickListener() {
                            @Override
                            public void onDoClick(View view) {
                                RouteNavigator.dispatchLoadUrl(context, targetUrl, "", null);
                            }
                        });
                        break;
                    case 1:
                        if (StringUtils.isEmpty(menuText)) {
                            return;
                        }
                        tvMenu.setVisibility(View.VISIBLE);
                        tvMenu.setText(menuText);
                        tvMenu.setOnClickListener(new SafeClickListener() {
                            @Override
                            public void onDoClick(View view) {
                                RouteNavigator.dispatchLoadUrl(context, targetUrl, "", null);
                            }
                        });
                        break;
                    case 2:
                        tvMenu.setVisibility(View.GONE);
                        btnSelect.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public String getSystemInfo() {
        return CommonUtils2.getDeviceInfoJson();
    }

    @Override
    public void getDevicePower(final String callBack) {
        boolean locationPermission = !PermissionUtils.isAnyPermissionDenied(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION});
        boolean cameraPermission = !PermissionUtils.isAnyPermissionDenied(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
        boolean storagePermission = !PermissionUtils.isAnyPermissionDenied(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
        boolean contactPermission = !PermissionUtils.isAnyPermissionDenied(this, new String[]{Manifest.permission.READ_CONTACTS});
        boolean recordPermission = !PermissionUtils.isAnyPermissionDenied(this, new String[]{Manifest.permission.RECORD_AUDIO});
        Map<String, Object> params = new HashMap<>();
        params.put(JsBridge.LOCATION_KEY, locationPermission);
        params.put(JsBridge.CAPTURE_DEVICE_KEY, cameraPermission);
        params.put(JsBridge.ALBUM_KEY, storagePermission);
        params.put(JsBridge.CONTACTS_KEY, contactPermission);
        params.put(JsBridge.RECORD_KEY, recordPermission);
        final String jsParam = new Gson().toJson(params);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (webView != null) {
                    String script = "javascript:" + callBack + "('" + jsParam + "')";
                    webView.loadUrl(script);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, script);
                }
            }
        });
    }

    @Override
    public void setupDevicePower(String groupName, final String successCallBack) {
        PermissionUtils.DefaultPermissionCallback callback = new PermissionUtils.DefaultPermissionCallback() {
            @Override
            public void onGranted() {
                if (webView != null) {
                    webView.executeScript("javascript:" + successCallBack + "('{\"isShowSystemPop\":true}')");
                }
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                if (webView != null) {
                    webView.executeScript("javascript:" + successCallBack + "('{\"isShowSystemPop\":false}')");
                }
            }

            @Override
            public String onAlwaysDeniedData() {
                if (webView != null) {
                    webView.executeScript("javascript:" + successCallBack + "('{\"isShowSystemPop\":false}')");
                }
                return "";
            }
        };
        if (groupName.equals(JsBridge.LOCATION_KEY)) {
            PermissionUtils.requestLocationPermission(this, callback);
        } else if (groupName.equals(JsBridge.CAPTURE_DEVICE_KEY)) {
            PermissionUtils.requestCameraPermission(this, callback);
        } else if (groupName.equals(JsBridge.ALBUM_KEY)) {
            PermissionUtils.requestStorageAccess(this, callback);
        } else if (groupName.equals(JsBridge.CONTACTS_KEY)) {
            PermissionUtils.requestContactsPermission(this, callback);
        } else if (groupName.equals(JsBridge.RECORD_KEY)) {
            PermissionUtils.requestAudioPermission(this, callback);
        }
    }

    @Override
    public void setupClientPower(final String loginUrl, final String callBack, String refreshWhenBack) {
        isLogin(null, new LoginListener() {
            @Override
            public void loginCallBack(Bundle b) {
                Map<String, Object> params = new HashMap<>();
                params.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(context));
                HttpRequest.request((Activity) context, loginUrl, params, null, null).enqueue(new StringHttpCallback(null, 0) {
                    @Override
                    public void onSuccess(String o) {
                        handleResponse(o);
                    }

                    public void handleResponse(final String s) {
                        if (webView != null) {
                            webView.executeScript("javascript:" + callBack + "('" + s + "')");
                        }
                    }
                });
            }
        });
    }

    @Override
    public void gotoSystemSetting() {
        NotificationUtils.openSettings(this);
    }

    @Override
    public void callBackJsNative(String funName) {
        jsCallbackName = funName;
    }

    @Override
    public void callNativeWeb(String jsonInfo) {
        if (StringUtils.isEmpty(jsonInfo)) return;
        try {
            JSONObject mJsonObject = new JSONObject(jsonInfo);
            String url = mJsonObject.optString("url");
            if (StringUtils.isNotEmpty(url)) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void jsChangeUseMedicine(final String medicineJson, final int type, final boolean checkMedicine, final boolean needMedicineMessage, final String callbackFunc) {
        if (type == 1 && StringUtils.isEmpty(medicineJson)) return;
        Bundle bundle = new Bundle();
        if (type == 1) {
            bundle.putString("medicine_user_json_string", medicineJson);
        }
        bundle.putBoolean("medicine_user_info_need", needMedicineMessage);
        bundle.putBoolean("medicine_user_info_check", checkMedicine);
        RouteNavigator.navigateForResult((Activity) context, "/ordersettlement/MedicineUserEditActivity", bundle, 7);
        medicineCallbackJs = "javascript:" + callbackFunc + "()";
    }

    /**
     * Pending chooser callbacks, one per WebView API; each is answered at most once and then
     * cleared, so a stale callback is never reused.
     */
    private ValueCallback<Uri>   filePathCallback;
    private ValueCallback<Uri[]> filePathsCallback;

    private void onFileChosen(Uri uri) {
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(uri);
            filePathCallback = null;
        }
    }

    private void onFilesChosen(Uri[] uris) {
        if (filePathsCallback != null) {
            filePathsCallback.onReceiveValue(uris);
            filePathsCallback = null;
        }
    }

    /**
     * Opens the image selector with UPLOAD_PHOTO_REQUEST_CODE, so its result is handled in
     * onActivityResult.
     */
    private void openImageChooser() {
        ImageHelper.openImageSelector(this, UPLOAD_PHOTO_REQUEST_CODE, true, false, 0);
    }

    private void onUrlChanged(String url) {
    }
}
