/*
 * Shows a health circle block with a question-and-answer area and up to two circle rows, inflated
 * from one layout and hidden at first. One click listener serves every clickable child. The header
 * rows pass control to the Callback2 set by the owner. The view-all link and the two circle rows
 * read the HealthCircleMineBean held in bean, report the click to analytics and open its url as a
 * web page through RouteNavigator. With no bean or no url, those clicks do nothing.
 */
package com.garrevik.jiankemall.fragments.healthcircle;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.basemodule.router.RouteNavigator;
import com.garrevik.jiankemall.basemodule.utils.Callback2;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.fragments.healthcircle.bean.HealthCircleMineBean;
import com.garrevik.jiankemall.fragments.healthcircle.bean.HealthCircleMineCycle;
import com.garrevik.jiankemall.newmodule.utils.PersonalCenterAnalyticsUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 健康圈自定义控件
 */

public class HealthCircleMineView extends LinearLayout {

    private Context context;
    private View qaSection;//问答
    private ListView qaList;

    private View noQaView;//无提问回答
    private RelativeLayout circleLayout;//进入圈子
    private ImageView circleIcon;
    private TextView circleName;
    private TextView circlePeopleAmount;
    private RelativeLayout circleLayout2;//进入圈子2
    private ImageView circleIcon2;
    private TextView circleName2;
    private TextView circlePeopleAmount2;

    private View singleQaView;//只有1个问答展示的布局

    private Callback2 callback;

    private HealthCircleMineBean bean;

    /**
     * Only the AttributeSet constructors exist, so the view is meant to be built from XML layouts.
     */
    public HealthCircleMineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HealthCircleMineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The callback receives null and is the only outlet for the header rows; without it, taps on
     * those rows do nothing.
     */
    public void setCallback(Callback2 callback) {
        this.callback = callback;
    }

    /**
     * Shared by all clickable children, which it tells apart by view id; every click, handled or
     * not, is reported to the Sensors Data tracker at the end.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            switch (view.getId()) {
                // Both question-and-answer header rows and the circle header row make the same
                // call, so the callback cannot tell which one was tapped.
                case R.id.ryt_qa_home_mine:
                case R.id.ryt_health_home://我的问答
                    if (callback != null) {
                        callback.call(null);
                    }
                    break;
                case R.id.tv_qa_all://全部
                    if (bean != null && StringUtils.isNotEmpty(bean.url)) {
                        PersonalCenterAnalyticsUtils.clickCircleAnswer("查看全部", bean.url);
                        openUrl(bean.url);
                    }
                    break;
                case R.id.ryt_circle_home_mine://我的圈子
                    if (callback != null) {
                        callback.call(null);
                    }
                    break;
                case R.id.ryt_circle://进入圈子1
                    // Circle row 1 uses element 0 of cycleDetail and row 2 uses element 1; the
                    // size checks stop a short or missing list from throwing, and a null element
                    // or empty url is ignored.
                    if (bean != null && bean.cycleDetail != null && bean.cycleDetail.size() > 0) {
                        HealthCircleMineCycle temp = bean.cycleDetail.get(0);
                        if (temp != null && StringUtils.isNotEmpty(temp.url)) {
                            PersonalCenterAnalyticsUtils.clickCircleAnswer("查看圈子", temp.url);
                            openUrl(temp.url);
                        }
                    }
                    break;
                case R.id.ryt_circle2://进入圈子2
                    if (bean != null && bean.cycleDetail != null && bean.cycleDetail.size() > 1) {
                        HealthCircleMineCycle temp = bean.cycleDetail.get(1);
                        if (temp != null && StringUtils.isNotEmpty(temp.url)) {
                            PersonalCenterAnalyticsUtils.clickCircleAnswer("查看圈子", temp.url);
                            openUrl(temp.url);
                        }
                    }
                    break;
                default:
                    break;
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    };

    /**
     * 初始化
     */
    private void init(Context context) {
        this.context = context;
        // Inflating with this as root attaches the layout under this LinearLayout and returns
        // this, so the lookups below search the inflated children.
        View view = LayoutInflater.from(context).inflate(R.layout.mine_layout_health_circle, this);
        qaSection = view.findViewById(R.id.view_circle_qa);
        qaList = (ListView) view.findViewById(R.id.lv_qa_list);
        qaList.setFocusableInTouchMode(false);
        view.findViewById(R.id.ryt_qa_home_mine).setOnClickListener(clickListener);
        view.findViewById(R.id.tv_qa_all).setOnClickListener(clickListener);
        view.findViewById(R.id.ryt_health_home).setOnClickListener(clickListener);

        noQaView = view.findViewById(R.id.view_circle_qa_none);
        view.findViewById(R.id.ryt_circle_home_mine).setOnClickListener(clickListener);

        circleLayout = (RelativeLayout) view.findViewById(R.id.ryt_circle);
        circleIcon = (ImageView) view.findViewById(R.id.iv_circle_icon);
        circleName = (TextView) view.findViewById(R.id.tv_circle_name);
        circlePeopleAmount = (TextView) view.findViewById(R.id.tv_circle_people_amount);
        circleLayout2 = (RelativeLayout) view.findViewById(R.id.ryt_circle2);
        circleIcon2 = (ImageView) view.findViewById(R.id.iv_circle_icon2);
        circleName2 = (TextView) view.findViewById(R.id.tv_circle_name2);
        circlePeopleAmount2 = (TextView) view.findViewById(R.id.tv_circle_people_amount2);

        circleLayout.setOnClickListener(clickListener);
        circleLayout2.setOnClickListener(clickListener);

        singleQaView = view.findViewById(R.id.view_circle_qa_single);

        // The whole block starts GONE until a caller makes it visible.
        super.setVisibility(GONE);
    }

    /**
     * 打开网页
     */
    private void openUrl(String url){
        // The page address travels under the "url" key of the bundle passed to the route.
        Bundle param = new Bundle();
        param.putString("url",url);
        RouteNavigator.navigate("/jiankemall/HPAdvertiseDetialsActivity", param);
    }

}
