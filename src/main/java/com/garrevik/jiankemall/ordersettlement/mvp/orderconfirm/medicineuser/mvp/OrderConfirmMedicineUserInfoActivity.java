/*
 * Lets the buyer of prescription drugs pick a medicine user, answer screening questions, choose
 * disease tags and supply either a prescription photo or follow-up case material before confirming
 * the order. The order bean arrives serialized in the launch intent, is changed in place as the
 * user interacts, and is handed back as the activity result once checkRxInfo passes. Patient lists
 * and image review requests go through the presenter, whose answers return through onSuccess keyed
 * by load type: 1 for patients, 6 for image review. Photos flow from the camera or gallery through
 * onActivityResult into uploadPhoto, then to the presenter, and finally into uploadPhotoSuccess.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.medicineuser.mvp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.garrevik.jiankemall.basemodule.share.LoadListener;
import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;
import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.image.ImageHelper;
import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.timing.TimingStats;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.page.JKTitleBarBaseActivity;
import com.garrevik.jiankemall.basemodule.page.CommonAdapter2;
import com.garrevik.jiankemall.basemodule.router.RouteNavigator;
import com.garrevik.jiankemall.basemodule.utils.JKRXSettingManager;
import com.garrevik.jiankemall.basemodule.utils.PermissionUtils;
import com.garrevik.jiankemall.basemodule.utils.RxSchedulers;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.SafeClickListener;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.Callback2;
import com.garrevik.jiankemall.basemodule.utils.DialogHelper2;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.view.JKWarpLinearLayout;
import com.garrevik.jiankemall.ordersettlement.R;
import com.garrevik.jiankemall.ordersettlement.R2;
import com.garrevik.jiankemall.ordersettlement.bean.response.OrderConfirmRxDiseaseResponse;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.helper.RxRules;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKMedicineUser;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKOrderConfirmBean;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKOrderRxParams;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKPhotoUploadResponse;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKRxTag;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.medicineuser.OrderConfirmData;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.medicineuser.SelectableMedicineUser;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view.OrderConfirmRxTagView;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view.dialog.RxDiseaseDialog;
import com.garrevik.jiankemall.ordersettlement.utils.ApiEnvironment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.functions.Consumer;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for every static control and as the presenter's view callback, so
 * most behaviour is either the onClick dispatcher or the onSuccess/onFailure switches below;
 * nearly all screen state is kept on orderBean so it survives being returned to the caller.
 */
public class OrderConfirmMedicineUserInfoActivity extends JKTitleBarBaseActivity<MedicineUserPresenter2> implements View.OnClickListener, MedicineUserView2 {

    /**
     * Created lazily in updateAnswerIcons and then shared by every question row, so the two
     * drawables and their bounds are set up only once for the whole list.
     */
    Drawable selectedDrawable;
    Drawable unselectedDrawable;

    /**
     * The order passed in and handed back on save. Handlers read and write it directly, and
     * initView skips the rest of its setup when the intent carries none.
     */
    private JKOrderConfirmBean orderBean;
    @BindView(R2.id.tv_add)
    TextView mTvAdd;

    /**
     * The same list the order bean returned; answers are written into its items as options are
     * tapped, and the whole list is serialized to JSON into prescriptionAnswer when the user
     * saves.
     */
    private List<JKOrderRxParams.UserQuestion> userQuestions;

    @BindView(R2.id.item_medicine_user_rv)
    RecyclerView mUserRecyclerView;

    /**
     * Currently selected medicine user, kept next to orderBean.mMedicineUser; row clicks update
     * both, and the editor launched from the dialogs and buttons receives this object.
     */
    private JKMedicineUser medicineUser;

    private CommonAdapter2<JKOrderRxParams.UserQuestion> questionAdapter;

    @BindView(R2.id.rv_question)
    RecyclerView mQuestionRecyclerView;

    @BindView(R2.id.iv_add)
    ImageView mIvAdd;//处方签图片

    @BindView(R2.id.iv_del_photo)
    ImageView mIvDelPhoto;//删除图片

    /**
     * Holds the most recent upload HTTP request created in uploadPhoto.
     */
    private HttpRequest uploadRequest;

    /**
     * Remembers the local path and remote URL of the last uploaded image, because the presenter's
     * review answer (onSuccess type 6) arrives later and needs both to show the local file and
     * store the URL.
     */
    private JKPhotoUploadResponse uploadResponse;

    @BindView(R2.id.tv_medicine_user_prescription)
    TextView mPrescriptionTv;//上传处方签
    @BindView(R2.id.prescription_line)
    View mPrescriptionLine;
    @BindView(R2.id.tv_medicine_user_review_prescription)
    TextView mReviewPrescriptionTv;//复诊开方
    @BindView(R2.id.review_prescription_line)
    View mReviewPrescriptionLine;

    @BindView(R2.id.lyt_review)
    LinearLayout mReViewLyt;//复诊开方显示

    @BindView(R2.id.rly_chufang_sign)
    RelativeLayout mChufangSignRyt;//处方签信息的显示

    @BindView(R2.id.tv_save_notice)
    TextView mSaveNoticeTv;//处方签底部的文字替换

    @BindView(R2.id.tv_notice_icon)
    TextView mNoticeIconTv;

    @BindView(R2.id.rly_medicine_user_info)
    TextView mMedicineUserInfoTv; //用药人信息

    @BindView(R2.id.iv_case_material)
    ImageView mCaseMeterialIv;//复诊病例资料图片
    @BindView(R2.id.iv_case_material_camera)
    ImageView mCaseMeterialCameraIv;
    @BindView(R2.id.iv_case_material_del_photo)
    ImageView mReviewMaterialDelIv;//复诊开方的删除按钮
    @BindView(R2.id.rl_review_case_material)
    RelativeLayout mReviewMaterialRl;//复诊病例资料
    @BindView(R2.id.tv_save)
    TextView mSaveTv;
    @BindView(R2.id.tv_review_question_title)
    TextView mReviewQuestionTitleTv;


    /**
     * Target file for camera capture; it is set just before the camera is started with request
     * code 4 and read back in onActivityResult, because that result carries no path of its own.
     */
    private File photoFile;

    private DialogHelper2 dialogBuilder;

    /**
     * Latest upload notice dialog; ResultHandler dismisses whichever dialog is stored here when
     * its delayed message fires, so a newer dialog replaces the one it will close.
     */
    private Dialog resultDialog;
    private Dialog failDialog;
    /**
     * Posts the delayed auto-dismiss messages for resultDialog after an upload review answer.
     */
    private ResultHandler resultHandler;

    //当前选中的用药人位置
    private int selectedUserIndex = 0;
    /**
     * Adapter for the horizontal strip of medicine user cards; its data is replaced each time the
     * presenter returns the patient list.
     */
    private CommonAdapter2<JKMedicineUser> userAdapter;

    /**
     * Starts true, so initData opens the screen on the review tab; the two tab clicks switch it
     * only through showReviewMode and showPrescriptionMode.
     */
    private boolean isReviewMode = true;//复诊开方

    /**
     * Decides the type sent to submitPrescriptionImage after an upload: true sends 2 and false
     * sends 1, which uploadPhotoSuccess later maps back to the case or sign image.
     */
    private boolean isPrescriptionPhoto = true;//为true时上传的是复诊病例资料图片，为false时上传的是处方签图片

    /**
     * Raised when an activity returns request code 8, so the reloaded patient list selects its
     * first entry instead of searching for the old selection.
     */
    private boolean needSelectFirstUser = false;//是否需要选择列表中的第一个用药人

    /**
     * These three defaults are replaced in initView from RxRules for the current order and then
     * forwarded to the editor activity on every openMedicineUserEditor call.
     */
    public boolean isUserInfoNeed = false;
    public boolean isStrongRx = JKRXSettingManager.isStrongRx();
    public boolean isUserInfoCheck = false;

    /**
     * Static with only a weak reference, so a pending delayed message cannot keep a finished
     * activity alive; it reacts only to what == 1, which dismisses the current result dialog.
     */
    private static class ResultHandler extends Handler {
        private WeakReference<OrderConfirmMedicineUserInfoActivity> activityRef;

        public ResultHandler(OrderConfirmMedicineUserInfoActivity activityRef) {
            this.activityRef = new WeakReference<>(activityRef);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:

                    // The activity may already be collected by the time the delay elapses, in
                    // which case the message does nothing.
                    if (activityRef.get() != null) {
                        if (activityRef.get().resultDialog != null) {
                            activityRef.get().resultDialog.dismiss();
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Starts this screen for a result with request code 9; a null order bean is simply not
     * attached, and initView then stops before binding most behaviour.
     */
    public static void enterActivity(Activity context, JKOrderConfirmBean orderBean) {
        Intent intent = new Intent(context, OrderConfirmMedicineUserInfoActivity.class);
        if (orderBean != null) {
            intent.putExtra("extra_medicine_order", orderBean);
        }
        // On save the caller gets the edited bean back under the same "extra_medicine_order" key
        // with RESULT_OK.
        context.startActivityForResult(intent, 9);
    }


    @Override
    public int getChildrenViewId() {
        return R.layout.orderconfirm_activity_medicine_user_info;
    }

    @Override
    protected void initView() {
        super.initView();
        // Registered before the order bean is read so subscription and the isRegistered check in
        // onDestroy stay paired regardless of how setup ends.
        EventBus.getDefault().register(this);
        resultHandler = new ResultHandler(this);
        setJKTitleText("处方信息");

        if (getIntent() != null) {
            orderBean = (JKOrderConfirmBean) getIntent().getSerializableExtra("extra_medicine_order");
        }
        if (orderBean == null) {
            return;
        }
        // These flags depend on the order bean, so they can only be computed after the null check
        // above.
        isUserInfoNeed = RxRules.needsDrugUserInfo(orderBean);
        isStrongRx = RxRules.isValidateRequired(orderBean);
        isUserInfoCheck = RxRules.needsDrugUserName(orderBean);

        userQuestions = orderBean.getUserQuestions();
        medicineUser = orderBean.mMedicineUser;
        mTvAdd.setOnClickListener(this);
        mIvDelPhoto.setOnClickListener(this);
        findViewById(R.id.tv_consult).setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);
        findViewById(R.id.tv_add_medicine_user).setOnClickListener(this);
        mReviewPrescriptionTv.setOnClickListener(this);
        mPrescriptionTv.setOnClickListener(this);

        mReviewMaterialRl.setOnClickListener(this);
        mReviewMaterialDelIv.setOnClickListener(this);
        // Needs orderBean, which is why it runs only after the bean has been read and checked.
        updateRequiredMarks();
        //处方单详情
        mRxInfoRyt.setOnClickListener(this);

        // Medicine users are shown as a horizontally scrolling row of cards.
        LinearLayoutManager linearLayout = new LinearLayoutManager(this);
        linearLayout.setOrientation(LinearLayoutManager.HORIZONTAL);
        mUserRecyclerView.setLayoutManager(linearLayout);

        userAdapter = new CommonAdapter2<JKMedicineUser>(this, R.layout.item_medicine_user_info) {
            @Override
            protected void convert(ViewHolder holder, JKMedicineUser item, int position) {
                bindItem(holder, item, position);
            }

            // Draws one user card: text fields, an optional relation badge, and either highlighted
            // or gray styling depending on whether this position is selectedUserIndex; tapping the
            // card makes it the selection and the edit link opens the editor for that user.
            protected void bindItem(ViewHolder holder, JKMedicineUser user, int position) {
                if (user == null) {
                    return;
                }

                final TextView name = holder.getView(R.id.item_medicine_user_info_name_tv);
                final TextView sexAndAge = holder.getView(R.id.item_medicine_user_info_sex_and_age_tv);
                final TextView tel = holder.getView(R.id.item_medicine_user_info_tel_tv);
                final TextView idCardNum = holder.getView(R.id.item_medicine_user_info_id_card_tv);
                final TextView editName = holder.getView(R.id.item_medicine_user_info_edit_tv);
                final TextView relation = holder.getView(R.id.item_medicine_user_info_relation);

                holder.setText(R.id.item_medicine_user_info_name_tv, user.getName());
                // A sex value of 0 gives the male label and any other value the female label; the
                // age with its unit is appended only when non-empty, so a user with sex 1 and age
                // "30" shows the female label followed by "30" and the year unit.
                holder.setText(R.id.item_medicine_user_info_sex_and_age_tv, (user.getSex() == 0 ? "男 " : "女 ") + (StringUtils.isNotEmpty(user.getAge()) ? user.getAge() + "岁" : ""));

                // The bold span starts at index 4, the length of the four-character label prefix,
                // so only the phone value is bold; when the phone is empty no span is added.
                SpannableStringBuilder sb = new SpannableStringBuilder("手机号：" + user.getConsigneePhone());

                if (StringUtils.isNotEmpty(user.getConsigneePhone())) {
                    StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
                    sb.setSpan(boldSpan, 4, sb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                tel.setText(sb);

                SpannableStringBuilder sb1 = new SpannableStringBuilder("身份证：" + user.getIdCardNumber());

                if (StringUtils.isNotEmpty(user.getIdCardNumber())) {
                    StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
                    sb1.setSpan(boldSpan, 4, sb1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                idCardNum.setText(sb1);
                holder.setText(R.id.item_medicine_user_info_relation, user.getRelationLabel());
                // The relation badge is hidden entirely when the user has no relation label,
                // rather than shown empty.
                if(StringUtils.isNotEmpty(user.getRelationLabel())) {
                    relation.setVisibility(View.VISIBLE);
                } else {
                    relation.setVisibility(View.GONE);
                }
                // Only one card matches selectedUserIndex, so exactly that card uses the gray
                // background with blue text while the rest use the light background with grey
                // text.
                if (selectedUserIndex == position) {
                    holder.getConvertView().setBackgroundResource(R.drawable.shape_radius_medicine_user_gray);
                    name.setTextColor(getResources().getColor(R.color.baselib_color_blue_1095fa));
                    sexAndAge.setTextColor(getResources().getColor(R.color.baselib_color_blue_1095fa));
                    tel.setTextColor(getResources().getColor(R.color.baselib_color_blue_1095fa));
                    idCardNum.setTextColor(getResources().getColor(R.color.baselib_color_blue_1095fa));
                    editName.setTextColor(getResources().getColor(R.color.baselib_color_blue_1095fa));
                    relation.setBackgroundResource(R.drawable.orderconfirm_btn_submit);
                } else {
                    holder.getConvertView().setBackgroundResource(R.drawable.shape_radius_medicine_user_f8f8f8);
                    name.setTextColor(getResources().getColor(R.color.color_grey_assist));
                    sexAndAge.setTextColor(getResources().getColor(R.color.color_grey_assist));
                    tel.setTextColor(getResources().getColor(R.color.color_grey_assist));
                    idCardNum.setTextColor(getResources().getColor(R.color.color_grey_assist));
                    editName.setTextColor(getResources().getColor(R.color.color_grey_assist));
                    relation.setBackgroundResource(R.drawable.orderconfirm_btn_submit_gray);
                }

                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        // The selection is written to the index, the field and the order bean,
                        // then every row is redrawn so the previously highlighted card returns to
                        // normal styling.
                        selectedUserIndex = position;
                        medicineUser = user;
                        orderBean.mMedicineUser = medicineUser;
                        notifyDataSetChanged();

                        if (user != null) {
                            Map<String, String> properties = new HashMap();
                            properties.put("medicineManId", medicineUser.getId());
                            properties.put("medicineManName", medicineUser.getName());
                            AnalyticsHelper.trackEventAll("click_medicineman_selectmedicineman", properties);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });

                // The edit link opens the editor for this card's user without changing the current
                // selection.
                holder.getView(R.id.item_medicine_user_info_edit_tv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        openMedicineUserEditor(user);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        };
        mUserRecyclerView.setAdapter(userAdapter);

        // With no questions the whole question section is hidden, although the adapter below is
        // still created with the empty list.
        if (CollectionUtils.isEmpty(userQuestions)) {
            findViewById(R.id.lyt_review_question).setVisibility(View.GONE);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mQuestionRecyclerView.setLayoutManager(linearLayoutManager);
        // Fixed size and disabled nested scrolling let this vertical list sit inside the page's
        // own scrolling container instead of scrolling separately.
        mQuestionRecyclerView.setHasFixedSize(true);
        mQuestionRecyclerView.setNestedScrollingEnabled(false);
        questionAdapter = new CommonAdapter2<JKOrderRxParams.UserQuestion>(this, R.layout.item_consult_label) {
            @Override
            protected void convert(ViewHolder holder, JKOrderRxParams.UserQuestion item, int position) {
                bindItem(holder, item, position);
            }

            // Draws one yes/no question, marks the chosen option's icon, and wires both options to
            // record the answer on the question object itself.
            protected void bindItem(ViewHolder holder, JKOrderRxParams.UserQuestion userQuestion, int position) {
                if (userQuestion == null) {
                    return;
                }
                holder.setText(R.id.item_title, userQuestion.question);
                final TextView tvYes = holder.getView(R.id.item_yes);
                final TextView tvNo = holder.getView(R.id.item_no);
                tvYes.setText(userQuestion.optionOne);
                tvNo.setText(userQuestion.optionSecond);
                updateAnswerIcons(tvYes, tvNo, userQuestion.answer);

                SafeClickListener yesListener = new SafeClickListener() {
                    @Override
                    public void onDoClick(View view) {
                        // When the question has a non-empty rightAnswer and the tapped option
                        // differs from it, the error message dialog is shown, but the answer is
                        // still recorded; for example, with rightAnswer equal to optionSecond,
                        // tapping the first option shows errorMsg and stores optionOne.
                        if (StringUtils.isNotEmpty(userQuestion.rightAnswer) && !userQuestion.rightAnswer.equals(userQuestion.optionOne)) {
                            showErrorMessage(userQuestion.errorMsg);
                        }
                        userQuestion.answer = userQuestion.optionOne;
                        // All rows are redrawn so updateAnswerIcons reflects the newly stored
                        // answer.
                        questionAdapter.notifyDataSetChanged();
                        Map<String, String> properties = new HashMap();
                        properties.put("question", userQuestion.question);
                        properties.put("answer", userQuestion.optionOne);
                        AnalyticsHelper.trackEventAll("click_medicineman_question", properties);
                    }
                };
                SafeClickListener noListener = new SafeClickListener() {
                    @Override
                    public void onDoClick(View view) {
                        // Same rule as the first option, checked against optionSecond.
                        if (StringUtils.isNotEmpty(userQuestion.rightAnswer) && !userQuestion.rightAnswer.equals(userQuestion.optionSecond)) {
                            showErrorMessage(userQuestion.errorMsg);
                        }
                        userQuestion.answer = userQuestion.optionSecond;
                        questionAdapter.notifyDataSetChanged();
                        Map<String, String> properties = new HashMap();
                        properties.put("question", userQuestion.question);
                        properties.put("answer", userQuestion.optionSecond);
                        AnalyticsHelper.trackEventAll("click_medicineman_question", properties);
                    }
                };

                holder.getView(R.id.item_yes).setOnClickListener(yesListener);
                holder.getView(R.id.item_no).setOnClickListener(noListener);
            }
        };

        mQuestionRecyclerView.setAdapter(questionAdapter);
        // The adapter is given the same list object stored on the order bean, so answers tapped
        // here are the ones serialized on save.
        questionAdapter.setData(userQuestions);

        //如果处方图已存在，更新显示
        if (StringUtils.isNotEmpty(orderBean.mPrescriptionImages)) {
            // The saved remote URL is loaded directly, and the add button is swapped for the image
            // plus its delete button, matching the state after a fresh upload.
            ImageLoader2.getInstance().load(mContext, mIvAdd, orderBean.mPrescriptionImages);
            mTvAdd.setVisibility(View.GONE);
            mIvAdd.setVisibility(View.VISIBLE);
            mIvDelPhoto.setVisibility(View.VISIBLE);
        }
        //如果复诊病例资料已存在，更新显示
        if (StringUtils.isNotEmpty(orderBean.medicalRecordUrl)) {
            // Same restoration for case material: the camera placeholder is hidden and the delete
            // button shown.
            ImageLoader2.getInstance().load(mContext, mCaseMeterialIv, orderBean.medicalRecordUrl);
            mCaseMeterialCameraIv.setVisibility(View.GONE);
            mReviewMaterialDelIv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Marks one of the two options as chosen by comparing the stored answer with the trimmed text
     * of the first option's view. An empty answer shows the first option selected even though
     * nothing is stored; any non-empty answer that does not match the first option's text selects
     * the second. For example, answer equal to optionSecond marks the second option, and an
     * unknown value also marks the second.
     */
    private void updateAnswerIcons(final TextView tvYes, final TextView tvNo, String selectedOptionId) {
        if (selectedDrawable == null || unselectedDrawable == null) {
            selectedDrawable = getResources().getDrawable(R.drawable.selected);
            unselectedDrawable = getResources().getDrawable(R.drawable.unselected);
            // setCompoundDrawables draws with whatever bounds are set, so bounds are fixed to each
            // drawable's minimum size before first use.
            selectedDrawable.setBounds(0, 0, selectedDrawable.getMinimumWidth(), selectedDrawable.getMinimumHeight());
            unselectedDrawable.setBounds(0, 0, unselectedDrawable.getMinimumWidth(), unselectedDrawable.getMinimumHeight());
        }

        int selectedId;
        if (StringUtils.isEmpty(selectedOptionId)) {
            selectedId = R.id.item_yes;
        } else {
            selectedId = selectedOptionId.equals(tvYes.getText().toString().trim()) ? R.id.item_yes : R.id.item_no;
        }
        Drawable yesDrawable = selectedId == R.id.item_yes ? selectedDrawable : unselectedDrawable;
        Drawable noDrawable = selectedId == R.id.item_no ? selectedDrawable : unselectedDrawable;

        tvYes.setCompoundDrawables(yesDrawable, null, null, null);
        tvNo.setCompoundDrawables(noDrawable, null, null, null);
    }

    /**
     * Second setup stage: shows or fetches disease tags, decides the prescription sign block, asks
     * the presenter for patients and applies the initial tab.
     */
    @Override
    protected void initData() {
        super.initData();
        if (RxRules.isDiseaseShown(orderBean)) {
            mRxTagLyt.setVisibility(View.VISIBLE);
            // Tags already on the bean are redrawn as they are; only an empty or null list
            // triggers a fetch of server defaults.
            if (orderBean.mRxTags == null || orderBean.mRxTags.size() == 0) {
                loadDiseaseTags();
            } else {
                updateDiseaseTags(orderBean.mRxTags);
            }
        } else {
            mRxTagLyt.setVisibility(View.GONE);
        }

        // The tab call further down sets this same view's visibility again, so the selected mode
        // decides its final state.
        if (StringUtils.isNotEmpty(orderBean.prescriptionCode)) {
            mChufangSignRyt.setVisibility(View.GONE);
        } else {
            mChufangSignRyt.setVisibility(View.VISIBLE);
        }

        if (mPresenter != null) {
            // The presenter answers through onSuccess with load type 1.
            mPresenter.loadPatients(this);
        }
        if (isReviewMode) {
            showReviewMode();
        } else {
            showPrescriptionMode();
        }
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        AnalyticsHelper.trackEventAll("brow_medicineman_ordersettle", null);
    }

    /**
     * Opens the prescription detail page when tapped; its listener is set in initView.
     */
    @BindView(R2.id.rly_rx_info)
    RelativeLayout mRxInfoRyt;//处方单

    @BindView(R2.id.ryt_rx_disease_tag)
    LinearLayout mRxTagLyt;//病症
    @BindView(R2.id.ryt_rx_disease_tag_warp)
    JKWarpLinearLayout mRxTagWarpContainer;

    /**
     * Rebuilds the tag container from scratch: one view per tag followed by a trailing plus view,
     * so three tags produce four children. It returns without drawing when the activity is
     * finishing or the container is not bound.
     */
    public void updateDiseaseTags(List<JKRxTag> tags) {
        if (isFinishing() || mRxTagWarpContainer == null) {
            return;
        }
        mRxTagWarpContainer.removeAllViews();
        for (JKRxTag tag : tags) {
            OrderConfirmRxTagView tagView = createRxTagView(tag);
            mRxTagWarpContainer.addView(tagView);
        }
        OrderConfirmRxTagView plusView = createRxTagView(null);
        mRxTagWarpContainer.addView(plusView);
    }

    /**
     * Builds either a tag view for the given tag or, when tag is null, the plus view, and wires
     * both the plus dialog and the per-tag cancel action to orderBean.mRxTags.
     */
    private OrderConfirmRxTagView createRxTagView(final JKRxTag tag) {
        final OrderConfirmRxTagView tagView = new OrderConfirmRxTagView(mContext);
        if (tag == null) {
            tagView.addPlusTag();
        } else {
            tagView.bindTag(tag);
        }

        tagView.setClickListener(new OrderConfirmRxTagView.OnRxTagClickListener() {
            @Override
            public void onPlusClick() {
                AnalyticsHelper.trackEventAll("click_medicineman_adddisease", null);
                // The disease dialog is seeded with the order's prescription product ids so its
                // choices relate to the products being bought.
                RxDiseaseDialog dialog = new RxDiseaseDialog(mContext);
                dialog.createDialog(orderBean.rxProductIds);
                dialog.show();
                dialog.setSelectListener(new Callback2() {
                    @Override
                    public void call(Object o) {
                        if (o == null) {
                            return;
                        }
                        // Two limits apply: at most 9 tags in total and at most 5 cancelable ones.
                        // For example, 3 default tags plus 5 cancelable ones totals 8, yet the
                        // cancelable limit still blocks a new tag.
                        if (orderBean.mRxTags.size() >= 9) {
                            return;
                        }
                        // One pass counts cancelable tags and remembers the index of a tag whose
                        // content equals the chosen value; the last match wins if several match.
                        int customCounter = 0;
                        int sameIndex = -1;
                        for (JKRxTag t : orderBean.mRxTags) {
                            if (t.cancelable) {
                                customCounter += 1;
                            }
                            if (t.content.equals(o)) {
                                sameIndex = orderBean.mRxTags.indexOf(t);
                            }
                        }
                        if (customCounter >= 5) {
                            return;
                        }
                        // A duplicate is not added again; the existing tag is marked selected and
                        // the container redrawn.
                        if (sameIndex >= 0) {
                            orderBean.mRxTags.get(sameIndex).isSelected = true;
                            updateDiseaseTags(orderBean.mRxTags);
                            return;
                        }
                        // Custom tags are built with both flags true, unlike server defaults built
                        // with both false in loadDiseaseTags; the list is then redrawn so the plus
                        // view stays last.
                        orderBean.mRxTags.add(new JKRxTag((String) o, true, true));
                        updateDiseaseTags(orderBean.mRxTags);
                    }
                });


            }

            @Override
            public void onCancelClick(JKRxTag tag) {
                // Cancelling removes the tag from the bean and its view directly, without
                // rebuilding the container.
                orderBean.mRxTags.remove(tag);
                mRxTagWarpContainer.removeView(tagView);
            }
        });
        return tagView;
    }

    /**
     * Central handler for the screen's static controls; branches are matched by view id, and every
     * path ends with the auto-track call except the two tab branches, which track and return early
     * themselves.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.rly_medicine_user_info) {
            // With no selected user the editor opens empty to create one; otherwise the user list
            // screen is started.
            if (medicineUser == null) {
                openMedicineUserEditor(null);
            } else {
                mContext.startActivity(new Intent(mContext, OrderConfirmMedicineUserActivity.class));
            }

        } else if (v.getId() == R.id.rly_medicine_user_id_card || v.getId() == R.id.tv_medicine_user_id_card_num) {
            if (medicineUser != null) {
                // The flag is raised only around the editor call and lowered right after it, so it
                // is not left set on the shared user object.
                medicineUser.isEditIdCard = true;
            }
            openMedicineUserEditor(medicineUser);
            if (medicineUser != null) {
                medicineUser.isEditIdCard = false;
            }
        } else if (v.getId() == R.id.tv_add) {
            // false marks the upload as a prescription sign photo, which is sent as type 1.
            isPrescriptionPhoto = false;
            showPhotoChooser();
        } else if (v.getId() == R.id.iv_del_photo) {//删除已添加的处方签图片
            if (orderBean != null) {
                // Both URL and id are cleared; checkRxInfo's sign check reads mPrescriptionImages,
                // so a deleted photo fails validation again.
                orderBean.mPrescriptionImages = "";
                orderBean.prescriptionImageId = "";
                mTvAdd.setVisibility(View.VISIBLE);
                mIvAdd.setVisibility(View.GONE);
                mIvDelPhoto.setVisibility(View.GONE);
            }
        } else if (v.getId() == R.id.tv_consult) {
            AnalyticsHelper.trackEventAll("click_medicineman_askdoctor", null);
            AnalyticsHelper.trackEventWithParam("click_onlineconsult", "previousPage_title", "订单确认页");
            Bundle bundle = new Bundle();
            bundle.putString("jk_chat_title", JKRXSettingManager.getEcommerceHeaderInfo());
            bundle.putBoolean("isRx", true);
            startModuleActivity("/jiankemall/JkChatActivity", bundle);
            // Recorded on the bean so the caller sees that consultation was opened once the bean
            // is returned.
            orderBean.mIsClickConsult = true;
        } else if (v.getId() == R.id.rly_rx_info) {
            com.garrevik.jiankemall.ordersettlement.utils.OrderSettleTracker.trackPrescription(orderBean.prescriptionCode, orderBean.prescriptionId);
            String baseUrl = ApiEnvironment.socketUrl;
            // The detail page URL is the socket base URL followed by the prescription id path, and
            // the router opens it in the web view container.
            String url = baseUrl+ "/prescriptionDetail/" + orderBean.prescriptionId;
            Bundle webBundle = new Bundle();
            webBundle.putString("url", url);
            RouteNavigator.navigate("/WebViewContainer/JKWebViewActivity", webBundle);
        } else if (v.getId() == R.id.tv_save) {
            // Saving does nothing unless the order contains prescription items; checkRxInfo
            // performs all field checks and shows its own messages on failure.
            if (orderBean.mRxExist) {
                if (checkRxInfo()) {
                    Map<String, String> properties = new HashMap();
                    properties.put("medicineManId", orderBean.mMedicineUser == null ? "" : orderBean.mMedicineUser.getId());
                    properties.put("medicineManName", orderBean.mMedicineUser == null ? "" : orderBean.mMedicineUser.getName());
                    properties.put("imageUrl", orderBean.mPrescriptionImages);
                    properties.put("medicalRecordUrl", orderBean.medicalRecordUrl);
                    properties.put("diseaseName", orderBean.getRxDiseaseTags());
                    AnalyticsHelper.trackEventAll("click_medicineman_sure", properties);
                    // Answers are serialized before the bean is put in the result so the caller
                    // receives them as a JSON string.
                    orderBean.prescriptionAnswer = JsonUtils.toJson(userQuestions);
                    Intent intent = new Intent();
                    intent.putExtra("extra_medicine_order", orderBean);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }

        } else if (v.getId() == R.id.tv_add_medicine_user) {
            AnalyticsHelper.trackEventAll("click_medicineman_creat", null);
            openMedicineUserEditor(null);
        } else if (v.getId() == R.id.tv_medicine_user_review_prescription) {
            // Tapping the tab that is already active only tracks the click and returns, so the
            // mode and its analytics event are not sent again.
            if (isReviewMode) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            showReviewMode();
            Map<String, String> property = new HashMap();
            property.put("type", "复诊开方");
            AnalyticsHelper.trackEventAll("click_medicineman_selectprescription_type", property);
        } else if (v.getId() == R.id.tv_medicine_user_prescription) {
            if (!isReviewMode) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            showPrescriptionMode();
            Map<String, String> property = new HashMap();
            property.put("type", "上传处方");
            AnalyticsHelper.trackEventAll("click_medicineman_selectprescription_type", property);
        } else if (v.getId() == R.id.rl_review_case_material) {
            // true marks the upload as follow-up case material, sent as type 2.
            isPrescriptionPhoto = true;
            showPhotoChooser();
            AnalyticsHelper.trackEventAll("click_medicineman_updatecase", null);
        } else if (v.getId() == R.id.iv_case_material_del_photo) {
            // The case material area returns to its empty look: camera icon shown, image cleared
            // and the gray placeholder background restored.
            mCaseMeterialCameraIv.setVisibility(View.VISIBLE);
            mCaseMeterialIv.setImageDrawable(null);
            mCaseMeterialIv.setBackgroundColor(Color.parseColor("#f2f5f7"));
            mReviewMaterialDelIv.setVisibility(View.GONE);
            // Both URL and id are cleared; the case check in checkRxInfo reads medicalImageId.
            orderBean.medicalRecordUrl = "";
            orderBean.medicalImageId = "";
        }


        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Every path to the editor goes through here so the three rule flags computed in initView are
     * always forwarded with the user.
     */
    private void openMedicineUserEditor(JKMedicineUser user) {
        OrderConfirmMedicineUserEditActivity.enterActivity(this, user, isUserInfoNeed, isStrongRx, isUserInfoCheck);
    }

    /**
     * Switches to the upload-prescription tab: bold title and underline move, the review section
     * hides, the sign block shows and the notice uses the upload tip in red. The save button label
     * is set only by showReviewMode, so this method leaves whatever text it last held.
     */
    private void showPrescriptionMode() {
        isReviewMode = false;
        mReviewPrescriptionTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        mPrescriptionTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mReviewPrescriptionLine.setVisibility(View.INVISIBLE);
        mPrescriptionLine.setVisibility(View.VISIBLE);
        mReViewLyt.setVisibility(View.GONE);
        mChufangSignRyt.setVisibility(View.VISIBLE);//处方图
        mSaveNoticeTv.setText(JKRXSettingManager.getUpdateRxBean().tip);
        mSaveNoticeTv.setTextColor(getResources().getColor(R.color.orderconfirm_text_color_red));
        mNoticeIconTv.setTextColor(getResources().getColor(R.color.orderconfirm_text_color_red));
        mNoticeIconTv.setBackgroundResource(R.drawable.orderconfirm_review_red_stroke);

    }

    /**
     * Switches to the follow-up tab: bold title and underline move, the review section shows, the
     * sign block hides, the notice uses the case tip in gray and the save button gets its review
     * label.
     */
    private void showReviewMode() {
        isReviewMode = true;
        mReviewPrescriptionTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mPrescriptionTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        mReviewPrescriptionLine.setVisibility(View.VISIBLE);
        mPrescriptionLine.setVisibility(View.INVISIBLE);
        mReViewLyt.setVisibility(View.VISIBLE);//复诊开方资料
        mChufangSignRyt.setVisibility(View.GONE);//处方图
        mSaveNoticeTv.setText(JKRXSettingManager.getUpdateCaseBean().tip);
        mSaveNoticeTv.setTextColor(getResources().getColor(R.color.baselib_color_grey_999));
        mNoticeIconTv.setTextColor(getResources().getColor(R.color.baselib_color_grey_999));
        mNoticeIconTv.setBackgroundResource(R.drawable.orderconfirm_review_gray_stroke);
        mSaveTv.setText("保存并同意问诊");
    }

    /**
     * Offers two sources: the camera, started only after camera permission is granted, with
     * request code 4, and the gallery picker with request code 5; both results are handled in
     * onActivityResult.
     */
    private void showPhotoChooser() {
        AnalyticsHelper.trackEventAll("click_medicineman_uploadimage", null);
        DialogHelper2 dialog = new DialogHelper2(mContext);

        dialog.setTakePhotoListener(new DialogHelper2.TakePhotoListener() {
            @Override
            public void onTakePhoto() {
                PermissionUtils.requestCameraPermission(mContext, new PermissionUtils.DefaultPermissionCallback() {
                    @Override
                    public void onGranted() {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // The capture target is a timestamped file in the external storage root,
                        // kept in photoFile for the result handler.
                        photoFile = new File(Environment.getExternalStorageDirectory(), getPhotoFileName());
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                        startActivityForResult(intent, 4);
                    }
                });
            }
        });
        dialog.setSelectPhotoListener(new DialogHelper2.PhotoSelectListener() {
            @Override
            public void onSelectPhoto() {
                try {
                    Intent intent = new Intent(Intent.ACTION_PICK, null);
                    intent.setDataAndType(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(intent, 5);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        Dialog menuDialog = dialog.showPhotoSelectDialog();
        menuDialog.show();

    }

    /**
     * Applies an accepted upload: type "1" stores the URL and id as the prescription sign image,
     * any other type stores them as case material. The local file, not the remote URL, is shown in
     * the preview.
     */
    public void uploadPhotoSuccess(String localPath, String picUrl, String type, String id) {
        if (orderBean == null || mTvAdd == null) {
            return;
        }


        if (type.equals("1")) {
            orderBean.mPrescriptionImages = picUrl;
            orderBean.prescriptionImageId = id;
            ImageLoader2.getInstance().load(mContext, mIvAdd, localPath);
            mTvAdd.setVisibility(View.GONE);
            mIvAdd.setVisibility(View.VISIBLE);
            mIvDelPhoto.setVisibility(View.VISIBLE);
        } else {
            orderBean.medicalRecordUrl = picUrl;
            orderBean.medicalImageId = id;
            ImageLoader2.getInstance().load(mContext, mCaseMeterialIv, localPath);
            mCaseMeterialCameraIv.setVisibility(View.GONE);
            mReviewMaterialDelIv.setVisibility(View.VISIBLE);
            // A transparent background replaces the gray placeholder that the delete branch sets.
            mCaseMeterialIv.setBackgroundColor(Color.parseColor("#00ffffff"));
        }

    }


    /**
     * Shows or hides the required-field markers and the consult area using visibility values taken
     * from RxRules; the layout check guards against a layout without the marker views.
     */
    private void updateRequiredMarks() {
        if (findViewById(R.id.tv_medicine_user_xing) == null) { return; }

        int drugUserVisibility = RxRules.getDrugUserInfoVisibility(orderBean);
        int rxSignVisibility = RxRules.getSignVisibility(orderBean);

        findViewById(R.id.tv_medicine_user_xing).setVisibility(drugUserVisibility);
        findViewById(R.id.tv_chufang_xing).setVisibility(rxSignVisibility);
        findViewById(R.id.ryt_consult).setVisibility(rxSignVisibility);
        findViewById(R.id.tv_chufang_tip).setVisibility(rxSignVisibility);
        findViewById(R.id.tv_rx_tag_xing).setVisibility(RxRules.getDiseaseVisibility(orderBean));
        findViewById(R.id.tv_review_question_xing).setVisibility(RxRules.getOrderUserInfoVisibility(orderBean));
        findViewById(R.id.tv_case_xing).setVisibility(RxRules.getCaseVisibility(orderBean));
    }

    /**
     * Checks the order step by step and stops at the first failure, showing a toast or dialog for
     * it. Orders without prescription items or a valid medicine user fail straight away. When user
     * info, sign and disease are all not required it returns true early, so the case material
     * check at the end is skipped in that situation.
     */
    public boolean checkRxInfo() {
        if (orderBean == null || !orderBean.mRxExist) {
            return false;
        }
        if (!RxRules.validateMedicineUser(orderBean)) { return false; }

        if (!RxRules.shouldShowDrugUserInfo(orderBean) && !RxRules.needsSign(orderBean) && !RxRules.isDiseaseRequired(orderBean)) {
            return true;
        }
        // When the user may choose between user info and a sign photo, the check passes only if
        // RxRules.isPrescriptionImageMissing returns true for this bean together with whether the
        // selected user has an ID card number; otherwise a dialog leads to the editor.
        if ( RxRules.needsDragUserChoice(orderBean) ) {
            if (!RxRules.isPrescriptionImageMissing(orderBean, orderBean.mMedicineUser != null && StringUtils.isNotEmpty(orderBean.mMedicineUser.getIdCardNumber()))) {
                showIdCardDialog("为了更好的保证用药安全，请完善用药人信息或处方签");
                return false;
            }
        } else {
            // In the other case user info and the sign photo are checked separately, each only
            // when RxRules requires it.
            if (RxRules.shouldShowDrugUserInfo(orderBean)) {
                if (orderBean.mMedicineUser == null) {
                    ToastUtils.show(mContext, "请填写用药人信息！");
                    return false;
                }
                String idCard = orderBean.mMedicineUser.getIdCardNumber();
                if (StringUtils.isEmpty(idCard)) {
                    showIdCardDialog("为了更好的保护用药安全，请完善用药人信息");
                    return false;
                }
            }

            if (RxRules.needsSign(orderBean)) {
                if (StringUtils.isEmpty(orderBean.mPrescriptionImages)) {
                    ToastUtils.show(mContext, "请上传处方签！");
                    return false;
                }
            }
        }

        // The disease check uses the bean's combined tag string, so an empty result means no tag
        // counts as chosen.
        if (RxRules.isDiseaseRequired(orderBean)) {
            if (StringUtils.isEmpty(orderBean.getRxDiseaseTags())) {
                ToastUtils.show(mContext, "请选择用药相关确诊疾病");
                return false;
            }
        }
        if (RxRules.isCaseNeeded(orderBean)) {
            // The case check reads the stored image id, which is set only after the presenter's
            // review answer, not the uploaded URL.
            if (StringUtils.isEmpty(orderBean.medicalImageId)) {
                ToastUtils.show(mContext, "请上传病例资料");
                return false;
            }
        }
        return true;
    }

    /**
     * One-button dialog whose confirm opens the editor for the current user with the ID card edit
     * flag raised just for that call.
     */
    private void showIdCardDialog(final String message) {
        final DialogHelper2 helper2 = new DialogHelper2(mContext);
        helper2.setConfirmListener(new DialogHelper2.ConfirmListener() {
            @Override
            public void onConfirm() {
                if (medicineUser != null) {
                    medicineUser.isEditIdCard = true;
                }
                openMedicineUserEditor(medicineUser);
                if (medicineUser != null) {
                    medicineUser.isEditIdCard = false;
                }
            }
        });
        final Dialog dialog2 = helper2.showOneButtonDefault(message, "前往填写");
        dialog2.show();
    }

    /**
     * An empty message shows nothing, so questions without errorMsg accept a wrong option
     * silently.
     */
    private void showErrorMessage(String errorMsg) {
        if (StringUtils.isEmpty(errorMsg)) {
            return;
        }
        DialogHelper2 dialogBuilder = new DialogHelper2(mContext);
        final Dialog errorDialog = dialogBuilder.showOneButtonDefault(errorMsg, "我知道了");
        errorDialog.show();
    }

    /**
     * Fetches default disease tags for the order's prescription products, requesting up to 4 with
     * an empty keyword. Results are appended to orderBean.mRxTags, and every outcome, including
     * failures and empty responses, redraws the container so the plus view still appears. Nothing
     * is requested when the context or product ids are missing.
     */
    private void loadDiseaseTags() {
        if (mContext == null) { return; }
        if (StringUtils.isEmpty(orderBean.rxProductIds)) { return; }
        String url = ApiEnvironment.baseUrl+ "/v3/orders/diseases";
        Map<String, String> headers = new HashMap<>();
        // The stored access token is sent as a bearer Authorization header.
        headers.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(mContext));
        Map<String, String> params = new HashMap<>();
        params.put("keyword", "");
        params.put("products", orderBean.rxProductIds);
        params.put("size", "4");
        params.put("default", "true");

        HttpRequest.build((Activity) mContext, url, headers, params, null).get(new StringHttpCallback<String>(null, 0) {
            @Override
            public void onSuccess(String result) {
                OrderConfirmRxDiseaseResponse response = (OrderConfirmRxDiseaseResponse) JsonUtils.fromJson(result, (Type) OrderConfirmRxDiseaseResponse.class);
                // A null response or empty content leaves the tag list unchanged and only redraws
                // it.
                if (response == null || !CollectionUtils.isNotEmpty(response.content)) {
                    updateDiseaseTags(orderBean.mRxTags);
                    return;
                }
                // Server defaults are added with both flags false, so they do not count towards
                // the five custom tags allowed in the plus dialog.
                for (String d : response.content) {
                    JKRxTag tag = new JKRxTag(d, false, false);
                    orderBean.mRxTags.add(tag);
                }
                // should call updateDiseaseTags to include the plus view
                updateDiseaseTags(orderBean.mRxTags);
            }

            @Override
            public void onFailure(String msg) {
                // should call updateDiseaseTags to include the plus view
                updateDiseaseTags(orderBean.mRxTags);
            }

            @Override
            public void onError(String error) {
                // should call updateDiseaseTags to include the plus view
                updateDiseaseTags(orderBean.mRxTags);
            }
        });
    }

    /**
     * 创建一个以当前时间为名称的图像文件
     * @return String    图像文件名称
     */
    @SuppressLint("SimpleDateFormat")
    public String getPhotoFileName() {
        // The pattern yields the literal IMG, an underscore, an eight-digit date, another
        // underscore and a six-digit time, to which .jpg is added; two captures in the same second
        // get the same name.
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored for every request code.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 4:
                // Camera result: the image is read from the file chosen before capture.
                if (photoFile != null) {
                    uploadPhoto(mContext, photoFile.getPath(), null);
                }
                break;
            case 5:
                if (data != null) {
                    // Gallery result: the picked URI must first be turned into a file path.
                    onTakePhotoBack(mContext, data);
                }
                break;
            case 8:
                // The patient list is reloaded and its first entry selected.
                needSelectFirstUser = true;
                if (mPresenter != null) {
                    mPresenter.loadPatients(this);
                }
                break;
        }
    }


    /**
     * Shows the loading dialog, builds the multipart image body off the main thread, posts it to
     * the image server and, once a URL comes back, passes it to the presenter for review. Every
     * failure path ends in uploadFailed, which closes the dialog and shows a toast.
     */
    public void uploadPhoto(final Context mContext, final String filePath, final LoadListener listener) {
        if (StringUtils.isEmpty(filePath)) {
            listener.onLoadError("", 17);
            return;
        }
        // Load type 0 is the one onUpdateUI turns into the loading dialog; it is closed by
        // uploadFailed, by the empty-URL branch, or by the presenter callbacks.
        onUpdateUI(null, 0);

        final Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(BaseApplication.getInstance()));
        // The body is produced on the IO scheduler and delivered to the consumers on the main
        // thread, where the upload request is built.
        RxSchedulers.fetchIoToMain(new RxSchedulers.DataProvider() {
            @Override
            public Object getData() {
                return buildBody();
            }

            private RequestBody buildBody() {
                return ImageHelper.buildImagePart("file", filePath, 200);
            }
        }).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                uploadBody((RequestBody) o);
            }

            private void uploadBody(RequestBody body) throws Exception {
                TimingStats.startInterface("/upload?module=prescriptionSign", System.currentTimeMillis());
                // Upload timing is recorded with start here and finish or fail in the callbacks,
                // all under the same interface key.
                uploadRequest = HttpRequest.build((Activity) mContext, ApiEnvironment.imageUrl+ "/upload?module=prescriptionSign", headers, null, body).post(new StringHttpCallback<String>(listener, 17, "message") {
                    @Override
                    public void onSuccess(String result) {
                        TimingStats.finishInterface("/upload?module=prescriptionSign", System.currentTimeMillis());
                        // Success needs a non-empty "url" field in the JSON reply; a parse error
                        // falls through to the failure toast below.
                        if (StringUtils.isNotEmpty(result)) {
                            try {
                                JSONObject json = new JSONObject(result);
                                String picUrl = json.optString("url");
                                if (StringUtils.isNotEmpty(picUrl)) {
                                    uploadResponse = new JKPhotoUploadResponse();
                                    uploadResponse.photoPath = filePath;
                                    uploadResponse.picUrl = picUrl;
                                    // true sends type 2 and false sends type 1; uploadPhotoSuccess
                                    // later maps "1" back to the sign image and anything else to
                                    // case material.
                                    submitPrescriptionImage(picUrl, isPrescriptionPhoto? 2 : 1);
                                } else {
                                    // A reply without a URL only closes the loading dialog, with
                                    // no toast.
                                    dismissLoadingDialog();
                                }
                                return;
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        uploadFailed("图片上传失败，请重新选择图片");
                    }

                    @Override
                    public void onError(String error) {
                        TimingStats.failInterface("/upload?module=prescriptionSign", System.currentTimeMillis());
                        uploadFailed("图片上传失败，请重新选择图片");
                    }

                    @Override
                    public void onFailure(String msg) {
                        TimingStats.failInterface("/upload?module=prescriptionSign", System.currentTimeMillis());
                        // A failure message containing the size-limit phrase selects the
                        // size-specific toast; any other message gets the generic one.
                        uploadFailed(StringUtils.isNotEmpty(msg) && msg.contains("超出最大限制") ? "上传文件大小超出最大限制，请重新选择图片" : "图片上传失败，请重新选择图片");
                    }
                });
            }
        }, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                handleError((Throwable) o);
            }

            // Errors while building the body are reported with the same generic toast as an upload
            // failure.
            private void handleError(Throwable e) throws Exception {
                uploadFailed("图片上传失败，请重新选择图片");
            }
        });
    }

    /**
     * The presenter's answer arrives in onSuccess with load type 6, or onFailure with the same
     * type.
     */
    private void submitPrescriptionImage(String picUrl, int type) {
        if (mPresenter != null) {
            mPresenter.submitPrescription(this, picUrl, type);
        }
    }

    private void uploadFailed(String msg) {
        dismissLoadingDialog();
        ToastUtils.show(msg);
    }



    /**
     * Resolves the picked image to a file path and uploads it when its extension is jpg, jpeg or
     * png in any case. The path comes from the media DATA column, or from the URI itself for file
     * URIs. For example "a.PNG" is accepted, while a name without a dot yields the whole name as
     * suffix and is rejected.
     */
    public void onTakePhotoBack(final Context mContext, final Intent data) {
        String imagePath = null;
        try {
            Cursor cursor = mContext.getContentResolver().query(
                    data.getData(), null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(
                        MediaStore.Images.Media.DATA);
                imagePath = cursor.getString(columnIndex);
                cursor.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            imagePath = "";
        }
        // The file-scheme fallback is used only when the content query gave no path.
        if (StringUtils.isEmpty(imagePath) && data.getData() != null && "file".equalsIgnoreCase(data.getData().getScheme())) {
            imagePath = data.getData().getPath();
        }

        if (StringUtils.isEmpty(imagePath)) {
            ToastUtils.show(mContext, "图片路径有误,请重新选择图片");
            return;
        }
        try {
            String name = new File(imagePath).getName();
            // The suffix is the text after the last dot, compared case-insensitively below.
            String suffix = name.substring(name.lastIndexOf(".") + 1);
            if (!"jpg".equalsIgnoreCase(suffix) && !"jpeg".equalsIgnoreCase(suffix) && !"png".equalsIgnoreCase(suffix)) {
                ToastUtils.show(mContext, "只支持jpg或png格式图片,请重新选择图片！");
            } else {
                uploadPhoto(mContext, imagePath, null);
            }
        } catch (Exception ex) {
            ToastUtils.show(mContext, "图片路径有误,请重新选择图片");
        }

    }

    @Override
    public void noRecord(int loadType) {
        dismissLoadingDialog();
    }

    /**
     * Only an image review failure (type 6) gets a toast; other failures just close the loading
     * dialog.
     */
    @Override
    public void onFailure(final String msg, final int loadType) {
        dismissLoadingDialog();
        if (loadType == 6) {
            ToastUtils.show("图片上传失败，请稍后重试");
        }
    }

    @Override
    public void onError(String error, int loadType) {
        dismissLoadingDialog();
    }

    /**
     * Load type 1 delivers the patient list and type 6 the image review answer; the loading dialog
     * is closed first in both cases.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(final Object result, final int loadType) {
        dismissLoadingDialog();
        switch (loadType) {
            case 1:
                List<JKMedicineUser> users = (List<JKMedicineUser>) result;
                userAdapter.setData(users);
                // An empty list hides the card strip and leaves the current selection unchanged.
                if (users.size() == 0) {
                    mUserRecyclerView.setVisibility(View.GONE);
                } else {
                    mUserRecyclerView.setVisibility(View.VISIBLE);
                    // The first user is selected when requested after returning from the editor or
                    // when the order has no user yet; otherwise the previous user is looked up by
                    // id.
                    if (needSelectFirstUser || orderBean.mMedicineUser == null) {
                        selectedUserIndex = 0;
                        orderBean.mMedicineUser = users.get(0);
                        medicineUser = users.get(0);
                        mUserRecyclerView.scrollToPosition(0);
                        userAdapter.notifyDataSetChanged();
                    } else {
                        if (medicineUser != null) {
                            JKMedicineUser previous;
                            for (int current = 0; current < users.size(); current++) {
                                previous = users.get(current);
                                // When no id matches, selectedUserIndex and the bean keep their
                                // previous values.
                                if (previous.getId().equals(medicineUser.getId())) {
                                    selectedUserIndex = current;
                                    orderBean.mMedicineUser = users.get(current);
                                    mUserRecyclerView.scrollToPosition(current);
                                    userAdapter.notifyDataSetChanged();
                                    break;
                                }
                            }
                        }
                    }
                }
                break;
            case 6:
                // The answer is a map with "result", "type" and "id"; the id becomes the stored
                // image id through uploadPhotoSuccess.
                HashMap map = (HashMap) result;
                String applyResult = (String) map.get("result");
                String applyType = (String) map.get("type");
                String photoUrl = (String) map.get("id");
                // Result "1": the image is applied immediately and a success notice is shown,
                // auto-dismissed after 2000 ms.
                if (applyResult.equals("1")) {//审核通过
                    uploadPhotoSuccess(uploadResponse.photoPath,uploadResponse.picUrl,applyType,photoUrl);
                    resultDialog = new DialogHelper2(this).showUploadNoticeDialog(mContext, R.drawable.dialog_success, "上传成功", "需求提交后，将由医师/药师人工审核");
                    resultDialog.setCanceledOnTouchOutside(true);
                    resultDialog.show();
                    resultHandler.sendEmptyMessageDelayed(1, 2000);
                } else if (applyResult.equals("0")) {//审核不通过
                    String failContent  =JKRXSettingManager.getUpdateRxBean().failContent;
                    String failButton1 = JKRXSettingManager.getUpdateRxBean().failButton1;
                    String failButton2 = JKRXSettingManager.getUpdateRxBean().failButton2;
                    if(applyType.equals("2")){
                        failContent  =JKRXSettingManager.getUpdateCaseBean().failContent;
                        failButton1 = JKRXSettingManager.getUpdateCaseBean().failButton1;
                        failButton2 = JKRXSettingManager.getUpdateCaseBean().failButton2;
                    }
                    dialogBuilder = new DialogHelper2(this);
                    failDialog = dialogBuilder.showCheckFailDialog(mContext,failContent,failButton1,failButton2);
                    dialogBuilder.setConfirmListener(new DialogHelper2.ConfirmListener(){
                        @Override
                        public void onConfirm() {
                            if(uploadResponse!=null) {
                                uploadPhotoSuccess(uploadResponse.photoPath,uploadResponse.picUrl,applyType,photoUrl);
                                resultDialog = new DialogHelper2(OrderConfirmMedicineUserInfoActivity.this).showUploadNoticeDialog(mContext, R.drawable.dialog_attention, "", "需求提交后，将由医师/药师人工审核");
                                resultDialog.setCanceledOnTouchOutside(true);
                                resultDialog.show();
                                resultHandler.sendEmptyMessageDelayed(1, 2000);
                            }
                        }
                    });
                    dialogBuilder.setCancelListener(new DialogHelper2.CancelListener() {
                        @Override
                        public void onCancel() {
                            resultDialog = new DialogHelper2(OrderConfirmMedicineUserInfoActivity.this).showUploadNoticeDialog(mContext, R.drawable.dialog_success, "删除成功", "");
                            resultDialog.setCanceledOnTouchOutside(true);
                            resultDialog.show();
                            resultHandler.sendEmptyMessageDelayed(1, 1500);
                        }
                    });
                    // Touching outside is disabled so the user must pick one of the two buttons.
                    failDialog.setCanceledOnTouchOutside(false);
                    failDialog.show();

                } else {//无需审核
                    uploadPhotoSuccess(uploadResponse.photoPath,uploadResponse.picUrl,applyType,photoUrl);
                }

                break;
        }
    }

    @Override
    public void onUpdateUI(Object argument, int loadType) {
        // Only load type 0, used when an upload starts, opens the loading dialog.
        if (loadType == 0) {
            showLoadingDialog();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SelectableMedicineUser user) {
    }

    /**
     * Gives the incoming order bean this screen's own tag list so both refer to the same list,
     * then redraws the tags and the required markers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OrderConfirmData data) {
        data.getOrderConfirmBean().mRxTags = orderBean.mRxTags;
        updateDiseaseTags(orderBean.mRxTags);
        updateRequiredMarks();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the registration in initView so the bus stops delivering events
        // to a destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
