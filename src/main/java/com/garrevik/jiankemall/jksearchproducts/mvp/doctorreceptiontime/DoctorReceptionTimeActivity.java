/*
 * Shows a doctor's reception schedule as three vertical lists: the time-range labels, then two
 * columns of reception or rest markers. initView builds the three lists and their adapters.
 * initData calls loadDoctorInfo, which reads the DoctorDetailInfo from the intent extra and relies
 * on those adapters already existing. It gives the title rows to the left column, splits the codes
 * list between the today and tomorrow columns, and records a browse analytics event with the
 * doctor's name and id.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.doctorreceptiontime;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrevik.jiankemall.basemodule.page.JKTitleBarBaseActivity;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.jksearchproducts.R;
import com.garrevik.jiankemall.jksearchproducts.mvp.doctordetail.bean.DoctorDetailInfo;

import java.util.HashMap;

/**
 * @desc: 医生接诊时间页面
 */
public class DoctorReceptionTimeActivity extends JKTitleBarBaseActivity {

    /**
     * Left column of time labels, then one column for today and one for tomorrow; each is paired
     * with the adapter of the same order below.
     */
    private RecyclerView recyclerViewTime, recyclerViewToday, recyclerViewTomorrow;
    //数据定义
    private DoctorDetailInfo doctorInfo;
    /**
     * Left-column adapter for TitleRowBean items; the two adapters below take CodesBean items.
     */
    private ReceptionTimeTitleAdapter titleAdapter;
    private ReceptionTimeCodeAdapter todayAdapter;
    private ReceptionTimeCodeAdapter tomorrowAdapter;

    @Override
    public int getChildrenViewId() {
        return R.layout.activity_doctor_reception_time;
    }

    @Override
    protected void initView() {
        super.initView();
        //标题
        setJKTitleText("接诊时间");
        //找到控件
        recyclerViewTime = findViewById(R.id.recycler_view_time);
        recyclerViewToday = findViewById(R.id.recycler_view_today);
        recyclerViewTomorrow = findViewById(R.id.recycler_view_tomorrow);
        //适配器配置
        LinearLayoutManager layoutManagerTitle = new LinearLayoutManager(this);
        LinearLayoutManager layoutManagerToday = new LinearLayoutManager(this);
        LinearLayoutManager layoutManagerTomorrow = new LinearLayoutManager(this);
        layoutManagerTitle.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManagerToday.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManagerTomorrow.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewTime.setLayoutManager(layoutManagerTitle);
        recyclerViewToday.setLayoutManager(layoutManagerToday);
        recyclerViewTomorrow.setLayoutManager(layoutManagerTomorrow);
        titleAdapter = new ReceptionTimeTitleAdapter(this);
        todayAdapter = new ReceptionTimeCodeAdapter(this);
        tomorrowAdapter = new ReceptionTimeCodeAdapter(this);
        recyclerViewTime.setAdapter(titleAdapter);
        recyclerViewToday.setAdapter(todayAdapter);
        recyclerViewTomorrow.setAdapter(tomorrowAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        loadDoctorInfo();
    }

    private void loadDoctorInfo() {
        if (getIntent() != null) {
            // Reads the extra stored under the key "DoctorDetailInfo"; if it is absent, nothing is
            // bound and no analytics event is sent.
            doctorInfo = (DoctorDetailInfo) getIntent().getSerializableExtra("DoctorDetailInfo");
            if (doctorInfo != null && doctorInfo.getTitleRow() != null) {
                titleAdapter.setData(doctorInfo.getTitleRow());
            }
            if (doctorInfo != null && doctorInfo.getCodes() != null) {
                //单独把列表里的数据划分后显示
                todayAdapter.setData(doctorInfo.getCodes().subList(0, doctorInfo.getCodes().size() / 2));
                // The first half (rounded down) goes to today and the rest to tomorrow; with 7
                // codes, 7/2 = 3, so today shows indices 0 to 2 and tomorrow shows 3 to 6. Both
                // are subList views of the same list.
                tomorrowAdapter.setData(doctorInfo.getCodes().subList(doctorInfo.getCodes().size() / 2, doctorInfo.getCodes().size()));
            }
            //-----------------数据统计--------------
            if (doctorInfo != null) {
                HashMap<String, String> param = new HashMap<>();
                param.put("doctorName", doctorInfo.realName);
                // Concatenating with "" turns the id into its string form whatever its type,
                // because the map holds only strings.
                param.put("doctorID", doctorInfo.id + "");
                AnalyticsHelper.trackEventAll("brow_doctorworktime", param);
            }
            //---------------------------------------
        }
    }
}
