package com.garrevik.jiankemall.basemodule.page;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garrevik.jiankemall.basemodule.service.LoginCheckService;
import com.garrevik.jiankemall.basemodule.share.LoginListener;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.DialogHelper;
import com.garrevik.jiankemall.basemodule.utils.LoadingDialog;
import com.garrevik.jiankemall.basemodule.utils.NotificationUtils;
import com.garrevik.jiankemall.basemodule.view.BaseErrorView;
import com.garrevik.jiankemall.basemodule.view.JKErrorView;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;

/**
 * 页面基类：设置布局后依次调用 initTitleBar、initView、initData、initEvent（initEvent 可读 initData 取得的数据），并提供无数据/无网络页。
 */
public abstract class JKBaseActivity extends AppCompatActivity implements BaseErrorView.RefreshListener {

    protected JKBaseActivity mActivity;
    protected Context mContext;

    private BaseErrorView mErrorView;
    private Dialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        mContext = this;
        ActivityStackManager.getInstance().push(this);
        onCreateBefore(savedInstanceState);
        setBaseContentView(getContentViewId());
        ButterKnife.bind(this);
        initTitleBar();
        initView();
        initData();
        initEvent();
    }

    /**
     * 布局设置之前调用，子类可在这里读取 intent
     */
    protected void onCreateBefore(Bundle savedInstanceState) {
    }

    /**
     * 页面布局 id，为 0 时不设置布局
     */
    public abstract int getContentViewId();

    protected void setBaseContentView(int resId) {
        if (resId > 0) {
            setContentView(resId);
        }
    }

    protected void initTitleBar() {
    }

    protected void initView() {
    }

    protected void initEvent() {
    }

    protected void initData() {
    }

    /**
     * 标题栏上显示消息数的红点，没有时为 null
     */
    protected TextView getRedPointView() {
        return null;
    }

    /**
     * 无数据/无网络页所在的容器
     */
    protected ViewGroup getRootErrorView() {
        return (ViewGroup) findViewById(android.R.id.content);
    }

    /**
     * 错误页，子类可换成自己的样式
     */
    protected BaseErrorView getErrorView() {
        return new JKErrorView(this);
    }

    private BaseErrorView obtainErrorView() {
        if (mErrorView == null) {
            mErrorView = getErrorView();
            mErrorView.setOnRefreshListener(this);
        }
        if (mErrorView.getParent() == null) {
            ViewGroup root = getRootErrorView();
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

    /**
     * 按当前网络状况显示无网络或无数据页
     */
    public void showErrorView() {
        if (CommonUtils2.isNetworkAvailable(this)) {
            showErrorViewNoData();
        } else {
            showErrorViewNoNetwork();
        }
    }

    public boolean isErrorViewShowing() {
        return mErrorView != null && mErrorView.getParent() != null && mErrorView.getVisibility() == View.VISIBLE;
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

    /**
     * 无网络页点击刷新，默认隐藏错误页并重新加载数据
     */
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
        if (isFinishing()) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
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

    /**
     * 按 ARouter 路由打开其他模块的页面
     */
    public void startModuleActivity(String path, Bundle bundle) {
        ARouter.getInstance().build(path).with(bundle).navigation(this);
    }

    public void startModuleActivityForResult(String path, Bundle bundle, int requestCode) {
        ARouter.getInstance().build(path).with(bundle).navigation(this, requestCode);
    }

    public void startTargetActivity(Class<?> cls) {
        startTargetActivity(cls, null);
    }

    public void startTargetActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startTargetActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, cls);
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
            service.checkLogin(this, bundle, loginListener);
        }
    }

    public void hideSoftInputBoard() {
        CommonUtils2.hideSoftInput(this);
    }

    public void showSoftInputFromWindow(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        CommonUtils2.showSoftInput(this, editText);
    }

    /**
     * 通知未打开时提醒用户打开（0-闪购 1-订单/物流 3-通用），弹出了返回 true
     */
    protected boolean showNotificationDialog(int type, DialogInterface.OnDismissListener dismissListener) {
        if (!isDestroyed() && !isFinishing()) {
            if (NotificationUtils.isEnabled()) {
                return false;
            }
            switch (type) {
                case 0:
                    if (AppPreferences.shouldShowFlashNotification(this)) {
                        new DialogHelper(this).showAppRemindDialog(dismissListener, type).show();
                        return true;
                    }
                    break;
                case 1:
                    if (AppPreferences.shouldShowNotification(this)) {
                        new DialogHelper(this).showAppRemindDialog(dismissListener, type).show();
                        return true;
                    }
                    break;
                case 3:
                    if (!AppPreferences.isNotificationShow(this)) {
                        new DialogHelper(this).showAppRemindDialog(dismissListener, type).show();
                        return true;
                    }
                    break;
                default:
                    break;
            }
        }
        return false;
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
    protected void onDestroy() {
        dismissLoadingDialog();
        super.onDestroy();
        ActivityStackManager.getInstance().remove(this);
    }
}
