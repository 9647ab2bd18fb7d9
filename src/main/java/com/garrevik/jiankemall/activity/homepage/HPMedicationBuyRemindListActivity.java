/*
 * Shows the current user's medicine-purchase reminders in a list and lets the user edit, delete or
 * clear them. `initView` builds a `MedicationBuyRemindPresenter` around the shared `remindList`
 * and asks it to reload. A loaded-listener then binds the list adapter, or switches to the empty
 * state when nothing came back. Row clicks are passed to the presenter's edit and delete-confirm
 * calls, and the header buttons go through `onClick`.
 */
package com.garrevik.jiankemall.activity.homepage;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.base.BaseLuoActivity;
import com.garrevik.jiankemall.domain.MedicationBuyRemindBean;
import com.garrevik.jiankemall.presenter.MedicationBuyRemindPresenter;
import com.garrevik.jiankemall.newmodule.view.MenuPopupWindowNew;
import com.garrevik.jiankemall.utils.SimpleListAdapter;
import com.garrevik.jiankemall.utils.CommonUtils2;
import com.garrevik.jiankemall.utils.ViewHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class HPMedicationBuyRemindListActivity extends BaseLuoActivity implements View.OnClickListener {
    ImageView menuButton;
    ImageView backButton;
    Button clearAllButton;
    TextView titleView;
    ListView remindListView;
    TextView clearLineView;
    LinearLayout addRemindLayout;
    Button addRemindButton;

    /**
     * The presenter, the adapter built in `setupAdapter` and the loaded-listener all hold this
     * same list instance.
     */
    List<MedicationBuyRemindBean> remindList;
    MedicationBuyRemindPresenter remindManager;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_homepage_medication_buy_remind_list);
        CommonUtils2.logPageView(this, "check_buy_medication_remind");

        // Created before the presenter so that the presenter and the later adapter share one list
        // object.
        remindList = new ArrayList<>();
        
        remindManager = new MedicationBuyRemindPresenter(remindList, HPMedicationBuyRemindListActivity.this , loadingDialog);
        remindManager.reload();
        
        remindListView = (ListView) findViewById(R.id.lv_medication_buy_remind_list);
        
        // Each load builds a fresh adapter over `remindList`. A load with zero reminders also
        // hides the clear-all controls and shows the add-reminder area.
        remindManager.setOnRemindsLoadedListener(new
        		MedicationBuyRemindPresenter.OnRemindsLoadedListener() {
			
			@Override
			public void onRemindsLoaded(List<MedicationBuyRemindBean> remindBeans) {
				setupAdapter();
				
				if (remindBeans.size() == 0) {
	                showEmptyState();;
	            }
			}
		});
       
        backButton = (ImageView) findViewById(R.id.btnBack);
        menuButton = (ImageView) findViewById(R.id.btnMenu);
        clearAllButton = (Button) findViewById(R.id.btn_clear_all);

        titleView = (TextView) findViewById(R.id.tvTitle);
        titleView.setText("买药提醒");

        clearLineView = (TextView) findViewById(R.id.tv_clear_line);
        addRemindLayout = (LinearLayout) findViewById(R.id.ll_add_remind);
        addRemindButton = (Button) findViewById(R.id.btn_add_remind);
		
	}

	@Override
	protected void readArguments(Bundle savedInstanceState) {
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// `setListener` uses the button fields, so the `findViewById` calls in `initView` must
		// already have run.
		setListener();
	}

    @Override
    protected void onResume() {
        super.onResume();
    }

	@Override
	protected void onPause() {
		super.onPause();
	}

	private void setupAdapter () {
        // The final `false` is passed to `SimpleListAdapter` as given. Each row shows the product
        // name and remind time, and gets two click handlers bound to that row's bean.
        remindListView.setAdapter(new SimpleListAdapter<MedicationBuyRemindBean>(
        		HPMedicationBuyRemindListActivity.this, remindList, 
        		R.layout.item_medication_buy_remind_list_item, false) {
        	
        	@Override
        	public void bindView(ViewHolder holder, final MedicationBuyRemindBean item) {
        		holder.setText2(R.id.tv_buy_remind_product_name, item.getProductName());
        		holder.setText2(R.id.tv_buy_remind_time, item.getRemindTime());
        		
        		((TextView) holder.findView(R.id.tv_buy_remind_product_name))
        			.setOnClickListener(new View.OnClickListener() {
					
					@Override
					@SensorsDataInstrumented
					public void onClick(View v) {
						// Hands the tapped bean to the presenter for editing, then closes this
						// screen.
						remindManager.editRemind(item);
						
						finish();
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
        		
        		((ImageView) holder.findView(R.id.iv_buy_remind_delete))
        			.setOnClickListener(new View.OnClickListener() {
					
					@Override
					@SensorsDataInstrumented
					public void onClick(View v) {
						CommonUtils2.logPageView(getApplication(), "delete_one_buy_medication_remind");
						// The page view is logged first; the presenter then asks for confirmation
						// before deleting this one bean.
						remindManager.confirmDeleteRemind(item);
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
        	}
        });
    }

    /**
     * Nothing in this class makes the clear-all button or its line visible again, so the empty
     * state lasts until the screen is recreated.
     */
    private void showEmptyState () {
        clearAllButton.setVisibility(View.INVISIBLE);
        clearLineView.setVisibility(View.INVISIBLE);

        addRemindLayout.setVisibility(View.VISIBLE);
    }
    
	protected void setListener() {
		backButton.setOnClickListener(this);
		menuButton.setOnClickListener(this);
        clearAllButton.setOnClickListener(this);

        addRemindButton.setOnClickListener(this);
		
	}

	@SensorsDataInstrumented
	@Override
	public void onClick(View v) {
		// Dispatches on view id; ids with no case only fall through to the tracking call.
		switch (v.getId()) {
		case R.id.btnBack:
			finish();
			break;
		case R.id.btnMenu:
			// Opens the shared menu popup anchored on the menu icon, with the menu type passed as
			// the literal "type7".
			MenuPopupWindowNew.getInstance(HPMedicationBuyRemindListActivity.this, menuButton,
	                "type7");
			break;
		case R.id.btn_clear_all:
            CommonUtils2.logPageView(HPMedicationBuyRemindListActivity.this,
                    "delete_all_buy_medication_remind");
            remindManager.confirmDeleteAll();
			break;
		case R.id.btn_add_remind:
			// The add button only closes this list and returns to the previous screen.
			finish();
			break;
		default:
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

}
