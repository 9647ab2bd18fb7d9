/*
 * Backs a ListView of add-on products: a list of AddOnModel.Data entries becomes rows whose views
 * live in a ViewHolder, and each row's cart icon adds that product to the shopping cart. getView
 * reuses a row's ViewHolder through the view tag, refreshes it with updateUi and attaches a fresh
 * click listener every time. On click the item is copied into a ProductModel with a
 * ShoppingCarProductBean and handed to AddShoppingCartUtil, and a successful add reports the
 * item's price divided by 100 to the registered AdapterCallBack. setData swaps the list and
 * redraws.
 */
package com.garrevik.jiankemall.newmodule.addon;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.base.ShareApplication;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.newmodule.addshoppingcart.AddShoppingCartUtil;
import com.garrevik.jiankemall.newmodule.addshoppingcart.ProductModel;
import com.garrevik.jiankemall.newmodule.productdetails.retrofit.ShoppingCarProductBean;
import com.garrevik.jiankemall.utils.CommonUtils2;
import com.garrevik.jiankemall.utils.image.ImageLoader2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class AddOnAdapter extends BaseAdapter {
    private Context mContext = null;
    private LayoutInflater mLayoutInflater;
    /**
     * Replaced by setData and may be null, which getCount and getView treat as an empty list.
     */
    public ArrayList<AddOnModel.Data> mData;

    /**
     * Optional; when unset, a successful add still shows its toast but reports no value.
     */
    private AdapterCallBack mCallBack;

    public interface AdapterCallBack {
        /**
         * Receives the added item's ourPrice divided by 100, so 1990 arrives as 19.9.
         */
        void addShoppingCartValue(double addCartValue);
    }

    public AddOnAdapter(Context context, ArrayList<AddOnModel.Data> data) {
        mLayoutInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mData = data;
    }

    public void setAdapterCallBack(AdapterCallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * Only the reference is stored, so changes made later to the passed list appear after the next
     * notifyDataSetChanged.
     */
    public void setData(ArrayList<AddOnModel.Data> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return mData != null ? mData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // A null list gives null, while a position outside a non-null list throws from
        // ArrayList.get.
        return mData != null ? mData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change meaning after setData.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating with a null parent means the parent's layout params are not applied to the
            // row root.
            convertView = mLayoutInflater.inflate(R.layout.listview_item_search_result, null);
            holder = new ViewHolder(mContext, convertView);
            // Keeping the holder in the tag lets a recycled convertView skip the view lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // For a position outside the list the row is returned as it was, so a recycled view keeps
        // its earlier content.
        if (mData != null && mData.size() != 0 && position < mData.size()) {
            holder.updateUi(mData.get(position));
            // The listener is replaced on each getView call, so a recycled icon always targets the
            // position it currently shows; the item itself is read from mData when the click
            // happens.
            final int i = position;
            holder.addShoppingCarIv.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Each click sends two tracking events, the second through the basemodule
                    // CommonUtils2 with the product code attached.
                    CommonUtils2.trackEvent(BaseApplication.getInstance(), "mergePage_addToShopcar");
                    final AddOnModel.Data data = mData.get(i);
                    com.garrevik.jiankemall.basemodule.utils.CommonUtils2.trackEvent(ShareApplication.getInstance(), "add_to_shopping_cart", "from",
                            "凑单商品页", "productId", data.productCode);
                    ProductModel model = new ProductModel();
                    model.productCode = data.productCode;
                    model.addType = "1";
                    model.isSelected = "1";
                    model.num = "1";
                    model.combineId = "";
                    // The bean copies display fields from the row item, and prices become strings
                    // through String.valueOf, so a double of 1990.0 is stored as "1990.0".
                    ShoppingCarProductBean bean = new ShoppingCarProductBean();
                    bean.platformId = 1;
                    bean.amount = 1;
                    bean.manufacturer = data.manufacturer;
                    bean.marketPrice = String.valueOf(data.marketPrice);
                    bean.ourPrice = String.valueOf(data.ourPrice);
                    bean.productPic = data.imageUrl;
                    bean.productName = data.commonTitle;
                    bean.productSize = data.packing;
                    bean.emark = "1";
                    bean.productCode = data.productCode;
                    bean.prescriptionType = data.prescriptionType;
                    bean.isGlobal = data.isGlobal;
                    model.productBean = bean;

                    // The activity on top of the stack at click time serves as context, and all
                    // three listener methods toast into that activity.
                    AddShoppingCartUtil.getInstance().addShoppingCar(ActivityStackManager.getInstance().getTopActivity(), model,
                            new AddShoppingCartUtil.AddShoppingCarListener() {
                                @Override
                                public void onAddSuccess(String msg) {
                                    // Only messages that pass isNotEmpty are shown.
                                    if (StringUtils.isNotEmpty(msg)) {
                                        ToastUtils.show(ActivityStackManager.getInstance().getTopActivity(), msg);
                                    }
                                    if (mCallBack != null) {
                                        // Only a successful add reports a value; errors and
                                        // failures send nothing to mCallBack.
                                        mCallBack.addShoppingCartValue(data.ourPrice / 100);
                                    }
                                }

                                @Override
                                public void onAddError(String msg) {
                                    if (StringUtils.isNotEmpty(msg)) {
                                        ToastUtils.show(ActivityStackManager.getInstance().getTopActivity(), msg);
                                    }
                                }

                                @Override
                                public void onAddFailure() {
                                    // Unlike onAddError, this always shows its fixed message.
                                    ToastUtils.show(ActivityStackManager.getInstance().getTopActivity(), "网络不给力");
                                }
                            });
                    // Click tracking is recorded once addShoppingCar has returned.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        return convertView;
    }

    /**
     * Holds one row's views, filled by ButterKnife.bind from the BindView ids; the fields are
     * package-private so the binding class can assign them.
     */
    static class ViewHolder {
        @BindView(R.id.iv_medication_pic)
        ImageView medicationPicIv;
        @BindView(R.id.tv_medication_name)
        TextView medicationNameTv;
        @BindView(R.id.tv_medication_dimension)
        TextView medicationDimensionTv;
        @BindView(R.id.tv_medication_manufacture)
        TextView medicationManufactureTv;
        @BindView(R.id.tv_ralvonia_price)
        TextView ralvoniaPriceTv;
        @BindView(R.id.tv_market_price)
        TextView marketPriceTv;
        @BindView(R.id.iv_add_shopping_car)
        ImageView addShoppingCarIv;
        @BindView(R.id.tv_collocation_content)
        TextView mTvCollocationContent;
        @BindView(R.id.layout_collocation)
        View mLyCollocation;
        @BindView(R.id.tv_sold_out)
        View mTvSoldOut;

        /**
         * Used only to give global items their name text through setPlaceholderText.
         */
        private Context mContext;

        public ViewHolder(Context mContext, View view) {
            this.mContext = mContext;
            ButterKnife.bind(this, view);
        }

        /**
         * Empty text fields are cleared; fields with negative price are left untouched, so a
         * recycled row can keep the previous item's value there.
         */
        public void updateUi(AddOnModel.Data item) {
            if (item == null || item == null) {
                return;
            }
            // Each text view is either set or cleared on every call, because a recycled row would
            // otherwise keep the previous item's text.
            if (StringUtils.isNotEmpty(item.imageUrl)) {
                ImageLoader2.getInstance().loadImage(ShareApplication.getInstance(), medicationPicIv, item.imageUrl);
            } else {
                medicationPicIv.setImageDrawable(null);
            }
            if (StringUtils.isNotEmpty(item.commonTitle)) {
                // Global items get their title through CommonUtils2.setPlaceholderText instead of
                // a plain setText.
                if (item.isGlobal) {
                    CommonUtils2.setPlaceholderText(mContext, medicationNameTv, item.commonTitle);
                } else {
                    medicationNameTv.setText(item.commonTitle);
                }
            } else {
                medicationNameTv.setText("");
            }
            if (StringUtils.isNotEmpty(item.packing)) {
                medicationDimensionTv.setText(item.packing);
            } else {
                medicationDimensionTv.setText("");
            }
            if (StringUtils.isNotEmpty(item.manufacturer)) {
                medicationManufactureTv.setText(item.manufacturer);
            } else {
                medicationManufactureTv.setText("");
            }
            if (item.ourPrice >= 0) {
                // The stored price is divided by 100 before formatting, so 1250 is passed as 12.5;
                // a price of 0 passes the check and is shown.
                ralvoniaPriceTv.setText("￥" + StringUtils.formatAmount(item.ourPrice / 100));
            }

            if (item.marketPrice >= 0) {
                marketPriceTv.setText("市场价￥" + StringUtils.formatAmount(item.marketPrice / 100));
                // The strike-through flag is set on the paint each time the price is written, so
                // every market price that gets shown is struck through.
                marketPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            }

            // Hidden first so a recycled row shows the collocation line only when this item has a
            // non-empty sub_suk_name.
            mLyCollocation.setVisibility(View.GONE);
            if (item.combinationInfo != null && StringUtils.isNotEmpty(item.combinationInfo.sub_suk_name)) {
                mLyCollocation.setVisibility(View.VISIBLE);
                // The string resource is a format pattern that sub_suk_name fills in.
                String collocationContent = String.format(ShareApplication.getInstance().getResources().getString(R.string.tx_collocation_content), item.combinationInfo.sub_suk_name);
                mTvCollocationContent.setText(collocationContent);
            }

            // The sold-out marker is hidden for every item here.
            mTvSoldOut.setVisibility(View.GONE);
        }
    }
}
