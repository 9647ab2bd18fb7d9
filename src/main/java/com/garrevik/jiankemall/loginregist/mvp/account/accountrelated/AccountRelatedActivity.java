/*
 * Shows whether the signed-in account is linked to QQ, WeChat and Weibo, and links or unlinks one
 * when its row is tapped. A tap stores the platform key in thirdType, then either asks to confirm
 * an unlink, which goes through the presenter, or starts that platform's login through
 * ThirdPartyManager. The login's openId comes back via thirdRegist and is checked against the
 * server's registry before the bind request is sent. Every server result arrives in onSuccess
 * keyed by a numeric tag, and the unlink and bind results reload the status so the three rows and
 * their bound flags follow the server.
 */
package com.garrevik.jiankemall.loginregist.mvp.account.accountrelated;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garrevik.jiankemall.basemodule.page.JKBaseActivity;
import com.garrevik.jiankemall.basemodule.share.ResultListener;
import com.garrevik.jiankemall.basemodule.share.ThirdRegisterListener;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.basemodule.utils.DialogHelper;
import com.garrevik.jiankemall.basemodule.utils.ThirdPartyManager;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.loginregist.R;
import com.garrevik.jiankemall.loginregist.R2;
import com.garrevik.jiankemall.loginregist.bean.VerifyThirdBoundBean;
import com.tencent.tauth.Tencent;

/**
 * Description: 账号关联页
 */
public class AccountRelatedActivity extends JKBaseActivity implements ResultListener, ThirdRegisterListener {

    @BindView(R2.id.iv_back)
    ImageView mIvBack;
    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    //QQ
    @BindView(R2.id.iv_user_qq)
    ImageView mIvUserQq;
    @BindView(R2.id.iv_related_qq)
    ImageView mIvRelatedQq;
    @BindView(R2.id.tv_related_state_qq)
    TextView mTvRelatedStateQq;
    @BindView(R2.id.rly_related_qq)
    RelativeLayout mRlyRelatedQq;
    //微信
    @BindView(R2.id.iv_user_wei_xin)
    ImageView mIvUserWeiXin;
    @BindView(R2.id.iv_related_wei_xin)
    ImageView mIvRelatedWeiXin;
    @BindView(R2.id.tv_related_state_wei_xin)
    TextView mTvRelatedStateWeiXin;
    @BindView(R2.id.rly_related_wei_xin)
    RelativeLayout mRlyRelatedWeiXin;
    //微博
    @BindView(R2.id.iv_user_wei_bo)
    ImageView mIvUserWeiBo;
    @BindView(R2.id.iv_related_wei_bo)
    ImageView mIvRelatedWeiBo;
    @BindView(R2.id.tv_related_state_wei_bo)
    TextView mTvRelatedStateWeiBo;
    @BindView(R2.id.rly_related_wei_bo)
    RelativeLayout mRlyRelatedWeiBo;


    /**
     * Created in initView and released in onDestroy; initData and the click paths dereference it,
     * so it must be set before they run.
     */
    private AccountRelatedPresenter presenter;

    /**
     * Copy of the last status reply, read by the row click to choose unlink or link; these start
     * false, so a tap before the first reply starts a login.
     */
    private boolean qqBound = false;
    private boolean weiXinBound = false;
    private boolean weiBoBound = false;
    /**
     * Platform key of the last tapped row ("qq", "weixin" or "weibo"); the later async callbacks
     * read it, so they act on whichever row was tapped last.
     */
    private String thirdType;
    /**
     * openId from the most recent third-party login, kept so tag 39 can bind it after the registry
     * check.
     */
    private String openId;
    /**
     * Display name derived from thirdType in toggleThirdBinding and showAlreadyBoundDialog; the
     * tag 40 dialog reuses whatever value was last set.
     */
    private String platformName = "";

    @Override
    public int getContentViewId() {
        return R.layout.loginregist_activity_account_related;
    }

    @Override
    protected void initView() {
        mTvTitle.setText("关联账号");
        setupPresenter();
    }


    @Override
    protected void initData() {
        // The reply comes back in onSuccess as tag 36; this method is also called after an unlink
        // (37) and a bind (38) to refresh the rows.
        presenter.loadBoundStatus();
    }


    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.release();
        }
        super.onDestroy();
    }

    /**
     * 处理第三方登录返回值，当前只处理QQ和微博
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The QQ and Weibo SDKs return their login result through this activity's result, so it is
        // handed to the SDK object for the platform ThirdPartyManager last used; WeChat is not
        // routed here.
        if (null != ThirdPartyManager.getInstance() && ThirdPartyManager.getInstance().sharePlatform.equals("qq")) {
            Tencent.onActivityResultData(requestCode, resultCode, data, ThirdPartyManager.create("qq", this).qqListener);
        }
        if (null != ThirdPartyManager.getInstance() && ThirdPartyManager.getInstance().sharePlatform.equals("weibo")) {
            if (ThirdPartyManager.getInstance().ssoHandler != null) {
                ThirdPartyManager.create("weibo", this).ssoHandler.authorizeCallBack(requestCode, resultCode, data);
            }
        }
    }


    /**
     * 配置Presenter
     */
    private void setupPresenter() {
        presenter = new AccountRelatedPresenter(this, this);
    }

    /**
     * 显示第三方账号关联状态
     *
     * @param verifyThirdBoundBean qq = 1已经关联， qq = 0未关联
     *                             wx = 1已经关联， wx = 0 未关联
     *                             wbo = 1已经关联， wbo = 0 未关联
     */
    private void showThirdBoundState(VerifyThirdBoundBean verifyThirdBoundBean) {

        // A null bean leaves the rows and the bound flags as they were.
        if (verifyThirdBoundBean == null) {
            return;
        }
        //QQ
        if ("1".equals(verifyThirdBoundBean.qqIsBind)) {
            // Only the exact string "1" counts as linked; null, "0" or any other value shows the
            // row as unlinked with mIvRelatedQq visible, and the same rule holds for WeChat and
            // Weibo below.
            qqBound = true;
            mTvRelatedStateQq.setText("已关联");
            mTvRelatedStateQq.setTextColor(Color.parseColor("#999999"));
            mIvRelatedQq.setVisibility(View.INVISIBLE);
        } else {
            qqBound = false;
            mTvRelatedStateQq.setText("未关联");
            mTvRelatedStateQq.setTextColor(Color.parseColor("#333333"));
            mIvRelatedQq.setVisibility(View.VISIBLE);
        }
        // 微信
        if ("1".equals(verifyThirdBoundBean.wxIsBind)) {
            weiXinBound = true;
            mTvRelatedStateWeiXin.setText("已关联");
            mTvRelatedStateWeiXin.setTextColor(Color.parseColor("#999999"));
            mIvRelatedWeiXin.setVisibility(View.INVISIBLE);
        } else {
            weiXinBound = false;
            mTvRelatedStateWeiXin.setText("未关联");
            mTvRelatedStateWeiXin.setTextColor(Color.parseColor("#333333"));
            mIvRelatedWeiXin.setVisibility(View.VISIBLE);
        }
        // 微博
        if ("1".equals(verifyThirdBoundBean.wboIsBind)) {
            weiBoBound = true;
            mTvRelatedStateWeiBo.setText("已关联");
            mTvRelatedStateWeiBo.setTextColor(Color.parseColor("#999999"));
            mIvRelatedWeiBo.setVisibility(View.INVISIBLE);
        } else {
            weiBoBound = false;
            mTvRelatedStateWeiBo.setText("未关联");
            mTvRelatedStateWeiBo.setTextColor(Color.parseColor("#333333"));
            mIvRelatedWeiBo.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 点击已关联，取消第三方关联；点击未关联，登录第三方进行关联
     *
     * @param isBinding 当前是否已关联
     */
    private void toggleThirdBinding(final boolean isBinding) {
        // For example a tap on the Weibo row sets thirdType to "weibo", so platformName becomes
        // "微博"; an unknown key keeps the previous name.
        if ("qq".equals(thirdType)) {
            platformName = "QQ";
        } else if ("weixin".equals(thirdType)) {
            platformName = "微信";
        } else if ("weibo".equals(thirdType)) {
            platformName = "微博";
        }
        if (isBinding) {
            // The unlink request is sent only from onNegativeClick, which passes the platform key
            // to queryThirdBinding; onPositiveClick does nothing. The reply arrives as tag 37.
            DialogHelper.getInstance().showNormalDialog(AccountRelatedActivity.this, "是否解除该" + platformName + "账号关联", "取消", "确定", new DialogHelper.DialogActionCallback() {
                @Override
                public void onPositiveClick() {

                }

                @Override
                public void onNegativeClick(String text) {
                    presenter.queryThirdBinding(thirdType);
                }

                @Override
                public void onPaymentSelected(String payment) {

                }
            }).show();
        } else {
            // The loading dialog stays up until a result callback dismisses it; the login result
            // reaches this activity through thirdRegist.
            showLoadingDialog();
            ThirdPartyManager.create(thirdType, this).login();
        }
    }

    @Override
    public void thirdRegist(Bundle data) {
        // Sends the openId from the login bundle to the registry check with the current platform
        // key; the presenter turns its reply into tag 39 or 40.
        if (data != null) {
            openId = data.getString("openId");
            presenter.registerThirdParty(thirdType, openId);
        }
    }


    private void showAlreadyBoundDialog() {
        if ("qq".equals(thirdType)) {
            platformName = "QQ";
        } else if ("weixin".equals(thirdType)) {
            platformName = "微信";
        } else if ("weibo".equals(thirdType)) {
            platformName = "微博";
        }
        // Shown after a successful bind (tag 38), just before the status is reloaded.
        DialogHelper.getInstance().showThreeButtonDialog(
                AccountRelatedActivity.this, "", "您的" + platformName + "号已经与您的账号关联，以后您可以直接用该" + platformName + "快速登录了。", "", "我知道了", null).show();
    }


    @Override
    public void noRecord(int tag) {
        // An empty status reply only hides the loading dialog; rows keep their previous state.
        dismissLoadingDialog();
    }

    @Override
    public void onFailure(String message, int tag) {
        dismissLoadingDialog();
        ToastUtils.show(this, message);
    }

    @Override
    public void onError(String error, int tag) {
        dismissLoadingDialog();
        ToastUtils.show(this, error);
    }

    @Override
    public void onSuccess(Object data, int tag) {
        dismissLoadingDialog();
        // Tags 36, 37 and 38 are set by the model; 39 and 40 are the presenter's split of the
        // registry reply (tag 17). A full link runs: tap an unlinked QQ row, login, thirdRegist,
        // 17 becomes 39, bindAccount, 38, dialog and reload.
        switch (tag) {
            case 36://初始化账号绑定情况
                showThirdBoundState((VerifyThirdBoundBean) data);
                break;
            case 37://解除账号关联
                initData();
                break;
            case 38://点击未关联，关联第三方
                showAlreadyBoundDialog();
                initData();
                break;
            case 39://该第三方账号未关联其他账号，继续执行第三方关联
                // Uses the thirdType and openId fields saved when the login started and returned.
                presenter.bindAccount(thirdType, openId);
                break;
            case 40://该第三方账号已关联其他账号，进行提示
                // The link flow ends here without reloading the rows.
                DialogHelper.getInstance().showThreeButtonDialog(
                        AccountRelatedActivity.this, "该" + platformName + "账号已经与其他示例商城账号关联", Html.fromHtml("您可以选择其他" + platformName + "账号进行关联"), "", "我知道了", null).show();
                break;
        }
    }

    @Override
    public void onUpdateUI(Object updateObj, int tag) {
        switch (tag) {
            // Tag 153 carries a String message that is shown as a toast; other tags are ignored.
            case 153:
                ToastUtils.show(this, (String) updateObj);
                break;
        }
    }

    @OnClick({R2.id.iv_back, R2.id.rly_related_qq, R2.id.rly_related_wei_xin,R2.id.rly_related_wei_bo})
    public void onViewClicked(View view) {
        int id = view.getId();
        if(id == R.id.iv_back){
            ActivityStackManager.getInstance().finishTopActivity();
        } else if(id == R.id.rly_related_qq){ //QQ
            // thirdType must be set before toggleThirdBinding, which reads it to choose the
            // platform name and login.
            thirdType = "qq";
            toggleThirdBinding(qqBound);
        } else if(id == R.id.rly_related_wei_xin){ //微信
            thirdType = "weixin";
            toggleThirdBinding(weiXinBound);
        } else if(id == R.id.rly_related_wei_bo){ //微博
            thirdType = "weibo";
            toggleThirdBinding(weiBoBound);
        }
    }
}
