/*
 * Shows the user's shipping addresses in one of two modes, chosen by the "fromOrder" extra. In
 * order mode it uses AddressListAdapter with a long-press dialog, and tapping a row returns that
 * address to the caller with result code 177. In management mode it uses AddressManagerAdapter,
 * whose row buttons set a default, edit or delete an address. Every server action goes through
 * AddressManagerPresenter, which reports back through the CommonViewCallBack methods tagged with
 * the "what" codes below; a successful default change or delete reloads the whole list. Adding or
 * editing opens AddressAddActivity under request code 0, and onActivityResult either forwards the
 * result or reloads.
 */
package com.garrevik.jiankemall.newmodule.addressmanager.mvp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.basemodule.bean.addressmanager.JKAddressBean;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.newmodule.addressmanager.adapter.AddressListAdapter;
import com.garrevik.jiankemall.newmodule.addressmanager.adapter.AddressManagerAdapter;
import com.garrevik.jiankemall.newmodule.addressmanager.mvp.AddressManagerPresenter;
import com.garrevik.jiankemall.newmodule.loginRegister.mvp.CommonViewCallBack;
import com.garrevik.jiankemall.newmodule.view.CommonDialog;
import com.garrevik.jiankemall.utils.CommonUtils2;
import com.garrevik.jiankemall.utils.NetworkUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 收货地址列表
 */

public class AddressManagerActivity extends BaseActivity implements CommonViewCallBack, View.OnClickListener {
	@BindView(R.id.btn_back)
	ImageView btnBack;
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.lv_address)
	ListView addressLv;
	@BindView(R.id.ly_shoppingcart_no_network)
	LinearLayout noNetworkLly;
	@BindView(R.id.btn_no_network_refresh)
	Button noNetworkRefreshBtn;
	@BindView(R.id.ll_add_address)
	LinearLayout addAddressLly;
	@BindView(R.id.ll_address_no_data)
	LinearLayout addressNoDataLly;
	/**
	 * Request tags passed back as "what" in the presenter callbacks; onSuccess switches on them to
	 * know which call finished.
	 */
	public static final int ADDRESS_LIST_DATA = 1;
	public static final int EDIT_ADDRESS = 2;
	public static final int DEFAULT_ADDRESS = 3;
	public static final int DELETE_ADDRESS = 4;
	public static final int ADD_ADDRESS = 5;
	/**
	 * Result code the add/edit screen may return; it triggers a reload in both modes.
	 */
	public static final int DELETE_INTENT = 48;
	private AddressManagerAdapter mAdapter;
	private AddressManagerPresenter mPresenter;
	private AddressListAdapter mAddressListAdapter;
	/**
	 * Shared by the adapters and all row listeners; the list is replaced wholesale on each reload,
	 * so listeners read it fresh at click time.
	 */
	private ArrayList<JKAddressBean> dataList;
	private int defaultAddressIndex;
	/**
	 * Row position of the last default or delete request.
	 */
	private int currentAddressIndex;
	/**
	 * True when the list was opened to pick an address for an order; it switches the title,
	 * adapter, listeners and result handling.
	 */
	private boolean isFromOrder = false;
	private String addressId;
	public static final String ADDRESS_ID= "addressId";
	/**
	 * Request code for launching AddressAddActivity from both add and edit; onActivityResult only
	 * reacts to this code.
	 */
	public static final int EDIT_ADD_DELETE_INTENT = 0;
	public static final int INTENT_SELECT_ADDR_REQUEST_CODE = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_address_manager);
		mPresenter = new AddressManagerPresenter(this,this);
		// Views must be bound before initView, which writes the title.
		ButterKnife.bind(this);

		// initView must run first because it reads isFromOrder from the intent, and the adapter
		// choice and listeners depend on it.
		initView();
		registerListener();
		if (isFromOrder) {
			setAddressListAdapter();
		} else {
			setAdapter();
		}
		// Without a network only the no-network panel is shown; its refresh button retries the
		// load later.
		if (NetworkUtils.isNetworkAvailable(this)) {
			getData();
		} else {
			noNetwork();
		}
	}
	private void initView() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			isFromOrder = bundle.getBoolean("fromOrder");
			addressId = bundle.getString(ADDRESS_ID);
		}
		if (isFromOrder) {
			tvTitle.setText("收货地址");
		} else {
			tvTitle.setText("地址管理");
		}
	}

	private void noNetwork() {
		if (noNetworkLly != null) {
			noNetworkLly.setVisibility(View.VISIBLE);
		}
	}

	private void hasNetwork() {
		if (noNetworkLly != null) {
			noNetworkLly.setVisibility(View.GONE);
		}
	}

	private void registerListener() {
		// Only order mode gets list listeners; management mode handles clicks through the
		// adapter's row callbacks.
		if (isFromOrder) {
			addressLv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
					CommonDialog dialog = new CommonDialog(AddressManagerActivity.this);
					dialog.setOnClickRightBtnListener(new CommonDialog.OnClickRightBtnListener() {
						@Override
						public void onClick() {
							// The right button deletes the pressed address; it logs a delete event
							// and a default event before sending the request.
							CommonUtils2.logSimpleEvent(AddressManagerActivity.this, "payment_shipping_address_delete",
									"type", "1");
							CommonUtils2.logSimpleEvent(AddressManagerActivity.this, "payment_shipping_address_default",
									"type", "2");
							currentAddressIndex = position;
							mPresenter.deleteReceiveAddress(dataList.get(position).getAddressId());
						}
					});
					// For the default address only a toast appears; the action dialog is shown
					// only for non-default rows.
					if (dataList.get(position).getIsDefault()) {
						dialog.setOnClickLeftBtnListener(new CommonDialog.OnClickLeftBtnListener() {
							@Override
							public void onClick() {
								CommonUtils2.logSimpleEvent(AddressManagerActivity.this,
										"payment_shipping_address_delete", "type", "2");
							}
						});
						showToast("默认地址不能删除！");
					} else {
						dialog.setOnClickLeftBtnListener(new CommonDialog.OnClickLeftBtnListener() {
							@Override
							public void onClick() {
								CommonUtils2.logSimpleEvent(AddressManagerActivity.this,
										"payment_shipping_address_default", "type", "1");
								// Bounds and null are rechecked because dataList may have been
								// replaced by a reload between opening the dialog and tapping.
								if (dataList != null && position < (dataList.size()) && dataList.size() > 0
										&& dataList.get(position) != null) {
									if (!dataList.get(position).getIsDefault()) {
										currentAddressIndex = position;
										loadingDialogShow();
										mPresenter.setDefaultReceiveAddress(dataList.get(position).addressId);
									}
								}
							}
						});
						dialog.initDialog("请选择您的操作？", "设为默认", "删除").show();
					}
					// Returning true consumes the long press, so the item click that would return
					// the address does not also fire.
					return true;
				}
			});
			addressLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Sends the tapped address back to the caller as a Serializable extra with
					// result code 177, then closes this screen.
					Intent data = new Intent();
					data.putExtra("intent_extra_address_model", (Serializable) dataList.get(position));
					setResult(177, data);
					ActivityStackManager.getInstance().finishTopActivity();
					SensorsDataAutoTrackHelper.trackListView(parent, view, position);
				}
			});
		}
	}

	private void getData() {
		loadingDialogShow();
		mPresenter.getAllReceiveAddress();
	}

	private void setAddressListAdapter() {
		dataList = new ArrayList<>();
		// The list starts empty and is filled when the presenter answers; addressId comes from the
		// launching intent.
		mAddressListAdapter = new AddressListAdapter(this, dataList, addressId);
		mAddressListAdapter.setOnEditClickListener(new AddressListAdapter.OnEditClickListener() {
			@Override
			public void onClick(int position) {
				CommonUtils2.logPageView(AddressManagerActivity.this,"payment_shipping_address_edit");
				Intent intent = new Intent(AddressManagerActivity.this, AddressAddActivity.class);
				Bundle bundle = new Bundle();
				bundle.putBoolean("isFromEdit", true);
				// fromOrder is forwarded so the edit screen runs in order mode and its result can
				// be passed straight back to the order caller.
				bundle.putBoolean("fromOrder",true);
				bundle.putSerializable("intent_extra_address_model",dataList.get(position));
				intent.putExtras(bundle);
				startActivityForResult(intent, EDIT_ADD_DELETE_INTENT);
			}
		});
		addressLv.setAdapter(mAddressListAdapter);
	}

	private void setAdapter() {
		dataList = new ArrayList<>();
		mAdapter = new AddressManagerAdapter(this, dataList);
		mAdapter.setOnDefaultAddressClickListener(new AddressManagerAdapter.OnDefaultAddressClickListener() {
			@Override
			public void onClick(int position, int index) {
				CommonUtils2.logPageView(AddressManagerActivity.this,"shipping_address_management_default");
				CommonUtils2.logSimpleEvent(AddressManagerActivity.this,
						"shipping_address_management", "收货地址管理", "选择默认");
				// A tap on the row that is already default is ignored, so no request is sent for
				// it.
				if (dataList != null && dataList.size() > position) {
					if (!dataList.get(position).getIsDefault()) {
						// index comes from the adapter and is stored apart from position, the row
						// in dataList.
						defaultAddressIndex = index;
						currentAddressIndex = position;
						loadingDialogShow();
						mPresenter.setDefaultReceiveAddress(dataList.get(position).addressId);
					}
				}
			}
		});
		mAdapter.setOnEditClickListener(new AddressManagerAdapter.OnEditClickListener() {
			@Override
			public void onClick(int position) {
				if (dataList != null && dataList.size() > position) {
					CommonUtils2.logPageView(AddressManagerActivity.this,"shipping_address_management_edit");
					CommonUtils2.logSimpleEvent(AddressManagerActivity.this,
							"shipping_address_management", "收货地址管理", "编辑");
					Intent intent = new Intent(AddressManagerActivity.this, AddressAddActivity.class);
					Bundle bundle = new Bundle();
					bundle.putBoolean("isFromEdit", true);
					bundle.putSerializable("intent_extra_address_model",dataList.get(position));
					intent.putExtras(bundle);
					startActivityForResult(intent, EDIT_ADD_DELETE_INTENT);
				}
			}
		});
		mAdapter.setOnDeleteClickListener(new AddressManagerAdapter.OnDeleteClickListener() {
			@Override
			public void onClick(final int position) {
				CommonUtils2.logPageView(AddressManagerActivity.this,"shipping_address_management_delete");
				CommonUtils2.logSimpleEvent(AddressManagerActivity.this,
						"shipping_address_management", "收货地址管理", "删除");
				// Default addresses are refused with a toast; other addresses need confirmation in
				// a dialog whose right button sends the delete.
				if (dataList != null && dataList.size() > position && dataList.get(position).getIsDefault()) {
					showToast("默认地址不能删除！");
				} else {
					CommonDialog dialog = new CommonDialog(AddressManagerActivity.this);
					dialog.setOnClickLeftBtnListener(new CommonDialog.OnClickLeftBtnListener() {
						@Override
						public void onClick() {
							CommonUtils2.logPageView(AddressManagerActivity.this,
									"shipping_address_management_delete_cancel");
						}
					});
					dialog.setOnClickRightBtnListener(new CommonDialog.OnClickRightBtnListener() {
						@Override
						public void onClick() {
							CommonUtils2.logPageView(AddressManagerActivity.this,
									"shipping_address_management_delete_confirm");
							currentAddressIndex = position;
							mPresenter.deleteReceiveAddress(dataList.get(position).getAddressId());
						}
					});
					dialog.initDialog("您确定要删除该地址吗?", "取消", "确定").show();
				}
			}
		});
		addressLv.setAdapter(mAdapter);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result codes 178 and 179 come back from the add/edit screen. In order mode the returned
		// data is handed to this screen's caller as 177 and this screen closes; in management mode
		// the list is reloaded.
		if (requestCode == EDIT_ADD_DELETE_INTENT) {
			switch (resultCode) {
				case 178:
				case 179:
					if (isFromOrder) {
						setResult(177, data);
						ActivityStackManager.getInstance().finishTopActivity();
					} else {
						getData();
					}
					break;
				case DELETE_INTENT:
					getData();
					break;
			}
		}
	}


	@Override
	public void noRecord(int what) {
		loadingDialogDismiss();
		// Swaps in a fresh empty list and shows the empty-state panel. Only the adapter for the
		// current mode exists, so the isFromOrder branch must match the one taken in onCreate.
		dataList = new ArrayList<>();
		if (isFromOrder) {
			mAddressListAdapter.setData(dataList);
		} else {
			mAdapter.setData(dataList);
		}

		addressNoDataLly.setVisibility(View.VISIBLE);
	}

	@Override
	public void onFailure(String errorMsg, int what) {
		loadingDialogDismiss();

		showToast("网络不给力");
	}

	@Override
	public void onUpdateUI(Object object, int what) {

	}

	@Override
	public void onError(String errorMsg, int what) {
		loadingDialogDismiss();

		showToast(errorMsg);
	}

	@Override
	public void onSuccess(Object response, int what) {
		loadingDialogDismiss();

		// Any success hides the empty-state panel, since a later call may run after noRecord
		// showed it.
		if (addressNoDataLly.getVisibility() == View.VISIBLE) {
			addressNoDataLly.setVisibility(View.GONE);
		}
		switch (what) {
			case ADDRESS_LIST_DATA:
				if (response != null) {
					// The response for this tag is expected to be the address list; a null
					// response keeps the current list and adapter data.
					dataList = (ArrayList<JKAddressBean>) response;
					if (isFromOrder) {
						mAddressListAdapter.setData(dataList);
					} else {
						mAdapter.setData(dataList);
					}
				}
				break;
			case EDIT_ADDRESS:

				break;
			// After changing the default or deleting, the full list is fetched again rather than
			// patched locally, so default flags stay in line with the server.
			case DEFAULT_ADDRESS:
				getData();
				break;
			case DELETE_ADDRESS:
				getData();
				break;
		}
	}
	/**
	 * Click routing for the back, refresh and add buttons; ButterKnife wires these ids to this
	 * method.
	 */
	@OnClick({R.id.btn_back, R.id.btn_no_network_refresh, R.id.ll_add_address})
	@Override
	@SensorsDataInstrumented
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_back:
				ActivityStackManager.getInstance().finishTopActivity();
				break;
			case R.id.btn_no_network_refresh:
				// Retry checks connectivity again and hides the panel only when the load is
				// actually started.
				if (NetworkUtils.isNetworkAvailable(this)) {
					hasNetwork();
					getData();
				} else {
					noNetwork();
				}
				break;
			case R.id.ll_add_address:
				Intent intent = new Intent(this, AddressAddActivity.class);
				Bundle bundle = new Bundle();
				// A new address is opened with isFromEdit false, and the current mode is passed on
				// so the add screen can return its result the same way as edit.
				bundle.putBoolean("isFromEdit", false);
				if (isFromOrder) {
					bundle.putBoolean("fromOrder", true);
					CommonUtils2.logPageView(AddressManagerActivity.this,"payment_shipping_address_add");
				} else {
					bundle.putBoolean("fromOrder", false);
					CommonUtils2.logPageView(AddressManagerActivity.this,"shipping_address_management_add");
				}
				intent.putExtras(bundle);
				startActivityForResult(intent,EDIT_ADD_DELETE_INTENT);
				break;
		}
		// Runs after every branch, so each handled click is reported to the analytics SDK.
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}
}
