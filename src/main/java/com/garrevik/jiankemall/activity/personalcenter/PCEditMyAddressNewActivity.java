/*
 * Lets the user add, edit or delete a delivery address, or place a promotional product order, from
 * one form. onCreate reads the launch extras, starts loading the stored address when an id is
 * passed, then initViews binds the views and starts a polling thread. Every 300 ms that thread
 * posts a message so uiHandler recolours the confirm button from validateInput. The region field
 * is filled from a region-list activity, and the name and phone from a picked contact, both
 * through onActivityResult. On confirm, either the order URL or the add or update address URL is
 * requested, and each response listener shows a toast, sets a result code or opens a screen, and
 * finishes.
 */
package com.garrevik.jiankemall.activity.personalcenter;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.domain.AddrInfo;
import com.garrevik.jiankemall.domain.ReceiveAddress;
import com.garrevik.jiankemall.listener.JsonResponseListener;
import com.garrevik.jiankemall.newmodule.view.MenuPopupWindowNew;
import com.garrevik.jiankemall.utils.CommonUtils;
import com.garrevik.jiankemall.utils.ApiUrls;
import com.garrevik.jiankemall.view.ConfirmDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 地址编辑类
 */
public class PCEditMyAddressNewActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 打开地区列表的请求码
     */
    public static final int INTENT_REQUEST_CODE = 0x212;
    /**
     * 地区列表返回的结果码
     */
    public static final int INTENT_RESULT_CODE = 0xF12;
    /**
     * Polling thread that posts message 1 every 300 ms until destroyed is set; it is created in
     * onCreate but started at the end of initViews.
     */
    private Thread refreshThread;
    private TextView tvAddressContent, tvMenu;
    private ImageView btnMenu;
    private EditText etReceiver, etPhone, etAddressDetail;
    /**
     * True while the phone field holds a number loaded from the server; it lets the phone check in
     * validateInput pass, and the first focus on the field clears the text and resets it.
     */
    boolean phoneAutoFilled = false;
    private LinearLayout llContactPeople;
    /**
     * Holds province, city and area in that order; written by fillAddress or the region list
     * result and read by index in submitAddress.
     */
    private ArrayList<AddrInfo> addrInfoList;//当前地址信息
    /**
     * isActivity switches confirm to the product-order flow; destroyed, set in onDestroy, ends the
     * polling loop.
     */
    private boolean isActivity, destroyed = false;
    private Button btnOk;
    private String productCode;
    //编辑地址判断
    boolean isEditMode = false;
    private boolean isDefaultAddress = false;
    /**
     * Taken from the launch extra and replaced by the id in the loaded record; a non-null value on
     * launch selects edit mode, and it is the id sent with update and delete requests.
     */
    String addressId = null;
    private String defaultValue = "true";
    private String addressIdParam = "";
    /**
     * Created during field setup on the main thread, so messages from the polling thread are
     * handled here, where touching views is allowed.
     */
    private Handler uiHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // validateInput returns true when a rule fails, so blue marks a form that passes
                // every rule and gray one that does not; passing false keeps each tick silent.
                if (!validateInput(false))
                    btnOk.setBackgroundResource(R.drawable.selector_btn_blue_square);
                else
                    btnOk.setBackgroundResource(R.color.gray);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_center_edit_my_address_new);
        addressId = getIntent().getStringExtra("extra_addressid"); // 传入的地址id
        isDefaultAddress = getIntent().getBooleanExtra("default_addr", false);
        if (isDefaultAddress == true) {
            addressIdParam = "";
        } else {
            addressIdParam = "";
        }
        isActivity = getIntent().getBooleanExtra("isActivity", false);
        productCode = getIntent().getStringExtra("productCode");
        // Each tick leads to validateInput reading the views, which is why start waits until
        // initViews has bound them.
        refreshThread = new Thread() {
            @Override
            public void run() {
                try {
                    // An interrupt during sleep lands in the catch and also ends the loop.
                    while (destroyed != true) {
                        sleep(300);
                        uiHandler.sendEmptyMessage(1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        //判断是否编辑标志，id存在— 编辑
        if (addressId != null) {
            // fillAddress writes into views that initViews assigns right after this call.
            loadAddress(addressId);
            isEditMode = true;
            // The loaded phone passes validation unchanged until the user focuses the phone field.
            phoneAutoFilled = true;
        }
        initViews();
    }

    private void loadAddress(String addrId) {
        // Fetches one stored address by id; createAddressResponseListener turns the reply into
        // form values.
        executeJsonObjectRequest(ApiUrls.AddressUrls.getUpdateAddressDetailUrl(this, addrId), createAddressResponseListener(), true);
    }

    private JsonResponseListener createAddressResponseListener() {
        return new JsonResponseListener() {
            @Override
            public void onJsonObjectResponse(JSONObject response) {
                // A result of 0 means success; any other value shows the server message and leaves
                // the form empty.
                int result = response.optInt("result");
                if (result == 0) {
                    JSONObject jsonInfo = response.optJSONObject("info");
                    ReceiveAddress addrInfo = new ReceiveAddress();
                    addrInfo.setAddressId(jsonInfo.optString("addressId"));
                    addrInfo.setRecieverName(jsonInfo.optString("recieverName"));
                    // Only the exact string "true" marks the record as default.
                    addrInfo.setDefaultAddress(jsonInfo.optString("isDefaultAddress").equals("true"));
                    addrInfo.setProvince(jsonInfo.optString("province"));
                    addrInfo.setProvinceId(jsonInfo.optString("provinceId"));
                    addrInfo.setCity(jsonInfo.optString("city"));
                    addrInfo.setCityId(jsonInfo.optString("cityId"));
                    addrInfo.setArea(jsonInfo.optString("area"));
                    addrInfo.setAreaId(jsonInfo.optString("areaId"));
                    addrInfo.setDetailAddress(jsonInfo.optString("detailAddress"));
                    addrInfo.setWholeAddress(jsonInfo.optString("wholeAddress"));
                    addrInfo.setContacePhone(jsonInfo.optString("contacePhone"));
                    addrInfo.setPostCode(jsonInfo.optString("postCode"));
                    fillAddress(addrInfo);
                } else {
                    ToastUtils.show(getApplicationContext(), response.optString("msg"));
                }
            }
        };
    }

    private void fillAddress(ReceiveAddress addr) {
        addressId = addr.getAddressId();
        etReceiver.setText(addr.getRecieverName());
        etPhone.setText(addr.getContacePhone());
        // This listener is set only when a record is loaded, so in add mode focusing the phone
        // field never clears it.
        etPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasfocus) {
                if (hasfocus && phoneAutoFilled) {
                    etPhone.setText("");
                    phoneAutoFilled = false;
                }
            }
        });
        // Rebuilds the region list from the record so a save without reopening the region picker
        // still sends the stored province, city and area codes.
        addrInfoList = new ArrayList<AddrInfo>();
        AddrInfo province = new AddrInfo();
        province.addrName = addr.getProvince();
        province.addrCode = addr.getProvinceId();
        AddrInfo city = new AddrInfo();
        city.addrName = addr.getCity();
        city.addrCode = addr.getCityId();
        AddrInfo area = new AddrInfo();
        area.addrName = addr.getArea();
        area.addrCode = addr.getAreaId();
        addrInfoList.add(province);
        addrInfoList.add(city);
        addrInfoList.add(area);
        // Joins the names with no separator, as the region result does in onActivityResult; names
        // A, B and C show as ABC.
        tvAddressContent.setText(addr.getProvince() + addr.getCity() + addr.getArea());
        etAddressDetail.setText(addr.getDetailAddress());
    }

    private void initViews() {
        // Binding the views here must come before the polling thread starts, since uiHandler reads
        // them on every tick.
        generateFindViewById(R.id.rl_addr_region).setOnClickListener(this);
        tvAddressContent = (TextView) generateFindViewById(R.id.tv_address_content);
        //获取编辑框
        etReceiver = (EditText) generateFindViewById(R.id.et_receiver);
        etPhone = (EditText) generateFindViewById(R.id.et_phone);
        etAddressDetail = (EditText) generateFindViewById(R.id.et_address_detail);
        //获取联系人控件
        llContactPeople = (LinearLayout) generateFindViewById(R.id.llayout_choice_contact_people);
        llContactPeople.setOnClickListener(this);

        btnMenu = ((ImageView) this.findViewById(R.id.btnMenu));
        tvMenu = (TextView) this.findViewById(R.id.tvMenu);
        //页面抬头
        if (!isActivity && isEditMode) {
            ((TextView) this.findViewById(R.id.tvTitle)).setText("编辑收货地址");
            // Edit mode outside the order flow shows the text menu, whose click asks to delete the
            // address, and hides the popup menu icon; otherwise the icon opens the popup menu.
            tvMenu.setVisibility(View.VISIBLE);
            tvMenu.setText("");
            tvMenu.setOnClickListener(this);
            btnMenu.setVisibility(View.GONE);
        } else {
            ((TextView) this.findViewById(R.id.tvTitle)).setText("新增收货地址");
            btnMenu.setOnClickListener(this);
        }

        generateFindViewById(R.id.btnBack).setOnClickListener(this);
        btnOk = (Button) generateFindViewById(R.id.btn_ok);
        btnOk.setOnClickListener(this);
        // Started last, after btnOk is assigned, because the first tick already calls
        // btnOk.setBackgroundResource.
        refreshThread.start();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnMenu:
                MenuPopupWindowNew.getInstance(this, btnMenu, "type7");
                break;
            case R.id.tvMenu:
                CommonUtils.trackEvent(this, "receiver_address_delete");
                // Deletion is sent only after the user confirms, using the current addressId
                // field.
                ConfirmDialog rmadialog = new ConfirmDialog(PCEditMyAddressNewActivity.this);
                rmadialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onClick() {
                        String url = ApiUrls.AddressUrls.deleteRecieverAddressUrl(PCEditMyAddressNewActivity.this, addressId);
                        executeJsonObjectRequest(url, createDeleteListener(), true);
                    }
                });
                rmadialog.setMessage("您确定要删除该条地址？").show();
                break;
            case R.id.btnBack:
                finish();
                break;
            case R.id.btn_ok:
                // validateInput(true) shows the first failing rule and returns true, which stops
                // the submit here.
                if (validateInput(true))
                    break;
                if (isActivity) {
                    // Order flow: the sent address is the region label followed by the detail
                    // text, URL-encoded, and the receiver name is encoded too.
                    StringBuffer addressBuffer = new StringBuffer(
                            tvAddressContent.getText().toString());
                    addressBuffer.append(etAddressDetail.getText().toString());
                    String address = CommonUtils.encode(addressBuffer.toString());
                    // Spaces and dashes are stripped, so "138-0013 8000" becomes "13800138000".
                    String phoneStr = etPhone.getText().toString().replace(" ", "").replace("-", "");
                    String nameStr = CommonUtils.encode(etReceiver.getText().toString());
                    String url = ApiUrls.ActivityUrls.convertFiveProductUrl(this, productCode, phoneStr, address, nameStr);
                    executeJsonObjectRequest(url,
                            createOrderListener(), true);
                } else {
                    CommonUtils.trackEvent(this, "receiver_address_add");
                    submitAddress();
                }
                break;
            case R.id.llayout_choice_contact_people://联系人点击
                // Request code 0; onActivityResult picks this result by RESULT_OK alone.
                startActivityForResult(new Intent(
                        Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 0);
                break;
            case R.id.rl_addr_region:
                openRegionList();
                break;
        }
        // Reports the click to the analytics SDK after every branch, including those that finish
        // the activity.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private JsonResponseListener createDeleteListener() {
        return new JsonResponseListener() {
            @Override
            public void onJsonObjectResponse(JSONObject response) {
                int result = response.optInt("result");
                if (result == 0) {
                    ToastUtils.show(getApplicationContext(), "");
                    // A successful delete finishes with result code 163.
                    setResult(163);
                    finish();
                } else {
                    ToastUtils.show(getApplicationContext(), response.optString("msg"));
                }
            }
        };
    }

    private JsonResponseListener createOrderListener() {
        return new JsonResponseListener() {
            @Override
            public void onJsonObjectResponse(JSONObject response) {
                if (response.optInt("result") == 0) {
                    JSONObject object = response.optJSONObject("info");
                    // The order code from info becomes the orderId extra of the order details
                    // screen, sent along with isActivity.
                    String orderId = object.optString("orderCode");
                    Intent intent = new Intent(
                            PCEditMyAddressNewActivity.this,
                            PCOrderDetailsActivity.class);
                    intent.putExtra("orderId", orderId);
                    intent.putExtra("isActivity", isActivity);
                    startActivity(intent);
                    finish();
                } else {
                    showToast(response.optString("msg"));
                }
            }
        };
    }

    private void submitAddress() {
        // This local shadows the field: it carries addressIdParam into both URLs, while the update
        // URL also gets the field through this.addressId.
        String addressId = addressIdParam;
        String receiverName = etReceiver.getText().toString();
        String pro = "";
        String proId = "";
        String city = "";
        String cityId = "";
        String area = "";
        String areaId = "";
        // Index 0, 1 and 2 map to province, city and area; any further entries are ignored, and a
        // null or empty list leaves all six values empty.
        if (addrInfoList != null && addrInfoList.size() > 0) {
            for (int i = 0; i < addrInfoList.size(); i++) {
                switch (i) {
                    case 0:
                        pro = addrInfoList.get(i).addrName;
                        proId = addrInfoList.get(i).addrCode;
                        break;
                    case 1:
                        city = addrInfoList.get(i).addrName;
                        cityId = addrInfoList.get(i).addrCode;
                        break;
                    case 2:
                        area = addrInfoList.get(i).addrName;
                        areaId = addrInfoList.get(i).addrCode;
                        break;
                }
            }
        }
        String detailAddress = etAddressDetail.getText().toString();
        // Same stripping of spaces and dashes as the order flow and validateInput use.
        String mobilePhone = etPhone.getText().toString().replace(" ", "").replace("-", "");
        // Whole address for the update request; province A, city B, area C and detail D give ABCD.
        String wholeAdress = pro + city + area + detailAddress;
        // Both URLs are built on every call, but only one is requested, chosen by isEditMode.
        String addUrl = ApiUrls.AddressUrls.addRecieverAddressUrl(
                PCEditMyAddressNewActivity.this, addressId, receiverName, pro,
                proId, city, cityId, area, areaId, detailAddress, mobilePhone);

        String editUrl = ApiUrls.AddressUrls.updateRecieverAddressUrl(this, this.addressId, addressId, receiverName, pro,
                proId, city, cityId, area, areaId, detailAddress, mobilePhone,
                wholeAdress);

        if (!isEditMode) {
            executeJsonObjectRequest(addUrl, createSubmitListener(), true);
        } else {
            executeJsonObjectRequest(editUrl, createSubmitListener(), true);
        }
    }

    private JsonResponseListener createSubmitListener() {
        return new JsonResponseListener() {
            @Override
            public void onJsonObjectResponse(JSONObject response) {
                // Only result 0 counts as success; otherwise the server message is shown and the
                // form stays open for correction.
                int result = response.optInt("result");
                if (result == 0) {
                    if (!isEditMode) {
                        if (isDefaultAddress) {
                            JSONObject object = response.optJSONObject("info");
                            // In add mode with the default flag set, the new id from info is
                            // returned under addrid with result code 177.
                            String addrId = object.optString("addressId");
                            Intent intentid = new Intent();
                            intentid.putExtra("addrid", addrId);
                            setResult(177, intentid);
                            finish();
                        }
                        ToastUtils.show(PCEditMyAddressNewActivity.this, "增加地址成功！");
                    } else {
                        ToastUtils.show(PCEditMyAddressNewActivity.this, "修改地址成功！");
                    }
                    setResult(161);
                    finish();
                } else {
                    ToastUtils.show(PCEditMyAddressNewActivity.this, response.optString("msg"));
                }
            }
        };
    }

    /**
     * Returns true when a rule fails and false when all pass, checking in order: receiver not
     * empty; phone not empty and valid after removing spaces and dashes, unless phoneAutoFilled;
     * region chosen; detail not empty; receiver longer than one character; region plus detail at
     * least nine characters. Only the first failing rule is reported, and only when showToast is
     * set.
     */
    private boolean validateInput(boolean showToast) {
        String region = tvAddressContent.getText().toString();
        String detail = etAddressDetail.getText().toString();
        if ("".equals(etReceiver.getText().toString())
                || etReceiver.getText().toString().length() == 0) {
            if (showToast)
                ToastUtils.show(PCEditMyAddressNewActivity.this, "收货人不能为空！");
            return true;
        } else if (("".equals(etPhone.getText().toString())
                || etPhone.getText().toString().length() == 0
                || !CommonUtils.isPhoneNumber(etPhone.getText().toString().replace(" ", "")
                .replace("-", ""))) && phoneAutoFilled == false) {
            if (showToast)
                ToastUtils.show(PCEditMyAddressNewActivity.this, "");
            return true;
        } else if ("".equals(region) || region.length() == 0) {
            if (showToast)
                ToastUtils.show(PCEditMyAddressNewActivity.this, "请选择所在地区！");
            return true;
        } else if ("".equals(detail) || detail.length() == 0) {
            if (showToast)
                ToastUtils.show(PCEditMyAddressNewActivity.this, "详细地址不能为空！");
            return true;
        } else if (etReceiver.getText().toString().length() > 1) {// 收货人名字
            // A region label of 6 characters and a detail of 1 give 7, so less is 2 and the check
            // fails; a total of 9 or more passes.
            if (region.length() + detail.length() < 9) {
                int less = 9 - region.length() - detail.length();
                if (showToast)
                    this.showToast("地址不够详细，请至少再输入" + less + "");
                return true;
            }
        } else {
            // Reached when the receiver name is exactly one character long.
            if (showToast)
                ToastUtils.show(PCEditMyAddressNewActivity.this, "收货人名字不能小于两个字符！");
            return true;
        }
        return false;
    }

    // 打开地区列表
    private void openRegionList() {
        // The region list answers with INTENT_RESULT_CODE and an addrinfo_result extra, read in
        // onActivityResult.
        startActivityForResult(new Intent(
                PCEditMyAddressNewActivity.this,
                PCMyAddressRegionListActivity.class), INTENT_REQUEST_CODE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The polling loop sees this at its next check, at most one 300 ms sleep later.
        destroyed = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == INTENT_REQUEST_CODE
                && resultCode == INTENT_RESULT_CODE) {
            // Replaces the whole list, so the region label and the submitted codes both follow the
            // latest pick.
            addrInfoList = (ArrayList<AddrInfo>) data
                    .getSerializableExtra("addrinfo_result");
            StringBuffer bf = new StringBuffer();
            for (AddrInfo addrInfo : addrInfoList) {
                bf.append(addrInfo.addrName);
            }
            tvAddressContent.setText(bf.toString());
        }

        // Contact pick branch, taken on RESULT_OK for any request; the region list returns
        // INTENT_RESULT_CODE instead, so the two branches do not overlap.
        if (resultCode == RESULT_OK) {
            ContentResolver reContentResolverol = getContentResolver();
            //联系人的Uri
            Uri contactData = data.getData();
            //查询就是联系人
            Cursor cursor;
            try {
                // The first row of the picked contact supplies the display name and contact id;
                // any exception in this lookup is caught and ignored.
                cursor = this.managedQuery(contactData, null, null, null, null);
                if (cursor != null && cursor.getCount() != 0) {
                    cursor.moveToFirst();

                    //获取联系人姓名
                    String username = cursor.getString(cursor.getColumnIndex("display_name"));
                    //获取联系人ID
                    String contactId = cursor.getString(cursor.getColumnIndex(""));
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                        cursor.close();
                    // Phone rows are matched to the picked contact by its contact id.
                    Cursor phone = reContentResolverol.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "contact_id = " + contactId, null, null);

                    if (phone != null && phone.getCount() != 0) {
                        // Each row overwrites both fields, so with several numbers the last one
                        // stays, paired with the contact's display name as receiver.
                        while (phone.moveToNext()) {
                            // data1 holds the number; trim removes only outer whitespace, and
                            // inner spaces and dashes are stripped later by validateInput and the
                            // submit code.
                            String userNumber = phone.getString(phone.getColumnIndex("data1"));
                            etPhone.setText(userNumber.trim());
                            etReceiver.setText(username);
                        }
                        phone.close();
                    }

                }
            } catch (Exception e) {
            }

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

}
