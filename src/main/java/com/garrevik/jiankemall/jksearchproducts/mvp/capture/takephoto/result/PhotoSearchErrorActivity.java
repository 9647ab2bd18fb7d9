/*
 * Shows the failure page for a photo search: an empty title, a busy-service message in grey, a
 * matching image and a retake button. initView fills the error view after the base setup.
 * initEvent then attaches the refresh listener, whose no-data callback sends the user back to the
 * camera capture screen.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.capture.takephoto.result;

import android.app.Activity;

import butterknife.BindView;

import com.garrevik.jiankemall.basemodule.page.JKTitleBarBaseActivity;
import com.garrevik.jiankemall.basemodule.view.BaseErrorView;
import com.garrevik.jiankemall.basemodule.view.JKErrorView;
import com.garrevik.jiankemall.jksearchproducts.R;
import com.garrevik.jiankemall.jksearchproducts.R2;
import com.garrevik.jiankemall.jksearchproducts.helper.SearchNavigator;

/**
 * @Description : 以图搜图出错页
 */
public class PhotoSearchErrorActivity extends JKTitleBarBaseActivity {

    @BindView(R2.id.error_view)
    JKErrorView mErrorView;

    @Override
    public int getChildrenViewId() {
        return R.layout.jksp_activity_photo_search_error;
    }

    @Override
    protected void initView() {
        super.initView();
        setJKTitleText("");
        mErrorView.setErrorText("系统服务繁忙");
        mErrorView.setErrorTextColor(getResources().getColor(R.color.baselib_color_grey_333));
        mErrorView.setTipText("系统服务线路拥堵，请稍后重试");
        mErrorView.setErrorImage(R.drawable.blankpage_img_image_system_service_busy);
        mErrorView.setRefreshBtnText("重新拍摄");

        showImmersiveStatusBar(0);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        mErrorView.setOnRefreshListener(new BaseErrorView.RefreshListener() {
            @Override
            public void onNoNetworkRefresh() {

            }

            @Override
            public void onNoDataRefresh() {
                // mContext is cast to Activity, so this relies on the context held by the base
                // page being an Activity.
                SearchNavigator.openCaptureActivity((Activity) mContext, null);
            }
        });
    }

    @Override
    public boolean getDividingLineVisible() {
        // Hides the divider line under the title bar on this page.
        return false;
    }
}
