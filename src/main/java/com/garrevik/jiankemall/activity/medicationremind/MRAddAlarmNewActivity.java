/*
 * Lets the user build or edit a set of medication reminders for one patient, where each medication
 * is a row holding a name, dose, repeat code and one or more "/"-separated times. Rows are created
 * from defaults, from a draft cache or from the local database, and medicationViews tracks them by
 * name. The getters on each row read the live view text, so every later step sees the latest
 * edits. Submitting sends a JSON array built from the rows to the server. On success the records
 * are rewritten locally and daily alarms are scheduled, while backing out of an unsaved new
 * reminder can store a draft in the cache instead.
 */
package com.garrevik.jiankemall.activity.medicationremind;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.activity.MedicationUsePicker;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.basemodule.db.MallDatabase;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.domain.MedicationAlarmInfoCache;
import com.garrevik.jiankemall.domain.MedicationAlarmRecord;
import com.garrevik.jiankemall.domain.MedicationRemindRecord;
import com.garrevik.jiankemall.listener.JsonResponseListener;
import com.garrevik.jiankemall.utils.AlarmScheduler;
import com.garrevik.jiankemall.utils.ApiUrls;
import com.garrevik.jiankemall.utils.CommonUtils2;
import com.garrevik.jiankemall.utils.LogUtils2;
import com.garrevik.jiankemall.view.AlarmWayDialog;
import com.garrevik.jiankemall.view.DialogManager;
import com.garrevik.jiankemall.view.MedicationTimeDialog;
import com.garrevik.jiankemall.view.PeriodPickerPopup;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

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
 * Modes follow the INTENT_EXTRA_WHOID extra: with a non-empty id the screen edits that user's
 * stored reminders, and without one it creates a new set. Screen state lives in the inflated rows
 * rather than in a model list, so row views double as the data store until submit.
 */
public class MRAddAlarmNewActivity extends BaseActivity implements View.OnClickListener {

    public static final String INTENT_EXTRA_MED_NAME = "med_name";
    /**
     * Passed to setResult only after the server reports success, so the caller can tell that a
     * reminder was added or changed.
     */
    public static final int RESULT_CODE_ADD_REMIND = 135594;
    public static final String INENT_EXTRA_MED_NAME_ALREADY_ADD = "med_name_already_add";
    /**
     * Result code that REQUEST_CODE_ADD and REQUEST_CODE_UPDATE answers must carry before
     * onActivityResult acts on them.
     */
    public static final int RESULT_CODE = 284399;   //add_medication_name
    public static final int REQUEST_CODE_ADD = 19;
    public static final int REQUEST_CODE_UPDATE = 18;
    /**
     * Prefix of each alarm action; saveRecords appends the user name and the trigger time, and the
     * same string is later used to cancel the alarm.
     */
    public static final String ALARM_ACTION_PRE = "com.garrevik.jiankemall.action.alarm_";
    public int alarmWay = 0; //闹钟提醒方式,默认消息提醒
    public static final int WAY_MSG = 0;
    public static final String INTENT_EXTRA_WHOID = "intent_extra_whoid";
    public static final String INTENT_EXTRA_TIMESTAMP = "intent_extra_timestamp";
    public static final int REQUEST_CODE_ADD_MEDICATION_USER = 20;
    private RelativeLayout addMedicationLayout; //新增一行提醒布局
    private LinearLayout medicationContainer;   //内部提醒布局，包括药品名称，周期，时间
    private TextView titleText; //抬头
    private TextView alarmWayText;  //提醒方式，默认消息提醒
    private TextView userNameText; //就诊人
    private String userId;
    //真实数据存储层
    private MedicationRemindRecord remindRecord = new MedicationRemindRecord();

    private MedicationAlarmInfoCache alarmInfoCache;
    private String initialMedName;     //初始数据

    /**
     * Keyed by medication name, which is the row's tag; a rename in onActivityResult must re-key
     * the entry or later lookups by the new name fail.
     */
    HashMap<String, AlarmItemViewHolder> medicationViews = new HashMap<>();
    /**
     * Set only in onCreate, before initViews, because the title text and every later branch depend
     * on it.
     */
    boolean editMode = false;
    private String phone = "";
    /**
     * Overwritten by the last confirmed time dialog; submit refuses to continue while it is empty.
     */
    private String serviceTime = "08:00/12:00/16:00";      //服药时间模板
    private String successMessage = "添加成功！";
    /**
     * Baseline taken right after restoreState; comparing buildSnapshot against it tells whether
     * anything changed since the screen opened.
     */
    private String initialSnapshot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_alarm_new);
        // editMode must be settled before initViews runs, because initViews picks the title from
        // it.
        userId = getIntent().getStringExtra(INTENT_EXTRA_WHOID);
        if (userId != null && !"".equals(userId)) {
            editMode = true;
        }
        initViews();

        alarmInfoCache = new MedicationAlarmInfoCache(this);
        initialMedName = getIntent().getStringExtra("med_name");
        // The cache is created first because restoreState reads it; the snapshot is taken last so
        // restored rows count as unchanged.
        restoreState();
        initialSnapshot = buildSnapshot();
    }



    private void initViews() {
        addMedicationLayout = (RelativeLayout) findViewById(R.id.rl_add_medication);
        medicationContainer = (LinearLayout) findViewById(R.id.ll_medication_container);
        RelativeLayout alarmWayLayout = (RelativeLayout) findViewById(R.id.rl_alarm_way);
        // The alarm-way row stays invisible, so openAlarmWayPicker can only be reached if this
        // visibility changes.
        alarmWayLayout.setVisibility(View.INVISIBLE);
        alarmWayText = (TextView) findViewById(R.id.tv_target_alarm_way);
        addMedicationLayout.setOnClickListener(this);
        alarmWayLayout.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.tvTitle);
        if (!editMode) {
            titleText.setText("新增提醒");
        } else {
            titleText.setText("修改提醒");
        }
       TextView submitBtn =  (TextView) findViewById(R.id.tv_ok);
        submitBtn.setOnClickListener(this);
        ImageView backBtn = (ImageView) findViewById(R.id.btn_back);
        backBtn.setOnClickListener(this);
        userNameText= (TextView) findViewById(R.id.tv_medication_user);
        RelativeLayout medicationUserLayout = (RelativeLayout) findViewById(R.id.rl_medication_user);
        medicationUserLayout.setOnClickListener(this);
    }

    /**
     * Defaults for a newly added medication: three times, repeat code 0 (shown as every day) and a
     * fixed dose text.
     */
    private AlarmItem createAlarmItem(String medicationName) {
        AlarmItem alarmItem = new AlarmItem();
        alarmItem.time = "08:00/12:00/16:00";
        alarmItem.name = medicationName;
        alarmItem.repeat = "0";
        alarmItem.useUnit = "5片";
        return alarmItem;
    }

    /**
     * Sorting orders items by descending index: compareTo returns another.index - this.index, so
     * indices 1, 2, 3 sort as 3, 2, 1.
     */
    private static class AlarmItem implements Comparable {
        int index;//排序序号
        String name;//用药名称
        String useUnit;//剂量
        String time;//时间 HH:mm
        String repeat;//周期

        @Override
        public int compareTo(Object another) {

            return compareIndex((AlarmItem) another);
        }

        public int compareIndex(AlarmItem another) {
            return another.index - this.index;
        }
    }

    // Doubles quotes so a value can sit inside a double-quoted SQL literal
    private static String quoteSafe(String value) {
        return value == null ? null : value.replace("\"", "\"\"");
    }

    /**
     * Expects exactly one MedicationRemindRecord for userId and throws otherwise. It rebuilds one
     * row per distinct medication name from mr_alarm_record.
     */
    private void loadFromDatabase() {
        FinalDb db = MallDatabase.getDatabase();
        List<MedicationRemindRecord> list = db.findAllByWhere(MedicationRemindRecord.class, "userid = \"" + quoteSafe(userId) + "\"");
        if (list.size() > 1 || list.size() == 0) {
            throw new IllegalStateException("db select result error!");
        }
        MedicationRemindRecord record = list.get(0);
        userNameText.setText(record.getMrUser());
        // group by yields one row per medication, which supplies the name, dose text and repeat
        // code; the times come from the second query below.
        List<DbModel> alarmModels = db.findDbModelListBySQL("select * from mr_alarm_record where userid = \"" + quoteSafe(userId) + "\" group by medication_name");

        //消息
        alarmWay = 0;
        alarmWayText.setText("消息提醒");

        for (DbModel model : alarmModels) {
            String medicationName = model.getString("medication_name");
            String useUnit = model.getString("unit_whole");
            String repeat = String.valueOf(model.getInt("repeat"));
            AlarmItem item = new AlarmItem();

            // Each stored alarm row holds a single trigger time, so all rows for this medication
            // are collected. For example, rows 08:00 and 12:00 join to "08:00/12:00/", and the
            // trailing slash is then cut.
            List<DbModel> alarmTimes = db.findDbModelListBySQL("select * from mr_alarm_record where userid = \"" + quoteSafe(userId) + "\" and medication_name =\"" + quoteSafe(medicationName) + "\"");
            StringBuffer timeBuff = new StringBuffer();
            for (DbModel timeModel : alarmTimes) {
                timeBuff.append(timeModel.getString("trigger_time"));
                timeBuff.append("/");
            }
            String time = timeBuff.toString();
            time = time.substring(0, time.length() - 1);
            item.time = time;
            item.name = medicationName;
            item.useUnit = useUnit+"";
            item.repeat = repeat;

            addMedicationRow(item);
        }
    }

    /**
     * Edit mode takes data only from the database and returns early. Otherwise an incoming
     * medication name wins over the draft cache, and the draft's rows are rebuilt in sorted order.
     */
    private void restoreState() {
        String medicationUser = alarmInfoCache.getMaUser();
        if (editMode) {
            //选择数据库
            loadFromDatabase();
            return;
        }
        String way = alarmInfoCache.getMaWay();
        phone = alarmInfoCache.getMaPhone();

        HashSet<String> itemStrs = (HashSet<String>) alarmInfoCache.getMaMedInfo();
        if (initialMedName != null && !"".equals(initialMedName)) {
            AlarmItem alarmItem = createAlarmItem(initialMedName);
            addMedicationRow(alarmItem);//添加初始项
        } else if (itemStrs != null && itemStrs.size() != 0) {
            ArrayList<AlarmItem> items = new ArrayList<>();
            Iterator<String> iterator = itemStrs.iterator();
            while (iterator.hasNext()) {
                AlarmItem alarmItem = new AlarmItem();
                String itemStr = iterator.next();
                // Token positions mirror the format written by saveState: 0 name, 1 times, 2 dose
                // text, 3 sort index, 4 repeat code. Only the last four "-" separate tokens, so a
                // name may contain "-".
                String tokens[] = itemStr.split("-(?=([^-]*-){0,3}[^-]*$)");
                // Example: "a-b-08:00/12:00-5片-2-0" splits into "a-b", "08:00/12:00", "5片", "2"
                // and "0".
                alarmItem.name = tokens[0];
                alarmItem.time = tokens[1];
                alarmItem.useUnit = tokens[2];
                alarmItem.index = Integer.parseInt(tokens[3]);
                alarmItem.repeat = tokens[4];
                items.add(alarmItem);
            }
            Collections.sort(items);
            for(AlarmItem item:items){
                addMedicationRow(item);
            }
        }
        // Any non-empty cached way resets the choice to message reminders, whatever value was
        // cached.
        if (!"".equals(way)) {
            alarmWay = WAY_MSG;
            alarmWayText.setText("消息提醒");
        }
        if(!"".equals(medicationUser)){
            userNameText.setText(medicationUser);
        }
    }


    /**
     * Edit mode always leaves without asking. In add mode the prompt appears only when the
     * snapshot differs from the one taken at startup: the sure listener stores a draft and the
     * cancel listener discards the cache.
     */
    private void handleBack(){
        String backSnapShot = buildSnapshot();
        if(initialSnapshot.equals(backSnapShot)||editMode){
            //不需要保存数据
            finish();
            return;
        }

        DialogManager manager = new DialogManager(this);
        manager.setSureListener(new DialogManager.SureListener() {
            @Override
            public void onClick() {
                saveState();
                finish();
            }
        });
        manager.setCancelListener(new DialogManager.CancelListener() {
            @Override
            public void onClick() {
                alarmInfoCache.clearCache();
                finish();
            }
        });
        manager.showTwoButtonDialog("您是否要保存当前信息？","取消","保存").show();
    }

    /**
     * Writes the draft that restoreState reads back. User and phone are written only when
     * non-empty, and the medication set only when at least one row exists.
     */
    private void saveState() {
        String userName = userNameText.getText().toString();
        String alarmWay = this.alarmWay+"";
        alarmInfoCache.setMaWay( alarmWay);
        if(!"".equals(userName)){
            alarmInfoCache.setMaUser(userName);
        }
        if (!"".equals(phone)) {
            alarmInfoCache.setMaPhone(phone);
        }
        HashSet<String> itemStrs = new HashSet<>();
        // Indices start at 1 and follow HashMap key order. Because restore sorts them descending,
        // the row written last here is rebuilt first.
        int i = 1;
        for (String key : medicationViews.keySet()) {
            AlarmItemViewHolder viewHolder = medicationViews.get(key);
            StringBuffer buff = new StringBuffer();

            // Format: name-time-dose-index-repeat, e.g. "a-08:00/12:00/16:00-5片-1-0"; the split in
            // restoreState relies on these positions.
            buff.append(viewHolder.getName()).append("-").append(viewHolder.getTime()).append("-").append(viewHolder.getUseUnit())
                    .append("-").append("" + (i++)).append("-").append(viewHolder.getRepeat());
            itemStrs.add(buff.toString());
        }
        if (itemStrs.size() != 0) {
            alarmInfoCache.setMaMedInfo(itemStrs);
        }
    }

    private void openAddMedication() {
        Intent addIntent = new Intent(this, MRaddMedicationActivity.class);
        ArrayList<String> list = getMedicationNames();
        // The names already on screen are passed along so the add screen receives the current
        // list.
        addIntent.putStringArrayListExtra(INENT_EXTRA_MED_NAME_ALREADY_ADD, list);
        startActivityForResult(addIntent, REQUEST_CODE_ADD);
    }

    private ArrayList<String> getMedicationNames() {
        ArrayList<String> list = new ArrayList<>();
        for (String key : medicationViews.keySet()) {
            list.add(medicationViews.get(key).getName());
        }
        return list;
    }

    /**
     * Opens the medication screen for an existing row. The name sent here comes back as
     * add_medication_name and is used in onActivityResult to find the row again.
     */
    private void openMedicationEditor(String medicationName) {
        Intent intent = new Intent(this, MRaddMedicationActivity.class);
        if (medicationName.length() == 0 || "".equals(medicationName)) {
            return;
        }
        intent.putExtra("medication_name", medicationName);
        startActivityForResult(intent, REQUEST_CODE_UPDATE);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Row controls carry their target in the tag: the time, repeat and dose layouts hold the
        // TextView to update, while the name layout holds the medication name string.
        switch (v.getId()) {
            case R.id.rl_add_medication:
                openAddMedication();
                break;
            case R.id.rl_alarm_way://由于目前只支持消息提醒，故此按钮暂时隐藏
                openAlarmWayPicker();
                break;
            case R.id.btn_back:
                handleBack();
                break;
            case R.id.tv_ok:
                submit();
                break;
            case R.id.rl_medication_time:
                TextView whichTimeTextView = (TextView) v.getTag();
                //1.判断当前TextView是否有数据,如果有就算出目前的数量
                showTimePicker(whichTimeTextView);
                break;
            case R.id.rl_medication_repeat:
                TextView whichRepeatTextView = (TextView) v.getTag();
                showRepeatPicker(whichRepeatTextView);
                break;
            case R.id.rl_medication_name:
                String medicationName = (String) v.getTag();
                openMedicationEditor(medicationName);
                break;
            case R.id.rl_medication_use_unit:
                TextView unitView = (TextView) v.getTag();
                showUnitPicker(unitView);
                break;
            case R.id.rl_medication_user:
                openUserPicker();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void openUserPicker() {
        Intent intent = new Intent(this, MRaddMedicationUserActivity.class);
        startActivityForResult(intent, REQUEST_CODE_ADD_MEDICATION_USER);
    }

    /**
     * Seeds the picker with the current dose and, on OK, writes the picker's text back into the
     * row.
     */
    private void showUnitPicker(final TextView unitView) {
        final MedicationUsePicker picker = new MedicationUsePicker(this);
        picker.setOnOkClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                unitView.setText(picker.getDisplayText());
                picker.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        String numberAndUnitText = unitView.getText().toString();
        //拆分数量和单位
        String number = StringUtils.extractNumber(numberAndUnitText);
        // The unit is whatever follows the extracted number's length, so the number is expected at
        // the start of the text, e.g. "5片" gives "5" and "片".
        String unitWhole = numberAndUnitText.substring(number.length());
        picker.setValue(number, unitWhole);
        picker.show();
    }

    private void showRepeatPicker(final TextView repeatText) {
        final PeriodPickerPopup popup = new PeriodPickerPopup(this);
        popup.setOkClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                String text = popup.getSelectedText();
                int position = popup.getSelectedIndex();
                repeatText.setText(text);
                // The tag, not the label, is what getRepeat returns, and buildMedicationJson and
                // saveRecords parse it as an int.
                repeatText.setTag(String.valueOf(position));//保持Tag域中数据与数据库对应，后面处理时使用
                popup.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        popup.show();
    }


    /**
     * Confirming only resets the label to message reminders; alarmWay itself is not changed here.
     */
    private void openAlarmWayPicker() {
        final AlarmWayDialog dialog = new AlarmWayDialog(this, phone, alarmWay);
        dialog.setOkClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                alarmWayText.setText("消息提醒");
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        dialog.show();
    }


    /**
     * Needs at least one row. In edit mode an unchanged snapshot just closes the screen without a
     * request. The record's timestamp is set here and is later copied into every alarm record by
     * saveRecords.
     */
    private void submit() {
        //1.查找数据,拼接参数
        String userName = userNameText.getText().toString();
        if (medicationViews.size() == 0) {
            ToastUtils.show(this, "请添加一个药品！");
            return;
        }
        if(editMode && initialSnapshot.equals(buildSnapshot())){
            finish();
            return;
        }
        if (serviceTime.equals("") || serviceTime == null) {
            ToastUtils.show(this, "请添加服药时间！");
            return;
        }
        remindRecord.setMrUser(userName);
        remindRecord.setTimeStamp(System.currentTimeMillis());

        remindRecord.setWay(alarmWay);

        save();
        //3.保存数据
    }



    /**
     * Edit mode calls the modify endpoint with userId and switches the success text; add mode
     * calls the add endpoint. Both send the same medication JSON, way and phone.
     */
    private void save() {
        String userNameTarget = remindRecord.getMrUser();
        String mrDisease = remindRecord.getMrDisease();
        if ("".equals(mrDisease)) {
            mrDisease = "";
        }
        String way = alarmWay+"";
        String medicationsJsonArrayStr = buildMedicationJson();
        String url;
        if(editMode){
            url = ApiUrls.MedicationRemindUrls.modifyRemindUrl(this,userNameTarget,mrDisease,"true",medicationsJsonArrayStr,"","",way,phone,userId);

            successMessage = "修改成功！";
        }else{
            url = ApiUrls.MedicationRemindUrls.addRemindUrl(this,userNameTarget,mrDisease,"true",medicationsJsonArrayStr,"","",way,phone);

        }
        LogUtils2.error(MRAddAlarmNewActivity.class.getSimpleName(),"添加用药提醒url--"+url);
        executeJsonObjectRequest(url, createResponseListener(), true);
    }


    /**
     * A result of 0 means success; any other value shows the server's msg text and keeps the
     * screen open.
     */
    protected JsonResponseListener createResponseListener() {
        return new JsonResponseListener() {

            @Override
            public void onJsonObjectResponse(JSONObject response) {

                int resultCode = response.optInt("result");
                if (resultCode == 0) {
                    //处理成功
                    if(editMode){
                        //删除本地数据库中数据,替换存储

                        FinalDb db = MallDatabase.getDatabase();
                        // Alarms already scheduled for this user are cancelled by their stored
                        // action before the rows are deleted, so no old alarm stays registered
                        // after the records are replaced.
                        for (MedicationAlarmRecord old : db.findAllByWhere(MedicationAlarmRecord.class, "userid =\"" + quoteSafe(userId) + "\"")) {
                            AlarmScheduler.cancelAlarm(MRAddAlarmNewActivity.this, old.getAction());
                        }
                        db.deleteByWhere(MedicationAlarmRecord.class,"userid =\"" + quoteSafe(userId)+"\"");
                        MallDatabase.getDatabase().deleteByWhere(MedicationRemindRecord.class,"userid =\"" + quoteSafe(userId)+"\"");

                        saveRecords(userId);
                    }else{
                        // For a new reminder the server's info value becomes the user id stored
                        // with every local record.
                        String info = response.optString("info");
                        saveRecords(info);
                    }

                    CommonUtils2.logPageView(MRAddAlarmNewActivity.this,"medication_use_remind_submint");
                    setResult(RESULT_CODE_ADD_REMIND);
                    // The draft is cleared only after a successful save, so a failed request keeps
                    // it for the next visit.
                    alarmInfoCache.clearCache();
                    finish();
                    ToastUtils.show(getApplicationContext(), successMessage);
                } else {
                    //处理失败
                    ToastUtils.show(getApplicationContext(), response.optString("msg"));
                }
            }
        };
    }

    /**
     * Writes one MedicationAlarmRecord per trigger time per row, so a row "08:00/12:00" yields two
     * records and two alarms, and then saves the shared remind record under the given id.
     */
    private void saveRecords(String userId) {
        FinalDb db = MallDatabase.getDatabase();
        for (String key : medicationViews.keySet()) {
            AlarmItemViewHolder viewHolder = medicationViews.get(key);

            String name = viewHolder.getName();
            String unit = StringUtils.extractNumber(viewHolder.getUseUnit());
            String unitWhole = viewHolder.getUseUnit();
            String repeat = viewHolder.getRepeat();
            String alarmTimes[] = viewHolder.getTime().split("/");
            for (int i = 0; i < alarmTimes.length; i++) {
                String triggerTime = alarmTimes[i];
                MedicationAlarmRecord alarmRecord = new MedicationAlarmRecord();
                alarmRecord.setMaMedicationName(name);
                alarmRecord.setMaUnit(Integer.parseInt(unit));
                alarmRecord.setMaWay(alarmWay);
                alarmRecord.setMrUser(userNameText.getText().toString());
                alarmRecord.setTriggerTime(triggerTime);
                alarmRecord.setMaRepeat(Integer.parseInt(repeat));
                alarmRecord.setMrTimeStamp(remindRecord.getTimeStamp());
                alarmRecord.setMaUnitWhole(unitWhole);
                alarmRecord.setMrUserId(userId);
                // The action joins the user name and the time, e.g. prefix + user + "_08:00";
                // cancelling the same action first keeps a repeat save from registering it twice.
                String action = ALARM_ACTION_PRE + remindRecord.getMrUser()+"_"+triggerTime;//消息名不能包括“/”
                //匹配闹钟提醒方式和闹钟数据
                AlarmScheduler.cancelAlarm(this, action);
                if (alarmWay == WAY_MSG) {
                    alarmRecord.setAction(action);
                    // The stored repeat code is raised by one before scheduling: code 0 (every
                    // day) passes 1, and code 2 (every three days) passes 3.
                    AlarmScheduler.scheduleDaily(triggerTime, (alarmRecord.getMaRepeat() + 1), action, this);
                } else {

                    remindRecord.setPhone(phone);
                }
                db.save(alarmRecord);
            }
        }
        remindRecord.setMrUserId(userId);
        db.save(remindRecord);
    }

    /**
     * Builds the request's medication array, one object per row in HashMap key order. Each object
     * holds the name, the numeric dose, the full dose text, the repeat code and up to five time
     * slots.
     */
    private String buildMedicationJson() {
        //mrMedicalNameJsonArray
        JSONArray array = new JSONArray();
        for (String key : medicationViews.keySet()) {
            AlarmItemViewHolder viewHolder = medicationViews.get(key);
            JSONObject object = new JSONObject();
            String name = viewHolder.getName();
            String unit = StringUtils.extractNumber(viewHolder.getUseUnit());
            String unitWhole = viewHolder.getUseUnit();
            int repeat = Integer.parseInt(viewHolder.getRepeat());
            String alarmTimes[] = viewHolder.getTime().split("/");
            String amTime = "", lunTime = "", pmTime = "", fourthTime = "", fifthTime = "";

            try {
                object.put("medicalName", name);
                object.put("medicalMethod", unit);
                object.put("medicalRepeat", repeat);
                object.put("medicalMethodUnit",unitWhole);
                // Times fill the five slots in order, so "08:00/12:00/16:00" sets amTime, lunTime
                // and pmTime and leaves the last two empty. A sixth time or later has no slot and
                // is dropped.
                for (int i = 0; i < alarmTimes.length; i++) {
                    String time = alarmTimes[i];
                    switch (i){
                        case 0:
                            amTime = time;
                            break;
                        case 1:
                            lunTime = time;
                            break;
                        case 2:
                            pmTime = time;
                            break;
                        case 3:
                            fourthTime = time;
                            break;
                        case 4:
                            fifthTime = time;
                            break;
                    }
                }

                object.put("amTime",amTime);
                object.put("lunTime",lunTime);
                object.put("pmTime",pmTime);
                object.put("fourthTime",fourthTime);
                object.put("fifthTime",fifthTime);
                array.put(object);
            }catch (JSONException e){
                LogUtils2.debug("MRAddAlarmNewActivity",e.getMessage());
            }
        }
        return array.toString();
    }
    /**
     * Tab-joins user name, way, phone and the medication JSON, so any edit to a row, the patient
     * or the phone changes the result.
     */
    private String  buildSnapshot(){
        StringBuffer buff = new StringBuffer();
        buff.append(userNameText.getText().toString()).append("\t");
        buff.append(alarmWay).append("\t");
        buff.append(phone).append("\t");
        String json = buildMedicationJson();
        buff.append(json);

        return buff.toString();
    }





    /**
     * Pre-fills the dialog with the current times, split on "/", or opens it empty. On OK it
     * writes the result to the row and to serviceTime; an empty result still applies, with a
     * warning toast.
     */
    private void showTimePicker(final TextView timeView) {
        //根据当前时间适配数

        String times = timeView.getText().toString();
        MedicationTimeDialog dialog = null;
        if ("".equals(times)) {
            dialog = new MedicationTimeDialog(this);
        } else {
            //times = time1/time2
            String timesStr[] = null;
            if (times.contains("/")) {
                timesStr = times.split("/");
            }else {
                timesStr = new String[1];
                timesStr[0] = times;
            }
            dialog = new MedicationTimeDialog(this, timesStr);
        }
        final MedicationTimeDialog td = dialog;
        td.setOkClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                timeView.setText(td.getTimeText());
                serviceTime = td.getTimeText().toString();
                if(timeView.getText().toString().equals("")){
                    ToastUtils.show(MRAddAlarmNewActivity.this, "服药时间为空！");
                }
                td.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        td.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A missing result intent is ignored; otherwise it is read before any request code is
        // checked.
        if (data == null) {
            return;
        }
        String addMedicationName = data.getStringExtra("add_medication_name");
        // A missing deal_way is treated as true, which means rename rather than delete.
        boolean dealWay = data.getBooleanExtra("deal_way", true);
        if (requestCode == REQUEST_CODE_UPDATE && resultCode == RESULT_CODE && !"".equals(addMedicationName)) {
            //得到之前的条目
            //1.得到新数据,根据名字
            AlarmItemViewHolder existViewHolder = medicationViews.get(addMedicationName);
            LinearLayout row = existViewHolder.row;
            if (dealWay) {
                //更新
                //2.替换原有数据
                String newMedicationName = data.getStringExtra("new_medication_name");
                ((TextView) row.findViewById(R.id.tv_medication_target_name)).setText(newMedicationName);

                //同步更新Tag数据
                row.findViewById(R.id.rl_medication_name).setTag(newMedicationName);
                row.setTag(newMedicationName);

                //更新缓存
                AlarmItemViewHolder targetViewHolder = medicationViews.remove(addMedicationName);
                medicationViews.put(newMedicationName, targetViewHolder);
            } else {
                //从容器中移除
                medicationContainer.removeView(row);
                medicationViews.remove(addMedicationName);
            }
        } else if (requestCode == REQUEST_CODE_ADD && resultCode == RESULT_CODE && !"".equals(addMedicationName)) {
            AlarmItem alarmItem = createAlarmItem(addMedicationName);
            addMedicationRow(alarmItem);
        }else if( requestCode == REQUEST_CODE_ADD_MEDICATION_USER && resultCode == 17){
            //就诊人设置返回
            String medicationUser = data.getStringExtra("medication_user");
            userNameText.setText(medicationUser);
        }
    }

    /**
     * Fills a new row from the item, stores each clickable layout's target in its tag, and
     * registers the row under its name before adding it with a 10dp top margin.
     */
    private void addMedicationRow(AlarmItem alarmItem) {
        LinearLayout row = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_add_alarm_medication, null);
        RelativeLayout nameLayout = (RelativeLayout) row.findViewById(R.id.rl_medication_name);
        TextView nameText = (TextView) row.findViewById(R.id.tv_medication_target_name);
        TextView repeatText = (TextView) row.findViewById(R.id.tv_medication_target_repeat);
        TextView timeText = (TextView) row.findViewById(R.id.tv_medication_target_time);
        TextView unitText = (TextView) row.findViewById(R.id.tv_medication_target_use_unit);
        RelativeLayout timeLayout = (RelativeLayout) row.findViewById(R.id.rl_medication_time);
        RelativeLayout repeatLayout = (RelativeLayout) row.findViewById(R.id.rl_medication_repeat);
        RelativeLayout unitLayout = (RelativeLayout) row.findViewById(R.id.rl_medication_use_unit);

        nameText.setText(alarmItem.name);
        // The item's repeat is a numeric code string; it is shown as a label here and kept raw in
        // the repeat TextView's tag below.
        String repeatItemTextStr = getRepeatLabel(Integer.parseInt(alarmItem.repeat));
        repeatText.setText(repeatItemTextStr);
        unitText.setText(alarmItem.useUnit);
        timeText.setText(alarmItem.time);

        timeLayout.setTag(timeText);//用于指定是哪一个TextView被点击,方便赋值
        repeatLayout.setTag(repeatText);
        unitLayout.setTag(unitText);
        nameLayout.setTag(nameText.getText().toString());


        repeatText.setTag(alarmItem.repeat);
        unitLayout.setOnClickListener(this);
        repeatLayout.setOnClickListener(this);
        timeLayout.setOnClickListener(this);
        nameLayout.setOnClickListener(this);
        row.setTag(alarmItem.name);
        registerRow(row);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, CommonUtils2.dpToPx(this, 10.0F), 0, 0);
        medicationContainer.addView(row, layoutParams);
    }

    /**
     * A second row with the same name replaces the earlier map entry, so only the newest holder
     * for that name is read on save.
     */
    private void registerRow(LinearLayout row) {
        AlarmItemViewHolder viewHolder = new AlarmItemViewHolder(row);
        medicationViews.put((String) row.getTag(), viewHolder);
    }


    /**
     * Holds only the row view; every getter reads the current view state, so values reflect any
     * edits made since the row was added.
     */
    private static class AlarmItemViewHolder {
        LinearLayout row;

        public AlarmItemViewHolder(LinearLayout row) {
            this.row = row;
        }

        public String getName() {
            return ((TextView) row.findViewById(R.id.tv_medication_target_name)).getText().toString();
        }

        public String getUseUnit() {
            return ((TextView) row.findViewById(R.id.tv_medication_target_use_unit)).getText().toString();
        }

        public String getTime() {
            return ((TextView) row.findViewById(R.id.tv_medication_target_time)).getText().toString();
        }

        /**
         * Returns the repeat code stored in the tag (for example "0"), not the displayed label.
         */
        public String getRepeat() {
            return (String) ((TextView) row.findViewById(R.id.tv_medication_target_repeat)).getTag();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed through handleBack and consumed, so the save prompt also appears for the
        // hardware key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Code n maps to a label meaning every n+1 days, e.g. 1 is every two days; codes outside 0 to
     * 6 fall back to the every-day label.
     */
    private String getRepeatLabel(int repeatType) {
        String repeatItemTextStr = "每天";
        switch (repeatType) {
            case 0:
                repeatItemTextStr = "每天";
                break;
            case 1:
                repeatItemTextStr = "每两天";
                break;
            case 2:
                repeatItemTextStr = "每三天";
                break;
            case 3:
                repeatItemTextStr = "每四天";
                break;
            case 4:
                repeatItemTextStr = "每五天";
                break;
            case 5:
                repeatItemTextStr = "每六天";
                break;
            case 6:
                repeatItemTextStr = "每七天";
                break;
        }
        return repeatItemTextStr;
    }
}
