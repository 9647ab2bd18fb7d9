/*
 * Feeds a list of address beans to a list view, one row per bean, and reuses row views through a
 * ViewHolder stored in each row's tag. Each bind fills in the default mark, name, phone and joined
 * address text. It also wires three click targets that report the row's position to listeners set
 * from outside. The default position does not come from the caller alone: binding a default row
 * overwrites it, so it reflects the last default row drawn. The default-mark click passes it along
 * with the clicked position.
 */
package com.garrevik.jiankemall.newmodule.addressmanager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.basemodule.bean.addressmanager.JKAddressBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

/**
 * 收货地址管理列表适配器
 */
public class AddressManagerAdapter extends BaseAdapter {

    /**
     * Replaced, not copied, by setData; it may be null, in which case the list shows no rows.
     */
    private ArrayList<JKAddressBean> dataList;
    private Context mContext;

    private OnDeleteClickListener mOnDeleteClickListener;
    private OnEditClickListener mOnEditClickListener;
    private OnDefaultAddressClickListener mOnDefaultAdrClickListener;

    /**
     * Starts at -1, meaning no default row yet; setDefaultIndex and updateUI both write it, and
     * setData leaves it as it is.
     */
    private int defaultIndex = -1;//默认地址的位置

    public interface OnDeleteClickListener {
        void onClick(int position);
    }

    public interface OnEditClickListener {
        void onClick(int position);
    }

    public interface OnDefaultAddressClickListener {
        void onClick(int position,int defaultIndex);
    }

    public AddressManagerAdapter(Context context, ArrayList<JKAddressBean> dataList) {
        mContext = context;
        this.dataList = dataList;
    }

    public void setData(ArrayList<JKAddressBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public void setDefaultIndex(int index){
        defaultIndex = index;
    }

    @Override
    public int getCount() {
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return dataList != null ? dataList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // A new row is inflated only when no recycled view is offered; the holder goes into the
        // tag so later reuse skips the id lookups.
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.address_manager_item, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // Positions past the end, or holding a null bean, are not bound, so a recycled view keeps
        // the content of the row it last showed.
        if (dataList != null && position < dataList.size()) {
            if (dataList != null
                    && dataList.size() > 0
                    && dataList.get(position) != null) {
                updateUI(vh, position);
            }
        }
        return convertView;
    }

    private void updateUI(ViewHolder vh, final int position) {
        JKAddressBean addressBean = dataList.get(position);
        // Binding a default row records its position, e.g. drawing row 2 as default sets
        // defaultIndex to 2 even if it was -1 before.
        if (addressBean.getIsDefault()) {
            defaultIndex = position;
            vh.setDefaultIv.setImageResource(R.drawable.addresspage_checked);
        } else {
            vh.setDefaultIv.setImageResource(R.drawable.addresspage_unselected);
        }
        vh.contactNameTv.setText(addressBean.getName());
        vh.contactPhoneTv.setText(addressBean.getPhone());
        // The four parts are joined with no separator, e.g. province A, city B, area C and detail
        // D give ABCD.
        String addressDetail = addressBean.getProvince() + addressBean.getCity() +
                addressBean.getArea() + addressBean.getDetailAddress();
        vh.addressDetailTv.setText(addressDetail);
        // Listeners are set again on every bind so a recycled view reports its current position;
        // defaultIndex is read at click time, not when the row is bound.
        vh.setDefaultIv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (mOnDefaultAdrClickListener != null) {
                    mOnDefaultAdrClickListener.onClick(position,defaultIndex);
                }
                // The click is recorded with the analytics helper after any listener runs, whether
                // or not a listener is set.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        vh.addressEditBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (mOnEditClickListener != null) {
                    mOnEditClickListener.onClick(position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        vh.addressDeleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (mOnDeleteClickListener != null) {
                    mOnDeleteClickListener.onClick(position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void setOnDeleteClickListener(OnDeleteClickListener listener) {
        this.mOnDeleteClickListener = listener;
    }

    public void setOnEditClickListener(OnEditClickListener listener) {
        this.mOnEditClickListener = listener;
    }

    public void setOnDefaultAddressClickListener(OnDefaultAddressClickListener listener) {
        this.mOnDefaultAdrClickListener = listener;
    }

    /**
     * Holds the row's views once ButterKnife has bound them, so getView avoids repeated lookups.
     */
    static class ViewHolder {
        @BindView(R.id.tv_contact_name) TextView contactNameTv;
        @BindView(R.id.tv_contact_phone) TextView contactPhoneTv;
        @BindView(R.id.tv_address_detail) TextView addressDetailTv;
        @BindView(R.id.iv_set_default) ImageView setDefaultIv;
        @BindView(R.id.ll_address_edit) LinearLayout addressEditBtn;
        @BindView(R.id.ll_address_delete) LinearLayout addressDeleteBtn;
        @BindView(R.id.view_bottom_divider) View bottomDividerView;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
