/*
 * Add and edit screen for a shipping address. It prefills from an incoming address model and
 * checks the receiver, phone, region and detail fields on save. It then hands the request to
 * AddressManagerPresenter, which reports back through the CommonViewCallBack methods. A region
 * comes from a bottom picker dialog, and a contact's name and phone from the system contact
 * picker. Text is also sent to a recognition endpoint, read from the clipboard at startup or typed
 * into a collapsible panel. Every outcome updates the same shared fields: province, city and area
 * names and ids, and the address model.
 */
package com.garrevik.jiankemall.newmodule.addressmanager.mvp.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.basemodule.bean.addressmanager.JKAddressBean;
import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;
import com.garrevik.jiankemall.basemodule.utils.LogUtils2;
import com.garrevik.jiankemall.basemodule.utils.PermissionUtils;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.basemodule.utils.ClipboardUtils;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.Callback2;
import com.garrevik.jiankemall.basemodule.utils.DialogHelper2;
import com.garrevik.jiankemall.basemodule.utils.LoganLogger;
import com.garrevik.jiankemall.basemodule.view.ClearEditText;
import com.garrevik.jiankemall.basemodule.view.LetterInputFilter;
import com.garrevik.jiankemall.basemodule.view.ChineseLengthFilter;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;
import com.garrevik.jiankemall.httprequest.httpresponse.AddEditAddressResponse;
import com.garrevik.jiankemall.newmodule.addressmanager.model.ContactInfo;
import com.garrevik.jiankemall.newmodule.addressmanager.mvp.AddressManagerPresenter;
import com.garrevik.jiankemall.newmodule.addressmanager.view.AddressCityPickDialog;
import com.garrevik.jiankemall.newmodule.addressmanager.view.CityPickerPopupWindow;
import com.garrevik.jiankemall.newmodule.loginRegister.mvp.CommonViewCallBack;
import com.garrevik.jiankemall.newmodule.utils.CommonUtils;
import com.garrevik.jiankemall.newmodule.view.CommonDialog;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.dialog.PDDialogUtils;
import com.garrevik.jiankemall.utils.CommonUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Needed for the deprecated managedQuery call in onActivityResult. The activity is both the
 * Android screen and the view callback the presenter reports into.
 */
@SuppressWarnings("deprecation")
public class AddressAddActivity extends BaseActivity implements CommonViewCallBack {
    /**
     * Request code passed to startActivityForResult for the contact picker; onActivityResult acts
     * only on results carrying this code.
     */
    public static final int CHOOSE_CONTACT = 1;

    /**
     * Prompt banner that the iv_prompt click hides for the rest of this screen's life.
     */
    @BindView(R.id.ly_real_name_prompt)
    LinearLayout realNnamePromptLly;
    @BindView(R.id.et_receiver_person)
    EditText receiverPersonEt;
    @BindView(R.id.ll_choose_contact)
    LinearLayout chooseContactLly;
    @BindView(R.id.et_contact_phone)
    ClearEditText contactPhoneEt;
    @BindView(R.id.rl_choose_location)
    RelativeLayout chooseLocationRly;
    @BindView(R.id.tv_choose_location)
    TextView chooseLocationTv;
    @BindView(R.id.et_detail_address)
    EditText detailAddressEt;
    @BindView(R.id.btn_save)
    Button saveBtn;
    @BindView(R.id.rl_set_default_address)
    RelativeLayout setDefaultAddressRly;
    @BindView(R.id.cb_default_address)
    CheckBox defaultAddressCb;
    /**
     * Title-bar text button. initView turns it into the visible delete action only in edit mode,
     * and its click goes to the delete branch of onClick.
     */
    @BindView(R.id.tv_btn)
    TextView deleteBtn;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Recognition panel: a toggled container, its arrow, a paste/clear pair that swap with the
     * input's emptiness, and the input text itself.
     */
    @BindView(R.id.lyt_smart_address)
    LinearLayout mSmartAddLyt;
    @BindView(R.id.iv_smart_address_arrow)
    ImageView mSmartAddArrowIv;
    @BindView(R.id.tv_paste)
    TextView mPasteTv;
    @BindView(R.id.iv_clear)
    ImageView mClearIv;
    @BindView(R.id.et_smart_address)
    EditText mSmartAddEt;

    private boolean isFromOrder = false;    //是否来自订单信息选地址
    private boolean isFromEdit = false;     //是否是编辑
    /**
     * Id of the address being edited, read only from the incoming model in initView. It is what
     * editReceiveAddress receives, and recognition or region picking never change it.
     */
    private String addressId;
    private String recieverName;
    private String contacePhone;
    private String detailAddress;
    /**
     * Seed region names, used as-is when no model arrives. The matching ids below stay null until
     * a model, the region picker or recognition fills them.
     */
    private String province = "广东";
    private String city = "广州";
    private String area = "萝岗区";
    private String provinceId;
    private String cityId;
    private String areaId;
    private String wholeAddress;            //省+市+区+详细地址
    private String postCode;
    /**
     * Mirrors the checkbox after registerListener. It is also read from the model in initView and
     * blocks deletion in onClick.
     */
    private boolean isDefaultAddress = false;

    /**
     * Compared with cityId in both analytics events, so the report shows the city the user picked
     * next to the one sent on save.
     */
    private String selectCityCode = "";//用户选择城市地址
    private AddressManagerPresenter mPresenter;
    /**
     * Shared address model. It comes from the intent extras and is replaced wholesale by the
     * region picker result. When already non-null, it is also replaced by merged recognition
     * results. It may stay null for a new address until a region is picked.
     */
    private JKAddressBean mAddressModel;
    private InputMethodManager imm;
    /**
     * Makes the detail-address confirmation dialog appear at most once per screen instance, so the
     * second save tap goes straight through.
     */
    private boolean isAddressDialogShowed = false;
    private CityPickerPopupWindow mCityPickerPopupWindow;//选择地址
    /**
     * The activity itself, kept as the Context for HTTP calls, clipboard access and dialogs built
     * in callbacks.
     */
    private Activity mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_add);
        mContext = this;
        mPresenter = new AddressManagerPresenter(this, this);
        // Binding must follow setContentView and precede initView, which writes to the bound
        // views. initView also runs before registerListener, so its setChecked on the checkbox
        // does not fire the analytics listener.
        ButterKnife.bind(this);
        initView();
        registerListener();
    }

    /**
     * Reads the launch extras into the shared fields and fills the form when an address model is
     * supplied. It then adjusts the title, delete button and save button text for the order and
     * edit modes.
     */
    private void initView() {
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isFromEdit = bundle.getBoolean("isFromEdit");
            isFromOrder = bundle.getBoolean("fromOrder");
            // The model is read whenever extras exist, not only in edit mode. A model with
            // isFromEdit false still prefills every field and region.
            mAddressModel = (JKAddressBean) bundle.getSerializable("intent_extra_address_model");
            if (mAddressModel != null) {
                addressId = mAddressModel.getAddressId();
                province = mAddressModel.getProvince();
                provinceId = mAddressModel.getProvinceId();
                city = mAddressModel.getCity();
                cityId = mAddressModel.getCityId();
                selectCityCode = mAddressModel.getCityId();
                area = mAddressModel.getArea();
                areaId = mAddressModel.getAreaId();

                if (mAddressModel.getIsDefault()) {
                    isDefaultAddress = true;
                } else {
                    isDefaultAddress = false;
                }
                receiverPersonEt.setText(mAddressModel.getName());
                contactPhoneEt.setText((mAddressModel.getPhone()));
                chooseLocationTv.setText(province + city + area);
                detailAddressEt.setText(mAddressModel.getDetailAddress());

                // Places the cursor after the prefilled text in each field instead of at its
                // start.
                receiverPersonEt.setSelection(receiverPersonEt.getText().toString().length());
                contactPhoneEt.setSelection(contactPhoneEt.getText().toString().length());
                detailAddressEt.setSelection(detailAddressEt.getText().toString().length());
            }
        }

        // When reached from order checkout, the default-address row is shown and the save label
        // changes to say the address will also be used.
        if (isFromOrder) {
            setDefaultAddressRly.setVisibility(View.VISIBLE);
            saveBtn.setText("保存并使用");
        }

        // In edit mode the checkbox starts from the model's default flag, and the save button is
        // forced white and clickable.
        if (isFromEdit) {
            tvTitle.setText("编辑收货地址");
            deleteBtn.setText("删除");
            deleteBtn.setTextColor(Color.parseColor("#333333"));
            deleteBtn.setVisibility(View.VISIBLE);
            if (isDefaultAddress) {
                defaultAddressCb.setChecked(true);
            } else {
                defaultAddressCb.setChecked(false);
            }
            saveBtn.setTextColor(Color.parseColor("#ffffff"));
            saveBtn.setClickable(true);
        } else {
            tvTitle.setText("新增收货地址");
        }
    }

    /**
     * Wires the listeners that keep state in sync with the form. It ends by queuing the clipboard
     * check that may offer a recognized address right after the screen opens.
     */
    private void registerListener() {
        // Keeps isDefaultAddress in step with the checkbox. It logs type 1 for checked and 2 for
        // unchecked, under an edit or add event name depending on isFromEdit.
        defaultAddressCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
                if (isChecked) {
                    isDefaultAddress = true;
                    if (isFromEdit) {
                        CommonUtils2.logSimpleEvent(AddressAddActivity.this, "payment_shipping_address_edit_default", "type", "1");
                    } else {
                        CommonUtils2.logSimpleEvent(AddressAddActivity.this, "payment_shipping_address_add_default", "type", "1");
                    }
                } else {
                    isDefaultAddress = false;
                    if (isFromEdit) {
                        CommonUtils2.logSimpleEvent(AddressAddActivity.this, "payment_shipping_address_edit_default", "type", "2");
                    } else {
                        CommonUtils2.logSimpleEvent(AddressAddActivity.this, "payment_shipping_address_add_default", "type", "2");
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
            }
        });
        receiverPersonEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable arg0) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                saveButtonState(s);
            }
        });
        // setFilters replaces any filters already on the field, so only these two apply to the
        // receiver name.
        receiverPersonEt.setFilters(new InputFilter[] {
                new LetterInputFilter(), new ChineseLengthFilter(100, 50)
        });
        // Forwards the focus event to the field's own onFocusChange handler before the extra step
        // below.
        contactPhoneEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                contactPhoneEt.onFocusChange(v, hasFocus);
                if (hasFocus) {
                    // Gaining focus empties the phone field. A prefilled or recognized number is
                    // then gone, and the user must type the whole number again.
                    contactPhoneEt.setText("");
                }
            }
        });

        // Beyond logging, each phone change calls the same saveButtonState hook as the other two
        // text fields.
        contactPhoneEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable arg0) {
                LogUtils2.log("JkLog", "afterTextChanged");
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                LogUtils2.log("JkLog", "beforeTextChanged");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtils2.log("JkLog", "onTextChanged");
                saveButtonState(s);
            }
        });
        detailAddressEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable arg0) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                saveButtonState(s);
            }
        });
        // Shows the paste link while the recognition input is empty and the clear icon once it has
        // text. The visibility checks avoid re-setting a state already in place.
        mSmartAddEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s == null || s.length() == 0) {
                    if (mPasteTv.getVisibility() == View.GONE) {
                        mPasteTv.setVisibility(View.VISIBLE);
                        mClearIv.setVisibility(View.GONE);
                    }
                } else {
                    if (mPasteTv.getVisibility() == View.VISIBLE) {
                        mPasteTv.setVisibility(View.GONE);
                        mClearIv.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Posting defers the clipboard read until after onCreate returns. getSmartAddress is
        // called with showToast false, so a successful parse opens the confirmation dialog instead
        // of filling the form silently.
        btnBack.post(new Runnable() {
            @Override
            public void run() {
                String clipText = ClipboardUtils.getClipboardText(mContext);
                getSmartAddress(clipText, false);
            }
        });
    }

    private void saveButtonState(CharSequence s) {
    }

    /**
     * Single handler for all bound clicks. Each branch ends in a break, so the Sensors click
     * tracking at the end runs for every id.
     */
    @OnClick({
            R.id.btn_back, R.id.ll_choose_contact, R.id.rl_choose_location,
            R.id.btn_save, R.id.tv_btn, R.id.iv_prompt, R.id.lyt_smart_address_write,
            R.id.tv_paste, R.id.iv_clear, R.id.tv_smart_address_commit
    })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                // Back goes through the shared activity stack manager rather than calling finish
                // directly.
                ActivityStackManager.getInstance().finishTopActivity();
                break;
            case R.id.tv_smart_address_commit:
                // Manual submit of the panel text. showToast true makes the result apply directly
                // with a success toast and lets server errors show as toasts.
                getSmartAddress(mSmartAddEt.getText().toString(), true);
                break;
            case R.id.iv_clear:
                mSmartAddEt.setText("");
                break;
            case R.id.tv_paste:
                // Pastes only non-empty clipboard text, so an empty clipboard leaves the current
                // input unchanged.
                String clipText = ClipboardUtils.getClipboardText(mContext);
                if (StringUtils.isNotEmpty(clipText)) {
                    mSmartAddEt.setText(clipText);
                }
                break;
            case R.id.lyt_smart_address_write:
                // Collapses or expands the recognition panel and flips the arrow icon to match.
                if (mSmartAddLyt.getVisibility() == View.VISIBLE) {
                    mSmartAddLyt.setVisibility(View.GONE);
                    mSmartAddArrowIv.setImageResource(R.drawable.baselib_common_arrow_down);
                } else {
                    mSmartAddLyt.setVisibility(View.VISIBLE);
                    mSmartAddArrowIv.setImageResource(R.drawable.baselib_common_arrow_up);
                }
                break;
            case R.id.iv_prompt:
                realNnamePromptLly.setVisibility(View.GONE);
                break;
            case R.id.ll_choose_contact:
                // Four page-view names cover the order/management and edit/add combinations before
                // the contact picker opens.
                if (isFromOrder) {
                    if (isFromEdit) {
                        CommonUtils2.logPageView(this, "paymeng_shipping_address_edit_choose_contacts");
                    } else {
                        CommonUtils2.logPageView(this, "payment_shipping_address_add_choose_contacts");
                    }
                } else {
                    if (isFromEdit) {
                        CommonUtils2.logPageView(this, "shipping_address_management_edit_choose_contacts");
                    } else {
                        CommonUtils2.logPageView(this, "shipping_address_management_add_choose_contacts");
                    }
                }
                // The system contact picker opens only after contacts permission is granted. The
                // result arrives in onActivityResult under CHOOSE_CONTACT.
                PermissionUtils.requestContactsPermission(this, new PermissionUtils.DefaultPermissionCallback() {
                    @Override
                    public void onGranted() {
                        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                        startActivityForResult(intent, CHOOSE_CONTACT);
                    }
                });
                break;
            case R.id.rl_choose_location:
                // Hides the keyboard first so the bottom region picker is not drawn under it.
                hideImm();
                showCityPickerWindow();
                break;
            case R.id.btn_save:
                saveAddress();
                break;
            // Deletion needs a non-empty address id on the model. Confirming shows the loading
            // dialog and asks the presenter to delete, and the outcome arrives as flag 4 in
            // onSuccess or onError.
            case R.id.tv_btn:
                //默认地址不可删除
                if (isDefaultAddress) {
                    showToast("默认地址不能删除！");
                    break;
                }
                if (StringUtils.isNotEmpty(mAddressModel.getAddressId())) {
                    CommonDialog dialog = new CommonDialog(this);
                    dialog.setOnClickLeftBtnListener(new CommonDialog.OnClickLeftBtnListener() {
                        @Override
                        public void onClick() {
                            if (isFromOrder) {
                                CommonUtils2.logSimpleEvent(AddressAddActivity.this, "payment_shipping_address_edit_delete", "type", "2");
                            } else {
                                CommonUtils2.logPageView(AddressAddActivity.this, "shipping_address_management_delete_cancel");
                            }
                        }
                    });
                    dialog.setOnClickRightBtnListener(new CommonDialog.OnClickRightBtnListener() {
                        @Override
                        public void onClick() {
                            if (isFromOrder) {
                                CommonUtils2.logSimpleEvent(AddressAddActivity.this, "payment_shipping_address_edit_delete", "type", "1");
                            } else {
                                CommonUtils2.logPageView(AddressAddActivity.this, "shipping_address_management_edit_delete");
                            }
                            // Cancel and confirm both log analytics; only confirm starts the
                            // delete request.
                            loadingDialogShow();
                            mPresenter.deleteReceiveAddress(mAddressModel.getAddressId());
                        }
                    });
                    dialog.initDialog("您确定要删除该地址吗?", "取消", "确定").show();
                }
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Sends free text to the area recognition endpoint and parses the reply into a JKAddressBean.
     * Empty text returns before any request. The showToast flag separates the manual submit, which
     * applies the result and reports errors, from the silent clipboard probe, which only offers a
     * confirmation dialog.
     */
    private void getSmartAddress(String address, final boolean showToast) {
        if (StringUtils.isEmpty(address)) {
            return;
        }
        String url = RequestUrlUtils.FE_ACGI_AC_HOST + "/v4/area";
        Map<String, String> params = new HashMap<>();
        params.put("address", address);
        if (showToast) {
            loadingDialogDismiss();
        }
        HttpRequest.request(mContext, url, null, params, null).execute(new StringHttpCallback(null, 0, "message") {
            @Override
            public void onSuccess(String response) {
                // A reply that does not parse into a bean ends the callback with no UI change in
                // either mode.
                JKAddressBean bean = (JKAddressBean) JsonUtils.fromJson(response, (Type) JKAddressBean.class);
                if (bean == null) {
                    return;
                }
                if (showToast) {
                    smartAddressSuccess(bean);
                    ToastUtils.show("地址识别成功");
                } else {
                    showSmartAddressDialog(bean);
                }
            }

            @Override
            protected void errorBack(String msg) {
                super.errorBack(msg);
                if (showToast) {
                    ToastUtils.show(msg);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                loadingDialogDismiss();
            }
        });
    }

    /**
     * Builds a full-screen confirmation dialog for a recognized address. The name and phone rows
     * appear only when the bean carries them; the area line and the combined address are always
     * set.
     */
    private void showSmartAddressDialog(final JKAddressBean addressBean) {
        if (addressBean == null) {
            return;
        }
        View layout = LayoutInflater.from(mContext)
                .inflate(com.garrevik.jiankemall.R.layout.address_dialog_smart_get, null);
        layout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        LinearLayout container = (LinearLayout) layout.findViewById(com.garrevik.jiankemall.R.id.ll_common_dialog);
        container.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //阻止点击事件间接地传递给下一级
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The dialog wraps the inflated layout, so buttons and rows are reached through
        // layout.findViewById rather than the dialog.
        final Dialog mDialog = PDDialogUtils.createDialog(mContext, layout);
        TextView tv_area = (TextView) layout.findViewById(com.garrevik.jiankemall.R.id.tv_area);
        TextView tv_address = (TextView) layout.findViewById(com.garrevik.jiankemall.R.id.tv_address);
        TextView tv_name = (TextView) layout.findViewById(com.garrevik.jiankemall.R.id.tv_name);
        TextView tv_phone = (TextView) layout.findViewById(com.garrevik.jiankemall.R.id.tv_phone);
        if (StringUtils.isNotEmpty(addressBean.name)) {
            tv_name.setText(addressBean.name);
            layout.findViewById(com.garrevik.jiankemall.R.id.lyt_name).setVisibility(View.VISIBLE);
        }
        if (StringUtils.isNotEmpty(addressBean.phone)) {
            tv_phone.setText(addressBean.phone);
            layout.findViewById(com.garrevik.jiankemall.R.id.lyt_phone).setVisibility(View.VISIBLE);
        }
        // Area is province, city and district joined with no separators. The second line adds the
        // delivery address after it.
        String area = addressBean.getProvince() + addressBean.getCity() + addressBean.getArea();
        tv_area.setText(area);
        tv_address.setText(area + addressBean.getDeliveryAddress());
        Button mBtn_cancel = (Button) layout.findViewById(com.garrevik.jiankemall.R.id.btn_left);
        Button mBtn_ensure = (Button) layout.findViewById(com.garrevik.jiankemall.R.id.btn_right);
        mBtn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mBtn_ensure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Confirming clears the clipboard before applying the bean to the form.
                ClipboardUtils.clearClipboard(mContext);
                smartAddressSuccess(addressBean);
                mDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Neither an outside tap nor back closes the dialog; only its two buttons do.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        mDialog.show();
    }

    /**
     * Applies a recognized address to the form and the shared region fields. Empty delivery
     * address, name or phone values leave the matching inputs untouched.
     */
    private void smartAddressSuccess(JKAddressBean addressBean) {
        if (addressBean == null) {
            return;
        }
        // When a model already exists, the bean inherits its address id and any name or phone the
        // recognizer left empty, then becomes the model. For example, an edited model named Li
        // plus a bean with no name yields a bean named Li.
        if (mAddressModel != null) {
            addressBean.addressId = mAddressModel.addressId;
            if (StringUtils.isEmpty(addressBean.name)) {
                addressBean.name = mAddressModel.name;
            }
            if (StringUtils.isEmpty(addressBean.phone)) {
                addressBean.phone = mAddressModel.phone;
            }
            mAddressModel = addressBean;
        }
        // Region names and ids are copied unconditionally, so a bean missing a city id overwrites
        // the previous cityId with that missing value.
        chooseLocationTv.setText(addressBean.getProvince() + addressBean.getCity() + addressBean.getArea());
        province = addressBean.getProvince();
        provinceId = addressBean.getProvinceId();
        city = addressBean.getCity();
        cityId = addressBean.getCityId();
        area = addressBean.getArea();
        areaId = addressBean.getAreaId();
        saveButtonState("1");
        if (StringUtils.isNotEmpty(addressBean.getDeliveryAddress())) {
            detailAddressEt.setText(addressBean.getDeliveryAddress());
            detailAddressEt.setSelection(detailAddressEt.getText().toString().length());
        }
        if (StringUtils.isNotEmpty(addressBean.name)) {
            receiverPersonEt.setText(addressBean.getName());
        }
        if (StringUtils.isNotEmpty(addressBean.phone)) {
            contactPhoneEt.setText(addressBean.getPhone());
        }
        // Emptying the input makes the panel watcher show the paste link again.
        mSmartAddEt.setText("");
    }

    /**
     * Handles only a successful contact pick. It queries the returned contact uri and lets
     * CommonUtils.getContactPhone pick a name and number, which replace both fields with the
     * cursor placed at their ends.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == CHOOSE_CONTACT) && (resultCode == RESULT_OK)) {
            Uri contractUrl = data.getData();
            Cursor cursor = null;
            // managedQuery ties the cursor to the activity's lifecycle, so it is not closed here.
            cursor = managedQuery(contractUrl, null, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                ContactInfo contract = CommonUtils.getContactPhone(cursor, this);
                if (contract != null) {
                    receiverPersonEt.setText(contract.getContactName());
                    contactPhoneEt.setText(contract.getContactPhoneNumber());
                    receiverPersonEt.setSelection(receiverPersonEt.getText().toString().length());
                    contactPhoneEt.setSelection(contactPhoneEt.getText().toString().length());
                }
            }
        }
    }

    /**
     * Opens the bottom region picker seeded with the current model, which may be null for a new
     * address. The callback's result replaces the model and every region field.
     */
    private void showCityPickerWindow() {
        AddressCityPickDialog dialog = new AddressCityPickDialog(mContext, mAddressModel, new Callback2() {
            @Override
            public void call(Object result) {
                // After this, a new-address screen also has a non-null model, so later recognition
                // results are merged into it by smartAddressSuccess.
                mAddressModel = (JKAddressBean) result;
                chooseLocationTv.setText(mAddressModel.getProvince() + mAddressModel.getCity()
                        + mAddressModel.getArea());
                province = mAddressModel.getProvince();
                provinceId = mAddressModel.getProvinceId();
                city = mAddressModel.getCity();
                cityId = mAddressModel.getCityId();
                area = mAddressModel.getArea();
                areaId = mAddressModel.getAreaId();
                saveButtonState("1");
                if (StringUtils.isNotEmpty(mAddressModel.getDetailAddress())) {
                    detailAddressEt.setText(mAddressModel.getDetailAddress());
                    detailAddressEt.setSelection(mAddressModel.getDetailAddress().length());
                }
                // Remembers the user's own city pick for the analytics that compare it with the
                // cityId finally saved.
                selectCityCode = mAddressModel.getCityId();
            }
        });
        // Anchored on the save button, though showFromBottom presents it from the bottom edge.
        dialog.showFromBottom(saveBtn);
    }

    /**
     * Hides the soft keyboard through the window token of each of the three text inputs.
     */
    private void hideImm() {
        if (imm != null) {
            imm.hideSoftInputFromWindow(receiverPersonEt.getWindowToken(), 0);
            imm.hideSoftInputFromWindow(contactPhoneEt.getWindowToken(), 0);
            imm.hideSoftInputFromWindow(detailAddressEt.getWindowToken(), 0);
        }
    }

    /**
     * Drops the popup reference before the base class tears the activity down.
     */
    @Override
    protected void onDestroy() {
        if(mCityPickerPopupWindow != null) {
            mCityPickerPopupWindow = null;
        }
        super.onDestroy();
    }

    /**
     * Checks fields in a fixed order and stops at the first failure with a toast: name, phone,
     * region, then detail address. It then may show the one-time detail confirmation. Otherwise it
     * locks the save button and calls the presenter's edit or add with the shared region fields.
     */
    private void saveAddress() {
        //姓名检测
        if (receiverPersonEt.getText() == null || "".equals(receiverPersonEt.getText().toString().trim())) {
            showToast("请填写收货人姓名");
            return;
        }
        // Length is measured on the untrimmed text. A one-character name such as 李 fails here and
        // logs save event type 1 under the current page variant.
        if (receiverPersonEt.getText() == null || receiverPersonEt.getText().toString().length() < 2) {
            showToast("收货人姓名不满2个字符");
            if (isFromOrder) {
                if (isFromEdit) {
                    CommonUtils2.logSimpleEvent(this, "payment_shipping_address_edit_save",
                            "type", "1");
                } else {
                    CommonUtils2.logSimpleEvent(this, "payment_shipping_address_add_save",
                            "type", "1");
                }
            } else {
                if (isFromEdit) {
                    CommonUtils2.logSimpleEvent(this, "shipping_address_management_edit_save",
                            "type", "1");
                } else {
                    CommonUtils2.logSimpleEvent(this, "shipping_address_management_add_save",
                            "type", "1");
                }
            }
            return;
        }
        // Letters or Chinese characters only, as judged by StringUtils on the raw text.
        if (!StringUtils.isChineseOrLetter(receiverPersonEt.getText().toString())) {
            showToast("收货人只能填写中文或字母");
            return;
        }
        //手机检测
        if (contactPhoneEt.getText() == null || "".equals(contactPhoneEt.getText().toString().trim())) {
            showToast("请填写手机号码");
            return;
        }
        // A new address must match CommonUtils.isMobileNum. An edited one may also keep a masked
        // number containing * as long as it equals the model's phone exactly. A masked value that
        // differs, or has no model phone to match, fails.
        if (contactPhoneEt.getText() != null) {
            String phoneNumber = contactPhoneEt.getText().toString().trim();
            if (!isFromEdit) {
                if (!CommonUtils.isMobileNum(phoneNumber)) {
                    failPhoneCaculate();
                    ToastUtils.show(this, "您的手机号格式不对，请重新输入");
                    return;
                }
            } else {
                if (phoneNumber.contains("*")) {
                    if (mAddressModel != null && StringUtils.isNotEmpty(mAddressModel.getPhone())) {
                        if (!mAddressModel.getPhone().equals(phoneNumber)) {
                            failPhoneCaculate();
                            ToastUtils.show(this, "您的手机号格式不对，请重新输入");
                            return;
                        }
                    } else {
                        failPhoneCaculate();
                        ToastUtils.show(this, "您的手机号格式不对，请重新输入");
                        return;
                    }
                } else if (!CommonUtils.isMobileNum(phoneNumber)) {
                    failPhoneCaculate();
                    ToastUtils.show(this, "您的手机号格式不对，请重新输入");
                    return;
                }
            }
        }
        //所在地区检测
        if (chooseLocationTv.getText() == null || "".equals(chooseLocationTv.getText().toString())) {
            showToast("请选择所在地区");
            return;
        }
        //详细地址检测
        if (detailAddressEt.getText() == null || "".equals(detailAddressEt.getText().toString().trim())) {
            showToast("请填写详细地址");
            return;
        }
        // At least five characters after trimming. Four characters plus surrounding spaces still
        // fail.
        if (detailAddressEt.getText().toString().trim().length() < 5) {
            showToast("详细地址不能少于5个字符");
            return;
        }
        // Trimmed values are stored in fields just before submission and are not read anywhere
        // else before it.
        recieverName = receiverPersonEt.getText().toString().trim();
        contacePhone = contactPhoneEt.getText().toString().trim();
        detailAddress = detailAddressEt.getText().toString().trim();
        // Example: the seeded 广东, 广州 and 萝岗区 plus detail text give one string with the detail
        // appended and no separators.
        wholeAddress = province + city + area + detailAddress;

        //重复地址弹窗
        if(showAddressDialog(wholeAddress, detailAddress)) {
            // When the confirmation dialog was shown, this tap saves nothing. The flag set inside
            // makes the next save tap skip the dialog and submit.
            return;
        }
        // Runs only on the submitting path, after the dialog check has passed or been skipped.
        afterShowDialogTrack(wholeAddress, detailAddress);

        loadingDialogShow();
        // The button stays disabled and dimmed until one of the presenter callbacks restores it.
        saveBtn.setClickable(false);
        saveBtn.setTextColor(Color.parseColor("#50ffffff"));
        LoganLogger.logInfo("operate 地址 type=点击提交 provinceId="
                + provinceId + "  cidyId=" + cityId + "  input address="
                + detailAddress);
        // Edit sends the stored addressId; add sends the same fields without an id.
        if (isFromEdit) {//编辑
            mPresenter.editReceiveAddress(addressId, recieverName, contacePhone, province, provinceId, city, cityId,
                    area, areaId, detailAddress, isDefaultAddress);
        } else {//新增
            mPresenter.addReceiveAddress(recieverName, contacePhone, province, provinceId, city, cityId,
                    area, areaId, detailAddress, isDefaultAddress);
        }
    }

    /**
     * 详细地址重复弹窗
     * @param address 全地址
     * @param detailAddress 详细地址
     * @return 是否显示了弹窗
     */
    private boolean showAddressDialog(String address, String detailAddress) {
        //用户只弹出一次
        if(isAddressDialogShowed) {
            // Once shown on this screen, the dialog is never shown again, and the save continues.
            return false;
        }

        if(StringUtils.isEmpty(detailAddress)) {
            return false;
        }
        // The dialog is shown only when the detail text itself contains 市 or 省, the markers for
        // city and province.
        if(!(detailAddress.contains("市") || detailAddress.contains("省"))) {
            return false;
        }
        DialogHelper2 dialogHelper = new DialogHelper2(this);
        dialogHelper.showTwoButton("提示", "你填写的详细地址为“" + address + "”，是否确定？",
                "去修改", "确认", true);
        // The edit option refocuses the detail field, moves the cursor to its end and brings up
        // the keyboard. No listener is set here for the confirm option.
        dialogHelper.setLeftListener(new DialogHelper2.LeftButtonListener() {

            @Override
            public void onClick() {
                detailAddressEt.requestFocus();
                detailAddressEt.setSelection(detailAddressEt.getText().length());
                CommonUtils2.showKeyboard(AddressAddActivity.this, detailAddressEt);
            }
        });
        CommonUtils2.hideKeyboard(this, detailAddressEt);
        dialogHelper.show();
        // Set after show, so any later save on this screen proceeds even if the user never pressed
        // confirm.
        isAddressDialogShowed = true;

        // Same event name as afterShowDialogTrack. isShowDialog true marks that the dialog was
        // shown.
        Map<String, Object> contentValues = new HashMap<>();
        contentValues.put("popType", "新增/编辑地址页");
        contentValues.put("addressDetail", address);
        contentValues.put("userSelectCityCode", selectCityCode);
        contentValues.put("updateCityCode", cityId);
        contentValues.put("isShowDialog", true);
        AnalyticsHelper.trackEventAll("brow_addressdetail_addressrepeatpop", contentValues);
        return true;
    }

    /**
     * Logs the address-repeat event with isShowDialog false, but only when the whole address
     * contains 广东省广州市荔湾区. The seeded names 广东, 广州 and 萝岗区 do not match, though detail text that
     * contains the string does.
     */
    private void afterShowDialogTrack(String address, String detailAddress) {
        if(StringUtils.isEmpty(address)) {
            return;
        }
        if(!address.contains("广东省广州市荔湾区")) {
            return;
        }
        Map<String, Object> contentValues = new HashMap<>();
        contentValues.put("popType", "新增/编辑地址页");
        contentValues.put("addressDetail", address);
        contentValues.put("userSelectCityCode", selectCityCode);
        contentValues.put("updateCityCode", cityId);
        contentValues.put("isShowDialog", false);
        AnalyticsHelper.trackEventAll("brow_addressdetail_addressrepeatpop", contentValues);
    }

    /**
     * 手机验证失败统计
     */
    private void failPhoneCaculate() {
        // Logs save failure type 2 for a bad phone, against type 1 for a short name and type 3 for
        // success. The event name depends on the order and edit modes.
        if (isFromOrder) {
            if (isFromEdit) {
                CommonUtils2.logSimpleEvent(this, "payment_shipping_address_edit_save",
                        "type", "2");
            } else {
                CommonUtils2.logSimpleEvent(this, "payment_shipping_address_add_save",
                        "type", "2");
            }
        } else {
            if (isFromEdit) {
                CommonUtils2.logSimpleEvent(this, "shipping_address_management_edit_save",
                        "type", "2");
            } else {
                CommonUtils2.logSimpleEvent(this, "shipping_address_management_add_save",
                        "type", "2");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onUpdateUI(Object obj, int flag) {

    }

    /**
     * Network failure: the loading dialog goes away and the save button is unlocked with a generic
     * message.
     */
    @Override
    public void onFailure(String msg, int flag) {
        loadingDialogDismiss();
        showToast("网络不给力");
        saveBtn.setClickable(true);
        saveBtn.setTextColor(Color.parseColor("#ffffff"));
    }

    /**
     * Unlocks the save button. Delete errors, flag 4, get a fixed message; other errors show the
     * server text.
     */
    @Override
    public void onError(String msg, int flag) {
        loadingDialogDismiss();
        saveBtn.setClickable(true);
        saveBtn.setTextColor(Color.parseColor("#ffffff"));
        if (flag == 4) {
            showToast("删除失败");
        } else {
            showToast(msg);
        }
    }

    /**
     * Unlocks the UI but shows nothing and leaves the screen open.
     */
    @Override
    public void noRecord(int flag) {
        loadingDialogDismiss();
        saveBtn.setClickable(true);
        saveBtn.setTextColor(Color.parseColor("#ffffff"));

    }

    /**
     * Flag 5 marks an add, 2 an edit and 4 a delete. Add and edit return the saved address to the
     * caller. Every flag, including unknown ones, then closes the top activity.
     */
    @Override
    public void onSuccess(final Object obj, int flag) {
        loadingDialogDismiss();
        saveBtn.setClickable(true);
        saveBtn.setTextColor(Color.parseColor("#ffffff"));
        switch (flag) {
            case 5: // 添加成功
                // Under flag 5 the edit or add event is still chosen by isFromEdit, matching the
                // names used in saveAddress.
                if (isFromOrder) {
                    if (isFromEdit) {
                        CommonUtils2.logSimpleEvent(this, "payment_shipping_address_edit_save",
                                "type", "3");
                    } else {
                        CommonUtils2.logSimpleEvent(this, "payment_shipping_address_add_save",
                                "type", "3");
                    }
                } else {
                    if (isFromEdit) {
                        CommonUtils2.logSimpleEvent(this, "shipping_address_management_edit_save",
                                "type", "3");
                    } else {
                        CommonUtils2.logSimpleEvent(this, "shipping_address_management_add_save",
                                "type", "3");
                    }
                }
                LoganLogger.logInfo("operate 地址 type=接口增加完成  info="
                        + JsonUtils.toJson(obj));
                // Add returns result code 178 with the address repacked from the server response.
                setResult(178, packingData((AddEditAddressResponse) obj));
                break;
            case 2: // 编辑成功
                if (isFromOrder) {
                    CommonUtils2.logSimpleEvent(this, "payment_shipping_address_edit_save",
                            "type", "3");
                } else {
                    CommonUtils2.logSimpleEvent(this, "shipping_address_management_edit_save",
                            "type", "3");
                }
                LoganLogger.logInfo("operate 地址 type=接口编辑完成  info="
                        + JsonUtils.toJson(obj));
                // Edit returns result code 179 with the same repacking.
                setResult(179, packingData((AddEditAddressResponse) obj));
                break;
            case 4: // 删除成功
                // Delete returns only the result code defined on AddressManagerActivity, with no
                // data.
                setResult(AddressManagerActivity.DELETE_INTENT);
                break;
            default:
                break;
        }
        ActivityStackManager.getInstance().finishTopActivity();
    }

    /**
     * Copies the add or edit response into a new JKAddressBean for the caller. It maps region
     * names and codes, the custom area as the detail address, and the consignee as the name.
     */
    private Intent packingData(AddEditAddressResponse mResponse) {
        String addresssId = mResponse.id;
        boolean isDefaultAddress = mResponse.isDefault;
        Intent intent = new Intent();
        JKAddressBean addressData = new JKAddressBean();
        addressData.setAddressId(mResponse.id);
        addressData.setArea(mResponse.regionName);
        addressData.setAreaId(mResponse.regionCode);
        addressData.setCity(mResponse.cityName);
        addressData.setCityId(mResponse.cityCode);
        addressData.setDefault(mResponse.isDefault);
        addressData.setDetailAddress(mResponse.customArea);
        addressData.setDeliveryAddress(mResponse.deliveryAddress);
        addressData.setName(mResponse.consignee);
        // consigneePhone2 wins when non-empty; otherwise consigneePhone1 is used, even if it is
        // empty.
        if (StringUtils.isNotEmpty(mResponse.consigneePhone2)) {
            addressData.setPhone(mResponse.consigneePhone2);
        } else {
            addressData.setPhone(mResponse.consigneePhone1);
        }

        addressData.setProvince(mResponse.provinceName);
        addressData.setProvinceId(mResponse.provinceCode);
        addressData.idCardNumber = mResponse.idCardNumber;
        // Same extra key that initView reads, so a caller can pass this bean straight back into
        // the screen to edit it.
        intent.putExtra("intent_extra_address_model", addressData);
        return intent;
    }

}
