/*
 * Renders the header row of the doctor detail list. The adapter asks isForViewType whether a
 * DoctorDetailitemBean has itemType 1, then calls convert, which casts the row's itemData to
 * DoctorDetailInfo and fills the head layout. Both foldable text blocks report expand and collapse
 * taps to AnalyticsHelper under one event name, told apart by a type value. Their width is the
 * screen width less a dp margin converted by dpToPx, so every bind reads the Context given to the
 * constructor.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.doctordetail.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.view.expandable.SimpleExpandableTextView;
import com.garrevik.jiankemall.jksearchproducts.R;
import com.garrevik.jiankemall.jksearchproducts.mvp.doctordetail.bean.DoctorDetailInfo;
import com.garrevik.jiankemall.jksearchproducts.mvp.doctordetail.bean.DoctorDetailitemBean;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.HashMap;

/**
 * 描述:
 * 科医生详情 --- 头部信息适配器
 */

public class DoctorDetailHeadDelegate implements ItemViewDelegate {
    /**
     * Supplies resources, display density and screen width on every bind, and is passed to the
     * image loader.
     */
    private Context context;

    public DoctorDetailHeadDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.jksearch_layout_doctor_detail_head;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        // Casts without a check, so every item in the shared list must be a DoctorDetailitemBean;
        // type 1 selects this delegate.
        return isHeadItem((DoctorDetailitemBean) item, position);
    }

    @Override
    public void convert(ViewHolder holder, Object t, int position) {
        bindHead(holder, (DoctorDetailitemBean) t, position);
    }

    public boolean isHeadItem(DoctorDetailitemBean item, int position) {
        // 1: head item
        return item.itemType == 1;
    }

    /**
     * Does nothing for a null row; otherwise itemData is cast to DoctorDetailInfo, so a head row
     * carrying other data throws ClassCastException.
     */
    public void bindHead(ViewHolder holder, DoctorDetailitemBean data, int position) {
        if (data == null) {
            return;
        }
        ImageView avatorIv = holder.getView(R.id.iv_doctor_avatar);
        TextView nameTv = holder.getView(R.id.tv_doctor_name);
        TextView titleTv = holder.getView(R.id.tv_doctor_title);
        TextView doctorHospitalTv = holder.getView(R.id.tv_doctor_hospital);
        TextView departmentTv = holder.getView(R.id.tv_doctor_department);
        TextView priceTv = holder.getView(R.id.tv_doctor_price);
        TextView priceYuanTv = holder.getView(R.id.tv_doctor_price_yuan);
        TextView rateTv = holder.getView(R.id.tv_doctor_rate);
        TextView visitNumTv = holder.getView(R.id.tv_doctor_visit_number);
        final SimpleExpandableTextView doctorSkillTv = holder.getView(R.id.tv_doctor_skill);
        final SimpleExpandableTextView doctorIntroduce = holder.getView(R.id.tv_doctor_introduce);
        TextView evaluationNumTv = holder.getView(R.id.tv_evaluation_num);

        DoctorDetailInfo doctorDetailInfo = (DoctorDetailInfo) data.itemData;
        ImageLoader2.getInstance().loadWithPlaceholders(context, avatorIv, doctorDetailInfo.headImg,
                context.getResources().getDrawable(R.drawable.baselib_user_avatar_default), context.getResources().getDrawable(R.drawable.baselib_user_avatar_default), true);
        nameTv.setText(doctorDetailInfo.realName);
        // The title view is only made visible when a title exists; this call never hides it.
        if (StringUtils.isNotEmpty(doctorDetailInfo.doctorTitle)) {
            titleTv.setText(doctorDetailInfo.doctorTitle);
            titleTv.setVisibility(View.VISIBLE);
        }
        // Hospital and department share one view, joined by four spaces.
        doctorHospitalTv.setText(doctorDetailInfo.hospitalName + "    " + doctorDetailInfo.departmentName);
        rateTv.setText(doctorDetailInfo.goodAppraiseRate);
        // Appending an empty string turns the count into text, so setText takes the
        // character-sequence overload rather than looking up a resource id.
        visitNumTv.setText(doctorDetailInfo.visitNumber + "");

        //折叠回调
        doctorSkillTv.setExpandListener(new SimpleExpandableTextView.ExpandListener() {
            // Runs on each fold change of the skill text; clickType records 展开 for expanded and 关闭
            // for collapsed, and type 个人擅长 marks this block.
            @Override
            public void onExpandChange(boolean isExpanded) {
                HashMap<String, String> paramMap = new HashMap<>();
                paramMap.put("doctorName", doctorDetailInfo.realName);
                paramMap.put("doctorId", doctorDetailInfo.id + "");
                paramMap.put("clickType", isExpanded ? "展开" : "关闭");
                paramMap.put("type", "个人擅长");
                AnalyticsHelper.trackEventAll("click_doctordetail_detailcheck", paramMap);
            }
        });
        // The foldable text width is the screen width minus 36 dp in pixels; at density 2.0 on a
        // 1080 px screen that is 1080 - 72 = 1008.
        doctorSkillTv.initWidth(CommonUtils2.getScreenWidth(context) - dpToPx(context, 36));
        doctorSkillTv.setExpandTextSize(13);
        doctorSkillTv.setCloseText(doctorDetailInfo.getSkill());
        //折叠回调
        doctorIntroduce.setExpandListener(new SimpleExpandableTextView.ExpandListener() {
            // Same event as the skill block, but type 个人简介 marks the introduction text.
            @Override
            public void onExpandChange(boolean isExpanded) {
                HashMap<String, String> paramMap = new HashMap<>();
                paramMap.put("doctorName", doctorDetailInfo.realName);
                paramMap.put("doctorId", doctorDetailInfo.id + "");
                paramMap.put("clickType", isExpanded ? "展开" : "关闭");
                paramMap.put("type", "个人简介");
                AnalyticsHelper.trackEventAll("click_doctordetail_detailcheck", paramMap);
            }
        });
        doctorIntroduce.initWidth(CommonUtils2.getScreenWidth(context) - dpToPx(context, 36));
        doctorIntroduce.setExpandTextSize(13);
        doctorIntroduce.setCloseText(doctorDetailInfo.getIntroduce());
        // A fee of zero or below shows 免费 and hides the yuan unit; both branches set the unit's
        // visibility, so a reused row never keeps the previous state.
        if (doctorDetailInfo.askFee <= 0) {
            priceTv.setText("免费");
            priceYuanTv.setVisibility(View.GONE);
        } else {
            priceTv.setText(StringUtils.formatPrice(doctorDetailInfo.askFee));
            priceYuanTv.setVisibility(View.VISIBLE);
        }
        // A total of 12 shows (12); zero or less shows (暂无评价).
        if (doctorDetailInfo.evaluationTotal > 0) {
            evaluationNumTv.setText("(" + doctorDetailInfo.evaluationTotal + ")");
        } else {
            evaluationNumTv.setText("(暂无评价)");
        }
    }

    /**
     * Scales dp by display density and adds 0.5 before truncating, which rounds positive values:
     * 36 dp at density 1.33 gives 47.88 + 0.5 = 48.38, so 48.
     */
    public int dpToPx(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
