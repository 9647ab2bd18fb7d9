/*
 * Screen that creates or edits a medicine buy reminder. onCreate reads the intent extras that
 * choose add or edit mode. initViews shows the product name and a default remind date, and the
 * date picker lets the user move that date to today or later. Submit sends a GET request whose
 * JSON reply either opens the reminder list and closes this screen, or just shows the server
 * message. The fields year, month and day are the one source of the chosen date, written by the
 * picker and read by submit.
 */
package com.garrevik.jiankemall.activity.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.JsonObjectRequest;
import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.newmodule.view.MenuPopupWindowNew;
import com.garrevik.jiankemall.utils.ApiUrls;
import com.garrevik.jiankemall.utils.CommonUtils2;
import com.garrevik.jiankemall.utils.DateUtils;
import com.garrevik.jiankemall.utils.LogUtils2;
import com.garrevik.jiankemall.view.DatePickerPopup;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.json.JSONObject;

/**
 * 新增买药提醒的界面
 */
public class HPAddMedicationBuyRemindActivity extends BaseActivity implements View.OnClickListener  {

	private ImageView ivBack, ivMenu;
	private TextView tvTitle, tvProductName, tvRemindTime;
	private Button btnSubmit;
	/**
	 * year, month and day hold the date that submit sends; the code treats month as 1 to 12, since
	 * it tests 2 for February and 12 for December. buyRemindId is 0 when the intent lacks it.
	 */
	private int year, month, day, buyRemindId;
	private String productId, productName;
	/**
	 * 代表是否是编辑添加提醒
	 */
	private Boolean isEditRemind = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_homepage_add_medication_buy_remind);
		// In edit mode productId is never read, so it stays null and submit uses buyRemindId
		// instead; in add mode buyRemindId is not used.
		isEditRemind = getIntent().getBooleanExtra("isEditRemind", false);
		if (!isEditRemind) {
			productId = getIntent().getStringExtra("productId");
		} 
		buyRemindId = getIntent().getIntExtra("buyRemindId", 0);
		productName = getIntent().getStringExtra("productName");
		initViews();
	}
	
	private void initViews() {
		ivBack = (ImageView) findViewById(R.id.btnBack);
		ivBack.setOnClickListener(this);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		if (isEditRemind) {
			tvTitle.setText("编辑提醒");
		} else {
			tvTitle.setText("新增提醒");
		}
		ivMenu = (ImageView) findViewById(R.id.btnMenu);
		ivMenu.setOnClickListener(this);
		
		tvProductName = (TextView) findViewById(R.id.tvProductName);
		tvProductName.setText(productName);
		
		// 默认设置为当前日期
		year = DateUtils.getCurrentYear();
		month = DateUtils.getCurrentMonth();
		day = DateUtils.getCurrentDay();
		// 当前日期为月末时，顺延到下个月1日
		if (((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) // 是否闰年
				&& month == 2 && day == 29) { // 闰年2月的最后一天
			day = 1;
			month = 3;
		} else if ((month == 4 || month == 6 || month == 9 || month == 11)
				&& day == 30) { // 30天月份的最后一天
			day = 1;
			month = month + 1;
		} else if ((month == 2 && day == 28 && !((year % 4 == 0 && year % 100 != 0) || year % 400 == 0))
				|| day == 31) { // 平年2月或31天月份的最后一天
			day = 1;
			if (month == 12) { // 12月份的最后一天
				month = 1;
				year = year + 1;
			} else {
				month = month + 1;
			}
		}
		String remindDateText = year + "年" + month + "月" + day + "日";
		tvRemindTime = (TextView) findViewById(R.id.tvRemindTime);
		tvRemindTime.setText(remindDateText);
		tvRemindTime.setOnClickListener(this);

		btnSubmit = (Button) findViewById(R.id.btnSubmit);
		btnSubmit.setOnClickListener(this);
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnBack:
				finish();
				break;
			case R.id.btnMenu: 
				MenuPopupWindowNew.getInstance(this, ivMenu, "type7");
				break;
			case R.id.btnSubmit: //新增提醒，并提示添加提醒成功
				CommonUtils2.logPageView(HPAddMedicationBuyRemindActivity.this, "new_remind_confirm");
				if (isEditRemind) {
					CommonUtils2.logPageView(HPAddMedicationBuyRemindActivity.this, "change_buy_medication_remind");
					
					// Dates are sent as year-month-day without zero padding, so month 3 day 5
					// gives "-3-5" after the year.
					updateBuyRemind(buyRemindId, year + "-" + month + "-" + day);
				} else {
					CommonUtils2.logPageView(HPAddMedicationBuyRemindActivity.this, "submint_buy_medication_remind");
			
					addBuyRemind(productId, year + "-" + month + "-" + day);
				}
				break;
			case R.id.tvRemindTime://选择时间
				DatePickerPopup datePicker = new DatePickerPopup( this);
				// 设置确定按钮监听事件
				datePicker.setOkClickListener(new View.OnClickListener() {
					@Override
					@SensorsDataInstrumented
					public void onClick(View view) {
						int yearSelected = datePicker.getSelectedValue(1); // 年份
						int monthSelected = datePicker.getSelectedValue(2); // 月份
						int daySelected = datePicker.getSelectedValue(3); // 日
						// A rejected date leaves year, month, day and the label unchanged and
						// keeps the picker open; only an accepted date overwrites the fields that
						// submit reads.
						if(!isDateNotBeforeToday(yearSelected, monthSelected, daySelected)) {
							ToastUtils.show(getApplication(), "提醒日期必须大于当期当前日期!"); 
						}else{
							String remindDateText = yearSelected + "年" + monthSelected + "月" + daySelected + "日";
							year = yearSelected;
							month = monthSelected;
							day = daySelected;
							tvRemindTime.setText(remindDateText);
							DateUtils.formatYmd(yearSelected, monthSelected, daySelected);
							datePicker.dismiss();
						}
						SensorsDataAutoTrackHelper.trackViewOnClick(view);
					}
				});
				datePicker.show();
				break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
	
	/**
	 * 更新提醒
	 * @param buyRemindId
	 * @param remindDate
	 */
	private void updateBuyRemind(int buyRemindId, String remindDate) {
		String urlString = ApiUrls.HomePageUrls.changeBuyRemindUrl(this, buyRemindId, remindDate);
		LogUtils2.debug("url", "更新买药提醒url----" + urlString);   
		loadingDialog.show();
		// Update and add share the same response and error listeners, so the reply handling checks
		// isEditRemind only to choose its debug log text.
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Method.GET, urlString, null, createResponseListener(), errorListener());
		executeRequest(jsonObjectRequest); 
	}
	
	/**
	 * 新增买药提醒
	 * @param skuId
	 * @param remindDate
	 */
	private void addBuyRemind(String skuId, String remindDate) { 
		AppPreferences.getLoginName(HPAddMedicationBuyRemindActivity.this);
		String urlString = ApiUrls.HomePageUrls.addBuyRemindUrl(this, skuId, remindDate);
		LogUtils2.debug("url", "添加买药提醒url----" + urlString); 
		
		loadingDialog.show();
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Method.GET, urlString, null, createResponseListener(), errorListener());
		executeRequest(jsonObjectRequest);
	}
	
	private Listener<JSONObject> createResponseListener() {
		return new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				loadingDialog.dismiss();
				// optInt returns 0 when "result" is missing, so a reply without that key counts as
				// success.
				int code = response.optInt("result"); //0代表成功调用，非0代表调用失败
				if (isEditRemind) {
					LogUtils2.debug("url", "提交买药提醒的更新时间result----" + response); 
				} else {
					LogUtils2.debug("url", "提交买药提醒result----" + response);  
				}
				if (code == 0) {
					response.optJSONObject("info");
					ToastUtils.show(getApplication(), response.optString("msg"));
					
					// On success the list screen is started and this one finished, so going back
					// from the list does not return to this form.
					Intent intent = new Intent(HPAddMedicationBuyRemindActivity.this, HPMedicationBuyRemindListActivity.class);
					startActivity(intent);
					finish();
				} else {
					ToastUtils.show(getApplication(), response.optString("msg"));
				}
			}

		};
	}
	
	/**
	 * Compares year, then month, then day against today, so today itself passes. For example, with
	 * the current month 6, a selection in month 5 of the same year fails, while month 7 passes
	 * whatever its day.
	 */
	private boolean isDateNotBeforeToday(int year,int month,int day){
		if(year < DateUtils.getCurrentYear()){
			return false;
		}
		if(year == DateUtils.getCurrentYear() &&month < DateUtils.getCurrentMonth()){
			return false;
		}
		if(year == DateUtils.getCurrentYear() &&month == DateUtils.getCurrentMonth()&&day < DateUtils.getCurrentDay()){
			return false;
		}
		return true;
	}

}
