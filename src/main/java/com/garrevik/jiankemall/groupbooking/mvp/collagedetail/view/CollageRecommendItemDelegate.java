/*
 * Binds a recommended-product row, showing image, name, remark (hidden when empty), packing and
 * promo price. A tap on the whole row or on its go button first notifies the optional listener and
 * then opens the product detail page. isForViewType picks the row by its type string, and convert
 * passes the item to bindView.
 */
package com.garrevik.jiankemall.groupbooking.mvp.collagedetail.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.service.ServiceNavigator;
import com.garrevik.jiankemall.basemodule.utils.ImageUrlHelper;
import com.garrevik.jiankemall.basemodule.utils.NumberParser;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.groupbooking.R;
import com.garrevik.jiankemall.groupbooking.mvp.collagedetail.bean.CollageDetailItem;
import com.garrevik.jiankemall.groupbooking.mvp.collagedetail.bean.ProductBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class CollageRecommendItemDelegate implements ItemViewDelegate {
    private Context context;
    /**
     * Optional and set through setOnItemClickListener; while it is null, clicks only navigate.
     */
    private CollageProductDelegate.OnListItemClickListener listener;
    public CollageRecommendItemDelegate(Context context) {

        this.context=context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.groupbooking_collagedetail_item_recommend_list;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return isRecommendItem((CollageDetailItem) item, position);
    }

    @Override
    public void convert(ViewHolder holder, Object item, int position) {

        CollageDetailItem detailItem=(CollageDetailItem)item;
        bindView(holder,detailItem,position);
    }

    public boolean isRecommendItem(CollageDetailItem item, int position) {
        // The constant is compared first, so an item with a null type returns false instead of
        // throwing.
        return "ITEMTYPE_LIST_RECOMMEND".equals(item.type);
    }

    public void bindView(ViewHolder holder, CollageDetailItem item, int position) {
        final ProductBean product= (ProductBean) item.data;
        // Null data returns early, leaving whatever a recycled holder showed before.
        if (product==null){
            return;
        }
        ImageView ivGroupProduct = (ImageView) holder.getView(R.id.iv_collage);
        String imgPath = product.getProductImageUrl();
        ImageLoader2.getInstance().
                load(context,ivGroupProduct,ImageUrlHelper.getSmallUrl(imgPath));
        holder.setText(R.id.tv_groupproduct_name,product.getProductName());//商品名称
        holder.setText(R.id.tv_product_desc,product.getRemark());//备注
        holder.setVisible(R.id.tv_product_desc, StringUtils.isNotEmpty(product.getRemark()));
        holder.setText(R.id.tv_product_packing,product.getPacking());//规格/15g*5 袋
        TextView tvCollageIprice=(TextView)holder.getView(R.id.tv_collage_iprice);
        // The promo price string is parsed to a double before formatting with the two text sizes
        // given.
        tvCollageIprice.setText(StringUtils.formatPriceText(NumberParser.parseDouble(product.getPromoPrice()), 11, 15));
        // Both listeners capture this row's product, so a recycled holder gets new listeners
        // pointing at its new product on each bind.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {

                //启动商品详情
                if (listener!=null){
                    listener.onListItemClick(product);
                }
                jumpToProductDetail(product);

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The go button repeats the row's action, so either tap gives the same callback and
        // navigation.
        holder.setOnClickListener(R.id.tv_goHome, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {

                //启动商品详情
                if (listener!=null){
                    listener.onListItemClick(product);
                }
                jumpToProductDetail(product);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    public void setOnItemClickListener(CollageProductDelegate.OnListItemClickListener listener){
        this.listener=listener;
    }
    private void jumpToProductDetail(ProductBean product) {
        // The product code is concatenated with an empty string to pass it as text, and the image
        // goes through the small-size URL as in the row.
        ServiceNavigator.openProductDetail(""+product.getProductCode(), product.getProductName(),
                ImageUrlHelper.getSmallUrl(product.getProductImageUrl()));
    }
}
