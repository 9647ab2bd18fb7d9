/*
 * A reduced share popup with only two channel buttons and an optional ad entry, built like
 * SharePopupWindow but with its own layout. ButterKnife routes clicks to onViewClicked. It first
 * performs the share or the ad navigation, then notifies an optional ChannelClickListener with the
 * view id, then dismisses. Share calls pass four arguments and no image flag. The ad entry is
 * shown only if the static adUrl, set through setImageInfo, is non-empty when the popup is built.
 */
package com.garrevik.jiankemall.basemodule.utils;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrevik.jiankemall.basemodule.R;
import com.garrevik.jiankemall.basemodule.R2;
import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.router.RouteNavigator;
import com.garrevik.jiankemall.basemodule.share.ThirdShareListener;

import java.util.HashMap;

public class WXSharePopupWindow extends PopupWindow implements ThirdShareListener {

    @BindView(R2.id.view_alpha_share)
    View mAlphaShareView;
    @BindView(R2.id.ly_weixin)
    LinearLayout mWeixinLy;
    @BindView(R2.id.ly_friends)
    LinearLayout mFriendsLy;
    @BindView(R2.id.tv_cancel_share)
    TextView mCancelShareTv;
    @BindView(R2.id.ly_share)
    LinearLayout mShareLy;
    @BindView(R2.id.ly_share_activity)
    LinearLayout mLyShareActivity;
    @BindView(R2.id.iv_share_activity)
    ImageView mIvShareActivity;
    private Activity activity;
    private String title = "";
    private String summary = "";
    private String thumbUrl = "";
    public String url = "";

    private ChannelClickListener clickListener;
    /**
     * The enum is borrowed from SharePopupWindow and chooses the key and third argument for the
     * weixin button.
     */
    private SharePopupWindow.WeixinType weixinType = SharePopupWindow.WeixinType.WEIXIN;
    private String miniProgramPath = "";
    private ShareSuccessListener shareListener;

    /**
     * Static and shared by all instances; setImageInfo must run before construction for the ad
     * entry to appear.
     */
    public static String imageUrl;
    public static String adUrl;

    public static void setImageInfo(String imageUrl, String url) {
        WXSharePopupWindow.imageUrl = imageUrl;
        WXSharePopupWindow.adUrl = url;
    }

    /**
     * An empty summary falls back to the title, the same as in SharePopupWindow.
     */
    public WXSharePopupWindow(Activity activity, String title, String summary, String thumbUrl, String url) {
        this.activity = activity;
        this.title = title;
        if (StringUtils.isEmpty(summary)) {
            this.summary = title;
        } else {
            this.summary = summary;
        }
        this.thumbUrl = thumbUrl;
        this.url = url;
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        setOutsideTouchable(true);
        setFocusable(true);
        initView();
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
    }

    private void initView() {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.baselib_layout_wxshare_popupwindow, null);
        ButterKnife.bind(this, contentView);
        setContentView(contentView);

        // Checked only once, here. Setting adUrl after the popup is built does not show the entry
        // on that popup. The default product drawable is passed to the loader as the placeholder
        // for imageUrl.
        if (StringUtils.isNotEmpty(adUrl)) {
            mLyShareActivity.setVisibility(View.VISIBLE);
            ImageLoader2.getInstance().loadWithSinglePlaceholder(activity, mIvShareActivity, imageUrl,activity.getResources().getDrawable(R.drawable.icon_product_default));
        }

    }

    @OnClick({R2.id.view_alpha_share, R2.id.ly_weixin, R2.id.ly_friends,
            R2.id.tv_cancel_share, R2.id.ly_share, R2.id.ly_share_activity})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.ly_weixin) {
            String name = "share_weixin";
            if (weixinType != SharePopupWindow.WeixinType.WEIXIN) {
                name = "share_weixin_mini";
            }
            // For example, WEIXIN sends "share_weixin" with thumbUrl, and WXMINI sends
            // "share_weixin_mini" with miniProgramPath.
            ThirdPartyManager.create(name, this).share(title, summary, weixinType == SharePopupWindow.WeixinType.WEIXIN ? thumbUrl : miniProgramPath, url);
        } else if (view.getId() == R.id.ly_friends) {
            ThirdPartyManager.create("share_weixin_circle", this)
                    .share(title, summary, thumbUrl, url);
        } else if (view.getId() == R.id.ly_share_activity) {
            HashMap<String, String> activityData = new HashMap<>(1);
            activityData.put("entrance", "app分享框-运营位");
            AnalyticsHelper.trackEvent("fxlq_activity", activityData);
            Bundle b = new Bundle();
            // The static adUrl is sent as the "url" extra, the same value that made the entry
            // visible.
            b.putString("url", adUrl);
            RouteNavigator.navigate("/jiankemall/HPAdvertiseDetialsActivity", b);
        }
        // Unlike SharePopupWindow, the listener hears the click after the action has run, not
        // before.
        if (null != clickListener) {
            clickListener.onChannelClick(view.getId());
        }
        dismiss();

    }

    public void setShareListener(ShareSuccessListener shareListener) {
        this.shareListener = shareListener;
    }


    /**
     * Any callback from a share started here is reported as success; the bundle is ignored.
     */
    @Override
    public void thirdShare(Bundle bundle) {
        if (shareListener != null) {
            shareListener.onSuccess(true);
        }
    }

    public interface ChannelClickListener {
        void onChannelClick(int resId);
    }

    public interface ShareSuccessListener {
        void onSuccess(boolean status);
    }
}
