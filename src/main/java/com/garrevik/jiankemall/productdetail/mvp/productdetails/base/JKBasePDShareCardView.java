/*
 * Builds the product share card. Callers fill it from up to three sources: setShareCardInfo
 * supplies the QR code, ad texts, background and sharer; setBaseProduct or setProduct supplies the
 * name, price and image; setTags adds tag labels. The product setters also store productCode,
 * which generateShareCardFileName reads later, and they stamp the card layout's tag with that code
 * plus a timestamp. Closing is reported through a callback that the owner registers with
 * setCloseCallback.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garrevik.jiankemall.basemodule.bean.product.Product;
import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.Callback2;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.ImageUrlHelper;
import com.garrevik.jiankemall.basemodule.utils.NumberParser;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.productdetail.R;
import com.garrevik.jiankemall.productdetail.R2;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDBaseProduct;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.sharecard.PDShareCardInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.List;

public class JKBasePDShareCardView extends BaseView {
    /**
     * These fields are filled from pd_layout_share_card by the generated binding class's
     * constructor, and its unbind sets them back to null.
     */
    @BindView(R2.id.lyt_share_card)
    LinearLayout mShareCardLyt;       //分享卡片
    @BindView(R2.id.iv_qrcode)
    ImageView mQrCodeIv;
    @BindView(R2.id.iv_jk_logo)
    ImageView mJkLogoIv;
    @BindView(R2.id.tv_ad_tip1)
    TextView mAdTipTv1;
    @BindView(R2.id.tv_ad_tip2)
    TextView mAdTipTv2;

    @BindView(R2.id.iv_user_avatar)
    ImageView mUserAvatarIv;       //用户头像
    @BindView(R2.id.tv_user_name)
    TextView mUserNameTv;         //用户

    @BindView(R2.id.iv_product_image)
    ImageView mProductIv;
    @BindView(R2.id.tv_product_price)
    TextView mProductPriceTv;
    @BindView(R2.id.tv_product_name)
    TextView mProductNameTv;

    @BindView(R2.id.lyt_tag_container)
    LinearLayout mTagLytContainer;    //标签

    /**
     * Stays null until setBaseProduct or setProduct runs, so a file name generated earlier starts
     * with "null_".
     */
    private String productCode;
    /**
     * Optional; if it is not set, tapping close only records the tracking event.
     */
    private Callback2 mCloseCallback;

    public JKBasePDShareCardView(Context context) {
        super(context);
    }

    @Override
    protected void initView(Context context) {
        // Setting any click listener makes the root clickable, so taps on the card stop here
        // instead of reaching views behind it; the body only reports the tap to Sensors analytics.
        getView().setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void setCloseCallback(Callback2 closeCallback) {
        mCloseCallback = closeCallback;
    }

    @OnClick(R2.id.iv_close_share_card)
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Only the close icon is wired to this method. It passes the fixed string "close" to the
        // callback, and tracking runs whether or not a callback exists.
        if (view.getId() == R.id.iv_close_share_card) {
            if (mCloseCallback != null) {
                mCloseCallback.call("close");
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.pd_layout_share_card;
    }

    /**
     * Returns the inner card layout, not the whole inflated view; this is the view whose tag the
     * product setters stamp.
     */
    public View getShareCardLayout() {
        return mShareCardLyt;
    }

    public void setShareCardInfo(PDShareCardInfo shareCard) {
        // A null info leaves every part of the card unchanged.
        if (shareCard == null) {
            return;
        }
        //二维码
        ImageLoader2.getInstance().load(mContext, mQrCodeIv, shareCard.aqrCodeUrl);
        //logo
        ImageLoader2.getInstance().load(mContext, mJkLogoIv, shareCard.advertisingPicture);
        // An empty text keeps whatever text the layout already shows.
        if (StringUtils.isNotEmpty(shareCard.advertising1)) {
            mAdTipTv1.setText(shareCard.advertising1);
        }
        if (StringUtils.isNotEmpty(shareCard.advertising2)) {
            mAdTipTv2.setText(shareCard.advertising2);
        }
        try {
            // Both tips get their color from advertising1Color; the second gets it with alpha 0x80
            // inserted, so "#FF0000" becomes "#80FF0000", the same red at half opacity. If the
            // input already has eight hex digits, the second color string has ten, so parseColor
            // throws; the catch then keeps tip 1 colored and skips tip 2.
            if (StringUtils.isNotEmpty(shareCard.advertising1Color)) {
                mAdTipTv1.setTextColor(Color.parseColor(shareCard.advertising1Color));
                mAdTipTv2.setTextColor(Color.parseColor(shareCard.advertising1Color.replace("#", "#80")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //分享背景
        ImageLoader2.getInstance().downloadFile(mContext, shareCard.backgroundPicture, new ImageLoader2.FileCallback() {
            @Override
            public void onFinish(Object obj) {
                if (obj == null) {
                    return;
                }
                try {
                    File file = (File) obj;
                    mShareCardLyt.setBackground(Drawable.createFromPath(file.getAbsolutePath()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        //分享人
        if (AppPreferences.isLogin(mContext)) {
            Drawable placeHolder = mContext.getResources().getDrawable(R.drawable.app_logo_round);
            ImageLoader2.getInstance().loadWithPlaceholders(mContext, mUserAvatarIv, AppPreferences.getHeadPic(mContext), placeHolder, placeHolder, true);
            mUserNameTv.setText(AppPreferences.getNickName(mContext) + "分享");
        } else {
            mUserAvatarIv.setImageResource(R.drawable.app_logo_round);
            mUserNameTv.setText("示例商城");
        }
    }

    /**
     * 产品code_当前时间戳share_card.jpg
     */
    public String generateShareCardFileName() {
        // With productCode "P100" and a clock of 12345 ms this gives "P100_12345share_card.jpg";
        // there is no separator before "share_card".
        String productCode = this.productCode + "_" + System.currentTimeMillis();
        return productCode + "share_card.jpg";
    }

    public void setBaseProduct(PDBaseProduct product) {
        if (product == null) {
            return;
        }
        this.productCode = product.pCode;
        // The tag is built from the field just assigned, so it holds the new code and the current
        // time.
        getShareCardLayout().setTag(productCode + "_" + System.currentTimeMillis());
        //商品名称
        mProductNameTv.setText(product.pName);
        //商品价格
        if (NumberParser.parseDouble(product.pPromotionPrice) > 0) {
            mProductPriceTv.setText(StringUtils.formatPrice(NumberParser.parseDouble(product.pPromotionPrice)));
        } else {
            mProductPriceTv.setText(StringUtils.formatPrice(NumberParser.parseDouble(product.pPrice)));
        }
        //商品图片
        if (CollectionUtils.isListNotEmpty(product.mImages)) {
            String imgUrl = ImageUrlHelper.getLargeUrl(product.mImages.get(0).smaImageUrl);
            ImageLoader2.getInstance().load(mContext, mProductIv, imgUrl);
        }
    }

    public void setProduct(Product product) {
        if (product == null) {
            return;
        }
        // Unlike setBaseProduct, this always shows pPrice and loads pPicture without checking it
        // first.
        this.productCode = product.pCode;
        getShareCardLayout().setTag(productCode + "_" + System.currentTimeMillis());
        //商品名称
        mProductNameTv.setText(product.pName);
        //商品价格
        mProductPriceTv.setText(StringUtils.formatPrice(NumberParser.parseDouble(product.pPrice)));
        //商品图片
        String imgUrl = ImageUrlHelper.getLargeUrl(product.pPicture);
        ImageLoader2.getInstance().load(mContext, mProductIv, imgUrl);
    }

    public void setTags(List<String> tags) {
        // A null or empty list adds nothing.
        if (CollectionUtils.isListEmpty(tags)) {
            return;
        }
        // Each call appends one tag view per string, in list order. Existing children are not
        // removed, so a second call adds to the tags already shown.
        for (String tag : tags) {
            JKShareCardTagView tagView = new JKShareCardTagView(mContext);
            tagView.setTag(tag);
            mTagLytContainer.addView(tagView);
        }
    }
}
