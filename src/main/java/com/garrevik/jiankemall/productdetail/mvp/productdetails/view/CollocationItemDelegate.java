/*
 * Renders the recommended-combination (套餐) card of the product detail list for items of type 111.
 * On the first bind that finds combinations on the product, bindView caches the container, the
 * product, the combination list and a JSON copy of the product's promotions. It then calls
 * setCombinations, which turns each combination's relations into "sku-num" keys, fills
 * promotionMap from that JSON and calls renderCombinations to inflate one row per combination into
 * the container. Later binds skip this because the combinations field is already filled, but every
 * bind still fires the recommend-combination tracking event. Click handlers read the shared
 * combinations and product fields at click time to track the click and open the combination page.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.view;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.router.RouteNavigator;
import com.garrevik.jiankemall.basemodule.service.ServiceNavigator;
import com.garrevik.jiankemall.basemodule.utils.ImageUrlHelper;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.DialogUtils;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.productdetail.R;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.mapping.ProductTrackEvents;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.JKPDProduct;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDCombinationBean;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDItemBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CollocationItemDelegate implements ItemViewDelegate<PDItemBean> {

    /**
     * Holds the product's combination list and also serves as the first-bind flag in bindView:
     * rows are built only while it is null or empty.
     */
    private List<PDCombinationBean> combinations;

    /**
     * Receives one inflated row per combination and is captured from the first holder that gets
     * bound.
     */
    LinearLayout collocationContainer;
    /**
     * JSON form of product.promotions, written in bindView before setCombinations runs;
     * setCombinations parses it to look up prices by "sku-num" key.
     */
    private String promotionsJson;
    private Context context;
    private JKPDProduct product;
    /**
     * Keyed by combination index; each value maps a relation's sub_sku_code to the JSON promotion
     * price under its "sku-num" key, or 0 when that key is missing.
     */
    private HashMap<Integer, HashMap> promotionMap = new HashMap<>();

    public CollocationItemDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.pd_item_productdetails_group;
    }

    @Override
    public boolean isForViewType(PDItemBean item, int position) {
        return isCollocationItem(item, position);
    }

    public boolean isCollocationItem(PDItemBean pdItemBean, int position) {
        // Item type 111 marks the combination section.
        return pdItemBean.mPDItemType == 111;
    }

    @Override
    public void convert(ViewHolder holder, PDItemBean beanItem, int position) {
        bindView(holder, beanItem, position);
    }

    public void bindView(ViewHolder holder, PDItemBean bean, int position) {
        // Building happens once, because rebinding a recycled holder would otherwise add the same
        // rows to the container again. If the product has no combinations, the field stays empty
        // and the next bind tries again.
        if (combinations == null || combinations.size() == 0) {
            collocationContainer = (LinearLayout) holder.getView(R.id.ly_content_collocation);
            product = (JKPDProduct) bean.mPDData;
            combinations = ((JKPDProduct) bean.mPDData).combinations;
            promotionsJson = JsonUtils.toJson(((JKPDProduct) bean.mPDData).promotions);
            setCombinations(combinations);
        }

        // This event is tracked on every bind, not just the first.
        ProductTrackEvents.trackRecommendCombination(product);
    }

    //渲染套餐数据
    private void renderCombinations() {
        if (combinations == null || combinations.size() < 0) {
            return;
        }
        // Each combination is inflated into a row, but a row for a null combination, or for one
        // without relations, is skipped before it is added.
        for (int i = 0; i < combinations.size(); i++) {
            LinearLayout ly_collocation_item = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.pd_item_productdetails_group_item, null);

            // Copied into a final so the listeners know which combination they belong to; they
            // look it up in the combinations field when clicked.
            final int clickPosition = i;
            PDCombinationBean combinationBean = combinations.get(i);
            if (combinationBean == null || combinationBean.promoCombinationRelations == null || combinationBean.promoCombinationRelations.size() == 0) {
                continue;
            }
            TextView tv_name = (TextView) ly_collocation_item.findViewById(R.id.tv_name);
            LinearLayout ly_product_list = (LinearLayout) ly_collocation_item.findViewById(R.id.ly_product_list);
            TextView tv_comment_collocation = (TextView) ly_collocation_item.findViewById(R.id.tv_comment_collocation);
            TextView tv_group_price = (TextView) ly_collocation_item.findViewById(R.id.tv_group_price);
            TextView tv_group_buy = (TextView) ly_collocation_item.findViewById(R.id.tv_group_buy);
            final LinearLayout ly_content_details_collocation = (LinearLayout) ly_collocation_item.findViewById(R.id.ly_content_details_collocation);
            tv_name.setText(combinationBean.combination_name);

            // An introduction that is blank after trimming shows the default text; otherwise the
            // introduction is parsed as HTML and put into the label.
            tv_comment_collocation.setText(String.format("药师点评：%s", TextUtils.isEmpty(combinationBean.introduction.trim()) ? "医师建议搭配"
                    : Html.fromHtml(combinationBean.introduction.trim())));

            final List<PDCombinationBean.PromoCombinationRelationsBean> children = combinationBean.promoCombinationRelations;

            // A combination with a single product narrows the product strip to the
            // baselib_length180 dimension.
            if (children.size() == 1) {
                LinearLayout.LayoutParams cameraColorlayoutParams = (LinearLayout.LayoutParams) ly_product_list.getLayoutParams();
                cameraColorlayoutParams.width = (int) context.getResources().getDimension(R.dimen.baselib_length180);
                ly_product_list.setLayoutParams(cameraColorlayoutParams);
            }

            int totalPrice = 0;
            boolean isRx = false;
            for (int j = 0; j < children.size(); j++) {
                final PDCombinationBean.PromoCombinationRelationsBean childrenBean = children.get(j);
                // Once any child is a prescription item, isRx stays true for the whole
                // combination, and the button then reads 搭配咨询.
                if (!isRx) {
                    isRx = childrenBean.isRx;
                }
                // Each child adds its promotion price (from getPromotionPrice) times num, or
                // jkPrice times num when none is found. For example, jkPrice 1500 with num 2 adds
                // 3000, while a promotion value "1200" for that key adds 2400. Children past the
                // third, which are not drawn, still count.
                totalPrice += this.getPromotionPrice(childrenBean.sub_sku_code, childrenBean.num) == -1 ? childrenBean.jkPrice * childrenBean.num : this.getPromotionPrice(childrenBean.sub_sku_code, childrenBean.num) * childrenBean.num;

                if (j < 3) { // 均限制显示三个
                    View multiProduct = LayoutInflater.from(context).inflate(R.layout.pd_item_multi_product_collocation, null);
                    ImageView iv_product = (ImageView) multiProduct.findViewById(R.id.iv_product);
                    TextView tv_name_product = (TextView) multiProduct.findViewById(R.id.tv_name_product);
                    TextView tv_num_teamproduct = (TextView) multiProduct.findViewById(R.id.tv_num_teamproduct);
                    // The quantity badge shows only when more than one unit is included.
                    tv_num_teamproduct.setVisibility(childrenBean.num > 1 ? View.VISIBLE : View.GONE);
                    tv_num_teamproduct.setText(String.format("x%d", childrenBean.num));

                    int defaultPic = R.drawable.icon_product_default;
                    ImageLoader2.getInstance().loadImage(context, iv_product, ImageUrlHelper.getSmallUrl(childrenBean.productImageUrl), context.getResources().getDrawable(defaultPic));

                    tv_name_product.setText(childrenBean.sub_sku_name);
                    // Tapping a product image opens that sub-SKU's own detail page.
                    iv_product.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View view) {
                            ServiceNavigator.openProductDetail(childrenBean.sub_sku_code + "", childrenBean.sub_sku_name, ImageUrlHelper.getSmallUrl(childrenBean.productImageUrl));
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    });

                    ly_product_list.addView(multiProduct);

                    // This listener is reassigned for each drawn child, but every copy acts like
                    // the row click below: it tracks the match click and opens the combination
                    // page by the combination's id.
                    tv_group_buy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            trackMatchClick(combinations.get(clickPosition), clickPosition, product);
                            Bundle bundle = new Bundle();
                            bundle.putString("teamProductCode", combinations.get(clickPosition).id + "");
                            RouteNavigator.navigate("/productdetails/TeamProductDetailsActivity", bundle);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
            }
            // totalPrice is the int sum of the per-child prices, formatted by
            // StringUtils.formatPrice for display.
            tv_group_price.setText(StringUtils.formatPrice(totalPrice));
            tv_group_buy.setText(isRx ? "搭配咨询" : "搭配购买");
            ly_collocation_item.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    trackMatchClick(combinations.get(clickPosition), clickPosition, product);
                    Bundle bundle = new Bundle();
                    bundle.putString("teamProductCode", combinations.get(clickPosition).id + "");
                    RouteNavigator.navigate("/productdetails/TeamProductDetailsActivity", bundle);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            collocationContainer.addView(ly_collocation_item);

        }
    }

    public void setCombinations(List<PDCombinationBean> combinations) {
        // Each inner list holds one combination's "sku-num" keys in relation order, so index i
        // matches combinations.get(i) and index j matches its j-th relation in the price lookup
        // below.
        List<List> allSkuList = new ArrayList<List>();
        StringBuilder sb = new StringBuilder();

        if (combinations != null) {
            for (int i = 0; i < combinations.size(); i++) {
                List singleSkuList = new ArrayList();
                for (int j = 0; combinations.get(i).promoCombinationRelations != null && j < combinations.get(i).promoCombinationRelations.size(); j++) {
                    String sub_sku_code = combinations.get(i).promoCombinationRelations.get(j).sub_sku_code + "";
                    String numStr = combinations.get(i).promoCombinationRelations.get(j).num + "";
                    // A quantity whose text is not numeric is keyed with num 0.
                    if (StringUtils.isNumeric(numStr)) {
                        // Only the first relation of the first combination is written without a
                        // comma; every other key gets a comma prefix.
                        if (j == 0 && i == 0) {
                            sb.append(sub_sku_code);
                            sb.append("-");
                            sb.append(numStr);
                        } else {
                            sb.append("," + sub_sku_code);
                            sb.append("-");
                            sb.append(numStr);
                        }
                        singleSkuList.add(sub_sku_code + "-" + numStr);
                    } else {
                        if (j == 0 && i == 0) {
                            sb.append(sub_sku_code);
                            sb.append("-" + 0);
                        } else {
                            sb.append("," + sub_sku_code);
                            sb.append("-" + 0);
                        }
                        singleSkuList.add(sub_sku_code + "-0");
                    }
                }
                allSkuList.add(singleSkuList);
            }

        }

        // When there is no promotions JSON, nothing is parsed and renderCombinations is not called
        // from here.
        if (promotionsJson != null) {
            try {
                JSONObject jsonObject = new JSONObject(promotionsJson);
                for (int i = 0; i < allSkuList.size(); i++) {
                    HashMap map = new HashMap();
                    List subList = allSkuList.get(i);
                    for (int j = 0; j < subList.size(); j++) {
                        // The price is the integer stored under the "sku-num" key, or 0 when the
                        // key is absent; getInt throws JSONException for a value it cannot
                        // convert, which jumps to the catch.
                        int price = jsonObject.has((String) subList.get(j)) ? jsonObject.getInt((String) subList.get(j)) : 0;
                        map.put(combinations.get(i).promoCombinationRelations.get(j).sub_sku_code, price);
                    }
                    promotionMap.put(i, map);
                }
                // Rendering runs only after every combination's prices have been read without
                // error.
                renderCombinations();
            } catch (JSONException e) {
                // A parse error shows a toast and leaves the rows unrendered.
                if (context != null) {
                    ToastUtils.show(context, "商品套餐促销价格获取有误");
                }
                return;
            }
        }

    }

    /**
     * Looks up key "sub_sku_code-num" in product.promotions (code 1001 with num 2 looks up
     * "1001-2") and returns its value parsed as an int. It returns -1 when the key is absent or
     * its value is not a non-empty String, which renderCombinations reads as no promotion.
     */
    private int getPromotionPrice(long sub_sku_code, int num) {
        String sku_code_num = sub_sku_code + "-" + num;
        HashMap<String, String> promotions = product.promotions;
        for (String key : promotions.keySet()) {
            if (key.equals(sku_code_num) && promotions.get(key) instanceof String && !TextUtils.isEmpty(promotions.get(key))) {
                return Integer.parseInt(promotions.get(key));
            }
        }
        return -1;
    }

    /**
     * Sends one map to two event sinks: the first relation's skuCombinationId as the main product,
     * the combination id, the 1-based position (index 0 sends 1) and, when a product is set, its
     * name.
     */
    private void trackMatchClick(PDCombinationBean bean, int index, JKPDProduct product) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("mainProductId", bean.promoCombinationRelations.get(0).skuCombinationId + "");
        map.put("setProductId", bean.id + "");
        map.put("setProductOrder", index + 1);
        if (product != null) {
            map.put("productName", product.pName);
        }
        DialogUtils.onEvent("productDetail_RecommendedMatch", map);
        AnalyticsHelper.trackEvent("click_productdetail_match", map);
    }
}
