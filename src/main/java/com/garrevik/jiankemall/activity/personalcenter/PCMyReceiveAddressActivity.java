/*
 * Shows the user's delivery addresses as a list of rows and lets the user add, edit, delete or
 * mark one as default; in selection mode it also hands a chosen address back to the caller.
 * loadAddressList sends a request, and its callback parses "info" into ReceiveAddress objects,
 * replaces addressList with them and posts message 1 to refreshHandler, which rebuilds the rows
 * through renderAddressList. Row listeners look up addressList by captured index when clicked. The
 * add and edit screens are started for a result, and onActivityResult reloads on the matching
 * codes. Results go back to the caller with code 177 and the addrid and is_default extras.
 */
package com.garrevik.jiankemall.activity.personalcenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.domain.ReceiveAddress;
import com.garrevik.jiankemall.listener.JsonResponseListener;
import com.garrevik.jiankemall.newmodule.view.MenuPopupWindowNew;
import com.garrevik.jiankemall.utils.ApiUrls;
import com.garrevik.jiankemall.utils.CommonUtils2;
import com.garrevik.jiankemall.view.DialogManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心-收货地址列表
 */
public class PCMyReceiveAddressActivity extends BaseActivity implements View.OnClickListener{

	public static final int INTENT_ADD_NEW_ADDR_REQUEST_CODE = 1;
	/**
	 * For request code 1, the edit screen must return this code before onActivityResult reloads
	 * the list.
	 */
	public static final int INTENT_ADD_NEW_ADDR_RESULT_CODE = 161;
	public static final String INTENT_ADD_NEW_ADDR_EXTRA = "extra_addressid";
	public static final int INTENT_SELECT_ADDR_REQUEST_CODE = 2;
	/**
	 * Unlike 161, this code triggers a reload whatever the request code was.
	 */
	public static final int INTENT_SELECT_DELETE_RESULT_CODE = 163;
	/**
	 * Read in onCreate as the selection-mode flag, and also sent to the edit screen: as the row's
	 * default flag from openEditAddress and as true from the failed-load path.
	 */
	public static final String INTENT_SELECT_ADDR = "default_addr";

	public static final String INTENT_EXTRA_BUNDLE_RECEIVER_NAME = "receiver_name";
	public static final String INTENT_EXTRA_BUNDLE_RECEIVER_PHONE = "receiver_phone_layout";
	public static final String INTENT_EXTRA_BUNDLE_RECEIVER_ADDR = "receiver_addr";
	public static final String INTENT_EXTRA_BUNDLE_RECEIVER_ADDRID = "receiver_addrid";

	/**
	 * Carries the preselected address id in and the chosen id back out in the result.
	 */
	public static final String INTENT_EXTRA_STRING_ADDRID = "addrid";

	public static final String INTENT_EXTRA_BOOL_ISDEFAULTADRESS = "is_default_address";

	public static final String INTENT_EXTRA_BOOL_ISDEFAULT = "is_default";

	/**
	 * Only decides which tracking event names the add, edit and delete clicks log.
	 */
	public static final String IS_FROM_ORDER_CONFIRM_ACTIVITY = "is_from_order_confirm_activity";

	/**
	 * Icon of the row currently drawn as default, kept so the set-default callback can clear its
	 * selected state before marking the new one.
	 */
	private ImageView defaultAddressView = null;
	private boolean selectAddressMode = false;
	private boolean fromOrderConfirm;
	/**
	 * Replaced only after a fully successful parse; row listeners index into it by position when
	 * clicked.
	 */
	private ArrayList<ReceiveAddress> addressList = new ArrayList<ReceiveAddress>();
	private ImageView menuButton;
	private LinearLayout addressContainer;
	/**
	 * Matched against address ids in exitWithResult and reset to "" when that address is deleted
	 * in selection mode.
	 */
	private String selectedAddressId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_center_my_receive_address);
		findViewById(R.id.btnBack).setOnClickListener(this);
		menuButton = (ImageView) findViewById(R.id.btnMenu);
		TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText("收货地址管理");
		menuButton.setOnClickListener(this);
		findViewById(R.id.btn_add_new_address).setOnClickListener(this);
		addressContainer = (LinearLayout) findViewById(R.id.ll_my_address);
		selectAddressMode = getIntent().getBooleanExtra(INTENT_SELECT_ADDR,false);
		selectedAddressId = getIntent().getStringExtra(INTENT_EXTRA_STRING_ADDRID);
		fromOrderConfirm = getIntent().getBooleanExtra(IS_FROM_ORDER_CONFIRM_ACTIVITY,false);
		// Rows appear only after this request's response arrives and the handler message is
		// processed.
		loadAddressList();
	}

	private void renderAddressList() {
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		// Clearing first keeps repeated reloads from adding a second copy of every row.
		addressContainer.removeAllViews();
		//数据源填入
		for (int i = 0; i < addressList.size(); i++) {
			final View itemView = layoutInflater.inflate(R.layout.layout_item_my_receive_address, null);
			final ImageView selectIcon = (ImageView) itemView.findViewById(R.id.iv_address_select);
			LinearLayout editLayout = (LinearLayout) itemView.findViewById(R.id.llayout_address_edit);
			LinearLayout deleteLayout = (LinearLayout) itemView.findViewById(R.id.llayout_address_delete);
			final TextView isDefaultAddress = (TextView) itemView.findViewById(R.id.txt_default);
			TextView receiverName = (TextView) itemView.findViewById(R.id.tv_receiver);
			TextView receiveAddr = (TextView) itemView.findViewById(R.id.tv_receive_addr);
			TextView receiverPhone = (TextView) itemView.findViewById(R.id.tv_receiver_phone);
			receiverName.setText(addressList.get(i).getRecieverName());
			// The shown address is province + city + area + detail joined with no separators, then
			// passed through maskText; the name and phone are set unmasked.
			receiveAddr.setText(CommonUtils2.maskText(addressList.get(i).getProvince() + addressList.get(i).getCity() + addressList.get(i).getArea() + addressList.get(i).getDetailAddress()));
			receiverPhone.setText(addressList.get(i).getContacePhone());
			final boolean isDefaultAddressStr = addressList.get(i).isDefaultAddress();
			if (isDefaultAddressStr){
				// If the server marks more than one entry as default, defaultAddressView ends up
				// holding the last one's icon.
				selectIcon.setSelected(true);//使用图片的selector来显示默认地址
				defaultAddressView = selectIcon;
				isDefaultAddress.setText("默认地址");
			}else {
				selectIcon.setSelected(false);
				isDefaultAddress.setText("设为默认");
			}
			// Captured so each listener reads the entry at this index when clicked, not when the
			// row was built.
			final int position = i;
			editLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(fromOrderConfirm){
						CommonUtils2.logPageView(PCMyReceiveAddressActivity.this, "order_confirmation_receiver_address_edit");
					}else{
						CommonUtils2.logPageView(PCMyReceiveAddressActivity.this, "personal_shipping_address_editor");
					}
					openEditAddress(addressList.get(position).getAddressId(),addressList.get(position).isDefaultAddress());
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
			deleteLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(fromOrderConfirm){
						CommonUtils2.logPageView(PCMyReceiveAddressActivity.this, "order_confirmation_receiver_address_delete");
					}else{
						CommonUtils2.logPageView(PCMyReceiveAddressActivity.this, "personal_receiver_address_delete");
					}
					DialogManager manager = new DialogManager(PCMyReceiveAddressActivity.this);
					manager.setSureListener(new DialogManager.SureListener() {
						@Override
						public void onClick() {
							deleteAddress(addressList.get(position).getAddressId(),itemView);
						}
					});
					manager.showConfirmDialog("确定删除地址吗?").show();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
			selectIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ReceiveAddress curItemAddress = addressList.get(position);
					// Outside selection mode, tapping the icon that is already default only
					// records the click; in selection mode the request is still sent.
					if(selectIcon.isSelected()== true && selectAddressMode== false){
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
						return;
					}
					setDefaultAddress(curItemAddress.getAddressId(),selectIcon);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});

			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// Each row fills the width and gets a 14dp top margin, converted to pixels for the
			// device.
			layoutParams.setMargins(0, CommonUtils2.dpToPx(this, 14.0F), 0, 0);
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ReceiveAddress curItemAddress = addressList.get(position);
					// In selection mode a tap returns this row's id and default flag with code 177
					// and closes; otherwise the tap is only tracked.
					if (selectAddressMode){
						Intent intent = new Intent();
						intent.putExtra(INTENT_EXTRA_STRING_ADDRID,curItemAddress.getAddressId());
						intent.putExtra(INTENT_EXTRA_BOOL_ISDEFAULT, curItemAddress.isDefaultAddress());
						setResult(177, intent);
						finish();
					}
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
			addressContainer.addView(itemView, layoutParams);
		}
	}

	/**
	 * Uses request code 1, so the list reloads only when the edit screen answers with 161.
	 */
	protected void openEditAddress(String addressID,boolean isDefaultAddress) {
		Intent intent = new Intent(this, PCEditMyAddressNewActivity.class);
		intent.putExtra(INTENT_ADD_NEW_ADDR_EXTRA, addressID);
		intent.putExtra( INTENT_SELECT_ADDR,isDefaultAddress);
		startActivityForResult(intent, INTENT_ADD_NEW_ADDR_REQUEST_CODE);
	}

	private void deleteAddress(String addressID, View itemView) {
		String url = ApiUrls.AddressUrls.deleteRecieverAddressUrl(this, addressID);
		// The row view is passed through so the callback can remove just that row on success.
		executeJsonObjectRequest(url, createDeleteCallback(addressID, itemView), true);
	}

	private void setDefaultAddress(String addressID,ImageView selectIcon) {
		String url = ApiUrls.AddressUrls.changeDefaultAddressUrl(this, addressID);
		executeJsonObjectRequest(url, createSetDefaultCallback(selectIcon), true);
	}

	private void loadAddressList() {
		String url = ApiUrls.AddressUrls.getRecieverAddressUrl(this);
		executeJsonObjectRequest(url, createLoadCallback(), true);
	}

	/**
	 * A result of 0 means success: the selected state moves to the tapped icon at once, then a
	 * reload fetches the server's view of all rows.
	 */
	private JsonResponseListener createSetDefaultCallback(final ImageView selectIcon) {
		return new JsonResponseListener() {
			@Override
			public void onJsonObjectResponse(JSONObject response) {
				int result = response.optInt("result");
				if(result == 0){
					if(defaultAddressView!=null){
						defaultAddressView.setSelected(false);
					}
					selectIcon.setSelected(true);
					defaultAddressView = selectIcon;
					loadAddressList();
					ToastUtils.show(getApplicationContext(), "设置默认地址成功");
				}else{
					ToastUtils.show(getApplicationContext(), response.optString("msg"));
				}
			}
		};
	}

	private JsonResponseListener createDeleteCallback(final String addressID, final View itemView) {
		return new JsonResponseListener() {
			@Override
			public void onJsonObjectResponse(JSONObject response) {
				int result = response.optInt("result");
				// Only the row view is removed here; addressList keeps the entry until the next
				// load replaces it.
				if(result == 0){
					if (selectAddressMode){
						// With the id cleared, exitWithResult finds no match and finishes without
						// setting a result.
						if (selectedAddressId.equals(addressID))
						selectedAddressId = "";
					}
					addressContainer.removeView(itemView);
					ToastUtils.show(getApplicationContext(), "删除成功");
				}else{
					ToastUtils.show(getApplicationContext(), response.optString("msg"));
				}
			}
		};
	}
	
	/**
	 * Every field is read with getString, so the loop stops at the first entry missing any of
	 * these keys.
	 */
	private JsonResponseListener createLoadCallback() {
		return new JsonResponseListener() {
			@Override
			public void onJsonObjectResponse(JSONObject response) {
				int result = response.optInt("result");
				if(result == 0){
					JSONArray addressInfo = response.optJSONArray("info");
					ArrayList<ReceiveAddress> newList = new ArrayList<ReceiveAddress>();
					try {
						for (int i = 0; i < addressInfo.length(); i++){
							ReceiveAddress receiveAddress = new ReceiveAddress();
							JSONObject addrObj = addressInfo.getJSONObject(i);
							String addressId = addrObj.getString("addressId");
							String defaultAddressFlag = addrObj.getString("isDefaultAddress");
							String recieverName = addrObj.getString("recieverName");
							String province = addrObj.getString("province");
							String provinceId = addrObj.getString("provinceId");
							String city = addrObj.getString("city");
							String cityId = addrObj.getString("cityId");
							String area = addrObj.getString("area");
							String areaId = addrObj.getString("areaId");
							String detailAddress = addrObj.getString("detailAddress");
							String contacePhone = addrObj.getString("contacePhone");
							String wholeAddress = addrObj.getString("wholeAddress");
							String postCode = addrObj.getString("postCode");
							receiveAddress.setAddressId(addressId);
							// The flag comes as text: "true" gives true, while "false" or any
							// other value gives false.
							receiveAddress.setDefaultAddress(defaultAddressFlag.equals("true"));
							receiveAddress.setRecieverName(recieverName);
							receiveAddress.setProvince(province);
							receiveAddress.setProvinceId(provinceId);
							receiveAddress.setCity(city);
							receiveAddress.setCityId(cityId);
							receiveAddress.setArea(area);
							receiveAddress.setAreaId(areaId);
							receiveAddress.setDetailAddress(detailAddress);
							receiveAddress.setContacePhone(contacePhone);
							receiveAddress.setWholeAddress(wholeAddress);
							receiveAddress.setPostCode(postCode);
							newList.add(receiveAddress);
						}
						// Rendering goes through the handler, not a direct call, so the views are
						// rebuilt in a later main-thread message after the list has been fully
						// filled. It is reached only when every entry parsed; one missing key
						// throws JSONException and leaves addressList and the rows on screen
						// as they were.
						addressList.clear();
						addressList.addAll(newList);
						refreshHandler.sendEmptyMessage(1);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else{
					// On a failed load in selection mode, the edit screen opens with request code
					// 2, and a 177 result from it reloads the list.
					if(selectAddressMode){
						Intent intent = new Intent(PCMyReceiveAddressActivity.this, PCEditMyAddressNewActivity.class);
						intent.putExtra(INTENT_SELECT_ADDR,true);
						startActivityForResult(intent, INTENT_SELECT_ADDR_REQUEST_CODE);
					}
					ToastUtils.show(getApplication(), response.optString("msg"));
				}
			}
		};
	}

	@Override
	public void onBackPressed() {
		// Back goes through the same exit as the title-bar back button, so it can also return a
		// selection.
		exitWithResult();
	}

	/**
	 * Sets a result only in selection mode with a non-empty list and an entry whose id equals
	 * selectedAddressId. For example, with ids "A" and "B" and selectedAddressId "B", B's id and
	 * default flag are returned with code 177. Otherwise it simply finishes.
	 */
	private void exitWithResult() {
		if (selectAddressMode && addressList.size() > 0){
			Intent intent = new Intent();

			for (int i = 0; i < addressList.size(); i++) {
				ReceiveAddress curItemAddress = addressList.get(i);

				if (selectedAddressId.equals(addressList.get(i).getAddressId())){
					intent.putExtra(INTENT_EXTRA_BOOL_ISDEFAULT, curItemAddress.isDefaultAddress());
					intent.putExtra(INTENT_EXTRA_STRING_ADDRID, curItemAddress.getAddressId());

					setResult(177, intent);
					break;
				}
			}
		}
		finish();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.btnBack:
				exitWithResult();
				break;
			case R.id.btnMenu:
				// Shows the shared menu popup anchored to the title-bar menu button.
				MenuPopupWindowNew.getInstance(this, menuButton, "type7");
				break;
			case R.id.btn_add_new_address:
				if(fromOrderConfirm){
					CommonUtils2.logPageView(this, "order_confirmation_receiver_address_add");
				}else{
					CommonUtils2.logPageView(this, "personal_shipping_address_new");
				}
				Intent intent = new Intent(this, PCEditMyAddressNewActivity.class);
				startActivityForResult(intent, INTENT_ADD_NEW_ADDR_REQUEST_CODE);
				break;
		}
		// Runs after the switch, so every click routed here is tracked, including the back button.
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Reloads after a save on the edit screen (request 1 with 161) or after an address is
		// added from the failed-load path (request 2 with 177).
		if (requestCode == INTENT_ADD_NEW_ADDR_REQUEST_CODE && resultCode == INTENT_ADD_NEW_ADDR_RESULT_CODE
				|| (requestCode == INTENT_SELECT_ADDR_REQUEST_CODE && resultCode == 177)){
			// Rows are cleared at once so none of the old rows stay on screen while the new
			// request is pending.
			addressContainer.removeAllViews();
			loadAddressList();
		}
		if (resultCode == INTENT_SELECT_DELETE_RESULT_CODE){
			addressContainer.removeAllViews();
			loadAddressList();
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

	/**
	 * Built with the no-argument Handler, so it runs on the looper of the thread that creates the
	 * activity, which is the main thread; only message 1 does anything.
	 */
	private Handler refreshHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					renderAddressList();
					break;
				default:
					break;
			}
		}
	};
}
