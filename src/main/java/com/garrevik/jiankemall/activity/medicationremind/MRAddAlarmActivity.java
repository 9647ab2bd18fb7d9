/*
 * Screen for adding or editing one user's medication reminder by hand, with one inflated row per
 * medication. On creation it fills the form either from the local database, when the
 * "intent_extra_whoid" extra is non-empty, or from MedicationAlarmInfoCache. It then snapshots the
 * form with buildState so confirmExit can tell whether anything changed. Rows are tracked in
 * itemHolders, keyed by each row's layout tag, and saveCache, saveToDb and buildMedicationJson all
 * read the rows through those holders. upload sends the form as query parameters to an add or
 * modify endpoint, chosen by isModify.
 */
package com.garrevik.jiankemall.activity.medicationremind;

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
import com.garrevik.jiankemall.basemodule.db.MallDatabase;
import com.garrevik.jiankemall.domain.MedicationAlarmInfoCache;
import com.garrevik.jiankemall.domain.MedicationAlarmRecord;
import com.garrevik.jiankemall.domain.MedicationRemindRecord;
import com.garrevik.jiankemall.listener.JsonResponseListener;
import com.garrevik.jiankemall.utils.AlarmScheduler;
import com.garrevik.jiankemall.utils.CommonUtils;
import com.garrevik.jiankemall.utils.DateParts;
import com.garrevik.jiankemall.utils.DateUtils;
import com.garrevik.jiankemall.utils.LogUtils;
import com.garrevik.jiankemall.utils.ToastUtils;
import com.garrevik.jiankemall.utils.UserUtils;
import com.garrevik.jiankemall.view.ConfirmDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.db.sqlite.DbModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *@描述			用药提醒-手动添加提醒
 */

@Deprecated
public class MRAddAlarmActivity extends BaseActivity{
	
	ImageView menuButton;
	LinearLayout alarmPhoneLayout;
	ScrollView scrollView;
	
	EditText userEdit;
	EditText emptyMedicationName;
	EditText phoneEdit;
	EditText diseaseEdit;
	
	TextView repeatWayText;
	TextView endDateText;

	private RadioButton smsWayRadio;
	private RadioButton msgWayRadio;
	
	/**
	 * Collects start day, end date and phone while the form is edited; saveToDb copies its fields
	 * into each alarm row and then saves it once.
	 */
	MedicationRemindRecord remindRecord = new MedicationRemindRecord();
	/**
	 * Zero-based repeat interval: 0 means every day and n means every n+1 days, as repeatText
	 * shows and saveToDb schedules.
	 */
	int repeatDays = 0;
	/**
	 * 0 makes saveToDb schedule a local alarm for each trigger time; 1 stores the phone number
	 * instead.
	 */
	public int remindWay = 0;
	
	private LinearLayout medicationContainer;
	private LinearLayout addMoreMedLayout;
	
	
	
	/** 預設項目相關變數*/
	
	private String medName;
	
	/** 编辑项目相关变量*/
	String whoId;
	/**
	 * Key is the row layout's tag: the medication name, or "default" for the empty placeholder
	 * row. A HashMap does not keep insertion order, so any loop over it visits rows in hash order,
	 * not screen order.
	 */
	HashMap<String, MedicationItemHolder> itemHolders = new HashMap<String, MedicationItemHolder>();
	/**
	 * True when editing an existing user; it selects the ModifyRemind endpoint and makes saveCache
	 * store whoId.
	 */
	boolean isModify = false;
	/**start date*/
	private TextView startDateText;
	/**初始状态用户信息*/
	private String initialState;
	
	/**Cache*/
	MedicationAlarmInfoCache alarmInfoCache;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_medication_remind_add_alarm);
		alarmInfoCache = new MedicationAlarmInfoCache(this);
		initViews();
		// The snapshot is taken after initViews, so values loaded from the database or cache count
		// as unchanged when leaving.
		initialState = buildState();
	}
	
	/** 初始化視圖*/
	private void initViews(){
		TextView title = (TextView)findViewById(R.id.tvTitle);
		title.setText("新增提醒");
		ImageView btnReturn = (ImageView)findViewById(R.id.btnBack);
		btnReturn.setOnClickListener(clickListener);
		startDateText = (TextView)findViewById(R.id.tv_start_date);
		
		scrollView = (ScrollView)findViewById(R.id.sv_add_Alarm);
		phoneEdit = (EditText)findViewById(R.id.et_alarm_phone);
		userEdit = (EditText)findViewById(R.id.et_medication_user);
		// The layout must give this field at least one character of default text, since
		// setSelection beyond the text length throws IndexOutOfBoundsException.
		userEdit.setSelection(1); //將光標置於第二個字符後
		diseaseEdit = (EditText)findViewById(R.id.et_disease_feature);
		
		addMoreMedLayout = (LinearLayout)findViewById(R.id.ll_add_more_med);
		medicationContainer = (LinearLayout)findViewById(R.id.ll_medication_container);
		alarmPhoneLayout = (LinearLayout)findViewById(R.id.ll_alarm_phone);
		
		menuButton = (ImageView)findViewById(R.id.btnMenu);
		menuButton.setOnClickListener(clickListener);
		
		TextView addMoreMedText = (TextView)findViewById(R.id.tv_alarm_add_medication);
		addMoreMedText.setOnClickListener(clickListener);
		ImageView addMoreMedImage = (ImageView)findViewById(R.id.iv_alarm_add_medication);
		addMoreMedImage.setOnClickListener(clickListener);
		
		RelativeLayout repeatWayLanyout = (RelativeLayout)findViewById(R.id.rl_repeat_way);
		repeatWayLanyout.setOnClickListener(clickListener);
		RelativeLayout endDateLayout = (RelativeLayout)findViewById(R.id.rl_end_date);
		endDateLayout.setOnClickListener(clickListener);
		Button confirmButton = (Button)findViewById(R.id.btn_alarm_ok);
		confirmButton.setOnClickListener(clickListener);
		
		msgWayRadio = (RadioButton)findViewById(R.id.rb_msg_way);
		smsWayRadio = (RadioButton)findViewById(R.id.rb_sms_way);
		RadioGroup wayGroup = (RadioGroup)findViewById(R.id.rg_alarm_remind_way);
		wayGroup.setOnCheckedChangeListener(new RemindWayChangeListener(this));
		
		endDateText = (TextView)findViewById(R.id.tv_end_date);
		repeatWayText = (TextView)findViewById(R.id.tv_repeat_way);
		

		// A non-empty value switches the screen to edit mode for that user.
		whoId = getIntent().getStringExtra("intent_extra_whoid"); //编辑模式
		
		// A preselected medication name; fillFromCache gives it priority over cached rows.
		medName = getIntent().getStringExtra("med_name");
		
		if(whoId!=null && !"".equals(whoId)){
			loadRecordFromDb();
		}else{
			fillFromCache();   //填写页面
		}
	}
	
	/**
	 * Fills the form from the stored records of whoId and sets isModify. The start date gets the
	 * same trailing "-" that fillFromCache uses.
	 */
	private void loadRecordFromDb(){
		isModify = true;
		FinalDb db = MallDatabase.getDatabase();
		// 单引号内的引号需转义，避免拼接的SQL被破坏
		String safeWhoId = whoId.replace("'", "''");
		List<MedicationRemindRecord> list = db.findAllByWhere(MedicationRemindRecord.class, "userid = '" + safeWhoId + "'");
		// Exactly one reminder record must exist for the user; zero or several rows throw from
		// inside onCreate.
		if(list.size()>1 || list.size() == 0) throw new IllegalStateException("db select result error!");
		MedicationRemindRecord record = list.get(0);
		userEdit.setText(record.getMrUser());
		diseaseEdit.setText(record.getMrDisease());
		DateParts startParts = new DateParts(record.getMrStartDay());
		String startDateString = startParts.getYear() + "年" + startParts.getMonth() + "月" + startParts.getDay() + "日" + "-";
		startDateText.setText(startDateString);
		remindRecord.setMrStartDay(record.getMrStartDay());
		
		// When the stored end date is empty, the end field stays blank and remindRecord keeps no
		// end date.
		if(!"".equals(record.getMrEndDate())){
			DateParts parts = new DateParts(record.getMrEndDate());
			String endDateString = parts.getYear() + "年" + parts.getMonth() + "月" + parts.getDay() + "日";
			endDateText.setText(endDateString);
			remindRecord.setMrEndDate(record.getMrEndDate());
		}
		
		// Grouping by medication_name gives one row per medication. At least one alarm row must
		// exist, because get(0) is read next.
		List<DbModel> aliases = db.findDbModelListBySQL("select * from mr_alarm_record where userid = '" + safeWhoId + "' group by medication_name");
		// The repeat column, as saveToDb stores repeatDays, is passed to repeatText, where 0
		// means every day. Only the first grouped row is read, so every medication of this user
		// shares one repeat value.
		int interval = aliases.get(0).getInt("repeat");
		repeatWayText.setText(repeatText(interval));
		repeatDays = interval;
		
		// A way other than 0 or 1 leaves remindWay and both radios untouched. The phone number is
		// restored only for the SMS way.
		int way = record.getWay();
		if(way == 0){
			remindWay = 0;
			msgWayRadio.setChecked(true);
		}else if(way == 1){
			remindWay = 1;
			smsWayRadio.setChecked(true);
			phoneEdit.setText(record.getPhone());
		}
		
		// Each medication gets the unit stored for its own row.
		for(DbModel model : aliases){
			String name = model.getString("medication_name");
			MedicationInfo info = new MedicationInfo();
			info.medName = name;
			
			// This fetches every trigger time for one medication. The times are joined with &nbsp;
			// because useTimeText renders them through Html.fromHtml.
			List<DbModel> times = db.findDbModelListBySQL("select * from mr_alarm_record where userid = '" + safeWhoId + "' and medication_name ='" + name.replace("'", "''") + "'");
			StringBuffer sb = new StringBuffer();
			for(DbModel time : times){
				sb.append(time.getString("trigger_time")).append("&nbsp;");
			}
			info.triggerTimes = sb.toString();
			
			// The stored integer unit is turned into text for the row's EditText.
			info.unit = model.getInt("unit") + "";
			addItem(info);
		}
		
		// The add-more control appears once the form holds real medications rather than the
		// placeholder.
		if(addMoreMedLayout.getVisibility() == View.GONE) addMoreMedLayout.setVisibility(View.VISIBLE);
		
	}
	
	/**
	 * Start day is always today here. A cached userid turns on edit mode even without the intent
	 * extra. Rows come from the med_name extra first, then from the cached list, and otherwise an
	 * empty placeholder is added.
	 */
	private void fillFromCache(){
		String startDateString = DateUtils.getYear() + "年" + DateUtils.getMonth() + "月" + DateUtils.getDay() + "日" + "-";
		startDateText.setText(startDateString);
		remindRecord.setMrStartDay(DateUtils.toDateString(System.currentTimeMillis()));
		
		String maUser = alarmInfoCache.getMaUser();
		String muUserId = alarmInfoCache.getMaUserid();
		if(muUserId != null && !"".equals(muUserId)){
			whoId = muUserId;
			isModify = true;
		}
		
		String maDisease = alarmInfoCache.getMaDisease();
		String maRepeat = alarmInfoCache.getMaRepeat();
		String maEnddate = alarmInfoCache.getMaEnddate();
		String maWay = alarmInfoCache.getMaWay();
		
		HashSet<String> maMedInfo = (HashSet<String>) alarmInfoCache.getMaMedInfo();
		
		if(medName != null && !"".equals(medName)){
			addNamedItem(medName);
		}else if(maMedInfo == null || maMedInfo.size() == 0){
			addEmptyItem();
		}else{
			ArrayList<MedicationInfo> infos = new ArrayList<MedicationInfo>();
			
			for(String info : maMedInfo){
				MedicationInfo mf = new MedicationInfo();
				// Cache entries have the form name-times-unit-order, as written by saveCache, so
				// the four fields are split on the last three "-" and a name may contain "-". For
				// example, "A-08:00-2-1" gives name A, time 08:00, unit 2 and order 1.
				String[] array = info.split("-(?=([^-]*-){0,2}[^-]*$)");
				mf.medName = array[0];
				mf.triggerTimes = array[1];
				mf.unit = array[2];
				// The order field must be numeric, or parseInt throws NumberFormatException.
				mf.order = Integer.parseInt(array[3]);
				infos.add(mf);
			}
			// compareTo is reversed, so this sorts by descending order. For example, orders 1, 2,
			// 3 are added as rows 3, 2, 1.
			Collections.sort(infos);
			for(MedicationInfo mf : infos){
				addItem(mf);
			}

			if(addMoreMedLayout.getVisibility() == View.GONE) addMoreMedLayout.setVisibility(View.VISIBLE);
		}
		
		// The phone number is never cached by saveCache, so only the way itself is restored here.
		if(!"".equals(maWay)){
			int way = Integer.parseInt(maWay);
			if(way == 0){
				remindWay = 0;
				msgWayRadio.setChecked(true);
			}else if(way == 1){
				remindWay = 1;
				smsWayRadio.setChecked(true);
			}
		}
		
		if(!"".equals(maUser)){
			userEdit.setText(maUser);
		}
		
		if(!"".equals(maDisease)){
			diseaseEdit.setText(maDisease);
		}
		
		// A cached repeat value must be numeric, or parseInt throws.
		if(!"".equals(maRepeat)){
			repeatDays = Integer.parseInt(maRepeat);
			repeatWayText.setText(repeatText(repeatDays));
		}
		
		if(!"".equals(maEnddate)){
			remindRecord.setMrEndDate(maEnddate);
			DateParts parts = new DateParts(maEnddate);
			String endDateString = parts.getYear() + "年" + parts.getMonth() + "月" + parts.getDay() + "日";
			endDateText.setText(endDateString);
		}
	}
	
	/**
	 * The row's tag must be set before this call. A second row with the same tag replaces the
	 * first holder in the map.
	 */
	private void addItemHolder(LinearLayout l){
		MedicationItemHolder holder = new MedicationItemHolder(l);
		itemHolders.put((String)l.getTag(), holder);
	}
	
	/**
	 * Writes the form into the cache. Empty user, disease or end date values are not written, so
	 * earlier cached values for them remain.
	 */
	final void saveCache(){
		if(isModify) alarmInfoCache.setMaUserid(whoId);
		
		String maUser = userEdit.getText().toString();
		String maDisease = diseaseEdit.getText().toString();
		String maEnddate = remindRecord.getMrEndDate();
		String maWay = "" + remindWay;
		
		alarmInfoCache.setMaWay(maWay);
		
		if(!"".equals(maUser)){
			alarmInfoCache.setMaUser(maUser);
		}
		
		if(!"".equals(maDisease)){
			alarmInfoCache.setMaDisease(maDisease);
		}
		
		if(!"".equals(maEnddate)){
			alarmInfoCache.setMaEndDate(maEnddate);
		}
		
		String sep = "-";
		if(!"".equals(repeatDays)){
			alarmInfoCache.setMaRepeat(repeatDays + "");
		}
		
		Set<String> maMedInfo = new HashSet<String>();
		int order = 1;
		MedicationItemHolder holder;
		// The "default" placeholder is skipped. Order numbers follow HashMap iteration, and an
		// empty unit is cached as "1". For example, row A at "08:00" with unit 2, visited first,
		// gives "A-08:00-2-1".
		for(String key : itemHolders.keySet()){
			if("default".equals(key)) continue;
			holder = itemHolders.get(key);
			StringBuffer sb = new StringBuffer();
			sb.append(holder.getName()).append(sep);
			sb.append(holder.getTimeText()).append(sep);
			sb.append("".equals(holder.getUseTimes())?"1":holder.getUseTimes()).append(sep);
			sb.append(order+"");
			maMedInfo.add(sb.toString());
			order++;
		}
		// When there are no rows, the previously cached medication list is left as it was.
		if(maMedInfo.size() != 0) alarmInfoCache.setMaMedInfo(maMedInfo);
	}
	
	/** 獲取重複提醒*/
	public String repeatText(int reapeat){
		String rt = "";
		switch(reapeat){
			case 0 : rt = "每天";break;
			case 1 : rt = "每两天";break;
			case 2 : rt = "每三天";break;
			case 3 : rt = "每四天";break;
			case 4 : rt = "每五天";break;
			case 5 : rt = "每六天";break;
			case 6 : rt = "每七天";break;
			default : rt = "每天";
		}
		return rt;
	}
	
	/** 點擊事件監聽器*/
	private View.OnClickListener clickListener = new ToolbarClickListener(this);
	
	/** 保存到數據庫
	 * @param mcWho 服藥者ID
	 * */
	void saveToDb(String mcWho){
		FinalDb db = MallDatabase.getDatabase();
		MedicationItemHolder holder;
		for(String key : itemHolders.keySet()){
			holder = itemHolders.get(key);

			String itemName = holder.getName();
			String itemUnit = "".equals(holder.getUseTimes())?"1":holder.getUseTimes();
			// Time text is split on whitespace. For example, "08:00 12:00" yields two alarm
			// records.
			String[] times = holder.getTimeText().split("\\s+");
			for(int i=0;i<times.length;i++){
				MedicationAlarmRecord record = new MedicationAlarmRecord();
				record.setMaMedicationName(itemName);
				// The unit must be an integer, or parseInt throws NumberFormatException before
				// anything for this time is saved.
				record.setMaUnit(Integer.parseInt(itemUnit));
				record.setMaWay(remindWay);
				record.setMrUser(userEdit.getText().toString());
				record.setTriggerTime(times[i]);
				record.setMaRepeat(repeatDays);
				record.setMrEndDate(remindRecord.getMrEndDate());
				record.setMrTimeStamp(remindRecord.getTimeStamp());
				record.setMrUserId(mcWho);
				// The action is built from remindRecord's user and the trigger time, so records
				// with the same user and time share one action. Cancelling first means a new
				// schedule replaces any earlier alarm with that action.
				final String ACTION_STR = "com.garrevik.jiankemall.action.alarm_" 
						+ remindRecord.getMrUser() + "_" + times[i];
				AlarmScheduler.cancelAlarm(this, ACTION_STR);
				if(remindWay == 0){
					record.setAction(ACTION_STR);
					// Converts the zero-based repeat into an interval in days. For example,
					// repeatDays 2 schedules every 3 days.
					AlarmScheduler.scheduleDaily(times[i], record.getMaRepeat()+1, ACTION_STR, this);
				}else{
					// 短信提醒使用手動輸入的手機號
					remindRecord.setPhone(phoneEdit.getText().toString());
				}
				// The record is saved whether or not an alarm was scheduled.
				db.save(record);
			}
		}
		// The summary record is saved once, after all alarm rows, under the same user id.
		remindRecord.setMrUserId(mcWho);
		db.save(remindRecord);
	}
	
	/** 退出等待確認*/
	final void confirmExit(){
		String s = buildState();
		if(initialState.equals(s)) {
			finish();
			return;
		}
		
		ConfirmDialog dialog = new ConfirmDialog(this);
		dialog.setOnConfirmListener(new ExitConfirmListener(this));
		dialog.setResultClickListener(new ExitDiscardListener(this));
		dialog.setMessage("您是否要保存当前信息？").show();
	}
	
	/** 保存確認對話框*/
	private void showSaveDialog(int requestCode){
		ConfirmDialog saveDialog = new ConfirmDialog(this);
		saveDialog.setOnConfirmListener(new SaveConfirmListener(this, requestCode));
		saveDialog.setResultClickListener(new SaveDiscardListener(this, requestCode));
		saveDialog.setMessage("您是否要保存当前信息？").show();
	}
	
	/**
	 * 打开添加药品页面
	 */
	final void openAddMedication(){
		Intent intent = new Intent(MRAddAlarmActivity.this, MRaddMedicationActivity.class);
		startActivityForResult(intent, 19);
	}
	
	/**
	 * 打开药品名称挑选
	 */
	void openMedicationPicker(EditText nameEdit){
		String nameStr = nameEdit.getText().toString();
		Intent intent = new Intent(MRAddAlarmActivity.this, MRaddMedicationActivity.class);
		if(nameStr.length()==0 || "".equals(nameStr)){
			intent.putExtra("medication_name", "default");
		}else{
			intent.putExtra("medication_name", nameStr);
		}
		startActivityForResult(intent, 18);
	}
	
	/**
	 * 上传数据
	 */
	final void upload(){
		String accessToken =  UserUtils.getAccessToken(getApplicationContext());
		String who = remindRecord.getMrUser();
		String disease = remindRecord.getMrDisease();
		String isRemind = "true";
		String repeatRemindDay = repeatDays + "";
		String startDay = DateUtils.toServerDate(remindRecord.getMrStartDay());
		String endDay = DateUtils.toServerDate(remindRecord.getMrEndDate());
		String remindPhone = phoneEdit.getText().toString();
		String remindWayStr = remindWay + "";
		String medications = buildMedicationJson();
		
		boolean isHttpRequest = true;

		String url = "/MedicationRemind/AddRemind?accesstoken=" + accessToken + "&who=" + CommonUtils.encode(who) 
				+ "&disease=" + CommonUtils.encode(disease) + "&isRemind=" + isRemind + "&medications=" 
				+ CommonUtils.encode(medications) + "&repeatRemindDay=" + repeatRemindDay + "&startDay=" + startDay 
				+ "&endDay=" + endDay + "&remindWay=" + remindWayStr + "&remindPhone=" + CommonUtils.encode(remindPhone);
		
		if(isModify){
			url = "/MedicationRemind/ModifyRemind?accesstoken=" + accessToken + "&who=" + CommonUtils.encode(who) 
					+ "&disease=" + CommonUtils.encode(disease) + "&isRemind=" + isRemind + "&medications=" 
					+ CommonUtils.encode(medications) + "&repeatRemindDay=" + repeatRemindDay + "&startDay=" + startDay 
					+ "&endDay=" + endDay + "&remindWay=" + remindWayStr + "&remindPhone=" + CommonUtils.encode(remindPhone)
					+ "&whoId="+ whoId;
		}
		
		// The reply is handled by the listener that createResponseListener returns.
		executeJsonObjectRequest(url, createResponseListener(), isHttpRequest);
	}
	
	/**
	 * Builds one JSON object per row. An empty unit becomes "1", and the first four times fill
	 * amTime, lunTime, pmTime and fourthTime; later ones are dropped. For example, "08:00 12:00"
	 * gives amTime 08:00, lunTime 12:00 and two empty strings. A row whose put fails is logged and
	 * left out.
	 */
	private String buildMedicationJson(){
		JSONArray array = new JSONArray();
	
		MedicationItemHolder holder;
		for(String key : itemHolders.keySet()){
			holder = itemHolders.get(key);
			
			JSONObject object = new JSONObject();
			String medicalName = holder.getName();
			String medicalMethod = "".equals(holder.getUseTimes())?"1":holder.getUseTimes();
			String[] times = holder.getTimeText().split("\\s+");
	
			try {
				object.put("medicalName", medicalName);
				object.put("medicalMethod", medicalMethod);
	
				String amTime = "";
				String lunTime = "";
				String pmTime = "";
				String fourthTime = "";
				for(int i=0;i<times.length;i++){
					if(i==0) amTime = times[i];
					else if(i==1) lunTime = times[i];
					else if(i==2) pmTime = times[i];
					else if(i==3) fourthTime = times[i];
					else continue;
				}
				
				object.put("amTime", amTime);
				object.put("lunTime", lunTime);
				object.put("pmTime", pmTime);
				object.put("fourthTime", fourthTime);
	
				array.put(object);
			} catch (JSONException e) {
				LogUtils.error("MRAddAlarmActivity", e.getMessage());
			}
		}
		
		return array.toString();
	}
	
	/**
	 * Tab-joined snapshot of every editable value, including the medication JSON, so changes to
	 * rows also count as changes.
	 */
	private String buildState(){
		StringBuffer sb = new StringBuffer();
		sb.append(userEdit.getText().toString()).append("\t");
		sb.append(diseaseEdit.getText().toString()).append("\t");
		sb.append(repeatWayText.getText().toString()).append("\t");
		sb.append(endDateText.getText().toString()).append("\t");
		sb.append(remindWay).append("\t");
		sb.append(phoneEdit.getText().toString()).append("\t");
		sb.append(buildMedicationJson());
		return sb.toString();
	}
	
	/** 判斷日期是否不早於今天*/
	boolean isNotBeforeToday(int year,int month,int day){
		if(year < DateUtils.getYear() || (year == DateUtils.getYear() && month < DateUtils.getMonth())
				|| (year == DateUtils.getYear() && month == DateUtils.getMonth() && day < DateUtils.getDay())){
			return false;
		}
		
		return true;
	}
	
	/** 服务器请求结果监听*/
	protected JsonResponseListener createResponseListener(){
		// Returns a new RequestCallback bound to this activity.
		return new RequestCallback(this);
	}
	
	/** 是否有填寫錯誤*/
	final boolean hasInvalidInput(){
		String user = userEdit.getText().toString();
		String endDate = remindRecord.getMrEndDate();
		if("".equals(user) || user.length() == 0){
			ToastUtils.show(this, "请填写服药者！");
		}else if(emptyMedicationName != null && ("".equals(emptyMedicationName.getText().toString()) || emptyMedicationName.getText().toString().length() == 0 || "请添加药品".equals(emptyMedicationName.getText().toString()))){
			ToastUtils.show(this, "请添加药品！");
		}else if("".equals(endDate) || endDate.length() == 0){
			ToastUtils.show(this, "请填写结束日期！");
		}else{
			return false;
		}
		
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A picker closed without a result intent leaves the form unchanged.
		if(data == null){
			return;
		}
		String fromName = data.getStringExtra("add_medication_name");
		boolean dealWay = data.getBooleanExtra("deal_way", true);
		
		// Only result code 284399 is acted on.
		if(requestCode == 18 && resultCode == 284399 && !"".equals(fromName)){
			// fromName must be a key in itemHolders, or this lookup returns null and the next line
			// throws.
			final LinearLayout l = itemHolders.get(fromName).layout;
			// deal_way defaults to true, which renames the row. Renaming to "default" clears the
			// text but keys the row as the placeholder.
			if(dealWay){
				String toName = data.getStringExtra("new_medication_name");
				EditText nameEdit = (EditText)l.findViewById(R.id.et_medication_name);
				
				if(toName.equals("default")) nameEdit.setText("");
				else nameEdit.setText(toName);
				l.setTag(toName);
				
				// The holder is moved to the new key so that later lookups by the new name find
				// this row.
				MedicationItemHolder holder = itemHolders.remove(fromName);
				itemHolders.put(toName, holder);
			}else{
				// The view and its holder in itemHolders are both removed.
				medicationContainer.removeView(l);
				itemHolders.remove(fromName);
			}
			// Add-more is shown only when no placeholder row remains.
			if(addMoreMedLayout.getVisibility() == View.GONE && itemHolders.get("default") == null) 
				addMoreMedLayout.setVisibility(View.VISIBLE); //可以添加藥品了！	
			
		}else if(requestCode == 19 && resultCode == 284399 && !"".equals(fromName)){
			addNamedItem(fromName);
		}
	}
	
	// 添加默认空药品
	private void addEmptyItem(){
		LinearLayout l = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.layout_item_add_medication, null);

		emptyMedicationName = (EditText)l.findViewById(R.id.et_medication_name);
		TextView useTimeText = (TextView)l.findViewById(R.id.tv_medication_use_time);
		EmptyItemUseTimeListener listener = new EmptyItemUseTimeListener(this, useTimeText);
		useTimeText.setOnClickListener(listener);
		RelativeLayout useTimeLayout = (RelativeLayout)l.findViewById(R.id.rl_medication_use_time);
		useTimeLayout.setOnClickListener(listener);
		
		emptyMedicationName.setHint("请添加药品");
		emptyMedicationName.setHintTextColor(Color.parseColor("#999999"));
		emptyMedicationName.setOnClickListener(new EmptyNameClickListener(this));
		
		l.setTag("default");
		addItemHolder(l);
		
		medicationContainer.addView(l);
	}
	
	/**
	 * Adds a row with only the given name; its times and unit start empty.
	 */
	private void addNamedItem(String medName){
		LinearLayout l = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.layout_item_add_medication, null);

		EditText nameEdit = (EditText)l.findViewById(R.id.et_medication_name);
		TextView useTimeText = (TextView)l.findViewById(R.id.tv_medication_use_time);
		PresetItemUseTimeListener listener = new PresetItemUseTimeListener(this, useTimeText);
		useTimeText.setOnClickListener(listener);
		RelativeLayout useTimeLayout = (RelativeLayout)l.findViewById(R.id.rl_medication_use_time);
		useTimeLayout.setOnClickListener(listener);
		
		nameEdit.setOnClickListener(new PresetNameClickListener(this, nameEdit));
		nameEdit.setText(medName);
		l.setTag(medName);
		addItemHolder(l);
		
		medicationContainer.addView(l);
	}
	
	/**
	 * Adds a row filled with the name, times and unit from info.
	 */
	private void addItem(MedicationInfo info){
		LinearLayout l = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.layout_item_add_medication, null);

		EditText nameEdit = (EditText)l.findViewById(R.id.et_medication_name);
		TextView useTimeText = (TextView)l.findViewById(R.id.tv_medication_use_time);
		EditText unitEdit = (EditText)l.findViewById(R.id.et_medication_use_times);
		InfoItemUseTimeListener listener = new InfoItemUseTimeListener(this, useTimeText);
		useTimeText.setOnClickListener(listener);
		RelativeLayout useTimeLayout = (RelativeLayout)l.findViewById(R.id.rl_medication_use_time);
		useTimeLayout.setOnClickListener(listener);
		
		nameEdit.setOnClickListener(new InfoNameClickListener(this, nameEdit));
		nameEdit.setText(info.medName);
		
		l.setTag(info.medName);
		// triggerTimes may contain &nbsp; separators, which is why it is rendered as HTML.
		useTimeText.setText(Html.fromHtml(info.triggerTimes));
		unitEdit.setText(info.unit);
		addItemHolder(l);
		
		medicationContainer.addView(l);
	}

	/**
	 * Back goes through confirmExit and returns true, which consumes the key so the activity does
	 * not close before the comparison.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			confirmExit();
			return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Starts the analytics session timing, which onPause ends before super.onPause.
		MobclickAgent.onResume(this);       //统计时长
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		super.onPause();
	}
	
	/**
	 * @描述			保存药品信息的帮助类
	 */
	private static class MedicationInfo implements Comparable<MedicationInfo>{
		
		String medName;
		String triggerTimes;
		String unit;
		int order;
		
		@Override
		public int compareTo(MedicationInfo another) {
			return another.order - this.order;
		}
		
	}
	
	
	/**
	 * @描述			存放每一条服药提醒的容器
	 */
	private static class MedicationItemHolder{
		
		LinearLayout layout;
		
		public MedicationItemHolder(LinearLayout l){
			layout = l;
		}
		
		public String getName(){
			EditText nameEdit = (EditText)layout.findViewById(R.id.et_medication_name);
			return nameEdit.getText().toString();
		}
		
		public String getUseTimes(){
			EditText edit = (EditText)layout.findViewById(R.id.et_medication_use_times);
			return edit.getText().toString();
		}
		
		public String getTimeText(){
			TextView text = (TextView)layout.findViewById(R.id.tv_medication_use_time);
			return text.getText().toString();
		}
	}


}
