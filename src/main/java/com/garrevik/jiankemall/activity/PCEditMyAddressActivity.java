/*
 * Lets the user add a delivery address or edit an existing one, choosing province, city and
 * district from three linked spinners. The spinners are filled from a local SQLite area table
 * through queryRegions. Each level keeps a name list that backs its adapter, plus a LinkedHashMap
 * from name to area code and spinner position. onCreate binds the views, then builds the lists,
 * maps and adapters. When an address id extra is present, it requests that address and switches to
 * edit mode; fillAddress then restores the form and cascades the spinner selections. Saving
 * validates first, then sends the add URL or the update URL.
 */
package com.garrevik.jiankemall.activity;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.db.AreaDatabaseHelper;
import com.garrevik.jiankemall.domain.ReceiveAddress;
import com.garrevik.jiankemall.http.ResponseCallback;
import com.garrevik.jiankemall.utils.AddressApi;
import com.garrevik.jiankemall.utils.CommonUtils;
import com.garrevik.jiankemall.utils.ToastUtil;
import com.garrevik.jiankemall.view.ImagePreviewHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * 
 * @description 编辑收货地址(新增)
 * @file PCEditMyAddressActivity.java
 */
public class PCEditMyAddressActivity extends BaseActivity implements View.OnClickListener
{

			Spinner				provinceSpinner;
			Spinner				citySpinner, areaSpinner;
	CheckBox			defaultCheckBox;
		EditText			phoneEdit;
			TextView			regionText;
		InputMethodManager	inputMethodManager;
	/**
	 * Set in onCreate when an address id extra is present; saveAddress uses it to send the update
	 * URL instead of the add URL.
	 */
	boolean				isEditMode	=	false;
	/**
	 * When true, validateInput skips the mobile-number check; onCreate sets it together with edit
	 * mode.
	 */
	boolean				skipPhoneCheck		= false;
	boolean				addressLoaded		= false;
	String				addressId			= null;
	/**
	 * Passed as-is into both the add and update URLs; it starts at "true", matching the checkbox
	 * that bindViews checks.
	 */
	String				defaultFlag			= "true";
	boolean				fromSelectAddress	= false;

	private ArrayAdapter<String>		provinceAdapter;
	ArrayAdapter<String>				cityAdapter;
	ArrayAdapter<String> areaAdapter;
	/**
	 * Maps an area name to its code and its 1-based spinner position; position 0 is the "请选择"
	 * placeholder at the head of the name list.
	 */
	LinkedHashMap<String, AreaItem>		provinceMap;
	LinkedHashMap<String, AreaItem>		cityMap;

	LinkedHashMap<String, AreaItem>		areaMap;
	ArrayList<String> cityNames;
	private ArrayList<String> provinceNames;
	ArrayList<String> areaNames;
	private EditText	receiverNameEdit;
	private EditText	detailAddressEdit;
	private AreaDatabaseHelper	dbHelper;

	// Static accessor for the helper classes of this package
	static void fillAddress(PCEditMyAddressActivity activity, ReceiveAddress address) {
		activity.fillAddress(address);
	}

	/* 接口请求返回处理 */
	private void fillAddress(ReceiveAddress receiveAddress) {

		addressId = receiveAddress.getAddressId();
		receiverNameEdit.setText(receiveAddress.getRecieverName());
		phoneEdit.setText(receiveAddress.getContacePhone());
		phoneEdit.setOnFocusChangeListener(new PhoneFocusChangeListener(this));
		addressLoaded = true;
		// province
		AreaItem item = provinceMap.get(receiveAddress.getProvince());
		// The returned province name is looked up by exact text; index equals the spinner position
		// because queryRegions numbers rows from 1.
		int idx = item.index;
		provinceSpinner.setSelection(idx);
		// Refills cityNames in place, and cityNames is the list cityAdapter wraps, so the notify
		// shows the new cities; cityMap must be refilled before the city lookup below.
		loadCities(item.code);
		cityAdapter.notifyDataSetChanged();

		// city
		AreaItem cityItem = cityMap.get(receiveAddress.getCity());
		// An unknown city falls back to the placeholder, and the district list is then left
		// unloaded.
		if (cityItem == null)
			citySpinner.setSelection(0);
		else {
			citySpinner.setSelection(cityItem.index);

			// district
			loadDistricts(cityItem.code);
			areaAdapter.notifyDataSetChanged();
			AreaItem countyItem = areaMap.get(receiveAddress.getArea());
			if (countyItem == null)
				areaSpinner.setSelection(0);
			else
				areaSpinner.setSelection(countyItem.index);
		}

		// Posts a keyboard hide 500 ms later on the current thread's looper, using the detail
		// field's window token.
		new android.os.Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				inputMethodManager.hideSoftInputFromWindow(detailAddressEdit
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}, 500);

		// Names are joined with no separator, so province "A", city "B" and district "C" show as
		// "ABC".
		regionText.setText(receiveAddress.getProvince()
				+ receiveAddress.getCity() + receiveAddress.getArea());

		detailAddressEdit.setText(receiveAddress.getDetailAddress());
	}

	/**
	 * Builds the detail URL for the id and hands the response to the callback from
	 * createLoadCallback.
	 */
	private void loadAddress(String addrId) {
		String url = AddressApi.buildAddressDetailUrl(this, addrId);
		executeRequest(url, createLoadCallback(), true);
	}

	/**
	 * Loads every row whose ParentCode equals parentCode, in ascending AreaCode order, into map.
	 * Indices count from 1 in row order. A repeated name replaces the earlier entry's code and
	 * index but keeps its key position, while the counter still advances.
	 */
	private void queryRegions(LinkedHashMap<String, AreaItem> map,
			String parentCode) {

		SQLiteDatabase db = this.dbHelper.getDatabase();
		Cursor cursor = db
				.rawQuery(
						"select * from AreaRegion where ParentCode = ? order by AreaCode asc",
						new String[] { parentCode });
		int i = 1;

		while (cursor.moveToNext()) {
			String name = cursor.getString(cursor.getColumnIndex("AreaName"));
			String code = cursor.getString(cursor.getColumnIndex("AreaCode"));
			AreaItem item = new AreaItem();
			item.code = code;
			item.index = i;
			map.put(name, item);
			i++;
		}
		// The cursor and the database are both closed after every query, so each call opens the
		// database again through dbHelper.
		cursor.close();
		db.close();
	}

	private ResponseCallback createLoadCallback() {
		return new AddressLoadCallback(this);
	}

	/**
	 * Clears and refills the list and map in place, because the adapter holds this exact list. The
	 * placeholder goes first, so cityNames.get(n) is the city whose index is n: two rows A and B
	 * give ["请选择", A, B] with A.index 1 and B.index 2.
	 */
	final void loadCities(String code) {
		cityNames.clear();
		cityMap.clear();
		queryRegions(cityMap, code);

		cityNames.add("请选择");
		for (final String name : cityMap.keySet()) {
			cityNames.add(name);
		}
	}

	/**
	 * Must run before initData, which attaches adapters to these spinners.
	 */
	private void bindViews() {
		provinceSpinner = (Spinner) findViewById(R.id.province_spinner);
		citySpinner = (Spinner) findViewById(R.id.city_spinner);
		areaSpinner = (Spinner) findViewById(R.id.area_spinner);
		// Touching any spinner goes through the shared hideKeyboardListener.
		provinceSpinner.setOnTouchListener(hideKeyboardListener);
		citySpinner.setOnTouchListener(hideKeyboardListener);
		areaSpinner.setOnTouchListener(hideKeyboardListener);
		receiverNameEdit = (EditText) findViewById(R.id.receiver_edit);
		phoneEdit = (EditText) findViewById(R.id.mobile_edit);
		detailAddressEdit = (EditText) findViewById(R.id.detail_address_edit);
		regionText = (TextView) findViewById(R.id.region_text);
		defaultCheckBox = (CheckBox) findViewById(R.id.default_checkbox);
		defaultCheckBox.setOnCheckedChangeListener(new DefaultAddressCheckListener(
				this));
		defaultCheckBox.setChecked(true);

		((TextView) findViewById(R.id.titlebar_title_text)).setText("编辑收货地址");
		((ImageView) findViewById(R.id.titlebar_back_img)).setOnClickListener(this);
		helpIcon = (ImageView) findViewById(R.id.help_help_icon);
		helpIcon.setOnClickListener(this);
		((Button) findViewById(R.id.save_btn)).setOnClickListener(this);
	}

	/**
	 * Same refill pattern as loadCities, for the district level under a city code.
	 */
	final void loadDistricts(String code) {
		areaNames.clear();
		areaMap.clear();
		queryRegions(areaMap, code);
		areaNames.add("请选择");
		for (final String name : areaMap.keySet()) {
			areaNames.add(name);
		}
	}

	private ImageView helpIcon;

	/**
	 * The lists must exist before the adapters are built, because each adapter wraps its list;
	 * provinces are loaded first so the province spinner starts with entries.
	 */
	private void initData() {
		//读取省市数据

		dbHelper = new AreaDatabaseHelper(this, "china_city.db");

		provinceMap = new LinkedHashMap<String, AreaItem>();
		cityMap = new LinkedHashMap<String, AreaItem>();
		areaMap = new LinkedHashMap<String, AreaItem>();
		cityNames = new ArrayList<String>();
		provinceNames = new ArrayList<String>();
		areaNames = new ArrayList<String>();
		loadProvinces();
		provinceSpinner.setAdapter(createProvinceAdapter());
		citySpinner.setAdapter(createCityAdapter());
		areaSpinner.setAdapter(createAreaAdapter());
	}

	/**
	 * A field initializer, so it already exists when onCreate calls bindViews.
	 */
	private View.OnTouchListener hideKeyboardListener = new HideKeyboardTouchListener(
			this);

	/**
	 * Wraps provinceNames itself rather than a copy, and registers the province selection
	 * listener.
	 */
	private ArrayAdapter<String> createProvinceAdapter() {
		provinceAdapter = new ArrayAdapter<String>(this,
				R.layout.pc_me_my_address_province_spinner, provinceNames);
		provinceAdapter
				.setDropDownViewResource(R.layout.pc_me_my_address_province_spinner_item);
		provinceSpinner.setOnItemSelectedListener(new ProvinceSelectListener(this));
		return provinceAdapter;
	}

	private ArrayAdapter<String> createCityAdapter() {
		cityAdapter = new ArrayAdapter<String>(this,
				R.layout.pc_me_my_address_province_spinner, cityNames);
		cityAdapter.setDropDownViewResource(R.layout.pc_me_my_address_province_spinner_item);
		citySpinner.setOnItemSelectedListener(new CitySelectListener(this));
		return cityAdapter;
	}

	private ArrayAdapter<String> createAreaAdapter() {
		areaAdapter = new ArrayAdapter<String>(this, R.layout.pc_me_my_address_province_spinner,
				areaNames);
		areaAdapter.setDropDownViewResource(R.layout.pc_me_my_address_province_spinner_item);
		areaSpinner.setOnItemSelectedListener(new AreaSelectListener(this));
		return areaAdapter;
	}

	private void loadProvinces() {
		provinceNames.clear();
		provinceMap.clear();
		// Top-level provinces are the rows whose ParentCode is "0".
		queryRegions(provinceMap, "0");
		provinceNames.add("请选择");
		for (String pName : provinceMap.keySet()) {
			provinceNames.add(pName);
		}
	}

	/**
	 * Reads the current selections and sends them. The province lookup relies on validateInput
	 * having rejected the placeholder, since "请选择" is never a key in provinceMap. A placeholder
	 * city or district becomes an empty name and an empty code, which happens when that level has
	 * no rows. Both URLs are built, and isEditMode picks one.
	 */
	private void saveAddress() {
		final String receiverName = receiverNameEdit.getText().toString();
		final String province = (String) provinceSpinner
				.getItemAtPosition(provinceSpinner.getSelectedItemPosition());
		final String provinceCode = provinceMap.get(province).code;
		String city = (String) citySpinner.getItemAtPosition(citySpinner
				.getSelectedItemPosition());
		String cityCode = "";
		if ("请选择".equals(city)) {
			city = "";
		} else {
			cityCode = cityMap.get(city).code;
		}
		String area = (String) areaSpinner.getItemAtPosition(areaSpinner
				.getSelectedItemPosition());

		String areaCode = "";
		if ("请选择".equals(area)) {
			area = "";
		} else {
			areaCode = areaMap.get(area).code;
		}

		final String address = detailAddressEdit.getText().toString();
		final String mobile = phoneEdit.getText().toString();
		final String fullAddress = province + city + area + address;

		String jsonString = AddressApi.buildAddUrl(this, defaultFlag, receiverName,
				province, provinceCode, city, cityCode, area, areaCode,
				address, mobile, fullAddress);

		String jsonString3 =AddressApi.buildUpdateUrl(this, addressId, defaultFlag,
				receiverName, province, provinceCode, city, cityCode, area,
				areaCode, address, mobile, fullAddress);

		if (!isEditMode) {
			executeRequest(jsonString, createSaveCallback(), true);
		} else {
			executeRequest(jsonString3, createSaveCallback(), true);
		}
	}

	private ResponseCallback createSaveCallback() {
		return new AddressSaveCallback(this);
	}

	/* 逻辑判断 */
	private boolean validateInput() {
		// Returns true when the input is invalid. Checks run in order, and only the first failure
		// shows a toast.
		boolean invalid = false;
		final String receiverName = receiverNameEdit.getText().toString();
		final String province = (String) provinceSpinner
				.getItemAtPosition(provinceSpinner.getSelectedItemPosition());
		final String city = (String) citySpinner.getItemAtPosition(citySpinner
				.getSelectedItemPosition());
		final String area = (String) areaSpinner.getItemAtPosition(areaSpinner
				.getSelectedItemPosition());
		// Both tests detect the same empty string.
		if ("".equals(receiverName) || receiverName.length() == 0) {
			ToastUtil.show(this, "收货人不能为空！");
			invalid = true;
		} else if (("".equals(phoneEdit.getText().toString())|| phoneEdit.getText().toString().length() == 0 || !CommonUtils
				.isMobileNumber(phoneEdit.getText().toString()))
				&& !skipPhoneCheck) {
			ToastUtil.show(this, "手机号码格式错误！");
			invalid = true;
		} else if ("请选择".equals(province) || province.length() == 0) {
			ToastUtil.show(this, "请选择省份！");
			invalid = true;
		} else if ("请选择".equals(city) && cityNames.size() > 1) {
			ToastUtil.show(this, "请选择城市！");
			invalid = true;
		} else if ("请选择".equals(area) && areaNames.size() > 1) {
			ToastUtil.show(this, "请选择县！");
			invalid = true;
		} else if ("".equals(detailAddressEdit.getText().toString())
				|| detailAddressEdit.getText().toString().length() == 0) {
			ToastUtil.show(this, "详细地址不能为空！");
			invalid = true;
		} else if (receiverNameEdit.getText().toString().length() <= 1) {
			ToastUtil.show(this, "收货人名字不能小于两个字符！");
			invalid = true;
		}
		return invalid;
	}

	@Override
	public void onClick(View param) {
		switch (param.getId()) {
		case R.id.titlebar_back_img:
			finish();
			break;
		case R.id.save_btn:
			// validateInput returns true for invalid input, so saving happens only on false.
			if (!validateInput()) {
				CommonUtils.trackEvent(this,"receiver_address_add");
				saveAddress();
			} 
			break;
		case R.id.help_help_icon:
			ImagePreviewHelper.show(this,helpIcon);
			break;
		}
	}

	/* 生命周期 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.pc_me_my_address_add_address);
		inputMethodManager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// bindViews must run before initData, because initData sets adapters on the spinners that
		// bindViews looked up.
		bindViews();
		initData();
		final String addId = getIntent().getStringExtra("extra_addressid");
		fromSelectAddress = getIntent().getBooleanExtra("select_addr",
				false);
		// With no address id the screen stays in add mode and the phone check stays on.
		if (addId != null) {
			loadAddress(addId);
			this.isEditMode = true;
			this.skipPhoneCheck = true;
		}
	}
}
