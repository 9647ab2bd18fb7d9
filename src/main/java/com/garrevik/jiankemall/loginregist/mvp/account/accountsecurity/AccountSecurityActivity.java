/*
 * Account and security screen: it shows the stored phone number and rows that open phone change,
 * password reset, linked accounts and account closing. initData reads a cached JSON string to
 * decide whether the closing row is shown and which page it opens. The parsed URL is kept in
 * cancelUrl for the click handler. The phone label is set in both initView and onResume, so a
 * number saved by the phone-change screen appears when the user returns here.
 */
package com.garrevik.jiankemall.loginregist.mvp.account.accountsecurity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garrevik.jiankemall.basemodule.page.JKBaseActivity;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.loginregist.R;
import com.garrevik.jiankemall.loginregist.R2;
import com.garrevik.jiankemall.loginregist.mvp.account.accountrelated.AccountRelatedActivity;
import com.garrevik.jiankemall.loginregist.mvp.account.exchangephone.ExchangePhoneActivity;
import com.garrevik.jiankemall.loginregist.mvp.resetpassword.ResetPasswordActivity;

import org.json.JSONObject;

/**
 * 账户与安全页面
 */

public class AccountSecurityActivity extends JKBaseActivity{

    //标题
    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    @BindView(R2.id.iv_back)
    ImageView mIvBack;
    @BindView(R2.id.tv_phone_number)
    TextView mTvPhoneNumber; //手机
    @BindView(R2.id.rly_phone_number)
    RelativeLayout mRlyPhoneNumber; //手机
    @BindView(R2.id.rly_password)
    RelativeLayout mRlyPassword; //密码
    @BindView(R2.id.rly_related_account)
    RelativeLayout mRlyRelatedAccount; //相关账户

    @BindView(R2.id.rly_close_account)
    RelativeLayout mCloseAccountRyt;//注销账号入口


    /**
     * Filled only by initData, and it stays null if the cached info is empty or fails to parse.
     */
    private String cancelUrl; //需要注销的链接页面
    @Override
    public int getContentViewId() {
        return R.layout.loginregist_activity_account_security;
    }

    @Override
    protected void initView() {
        mTvTitle.setText("账户与安全");
        mTvPhoneNumber.setText(AppPreferences.getPhoneNumber(this));
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        super.initData();
        // A missing or empty cache returns early, so the closing row keeps the visibility declared
        // in the layout.
        String cancelUserAccountInfo = AppPreferences.getCommonData("cancelUserAccountInfo");
        if(StringUtils.isEmpty(cancelUserAccountInfo)){
            return;
        }
        try {
            JSONObject cancelUserAccountInfoJson = new JSONObject(cancelUserAccountInfo);
            // optBoolean gives false when the key is absent, so {"cancelUrl":"x"} hides the row;
            // optString gives an empty string when the url is missing.
            boolean isShowCancel = cancelUserAccountInfoJson.optBoolean("isShowCancel");
            cancelUrl = cancelUserAccountInfoJson.optString("cancelUrl");

            //设置布局是否显示
            if(isShowCancel){
                mCloseAccountRyt.setVisibility(View.VISIBLE);
            }else {
                mCloseAccountRyt.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read here because ExchangePhoneActivity writes the new number to preferences before
        // it finishes.
        mTvPhoneNumber.setText(AppPreferences.getPhoneNumber(this));
    }

    /**
     * The listeners are wired up by AccountSecurityActivity_ViewBinding; the branches below tell
     * the views apart by their R ids.
     */
    @OnClick({R2.id.iv_back, R2.id.rly_phone_number, R2.id.rly_password, R2.id.rly_related_account,R2.id.rly_close_account})
    public void onViewClicked(View view){
        if (view.getId() == R.id.iv_back) {
            //返回操作
            ActivityStackManager.getInstance().finishTopActivity();
        } else if (view.getId() == R.id.rly_phone_number) {
            //更换手机号
            startTargetActivity(ExchangePhoneActivity.class);
        } else if (view.getId() == R.id.rly_password) {
            //修改密码
            Bundle bundle = new Bundle();
            // Passes a flow marker under the key "type" to the reset screen.
            bundle.putString("type","account_safe_set_password");
            startTargetActivity(ResetPasswordActivity.class,bundle);
        } else if (view.getId() == R.id.rly_related_account) {
            //相关账户
            startTargetActivity(AccountRelatedActivity.class);
        } else if(view.getId() == R.id.rly_close_account){
            //注销账号
            Bundle bundle = new Bundle();
            bundle.putString("url",cancelUrl);
            // Closing the account opens the web container by route path rather than by class, and
            // hands it the url parsed in initData.
            startModuleActivity("/WebViewContainer/JKWebViewActivity",bundle);
        }
    }
}
