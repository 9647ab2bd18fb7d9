/*
 * Lists the user's medicine users during order confirmation and lets one be picked, set as
 * default, edited, deleted or added. initData asks MedicineUserPresenter2 to load patients, and
 * results come back through the MedicineUserView2 callbacks, where onSuccess switches on
 * requestType to fill the adapter or reload. Picking a row, by list click or by the adapter's
 * itemClick, sets that user as default, posts a SelectableMedicineUser on EventBus and finishes
 * the top activity. The activity stays registered on EventBus from onCreate to onDestroy and
 * reloads the list when a selected SelectableMedicineUser event arrives.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.medicineuser.mvp;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garrevik.jiankemall.basemodule.page.JKTitleBarBaseActivity;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.basemodule.utils.DialogHelper2;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.ordersettlement.R;
import com.garrevik.jiankemall.ordersettlement.R2;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKMedicineUser;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.medicineuser.MedicineUserAdapter2;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.medicineuser.SelectableMedicineUser;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderConfirmMedicineUserActivity
        extends JKTitleBarBaseActivity<MedicineUserPresenter2>
        implements AdapterView.OnItemClickListener,
        MedicineUserAdapter2.OnMedicineUserActionListener, MedicineUserView2 {

    @BindView(R2.id.lv_medicine_user)
    ListView mMedicineUserLv;
    @BindView(R2.id.btn_add_medicine_user)
    Button addMedicineUserBtn;
    /**
     * Created on the first successful list load and reused afterwards, so later reloads only swap
     * its data.
     */
    private MedicineUserAdapter2 adapter;
    private List<JKMedicineUser> medicineUsers;
    @Override
    public int getChildrenViewId() {
        return R.layout.orderconfirm_activity_medicine_user;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; without it the bus would keep delivering to,
        // and holding, a destroyed activity.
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
        // onSuccess treats requestType 1 as this loaded list; an empty result is reported through
        // noRecord instead.
        mPresenter.loadPatients(mContext);
    }


    @Override
    public void noRecord(int requestType) {
        // Each result callback dismisses the dialog that onUpdateUI shows for requestType 0 before
        // toasting.
        dismissLoadingDialog();
        ToastUtils.show(mContext, "暂无用药人信息");
    }

    @Override
    public void onFailure(String msg, int requestType) {
        dismissLoadingDialog();
        // 失败
        ToastUtils.show(mContext, msg);
    }

    @Override
    public void onError(String errorMsg, int requestType) {
        dismissLoadingDialog();
        ToastUtils.show(mContext, errorMsg);
    }

    @Override
    public void onSuccess(Object response, int requestType) {
        dismissLoadingDialog();
        // 1 carries the list, 4 only triggers a reload, and 5 toasts the delete success and
        // reloads; other types do nothing beyond the dismissal above.
        switch (requestType) {
            case 1:

                if (medicineUsers == null) {
                    medicineUsers = new ArrayList<>();
                }
                // Built and attached once, with this activity as listener, so row actions (edit,
                // delete, itemClick) land here.
                if (adapter == null) {
                    adapter = new MedicineUserAdapter2(mContext);
                    mMedicineUserLv.setAdapter(adapter);
                    adapter.setListener(this);
                }
                // The cast only checks for a List; the element type is not verified here.
                adapter.setData((List<JKMedicineUser>) response);
                break;

            case 4:
                mPresenter.loadPatients(mContext);
                break;
            case 5:
                ToastUtils.show(mContext, "删除成功");
                mPresenter.loadPatients(mContext);
                break;
            default:
                break;
        }
    }

    @Override
    public void onUpdateUI(Object data, int requestType) {
        // Only requestType 0 shows the loading dialog; other UI updates are ignored.
        if (requestType == 0) {
            showLoadingDialog();
        }
    }

    //设为默认
    public void defaultMedicineUser(final JKMedicineUser jkMedicineUser) {
        // Same presenter call selectMedicineUser makes, but without posting an event or closing
        // the screen.
        mPresenter.setDefaultPatient(mContext, jkMedicineUser);
    }

    @Override
    public void delete(final JKMedicineUser user) {
        // Deletion needs confirmation: only the dialog's right button calls deletePatient, and
        // success returns as requestType 5.
        DialogHelper2 dialog = new DialogHelper2(mContext);

        dialog.setRightListener(new DialogHelper2.RightButtonListener() {
            @Override
            public void onClick() {
                mPresenter.deletePatient(mContext, user);
            }
        });
        dialog.showTwoButtonSimple("是否删除该用药人？", "取消", "确定").show();

    }

    @Override
    public void edit(JKMedicineUser user) {
        // Passing an existing user opens it for editing; add passes null instead.
        OrderConfirmMedicineUserEditActivity.enterActivity(this, user);
    }

    @Override
    public void itemClick(JKMedicineUser user) {

        selectMedicineUser(user);
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter exists only after the first load, which is also when rows first appear, so
        // the position indexes it directly.
        selectMedicineUser((JKMedicineUser) adapter.getItem(position));
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    private void selectMedicineUser(JKMedicineUser user) {
        // A null user is ignored: nothing is posted and the screen stays open.
        if (user != null) {
            //选中项
            mPresenter.setDefaultPatient(mContext, user);

            SelectableMedicineUser medicineUser = new SelectableMedicineUser(user);
            // This activity is registered too, so its own onEvent also receives this event.
            EventBus.getDefault().post(medicineUser);

            // Runs after the post, closing the screen whether or not any subscriber handled the
            // event.
            ActivityStackManager.getInstance().finishTopActivity();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SelectableMedicineUser eventMessage) {
        if (eventMessage == null) {
            return;
        }
        // Only events whose isSelected is true refresh the list.
        if (eventMessage.isSelected()) {
            mPresenter.loadPatients(mContext);
        }
    }

    /**
     * Bound to the add button by the view binding; null tells the edit screen there is no existing
     * user.
     */
    @OnClick(R2.id.btn_add_medicine_user)
    public void add() {
        //新增
        OrderConfirmMedicineUserEditActivity.enterActivity(this, null);
    }
}
