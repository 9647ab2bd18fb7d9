package com.garrevik.jiankemall.basemodule.page;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garrevik.jiankemall.basemodule.service.LoginCheckService;
import com.garrevik.jiankemall.basemodule.share.LoginListener;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.LoadingDialog;
import com.garrevik.jiankemall.basemodule.view.BaseErrorView;
import com.garrevik.jiankemall.basemodule.view.JKErrorView;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;

/**
 * Fragment 基类：按 getContentViewId 创建视图，然后依次调用 initView(view)、initView()、initEvent、initData，
 * 并提供加载框与无数据/无网络页。
 */
public abstract class JKBaseFragment extends Fragment implements BaseErrorView.RefreshListener {

    protected Activity mActivity;
    protected Context mContext;
    protected View mRootView;

    private BaseErrorView mErrorView;
    private Dialog mLoadingDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mActivity == null) {
            mActivity = getActivity();
            mContext = mActivity;
        }
        int layoutId = getContentViewId();
        mRootView = layoutId > 0 ? inflater.inflate(layoutId, container, false) : null;
        if (mRootView != null) {
            ButterKnife.bind(this, mRootView);
        }
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initView();
        initEvent();
        initData();
    }

    public abstract int getContentViewId();

    protected void initView(View self) {
    }

    protected void initView() {
    }

    protected void initEvent() {
    }

    protected void initData() {
    }

    /**
     * 错误页，子类可换成自己的样式
     */
    protected BaseErrorView getErrorView() {
        return new JKErrorView(mActivity);
    }

    /**
     * 错误页所在的容器，默认是根布局（须为 ViewGroup）
     */
    protected ViewGroup getRootErrorView() {
        return mRootView instanceof ViewGroup ? (ViewGroup) mRootView : null;
    }

    private BaseErrorView obtainErrorView() {
        if (mErrorView == null) {
            mErrorView = getErrorView();
            mErrorView.setOnRefreshListener(this);
        }
        ViewGroup root = getRootErrorView();
        if (mErrorView.getParent() != root) {
            if (mErrorView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mErrorView.getParent()).removeView(mErrorView);
            }
            if (root != null) {
                root.addView(mErrorView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        mErrorView.setVisibility(View.VISIBLE);
        mErrorView.bringToFront();
        return mErrorView;
    }

    public void showErrorViewNoData() {
        obtainErrorView().setNoData();
    }

    public void showErrorViewNoNetwork() {
        obtainErrorView().setNoNetwork();
    }

    public void showErrorView() {
        if (mActivity != null && CommonUtils2.isNetworkAvailable(mActivity)) {
            showErrorViewNoData();
        } else {
            showErrorViewNoNetwork();
        }
    }

    public void hideErrorView() {
        if (mErrorView != null) {
            mErrorView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onNoNetworkRefresh() {
        noNetworkRefreshPage();
    }

    @Override
    public final void onNoDataRefresh() {
        noDataRefreshPage();
    }

    protected void noNetworkRefreshPage() {
        hideErrorView();
        initData();
    }

    protected void noDataRefreshPage() {
        hideErrorView();
        initData();
    }

    public void showLoadingDialog() {
        showLoadingDialog(true);
    }

    public void showLoadingDialog(boolean cancelable) {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(mActivity);
        }
        mLoadingDialog.setCancelable(cancelable);
        mLoadingDialog.setCanceledOnTouchOutside(false);
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    public void startModuleActivity(String path, Bundle bundle) {
        ARouter.getInstance().build(path).with(bundle).navigation(mActivity);
    }

    public void startModuleActivityForResult(String path, Bundle bundle, int requestCode) {
        ARouter.getInstance().build(path).with(bundle).navigation(mActivity, requestCode);
    }

    public void startTargetActivity(Class<?> cls) {
        startTargetActivity(cls, null);
    }

    public void startTargetActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(mActivity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startTargetActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(mActivity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * 登录校验由 "/jiankemall/LoginManager" 服务完成，已登录或登录成功后回调 loginListener
     */
    protected void isLogin(Bundle bundle, LoginListener loginListener) {
        LoginCheckService service = (LoginCheckService) ARouter.getInstance().build("/jiankemall/LoginManager").navigation();
        if (service != null) {
            service.checkLogin(mActivity, bundle, loginListener);
        }
    }

    protected void registEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    protected void unRegistEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroy() {
        dismissLoadingDialog();
        super.onDestroy();
    }
}
