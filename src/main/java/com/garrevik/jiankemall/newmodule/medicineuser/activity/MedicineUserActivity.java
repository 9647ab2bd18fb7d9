/*
 * Shows the medicine users fetched by MedicineUserPresenter in a list and lets the user pick, add,
 * edit, delete or make one the default. Requests go to the presenter, and results come back
 * through the MedicineUserView callbacks, where the type code decides whether to fill the adapter
 * or reload. Picking a user makes it the default, posts a MedicineUserEvent and finishes the top
 * activity. The activity listens on EventBus from onCreate to onDestroy, so saves on the edit
 * screen, which post events with the refresh flag set, trigger a reload.
 */
package com.garrevik.jiankemall.newmodule.medicineuser.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.basemodule.page.JKTitleBarBaseActivity;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.newmodule.medicineuser.MedicineUserEvent;
import com.garrevik.jiankemall.newmodule.medicineuser.adapter.MedicineUserAdapter;
import com.garrevik.jiankemall.newmodule.medicineuser.bean.MedicineUser;
import com.garrevik.jiankemall.newmodule.medicineuser.mvp.presenter.MedicineUserPresenter;
import com.garrevik.jiankemall.newmodule.medicineuser.mvp.view.MedicineUserView;
import com.garrevik.jiankemall.newmodule.view.CommonDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用药人Activity
 */
public class MedicineUserActivity extends JKTitleBarBaseActivity<MedicineUserPresenter> implements AdapterView.OnItemClickListener, MedicineUserAdapter.MedicineUserEditListener, MedicineUserView {

    @BindView(R.id.lv_medicine_user)
    ListView mMedicineUserLv;
    @BindView(R.id.btn_add_medicine_user)
    Button addMedicineUserBtn;

    private MedicineUserAdapter mAdapter;

    // 用药人列表
    private List<MedicineUser> mUsers;

    @Override
    public int getChildrenViewId() {
        return R.layout.activity_medicine_user;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration must pair with the unregister in onDestroy; otherwise EventBus keeps a
        // reference to a destroyed activity and keeps delivering events to it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView() {
        super.initView();
        setJKTitleText("选择用药人");
        mMedicineUserLv.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // First load of the list; every later reload goes through the same presenter call.
        mPresenter.getMedicineUsers(mContext);
    }

    @Override
    public void noRecord(int type) {
        dismissLoadingDialog();
        ToastUtils.show(mContext, "暂无用药人信息");
    }

    @Override
    public void onFailure(String msg, int type) {
        dismissLoadingDialog();
        ToastUtils.show(mContext, msg);
    }

    @Override
    public void onError(String msg, int type) {
        dismissLoadingDialog();
        ToastUtils.show(mContext, msg);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(Object object, int type) {
        dismissLoadingDialog();
        // The type says which presenter request finished; codes not handled here only close the
        // loading dialog.
        switch (type) {
            // 获取用药人列表
            case 1:
                if (mUsers == null) {
                    mUsers = new ArrayList<>();
                }
                // Created on the first list result only, so later reloads reuse the adapter and
                // its listener and just replace its data.
                if (mAdapter == null) {
                    mAdapter = new MedicineUserAdapter(mContext);
                    mMedicineUserLv.setAdapter(mAdapter);
                    mAdapter.setEditListener(this);
                }
                // Relies on the presenter delivering a List<MedicineUser> for type 1.
                mAdapter.setData((List<MedicineUser>) object);
                break;
            case 5:
                ToastUtils.show(mContext, "删除成功");
                // After the success toast the list is fetched again so the removed user
                // disappears.
                mPresenter.getMedicineUsers(mContext);
                break;
            case 4:
                mPresenter.getMedicineUsers(mContext);
                break;
            default:
                break;
        }
    }

    @Override
    public void onUpdateUI(Object msg, int type) {
        // Only type 0 shows the loading dialog; noRecord, onFailure, onError and onSuccess each
        // dismiss it.
        if (type == 0) {
            showLoadingDialog();
        }
    }

    @OnClick(R.id.btn_add_medicine_user)
    public void add() {
        MedicineUserEditActivity.enterActivity(mContext, null);
    }

    @Override
    public void defaultMedicineUser(MedicineUser user) {
        mPresenter.defaultMedicineUser(mContext, user);
    }

    @Override
    public void delete(final MedicineUser user) {
        CommonDialog commonDialog = new CommonDialog(mContext);
        // Deletion is requested only when the dialog's right button is clicked; no listener for
        // the other button is set here.
        commonDialog.setOnClickRightBtnListener(new CommonDialog.OnClickRightBtnListener() {
            @Override
            public void onClick() {
                mPresenter.deleteMedicineUser(mContext, user);
            }
        });
        commonDialog.initDialog("是否删除该用药人？", "取消", "确定").show();

    }

    @Override
    public void edit(MedicineUser user) {
        MedicineUserEditActivity.enterActivity(mContext, user);
    }

    @Override
    public void itemClick(MedicineUser user) {
        selectUser(user);
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The position indexes the adapter directly, and no header views are added to this list.
        selectUser(mAdapter.getItem(i));
        SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
    }

    /**
     * 选中用药人
     */
    private void selectUser(MedicineUser user) {
        // A null user is skipped. Otherwise the user becomes the default, the event is posted with
        // isRefresh left false, and the top activity is finished. Because the flag is false, this
        // activity's own onEvent ignores the event instead of reloading.
        if (user != null) {
            mPresenter.defaultMedicineUser(mContext, user);
            MedicineUserEvent medicineUserEvent = new MedicineUserEvent(user);
            EventBus.getDefault().post(medicineUserEvent);
            ActivityStackManager.getInstance().finishTopActivity();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MedicineUserEvent user) {
        // Only events with isRefresh set, such as those posted after a save on the edit screen,
        // reload the list; selection events are ignored.
        if (user != null && user.isRefresh()) {
            mPresenter.getMedicineUsers(mContext);
        }
    }
}
