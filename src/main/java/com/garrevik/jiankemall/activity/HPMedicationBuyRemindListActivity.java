/*
 * Shows the user's medication purchase reminders in a list, with a top bar offering back, help and
 * delete-all actions. The reminder list is created here and handed to RemindManager, which loads
 * it and reports back through a listener. When loading finishes, setupAdapter binds the list to
 * the ListView. When the list is empty, showEmpty swaps the list controls for an empty-state
 * layout. Every clickable view routes to the single onClick handler registered in setListeners.
 */
package com.garrevik.jiankemall.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.base.BaseListActivity;
import com.garrevik.jiankemall.domain.MedicationBuyRemindBean;
import com.garrevik.jiankemall.manager.RemindManager;
import com.garrevik.jiankemall.utils.CommonUtils;
import com.garrevik.jiankemall.view.ImagePreviewHelper;

import java.util.ArrayList;
import java.util.List;

public class HPMedicationBuyRemindListActivity extends BaseListActivity implements OnClickListener{
	
	TextView titleView;
	ImageView backButton;
	ImageView helpButton;
	Button deleteAllButton;
	ListView listView;
	
	TextView hintView;
	LinearLayout emptyLayout;
	Button closeButton;
	
	/**
	 * The same list instance is passed to RemindManager and to the adapter, so entries the manager
	 * adds are the ones the adapter displays.
	 */
	List<MedicationBuyRemindBean> remindList;
	RemindManager remindManager;
	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_medication_buy_remind_list);
		
		CommonUtils.onEvent(this, "check_buy_medication_remind");
		
		remindList = new ArrayList<MedicationBuyRemindBean>();
		// requestQueue is not declared here, so it comes from BaseListActivity.
		remindManager = new RemindManager(remindList, this, requestQueue);
		remindManager.loadReminds();
		listView = (ListView) findViewById(R.id.lv_remind_list);
		//提醒列表加载完成或被清空后回调
		remindManager.setRemindListListener(new RemindManager.RemindListListener() {
			
			@Override
			public void onListLoaded() {
				setupAdapter();
			}

			@Override
			public void onListEmpty() {
				showEmpty();
			}
			
			
		});
		
		backButton = (ImageView) findViewById(R.id.iv_top_bar_left_button);
		helpButton = (ImageView) findViewById(R.id.iv_top_bar_right_button);
		deleteAllButton = (Button) findViewById(R.id.b_edit);
		
		titleView = (TextView) findViewById(R.id.tv_top_bar_title);
		titleView.setText("买药提醒");
		
		hintView = (TextView) findViewById(R.id.tv_buy_medication_remind_hint);
		emptyLayout = (LinearLayout) findViewById(R.id.ll_remind_empty);
		closeButton = (Button) findViewById(R.id.b_close);
	}
	
	/**
	 * Builds a fresh adapter over the shared list each time onListLoaded fires; this activity is
	 * passed as both the first and second constructor arguments.
	 */
	final void setupAdapter(){
		listView.setAdapter(new RemindAdapter(this, this, remindList, R.layout.item_medication_buy_remind_list_item));	
	}
	
	/**
	 * Hides delete-all and the hint with INVISIBLE rather than GONE, so they keep their layout
	 * space.
	 */
	final void showEmpty(){
		deleteAllButton.setVisibility(View.INVISIBLE);
		hintView.setVisibility(View.INVISIBLE);
		emptyLayout.setVisibility(View.VISIBLE);
	}
	
	@Override
	protected void initData(Bundle savedInstanceState) {
		
	}

	@Override
	protected void setListeners() {
		backButton.setOnClickListener(this);
		helpButton.setOnClickListener(this);
		deleteAllButton.setOnClickListener(this);
		
		closeButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Back and close both just finish the activity; any other id is ignored.
		switch (view.getId()) {
		case R.id.iv_top_bar_left_button:
			finish();
			break;
		case R.id.iv_top_bar_right_button:
			ImagePreviewHelper.show(getApplication(), helpButton);
			break;
		// The analytics event is logged before the delete is issued.
		case R.id.b_edit:
			CommonUtils.onEvent(this, "delete_all_buy_medication_remind");
			remindManager.deleteAllReminds();
			break;
			
		case R.id.b_close:
			finish();
			break;
		default:
			break;
		}
	}
	
}
