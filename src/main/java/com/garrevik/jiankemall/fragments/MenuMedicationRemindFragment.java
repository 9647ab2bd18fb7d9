/*
 * Shows the user's medication reminders as a list grouped by person and trigger time, and lets the
 * user add, open or delete them. When the view is created, the fragment compares the stored last
 * login name with the current account. On a switch it cancels scheduled system alarms, wipes both
 * reminder tables and reloads from the server; otherwise it rebuilds the list from the local
 * database. Server data is saved as MedicationRemindRecord and MedicationAlarmRecord rows, with
 * way 0 entries scheduled through AlarmScheduler, and deletion cancels those alarms before
 * removing the rows. Both load paths fill the shared alarmCategories list shown by the adapter and
 * switch between the empty-state layout and the list.
 */
package com.garrevik.jiankemall.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.adapter.AlarmListAdapter;
import com.garrevik.jiankemall.activity.MainActivity;
import com.garrevik.jiankemall.activity.medicationremind.MRAddAlarmNewActivity;
import com.garrevik.jiankemall.base.BaseFragment;
import com.garrevik.jiankemall.base.ShareApplication;
import com.garrevik.jiankemall.basemodule.share.LoginListener;
import com.garrevik.jiankemall.basemodule.db.MallDatabase;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.domain.MedicationAlarmRecord;
import com.garrevik.jiankemall.domain.MedicationRemindAlarmCategory;
import com.garrevik.jiankemall.domain.MedicationRemindRecord;
import com.garrevik.jiankemall.listener.JsonResponseListener;
import com.garrevik.jiankemall.newmodule.modulemanager.LoginRegistManager;
import com.garrevik.jiankemall.utils.AlarmScheduler;
import com.garrevik.jiankemall.utils.ApiUrls;
import com.garrevik.jiankemall.utils.CommonUtils2;
import com.garrevik.jiankemall.view.DialogManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.db.sqlite.DbModel;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class MenuMedicationRemindFragment extends BaseFragment implements View.OnClickListener {
	private LinearLayout addAlarmLayout;
	private ImageView addAlarmImage;
	private ListView alarmListView;
	private AlarmListAdapter alarmAdapter;
	/**
	 * Shared by the local and server load paths; each clears it before refilling, and the adapter
	 * is handed this same list.
	 */
	private List<MedicationRemindAlarmCategory> alarmCategories = new ArrayList<MedicationRemindAlarmCategory>();
	/**
	 * Set once in onCreateView from checkUserChanged, and it picks whether the list comes from the
	 * server or the local tables.
	 */
	private boolean isUserChanged = false;
	/**
	 * Read by the list's touch listener to tell whether a tap landed in the right quarter of the
	 * screen.
	 */
	private int screenWidth;
	/**
	 * Set on every ACTION_DOWN by the touch listener and read by the item click that follows it.
	 */
	private boolean itemClickEnabled = true;
	/**
	 * Shared by the add button and the add image, so both open the same add screen with request
	 * code 529.
	 */
	private View.OnClickListener addAlarmClickListener = new View.OnClickListener() {
		@Override
		@SensorsDataInstrumented
		public void onClick(View v) {
			// A logged-out user is first sent through the login flow, and the add screen opens
			// only from the login callback.
			if(!AppPreferences.isLogin(getActivity())){
				LoginRegistManager.getInstance(getActivity(),
						null, new LoginListener() {
							@Override
							public void loginCallBack(Bundle bundle) {
								Intent intent = new Intent(getActivity(), MRAddAlarmNewActivity.class);
								getActivity().startActivityForResult(intent, 529);
							}
						}).startService("start_login_activity");
			} else {
				//添加警报
				CommonUtils2.logPageView(getActivity(), "medication_use_remind_add");
				Intent intent = new Intent(getActivity(), MRAddAlarmNewActivity.class);
				getActivity().startActivityForResult(intent, 529);
			}
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}
	};
	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		// No ids are handled here, so a click only reaches the analytics tracking below.
		switch (v.getId()) {
		default:
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		//初始化View
		View v = initViews(inflater);
		// Must run before either load, because on an account switch it wipes the local tables that
		// refreshList would otherwise read.
		isUserChanged = checkUserChanged();
		// Stored before any touch can arrive, since the touch listener compares against it.
		screenWidth = CommonUtils2.getScreenWidth(getActivity());
		//刷新列表
		if(isUserChanged){
			requestRemindList();
		} else {
			refreshList();
		}
		return v;
	}
	
	@Override
	public void startActivity(Intent intent) {
		// Any startActivity call from this fragment is turned into a result request through the
		// host activity, with MainActivity's request code.
		getActivity().startActivityForResult(intent, MainActivity.INTENT_REQUEST_CODE_START_ACTIVITY);
	}
	
	private View initViews(LayoutInflater inflater) {
		View v = inflater.inflate(R.layout.fragment_menu_medicationremind, null);
		addAlarmLayout = (LinearLayout) v.findViewById(R.id.ll_add_alarm);
		addAlarmImage = (ImageView) v.findViewById(R.id.iv_add_alarm);
		alarmListView = (ListView) v.findViewById(R.id.lv_alarm_list);
		Button addAlarmButton = (Button) v.findViewById(R.id.btn_add_alarm);
		addAlarmButton.setOnClickListener(addAlarmClickListener);
		addAlarmImage.setOnClickListener(addAlarmClickListener);
		alarmAdapter = new AlarmListAdapter(getActivity());
		alarmListView.setAdapter(alarmAdapter);
		//警报列表OnItemClick
		alarmListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A press that started in the right quarter of the screen is only tracked and does
				// not open the editor.
				if(!itemClickEnabled) {
					SensorsDataAutoTrackHelper.trackListView(parent, view, position);
					return;
				}
				// Relies on the row view's tag being the MedicationAlarmRecord for that row; a
				// blank user id leaves out the whoid extra.
				MedicationAlarmRecord mAlarmRecord = (MedicationAlarmRecord) view.getTag();
				Intent intent = new Intent(getActivity(), MRAddAlarmNewActivity.class);
				String userId = mAlarmRecord.getMrUserId();
				if(!"".equals(userId)) {
					intent.putExtra("intent_extra_whoid", userId);
				}
				getActivity().startActivityForResult(intent, 529);
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			}
		});
		//警报列表OnTouchListener
		alarmListView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN) {
					// Example: on a 1080-pixel-wide screen the threshold is 810, so a press at x =
					// 900 disables the next item click and a press at x = 400 enables it.
					if(event.getX() > (screenWidth*3)/4) {
						itemClickEnabled = false;
					} else {
						itemClickEnabled = true;
					}
				}
				// Returning false leaves the event to the ListView, so its scrolling and item
				// clicks still work.
				return false;
			}
		});
		//警报列表删除Listener
		alarmAdapter.setClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View item) {
				// The delete control's tag carries the whole reminder record; the delete is only
				// sent after the user confirms the dialog.
				final MedicationRemindRecord record = (MedicationRemindRecord) item.getTag();
				final String userId = record.getMrUserId();
				DialogManager dialogManager = new DialogManager(getActivity());
				dialogManager.setSureListener(new DialogManager.SureListener() {
					@Override
					public void onClick() {
						deleteRemindRecord(userId,record);
					}
				});
				dialogManager.showConfirmDialog("您确定要删除该条用药提醒？").show();
				SensorsDataAutoTrackHelper.trackViewOnClick(item);
			}
		});
		return v;
	}
	/**
	 *  删除提醒事项
	 */
	private void deleteRemindRecord(String userId,final MedicationRemindRecord record) {
		// The server delete is keyed by the user id, and local rows are only removed in the
		// success callback below.
		String url = ApiUrls.MedicationRemindUrls.deleteRemindUrl(getActivity(),userId);
		executeJsonObjectRequest(url,createDeleteListener(userId, record),true);
	}

	private JsonResponseListener createDeleteListener(final String userId, final MedicationRemindRecord record) {
		return new JsonResponseListener() {
			@Override
			public void onJsonObjectResponse(JSONObject response) {
				CommonUtils2.logPageView(MenuMedicationRemindFragment.this.getActivity(), "medication_use_remind_delete");
				// Only way 0 reminders have system alarms scheduled, so only they need cancelling.
				// This runs before the deletes because each alarm's action is read from the rows
				// about to be removed.
				if(record.getWay() == 0) {
					// Alarm rows are matched here by user name, while the deletes below match by
					// user id.
					List<MedicationAlarmRecord> alarmRecords = MallDatabase.getDatabase().findAllByWhere(MedicationAlarmRecord.class, "user = \"" + escapeSql(record.getMrUser()) + "\"");
					for (MedicationAlarmRecord medicationAlarmRecord : alarmRecords) {
						AlarmScheduler.cancelAlarm(getActivity(), medicationAlarmRecord.getAction());
					}
				}
				MallDatabase.getDatabase().deleteByWhere(MedicationAlarmRecord.class, "userid =\"" + escapeSql(userId) + "\"");
				MallDatabase.getDatabase().deleteByWhere(MedicationRemindRecord.class, "userid =\"" + escapeSql(userId) + "\"");
				// The list is rebuilt from what is left in the local tables, not from the server.
				refreshList();
				ToastUtils.show(getActivity(),"删除成功！");
			}};
	}

	/**
	 * 转义SQL双引号字符串中的双引号
	 */
	private static String escapeSql(String value) {
		// Doubling each double quote keeps the value inside the double-quoted SQL literal the
		// callers build; for example a"b becomes a""b.
		return value == null ? null : value.replace("\"", "\"\"");
	}
	//以下是关于刷新警报列表的方法
	//----------------------------------------------------------
	/**
	 * 刷新警报列表
	 */
	public void refreshList() {
		loadLocalCategories();
	}
	private void loadLocalCategories() {
		// Cleared first so that repeated refreshes do not pile duplicate categories onto the
		// adapter's list.
		alarmCategories.clear();
		List<MedicationRemindRecord> localRecords = MallDatabase.getDatabase().findAll(MedicationRemindRecord.class);
		// Builds one category per local reminder record, and each category holds one list of
		// alarms per distinct trigger time.
		for (MedicationRemindRecord rrecord : localRecords) {
			List<ArrayList<MedicationAlarmRecord>> alarmRecords =  loadAlarmGroups(rrecord);
			MedicationRemindAlarmCategory category =  new MedicationRemindAlarmCategory();
			category.setMrRecord(rrecord);
			for (ArrayList<MedicationAlarmRecord> recordList : alarmRecords) {
				category.addItem(recordList);
			}
			alarmCategories.add(category);
		}
		
		// With no records the empty-state layout is shown. The adapter is then not given the
		// emptied list, and it keeps whatever it was last given while the list stays hidden.
		if(alarmCategories.size() == 0) {
			addAlarmLayout.setVisibility(View.VISIBLE);
			addAlarmImage.setVisibility(View.GONE);
			alarmListView.setVisibility(View.GONE);
		} else {
			alarmAdapter.setCategories(alarmCategories);
			addAlarmLayout.setVisibility(View.GONE);
			addAlarmImage.setVisibility(View.VISIBLE);
			alarmListView.setVisibility(View.VISIBLE);
		}
	}
	private List<ArrayList<MedicationAlarmRecord>> loadAlarmGroups(MedicationRemindRecord record) {
		List<ArrayList<MedicationAlarmRecord>> result = new ArrayList<ArrayList<MedicationAlarmRecord>>();
		// The first query collects the distinct trigger times for this record's user and
		// timestamp. The timestamp ties alarm rows to the record they were saved with.
		List<DbModel> groupModels = MallDatabase.getDatabase().findDbModelListBySQL("select trigger_time from mr_alarm_record where user = \"" + escapeSql(record.getMrUser()) + "\"and timestamp=" + record.getTimeStamp() + " group by trigger_time");
		// A record with no alarm rows gives an empty list, so its category is added with no items.
		if(groupModels ==null || groupModels.size() == 0) {
			return result;
		}
		// Example: alarms at 08:00 for two drugs and at 20:00 for one drug give two groups, of
		// sizes 2 and 1, in the order the first query returned the times.
		for (DbModel dbModel : groupModels) {
			List<DbModel> models = MallDatabase.getDatabase().findDbModelListBySQL("select * from mr_alarm_record where user = \"" + escapeSql(record.getMrUser()) + "\"and timestamp=" + record.getTimeStamp() + " and trigger_time = \"" + escapeSql(dbModel.getString("trigger_time")) + "\"");
			List<MedicationAlarmRecord> alarmRecords = new ArrayList<MedicationAlarmRecord>();
			for (DbModel md : models) {
				// Each row is copied column by column into a fresh record, because the query
				// returns generic DbModel rows and not mapped entities.
				MedicationAlarmRecord alarmRecord = new MedicationAlarmRecord();
				alarmRecord.setId(md.getInt("id"));
				alarmRecord.setMrUser(md.getString("user"));
				alarmRecord.setAction(md.getString("action"));
				alarmRecord.setMaMedicationName(md.getString("medication_name"));
				alarmRecord.setMaUnit(md.getInt("unit"));
				alarmRecord.setMaWay(md.getInt("way"));
				alarmRecord.setTriggerTime(md.getString("trigger_time"));
				alarmRecord.setIsOn(md.getInt("ison"));
				alarmRecord.setMrUserId(md.getString("userid"));
				alarmRecord.setMrTimeStamp(md.getLong("timestamp"));
				alarmRecord.setMrEndDate(md.getString("enddate"));
				alarmRecord.setMaRepeat(md.getInt("repeat"));
				alarmRecord.setMaUnitWhole(md.getString("unit_whole"));
				alarmRecords.add(alarmRecord);
			}
			// The cast holds because the list was created as an ArrayList just above.
			result.add((ArrayList<MedicationAlarmRecord>) alarmRecords);
		}
		return result;
	}
	/**
	 * 加载服务器提醒事项
	 */
	private void requestRemindList() {
		alarmCategories.clear();
		String url = ApiUrls.MedicationRemindUrls.checkAllRemindUrl(getActivity());
		// While the request runs, both the empty layout and the list are hidden; the add image
		// keeps its current visibility.
		addAlarmLayout.setVisibility(View.GONE);
		alarmListView.setVisibility(View.GONE);
		executeJsonObjectRequest(url, createRemindListListener(), true, createErrorListener());
	}

	private Response.ErrorListener createErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				errorRespose(error);
				// A failed request shows the empty state. The local tables stay as
				// checkUserChanged left them.
				addAlarmLayout.setVisibility(View.VISIBLE);
				addAlarmImage.setVisibility(View.GONE);
				alarmListView.setVisibility(View.GONE);
			}
		};
	}

	private JsonResponseListener createRemindListListener() {
		return new JsonResponseListener() {
			@Override
			public void onJsonObjectResponse(JSONObject response) {
				// A result of 0 is treated as success; any other value shows the empty state and
				// does not store the login name, so the next view creation reloads from the server
				// again.
				if(response.optInt("result") == 0) {
					JSONArray jsonArray = response.optJSONArray("info");
					if(jsonArray!=null&&jsonArray.length()!=0){
						//medication
						for(int i=0;i<jsonArray.length();i++) {
							MedicationRemindAlarmCategory category = new MedicationRemindAlarmCategory();
							MedicationRemindRecord record = new MedicationRemindRecord();
							String who = jsonArray.optJSONObject(i).optString("whoId");
							// remindWay and the repeat and waytoeat fields below are read as
							// strings and parsed, so a non-numeric value throws
							// NumberFormatException inside this callback.
							int way = Integer.parseInt(jsonArray.optJSONObject(i).optString("remindWay"));
							String whoName = jsonArray.optJSONObject(i).optString("who");
							record.setMrUser(whoName);
							record.setMrUserId(who);
							// The current time becomes this record's timestamp and is copied into
							// each of its alarm rows, which is how loadAlarmGroups later finds
							// them.
							record.setTimeStamp(System.currentTimeMillis());
							record.setPhone(jsonArray.optJSONObject(i).optString("phone"));
							record.setWay(way);
							category.setMrRecord(record);
							// Each reminder is written to the local table as it is parsed, so the
							// list can be rebuilt offline by refreshList.
							MallDatabase.getDatabase().save(record);
							JSONArray timesArray = jsonArray.optJSONObject(i).optJSONArray("times");
							//medicaltime
							for(int t=0;t<timesArray.length();t++) {
								String medicaltime = timesArray.optJSONObject(t).optString("medicaltime");
								JSONArray medicalsArray = timesArray.optJSONObject(t).optJSONArray("medicals");
								// A time with no medicals is skipped, so it adds no empty group to
								// the category.
								if(medicalsArray == null||medicalsArray.length() == 0) {
									continue;
								}
								//medicals
								List<MedicationAlarmRecord> childList = new ArrayList<MedicationAlarmRecord>();
								for(int m=0;m<medicalsArray.length();m++) {
									MedicationAlarmRecord alarmRecord = new MedicationAlarmRecord();
									alarmRecord.setMrUser(whoName);
									alarmRecord.setMrUserId(who);
									alarmRecord.setMaRepeat(Integer.parseInt(medicalsArray.optJSONObject(m).optString("repeat")));
									alarmRecord.setMaMedicationName(medicalsArray.optJSONObject(m).optString("name"));
									String waytoEatUnitWhole = medicalsArray.optJSONObject(m).optString("waytoeatUnit");
									int waytoEatUnit = Integer.parseInt(medicalsArray.optJSONObject(m).optString("waytoeat"));
									alarmRecord.setMaUnit(waytoEatUnit);
									// With no usable unit text, the dose count is shown followed
									// by the 粒 suffix; for example a waytoeat of 2 gives 2粒.
									if("".equals(waytoEatUnitWhole) || waytoEatUnitWhole == null || "null".equals(waytoEatUnitWhole)) {
										alarmRecord.setMaUnitWhole(waytoEatUnit + "粒");
									} else {
										alarmRecord.setMaUnitWhole(waytoEatUnitWhole);
									}
									alarmRecord.setTriggerTime(medicaltime);
									alarmRecord.setMaWay(way);
									// Only the exact string true turns the alarm on (1); any other
									// value gives 0.
									alarmRecord.setIsOn("true".equals(medicalsArray.optJSONObject(m).optString("isRemind")) ? 1 : 0);
									alarmRecord.setMrTimeStamp(record.getTimeStamp());
									if(way == 0) {
										// The action is built from the user name and trigger time,
										// for example the prefix followed by A_08:00 for user A at
										// 08:00. The delete path and cancelSystemAlarms pass this
										// same action to AlarmScheduler.cancelAlarm.
										String action = "com.garrevik.jiankemall.action.alarm_" + record.getMrUser() + "_" + medicaltime;
										alarmRecord.setAction(action);
										AlarmScheduler.scheduleDaily(medicaltime, alarmRecord.getMaRepeat(), action,getActivity());
									}
									MallDatabase.getDatabase().save(alarmRecord);
									childList.add(alarmRecord);
								}
								category.addItem((ArrayList<MedicationAlarmRecord>) childList);
							}
							alarmCategories.add(category);
						}
					}
					// Stored after any successful response, even one with no reminders, so that
					// checkUserChanged sees no switch next time and loads locally.
					saveLastLoginName(AppPreferences.getLoginName(ShareApplication.getInstance()));
					
					if(alarmCategories.size() == 0) {
						addAlarmLayout.setVisibility(View.VISIBLE);
						addAlarmImage.setVisibility(View.GONE);
						alarmListView.setVisibility(View.GONE);
					} else {
						alarmAdapter.setCategories(alarmCategories);
						addAlarmLayout.setVisibility(View.GONE);
						addAlarmImage.setVisibility(View.VISIBLE);
						alarmListView.setVisibility(View.VISIBLE);
					}
				} else {
					addAlarmLayout.setVisibility(View.VISIBLE);
					addAlarmImage.setVisibility(View.GONE);
					alarmListView.setVisibility(View.GONE);
				}
			}
		};
	}
	
	/**
	 * 检查是否发生切换账号的事件，如果发生，清除原用户警报
	 */
	private boolean checkUserChanged() {
		SharedPreferences preferences = getActivity().getSharedPreferences("medication_alarm_user_last_login_name", Context.MODE_PRIVATE);
		String lastLoginName = preferences.getString("last_login_name", "");
		// A logout after a stored login wipes the alarms and tables once and clears the name, so
		// later logged-out visits skip this cleanup and show the empty local list.
		if(!AppPreferences.isLogin(getActivity())) {
			if(!"".equals(lastLoginName)) {
				saveLastLoginName("");
				cancelSystemAlarms();
				MallDatabase.getDatabase().deleteAll(MedicationRemindRecord.class);
				MallDatabase.getDatabase().deleteAll(MedicationAlarmRecord.class);
			}
			return false;
		}
		// A new login name means a different account: alarms are cancelled and tables wiped, and
		// true makes the caller load the list from the server; the name is stored once it has loaded.
		if(!lastLoginName.equals(AppPreferences.getLoginName(ShareApplication.getInstance()))) {
			saveLastLoginName("");
			cancelSystemAlarms();
			MallDatabase.getDatabase().deleteAll(MedicationRemindRecord.class);
			MallDatabase.getDatabase().deleteAll(MedicationAlarmRecord.class);
			return true;
		}
		return false;
	}
	/**
	 * 取消系统提醒
	 */
	private void cancelSystemAlarms() {
		// Only way 0 rows had system alarms scheduled, so other rows are left alone.
		List<MedicationAlarmRecord> systemRecords = MallDatabase.getDatabase().findAllByWhere(MedicationAlarmRecord.class, "way = 0");
		if(systemRecords == null || systemRecords.size() == 0) {
			return;
		}
		for (MedicationAlarmRecord record : systemRecords) {
			AlarmScheduler.cancelAlarm(getActivity(), record.getAction());
		}
	}
	/**
	 * 保存上一次登录用户名
	 */
	private void saveLastLoginName(String loginName) {
		SharedPreferences sharedPreferences = getActivity().getSharedPreferences("medication_alarm_user_last_login_name", Context.MODE_PRIVATE);
		// commit writes synchronously, so the name is stored before the next checkUserChanged
		// reads it.
		sharedPreferences.edit().putString("last_login_name", loginName).commit();
	}
}
