/*
 * Lets the user share an invitation to win a red envelope. On create it records an analytics
 * event, wires seven share targets, and sends a request to the URL from InviteHelper; the reply
 * goes to a ShareResultCallback bound to this activity. This class never fills in shareUrl,
 * inviteCode or inviteCodeText. initShare builds the Umeng share service and content from
 * shareUrl, so it only makes sense once shareUrl is known. Each share button passes its platform
 * to ShareHelper together with that service.
 */
package com.garrevik.jiankemall.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.net.ResponseCallback;
import com.garrevik.jiankemall.utils.CommonUtils;
import com.garrevik.jiankemall.utils.InviteHelper;
import com.garrevik.jiankemall.utils.ShareContent;
import com.garrevik.jiankemall.utils.ShareHelper;
import com.garrevik.jiankemall.utils.ToastUtil;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

public class PCShareForRedEnvelopeActivity extends BaseActivity implements
        View.OnClickListener {

    private LinearLayout wechatLayout;// 微信
    private LinearLayout qqLayout;// QQ
    private LinearLayout weiboLayout;// 微博
    private LinearLayout wechatCircleLayout;// 微信朋友圈
    private LinearLayout tencentWeiboLayout;// 腾讯微博
    private LinearLayout qzoneLayout;// QQ空间
    private LinearLayout smsLayout;// 短信
    protected String shareUrl;// 分享地址
    protected String inviteCode;// 邀请码
    TextView inviteCodeText;// 邀请码
    /**
     * Stays null until initShare runs; every share case in onClick passes it to ShareHelper.
     */
    private UMSocialService socialService;

    // 初始化分享控件
    final void initShare() {
        socialService = UMServiceFactory.getUMSocialService(
                "com.umeng.share", RequestType.SOCIAL);
        // shareUrl is read at call time, so calling this before shareUrl is set passes a null URL
        // into ShareContent.
        String content = getString(R.string.app_description_two);// 分享内容
        // The bundled logo drawable is decoded to serve as the share image, and the share text
        // comes from a string resource.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.iv_logo_jkmall);// 默认bitmap
        ShareContent shareContent = new ShareContent(content, shareUrl,
                "乐康商城", bitmap);
        ShareHelper.setShareContent(this, socialService, shareContent);
    }

    // 活动页面--分享赢红包分享内容的成功回调
    private ResponseCallback createShareCallback() {
        return new ShareResultCallback(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pc_share_red_envelope_activity);
        CommonUtils.trackEvent(this, "win_red_envelope_by_share");
        initViews();
        // initViews runs first, so the click listeners and inviteCodeText already exist when the
        // invite request is sent.
        shareRedEnvelope();
    }

    private void shareRedEnvelope() {
        String url = InviteHelper.getInviteUrl(this);
        sendRequest(url, createShareCallback(), true);
    }

    // 初始化控件
    private void initViews() {
        TextView title = (TextView) findViewById(R.id.pc_navigate_title);
        title.setText("分享赢红包");
        ImageView backButton = (ImageView) findViewById(R.id.pc_navgiate_left_button);
        backButton.setOnClickListener(this);
        // The right icon is hidden with GONE, so it takes no space, unlike the register screens,
        // which use INVISIBLE.
        findViewById(R.id.pc_navigate_right_icon).setVisibility(View.GONE);
        wechatLayout = (LinearLayout) findViewById(R.id.pc_wechat_layout);
        qqLayout = (LinearLayout) findViewById(R.id.pc_qq_layout);
        weiboLayout = (LinearLayout) findViewById(R.id.pc_weibo_layout);
        wechatCircleLayout = (LinearLayout) findViewById(R.id.pc_wechat_circle_layout);
        tencentWeiboLayout = (LinearLayout) findViewById(R.id.pc_tencent_weibo_layout);
        qzoneLayout = (LinearLayout) findViewById(R.id.pc_qzone_layout);
        smsLayout = (LinearLayout) findViewById(R.id.pc_message_layout);
        inviteCodeText = (TextView) findViewById(R.id.pc_invite_code_text);
        wechatLayout.setOnClickListener(this);
        qqLayout.setOnClickListener(this);
        weiboLayout.setOnClickListener(this);
        wechatCircleLayout.setOnClickListener(this);
        tencentWeiboLayout.setOnClickListener(this);
        qzoneLayout.setOnClickListener(this);
        smsLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // "".equals(null) and "null".equals(null) are both false, so the null test can safely come
        // last. The literal text "null" also counts as missing. This guard wraps the whole switch,
        // so while inviteCode is missing even the back arrow only shows the toast.
        if ("".equals(inviteCode) || "null".equals(inviteCode)
                || inviteCode == null) {
            ToastUtil.show(getApplicationContext(), "邀请码不能为空！");
        } else {
            switch (v.getId()) {
                case R.id.pc_navgiate_left_button:// 返回
                    finish();
                    break;
                case R.id.pc_wechat_layout:// 微信
                    ShareHelper.share(this, socialService, SHARE_MEDIA.WEIXIN);
                    break;
                case R.id.pc_wechat_circle_layout:// 微信朋友圈
                    ShareHelper.share(this, socialService, SHARE_MEDIA.WEIXIN_CIRCLE);
                    break;
                case R.id.pc_qq_layout:// QQ
                    ShareHelper.share(this, socialService, SHARE_MEDIA.QQ);
                    break;
                case R.id.pc_weibo_layout:// 微博
                    ShareHelper.share(this, socialService, SHARE_MEDIA.SINA);
                    break;
                case R.id.pc_tencent_weibo_layout:// 腾讯微博
                    ShareHelper.share(this, socialService, SHARE_MEDIA.TENCENT);
                    break;
                case R.id.pc_qzone_layout:// QQ空间
                    ShareHelper.share(this, socialService, SHARE_MEDIA.QZONE);
                    break;
                case R.id.pc_message_layout:// 短信
                    ShareHelper.share(this, socialService, SHARE_MEDIA.SMS);
                    break;
            }
        }
    }
}
