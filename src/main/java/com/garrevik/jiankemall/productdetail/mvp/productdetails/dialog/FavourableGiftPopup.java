/*
 * Fills the product-detail popup that lists course pricing, gifts, a member present tip and
 * purchase limits. getContent inflates the layout and binds its sections to fields. initEvent then
 * reads the product passed to the constructor and shows, fills or hides each section, so it relies
 * on getContent having run first. addPromotionItem inflates one row per entry, appends it to the
 * course or gift container and returns the row's label for the caller to fill in. Gift rows open
 * the gift's own product page when tapped.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.router.RouteNavigator;
import com.garrevik.jiankemall.basemodule.service.JKMainDataService;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.productdetail.R;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.JKPDProduct;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDActionBean;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDCourseBean;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDGiftBean;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDPromotion;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.mapping.ProductSettings;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.mapping.ProductTrackEvents;

import java.util.ArrayList;
import java.util.List;

public class FavourableGiftPopup extends PDBasePopupWindow{

    TextView favorableIcon;
    LinearLayout favorableContent;
    TextView giftIcon;
    LinearLayout giftContent;
    LinearLayout giftPopupLayout;
    LinearLayout favorableGiftContent;
    LinearLayout favorableContentLayout;

    TextView vipText;
    LinearLayout vipLayout;
    LinearLayout giftContentLayout;
    LinearLayout limitLayout;
    TextView limitText;
    LinearLayout limitRestrictionLayout;
    TextView limitRestrictionText;

    private List<PDPromotion.PDPromotionItemBean> favorableItems = new ArrayList<>();
    private List<PDPromotion.PDPromotionItemBean> giftItems = new ArrayList<>();
    View favorableLine;
    View giftLine;

    public FavourableGiftPopup(Activity context, JKPDProduct productInfo){
        super(context,productInfo);
    }

    /**
     * Title shown by the base popup.
     */
    @Override
    protected String getTitle(){
        return "疗程";
    }
    /**
     * Inflates the section layout and keeps references to its containers, labels and divider
     * lines, which initEvent and addPromotionItem fill in later.
     */
    @Override
    protected View getContent(){
        View view = LayoutInflater.from(mContext).inflate(R.layout.pd_item_favourable_gifts_content_popupwindow_pd,null);
        favorableIcon = (TextView) view.findViewById(R.id.tv_icon_favorable);
        favorableContent = (LinearLayout) view.findViewById(R.id.ly_favorable_content_popupwindow);
        giftIcon = (TextView) view.findViewById(R.id.tv_icon_gifts);
        giftContent = (LinearLayout) view.findViewById(R.id.ly_gifts_content_popupwindow);
        giftPopupLayout = (LinearLayout) view.findViewById(R.id.ly_gifts_popupwindow);
        favorableGiftContent = (LinearLayout) view.findViewById(R.id.ly_favorable_gifts_content_popuwindow);
        favorableContentLayout = (LinearLayout) view.findViewById(R.id.ll_favorable_content);

        vipText = (TextView) view.findViewById(R.id.tv_vip);
        vipLayout = (LinearLayout) view.findViewById(R.id.ll_vip);
        giftContentLayout = (LinearLayout) view.findViewById(R.id.ll_gift_content);
        limitLayout =  (LinearLayout) view.findViewById(R.id.ll_limit);
        limitText = (TextView) view.findViewById(R.id.tv_limit);
        limitRestrictionLayout = (LinearLayout) view.findViewById(R.id.ll_limit_restriction);
        limitRestrictionText = (TextView) view.findViewById(R.id.tv_limit_restriction);

        favorableLine=view.findViewById(R.id.line_favorable);
        giftLine=view.findViewById(R.id.line_gift);

        return view;
    }

    /**
     *  type 优惠赠品类型 false 优惠、true 赠品
     */
    protected TextView addPromotionItem(boolean type, final PDGiftBean.DetailsBean bean){
        // Gift rows use a separate layout with an arrow, a count label and a tap target. Course
        // rows never read bean, so it may be null for them.
        View view;
        if(type){
            view = LayoutInflater.from(mContext).inflate(R.layout.pd_item_promotion_gift_dialog_text, null);
        }else{
            view = LayoutInflater.from(mContext).inflate(R.layout.pd_item_promotion_dialog_text, null);
        }
        TextView textView =  (TextView) view.findViewById(R.id.tv_icon_favorable);
        ImageView arrowImageView = (ImageView) view.findViewById(R.id.iv_promotion_arrow);
        if(type){
            arrowImageView.setVisibility(View.VISIBLE);
        }else{
            arrowImageView.setVisibility(View.GONE);
        }
        RelativeLayout promotionContentLayout = (RelativeLayout) view.findViewById(R.id.rl_promotion_content);
        if(type){
            TextView giftNumText = (TextView) view.findViewById(R.id.tv_gift_num);
            giftNumText.setText(" X " + bean.amount);
            RelativeLayout.LayoutParams relParams = (RelativeLayout.LayoutParams) promotionContentLayout.getLayoutParams();
            // The tappable content area of a gift row gets a fixed height taken from the
            // textSize_24 dimension.
            relParams.height = mContext.getResources().getDimensionPixelOffset(R.dimen.textSize_24);
            promotionContentLayout.setLayoutParams(relParams);
            giftContentLayout.addView(view);
            // Tapping a gift opens the product page for the gift's skuCode and records the gift's
            // code, amount and name for tracking. It then closes the popup.
            promotionContentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PDActionBean actionBean = new PDActionBean();
                    actionBean.pCode = bean.skuCode + "";
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("product", actionBean);
                    RouteNavigator.navigate("/productdetails/JKProductDetailsActivity", bundle);
                    ProductTrackEvents.trackPromotionGift(((JKPDProduct)mInfo),bean.skuCode+"",bean.amount+"",bean.skuName);
                    dismiss();
                }
            });
        }else{
            favorableContentLayout.addView(view);
        }

        return textView;
    }

    /**
     * Decides each section from the product. Course and gift rows are appended to their containers
     * each time this runs.
     */
    @Override
    protected void initEvent(){
        // Without a product, every section keeps its layout default.
        if(mInfo == null){
            return;
        }
        JKPDProduct productInfo = (JKPDProduct) this.mInfo;
        if(productInfo.mCourses!=null&& productInfo.mCourses.size()>0){
            // A lone course of amount 1 is plain single-item pricing, so the section and its
            // divider are hidden. For courses of amounts 1, 3 and 5, rows are added for 3 and 5
            // only.
            if(productInfo.mCourses.size()==1&& productInfo.mCourses.get(0).amount==1){
                favorableContent.setVisibility(View.GONE);
                favorableLine.setVisibility(View.GONE);
            }else{
                favorableContent.setVisibility(View.VISIBLE);
                for(PDCourseBean courseBean: productInfo.mCourses){
                    if(courseBean.amount!=1){ //单疗程的不展示
                        TextView textView = addPromotionItem(false,null);
                        // Prices are parsed as doubles, so non-numeric strings throw.
                        // The subsidy is (single price − course price) × amount, e.g. (1000 − 900)
                        // × 3 = 300 before formatPrice.
                        textView.setText(courseBean.amount+courseBean.unit
                                +"起"+StringUtils.formatPrice(Double.parseDouble(courseBean.promotionPrice))+"元/"+courseBean.unit+"，"
                                +"疗程补贴"+StringUtils.formatPrice((int) Math.round((Double.parseDouble(productInfo.item.promotionPrice) - Double.parseDouble(courseBean.promotionPrice))*courseBean.amount))+"元起");
                    }
                }
            }

        }else{
            favorableContent.setVisibility(View.GONE);
            favorableLine.setVisibility(View.GONE);
        }

        // A gift tier can hold several gift items, and each item gets its own row labelled with
        // the tier's course count and the item's name. For example, a tier of amount 2 with two
        // items yields two rows, each reading 2个疗程：赠送 followed by that item's name.
        if(productInfo.gift!=null && productInfo.gift.size()>0){
            giftContent.setVisibility(View.VISIBLE);
            TextView textView;
            for(int i=0;i<productInfo.gift.size();i++){
                for(int j=0;j<productInfo.gift.get(i).details.size();j++){
                    textView = addPromotionItem(true, productInfo.gift.get(i).details.get(j));
                    textView.setText(String.format("%s个疗程：赠送%s",productInfo.gift.get(i).amount,productInfo.gift.get(i).details.get(j).skuName));
                }
            }

        }else{
            giftContent.setVisibility(View.GONE);
            giftLine.setVisibility(View.GONE);
        }

        // The member present tip shows only for a logged-in user when the tip is non-empty.
        // Otherwise its layout and the gift divider line are hidden, even when gifts were shown
        // above.
        String memberPresentTip = ProductSettings.getPresentTip(JKMainDataService.BaseLevelPresentTypes.TYPE_LEVEL_PRESENT_PRODUCT);
        if (productInfo != null && !TextUtils.isEmpty(memberPresentTip) && AppPreferences.isLogin(mContext)) {
            vipLayout.setVisibility(View.VISIBLE);
            vipText.setText(memberPresentTip);
        }else{
            vipLayout.setVisibility(View.GONE);
            giftLine.setVisibility(View.GONE);
        }

        // A restriction SKU shows its promotions text instead of the limit notice. Otherwise the
        // notice appears only while the purchases left in the cycle are positive. For example,
        // buyLimit 5 with cyclePurchases 2 leaves 3, which gives 1~5件内享当前价 followed by the
        // over-limit price formatted by formatCents; with 5 and 5 the notice is hidden.
        if(productInfo!=null&& productInfo.item!=null&&productInfo.item.isRestrictionSku){
            limitRestrictionLayout.setVisibility(View.VISIBLE);
            limitRestrictionText.setText(productInfo.item.promotions);
        }else{
            limitRestrictionLayout.setVisibility(View.GONE);
            if(productInfo!=null&& productInfo.item!=null&&productInfo.item.buyLimit-productInfo.item.cyclePurchases>0){
                limitLayout.setVisibility(View.VISIBLE);
                // For prescription drugs, the notice adds that the price applies according to the
                // prescribed quantity.
                if (productInfo.isRxDrug()) {
                    limitText.setText("1~"+productInfo.item.buyLimit+"件内依处方量享当前价，超出后以单价¥"+ CommonUtils2.formatCents(productInfo.item.outLimitPrice)+"结算");
                } else {
                    limitText.setText("1~"+productInfo.item.buyLimit+"件内享当前价，超出后以单价¥"+ CommonUtils2.formatCents(productInfo.item.outLimitPrice)+"结算");
                }
            }else{
                limitLayout.setVisibility(View.GONE);
            }
        }
    }
}
