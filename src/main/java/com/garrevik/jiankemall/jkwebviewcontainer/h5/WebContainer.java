/*
 * Owns one JKX5WebView and wires it to a chrome client and a view client defined here, forwarding
 * page events to two host-supplied callbacks. URL navigation goes to UrlLoadCallback, which
 * decides whether a link is handled natively. Title, progress and image-picking requests go to
 * WebContainerListener. Image picking is a two-step exchange: the chrome client stores the page's
 * result callback, then the host picks files and calls onFilePathsChosen, which delivers them and
 * clears the callback. After destroy() the view reference is null and every other method becomes a
 * no-op.
 */
package com.garrevik.jiankemall.jkwebviewcontainer.h5;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.LogUtils2;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebStorage;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：WebView Manager
 */

public class WebContainer {
    /**
     * Set after construction through setJsBridge. Until then, http links load normally and other
     * schemes are stopped without being handled.
     */
    private UrlLoadCallback jsBridge;//负责加载网页时协议的处理
    private WebContainerListener containerListener;
    private Context context;
    /**
     * Holds at most one pending chooser result; a new request overwrites any earlier one that was
     * never answered.
     */
    private ValueCallback fileCallback;
    private JKX5WebView webView;
    private WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Only the first accept type is checked. Returning true promises the page a later
            // answer; non-image requests, or a missing listener, fall back to the default chooser
            // behaviour.
            if (fileChooserParams != null && fileChooserParams.getAcceptTypes() != null && fileChooserParams.getAcceptTypes().length > 0) {
                String acceptType = fileChooserParams.getAcceptTypes()[0];
                if ("image/*".equalsIgnoreCase(acceptType)) {
                    if (containerListener != null) {
                        //回调列表由页面处理，获取结果后，传回onFilePathsChosen方法中
                        fileCallback = filePathCallback;
                        containerListener.onImageChooserRequested(acceptType);
                        return true;
                    }
                }
            }
            return super.onShowFileChooser(view, filePathCallback, fileChooserParams);
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            if ("image/*".equalsIgnoreCase(acceptType)) {
                if (containerListener != null) {
                    //回调列表由页面处理，获取结果后，传回onFilePathsChosen方法中
                    fileCallback = valueCallback;
                    containerListener.onImageChooserRequested(acceptType);
                }
            }
        }

        @SuppressWarnings("unused")
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
            if ("image/*".equalsIgnoreCase(acceptType)) {
                if (containerListener != null) {
                    //回调列表由页面处理，获取结果后，传回onFilePathsChosen方法中
                    fileCallback = valueCallback;
                    containerListener.onImageChooserRequested(acceptType);
                }
            }
        }

        @Override
        public void onReceivedTitle(WebView webView, String s) {
            super.onReceivedTitle(webView, s);
            if (containerListener != null) containerListener.onTitleReceived(s);
        }

        @Override
        public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
            super.onShowCustomView(view, customViewCallback);
        }

        @Override
        public void onReachedMaxAppCacheSize(long spaceNeeded, long quota, WebStorage.QuotaUpdater quotaUpdater) {
            // Grants twice what is needed, ignoring the current quota: needing 5 MB raises the
            // limit to 10 MB.
            quotaUpdater.updateQuota(spaceNeeded * 2);
        }

        @Override
        public void onProgressChanged(WebView webView, int i) {
            super.onProgressChanged(webView, i);
            if (containerListener != null) containerListener.onProgressChanged2(i);
        }
    };
    
    /**
     * The wrapped status listener forwards each loading-status change to the URL callback when one
     * is set.
     */
    private JKX5WebView.LoadingWebViewClient webViewClient = new JKX5WebView.LoadingWebViewClient(new JKX5WebView.LoadingStatusListener() {
        @Override
        public void callBackLoadingStatus(int status) {
            if (jsBridge != null) jsBridge.onLoadingStatusChanged(status);
        }
    }) {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String s) {
            LogUtils2.log("JkLog", s);
            // Any address not starting with "http" is treated as a native scheme: loading stops at
            // once and the callback decides. "https" addresses also start with "http" and take the
            // other branch.
            if (!s.startsWith("http")) {//以非http开头的地址需要拦截
                WebContainer.this.webView.stopLoading();//先停止加载页面
                if (jsBridge != null) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(s);
                    if (s.contains("?")) {
                        sb.append("&");
                    } else {
                        sb.append("?");
                    }
                    sb.append("pfromsource=H5");
                    return jsBridge.handleUrl(sb.toString());
                }
            } else {
                //以http开头的
                if (s.contains("downloadapp")) {
                    //下载地址交给系统打开
                    Uri uri = Uri.parse(s);
                    // A link containing downloadapp anywhere is handed to the system through
                    // ACTION_VIEW and is never loaded in the page.
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    context.startActivity(intent);
                    return true;
                } else {
                    if (jsBridge != null) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(s);
                        if (s.contains("?")) {
                            sb.append("&");
                        } else {
                            sb.append("?");
                        }
                        sb.append("pfromsource=H5");
                        // If handleHttpUrl returns false, the web view goes on to load the
                        // original, untagged address.
                        return jsBridge.handleHttpUrl(sb.toString());
                    }
                }
            }
            return false;
        }

        @Override
        public void onStartLoad(WebView webView, String s) {
            super.onStartLoad(webView, s);
            // A second guard: non-http loads that reach the start of loading are stopped here as
            // well.
            if (!s.startsWith("http")) webView.stopLoading();
        }
    };

    /**
     * The web view is created immediately. The context is kept for starting system activities from
     * link handling.
     */
    public WebContainer(Context context, JKJavaScriptBridge mainJSBridge) {
        this.context = context;
        initWebView(context, mainJSBridge);
    }

    private void initWebView(Context context, JKJavaScriptBridge mainJSBridge) {
        LinearLayout.LayoutParams mWebViewLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The view is built on the application context, while setDefaultConfig receives the
        // caller's context.
        webView = new JKX5WebView(context.getApplicationContext());
        webView.setJavaScriptInterface(mainJSBridge);
        webView.setLayoutParams(mWebViewLp);
        webView.setDefaultConfig(context);
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(webViewClient);
    }

    /**
     * 设置加载过程中的url处理回调
     *
     * @param jsBridge
     */
    public void setJsBridge(UrlLoadCallback jsBridge) {
        this.jsBridge = jsBridge;
    }

    public void setContainerListener(WebContainerListener containerListener) {
        this.containerListener = containerListener;
    }

    public ViewGroup getWebView() {
        return webView;
    }

    public void pause() {
        if (webView != null) {
            webView.onPause();
        }
    }

    public void resume() {
        if (webView != null) {
            webView.onResume();
        }
    }

    /**
     * Must be the last call. It expects the view to have been added to a parent, because it
     * detaches the view before destroying it.
     */
    public void destroy() {
        if (webView != null) {
            webView.clearScrollViewListener();
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
    }

    public void loadUrl(String url) {
        if (webView != null) {
            webView.loadUrl(url);
            // The same address is also reported to the analytics helper after loading starts.
            SensorsDataAutoTrackHelper.loadUrl2(webView, url);
        }
    }

    public void postData(String url, String postData) {
        if (!StringUtils.isEmpty(url) && !StringUtils.isEmpty(postData) && webView != null) {
            // Both URL and body must be non-empty. The body is encoded with the platform default
            // charset.
            byte[] bytes = postData.getBytes();
            webView.postUrl(url, bytes);
            SensorsDataAutoTrackHelper.postUrl2(webView, url, bytes);
        }
    }

    public void reload() {
        if (webView != null) {
            webView.reload();
        }
    }


    /**
     * Despite the name, the string is handed to runJavascript rather than loaded as a page; empty
     * or null input is ignored.
     */
    public void loadUrlIfValid(String url) {
        if (StringUtils.isEmpty(url)) return;
        if (webView != null) {
            webView.runJavascript(url);
        }
    }

    public boolean canGoBack() {
        return webView != null && webView.canGoBack();
    }

    public void goBack() {
        if (webView != null) {
            webView.goBack();
        }
    }

    public void setVisibility(int visible) {
        if (webView != null) {
            webView.setVisibility(visible);
        }
    }

    //拍照或者选择照片结果处理方法
    public void onFilePathsChosen(List<String> lst) {
        if (fileCallback != null) {
            // On Lollipop and later the array form is used and blank paths are skipped, so
            // ["/a.jpg", "", "/b.jpg"] yields two Uris. Older versions take only the first path,
            // as a single Uri.
            if (CollectionUtils.isListNotEmpty(lst)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    List<Uri> uriList = new ArrayList<>();
                    for (String st : lst) {
                        if (StringUtils.isNotEmpty(st))
                            uriList.add(Uri.fromFile(new File(st)));
                    }
                    Uri[] uris = uriList.toArray(new Uri[uriList.size()]);
                    fileCallback.onReceiveValue(uris);
                } else {
                    Uri result = Uri.fromFile(new File(lst.get(0)));
                    fileCallback.onReceiveValue(result);
                }
            } else {
                try {
                    // An empty or null list answers with null, which the web view treats as a
                    // cancelled choice. Any exception from the callback is swallowed.
                    fileCallback.onReceiveValue(null);
                } catch (Exception e) {
                }
            }
        }
        // Cleared in every case, so a second call without a new request does nothing.
        fileCallback = null;
    }

    /**
     * 负责处理加载过程中的url
     */
    public interface UrlLoadCallback {
        /**
         * Both handle methods return true when the URL was dealt with natively. They receive the
         * address with pfromsource=H5 appended.
         */
        boolean handleUrl(String targetUrl);

        void onLoadingStatusChanged(int status);

        boolean handleHttpUrl(String targetUrl);
    }

    public interface WebContainerListener {
        //网页标题获取成功
        void onTitleReceived(String s);

        //网页加载进度
        void onProgressChanged2(int request);

        boolean onImageChooserRequested(String type);
    }
}
