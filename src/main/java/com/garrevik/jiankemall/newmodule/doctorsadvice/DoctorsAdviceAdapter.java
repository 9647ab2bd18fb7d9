/*
 * Renders each doctor advice bean into an item_doctors_advices row: a rounded avatar, the
 * formatted send time, a doctor label and a content text collapsed to three lines. A click on the
 * avatar reports an analytics event when the doctor id is not blank. The avatar placeholder
 * drawable is loaded once and reused for every row, and dip2px turns the fixed content width from
 * dp into pixels.
 */
package com.garrevik.jiankemall.newmodule.doctorsadvice;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.SafeClickListener;
import com.garrevik.jiankemall.basemodule.view.expandable.SimpleExpandableTextView;
import com.garrevik.jiankemall.utils.DateUtils;

import java.text.ParseException;
import java.util.HashMap;
import java.util.List;

public class DoctorsAdviceAdapter extends BaseQuickAdapter<DoctorsAdviceBean, BaseViewHolder> {

    /**
     * Placeholder and failure image for avatars, read from resources on the first bound row.
     */
    private Drawable avatarDefault;


    public DoctorsAdviceAdapter(List<DoctorsAdviceBean> data) {
        super(R.layout.item_doctors_advices, data);
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 3 dp at density 1.5 gives 4.5 +
     * 0.5 = 5 px, and 224 dp at density 2 gives 448 px.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    @Override
    protected void convert(BaseViewHolder helper, final DoctorsAdviceBean item) {
        // A null entry returns before any view is set, so the row keeps whatever it showed before.
        if (item == null) {
            return;
        }

        ImageView iv_icon = (ImageView) helper.getView(R.id.iv_icon);
        TextView tv_style5_time = (TextView) helper.getView(R.id.tv_style5_time);
        TextView tv_style5_content = (TextView) helper.getView(R.id.tv_style5_content);
        SimpleExpandableTextView tv_style5_content2 = (SimpleExpandableTextView) helper.getView(R.id.tv_style5_content2);
        TextView tv_style4_ask_doctor = (TextView) helper.getView(R.id.tv_style4_ask_doctor);

        if (avatarDefault == null) {
            avatarDefault = mContext.getResources().getDrawable(R.drawable.baselib_user_avatar_default);
        }

        // The default drawable is passed for both the loading and the failure image.
        ImageLoader2.getInstance().loadRounded(mContext, iv_icon, item.getAvatar(), avatarDefault, avatarDefault, 4, 0, null);

        // A send time that fails to parse shows a fixed fallback text, so the row never keeps an
        // earlier row's time.
        try {
            tv_style5_time.setText(DateUtils.formatDate(item.getSendTime(), "yyyy-MM-dd HH:mm:ss"));
        } catch (ParseException e) {
            e.printStackTrace();
            tv_style5_time.setText("时间显示异常");
        }


        SpannableString msp = new SpannableString("医生：" + item.getDoctorName());
        // Colors only characters 0 to 3, the three-character label before the doctor's name, in
        // gray; the name keeps the view's own color.
        msp.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_gray)), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv_style5_content.setText(msp);

        // Width is fixed at 224 dp converted to pixels, and the 0 to 3 range passed to
        // setSpanColor covers the three-character label prefixed to the content below.
        tv_style5_content2.initWidth(DoctorsAdviceAdapter.dip2px(mContext, 224));
        tv_style5_content2.setMaxLines(3);
        tv_style5_content2.setSpanColor(R.color.text_gray, 0, 3);
        tv_style5_content2.setCloseText("内容：" + item.getContent());


        // The avatar click only sends analytics, skipped for a blank or whitespace-only doctor id;
        // getDoctorId must not return null here, since trim() is called on it directly.
        iv_icon.setOnClickListener(new SafeClickListener() {
            @Override
            public void onDoClick(View v) {
                if (item.getDoctorId().trim().length() > 0) {
                    HashMap<String, String> parmas = new HashMap<>();
                    parmas.put("doctorId", item.getDoctorId());
                    parmas.put("doctorName", item.getDoctorName());
                    AnalyticsHelper.trackEventAll("click_doctoradvice_askdoctor", parmas);
                }
            }
        });

        tv_style4_ask_doctor.setOnClickListener(new SafeClickListener() {
            @Override
            public void onDoClick(View v) {
                // Asking the doctor from here does nothing; the id is only evaluated.
                item.getDoctorId().trim().length();
            }
        });


    }
}
