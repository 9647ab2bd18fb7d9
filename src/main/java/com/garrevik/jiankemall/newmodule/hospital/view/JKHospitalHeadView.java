/*
 * Binds a hospital-detail response into a header: a background image, name, address, a collapsible
 * summary, a dial button and up to four category tiles, each pairing a name text with an icon.
 * updateViews reads mData, returns early while it is null, and caches the hospital id that the
 * shared tile listener later adds to its analytics event. A tile tap looks up the category at that
 * tile's fixed index, records a click event and opens JKHospitalDetailShowActivity with the
 * category's code.
 */
package com.garrevik.jiankemall.newmodule.hospital.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.utils.SafeClickListener;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.view.expandable.SimpleExpandableTextView;
import com.garrevik.jiankemall.jkhomepage.mvp.homepage.adapter.BaseHomePageHolder;
import com.garrevik.jiankemall.newmodule.hospital.bean.HospitalDetailResponse;
import com.garrevik.jiankemall.newmodule.hospital.page.JKHospitalDetailShowActivity;

import java.util.HashMap;

public class JKHospitalHeadView extends BaseHomePageHolder<HospitalDetailResponse> {

    /**
     * Filled by updateViews from hospitalExtEntity; when that entity is absent it keeps its
     * earlier value (null at first) and is sent as-is in the click event.
     */
    private String hospitalId;

    public JKHospitalHeadView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.layout_hospital_detail_head;
    }

    /**
     * Nothing is looked up here; updateViews finds every view again on each bind.
     */
    @Override
    protected void initView(Context context) {

    }

    @Override
    public void updateViews() {
        if (mData == null) {
            return;
        }
        if (mData.baseInfo != null && mData.baseInfo.hospitalExtEntity != null) {
            hospitalId = mData.baseInfo.hospitalExtEntity.hospitalId;
        }
        // The name and icon arrays share their order with the four ly_ containers in
        // mSingleClickListener: index 0 is the service-manual slot, through index 3 for
        // navigation.
        TextView[] categoryNames = {
                generateFindViewById(R.id.tv_servicemanual),
                generateFindViewById(R.id.tv_admissionbrochure),
                generateFindViewById(R.id.tv_manualdischarge),
                generateFindViewById(R.id.tv_electronicnavigation)};
        ImageView[] categoryIcons = {
                generateFindViewById(R.id.icon_servicemanual),
                generateFindViewById(R.id.icon_admissionbrochure),
                generateFindViewById(R.id.icon_manualdischarge),
                generateFindViewById(R.id.icon_electronicnavigation)};
        // Each index from 0 to 3 is read only when the list is long enough for it.
        if (mData.categroy != null) {
            // With a two-item list, Math.min(4, 2) = 2 binds slots 0 and 1 only, and slots 2 and 3
            // keep what the layout or an earlier bind gave them; a six-item list binds just the
            // first four.
            for (int i = 0; i < Math.min(4, mData.categroy.size()); i++) {
                categoryNames[i].setText(mData.categroy.get(i).categroyName);
                ImageLoader2.getInstance().load(mContext, categoryIcons[i], mData.categroy.get(i).categoryIcon);
            }
        }

        ImageView mIvHeadBg = generateFindViewById(R.id.iv_head_bg);
        // The header fields below are bound only when baseInfo and the entity they read are
        // present.
        TextView mTvHName = generateFindViewById(R.id.tv_hospital_name);
        TextView mTvHAddd = generateFindViewById(R.id.tv_hospital_addd);
        if (mData.baseInfo != null && mData.baseInfo.hospitalEntity != null) {
            ImageLoader2.getInstance().load(mContext, mIvHeadBg, mData.baseInfo.hospitalEntity.headPic);
            mTvHName.setText(mData.baseInfo.hospitalEntity.nameCn);
            mTvHAddd.setText(mData.baseInfo.hospitalEntity.address);
        }
        SimpleExpandableTextView mEtvHDes = generateFindViewById(R.id.etv_hospital_des);
        // The expandable text is given its width up front as screen width minus 37dp, for example
        // 969px on a 1080px screen where 37dp is 111px, and shows five lines before collapsing.
        mEtvHDes.initWidth(CommonUtils2.getScreenWidth(mContext) - CommonUtils2.dp2px(mContext, 37.0F));
        mEtvHDes.setMaxLines(5);
        if (mData.baseInfo != null && mData.baseInfo.hospitalExtEntity != null) {
            mEtvHDes.setCloseText(mData.baseInfo.hospitalExtEntity.hospitalSummarize);
        }

        ImageView ivPhone = generateFindViewById(R.id.iv_phone);
        // The number is read from mData when the icon is tapped, so a later updateViews with new
        // data dials the new number; ACTION_DIAL opens the dialer with the number filled in rather
        // than placing the call.
        ivPhone.setOnClickListener(new SafeClickListener() {
            @Override
            public void onDoClick(View v) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                        + mData.baseInfo.hospitalEntity.telNumber));
                mContext.startActivity(intent);
            }
        });
        // All four containers share one listener, which tells them apart by view id.
        generateFindViewById(R.id.ly_servicemanual).setOnClickListener(mSingleClickListener);
        generateFindViewById(R.id.ly_admissionbrochure).setOnClickListener(mSingleClickListener);
        generateFindViewById(R.id.ly_manualdischarge).setOnClickListener(mSingleClickListener);
        generateFindViewById(R.id.ly_electronicnavigation).setOnClickListener(mSingleClickListener);
    }

    /**
     * Each event map carries hospitalName only when the entity is present, plus hospitalId and a
     * type label. The event and the navigation happen only when the category list reaches the
     * tile's index, so tapping tile 3 with a three-item list does nothing.
     */
    private SafeClickListener mSingleClickListener = new SafeClickListener() {
        @Override
        public void onDoClick(View v) {
            HashMap<String, String> hashMap = new HashMap<>();
            if (mData != null && mData.baseInfo != null && mData.baseInfo.hospitalEntity != null) {
                hashMap.put("hospitalName", mData.baseInfo.hospitalEntity.nameCn);
            }
            hashMap.put("hospitalId", hospitalId);
            switch (v.getId()) {
                case R.id.ly_servicemanual://门诊手册
                    if (CollectionUtils.isListNotEmpty(mData.categroy) && mData.categroy.size() >= 1) {
                        hashMap.put("type", "门诊手册");
                        AnalyticsHelper.trackEventAll("click_hospitaldetail_feature", hashMap);
                        startHospitalDetailShowActivity(mData.categroy.get(0).categroyCode);
                    }
                    break;
                case R.id.ly_admissionbrochure://入院手册
                    if (CollectionUtils.isListNotEmpty(mData.categroy) && mData.categroy.size() >= 2) {
                        hashMap.put("type", "入院手册");
                        AnalyticsHelper.trackEventAll("click_hospitaldetail_feature", hashMap);
                        startHospitalDetailShowActivity(mData.categroy.get(1).categroyCode);
                    }
                    break;
                case R.id.ly_manualdischarge: //出院手册
                    if (CollectionUtils.isListNotEmpty(mData.categroy) && mData.categroy.size() >= 3) {
                        hashMap.put("type", "出院手册");
                        AnalyticsHelper.trackEventAll("click_hospitaldetail_feature", hashMap);
                        startHospitalDetailShowActivity(mData.categroy.get(2).categroyCode);
                    }
                    break;
                case R.id.ly_electronicnavigation://电子导览
                    if (CollectionUtils.isListNotEmpty(mData.categroy) && mData.categroy.size() >= 4) {
                        hashMap.put("type", "电子导览");
                        AnalyticsHelper.trackEventAll("click_hospitaldetail_feature", hashMap);
                        startHospitalDetailShowActivity(mData.categroy.get(3).categroyCode);
                    }
                    break;
            }
        }
    };

    /**
     * The category code is passed under the extras key "categroyCode", and is put even when it is
     * null.
     */
    protected void startHospitalDetailShowActivity(String categroyCode) {
        Intent intent = new Intent(mContext, JKHospitalDetailShowActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("categroyCode", categroyCode);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

}
