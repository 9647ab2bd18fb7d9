/*
 * Builds the form for creating or editing a medication reminder: the person, the condition, a
 * repeat interval, an end date, whether to remind in the app or by SMS, and one row per medicine
 * with its trigger times and unit. When an id arrives in the intent, the reminder is loaded from
 * the local database (edit mode). Otherwise earlier unsubmitted input is restored from
 * MedicationAlarmInfoCache. medLayouts is the shared list of rows that getMedications,
 * syncCacheFromViews, saveAlarms and onActivityResult all read or change. On leaving, the current
 * form snapshot is compared with the one taken at startup, and the user is offered a write-back to
 * the cache.
 */
package com.garrevik.jiankemall.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.db.DatabaseManager;
import com.garrevik.jiankemall.domain.MedicationAlarmInfoCache;
import com.garrevik.jiankemall.domain.MedicationAlarmRecord;
import com.garrevik.jiankemall.domain.MedicationRemindRecord;
import com.garrevik.jiankemall.http.ResponseCallback;
import com.garrevik.jiankemall.utils.AlarmScheduler;
import com.garrevik.jiankemall.utils.CommonUtils;
import com.garrevik.jiankemall.utils.DateParts;
import com.garrevik.jiankemall.utils.DateUtil;
import com.garrevik.jiankemall.utils.LogUtil;
import com.garrevik.jiankemall.utils.LoginUtils;
import com.garrevik.jiankemall.utils.ToastUtil;
import com.garrevik.jiankemall.view.ConfirmDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.db.sqlite.DbModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class MRAddAlarmActivity extends BaseActivity{

	/**
	 * Log tag used when a medicine entry can't be built into JSON in getMedications.
	 */
	private static final String AUTO_TAG = "MRAddAlarmActivity";
	
	ImageView backButton;
	TextView repeatText;
	TextView endDateText;
	EditText userNameEdit;
	EditText diseaseEdit;
	EditText phoneEdit;
	EditText firstMedicineEdit;
	LinearLayout phoneLayout;
	ScrollView scrollView;
	private LinearLayout medicationSectionLayout;
	private LinearLayout medicationListLayout;
	
	/**
	 * Holds the start date, end date and phone, and is the record saved by saveAlarms;
	 * submitRemind takes user, disease and both dates from here rather than from the edit fields.
	 */
	MedicationRemindRecord mr = new MedicationRemindRecord();
	/**
	 * Zero-based repeat index for getRepeatLabel, where 0 is every day and 6 every seven days.
	 * loadRemindRecord stores the database value minus one, and saveAlarms passes repeat + 1 to
	 * AlarmScheduler, so a stored 3 becomes 2 here and shows "每三天".
	 */
	int repeat = 0;
	
	private TextView startDateText;
	private RadioButton sendByAppRadio;
	private RadioButton sendBySmsRadio;
	/**
	 * 0 selects in-app alarms, which saveAlarms schedules; 1 selects SMS, where the phone number
	 * is stored instead.
	 */
	public int way = 0;
	/**
	 * Id of the reminder owner; null or empty means a new reminder, though loadFromCache can still
	 * fill it from the cache.
	 */
	String whoId;
	private String medName;
	/**
	 * Form snapshot taken once loading is done; onBackRequested compares it with a fresh one.
	 */
	private String initialData;
	/**
	 * Keyed by each row's tag, which is the medicine name, or "default" for the empty placeholder
	 * row. Putting a name that is already a key replaces that entry, so only the newest such row
	 * is read afterwards.
	 */
	HashMap<String, MRRow> medLayouts = new HashMap<String, MRRow>();
	MedicationAlarmInfoCache alarmInfoCache;
	/**
	 * True when editing a stored reminder or when the cache holds a user id; picks the
	 * ModifyRemind request and is passed on to AlarmTimingActivityV3.
	 */
	boolean isedit = false;
	
	/**
	 * 点击监听
	 */
	private View.OnClickListener listener = new ToolbarClickListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mr_add_remind);
		// The cache must exist before initViews, because loadFromCache reads it there. getState
		// must come after initViews, since it reads the views and the rows that were loaded.
		alarmInfoCache = new MedicationAlarmInfoCache(this);
		initViews();
		//初始数据的
		initialData = getState();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed here so the unsaved-change check runs instead of the default
		// close.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			onBackRequested();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	// 当前输入内容的快照，用于判断离开时是否有改动
	private String getState(){
		// Fields are joined with tabs, and the medicine JSON comes last, so a change to any field,
		// the send way or any row makes the string differ.
		StringBuffer sb = new StringBuffer();
		sb.append(userNameEdit.getText().toString()).append("\t");
		sb.append(diseaseEdit.getText().toString()).append("\t");
		sb.append(repeatText.getText().toString()).append("\t");
		sb.append(endDateText.getText().toString()).append("\t");
		sb.append(way).append("\t");
		sb.append(phoneEdit.getText().toString()).append("\t");
		sb.append(getMedications());
		return sb.toString();
	}

	private void initViews() {
		((TextView) findViewById(R.id.toolbar_title_txt)).setText("新增提醒");
		((ImageView)findViewById(R.id.barcode_scan_imageView)).setOnClickListener(listener);
		startDateText = (TextView) findViewById(R.id.startDateText);
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		phoneEdit = (EditText) findViewById(R.id.phoneEdit);
		userNameEdit = (EditText) findViewById(R.id.userNameEdit);
		userNameEdit.setSelection(1);
		diseaseEdit = (EditText) findViewById(R.id.diseaseEdit);
		medicationSectionLayout = (LinearLayout) findViewById(R.id.medicationSectionLayout);
		medicationListLayout = (LinearLayout) findViewById(R.id.medicationListLayout);
		phoneLayout = (LinearLayout) findViewById(R.id.phoneLayout);
		backButton = (ImageView) findViewById(R.id.btn_title_left);
		backButton.setOnClickListener(listener);
		((TextView)findViewById(R.id.addNewMedicationText)).setOnClickListener(listener);
		((ImageView)this.findViewById(R.id.addImageBtn)).setOnClickListener(listener);
		//结束日期和重复日期的
		((RelativeLayout)findViewById(R.id.repeatLayout)).setOnClickListener(listener);
		((RelativeLayout)findViewById(R.id.endDateLayout)).setOnClickListener(listener);
		//提交的
		((Button)findViewById(R.id.submitBtn)).setOnClickListener(listener);
		
		sendByAppRadio = (RadioButton) findViewById(R.id.sendByAppRadio);
		sendBySmsRadio = (RadioButton) findViewById(R.id.sendBySmsRadio);
		((RadioGroup)findViewById(R.id.sendWayGroup)).setOnCheckedChangeListener(new WayCheckListener(this));
		endDateText = (TextView) findViewById(R.id.endDateText);
		repeatText = (TextView) findViewById(R.id.repeatText);
		
		// whoId chooses between edit and new mode; med_name only pre-fills a row in new mode.
		whoId = this.getIntent().getStringExtra("intent_extra_whoid");
		medName = this.getIntent().getStringExtra("med_name");
		// An empty id counts as missing, so it starts new mode.
		if(whoId == null || "".equals(whoId)){
			loadFromCache();
		}else{
			loadRemindRecord();
		}
	}

	final void onBackRequested() {
		String s = getState();
		// With no change since startup the screen closes without asking.
		if(initialData.equals(s)){
			finish();
		}else{
			ConfirmDialog dialog = new ConfirmDialog(
					MRAddAlarmActivity.this);
			// The first listener writes the form to the cache and closes; the second closes
			// without saving.
			dialog.addButtonListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					syncCacheFromViews();
					finish();
				}
			});
			dialog.addButtonListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			dialog.setContent("您是否要保存当前信息？", "取消", "保存").show();
		}
	}

	final void syncCacheFromViews() {
		if(isedit){
			// The id is cached as well, so a later loadFromCache returns to edit mode for the same
			// person.
			alarmInfoCache.setMaUserid(whoId);
		}
		String user = userNameEdit.getText().toString();
		String disease = diseaseEdit.getText().toString();
		String endDate = mr.getMrEndDate();
		String way = this.way+"";
		// The way is always written. The text fields are written only when non-empty, so a blank
		// field leaves any earlier cached value in place.
		alarmInfoCache.setMaWay(way);
		if(!"".equals(user)){
			alarmInfoCache.setMaUser(user);
		}
		if(!"".equals(disease)){
			alarmInfoCache.setMaDisease(disease);
		}
		if(!"".equals(endDate)){
			alarmInfoCache.setMaEndDate(endDate);
		}
		if(!"".equals(repeat)){
			alarmInfoCache.setMaRepeat(repeat+"");
		}
		int i = 1;
		HashSet<String> set = new HashSet<String>();
		for (String key : medLayouts.keySet()) {
			// The placeholder row has no medicine, so it is not cached.
			if(!"default".equals(key)){
				MRRow m = medLayouts.get(key);
				
				// Each entry is encoded as name-times-unit-order. Rows are numbered from 1 in map
				// iteration order, and loadFromCache sorts by that number. A time that contains
				// "-" breaks the split there; a name may contain it.
				StringBuffer sb = new StringBuffer();
				sb.append(m.getMedicationName()).append("-");
				sb.append(m.getTriggerTimes()).append("-");
				// A blank unit defaults to "1", the same rule getMedications and saveAlarms use.
				// For example, row "Aspirin" with times "08:00 12:00", a blank unit and i = 1
				// gives "Aspirin-08:00 12:00-1-1".
				String type = "".equals(m.getUnit()) ? "1" : m.getUnit();
				sb.append(type).append("-");
				sb.append(i+"");
				set.add(sb.toString());
				i++;
			}
		}
		// An empty set is not written, so a previously cached list survives.
		if(set.size() !=0){
			alarmInfoCache.setMaMedInfo(set);
		}
	}

	final void addNewMedication() {
		Intent intent = new Intent(this,MRaddMedicationActivity.class);
		// Request code 19 comes back to onActivityResult, which adds a row for the returned name.
		startActivityForResult(intent, 19);
	}

	final void submitRemind() {
		
		// Text values are encoded with CommonUtils.encode, and dates are converted with
		// DateUtil.toServerDate. whoId is added only to the modify URL.
		String token = LoginUtils.getAccessToken(this.getApplicationContext());
		String who = mr.getMrUser();
		String disease = mr.getMrDisease();
		String repeat = this.repeat+"";
		String startDay = DateUtil.toServerDate(mr.getMrStartDay());
		String endDay = DateUtil.toServerDate(mr.getMrEndDate());
		String phone = phoneEdit.getText().toString();
		String sendWay = this.way+"";
		
		// The JSON array string built from every entry in medLayouts.
		String medications = getMedications();
		String url = isedit ?
				          "/MedicationRemind/ModifyRemind?accesstoken="+token+"&who="+CommonUtils.encode(who)+"&disease="+CommonUtils.encode(disease)+
					      "&isRemind=true&medications="+CommonUtils.encode(medications)+"&repeatRemindDay="+repeat+"&startDay="+startDay+
					      "&endDay="+endDay+"&remindWay="+sendWay+"&remindPhone="+CommonUtils.encode(phone)+"&whoId=" + whoId
				        : "/MedicationRemind/AddRemind?accesstoken="+token +
					      "&who="+CommonUtils.encode(who)+"&disease="+CommonUtils.encode(disease)+
					      "&isRemind=true&medications="+CommonUtils.encode(medications)+"&repeatRemindDay="+repeat+"&startDay="+startDay+
					      "&endDay="+endDay+"&remindWay="+sendWay+"&remindPhone="+CommonUtils.encode(phone);
		// The reply goes to the callback from createSubmitCallback.
		sendRequest(url, createSubmitCallback(), true);
	}
	
	// 为SQL语句中的字符串值加引号，并转义其中的引号
	private static String quote(String value){
		// Doubles every single quote, so O'Neil becomes 'O''Neil'; String.valueOf turns null into
		// the text null.
		return "'" + String.valueOf(value).replace("'", "''") + "'";
	}
	
	/**
	 * 编辑模式：从数据库读取已保存的提醒及其用药信息
	 */
	private void loadRemindRecord() {
		isedit = true;
		FinalDb fdb = DatabaseManager.getDb();
		List<MedicationRemindRecord> records = fdb.findAllByWhere(
				MedicationRemindRecord.class, "userid = " + quote(whoId));
		// Exactly one stored reminder must match the id, or an IllegalStateException is thrown
		// while the screen is being set up.
		if (records.size() > 1 || records.size() == 0 || records == null) {
			throw new IllegalStateException("db select result error!");
		}
		MedicationRemindRecord record = records.get(0);
		userNameEdit.setText(record.getMrUser());
		
		diseaseEdit.setText(record.getMrDisease());
		// The start date is shown as year年month月day日 followed by "-".
		DateParts dp = new DateParts(record.getMrStartDay());
		String sd = dp.getYear()+"年"+dp.getMonth() + "月"
				+ dp.getDay() + "日"+"-";
		startDateText.setText(sd);
		
		mr.setMrStartDay(record.getMrStartDay());
		// An empty stored end date leaves both the end date view and mr without one.
		if(!"".equals(record.getMrEndDate())){
			DateParts dp2 = new DateParts(record.getMrEndDate());
			String ed = dp2.getYear()+"年"+dp2.getMonth() + "月"
					+ dp2.getDay() + "日";
			endDateText.setText(ed);
			mr.setMrEndDate(record.getMrEndDate());
		}
		// The query is grouped by medication_name to get one row per medicine. The repeat value is
		// then read from the first group only.
		String dbString = "select * from mr_alarm_record where userid = "+quote(whoId)+" group by medication_name";
		List<DbModel> rs = fdb.findDbModelListBySQL(dbString);
		// rs.get(0) needs at least one alarm row for this user, or it throws
		// IndexOutOfBoundsException. A stored repeat of 1 becomes index 0, shown as "每天".
		int rptDay = rs.get(0).getInt("repeat")-1;
		repeatText.setText(getRepeatLabel(rptDay));
		repeat = rptDay;
		
		int way = record.getWay();
		// Any way other than 0 or 1 keeps this.way at its default 0 and checks neither radio.
		if(way == 0){
			this.way = 0;
			sendByAppRadio.setChecked(true);
		}else if(way == 1){
			this.way = 1;
			sendBySmsRadio.setChecked(true);
			phoneEdit.setText(record.getPhone());
	    }
		
		// Each medicine row gets the unit stored for its own group.
		Iterator<DbModel> iterator = rs.iterator();
		while(iterator.hasNext()){
			DbModel next = iterator.next();
			String medName = next.getString("medication_name");
			MedicationItem item = new MedicationItem();
			item.medicationName = medName;
			
			// All trigger times for one medicine are joined with "&nbsp;". Html.fromHtml then
			// renders them as spaces, and later code splits them on whitespace.
			dbString = "select * from mr_alarm_record where userid = "+quote(whoId)+" and medication_name ="+quote(medName);
			List<DbModel> ddd = fdb.findDbModelListBySQL(dbString);
			StringBuffer sb = new StringBuffer();
			Iterator<DbModel> iterator2 = ddd.iterator();
			while(iterator2.hasNext()){
				sb.append(iterator2.next().getString("trigger_time")).append("&nbsp;");
			}
			item.triggerTimes = sb.toString();
			// The unit is stored as an int and shown as text.
			item.unit = next.getInt("unit")+"";
			addMedicationRow(item);
		}
		// The medicine section becomes visible once rows have been loaded.
		if(medicationSectionLayout.getVisibility() == View.GONE){
    		medicationSectionLayout.setVisibility(View.VISIBLE);
    	}
	}
	
	/**
	 * 新增模式：从缓存恢复之前未提交的输入
	 */
	private void loadFromCache() {
		// In new mode the start date is always today, and it is stored in mr in the format
		// DateUtil.formatDate gives.
		String sd = DateUtil.getYear()+"年"+DateUtil.getMonth() + "月"
				+ DateUtil.getDay() + "日"+"-";
		startDateText.setText(sd);
		mr.setMrStartDay(DateUtil.formatDate(System.currentTimeMillis()));
		
		String user = alarmInfoCache.getMaUser();
		String userId = alarmInfoCache.getMaUserid();
		// A cached user id switches the screen into edit mode for that person.
		if(userId != null && !"".equals(userId)){
			whoId = userId;
			isedit = true;
		}
		String disease = alarmInfoCache.getMaDisease();
		String repeat = alarmInfoCache.getMaRepeat();
		String endDate = alarmInfoCache.getMaEnddate();
		String way = alarmInfoCache.getMaWay();
		HashSet<String> medInfo = (HashSet<String>) alarmInfoCache.getMaMedInfo();
		
		// A medicine name from the intent takes precedence, and the cached medicine list is then
		// not read.
		if(medName != null && !"".equals(medName)){
			addMedicationRow(medName);
		}else{
			if(medInfo == null || medInfo.size() == 0){
				// With nothing cached, a single placeholder row is added and the section's
				// visibility is left as it is.
				addDefaultMedicationRow();
			}else{
				ArrayList<MedicationItem> l = new ArrayList<MedicationItem>();
				Iterator<String> iterator = medInfo.iterator();
				while(iterator.hasNext()){
					MedicationItem item = new MedicationItem();
					// The fields must be in the order written by syncCacheFromViews. Only the last
					// three "-" separate fields, so a name may contain "-". The fourth field must
					// parse as an int or parseInt throws.
					String[] split = iterator.next().split("-(?=([^-]*-){0,2}[^-]*$)");
					// "Vitamin-C-08:00 20:00-1-2" splits into "Vitamin-C", "08:00 20:00", "1" and
					// "2".
					item.medicationName = split[0];
					item.triggerTimes = split[1];
					item.unit = split[2];
					item.order = Integer.parseInt(split[3]);
					l.add(item);
				}
				// Sorting restores the order in which syncCacheFromViews numbered the rows.
				Collections.sort(l);
				Iterator<MedicationItem> iterator3 = l.iterator();
				while(iterator3.hasNext()){
					MedicationItem item = iterator3.next();
					addMedicationRow(item);
					
				}
				if(medicationSectionLayout.getVisibility() == View.GONE){
		    		medicationSectionLayout.setVisibility(View.VISIBLE);
		    	}
			}
		}
		
		//界面显示数据
		if(!"".equals(way)){
			// The cached way must parse as an int; values other than 0 or 1 leave the radios as
			// they are.
			int w = Integer.parseInt(way);
			if(w == 0){
				this.way = w;
				sendByAppRadio.setChecked(true);
			}else if(w == 1){
				this.way = w;
				sendBySmsRadio.setChecked(true);
			}
		}
		if(!"".equals(user)){
			userNameEdit.setText(user);
		}
		if(!"".equals(disease)){
			diseaseEdit.setText(disease);
		}
		if(!"".equals(repeat)){
			// The cached repeat must parse as an int, and it is used directly as the label index.
			this.repeat = Integer.parseInt(repeat);
			repeatText.setText(getRepeatLabel(this.repeat));
		}
		if(!"".equals(endDate)){
			mr.setMrEndDate(endDate);
			DateParts dp2 = new DateParts(endDate);
			String ed = dp2.getYear()+"年"+dp2.getMonth() + "月"
					+ dp2.getDay() + "日";
			endDateText.setText(ed);
		}
	}
	
	// 打开药品编辑页，编辑该行的药品
	private void editMedication(EditText medicationText){
		String name = medicationText.getText().toString();
		Intent intent = new Intent(this,MRaddMedicationActivity.class);
		// A blank name is sent as "default" so the edit page and onActivityResult can find the
		// placeholder row by that key.
		if(name.length() != 0 && !"".equals(name)){
			intent.putExtra("medication_name", name);
		}else{
			intent.putExtra("medication_name", "default");
		}
		// Request code 18 comes back to onActivityResult, which renames or removes this row.
		startActivityForResult(intent, 18);
	}
	
	// 以行的tag（药品名）为键登记该行
	private void registerRow(LinearLayout layout){
		MRRow m = new MRRow(layout);
		// The tag must be set before this call, because it becomes the map key; each of the three
		// row builders sets it first.
		medLayouts.put((String)layout.getTag(), m);
	}
	
	private void addMedicationRow(MedicationItem item) {
		LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.mr_row_medication_info, null);
		EditText medicationText = (EditText) layout.findViewById(R.id.var_mrInfo_medication_text);
		TextView time = (TextView) layout.findViewById(R.id.var_time_edit);
		EditText timeAmountText = (EditText) layout.findViewById(R.id.var_timeAmount_edit);
		// This builder fills in the name, the times and the unit. The name-only builder below
		// leaves times and unit as inflated.
		RowTimeClickListener listener = new RowTimeClickListener(this, time);
		time.setOnClickListener(listener);
		RelativeLayout timeLayout = (RelativeLayout) layout.findViewById(R.id.timeLayout);
		timeLayout.setOnClickListener(listener);
		RowNameClickListener listener2 = new RowNameClickListener(this, medicationText);
		medicationText.setOnClickListener(listener2);
		medicationText.setText(item.medicationName);
		layout.setTag(item.medicationName);
		// Html.fromHtml turns the "&nbsp;" separators written by loadRemindRecord into space
		// characters for display.
		time.setText(Html.fromHtml(item.triggerTimes));
		timeAmountText.setText(item.unit);
		
		registerRow(layout);
		
		medicationListLayout.addView(layout);
	}
	
	private void addMedicationRow(String medicationName) {
		LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.mr_row_medication_info, null);
		EditText medicationText = (EditText) layout.findViewById(R.id.var_mrInfo_medication_text);
		TextView time = (TextView) layout.findViewById(R.id.var_time_edit);
		// Used for a name returned by the add-medicine page or passed in through the intent.
		RowTimeClickListener2 listener = new RowTimeClickListener2(this, time);
		time.setOnClickListener(listener);
		RelativeLayout timeLayout = (RelativeLayout) layout.findViewById(R.id.timeLayout);
		timeLayout.setOnClickListener(listener);
		RowNameClickListener2 listener1 = new RowNameClickListener2(this, medicationText);
		medicationText.setOnClickListener(listener1);
		medicationText.setText(medicationName);
		layout.setTag(medicationName);
		
		registerRow(layout);
		
		medicationListLayout.addView(layout);
	}

	private void addDefaultMedicationRow() {
		LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.mr_row_medication_info, null);
		// The reference is kept so validateInput can check whether a medicine has been chosen in
		// the placeholder row.
		firstMedicineEdit = (EditText) layout.findViewById(R.id.var_mrInfo_medication_text);
		TextView time = (TextView) layout.findViewById(R.id.var_time_edit);
		RowTimeClickListener3 listener = new RowTimeClickListener3(this, time);
		time.setOnClickListener(listener);
		RelativeLayout timeLayout = (RelativeLayout) layout.findViewById(R.id.timeLayout);
		timeLayout.setOnClickListener(listener);
		firstMedicineEdit.setHint("请添加药品");
		firstMedicineEdit.setHintTextColor(Color.parseColor("#999999"));
		RowNameClickListener3 listener2 = new RowNameClickListener3(this);
		firstMedicineEdit.setOnClickListener(listener2);
		// The "default" key is what editMedication sends for a blank name and what
		// onActivityResult looks up.
		layout.setTag("default");
		
		registerRow(layout);
		
		medicationListLayout.addView(layout);
	}
	
	private String getMedications(){
		JSONArray array = new JSONArray();
		// Every entry is included, the "default" placeholder too, in the map's iteration order.
		for (String key : medLayouts.keySet()) {
			MRRow m = medLayouts.get(key);
			JSONObject obj = new JSONObject();
			// Names go in as they are; submitRemind encodes the JSON array as one parameter.
			String mName = m.getMedicationName();
			String mType = "".equals(m.getUnit()) ? "1" : m.getUnit();
			// Times are split on any whitespace, so the "&nbsp;"-joined text shows up here as
			// spaces. Only the first four times are sent; any beyond four are dropped.
			String[] times = m.getTriggerTimes().split("\\s+");
			try {
				obj.put("medicalName", mName);
				obj.put("medicalMethod", mType);
				String amTime = "";
				String lunTime = "";
				String pmTime = "";
				String fTime = "";
				// For times "08:00 12:00", amTime is 08:00, lunTime is 12:00, and pmTime and
				// fourthTime stay empty.
				for(int i = 0; i < times.length; i++){
					switch(i){
					case 0: amTime = times[i]; break;
					case 1: lunTime = times[i]; break;
					case 2: pmTime = times[i]; break;
					case 3: fTime = times[i]; break;
					}
				}
				obj.put("amTime", amTime);
				obj.put("lunTime", lunTime);
				obj.put("pmTime", pmTime);
				obj.put("fourthTime", fTime);
				array.put(obj);
			} catch (JSONException e) {
				// On failure the entry is logged and left out of the array.
				LogUtil.error(AUTO_TAG, e.getMessage());
			}
		}
		return array.toString();
	}
	
	//校验服药者、药品和结束日期；有缺项时提示并返回true
	final boolean validateInput(){
		// Returns true when input is missing. The checks run in order (person, placeholder
		// medicine, end date), and only the first failure shows a toast. The medicine check is
		// skipped when there is no placeholder row.
		boolean flag = true;
		String user = userNameEdit.getText().toString();
		String endDate = mr.getMrEndDate();
		if("".equals(user) || user.length() == 0){
			ToastUtil.show(MRAddAlarmActivity.this, "请填写服药者！");
		}else if(firstMedicineEdit != null && ("".equals(firstMedicineEdit.getText().toString()) || firstMedicineEdit.getText().toString().length() == 0 || "请添加药品".equals(firstMedicineEdit.getText().toString()))){
			ToastUtil.show(MRAddAlarmActivity.this, "请添加药品！");
		}
		else if("".equals(endDate) || endDate.length() == 0){
			ToastUtil.show(MRAddAlarmActivity.this, "请填写结束日期！");
		}
		else
		{
			flag = false;
		}
		return flag;
	}
	
	/**
	 * Either choice opens AlarmTimingActivityV3 with the mode and id; the first also writes the
	 * form to the cache. The caller's request code is passed through.
	 */
	private void showSaveConfirm(final int requestCode){
		ConfirmDialog dialog = new ConfirmDialog(
				MRAddAlarmActivity.this);
		dialog.addButtonListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				syncCacheFromViews();
				Intent intent = new Intent(MRAddAlarmActivity.this,AlarmTimingActivityV3.class);
				intent.putExtra("edit_mode", isedit);
				intent.putExtra("intent_extra_whoid", whoId);
				startActivityForResult(intent, requestCode);
			}
		});
		dialog.addButtonListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MRAddAlarmActivity.this,AlarmTimingActivityV3.class);
				intent.putExtra("edit_mode", isedit);
				intent.putExtra("intent_extra_whoid", whoId);
				startActivityForResult(intent, requestCode);
			}
		});
		dialog.setContent("您是否要保存当前信息？", "取消", "保存").show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// No result data means nothing to apply.
		if(data == null){
			return;
		}
		String oldName = data.getStringExtra("add_medication_name");
		boolean dealWay = data.getBooleanExtra("deal_way", true);
		// Only a result for request 18, with the expected result code and a non-empty name,
		// changes an existing row.
		if(requestCode == 18 && resultCode == 284399 && !"".equals(oldName)){
			LinearLayout option = medLayouts.get(oldName).layout;
			if(dealWay){
				String newName = data.getStringExtra("new_medication_name");
				((EditText)option.findViewById(R.id.var_mrInfo_medication_text)).setText(newName.equals("default")?"":newName);
				option.setTag(newName);
				MRRow temp = medLayouts.remove(oldName);
				medLayouts.put(newName, temp);
			}else{
				// The view and its entry in medLayouts are both removed, so the medicine is left
				// out of getMedications, saveAlarms and the cache.
				medicationListLayout.removeView(option);
				medLayouts.remove(oldName);
			}
			// The section is shown only if no placeholder row remains.
			if(medicationSectionLayout.getVisibility() == View.GONE && medLayouts.get("default")==null){
	    		medicationSectionLayout.setVisibility(View.VISIBLE);
	    	}
		}else if(requestCode == 19 && resultCode == 284399 && !"".equals(oldName)){
			// For request 19 a new row is added for the returned name.
			addMedicationRow(oldName);
		}
	}
	
	/**
	 * Maps index 0–6 to "every 1–7 days"; any other value falls back to every day.
	 */
	public String getRepeatLabel(int i){
		String res = "";
		switch(i){
		case 0: 
			res="每天"; break;
		case 1:
			res="每两天"; break;
		case 2:
			res="每三天"; break;
		case 3:
			res="每四天"; break;
		case 4:
			res="每五天"; break;
		case 5: 
			res="每六天"; break;
		case 6:
			res="每七天"; break;
		default:
			res="每天";
		}
		return res;
	}
	
	/**
	 * Saves one MedicationAlarmRecord for each trigger time of each row, then saves mr under the
	 * same user id.
	 */
	private void saveAlarms(String userId){
		FinalDb fd = DatabaseManager.getDb();
		Iterator<String> iterator = medLayouts.keySet().iterator();
		 while (iterator.hasNext()) {
			 MRRow m = medLayouts.get(iterator.next());
			 String mName = m.getMedicationName();
			 String mType = "".equals(m.getUnit()) ? "1" : m.getUnit();
			 String timing = m.getTriggerTimes();
			 String[] times = timing.split("\\s+");
			 for(int i = 0; i < times.length; i++){
				 MedicationAlarmRecord ma = new MedicationAlarmRecord();
				 ma.setMaMedicationName(mName);
				 // The unit must be numeric, or parseInt throws NumberFormatException.
				 ma.setMaUnit(Integer.parseInt(mType));
				 ma.setMaWay(way);
				 ma.setMrUser(userNameEdit.getText().toString());
				 ma.setTriggerTime(times[i]);
				 ma.setMaRepeat(repeat);
				 ma.setMrEndDate(mr.getMrEndDate());
				 ma.setMrTimeStamp(mr.getTimeStamp());
				 ma.setMrUserId(userId);
				 
				 // The action name comes from mr's user and the time. Any alarm already set under
				 // that action is cancelled first, so saving again replaces it rather than adding
				 // another.
				 String action = "com.garrevik.jiankemall.action.alarm_" + mr.getMrUser() + "_" + times[i];
				 AlarmScheduler.cancelAlarm(this, action);
				 if(way == 0){
					 ma.setAction(action);
					 // Alarms are scheduled only for in-app reminders, with an interval of repeat
					 // + 1 days.
					 AlarmScheduler.setAlarm(times[i], ma.getMaRepeat()+1, action, this);
				 }else{
					 // For SMS no alarm is set, and the phone number is stored on mr instead.
					 mr.setPhone(phoneEdit.getText().toString());
				 }
				 fd.save(ma);
			 }
		 }
		//保存至数据库mr_remind_record表中
		 mr.setMrUserId(userId);
		 fd.save(mr);
	}
	
	
	/**
	 * True for today or any later date. For example, the current year with an earlier month
	 * returns false, and the current year and month with the same day returns true.
	 */
	private boolean isNotBeforeToday(int year, int month, int day){
		if(year < DateUtil.getYear())
		{
			return false;
		}else if(year == DateUtil.getYear() && month < DateUtil.getMonth()){
			return false;
		}else if(year == DateUtil.getYear() && month == DateUtil.getMonth() && day< DateUtil.getDay()){
			return false;
		}else{
			return true;
		}
	}

	/**
	 * Protected factory for the submit callback, so a subclass can supply its own.
	 */
	protected ResponseCallback createSubmitCallback() {
		return new SubmitCallback(this);
	}
}
