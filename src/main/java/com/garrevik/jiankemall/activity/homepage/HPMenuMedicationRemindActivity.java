/*
 * Lists the user's medication-use reminders, grouped by person and trigger time, and keeps locally
 * scheduled alarms in step with the server. `onCreate` compares the login name saved in private
 * preferences with the current login. If the user changed, the local tables are wiped, every
 * reminder is fetched from the server, stored in the database and its alarms are scheduled.
 * Otherwise the list is rebuilt from the database alone. Deleting a person's reminders calls the
 * server first, and only on success cancels that person's alarms and removes their rows. Results
 * from the add or edit screen refresh the list from the database.
 */
package com.garrevik.jiankemall.activity.homepage;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.adapter.AlarmListAdapter;
import com.garrevik.jiankemall.activity.MainActivity;
import com.garrevik.jiankemall.activity.medicationremind.MRAddAlarmNewActivity;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.base.ShareApplication;
import com.garrevik.jiankemall.basemodule.share.LoginListener;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.basemodule.db.MallDatabase;
import com.garrevik.jiankemall.domain.MedicationAlarmRecord;
import com.garrevik.jiankemall.domain.MedicationRemindAlarmCategory;
import com.garrevik.jiankemall.domain.MedicationRemindRecord;
import com.garrevik.jiankemall.listener.JsonResponseListener;
import com.garrevik.jiankemall.newmodule.modulemanager.LoginRegistManager;
import com.garrevik.jiankemall.utils.AlarmScheduler;
import com.garrevik.jiankemall.utils.CommonUtils2;
import com.garrevik.jiankemall.utils.ApiUrls;
import com.garrevik.jiankemall.view.DialogManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.db.sqlite.DbModel;

import org.json.JSONArray;
import org.json.JSONObject;

public class HPMenuMedicationRemindActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Evaluates to 529. It is passed to every launch of the add or edit screen, but
     * `onActivityResult` looks only at the result code.
     */
    public static final int REQUEST_CODE_ADD_REMIND = 23 * 23;

    /**
     * True only when `handleUserChange` found a login different from the saved one; it selects a
     * server load over a database load in `onCreate`.
     */
    private boolean userChanged = false;
    
    private ListView alarmListView;
    /**
     * Shared by the database and server loaders. Each loader clears it first, so the adapter never
     * gets both sets mixed.
     */
    private List<MedicationRemindAlarmCategory> categories = new ArrayList<MedicationRemindAlarmCategory>();
    private AlarmListAdapter alarmAdapter;

    private LinearLayout addAlarmLayout;
    private ImageView addAlarmIcon;

    private int screenWidth;
    /**
     * Set on every ACTION_DOWN by the list's touch listener, and read by the item click handler
     * that fires later in the same gesture.
     */
    private boolean itemClickEnabled = true;

    /**
     * Logged-out users are sent through the login flow, and the add screen opens from the login
     * callback. Logged-in users log a page view and go straight to the add screen.
     */
    private View.OnClickListener addAlarmClickListener = new View.OnClickListener() {
		@Override
		@SensorsDataInstrumented
		public void onClick(View v) {
            if (!AppPreferences.isLogin(getApplicationContext())) {
                LoginRegistManager.getInstance(getApplicationContext(), null, new LoginListener() {
                    @Override
                    public void loginCallBack(Bundle extras) {
                        Intent intent = new Intent(getApplicationContext(),
                                MRAddAlarmNewActivity.class);
                        HPMenuMedicationRemindActivity.this.startActivityForResult(intent, REQUEST_CODE_ADD_REMIND);
                    }
                }).startService("start_login_activity");
            } else {
                CommonUtils2.logPageView(getApplicationContext(), "medication_use_remind_add");

                Intent intent = new Intent(getApplicationContext(),
                        MRAddAlarmNewActivity.class);
                HPMenuMedicationRemindActivity.this.startActivityForResult(intent, REQUEST_CODE_ADD_REMIND);
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}
	};
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.fragment_menu_medicationremind);
    	
        this.initViews();
        
        // Must run before either load: on a user change it wipes the local tables and cancels
        // alarms, so the server load starts from an empty database.
        this.userChanged = handleUserChange();
        // Cached for the touch listener's right-quarter test.
        screenWidth = CommonUtils2.getScreenWidth(getApplicationContext());

        if (userChanged) {
            this.loadRemindsFromServer();
        } else {
            this.updateUI();
        }
    }

	@Override
	public void startActivity(Intent intent) {
        // Routes every plain `startActivity` call from this screen through
        // `startActivityForResult`, so results from screens opened that way also reach
        // `onActivityResult`.
        startActivityForResult(intent, MainActivity.INTENT_REQUEST_CODE_START_ACTIVITY);
	}

    private void initViews () {
        generateFindViewById(R.id.img_back).setOnClickListener(this);

        // ****遍历layout****
        addAlarmLayout = (LinearLayout) generateFindViewById(R.id.ll_add_alarm);
        addAlarmIcon = (ImageView) generateFindViewById(R.id.iv_add_alarm);
        alarmListView = (ListView) generateFindViewById(R.id.lv_alarm_list);

        generateFindViewById(R.id.btn_add_alarm).setOnClickListener(addAlarmClickListener);
        addAlarmIcon.setOnClickListener(addAlarmClickListener);

        alarmAdapter = new AlarmListAdapter(HPMenuMedicationRemindActivity.this);
        alarmListView.setAdapter(alarmAdapter);

        alarmListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @SensorsDataInstrumented
			@Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A press that started in the right quarter of the screen opens no editor, leaving
                // that area to the row's own controls. It is still tracked.
                if (!itemClickEnabled) {
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    return;
                }

                // The row view's tag is cast to `MedicationAlarmRecord`; the adapter must set tags
                // of that type.
                MedicationAlarmRecord alarm = (MedicationAlarmRecord) view.getTag();

                Intent intent = new Intent(getApplicationContext(),
                        MRAddAlarmNewActivity.class);
                String userId = alarm.getMrUserId();
                // Only a non-empty user id is sent as "intent_extra_whoid". A null id also passes
                // this test, because `"".equals(null)` is false, so the extra is then put with a
                // null value.
                if (!"".equals(userId)) {
                    intent.putExtra("intent_extra_whoid", userId);
                }
                HPMenuMedicationRemindActivity.this.startActivityForResult(intent, REQUEST_CODE_ADD_REMIND);

                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        alarmListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    float x = event.getX();
                    // Integer arithmetic: for a width of 1080 the threshold is 1080*3/4 = 810, so
                    // a press at x = 900 disables the item click and one at x = 400 enables it.
                    if (x > screenWidth * 3 / 4) {
                        itemClickEnabled = false;
                    } else {
                        itemClickEnabled = true;
                    }
                }
                // Returns false so the list still scrolls and gets item clicks after this check.
                return false;//不拦截事件
            }
        });
        alarmAdapter.setClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
			@Override
            public void onClick(View v) {

                // The delete control's tag is cast to `MedicationRemindRecord`; its user id is
                // captured before the dialog so the confirm callback deletes that person.
                final MedicationRemindRecord record = (MedicationRemindRecord) v.getTag();
                final String userId = record.getMrUserId();

                DialogManager mDialog = new DialogManager(HPMenuMedicationRemindActivity.this);
                mDialog.setSureListener(new DialogManager.SureListener() {

                    @Override
                    public void onClick() {
                        deleteRemind(userId, record);
                    }
                });
                mDialog.showConfirmDialog("您确定要删除该条用药提醒？").show();

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
        });
    }

    private void deleteRemind(String userId, MedicationRemindRecord record) {
        // The delete URL is built per person id, and the local data is touched only in the success
        // callback.
        String url = ApiUrls.MedicationRemindUrls.deleteRemindUrl(getApplicationContext(), userId);
        executeJsonObjectRequest(url, createDeleteCallback(userId, record), true);
    }

    private JsonResponseListener createDeleteCallback(final String userId, final MedicationRemindRecord record) {
        return new JsonResponseListener() {

            @Override
            public void onJsonObjectResponse(JSONObject response) {
                CommonUtils2.logPageView(getApplicationContext(), "medication_use_remind_delete");

                // Only reminders with way 0 had alarms scheduled at load time. Their alarms are
                // found by user name and cancelled through each stored action before the rows go.
                if (record.getWay() == 0) {
                    String mrUser = record.getMrUser();
                    for (MedicationAlarmRecord alarm : MallDatabase.getDatabase().findAllByWhere(MedicationAlarmRecord.class,
                            "user = \"" + escapeSql(mrUser) + "\"")) {
                        AlarmScheduler.cancelAlarm(getApplicationContext(), alarm.getAction());
                    }
                }
                // Alarm rows are removed before the reminder row, both matched on the person's id.
                // The list is then rebuilt from what is left in the database.
                MallDatabase.getDatabase().deleteByWhere(MedicationAlarmRecord.class, "userid =\"" + escapeSql(userId) + "\"");
                MallDatabase.getDatabase().deleteByWhere(MedicationRemindRecord.class, "userid =\"" + escapeSql(userId) + "\"");

                updateUI();

                ToastUtils.show(getApplicationContext(), "删除成功！");
            }

        };
    }

    public void updateUI() {
        // Reads everything from the local database; it makes no network call.
        this.loadCategoriesFromDb();
    }

    private void loadCategoriesFromDb() {
        categories.clear();

        List<MedicationRemindRecord> records = MallDatabase.getDatabase().findAll(MedicationRemindRecord.class);
        // Builds one category per stored reminder record, holding one group of alarms per distinct
        // trigger time of that record.
        for (MedicationRemindRecord record : records) {
            List<ArrayList<MedicationAlarmRecord>> groups = queryAlarmGroups(record);
            MedicationRemindAlarmCategory category = new MedicationRemindAlarmCategory();
            category.setMrRecord(record);

            for (ArrayList<MedicationAlarmRecord> group : groups) {
                category.addItem(group);
            }
            categories.add(category);
        }

        // An empty result shows the add-reminder area and hides both the floating add icon and the
        // list. Otherwise the adapter gets the new categories and the visibility is swapped.
        if (categories.size() == 0) {
            addAlarmLayout.setVisibility(View.VISIBLE);
            addAlarmIcon.setVisibility(View.GONE);
            alarmListView.setVisibility(View.GONE);
        } else {
            alarmAdapter.setCategories(categories);

            addAlarmLayout.setVisibility(View.GONE);
            addAlarmIcon.setVisibility(View.VISIBLE);
            alarmListView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onResume
            () {
        super.onResume();
    }

    @Override
    protected void onPause
            () {
        super.onPause();
    }

    private List<ArrayList<MedicationAlarmRecord>> queryAlarmGroups(MedicationRemindRecord record) {
        List<ArrayList<MedicationAlarmRecord>> groups = new ArrayList<ArrayList<MedicationAlarmRecord>>();
        // First query: the distinct trigger times for this record, matched on both user name and
        // the record's timestamp. The server loader stamps each record's alarms with the record's
        // own timestamp, so the two stay linked.
        String query = "select trigger_time from mr_alarm_record where user = \"" + escapeSql(record.getMrUser()) + "\"" +
                "and timestamp=" + record.getTimeStamp() + " group by trigger_time";
        List<DbModel> times = MallDatabase.getDatabase().findDbModelListBySQL(query);

        // No times, or a null result, gives an empty group list, so the category is added with no
        // items.
        if (times == null || times.size() == 0) {
            return groups;
        }

        for (DbModel timeModel : times) {
            // Second query, once per trigger time: every alarm row at that time. The columns are
            // copied field by field into a new `MedicationAlarmRecord`, giving one group per time.
            String queryItemWithTime = "select * from mr_alarm_record where user = \"" + escapeSql(record.getMrUser()) + "\"" +
                    "and timestamp=" + record.getTimeStamp() + " and trigger_time = \"" + escapeSql(timeModel.getString("trigger_time")) + "\"";
            List<DbModel> alarms = MallDatabase.getDatabase().findDbModelListBySQL(queryItemWithTime);
            List<MedicationAlarmRecord> aGroup = new ArrayList<MedicationAlarmRecord>();
            for (DbModel alarmModel : alarms) {
                MedicationAlarmRecord alarm  = new MedicationAlarmRecord();
                alarm.setId(alarmModel.getInt("id"));
                alarm.setMrUser(alarmModel.getString("user"));
                alarm.setAction(alarmModel.getString("action"));
                alarm.setMaMedicationName(alarmModel.getString("medication_name"));
                alarm.setMaUnit(alarmModel.getInt("unit"));
                alarm.setMaWay(alarmModel.getInt("way"));
                alarm.setTriggerTime(alarmModel.getString("trigger_time"));
                alarm.setIsOn(alarmModel.getInt("ison"));
                alarm.setMrUserId(alarmModel.getString("userid"));
                alarm.setMrTimeStamp(alarmModel.getLong("timestamp"));
                alarm.setMrEndDate(alarmModel.getString("enddate"));
                alarm.setMaRepeat(alarmModel.getInt("repeat"));
                alarm.setMaUnitWhole(alarmModel.getString("unit_whole"));

                aGroup.add(alarm);
            }
            groups.add((ArrayList<MedicationAlarmRecord>) aGroup);
        }

        return groups;
    }

    private void loadRemindsFromServer() {
        // Clears the shared list and hides both the empty state and the list while the request
        // runs. One of the two callbacks then shows the right view.
        categories.clear();
        String url = ApiUrls.MedicationRemindUrls.checkAllRemindUrl(getApplicationContext());
        addAlarmLayout.setVisibility(View.GONE);
        alarmListView.setVisibility(View.GONE);

        executeJsonObjectRequest(url, createResponseListener(), true, createErrorListener());
    }

    private Response.ErrorListener createErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error the screen falls back to the empty state.
                errorRespose(error);

                addAlarmLayout.setVisibility(View.VISIBLE);
                addAlarmIcon.setVisibility(View.GONE);
                alarmListView.setVisibility(View.GONE);
            }
        };
    }

    private JsonResponseListener createResponseListener() {
        return new JsonResponseListener() {

            @Override
            public void onJsonObjectResponse(JSONObject response) {
                // Any non-zero "result" is treated as a failed load and shows the empty state;
                // nothing is saved.
                if (response.optInt("result") != 0) {
                    addAlarmLayout.setVisibility(View.VISIBLE);
                    addAlarmIcon.setVisibility(View.GONE);
                    alarmListView.setVisibility(View.GONE);
                    return ;
                }

                JSONArray infoJArray = response.optJSONArray("info");
                if (infoJArray != null && infoJArray.length() != 0) {
                    for (int i = 0; i < infoJArray.length(); i++) {
                        MedicationRemindAlarmCategory category = new MedicationRemindAlarmCategory();
                        MedicationRemindRecord mrRecord = new MedicationRemindRecord();
                        // "remindWay" must be an integer string; `parseInt` throws otherwise and
                        // the rest of this callback does not run.
                        String userId = infoJArray.optJSONObject(i).optString("whoId");
                        int way = Integer.parseInt(infoJArray.optJSONObject(i).optString("remindWay"));
                        String userName = infoJArray.optJSONObject(i).optString("who");
                        mrRecord.setMrUser(userName);
                        mrRecord.setMrUserId(userId);
                        // The current time becomes the record's timestamp and is copied into each
                        // of its alarms; `queryAlarmGroups` later matches on this value.
                        mrRecord.setTimeStamp(System.currentTimeMillis());
                        mrRecord.setPhone(infoJArray.optJSONObject(i).optString("phone"));
                        mrRecord.setWay(way);
                        category.setMrRecord(mrRecord);
                        MallDatabase.getDatabase().save(mrRecord);
                        // Each time entry shares one trigger time. Entries whose "medicals" array
                        // is missing or empty add no group.
                        JSONArray timesJArray = infoJArray.optJSONObject(i).optJSONArray("times");
                        for (int j = 0; j < timesJArray.length(); j++) {
                            String triggerTime = timesJArray.optJSONObject(j).optString("medicaltime");
                            JSONArray medicalJArray = timesJArray.optJSONObject(j).optJSONArray("medicals");
                            if (medicalJArray != null && medicalJArray.length() != 0) {
                                List<MedicationAlarmRecord> aGroup = new ArrayList<MedicationAlarmRecord>();
                                for (int k = 0; k < medicalJArray.length(); k++) {
                                    MedicationAlarmRecord alarm = new MedicationAlarmRecord();
                                    alarm.setMrUser(userName);
                                    alarm.setMrUserId(userId);
                                    alarm.setMaRepeat(Integer.parseInt(medicalJArray.optJSONObject(k).optString("repeat")));
                                    alarm.setMaMedicationName(medicalJArray.optJSONObject(k).optString("name"));
                                    String unitWhole = medicalJArray.optJSONObject(k).optString("waytoeatUnit");
                                    int unit = Integer.parseInt(medicalJArray.optJSONObject(k).optString("waytoeat"));

                                    alarm.setMaUnit(unit);
                                    // A blank, null or literal "null" unit label falls back to the
                                    // numeric dose plus "粒", so a "waytoeat" of "2" yields "2粒".
                                    if ("".equals(unitWhole) || unitWhole == null || "null".equals(unitWhole)) {
                                        unitWhole = unit + "粒";
                                    }
                                    alarm.setMaUnitWhole(unitWhole);

                                    alarm.setTriggerTime(triggerTime);
                                    alarm.setMaWay(way);
                                    // Only the exact string "true" turns the alarm on (1); any
                                    // other value stores 0.
                                    alarm.setIsOn("true".equals(medicalJArray.optJSONObject(k).optString("isRemind")) ? 1 : 0);
                                    alarm.setMrTimeStamp(mrRecord.getTimeStamp());
                                    // Way 0 reminders get a local daily alarm. Its action is built
                                    // from the user name and trigger time, and is stored on the
                                    // row so it can be cancelled later.
                                    if (way == 0) {
                                        String action = "com.garrevik.jiankemall.action.alarm_" + mrRecord.getMrUser() + "_" + triggerTime;
                                        alarm.setAction(action);
                                        AlarmScheduler.scheduleDaily(triggerTime, alarm.getMaRepeat(), action, getApplicationContext());
                                    }

                                    MallDatabase.getDatabase().save(alarm);
                                    aGroup.add(alarm);
                                }
                                category.addItem((ArrayList<MedicationAlarmRecord>) aGroup);
                            }
                        }

                        categories.add(category);
                    }

                }

                // Records the current login name, so the next `onCreate` sees the same user and
                // reads from the database. It runs even when the "info" array is empty.
                saveLastLoginName(AppPreferences.getLoginName(ShareApplication.getInstance()));

                if (categories.size() == 0) {
                    addAlarmLayout.setVisibility(View.VISIBLE);
                    addAlarmIcon.setVisibility(View.GONE);
                    alarmListView.setVisibility(View.GONE);
                } else {
                    alarmAdapter.setCategories(categories);

                    addAlarmLayout.setVisibility(View.GONE);
                    addAlarmIcon.setVisibility(View.VISIBLE);
                    alarmListView.setVisibility(View.VISIBLE);
                }
            }
        }
        ;
    }

    /**
     * Returns true only when someone is logged in under a name other than the saved one; a first
     * login against an empty saved name counts as a change. A logout with a saved name clears that
     * name, cancels alarms and wipes both tables, but returns false, so the database load then
     * shows the empty state.
     */
    private boolean handleUserChange() {
        String loginName;
        SharedPreferences sharedPref = getApplicationContext().getSharedPreferences(
                "medication_alarm_user_last_login_name", Context.MODE_PRIVATE);
        loginName = sharedPref.getString("last_login_name", "");
        if (!AppPreferences.isLogin(getApplicationContext())) {
            if ("".equals(loginName)) {
                return false;
            }else{
                //用户已退出登陆，先取消所有的用药提醒alarm，之后应该将云端的提醒项也重新插入到db中
                saveLastLoginName("");
                cancelLocalAlarms();
                MallDatabase.getDatabase().deleteAll(MedicationRemindRecord.class);
                MallDatabase.getDatabase().deleteAll(MedicationAlarmRecord.class);
                return false;
            }
        } else {//用户处于登陆中
            String userName = AppPreferences.getLoginName(ShareApplication.getInstance());
            if (!loginName.equals(userName)) {//用户更换了，先取消所有的用药提醒alarm，之后应该将云端的提醒项也重新插入到db中
                // The saved name is blanked here and written again only after a successful server
                // load. If that load fails, the next launch detects the change again.
                saveLastLoginName("");
                cancelLocalAlarms();
                MallDatabase.getDatabase().deleteAll(MedicationRemindRecord.class);
                MallDatabase.getDatabase().deleteAll(MedicationAlarmRecord.class);
                return true;
            } else {//同一用户，并未改变
                return false;
            }
        }
    }

    /**
     * Only way 0 rows are queried, since only those had alarms scheduled under their stored
     * action.
     */
    private void cancelLocalAlarms() {
        List<MedicationAlarmRecord> alarms = MallDatabase.getDatabase()
                .findAllByWhere(MedicationAlarmRecord.class, "way = 0");

        if (alarms != null && alarms.size() != 0) {
            for (MedicationAlarmRecord alarm : alarms) {
                AlarmScheduler.cancelAlarm(getApplicationContext(), alarm.getAction());
            }
        }
    }
    private void saveLastLoginName(String userName) {
        SharedPreferences sharedPref = getApplicationContext().getSharedPreferences(
                "medication_alarm_user_last_login_name", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        // `commit` writes synchronously, so the name is stored before any later `handleUserChange`
        // reads it.
        editor.putString("last_login_name", userName).commit();
    }

    // Doubles embedded quotes so the value can sit inside a double-quoted SQL literal
    private static String escapeSql(String value) {
        // A null value becomes the text "null" through `String.valueOf` before quotes are doubled.
        return String.valueOf(value).replace("\"", "\"\"");
    }

	@SensorsDataInstrumented
	@Override
	public void onClick(View v) {

		// Only the back image has a case here; the add buttons use `addAlarmClickListener`
		// instead.
		switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked; any result carrying this code triggers a database
        // refresh, whichever screen returned it.
        if (resultCode == 135594) {
            this.updateUI();
        }
    }
}
