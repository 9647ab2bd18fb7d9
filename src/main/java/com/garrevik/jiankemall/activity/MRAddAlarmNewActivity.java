/*
 * Creates or edits a medication reminder made of one row per medicine. onCreate sets modify mode
 * when a who id is passed, then fills the rows from the database (modify) or from
 * MedicationAlarmInfoCache (new), and records a state string. Each row is inflated by
 * addMedicationRow and registered in mAddedMedicationLayouts under its medicine name, and that map
 * is the source for caching, JSON building and saving. The row's name, time, repeat and unit cells
 * open child screens or pickers, and onActivityResult renames, removes or adds rows. Saving posts
 * the rows to the server first; only a success reply writes one MedicationAlarmRecord per trigger
 * time, registers alarms for message reminders and clears the cache.
 */
package com.garrevik.jiankemall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.db.DatabaseManager;
import com.garrevik.jiankemall.domain.MedicationAlarmInfoCache;
import com.garrevik.jiankemall.domain.MedicationAlarmRecord;
import com.garrevik.jiankemall.domain.MedicationRemindRecord;
import com.garrevik.jiankemall.net.ResponseCallback;
import com.garrevik.jiankemall.utils.AlarmScheduler;
import com.garrevik.jiankemall.utils.CommonUtils;
import com.garrevik.jiankemall.utils.LogUtil;
import com.garrevik.jiankemall.utils.ToastUtil;
import com.garrevik.jiankemall.utils.UnitUtil;
import com.garrevik.jiankemall.utils.UrlBuilder;
import com.garrevik.jiankemall.view.ConfirmDialog;
import com.garrevik.jiankemall.view.RemindWayPicker;
import com.garrevik.jiankemall.view.TimeSlotPicker;
import com.garrevik.jiankemall.view.UserPicker;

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

/**
 * 新增或修改用药提醒的页面
 */
public class MRAddAlarmNewActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout mAddMedication;
	/**
	 * Rows are added here and removed here, always together with their entry in
	 * mAddedMedicationLayouts, so the view list and the map stay in step.
	 */
	private LinearLayout mMedicationListContainer;
	TextView mWayTv;
	/** 提醒方式：0 消息提醒，1 短信提醒 */
	public int method = 0;

	/** 数据表记录数据JavaBean*/
	private MedicationRemindRecord mRecord = new MedicationRemindRecord();
	/** key是药名，value是该行的状态 */
	HashMap<String, MedicationRowState> mAddedMedicationLayouts = new HashMap<String, MedicationRowState>();
	/** 用药人显示 */
	private TextView mUserTextView;
	/** 标题栏TextView */
	private TextView mTitleTv;
	/** 是否是修改模式 */
	boolean isModifyMode = false;
	/** 输入参数who信息 */
	String mWhoID;
	/** MedicationAlarmInfoCache类 */
	MedicationAlarmInfoCache mInfo;
	/** 用户填写的电话信息 */
	String mPhone = "";
	/** 用于常用药品新增提醒 */
	private String medication_name;
	
	/** 保存页面State信息，判断用户在页面做了操作没有，如果操作过询问是否保存 */
	private String initialState;
	
	
	/**
	 * 初始化一个带默认值的药品行信息
	 * 
	 * @param medicationName
	 * @return MedicationRowInfo
	 */
	private MedicationRowInfo initialMedicationRowInfo(String medicationName)
	{
		// These defaults serve both a name picked on the search screen and the med_name extra.
		// Repeat "0" shows as 每天 in formatRepeat, and the times use the same slash-separated form
		// that showTimeSlotPicker and buildMedicationJson split.
		MedicationRowInfo result = new MedicationRowInfo();
		result.triggerTimes = "08:00/12:00/16:00";//添加默认的值
		result.medName = medicationName;
		result.repeat = "0";
		result.unitWhole = "5片";
		return result;
	}
	
	/** 
	 * 将重复方式的序号转换为显示文字
	 * @param repeat
	 * @return
	 */
	private String formatRepeat(int repeat)
	{
		// The repeat index 0..6 means every 1..7 days, and any other value falls back to daily.
		// saveModification passes the index plus one to scheduleAlarm, so index 2 shows 每三天 and
		// schedules with 3.
		String result = "每天";
		switch (repeat) {
		case 0:
			result = "每天";
			break;
		case 1:
			result = "每两天";
			break;
		case 2:
			result = "每三天";
			break;
		case 3:
			result = "每四天";
			break;
		case 4:
			result = "每五天";
			break;
		case 5:
			result = "每六天";
			break;
		case 6:
			result = "每七天";
			break;
		default:
			result = "每天";
		}
		return result;
	}
	
	/**
	 * 将行添加到缓存HashMap《name, rowState》
	 * @param row
	 */
	private void registerRow(LinearLayout row)
	{
		// The key is the row tag, which addMedicationRow sets to the medicine name just before
		// this call. A second row with the same name replaces the earlier map entry.
		MedicationRowState rowState = new MedicationRowState(row);
		mAddedMedicationLayouts.put((String)row.getTag(), rowState);
	}
	
	/**
	 * 显示用量选择框
	 * @param target
	 */
	private void showTimeSelector(TextView target)
	{
		// The unit is whatever follows the first countTimes.length() characters of the text. For
		// "5片" with number "5", the dialog gets "5" and "片".
		TimeSelectDialog selectDialog = new TimeSelectDialog(this);
		selectDialog.setListener(new TimeSelectListener(this, target, selectDialog));
		String timePlan = target.getText().toString();
		String countTimes = UnitUtil.extractNumber(timePlan);
		String countUnit = timePlan.substring(countTimes.length());
		selectDialog.setTime(countTimes, countUnit);
		selectDialog.show();
	}
	
	/**
	 * 得到一个药品行的样式，设置相关监听器
	 * @param medicationRowInfo
	 */
	private void addMedicationRow(MedicationRowInfo medicationRowInfo) {
		LinearLayout row = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_medication_each, null);
		RelativeLayout nameLayout = (RelativeLayout)row.findViewById(R.id.medication_name_layout);
		TextView medication_name_item = (TextView) row.findViewById(R.id.medication_name);
		TextView repeat_name_item = (TextView) row.findViewById(R.id.repeat_name);
		TextView time_slot = (TextView) row.findViewById(R.id.time_slot);
		TextView unit_name_item = (TextView) row.findViewById(R.id.unit_name);
		RelativeLayout repeat_layout = (RelativeLayout)row.findViewById(R.id.repeat_layout);
		RelativeLayout time_slot_layout = (RelativeLayout)row.findViewById(R.id.time_slot_layout);
		RelativeLayout unit_layout = (RelativeLayout)row.findViewById(R.id.unit_layout);
		
		//填入数据
		medication_name_item.setText(medicationRowInfo.medName);
		// The repeat must be a decimal string, because parseInt throws NumberFormatException
		// otherwise.
		repeat_name_item.setText(formatRepeat(Integer.parseInt(medicationRowInfo.repeat)));
		unit_name_item.setText(medicationRowInfo.unitWhole);
		time_slot.setText(medicationRowInfo.triggerTimes);
		
		
		//设置按钮的Tag 随之改变的
		time_slot_layout.setTag(time_slot);
		// Each clickable layout carries the TextView it edits as its tag, so onClick can pass that
		// view straight to the matching picker.
		repeat_layout.setTag(repeat_name_item);
		unit_layout.setTag(unit_name_item);
		
		// This tag is the name that openMedicationEditor sends out and that onActivityResult later
		// uses as the map key. A rename updates it again.
		nameLayout.setTag(medication_name_item.getText().toString());//药品名称tag值
		// Keeps the numeric repeat index beside its Chinese display text.
		repeat_name_item.setTag(medicationRowInfo.repeat);
		
		//设置点击监听事件
		unit_layout.setOnClickListener(this);//单位
		repeat_layout.setOnClickListener(this);//重复方式
		time_slot_layout.setOnClickListener(this);//时间
		nameLayout.setOnClickListener(this);//药品名称 --> 进入药品搜索的Activity
		
		//行的Tag为药品名称
		row.setTag(medicationRowInfo.medName);
		
		//添加行对象到集合
		registerRow(row);
		
		//添加子项布局，上边距10dp
		android.widget.LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
		// Converts the 10 dp top margin to pixels for the device density. Rows appear in call
		// order, which during cache loading is the sorted order.
		params.setMargins(0, CommonUtils.dpToPx(this, 10.0F), 0, 0);   //设置子项的上下左右边距
		mMedicationListContainer.addView(row, params);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result that comes back with no Intent is ignored.
		if (data == null) {
			return;
		}
		String name = data.getStringExtra("add_medication_name");
		//true：改名字；false:删行
		boolean deal_way = data.getBooleanExtra("deal_way", true);
		// Request 18 comes from openMedicationEditor and request 19 from addNewMedication. An
		// empty name, which MRaddMedicationActivity returns on back, leaves the page unchanged.
		if (requestCode == 18 && resultCode == 284399 && !"".equals(name)) {
			// The row is found by the old name, which is the tag the editor was opened with.
			LinearLayout currentRow = mAddedMedicationLayouts.get(name).layout;
			if (deal_way) {
				//修改药品名称
				String newName = data.getStringExtra("new_medication_name");
				TextView nameTextView = (TextView)currentRow.findViewById(R.id.medication_name);
				nameTextView.setText(newName);
				RelativeLayout nameLayout = (RelativeLayout) currentRow.findViewById(R.id.medication_name_layout);
				nameLayout.setTag(newName);
				//更新缓存
				currentRow.setTag(newName);
				// The entry is moved to the new key so that later lookups, the JSON and the
				// already-added list all see the new name.
				MedicationRowState rowT = mAddedMedicationLayouts.remove(name);
				mAddedMedicationLayouts.put(newName, rowT);
			} else {
				//移除row
				mMedicationListContainer.removeView(currentRow);
				mAddedMedicationLayouts.remove(name);
			}
		} else if (requestCode == 19 && resultCode == 284399 && !"".equals(name)) {
			//新增药品名称
			MedicationRowInfo t = initialMedicationRowInfo(name);
			addMedicationRow(t);
		} else if (requestCode == 20 && resultCode == 17) {
			//选择了新的用药人
			String userName = data.getStringExtra("medication_user");
			// Only the displayed text changes here. onSaveMedicationClicked reads it into mRecord
			// at save time.
			mUserTextView.setText(userName);
		}
	}

	/**
	 * 处理点击事件
	 */
	@Override
	public void onClick(View v) {
		// Time, repeat and unit clicks hand on the TextView tag set in addMedicationRow. The
		// remind_way_header_tv area opens the UserPicker for the reminder way and phone, while
		// medication_user opens the user-choosing activity.
		switch (v.getId()) {
		case R.id.medication_name_layout:
			//跳转到药品搜索Activity
			openMedicationEditor((String) v.getTag());
			break;
		case R.id.time_slot_layout:
			showTimeSlotPicker((TextView) v.getTag());
			break;
		case R.id.repeat_layout:
			showRemindWayPicker((TextView) v.getTag());
			break;
		case R.id.unit_layout:
			showTimeSelector((TextView) v.getTag());
			break;
		case R.id.remind_way_header_tv:
			showUserDialog();
			break;
		case R.id.add_medication_id:
			//点击添加药品
			addNewMedication();
			break;
		case R.id.finishmed:
			//保存
			onSaveMedicationClicked();
			break;
		case R.id.medication_user:
			openUserPicker();
			break;
		case R.id.back_img:
			finishCurrentItem();
			break;
		default:
			break;
		}
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mr_alarm_list_edit1);

		//获取标识用户唯一id  如果没有就认为 是 新增提醒 ，不为空就说明是修改提醒flag
		mWhoID = getIntent().getStringExtra("intent_extra_whoid");
		// Modify mode has to be known before bindWidgets runs, since bindWidgets picks the title
		// from it.
		if (!(mWhoID == null || "".equals(mWhoID))) isModifyMode = true;
		
		//绑定组件id
		bindWidgets();
		
		// The cache must exist before loadInitialData reads way, phone, user and rows from it.
		mInfo = new MedicationAlarmInfoCache(this);
		//接受常用药品带来的数据
		medication_name = getIntent().getStringExtra("med_name");
		//读取数据库、缓存初始化
		loadInitialData();
		
		//保存页面初始状态，用于判断是否有修改
		initialState = getCurrentState();		
	}
	
	/**
	 * 获取初始的信息，新增提醒时读取临时缓存数据；修改提醒时读取数据库数据
	 */
	private void loadInitialData() {
		// The cached user name is read in both modes but is only applied in the new-reminder
		// branch.
		String userName = mInfo.getMaUser();
		
		if (isModifyMode) {
			loadFromDatabase();
		} else {
			//如果是新建的话，就读取缓存
			String method = mInfo.getMaWay();
			mPhone = mInfo.getMaPhone();
			// The cache returns a set, which iterates in no fixed order. That is why each entry
			// carries a sequence number and the list is sorted below.
			HashSet<String> rowInfos = (HashSet<String>) mInfo.getMaMedInfo();
			// A med_name extra takes precedence: it produces a single default row, and the cached
			// rows are ignored.
			if (medication_name != null && !"".equals(medication_name)) {
				MedicationRowInfo info = initialMedicationRowInfo(medication_name);
				addMedicationRow(info);
			} else if (rowInfos != null && rowInfos.size() != 0) {
				//缓存格式：药品名称-时间-单位-序号-重复方式
				ArrayList<MedicationRowInfo> temp = new ArrayList<MedicationRowInfo>();
				Iterator<String> iterator = rowInfos.iterator();
				while(iterator.hasNext()) {
					MedicationRowInfo info = new MedicationRowInfo();
					// The name is everything before the last four "-" separators; a time or unit
					// that contains "-" still shifts these fields and corrupts the row.
					String entry = (String) iterator.next();
					int nameEnd = entry.length();
					// Each search starts just before the previous dash. For example,
					// "阿莫西林-08:00/12:00-5片-2-0" stops at the dash after the name, giving the name
					// "阿莫西林" and the fields ["08:00/12:00", "5片", "2", "0"].
					for (int k = 0; k < 4; k++) {
						nameEnd = entry.lastIndexOf('-', nameEnd - 1);
					}
					String[] infoList = entry.substring(nameEnd + 1).split("-");
					info.medName = entry.substring(0, nameEnd);
					info.triggerTimes = infoList[0];
					info.unitWhole = infoList[1];
					info.sequence = Integer.parseInt(infoList[2]);
					info.repeat = infoList[3];
					temp.add(info);
				}
				// Rows are sorted with MedicationRowInfo's own ordering before they are added to
				// the screen.
				Collections.sort(temp);
				for (MedicationRowInfo info : temp) {
					addMedicationRow(info);
				}
			}
			// An empty cached way keeps the default method 0 and the layout's own text. Values
			// other than 0 or 1 also leave both unchanged.
			if (!"".equals(method)) {
				int methodInt = Integer.parseInt(method);
				if (methodInt == 0) {
					this.method = 0;
					mWayTv.setText("消息提醒");
				} else if(methodInt == 1) {
					this.method  = 1;
					mWayTv.setText("短息提醒");
				} 
			}
			
			//设置页首用户名称显示
			if (!"".equals(userName)) {
				mUserTextView.setText(userName);
			}
		}	
	}
	
	/**
	 * 修改提醒时从数据库读取用户和药品信息
	 */
	private void loadFromDatabase() {
		FinalDb db = DatabaseManager.getInstance();
		// The who id is escaped by escapeSql and placed in a double-quoted literal. Exactly one
		// reminder record must match, or an IllegalStateException is thrown from onCreate.
		List<MedicationRemindRecord> userList = db.findAllByWhere(MedicationRemindRecord.class, "userid = \"" + escapeSql(mWhoID) + "\"");
		if (userList.size() > 1 || userList.size() == 0 || userList == null) {
			throw new IllegalStateException("db select result error!");
		}
		MedicationRemindRecord record = userList.get(0);
		
		mUserTextView.setText(record.getMrUser());//用户
		
		//按药品名称分组查询
		String sql = "select * from mr_alarm_record where userid = \"" + escapeSql(mWhoID) + "\" group by medication_name";
		List<DbModel> medNameRecordList = db.findDbModelListBySQL(sql);
		// A way other than 0 or 1 leaves method and the text unchanged. The saved phone is loaded
		// only for SMS reminders.
		int way = record.getWay();//提醒方式
		if (way == 0) {
			this.method = 0;
			mWayTv.setText("消息提醒");
		} else if(way == 1) {
			this.method  = 1;
			mWayTv.setText("短信提醒");
			//获取之前保存的电话号码
			mPhone = record.getPhone();
		}
		
		
		for (DbModel group : medNameRecordList) {
			String name = group.getString("medication_name");
			String unitUrl = group.getString("unit_whole");
			// The repeat is read as an int and turned back into a string to fit the row's string
			// field.
			String timesUrl = String.valueOf(group.getInt("repeat"));
			MedicationRowInfo info = new MedicationRowInfo();
			
			String sqlTemp = "select * from mr_alarm_record where userid = \"" + escapeSql(mWhoID) + "\" and medication_name =\"" + escapeSql(name) + "\"";
			List<DbModel> timeRecordList = db.findDbModelListBySQL(sqlTemp);
			StringBuffer sb = new StringBuffer();
			for (DbModel group2 : timeRecordList) {
				String time = group2.getString("trigger_time");
				sb.append(time).append("/");
			}
			String temp = sb.toString();
			// The times are joined with "/" and the trailing slash is cut, so "08:00/12:00/"
			// becomes "08:00/12:00". The name comes from the grouped query, so this query returns
			// at least one record.
			temp = temp.substring(0, temp.length() - 1);//去除最后一个/
			
			info.triggerTimes = temp;
			info.medName = name;
			info.unitWhole = unitUrl + "";
			info.repeat = timesUrl;
			addMedicationRow(info);
		}
	}
	
	/**
	 * 转义SQL字符串中的双引号
	 */
	private static String escapeSql(String value) {
		// Each double quote is doubled, so a"b becomes a""b and reads back as a"b inside a
		// double-quoted SQL literal. A null value stays null.
		return value == null ? null : value.replace("\"", "\"\"");
	}
	
	/**
	 * 查找id
	 */
	private void bindWidgets() {
		// isModifyMode must already be set when this runs, because the title text is chosen from
		// it.
		mAddMedication = (RelativeLayout) findViewById(R.id.add_medication_id);
		mMedicationListContainer = (LinearLayout)findViewById(R.id.set_medication_id);
		//提醒方法布局
		RelativeLayout remindWayLayout = (RelativeLayout) findViewById(R.id.remind_way_header_tv);
		mWayTv = (TextView) findViewById(R.id.medication_way_test);
		
		mAddMedication.setOnClickListener(this);//添加药品
		remindWayLayout.setOnClickListener(this);//提醒方式
		mTitleTv = (TextView) findViewById(R.id.title);
		
		if (!isModifyMode) {
			mTitleTv.setText("新增提醒");
		} else {
			mTitleTv.setText("修改提醒");
		}
		
		//标题点击
		((Button) findViewById(R.id.finishmed)).setOnClickListener(this);
		((ImageView) findViewById(R.id.back_img)).setOnClickListener(this);
		
		
		//用户选择信息
		mUserTextView = (TextView) findViewById(R.id.medication_to_whom);
		RelativeLayout userLayout = (RelativeLayout) findViewById(R.id.medication_user);
		userLayout.setOnClickListener(this);
		
	}

	/**
	 * 确认是否需要保存
	 */
	private void finishCurrentItem()
	{
		String temp = getCurrentState();
		// Modify mode always leaves without asking. Only a new reminder whose state string differs
		// from the one taken in onCreate shows the save prompt.
		if(initialState.equals(temp) || isModifyMode) //比较前后两次的状态，没变化直接退出
		{
			finish();
		}
		else
		{
			ConfirmDialog notifiDialog = new ConfirmDialog(MRAddAlarmNewActivity.this);
			notifiDialog.setCancelListener(new ExitCancelListener(this));
			notifiDialog.setConfirmListener(new ExitConfirmListener(this));
			notifiDialog.configure("您是否要保存当前信息？", "取消", "保存").show();
		}
	}
	
	/**
	 * 将当前页面信息保存到缓存
	 */
	final void cacheCurrentInfo() {
		// Writes the page to the cache in the same dash format that loadInitialData parses, for
		// example "阿莫西林-08:00/12:00-5片-1-0". An empty user or phone does not overwrite earlier
		// cached values.
		String userName = mUserTextView.getText().toString();
		String way = String.valueOf(method);
		mInfo.setMaWay(way);
		if (!"".equals(userName)) {
			mInfo.setMaUser(userName);
		}
		if (!"".equals(mPhone)) {
			mInfo.setMaPhone(mPhone);
		}
		//格式：药品名称-时间-单位-序号-重复方式
		HashSet<String> rowInfos = new HashSet<String>();
		// Sequence numbers start at 1 and follow the map's iteration order. On reload they decide
		// the row order through the sort.
		int sequence = 1;
		for (String key : mAddedMedicationLayouts.keySet()) {
			MedicationRowState mr = mAddedMedicationLayouts.get(key);
			StringBuffer sb = new StringBuffer();
			sb.append(mr.getMedicationName()).append("-");
			sb.append(mr.getTriggerTimes()).append("-");
			sb.append(mr.getUnitWhole()).append("-");
			sb.append(String.valueOf(sequence)).append("-");
			rowInfos.add(sb.append(mr.getRepeat()).toString());
			sequence++;
		}
		// With no rows, the earlier cached row set is left in place instead of being cleared.
		if (rowInfos.size() != 0) {
			mInfo.setMaMedInfo(rowInfos);
		}
	}
	
	/**
	 * 显示重复方式选择框
	 * @param target
	 */
	private void showRemindWayPicker(TextView target)
	{
		//加入select和dismiss回调函数
		RemindWayPicker rwl = new RemindWayPicker(this);
		// The listener gets the target TextView so that the selected repeat can be written back
		// into that row.
		rwl.setListener(new RemindWaySelectListener(MRAddAlarmNewActivity.this, rwl, target));
		rwl.show();
	}
	
	/**
	 * 显示时间规划提示框
	 * @param target
	 */
	private void showTimeSlotPicker(TextView target)
	{
		// The text is split on "/" to preset the picker: "08:00/12:00" gives two stamps, a single
		// time gives one, and empty text opens the picker without presets.
		String timeSlot = target.getText().toString();
		TimeSlotPicker slotPicker = null;
		if ("".equals(timeSlot) || timeSlot == null) {
			slotPicker = new TimeSlotPicker(this);
		} else {
			String[] timeStamps = null;
			if (timeSlot.contains("/")) {
				timeStamps = timeSlot.split("/");
			} else {
				timeStamps = new String[1];
				timeStamps[0] = timeSlot;
			}
			slotPicker = new TimeSlotPicker(this, timeStamps);
		}
		
		//加入select和dismiss回调函数
		slotPicker.setListener(new TimeSlotSelectListener(MRAddAlarmNewActivity.this, target, slotPicker));
		slotPicker.show();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed = false;
		// Back goes through finishCurrentItem so that the save prompt also applies to the hardware
		// key. Other keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishCurrentItem();
			consumed = true;
		} else {
			consumed = super.onKeyDown(keyCode, event);
		}
		return consumed;
	}
	
	/**
	 * 进入药品名修改界面
	 * @param name
	 */
	private void openMedicationEditor(String name) {
		// Request code 18 leads to the rename-or-remove branch of onActivityResult. An empty name
		// opens nothing.
		Intent intent = new Intent(MRAddAlarmNewActivity.this, MRaddMedicationActivity.class);
		if (name.length() == 0 || "".equals(name)) {
			return;
		}
		intent.putExtra("medication_name", name);
		startActivityForResult(intent, 18);//有返回的
	}
	
	/**
	 * 显示提醒方式选择框
	 */
	private void showUserDialog() {
		// The picker is given the current phone and method. Its listener receives both this
		// activity and the picker.
		UserPicker up = new UserPicker(this, mPhone, this.method);//记录电话号码，更换提醒方式
		up.setListener(new UserSelectListener(MRAddAlarmNewActivity.this, up));
		up.show();
	}
	
	/**
	 * 点击添加药品
	 */
	private void addNewMedication() {
		Intent intent = new Intent(MRAddAlarmNewActivity.this,
				MRaddMedicationActivity.class);
		// The names already on the page are sent so the search screen can check them with
		// isAlreadyAdded.
		intent.putStringArrayListExtra("med_name_already_add", getAddedNameList());
		startActivityForResult(intent,
				19);
	}
	
	/**
	 * 选择药品用药人
	 */
	private void openUserPicker() {
		Intent intent = new Intent(MRAddAlarmNewActivity.this,
				MRaddMedicationUserActivity.class);
		// Request code 20 pairs with result code 17 in onActivityResult, which sets the user name
		// shown on the page.
		startActivityForResult(intent, 20);
	}

	/**
	 * 返回当前页面的状态信息，用来判断是否需要保存
	 *<br>用户，提醒方式，电话
	 *<br>药品名称，重复方式，时间，单位
	 * @return
	 */
	private String getCurrentState() {
		// Joins user, way, phone and the rows' JSON with tabs. Any change to one of these, or to a
		// row field, makes the string differ from initialState.
		StringBuffer sb = new StringBuffer();
		sb.append(mUserTextView.getText().toString()).append("\t");
		//提醒方式
		sb.append(method).append("\t");
		sb.append(mPhone).append("\t");
		//药品名称-重复频率-药品用量-时间规划
		sb.append(buildMedicationJson());
		return sb.toString();
	}
	
	/**
	 * 将收集的信息封装成json
	 * @return
	 */
	private String buildMedicationJson() {
		// Builds one object per row. medicalMethod is the numeric part of the dosage and
		// medicalMethodUnit is the full text. Times fill up to five slots in order, so
		// "08:00/12:00" sets amTime and lunTime and leaves the others "". Times after the fifth
		// are dropped.
		JSONArray jsonArray = new JSONArray();
		for (String name : mAddedMedicationLayouts.keySet()) {
			MedicationRowState mr = mAddedMedicationLayouts.get(name);
			JSONObject itemRecord = new JSONObject();
			
			String medicalName = mr.getMedicationName();
			String medicalMethod = UnitUtil.extractNumber(mr.getUnitWhole());
			String medicalMethodUnit = mr.getUnitWhole();
			
			int medicalRepeat = Integer.parseInt(mr.getRepeat());
			//时间规划
			String[] timeInfo = mr.getTriggerTimes().split("/");
			String amTime = "", lunTime = "", pmTime = "", fourthTime = "", fifthTime = "";
			for (int i = 0; i < timeInfo.length; i++) {
				String item = timeInfo[i];
				switch (i) {
				case 0:
					amTime = item;
					break;
				case 1:
					lunTime = item;
					break;
				case 2:
					pmTime = item;
					break;
				case 3:
					fourthTime = item;
					break;
				case 4:
					fifthTime = item;
					break;
				}
			}
			try {
				itemRecord.put("medicalName", medicalName);
				itemRecord.put("medicalMethod", medicalMethod);
				itemRecord.put("medicalRepeat", medicalRepeat);
				
				itemRecord.put("medicalMethodUnit", medicalMethodUnit);
				itemRecord.put("amTime", amTime);
				itemRecord.put("lunTime", lunTime);
				itemRecord.put("pmTime", pmTime);
				itemRecord.put("fourthTime", fourthTime);
				itemRecord.put("fifthTime", fifthTime);
				jsonArray.put(itemRecord);
			} catch (JSONException e) {
				// A failed put is logged, and that row is left out of the array.
				LogUtil.error("MRAddAlarmNewActivity", e.getMessage());
			}
		}
		return jsonArray.toString();
	}
	
	/**
	 * 保存提醒记录到数据库，并登记闹钟
	 */
	private void saveModification(String userId) {
		// In modify mode the old alarms and records are removed first. Each trigger time of each
		// row then becomes its own MedicationAlarmRecord, so rows with 3 and 2 times save 5
		// records plus one reminder record.
		FinalDb db = DatabaseManager.getInstance();
		if (isModifyMode) {
			removeOldRecords(db, userId);
		}
		for (String key: mAddedMedicationLayouts.keySet()) {
			MedicationRowState mr = mAddedMedicationLayouts.get(key);
			String countLabel = mr.getMedicationName();
			String unitWholeTemp = UnitUtil.extractNumber(mr.getUnitWhole());
			String unitWhole = mr.getUnitWhole();
			String repeat = mr.getRepeat();
			String[] timeInfo = mr.getTriggerTimes().split("/");
			for (int i = 0; i < timeInfo.length; i++) {
				MedicationAlarmRecord record = new MedicationAlarmRecord();
				record.setMaMedicationName(countLabel);
				record.setMaUnit(Integer.parseInt(unitWholeTemp));
				record.setMaWay(method);
				record.setMrUser(mUserTextView.getText().toString());
				record.setTriggerTime(timeInfo[i]);
				record.setMaRepeat(Integer.parseInt(repeat));
				record.setMrTimeStamp(mRecord.getTimeStamp());
				record.setMaUnitWhole(unitWhole);
				record.setMrUserId(userId);
				String action = "com.garrevik.jiankemall.action.alarm_"
						+ mRecord.getMrUser() + "_" + timeInfo[i];
				// Cancelling first keeps a repeated save from leaving the same action registered
				// twice.
				AlarmScheduler.cancelAlarm(this, action);// 如果之前已提醒就取消
				// Only message reminders (method 0) register alarms. SMS reminders store the phone
				// on mRecord instead.
				if (method == 0) {
					//向系统登记新的闹钟
					record.setAction(action);
					AlarmScheduler.scheduleAlarm(timeInfo[i], record.getMaRepeat() + 1 , action,this);
				} else {
					mRecord.setPhone(mPhone);
				}
				db.save(record);
			}
		}
		// The reminder record is saved last, with the same user id as its alarm records.
		mRecord.setMrUserId(userId);
		db.save(mRecord);
	}
	
	/**
	 * 取消旧闹钟并删除旧记录
	 */
	private void removeOldRecords(FinalDb db, String userId) {
		// Builds action strings in the same form saveModification uses, for every pair of old user
		// name and old trigger time. The alarms are cancelled before the rows are deleted because
		// the names and times are read from those rows.
		String where = "userid = \"" + escapeSql(userId) + "\"";
		List<MedicationRemindRecord> oldList = db.findAllByWhere(MedicationRemindRecord.class, where);
		List<DbModel> oldTimes = db.findDbModelListBySQL("select * from mr_alarm_record where " + where);
		for (MedicationRemindRecord old : oldList) {
			for (DbModel t : oldTimes) {
				AlarmScheduler.cancelAlarm(this, "com.garrevik.jiankemall.action.alarm_"
						+ old.getMrUser() + "_" + t.getString("trigger_time"));
			}
		}
		db.deleteByWhere(MedicationAlarmRecord.class, where);
		db.deleteByWhere(MedicationRemindRecord.class, where);
	}
	
	
	
//---------------------------------------------------------------------------------------------------------------
	
	private void onSaveMedicationClicked() {
		String userName = mUserTextView.getText().toString();//用户名称
		// With no rows, the save is blocked with a toast. An unchanged modify page just closes.
		// Otherwise mRecord is filled and sent, and the database is written only after the server
		// reports success.
		if (mAddedMedicationLayouts.size() == 0) {
			ToastUtil.showToast(this, "请添加一个药品！");
		} else if (isModifyMode && initialState.equals(getCurrentState())) {//修改提醒，数据什么都没有变化
			finish();
		} else {
			mRecord.setMrUser(userName);
			mRecord.setTimeStamp(System.currentTimeMillis());
			mRecord.setWay(method);
			postToolCallBack();
		}
	}
	
	/**
	 * 向服务器发送新增或修改提醒的请求
	 */
	private void postToolCallBack() {
		String name = mRecord.getMrUser();//姓名
		String disease;
		if ("".equals(mRecord.getMrDisease())) {
			disease = "";//疾病名称
		} else {
			disease = mRecord.getMrDisease();//疾病名称
		}
		// The action parameter is always the string "true".
		String action = String.valueOf(true);
		String medicalJsonArray = buildMedicationJson();//用药信息
		String informing = "";//上次提醒信息
		String nextInforming = "";//下次提醒信息
		String way = String.valueOf(method);  //方式
		String url = "";
		// Only modify mode adds mWhoID to the request URL.
		if (isModifyMode) {
			url = UrlBuilder.buildRemindUrl(this, name, disease, action, medicalJsonArray, informing, nextInforming, way, mPhone, mWhoID);
		} else {
			url = UrlBuilder.buildRemindUrl(this, name, disease, action, medicalJsonArray, informing, nextInforming, way, mPhone);
		}
		sendRequest(url, createRequestCallback(), true);
	}
	
	/**
	 * Handles the reply to the save request. reminderSuccess 1 saves locally, clears the cache and
	 * closes the page. Any other value shows a server error. Malformed JSON is logged, shows a
	 * toast and leaves the page open. A network error only shows a toast.
	 */
	class ToolCallback implements ResponseCallback {
		@Override
		public void error() {
			ToastUtil.showToast(MRAddAlarmNewActivity.this, "网络不给力...");
		}

		@Override
		public void success(String result) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				int success = jsonObject.getInt("reminderSuccess");
				if (success == 1) {
					ToastUtil.showToast(getApplicationContext(), "保存数据成功！");
					if (isModifyMode) {
						saveModification(mWhoID);
					} else {
						// A new record's user id is the one the server gives it in info.
						String userIdWhole = jsonObject.optString("info");
						saveModification(userIdWhole);
					}
					if (mInfo != null) {
						mInfo.clear();//清除保存的缓存
					}
					finish();
				} else {
					ToastUtil.showToast(MRAddAlarmNewActivity.this, "服务器错误！");
				}
			} catch (JSONException e) {
				LogUtil.error("MRAddAlarmNewActivity", e.getMessage());
				ToastUtil.showToast(MRAddAlarmNewActivity.this, "json出错！");
			}
		} 
	}
	
	/**
	 * Every save request gets a fresh ToolCallback from this method.
	 */
	protected ResponseCallback createRequestCallback() {
		return new ToolCallback();
	}
	
	/**
	 * 获取已经添加过的药品名称集合<p>用来防止重复添加
	 * @return
	 */
	private ArrayList<String> getAddedNameList() {
		// Collects each row's current name from its state, not from the map keys.
		ArrayList<String> result = new ArrayList<String>();
		for (String name : mAddedMedicationLayouts.keySet()) {
			result.add(mAddedMedicationLayouts.get(name).getMedicationName());
		}
		return result;
	}
}
