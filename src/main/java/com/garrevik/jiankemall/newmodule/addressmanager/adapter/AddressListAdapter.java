package com.garrevik.jiankemall.newmodule.addressmanager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.basemodule.bean.addressmanager.JKAddressBean;

import java.util.ArrayList;

/**
 * 下单时选择收货地址的列表适配器：勾选当前订单使用的地址（addressId），每行可编辑
 */
public class AddressListAdapter extends BaseAdapter {

    private ArrayList<JKAddressBean> dataList;
    private Context mContext;
    private String selectedAddressId;
    private OnEditClickListener mOnEditClickListener;

    public interface OnEditClickListener {
        void onClick(int position);
    }

    public AddressListAdapter(Context context, ArrayList<JKAddressBean> dataList, String addressId) {
        mContext = context;
        this.dataList = dataList;
        this.selectedAddressId = addressId;
    }

    public void setData(ArrayList<JKAddressBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public void setOnEditClickListener(OnEditClickListener listener) {
        this.mOnEditClickListener = listener;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.address_manager_item, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        JKAddressBean addressBean = dataList.get(position);
        if (addressBean == null) {
            return convertView;
        }
        vh.contactNameTv.setText(addressBean.getName());
        vh.contactPhoneTv.setText(addressBean.getPhone());
        vh.addressDetailTv.setText(addressBean.getProvince() + addressBean.getCity() +
                addressBean.getArea() + addressBean.getDetailAddress());
        boolean selected = selectedAddressId != null && selectedAddressId.equals(addressBean.getAddressId());
        vh.selectIv.setImageResource(selected ? R.drawable.addresspage_checked : R.drawable.addresspage_unselected);
        vh.addressDeleteBtn.setVisibility(View.GONE);
        vh.addressEditBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnEditClickListener != null) {
                    mOnEditClickListener.onClick(position);
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        TextView contactNameTv;
        TextView contactPhoneTv;
        TextView addressDetailTv;
        ImageView selectIv;
        LinearLayout addressEditBtn;
        LinearLayout addressDeleteBtn;

        ViewHolder(View view) {
            contactNameTv = (TextView) view.findViewById(R.id.tv_contact_name);
            contactPhoneTv = (TextView) view.findViewById(R.id.tv_contact_phone);
            addressDetailTv = (TextView) view.findViewById(R.id.tv_address_detail);
            selectIv = (ImageView) view.findViewById(R.id.iv_set_default);
            addressEditBtn = (LinearLayout) view.findViewById(R.id.ll_address_edit);
            addressDeleteBtn = (LinearLayout) view.findViewById(R.id.ll_address_delete);
        }
    }
}
