/*
 * Shows a help-topic page in a web view built at runtime, with the title and address taken from
 * the intent extras. onCreate calls initView, which creates the web view and installs a client
 * whose status callback drives the loading overlay. Only after that does onCreate load the
 * address, because the web view does not exist before initView. Back navigation walks the web
 * history before closing the screen, and onDestroy tears the web view down.
 */
package com.garrevik.jiankemall.activity.homepage;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.newmodule.view.MenuPopupWindowNew;
import com.garrevik.jiankemall.view.JKWebview;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * @Description: 常见问题详情
 */

public class HPRelateProblemDetialsActivity extends BaseActivity implements
        View.OnClickListener {

    private ImageView btnBack;

    private TextView tvTitle;

    private ImageView btnMenu;

    private RelativeLayout webContainer;

    private LinearLayout loadingLayout;

    private ImageView loadingIcon;

    private AnimationDrawable loadingAnimation;

    private JKWebview webView;

    private String url;

    private String title;

    //是否加载完成
    private boolean isLoaded = false;

    /**
     * The loading drawable is set as the background and then read back, so the cast needs that
     * resource to be an AnimationDrawable. Nothing happens until initView has found both views.
     */
    public void showLoadingAnim() {
        if (this.loadingLayout != null && this.loadingIcon != null) {
            this.loadingLayout.setVisibility(View.VISIBLE);
            this.loadingIcon.setBackgroundResource(R.drawable.loading);
            this.loadingAnimation = (AnimationDrawable) this.loadingIcon.getBackground();
            this.loadingAnimation.start();
        }
    }

    /**
     * Also records completion in isLoaded. It does nothing if initView has not yet bound the
     * views.
     */
    public void dismissLoadingAnim() {
        if (this.loadingLayout != null && this.loadingIcon != null) {
            if (this.loadingAnimation != null) {
                this.loadingAnimation.stop();
            }
            this.loadingLayout.setVisibility(View.GONE);
            this.isLoaded = true;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homepage_relate_problems_detials);
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        initView();
        //显示网页
        if (this.webView != null && StringUtils.isNotEmpty(url)) {
            this.webView.loadUrl(url);
            SensorsDataAutoTrackHelper.loadUrl2(this.webView, url);
        }
    }

    private void initView() {
        this.loadingLayout = (LinearLayout) findViewById(R.id.ly_loading_anim);
        this.loadingIcon = (ImageView) findViewById(R.id.iv_loading_anim);
        this.webContainer = (RelativeLayout) findViewById(R.id.rly_wv_container);

        //返回
        btnBack = (ImageView) findViewById(R.id.btnBack);
        btnBack.setOnClickListener(this);
        //标题
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(title);
        //菜单
        btnMenu = (ImageView) findViewById(R.id.btnMenu);
        btnMenu.setOnClickListener(this);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // The web view is built from the application context and added to the container in code.
        // For that reason, onDestroy detaches it from that parent itself.
        this.webView = new JKWebview(getApplicationContext());
        this.webView.setLayoutParams(layoutParams);
        webContainer.addView(this.webView);
        this.webView.setDefaultConfig(this);
        this.webView.setWebViewClient(new JKWebview.LoadingWebViewClient(new JKWebview.LoadingStatusListener() {
            @Override
            public void callBackLoadingStatus(int status) {
                // Status 0 shows the overlay only while nothing has finished loading yet. Statuses
                // 1 and 2 both hide it, and any other value is ignored.
                switch (status) {
                    case 0:
                        if (!HPRelateProblemDetialsActivity.this.isLoaded) { //如果没完成，loading 状态
                            HPRelateProblemDetialsActivity.this.showLoadingAnim();
                        }
                        break;
                    case 1:
                        HPRelateProblemDetialsActivity.this.dismissLoadingAnim();
                        break;
                    case 2:
                        HPRelateProblemDetialsActivity.this.dismissLoadingAnim();
                        break;
                    default:
                        break;
                }
            }
        }));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                // Steps back through the web history first and closes the screen only when there
                // is no history, the same rule onBackPressed follows.
                if (this.webView.canGoBack()) {
                    this.webView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.btnMenu:
                MenuPopupWindowNew.getInstance(HPRelateProblemDetialsActivity.this, btnMenu, "type7");
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onDestroy() {
        // Releases the web view and clears its history, detaches it from its container before
        // destroy(), and nulls the field, all before the activity's own teardown.
        if (this.webView != null) {
            this.webView.release();
            this.webView.clearHistory();
            ((ViewGroup) this.webView.getParent()).removeView(this.webView);
            this.webView.destroy();
            this.webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (this.webView.canGoBack()) {
            this.webView.goBack();
        } else {
            super.onBackPressed();
        }

    }

}
