/*
 * Fills a promotions popup with the product's special-offer text and its gift groups. getContent
 * binds the fixed sections of the layout, and initEvent uses those references afterwards. It hides
 * the offer section when there is no offer text and hides the whole gift area when there are no
 * gift groups. Otherwise it renders the first group into the layout's own row container and each
 * later group into a newly inflated block with its own header. Tapping a gift row opens that
 * gift's product detail page.
 */
package com.garrevik.jiankemall.newmodule.productdetails.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.basemodule.utils.ImageUrlHelper;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.newmodule.modulemanager.ProductDetailComponentHelper;
import com.garrevik.jiankemall.newmodule.productdetails.retrofit.PDResponse;
import com.garrevik.jiankemall.utils.CommonUtils2;
import com.garrevik.jiankemall.utils.ImageUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * Desc: 产品详情－－优惠
 */
public class FavourableAndGiftsPopupWindow extends PDBasePopupWindow {

    // 优惠TV
    TextView mIconFavorableTv;
    // 优惠内容父布局LinearLayout对象
    LinearLayout mFavorableContentPopupwindowLy;
    // 优惠礼物父布局的LinearLayout
    LinearLayout mFavorableGiftsContentPopuwindowLy;
    // 礼物TV
    TextView mIconGiftsTv;
    // 礼物父布局LinearLayout对象
    LinearLayout mGiftsContentPopupwindowLy;
    // 赠送商品父布局LinearLayout对象
    LinearLayout mGiftsPopupwindowLy;

    public FavourableAndGiftsPopupWindow(Activity context, PDResponse info) {
        super(context, info);
    }

    @Override
    protected View getContent() {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.item_favourable_gifts_content_popupwindow_pd, null);
        mIconFavorableTv = (TextView) contentView.findViewById(R.id.tv_icon_favorable);
        mFavorableContentPopupwindowLy = (LinearLayout) contentView.findViewById(R.id.ly_favorable_content_popupwindow);
        mIconGiftsTv = (TextView) contentView.findViewById(R.id.tv_icon_gifts);
        mGiftsContentPopupwindowLy = (LinearLayout) contentView.findViewById(R.id.ly_gifts_content_popupwindow);
        mGiftsPopupwindowLy = (LinearLayout) contentView.findViewById(R.id.ly_gifts_popupwindow);
        mFavorableGiftsContentPopuwindowLy = (LinearLayout) contentView.findViewById(R.id.ly_favorable_gifts_content_popuwindow);
        return contentView;
    }

    @Override
    protected void initEvent() {
        // Without a PDResponse the method returns before touching any view, so both sections keep
        // their layout defaults.
        if (mInfo == null)
            return;
        // favorable stays empty when productInfo is missing, which hides the offer section below.
        String favorable = "";
        if (mInfo.productInfo != null)
            favorable = mInfo.productInfo.productSpecialInfo;

        if (StringUtils.isNotEmpty(favorable)) {
            mIconFavorableTv.setText(favorable);
        } else {
            mFavorableContentPopupwindowLy.setVisibility(View.GONE);
        }
        // allGifts is a list of groups; each group has a purchase amount and its Details rows.
        List<PDResponse.AllGiftsBean> gifts = mInfo.allGifts;

        if (gifts == null || gifts.size() == 0) {
            mGiftsContentPopupwindowLy.setVisibility(View.GONE);
        } else {
            // The first group uses the header TextView and row container that are already in the
            // layout. For amount 2 the header reads "买2赠以下商品，赠完为止".
            String amount = "" + gifts.get(0).amount;
            if (StringUtils.isNotEmpty(amount)) {
                mIconGiftsTv.setText("买" + amount + "赠以下商品，赠完为止");
            } else {
                mIconGiftsTv.setText("");
            }

            for (int i = 0; i < gifts.get(0).Details.size(); i++) {
                PDResponse.AllGiftsBean.DetailsBean detailsBean = gifts.get(0).Details.get(i);
                View contentView = LayoutInflater.from(activity).inflate(R.layout.item_gifts_single_popupwindow, null);
                ImageView iv = (ImageView) contentView.findViewById(R.id.iv_gifts_single);
                TextView amountTv = (TextView) contentView.findViewById(R.id.tv_amount_gifts_single);
                TextView nameTv = (TextView) contentView.findViewById(R.id.tv_name_gifts_single);
                // The values are copied into final locals so that each row's click listener opens
                // its own gift.
                final String skuName = detailsBean.skuName;
                final String skuImagePath = detailsBean.skuImagePath;
                final int amount1 = detailsBean.amount;
                final int skuCode = detailsBean.skuCode;
                if (StringUtils.isNotEmpty(skuName))
                    nameTv.setText(skuName);
                // A zero quantity leaves the quantity text at its layout default instead of
                // showing "x0".
                if (amount1 != 0)
                    amountTv.setText("x" + amount1);
                // Only the small-size image URL is loaded, with the default product drawable as
                // both placeholder and fallback. Rows without an image path keep the layout's
                // image.
                if (StringUtils.isNotEmpty(skuImagePath))
                    ImageUtils.loadImageFallback(activity, iv, ImageUrlHelper.getSmallUrl(skuImagePath), R.drawable.icon_product_defoult, R.drawable.icon_product_defoult);

                mGiftsPopupwindowLy.addView(contentView);
                contentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // A tap logs a page view and opens the detail page with productId set to
                        // the gift's skuCode as a string, so 10086 becomes "10086".
                        CommonUtils2.logPageView(ActivityStackManager.getInstance().getTopActivity(), "product_details_click_gift");
                        Bundle bundle = new Bundle();
                        bundle.putString("productId", "" + skuCode);
                        ProductDetailComponentHelper.goProductDetailActivity(activity, bundle);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
            // Each group from index 1 on gets its own inflated block, with a header built the same
            // way as the first group's.
            for (int i = 1; i < gifts.size(); i++) {
                LinearLayout contentView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.item_gifts_popupwindow_pd, null);
                TextView tv = (TextView) contentView.findViewById(R.id.tv_item_gifts_popupwindow);
                LinearLayout ly = (LinearLayout) contentView.findViewById(R.id.ly_item_gifts_popupwindow);
                String amount1 = "" + gifts.get(i).amount;
                if (StringUtils.isNotEmpty(amount1)) {
                    tv.setText("买" + amount1 + "赠以下商品，赠完为止");
                } else {
                    tv.setText("");
                }

                // Rows here are built exactly like the first group's rows, but they go into this
                // block's ly container.
                for (int j = 0; j < gifts.get(i).Details.size(); j++) {
                    PDResponse.AllGiftsBean.DetailsBean detailsBean = gifts.get(i).Details.get(j);
                    View contentChildView = LayoutInflater.from(activity).inflate(R.layout.item_gifts_single_popupwindow, null);
                    ImageView iv = (ImageView) contentChildView.findViewById(R.id.iv_gifts_single);
                    TextView amountTv = (TextView) contentChildView.findViewById(R.id.tv_amount_gifts_single);
                    TextView nameTv = (TextView) contentChildView.findViewById(R.id.tv_name_gifts_single);
                    final String skuName = detailsBean.skuName;
                    final String skuImagePath = detailsBean.skuImagePath;
                    final int skuCode = detailsBean.skuCode;
                    final int amount2 = detailsBean.amount;
                    if (StringUtils.isNotEmpty(skuName))
                        nameTv.setText(skuName);
                    if (amount2 != 0)
                        amountTv.setText("x" + amount2);
                    if (StringUtils.isNotEmpty(skuImagePath))
                        ImageUtils.loadImageFallback(activity, iv, ImageUrlHelper.getSmallUrl(skuImagePath), R.drawable.icon_product_defoult, R.drawable.icon_product_defoult);

                    ly.addView(contentChildView);
                    contentChildView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            CommonUtils2.logPageView(ActivityStackManager.getInstance().getTopActivity(), "product_details_click_gift");
                            Bundle bundle = new Bundle();
                            bundle.putString("productId", "" + skuCode);
                            ProductDetailComponentHelper.goProductDetailActivity(activity, bundle);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
                // The block is added after its inner loop, so it enters the gift area already
                // holding all its rows.
                mGiftsContentPopupwindowLy.addView(contentView);
            }
        }
    }


    @Override
    protected String getTitle() {
        // Title returned to the base popup for this window.
        return "促销";
    }
}
