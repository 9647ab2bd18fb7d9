/*
 * Lets the user enter or edit a delivery address: receiver, phone, a province/city/area chain
 * picked from three spinners, and a detail line, then sends it to the server. Region lists come
 * from a bundled SQLite table queried by parent code. Each level keeps a names list backing its
 * spinner adapter and a name-to-RegionItem map holding the region code and spinner position.
 * Selecting a province reloads the cities and selecting a city reloads the areas. When an address
 * id extra is given, the stored address is fetched and fillForm selects the spinners level by
 * level; otherwise a new address is added.
 */
package com.garrevik.jiankemall.activity.personalcenter;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.db.AssetDatabaseOpener;
import com.garrevik.jiankemall.domain.ReceiveAddress;
import com.garrevik.jiankemall.listener.JsonResponseListener;
import com.garrevik.jiankemall.newmodule.view.MenuPopupWindowNew;
import com.garrevik.jiankemall.utils.ApiUrls;
import com.garrevik.jiankemall.utils.CommonUtils;
import com.garrevik.jiankemall.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * @fileName: com.garrevik.jiankemall.activity.personalcenter.PCEditMyAddressActivity.java
 * @description:编辑收货地址界面
 */
@Deprecated
public class PCEditMyAddressActivity extends BaseActivity implements View.OnClickListener {

    private ImageView menuButton;
    Spinner provinceSpinner;
    Spinner citySpinner;
    Spinner areaSpinner;

    //收货人
    private EditText receiverInput;
    //手机号
    EditText phoneInput;
    //详细地址
    private EditText detailInput;

    /***
     * 地区数据表信息(输入SQLite信息)
     */
    private AssetDatabaseOpener regionDbHelper;

    /**
     * Keyed by region name in query order. Each item's position equals that name's index in the
     * matching names list, because index 0 of every list holds the "请选择" placeholder.
     */
    LinkedHashMap<String, RegionItem> provinceMap;
    LinkedHashMap<String, RegionItem> cityMap;
    LinkedHashMap<String, RegionItem> areaMap;
    /**
     * These lists are the adapters' backing lists and are cleared and refilled in place, so the
     * adapter must be notified after each reload for the spinner to show the new entries.
     */
    ArrayList<String> cityNames;
    private ArrayList<String> provinceNames;
    ArrayList<String> areaNames;

    private ArrayAdapter<String> provinceAdapter;
    ArrayAdapter<String> cityAdapter;
    ArrayAdapter<String> areaAdapter;

    /***
     * 详细地址前缀
     */
    TextView addressPrefixView;
    /***
     * 软键盘管理类
     */
    InputMethodManager inputMethodManager;

    /**
     * Chooses the update request over the add request in saveAddress, and is set only when an
     * address id extra is present.
     */
    boolean isEditing = false;
    boolean addressLoaded = false;

    // 手机是否可以不输入
    boolean phoneOptional = false;

    /**
     * Taken from the loaded address in fillForm and sent with the update request.
     */
    String addressId = null;

    /**
     * Holds "true" or "false" and is sent as the default-address flag in both the add and the
     * update URLs.
     */
    String defaultFlag = "true";

    boolean defaultAddrFromIntent = false;

    /**
     * regionCode is the AreaCode of a row; it serves as the ParentCode when loading the next level
     * and is sent on save. position is the row's index in its spinner.
     */
    static class RegionItem {
        String regionCode;
        private int position;

        private RegionItem() {
        }
    }

    CheckBox defaultAddrCheckBox;
    private boolean isDefaultAddress;

    /**
     * Views are set up before data so the spinners exist when adapters are attached. loadAddress
     * is asynchronous, so fillForm runs only after the region lists have been loaded.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_center_edit_my_address);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        isDefaultAddress = getIntent().getBooleanExtra("is_default_address", false);
        initViews();
        initData();

        String addressIdFromIntent = getIntent().getStringExtra("extra_addressid");
        defaultAddrFromIntent = getIntent().getBooleanExtra("default_addr", false);

        // Only edit mode fetches the stored address, and it also lifts the phone-number check in
        // validateInput.
        if (addressIdFromIntent != null) {
            loadAddress(addressIdFromIntent);
            isEditing = true;
            phoneOptional = true;
        }
    }

    /**
     * Selects each level in order. The province position comes from provinceMap, then that
     * province's cities are loaded so cityMap holds the right entries before the city is looked
     * up, and the same is done for areas. For example, a province that was the third row of its
     * query gets position 3. A city or area name that is not found falls back to placeholder index
     * 0.
     */
    private void fillForm(ReceiveAddress bean) {
        addressId = bean.getAddressId();
        receiverInput.setText(bean.getRecieverName());
        phoneInput.setText(bean.getContacePhone());
        // Shows the soft keyboard when the phone field gains focus and hides it when focus is
        // lost.
        phoneInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    inputMethodManager.showSoftInput(v, 0);
                } else {
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        });
        addressLoaded = true;

        // The stored province name must be a key of provinceMap; if it is missing, reading ri
        // below throws, and the load callback catches that.
        RegionItem ri = provinceMap.get(bean.getProvince());

        int defaultPosition = ri.position;
        provinceSpinner.setSelection(defaultPosition);
        // Cities are reloaded directly here, not left to the spinner's selection callback, so that
        // the city lookup just below sees the new cityMap.
        loadCities(ri.regionCode);
        cityAdapter.notifyDataSetChanged();

        ri = cityMap.get(bean.getCity());

        if (ri == null) {
            citySpinner.setSelection(0);
        } else {

            citySpinner.setSelection(ri.position);
            loadAreas(ri.regionCode);
            areaAdapter.notifyDataSetChanged();

            ri = areaMap.get(bean.getArea());

            if (ri == null) {
                areaSpinner.setSelection(0);
            } else {
                areaSpinner.setSelection(ri.position);
            }
        }

        // Half a second later, the detail field is made enabled and focusable again through a
        // Handler bound to the current thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                detailInput.setEnabled(true);
                detailInput.setFocusable(true);
                detailInput.setFocusableInTouchMode(true);
            }
        }, 500);

        // The prefix joins the three names with no separator, and an empty city or area simply
        // adds nothing.
        addressPrefixView.setText(bean.getProvince() + bean.getCity() + bean.getArea());
        detailInput.setText(bean.getDetailAddress());
    }

    private void loadAddress(String addressId) {
        // The detail request is built from the address id, and its reply is handled by
        // createLoadCallback.
        String act = ApiUrls.AddressUrls.getUpdateAddressDetailUrl(this, addressId);
        executeJsonObjectRequest(act, createLoadCallback(), true);
    }

    private JsonResponseListener createLoadCallback() {
        return new JsonResponseListener() {
            @Override
            public void onJsonObjectResponse(JSONObject retMsg) {
                try {
                    // If the reply has no address, or fillForm throws, the exception is only
                    // printed and the form stays empty.
                    ReceiveAddress bean = new ReceiveAddress(retMsg.optJSONObject("info"));
                    fillForm(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /***
     * 初始化视图
     */
    private void initViews() {

        provinceSpinner = (Spinner) findViewById(R.id.spinner_province);
        citySpinner = (Spinner) findViewById(R.id.spinner_city);
        areaSpinner = (Spinner) findViewById(R.id.spinner_country);

        // The same touch listener on all three spinners hides the soft keyboard before a dropdown
        // opens.
        provinceSpinner.setOnTouchListener(touchListener);
        citySpinner.setOnTouchListener(touchListener);
        areaSpinner.setOnTouchListener(touchListener);

        // 收货人输入框
        receiverInput = (EditText) findViewById(R.id.et_receiver);
        // 手机号输入框
        phoneInput = (EditText) findViewById(R.id.et_phone);

        detailInput = (EditText) findViewById(R.id.et_detail);
        addressPrefixView = (TextView) findViewById(R.id.tv_addr_prefix);

        defaultAddrCheckBox = (CheckBox) findViewById(R.id.cb_default_addr);

        // Keeps defaultFlag in step with the checkbox. The setChecked calls just below trigger it
        // only when they change the state, so defaultFlag is read from the checkbox after them.
        defaultAddrCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Stores the checked state as the string "true" or "false".
                defaultFlag = String.valueOf(isChecked);
            }
        });

        if (isDefaultAddress) {
            defaultAddrCheckBox.setChecked(true);
        } else {
            defaultAddrCheckBox.setChecked(false);
        }
        defaultFlag = String.valueOf(defaultAddrCheckBox.isChecked());

        TextView titleView = (TextView) findViewById(R.id.tvTitle);
        titleView.setText("编辑收货地址");
        ImageView backButton = (ImageView) findViewById(R.id.btnBack);
        backButton.setOnClickListener(this);
        menuButton = (ImageView) findViewById(R.id.btnMenu);
        menuButton.setOnClickListener(this);
        final Button okButton = (Button) findViewById(R.id.btn_ok);
        okButton.setOnClickListener(this);
    }

    /***
     * 加载默认数据
     */
    private void initData() {
        // Provinces are loaded before the adapters are attached, so the province spinner starts
        // filled. The city and area lists start empty until a province is selected.
        regionDbHelper = new AssetDatabaseOpener(this, "china_city.db");
        provinceMap = new LinkedHashMap<String, RegionItem>();
        cityMap = new LinkedHashMap<String, RegionItem>();
        areaMap = new LinkedHashMap<String, RegionItem>();
        cityNames = new ArrayList<String>();
        provinceNames = new ArrayList<String>();
        areaNames = new ArrayList<String>();
        loadProvinces();
        provinceSpinner.setAdapter(initProvinceSpinner());
        citySpinner.setAdapter(initCitySpinner());
        areaSpinner.setAdapter(initAreaSpinner());
    }


    /***
     * 初始化省spinner
     */
    private ArrayAdapter<String> initProvinceSpinner() {

        provinceAdapter = new ArrayAdapter<String>(this, R.layout.spinner, provinceNames);
        provinceAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        provinceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // The placeholder at position 0 has no map entry, so choosing it resets the city
                // list to just "请选择".
                String selectedProvince = (String) provinceSpinner.getItemAtPosition(position);
                RegionItem item = provinceMap.get(selectedProvince);
                if (item != null) {
                    loadCities(item.regionCode);
                } else {
                    cityNames.clear();
                    cityNames.add("请选择");
                }
                // Notifying the adapter is needed because loadCities changed cityNames in place.
                cityAdapter.notifyDataSetChanged();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        return provinceAdapter;
    }

    /***
     * 初始化市spinner
     */
    private ArrayAdapter<String> initCitySpinner() {
        cityAdapter = new ArrayAdapter<String>(this, R.layout.spinner, cityNames);
        cityAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // Mirrors the province listener one level down: a real city reloads the areas, and
                // the placeholder leaves only "请选择".
                String selectedCity = (String) citySpinner.getItemAtPosition(position);
                RegionItem item = cityMap.get(selectedCity);
                if (item != null) {
                    loadAreas(item.regionCode);
                } else {
                    areaNames.clear();
                    areaNames.add("请选择");
                }
                areaAdapter.notifyDataSetChanged();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        return cityAdapter;
    }

    /***
     * 初始化县区spinner
     */
    private ArrayAdapter<String> initAreaSpinner() {
        // The area listener does nothing; the chosen area is read from the spinner at save time.
        areaAdapter = new ArrayAdapter<String>(this, R.layout.spinner, areaNames);
        areaAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        areaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        return areaAdapter;
    }

    /***
     * 加载省数据
     */
    private void loadProvinces() {
        // Provinces are the rows whose ParentCode is "0".
        provinceNames.clear();
        provinceMap.clear();
        queryRegions(provinceMap, "0");
        provinceNames.add("请选择");
        for (String key : provinceMap.keySet()) {
            provinceNames.add(key);
        }
    }

    /***
     * 查询sqlite数据库
     */
    private void queryRegions(LinkedHashMap<String, RegionItem> map, String parentCode) {
        // Counting starts at 1 because index 0 of every names list is the placeholder. Rows come
        // in ascending AreaCode order, so the second row gets position 2. A repeated name keeps
        // its first place in key order but takes the later row's code and position.
        int position = 1;
        SQLiteDatabase db = regionDbHelper.getDatabase();
        Cursor cursor = db.rawQuery("select * from AreaRegion where ParentCode = ? order by AreaCode asc",
                new String[]{parentCode});
        while (cursor.moveToNext()) {
            String AreaName = cursor.getString(cursor.getColumnIndex("AreaName"));
            String AreaCode = cursor.getString(cursor.getColumnIndex("AreaCode"));
            RegionItem ri = new RegionItem();
            ri.regionCode = AreaCode;
            ri.position = position;
            map.put(AreaName, ri);
            position++;
        }
        cursor.close();
        // The database is closed after each query, so every load calls getDatabase again.
        db.close();
    }

    /***
     * 加载市数据
     */
    final void loadCities(String provinceCode) {
        cityNames.clear();
        cityMap.clear();
        queryRegions(cityMap, provinceCode);
        cityNames.add("请选择");
        for (String key : cityMap.keySet()) {
            cityNames.add(key);
        }
    }


    /***
     * 加载县区数据
     */
    final void loadAreas(String cityCode) {
        areaNames.clear();
        areaMap.clear();
        queryRegions(areaMap, cityCode);
        areaNames.add("请选择");
        for (String key : areaMap.keySet()) {
            areaNames.add(key);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.btnMenu:
                MenuPopupWindowNew.getInstance(this, menuButton, "type7");
                break;
            // 确定
            case R.id.btn_ok:
                // validateInput returns true when it found an error, so the event is logged and
                // the save runs only when it returns false.
                if (!validateInput()) {
                    CommonUtils.onEvent(this, "receiver_address_add");
                    saveAddress();
                }
                break;
        }
    }

    /**
     * 保存收货地址
     */
    private void saveAddress() {

        // 收货人
        String receiver = receiverInput.getText().toString();

        // Validation has already rejected the province placeholder, so this lookup finds an entry.
        String province = (String) provinceSpinner.getItemAtPosition(provinceSpinner.getSelectedItemPosition());
        String provinceCode = provinceMap.get(province).regionCode;

        String city = (String) citySpinner.getItemAtPosition(citySpinner.getSelectedItemPosition());
        String cityCode = "";

        // The city placeholder gets through validation only when the province has no cities, and
        // in that case an empty name and code are sent.
        if ("请选择".equals(city)) {
            city = "";
        } else {
            cityCode = cityMap.get(city).regionCode;
        }

        String area = (String) areaSpinner.getItemAtPosition(areaSpinner.getSelectedItemPosition());
        String areaCode = "";

        if ("请选择".equals(area)) {
            area = "";
        } else {
            areaCode = areaMap.get(area).regionCode;
        }

        String detailAddress = detailInput.getText().toString();
        String phone = phoneInput.getText().toString();
        // The full address is used only by the update request.
        String fullAddress = province + city + area + detailAddress;

        // Both URLs are built on every save, and isEditing decides which one is sent.
        String addAct = ApiUrls.AddressUrls.addRecieverAddressUrl(this, defaultFlag, receiver, province, provinceCode,
                city, cityCode, area, areaCode, detailAddress, phone);

        String editAct = ApiUrls.AddressUrls.updateRecieverAddressUrl(this,
                addressId, defaultFlag, receiver, province, provinceCode,
                city, cityCode, area, areaCode, detailAddress, phone, fullAddress);

        if (!isEditing) {
            executeJsonObjectRequest(addAct, createSaveCallback(), true);
        } else {
            executeJsonObjectRequest(editAct, createSaveCallback(), true);
        }
    }

    private JsonResponseListener createSaveCallback() {
        return new JsonResponseListener() {
            @Override
            public void onJsonObjectResponse(JSONObject retMsg) {
                // A null or empty reply leaves the screen open and shows no message.
                if (retMsg != null && retMsg.length() != 0) {
                    Intent intent1 = new Intent();
                    intent1.setAction("addressUpdate");
                    sendBroadcast(intent1);
                    PCEditMyAddressActivity.this.finish();
                }
            }
        };
    }

    /***
     * 验证输入框信息
     */
    private boolean validateInput() {
        // Checks the fields in order and shows only the first failing message. The city and area
        // placeholders are accepted only when their list holds nothing but the placeholder (size
        // 1). The name-length rule is checked last: a one-character name such as "王" is rejected.
        String province = (String) provinceSpinner.getItemAtPosition(provinceSpinner.getSelectedItemPosition());
        String city = (String) citySpinner.getItemAtPosition(citySpinner.getSelectedItemPosition());
        String area = (String) areaSpinner.getItemAtPosition(areaSpinner.getSelectedItemPosition());
        boolean hasError = false;

        // 收货人不能为空
        if ("".equals(receiverInput.getText().toString()) || receiverInput.getText().toString().length() == 0) {
            ToastUtils.show(this, "收货人不能为空！");
            hasError = true;
        } else if (("".equals(phoneInput.getText().toString()) || phoneInput.getText().toString().length() == 0 ||
                !CommonUtils.isMobileNumber(phoneInput.getText().toString()))
                && !phoneOptional) {
            // 手机号不能为空，手机号不合规则，手机号不合长度
            ToastUtils.show(this, "手机号码格式错误！");
            hasError = true;
            // 省份必选
        } else if ("请选择".equals(province) || province.length() == 0) {
            ToastUtils.show(this, "请选择省份！");
            hasError = true;
            // 城市必选
        } else if ("请选择".equals(city) && (cityNames.size() > 1)) {
            ToastUtils.show(this, "请选择城市！");
            hasError = true;
            // 县区必选
        } else if ("请选择".equals(area) && (areaNames.size() > 1)) {
            ToastUtils.show(this, "请选择县！");
            hasError = true;
            // 详细地址必填
        } else if ("".equals(detailInput.getText().toString()) || detailInput.getText().toString().length() == 0) {
            ToastUtils.show(this, "详细地址不能为空！");
            hasError = true;
        } else {
            if (receiverInput.getText().toString().length() <= 1) {
                ToastUtils.show(this, "收货人名字不能小于两个字符！");
                hasError = true;
            } else {
                hasError = false;
            }
        }

        return hasError;
    }

    /**
     * 监听spinner，收起软键盘
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning false lets the spinner still handle the touch and open its dropdown.
            if (inputMethodManager.isActive()) {
                inputMethodManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
            }
            return false;
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPause(this);
        super.onPause();
    }
}
