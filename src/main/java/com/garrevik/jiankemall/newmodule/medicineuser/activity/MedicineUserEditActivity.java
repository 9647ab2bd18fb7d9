/*
 * Adds a new medicine user, or edits one passed in as a Serializable extra, then saves through
 * MedicineUserPresenter. Whether extras are present decides the mode. It sets the title and button
 * text in initView, the field prefill in initData, and whether addMedicineUser sends an edit
 * carrying the existing id or an add. Gender is chosen on PCChangeSexActivity and returned through
 * onActivityResult. A successful save posts a refreshing MedicineUserEvent, asks
 * ActivityStackManager to finish MedicineUserActivity, then finishes itself.
 */
package com.garrevik.jiankemall.newmodule.medicineuser.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ReplacementTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.activity.personalcenter.PCChangeSexActivity;
import com.garrevik.jiankemall.basemodule.page.JKTitleBarBaseActivity;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.newmodule.medicineuser.MedicineUserConstants;
import com.garrevik.jiankemall.newmodule.medicineuser.MedicineUserEvent;
import com.garrevik.jiankemall.newmodule.medicineuser.bean.MedicineUser;
import com.garrevik.jiankemall.newmodule.medicineuser.mvp.presenter.MedicineUserPresenter;
import com.garrevik.jiankemall.newmodule.medicineuser.mvp.view.MedicineUserView;
import com.garrevik.jiankemall.utils.CommonUtils2;

import org.greenrobot.eventbus.EventBus;

public class MedicineUserEditActivity extends JKTitleBarBaseActivity<MedicineUserPresenter> implements MedicineUserView {

    @BindView(R.id.et_medicine_user_name)
    EditText nameEt;
    @BindView(R.id.et_medicine_user_age)
    EditText ageEt;
    @BindView(R.id.et_medicine_user_phone)
    EditText phoneEt;
    @BindView(R.id.tv_medicine_user_gender)
    TextView genderTv;
    @BindView(R.id.et_medicine_user_id_card)
    EditText idCardEt;
    @BindView(R.id.btn_save_medicine_user)
    Button saveBtn;

    MedicineUser mMedicineUser;

    /**
     * Matched in onActivityResult to recognise the gender picker's result.
     */
    private final static int REQUEST_CODE_GENDER = 7;

    @Override
    public int getChildrenViewId() {
        return R.layout.activity_medicine_user_edit;
    }

    /**
     * 进入当前页面
     */
    public static void enterActivity(Context context, MedicineUser user) {
        Intent intent = new Intent(context, MedicineUserEditActivity.class);
        // The extra is put only for a non-null user, so the add case starts with no extras at all,
        // which is what initView and initData test for.
        if (user != null) {
            intent.putExtra(MedicineUserConstants.EXTRA_MEDICINE_USER, user);
        }
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        super.initView();
        // 如果有数据的话则为编辑，否则为新增
        if (getIntent().getExtras() != null) {
            setJKTitleText("编辑用药人");
        } else {
            setJKTitleText("新增用药人");
            saveBtn.setText("新增并使用");
        }
        // 身份证转大写
        idCardEt.setTransformationMethod(new ReplacementTransformationMethod() {
            // This only changes what is displayed: a typed lowercase x shows as X, but getText
            // still returns the x, so the saved ID number keeps the case that was typed.
            @Override
            protected char[] getOriginal() {
                char[] lower = {'x',};
                return lower;
            }

            @Override
            protected char[] getReplacement() {
                char[] lower = {'X'};
                return lower;
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        if (getIntent().getExtras() != null) {
            mMedicineUser = (MedicineUser) getIntent().getExtras().getSerializable(MedicineUserConstants.EXTRA_MEDICINE_USER);
        }
        // 加载数据
        if (mMedicineUser != null) {
            nameEt.setText(mMedicineUser.getName());
            ageEt.setText(mMedicineUser.getAge());
            phoneEt.setText(mMedicineUser.getConsigneePhone());
            genderTv.setText(mMedicineUser.getGender());
            idCardEt.setText(mMedicineUser.getIdCardNumber());
            // 自动获取焦点
            if (mMedicineUser.isEditIdCard) {
                // When isEditIdCard is set, the cursor goes to the end of the ID number and the
                // keyboard opens; otherwise the cursor goes to the end of the name.
                idCardEt.setSelection(mMedicineUser.getIdCardNumber().length());
                showSoftInputFromWindow(idCardEt);
            } else {
                nameEt.setSelection(mMedicineUser.getName().length());
            }
        }
    }

    @Override
    public void noRecord(int type) {

    }

    @Override
    public void onFailure(String msg, int type) {
        ToastUtils.show(mContext, msg);
        dismissLoadingDialog();
    }

    @Override
    public void onError(String msg, int type) {
        ToastUtils.show(mContext, msg);
        dismissLoadingDialog();
    }

    @Override
    public void onSuccess(Object object, int type) {
        dismissLoadingDialog();
        ToastUtils.show(mContext, "保存成功");
        // The event carries the object returned by the presenter and has isRefresh set to true, so
        // a registered list screen reloads its data.
        MedicineUserEvent medicineUserEvent = new MedicineUserEvent();
        medicineUserEvent.setRefresh(true);
        medicineUserEvent.setUser((MedicineUser) object);
        EventBus.getDefault().post(medicineUserEvent);
        // Closes any MedicineUserActivity as well as this screen.
        ActivityStackManager.getInstance().finishActivitiesOfClass(MedicineUserActivity.class);
        finish();
    }

    @Override
    public void onUpdateUI(Object msg, int type) {

    }

    @OnClick({R.id.btn_save_medicine_user, R.id.rly_medicine_user_gender})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_save_medicine_user:
                addMedicineUser();
                break;
            // 选择性别
            case R.id.rly_medicine_user_gender:
                Bundle bundle = new Bundle();
                // The current gender text and the fromMedicineUser flag go to PCChangeSexActivity;
                // its answer arrives in onActivityResult under REQUEST_CODE_GENDER.
                bundle.putString("sex", genderTv.getText().toString());
                bundle.putBoolean("fromMedicineUser", true);
                startTargetActivityForResult(PCChangeSexActivity.class, bundle, REQUEST_CODE_GENDER);
                break;
            default:
                break;
        }
    }

    /**
     * 新增或编辑用药人信息
     */
    private void addMedicineUser() {
        String name = nameEt.getText().toString();
        String age = ageEt.getText().toString();
        String phone = phoneEt.getText().toString();
        String idCard = idCardEt.getText().toString();
        String tip = "";
        // Checks run in order and only the first failure sets tip, so at most one message is
        // shown; an empty tip means all checks passed.
        if (StringUtils.isEmpty(name)) {
            tip = "姓名不能为空！";
        } else if (StringUtils.isEmpty(age)) {
            tip = "年龄不能为空！";
        } else if (StringUtils.isEmpty(phone)) {
            tip = "手机号码不能为空！";
        } else if (StringUtils.isNotEmpty(phone) && !CommonUtils2.isPhoneNumber(phone)
                && (mMedicineUser != null && !phone.equalsIgnoreCase(mMedicineUser.getConsigneePhone()) || mMedicineUser == null)) {
            // Because && binds tighter than ||, the format error applies to a new user or to a
            // phone that differs from the stored one; an unchanged stored phone passes even if
            // isPhoneNumber rejects it.
            tip = "您的手机号格式不对，请重新输入";
        } else if (StringUtils.isEmpty(idCard)) {
            tip = "身份证号不能为空！";
        } else if (StringUtils.isNotEmpty(idCard) && !StringUtils.isValidIdCard(idCard)
                && (mMedicineUser != null && !idCard.equalsIgnoreCase(mMedicineUser.getIdCardNumber()) || mMedicineUser == null)) {
            // The same rule applies to the ID number, compared ignoring case, so re-entering a
            // stored number that ends in X as ending in x counts as unchanged and skips
            // isValidIdCard.
            tip = "您的身份证号格式不对，请重新输入";
        }

        if (StringUtils.isNotEmpty(tip)) {
            ToastUtils.show(mContext, tip);
            return;
        }

        // A fresh object is sent every time, marked as default, with sex taken from the gender
        // label's text.
        MedicineUser medicineUser = new MedicineUser();
        medicineUser.setName(name);
        medicineUser.setDefault(true);
        medicineUser.setConsigneePhone(phone);
        medicineUser.setAge(age);
        medicineUser.setSex(genderTv.getText().toString());
        medicineUser.setIdCardNumber(idCard);
        // 编辑
        if (mMedicineUser != null) {
            // Only the edit path carries the existing id; the add path leaves it unset.
            medicineUser.setId(mMedicineUser.getId());
            mPresenter.editMedicineUser(mContext, medicineUser);
        } else {
            mPresenter.addMedicineUser(mContext, medicineUser);
        }
        // Shown after the request is sent, and closed in onSuccess, onFailure or onError.
        showLoadingDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepted only for this request code, the picker's result code and non-null data.
        if (resultCode == PCChangeSexActivity.INTENT_RESULT_CODE_START_SEX && requestCode == REQUEST_CODE_GENDER && data != null) {
            String sex = data.getStringExtra("sex");
            // A sex value of "1" shows 男, and any other value shows 女.
            genderTv.setText(sex.equals("1") ? "男" : "女");
        }
    }
}
