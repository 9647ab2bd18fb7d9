/*
 * Shows a product's deposit price and tail price in two bound text views. setData formats
 * serviceSum as the deposit. For the tail it shows either the formatted total price or the
 * advance-price string built from the total amount, chosen by showTotalPrice.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.helpfind.view;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;

import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.view.base.BaseDataView;
import com.garrevik.jiankemall.ordersettlement.R;
import com.garrevik.jiankemall.ordersettlement.R2;
import com.garrevik.jiankemall.ordersettlement.bean.JKOrderProduct;

/**
 * 商品价格
 */
public class HFProductPriceView extends BaseDataView<JKOrderProduct> {

    @BindView(R2.id.tv_price_deposit)
    TextView depositPriceTv;

    @BindView(R2.id.tv_price_tail)
    TextView tailPriceTv;

    /**
     * Selects the tail text. It is false by default, which gives the advance-price string.
     */
    private boolean showTotalPrice;

    protected HFProductPriceView() {
        super(null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hf_view_product_price;
    }

    @Override
    protected void initView(Context context) {

    }

    @Override
    public void setData(JKOrderProduct product) {
        super.setData(product);
        // Appending "" turns the number into a string before formatPrice receives it.
        depositPriceTv.setText(StringUtils.formatPrice(product.serviceSum + ""));
        if(showTotalPrice){
            tailPriceTv.setText(StringUtils.formatPrice(product.getTotalPrice()+""));
        }else{
            tailPriceTv.setText(product.getAdvancePriceStr(product.getTotalAmout()));
        }
    }



}
