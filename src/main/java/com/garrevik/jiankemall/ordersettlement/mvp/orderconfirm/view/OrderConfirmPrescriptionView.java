/*
 * Shows the prescription section of the order confirmation page: the medicine user summary, the
 * prescription image slot, consultation and prescription detail links, and a validation step run
 * before the order is committed. The constructor registers the view on the default EventBus, and
 * unregisterEventBus must be called to stop it receiving SelectableMedicineUser events.
 * onDataBound stores the bean in orderBean, which onClick, showPrescriptionImage,
 * checkPrescriptionBeforeCommit and onEvent all read, while medicineUser mirrors the bean's user.
 * Validation combines RxRules checks and reports each failure through a Callback2 message, often
 * with a dialog as well.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.router.RouteNavigator;
import com.garrevik.jiankemall.basemodule.utils.Callback2;
import com.garrevik.jiankemall.basemodule.utils.DialogHelper2;
import com.garrevik.jiankemall.basemodule.utils.JKRXSettingManager;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.view.JKWarpLinearLayout;
import com.garrevik.jiankemall.ordersettlement.R;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.helper.RxRules;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKMedicineUser;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKOrderConfirmBean;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.medicineuser.OrderConfirmData;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.medicineuser.SelectableMedicineUser;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.medicineuser.mvp.OrderConfirmMedicineUserEditActivity;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.medicineuser.mvp.OrderConfirmMedicineUserInfoActivity;
import com.garrevik.jiankemall.ordersettlement.utils.ApiEnvironment;
import com.garrevik.jiankemall.ordersettlement.utils.OrderSettleTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderConfirmPrescriptionView extends OrderConfirmBaseView<JKOrderConfirmBean> implements View.OnClickListener {

    @BindView(2435)
    RelativeLayout mChufangSignRyt;
    @BindView(1926)
    CheckBox mRxInstructionCb;
    @BindView(2719)
    TextView mMedicineUserInfoTv;
    @BindView(2717)
    EditText mMedicineUserIdCardEt;
    @BindView(2047)
    ImageView mIvAdd;
    @BindView(2073)
    ImageView mIvDelPhoto;
    @BindView(2424)
    RelativeLayout mRxInfoRyt;

    @BindView(2301)
    LinearLayout mRxTagLyt;
    @BindView(2302)
    JKWarpLinearLayout mRxTagWarpContainer;
    @BindView(2715)
    TextView mMecineUserIconTv;
    private OrderConfirmListener callback;

    public OrderConfirmPrescriptionView(Context context,OrderConfirmListener callback) {
        super(context);
        this.callback = callback;

        // From here on the view receives events until unregisterEventBus is called, so the owner
        // has to call it when the page goes away.
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.orderconfirm_layout_prescription;
    }

    @Override
    protected void onViewCreated(View view) {
        mMedicineUserIdCardEt.setHint(JKRXSettingManager.getPatientDefaultMsg());
        mIvAdd.setOnClickListener(this);
        mIvDelPhoto.setOnClickListener(this);

        // All these views share the single onClick below, which dispatches on view id.
        view.findViewById(R.id.rly_medicine_user_info).setOnClickListener(this);
        view.findViewById(R.id.rly_medicine_user_id_card).setOnClickListener(this);
        mMedicineUserIdCardEt.setOnClickListener(this);
        view.findViewById(R.id.tv_consult).setOnClickListener(this);

        mRxInfoRyt.setOnClickListener(this);
    }

    @Override
    public boolean setData(JKOrderConfirmBean data) {
        return super.setData(data);
    }

    @Override
    public void onDataBound(JKOrderConfirmBean data) {
        // The bean is stored before the view null check, so validation and clicks see the latest
        // data even when the views are not bound.
        this.orderBean = data;
        if (mMedicineUserInfoTv == null || mMedicineUserIdCardEt == null) {
            return;
        }

        // The required marker is shown when any one of the three RxRules checks holds for the
        // bean.
        refreshMedicineUserTag();

        // The bound data is posted for other subscribers; this view subscribes only to
        // SelectableMedicineUser events.
        EventBus.getDefault().post(new OrderConfirmData(data));

        // Without a user the placeholder text is shown and the icon hidden, while the medicineUser
        // field keeps whatever user it held before.
        if (data.mMedicineUser == null) {
            mMedicineUserInfoTv.setText("线上问诊开方或上传处方单");
            mMecineUserIconTv.setVisibility(View.GONE);
        }else {

            //这里给用户信息赋值
            medicineUser = data.mMedicineUser;

            if (medicineUser == null) {
            mMedicineUserInfoTv.setText("线上问诊开方或上传处方单");
            mMecineUserIconTv.setVisibility(View.GONE);
            }else {
                // With an age the summary reads name, gender and age followed by 岁, for example a
                // user with gender 男 and age 30 gives "<name>，男，30岁"; without an age the age part
                // is left out.
                if (StringUtils.isNotEmpty(medicineUser.getAge())) {

                    String rxMedicineUserInfoStr = String.format("%s，%s，%s岁", medicineUser.getName(), medicineUser.getGender(), medicineUser.getAge());
                    mMedicineUserInfoTv.setText(rxMedicineUserInfoStr);
                }else {

                    String rxMedicineUserInfoStr = String.format("%s，%s", medicineUser.getName(), medicineUser.getGender());
                    mMedicineUserInfoTv.setText(rxMedicineUserInfoStr);
                }

                mMecineUserIconTv.setVisibility(View.VISIBLE);
            }
        }

    }
    /**
     * The last user shown; it is passed to the edit screen and replaced by onEvent.
     */
    private JKMedicineUser medicineUser;

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rly_medicine_user_info) {
            if (callback != null) {
                callback.onPrescriptionInfoClick();
            }

        } else if (v.getId() == R.id.rly_medicine_user_id_card || v.getId() == R.id.tv_medicine_user_id_card_num) {
            // isEditIdCard is true only for the duration of the enterActivity call and is reset
            // right after it; a null user is still passed to the edit screen.
            if (medicineUser != null) medicineUser.isEditIdCard = true;
            // The cast requires the view's context to be an Activity, otherwise it throws
            // ClassCastException.
            Activity activity = (Activity) context;
            OrderConfirmMedicineUserEditActivity.enterActivity(activity,medicineUser);
            if (medicineUser != null) medicineUser.isEditIdCard = false;
        } else if (v.getId() == R.id.iv_add) {
            if (callback != null) {
                callback.onUploadPrescriptionImageClick();
            }
        } else if (v.getId() == R.id.iv_del_photo) {
            if (null != orderBean) {
                // Deleting clears the bean's image string, restores the add icon and makes it
                // clickable again, which reverses showPrescriptionImage.
                orderBean.mPrescriptionImages = "";
                mIvAdd.setImageResource(R.drawable.orderconfirm_prescription_icon_add_image);
                mIvAdd.setClickable(true);
                mIvDelPhoto.setVisibility(View.GONE);
            }
        }else if (v.getId() == R.id.tv_consult) {
            if (callback != null) {
                // The bean records that consultation was clicked before the listener handles it.
                orderBean.mIsClickConsult = true;
                callback.onConsultClick();
            }
        }else if (v.getId() == R.id.rly_rx_info) {
            OrderSettleTracker.trackPrescription(orderBean.prescriptionCode, orderBean.prescriptionId);
            // The detail page address is ApiEnvironment.socketUrl followed by
            // "/prescriptionDetail/" and the prescription id, opened through the web view route
            // with the "url" extra.
            String url = ApiEnvironment.socketUrl+"/"+ "prescriptionDetail/" + orderBean.prescriptionId;
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            RouteNavigator.navigate("/WebViewContainer/JKWebViewActivity", bundle);
        }

        // Tracking runs for every click, including ids that match no branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 显示照片
     * @param newCreatePictureFile
     */
    public void showPrescriptionImage(String newCreatePictureFile,String prescriptionImgaes) {
        // With no bean bound the image is still displayed but not stored; the add view becomes
        // unclickable so that only delete can replace the image.
        if(orderBean != null) {
            orderBean.mPrescriptionImages = prescriptionImgaes;
        }
        ImageLoader2.getInstance().load(context, mIvAdd, newCreatePictureFile);
        mIvAdd.setClickable(false);
        mIvDelPhoto.setVisibility(View.VISIBLE);
    }

    private void refreshMedicineUserTag(){
        boolean showTag = RxRules.shouldShowDrugUserInfo(orderBean);
        boolean needsSign = RxRules.needsSign(orderBean);
        boolean diseaseRequired = RxRules.isDiseaseRequired(orderBean);
        getRootView().findViewById(R.id.tv_medicine_user_xing).setVisibility(showTag || needsSign || diseaseRequired ? View.VISIBLE : View.GONE);
    }

    private JKOrderConfirmBean orderBean;
    //提交订单前校验处方信息
    public boolean checkPrescriptionBeforeCommit(Callback2 checkCallback) {
        // Returns false when no bean is bound or the order has no prescription. Otherwise the
        // checks run in order, and the first failure returns false: an unchecked instruction box,
        // then the isRxInstructionChecked shortcut that returns true, then validateMedicineUser,
        // then the user, sign and disease requirements.
        JKOrderConfirmBean data = orderBean;
        if (data != null && data.mRxExist) {
            // When the checkbox is not bound, this check is skipped.
            if (mRxInstructionCb != null && !mRxInstructionCb.isChecked()) {
                DialogHelper2 dialogHelper = new DialogHelper2(context);
                dialogHelper.setConfirmListener(new DialogHelper2.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Confirming ticks the box and retries the commit through the listener, so
                        // the next pass gets past this step.
                        mRxInstructionCb.setChecked(true);
                        if (callback != null) {
                            callback.onCommitOrder();
                        }
                    }
                });
                dialogHelper.showOneButtonDefault(context.getResources().getString(R.string.orderconfirm_rx_instruction), "我已知晓").show();
                notifyCheckError(checkCallback, "处方订单需确定阅读用药说明书和用药禁忌");
                return false;
            } else if (data.isRxInstructionChecked) {
                //直接跳过下面的判断，处方用药信息均符合要求
                return true;
            } else if (!RxRules.validateMedicineUser(data)) {
                notifyCheckError(checkCallback, "处方订单需完善用药人信息");
                return false;
            } else {
                 if (RxRules.shouldShowDrugUserInfo(data)
                        || RxRules.needsSign(data)
                        || RxRules.isDiseaseRequired(data)) {
                    // When a user choice is needed, the outcome rests on
                    // RxRules.isPrescriptionImageMissing, given whether the bound user has an id
                    // card number, and a false result blocks the commit.
                    if (RxRules.needsDragUserChoice(data)) {
                        if (!RxRules.isPrescriptionImageMissing(data, data.mMedicineUser != null && StringUtils.isNotEmpty(data.mMedicineUser.getIdCardNumber()))) {
                            showMedicineUserDialog("该药品需要凭方提交订单，请完善用药人信息、上传处方或填写疾病信息");
                            notifyCheckError(checkCallback, "处方订单需完善用药人信息");
                            return false;
                        }
                    }else{
                        // Otherwise each requirement is checked on its own: shown user info needs
                        // a user with an id card number, and a required sign needs a non-empty
                        // image string.
                        if (RxRules.shouldShowDrugUserInfo(data)) {
                            //显示了用药人，但是没有用药人
                            if (data.mMedicineUser == null) {
                                notifyCheckError(checkCallback, "处方订单需完善用药人信息");
                                showMedicineUserDialog("该药品需要凭方提交订单，请完善用药人信息、上传处方或填写疾病信息");
                                return false;
                            } else if (StringUtils.isEmpty(data.mMedicineUser.getIdCardNumber())) {
                                notifyCheckError(checkCallback, "处方订单需完善用药人信息");
                                showMedicineUserDialog("该药品需要凭方提交订单，请完善用药人信息、上传处方或填写疾病信息");
                                return false;
                            }
                        }
                        if (RxRules.needsSign(data) && StringUtils.isEmpty(data.mPrescriptionImages)) {
                            notifyCheckError(checkCallback, "处方订单未上传处方签");
                            showMedicineUserDialog("该药品需要凭方提交订单，请完善用药人信息、上传处方或填写疾病信息");
                            return false;
                        }
                    }
                }
                // The disease check runs after the group above whichever branch was taken, and
                // empty disease tags block the commit.
                if (RxRules.isDiseaseRequired(data)
                        && StringUtils.isEmpty(data.getRxDiseaseTags())) {
                    notifyCheckError(checkCallback, "处方订单未选择疾病");
                    showMedicineUserDialog("该药品需要凭方提交订单，请完善用药人信息、上传处方或填写疾病信息");
                    return false;
                }
            }
        } else {
            return false;
        }
        return true;
    }

    private void notifyCheckError(Callback2 checkCallback, String msg) {
        // With a null callback a failure only shows its dialog, if the step has one.
        if (checkCallback != null) {
            checkCallback.call(msg);
        }
    }

    private void showMedicineUserDialog(String msg) {
        DialogHelper2 dialogHelper = new DialogHelper2(context);
        dialogHelper.setConfirmListener(new DialogHelper2.ConfirmListener() {
            @Override
            public void onConfirm() {
                // The bean is read when the button is pressed, so the user info screen opens with
                // the latest bound bean, and nothing opens if none is bound.
                if (orderBean != null) {
                    OrderConfirmMedicineUserInfoActivity.enterActivity((Activity) context, orderBean);
                }
            }
        });
        dialogHelper.showOneButtonDefault(msg, "立即前往").show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN) // 可选，这里允许我们修改事件传送的线程
    public void onEvent(SelectableMedicineUser medicineUser) {
        // Events are ignored until a bean with a user is bound, and applied only when the bound
        // user has a non-empty id that equals the incoming user's id; the incoming id must be
        // non-null for equals to be called.
        if(orderBean == null || orderBean.mMedicineUser == null) {
            return;
        }
        if (StringUtils.isNotEmpty(orderBean.mMedicineUser.getId())) {
            if (medicineUser.getUser().getId().equals(orderBean.mMedicineUser.getId())) {
                //需要将medicineUser 更新到surebean中
                orderBean.mMedicineUser = medicineUser.getUser();
                OrderConfirmPrescriptionView.this.medicineUser = orderBean.mMedicineUser;
                //这里给用户信息赋值
                JKMedicineUser user = OrderConfirmPrescriptionView.this.medicineUser;
                //没有身份证即代表没有选择用药人，显示占位信息
                if (user.getIdCardNumber() == null || user.getIdCardNumber().length() == 0) {
                    mMedicineUserInfoTv.setText("线上问诊开方或上传处方单");
                    mMecineUserIconTv.setVisibility(View.GONE);
                } else {
                    if (StringUtils.isNotEmpty(user.getAge())) {

                        String rxMedicineUserInfoStr = String.format("%s，%s，%s岁", user.getName(), user.getGender(), user.getAge());
                        mMedicineUserInfoTv.setText(rxMedicineUserInfoStr);
                    } else {
                        String rxMedicineUserInfoStr = String.format("%s，%s", user.getName(), user.getGender());
                        mMedicineUserInfoTv.setText(rxMedicineUserInfoStr);
                    }
                    mMecineUserIconTv.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public void unregisterEventBus() {
        //取消注册订阅者
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
