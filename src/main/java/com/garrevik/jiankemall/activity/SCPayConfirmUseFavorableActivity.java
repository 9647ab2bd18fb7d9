/*
 * Lists the discount options passed in "favorable_list" with an extra "不使用" (do not use) entry at
 * the end. The list is shown through FavorableAdapter, and row taps go to
 * FavorableItemClickListener. The initial amount from the intent is kept as a string for use by
 * the other parts of the screen.
 */
package com.garrevik.jiankemall.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.utils.BaseListAdapter;

import java.util.ArrayList;

public class SCPayConfirmUseFavorableActivity extends BaseActivity
        implements View.OnClickListener {

    ArrayList<String> favorableList;
    /**
     * Holds the int extra "favorable_init_amount" as text, or "0" when it is absent.
     */
    String initialAmount;

    private ListView favorableListView;
    BaseListAdapter<String> favorableAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pc_pay_use_favorable_list);
        // The caller must supply this extra: if it is missing, the result is null and the add
        // below fails.
        favorableList = getIntent().getStringArrayListExtra("favorable_list");
        // Added after the caller's entries, so the opt-out option is always the last row.
        favorableList.add("不使用");
        initialAmount = String.valueOf(getIntent().getIntExtra(
                "favorable_init_amount", 0));
        initViews();
    }

    private void initViews() {
        ((ImageView) findViewById(R.id.back_btn)).setOnClickListener(this);
        ((TextView) findViewById(R.id.top_bar_title)).setText("订单确认");
        ((ImageView) findViewById(R.id.menu_main)).setVisibility(View.GONE);
        favorableListView = (ListView) findViewById(R.id.pc_use_favorable_list);
        // The activity is passed twice to the adapter along with the row layout.
        favorableAdapter = new FavorableAdapter(this, this, favorableList,
                R.layout.item_pc_use_favorable);
        favorableListView.setAdapter(favorableAdapter);
        favorableListView
                .setOnItemClickListener(new FavorableItemClickListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
        }
    }

}
