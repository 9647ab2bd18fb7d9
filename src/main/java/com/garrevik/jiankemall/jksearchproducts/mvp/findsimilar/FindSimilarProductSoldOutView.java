/*
 * Fills in and handles clicks on a card for the out-of-stock or delisted product. The card uses
 * views already present in the hosting Activity's layout and inflates nothing. The constructor
 * binds the fields to the Activity through ButterKnife and installs the click handler. bindProduct
 * then copies the product's fields into those views, and clicks go to an OnSoldOutClickListener.
 * The listener is read when the click happens, so it may be set after construction.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.findsimilar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.ImageUrlHelper;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.jksearchproducts.R2;
import com.garrevik.jiankemall.jksearchproducts.bean.response.SimilarProductResponse;

/**
 * 缺货商品
 */

public class FindSimilarProductSoldOutView {
    /**
     * Must be an Activity: setupClickListener casts it and binds against that activity's views.
     */
    public Context context;
    /**
     * Stays null until bindProduct receives a non-null product; productCode is set at the same
     * moment.
     */
    private SimilarProductResponse.SoldOutProduct soldOutProduct;
    private String productCode;

    @BindView(R2.id.ly_sold_out)
    LinearLayout mLySoldOut;
    @BindView(R2.id.iv_product_pic)
    ImageView mIvProductPic;
    @BindView(R2.id.tv_sold_out)
    TextView mTvSoldOut;
    @BindView(R2.id.tv_product_name)
    TextView mTvProductName;
    @BindView(R2.id.tv_product_dimension)
    TextView mTvProductDimension;
    @BindView(R2.id.tv_manufacture)
    TextView mTvManufacture;
    @BindView(R2.id.tv_introduction)
    TextView mTvIntroduction;
    @BindView(R2.id.tv_product_price)
    TextView mTvProductPrice;

    public interface OnSoldOutClickListener {
        void goSoldOutProductDetail(String productCode, String productName, String price, String imageUrl);
    }

    /**
     * Clicks do nothing until this is set.
     */
    private OnSoldOutClickListener listener;

    public FindSimilarProductSoldOutView(Context context) {
        this.context = context;
        // Binding has to happen here, before bindProduct or a click touches the bound fields.
        setupClickListener();
    }

    private void setupClickListener() {
        ButterKnife.bind(this, (Activity) context);
        mLySoldOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before a product is bound, the fallback sends productCode, which is still null
                // at that point, with empty strings for name, price and image.
                if (listener != null) {//OOS商品，详情页
                    if (soldOutProduct != null) {
                        listener.goSoldOutProductDetail(soldOutProduct.productCode, soldOutProduct.productName, soldOutProduct.price, ImageUrlHelper.getSmallUrl(soldOutProduct.imageUrl));
                    } else {
                        listener.goSoldOutProductDetail(productCode, "", "", "");
                    }
                }
            }
        });
    }

    public void bindProduct(SimilarProductResponse.SoldOutProduct soldOutProduct) {
        // A null product leaves every view and field unchanged.
        if (soldOutProduct != null) {
            this.soldOutProduct = soldOutProduct;
            this.productCode = soldOutProduct.productCode;
            ImageLoader2.getInstance().load(context, mIvProductPic, ImageUrlHelper.getSmallUrl(soldOutProduct.imageUrl));
            // Each empty field keeps whatever text the layout already shows, rather than
            // displaying a bare label.
            if (StringUtils.isNotEmpty(soldOutProduct.productName)) {
                mTvProductName.setText(soldOutProduct.productName);
            }
            if (StringUtils.isNotEmpty(soldOutProduct.packing)) {
                mTvProductDimension.setText("规格：" + soldOutProduct.packing);
            }
            if (StringUtils.isNotEmpty(soldOutProduct.manufacturer)) {
                mTvManufacture.setText("厂商：" + soldOutProduct.manufacturer);
            }
            if (StringUtils.isNotEmpty(soldOutProduct.introduction)) {
                mTvIntroduction.setText("功效：" + soldOutProduct.introduction);
            }
            if (StringUtils.isNotEmpty(soldOutProduct.price)) {
                // The price goes through formatCents with a ￥ prefix, and the text colour is
                // changed only when a price is present.
                mTvProductPrice.setText("￥" + CommonUtils2.formatCents(soldOutProduct.price));
                mTvProductPrice.setTextColor(Color.parseColor("#333333"));
            }
            // Status 3 selects the first label; any other value shows the second.
            if (soldOutProduct.productStatusType == 3) {
                mTvSoldOut.setText("已下架");
            } else {
                mTvSoldOut.setText("缺货");
            }
            // The status label is made visible on every non-null bind.
            mTvSoldOut.setVisibility(View.VISIBLE);
        }
    }

    public void setOnSoldOutClickListener(OnSoldOutClickListener listener) {
        this.listener = listener;
    }
}
