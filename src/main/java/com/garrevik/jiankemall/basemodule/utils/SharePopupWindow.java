/*
 * Shows a full-screen share sheet whose buttons send one title, summary, thumbnail, link and image
 * flag to a channel that ThirdPartyManager picks by string key. The constructor stores the
 * content, sets up the popup and calls initView, where ButterKnife fills the view fields and
 * routes every listed button click to onViewClicked. onViewClicked first reports the clicked view
 * id to an optional ChannelClickListener, then runs the matching action, then dismisses. The popup
 * passes itself to ThirdPartyManager as the ThirdShareListener, so a thirdShare callback becomes
 * onSuccess(true) on an optional ShareSuccessListener. The static ad fields set through
 * setActivityInfo are shared by every instance.
 */
package com.garrevik.jiankemall.basemodule.utils;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrevik.jiankemall.basemodule.R;
import com.garrevik.jiankemall.basemodule.R2;
import com.garrevik.jiankemall.basemodule.image.ImageHelper;
import com.garrevik.jiankemall.basemodule.router.RouteNavigator;
import com.garrevik.jiankemall.basemodule.share.ThirdShareListener;

import java.util.HashMap;

public class SharePopupWindow extends PopupWindow implements ThirdShareListener {
    @BindView(R2.id.view_alpha_share)
    LinearLayout mAlphaShareView;
    @BindView(R2.id.lyt_container)
    LinearLayout mCenterContainer;
    @BindView(R2.id.lyt_share_btn_container)
    LinearLayout mShareBtnContainer;
    @BindView(R2.id.ly_create_pic)
    LinearLayout mCreatePicLyt;
    @BindView(R2.id.ly_save_pic)
    LinearLayout mSavePicLyt;
    @BindView(R2.id.ly_weixin)
    LinearLayout mWeixinLy;
    @BindView(R2.id.ly_friends)
    LinearLayout mFriendsLy;
    @BindView(R2.id.ly_qq)
    LinearLayout mQQLy;
    @BindView(R2.id.ly_weibo)
    LinearLayout mWeiboLy;
    @BindView(R2.id.ly_qq_zone)
    LinearLayout mQQZoneLy;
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
    /**
     * Passed unchanged as the last argument of every share call. The six-argument constructor
     * takes it from the caller; the five-argument constructor derives it from thumbUrl.
     */
    public String imageFlag;
    public String url = "";
    private View centerView;
    /**
     * The view that saveImage renders to a file; while it is null, saveImage does nothing.
     */
    private View shareImageView;
    private ChannelClickListener clickListener;
    /**
     * Chooses both the key and the third argument in shareWeixin. It defaults to WEIXIN, so the
     * thumbnail is sent unless setWeixinType changes it.
     */
    private WeixinType weixinType = WeixinType.WEIXIN;
    /**
     * Sent in place of thumbUrl, but only when weixinType is WXMINI.
     */
    private String miniProgramPath = "";
    private ShareSuccessListener shareListener;

    public enum WeixinType {
        /**
         * 微信
         */
        WEIXIN,
        /**
         * 微信小程序
         */
        WXMINI;
    }

    /**
     * These are static, so one setActivityInfo call affects every later popup until it is called
     * again. Only adUrl is read, as the "url" extra when the ad entry is clicked.
     */
    public static String adTitle;
    public static String adUrl;

    public static void setActivityInfo(String title, String url) {
        adTitle = title;
        adUrl = url;
    }

    /**
     * An empty summary falls back to the title, so the share calls always get some summary text.
     * initView runs inside the constructor, so the bound fields are ready before any setter is
     * called.
     */
    public SharePopupWindow(Activity activity, String title, String summary, String thumbUrl, String url, String imageFiles) {
        this.activity = activity;
        this.title = title;
        if (StringUtils.isEmpty(summary)) {
            this.summary = title;
        } else {
            this.summary = summary;
        }
        this.thumbUrl = thumbUrl;
        this.url = url;
        this.imageFlag = imageFiles;
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        // Outside touches and focus let a tap outside the content or the back key close the popup.
        setOutsideTouchable(true);
        setFocusable(true);
        initView();
        // MATCH_PARENT on both sides lets the popup cover the whole window, backdrop included.
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
    }

    public SharePopupWindow(Activity activity, String title, String summary, String thumbUrl, String url) {
        this.activity = activity;
        this.title = title;
        if (StringUtils.isEmpty(summary)) {
            this.summary = title;
        } else {
            this.summary = summary;
        }
        this.thumbUrl = thumbUrl;
        this.url = url;
        // A non-empty thumbUrl gives "0" and an empty one gives "1". So a share with a thumbnail
        // is sent with flag "0".
        imageFlag = StringUtils.isNotEmpty(this.thumbUrl) ? "0" : "1";
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        setOutsideTouchable(true);
        setFocusable(true);
        initView();
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
    }

    /**
     * Returns this so calls can be chained. It must be called before the weixin button is tapped,
     * because shareWeixin reads the field at click time.
     */
    public SharePopupWindow setWeixinType(WeixinType weixinType) {
        this.weixinType = weixinType;
        return this;
    }

    public SharePopupWindow setMiniProgramPath(String miniProgramPath) {
        this.miniProgramPath = miniProgramPath;
        return this;
    }

    private void initView() {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.baselib_layout_share_popupwindow, null);
        // Fills every @BindView field from contentView and attaches onViewClicked to the @OnClick
        // ids. A required id that is missing from the layout fails here, during construction.
        ButterKnife.bind(this, contentView);
        setContentView(contentView);
    }

    @OnClick({R2.id.view_alpha_share, R2.id.ly_save_pic, R2.id.ly_weixin, R2.id.ly_friends, R2.id.ly_qq, R2.id.ly_weibo, R2.id.ly_qq_zone
            , R2.id.tv_cancel_share, R2.id.ly_share, R2.id.ly_share_activity, R2.id.ly_create_pic})
    public void onViewClicked(View view) {
        // The listener hears every click before its action runs. That includes the backdrop,
        // cancel and share-container clicks, which have no branch below.
        if (null != clickListener) {
            clickListener.onChannelClick(view.getId());
        }
        if (view.getId() == R.id.ly_weixin) {
            shareWeixin();
        } else if (view.getId() == R.id.ly_friends) {
            shareWeixinCircle();
        } else if (view.getId() == R.id.ly_qq) {
            ThirdPartyManager.create("share_qq", this)
                    .share(title, summary, thumbUrl, url, imageFlag);
        } else if (view.getId() == R.id.ly_weibo) {
            ThirdPartyManager.create("share_weibo", this)
                    .share(title, summary, thumbUrl, url, imageFlag);
        } else if (view.getId() == R.id.ly_qq_zone) {
            ThirdPartyManager.create("share_qq_zone", this)
                    .share(title, summary, thumbUrl, url, imageFlag);
        } else if (view.getId() == R.id.ly_share_activity) {
            // Records an analytics event with one "entrance" entry. It then routes to the ad
            // detail path with the static adUrl as the "url" extra.
            HashMap<String, String> activityData = new HashMap<>(1);
            activityData.put("entrance", "app分享框-运营位");
            AnalyticsHelper.trackEvent("fxlq_activity", activityData);
            Bundle b = new Bundle();
            b.putString("url", adUrl);
            RouteNavigator.navigate("/jiankemall/HPAdvertiseDetialsActivity", b);
        } else if (view.getId() == R.id.ly_save_pic) {
            saveImage();
        } else if (R.id.ly_create_pic == view.getId()) {
            createPic();
        }
        // Every click closes the popup, including a channel share right after it starts.
        dismiss();
    }

    public void setShareListener(ShareSuccessListener shareListener) {
        this.shareListener = shareListener;
    }


    /**
     * Any callback from a share started here is reported as success; the bundle contents are
     * ignored.
     */
    @Override
    public void thirdShare(Bundle bundle) {
        if (shareListener != null) {
            shareListener.onSuccess(true);
        }
    }

    public SharePopupWindow setClickListener(ChannelClickListener listener) {
        clickListener = listener;
        return this;
    }

    /**
     * Replaces the container's children with the given view. It is ignored when the view is null
     * or mCenterContainer has not been bound.
     */
    public SharePopupWindow setCenterView(View view) {
        if ((null != mCenterContainer) && (null != view)) {
            centerView = view;
            mCenterContainer.removeAllViews();
            mCenterContainer.addView(view);
        }
        return this;
    }

    /**
     * Makes the save-picture button visible and keeps the view that saveImage will render.
     */
    public SharePopupWindow setShareImageView(View imageView) {
        mSavePicLyt.setVisibility(View.VISIBLE);
        shareImageView = imageView;
        return this;
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE, and does nothing if the field is unbound.
     */
    public void setCreatePicVisibility(int visibility) {
        if (null != mCreatePicLyt)
            mCreatePicLyt.setVisibility(visibility);
    }

    public interface ChannelClickListener {
        void onChannelClick(int resId);
    }

    public interface ShareSuccessListener {
        void onSuccess(boolean status);
    }

    public void shareWeixin() {
        String name = "share_weixin";
        // For example, WXMINI gives the key "share_weixin_mini" with miniProgramPath as the third
        // argument, while WEIXIN gives "share_weixin" with thumbUrl.
        if (weixinType != WeixinType.WEIXIN) {
            name = "share_weixin_mini";
        }
        ThirdPartyManager.create(name, this).share(title, summary, weixinType == WeixinType.WEIXIN ? thumbUrl : miniProgramPath, url, imageFlag);
    }

    public void shareWeixinCircle() {
        ThirdPartyManager.create("share_weixin_circle", this)
                .share(title, summary, thumbUrl, url, imageFlag);
    }

    public void saveImage() {
        if (null != shareImageView) {
            // The view's tag must be a String or null; a tag of another type makes this cast throw
            // ClassCastException. For example, tag "card7" gives "card7.jpg", and no tag gives
            // "share_card.jpg".
            String tag = (String) shareImageView.getTag();
            String fileName = !StringUtils.isNotEmpty(tag) ? "share_card" : tag;
            fileName = fileName + ".jpg";
            final String path = ImageHelper.saveViewToFile(shareImageView, fileName);
            // An empty returned path counts as failure and shows the retry toast instead.
            if (StringUtils.isNotEmpty(path)) {
                ToastUtils.show(activity, "图片已保存到本地相册");
                // After a successful save, a ShareDialog is shown for the saved file. Its callback
                // value is cast to an int view id and passed to clickListener, and any exception
                // from that is printed and swallowed.
                ShareDialog.newInstance(activity, path).setCallback(new Callback2() {
                    @Override
                    public void call(Object t) {
                        try {
                            if (clickListener != null) {
                                clickListener.onChannelClick((int) t);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).show();
            } else {
                ToastUtils.show(activity, "图片保存失败，请重试");
            }
        }
    }

    /**
     * Hides three channel buttons, then resizes the button container to wrap-content width,
     * centred horizontally, so the buttons that remain sit in the middle. The resize is posted to
     * the container's message queue rather than applied at once.
     */
    public void hideThirdPartyButtons() {
        mWeiboLy.setVisibility(View.GONE);
        mQQLy.setVisibility(View.GONE);
        mQQZoneLy.setVisibility(View.GONE);
        mShareBtnContainer.post(new Runnable() {
            @Override
            public void run() {
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                lp.gravity = Gravity.CENTER_HORIZONTAL;
                mShareBtnContainer.setLayoutParams(lp);
            }
        });
    }

    /**
     * Maps a ChannelClickListener id to a display label. An id with no branch, such as cancel or
     * the backdrop, gives an empty string.
     */
    public String getChannelName(int resId) {
        String channelName = "";
        if (resId == R.id.ly_weixin) {
            channelName = "微信";
        } else if (resId == R.id.ly_friends) {
            channelName = "朋友圈";
        } else if (resId == R.id.ly_qq) {
            channelName = "QQ好友";
        } else if (resId == R.id.ly_weibo) {
            channelName = "微博";
        } else if (resId == R.id.ly_qq_zone) {
            channelName = "QQ空间";
        } else if (resId == R.id.ly_share_activity) {
            channelName = "AD";
        } else if (resId == R.id.ly_save_pic) {
            channelName = "保存图片";
        }
        return channelName;
    }

    public void createPic() {

    }
}
