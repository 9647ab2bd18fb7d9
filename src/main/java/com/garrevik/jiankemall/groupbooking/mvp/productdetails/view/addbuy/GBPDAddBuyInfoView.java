/*
 * Renders the "add-on purchase" floor of a group-booking product detail page as a horizontal list
 * of extra products, using the add-on list inside GBProductDetailsDataModel as its single state.
 * Ticking a product in GBPDAddBuyAdapter writes isSelected and pAmount back into that shared list
 * and re-evaluates the take-together button. Tapping an item opens that product's detail page. The
 * button opens a GBGroupPackingInfoPopupWindow built on the same data model. When onPopDismiss is
 * called, the list is redrawn so that quantity changes made while the popup was open show on the
 * floor.
 */
package com.garrevik.jiankemall.groupbooking.mvp.productdetails.view.addbuy;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrevik.jiankemall.basemodule.service.ServiceNavigator;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.NumberParser;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.groupbooking.R;
import com.garrevik.jiankemall.groupbooking.mvp.productdetails.bean.GBAddBuyProduct;
import com.garrevik.jiankemall.groupbooking.mvp.productdetails.bean.GBProductDetailsDataModel;
import com.garrevik.jiankemall.groupbooking.mvp.productdetails.view.dialog.GBGroupPackingInfoPopupWindow;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.base.BaseItemHolder;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDItemBean;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.view.PopupWindowClickListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 团购商品详情拼团加购列表
 */
public class GBPDAddBuyInfoView extends BaseItemHolder implements GBPDAddBuyListener {

    /**
     * Rebuilt on every convert call and kept only so that onPopDismiss can refresh the latest
     * list.
     */
    private GBPDAddBuyAdapter mAdapter;
    /**
     * Data model of the last bound item; the click handlers and getTrackMap read it, so they
     * follow whichever item was bound most recently.
     */
    private GBProductDetailsDataModel mDataModel;

    public GBPDAddBuyInfoView(Context context) {
        super(context);
    }

    public GBPDAddBuyInfoView(Context context, PopupWindowClickListener listener) {
        super(context, listener);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.groupbooking_od_layout_add_buy;
    }

    /**
     * This holder binds only items whose mPDItemType equals 206.
     */
    @Override
    public boolean isForViewType(PDItemBean item, int position) {
        return item.mPDItemType == 206;
    }

    /**
     * Binds the floor and wires its three kinds of clicks. It returns before touching any view
     * when the data is null or there are no add-on products, so those views keep whatever they
     * showed before.
     */
    @Override
    public void convert(ViewHolder holder, PDItemBean pdItemBean, int position) {
        if (pdItemBean.mPDData == null) {
            return;
        }
        mDataModel = (GBProductDetailsDataModel) pdItemBean.mPDData;
        if (CollectionUtils.isListEmpty(mDataModel.addBuyProducts)) {
            return;
        }
        RecyclerView rcvAddProducts = holder.getView(R.id.rcv_add_buy);
        TextView tvAddBuyTake = holder.getView(R.id.tv_add_buy_take);
        refreshState(tvAddBuyTake, mDataModel.addBuyProducts);
        mAdapter = new GBPDAddBuyAdapter(mContext);
        mAdapter.setData(mDataModel.addBuyProducts);
        // Selecting a product sets its quantity to 1 and clearing it sets the quantity to 0, so
        // the popup and order code see the same choice through pAmount.
        mAdapter.setCheckListener(new GBPDAddBuyAdapter.AddBuyProductCheckListener() {
            @Override
            public void onCheck(boolean selected, int position) {
                GBAddBuyProduct product = mDataModel.addBuyProducts.get(position);
                if (product == null) {
                    return;
                }
                mDataModel.addBuyProducts.get(position).isSelected = selected;
                mDataModel.addBuyProducts.get(position).pAmount = selected ? 1 : 0;
                refreshState(tvAddBuyTake, mDataModel.addBuyProducts);
                // The track map carries both the main product and the add-on product, plus the new
                // selected flag.
                Map map = getTrackMap(product.pCode, product.pName);
                map.put("selected", selected);
                AnalyticsHelper.trackEventAll("click_groupproductdetail_extendfloor_productselect", map);
            }
        });
        // A horizontal LinearLayoutManager lays the add-on products out in one scrolling row.
        rcvAddProducts.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        rcvAddProducts.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                GBAddBuyProduct product = mDataModel.addBuyProducts.get(position);
                if (product == null) {
                    return;
                }
                AnalyticsHelper.trackEventAll("click_groupproductdetail_extendfloor_productdetail", getTrackMap(product.pCode, product.pName));
                ServiceNavigator.openProductDetail(product.pCode, product.pName, product.pPicture);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        tvAddBuyTake.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Passing null ids makes getTrackMap send only the main product fields.
                AnalyticsHelper.trackEventAll("click_groupproductdetail_extendfloor_extendbuy", getTrackMap(null, null));
                // The popup is built only when a click listener was supplied through the
                // two-argument constructor. It receives the whole data model, so edits made in it
                // change the same addBuyProducts objects.
                if (null != mClickListener) {
                    GBGroupPackingInfoPopupWindow window = new GBGroupPackingInfoPopupWindow(mContext, mDataModel);
                    window.setAddBuy(true, mClickListener);
                    mClickListener.onShowPopupWindowClick(window);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * The list is redrawn from the shared product objects, so quantities edited elsewhere show on
     * the floor. This does nothing if convert never created an adapter.
     */
    @Override
    public void onPopDismiss() {
        if (null != mAdapter) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The button is shown only while at least one product is selected; with none selected it is
     * GONE. Its text is always set to the same fixed label.
     */
    private void refreshState(TextView tvTake, List<GBAddBuyProduct> products) {
        boolean show = false;
        for (GBAddBuyProduct product : products) {
            if (product.isSelected) {
                show = true;
                int price = NumberParser.parseInt(product.pPromotionPrice);
            }
        }
        tvTake.setVisibility(show ? View.VISIBLE : View.GONE);
        tvTake.setText("免邮一起带走");
    }

    /**
     * Always includes the main product's code and name. The extend keys are added only for a
     * non-empty productId, so floor-level events leave them out.
     */
    private Map getTrackMap(String productId, String productName) {
        Map map = new HashMap();
        map.put("productId", mDataModel.pCode);
        map.put("productName", mDataModel.pName);
        if (StringUtils.isNotEmpty(productId)) {
            map.put("extendProductId", productId);
            map.put("extendProductName", productName);
        }
        return map;
    }
}
