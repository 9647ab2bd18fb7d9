/*
 * RecyclerView adapter that draws each search result, a DoctorDetailInfo, into one row layout. The
 * row shows avatar, name, department, title, hospital, skills, consult fee, approval rate and
 * consult count. convert casts the untyped item and passes it to bindItem, which subclasses can
 * override.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.doctorsearch.result;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.page.CommonAdapter2;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.jksearchproducts.R;
import com.garrevik.jiankemall.jksearchproducts.mvp.doctordetail.bean.DoctorDetailInfo;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class DoctorSearchResultAdapter extends CommonAdapter2 {

    public DoctorSearchResultAdapter(Context context) {
        super(context, R.layout.jksearch_item_doctor_search_result);
    }

    @Override
    protected void convert(ViewHolder viewHolder, Object itemData, int position) {
        // Items must be DoctorDetailInfo; any other type throws ClassCastException here.
        DoctorDetailInfo info = (DoctorDetailInfo) itemData;
        bindItem(viewHolder, info, position);
    }


    protected void bindItem(ViewHolder holder, DoctorDetailInfo item, int position) {
        // A null item leaves the recycled row showing whatever it last displayed.
        if (item == null) {
            return;
        }
        ImageView avatar = (ImageView) holder.getView(R.id.iv_doctor_avatar);
        TextView name = (TextView) holder.getView(R.id.tv_doctor_name);
        TextView department = (TextView) holder.getView(R.id.tv_doctor_department);
        TextView level = (TextView) holder.getView(R.id.tv_doctor_level);
        TextView hospital = (TextView) holder.getView(R.id.tv_doctor_hospital);
        TextView goodAt = (TextView) holder.getView(R.id.tv_doctor_good_at);
        TextView price = (TextView) holder.getView(R.id.tv_doctor_price);
        TextView score = (TextView) holder.getView(R.id.tv_doctor_score);
        TextView number = (TextView) holder.getView(R.id.tv_doctor_consult_amount);

        // The default avatar serves as both the loading placeholder and the error image.
        Drawable placeholder = mContext.getResources().getDrawable(R.drawable.baselib_user_avatar_default);
        ImageLoader2.getInstance().loadWithPlaceholders(mContext, avatar, item.headImg, placeholder, placeholder, true);
        name.setText(item.realName);
        department.setText(item.departmentName);
        level.setText(item.doctorTitle);
        hospital.setText("医院：" + item.hospitalName);
        // skill must not be null. Blank or whitespace-only skills hide the row and clear its text,
        // so a recycled row does not keep another doctor's skills.
        if (item.skill.trim().length() > 0) {
            goodAt.setText("擅长：" + item.skill);
            goodAt.setVisibility(View.VISIBLE);
        } else {
            goodAt.setText("");
            goodAt.setVisibility(View.GONE);
        }

        // A fee of zero or less is shown as free, in bold.
        if (item.askFee <= 0) {
            price.setText("免费");
            price.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            String priceAll = StringUtils.formatPrice(item.askFee) + "元/次";
            SpannableStringBuilder builder = new SpannableStringBuilder(priceAll);
            // Only the formatted number is bold and the 元/次 suffix is normal. For example, if the
            // fee formats as 20, characters 0 to 2 are bold and characters 2 to the end are
            // normal.
            builder.setSpan(new StyleSpan(Typeface.BOLD), 0, StringUtils.formatPrice(item.askFee).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(new StyleSpan(Typeface.NORMAL), StringUtils.formatPrice(item.askFee).length(), priceAll.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            price.setText(builder);
        }

        score.setText("好评率：" + item.goodAppraiseRate);
        number.setText(item.askCount + "人已问诊");

    }

}
