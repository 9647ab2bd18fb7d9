/*
 * Hosts a WebContainer inside a title-bar activity. initView builds the container and attaches its
 * web view; initData then reads the title and url extras and starts loading. Load-status, title,
 * progress and file-chooser events come back through the two listener fields and are forwarded to
 * protected hooks that subclasses can override. isFinishLoad is set when progress is dismissed or
 * the network error shows, and cleared by refresh. Back presses walk the web history before
 * leaving, and the photo picker's result is handed back to the container.
 */
package com.garrevik.jiankemall.jkwebviewcontainer.h5;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.garrevik.jiankemall.basemodule.image.ImageHelper;
import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.page.JKTitleBarBaseActivity;
import com.garrevik.jiankemall.basemodule.router.RouteNavigator;
import com.garrevik.jiankemall.basemodule.utils.NumberParser;
import com.garrevik.jiankemall.basemodule.utils.SharePopupWindow;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.jkwebviewcontainer.R;
import com.garrevik.jiankemall.jkwebviewcontainer.R2;

import java.util.ArrayList;
import java.util.List;

public class BaseWebViewActivity extends JKTitleBarBaseActivity {
    @BindView(R2.id.rly_wv_container)
    RelativeLayout mRlyContainer;

    @BindView(R2.id.ly_no_net)
    LinearLayout mLyNoNet;

    @BindView(R2.id.pb_loading)
    ProgressBar mPbLoading;

    @BindView(R2.id.ryt_notice)
    RelativeLayout mNoticeRyt;

    @BindView(R2.id.iv_notice)
    ImageView mNoticeIv;
    @BindView(R2.id.view_notice_red_point)
    View mNoticeRedPView;

    /**
     * Shared by startPhotoSelect and onActivityResult to match the picker's result to its request.
     */
    public static final int UPLOAD_PHOTO_REQUEST_CODE = 10001;
    protected boolean isFinishLoad = false;
    protected String mUrl;
    protected String mTitle;
    protected WebContainer mJKWebViewEngine; // view的引擎

    @Override
    public int getChildrenViewId() {
        return R.layout.webviewcontainer_activity_jkwebview;
    }

    /**
     * Runs before initData loads anything. getJKJavaScriptInterface returns null here unless a
     * subclass supplies a bridge. The listener fields are initialized at construction, so the
     * getters already return them.
     */
    @Override
    protected void initView() {
        setJKTitleText("");
        setJKLayoutMenuVisibility(View.VISIBLE);
        mJKWebViewEngine = new WebContainer(this, getJKJavaScriptInterface());
        mJKWebViewEngine.setContainerListener(getJKWebChromeClientListener());
        mJKWebViewEngine.setJsBridge(getJKWebViewClientListener());
        mRlyContainer.addView(mJKWebViewEngine.getWebView());
    }

    @Override
    protected void initData() {
        // Title and url stay null when the intent has no extras; startLoadUrl then passes that
        // null url to loadUrl.
        if (getIntent().getExtras() != null) {
            mTitle = getIntent().getStringExtra("title");
            mUrl = getIntent().getStringExtra("url");
        }
        if (StringUtils.isNotEmpty(mTitle)) {
            setJKTitleText(mTitle);
        }
        // Subclass hook that runs before the first load, so any setup done there applies to it.
        initWebViewData();
        startLoadUrl();
    }

    protected void initWebViewData() {

    }

    protected void startLoadUrl() {
        if (mJKWebViewEngine != null) {
            mJKWebViewEngine.loadUrl(mUrl);
        }
    }

    protected void postUrl(String url, String postData) {
        if (mJKWebViewEngine != null) {
            mJKWebViewEngine.postData(url, postData);
        }
    }

    protected void reload() {
        if (mJKWebViewEngine != null) {
            mJKWebViewEngine.reload();
        }
    }


    /**
     * 回调触发
     *
     * @param url
     */
    public void loadJavaScript(String url) {
        // Empty input is ignored; otherwise the container's loadUrlIfValid decides whether the
        // string is loaded.
        if (StringUtils.isEmpty(url)) {
            return;
        }
        if (mJKWebViewEngine != null) {
            mJKWebViewEngine.loadUrlIfValid(url);
        }
    }

    protected JKJavaScriptBridge getJKJavaScriptInterface() {
        return null;
    }

    /**
     * 分享：在页面上弹出分享面板
     */
    protected void thirdShare(View parent, String title, String content, String url, String imageUrl) {
        // A null parent shows nothing. Otherwise the popup is placed at (0,0) with no gravity in
        // the parent's window.
        if (parent == null) {
            return;
        }
        SharePopupWindow shareWindow = new SharePopupWindow(this, title, content, url, imageUrl);
        shareWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
    }

    protected ViewGroup getWebViewGroup() {
        if (mJKWebViewEngine != null) {
            return mJKWebViewEngine.getWebView();
        }
        return null;
    }

    /**
     * Only forwards each callback to an overridable hook: status to
     * onWebViewCallBackLoadingStatus, custom urls to onWebViewJKMallUrlLoading, http urls to
     * onWebViewUrlLoading.
     */
    protected WebContainer.UrlLoadCallback mWVCListener = new WebContainer.UrlLoadCallback() {

        @Override
        public void onLoadingStatusChanged(int status) {
            onWebViewCallBackLoadingStatus(status);
        }

        @Override
        public boolean handleUrl(String url) {
            // 处理加载的url
            return onWebViewJKMallUrlLoading(url);
        }

        @Override
        public boolean handleHttpUrl(String url) {
            // 处理加载的http
            return onWebViewUrlLoading(url);
        }
    };

    protected void onWebViewCallBackLoadingStatus(int status) {
        switch (status) {
            case 0:
                if (isFinishLoad) {
                    return;
                }
                break;
            // Status 1 shows the close button only while the web view has history. Status 2 hides
            // progress and shows the no-network layout. Other values cause no action here.
            case 1:
                setJKCloseVisibility(mJKWebViewEngine.canGoBack() ? View.VISIBLE : View.GONE);
                break;
            case 2:
                dismissLoading();
                onNetWorkError();
                break;
        }
    }

    protected WebContainer.WebContainerListener mWCCListener = new WebContainer.WebContainerListener() {
        @Override
        public void onTitleReceived(String typeTitle) {
            // A new title can mean a new page in the history, so the close button is re-checked
            // here too.
            setJKCloseVisibility(mJKWebViewEngine.canGoBack() ? View.VISIBLE : View.GONE);
            onWebViewReceivedTitle(typeTitle);
        }

        @Override
        public void onProgressChanged2(int progress) {
            onWebViewProgressChanged(progress);
        }

        @Override
        public boolean onImageChooserRequested(String type) {
            // Returning true reports the request as handled; the picked paths come back through
            // onActivityResult.
            startPhotoSelect();
            return true;
        }
    };

    protected boolean onWebViewJKMallUrlLoading(String url) {
        // 处理加载的url
        return false;
    }

    protected boolean onWebViewUrlLoading(String url) {
        // 处理加载的http
        return false;
    }

    protected void onWebViewReceivedTitle(String typeTitle) {
        // A page title fills the bar only when no title came in the intent and the page title is
        // under 30 characters. For example, a 35-character page title leaves the bar unchanged.
        if (StringUtils.isEmpty(mTitle) && StringUtils.isNotEmpty(typeTitle) && typeTitle.length() < 30) {
            setJKTitleText(typeTitle);
        }
    }

    protected void onWebViewProgressChanged(int progress) {
        showLoading(progress);
        // At 100 the bar stays visible for 500 ms before dismissLoading runs, posted on the
        // progress bar itself.
        if (progress == 100) {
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

    /**
     * Subclasses can override these getters to supply their own listeners; initView reads each one
     * once.
     */
    protected WebContainer.WebContainerListener getJKWebChromeClientListener() {
        // 改变标题
        return mWCCListener;
    }

    protected WebContainer.UrlLoadCallback getJKWebViewClientListener() {
        return mWVCListener;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mJKWebViewEngine != null) {
            mJKWebViewEngine.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mJKWebViewEngine != null) {
            mJKWebViewEngine.pause();
        }
    }

    @Override
    protected void onDestroy() {
        if (mJKWebViewEngine != null) {
            mJKWebViewEngine.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back walks the web history first and leaves the page only once canGoBack is false;
        // onClickTitlBarBack below does the same.
        if (mJKWebViewEngine != null && mJKWebViewEngine.canGoBack()) {
            mJKWebViewEngine.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 显示进度
     *
     * @param progress
     */
    public void showLoading(int progress) {
        if (mPbLoading != null) {
            mPbLoading.setVisibility(View.VISIBLE);
            mPbLoading.setMax(100);
            mPbLoading.setProgress(progress);
        }
    }

    /**
     * 隐藏进度
     */
    public void dismissLoading() {
        // isFinishLoad is set only when the bar exists.
        if (mPbLoading != null) {
            mPbLoading.setVisibility(View.GONE);
            isFinishLoad = true;
        }
    }

    /**
     * 网络异常
     */
    public void onNetWorkError() {
        // Swaps the web view for the no-network layout; the refresh click below reverses this.
        if (mJKWebViewEngine != null && mLyNoNet != null) {
            mJKWebViewEngine.setVisibility(View.GONE);
            mLyNoNet.setVisibility(View.VISIBLE);
            isFinishLoad = true;
        }
    }

    @OnClick(R2.id.btn_refresh)
    public void onClick(View v) {
        if (v.getId() == R.id.btn_refresh) {
            // With no url, refresh does nothing and the error layout stays visible.
            if (StringUtils.isNotEmpty(mUrl)) {
                isFinishLoad = false;
                mJKWebViewEngine.setVisibility(View.VISIBLE);
                mLyNoNet.setVisibility(View.GONE);
                mJKWebViewEngine.loadUrl(mUrl);
            }
        }
    }

    @Override
    protected void onClickTitlBarBack() {
        if (mJKWebViewEngine != null && mJKWebViewEngine.canGoBack()) {
            mJKWebViewEngine.goBack();
        } else {
            super.onClickTitlBarBack();
        }
    }

    @Override
    protected void onClickTitleClose() {
        // Calls the parent's back handling directly, skipping the history check in this class's
        // onClickTitlBarBack.
        super.onClickTitlBarBack();
    }

    /**
     * message is passed to the image loader as the icon source. A redPoint above zero shows the
     * red dot. A tap hides the dot and opens url through the web view route.
     */
    protected void setNoticeView(String message, final String url, String redPoint) {
        mNoticeRyt.setVisibility(View.VISIBLE);
        ImageLoader2.getInstance().load(mContext, mNoticeIv, message);
        if (NumberParser.parseInt(redPoint) > 0) {
            mNoticeRedPView.setVisibility(View.VISIBLE);
        }
        mNoticeRyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNoticeRedPView.setVisibility(View.GONE);
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                RouteNavigator.navigate("/WebViewContainer/JKWebViewActivity", bundle);
            }
        });
    }

    private void startPhotoSelect() {
        ImageHelper.openImageSelector(this, UPLOAD_PHOTO_REQUEST_CODE, true, false, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each outcome for this request reaches onFilePathsChosen. It receives the selected list
        // on RESULT_OK, or null when the picker is cancelled or reading the result throws. For
        // example, a null data intent throws and falls through to the null call.
        if (requestCode == UPLOAD_PHOTO_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    ArrayList<String> result = data.getStringArrayListExtra("select_result");
                    if (mJKWebViewEngine != null) {
                        mJKWebViewEngine.onFilePathsChosen(result);
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (mJKWebViewEngine != null) {
                mJKWebViewEngine.onFilePathsChosen((List<String>) null);
            }
        }
    }
}
