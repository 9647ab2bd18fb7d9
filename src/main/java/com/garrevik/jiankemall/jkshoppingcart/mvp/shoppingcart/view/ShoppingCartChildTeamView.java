/*
 * Binds an active group-buy bundle row: a selection checkbox, a quantity stepper capped by
 * getMaxAmount, discount and stock messages, and a rebuilt list of
 * ShoppingCartChildTeamProductView sub-rows. The check and stepper parts are bound only for a
 * non-null, in-stock product. The header and sub-rows are bound in every case. Clicks go through
 * onClick to the ShoppingCartItemListener, tagged with this row's childIndex and childCount. When
 * the last product id recorded by ShoppingCartLimitPopup matches the bundle's first sub-product,
 * the sub-rows are asked to check their promotion limits.
 */
package com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.jkshoppingcart.R;
import com.garrevik.jiankemall.jkshoppingcart.R2;
import com.garrevik.jiankemall.jkshoppingcart.bean.ShoppingCartProduct;
import com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.adapter.ShoppingCartItemListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * description  拼团套餐 子底层
 * <p>
 */
public class ShoppingCartChildTeamView extends ShoppingCartChildBaseView {
    /**
     * Tapping this whole layout, not only the checkbox, toggles selection through onClick.
     */
    @BindView(R2.id.ly_cb_child_sku)
    LinearLayout mCheckLyt;

    @BindView(R2.id.cb_child_sku)
    CheckBox mProductCb;                      //勾选框

    @BindView(R2.id.tv_team_name)
    TextView mTeamNameTv;                    //拼团套餐名

    @BindView(R2.id.lyt_child_amount)
    LinearLayout mAmountEditLyt;

    @BindView(R2.id.iv_child_amount_decrease)
    ImageView decreaseIv;

    /**
     * Shows the bundle count from getAmount. Tapping it is routed through onClick rather than
     * being edited in place.
     */
    @BindView(R2.id.edt_child_amount)
    EditText childSkuNumEdt;

    @BindView(R2.id.iv_child_amount_increase)
    ImageView increaseIv;

    @BindView(R2.id.tv_team_price)
    TextView mPriceTv;

    @BindView(R2.id.tv_team_price_cheaper)
    TextView mPriceCheaperTv;

    @BindView(R2.id.tv_team_stock_short)
    TextView mStockShortTv;

    /**
     * Shown only when there is no inventoryTip; the two are mutually exclusive.
     */
    @BindView(R2.id.lyt_stock_short)
    LinearLayout mStockShortLyt;

    @BindView(R2.id.tv_inventory)
    TextView mInventoryTipTv;

    /**
     * Rebuilt from pSubProduct on each bind; it gets 10dp bottom padding and a white background
     * when non-empty.
     */
    @BindView(R2.id.ly_item_child_sub)
    LinearLayout mSubContainerLyt;          //拼团套餐子产品信息

    public ShoppingCartChildTeamView(Context context, ShoppingCartItemListener adapter) {
        super(context, adapter);
    }

    public ShoppingCartChildTeamView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.shoppingcart_layout_car_child_team;
    }

    @Override
    public void bindProduct(ShoppingCartProduct product) {
        // Stocked-out or null products skip the checkbox, stepper and messages, so those keep
        // whatever state the layout or a previous bind left.
        if (product != null && !product.isStockout()) {
            mCheckLyt.setVisibility(VISIBLE);
            //是否勾选
            mProductCb.setChecked(product.mIsSelected);
            //数量显示
            mAmountEditLyt.setVisibility(View.VISIBLE);
            int limitCount = getMaxAmount();
            int teamCount = getAmount(product);
            childSkuNumEdt.setText(teamCount + "");
            // Button state example with limit 100: count 100 gives (decrease on, increase off),
            // count 1 gives (off, on), count 5 gives (on, on). The max test comes first, so it
            // wins if the limit is 1 or less.
            if (teamCount >= limitCount) {
                //当前达到最大购买数
                updateAmountButtons(true, false);
            } else if (teamCount <= 1) {
                //当前为最小购买数
                updateAmountButtons(false, true);
            } else {
                updateAmountButtons(true, true);
            }

            //显示优惠
            if (product.cheapPrice > 0) {
                mPriceCheaperTv.setVisibility(View.VISIBLE);
                mPriceCheaperTv.setText(getCheapPriceText(product));
            }

            //库存不足信息显示
            if (StringUtils.isNotEmpty(product.stockShortMsg)) {
                mStockShortTv.setVisibility(View.VISIBLE);
                mStockShortTv.setText(product.stockShortMsg);
            }

            //库存提示信息
            if (StringUtils.isNotEmpty(product.inventoryTip)) {
                mInventoryTipTv.setVisibility(VISIBLE);
                mInventoryTipTv.setText(product.inventoryTip);
                mStockShortLyt.setVisibility(GONE);
            } else {
                mInventoryTipTv.setVisibility(GONE);
                mInventoryTipTv.setText("");
                mStockShortLyt.setVisibility(VISIBLE);
            }
        }
        // Runs whether or not the product is in stock, and reads product fields without a null
        // check.
        bindSubProducts(product);
    }

    /**
     * A null product counts as 1; otherwise the bundle count pTeamAmout is used.
     */
    protected int getAmount(ShoppingCartProduct product) {
        if (product == null) {
            return 1;
        }
        return product.pTeamAmout;
    }


    /**
     * Protected, so subclasses can change the cap that disables the increase button.
     */
    protected int getMaxAmount() {
        //最大购买数为100
        return 100;
    }

    private void bindSubProducts(ShoppingCartProduct product) {
        //显示套餐头部
        mTeamNameTv.setText(product.pName);
        mPriceTv.setText(StringUtils.formatPrice(product.pTeamPrice));
        //显示套餐
        if (product.pSubProduct != null && product.pSubProduct.size() > 0) {
            // Cleared before re-adding so a rebind does not duplicate the sub-rows.
            mSubContainerLyt.removeAllViews();
            for (ShoppingCartProduct childProduct : product.pSubProduct) {
                ShoppingCartChildTeamProductView childTeamProductView = new ShoppingCartChildTeamProductView(context, adapter);
                childTeamProductView.bindProduct(childProduct);
                // 非新组合套餐且最近记录的商品为套餐首个单品时，检查限购提示
                if (!product.isNewCombination()) {
                    String productId = ShoppingCartLimitPopup.getLastProductId();
                    if (StringUtils.isNotEmpty(productId) && productId.equalsIgnoreCase(product.pSubProduct.get(0).pID)) {
                        childTeamProductView.checkPromoLimit(childProduct);
                    }
                }
                // Only the last sub-row shows the team line, e.g. index 2 of 3.
                childTeamProductView.setTeamLineVisible(product.pSubProduct.indexOf(childProduct) == product.pSubProduct.size() - 1);
                mSubContainerLyt.addView(childTeamProductView);
            }
            // Padding is converted from 10dp to pixels for the current screen density.
            mSubContainerLyt.setPadding(0, 0, 0, CommonUtils2.dp2px(context, 10.0F));//底部加10dp内间距
            mSubContainerLyt.setBackgroundColor(context.getResources().getColor(R.color.color_white));
        }
    }

    /**
     * 更新加减按钮状态的UI效果
     *
     * @param hasDecrease 是否可以点减号
     * @param hasIncrease 是否可以点加号
     */
    private void updateAmountButtons(boolean hasDecrease, boolean hasIncrease) {
        // Disabling blocks taps; swapping the drawable only changes the look, and both are needed.
        decreaseIv.setEnabled(hasDecrease);
        increaseIv.setEnabled(hasIncrease);
        int decrease_res = hasDecrease ? R.drawable.shoppingcart_icon_decrease : R.drawable.shoppingcart_icon_decrease_disable;
        int up_res = hasIncrease ? R.drawable.shoppingcart_icon_increase : R.drawable.shoppingcart_icon_increase_disable;
        decreaseIv.setImageDrawable(context.getResources().getDrawable(decrease_res));
        increaseIv.setImageDrawable(context.getResources().getDrawable(up_res));
    }

    /**
     * Handles the four bound views; the ids arrive from the binding's debounced listeners.
     */
    @OnClick({R2.id.ly_cb_child_sku, R2.id.edt_child_amount, R2.id.iv_child_amount_decrease, R2.id.iv_child_amount_increase})
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        // With no listener attached the click is still tracked, then ignored.
        if (adapter == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (id == R.id.ly_cb_child_sku) {
            // Passes the opposite of the current check state, so the listener is told the
            // requested new selection.
            adapter.onChildSelectChanged(childIndex, childCount, !(mProductCb.isChecked()));
        } else if (id == R.id.edt_child_amount) {
            // A tap on the amount field passes the current selection state to onChildStockChanged.
            adapter.onChildStockChanged(childIndex, childCount, mProductCb.isChecked());
        } else if (id == R.id.iv_child_amount_decrease) {
            adapter.onChildRemoved(childIndex, childCount);
        } else if (id == R.id.iv_child_amount_increase) {
            adapter.onChildCheckChanged(childIndex, childCount);
        }
        // Every handled click is reported to the analytics helper after the listener call.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
