/*
 * Feeds a ListView with one row per red envelope entry. getView reuses a recycled row when one is
 * given and recovers its ViewHolder from the row's tag; otherwise it inflates a new row and binds
 * a holder to it. The holder then copies the entry's fields into the row. The first row shows an
 * extra top view and the last row an extra bottom layout, so a single-entry list shows both.
 * setData swaps the list and asks the ListView to redraw.
 */
package com.garrevik.jiankemall.newmodule.orderconfirm.redenvelope.myredenvelope.invalid;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.newmodule.orderconfirm.redenvelope.myredenvelope.MyRedEnvelopeModel;

import java.util.ArrayList;

public class InValidRedEnvelopeAdapter extends BaseAdapter{

    private LayoutInflater mLayoutInflater;
    private ArrayList<MyRedEnvelopeModel> mData;

    /**
     * Keeps the caller's list itself rather than a copy; a null list is allowed and yields zero
     * rows.
     */
    public InValidRedEnvelopeAdapter(Context context, ArrayList<MyRedEnvelopeModel> data){
        mLayoutInflater = LayoutInflater.from(context);
        this.mData = data;
    }

    public void setData(ArrayList<MyRedEnvelopeModel> data){
        this.mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData != null ? mData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, this does not check the index, so position must be below the list size.
        return mData != null ? mData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so the same id can point at a different entry after setData.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_my_redenvelope_invalid, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Skips binding for a null or empty list or an out-of-range position; the row is then
        // returned as it was.
        if (mData != null && mData.size() != 0 && position < mData.size()) {
            viewHolder.updateUi(mData.get(position));
            // With five entries, position 0 shows the top view and position 4 shows the bottom
            // layout, while positions 1 to 3 hide both. Both branches set visibility because a
            // recycled row carries its last state.
            if (position == 0) {
                viewHolder.redenvelopeValidTopVw.setVisibility(View.VISIBLE);
            }else {
                viewHolder.redenvelopeValidTopVw.setVisibility(View.GONE);
            }
            if (position == mData.size() - 1) {
                viewHolder.redenvelopeValidBottomRly.setVisibility(View.VISIBLE);
            }else {
                viewHolder.redenvelopeValidBottomRly.setVisibility(View.GONE);
            }
        }
        return convertView;
    }


    static class ViewHolder {
        @BindView(R.id.tv_redenvelope_invalid_value) TextView redenvelopeValidValueTv;
        @BindView(R.id.tv_redenvelope_invalid_sort_name) TextView redEnvelopeValidSortNameTv;
        @BindView(R.id.tv_redenvelope_invalid_use_range) TextView redEnvelopeValidUseRangeTv;
        @BindView(R.id.tv_redenvelope_invalid_invalidity) TextView redEnvelopeValidValidtyTv;
        @BindView(R.id.vw_redenvelope_invalid_top) View redenvelopeValidTopVw;
        @BindView(R.id.rly_redenvelope_invalid_bottom) RelativeLayout redenvelopeValidBottomRly;
        @BindView(R.id.iv_item_package_status) ImageView statusIv;

        public ViewHolder(View view) {
            ButterKnife.bind(this,view);
        }

        /**
         * Only positive or non-empty fields are written, so an empty field leaves whatever text
         * the recycled row showed for an earlier entry.
         */
        public void updateUi(MyRedEnvelopeModel redEnvelopeModel) {
            if (redEnvelopeModel == null) {
                return;
            }
            if (redEnvelopeModel.redEnvelopeValue > 0) {
                redenvelopeValidValueTv.setText(redEnvelopeModel.redEnvelopeValue+"");
            }
            if (StringUtils.isNotEmpty(redEnvelopeModel.redEnvelopeName)) {
                redEnvelopeValidSortNameTv.setText(redEnvelopeModel.redEnvelopeName);
            }
            if (StringUtils.isNotEmpty(redEnvelopeModel.redEnvelopeUseRange)) {
                redEnvelopeValidUseRangeTv.setText(redEnvelopeModel.redEnvelopeUseRange);
            }
            if (StringUtils.isNotEmpty(redEnvelopeModel.redEnvelopeValidDate)) {
                redEnvelopeValidValidtyTv.setText(redEnvelopeModel.redEnvelopeValidDate);
            }
            // State "1" picks the used tag and "2" picks the expired tag; any other state leaves
            // the image unchanged.
            if(StringUtils.isNotEmpty(redEnvelopeModel.redEnvelopeState)){
                if("1".equals(redEnvelopeModel.redEnvelopeState)){
                    statusIv.setImageResource(R.drawable.my_red_packet_page_tag_been_used);
                }else if("2".equals(redEnvelopeModel.redEnvelopeState)){
                    statusIv.setImageResource(R.drawable.my_red_packet_page_tag_out_of_date);
                }
            }
        }
    }
}
