/*
 * A screen for entering the name of a person who takes medication. It loads the stored users into
 * a list. On save, on the back arrow or on the hardware Back key, it checks the typed name, stores
 * it when it is new, and returns it to the calling screen as a result. onCreate must inflate the
 * layout before initViews looks up the widgets, and initViews must run before initUserList, which
 * needs the list view. Within this class, selectedUser is only read, in saveUser.
 */
package com.garrevik.jiankemall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.db.DatabaseManager;
import com.garrevik.jiankemall.domain.MedicationUser;
import com.garrevik.jiankemall.utils.BaseListAdapter;
import com.garrevik.jiankemall.utils.CommonUtils;
import com.garrevik.jiankemall.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MRaddMedicationUserActivity extends BaseActivity implements
		View.OnClickListener {
	List<MedicationUser> users;
	BaseListAdapter<MedicationUser> userAdapter;
	EditText nameInput;
	private ListView userListView;
	MedicationUser selectedUser;

	public MRaddMedicationUserActivity() {
		users = new ArrayList<MedicationUser>();
	}

	// 删除用药人记录
	private void deleteUser(MedicationUser user) {
		DatabaseManager.getInstance().delete(user);
	}

	// 保存用药人记录
	private void saveUser(String userName) {
		// A new record is written when nothing is selected or the selection is not among the
		// loaded users. If the selected user is already in the list, nothing is saved, so choosing
		// an existing user adds no duplicate.
		if (selectedUser == null || users.contains(selectedUser) == false) {
			MedicationUser user = new MedicationUser();
			user.setUserName(userName);
			DatabaseManager.getInstance().save(user);
		}
	}

	private void initUserList() {
		// Replaces the empty list made by the constructor with every stored user. The adapter and
		// the item click listener both receive this activity.
		users = loadUsers();
		userAdapter = new UserListAdapter(this, this, users, R.layout.mr_user_item);
		userListView.setAdapter(userAdapter);
		userListView.setOnItemClickListener(new UserItemClickListener(this));
	}

	// 获取用药人记录
	private List<MedicationUser> loadUsers() {
		List<MedicationUser> users = DatabaseManager.getInstance().findAll(
				MedicationUser.class);
		return users;
	}

	private void initViews() {
		TextView titleText = (TextView) findViewById(R.id.ym_text_title);
		titleText.setText("新增提醒");
		Button saveButton = (Button) findViewById(R.id.ym_button_save);
		saveButton.setOnClickListener(this);
		ImageView backButton = (ImageView) findViewById(R.id.ym_image_back);
		backButton.setOnClickListener(this);
		nameInput = (EditText) findViewById(R.id.editMedicineName);
		userListView = (ListView) findViewById(R.id.mr_user_list);
	}

	private void submitUserName() {
		String userName = nameInput.getText().toString();
		// A name over 20 characters only shows a toast, and the screen stays open so the input can
		// be corrected.
		if (userName.length() > 20) {
			ToastUtil.show(this, "提醒人名称太长！");
		} else {
			// A non-empty name is saved before it is returned. An empty one is not stored and is
			// returned as the default "我". The input is not trimmed, so a name of only spaces is
			// saved as typed.
			if (!"".equals(userName)) {
				saveUser(userName);
			} else {
				userName = "我";
			}
			Intent resultData = new Intent();
			resultData.putExtra("medication_user", userName);
			// The caller gets result code 17, with the chosen name in the "medication_user" extra.
			setResult(17, resultData);
			CommonUtils.hideSoftInput(this,nameInput);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ym_image_back:
		// The back arrow falls through to the save case, so leaving the screen goes through the
		// same check and result as saving.
		case R.id.ym_button_save:
			submitUserName();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mr_new_user);
		initViews();
		initUserList();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Returning true consumes Back, so the default finish is skipped. submitUserName
			// finishes the screen itself, or keeps it open when the name is too long.
			submitUserName();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
