/*
 * Lists medicines for a piece order in a ListView and reports add-to-cart taps. getView reuses
 * recycled rows and fills the text from each MedicineModel. It hides the collocation and sold-out
 * parts of the search result row layout and wires the cart icon to the listener set through
 * setOnShoppingCartClickListener.
 */
package com.garrevik.jiankemall.newmodule.shoppingcart.pieceorder;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrevik.jiankemall.R;

import java.util.ArrayList;

/**
 * 拼单商品列表：每行一个药品（名称、规格、厂家、价格、市场价）和加入购物车按钮
 */
public class PieceOrderAdapter extends BaseAdapter {

    public interface OnShoppingCartClickListener {
        void click(MedicineModel bean);
    }

    private final LayoutInflater mInflater;
    /**
     * Kept by reference and may be null, in which case getCount reports zero rows.
     */
    private ArrayList<MedicineModel> mData;
    private OnShoppingCartClickListener mListener;

    public PieceOrderAdapter(Context context, ArrayList<MedicineModel> data) {
        mInflater = LayoutInflater.from(context);
        mData = data;
    }

    public void setData(ArrayList<MedicineModel> data) {
        mData = data;
        // The list is replaced by reference, so the ListView redraws only after this call.
        notifyDataSetChanged();
    }

    public void setOnShoppingCartClickListener(OnShoppingCartClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getCount() {
        return mData != null ? mData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Passing the parent with false applies the layout's own size params without attaching
            // the row to the list.
            convertView = mInflater.inflate(R.layout.listview_item_search_result, parent, false);
        }
        // There is no holder, so findViewById runs for every field on each bind.
        final MedicineModel bean = mData.get(position);
        ((TextView) convertView.findViewById(R.id.tv_medication_name)).setText(bean.getMedicationName());
        ((TextView) convertView.findViewById(R.id.tv_medication_dimension)).setText(bean.getMedicationDimension());
        ((TextView) convertView.findViewById(R.id.tv_medication_manufacture)).setText(bean.getMedicationManufacture());
        ((TextView) convertView.findViewById(R.id.tv_ralvonia_price)).setText("￥" + bean.getRalvoniaPrice());
        TextView marketPriceTv = convertView.findViewById(R.id.tv_market_price);
        marketPriceTv.setText("市场价￥" + bean.getMarketPrice());
        // Draws the market price struck through.
        marketPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // Both parts are hidden on every bind, so a recycled row never shows them.
        convertView.findViewById(R.id.layout_collocation).setVisibility(View.GONE);
        convertView.findViewById(R.id.tv_sold_out).setVisibility(View.GONE);
        ImageView addIv = convertView.findViewById(R.id.iv_add_shopping_car);
        // A new listener is set on each bind and captures this row's bean, replacing the one from
        // a recycled row. When no listener is set, taps do nothing.
        addIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.click(bean);
                }
            }
        });
        return convertView;
    }
}
