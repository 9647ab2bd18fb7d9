/*
 * Shows the coupon amounts passed in by the caller plus a trailing "不使用" option, marks the current
 * choice, and returns the tapped amount as an int. onCreate reads the amount list and initial
 * amount from the intent and appends the none option, then initViews binds each row and handles
 * taps. A tap stores the choice in selectedAmount, refreshes the checkmarks and finishes with the
 * amount, where the none row maps to 0.
 */
package com.garrevik.jiankemall.activity.shoppingcar;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.utils.SimpleListAdapter;
import com.garrevik.jiankemall.utils.ViewHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

/**
 * @Description : 选择优惠券价格
 */
public class SCPayConfirmUseFavorableActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent keys: the amount returned, the amount list supplied by the caller, and the initially
     * selected amount.
     */
    public static final String INTENT_EXTRA_KEY_FAVORABLE_AMOUNT = "favorable_amount";
    public static final String INTENT_EXTRA_KEY_FAVORABLE_LISTS = "favorable_list";
    public static final String INTENT_EXTRA_KEY_FAVORABLE_INIT_AMOUNT = "favorable_init_amount";

    /**
     * Must be supplied by the caller, since onCreate appends to it straight away; every entry
     * except the appended last one should parse as an int.
     */
    private ArrayList<String> favorableList;
    private String selectedAmount;
    private ListView favorableListView;
    private SimpleListAdapter<String> favorableAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_use_favorable);
        favorableList = getIntent().getStringArrayListExtra(INTENT_EXTRA_KEY_FAVORABLE_LISTS);
        favorableList.add("不使用"); // 添加一项“不使用”
        selectedAmount = String.valueOf(getIntent().getIntExtra(INTENT_EXTRA_KEY_FAVORABLE_INIT_AMOUNT, 0)); // 初始选中的金额，0 表示不使用
        initViews();
    }

    private void initViews() {
        ((ImageView) findViewById(R.id.btnBack)).setOnClickListener(this);
        ((TextView) findViewById(R.id.tvTitle)).setText("优惠券金额");
        ((ImageView) findViewById(R.id.btnMenu)).setVisibility(View.GONE);

        favorableListView = (ListView) findViewById(R.id.lv_use_favorable);
        favorableAdapter = new SimpleListAdapter<String>(this, favorableList,
                R.layout.listview_item_use_favorable, false) {

            @Override
            public void bindView(ViewHolder holder, String data) {
                // The last row is always the appended none option, so it alone shows without the 元
                // suffix.
                int lastIndex = favorableList.size() - 1;
                if (holder.getPosition() == lastIndex) {
                    holder.setText2(R.id.tv_favorbale_amount, data);
                } else {
                    holder.setText2(R.id.tv_favorbale_amount, data + "元");
                }
                ImageView selectItem = (ImageView) holder.findView(R.id.iv_pay_way_online);
                // A selectedAmount of "10" checks the row "10"; "0" checks the none row, which
                // stores 0 rather than its label.
                if (data.equals(selectedAmount) || ("不使用".equals(data) && "0".equals(selectedAmount))) {
                    selectItem.setVisibility(View.VISIBLE);
                } else {
                    selectItem.setVisibility(View.GONE);
                }
            }
        };
        favorableListView.setAdapter(favorableAdapter);
        favorableListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int lastIndex = favorableList.size() - 1;
                // The none row maps to "0", so the caller receives 0 for "do not use".
                selectedAmount = (position == lastIndex) ? "0" : favorableList.get(position);
                favorableAdapter.notifyDataSetChanged();
                // An empty entry leaves the screen open; any other value must parse as an int or
                // the tap throws.
                if (!TextUtils.isEmpty(selectedAmount)) {
                    Intent data = new Intent();
                    data.putExtra(INTENT_EXTRA_KEY_FAVORABLE_AMOUNT, Integer.parseInt(selectedAmount));
                    setResult(2818, data);
                    finish();
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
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
