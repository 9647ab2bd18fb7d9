/*
 * Renders one product row inside a shopping-cart group. bindProduct fills the image, name, packing
 * and selection box, and either the quantity stepper or the greyed invalid state. It then sets the
 * free-postage, tiered-promotion, question-icon and new-user-price markers. The seven wired views
 * all go through onClick, which passes the row's childIndex and childCount to the
 * ShoppingCartItemListener held as adapter, adding teamPosition or the clicked view for two of
 * them. Subclasses override getProductAmount and getMaxAmount, which drive the stepper, and call
 * protected helpers such as showCollocation, checkPromoLimit and showFlashCountdown. Buy-limit
 * tips compare against counts read and written through static ShoppingCartLimitPopup calls, so
 * those counts outlive a single bind.
 */
package com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garrevik.jiankemall.basemodule.event.BroadcastManager;
import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.DateUtils;
import com.garrevik.jiankemall.basemodule.utils.ImageUrlHelper;
import com.garrevik.jiankemall.basemodule.utils.NumberParser;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.jkshoppingcart.R;
import com.garrevik.jiankemall.jkshoppingcart.R2;
import com.garrevik.jiankemall.jkshoppingcart.bean.ShoppingCartProduct;
import com.garrevik.jiankemall.jkshoppingcart.bean.response.ShoppingCartPromoResponse;
import com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.adapter.ShoppingCartItemListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ShoppingCartChildProductBaseView extends ShoppingCartChildBaseView {
    @BindView(R2.id.cb_child_sku)
    CheckBox mProductCb;

    @BindView(R2.id.iv_child_sku)
    ImageView mProductIv;
    @BindView(R2.id.tv_real_price)
    TextView priceTv;
    @BindView(R2.id.tv_team_amount)
    TextView teamAmountTv;
    @BindView(R2.id.tv_sku_drug_name)
    TextView nameTv;
    @BindView(R2.id.tv_drug_specification)
    TextView packingTv;
    @BindView(R2.id.tv_price_cheaper)
    TextView mPriceCheaperTv;
    @BindView(R2.id.tv_stock_short)
    TextView mStockShortTv;

    @BindView(R2.id.lyt_stock_short)
    LinearLayout mStockShortLyt;


    @BindView(R2.id.tv_inventory)
    TextView mInventoryTipTv;

    @BindView(R2.id.lyt_child_amount)
    LinearLayout mAmountEditLyt;

    @BindView(R2.id.iv_child_amount_decrease)
    ImageView decreaseIv;
    @BindView(R2.id.edt_child_amount)
    EditText childSkuNumEdt;
    @BindView(R2.id.iv_child_amount_increase)
    ImageView increaseIv;
    @BindView(R2.id.ly_item_child_sku_gift)
    LinearLayout mGiftContainerLyt;
    @BindView(R2.id.tv_prize_amount)
    TextView mPrizeAmountTv;
    @BindView(R2.id.tv_freepostage_tip)
    TextView mFreePostageTipTv;
    @BindView(R2.id.layout_collocation)
    LinearLayout mLyCollocation;
    @BindView(R2.id.tv_collocation_content)
    TextView mTvCollocatioContent;
    @BindView(R2.id.ly_child_sku_normal)
    LinearLayout childSkuNormalLy;


    /**
     * Clicks land on this wrapper rather than on the CheckBox. onClick therefore reads mProductCb
     * and sends the inverted value to the listener instead of toggling the box itself.
     */
    @BindView(R2.id.ly_cb_child_sku) LinearLayout mCheckLyt;
    @BindView(R2.id.iv_child_invalid)
    TextView mInvalidIv;
    @BindView(R2.id.tv_find_similar)
    TextView mFindSimilarTv;

    @BindView(R2.id.ryt_team_line) RelativeLayout mTeamLineRyt;
    @BindView(R2.id.view_team_line_bottom)
    View mTeamLineBottomView;
    @BindView(R2.id.iv_icon_question)
    ImageView mIvQuestion;
    @BindView(R2.id.iv_new_user_price)
    ImageView mNewUserPriceIv;

    /**
     * This block and the three time fields are changed only by showFlashCountdown and
     * showCountdown.
     */
    @BindView(R2.id.lyt_flash_time) View mFlashTimeView;
    @BindView(R2.id.tv_time_hour) TextView mTvHour;
    @BindView(R2.id.tv_time_min) TextView mTvMin;
    @BindView(R2.id.tv_time_sec) TextView mTvSec;
    /**
     * Holds the "buy N more" tier hint written by showStairPromos.
     */
    @BindView(R2.id.tv_stair_promos) TextView mStairPromosTv;

    public ShoppingCartChildProductBaseView(Context context, ShoppingCartItemListener adapter) {
        super(context, adapter);
    }

    public ShoppingCartChildProductBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.shoppingcart_layout_car_child_product;
    }

    /**
     * With no listener attached, the click is only reported to the SensorsData tracker. Otherwise
     * the view id selects one listener callback. Both paths end in exactly one trackViewOnClick
     * call, and an id that matches no branch is still tracked.
     */
    @OnClick({R2.id.ly_cb_child_sku,R2.id.edt_child_amount,R2.id.iv_child_amount_decrease,R2.id.iv_child_amount_increase,R2.id.tv_find_similar,R2.id.layout_collocation,R2.id.iv_icon_question})
    @SensorsDataInstrumented
    public void onClick(View view) {
        int id = view.getId();
        if(adapter == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        if (id == R.id.ly_cb_child_sku) {
            // The box is not toggled here. The row shows the new state only when bindProduct runs
            // again and calls setChecked with mIsSelected.
            boolean newStatus = !mProductCb.isChecked();
            adapter.onChildSelectChanged(childIndex, childCount, newStatus);
        } else if (id == R.id.edt_child_amount) {
            adapter.onChildStockChanged(childIndex, childCount, mProductCb.isChecked());
        } else if (id == R.id.iv_child_amount_decrease) {
            adapter.onChildRemoved(childIndex, childCount);
        } else if (id == R.id.iv_child_amount_increase) {
            adapter.onChildCheckChanged(childIndex, childCount);
        } else if (id == R.id.tv_find_similar) {
            // This is the only callback that also receives teamPosition.
            adapter.onChildQuantityChanged(childIndex, childCount, teamPosition);
        } else if (id == R.id.layout_collocation) {
            adapter.onChildMoved(childIndex, childCount);
        } else if(id == R.id.iv_icon_question){
            // The clicked view is passed on, and its tag holds the product.promotions list set in
            // bindProduct, so the listener can read it from there.
            adapter.onChildViewClicked(childIndex, childCount, view);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void bindProduct(ShoppingCartProduct product) {
        bindImageAndName(product);
        // The packing line is shown for every product, valid or not, with a fixed label before
        // pPacking.
        packingTv.setVisibility(VISIBLE);
        packingTv.setText("规格：" + product.pPacking);
        //是否选中，数量处理
        if (isProductAvailable(product)) {
            if (product.isProduct() || product.isTeam()) {
                mCheckLyt.setVisibility(VISIBLE);
                mProductCb.setChecked(product.mIsSelected);
                mAmountEditLyt.setVisibility(VISIBLE);
            }
            // The maximum is checked first. With the base values, amount 1 and max 200, the first
            // test fails (1 < 200) and the second passes (1 <= 1), so only increase is enabled. An
            // amount of 200 or more enables only decrease, and anything in between enables both.
            int maxAmount = getMaxAmount();
            int amount = getProductAmount(product);
            childSkuNumEdt.setText("" + amount);
            if (amount >= maxAmount) {
                setAmountButtons(true, false);
            } else if (amount <= 1) {
                setAmountButtons(false, true);
            } else {
                setAmountButtons(true, true);
            }
        } else {
            showInvalidState(product);
        }

        showFreePostage(product);
        showStairPromos(product);
        // The tag is set even when the icon ends up hidden, so it always matches the last bound
        // product.
        mIvQuestion.setTag(product.promotions);
        if (product.isRestrictionSku && product.isRestrictionAvgPrice) {
            mIvQuestion.setVisibility(VISIBLE);
        } else {
            mIvQuestion.setVisibility(GONE);
        }
        //是否显示新人价
        if (product.isRestrictionSku) {
            mNewUserPriceIv.setVisibility(VISIBLE);
        } else {
            mNewUserPriceIv.setVisibility(GONE);
        }
    }

    /**
     * The small image URL is loaded with the default product drawable as placeholder. Global
     * products get their name through CommonUtils2.setTextWithLogo instead of plain setText.
     */
    protected void bindImageAndName(ShoppingCartProduct product) {
        ImageLoader2.getInstance().loadWithPlaceholder(context, mProductIv, ImageUrlHelper.getSmallUrl(product.pPicture), context.getResources().getDrawable(R.drawable.icon_product_default));
        if (product.isGlobal()) {
            CommonUtils2.setTextWithLogo(context, nameTv, product.pName);
        } else {
            nameTv.setText(product.pName);
        }
    }

    /**
     * The enabled flag and the icon are switched together so a disabled button also shows its
     * _disable drawable. A disabled view also does not fire its click, so onClick is not reached
     * through it.
     */
    private void setAmountButtons(boolean isEnableDecrease, boolean isEnableIncrease) {
        decreaseIv.setEnabled(isEnableDecrease);
        increaseIv.setEnabled(isEnableIncrease);

        int decreaseId = isEnableDecrease ? R.drawable.shoppingcart_icon_decrease
                : R.drawable.shoppingcart_icon_decrease_disable;
        int increaseId = isEnableIncrease ? R.drawable.shoppingcart_icon_increase
                : R.drawable.shoppingcart_icon_increase_disable;
        decreaseIv.setImageDrawable(context.getResources().getDrawable(decreaseId));
        increaseIv.setImageDrawable(context.getResources().getDrawable(increaseId));
    }

    /**
     * Only shows the invalid marker and the find-similar link and greys the name and price.
     * Nothing in this class makes those views hidden or recolours the text again.
     */
    protected void showInvalidState(ShoppingCartProduct product) {
        mInvalidIv.setVisibility(VISIBLE);
        mFindSimilarTv.setVisibility(VISIBLE);
        nameTv.setTextColor(context.getResources().getColor(R.color.baselib_color_grey_999));
        priceTv.setTextColor(context.getResources().getColor(R.color.baselib_color_grey_999));
    }

    protected void showCollocation(ShoppingCartProduct product) {
        // Returns without changing visibility when there is no combination info or its
        // sub_sku_name is empty. The row is only ever set VISIBLE here, never GONE.
        if (product == null || product.pCombinationInfo == null) {
            return;
        }
        if (StringUtils.isEmpty(product.pCombinationInfo.sub_sku_name)) {
            return;
        }
        mLyCollocation.setVisibility(VISIBLE);
        mTvCollocatioContent.setText("搭配" + product.pCombinationInfo.sub_sku_name);
    }


    /**
     * Hides the invalid marker and shows the team separator. The bottom line is shown only when
     * isFirstProduct is true.
     */
    protected void setTeamLineVisible(boolean isFirstProduct) {
        mInvalidIv.setVisibility(GONE);
        mTeamLineRyt.setVisibility(VISIBLE);
        mTeamLineBottomView.setVisibility(isFirstProduct ? VISIBLE : GONE);
    }

    protected void showFreePostage(final ShoppingCartProduct product){
        // For example, freePostageNum 3 shows "限时3件免邮". A null or unavailable product, or a count
        // of zero or less, hides the tip.
        if(product != null && isProductAvailable(product) && product.freePostageNum > 0){
            mFreePostageTipTv.setVisibility(VISIBLE);
            mFreePostageTipTv.setText("限时"+product.freePostageNum+"件免邮");
        }else{
            mFreePostageTipTv.setVisibility(GONE);
        }
    }

    //检查购买限制
    protected boolean checkPromoLimit(ShoppingCartProduct product) {
        // Returns true only when the buy limit has just been crossed. In that case it also shows
        // the over-limit popup as a side effect.
        boolean result = false;
        if (product == null || !isProductAvailable(product) || product.pPromo == null) {
            return false;
        }
        String lastProductId = ShoppingCartLimitPopup.getLastProductId();

        // A team product always goes on to the limit check. Any other product goes on only if it
        // is the one ShoppingCartLimitPopup last recorded, compared by pID ignoring case.
        if(!product.isTeamProduct() && (StringUtils.isEmpty(lastProductId) || !lastProductId.equalsIgnoreCase(product.pID))){
            return false;
        }

        if (!product.showLimit || !ShoppingCartLimitPopup.isLimitEnabled()) {
            return false;
        }
        // The current count is looked up in productNum by pCode, and a missing entry counts as 0.
        Integer amount = product.productNum.get(product.pCode);
        int currentLimitCount = amount != null ? amount : 0;
        int lastLimitCount = ShoppingCartLimitPopup.getLimitCount(product.pCode);

        // The result is true only if isBuyLimit holds for the current count but did not hold for
        // the count stored on the previous call. A later bind with an unchanged count therefore
        // stays silent until the count changes and crosses again.
        if (product.pPromo.isBuyLimit(currentLimitCount) && !product.pPromo.isBuyLimit(lastLimitCount)) {
            result = true;
        }
        // The count is stored whether or not the tip is shown, so the next call compares against
        // this one.
        ShoppingCartLimitPopup.putLimitCount(product.pCode, currentLimitCount);
        if (result) {
            showOverLimitTip(product);
        }
        return result;
    }

    /**
     * Builds a new popup on every call. The text is filled in only when pPromo is set, from
     * buyLimit and pPrice formatted as money; otherwise the tip text is empty.
     */
    protected void showOverLimitTip(final ShoppingCartProduct product) {
        if (product == null) {
            return;
        }

        final ShoppingCartLimitPopup popup = new ShoppingCartLimitPopup(context);
        final StringBuilder sb = new StringBuilder();
        //限购
        if (product.pPromo != null) {
            sb.append("超出");
            sb.append(product.pPromo.buyLimit);
            sb.append("件以单价");
            sb.append(StringUtils.formatMoney(NumberParser.parseDouble(product.pPrice)));
            sb.append("结算");
        }
        // View.post queues showTip on priceTv's message queue, so the popup opens after the
        // current bind returns, with priceTv as its anchor.
        priceTv.post(new Runnable() {
            @Override
            public void run() {
                popup.showTip(priceTv, sb.toString());
            }
        });
    }

    protected void showStairPromos(ShoppingCartProduct product) {
        // The hint is hidden for a null or unavailable product and for a null or empty levels
        // list.
        if (product == null || !isProductAvailable(product)
                || product.levels == null || product.levels.size() == 0) {
            mStairPromosTv.setVisibility(GONE);
            return;
        }

        // The last entry is treated as the highest tier. If the cart total already reaches its
        // amount, no tier is left to reach and the hint stays hidden.
        ShoppingCartPromoResponse.StairLevelBean maxLevel = product.levels.get(product.levels.size() - 1);
        if (maxLevel.amount <= product.getTotalAmount()) {
            mStairPromosTv.setVisibility(GONE);
            return;
        }
        mStairPromosTv.setVisibility(VISIBLE);

        // The hint uses the first tier whose amount is still above the total and whose
        // promotionPrice is below the unit price. For example, with pPrice "1000", tiers {2, 900}
        // and {5, 800}, and a total of 1, the first tier needs 2 - 1 = 1 more item and saves 1000
        // - 900 = 100. That saving goes through formatCents into "再买1件，每件再补贴…元", and the loop
        // stops.
        for (int i = 0; i < product.levels.size(); i++) {
            ShoppingCartPromoResponse.StairLevelBean level = product.levels.get(i);
            if (product.getTotalAmount() < level.amount) {
                // pPrice is read with Integer.parseInt here, so it must be an integer string, or
                // parseInt throws NumberFormatException.
                int price = Integer.parseInt(product.pPrice);
                if (level.promotionPrice < price) {
                    String priceStr = CommonUtils2.formatCents(String.valueOf(price - level.promotionPrice));
                    // A trailing ".00" is cut off so that whole amounts show without decimals.
                    if (priceStr.endsWith(".00")) {
                        priceStr = priceStr.substring(0, priceStr.length() - 3);
                    }
                    mStairPromosTv.setText(String.format("再买%s件，每件再补贴%s元", level.amount - product.getTotalAmount(), priceStr));
                    break;
                }
                // A tier that does not lower the price hides the text, and the loop moves on to
                // the next tier.
                mStairPromosTv.setVisibility(GONE);
            }
        }
    }

    protected void showFlashCountdown(ShoppingCartProduct product) {
        // flashCountDownTime is an absolute deadline in epoch milliseconds, compared against
        // System.currentTimeMillis. A value of 0 or less means there is no countdown.
        if (product == null || !isProductAvailable(product) || product.flashCountDownTime <= 0) {
            // When the block is already hidden, setVisibility is skipped.
            if(mFlashTimeView.getVisibility() == GONE){
                return;
            }
            mFlashTimeView.setVisibility(GONE);
            return;
        }
        long timeDiff = product.flashCountDownTime - System.currentTimeMillis();
        // Once the deadline has passed, the block is hidden and the deadline is reset to 0, so
        // later binds take the early return. The shopping-cart update broadcast then asks the page
        // to reload.
        if (timeDiff < 0) {
            mFlashTimeView.setVisibility(GONE);
            product.flashCountDownTime = 0;
            //主动刷新页面
            BroadcastManager.getInstance().sendAction("broadcast_action_update_shoppingcart");
        } else {
            mFlashTimeView.setVisibility(VISIBLE);
            showCountdown(timeDiff);
        }
    }

    /**
     * Splits the remaining milliseconds into hour, minute and second strings with DateUtils. Each
     * string goes to its TextView through setTextIfValid.
     */
    private void showCountdown(long millis) {
        //格式化时分秒
        String hourString = DateUtils.formatTotalHours(millis);
        setTextIfValid(mTvHour, hourString);

        String minString = DateUtils.formatMinutes(millis);
        setTextIfValid(mTvMin, minString);

        String secString = DateUtils.formatSeconds(millis);
        setTextIfValid(mTvSec, secString);
    }


    /**
     * 获取商品购买数量
     */
    protected int getProductAmount(ShoppingCartProduct product){
        // Base default used for the stepper in bindProduct; ShoppingCartChildProductView returns
        // pAmount instead.
        return 1;
    }

    /**
     * 获取最大可购买数量
     */
    protected int getMaxAmount(){
        // Base upper bound for the stepper: when the amount reaches this value, increase is
        // disabled.
        return 200;
    }
}
