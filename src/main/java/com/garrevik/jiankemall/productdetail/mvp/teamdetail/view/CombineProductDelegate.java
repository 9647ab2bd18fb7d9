/*
 * Adapter for the horizontal list of other combinations. Each card shows the combination's name,
 * price, struck-through market price and doctor advice, followed by one row for each sub product
 * with its image, name and amount. Cards are sized to nearly the full screen width, and tapping a
 * card opens that combination's detail page by its combineId. Items arrive through setData and are
 * cast back to TDProduct in convert.
 */
package com.garrevik.jiankemall.productdetail.mvp.teamdetail.view;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.page.CommonAdapter2;
import com.garrevik.jiankemall.basemodule.router.RouteNavigator;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.NumberParser;
import com.garrevik.jiankemall.basemodule.utils.SafeClickListener;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.productdetail.R;
import com.garrevik.jiankemall.productdetail.mvp.teamdetail.bean.TDProduct;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class CombineProductDelegate extends CommonAdapter2 {
    public CombineProductDelegate(Context context) {
        super(context, R.layout.td_item_more_combine_adapter);
    }

    @Override
    protected void convert(ViewHolder holder, Object item, int position) {
        // Each item is cast to TDProduct, so the data list must hold only TDProduct instances or a
        // ClassCastException is thrown.
        bindCombineProduct(holder, (TDProduct) item, position);
    }

    protected void bindCombineProduct(ViewHolder holder, TDProduct product, int position) {
        LinearLayout rootView = (LinearLayout) holder.getView(R.id.td_item_combine_root_view);
        LinearLayout lyt_container = (LinearLayout) holder.getView(R.id.lyt_container);
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        TextView tv_price = (TextView) holder.getView(R.id.tv_price);
        TextView tv_line_price = (TextView) holder.getView(R.id.tv_line_price);
        TextView tv_doctor_tips = (TextView) holder.getView(R.id.tv_doctor_tips);
        // A null item returns after the view lookups and before any text is set.
        if (product == null) {
            return;
        }
        tv_name.setText(product.pName);
        //价格
        tv_price.setText(StringUtils.formatPriceWithSize(NumberParser.parseDouble(product.pPrice), 14, 23));
        tv_line_price.setText(StringUtils.formatPrice(NumberParser.parseDouble(product.pMarketPrice)));
        // setFlags replaces every paint flag, so anti-aliasing has to be listed again next to
        // strike-through.
        tv_line_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // The market price is hidden when isLinePriceLower is true and shown otherwise, so a
        // recycled card always gets an explicit state.
        tv_line_price.setVisibility(product.isLinePriceLower() ? View.GONE : View.VISIBLE);
        // The advice is wrapped in Chinese quotation marks, and a null doctorTips shows as null
        // between them.
        tv_doctor_tips.setText("“" + product.doctorTips + "”");
        ViewGroup.LayoutParams params = rootView.getLayoutParams();
        // The card width is the screen width minus 25dp and is set again on every bind.
        params.width = CommonUtils2.getScreenWidth(mContext) - CommonUtils2.dp2px(mContext, 25.0F);
        rootView.setLayoutParams(params);

        if (CollectionUtils.isListEmpty(product.skuProducts)) {
            return;
        }
        // Rows from an earlier bind are removed before the current sub products are added.
        lyt_container.removeAllViews();
        int index = 0;
        for (TDProduct productTemp : product.skuProducts) {
            // The row is inflated with a null parent, so the layout attributes on its root are
            // ignored and addView applies the container's default params.
            View productView = LayoutInflater.from(mContext).inflate(R.layout.td_item_more_combine_product, null);
            TextView tv_name_inner = productView.findViewById(R.id.tv_name);
            TextView tv_num = productView.findViewById(R.id.tv_num);
            ImageView iv_product = productView.findViewById(R.id.iv_product);
            LinearLayout lyt_add = productView.findViewById(R.id.lyt_add);
            ImageLoader2.getInstance().load(mContext, iv_product, productTemp.pPicture);
            tv_name_inner.setText(productTemp.pName);
            tv_num.setText("X" + productTemp.pAmount);
            ViewGroup.LayoutParams paramsTemp = lyt_add.getLayoutParams();
            // Example: with three sub products each lyt_add is 20dp wide and two of them are
            // shown; with two sub products it is 70dp and one is shown. Its height is 70dp in both
            // cases.
            paramsTemp.width = CommonUtils2.dp2px(mContext, product.skuProducts.size() > 2 ? 20.0F : 70.0F);
            paramsTemp.height = CommonUtils2.dp2px(mContext, 70.0F);
            lyt_add.setLayoutParams(paramsTemp);
            // lyt_add is hidden after the last sub product, so n products show n minus 1 of them;
            // index tracks the loop position for this check.
            lyt_add.setVisibility(index == product.skuProducts.size() - 1 ? View.GONE : View.VISIBLE);
            index++;
            lyt_container.addView(productView);
        }
        rootView.setOnClickListener(new SafeClickListener() {
            @Override
            public void onDoClick(View v) {
                Bundle bundle = new Bundle();
                // The id is sent as a string under teamProductCode. combineId is an int, so an
                // unset id is sent as 0.
                bundle.putString("teamProductCode", product.combineId + "");
                RouteNavigator.navigate("/productdetails/TeamProductDetailsActivity", bundle);
            }
        });
        // Clears the margins of the last card. The cast requires the item view's layout params to
        // be MarginLayoutParams.
        if (position == getItemCount() - 1) {
            ViewGroup.MarginLayoutParams params1 = (ViewGroup.MarginLayoutParams) holder.getConvertView().getLayoutParams();
            params1.setMargins(0, 0, 0, 0);
            holder.getConvertView().setLayoutParams(params1);
        }
    }
}
