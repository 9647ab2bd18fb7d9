/*
 * Shows the account center: avatar, nickname and account come from LoginUtils, and the rows open
 * the screens for changing the avatar, nickname, login password, pay password and delivery
 * address. onCreate fills the views once, and onResume fills them again every time the screen
 * comes back, so changes made on those screens appear here. Because onResume always follows
 * onCreate, the account text shown is the one formatted by CommonUtils.formatAccount. Logging out
 * goes through a ConfirmDialog whose confirm action is a LogoutConfirmListener bound to this
 * activity.
 */
package com.garrevik.jiankemall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.utils.CommonUtils;
import com.garrevik.jiankemall.utils.ImageLoader;
import com.garrevik.jiankemall.utils.LoginUtils;
import com.garrevik.jiankemall.view.ConfirmDialog;
import com.garrevik.jiankemall.view.ImagePreviewHelper;

// 账号中心
public class PCUserInfoActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backButton;// 返回键
    private TextView titleText;// 标题
    private ImageView rightIcon;// 标题栏右侧图标

    private ImageView avatarImage;// 头像
    private RelativeLayout nicknameLayout;// 昵称点击布局
    private TextView nicknameLabel;// 昵称标签
    private TextView nicknameText;// 昵称显示
    private LinearLayout passwordLayout;// 登录密码布局
    private LinearLayout payPasswordLayout;// 支付密码布局
    /**
     * This label sits next to the account and has no click listener; onResume sets it to 账号, 修改 or
     * 绑定 depending on whether a phone is stored and on the login type.
     */
    private TextView accountActionText;// 账号操作
    private TextView accountText;// 账号显示
    private LinearLayout addressLayout;// 收货地址布局
    private Button logoutButton;// 退出

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pc_userinfo_activity);
        initViews();
    }

    // 初始化控件
    private void initViews() {
        backButton = (ImageView) findViewById(R.id.pc_navgiate_left_button);
        backButton.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.pc_navigate_title);
        titleText.setText("账号中心");
        rightIcon = (ImageView) findViewById(R.id.pc_navigate_right_icon);
        rightIcon.setOnClickListener(this);

        avatarImage = (ImageView) findViewById(R.id.pc_avatar_image);
        avatarImage.setOnClickListener(this);
        nicknameLayout = (RelativeLayout) findViewById(R.id.pc_nickname_layout);
        nicknameLayout.setOnClickListener(this);
        nicknameLabel = (TextView) findViewById(R.id.pc_nickname_label);
        nicknameText = (TextView) findViewById(R.id.pc_nickname_text);
        passwordLayout = (LinearLayout) findViewById(R.id.pc_password_layout);
        passwordLayout.setOnClickListener(this);
        // The login-password row is hidden only for a logged-in third-party account. Its listener
        // is still attached, but a GONE view cannot be tapped.
        if (LoginUtils.isLoggedIn(this)
                && LoginUtils.isThirdPartyLogin(this)) {
            passwordLayout.setVisibility(View.GONE);
        }
        payPasswordLayout = (LinearLayout) findViewById(R.id.pc_pay_password_layout);
        payPasswordLayout.setOnClickListener(this);
        accountActionText = (TextView) findViewById(R.id.pc_account_action_text);
        accountText = (TextView) findViewById(R.id.pc_account_text);
        addressLayout = (LinearLayout) findViewById(R.id.pc_address_layout);
        addressLayout.setOnClickListener(this);
        logoutButton = (Button) findViewById(R.id.pc_log_out_button);
        logoutButton.setOnClickListener(this);
        // The same default avatar serves as both placeholder and error image. This call is
        // repeated in onResume.
        ImageLoader.displayImage(avatarImage, LoginUtils.getAvatarUrl(this),
                R.drawable.avatar_default, R.drawable.avatar_default);
        nicknameText.setText(LoginUtils.getNickName(this));
        // The account is set unformatted here; onResume replaces it with the formatted value right
        // after.
        accountText.setText(LoginUtils.getAccount(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pc_navgiate_left_button:// 返回
                finish();
                break;
            case R.id.pc_navigate_right_icon:// 标题栏右侧图标
                ImagePreviewHelper.show(this, rightIcon);
                break;
            case R.id.pc_avatar_image:// 头像
                startActivity(new Intent(this, PCChangeHeadPicActivity.class));
                break;
            case R.id.pc_nickname_layout:// 昵称
                startActivity(new Intent(this, PCChangeNickNameActivity.class));
                break;
            case R.id.pc_password_layout:// 登录密码
                startActivity(new Intent(this, PCChangePassWordActivity.class));
                break;
            case R.id.pc_pay_password_layout:// 支付密码
                startActivity(new Intent(this, PCCheckThePassWordActivity.class));
                break;
            case R.id.pc_address_layout:// 收货地址
                startActivity(new Intent(this, PCMyReceiveAddressActivity.class));
                break;
            case R.id.pc_log_out_button:// 退出
                // A new dialog is built on each tap, and logout happens only if its confirm
                // listener fires.
                ConfirmDialog confirmDialog = new ConfirmDialog(this);
                confirmDialog.setOnConfirmListener(new LogoutConfirmListener(this));
                confirmDialog.setMessage("您确定要退出？").show();
                break;
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        ImageLoader.displayImage(avatarImage, LoginUtils.getAvatarUrl(this),
                R.drawable.avatar_default, R.drawable.avatar_default);
        nicknameText.setText(LoginUtils.getNickName(this));
        // There are four cases, chosen by whether a phone is stored and whether the login was by
        // phone. A phone login always shows the formatted account with 账号. Otherwise a stored
        // phone shows the formatted phone with 修改, and no phone shows the formatted account with
        // 绑定; for example, a third-party login with no phone shows the account and 绑定.
        String phone = LoginUtils.getPhone(this);
        // Both null and an empty string count as no phone.
        if (phone != null && !"".equals(phone)) {
            if (LoginUtils.isPhoneLogin(this)) {
                accountText.setText(CommonUtils.formatAccount(LoginUtils.getAccount(this)));
                accountActionText.setText("账号");
            } else {
                // The phone is read from LoginUtils a second time here instead of reusing the
                // local variable.
                accountText.setText(CommonUtils.formatAccount(LoginUtils.getPhone(this)));
                accountActionText.setText("修改");
            }
        } else {
            if (LoginUtils.isPhoneLogin(this)) {
                accountText.setText(CommonUtils.formatAccount(LoginUtils.getAccount(this)));
                accountActionText.setText("账号");
            } else {
                accountText.setText(CommonUtils.formatAccount(LoginUtils.getAccount(this)));
                accountActionText.setText("绑定");
            }
        }
    }
}
