/*
 * Fills the left column with one time-range label per TitleRowBean. It uses the same item layout
 * and text view id as the code adapter, so both columns share row styling.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.doctorreceptiontime;

import android.content.Context;

import com.garrevik.jiankemall.basemodule.page.CommonAdapter2;
import com.garrevik.jiankemall.jksearchproducts.R;
import com.garrevik.jiankemall.jksearchproducts.mvp.doctordetail.bean.DoctorDetailInfo;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * @desc: 接诊时间左侧时间适配器
 */
public class ReceptionTimeTitleAdapter extends CommonAdapter2 {

    @Override
    protected void convert(ViewHolder holder, Object item, int position) {
        // Every item must be a TitleRowBean, or this cast throws ClassCastException.
        bindItem(holder, (DoctorDetailInfo.TitleRowBean) item, position);
    }

    public ReceptionTimeTitleAdapter(Context context) {
        super(context, R.layout.jksearch_item_doctor_reception_time);
    }

    protected void bindItem(ViewHolder holder, DoctorDetailInfo.TitleRowBean item, int position) {
        if (item == null) return;
        // Shows only the time-scope string; the other fields of the title row are not displayed.
        holder.setText(R.id.item_text, item.getTimeScopeStr());
    }
}
