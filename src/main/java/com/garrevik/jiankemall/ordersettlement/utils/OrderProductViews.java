/*
 * Static builders that inflate and fill order-detail views: a combination product with its
 * sub-products, a regular product with presale and purchase-limit variants, gift lines, a
 * prescription-limit notice, and two popups. Each builder inflates its layout with no parent and
 * either returns the view or appends rows to a given ViewGroup, so the caller attaches the result.
 * The builders that return views still return the bare layout for null input. A regular product's
 * limit icon passes its promotions text to showInterestPopup through the view tag and dismisses
 * that popup after four seconds.
 */
package com.garrevik.jiankemall.ordersettlement.utils;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.ImageUrlHelper;
import com.garrevik.jiankemall.basemodule.utils.SafeClickListener;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.ordersettlement.R;
import com.garrevik.jiankemall.ordersettlement.bean.JKOrderProduct;
import com.garrevik.jiankemall.ordersettlement.bean.OrderDetailsProduct;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderProductViews {

    /**
     * 组合商品子品
     */
    public static View createTeamProductView(final Context context, OrderDetailsProduct p){
        final View rootView = LayoutInflater.from(context).inflate(R.layout.ordersettlement_layout_order_details_team, null);
        // A null product or one without a sub-product list gets the unfilled layout back, so the
        // caller always has a view to add.
        if(p==null||p.pSubProduct==null){
            return rootView;
        }
        ImageView ivProductPic = (ImageView) rootView.findViewById(R.id.ivProductPic);

        TextView tv_free_postage = (TextView) rootView.findViewById(R.id.tv_free_postage);
        // The label view is visible only when productLabels is non-empty, otherwise it is hidden.
        if(StringUtils.isNotEmpty(p.productLabels)) {
            tv_free_postage.setText(p.productLabels);
            tv_free_postage.setVisibility(View.VISIBLE);
        }else{
            tv_free_postage.setVisibility(View.GONE);
        }

        if (ivProductPic != null) {
            ImageLoader2.getInstance().loadWithPlaceholder(context, ivProductPic, ImageUrlHelper.getSmallUrl(p.pPicture), BaseApplication.getInstance().getResources().getDrawable(R.drawable.icon_product_defoult));
        }
        TextView tvTeamName = (TextView) rootView.findViewById(R.id.tvTeamName);
        if(tvTeamName!=null){
            tvTeamName.setText(p.pName);
        }
        TextView tvTeamNum = (TextView) rootView.findViewById(R.id.tvTeamNum);
        if(tvTeamNum!=null){
            // The amount is shown with an "x" prefix; for example, pAmount 2 shows as "x2".
            tvTeamNum.setText("x"+p.pAmount);
        }
        TextView tvTeamPrice = (TextView) rootView.findViewById(R.id.tvTeamPrice);
        if(tvTeamPrice!=null){
            // pSum is turned into a string, passed through CommonUtils2.formatCents and prefixed
            // with "￥".
            tvTeamPrice.setText("￥"+CommonUtils2.formatCents(p.pSum+""));
        }
        TextView mTvNoCoupon=(TextView)rootView.findViewById(R.id.tv_no_coupon);
        // The coupon note needs both a non-empty mark and isNewCombination; either one missing
        // hides it.
        if(StringUtils.isNotEmpty(p.usingCouponMark)&&p.isNewCombination()){
            mTvNoCoupon.setText(p.usingCouponMark);
            mTvNoCoupon.setVisibility(View.VISIBLE);
        }else{
            mTvNoCoupon.setVisibility(View.GONE);
        }
        ImageView mIvTeamProductInstruction=(ImageView)rootView.findViewById(R.id.iv_team_product_instruction);
        // The instruction icon is visible only for new combinations. Its click tracks an event
        // with a fixed page type and then builds OSTeamDescriptionDialog with this row's root
        // view.
        mIvTeamProductInstruction.setVisibility(p.isNewCombination()?View.VISIBLE:View.GONE);
        rootView.findViewById(R.id.iv_team_product_instruction).setOnClickListener(new SafeClickListener() {
            @Override
            public void onDoClick(View v) {
                String type="订单详情页";
                AnalyticsHelper.trackEventWithParam("click_matchpopview_matchexplain","type",type);
                new OSTeamDescriptionDialog(context, rootView);
            }
        });
        LinearLayout llTeamContent = (LinearLayout) rootView.findViewById(R.id.llTeamContent);
        // Each non-null sub-product gets its own inflated row, appended to llTeamContent in list
        // order; null entries are skipped.
        for(int i=0;i<p.pSubProduct.size();i++){
            JKOrderProduct sub = p.pSubProduct.get(i);
            if(sub==null){
                continue;
            }
            View convertView = LayoutInflater.from(context).inflate(R.layout.ordersettlement_layout_order_details_team_product, null);
            ImageView ivProductPic2 = (ImageView) convertView.findViewById(R.id.ivProductPic);
            TextView tvProductName = (TextView) convertView.findViewById(R.id.tvProductName);
            TextView tvProductSize = (TextView) convertView.findViewById(R.id.tvProductSize);
            TextView tvProductPrice = (TextView) convertView.findViewById(R.id.tvProductPrice);
            TextView tvProductTax = (TextView)convertView.findViewById(R.id.tv_product_tax);
            TextView tvProductNum = (TextView) convertView.findViewById(R.id.tvProductNum);

            TextView tv_free_postage2 = (TextView) convertView.findViewById(R.id.tv_free_postage);
            // The label view shows the sub-product's label when present and is hidden when the
            // label is empty.
            if(StringUtils.isNotEmpty(sub.productLabels)) {
                tv_free_postage2.setText(sub.productLabels);
                tv_free_postage2.setVisibility(View.VISIBLE);
            }else{
                tv_free_postage2.setVisibility(View.GONE);
            }
            // Empty names, pictures and packing texts, and non-positive prices or amounts, leave
            // the row's layout defaults in place.
            if(StringUtils.isNotEmpty(sub.pName)){
                // Products that are marked global get their name set through setTextWithLogo
                // instead of plain text.
                if(sub.isGlobal()){
                    CommonUtils2.setTextWithLogo(context,tvProductName,sub.pName);
                }else{
                    tvProductName.setText(sub.pName);
                }
            }
            if(StringUtils.isNotEmpty(sub.pPicture)){
                ImageLoader2.getInstance().loadWithPlaceholder(context, ivProductPic2, ImageUrlHelper.getSmallUrl(sub.pPicture), BaseApplication.getInstance().getResources().getDrawable(R.drawable.icon_product_defoult));
            }
            if(StringUtils.isNotEmpty(sub.pPacking)){
                tvProductSize.setText("规格：" + sub.pPacking);
            }
            if(sub.pSum>0){
                tvProductPrice.setText("￥"+ CommonUtils2.formatCents(""+sub.pSum));
            }
            if(sub.pAmount>0){
                tvProductNum.setText("x"+ sub.pAmount);
            }
            llTeamContent.addView(convertView);
        }
        return rootView;
    }

    /**
     * 常规商品
     */
    public static View createProductView(final Context context, final OrderDetailsProduct product){
        View view = LayoutInflater.from(context).inflate(R.layout.ordersettlement_layout_order_details_product, null);
        // A null product returns the unfilled layout.
        if(product==null){
            return view;
        }
        final OrderDetailsProduct p = product;

        ImageView ivProductPic = (ImageView) view.findViewById(R.id.ivProductPic);
        TextView textView = (TextView) view.findViewById(R.id.tv_p_prize);
        TextView tvProductName = (TextView) view.findViewById(R.id.tvProductName);
        TextView tvProductSize = (TextView) view.findViewById(R.id.tvProductSize);
        TextView tvProductPrice = (TextView) view.findViewById(R.id.tvProductPrice);
        TextView tvProductTax = (TextView)view.findViewById(R.id.tv_product_tax);
        TextView tvProductNum = (TextView) view.findViewById(R.id.tvProductNum);
        ImageView ivIconRestriction = (ImageView) view.findViewById(R.id.iv_icon_restriction);
        TextView tvLabel=(TextView)view.findViewById(R.id.tv_label);
        TextView tv_free_postage = (TextView) view.findViewById(R.id.tv_free_postage);

        //预售相关
        LinearLayout normalPriceLayout = (LinearLayout) view.findViewById(R.id.lyt_normal_price);
        TextView hfTagView = (TextView) view.findViewById(R.id.tv_hf_tag);
        TextView hfPriceView = (TextView) view.findViewById(R.id.tv_hf_price);
        TextView hfPriceTextView = (TextView) view.findViewById(R.id.tv_hf_price_text);
        TextView skuHfCountView = (TextView) view.findViewById(R.id.tv_sku_hf_count);
        LinearLayout hfPriceLayout = (LinearLayout) view.findViewById(R.id.lyt_hf_price);
        TextView advanceTipsView = (TextView) view.findViewById(R.id.tv_advance_price_tips);

        // The label views follow the same rule: visible with non-empty text, hidden otherwise.
        if(StringUtils.isNotEmpty(p.productLabels)) {
            tv_free_postage.setText(p.productLabels);
            tv_free_postage.setVisibility(View.VISIBLE);
        }else{
            tv_free_postage.setVisibility(View.GONE);
        }

        if(StringUtils.isNotEmpty(p.productTagLabel)) {
            tvLabel.setVisibility(View.VISIBLE);
            tvLabel.setText(p.productTagLabel);
        }else{
            tvLabel.setVisibility(View.GONE);
        }

        if(StringUtils.isNotEmpty(p.pName)){
            if(p.isGlobal()){
                CommonUtils2.setTextWithLogo(context,tvProductName,p.pName);
            }else{
                tvProductName.setText(p.pName);
            }
        }

        if(StringUtils.isNotEmpty(p.pPicture)){
            ImageLoader2.getInstance().loadWithPlaceholder(context, ivProductPic, ImageUrlHelper.getSmallUrl(p.pPicture), BaseApplication.getInstance().getResources().getDrawable(R.drawable.icon_product_defoult));
        }
        // The prize marker is shown only when isPrize is true.
        if(p.isPrize()){
            textView.setVisibility(View.VISIBLE);
        }else{
            textView.setVisibility(View.GONE);
        }
        if(StringUtils.isNotEmpty(p.pPacking)){
            tvProductSize.setText("规格：" + p.pPacking);
        }
        if(p.pSum>0){
            // Regular rows format the price with StringUtils.toPriceText, while combination rows
            // use CommonUtils2.formatCents.
            tvProductPrice.setText(StringUtils.toPriceText(p.pSum+""));
        }
        // Tax text is always set, whatever getTaxDes returns.
        tvProductTax.setText(p.getTaxDes());
        if(p.pAmount>0){
            tvProductNum.setText("x"+ p.pAmount);
        }
        // Presale rows hide the normal price, quantity and tag label, even if the tag was made
        // visible above. They show the presale price block, with its quantity taken from
        // getTotalAmout.
        if(p.isAdvance){
            normalPriceLayout.setVisibility(View.GONE);
            tvProductNum.setVisibility(View.GONE);
            tvLabel.setVisibility(View.GONE);
            hfPriceLayout.setVisibility(View.VISIBLE);
            hfTagView.setVisibility(View.VISIBLE);
            hfPriceView.setText(p.getAdvancePriceStr(1));
            // The extra price text is hidden once advancePriced is true.
            hfPriceTextView.setVisibility(p.advancePriced?View.GONE:View.VISIBLE);
            advanceTipsView.setText(p.getAdvancePriceTips());
            skuHfCountView.setText("x" + p.getTotalAmout());
        } else {
            normalPriceLayout.setVisibility(View.VISIBLE);
            tvProductNum.setVisibility(View.VISIBLE);
            hfPriceLayout.setVisibility(View.GONE);
            hfTagView.setVisibility(View.GONE);
        }
        // The limit icon needs both isRestrictionSku and isRestrictionAvgPrice.
        if(p.isRestrictionSku&&p.isRestrictionAvgPrice){
            ivIconRestriction.setVisibility(View.VISIBLE);
        }else{
            ivIconRestriction.setVisibility(View.GONE);
        }
        // The listener is attached even when the icon is hidden, but a hidden view receives no
        // clicks.
        ivIconRestriction.setOnClickListener(new SafeClickListener() {
            @Override
            public void onDoClick(View v) {
                // The event carries the product code, name, price and a fixed page type.
                Map map=new HashMap();
                map.put("productId",product.pCode);
                map.put("productName",product.pName);
                map.put("productPrice",product.pPrice);
                String type="订单详情页";
                map.put("type",type);
                AnalyticsHelper.trackEventAll("click_restricionlimit_limitpop",map);
                // The promotions text travels through the view tag because showInterestPopup reads
                // its content from the tag of the view it is given.
                v.setTag(p.promotions);
                final PopupWindow window = showInterestPopup(context, v);
                // A Handler created here binds to the clicking thread's looper; the delayed
                // message's what value is ignored and the popup is dismissed 4000 ms later.
                Handler handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        if (window != null) {
                            window.dismiss();
                        }
                    }
                };
                handler.sendEmptyMessageDelayed(1, 4000);
            }
        });
        return view;
    }

    /**
     * 赠品
     */
	public static void addGiftViews(Context context, ViewGroup layGifts,List<JKOrderProduct> data){
        // A null container or a null or empty list leaves the container untouched, including its
        // visibility.
        if(layGifts==null||data==null||data.size()<=0){
            return;
        }
        // Rows are appended to whatever the container already holds, one per non-null gift, in
        // list order.
        layGifts.setVisibility(View.VISIBLE);
        for(int i=0;i<data.size();i++){
            JKOrderProduct g = data.get(i);
            if(g==null){
                continue;
            }
            View convertView = LayoutInflater.from(context).inflate(R.layout.ordersettlement_layout_order_details_gift, null);
            TextView tvProductName = (TextView) convertView.findViewById(R.id.tvProGift);
            TextView tvProductNum = (TextView) convertView.findViewById(R.id.tvProGiftNum);
            // Each row shows the gift prefix followed by the name, and the amount with an "x"
            // prefix.
            tvProductName.setText("【赠品】" + g.pName);
            tvProductNum.setText("x"+ g.pAmount);
            layGifts.addView(convertView);
        }
    }

    /**
     * 处方单拦截
     */
    public static View createRxLimitView(final Context context){
        // The layout is inflated without any data binding.
        View view = LayoutInflater.from(context).inflate(R.layout.ordersettlement_layout_details_rx_limit, null);
        return view;
    }

    /**
     * Does nothing for a null button; otherwise it applies visibility, text and background
     * resource in one call.
     */
    public static void updateButton(Button button,String text,int drawableId,int visible){
        if(button!=null){
            button.setVisibility(visible);
            button.setText(text);
            button.setBackgroundResource(drawableId);
        }
    }

    public static PopupWindow showCopyOrderCodePopup(Context context,View anchor,View.OnClickListener listener){
        View view=LayoutInflater.from(context).inflate(R.layout.ordersettlement_layout_pop_copy_order_code, null);
        TextView tv_replica=(TextView)view.findViewById(R.id.tv_pop_replica);
        TextView tv_copy=(TextView)view.findViewById(R.id.tv_pop_copy);
        // The same listener receives clicks from both text views, so it has to tell them apart by
        // the view it is passed.
        tv_replica.setOnClickListener(listener);
        tv_copy.setOnClickListener(listener);
        // The size is fixed at 240 by 100 pixels, which getWidth and getHeight return in the
        // position maths below.
        PopupWindow window=new PopupWindow(view,240,100);
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.setBackgroundDrawable(new BitmapDrawable());
        int[] arr = new int[2];
        anchor.getLocationOnScreen(arr);
        // The popup is centred over the anchor with its bottom at the anchor's top. For example,
        // an anchor at x 300, y 900 and width 200 gives x = 300 + 100 - 120 = 280 and y = 900 -
        // 100 = 800.
        window.showAtLocation(anchor, Gravity.NO_GRAVITY, (arr[0] + anchor.getWidth() / 2) - window.getWidth() / 2, arr[1] - window.getHeight());
        anchor.getLocationOnScreen(arr);
        return window;
    }

    public static PopupWindow showInterestPopup(Context context,View v){
        View view = LayoutInflater.from(context).inflate(R.layout.ordersettle_show_interest_pop, null, false);
        TextView popTvInterestContent = (TextView)view.findViewById(R.id.tv_interest_content);
        // The tag must be a String; any other tag type throws ClassCastException.
        popTvInterestContent.setText(((String)v.getTag()));
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        // Measuring with unspecified specs gives the content's natural width before it is shown,
        // which the centring offset needs.
        popupWindow.getContentView().measure(0,0);
        int vw = v.getWidth();
        int pw = popupWindow.getContentView().getMeasuredWidth();
        // The offset centres the popup below v; for example, a 60 px wide view and a 200 px wide
        // popup give 30 - 100 = -70.
        popupWindow.showAsDropDown(v,vw/2-pw/2,0);
        return popupWindow;
    }

}
