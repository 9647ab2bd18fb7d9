/*
 * Renders the similar-products section (item type 112) by inflating one row per entry of
 * product.similars into a container. Each row shows the name, introduction, small image and price.
 * The price is replaced by a promotion price when product.promotions, serialized to JSON, holds a
 * positive value under the key "<productCode>-1". Clicking a row reports an analytics event with
 * its 1-based position and then opens that product's detail page. The rows are rebuilt only when
 * the product or the container changed since the last bind, but the section-level tracking event
 * fires on every bind.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.service.ServiceNavigator;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.ImageUrlHelper;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.productdetail.R;
import com.garrevik.jiankemall.productdetail.bean.response.pdoriginal.PDMainDataOriginalSimilars;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.base.BaseItemHolder;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.JKPDProduct;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDItemBean;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.mapping.ProductTrackEvents;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 描述：相似推荐
 */
public class SimilarRecommendDelegate extends BaseItemHolder {

    /**
     * Container of the whole section. It is hidden when there are no similar products.
     */
    LinearLayout recommendLayout;
    /**
     * Remembered from the last bind and compared with the holder's current container to decide
     * whether the rows must be rebuilt.
     */
    LinearLayout detailsRecommendLayout;

    /**
     * The product of the last rebuild, compared by reference with the incoming item data to skip
     * redundant rebuilds.
     */
    private JKPDProduct product;
    @Override
    public int getItemViewLayoutId() {
        return R.layout.pd_item_productdetails_similar_recommend;
    }

    public SimilarRecommendDelegate(Context context) {
        super(context);
    }

    @Override
    public boolean isForViewType(PDItemBean item, int position) {
        return isSimilarItem(item,position);
    }

    public boolean isSimilarItem(PDItemBean item, int position) {
        return 112 == item.mPDItemType;
    }

    @Override
    public void convert(ViewHolder holder, PDItemBean pdItem, int position) {
        bindSimilarView(holder,pdItem,position);
    }

    public void bindSimilarView(ViewHolder holder, PDItemBean pdItem, int position) {
        // The list is rebuilt whenever the bound product or the holder differs from the last bind.
        if (pdItem.mPDData != product || holder.getView(R.id.ly_details_recommend) != detailsRecommendLayout) {
            detailsRecommendLayout = holder.getView(R.id.ly_details_recommend);
            recommendLayout = holder.getView(R.id.ly_recommend);
            // The container is cleared before rows are added so that rebuilding never leaves
            // duplicates from an earlier bind.
            detailsRecommendLayout.removeAllViews();

            product = (JKPDProduct)pdItem.mPDData;
            List<PDMainDataOriginalSimilars> similars = product.similars;
            // similars is expected to be non-null. An empty list hides the whole section and adds
            // no rows.
            if (similars.size() == 0) {

                recommendLayout.setVisibility(View.GONE);
            } else {
                recommendLayout.setVisibility(View.VISIBLE);
                for (int i = 0; i < similars.size(); i++) {
                    // Inflating with a null parent means layout attributes on the row's root are
                    // not applied from the container.
                    final View view = LayoutInflater.from(mContext).inflate(R.layout.pd_item_product_recommend, null);
                    ImageView iconImg = view.findViewById(R.id.iv_item_recommend_pd);
                    TextView nameText = view.findViewById(R.id.tv_name_item_recommend_pd);
                    TextView effectText = view.findViewById(R.id.tv_effect_item_recommend_pd);
                    TextView priceText = view.findViewById(R.id.iv_price_item_recommend_pd);

                    int showPrice = similars.get(i).ourPrice;
                    //促销活动价
                    int promotionPrice = getPromotionPrice(new Gson().toJson(product.promotions), "" + similars.get(i).productCode);
                    // A result of zero or less, which is also what every failed lookup returns,
                    // keeps the regular ourPrice.
                    if (promotionPrice > 0) {
                        showPrice = promotionPrice;
                    }

                    final String intro = similars.get(i).introduction;
                    final String pName = similars.get(i).productName;
                    final String url = similars.get(i).productImageUrl;
                    final String code = similars.get(i).productCode;
                    // The string form of an int is never empty, so the price text is always set.
                    if (StringUtils.isNotEmpty(showPrice + "")) {
                        priceText.setText(StringUtils.formatPrice(showPrice));
                    }
                    // Rows are freshly inflated, so skipping empty fields simply leaves the layout
                    // defaults in place.
                    if (StringUtils.isNotEmpty(intro)) {
                        effectText.setText(intro);
                    }
                    if (StringUtils.isNotEmpty(pName)) {
                        nameText.setText(pName);
                    }

                    if (StringUtils.isNotEmpty(url)) {
                        ImageLoader2.getInstance().load(mContext, iconImg, ImageUrlHelper.getSmallUrl(url));
                    }
                    PDMainDataOriginalSimilars similar = similars.get(i);
                    // i is copied into a final local so the click listener can capture it. It is
                    // reported as a 1-based order.
                    final int ii = i;
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            reportRecommendClick(product, similar, ii);

                            // The navigation passes the small-image URL, the same size that is
                            // loaded into the row.
                            ServiceNavigator.openProductDetail(code, pName, ImageUrlHelper.getSmallUrl(url));
                        }
                    });
                    detailsRecommendLayout.addView(view);
                }
            }
        }

        // Outside the rebuild check, so this event is sent on every bind, including binds that
        // reuse the existing rows.
        ProductTrackEvents.trackRecommendSimilar(product);
    }

    /**
     * Returns the promotion price for pCode, or 0 when either input is empty, the JSON cannot be
     * parsed, or the key is missing. For example, with {"123-1":1990} and pCode "123", the key
     * "123-1" yields 1990.
     */
    private int getPromotionPrice(String promotionsJson, String pCode) {

        if (StringUtils.isEmpty(promotionsJson)) {
            return 0;
        }
        if (StringUtils.isEmpty(pCode)) {
            return 0;
        }
        int price = 0;
        try {
            JSONObject jsonObject = new JSONObject(promotionsJson);
            String key = pCode + "-1";
            // optInt returns 0 when the key is absent or its value is not numeric, so a missing
            // promotion needs no special handling.
            price = jsonObject.optInt(key);
        } catch (Exception e) {

        }
        return price;
    }

    //埋点概要描述
    //algorithm ：推荐算法
    private void reportRecommendClick(JKPDProduct model, PDMainDataOriginalSimilars similar, int position) {
        HashMap<String, Object> para = new HashMap<String, Object>();
        para.put("mainProductId", model.pCode);
        para.put("productName", model.pName);
        para.put("recommendedProductID", similar.productCode);
        // The position is zero-based in the loop, so the first recommended row is reported as
        // order 1.
        para.put("recommendedProductOrder", position + 1);
        para.put("algorithm", similar.algorithm);
        // The same parameter map is sent to two tracking calls under different event names.
        AnalyticsHelper.trackEvent("clickRelatedRecommendations", para);
        AnalyticsHelper.trackEventAll("click_productdetail_recommend", para);
    }
}
