/*
 * Fills each search-result row from a SearchProduct: the name with a global logo or a tag-image
 * placeholder, the price with trailing zeros trimmed, the cart button, stock and promotion tags, a
 * width-limited disease line and an optional bundle block. Visibility of several views is set in
 * successive passes, so later checks such as the advance-sale flag override earlier ones. Cart and
 * find-similar taps go to the ProductActionListener set by the host. Bundle taps log an analytics
 * event carrying searchType and route to the team product detail page.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.search.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.page.CommonAdapter;
import com.garrevik.jiankemall.basemodule.page.CommonViewHolder;
import com.garrevik.jiankemall.basemodule.router.RouteNavigator;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.CenteredImageSpan;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.ImageUrlHelper;
import com.garrevik.jiankemall.basemodule.utils.SafeClickListener;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.view.JKWarpLinearLayout;
import com.garrevik.jiankemall.jksearchproducts.R;
import com.garrevik.jiankemall.jksearchproducts.bean.SearchProduct;
import com.garrevik.jiankemall.jksearchproducts.mvp.search.view.ProductTagView;
import com.garrevik.jiankemall.jksearchproducts.mvp.search.view.SearchResultCombineItemView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.Map;

/**
 * Description 搜索结果列表ListAdapter
 */
public class SearchProductAdapter extends CommonAdapter {
    /**
     * Sent with the bundle click event; it is null when the single-argument constructor is used.
     */
    private String searchType;
    /**
     * Optional; cart and find-similar taps do nothing beyond the analytics call while it is null.
     */
    private ProductActionListener listener;

    public SearchProductAdapter(Context context) {
        super(context, R.layout.jksearchproducts_item_search_result);
    }

    public SearchProductAdapter(Context context, String searchType) {
        this(context);
        this.searchType = searchType;
    }

    public void setListener(ProductActionListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(CommonViewHolder holder, Object o) {
        bindProduct(holder, (SearchProduct) o);
    }

    /**
     * Rows are recycled, so most branches below set visibility both ways to clear state left by a
     * previously bound product.
     */
    protected void bindProduct(CommonViewHolder viewHolder, final SearchProduct product) {
        super.convert(viewHolder, product);

        TextView mTvPName = (TextView) viewHolder.getView(R.id.tv_pname);
        TextView mTvPack = (TextView) viewHolder.getView(R.id.tv_pack);
        TextView mTvVendor = (TextView) viewHolder.getView(R.id.tv_vendor);
        TextView mTvPrice = (TextView) viewHolder.getView(R.id.tv_price);
        ImageView mIvPicture = (ImageView) viewHolder.getView(R.id.iv_picture);
        TextView mTvCommentNum = (TextView) viewHolder.getView(R.id.tv_comment_num);
        TextView mTvDisease = (TextView) viewHolder.getView(R.id.tv_disease);
        ImageView mIvAdd = (ImageView) viewHolder.getView(R.id.iv_add_shopping_car);
        JKWarpLinearLayout mLytProductTag = (JKWarpLinearLayout) viewHolder.getView(R.id.lyt_product_tag);
        TextView mTvLowest = (TextView) viewHolder.getView(R.id.tv_lowest);
        JKWarpLinearLayout mWlytDiseaseContainer = (JKWarpLinearLayout) viewHolder.getView(R.id.wlyt_disease_container);
        TextView mTvSoldOut = (TextView) viewHolder.getView(R.id.tv_sold_out);
        TextView mTvFindSimilarProduct = (TextView) viewHolder.getView(R.id.tv_similar);
        LinearLayout mLytRecommendDivider = (LinearLayout) viewHolder.getView(R.id.lyt_recommend_divider);
        ImageView mIvNewUserPrice = (ImageView) viewHolder.getView(R.id.iv_new_user_price);
        ImageView mIvTag = (ImageView) viewHolder.getView(R.id.iv_tag);
        TextView mTvFlashTag = (TextView) viewHolder.getView(R.id.tv_flash_tag);
        TextView mTvActionTag = (TextView) viewHolder.getView(R.id.tv_action_tag);
        TextView mTvHfTag = (TextView) viewHolder.getView(R.id.tv_hf_tag);

        // A null item returns after the view lookups, leaving the recycled views showing whatever
        // they held before.
        if (product == null) return;
        // Captured once for the cart callback and for finding the next item when deciding on the
        // recommend divider.
        final int curPosition = viewHolder.getPosition();

        // Global products get the logo prefix and hide mIvTag.
        if (product.isGlobal) {
            mIvTag.setVisibility(View.GONE);
            CommonUtils2.setTextWithLogo(mContext, mTvPName, product.pName);
        } else {
            // While mIvTag shows an image, setPlaceholderSpan reserves a fixed-size blank block in
            // front of the name instead of setting plain text.
            if (StringUtils.isNotEmpty(product.tagImage)) {
                mIvTag.setVisibility(View.VISIBLE);
                ImageLoader2.getInstance().load(mContext, mIvTag, product.tagImage);
                setPlaceholderSpan(mContext, mTvPName, product.pName);
            } else {
                mIvTag.setVisibility(View.GONE);
                mTvPName.setText(product.pName);
            }
        }
        mTvPack.setText(product.pPacking);
        // formatPrice trims the formatCents output; for example "12.50" becomes "12.5" and "12.00"
        // becomes "12".
        mTvPrice.setText(formatPrice(CommonUtils2.formatCents(product.pPrice)));
        mTvVendor.setText(product.pVendor);
        ImageLoader2.getInstance().load(mContext, mIvPicture, ImageUrlHelper.getImageUrl(product.pPicture));
        // Prescription drugs lose the cart button only when the sell-prescription preference is
        // "2". Out-of-stock products, antibiotics and stock type 3 always lose it.
        if ((product.isRxDrug() && AppPreferences.getSellPrescriptionDrug(mContext).equals("2")) || product.isStockout() || product.isAntibioticDrug() || product.pStockType == 3) {//处方药
            mIvAdd.setVisibility(View.GONE);
        } else {
            mIvAdd.setVisibility(View.VISIBLE);
        }

        //商品标签
        mLytProductTag.setMaxLines(1);
        // 新用户专享
        mIvNewUserPrice.setVisibility(product.hasNewUserPrice ? View.VISIBLE : View.GONE);

        // 如果缺货显示推荐相似商品
        if (product.isStockout()) {//缺货商品
            // Out-of-stock rows show both the sold-out label and the similar-product link, and
            // hide the new-user badge set just above.
            mTvFindSimilarProduct.setVisibility(View.VISIBLE);
            mTvSoldOut.setVisibility(View.VISIBLE);
            mIvNewUserPrice.setVisibility(View.GONE);// 去掉缺货商品的新用户专享

        } else {//非缺货商品
            mTvFindSimilarProduct.setVisibility(View.GONE);
            mTvSoldOut.setVisibility(View.GONE);
        }

        //如果显示商品评论数，则隐藏商品标签
        if (AppPreferences.isSearchResultShowEvaluate(mContext)) {
            // With evaluation display on, the comment count takes the place of the tags. The tag
            // check below repeats the same preference so the tags stay hidden.
            mLytProductTag.setVisibility(View.GONE);
            if (StringUtils.isNotEmpty(product.productComment)) {
                mTvCommentNum.setText(product.productComment);
                mTvCommentNum.setVisibility(View.VISIBLE);
            } else {
                mTvCommentNum.setVisibility(View.GONE);
            }
        }

        //设置商品标签
        mLytProductTag.removeAllViews();
        // Tag views are rebuilt on every bind. Empty strings are skipped, so a list holding only
        // empty signs leaves a visible but empty container.
        if (product.productSigns != null && product.productSigns.size() > 0 && !AppPreferences.isSearchResultShowEvaluate(mContext)) {
            mLytProductTag.setVisibility(View.VISIBLE);
            for (String productSign : product.productSigns) {
                if (StringUtils.isEmpty(productSign)) {
                    continue;
                }
                ProductTagView productTagView = new ProductTagView(mContext);
                productTagView.setTagText(productSign);
                mLytProductTag.addView(productTagView);
            }
        } else {
            mLytProductTag.setVisibility(View.GONE);
        }

        // hf商品
        if (product.isAdvance) {
            // Advance-sale products override the sold-out, similar and cart visibility set
            // earlier, so this block has to run after those.
            mTvHfTag.setVisibility(View.VISIBLE);
            mTvSoldOut.setVisibility(View.GONE);
            mTvFindSimilarProduct.setVisibility(View.GONE);
            mIvAdd.setVisibility(View.GONE);
        } else {
            mTvHfTag.setVisibility(View.GONE);
        }
        // 普通限时抢购标签
        if (StringUtils.isNotEmpty(product.flashSaleTag)) {
            mTvFlashTag.setVisibility(View.VISIBLE);
            mTvFlashTag.setText(product.flashSaleTag);
        } else {
            mTvFlashTag.setVisibility(View.GONE);
        }
        // 普通活动标签
        if (StringUtils.isNotEmpty(product.actionTag)) {
            mTvActionTag.setVisibility(View.VISIBLE);
            mTvActionTag.setText(product.actionTag);
        } else {
            mTvActionTag.setVisibility(View.GONE);
        }

        //详细显示主治病症
        if (CollectionUtils.isNotEmpty(product.diseases)) {
            // Diseases are added greedily while the text, measured with a default TextView paint,
            // is narrower than the screen width minus 130dp. One that does not fit is skipped, but
            // later shorter ones are still tried. For example, with 300px available, "A | " at
            // 100px and "A | B" at 320px, B is skipped and C is tried next.
            StringBuilder diseases = new StringBuilder();
            Paint p = new TextView(mContext).getPaint();
            int maxWidth = CommonUtils2.getScreenWidth(mContext) - CommonUtils2.dip2px(mContext, 130f);
            for (String disease : product.diseases) {
                if (p.measureText(diseases.toString() + disease) < maxWidth) {
                    diseases.append(disease);
                    diseases.append(" | ");
                }
            }
            if (diseases.length() > 0) {
                // Drops the trailing three-character separator " | " left after the last disease.
                mTvDisease.setText(diseases.substring(0, diseases.length() - 3));
                mTvDisease.setVisibility(View.VISIBLE);
            } else {
                mTvDisease.setVisibility(View.GONE);
            }
        } else {
            mTvDisease.setVisibility(View.GONE);
        }

        if (product.mHasSales) {
            mTvLowest.setVisibility(View.VISIBLE);
        } else {
            mTvLowest.setVisibility(View.GONE);
        }

        // The listener is read at click time, so one set after binding still gets the tap; the
        // position passed is the one captured at bind time.
        mIvAdd.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAddCart(curPosition, product);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mTvFindSimilarProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (listener != null) {
                    listener.onFindSimilar(product);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Shows the divider only on a non-recommended row directly followed by a recommended one.
        // The bound check stops the lookup on the final row.
        mLytRecommendDivider.setVisibility(View.GONE);
        int nextPosition = curPosition + 1;
        if (nextPosition <= (getCount() - 1)) {
            SearchProduct nextProduct = (SearchProduct) getItem(nextPosition);
            if (nextProduct != null && nextProduct.isRecommend
                    && !product.isRecommend) {
                mLytRecommendDivider.setVisibility(View.VISIBLE);
            }
        }


        //===================
        // 团购商品
        //===================
        final LinearLayout mLytCombine = (LinearLayout) viewHolder.getView(R.id.lyt_combine);
        final LinearLayout mLytProductContainer = (LinearLayout) viewHolder.getView(R.id.lyt_product_container);
        TextView mTvCombineName = (TextView) viewHolder.getView(R.id.tv_combine_name);
        TextView mTvCombinePrice = (TextView) viewHolder.getView(R.id.tv_combine_price);
        TextView mTvCombinePriceLine = (TextView) viewHolder.getView(R.id.tv_combine_price_line);
        TextView mTvDoctorTips = (TextView) viewHolder.getView(R.id.tv_doctor_tips);
        if (product.combineProduct != null && !CollectionUtils.isEmpty(product.combineProduct.combinationSkuProducts)) {
            mLytCombine.setVisibility(View.VISIBLE);
            mTvCombineName.setText(Html.fromHtml(mContext.getResources().getString(R.string.jk_search_combine_name, product.pName)));
            mTvCombinePrice.setText(StringUtils.getPriceSpan(product.combineProduct.totalAmount, 16, 24));
            // The struck-through line price is shown only when it is higher than the bundle total.
            if (product.combineProduct.linePrice > product.combineProduct.totalAmount) {
                mTvCombinePriceLine.setText(StringUtils.getPriceText(product.combineProduct.linePrice));
                mTvCombinePriceLine.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                mTvCombinePriceLine.setVisibility(View.VISIBLE);
            } else {
                mTvCombinePriceLine.setVisibility(View.GONE);
            }
            mTvDoctorTips.setText("“" + product.combineProduct.doctorReview + "”");
            mLytProductContainer.removeAllViews();
            // The loop breaks once index passes 2, so at most three SKU views are added. Each view
            // is told whether it is the last one shown and whether three are shown; for example,
            // with five SKUs maxNum is 3 and only index 2 is flagged as last.
            for (SearchProduct skuProduct : product.combineProduct.combinationSkuProducts) {
                int index = product.combineProduct.combinationSkuProducts.indexOf(skuProduct);
                int maxNum = product.combineProduct.combinationSkuProducts.size();
                if (maxNum > 3) {
                    maxNum = 3;
                }
                if (index > 2) {
                    break;
                }
                SearchResultCombineItemView item = new SearchResultCombineItemView(mContext);
                item.bind(skuProduct, index == maxNum - 1, maxNum > 2);
                mLytProductContainer.addView(item);
            }

            // Reads product.combineProduct at click time and passes its id to the detail route as
            // a string under teamProductCode.
            mLytCombine.setOnClickListener(new SafeClickListener() {
                @Override
                public void onDoClick(View v) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("combineProductId", product.combineProduct.id);
                    map.put("combineProductName", product.combineProduct.combinationName);
                    map.put("skuProductName", product.pName);
                    map.put("searchType", searchType);
                    AnalyticsHelper.trackEventAll("click_searchresult_combineproduct", (Map) map);

                    Bundle bundle = new Bundle();
                    bundle.putString("teamProductCode", product.combineProduct.id + "");
                    bundle.putString("team_search_name", product.pName);
                    RouteNavigator.navigate("/productdetails/TeamProductDetailsActivity", bundle);
                }
            });
        } else {
            mLytCombine.setVisibility(View.GONE);
        }
    }

    /**
     * Prefixes the name with two placeholder characters and a space, then covers those two
     * characters with a 61x16dp image span of a white rounded drawable. If the view is null or the
     * name is empty, it returns without changing anything, so the TextView keeps its earlier text.
     */
    public static void setPlaceholderSpan (Context context, TextView textView, String actualP) {
        if (textView == null || StringUtils.isEmpty(actualP)) {
            return;
        }
        String text = "占位 " + actualP;
        SpannableString spanString = new SpannableString(text);
        CenteredImageSpan span = new CenteredImageSpan(context, R.drawable.baselib_bg_white_corner_5dp, DynamicDrawableSpan.ALIGN_BASELINE);
        span.setSize(CommonUtils2.dip2px(context, 61f), CommonUtils2.dip2px(context, 16));
        spanString.setSpan(span, 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(spanString);
    }

    /**
     * Trims only when a dot appears after the first character, so "100" is untouched. The lazy
     * "0+?$" still strips every trailing zero because the match must reach the end: "10.50"
     * becomes "10.5", while "10.00" becomes "10." and then "10".
     */
    public String formatPrice(String price) {
        if (price != null && price.indexOf(".") > 0) {
            //正则表达
            price = price.replaceAll("0+?$", "");//去掉后面无用的零
            price = price.replaceAll("[.]$", "");//如小数点后面全是零则去掉小数点
        }
        return price;
    }

    /**
     * Implemented by the host screen; the position passed is the adapter index captured when the
     * row was bound.
     */
    public interface ProductActionListener {
        void onAddCart(int position, SearchProduct searchProduct);

        void onFindSimilar(SearchProduct searchProduct);
    }

}
