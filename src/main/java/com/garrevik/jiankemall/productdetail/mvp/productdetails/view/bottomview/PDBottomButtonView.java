/*
 * Renders the bottom action bar of the product detail page and sends its taps to a
 * BottomButtonListener. bindData and bindProduct take a JKPDProduct, relabel the consult and cart
 * entries for Rx drugs, then fill the coupon banner and the buy-tip line from the product's
 * couponMsg. Both of those steps store the product in mDatas, which the click handler, the
 * visibility checks and isBuyable read later. The host pushes further state in through
 * setCartCount, setCollected, setTips and updateCouponTipsVisibility. Subclasses reuse the same
 * layout and bindings and override bindProduct to restyle the red button after this class has
 * bound.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.view.bottomview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrevik.jiankemall.basemodule.utils.JKRXSettingManager;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.productdetail.R;
import com.garrevik.jiankemall.productdetail.R2;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.base.PDBottomView;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.JKPDProduct;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.dialog.CouponPopupWindow2;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.mapping.ProductTrackEvents;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PDBottomButtonView extends PDBottomView<JKPDProduct> {
    @BindView(R2.id.lyt_consult) protected LinearLayout mConsultView;
    @BindView(R2.id.tv_consult) protected TextView mConsultTv;
    @BindView(R2.id.lyt_collection) protected LinearLayout mCollectionView;
    @BindView(R2.id.iv_pd_collection) protected ImageView mCollectionIv;
    @BindView(R2.id.lyt_cart) protected LinearLayout mCartView;
    @BindView(R2.id.iv_cart) protected ImageView mCartIv;
    @BindView(R2.id.tv_cart) protected TextView mCartTv;
    @BindView(R2.id.tv_cart_num) protected TextView mCartNumTv;
    @BindView(R2.id.tv_yellow) protected TextView mYellowTv;

    @BindView(R2.id.tv_red) protected TextView mRedTv;//红色按钮上的文字
    @BindView(R2.id.ll_red) protected LinearLayout mRedLl;
    @BindView(R2.id.tv_buy_tips)
    protected TextView mBuyTipsTv;
    @BindView(R2.id.tv_product_tips) public TextView mTipsTv;
    @BindView(R2.id.tv_product_coupon_tips) protected TextView mCouponTipsTv;
    @BindView(R2.id.ll_product_coupon_tips) protected LinearLayout mCouponTipsLl;

    @BindView(R2.id.lyt_normal_btn) protected LinearLayout mNormalBtnLyt;
    @BindView(R2.id.lyt_hospital_btn) protected LinearLayout mHospitalBtnLyt;
    @BindView(R2.id.tv_hospital_buttom) protected TextView mHospitalBtnTv;


    /**
     * May be null; onClick then only records the tap, and subclasses check it before calling their
     * own actions.
     */
    protected BottomButtonListener listener;
    /**
     * Set when the user closes the coupon banner and never reset in this class; while it is true,
     * isBuyable returns false.
     */
    public boolean couponTipsClosed = false;

    @Override
    public void bindData(JKPDProduct object) {
        bindProduct(object);
    }

    public PDBottomButtonView(Context context, BottomButtonListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.pd_layout_bottom_button;
    }

    @Override
    protected void initView(Context context) {
        // Fills every @BindView field from the inflated root and wires the @OnClick ids to
        // onClick. ButterKnife finds the binding class by the target's class, walking up to
        // superclasses, so subclasses get these bindings too.
        ButterKnife.bind(this, mRootView);
    }

    public void bindProduct(JKPDProduct product) {
        super.bindData(product);
        // Only Rx drugs get their consult and cart labels from JKRXSettingManager; other products
        // keep whatever text the views already hold, including text left by an earlier bind of the
        // same view.
        if (mDatas != null && mDatas.isRxDrug()) {
            mConsultTv.setText(JKRXSettingManager.getConsultDoctorText());
            mCartTv.setText(JKRXSettingManager.getCartIconText());
        }
        // Coupon text is bound before the buy tip, and each step reassigns mDatas; bindBuyTips
        // reads product.couponMsg directly, so the product passed in must be non-null.
        bindCouponTips(product);
        bindBuyTips(product);
    }

    @OnClick({R2.id.lyt_consult, R2.id.lyt_collection, R2.id.lyt_cart, R2.id.tv_product_coupon_tips_close,R2.id.ll_product_coupon_tips,R2.id.lyt_hospital_btn})
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Without a listener the tap is still recorded for analytics but nothing else runs, not
        // even closing the coupon banner or opening the coupon popup.
        if (listener == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (v.getId() == R.id.lyt_consult) {
            listener.onConsult(mDatas);
        } else if (v.getId() == R.id.lyt_collection) {
            listener.onCollection(mDatas);
        } else if (v.getId() == R.id.lyt_cart) {
            listener.onCart(mDatas);
        } else if (v.getId() == R.id.tv_product_coupon_tips_close) {
            // Closing hides the banner and sets couponTipsClosed, which isBuyable checks; the flag
            // stays set across later binds.
            mCouponTipsLl.setVisibility(View.GONE);
            couponTipsClosed = true;
        } else if (v.getId() == R.id.ll_product_coupon_tips) {
            //补贴入口埋点
            ProductTrackEvents.trackCouponBottomEntrance(mDatas);
            // The cast requires mContext to be an Activity; the popup is anchored to the coupon
            // text view at offset 0,0 with no gravity.
            CouponPopupWindow2 couponPopupWindow2 = new CouponPopupWindow2((Activity) mContext, mDatas);
            couponPopupWindow2.showAtLocation(mCouponTipsTv, Gravity.NO_GRAVITY, 0, 0);
        } else if (v.getId() == R.id.lyt_hospital_btn){
            listener.onHospitalClick(mDatas);
        }
        // Every branch, including an id that matches none of them, ends by recording the tap.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Gives the view width 0 and the given weight, so its LinearLayout parent splits space by
     * weight. For example, weights 17 and 56 give about 23% and 77% of the space the two views
     * share. The new params replace the old ones, which drops any margins.
     */
    protected void setViewWeight(View view, int weight) {
        if (view == null) {
            return;
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, weight);
        view.setLayoutParams(params);
    }

    /**
     * Works like setViewWeight, but the height is MATCH_PARENT only when height is true and
     * WRAP_CONTENT otherwise.
     */
    protected void setViewWeightWrap(View view, int weight, boolean height) {
        if (view == null) {
            return;
        }
        int h = height ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, h, weight);
        view.setLayoutParams(params);
    }

    public void setCartCount(int count) {
        // A count of zero or below hides the badge; 5 shows "5", and anything above 99, such as
        // 150, shows "99+".
        if (count > 0) {
            String text = ""+count;
            if (count > 99) {
                text = "99+";
            }
            mCartNumTv.setText(text);
            mCartNumTv.setVisibility(View.VISIBLE);
        } else {
            mCartNumTv.setVisibility(View.GONE);
        }
    }

    /**
     * Fills and returns the top-left corner of the cart entry in window coordinates, as {x, y}.
     */
    public int[] getCartLocation() {
        int[] location = new int[2];
        mCartView.getLocationInWindow(location);
        return location;
    }

    public void setCollected(boolean isCollected) {
        mCollectionIv.setImageResource(isCollected ? R.drawable.pd_icon_collected : R.drawable.pd_icon_collection);
    }

    /**
     * Null or empty tips hide the tip line. Any other text shows it, which also makes isBuyable
     * return false.
     */
    public void setTips(String tips) {
        if (mTipsTv == null) {
            return;
        }
        if (StringUtils.isNotEmpty(tips)) {
            mTipsTv.setVisibility(View.VISIBLE);
            mTipsTv.setText(tips);
        } else {
            mTipsTv.setVisibility(View.GONE);
        }
    }
    public void updateCouponTipsVisibility(boolean visible)
    {
        if (mCouponTipsLl == null || mCouponTipsTv == null)
        {
            return;
        }

        // Shows the banner only when asked to and only when the bound product has a non-empty
        // coupon name; every other case hides it, including a request to show when there is no
        // coupon.
        if (visible && mDatas!=null && mDatas.couponMsg!=null && mDatas.couponMsg.couponName!=null && mDatas.couponMsg.couponName.length() > 0)
        {
            mCouponTipsLl.setVisibility(View.VISIBLE);
        }
        else
        {
            mCouponTipsLl.setVisibility(View.GONE);
        }
    }

    /**
     * Free postage takes priority over the subsidy price. A freePostage above 1 uses the text that
     * includes the count, exactly 1 uses the text without it, and both cases set the red label.
     */
    public void bindBuyTips(JKPDProduct product) {
        mDatas = product;
        // With no couponMsg the method returns early and leaves the buy tip and red label as they
        // were.
        if(mDatas.couponMsg==null){
            return;
        }
        if(mDatas.couponMsg!=null
                &&mDatas.couponMsg.freePostage>0){//免邮提示优先于补贴价
            String text = "";
            int count = mDatas.couponMsg.freePostage;
            if  (count > 1) {
                text = "(\u9650\u65f6"+ count +"\u4ef6\u514d\u90ae)";
            }else{
                text = "(\u9650\u65f6\u514d\u90ae)";
            }
            mRedTv.setText("\u7acb\u5373\u8d2d\u4e70");
            mBuyTipsTv.setText(text);
            mBuyTipsTv.setVisibility(View.VISIBLE);
        }else if(mDatas.couponMsg.couponName!=null&& mDatas.couponMsg.couponName.length() > 0){
            mBuyTipsTv.setVisibility(View.VISIBLE);
            // The price is stored in hundredths, divided by 100.0 and printed with %s. So 1990
            // shows as 19.9 and 2000 as 20.0, with no fixed number of decimal places.
            mBuyTipsTv.setText(String.format("\u8865\u8d34\u4ef7\uffe5%s", mDatas.couponMsg.postCouponPrice / 100.0));
            mRedTv.setText("\u9886\u8865\u8d34\u8d2d\u4e70");
            mBuyTipsTv.setVisibility(View.VISIBLE);
        }else{
            // Having neither free postage nor a named coupon hides the tip but leaves the red
            // label unchanged.
            mBuyTipsTv.setVisibility(View.GONE);
        }
    }

    private void bindCouponTips(JKPDProduct product) {
        mDatas = product;
        // With no product, no couponMsg or no bound text view, the banner text is left unchanged.
        if (mDatas == null || mDatas.couponMsg == null || mCouponTipsTv == null) {
            return;
        }
        if(mDatas.couponMsg.couponName!=null) {
            setCouponTipsText(mCouponTipsTv, mDatas.couponMsg.couponName);
        }else{
            // A couponMsg without a name clears the text; the banner's visibility is left to
            // updateCouponTipsVisibility.
            mCouponTipsTv.setText("");
        }
    }

    private void setCouponTipsText(TextView tv, String text) {
        String tips = String.format("\u5f53\u524d\u5546\u54c1\u53ef\u4f7f\u7528 %s \u7b49\u8865\u8d34", text);
        SpannableStringBuilder builder = new SpannableStringBuilder(tips);
        StyleSpan span = new StyleSpan(Typeface.BOLD);
        // Bolds only the coupon name. The text before %s is eight characters, seven escaped
        // characters plus a space, so the name starts at index 8; a 3-character name gets a bold
        // span from 8 to 11.
        builder.setSpan(span, 8, 8+text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv.setText(builder);
    }

    public boolean isBuyable() {
        if (mDatas == null) {
            return false;
        }
        // Buyable only when the product is not sold off, not sold out and not marked no-sale, no
        // tip line is showing, and the coupon banner has not been closed.
        if (!mDatas.isSoldOff() &&
                !mDatas.isSoldOut() &&
                !mDatas.isNoSale() &&
                mTipsTv.getVisibility() == View.GONE &&
                !couponTipsClosed) {
            return true;
        }
        return false;
    }
}
