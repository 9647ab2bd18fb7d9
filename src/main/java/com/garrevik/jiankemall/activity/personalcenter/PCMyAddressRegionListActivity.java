/*
 * Lets the user drill down a region hierarchy, one level per list, read from the bundled
 * china_city.db database, and returns the chain of regions picked. initData loads the top level
 * before initViews builds the adapter over the same regions list, so the first screen is already
 * filled. Each item click records the choice, refills that list in place with the clicked region's
 * children through loadRegions, and then either refreshes the list or, when there are no children,
 * finishes with every picked region as the result.
 */
package com.garrevik.jiankemall.activity.personalcenter;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.db.AssetDatabaseOpener;
import com.garrevik.jiankemall.domain.AddrInfo;
import com.garrevik.jiankemall.newmodule.view.MenuPopupWindowNew;
import com.garrevik.jiankemall.utils.LogUtils2;
import com.garrevik.jiankemall.utils.SimpleListAdapter;
import com.garrevik.jiankemall.utils.ViewHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 配送地址省市区联动选择
 */
public class PCMyAddressRegionListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds the picks in click order, from the top level down, and is sent back as the result
     * extra once a region without children is reached.
     */
    private ArrayList<AddrInfo> selectedRegions;
    public static final String INTENT_EXTRA_ADDRINFO_RESULT = "addrinfo_result";
    private ListView regionListView;
    private SimpleListAdapter<AddrInfo> regionAdapter;
    /**
     * Shared with regionAdapter; it is cleared and refilled rather than replaced, so the adapter
     * always reads the current level.
     */
    private List<AddrInfo> regions = new ArrayList<AddrInfo>();
    private TextView resultTextView;
    /**
     * Grows by each picked name with no separator, e.g. picks named A then B display as "AB".
     */
    private StringBuffer selectedPath = new StringBuffer();
    private ImageView menuButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_address_region_list);
        // initData must run first because initViews hands the already loaded regions list to the
        // adapter.
        initData();
        initViews();
    }

    private void initViews() {
        ((TextView) findViewById(R.id.tvTitle)).setText("选择地址");
        ((ImageView) findViewById(R.id.btnBack)).setOnClickListener(this);
        menuButton = (ImageView) findViewById(R.id.btnMenu);
        menuButton.setOnClickListener(this);

        resultTextView = (TextView) findViewById(R.id.tv_address_result);
        resultTextView.setVisibility(View.GONE);
        regionListView = (ListView) findViewById(R.id.lv_region_list);
        regionAdapter = new SimpleListAdapter<AddrInfo>(this, regions, R.layout.listview_item_region_list, false) {
            @Override
            public void bindView(ViewHolder helper, AddrInfo item) {
                helper.setText2(R.id.tv_address, item.addrName);
            }
        };
        regionListView.setAdapter(regionAdapter);

        regionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The clicked item is read here, before the list is cleared further down and the
                // item drops out of regions.
                AddrInfo addrInfo = regions.get(position);
                // 记录路径
                selectedPath.append(addrInfo.addrName);

                resultTextView.setVisibility(View.VISIBLE);
                resultTextView.setText(selectedPath.toString());

                // 记录选择
                selectedRegions.add(addrInfo);

                LogUtils2.error("addrCode", "addrCode:" + addrInfo.addrCode);


                // 查询下级
                regions.clear();
                // regions was just emptied, so after this call it holds only the children whose
                // ParentCode equals the clicked code.
                loadRegions(regions, addrInfo.addrCode);

                // An empty child list ends the selection: e.g. a province, then a city, then a
                // district with no children finishes here with three entries in selectedRegions,
                // returned under INTENT_EXTRA_ADDRINFO_RESULT with result code 3858.
                if (regions.size() == 0) {
                    regionAdapter.notifyDataSetChanged();
                    Intent i = new Intent();
                    i.putExtra(INTENT_EXTRA_ADDRINFO_RESULT, selectedRegions);
                    setResult(3858, i);
                    finish();
                } else {
                    regionAdapter.notifyDataSetChanged();
                    // Returns to the top so the new level starts at its first entry.
                    regionListView.smoothScrollToPosition(0);
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    private AssetDatabaseOpener dbHelper;

    // 加载地域数据
    private void initData() {
        selectedRegions = new ArrayList<AddrInfo>();
        dbHelper = new AssetDatabaseOpener(this, "china_city.db");
        regions.clear();

        // 加载父地域是0的数据
        loadRegions(regions, "0");
    }

    /**
     * Appends to list one AddrInfo per row whose ParentCode equals parentCode, ordered by AreaCode
     * ascending, with the name from AreaName and the code from AreaCode; if nothing matches, list
     * is left unchanged. The cursor and the database are closed after each read, so every call
     * fetches the database again from dbHelper.
     */
    private void loadRegions(List<AddrInfo> list, String parentCode) {
        SQLiteDatabase db = dbHelper.getDatabase();

        String sql = "select * from AreaRegion_20180125 where ParentCode = ? order by AreaCode asc";
        // parentCode goes in as a bound query argument rather than being concatenated into the
        // SQL.
        Cursor c = db.rawQuery(sql, new String[]{parentCode});

        AddrInfo addr;
        while (c.moveToNext()) {
            String areaName = c.getString(c.getColumnIndex("AreaName"));
            String areaCode = c.getString(c.getColumnIndex("AreaCode"));
            addr = new AddrInfo();
            addr.addrCode = areaCode;
            addr.addrName = areaName;
            list.add(addr);
        }

        c.close();
        db.close();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack: {
                finish();
                break;

            }
            case R.id.btnMenu:
                MenuPopupWindowNew.getInstance(this, menuButton, "type7");
                break;

            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
