/*
 * Lets the user choose whose reminder this is, by typing a name or picking from a history list
 * stored in MallDatabase. The history is read once in onCreate and backs the adapter directly, so
 * row deletes and item clicks share one list with the database. The OK button, the back button and
 * the back key all submit: a non-empty name is saved to history unless it was just picked from it,
 * and an empty name returns "我". The name comes back to the caller under result code 0x11.
 */
package com.garrevik.jiankemall.activity.medicationremind;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.basemodule.db.MallDatabase;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.domain.MedicationUser;
import com.garrevik.jiankemall.utils.SimpleListAdapter;
import com.garrevik.jiankemall.utils.CommonUtils2;
import com.garrevik.jiankemall.utils.ViewHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户设置的页面
 *
 */
public class MRaddMedicationUserActivity extends BaseActivity implements View.OnClickListener {

    public static final int RESULT_CODE_MEDICATION_USER = 0x11;
    public static final String INTENT_STRING_KEY_MEDICATION_USER = "medication_user";
    private EditText userNameEdit;
    private ListView historyListView;
    private SimpleListAdapter<MedicationUser> userAdapter;
    private MedicationUser selectedUser;
    /**
     * Replaced by the query result in initHistoryList; the adapter and both click handlers use
     * that same list, so positions stay in step after removals.
     */
    private List<MedicationUser> users = new ArrayList<MedicationUser>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_medication_user);
        initViews();
        initHistoryList();
    }

    private void initHistoryList() {
        users = queryUsers();
        userAdapter = new SimpleListAdapter<MedicationUser>(this, users, R.layout.listview_item_medication_user_history,
                false) {
            @Override
            public void bindView(ViewHolder vh, final MedicationUser user) {
                vh.setText2(R.id.tv_medication_user_name, user.getUserName());
                ImageView ivDelete = (ImageView) vh.findView(R.id.iv_medication_user_delete);
                // The row's user travels on the tag so the click handler knows which entry to
                // remove.
                ivDelete.setTag(user);
                ivDelete.setOnClickListener(new View.OnClickListener() {

                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        MedicationUser med = (MedicationUser) v.getTag();
                        // Removed from memory and refreshed first, then deleted from the database.
                        users.remove(med);
                        userAdapter.notifyDataSetChanged();
                        deleteUser(med);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

            }
        };
        historyListView.setAdapter(userAdapter);
        historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes users directly because the adapter was built over this list.
                MedicationUser user = users.get(position);
                // Remembered so saveUser does not store a picked history name a second time.
                selectedUser = user;
                userNameEdit.setText(user.getUserName());
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    private void deleteUser(MedicationUser selectedUser2) {
        MallDatabase.getDatabase().delete(selectedUser2);
    }

    private List<MedicationUser> queryUsers() {
        return MallDatabase.getDatabase().findAll(MedicationUser.class);
    }

    private void initViews() {
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("新增提醒");
        Button btnOk = (Button) findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(this);
        ImageView btnBack = (ImageView) findViewById(R.id.btn_back);
        btnBack.setOnClickListener(this);
        userNameEdit = (EditText) findViewById(R.id.et_medication_user);
        historyListView = (ListView) findViewById(R.id.lv_history);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // Falls through: the back button submits just like OK, so there is no way out without
            // returning a name.
            case R.id.btn_back:
            case R.id.btn_ok:
                submitUser();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void submitUser() {
        String name = userNameEdit.getText().toString();
        // Over 20 characters the screen stays open; since the back key also submits, it cannot be
        // left until the name is shortened.
        if (name.length() > 20) {
            ToastUtils.show(this, "提醒人名称太长！");
            return;
        }
        String strUser = "";
        // Only non-empty names are saved; the empty case returns "我" without touching the
        // database.
        if (!("".equals(name))) {
                saveUser(name);
                strUser = name;
        } else {
            strUser = "我";
        }
        Intent intent = new Intent();
        intent.putExtra(INTENT_STRING_KEY_MEDICATION_USER, strUser);
        setResult(RESULT_CODE_MEDICATION_USER, intent);
        CommonUtils2.hideKeyboard(this, userNameEdit);
        finish();
    }

    /**
     * 保存新的提醒人，已从历史列表中选中的不再重复保存
     */
    private void saveUser(String name) {
        if (selectedUser != null) {
            // If the picked entry was deleted after being picked, it is no longer in users and the
            // name is saved again as a new record.
            if (users.contains(selectedUser)) {
                return;
            }
        }
        MedicationUser user = new MedicationUser();
        user.setUserName(name);
        MallDatabase.getDatabase().save(user);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key submits instead of cancelling, so the caller always receives a result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            submitUser();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
