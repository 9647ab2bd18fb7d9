/*
 * Shows a full-screen share sheet and sends a share payload to the channel the user picks. The
 * constructor stores title, content, link and image, makes the window dimmed, focusable and
 * closable by an outside touch, then inflates and binds its views. onViewClicked handles every
 * bound click: share targets log an analytics event and pass the payload to ThirdPartyManager with
 * a channel key and this popup as ThirdShareListener. Any click then dismisses the popup. A
 * success reported through thirdShare is forwarded to the optional OnShareSuccessListener. Two
 * static fields hold operation-slot data shared across all instances.
 */
package com.garrevik.jiankemall.newmodule.productdetails.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.basemodule.share.ThirdShareListener;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ThirdPartyManager;
import com.garrevik.jiankemall.newmodule.utils.JKShareActivityManager;
import com.garrevik.jiankemall.utils.CommonUtils2;

public class SharePopupWindow extends PopupWindow implements ThirdShareListener {

    @BindView(R.id.view_alpha_share)
    View mAlphaShareView;
    @BindView(R.id.ly_weixin)
    LinearLayout mWeixinLy;
    @BindView(R.id.ly_friends)
    LinearLayout mFriendsLy;
    @BindView(R.id.ly_qq)
    LinearLayout mQQLy;
    @BindView(R.id.ly_weibo)
    LinearLayout mWeiboLy;
    @BindView(R.id.ly_qq_zone)
    LinearLayout mQQZoneLy;
    @BindView(R.id.tv_cancel_share)
    TextView mCancelShareTv;
    @BindView(R.id.ly_share)
    LinearLayout mShareLy;
    @BindView(R.id.ly_share_activity)
    LinearLayout mLyShareActivity;
    @BindView(R.id.iv_share_activity)
    ImageView mIvShareActivity;

    /**
     * Static, so every instance sees the values from the latest setShareActivityData call; nothing
     * in this class reads them.
     */
    public static String mShareActivityAction;//活动跳转action
    public static String mShareActivityImgUrl;//活动图片地址

    private Activity mActivity;
    private String mTitle = "";
    private String mContent = "";
    private String mUrl = "";
    /**
     * Passed unchanged as the image for every share channel.
     */
    public String mImageUrl = "";
    /**
     * Optional; while it is null, share results are dropped in thirdShare.
     */
    private OnShareSuccessListener mOnShareSuccessListener;

    public SharePopupWindow(Activity activity, String title, String content, String url, String imageUrl) {
        this.mActivity = activity;
        mTitle = title;
        // An empty content falls back to the title, e.g. title "Vitamin C" with content "" shares
        // "Vitamin C" as both title and content.
        if (StringUtils.isEmpty(content)) {
            mContent = title;
        } else {
            mContent = content;
        }
        mUrl = url;
        mImageUrl = imageUrl;
        //灰色的背景
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        //此属性表示，点击非窗口内容，即外部区域，窗口会消失，默认是false
        this.setOutsideTouchable(true);
        //表示让窗口获取焦点，默认是false
        //当此属性设置为false时，父窗体会获取焦点，即使设置了此属性，也不会相应返回键，也不会处理窗口外
        // setOutsideTouchable(true)的事件响应，当然，这个属性一般很少用机会，
        this.setFocusable(true);
        initView();
        // 设置弹出窗体的宽高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Both dimensions are MATCH_PARENT, so the window covers the screen, and its 0xb0000000
        // background is black at alpha 0xb0 (176 of 255, about 69% opaque).
        this.setWidth( ViewGroup.LayoutParams.MATCH_PARENT );
    }

    /**********************************
     设置分享信息
     **********************************/
    public static void setShareActivityData(String shareActivityImgUrl,String shareActivityAction){
        // A plain static setter: the last call wins for all popups, including ones already
        // created.
        mShareActivityImgUrl = shareActivityImgUrl;
        mShareActivityAction = shareActivityAction;
    }


    private void initView() {
        // ButterKnife.bind fills the @BindView fields and attaches the @OnClick handler, so the
        // fields are usable only after this returns.
        View view = LayoutInflater.from( mActivity ).inflate( R.layout.layout_share_popupwindow, null );
        ButterKnife.bind( this, view );
        setContentView( view );
        setContentView( view );
    }

    /**
     * The dimmed area, ly_share and the cancel text have no case and fall to default, so clicking
     * them only reaches dismiss.
     */
    @OnClick({R.id.ly_weixin, R.id.ly_friends, R.id.ly_qq,R.id.ly_share, R.id.ly_weibo, R.id.ly_qq_zone, R.id.ly_share_activity,R.id.view_alpha_share, R.id.tv_cancel_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ly_weixin:
                /*神策数据统计，产品详情分享到微信*/
                CommonUtils2.trackEvent( ActivityStackManager.getInstance().getTopActivity(),"product_details_share_to_WeChat" );

                // Passing this as the listener makes a completed share come back through
                // thirdShare; the other channels differ only in the event name and channel key.
                ThirdPartyManager.create( "share_weixin", this ).share( mTitle, mContent, mUrl, mImageUrl );
                break;
            case R.id.ly_friends:
                /*神策数据统计，产品详情分享到微信朋友圈*/
                CommonUtils2.trackEvent( ActivityStackManager.getInstance().getTopActivity(),"product_details_share_in_a_circle_of_friends" );

                ThirdPartyManager.create( "share_weixin_circle", this ).share( mTitle, mContent, mUrl, mImageUrl );
                break;
            case R.id.ly_qq:
                /*神策数据统计，产品详情分享到QQ*/
                CommonUtils2.trackEvent( ActivityStackManager.getInstance().getTopActivity(),"product_details_share_to_qq" );

                ThirdPartyManager.create( "share_qq", this ).share( mTitle, mContent, mUrl, mImageUrl );
                break;
            case R.id.ly_qq_zone:
                /*神策数据统计，产品详情分享到QQ空间*/
                CommonUtils2.trackEvent( ActivityStackManager.getInstance().getTopActivity(),"product_details_share_to_qq_space" );

                ThirdPartyManager.create( "share_qq_zone", this ).share( mTitle, mContent, mUrl, mImageUrl );
                break;
            case R.id.ly_weibo:
                /*神策数据统计，产品详情分享到微博*/
                CommonUtils2.trackEvent( ActivityStackManager.getInstance().getTopActivity(),"product_details_share_to_microblog" );

                ThirdPartyManager.create( "share_weibo", this ).share( mTitle, mContent, mUrl, mImageUrl );
                break;
            case R.id.ly_share_activity:
                // The operation slot is opened through JKShareActivityManager with a source label,
                // without an analytics event here.
                JKShareActivityManager.startShareActivityAction("app分享框-运营位");
                break;
            default:
                break;
        }
        // Dismiss runs after every branch, so the sheet closes as soon as a share is started or
        // the slot is opened.
        dismiss();
    }


    public void setOnShareSuccessListener(OnShareSuccessListener mOnShareSuccessListener) {
        this.mOnShareSuccessListener = mOnShareSuccessListener;
    }

    /**
     * The bundle's contents are ignored: any callback reports true to the listener if one is set.
     */
    @Override
    public void thirdShare(Bundle bundle) {
        if (mOnShareSuccessListener != null) {
            mOnShareSuccessListener.onSuccess( true );
        }
    }

    /**
     * Receives the result of a share started from this popup.
     */
    public interface OnShareSuccessListener {
        void onSuccess(boolean isSuccess);
    }
}
