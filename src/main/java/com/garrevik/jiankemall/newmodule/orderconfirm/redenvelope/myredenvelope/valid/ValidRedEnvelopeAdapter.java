/*
 * Feeds a ListView with MyRedEnvelopeModel rows for the valid red-envelope list. getView inflates
 * a row only when the ListView offers no recycled view and keeps a ViewHolder in the view's tag,
 * so later calls skip the view lookups. The holder then copies the model's value, name, range,
 * validity date and overdue flag into the row, and the adapter shows the top and bottom views only
 * on the first and last rows. The list is held by reference, and setData swaps it and asks the
 * ListView to redraw.
 */
package com.garrevik.jiankemall.newmodule.orderconfirm.redenvelope.myredenvelope.valid;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.newmodule.orderconfirm.redenvelope.myredenvelope.MyRedEnvelopeModel;

import java.util.ArrayList;

public class ValidRedEnvelopeAdapter extends BaseAdapter{

    /**
     * May be null; getCount and getItem treat null as an empty list.
     */
    private ArrayList<MyRedEnvelopeModel> mData;

    private LayoutInflater mLayoutInflater;

    public ValidRedEnvelopeAdapter(Context context, ArrayList<MyRedEnvelopeModel> data) {
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mData = data;
    }

    /**
     * Replaces the list reference without copying it and calls notifyDataSetChanged, so the
     * ListView asks getCount and getView again.
     */
    public void setData(ArrayList<MyRedEnvelopeModel> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData != null ? mData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mData != null ? mData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The row id is only the position, so an id follows the slot, not the envelope, when the
        // list changes.
        return position;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row and holder are made only when there is no view to recycle; the holder is
        // stored as the tag for later reuse.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_my_redenvelope_valid_old, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // For a position outside the current list, the row is returned as it came, with its old
        // content.
        if (mData != null && mData.size() != 0 && i<mData.size()) {
            viewHolder.updateUi(mData.get(i));
            // Visibility is set in both branches because a recycled row may carry the state of
            // another position. With three items, row 0 shows only the top view, row 2 only the
            // bottom view and row 1 neither; a single item shows both.
            if(i == 0){
                viewHolder.redenvelopeValidTopVw.setVisibility(View.VISIBLE);
            }else{
                viewHolder.redenvelopeValidTopVw.setVisibility(View.GONE);
            }
            if(i == mData.size()-1){
                viewHolder.redenvelopeValidBottomVw.setVisibility(View.VISIBLE);
            }else{
                viewHolder.redenvelopeValidBottomVw.setVisibility(View.GONE);
            }

        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tv_redenvelope_valid_value)
        TextView redenvelopeValidValueTv;
        @BindView(R.id.iv_use_redenvelope_valid)
        ImageView useRedEnvelopeValidIv;
        @BindView(R.id.tv_redenvelope_valid_sort_name)
        TextView redEnvelopeValidSortNameTv;
        @BindView(R.id.tv_redenvelope_valid_use_range)
        TextView redEnvelopeValidUseRangeTv;
        @BindView(R.id.tv_redenvelope_valid_validity)
        TextView redEnvelopeValidValidtyTv;
        @BindView(R.id.vw_redenvelope_valid_top)
        View redenvelopeValidTopVw;
        @BindView(R.id.vw_redenvelope_valid_bottom)
        View redenvelopeValidBottomVw;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        /**
         * A null model leaves the row unchanged. Text is set only for a positive value or a
         * non-empty string, otherwise the view keeps the text it already had; the icon is shown or
         * hidden in every case from isRedEnvelopeOverdue.
         */
        public void updateUi(MyRedEnvelopeModel model) {
            if(model == null){
                return;
            }
            if(model.redEnvelopeValue > 0){
                redenvelopeValidValueTv.setText(""+model.redEnvelopeValue);
            }
            if(StringUtils.isNotEmpty(model.redEnvelopeName)){
                redEnvelopeValidSortNameTv.setText(model.redEnvelopeName);
            }
            if(model.isRedEnvelopeOverdue){
                useRedEnvelopeValidIv.setVisibility(View.VISIBLE);
            }else{
                useRedEnvelopeValidIv.setVisibility(View.GONE);
            }
            if(StringUtils.isNotEmpty(model.redEnvelopeUseRange)){
                redEnvelopeValidUseRangeTv.setText(model.redEnvelopeUseRange);
            }
            if(StringUtils.isNotEmpty(model.redEnvelopeValidDate)){
                redEnvelopeValidValidtyTv.setText(model.redEnvelopeValidDate);
            }
        }
    }
}
