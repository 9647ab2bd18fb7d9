/*
 * Renders list rows with item type code 120 as a stack of product combinations. On bind it
 * compares the holder's container, the product and its combinations list by reference with those
 * of the last build, and only on a change clears the container and inflates one row per
 * combination. That state lives in the delegate's fields, so an instance tracks one built
 * container at a time. Each row shows up to three SKU tiles that open their own product detail, a
 * total price, a struck line price when it is higher, and one of two button labels chosen by
 * whether any SKU has isRx set. A row click logs two analytics events and routes to the team
 * product details screen with the combination id.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.view;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.router.RouteNavigator;
import com.garrevik.jiankemall.basemodule.service.ServiceNavigator;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.ImageUrlHelper;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.productdetail.R;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.JKPDProduct;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDCollocationDetailBean;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDItemBean;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.mapping.ProductTrackEvents;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.HashMap;
import java.util.List;

public class CollocationDelegate implements ItemViewDelegate {

    /**
     * Used to inflate rows and tiles and to measure the screen; held for the delegate's lifetime.
     */
    private Context context;
    /**
     * The list the current container was built from. The views are rebuilt when the container or
     * the data changes.
     */
    private List<PDCollocationDetailBean> combinations;
    /**
     * The container that rows were last added to, compared by reference on each bind.
     */
    LinearLayout layoutContainer;
    /**
     * Product of the last build; row click handlers read this field at click time, not the value
     * from when the row was built.
     */
    private JKPDProduct product;

    /**
     * Matches on the type code alone; position is ignored.
     */
    public boolean isCollocationType(PDItemBean item, int position) {
        return item.mPDItemType == 120;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        // Unchecked cast: the adapter must pass PDItemBean items.
        return isCollocationType((PDItemBean) item, position);
    }

    public CollocationDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.pd_item_productdetails_group;
    }

    public void bindCollocation(ViewHolder holder, PDItemBean pdItemBean, int position){
        // The views are rebuilt when the container or the data differs from the last build. The
        // container is cleared first, which avoids adding duplicate rows to it.
        LinearLayout container = holder.getView(R.id.ly_content_collocation);
        JKPDProduct newProduct = (JKPDProduct) pdItemBean.mPDData;
        // All three checks use reference equality: a new list instance with the same content still
        // forces a rebuild, while a list changed in place does not.
        if (container != layoutContainer || newProduct != product || newProduct.newCombinations != combinations) {
            layoutContainer = container;
            layoutContainer.removeAllViews();
            product = newProduct;
            combinations = product.newCombinations;
            addCollocationViews();
        }
        // Runs on every bind, including binds that skip the rebuild, so scrolling the row back
        // into view reports again.
        ProductTrackEvents.trackRecommendCombination(product);
    }

    private void addCollocationViews() {
        // With a null list nothing is added, leaving the just-cleared container empty.
        if (combinations != null && combinations.size() >= 0) {
            for (int i = 0; i < combinations.size(); i++) {
                // Inflated with a null parent, so the row root's own layout_ attributes are
                // dropped and addView later gives it default params.
                final LinearLayout itemView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.pd_item_productdetails_group_item, null);
                final PDCollocationDetailBean teamBean = combinations.get(i);
                // A skipped entry still uses up its index i, so click tracking reports the list
                // position and not the visible row number, for example the second visible row
                // after one skipped entry reports order 3.
                if (teamBean == null || teamBean.combinationSkuBos == null || teamBean.combinationSkuBos.size() == 0) {
                    continue;
                }
                final TextView tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                final LinearLayout ly_product_list = (LinearLayout) itemView.findViewById(R.id.ly_product_list);
                final LinearLayout ly_product_list_full_container = (LinearLayout) itemView.findViewById(R.id.lyt_product_list_full_container);
                final RelativeLayout rly_single = (RelativeLayout) itemView.findViewById(R.id.rly_single);
                final RelativeLayout rly_bottom_not_single = (RelativeLayout) itemView.findViewById(R.id.rly_bottom_not_single);
                final TextView tv_comment_collocation = (TextView) itemView.findViewById(R.id.tv_comment_collocation);
                final TextView tv_group_price = (TextView) itemView.findViewById(R.id.tv_group_price);
                final TextView tv_group_underline_price = (TextView) itemView.findViewById(R.id.tv_group_underline_price);
                final TextView tv_group_price_single = (TextView) itemView.findViewById(R.id.tv_group_price_single);
                final TextView tv_group_underline_price_single = (TextView) itemView.findViewById(R.id.tv_group_underline_price_single);
                final TextView tv_group_buy = (TextView) itemView.findViewById(R.id.tv_group_buy);
                final TextView tv_group_buy_single = (TextView) itemView.findViewById(R.id.tv_group_buy_single);
                final LinearLayout ly_content_details = itemView.findViewById(R.id.ly_content_details_collocation);

                // The review is shown wrapped in double quotes; when it is empty the text view
                // keeps its layout text.
                if (StringUtils.isNotEmpty(teamBean.doctorReview)) {
                    tv_comment_collocation.setText(String.format("\"%s\"", teamBean.doctorReview));
                }
                List<PDCollocationDetailBean.CombinationSkuBosBean> skuBosBeans = teamBean.combinationSkuBos;
                tv_name.setText(teamBean.combinationName);
                // 1组合2件商品，设置容器宽度
                if (combinations.size() == 1 && skuBosBeans.size() == 2) {
                    LinearLayout.LayoutParams fullContainerlayoutParams = (LinearLayout.LayoutParams) ly_product_list_full_container.getLayoutParams();
                    // Width in pixels is the screen width minus 30dp; for example a 1080px screen
                    // at density 3 gives 1080 - 90 = 990px.
                    fullContainerlayoutParams.width = CommonUtils2.getScreenWidth(context) - CommonUtils2.dp2px(context, 30);
                    ly_product_list_full_container.setLayoutParams(fullContainerlayoutParams);
                    //设置两个商品的布局
                    rly_single.setVisibility(View.VISIBLE);
                    rly_bottom_not_single.setVisibility(View.GONE);
                    //控制医生语录的最大宽度
                    tv_comment_collocation.setMaxWidth(CommonUtils2.getScreenWidth(context) - CommonUtils2.dp2px(context, 50));
                } else {
                    // 非 1组合2件商品
                    rly_single.setVisibility(View.GONE);
                    // The review width limit is min(3, n) × 106dp − 23dp, following the at most
                    // three tiles drawn: 2 SKUs give 189dp, and 5 SKUs give 295dp.
                    rly_bottom_not_single.setVisibility(View.VISIBLE);
                    //控制医生语录的最大宽度
                    tv_comment_collocation.setMaxWidth(Math.min(3, skuBosBeans.size()) * CommonUtils2.dp2px(context, 106) - CommonUtils2.dp2px(context, 23));
                }
                // Once any SKU has isRx set this stays true; every SKU is scanned, including those
                // past the third, which get no tile.
                boolean isRX = false;
                //处理医生推荐的商品
                for (int j = 0; j < skuBosBeans.size(); j++) {
                    final PDCollocationDetailBean.CombinationSkuBosBean skuBean = skuBosBeans.get(j);
                    if (!isRX) {
                        isRX = skuBean.isRx;
                    }
                    // Only the first three SKUs get a tile.
                    if (j < 3) {
                        View skuView = LayoutInflater.from(context).inflate(R.layout.pd_item_multi_product_collocation, null);
                        ImageView iv_product = (ImageView) skuView.findViewById(R.id.iv_product);
                        ImageView iv_icon_add = (ImageView) skuView.findViewById(R.id.iv_icon_add);
                        // The add icon is hidden on the last tile drawn: with 2 SKUs that is j =
                        // 1, with 5 SKUs it is j = 2.
                        if (j == skuBosBeans.size() - 1 || j == 2) {
                            iv_icon_add.setVisibility(View.GONE);
                        }
                        TextView tv_name_product = (TextView) skuView.findViewById(R.id.tv_name_product);
                        TextView tv_num_teamproduct = (TextView) skuView.findViewById(R.id.tv_num_teamproduct);
                        tv_num_teamproduct.setText(String.format("x%s", skuBean.num));
                        //加载图片
                        ImageLoader2.getInstance().loadWithPlaceholder(context, iv_product, ImageUrlHelper.getSmallUrl(skuBean.productImageUrl)
                                , context.getResources().getDrawable(R.drawable.icon_product_default));
                        tv_name_product.setText(skuBean.skuName);
                        iv_product.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                // skuCode + "" turns the code into a String for the route call.
                                ServiceNavigator.openProductDetail(skuBean.skuCode + "", skuBean.skuName, ImageUrlHelper.getSmallUrl(skuBean.productImageUrl));
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        // Tiles go into the same list container in both the single and the multi
                        // layout.
                        ly_product_list.addView(skuView);
                    }
                }
                //设置价格
                tv_group_price.setText(StringUtils.formatPrice(teamBean.totalAmount));
                // Both price views are filled even though only one layout is visible.
                tv_group_price_single.setText(StringUtils.formatPrice(teamBean.totalAmount));
                // The line price shows, struck through, only when it is strictly greater than the
                // total; an equal price hides it.
                if (teamBean.linePrice > teamBean.totalAmount) {
                    tv_group_underline_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    tv_group_underline_price_single.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    tv_group_underline_price.setText(String.format("￥%s", StringUtils.formatPrice(teamBean.linePrice)));
                    tv_group_underline_price_single.setText(String.format("￥%s", StringUtils.formatPrice(teamBean.linePrice)));
                } else {
                    tv_group_underline_price.setVisibility(View.GONE);
                    tv_group_underline_price_single.setVisibility(View.GONE);
                }
                //设置按钮文案
                tv_group_buy.setText(isRX ? "组合咨询" : "组合购买");
                // Both label views get the same label; only the visible layout shows it.
                tv_group_buy_single.setText(isRX ? "组合咨询" : "组合购买");
                // Copy of i for the listener; the click resolves it against the combinations field
                // as it stands at click time.
                final int position = i;
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // Tracking runs before navigation; the route receives the combination id
                        // under teamProductCode.
                        trackCollocationClick(combinations.get(position), position, product);
                        Bundle bundle = new Bundle();
                        bundle.putString("teamProductCode", teamBean.id);
                        RouteNavigator.navigate("/productdetails/TeamProductDetailsActivity", bundle);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                layoutContainer.addView(itemView);
            }
        }
    }

    /**
     * 组合商品点击事件
     */
    private void trackCollocationClick(PDCollocationDetailBean collocation, int position, JKPDProduct product) {
        // setProductOrder is one-based (position 0 sends 1), setProductId is sent as a String, and
        // productName is added only for a non-null product. The same map goes out under two event
        // names.
        HashMap<String, Object> map = new HashMap<>();
        map.put("mainProductId", collocation.mainSkuCode);
        map.put("setProductId", "" + collocation.id);
        map.put("setProductOrder", position + 1);
        if (product != null) {
            map.put("productName", product.pName);
        }
        AnalyticsHelper.trackEventAll("productDetail_RecommendedMatch", map);
        AnalyticsHelper.trackEventAll("click_productdetail_match", map);
    }

    @Override
    public void convert(ViewHolder holder, Object o, int position) {
        // Unchecked cast to PDItemBean.
        bindCollocation(holder, (PDItemBean) o, position);
    }
}
