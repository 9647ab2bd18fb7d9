/*
 * Binds each row of the add-on popup list: the image, name, packing, promotion price and a
 * quantity control that is either a cart icon or a minus/number/plus stepper. The click handlers
 * change pAmount directly on the bound GBAddBuyProduct. updateNumUI then derives isSelected from
 * that amount and chooses which control is visible. numChanged reports the new amount to
 * AddBuyPopupListener, and GBAddBuyTrackListener receives an analytics map. Both listeners come
 * from setAddBuyPopupListener; while either is null, its callbacks are skipped.
 */
package com.garrevik.jiankemall.groupbooking.mvp.productdetails.view.addbuy;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.page.CommonAdapter2;
import com.garrevik.jiankemall.basemodule.utils.NumberParser;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.groupbooking.R;
import com.garrevik.jiankemall.groupbooking.mvp.productdetails.bean.GBAddBuyProduct;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * 加购弹窗加购商品列表适配器
 */
public class GBPDAddBuyPopupAdapter extends CommonAdapter2<GBAddBuyProduct> {

    /**
     * Receives every quantity change, with the row position, so the popup can recompute its
     * totals.
     */
    private AddBuyPopupListener mAddBuyPopupListener;
    /**
     * Optional analytics sink for the stepper and cart clicks.
     */
    private GBAddBuyTrackListener mTrackListener;

    public GBPDAddBuyPopupAdapter(Context context) {
        super(context, R.layout.groupbooking_pop_item_add_buy);
    }

    public GBPDAddBuyPopupAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    /**
     * Handlers are attached again on every bind and capture this row's product and position, so
     * each click acts on the object currently shown.
     */
    @Override
    protected void convert(ViewHolder holder, final GBAddBuyProduct product, final int position) {
        if (product == null) {
            return;
        }
        ImageView ivImage = holder.getView(R.id.iv_product_image);
        ImageLoader2.getInstance().load(mContext, ivImage, product.pPicture);
        final TextView tvName = holder.getView(R.id.tv_product_name);
        TextView tvPacking = holder.getView(R.id.tv_product_packing);
        TextView tvPrice = holder.getView(R.id.tv_product_price);
        TextView tvMarketPrice = holder.getView(R.id.tv_product_price_market);
        final LinearLayout lytNum = holder.getView(R.id.lyt_num);
        final TextView tvNum = holder.getView(R.id.et_num);
        final ImageView ivCart = holder.getView(R.id.iv_add_cart);
        final TextView tvIncrease = holder.getView(R.id.tv_num_increse);

        // The minus button is visible only while the amount is above 0. Going from 1 to 0 makes
        // updateNumUI hide the stepper, show the cart icon and clear isSelected.
        holder.getView(R.id.tv_num_decrese).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                product.pAmount--;
                updateNumUI(lytNum, ivCart, tvNum, product);
                numChanged(product.pAmount, position);
                if (mTrackListener != null) {
                    mTrackListener.clickAddBuyDecreaseNum(getTrackMap(product.pCode, product.pName, product.pAmount));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // The amount is capped at 200 with a toast. For example, a click at 200 first gives 201,
        // shows the toast and sets it back to 200, so listeners receive 200.
        holder.getView(R.id.tv_num_increse).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                product.pAmount++;
                if (product.pAmount > 200) {
                    ToastUtils.show(mContext, "单次最多只能买200件");
                    product.pAmount = 200;
                }
                updateNumTvState(tvIncrease, product.pAmount > 200 ? false : true);
                updateNumUI(lytNum, ivCart, tvNum, product);
                numChanged(product.pAmount, position);
                if (mTrackListener != null) {
                    mTrackListener.clickAddBuyIncreaseNum(getTrackMap(product.pCode, product.pName, product.pAmount));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // The cart icon shows only at amount 0, so a click moves the amount to 1 and switches the
        // row to the stepper. The track map gets -1, which leaves out extendNum.
        ivCart.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                product.pAmount++;
                updateNumUI(lytNum, ivCart, tvNum, product);
                numChanged(product.pAmount, position);
                if (mTrackListener != null) {
                    mTrackListener.clickAddBuyCart(getTrackMap(product.pCode, product.pName, -1));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        tvName.setText(product.pName);

        tvPacking.setText("规格：" + product.pPacking);
        // The promotion price is parsed as an int but the market price as a double, so different
        // formatPrice overloads format them.
        tvPrice.setText(StringUtils.formatPrice(NumberParser.parseInt(product.pPromotionPrice)));
        tvMarketPrice.setText(StringUtils.formatPrice(NumberParser.parseDouble(product.pMarketPrice)));
        // setFlags replaces the paint's existing flags with just strike-through and anti-alias.
        tvMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // INVISIBLE keeps the market price's layout space while hiding it.
        tvMarketPrice.setVisibility(View.INVISIBLE);
        // The increase button's colour and the control's visibility are reset on every bind, so
        // recycled views do not keep another product's state.
        updateNumTvState(tvIncrease, product.pAmount > 200 ? false : true);

        updateNumUI(lytNum, ivCart, tvNum, product);
    }

    private void numChanged(int num, int position) {
        if (null != mAddBuyPopupListener) {
            mAddBuyPopupListener.onEdit(num, position);
        }
    }

    public interface AddBuyPopupListener {

        void onEdit(int num, int position);
    }

    /**
     * Dark text marks the plus button as usable, grey as not usable; only the colour changes and
     * clicks are not blocked.
     */
    private void updateNumTvState(TextView tvIncrease, boolean available) {
        if (available) {
            tvIncrease.setTextColor(0xFF222222);
        } else {
            tvIncrease.setTextColor(0xFF999999);
        }
    }

    /**
     * isSelected is always overwritten from the amount. For example, amount 0 or below gives not
     * selected and shows the cart icon, while amount 3 gives selected, shows the stepper and
     * displays "3".
     */
    private void updateNumUI(LinearLayout lytNum, ImageView ivCart, TextView tvNum, GBAddBuyProduct product) {
        if (product.pAmount <= 0) {
            product.isSelected = false;
            lytNum.setVisibility(View.GONE);
            ivCart.setVisibility(View.VISIBLE);
        } else {
            product.isSelected = true;
            lytNum.setVisibility(View.VISIBLE);
            ivCart.setVisibility(View.GONE);
            tvNum.setText("" + product.pAmount);
        }
    }

    /**
     * A negative productNum leaves out extendNum. For example, ("A1", "X", 2) gives
     * extendProductId, extendProductName and extendNum "2", while -1 gives only the first two
     * keys.
     */
    public Map getTrackMap(String productId, String productName, int productNum) {
        Map map = new HashMap();
        map.put("extendProductId", productId);
        map.put("extendProductName", productName);
        if (productNum >= 0) {
            map.put("extendNum", "" + productNum);
        }
        return map;
    }

    /**
     * Both listeners are replaced together, so passing null for one clears it.
     */
    public void setAddBuyPopupListener(AddBuyPopupListener addBuyPopupListener, GBAddBuyTrackListener trackListener) {
        this.mAddBuyPopupListener = addBuyPopupListener;
        this.mTrackListener = trackListener;
    }
}
