/*
 * Drives the checkout section that collects a real-name identity (name plus ID card number) for
 * cross-border purchases. The constructor binds views from the hosting Activity, then fetches the
 * user's default identity. updateInfo switches between a show mode, with a one-line summary and an
 * edit icon, and an edit mode, with two input fields and a save button. Saving validates the
 * fields and POSTs them, and the server's reply goes back through updateInfo. setAddress can
 * override what is shown with the ID stored on a receive address. checkIdentityInfo is the gate
 * the order page queries, and the getters expose the shared mIdCard and mGlobalUser state.
 */
package com.garrevik.jiankemall.newmodule.orderconfirm;

import android.app.Activity;
import android.content.Context;
import android.text.method.ReplacementTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.base.ShareApplication;
import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.http.RequestBodies;
import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.CommonUtils2;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;
import com.garrevik.jiankemall.newmodule.orderconfirm.model.GlobalUser;
import com.garrevik.jiankemall.newmodule.orderconfirm.model.OrderConfirmBean;
import com.garrevik.jiankemall.newmodule.orderconfirm.mvvm.OrderConfirmViewModel;
import com.garrevik.jiankemall.view.DialogManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 结算页-全球购的身份证信息控件
 */
public class GlobalBuyIdentityInfoView {
    /**
     * The bound fields are assigned by the generated GlobalBuyIdentityInfoView_ViewBinding, which
     * writes to them directly, so they cannot be private.
     */
    @BindView(R.id.et_id_num)
    public EditText mIdCardEt;//身份证号码
    @BindView(R.id.et_name)
    public EditText mNameEt;//姓名

    @BindView(R.id.view_globalbuy_identity_info_edit)
    public View mEditView;//编辑身份证信息的View
    @BindView(R.id.globalbuy_identity_info_success_edit_iv)
    public ImageView mEditIv;//编辑身份证信息的ImageView
    @BindView(R.id.view_globalbuy_identity_info_show)
    public View mShowView;//显示身份证信息的View
    @BindView(R.id.globalbuy_identity_info_success_tv)
    public TextView mShowTv;//显示身份证信息的View
    @BindView(R.id.view_globalbuy_identity_info_divider)
    View mDividerView;//底部分割线


    @BindView(R.id.tv_save)
    public TextView mSaveTv;//保存身份证信息
    private Context mContext;
    /**
     * Holds the ID number as last loaded from the server or an address. It refills the edit field,
     * and it lets a save through even when the number fails the format check, as long as the
     * number is unchanged.
     */
    private String mIdCardOrigin;
    /**
     * Holds the value returned by getIdCard. It is overwritten by updateInfo, by setAddress and at
     * the start of every save attempt.
     */
    private String mIdCard;
    private String mName;

    private OrderConfirmViewModel.ViewModelListener viewModelListener;

    /**
     * Set only when updateInfo receives a non-null identity. Its id is sent with later saves and
     * returned by getGlobalUserId.
     */
    private GlobalUser mGlobalUser;
    /**
     * Keeps the last address passed to setAddress, so a repeat call for the same addressId can
     * keep an ID number it already had.
     */
    private OrderConfirmBean.ReceiveAddress mReceiveAddress = new OrderConfirmBean.ReceiveAddress();

    /**
     * initView must run before the fetch, because the fetch callbacks change the bound views. The
     * context is cast to Activity in several places, so it must be one.
     */
    public GlobalBuyIdentityInfoView(Context context, OrderConfirmViewModel.ViewModelListener viewModelListener) {
        this.mContext = context;
        this.viewModelListener = viewModelListener;
        initView();
        getDefaultGlobalUser();
    }

    private void initView() {
        // Binds against the Activity's content view, so the layout holding these ids must already
        // be set on that Activity.
        ButterKnife.bind(this, (Activity) mContext);
        mDividerView.setVisibility(View.VISIBLE);
        mSaveTv.setOnClickListener(mOnClickListener);
        mEditIv.setOnClickListener(mOnClickListener);
        //设置将输入内容的身份证号码的字母小写x改成大写
        mIdCardEt.setTransformationMethod(new ReplacementTransformationMethod() {
            @Override
            protected char[] getOriginal() {
                return new char[]{'x'};
            }

            @Override
            protected char[] getReplacement() {
                return new char[]{'X'};
            }
        });
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.globalbuy_identity_info_success_edit_iv:
                    // Entering edit mode refills the fields with the last known name and ID
                    // number, discarding any text typed earlier.
                    mEditView.setVisibility(View.VISIBLE);
                    mShowView.setVisibility(View.GONE);
                    mIdCardEt.setText(mIdCardOrigin);
                    mNameEt.setText(mName);
                    break;
                case R.id.tv_save:
                    // The boolean result is ignored because a failed check already showed a
                    // dialog. The keyboard is hidden whether or not the check passed.
                    checkETContent();
                    CommonUtils2.hideSoftInput(mNameEt);
                default:
                    break;
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * 更新view显示
     */
    private void updateInfo(GlobalUser globalUser) {
        // A null identity (nothing on the server, an empty reply or a failed request) only forces
        // edit mode. The field contents and the stored values stay as they were.
        if (globalUser == null) {
            mEditView.setVisibility(View.VISIBLE);
            mShowView.setVisibility(View.GONE);
            return;
        }
        mGlobalUser = globalUser;
        mName = globalUser.name;
        mIdCardOrigin = globalUser.idCardNumber;
        mIdCard = globalUser.idCardNumber;
        // Show mode needs both values, and the summary joins them with a full-width comma. If
        // either value is empty, edit mode opens prefilled with whatever was returned.
        if (StringUtils.isNotEmpty(mName) && StringUtils.isNotEmpty(mIdCardOrigin)) {
            mEditView.setVisibility(View.GONE);
            mShowView.setVisibility(View.VISIBLE);
            mShowTv.setText(mName + "\uff0c " + mIdCardOrigin);
        } else {
            mEditView.setVisibility(View.VISIBLE);
            mShowView.setVisibility(View.GONE);
            mIdCardEt.setText(mIdCardOrigin);
            mNameEt.setText(mName);
        }
    }

    /**
     * 更新收货地址
     *
     * @param receiveAddress
     */
    public void setAddress(OrderConfirmBean.ReceiveAddress receiveAddress) {
        if (receiveAddress == null) {
            return;
        }

        // The addressId match ignores case. For the same address, an empty incoming ID number
        // keeps the stored one: for example, address A with ID "X1" followed by address A with an
        // empty ID still shows "X1". A different address replaces all three fields.
        if (mReceiveAddress != null && (receiveAddress.addressId).equalsIgnoreCase(mReceiveAddress.addressId)) {
            //同一个收货人，复用已有的身份证信息
            if (StringUtils.isNotEmpty(receiveAddress.idCardNumber)) {
                mReceiveAddress.idCardNumber = receiveAddress.idCardNumber;
            }
            mReceiveAddress.receiveName = receiveAddress.receiveName;
        } else {
            mReceiveAddress.idCardNumber = receiveAddress.idCardNumber;
            mReceiveAddress.receiveName = receiveAddress.receiveName;
            mReceiveAddress.addressId = receiveAddress.addressId;
        }

        // A non-empty ID number on the address replaces the name and ID number loaded from the
        // identity service. Otherwise the fields and mName/mIdCard are cleared and edit mode
        // opens, while mIdCardOrigin keeps its earlier value.
        if (StringUtils.isNotEmpty(mReceiveAddress.idCardNumber)) {
            mName = mReceiveAddress.receiveName;
            mIdCard = mReceiveAddress.idCardNumber;
            mIdCardOrigin = mReceiveAddress.idCardNumber;
            mEditView.setVisibility(View.GONE);
            mShowView.setVisibility(View.VISIBLE);
            mShowTv.setText(mReceiveAddress.receiveName + "\uff0c " + mReceiveAddress.idCardNumber);
        } else {
            mEditView.setVisibility(View.VISIBLE);
            mShowView.setVisibility(View.GONE);
            mIdCardEt.setText("");
            mNameEt.setText("");
            mName = "";
            mIdCard = "";
        }
    }

    /**
     * 检查输入内容
     */
    private boolean checkETContent() {
        // The checks run in order: empty ID number, empty name, then format. Each failure shows
        // its own dialog and stops before any request is made.
        mIdCard = mIdCardEt.getText().toString();
        mName = mNameEt.getText().toString();
        if (StringUtils.isEmpty(mIdCard)) {
            showTipDialog("\u8eab\u4efd\u8bc1\u53f7\u7801\u4e0d\u80fd\u4e3a\u7a7a\uff01");
            return false;
        }
        if (StringUtils.isEmpty(mName)) {
            showTipDialog("\u59d3\u540d\u4e0d\u80fd\u4e3a\u7a7a\uff01");
            return false;
        }
        //身份证号码格式不合法时，只有与后台返回的原号码一致才允许提交
        mIdCard = mIdCard.toUpperCase();
        // Rejects the number only when it fails isIdCard and also differs (ignoring case) from a
        // non-empty mIdCardOrigin. For example, if the origin is "ABC" and the user submits "abc"
        // unchanged, the uppercased "ABC" equals the origin and is accepted despite the bad
        // format.
        if (!StringUtils.isIdCard(mIdCard) && (StringUtils.isEmpty(mIdCardOrigin) || (StringUtils.isNotEmpty(mIdCardOrigin) && !mIdCard.equalsIgnoreCase(mIdCardOrigin)))) {
            showTipDialog("\u62b1\u6b49\uff0c\u60a8\u8f93\u5165\u7684\u8eab\u4efd\u8bc1\u53f7\u6709\u8bef\uff0c\u8bf7\u6838\u5bf9\u540e\u8f93\u5165");
            return false;
        }
        // With no identity loaded the id is empty, and modifyGlobalUser then leaves the id key out
        // of the body.
        String pId = mGlobalUser == null ? "" : mGlobalUser.id;
        modifyGlobalUser(pId, mName, mIdCard);
        // True means the request was sent, not that the identity was saved.
        return true;
    }

    /**
     * 检查身份证信息是否已填写
     */
    public boolean checkIdentityInfo() {
        // A visible edit panel means no identity is in show mode, so submission is blocked. If
        // both fields are filled, the dialog asks the user to save. Otherwise it explains that the
        // identity is required.
        if (mEditView.getVisibility() == View.VISIBLE) {
            if (StringUtils.isNotEmpty(mIdCardEt.getText().toString()) &&
                    StringUtils.isNotEmpty(mNameEt.getText().toString())) {
                showTipDialog("\u8bf7\u4fdd\u5b58\u60a8\u586b\u5199\u7684\u8eab\u4efd\u8bc1\u4fe1\u606f");
                CommonUtils2.hideSoftInput(mNameEt);
            } else {
                showTipDialog("\u56e0\u5168\u7403\u8d2d\u5546\u54c1\u6d89\u53ca\u5165\u5883\u6e05\u5173\uff0c\u6839\u636e\u6d77\u5173\u89c4\u5b9a\uff0c\u9700\u8981\u60a8\u5b8c\u5584\u5f53\u524d\u652f\u4ed8\u4eba\u8eab\u4efd\u8bc1\u4fe1\u606f");
            }
            return false;
        }
        return true;
    }

    private void showTipDialog(String content) {
        DialogManager dialogManager = new DialogManager(mContext);
        // On confirm, the keyboard opens on the first empty field, with the name checked before
        // the ID number.
        dialogManager.setSureListener(new DialogManager.SureListener() {
            @Override
            public void onClick() {
                final String name = mNameEt.getText().toString();
                final String idCard = mIdCardEt.getText().toString();
                if (StringUtils.isEmpty(name)) {
                    showSoftKeybord(mNameEt);
                } else if (StringUtils.isEmpty(idCard)) {
                    showSoftKeybord(mIdCardEt);
                }
            }
        });
        dialogManager.showSureCommonDialog(content, "\u77e5\u9053\u4e86").show();
    }

    /**
     * 获取身份证号码
     *
     * @return
     */
    public String getIdCard() {
        // May hold text read at a save attempt that failed validation, because mIdCard is assigned
        // before the checks run.
        return mIdCard;
    }

    /**
     * 获取全球购实名用户id
     *
     * @return
     */
    public String getGlobalUserId() {
        // Returns an empty id if no identity has been loaded or saved yet, since mGlobalUser is
        // only set in updateInfo.
        return mGlobalUser == null ? "" : mGlobalUser.id;
    }

    /**
     * 显示软件盘
     *
     * @param editText
     */
    private void showSoftKeybord(final EditText editText) {
        // The keyboard request is posted 300 ms later on the field's own queue rather than made at
        // once.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                CommonUtils2.showSoftInput(mContext, editText);
            }
        }, 300);
    }

    private void getDefaultGlobalUser() {
        Map<String, String> params = new HashMap<>();
        // The same bearer-token header is built here and in modifyGlobalUser from the stored
        // access token.
        params.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(ShareApplication.getInstance()));
        new HttpRequest
                .HttpRequestBuilder()
                .with((Activity) mContext)
                .headers(params)
                .url(RequestUrlUtils.ORDER_HOST + "/real-name/identities?isDefault=true")
                .build()
                .get(new StringHttpCallback(null, -1) {
                    @Override
                    public void onSuccess(String result) {
                        if (StringUtils.isEmpty(result)) {
                            updateInfo(null);
                            return;
                        }
                        List<GlobalUser> globalUserList = JsonUtils.fromJsonList(result, GlobalUser.class);
                        // Only the first identity in the returned list is used. An empty or
                        // unparsable list falls back to edit mode.
                        if (globalUserList != null && globalUserList.size() > 0) {
                            updateInfo(globalUserList.get(0));
                        } else {
                            updateInfo(null);
                        }
                    }

                    @Override
                    public void onError(String errStr) {
                        super.onError(errStr);
                        updateInfo(null);
                    }

                    @Override
                    public void onFailure(String ex) {
                        super.onFailure(ex);
                        updateInfo(null);
                    }
                });
    }

    /**
     * Shows the loading state before the POST, and every callback path dismisses it first. An
     * empty success body leaves the view unchanged, so edit mode stays visible. Errors and
     * failures are shown as a toast with the message.
     */
    private void modifyGlobalUser(String personalId, String name, String idCardNumber) {
        Map<String, String> params = new HashMap<>();
        params.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(ShareApplication.getInstance()));

        Map<String, String> bodyParams = new HashMap<>();
        if (StringUtils.isNotEmpty(personalId)) {
            bodyParams.put("id", personalId);
        }
        bodyParams.put("name", name);
        bodyParams.put("idCardNumber", idCardNumber);

        if (viewModelListener != null) {
            viewModelListener.loadingShow();
        }

        new HttpRequest.HttpRequestBuilder()
                .with((Activity) mContext)
                .url(RequestUrlUtils.ORDER_HOST + "/real-name/identities")
                .headers(params)
                .body(RequestBodies.mapToBody(bodyParams))
                .build()
                .post(new StringHttpCallback(null, -1) {

                    @Override
                    public void onSuccess(String result) {
                        if (viewModelListener != null) {
                            viewModelListener.loadingDismiss();
                        }
                        if (StringUtils.isEmpty(result)) {
                            return;
                        }
                        // The reply is parsed as a single identity. If it has both a name and an
                        // ID number, updateInfo switches the section into show mode.
                        GlobalUser globalUser = (GlobalUser) JsonUtils.fromJson(result, (Type) GlobalUser.class);
                        updateInfo(globalUser);
                    }

                    @Override
                    public void onError(String errStr) {
                        if (viewModelListener != null) {
                            viewModelListener.loadingDismiss();
                        }
                        super.onError(errStr);
                        ToastUtils.show(mContext, errStr);
                    }

                    @Override
                    public void onFailure(String ex) {
                        if (viewModelListener != null) {
                            viewModelListener.loadingDismiss();
                        }
                        super.onFailure(ex);
                        ToastUtils.show(mContext, ex);
                    }
                });

    }
}
