/*
 * Binds each schedule code to the single text view of the shared item layout. A checked item reads
 * "接诊" in bold blue; an unchecked one reads "休息" in grey, normal weight.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.doctorreceptiontime;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.page.CommonAdapter2;
import com.garrevik.jiankemall.jksearchproducts.R;
import com.garrevik.jiankemall.jksearchproducts.mvp.doctordetail.bean.DoctorDetailInfo;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * @desc: 接诊时间适配器
 */
public class ReceptionTimeCodeAdapter extends CommonAdapter2 {

    @Override
    protected void convert(ViewHolder holder, Object item, int position) {
        // Every item must be a CodesBean, or this cast throws ClassCastException.
        bindItem(holder, (DoctorDetailInfo.CodesBean) item, position);
    }

    public ReceptionTimeCodeAdapter(Context context) {
        super(context, R.layout.jksearch_item_doctor_reception_time);
    }

    protected void bindItem(ViewHolder holder, DoctorDetailInfo.CodesBean item, int position) {
        // A null item returns early, so the recycled view keeps whatever it showed from its
        // previous binding.
        if (item == null) return;
        TextView tvText = (TextView) holder.getView(R.id.item_text);
        tvText.setText(
                item.isChecked() ? "接诊" : "休息"
        );
        tvText.setTextColor(Color.parseColor(
                item.isChecked() ? "#1096FA" : "#999999"
        ));
        // TextView.setTextSize(float) uses scaled-pixel units, so this is 15sp.
        tvText.setTextSize(15);
        tvText.setTypeface(Typeface.defaultFromStyle(
                item.isChecked() ? Typeface.BOLD : Typeface.NORMAL
        ));
    }
}
