/*
 * Shows the shopping cart grouped by business: each row holds a business header with a select box
 * and a nested goods list run by ShoppingCartAdapter2. Binding a row turns the business's goods
 * JSON into MedicationInfo objects. As a side effect it upserts one row per goods into
 * goods_check_info and edit_goods_check_info, keyed by goods id and shop-cart type. The check
 * states read back from those tables set the header box and are handed to the child adapter.
 * Toggling a header box rewrites check_state for the whole business and asks the
 * ShoppingCartController to reload. Deleting one goods or clearing the invalid group sends a
 * request through RequestManager; on a zero result the matching local rows are removed and the
 * cart refreshes.
 */
package com.garrevik.jiankemall.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.common.RequestManager;
import com.garrevik.jiankemall.domain.BusinessInfo;
import com.garrevik.jiankemall.domain.MedicationInfo;
import com.garrevik.jiankemall.domain.SubGood;
import com.garrevik.jiankemall.listener.JsonResponseListener;
import com.garrevik.jiankemall.utils.ApiUrls;
import com.garrevik.jiankemall.utils.CommonUtils2;
import com.garrevik.jiankemall.utils.LogUtils2;
import com.garrevik.jiankemall.utils.NetworkUtils;
import com.garrevik.jiankemall.view.DialogManager;
import com.garrevik.jiankemall.view.ShoppingCartController;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each list row is one BusinessInfo. The select-all flags below are shared scratch state: they are
 * lowered while a row loads its check states and set back to 1 when getView finishes that row.
 */
public class ShoppingCartAdapter extends BaseAdapter {
	private ArrayList<BusinessInfo> businessList;
	private LayoutInflater inflater;
	private Context context;
	private int businessCount = 0; // 商家个数
	private int hasInvalidBusiness = 0; // 0没有失效，1有失效
	/**
	 * Holds the child adapter created by the most recent getView call; every bind builds a new
	 * one.
	 */
	private ShoppingCartAdapter2 medicationAdapter;
	private ShoppingCartController cartView;
	private ListView listView;
	/**
	 * Passed to every child adapter and told about a successful single-goods delete through
	 * onLoaded and onDataChanged.
	 */
	private ShoppingCartController.CartDataListener bottomBarListener;
	private int allChecked = 1; // 全选 0 没有 1全选
	private int hasUncheckedGoods = 1; // 存在未选中商品时为0
	private int editAllChecked = 1; // 编辑模式下全选 0 没有 1全选
	/**
	 * Comma-terminated lists filled by collectInvalidGoods and read later by the clear response;
	 * entry i of both lists comes from the same table row.
	 */
	private String invalidGoodIds;
	private String invalidShopCartTypes;

	/**
	 * Every check-state read and write goes through this handle, which is also handed to each
	 * child adapter; this class never opens or closes it.
	 */
	private SQLiteDatabase database;
	/**
	 * Maps a business name to its goods-id to check_state map. Each load adds one entry and
	 * returns the whole map, so a child adapter sees the entries of every business loaded so far.
	 */
	private HashMap<String, HashMap> checkStateMap = new HashMap<>();

	public ShoppingCartAdapter() {
	}

	/**
	 * The outer ListView is sized from whatever adapter it holds right now; with none set,
	 * fitListViewHeight returns without changing anything.
	 */
	public ShoppingCartAdapter(Context context, ArrayList<BusinessInfo> list, ShoppingCartController.CartDataListener listener, ListView listView, ShoppingCartController cartView, SQLiteDatabase database) {
		this.context = context;
		this.businessList = list;
		this.businessCount = list.size();
		this.inflater = LayoutInflater.from(context);
		this.listView = listView;
		this.cartView = cartView;
		this.bottomBarListener = listener;
		fitListViewHeight(this.listView);
		this.database = database;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return businessList.size();
	}

	@Override
	public Object getItem(int position) {
		return businessList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listview_item_swipe_shopping_car_content, null);
			holder = new ViewHolder();
			holder.nameText = (TextView) convertView.findViewById(R.id.business_name);
			// The original title colour and padding are cached once per inflated view so a
			// recycled view that showed the invalid group can be set back for a normal business.
			holder.nameColors = holder.nameText.getTextColors();
			holder.namePaddingLeft = holder.nameText.getPaddingLeft();
			holder.namePaddingTop = holder.nameText.getPaddingTop();
			holder.namePaddingRight = holder.nameText.getPaddingRight();
			holder.namePaddingBottom = holder.nameText.getPaddingBottom();
			holder.goodsList = (ListView) convertView.findViewById(R.id.lv_shopping_car_goods_by_business);
			holder.selectBox = (CheckBox) convertView.findViewById(R.id.business_select);
			holder.selectLayout = (LinearLayout) convertView.findViewById(R.id.ll_select);
			holder.clearText = (TextView) convertView.findViewById(R.id.clear);
			holder.infoLayout = (LinearLayout) convertView.findViewById(R.id.lr_bussInfo);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Only the first row gets zero margins on its info layout; other positions keep the
		// margins from the layout file.
		if(position == 0){
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.infoLayout.getLayoutParams();
			layoutParams.setMargins(0, 0, 0, 0);
		}

		// Businesses with an empty name form the invalid-goods group: no select box, grey title
		// and a clear button. A normal business switches a recycled view back to the visible box
		// and the original title style.
		if (!TextUtils.isEmpty(businessList.get(position).getBusinessName())) {
			holder.nameText.setText(businessList.get(position).getBusinessName());
			holder.selectBox.setVisibility(View.VISIBLE);
			holder.selectLayout.setVisibility(View.VISIBLE);
			holder.nameText.setTextColor(holder.nameColors);
			holder.nameText.setPadding(holder.namePaddingLeft, holder.namePaddingTop, holder.namePaddingRight, holder.namePaddingBottom);
			holder.clearText.setVisibility(View.GONE);
		} else {
			holder.nameText.setText("以下产品已经失效");
			holder.selectBox.setVisibility(View.GONE);
			holder.selectLayout.setVisibility(View.GONE);
			holder.nameText.setTextColor(Color.parseColor("#999999"));
			holder.nameText.setPadding(30, 0, 0, 0);
			holder.clearText.setVisibility(View.VISIBLE);
			// collectInvalidGoods returns null when the edit table has no invalid-group rows,
			// which gives a toast; otherwise the JSON array string is confirmed in a dialog and
			// then sent by clearInvalidGoods.
			holder.clearText.setOnClickListener(new View.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					final String goodsIds = collectInvalidGoods(database);
					if (goodsIds == null) {
						ToastUtils.show(context, "未选择任何商品！");
					} else {
						DialogManager manager = new DialogManager(context);
						manager.setSureListener(
								new DialogManager.SureListener() {
									@Override
									public void onClick() {
										clearInvalidGoods(goodsIds);
									}
								});
						manager.showCustomDialog("确定要清空失效商品吗？", "red", "取消", "确定").show();
					}
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
			hasInvalidBusiness = 1;
		}
		// Building the list also upserts this business's goods into both check tables, so the
		// states loaded next include every goods of the row.
		ArrayList<MedicationInfo> medList = buildMedicationList(position);
		HashMap checkStates = new HashMap();
		// Normal mode reads goods_check_info and editing mode edit_goods_check_info; each load
		// drops its all-checked flag to 0 if any goods row has check_state 0.
		if (!cartView.isEditing) {
			checkStates = loadCheckStates(businessList.get(position).getBusinessName());
		} else {
			checkStates = loadEditCheckStates(businessList.get(position).getBusinessName());
		}
		// The listener of a recycled view is removed before its box is set for this business.
		holder.selectBox.setOnCheckedChangeListener(null);
		// With no listener attached, these setChecked calls write nothing to the database.
		// Example: stored states "1" and "0" for one business make allChecked 0, so the header box
		// is cleared.
		if (!cartView.isEditing) {
			if (allChecked == 1) {
				holder.selectBox.setChecked(true);
			} else if (allChecked == 0) {
				holder.selectBox.setChecked(false);
			}
		} else {
			if (editAllChecked == 1) {
				holder.selectBox.setChecked(true);
			} else if (editAllChecked == 0) {
				holder.selectBox.setChecked(false);
			}
		}
		// The child adapter gets this row's goods, the shared check-state map and the invalid flag
		// that getView sets to 1 when it binds the invalid group.
		medicationAdapter = new ShoppingCartAdapter2(context, medList, holder.goodsList,
				bottomBarListener,
				cartView,
				hasInvalidBusiness,

				checkStates,
				database);

		// Both this callback and, outside editing, the list's own long-click lead to confirmDelete
		// with the goods index and this row's position.
		medicationAdapter.setItemLongClickListener(new ShoppingCartAdapter2.ItemLongClickListener() {
			@Override
			public void onItemLongClick(int childPos) {
				confirmDelete(childPos, position);
			}
		});
		holder.goodsList.setAdapter(medicationAdapter);
		// Must run after setAdapter, because fitListViewHeight measures through the list's adapter
		// and returns early when there is none.
		fitListViewHeight(holder.goodsList);
		if (!cartView.isEditing) {
			holder.goodsList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view, int childPos, long id) {
					confirmDelete(childPos, position);
					// Returning false leaves the long press unconsumed.
					return false;
				}
			});
		}

		if (!cartView.isEditing) {
			// Checking or unchecking the header writes that state to every goods stored under this
			// business name; loadCartData(true) then reloads the cart.
			holder.selectBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				@SensorsDataInstrumented
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						updateCheckState(businessList.get(position).getBusinessName(), "1", database);
					} else {
						updateCheckState(businessList.get(position).getBusinessName(), "0", database);
					}
					SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
				}
			});
		} else {
			holder.selectBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				@SensorsDataInstrumented
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						updateEditCheckState(businessList.get(position).getBusinessName(), "1", database);
					} else {
						updateEditCheckState(businessList.get(position).getBusinessName(), "0", database);
					}
					SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
				}
			});
		}


		//重置全选标识
		allChecked = 1;
		// Both flags go back to 1 so the next row's header box depends only on its own goods.
		editAllChecked = 1;

		return convertView;
	}

	/**
	 * Sums the measured height of a freshly built view for each item, plus one divider between
	 * each pair. Example: three items measuring 100 px with 2 px dividers give 300 + 2 × 2 = 304
	 * px. measure(0, 0) passes unspecified specs, so each view reports its natural size.
	 */
	public void fitListViewHeight(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		int totalHeight = 0;
		if (adapter == null) {
			return;
		}
		for (int i = 0; i < adapter.getCount(); i++) {
			// A null convertView makes the adapter build a new view through its own getView just
			// for measuring.
			View view = adapter.getView(i, null, listView);
			view.measure(0, 0);
			totalHeight += view.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight + listView.getDividerHeight() * (adapter.getCount() - 1);
		listView.setLayoutParams(params);
	}

	/**
	 * Converts the business's goods JSON array into MedicationInfo objects in the same order, so a
	 * goods index in the child list is also an index here. Every call upserts each goods into both
	 * check tables, so confirmDelete and deleteMedication rewrite those rows again when they
	 * rebuild the list.
	 */
	private ArrayList<MedicationInfo> buildMedicationList(int position) {
		MedicationInfo medicationInfo;
		ArrayList<MedicationInfo> medicationInfoList = new ArrayList<MedicationInfo>();
		JSONArray shopCartMedications = businessList.get(position).getBusinessGoodsList();
		for (int i = 0; i < shopCartMedications.length(); i++) {
			medicationInfo = new MedicationInfo();
			medicationInfo.setBusinessName(businessList.get(position).getBusinessName());
			medicationInfo.setMedId(shopCartMedications.optJSONObject(i).optString("productId"));
			medicationInfo.setMedPicUrl(shopCartMedications.optJSONObject(i).optString("productPic"));
			medicationInfo.setMedName(shopCartMedications.optJSONObject(i).optString("productName"));
			medicationInfo.setMedDimension(shopCartMedications.optJSONObject(i).optString("productSize"));
			medicationInfo.setMedJKPrice(shopCartMedications.optJSONObject(i).optString("productPrice"));
			medicationInfo.setMedNMPrice(shopCartMedications.optJSONObject(i).optString("productMarketPrice"));
			medicationInfo.setIsSelect(1);
			// Stock is set only when productLeft is all digits; otherwise MedicationInfo keeps its
			// default.
			if (CommonUtils2.isDigits(shopCartMedications.optJSONObject(i).optString("productLeft"))) {
				medicationInfo.setMedProductLeft(Integer.parseInt(shopCartMedications.optJSONObject(i).optString("productLeft")));
			}
			// An empty quantity gives a buy count of 0.
			medicationInfo.setBuyCount(((!TextUtils.isEmpty(shopCartMedications.optJSONObject(i).optString("quantity")))) ? Integer.parseInt(shopCartMedications.optJSONObject(i).optString("quantity")) : 0);

			String productId = shopCartMedications.optJSONObject(i).optString("productId");
			String productPrice = shopCartMedications.optJSONObject(i).optString("productPrice");
			String productCount = shopCartMedications.optJSONObject(i).optString("quantity");
			// Goods of the invalid group, whose business name is empty, are stored under the fixed
			// name 失效产品, which saveCheckInfo, loadEditCheckStates and collectInvalidGoods all
			// match on.
			String bussName = ((!TextUtils.isEmpty(businessList.get(position).getBusinessName()))) ? businessList.get(position).getBusinessName() : "失效产品";
			String emark = shopCartMedications.optJSONObject(i).optString("eMark");
			String iShopCart = shopCartMedications.optJSONObject(i).optString("iShopCart");
			String productSize = shopCartMedications.optJSONObject(i).optString("productSize");
			// Read from the key productObainWay, the same key the setter below uses.
			String productObtainWay = shopCartMedications.optJSONObject(i).optString("productObainWay");

			saveCheckInfo(productId, bussName, productPrice, productCount, emark, iShopCart, productSize, productObtainWay, database);
			saveEditCheckInfo(productId, bussName, emark, iShopCart, productObtainWay, database);
			medicationInfo.seteMark(shopCartMedications.optJSONObject(i).optString("eMark"));
			medicationInfo.setMedisShopCar(shopCartMedications.optJSONObject(i).optString("iShopCart"));
			medicationInfo.setMedProductObtainWay(shopCartMedications.optJSONObject(i).optString("productObainWay"));
			JSONArray gifts = shopCartMedications.optJSONObject(i).optJSONArray("gifts");
			// Premium info is attached only when the gifts array has entries.
			if (gifts.length() > 0) {
				medicationInfo.setHavePremiums(true);
				medicationInfo.setPremiumsInfo(gifts);
			}
			JSONArray subGoodInfos = shopCartMedications.optJSONObject(i).optJSONArray("subGoods");
			ArrayList<SubGood> subGoods = new ArrayList<>();
			// A non-empty subGoods array marks the goods as a team product ("1") and attaches one
			// SubGood per entry. A JSONException on an entry still adds that SubGood with whatever
			// fields were set before it.
			if (subGoodInfos != null && subGoodInfos.length() > 0) {
				for (int j = 0; j < subGoodInfos.length(); j++) {
					SubGood subGood = new SubGood();
					try {
						subGood.setsProductCode(subGoodInfos.getJSONObject(j).optString("sProductCode"));
						subGood.setsProductName(subGoodInfos.getJSONObject(j).optString("sProductName"));
						subGood.setNumber(subGoodInfos.getJSONObject(j).optString("number"));
						subGood.seteMark(subGoodInfos.getJSONObject(j).optString("eMark"));
						subGood.setOurPrice(subGoodInfos.getJSONObject(j).optString("ourPrice"));
						subGood.setProductStatusType(subGoodInfos.getJSONObject(j).optString("productStatusType"));
						subGood.setProductImg(subGoodInfos.getJSONObject(j).optString("productImg"));
						subGood.setPacking(subGoodInfos.getJSONObject(j).optString("packing"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					subGoods.add(subGood);
				}

				medicationInfo.setSubGoods(subGoods);
				medicationInfo.setIsTeamProduct("1");
			}

			medicationInfoList.add(medicationInfo);
		}
		return medicationInfoList;
	}


	/**
	 * 长按删除弹窗产品
	 *
	 * @param goodPos     商品位置
	 * @param businessPos 商家位置
	 */

	public void confirmDelete(final int goodPos, final int businessPos) {
		CommonUtils2.logPageView(ActivityStackManager.getInstance().getTopActivity(),"shopping_cart_press_delete");
		DialogManager manager = new DialogManager(context);
		// The list is rebuilt here only to read the obtain way of the chosen goods; goodPos has to
		// be a valid index into it.
		final ArrayList<MedicationInfo> medList = buildMedicationList(businessPos);

		manager.setSureListener(
				new DialogManager.SureListener() {
					@Override
					public void onClick() {
						// Network availability is checked when the user confirms, not when the
						// dialog opens.
						if (!NetworkUtils.isNetworkAvailable(context)) {
							ToastUtils.show(context, "网络开小差中，检查后再试吧", 3000);
						} else {
							deleteMedication(goodPos, businessPos);
						}
					}
				});
		// Obtain way "2" selects the warning about goods exchanged for points; every other value
		// gets the plain question.
		if (medList.get(goodPos).getMedProductObtainWay().equals("2")) {
			manager.showConfirmDialog("该商品为积分兑换商品，您确定要删除吗？").show();
		} else {
			manager.showConfirmDialog("您确定要删除该产品？").show();
		}
	}

	/**
	 * Rebuilds the list at delete time and sends the product id, eMark and shop-cart type of the
	 * goods at goodPos.
	 */
	private void deleteMedication(int goodPos, int businessPos) {
		ArrayList<MedicationInfo> medList = buildMedicationList(businessPos);
		String apis = ApiUrls.ShoppingCarUrls.deleteGoodsProductNumUrl(context, medList.get(goodPos).getMedId(),
				medList.get(goodPos).geteMark(), medList.get(goodPos).getMedisShopCar());
		RequestManager.requestApi(context, apis, createDeleteResponseListener(goodPos, medList.get(goodPos).getMedId(), medList.get(goodPos).getMedisShopCar()), true);
	}

	private JsonResponseListener createDeleteResponseListener(final int goodPos, final String productId, final String shopCarType) {
		return new JsonResponseListener() {
			@Override
			public void onJsonObjectResponse(JSONObject jsonObject) {
				// A result of 0 is success: the product's rows leave both tables before the cart
				// refreshes. Any other result shows the msg field from the response.
				if (jsonObject.optInt("result") == 0) {
					deleteCheckInfo(productId, shopCarType, database);
					cartView.refreshCart();
					bottomBarListener.onLoaded();
					bottomBarListener.onDataChanged(false, true);
					ToastUtils.show(context, "删除成功！");
				} else {
					ToastUtils.show(context, jsonObject.optString("msg"));
				}
			}
		};
	}


	//********************保持状态********************

	//保存本地标识
	public void saveCheckInfo(String goodId, String bussName, String price, String productCount, String eMark, String iShopCart, String productSize, String obtainWay, SQLiteDatabase dataBase) {
		// Upserts one goods row keyed by goods id and shop-cart type. A new row starts checked, or
		// unchecked for the invalid group. An existing row gets its details refreshed; its
		// check_state is kept for normal goods but forced to 0 for invalid goods, so a user's
		// choice survives re-renders.
		Cursor cursor = null;
		// Without a database nothing is stored; the cursor is still null at this point.
		if (dataBase == null) {
			closeCursor(cursor);
			return;
		}

		try {
			cursor = dataBase.rawQuery("select * from goods_check_info where goods_id=? and shopcarttype=?", new String[]{goodId, iShopCart});
			if (!cursor.moveToFirst()) {
				if ("失效产品".equals(bussName)) {
					dataBase.execSQL("insert into goods_check_info(goods_id,buss_name,check_state,good_price,buy_num,mark,shopcarttype,productsize,obtainway) values (?,?,0,?,?,?,?,?,?)",
							new Object[]{goodId, bussName, price, productCount, eMark, iShopCart, productSize, obtainWay});
				} else {
					dataBase.execSQL("insert into goods_check_info(goods_id,buss_name,check_state,good_price,buy_num,mark,shopcarttype,productsize,obtainway) values (?,?,1,?,?,?,?,?,?)",
							new Object[]{goodId, bussName, price, productCount, eMark, iShopCart, productSize, obtainWay});
				}
			} else {
				if ("失效产品".equals(bussName)) {
					dataBase.execSQL("update goods_check_info set goods_id =?, buss_name =?, check_state = 0, good_price =?, buy_num =?, mark =?, shopcarttype=?, productsize =?, obtainway =?  where goods_id=? and shopcarttype=?",
							new Object[]{goodId, bussName, price, productCount, eMark, iShopCart, productSize, obtainWay, goodId, iShopCart});

				} else {
					dataBase.execSQL("update goods_check_info set goods_id =?, buss_name =?, good_price =?, buy_num =?, mark =?, shopcarttype=?, productsize =?, obtainway =?  where goods_id=? and shopcarttype=?",
							new Object[]{goodId, bussName, price, productCount, eMark, iShopCart, productSize, obtainWay, goodId, iShopCart});
				}
			}
		} catch (Exception e) {
			// A failed query or write is printed and the row stays as it was; the finally block
			// closes the cursor either way.
			e.printStackTrace();
		}finally {
			closeCursor(cursor);
		}
	}

	//保存编辑时商品的本地标识
	public void saveEditCheckInfo(String goodId, String bussName, String eMark, String iShopCart, String obtainWay, SQLiteDatabase dataBase) {
		// Edit-mode rows always start unchecked, and an update leaves their check_state as it is.
		Cursor cursor;
		cursor = dataBase.rawQuery("select * from edit_goods_check_info where goods_id=? and shopcarttype=?", new String[]{goodId, iShopCart});
		if (!cursor.moveToFirst()) {
			dataBase.execSQL("insert into edit_goods_check_info(goods_id,mark,shopcarttype,buss_name,check_state,obtainway) values (?,?,?,?,0,?)",
					new Object[]{goodId, eMark, iShopCart, bussName, obtainWay});
		} else {
			dataBase.execSQL("update edit_goods_check_info set goods_id =?, mark =?, shopcarttype=?,buss_name =?, obtainway =?  where goods_id=? and shopcarttype=?",
					new Object[]{goodId, eMark, iShopCart, bussName, obtainWay, goodId, iShopCart});
		}
		closeCursor(cursor);
	}

	//从本地库中获取商品的选中状态
	public HashMap loadCheckStates(String bussName) {
		// Reads every row stored under this business name into a goods-id to check_state map. Any
		// "0" sets both allChecked and hasUncheckedGoods to 0; this method only ever lowers them.
		HashMap states = new HashMap();
		Cursor cursor = database.rawQuery("select * from goods_check_info where buss_name=?", new String[]{String.valueOf(bussName)});
		while (cursor.moveToNext()) {
			states.put(cursor.getString(cursor.getColumnIndex("goods_id")), cursor.getString(cursor.getColumnIndex("check_state")));
			if ("0".equals(cursor.getString(cursor.getColumnIndex("check_state")))) {
				allChecked = 0;
				hasUncheckedGoods = 0;
			}
		}
		checkStateMap.put(bussName, states);
		closeCursor(cursor);
		// Returns the shared map of all businesses loaded so far, not only this business's states.
		return checkStateMap;

	}

	//编辑模式下从本地库中获取商品的选中状态
	public HashMap loadEditCheckStates(String bussName) {
		HashMap states = new HashMap();
		Cursor cursor;
		// An empty name stands for the invalid group, whose rows are stored under 失效产品. Its states
		// still go into the map under the empty key.
		if (!"".equals(bussName)) {
			cursor = database.rawQuery("select * from edit_goods_check_info where buss_name=?", new String[]{String.valueOf(bussName)});
			while (cursor.moveToNext()) {
				states.put(cursor.getString(cursor.getColumnIndex("goods_id")), cursor.getString(cursor.getColumnIndex("check_state")));
				if ("0".equals(cursor.getString(cursor.getColumnIndex("check_state")))) {
					editAllChecked = 0;
				}
			}
			closeCursor(cursor);
		} else if ("".equals(bussName)) {
			cursor = database.rawQuery("select * from edit_goods_check_info where buss_name='失效产品'", null);
			while (cursor.moveToNext()) {
				states.put(cursor.getString(cursor.getColumnIndex("goods_id")), cursor.getString(cursor.getColumnIndex("check_state")));

				if ("0".equals(cursor.getString(cursor.getColumnIndex("check_state")))) {
					editAllChecked = 0;
				}
			}
			closeCursor(cursor);
		}
		checkStateMap.put(bussName, states);
		return checkStateMap;

	}

	public void updateCheckState(String bussName, String value, SQLiteDatabase database) {
		// value is joined into the SQL text while the name is bound as a parameter; getView passes
		// only "1" or "0". The reload follows the write so the cart shows the new states.
		database.execSQL("update goods_check_info set check_state=" + value + " where buss_name=?", new Object[]{String.valueOf(bussName)});
		cartView.loadCartData(true);
	}

	public void updateEditCheckState(String bussName, String value, SQLiteDatabase database) {
		database.execSQL("update edit_goods_check_info set check_state=" + value + " where buss_name=?", new Object[]{String.valueOf(bussName)});
		cartView.loadCartData(true);

	}

	/**
	 * Removing the goods from both tables means neither normal nor edit mode keeps a state for it.
	 */
	public void deleteCheckInfo(String id, String iShopCart, SQLiteDatabase database) {
		//在checkInfo中删除被删除的商品id
		String deleteCheckState = "delete from goods_check_info where goods_id=? and shopcarttype=?";
		String deleteEditCheckState = "delete from edit_goods_check_info where goods_id=? and shopcarttype=?";
		database.execSQL(deleteCheckState, new Object[]{id, iShopCart});
		database.execSQL(deleteEditCheckState, new Object[]{id, iShopCart});
	}

	/**
	 * Builds a JSON array from the edit table's invalid-group rows, each object holding eMark,
	 * iShopCart and productCode, and returns it as a string, or null when there are no rows.
	 * Example: rows (A, type 1) and (B, type 2) leave invalidGoodIds "A,B," and
	 * invalidShopCartTypes "1,2,"; these fields must stay unchanged until the clear response reads
	 * them.
	 */
	public String collectInvalidGoods(SQLiteDatabase database) {
		JSONArray list = new JSONArray();
		StringBuilder goodIds = new StringBuilder();
		StringBuilder shopCartTypes = new StringBuilder();

		Cursor cursor = database.rawQuery("select * from edit_goods_check_info where buss_name='失效产品'", null);
		while (cursor.moveToNext()) {
			try {
				JSONObject json = new JSONObject();
				json.put("eMark", cursor.getString(cursor.getColumnIndex("mark")));
				json.put("iShopCart", cursor.getString(cursor.getColumnIndex("shopcarttype")));
				json.put("productCode", cursor.getString(cursor.getColumnIndex("goods_id")));
				goodIds.append(cursor.getString(cursor.getColumnIndex("goods_id")) + ",");
				shopCartTypes.append(cursor.getString(cursor.getColumnIndex("shopcarttype")) + ",");
				list.put(json);
			} catch (JSONException e) {
				// The JSON puts run before the appends, so an entry that throws is left out of the
				// array and of both id lists.
				LogUtils2.debug("getInvalidGoods", e.getMessage());
			}
		}

		invalidGoodIds = goodIds.toString();
		invalidShopCartTypes = shopCartTypes.toString();

		closeCursor(cursor);
		String invalidGoodArray = null;
		if (list.length() != 0) {
			invalidGoodArray = list.toString();
			return invalidGoodArray;
		}
		return invalidGoodArray;
	}

	// 清空失效产品
	private void clearInvalidGoods(String goodsId) {
		// goodsId is the JSON array string from collectInvalidGoods, handed to the URL builder as
		// it is.
		String apis = ApiUrls.ShoppingCarUrls.deleteSelectedGoodsUrl(context, goodsId);
		LogUtils2.debug("购物车", "清空失效产品--" + apis);
		RequestManager.requestApi(context, apis, createClearResponseListener(true), true);
	}

	private JsonResponseListener createClearResponseListener(final boolean isToast) {
		return new JsonResponseListener() {
			@Override
			public void onJsonObjectResponse(JSONObject jsonObject) {
				// On success the local rows are removed using the lists that collectInvalidGoods
				// stored, then loadCartData(false) reloads the cart.
				if (jsonObject.optInt("result") == 0) {
					deleteInvalidRows(invalidGoodIds.toString(), invalidShopCartTypes.toString());
					cartView.loadCartData(false);
					if (isToast) {
						ToastUtils.show(context, "删除成功！");
					}
				} else {
					ToastUtils.show(context, jsonObject.optString("msg"));
				}
			}
		};
	}

	public void deleteInvalidRows(String goodIds, String shopCartTypes) {
		// Both strings must end with a comma; the last character is cut before splitting, so an
		// empty string makes substring throw. Example: "A,B," and "1,2," give args [A, B, 1, 2]
		// and the clause goods_id in(?,?) and shopcarttype in(?,?). Ids and types are matched as
		// two separate sets, so a row is deleted when its id is in one set and its type in the
		// other.
		goodIds = goodIds.substring(0, goodIds.length() - 1);
		shopCartTypes = shopCartTypes.substring(0, shopCartTypes.length() - 1);
		// The -1 limit keeps empty entries, so the number of placeholders always equals the number
		// of arguments.
		String[] ids = goodIds.split(",", -1);
		String[] types = shopCartTypes.split(",", -1);
		Object[] args = new Object[ids.length + types.length];
		System.arraycopy(ids, 0, args, 0, ids.length);
		System.arraycopy(types, 0, args, ids.length, types.length);
		String rawSql = "delete from goods_check_info where goods_id in(" + placeholders(ids.length) + ") and shopcarttype in(" + placeholders(types.length) + ")";
		String rawEditSql = "delete from edit_goods_check_info where goods_id in(" + placeholders(ids.length) + ") and shopcarttype in(" + placeholders(types.length) + ")";
		// One argument array fits both statements because they share the same placeholder layout.
		database.execSQL(rawSql, args);
		database.execSQL(rawEditSql, args);
		Log.d("mmzzzz", "失效商品清空：" + invalidGoodIds.toString());
	}

	/**
	 * Returns count question marks joined by commas: 3 gives "?,?,?" and 0 gives an empty string.
	 */
	private static String placeholders(int count) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < count; i++) {
			if (i > 0) {
				sb.append(',');
			}
			sb.append('?');
		}
		return sb.toString();
	}

	/**
	 * Accepts null, so callers can close a cursor that was never opened.
	 */
	public void closeCursor(Cursor cursor){
		if(cursor != null){
			cursor.close();
		}
	}

    /**
     * Holds the child views of one business row, stored as the view's tag, together with the
     * title's original colour and padding, which undo the invalid-group styling.
     */
    private static class ViewHolder {
        TextView nameText;
        ListView goodsList;
        CheckBox selectBox;
        LinearLayout selectLayout;
        TextView clearText;
        LinearLayout infoLayout;
        ColorStateList nameColors;
        int namePaddingLeft, namePaddingTop, namePaddingRight, namePaddingBottom;
    }
}
