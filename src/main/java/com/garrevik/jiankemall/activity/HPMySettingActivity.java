/*
 * Settings screen. Its rows cover message tips, cache cleaning, dialing a support number, an
 * update check, about us, feedback, a picture toggle and logout, and all are routed through one
 * onClick switch. onCreate opens the "my_setting_pref" preferences before initViews, because
 * initViews reads the "cbPic" flag into the checkbox. The cache row shows the combined size of the
 * internal and external cache folders. Clearing the cache, checking for updates and toggling
 * pictures are handled by listener objects that each receive this activity.
 */
package com.garrevik.jiankemall.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.utils.CommonUtils;
import com.garrevik.jiankemall.utils.FileSizeUtils;
import com.garrevik.jiankemall.utils.LoginUtils;
import com.garrevik.jiankemall.view.ConfirmDialog;
import com.garrevik.jiankemall.view.ImagePreviewHelper;
import com.umeng.update.UmengUpdateAgent;

public class HPMySettingActivity extends BaseActivity implements View.OnClickListener {

    Handler handler = new SettingHandler(this);

    private ImageView backButton;
    private TextView titleView;
    private ImageView shareButton;

    private RelativeLayout msgTipsRow;
    private RelativeLayout cleanCacheRow;
    TextView cacheSizeText;
    private RelativeLayout callPhoneRow;
    private RelativeLayout updateRow;
    TextView versionText;
    private RelativeLayout aboutUsRow;
    private RelativeLayout feedbackRow;
    private CheckBox picCheckBox;
    private Button logoutButton;

    /**
     * Both fields are assigned in onCreate before initViews, which reads prefs.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.iv_mid_aabi_back);
        backButton.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.tv_mid_aab_title);
        titleView.setText("设置");

        shareButton = (ImageView) findViewById(R.id.iv_mid_aabi_right);
        shareButton.setOnClickListener(this);

        msgTipsRow = (RelativeLayout) findViewById(R.id.rl_setting_msg_tips);
        msgTipsRow.setOnClickListener(this);

        cleanCacheRow = (RelativeLayout) findViewById(R.id.rl_setting_clean_cache);
        cleanCacheRow.setOnClickListener(this);
        cacheSizeText = (TextView) findViewById(R.id.tv_setting_cache_size);

        // Shows the size as it was when the screen opened; if measuring fails, getCacheSize
        // returns "" and the label is blank.
        cacheSizeText.setText(getCacheSize());
        callPhoneRow = (RelativeLayout) findViewById(R.id.rl_setting_call_phone);
        callPhoneRow.setOnClickListener(this);

        updateRow = (RelativeLayout) findViewById(R.id.rl_setting_updata_version);
        updateRow.setOnClickListener(this);

        versionText = (TextView) findViewById(R.id.tv_setting_version);
        versionText.setText("v." + CommonUtils.getVersionName(this));

        aboutUsRow = (RelativeLayout) findViewById(R.id.rl_setting_about_us);
        aboutUsRow.setOnClickListener(this);

        feedbackRow = (RelativeLayout) findViewById(R.id.rl_setting_feedback);
        feedbackRow.setOnClickListener(this);

        logoutButton = (Button) findViewById(R.id.btn_setting_logout);
        logoutButton.setOnClickListener(this);

        picCheckBox = (CheckBox) findViewById(R.id.cb_setting_pic);

        // A missing key defaults to true, so pictures stay enabled until the user turns them off.
        picCheckBox.setChecked(prefs.getBoolean("cbPic", true));
        picCheckBox.setOnCheckedChangeListener(new PicCheckListener(this));
    }

    /**
     * 确认对话框
     */
    ///清空缓存对话框
    private void showClearCacheDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setOnConfirmListener(new ClearCacheListener(this));
        dialog.setMessage("确认清空缓存数据？").show();
    }

    /**
     * Adds the byte sizes of the internal and external cache folders and formats the total. Any
     * exception while measuring is printed and the method returns an empty string instead of
     * failing.
     */
    final String getCacheSize() {
        try {
            return FileSizeUtils.formatSize(FileSizeUtils.getFolderSize(getCacheDir()) + FileSizeUtils.getFolderSize(getExternalCacheDir()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.iv_mid_aabi_back://返回按钮
                finish();
                break;
            case R.id.iv_mid_aabi_right:
                ImagePreviewHelper.show(HPMySettingActivity.this, shareButton);
                break;
            case R.id.rl_setting_msg_tips:
                CommonUtils.onEvent(this, "setting_msg_tips_setting");
                startActivity(new Intent(getApplication(), HPMySettingMsgPromptActivity.class));
                break;
            case R.id.rl_setting_clean_cache:
                CommonUtils.onEvent(this, "setting_clean_cache");
                showClearCacheDialog();
                break;
            case R.id.rl_setting_call_phone:
                CommonUtils.onEvent(this, "setting_call_phone");
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4001234567")));
                break;
            case R.id.rl_setting_updata_version:
                CommonUtils.onEvent(this, "setting_updata_version");
                // The version label is replaced right away with progress text while the check
                // runs.
                versionText.setText("正在检查版本，请稍等...");
                // The listener is registered before forceUpdate so that it is in place when the
                // check reports back.
                UmengUpdateAgent.setUpdateListener(new UpdateListener(this));
                UmengUpdateAgent.forceUpdate(HPMySettingActivity.this);
                break;
            case R.id.rl_setting_about_us:
                CommonUtils.onEvent(this, "setting_about_us");
                startActivity(new Intent(getApplication(), HPMySettingAboutUsActivity.class));
                break;
            case R.id.rl_setting_feedback:
                startActivity(new Intent(getApplication(), HPMySettingFeedBackActivity.class));
                break;
            case R.id.btn_setting_logout:
                // The logged-in flag is cleared before the broadcast, so any receiver of
                // "change_account" that reads it sees the user as logged out.
                LoginUtils.setLoggedIn(this,false);
                sendBroadcast(new Intent("change_account"));
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_my_setting);

        // Private mode limits the preferences file to this app. It must be opened before initViews
        // reads it.
        prefs = getSharedPreferences("my_setting_pref", MODE_PRIVATE);
        prefsEditor = prefs.edit();

        initViews();
    }

}
