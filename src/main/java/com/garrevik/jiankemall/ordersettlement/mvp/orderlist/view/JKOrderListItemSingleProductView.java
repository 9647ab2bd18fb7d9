/*
 * Shows one product of an order list item: its image, its name, and either a price and quantity
 * line or a quantity and packing line. Each constructor inflates the single-product layout into
 * this view and binds its children through ButterKnife. bindProduct then fills them from one
 * Product. JKOrderListItemView creates a new instance on every showProduct call, so the styles
 * that bindProduct changes never carry over between products.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderlist.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrevik.jiankemall.basemodule.bean.product.Product;
import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.ImageUrlHelper;
import com.garrevik.jiankemall.basemodule.utils.JKRXSettingManager;
import com.garrevik.jiankemall.ordersettlement.R;
import com.garrevik.jiankemall.ordersettlement.R2;
import com.garrevik.jiankemall.ordersettlement.mvp.orderlist.mvp.bean.OrderListProduct;

/**
 * @desc: 常规商品订单列表Item商品显示控件
 */
public class JKOrderListItemSingleProductView extends LinearLayout {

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
    /**
     * Tag row for advance products; only OrderListProduct instances change its visibility.
     */
    @BindView(R2.id.lyt_hf_tag)
    LinearLayout mHFTagLyt;
    @BindView(R2.id.iv_hf_tag)
    ImageView mHFTagIv;

    private Context mContext;

    public JKOrderListItemSingleProductView(Context context) {
        super(context);
        initView(context);
    }

    public JKOrderListItemSingleProductView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public JKOrderListItemSingleProductView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    protected void initView(Context context) {
        mContext = context;
        View root = LayoutInflater.from(mContext).inflate(R.layout.ordersettlement_layout_order_list_item_product_single, this);
        bindViews(root);
    }

    protected void bindViews(View root) {
        ButterKnife.bind(this,root);
    }

    /**
     * 设置商品信息
     *
     * @param product
     */
    public void bindProduct(Product product) {
        // A null product leaves every child as inflated.
        if (product == null) {
            return;
        }

        // Prescription or antibiotic items that are hidden by the setting show only the box image
        // and return early, so their name, price and amount are cleared and the tag stays unset.
        if ((product.isRxDrug() || product.isAntibioticDrug())&& !JKRXSettingManager.isOrderShowRx()) {
            mProductIv.setImageResource(R.drawable.ordersettlement_express_box);
            mProductNameTv.setText("");
            mProductPriceTv.setText("");
            mProductAmountTv.setText("");
            return;
        }

        // Global products have their name drawn by CommonUtils2.setTextWithLogo into the same
        // TextView; other products get the plain name.
        if (product.isGlobal()) {
            CommonUtils2.setTextWithLogo(mContext, mProductNameTv, product.pName);
        } else {
            mProductNameTv.setText(product.pName);
        }
        // The picture URL goes through ImageUrlHelper.normalizeImageUrl before loading, with the
        // default product icon as placeholder.
        ImageLoader2.getInstance().loadWithPlaceholder(mContext,mProductIv, ImageUrlHelper.normalizeImageUrl(product.pPicture),
                mContext.getResources().getDrawable(R.drawable.icon_product_default));
        // Group-buying products show a price in the price field and the quantity in the amount
        // field. For example, pAmount 2 gives "数量：2", and the price text is "￥" followed by
        // CommonUtils2.formatCents of pPrice.
        if (product.isGroupBooking) {
            mProductPriceTv.setText("￥" + CommonUtils2.formatCents(product.pPrice));
            mProductAmountTv.setText("数量：" + product.pAmount);
        } else {
            // Other products reuse the price field for the quantity, restyled as plain grey 12dp
            // text, and use the amount field for packing. pAmount 2 with pPacking "10 tablets"
            // gives "x2" and "规格：10 tablets".
            mProductPriceTv.setText("x" + product.pAmount);
            mProductPriceTv.setTypeface(Typeface.DEFAULT);
            mProductPriceTv.setTextColor(mContext.getResources().getColor(R.color.baselib_color_grey_999));
            mProductPriceTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            mProductAmountTv.setText("规格：" + product.pPacking);
        }

        // Products that are not OrderListProduct leave the tag row at its layout default.
        if (product instanceof OrderListProduct) {
            boolean isAdvance = ((OrderListProduct) product).isAdvance;
            // The tag is shown for advance products and hidden otherwise.
            mHFTagLyt.setVisibility(isAdvance ? VISIBLE : GONE);
        }
    }
}
