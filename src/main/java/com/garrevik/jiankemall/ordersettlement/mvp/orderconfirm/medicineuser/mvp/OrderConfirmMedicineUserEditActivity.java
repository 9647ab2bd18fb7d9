/*
 * Runs the screen that adds or edits one medicine user (name, phone, ID card, gender, birthday,
 * relation label and health answers) and sends it to the presenter for saving. The launcher passes
 * the user and flags as extras, and initData reads them and fills the form. Listeners on the
 * ID-card field keep the sex/age line, gender and birthday in step with a valid ID number.
 * saveUser checks the fields, builds a JKMedicineUser and calls update or add; onSuccess then
 * posts the saved user on EventBus, returns it as the activity result and finishes.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.medicineuser.mvp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.ReplacementTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.garrevik.jiankemall.basemodule.page.CommonAdapter2;
import com.garrevik.jiankemall.basemodule.page.JKTitleBarBaseActivity;
import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.DateUtils;
import com.garrevik.jiankemall.basemodule.utils.DialogHelper;
import com.garrevik.jiankemall.basemodule.utils.IdCardParser;
import com.garrevik.jiankemall.basemodule.utils.JKRXSettingManager;
import com.garrevik.jiankemall.basemodule.utils.NumberParser;
import com.garrevik.jiankemall.basemodule.utils.SafeClickListener;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.basemodule.view.ChineseLengthFilter;
import com.garrevik.jiankemall.basemodule.view.LetterInputFilter;
import com.garrevik.jiankemall.ordersettlement.R;
import com.garrevik.jiankemall.ordersettlement.R2;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKMedicineUser;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.RxDrugLabelBean;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.medicineuser.OrderConfirmChooseGenderActivity;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.medicineuser.SelectableMedicineUser;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view.dialog.HealthInfoDialog;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * DES: 用药人编辑
 **/
public class OrderConfirmMedicineUserEditActivity extends JKTitleBarBaseActivity<MedicineUserPresenter2> implements MedicineUserView2, HealthInfoDialog.OnSubmitListener {
    /**
     * Request code used by both enterActivity overloads, so callers can match this screen's result
     * in their own onActivityResult.
     */
    public static final int REQUEST_CODE_EDIT = 0x08;

    @BindView(R2.id.et_medicine_user_name)
    EditText nameEt;
    @BindView(R2.id.et_medicine_user_phone)
    EditText phoneEt;
    @BindView(R2.id.et_medicine_user_idcard)
    EditText idCardEt;
    @BindView(R2.id.idcard_star)
    TextView idCardXingTv;
    @BindView(R2.id.rly_medicine_user_gender)
    RelativeLayout mGenderRyt;
    @BindView(R2.id.rl_birthday)
    RelativeLayout mBirthdayRyt;
    @BindView(R2.id.tv_medicine_user_gender_women)
    TextView genderWomenTv;
    @BindView(R2.id.tv_medicine_user_gender_men)
    TextView genderMenTv;
    @BindView(R2.id.tv_medicine_user_health_info)
    TextView healthInfoTv;
    @BindView(R2.id.tv_medicine_user_birthday) TextView birthdayTv;
    @BindView(R2.id.rcv_relation_label) RecyclerView recyclerView;
    @BindView(R2.id.btn_save_medicine_user)
    Button saveBtn;
    @BindView(R2.id.tv_medicine_user_gender_age) TextView tvSexAndAge;

    /**
     * Set in initView from whether the launching intent has any extras, and sent as the "eidtType"
     * value in every analytics event.
     */
    private boolean isEditMode = false;
    CommonAdapter2<String> relationLabelAdapter;
    /**
     * Position in the relation label grid that is drawn as selected; -1 means none, which is also
     * what a second tap on the selected label restores.
     */
    private int selectedLabelIndex = -1;
    /**
     * Always written through updateGenderSelection; saveUser turns 0 into "男" and any other value
     * into "女".
     */
    private int genderCode = 0; //0,男   1,女
    private String relationLabel = "";
    /**
     * JSON array of health answers; loaded from the edited user and replaced by the Gson output of
     * each dialog submit.
     */
    private String healthInfoJson = "";     //健康信息
    /**
     * Kept as a decimal string because JKMedicineUser.setBirthDay takes it unchanged; initEvent
     * fills it with a default when it is still empty.
     */
    private String birthdayMillis = "";    // 生日毫秒数
    /**
     * Non-null only after an existing user's health JSON has been parsed; while null, the health
     * dialog works on the template list in drugLabelBean.
     */
    private List<RxDrugLabelBean.ConsultSureBean.SureContentBean> sureContentList;
    private RxDrugLabelBean drugLabelBean;
    /**
     * When true the ID card is required on save, the gender and birthday rows stay as laid out,
     * and fillFromIdCard does nothing; the second enterActivity overload can override it.
     */
    public boolean isUserInfoNeed = true;
    /**
     * Copied into JKMedicineUser.forceCheck on save; the default comes from JKRXSettingManager
     * unless the intent extra replaces it.
     */
    public boolean isStrongRx = JKRXSettingManager.isStrongRx();
    /**
     * Copied into JKMedicineUser.isValidate on save.
     */
    public boolean isUserInfoCheck = false;

    /**
     * Starts the editor with only a user, so initData keeps the default flags; a null user adds no
     * extras, and initView then shows the "add" title.
     */
    public static void enterActivity(Activity context, JKMedicineUser medicineUser) {
        Intent intent = new Intent(context, OrderConfirmMedicineUserEditActivity.class);
        if (medicineUser != null)
            intent.putExtra("medicine_user_object", medicineUser);
        context.startActivityForResult(intent, REQUEST_CODE_EDIT);
    }

    /**
     * The booleans are always put, so the intent has extras even when medicineUser is null, and
     * initView then takes edit mode and the edit title.
     */
    public static void enterActivity(Activity context, JKMedicineUser medicineUser, boolean isUserInfoNeed, boolean isStrongRx,boolean isUserInfoCheck) {
        Intent intent = new Intent(context, OrderConfirmMedicineUserEditActivity.class);
        if (medicineUser != null)
            intent.putExtra("medicine_user_object", medicineUser);
        intent.putExtra("medicine_user_info_need", isUserInfoNeed);
        intent.putExtra("extra_medicine_user_rx_strong", isStrongRx);
        intent.putExtra("medicine_user_info_check",isUserInfoCheck);
        context.startActivityForResult(intent, REQUEST_CODE_EDIT);
    }

    @Override
    public int getChildrenViewId() {
        return R.layout.orderconfirm_activity_medicine_user_edit;
    }

    @Override
    protected void initView() {
        super.initView();
        // Any extras at all mean edit mode; e.g. a flags-only intent from the second overload with
        // no user still shows "编辑用药人".
        if (getIntent().getExtras() != null) {
            setJKTitleText("编辑用药人");
            isEditMode = true;
        } else {
            setJKTitleText("新增用药人");
            saveBtn.setText("新增并使用");
            isEditMode = false;
        }
        // Shows a typed lowercase x as X without changing the text itself, so getText can still
        // hold 'x' and comparisons with the stored ID use equalsIgnoreCase.
        idCardEt.setTransformationMethod(new ReplacementTransformationMethod() {
            @Override
            protected char[] getOriginal() {
                return new char[]{'x'};
            }

            @Override
            protected char[] getReplacement() {
                return new char[]{'X'};
            }
        });

        // Relation labels appear four per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        relationLabelAdapter = new CommonAdapter2<String>(this, R.layout.item_relation_label) {
            @Override
            protected void convert(ViewHolder viewHolder, String item, int position) {
                bindLabel(viewHolder, item, position);
            }

            // Draws one relation label and makes it a toggle; selectedLabelIndex is shared by all
            // rows, so each tap calls notifyDataSetChanged to redraw the old and new selection.
            protected void bindLabel(ViewHolder holder, String item, final int pos) {
                if (item == null) {
                    return;
                }
                holder.setText(R.id.item_tv, item);
                final TextView labelView = holder.getView(R.id.item_tv);
                // Selection comes only from selectedLabelIndex, so a recycled view never keeps a
                // stale selected state.
                if (selectedLabelIndex == pos) {
                    labelView.setSelected(true);
                } else {
                    labelView.setSelected(false);
                }
                labelView.setOnClickListener(new SafeClickListener() {
                    @Override
                    public void onDoClick(View v) {
                        // Tapping the selected label clears the selection and relationLabel, so
                        // saveUser no longer sends the previous label.
                        if (selectedLabelIndex == pos) {

                            if(labelView.isSelected()){
                                selectedLabelIndex = -1;
                                relationLabel = "";
                                notifyDataSetChanged();
                            }
                        } else {
                            // Picking a different label stores its text as relationLabel, which
                            // saveUser sends, and logs the chosen label.
                            selectedLabelIndex = pos;
                            relationLabel = labelView.getText().toString();
                            notifyDataSetChanged();
                            Map<String, String> maps = new HashMap<>();
                            maps.put("label", relationLabel);
                            maps.put("eidtType", isEditMode == false ? "新增" : "编辑");
                            AnalyticsHelper.trackEventAll("click_medicineman_editmedicineman_selectlabel", maps);
                        }
                    }
                });
            }
        };

        // Both the relation labels and the default health question template come from a JSON
        // string resource; initData and the health dialog read drugLabelBean later, so it must be
        // set here first.
        drugLabelBean = (RxDrugLabelBean) JsonUtils.fromJson(getString(R.string.rx_drug_label), (Type) RxDrugLabelBean.class);
        relationLabelAdapter.setData(drugLabelBean.getRelation());
        recyclerView.setAdapter(relationLabelAdapter);

        // One listener serves the name, phone and ID fields: losing focus on the ID field
        // validates it or shows its sex and age, and gaining focus on any of them logs which field
        // was opened.
        View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (v == idCardEt) {
                        String idCard = idCardEt.getText().toString();
                        // An invalid ID only gets a toast when it differs from the saved user's
                        // ID, or when there is no saved user; an unchanged stored ID, even if
                        // invalid, goes to the parse branch.
                        if (StringUtils.isNotEmpty(idCard) && !StringUtils.isValidIdCard(idCard) && (
                                medicineUser != null && !idCard.equalsIgnoreCase(medicineUser.getIdCardNumber())
                                        || medicineUser == null)) {
                            ToastUtils.show("您的身份证号格式不对，请重新输入");
                        } else {
                            // An empty or unparsable ID throws inside IdCardParser or the format
                            // call; the exception is caught and printed, so the sex/age line stays
                            // as it was.
                            try {
                                String sexStr = IdCardParser.parseIdCard(idCardEt.getText().toString()).get("sex");
                                String ageStr = IdCardParser.parseIdCard(idCardEt.getText().toString()).get("age");
                                tvSexAndAge.setText(String.format("%s，%s岁", sexStr, ageStr));
                                tvSexAndAge.setVisibility(View.VISIBLE);
                                fillFromIdCard(idCardEt.getText().toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Losing focus on the name or phone field does nothing.
                    return;
                }
                // Gaining focus reaches here; a view other than the three named fields would log
                // an empty type.
                String type = "";
                if(v == nameEt){
                    type = "姓名";
                }else if(v == phoneEt){
                    type="联系电话";
                }else if(v == idCardEt){
                    type = "身份证号";
                }
                Map<String,String> maps= new HashMap<>();
                maps.put("type",type);
                maps.put("eidtType",isEditMode == false? "新增" : "编辑");
                AnalyticsHelper.trackEventAll("click_medicineman_question", maps);
            }
        };

        idCardEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Decides the sex/age line on every edit: a changed invalid ID hides it, the saved
            // user's own ID shows the stored text, and a newly valid ID is parsed and also fills
            // gender and birthday.
            @Override
            public void afterTextChanged(Editable s) {
                String idCard = idCardEt.getText().toString();
                if (StringUtils.isNotEmpty(idCard) && !StringUtils.isValidIdCard(idCard) && (
                        medicineUser != null && !idCard.equalsIgnoreCase(medicineUser.getIdCardNumber())
                                || medicineUser == null)) {
                    tvSexAndAge.setVisibility(View.GONE);
                } else if (medicineUser != null && idCard.equalsIgnoreCase(medicineUser.getIdCardNumber())) {
                    tvSexAndAge.setVisibility(View.VISIBLE);
                } else {
                    try {
                        // An empty string or an unchanged invalid stored ID can reach this branch;
                        // the validity check leaves the line untouched for both.
                        if (StringUtils.isValidIdCard(idCard)) {
                            String sexStr = IdCardParser.parseIdCard(idCardEt.getText().toString()).get("sex");
                            String ageStr = IdCardParser.parseIdCard(idCardEt.getText().toString()).get("age");
                            tvSexAndAge.setText(String.format("%s，%s岁", sexStr, ageStr));
                            tvSexAndAge.setVisibility(View.VISIBLE);
                            fillFromIdCard(idCardEt.getText().toString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        nameEt.setOnFocusChangeListener(onFocusChangeListener);
        phoneEt.setOnFocusChangeListener(onFocusChangeListener);
        idCardEt.setOnFocusChangeListener(onFocusChangeListener);
        nameEt.setOnFocusChangeListener(onFocusChangeListener);
        // Replaces any filters on the name field with a letter filter and a ChineseLengthFilter
        // built with 100 and 50.
        nameEt.setFilters(new InputFilter[]{new LetterInputFilter(), new ChineseLengthFilter(100, 50)});
    }

    /**
     * Copies gender and birthday from a valid ID number into the form, but only when
     * isUserInfoNeed is false, the case in which initEvent shows the gender and birthday rows.
     */
    private void fillFromIdCard(String idCard) {
//        性别和出生日期跟随身份证走
        if (isUserInfoNeed || StringUtils.isEmpty(idCard)) {
            return;
        }
        try {
            String genderStr = IdCardParser.parseIdCard(idCard).get("gender");
            // A gender string that does not parse as a number throws, and the catch below skips
            // the birthday update as well.
            updateGenderSelection(genderWomenTv, genderMenTv, NumberParser.parseInt(genderStr));
            String birthdayStr = IdCardParser.parseIdCard(idCard).get("birthday");
            birthdayTv.setText(birthdayStr);
            // The millis are parsed from the text just shown, so birthdayMillis and birthdayTv
            // describe the same date.
            birthdayMillis = "" + DateUtils.parseToMillis(birthdayTv.getText().toString());
            ToastUtils.show("性别和年龄将读取身份证号内一致信息");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void initData() {
        super.initData();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            medicineUser = (JKMedicineUser) bundle.getSerializable("medicine_user_object");
            // Each flag keeps its field default when the extra is absent, which is the case for
            // the first enterActivity overload.
            isUserInfoNeed =  bundle.getBoolean("medicine_user_info_need",isUserInfoNeed);
            isStrongRx = bundle.getBoolean("extra_medicine_user_rx_strong",isStrongRx);
            isUserInfoCheck = bundle.getBoolean("medicine_user_info_check",isUserInfoCheck);
            // A non-empty JSON extra replaces the Serializable user read just above; an empty or
            // missing one leaves it as is.
            loadUserFromJson(bundle.getString("medicine_user_json_string"));
        }
        if (medicineUser != null) {
            nameEt.setText(medicineUser.getName());
            phoneEt.setText(medicineUser.getConsigneePhone());
            // Sets genderCode too; the assignment on the next line writes the same value again.
            updateGenderSelection(genderWomenTv, genderMenTv, medicineUser.getSex());
            genderCode = medicineUser.getSex();
            // The watcher on idCardEt fires here; medicineUser is already set, so an unchanged ID
            // keeps the sex/age line visible.
            idCardEt.setText(medicineUser.getIdCardNumber());
            if (StringUtils.isNotEmpty(medicineUser.getIdCardNumber())) {
                tvSexAndAge.setText(String.format("%s，%s岁", medicineUser.getGender(), medicineUser.getAge()));
                tvSexAndAge.setVisibility(View.VISIBLE);
            } else {
                tvSexAndAge.setVisibility(View.GONE);
            }

            // For a user whose ID card needs editing, the cursor goes to the end of the ID and the
            // keyboard opens after 500 ms, giving the layout time to attach the field first.
            if (medicineUser.isEditIdCard) {
                idCardEt.setSelection(idCardEt.length());
                idCardEt.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showSoftInputFromWindow(idCardEt);
                    }
                }, 500);
            } else {
                nameEt.setSelection(nameEt.length());
            }
            healthInfoJson = medicineUser.getHealthInfo();
            if (StringUtils.isNotEmpty(healthInfoJson)) {
                sureContentList = JsonUtils.fromJsonList(healthInfoJson, RxDrugLabelBean.ConsultSureBean.SureContentBean.class);
                if (sureContentList != null) {
                // Answers saved without labels take the labels of the template question at the
                // same index, so the saved list is expected to be in the template's order and no
                // longer than it.
                for (int i = 0; i < sureContentList.size(); i++) {
                    if (sureContentList.get(i).getLabels() == null || sureContentList.get(i).getLabels().size() == 0) {
                        sureContentList.get(i).setLabels(drugLabelBean.getHealthInfoSure().getSureContent().get(i).getLabels());
                    }
                }
                    healthInfoTv.setText(buildHealthInfoText(sureContentList).toString());
                }
            } else {
                // Grey text marks that no health answers have been entered yet;
                // onClickHealthInfoDialogSubmit switches it to the normal colour.
                healthInfoTv.setTextColor(Color.parseColor("#999999"));
            }

            if (StringUtils.isNotEmpty(medicineUser.getRelationLabel())) {
                relationLabel = medicineUser.getRelationLabel();
                // Finds the saved relation label among the current labels by exact text; if it is
                // no longer listed, relationLabel is still sent on save but no cell is shown as
                // selected.
                for (int i = 0; i < drugLabelBean.getRelation().size(); i++) {
                    if (drugLabelBean.getRelation().get(i).equals(relationLabel)) {
                        selectedLabelIndex = i;
                        relationLabelAdapter.notifyDataSetChanged();
                    }
                }
            }
        } else {
            healthInfoTv.setTextColor(Color.parseColor("#999999"));
        }
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        if(!isUserInfoNeed){
            mGenderRyt.setVisibility(View.VISIBLE);
            mBirthdayRyt.setVisibility(View.VISIBLE);
            idCardXingTv.setVisibility(View.GONE);

        }
        if(medicineUser != null && StringUtils.isNotEmpty(medicineUser.getBirthDay())){
            birthdayMillis = medicineUser.getBirthDay();
        }
        // 默认生日 1985-01-01（东八区）
        if (StringUtils.isEmpty(birthdayMillis))
            birthdayMillis = "473356800000";
        try {
            // A birthdayMillis that is not a number throws here; the catch leaves birthdayTv as it
            // was.
            String birthdayStr = DateUtils.formatByPattern(Long.parseLong(birthdayMillis), "yyyy-MM-dd");
            birthdayTv.setText(birthdayStr);
        } catch (Exception e) {
            e.printStackTrace();
        }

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
    public void noRecord(int type) {

    }

    @Override
    public void onSuccess(Object object, int type) {
        dismissLoadingDialog();
        ToastUtils.show(mContext, "保存成功");
        SelectableMedicineUser default_user = new SelectableMedicineUser();
        default_user.setSelected(true);
        JKMedicineUser defaultUser = (JKMedicineUser)(object);
        default_user.setUser(defaultUser);
        EventBus.getDefault().post(default_user);
        Intent intent = new Intent();
        intent.putExtra("user",defaultUser);
        setResult(Activity.RESULT_OK, intent);
        finish();

    }

    @Override
    public void onUpdateUI(Object object, int type) {

    }

    @OnClick({R2.id.btn_save_medicine_user, R2.id.tv_medicine_user_gender_women, R2.id.tv_medicine_user_gender_men, R2.id.tv_medicine_user_health_info, R2.id.rl_birthday, R2.id.tv_medicine_user_birthday})
    public void onViewClicked(View v) {
        if (v.getId() == R.id.btn_save_medicine_user) {
            saveUser();
        } else if (v.getId() == R.id.rly_medicine_user_gender) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("fromMedicineUser", true);
            startTargetActivityForResult(OrderConfirmChooseGenderActivity.class, bundle, 7);
        } else if (v.getId() == R.id.tv_medicine_user_health_info) {
            // Opens the dialog on the user's saved answers when present, otherwise on the template
            // questions; the dialog reports back through onClickHealthInfoDialogSubmit.
            new HealthInfoDialog(this, sureContentList == null ? drugLabelBean.getHealthInfoSure().getSureContent() : sureContentList, isEditMode).show(this);
            Map<String,String> maps= new HashMap<>();
            maps.put("type","健康信息");
            maps.put("eidtType",isEditMode == false? "新增" : "编辑");
            AnalyticsHelper.trackEventAll("click_medicineman_question", maps);
        } else if (v.getId() == R.id.rl_birthday || v.getId() == R.id.tv_medicine_user_birthday) {
            if (isIdCardValid()) {
                ToastUtils.show("性别和年龄将读取身份证号内一致信息");
                return;
            }
            final DialogHelper dialogHelper = new DialogHelper(this);
            dialogHelper.showDatePickerDialog(new DialogHelper.DatePickerCallback() {
                @Override
                public void onConfirm() {
                    final int year = dialogHelper.year;
                    // The picker month gets one added so that it is 1-based like getNowMonth
                    // before the future-date check and formatting.
                    final int month = dialogHelper.month + 1;
                    final int day = dialogHelper.dayOfMonth;
                    if (isFutureDate(year, month, day)) {
                        ToastUtils.show(getApplication(), "出生日期必须小于等于当前日期");
                    } else {
                        // Pads month and day below 10 with a zero; e.g. 2001, 3, 17 is shown as
                        // "2001-03-17".
                        if (month < 10 && day < 10)
                            birthdayTv.setText(String.format("%d-0%d-0%d", year, month, day));
                        else if (month < 10 && day >= 10)
                            birthdayTv.setText(String.format("%d-0%d-%d", year, month, day));
                        else if (month >= 10 && day < 10)
                            birthdayTv.setText(String.format("%d-%d-0%d", year, month, day));
                        else
                            birthdayTv.setText(String.format("%d-%d-%d", year, month, day));
                        birthdayMillis = String.format("%d", DateUtils.parseToMillis(String.format("%d-0%d-0%d", year, month, day)));
                    }

                }

                @Override
                public void onCancel() {

                }
            }).show();
            Map<String,String> maps= new HashMap<>();
            maps.put("type","出生日期");
            maps.put("eidtType",isEditMode == false? "新增" : "编辑");
            AnalyticsHelper.trackEventAll("click_medicineman_question", maps);
        } else if (v.getId() == R.id.tv_medicine_user_gender_women) {
            if (isIdCardValid()) {
                ToastUtils.show("性别和年龄将读取身份证号内一致信息");
                return;
            }
            updateGenderSelection(genderWomenTv, genderMenTv, 1);
            Map<String,String> maps= new HashMap<>();
            maps.put("sex","女");
            maps.put("eidtType",isEditMode == false? "新增" : "编辑");
            AnalyticsHelper.trackEventAll("click_medicineman_editmedicineman_selectsex", maps);
        } else if (v.getId() == R.id.tv_medicine_user_gender_men) {
            if (isIdCardValid()) {
                ToastUtils.show("性别和年龄将读取身份证号内一致信息");
                return;
            }
            updateGenderSelection(genderWomenTv, genderMenTv, 0);
            Map<String,String> maps= new HashMap<>();
            maps.put("sex","男");
            maps.put("eidtType",isEditMode == false? "新增" : "编辑");
            AnalyticsHelper.trackEventAll("click_medicineman_editmedicineman_selectsex", maps);
        }
    }

    /**
     * True only for a non-empty ID that passes StringUtils.isValidIdCard; an unchanged stored ID
     * that fails the check does not lock gender or birthday.
     */
    private boolean isIdCardValid() {
        String idCard = idCardEt.getText().toString();
        return StringUtils.isNotEmpty(idCard) && StringUtils.isValidIdCard(idCard);
    }

    /**
     * 保存用药人
     */
    private void saveUser() {
        String name = nameEt.getText().toString();
        String phone = phoneEt.getText().toString();
        String idCard = idCardEt.getText().toString();

        String toastMsg = "";
        if (StringUtils.isEmpty(name)) {
            toastMsg = "姓名不能为空！";
        } else if (StringUtils.isEmpty(phone)) {
            toastMsg = "手机号码不能为空！";
        } else if (StringUtils.isNotEmpty(phone) && !CommonUtils2.isPhoneNumber(phone) &&
                (
                        medicineUser != null && !phone.equalsIgnoreCase(medicineUser.getConsigneePhone())
                                || medicineUser == null
                )
                ) {
            toastMsg = "您的手机号格式不对，请重新输入";
        }else if (StringUtils.isEmpty(idCard)&&isUserInfoNeed) {
            toastMsg = "身份证号不能为空！";
        }

        if (StringUtils.isNotEmpty(toastMsg)) {
            ToastUtils.show(mContext, toastMsg);
            return;
        }

        // Every save builds a new object and marks it as the default user; only the id below is
        // taken from the edited user.
        JKMedicineUser user = new JKMedicineUser();
        user.setName(name);
        user.setDefault(true);//设为默认用药人
        user.setConsigneePhone(phone);
        user.setBirthDay(birthdayMillis);
        user.setSex(genderCode == 0 ? "男" : "女");
        user.setIdCardNumber(idCard);
        user.setHealthInfo(healthInfoJson);
        user.setRelationLabel(relationLabel);
        user.forceCheck = isStrongRx;
        user.isValidate = isUserInfoCheck;
        // Having a loaded user decides between update with its id and add; onSuccess, onFailure or
        // onError then closes the loading dialog.
        if (medicineUser != null) {
            user.setId(medicineUser.getId());
            mPresenter.updatePatient(mContext, user);
        } else {
            mPresenter.addPatient(mContext, user);
        }
        showLoadingDialog();
        Map<String,String> maps= new HashMap<>();
        maps.put("eidtType",isEditMode == false? "新增" : "编辑");
        AnalyticsHelper.trackEventAll("click_medicineman_editmedicineman_sureeidt", maps);


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the gender chooser's result code with request 7 is looked at.
        if (resultCode == OrderConfirmChooseGenderActivity.INTENT_RESULT_CODE_START_SEX) {
            if (requestCode == 7) {
                if (data != null) {
                    data.getStringExtra("sex");
                }
            }
        }
    }

    @Override
    public void onClickHealthInfoDialogSubmit(List<RxDrugLabelBean.ConsultSureBean.SureContentBean> sureContentList) {
        if (this.sureContentList != null) {
            for (RxDrugLabelBean.ConsultSureBean.SureContentBean bean : sureContentList) {
                if (bean.getAnswer() == 0) {
                    bean.setLabels(null);
                }
            }
            this.sureContentList = sureContentList;
        } else {
            drugLabelBean.getHealthInfoSure().setSureContent(sureContentList);
        }
        healthInfoJson = new Gson().toJson(sureContentList);
        healthInfoTv.setTextColor(getResources().getColor(R.color.baselib_color_grey_222));
        healthInfoTv.setText(buildHealthInfoText(sureContentList).toString());
        Map<String, String> maps = new HashMap<>();
        maps.put("eidtType", isEditMode == false ? "新增" : "编辑");
        AnalyticsHelper.trackEventAll("click_medicineman_editmedicineman_healthsure", maps);

    }

    /**
     * Builds the summary from three questions found by substring, with answer 1 meaning "有"; e.g.
     * 过往病史=1, 过敏=0, 遗传=1 gives "有疾病史、无过敏史、有家族遗传史". The allergy and heredity parts are always
     * added, as "无" when their question is missing.
     */
    private StringBuilder buildHealthInfoText(List<RxDrugLabelBean.ConsultSureBean.SureContentBean> sureContentList) {
        boolean guomin = false;
        boolean yichuan = false;
        StringBuilder stringBuilder = new StringBuilder();
        for (RxDrugLabelBean.ConsultSureBean.SureContentBean sureContentBean : sureContentList) {
            if (sureContentBean.getQuestion().contains("过往病史")) {
                stringBuilder.append(sureContentBean.getAnswer() == 1 ? "有" : "无")
                        .append("疾病史").append("、");
            } else if (sureContentBean.getQuestion().contains("过敏")) {
                if (sureContentBean.getAnswer() == 1) {
                    guomin = true;
                }
            } else if (sureContentBean.getQuestion().contains("遗传")) {
                if (sureContentBean.getAnswer() == 1) {
                    yichuan = true;
                }
            }
        }
        return stringBuilder.append(guomin ? "有" : "无").append("过敏史").append("、")
                .append(yichuan ? "有" : "无").append("家族遗传史");
    }

    /**
     * Returns false only for a date before (year, getNowMonth, getNowDate) in that order; e.g. on
     * the 15th getNowDate gives 16, so day 15 is accepted and day 16 is reported as future.
     */
    private boolean isFutureDate(int year, int month, int day) {
        if (year < getNowYear()) {
            return false;
        } else if (year == getNowYear() && month < getNowMonth()) {
            return false;
        } else if (year == getNowYear() && month == getNowMonth() && day < getNowDate()) {
            return false;
        }
        return true;
    }

    public static int getNowYear() {
        Calendar nowCalendar = getNowCalendar();
        return nowCalendar.get(Calendar.YEAR);
    }

    public static int getNowMonth() {
        Calendar nowCalendar = getNowCalendar();
        return nowCalendar.get(Calendar.MONTH) + 1;
    }

    public static int getNowDate() {
        Calendar nowCalendar = getNowCalendar();
        // Adds one to the calendar day, which isFutureDate then uses as its limit.
        return nowCalendar.get(Calendar.DAY_OF_MONTH) + 1;
    }

    public static Calendar getNowCalendar() {
        return getSpecCalendar(System.currentTimeMillis());
    }

    /**
     * Uses the device's default time zone and locale through Calendar.getInstance.
     */
    public static Calendar getSpecCalendar(long timeMillis) {
        Calendar nowCalendar = Calendar.getInstance();
        nowCalendar.setTime(new Date(timeMillis));
        return nowCalendar;
    }

    /**
     * Loaded once by updateGenderSelection and reused for every gender change.
     */
    Drawable selectedDrawable;
    Drawable unselectedDrawable;

    /**
     * Shows the selected icon next to the chosen gender and the unselected icon next to the other,
     * then stores the code; e.g. 1 marks women and sets genderCode to 1.
     */
    private void updateGenderSelection(TextView genderWomenTv, TextView genderMenTv, int gender) {
        if (selectedDrawable == null || unselectedDrawable == null) {
            selectedDrawable = mContext.getResources().getDrawable(
                    R.drawable.selected);
            unselectedDrawable = mContext.getResources().getDrawable(
                    R.drawable.unselected);

            // setCompoundDrawables draws with the bounds already on the drawable, so they are set
            // here at the drawable's minimum size.
            selectedDrawable.setBounds(0, 0,
                    selectedDrawable.getMinimumWidth(),
                    selectedDrawable.getMinimumHeight());
            unselectedDrawable.setBounds(0, 0,
                    unselectedDrawable.getMinimumWidth(),
                    unselectedDrawable.getMinimumHeight());
        }

        genderWomenTv.setCompoundDrawables(gender == 1 ? selectedDrawable : unselectedDrawable, null, null, null);
        genderMenTv.setCompoundDrawables(gender == 0 ? selectedDrawable : unselectedDrawable, null, null, null);
        genderCode = gender;

    }

    /**
     * The user being edited, or null when adding; it is read by the ID and phone checks, initData,
     * initEvent and saveUser.
     */
    JKMedicineUser medicineUser;

    /**
     * Null or empty JSON leaves medicineUser as it was; otherwise it is replaced by the parsed
     * user.
     */
    private void loadUserFromJson(String jsonString){
        if(StringUtils.isEmpty(jsonString))
            return;
        medicineUser = (JKMedicineUser) JsonUtils.fromJson(jsonString, (Type) JKMedicineUser.class);
    }
}
