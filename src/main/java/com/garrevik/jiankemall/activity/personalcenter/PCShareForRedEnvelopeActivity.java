/*
 * Shows the user's invitation code and lets them share a red-envelope invitation through social
 * channels. onCreate wires the buttons and then asks the server for the invitation code and share
 * address. A successful response fills invitationCode and shareAddress, shows the code, and loads
 * the share title and content from string resources. Share clicks are refused with a toast until a
 * usable code has arrived. Each handled button passes a channel key to ThirdPartyManager together
 * with the stored title, content and address.
 */
package com.garrevik.jiankemall.activity.personalcenter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.basemodule.utils.ThirdPartyManager;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.listener.JsonResponseListener;
import com.garrevik.jiankemall.utils.ApiUrls;
import com.garrevik.jiankemall.utils.CommonUtils2;
import com.garrevik.jiankemall.utils.LogUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.json.JSONObject;

public class PCShareForRedEnvelopeActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout weixinButton;
    private LinearLayout qqButton;
    private LinearLayout weiboButton;
    private LinearLayout friendsButton;
    private LinearLayout txWeiboButton;

    private LinearLayout qqZoneButton;
    private LinearLayout msgButton;

    private TextView invitationCodeView;
    /**
     * Stays null until the invitation request succeeds; onClick checks it before any share.
     */
    protected String invitationCode;

    /**
     * These three share values stay null until the invitation request succeeds, and share passes
     * them as they are.
     */
    private String shareAddress;
    private String shareTitle;
    private String shareContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_for_red_envelope);
        CommonUtils2.logPageView(this,"win_red_envelope_by_share");
        initViews();
        requestInvitationCode();
    }

    /**
     * Called only from a successful invitation response, so the title and content are set at the
     * same time as the code and address.
     */
    private void initShareTexts() {
        shareContent = getString(R.string.share_packet_content);
        shareTitle = getString(R.string.share_packet_title);
    }

    private void requestInvitationCode() {
        String url = ApiUrls.RedEnvelopeUrls.getInvitationCodeAndShareAddressUrl(this, "2");
        executeJsonObjectRequest(url, invitationListener(), true);
    }
    /**
     * 获取邀请码回调
     */
    private JsonResponseListener invitationListener() {
        return new JsonResponseListener() {
            @Override
            public void onJsonObjectResponse(JSONObject response) {
                // A result of 0 means success; any other result shows the server's message and
                // leaves every field null.
                if (response.optInt("result") == 0) {
                    LogUtils2.debug("url",response.toString());
                    JSONObject info = response.optJSONObject("info");
                    // optString gives an empty string when the key is missing, and onClick treats
                    // an empty code the same as no code.
                    invitationCode = info.optString("invitationCode");
                    shareAddress = info.optString("shareAddress");
                    invitationCodeView.setText(invitationCode);
                    initShareTexts();
                } else {
                    ToastUtils.show(getApplicationContext(),response.optString("msg"));
                }
            }
        };
    }

    private void initViews() {
        TextView titleView = (TextView) findViewById(R.id.tvTitle);
        titleView.setText("分享赢红包");

        ImageView backButton = (ImageView) findViewById(R.id.btnBack);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        ImageView menuButton = (ImageView) findViewById(R.id.btnMenu);
        menuButton.setVisibility(View.GONE);

        weixinButton = (LinearLayout) findViewById(R.id.btn_weixin);
        qqButton = (LinearLayout) findViewById(R.id.btn_QQ);
        weiboButton = (LinearLayout) findViewById(R.id.btn_sina_weibo);
        friendsButton = (LinearLayout) findViewById(R.id.btn_friends);
        txWeiboButton = (LinearLayout) findViewById(R.id.btn_tx_weibo);
        qqZoneButton = (LinearLayout) findViewById(R.id.btn_qq_zone);
        msgButton = (LinearLayout) findViewById(R.id.btn_msg);

        invitationCodeView = (TextView) findViewById(R.id.tv_invitation_code);

        weixinButton.setOnClickListener(this);
        qqButton.setOnClickListener(this);
        weiboButton.setOnClickListener(this);
        friendsButton.setOnClickListener(this);
        txWeiboButton.setOnClickListener(this);
        qqZoneButton.setOnClickListener(this);
        msgButton.setOnClickListener(this);

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Rejects a code that is null, empty, or the literal text "null", so no channel is opened
        // before a real code has loaded.
        if ("".equals(invitationCode) || "null".equals(invitationCode) || invitationCode == null){
            ToastUtils.show(getApplicationContext(),"邀请码不能为空！");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // The case labels map each button to the channel key that ThirdPartyManager.create
        // expects.
        switch (v.getId()) {
            case R.id.btn_weixin:
                // 微信好友
                share("share_weixin");
                break;
            case R.id.btn_QQ:
                // QQ好友
                share("share_qq");
                break;
            case R.id.btn_sina_weibo:
                // 新浪微博
                share("share_weibo");
                break;
            case R.id.btn_friends:
                // 微信朋友圈
                share("share_weixin_circle");
                break;
            case R.id.btn_qq_zone:
                // QQ 空间
                share("share_qq_zone");
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void share(String agent) {
        // A new manager is created for each share call; the final null is passed as the last share
        // argument.
        ThirdPartyManager thirdPartyManager = ThirdPartyManager.create(agent);
        thirdPartyManager.share(shareTitle,shareContent,shareAddress,null);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

}
