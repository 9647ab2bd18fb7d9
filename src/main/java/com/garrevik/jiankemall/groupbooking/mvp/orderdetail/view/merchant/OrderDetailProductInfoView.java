/*
 * Renders one product row of an order: image, name, packing, unit price and quantity. bindProduct
 * does the work, and bindData simply passes it the bean's main product.
 * OrderDetailMerchantInfoView calls bindProduct directly for each row it builds. Prescription and
 * antibiotic products are masked unless a global setting allows showing them.
 */
package com.garrevik.jiankemall.groupbooking.mvp.orderdetail.view.merchant;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.garrevik.jiankemall.basemodule.bean.product.Product;
import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.ImageUrlHelper;
import com.garrevik.jiankemall.basemodule.utils.JKRXSettingManager;
import com.garrevik.jiankemall.groupbooking.R;
import com.garrevik.jiankemall.groupbooking.R2;
import com.garrevik.jiankemall.groupbooking.bean.GroupBookingOrderDetailBean;
import com.garrevik.jiankemall.groupbooking.mvp.orderdetail.view.OrderDetailBaseView;

public class OrderDetailProductInfoView extends OrderDetailBaseView {

    @BindView(R2.id.iv_product_image)
    ImageView mProductIv;
    @BindView(R2.id.tv_product_name)
    TextView mProductNameTv;
    @BindView(R2.id.tv_product_packing)
    TextView mProductPackingTv;
    @BindView(R2.id.tv_product_price)
    TextView mProductPriceTv;
    @BindView(R2.id.tv_product_amount)
    TextView mProductAmountTv;

    public OrderDetailProductInfoView(Context context) {
        super(context);
    }

    public OrderDetailProductInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderDetailProductInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getResId() {
        return R.layout.groupbooking_od_layout_product_info;
    }

    @Override
    public void bindData(GroupBookingOrderDetailBean orderDetailBean) {
        super.bindData(orderDetailBean);
        if (orderDetailBean == null || orderDetailBean.product == null) return;
        bindProduct(orderDetailBean.product);
    }

    public void bindProduct(Product product) {
        if (product == null) return;
        boolean isShowRxGuide =  product.isRxDrug() || product.isAntibioticDrug();//处方药、抗生素不显示，显示固定处方药标签
        // When masking applies, only the image is replaced with a fixed drawable, and the row is
        // disabled and made unclickable. None of this product's text is written, so the text views
        // keep whatever they held before.
        if (isShowRxGuide && !JKRXSettingManager.isOrderShowRx()) {
            mProductIv.setImageResource(R.drawable.ordersettlement_express_box);
            setEnabled(false);
            setClickable(false);
        } else {
            mProductNameTv.setText(product.pName);
            // Packing and amount get fixed prefixes; for a pAmount of 2, the amount view reads x2.
            mProductPackingTv.setText("规格：" + product.pPacking);
            mProductAmountTv.setText("x" + product.pAmount);
            // The price is formatted from its cent value by CommonUtils2.formatCents and prefixed
            // with a yuan sign.
            mProductPriceTv.setText("￥" + CommonUtils2.formatCents(product.pPrice));
            // The image URL is normalized before loading, and the default product icon is shown as
            // the placeholder.
            ImageLoader2.getInstance().loadWithPlaceholder(mContext, mProductIv, ImageUrlHelper.normalizeImageUrl(product.pPicture), mContext.getResources().getDrawable(R.drawable.icon_product_default));
        }
    }


}
