/*
 * Lets the user pick a future date for a medicine purchase reminder and save it to the server,
 * either as a new reminder for a product or as an update to an existing one. onCreate reads the
 * mode and ids from the launching intent, and initViews shows tomorrow's date. The shared year,
 * month and day fields always hold the last accepted date. Tapping the date opens a picker whose
 * listener accepts only dates after today. The save button sends a GET request built from those
 * fields, and the shared response listener closes the screen when the server reports success.
 */
package com.garrevik.jiankemall.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.utils.CommonUtils;
import com.garrevik.jiankemall.utils.DateUtil;
import com.garrevik.jiankemall.utils.LogUtil;
import com.garrevik.jiankemall.utils.LoginUtils;
import com.garrevik.jiankemall.utils.ToastUtil;
import com.garrevik.jiankemall.utils.UrlHelper;
import com.garrevik.jiankemall.view.DatePickerDialog;
import com.garrevik.jiankemall.view.ImagePreviewHelper;

import org.json.JSONObject;

import java.util.Calendar;

public class HPAddMedicationBuyRemindActivity extends BaseActivity implements
		OnClickListener {

	private TextView titleView;
	private ImageView backButton;
	private ImageView helpButton;
	private String productId;
	private TextView productNameView;
	private Button saveButton;
	private String productName;


	TextView dateView;
	int year;
	int month;
	int day;


	private int buyRemindId;
	/**
	 * Decides which request the save button sends and which title is shown; defaults to adding
	 * when the intent carries no flag.
	 */
	Boolean isEdit = false;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_medication_remind);
		isEdit = getIntent().getBooleanExtra("isEditRemind", false);
		// In edit mode productId stays null, since the update request names the reminder by
		// buyRemindId alone.
		if(!isEdit){
			productId = getIntent().getStringExtra("productId");
		}
		// Defaults to 0 when the extra is absent; only the edit path sends it.
		buyRemindId=getIntent().getIntExtra("buyRemindId", 0);
		
		productName = getIntent().getStringExtra("productName");
		initViews();
	}

	/**
	 * 更新买药提醒
	 * 
	 * @param buyRemindId
	 * @param remindDate
	 */
	private void updateRemind(int buyRemindId, String remindDate) {

		String url = UrlHelper.getUpdateBuyRemindUrl(this, buyRemindId, remindDate);
		LogUtil.log("url", "更新买药提醒url----" + url);
		// Both request methods show the loading dialog before queuing, and RemindResponseListener
		// dismisses it when the reply arrives.
		loadingDialog.show();
		com.android.volley.toolbox.JsonObjectRequest request = new com.android.volley.toolbox.JsonObjectRequest(com.android.volley.Request.Method.GET, url, null,
				createResponseListener(), createErrorListener());
		addRequest(request);

	}

	/**
	 * 添加买药提醒
	 * 
	 * @param productId
	 * @param remindDate
	 */
	private void addRemind(String productId, String remindDate) {
		LoginUtils.getLoginName(this);
		String url = UrlHelper.getAddBuyRemindUrl(this, productId, remindDate);
		LogUtil.log("url", "添加买药提醒url----" + url);
		loadingDialog.show();
		com.android.volley.toolbox.JsonObjectRequest request = new com.android.volley.toolbox.JsonObjectRequest(com.android.volley.Request.Method.GET, url, null,
				createResponseListener(), createErrorListener());
		addRequest(request);
	}

	class RemindResponseListener implements com.android.volley.Response.Listener<JSONObject> {

		@Override
		public void onResponse(JSONObject response) {
			// A null response shows a retry toast and returns early, before the dialog dismiss
			// below.
			if (response == null) {
				ToastUtil.show(HPAddMedicationBuyRemindActivity.this, "未得到服务器响应，请重试");
				return;
			}
			String s = response.toString();
			LogUtil.log("response", "添加或更新买药提醒-response---" + s);
			// Any exception from dismissing is swallowed so the success check below still runs.
			try {
				loadingDialog.dismiss();
			} catch (Exception e) {
			}
			// Success closes the screen; both outcomes show the message text returned by getMsg().
			if (isRequestSuccess(response)) {
				finish();
				ToastUtil.show(HPAddMedicationBuyRemindActivity.this, ""
						+ getMsg());
			} else {
				ToastUtil.show(HPAddMedicationBuyRemindActivity.this, "" + getMsg());
			}
		}

	}

	private boolean isValidDate(int year, int month, int day) {
		// Accepts only dates strictly after today, with month 1-based as DateUtil returns it. On
		// the 10th of the current month and year, day 10 is rejected because 10 < 10 + 1, while
		// day 11 passes; any earlier month or earlier year is rejected.
		return year < DateUtil.getYear()
				|| (year == DateUtil.getYear() && month < DateUtil.getMonth())
				|| (year == DateUtil.getYear() && month == DateUtil.getMonth() && day < DateUtil
						.getDayOfMonth() + 1) ? false : true;
	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.iv_top_bar_left_button);
		backButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.tv_top_bar_title);
		if (isEdit) {
			titleView.setText("编辑提醒");	
		}else {
			titleView.setText("新增提醒");
		}

		helpButton = (ImageView) findViewById(R.id.iv_top_bar_right_button);
		helpButton.setOnClickListener(this);

		productNameView = (TextView) findViewById(R.id.tv_product_name);
		productNameView.setText(productName);


		Calendar tomorrow = Calendar.getInstance();
		// The day may exceed the month length; Calendar is lenient by default and rolls it over,
		// so the 31st plus one becomes the 1st of the next month, and a rollover out of the last
		// month advances the year.
		tomorrow.set(DateUtil.getYear(), DateUtil.getMonth() - 1, DateUtil.getDayOfMonth() + 1);//获取明天的日期
		year = tomorrow.get(Calendar.YEAR);
		// Calendar months are 0-based, so 1 is added back to keep the field 1-based like DateUtil
		// and the picker callback.
		month = tomorrow.get(Calendar.MONTH) + 1;
		day = tomorrow.get(Calendar.DAY_OF_MONTH);
		String date = year + "年" + month + "月" + day
				+ "日";
		dateView = (TextView) findViewById(R.id.tv_time);
		dateView.setText(date);
		dateView.setOnClickListener(this);

		saveButton = (Button) findViewById(R.id.b_save);
		saveButton.setOnClickListener(this);
	}
	private com.android.volley.Response.Listener<JSONObject> createResponseListener() {
		return new RemindResponseListener();
	}

	class DatePickedListener implements DatePickerDialog.DatePickerListener{
		DatePickedListener(DatePickerDialog datePicker) {
			mDatePickerDialog = datePicker;
		}

		DatePickerDialog mDatePickerDialog;
		@Override
		public boolean onDateSet(int year, int month, int day) {
			// An accepted date replaces the stored fields and the label; a rejected one resets the
			// picker to the last accepted date and returns false to refuse the pick.
			if (isValidDate(year, month, day)) {
				HPAddMedicationBuyRemindActivity.this.year = year;
				HPAddMedicationBuyRemindActivity.this.month = month;
				HPAddMedicationBuyRemindActivity.this.day = day;

				dateView.setText(year + "年" + month + "月" + day + "日");
				return true;
			}else {
				mDatePickerDialog.setYear(HPAddMedicationBuyRemindActivity.this.year);
				mDatePickerDialog.setMonth(HPAddMedicationBuyRemindActivity.this.month);
				mDatePickerDialog.setDayOfMonth(HPAddMedicationBuyRemindActivity.this.day);
				return false;
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_time:
			// A new dialog and listener are made on each tap; the listener keeps the dialog so it
			// can reset it.
			DatePickerDialog datePickerDialog = new DatePickerDialog(this);
			DatePickedListener datePickedListener = new DatePickedListener(datePickerDialog);
			datePickerDialog.setDatePickerListener(datePickedListener);
			datePickerDialog.show();
			break;
		case R.id.b_save:
			if (isEdit) {
				CommonUtils.onEvent(this, "change_buy_medication_remind");
				// The date is sent unpadded as year-month-day, so month 5 day 3 ends in "-5-3".
				updateRemind(buyRemindId, year+"-"+month+"-"+day);
			}else {
				CommonUtils.onEvent(this, "submint_buy_medication_remind");
				addRemind(productId, year+"-"+month+"-"+day);
			}
			break;
		case R.id.iv_top_bar_left_button:
			finish();
			break;
		case R.id.iv_top_bar_right_button:
			ImagePreviewHelper.show(getApplication(), helpButton);
			break;
		}
	}

}
