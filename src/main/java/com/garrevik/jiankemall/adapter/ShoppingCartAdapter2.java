/*
 * Turns a list of shopping-cart entries into rows for a cart list, drawing single products from
 * one layout and team/combo products with their sub-goods from another, chosen per row by
 * getIsTeamProduct(). Row views tag each other so one shared onClick can tell which row and
 * quantity box was touched. Plus/minus taps send a quantity change request, and a success reply
 * updates the local SQLite row, the in-memory entry and the list. Checkbox toggles write to one of
 * two check-state tables, depending on whether the cart controller is in editing mode, and then
 * ask the controller to reload. The controller's isEditing flag and the listState given at
 * construction decide which listeners are attached and whether rows are shown dimmed.
 */
package com.garrevik.jiankemall.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.activity.PopInputActivity;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.common.RequestManager;
import com.garrevik.jiankemall.domain.MedicationInfo;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;
import com.garrevik.jiankemall.listener.JsonResponseListener;
import com.garrevik.jiankemall.newmodule.modulemanager.ProductDetailComponentHelper;
import com.garrevik.jiankemall.newmodule.collocation.CollocationDetailsNewActivity;
import com.garrevik.jiankemall.utils.ApiUrls;
import com.garrevik.jiankemall.utils.CommonUtils2;
import com.garrevik.jiankemall.utils.ImageUtils;
import com.garrevik.jiankemall.utils.image.ImageLoader2;
import com.garrevik.jiankemall.view.ShoppingCartController;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the click listener for every row's select area, quantity box and plus/minus buttons, so
 * each of those views carries a tag that onClick uses to find its checkbox, quantity box or row
 * position.
 */
public class ShoppingCartAdapter2 extends BaseAdapter implements View.OnClickListener {
    private Context context; // 上下文
    private ArrayList<MedicationInfo> medications = new ArrayList<MedicationInfo>(); // 商品
    private ListView listView; // 商品列表视图
    private boolean allChecked = false; // 商品全选状态
    /**
     * Only the value 1 changes how rows look: dimmed text and images, plus select-area and
     * quantity-editor visibility set by the editing mode.
     */
    private int listState = 0; // 当前商品列表状态 0：有效商品 1：无效商品
    /**
     * Supplies isEditing, which is read each time a row is built, and receives refreshCart and
     * loadCartData calls after database writes.
     */
    private ShoppingCartController cartManager; // 核心控制类
    private int screenWidth; // 屏幕宽度
    /**
     * Keyed first by an entry's business name and then by its product id; a value of "1" means the
     * row starts checked, and an empty outer map leaves every checkbox unchecked.
     */
    private HashMap<String, HashMap> checkStates = new HashMap<String, HashMap>(); // 购物车商品选中状态
    /**
     * Holds the goods_check_info and edit_goods_check_info tables that the update methods below
     * write to.
     */
    private SQLiteDatabase database;
    private LayoutInflater inflater;
    /**
     * Called with (false, true) after a quantity change succeeds on the server.
     */
    private ShoppingCartController.CartDataListener refreshListener;

    /**
     * Filled with freshly looked-up views on every getView call and kept only in a local variable;
     * it is never stored as a tag on the row.
     */
    private static class ViewHolder {
        TextView tvMedicationName;
        TextView tvMedicationDimension;
        TextView tvPremiumsName0;
        TextView tvPremiumsNum0;
        TextView tvPremiumsName1;
        TextView tvPremiumsNum1;
        TextView tvPremiumsName2;
        TextView tvPremiumsNum2;
        TextView tvMedicationPrice;
        EditText etNumber;
        CheckBox cbSelect;
        ImageView ivMedicationPic;
        LinearLayout llMedicationInfo;
        LinearLayout llItem;
        SwipeLayout swipeLayout;
        LinearLayout llSelect;
        LinearLayout llMedicationPic;
        LinearLayout llMedicationDescription;
        LinearLayout llPrices;
        LinearLayout llPremiums;
        LinearLayout llPremiumsItem0;
        LinearLayout llPremiumsItem1;
        LinearLayout llPremiumsItem2;
        TextView tvMarketPrice;
        TextView tvProductLeftStatus;
        LinearLayout llExchangePoints;
        LinearLayout llNumEdit;
    }

    /**
     * Leaves context, inflater, cartManager and database unset, so the adapter can only build rows
     * after the other constructor has run.
     */
    public ShoppingCartAdapter2() {
    }

    /**
     * Keeps the caller's list, map, controller and database as the same references, so changes the
     * caller makes to medications or checkStates show up the next time rows are built.
     */
    public ShoppingCartAdapter2(Context context, ArrayList<MedicationInfo> medications, ListView listView, ShoppingCartController.CartDataListener listener,
                                ShoppingCartController cartManager, int listState, HashMap<String, HashMap> checkStates, SQLiteDatabase database) {
        this.context = context;
        this.medications = medications;
        this.listView = listView;
        this.cartManager = cartManager;
        this.listState = listState;
        this.checkStates = checkStates;
        this.database = database;
        this.refreshListener = listener;
        inflater = LayoutInflater.from(context);
        // Read once here and used in getView to size the product-info column.
        screenWidth = CommonUtils2.getScreenWidth(context);
    }

    @Override
    public int getCount() {
        return medications.size();
    }

    @Override
    public Object getItem(int i) {
        return medications.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is the position itself, so ids change whenever entries are added or removed.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // An isTeamProduct of "0" selects the single-product layout; any other value goes to
        // getGroupView.
        if (medications.get(position).getIsTeamProduct().equals("0")) {
            // A new row is inflated on every call and convertView is not used on this branch.
            View view = inflater.inflate(R.layout.listview_item_swipe_shopping_car, null);
            // Opening product details from a row tap is only possible outside editing mode.
            if (!cartManager.isEditing) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        openCartItemDetail(position);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
            ViewHolder pViewHolder = new ViewHolder();
            pViewHolder.tvMedicationName = (TextView) view.findViewById(R.id.tv_medication_name);
            pViewHolder.tvMedicationDimension = (TextView) view.findViewById(R.id.tv_medication_dimension);
            pViewHolder.tvPremiumsName0 = (TextView) view.findViewById(R.id.tvPremiumsName0);
            pViewHolder.tvPremiumsNum0 = (TextView) view.findViewById(R.id.tvPremiumsNum0);
            pViewHolder.tvPremiumsName1 = (TextView) view.findViewById(R.id.tvPremiumsName1);
            pViewHolder.tvPremiumsNum1 = (TextView) view.findViewById(R.id.tvPremiumsNum1);
            pViewHolder.tvPremiumsName2 = (TextView) view.findViewById(R.id.tvPremiumsName2);
            pViewHolder.tvPremiumsNum2 = (TextView) view.findViewById(R.id.tvPremiumsNum2);
            pViewHolder.tvMedicationPrice = (TextView) view.findViewById(R.id.tv_medication_price);
            pViewHolder.etNumber = (EditText) view.findViewById(R.id.et_number);
            pViewHolder.cbSelect = (CheckBox) view.findViewById(R.id.cb_select);
            pViewHolder.ivMedicationPic = (ImageView) view.findViewById(R.id.iv_medication_pic);
            pViewHolder.llMedicationInfo = (LinearLayout) view.findViewById(R.id.ll_medication_info);
            pViewHolder.llItem = (LinearLayout) view.findViewById(R.id.ll_item);
            pViewHolder.swipeLayout = (SwipeLayout) view.findViewById(R.id.swipe);
            pViewHolder.llSelect = (LinearLayout) view.findViewById(R.id.ll_select);
            pViewHolder.llMedicationPic = (LinearLayout) view.findViewById(R.id.ll_medication_pic);
            pViewHolder.llMedicationDescription = (LinearLayout) view.findViewById(R.id.ll_medication_description);
            pViewHolder.llPrices = (LinearLayout) view.findViewById(R.id.ll_prices);
            pViewHolder.llPremiums = (LinearLayout) view.findViewById(R.id.llPremiums);
            pViewHolder.llPremiumsItem0 = (LinearLayout) view.findViewById(R.id.llPremiumsItem0);
            pViewHolder.llPremiumsItem1 = (LinearLayout) view.findViewById(R.id.llPremiumsItem1);
            pViewHolder.llPremiumsItem2 = (LinearLayout) view.findViewById(R.id.llPremiumsItem2);
            pViewHolder.tvMarketPrice = (TextView) view.findViewById(R.id.tv_market_price);
            pViewHolder.tvProductLeftStatus = (TextView) view.findViewById(R.id.tv_product_left_status);
            pViewHolder.llExchangePoints = (LinearLayout) view.findViewById(R.id.ll_exchange_points);
            pViewHolder.llNumEdit = (LinearLayout) view.findViewById(R.id.ll_num_edit);

            // For invalid entries (listState 1) the select area is hidden outside editing and
            // shown while editing, so such entries can be ticked only in editing mode; both
            // branches apply the same gray text styling.
            if (!cartManager.isEditing) {
                // 非编辑状态
                if (listState == 1) {
                    pViewHolder.llSelect.setVisibility(View.INVISIBLE);
                    pViewHolder.tvMedicationName.setTextColor(Color.parseColor("#999999"));
                    pViewHolder.tvMedicationDimension.setTextColor(Color.parseColor("#999999"));
                    pViewHolder.tvProductLeftStatus.setBackgroundResource(R.drawable.conner_btn_gray);
                    pViewHolder.tvMedicationPrice.setTextColor(Color.parseColor("#999999"));
                    pViewHolder.tvMarketPrice.setTextColor(Color.parseColor("#999999"));
                }
            } else {
                if (listState == 1) {
                    pViewHolder.llSelect.setVisibility(View.VISIBLE);
                    pViewHolder.tvMedicationName.setTextColor(Color.parseColor("#999999"));
                    pViewHolder.tvMedicationDimension.setTextColor(Color.parseColor("#999999"));
                    pViewHolder.tvProductLeftStatus.setBackgroundResource(R.drawable.conner_btn_gray);
                    pViewHolder.tvMedicationPrice.setTextColor(Color.parseColor("#999999"));
                    pViewHolder.tvMarketPrice.setTextColor(Color.parseColor("#999999"));
                }
            }
            pViewHolder.tvMedicationName.setText(medications.get(position).getMedName());
            // 购买数量
            pViewHolder.etNumber.setText(medications.get(position).getBuyCount() + "");
            pViewHolder.etNumber.setTag(position);
            pViewHolder.etNumber.setOnClickListener(this);
            // 加减商品
            ImageView decreaseMedication = (ImageView) view.findViewById(R.id.iv_sub);
            ImageView increaseMedication = (ImageView) view.findViewById(R.id.iv_add);
            decreaseMedication.setTag(pViewHolder.etNumber);
            decreaseMedication.setOnClickListener(this);
            increaseMedication.setTag(pViewHolder.etNumber);
            increaseMedication.setOnClickListener(this);
            // 判断商品是否选中,默认不选中
            if (checkStates.size() != 0) {
                if ("1".equals(checkStates.get(medications.get(position).getBusinessName()).get(medications.get(position).getMedId()))) {
                    pViewHolder.cbSelect.setChecked(true);
                }
            }
            // The select area carries the checkbox as its tag so a tap anywhere in the area
            // toggles it through onClick.
            pViewHolder.llSelect.setTag(pViewHolder.cbSelect);
            pViewHolder.llSelect.setOnClickListener(this);
            // Outside editing, toggles go to goods_check_info via updateCheckState; in editing
            // mode they go to edit_goods_check_info via updateEditCheckState, so selections for
            // checkout and for editing are kept apart.
            if (!cartManager.isEditing) {
                pViewHolder.cbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onCheckedChanged(CompoundButton card, boolean state) {
                        if (state) {
                            updateCheckState(medications.get(position).getMedId(), medications.get(position).getMedisShopCar(), "1", database);
                        } else {
                            updateCheckState(medications.get(position).getMedId(), medications.get(position).getMedisShopCar(), "0", database);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(card);
                    }
                });
            } else {
                pViewHolder.cbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onCheckedChanged(CompoundButton card, boolean state) {
                        if (state) {
                            updateEditCheckState(medications.get(position).getMedId(), medications.get(position).getMedisShopCar(), "1", database);
                        } else {
                            updateEditCheckState(medications.get(position).getMedId(), medications.get(position).getMedisShopCar(), "0", database);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(card);
                    }
                });
            }
            // The product-info column is fixed at three eighths of the screen width, for example
            // 1080 px wide gives 1080 * 3 / 8 = 405 px.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) pViewHolder.llMedicationInfo.getLayoutParams();
            layoutParams.width = screenWidth * 3 / 8;
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            pViewHolder.llMedicationInfo.setLayoutParams(layoutParams);

            // 设置商品规格
            if ("".endsWith(medications.get(position).getMedDimension())) {
                pViewHolder.tvMedicationDimension.setVisibility(View.INVISIBLE);
            } else {
                pViewHolder.tvMedicationDimension.setText("规格：" + medications.get(position).getMedDimension());
            }
            // 加载商品图片
            String url = medications.get(position).getMedPicUrl();
            // The picture URL is passed through CommonUtils2.decodeText before loading, and the
            // default product icon is used both while loading and on failure.
            ImageUtils.loadImage(context, pViewHolder.ivMedicationPic, CommonUtils2.decodeText(url),
                    R.drawable.icon_product_defoult, R.drawable.icon_product_defoult);

            pViewHolder.tvMedicationPrice.setText("￥" + CommonUtils2.formatPrice(medications.get(position).getMedJKPrice()));

            int medProductLeft = medications.get(position).getMedProductLeft();
            // The stock status value picks between the normal price layout and the unavailable
            // layout.
            if (medProductLeft == 2) { // 商品有效
                // An obtain-way of "2" shows the exchange-points row, hides the quantity editor
                // and overwrites the price text set just above.
                if (medications.get(position).getMedProductObtainWay().equals("2")) {
                    pViewHolder.llExchangePoints.setVisibility(View.VISIBLE);
                    pViewHolder.llNumEdit.setVisibility(View.GONE);
                    pViewHolder.tvMedicationPrice.setText("0.00");
                } else {
                    pViewHolder.llExchangePoints.setVisibility(View.GONE);
                    pViewHolder.llNumEdit.setVisibility(View.VISIBLE);
                    pViewHolder.tvMedicationPrice.setVisibility(View.VISIBLE);
                }
                // The strike-through flag is set on the market price's Paint so the old price is
                // drawn crossed out next to the current price.
                pViewHolder.tvMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                pViewHolder.tvMarketPrice.setText("￥" + CommonUtils2.formatPrice(medications.get(position).getMedNMPrice()));
                pViewHolder.tvProductLeftStatus.setVisibility(View.GONE);
            } else { // 下架缺货
                pViewHolder.tvProductLeftStatus.setVisibility(View.VISIBLE);
                // For unavailable items the market-price field is reused to show the quantity, for
                // example "×3", and the quantity editor is hidden below.
                pViewHolder.tvMarketPrice.setText("×" + medications.get(position).getBuyCount());
                pViewHolder.ivMedicationPic.setAlpha(0.5f);
                // Status values other than 3 and 4 leave the status label visible with whatever
                // text the layout holds.
                if (medProductLeft == 4) { // 缺货
                    pViewHolder.tvProductLeftStatus.setText("缺货");
                } else if (medProductLeft == 3) { // 下架
                    pViewHolder.tvProductLeftStatus.setText("下架");
                }

                pViewHolder.llNumEdit.setVisibility(View.GONE);
            }

            // All three premium slots are hidden first, and the loop then shows one slot per
            // entry, so a row with one premium shows only slot 0.
            if (medications.get(position).isHavePremiums()) {
                pViewHolder.llPremiums.setVisibility(View.VISIBLE);
                pViewHolder.llPremiumsItem0.setVisibility(View.GONE);
                pViewHolder.llPremiumsItem1.setVisibility(View.GONE);
                pViewHolder.llPremiumsItem2.setVisibility(View.GONE);

                JSONArray premiumsJsonArray = medications.get(position).getPremiumsInfo();
                int length = premiumsJsonArray.length();
                // Each entry's productCode is captured so that, outside editing, tapping that
                // premium's slot opens its product detail page.
                for (int i = 0; i < length; i++) {
                    final String productName = premiumsJsonArray.optJSONObject(i).optString("productName");
                    final String productCode = premiumsJsonArray.optJSONObject(i).optString("productCode");
                    // The count is read from the key "Number"; a missing key gives 0, so the slot
                    // shows "x0".
                    int number = premiumsJsonArray.optJSONObject(i).optInt("Number");
                    switch (i) {
                        case 0:
                            pViewHolder.llPremiumsItem0.setVisibility(View.VISIBLE);
                            pViewHolder.tvPremiumsName0.setText(productName);
                            pViewHolder.tvPremiumsNum0.setText("x" + number);
                            if (!cartManager.isEditing) {
                                pViewHolder.llPremiumsItem0.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    @SensorsDataInstrumented
                                    public void onClick(View view) {
                                        openProductDetail(productCode);
                                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                    }
                                });
                            }
                            break;
                        case 1:
                            pViewHolder.llPremiumsItem1.setVisibility(View.VISIBLE);
                            pViewHolder.tvPremiumsName1.setText(productName);
                            pViewHolder.tvPremiumsNum1.setText("x" + number);
                            if (!cartManager.isEditing) {
                                pViewHolder.llPremiumsItem1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    @SensorsDataInstrumented
                                    public void onClick(View view) {
                                        openProductDetail(productCode);
                                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                    }
                                });
                            }
                            break;
                        case 2:
                            pViewHolder.llPremiumsItem2.setVisibility(View.VISIBLE);
                            pViewHolder.tvPremiumsName2.setText(productName);
                            pViewHolder.tvPremiumsNum2.setText("x" + number);
                            if (!cartManager.isEditing) {
                                pViewHolder.llPremiumsItem2.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    @SensorsDataInstrumented
                                    public void onClick(View view) {
                                        openProductDetail(productCode);
                                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                    }
                                });
                            }
                            break;
                        // Slots exist only for the first three premiums; with four entries, the
                        // fourth is read but not shown.
                        default:
                            break;
                    }
                }
            } else {
                view.findViewById(R.id.llPremiums).setVisibility(View.GONE);
            }
            return view;
        } else {
            // Team products use their own layout and listeners; see getGroupView.
            return getGroupView(position, convertView, medications.get(position));
        }
    }

    /**
     * 打开商品详情页
     */
    private void openCartItemDetail(int position) {
        // Records a page-view event before choosing where to navigate.
        CommonUtils2.logPageView(context, "shopping_cart_product_details");
        String eMark = medications.get(position).geteMark();
        Intent intent;
        // eMark values "7" and "5" both open the collocation detail screen keyed by
        // teamProductCode; every other value goes through ProductDetailComponentHelper with
        // productId and returns early, so startActivity below runs only for those two values.
        if ("7".equals(eMark)) {
            intent = new Intent(context, CollocationDetailsNewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("teamProductCode", medications.get(position).getMedId() + "");
            intent.putExtras(bundle);
        } else if ("5".equals(eMark)) {
            intent = new Intent(context, CollocationDetailsNewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("teamProductCode", medications.get(position).getMedId() + "");
            intent.putExtras(bundle);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("productId", medications.get(position).getMedId() + "");
            ProductDetailComponentHelper.goProductDetailActivity(context, bundle);
            return;
        }
        context.startActivity(intent);
    }

    /**
     * 赠品打开商品详情
     */
    private void openProductDetail(String productId) {
        Bundle bundle = new Bundle();
        bundle.putString("productId", productId);
        ProductDetailComponentHelper.goProductDetailActivity(context, bundle);
    }

    /**
     * Handles taps on views from both row layouts; paired ids in each case (single and group
     * variants) share the same handling.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_select:
            case R.id.cb_select_group:
                // The tag is the row's checkbox; toggling it here fires the checkbox's change
                // listener, which performs the database write.
                CheckBox ckb = (CheckBox) v.getTag();
                if (ckb.isEnabled()) {
                    ckb.setChecked(!ckb.isChecked());
                }
                break;
            case R.id.et_number:
            case R.id.edt_number_group:
                EditText et = (EditText) v;
                // Passes the current list to the controller before opening the input screen, so
                // the chosen quantity can be applied to the right entry when the result returns.
                cartManager.setMedicationList(medications);
                // The quantity box's own text gives the current count and its tag gives the row
                // position.
                showBuyCountInput(Integer.parseInt(et.getText().toString()), ((Integer) v.getTag()).intValue());
                break;
            case R.id.iv_sub_group:
            case R.id.iv_sub:
                EditText editText = (EditText) v.getTag();
                int number = Integer.parseInt(editText.getText().toString());
                // A quantity of 1 is the floor: at 1 the tap does nothing, while at 3 a request
                // for 2 is sent.
                if (number == 1) {
                    break;
                }
                number--;
                // The button's tag is the quantity box, and that box's tag is the row position,
                // which selects the entry whose id is sent.
                int pos = ((Integer) editText.getTag()).intValue();
                updateBuyCount(number, medications.get(pos).getMedId(), pos);
                break;
            case R.id.iv_add_group:
            case R.id.iv_add:
                EditText editText1 = (EditText) v.getTag();
                int num = Integer.parseInt(editText1.getText().toString());
                // There is no upper bound here; a count of 5 sends a request for 6, and any limit
                // comes from the server reply.
                num++;
                int position = ((Integer) editText1.getTag()).intValue();
                updateBuyCount(num, medications.get(position).getMedId(), position);
                break;
        }
        // The analytics click event is recorded for every tap, including ones that fall through
        // the switch or stop at the quantity floor.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Opens PopInputActivity with the old quantity and the row position, using request code 1; the
     * result comes back to the hosting Activity's onActivityResult, so the context must be an
     * Activity for the cast below.
     */
    private void showBuyCountInput(int buyNum, int position) {
        Intent i = new Intent(context, PopInputActivity.class);
        i.putExtra("old_text", buyNum);
        i.putExtra("list_pos", position);
        ((Activity) context).startActivityForResult(i, 1);
        ((Activity) context).overridePendingTransition(0, 0);
    }

    /**
     * The displayed quantity is not changed here; it changes only when the server accepts the new
     * count in the listener built below.
     */
    private void updateBuyCount(final int buyNum, final String productId, final int position) {
        String urlStr = ApiUrls.ShoppingCarUrls.changeGoodsProductNumUrl(context, productId, medications.get(position).geteMark(), medications.get(position).getMedisShopCar(), buyNum +
                "");
        // The request carries the new count as a string together with the entry's product id,
        // eMark and cart type.
        RequestManager.requestApi(context, urlStr, createBuyCountListener(buyNum, position, productId, medications.get(position).getMedisShopCar()), true);
    }

    /**
     * The count, position, product id and cart type are captured when the request is sent, so the
     * reply updates the entry that was tapped even if the user taps elsewhere meanwhile.
     */
    private JsonResponseListener createBuyCountListener(final int buyNum, final int position, final String productId, final String medisShopCar) {
        return new JsonResponseListener() {
            @Override
            public void onJsonObjectResponse(JSONObject jsonObject) {
                // A result of 0 means success; any other result shows the server's msg and leaves
                // local data unchanged.
                if (jsonObject.optInt("result") == 0) {
                    // The local row is updated first, which also marks it checked, so the cart
                    // refresh below sees the new count.
                    updateBuyNum(productId, buyNum, medisShopCar, database);
                    cartManager.refreshCart();
                    // The in-memory entry takes the new count and the price from info.productPrice
                    // before notifyDataSetChanged redraws the rows.
                    medications.get(position).setBuyCount(buyNum);
                    medications.get(position).setMedJKPrice(jsonObject.optJSONObject("info").optString("productPrice"));
                    notifyDataSetChanged();
                    refreshListener.onDataChanged(false, true);
                } else {
                    ToastUtils.show(context, jsonObject.optString("msg"));
                }
            }
        };
    }

    /**
     * 更新商品选中状态
     */
    public void updateCheckState(final String goodsId, final String shoppingCartType, final String state, SQLiteDatabase sQLiteDatabase) {
        // Uses bound parameters for the state, product id and cart type; only rows matching both
        // the id and the cart type change, and the cart is then reloaded from that data.
        String sql = "update goods_check_info set check_state=? where goods_id=? and shopcarttype=?";
        sQLiteDatabase.execSQL(sql, new Object[]{state, goodsId, shoppingCartType});
        cartManager.loadCartData(true);
    }

    /**
     * 更新商品编辑模式选中状态
     */
    public void updateEditCheckState(String goodsId, String shoppingCartType, String state, SQLiteDatabase sQLiteDatabase) {
        // Writes to the editing-mode table so that ticks made while editing do not change the
        // selection used outside editing.
        String sql = "update edit_goods_check_info set check_state=? where goods_id=? and shopcarttype=?";
        sQLiteDatabase.execSQL(sql, new Object[]{state, goodsId, shoppingCartType});
        cartManager.loadCartData(true);
    }

    /**
     * 更新商品购买数量
     */
    public void updateBuyNum(String goodsId, int buyNum, String shopCarTypeStr, SQLiteDatabase sQLiteDatabase) {
        // Sets the quantity and also forces check_state to 1, so changing an item's count selects
        // it; it does not reload the cart itself, and the caller refreshes afterwards.
        String sql = "update goods_check_info set buy_num=?,check_state=1 where goods_id=? and shopcarttype=?";
        sQLiteDatabase.execSQL(sql, new Object[]{buyNum, goodsId, shopCarTypeStr});
    }

    /**
     * Builds a combo row from a new inflation, returning null if the context or the entry is
     * missing; the entry's sub-goods are added as child rows under the combo's own name, count,
     * price and picture.
     */
    public View getGroupView(final int position, View convertItemView, MedicationInfo medicationInfo) {
        if (context == null) return null;
        if (medicationInfo == null) return null;
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(R.layout.item_team_product_my_shoppingcart, null);

        TextView tvName = (TextView) itemView.findViewById(R.id.tv_medication_name_group);
        TextView tvCount = (TextView) itemView.findViewById(R.id.tv_count_group);
        TextView tvPrice = (TextView) itemView.findViewById(R.id.tv_medication_price_group);
        LinearLayout llGoodsInfo = (LinearLayout) itemView.findViewById(R.id.ly_group_goods_container);
        LinearLayout llNumEdit = (LinearLayout) itemView.findViewById(R.id.ly_num_edit_group);
        ImageView decreaseMedication = (ImageView) itemView.findViewById(R.id.iv_sub_group); // 减
        ImageView increaseMedication = (ImageView) itemView.findViewById(R.id.iv_add_group); // 加
        final EditText etNumber = (EditText) itemView.findViewById(R.id.edt_number_group);        // 数量
        final CheckBox cbSelect = (CheckBox) itemView.findViewById(R.id.cb_select_group);
        LinearLayout llSelect = (LinearLayout) itemView.findViewById(R.id.ly_select_group);
        final ImageView ivCombo = (ImageView) itemView.findViewById(R.id.iv_medication_pic_group);
        // Group images are loaded as RequestUrlUtils.IMG_HOST_URL plus the stored path, while
        // single rows decode the URL through CommonUtils2 instead.
        if (StringUtils.isNotEmpty(medicationInfo.getMedPicUrl())) {
            ImageLoader2.getInstance().loadImage(context, ivCombo, RequestUrlUtils.IMG_HOST_URL
                    + medicationInfo.getMedPicUrl());
        }
        if (StringUtils.isNotEmpty(medicationInfo.getMedName())) {
            tvName.setText(medicationInfo.getMedName());
        }
        if (StringUtils.isNotEmpty(medicationInfo.getBuyCount() + "")) {
            tvCount.setText("x" + medicationInfo.getBuyCount());
        }
        if (StringUtils.isNotEmpty(medicationInfo.getMedJKPrice())) {
            tvPrice.setText("￥" + CommonUtils2.formatPrice(medicationInfo.getMedJKPrice()));
        }
        // The quantity box gets the same tag chain as single rows, so the shared onClick handles
        // the group minus, plus and quantity ids the same way.
        etNumber.setText(medicationInfo.getBuyCount() + "");
        etNumber.setTag(position);
        etNumber.setOnClickListener(this);
        // 加减商品
        decreaseMedication.setTag(etNumber);
        decreaseMedication.setOnClickListener(this);
        increaseMedication.setTag(etNumber);
        increaseMedication.setOnClickListener(this);
        // 判断商品是否选中,默认不选中
        if (checkStates.size() != 0) {
            if ("1".equals(checkStates.get(medications.get(position).getBusinessName()).get(medications.get(position).getMedId()))) {
                cbSelect.setChecked(true);
            }
        }
        llSelect.setTag(cbSelect);
        llSelect.setOnClickListener(this);
        // The same split between the checkout and editing check-state tables applies to combo
        // rows.
        if (!cartManager.isEditing) {
            cbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                @SensorsDataInstrumented
                public void onCheckedChanged(CompoundButton card, boolean state) {
                    if (state) {
                        updateCheckState(medications.get(position).getMedId(), medications.get(position).getMedisShopCar(), "1", database);
                    } else {
                        updateCheckState(medications.get(position).getMedId(), medications.get(position).getMedisShopCar(), "0", database);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(card);
                }
            });
        } else {
            cbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                @SensorsDataInstrumented
                public void onCheckedChanged(CompoundButton card, boolean state) {
                    if (state) {
                        updateEditCheckState(medications.get(position).getMedId(), medications.get(position).getMedisShopCar(), "1", database);
                    } else {
                        updateEditCheckState(medications.get(position).getMedId(), medications.get(position).getMedisShopCar(), "0", database);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(card);
                }
            });
        }

        // Unlike single rows, invalid combo rows keep their checkbox invisible and the quantity
        // editor hidden in both modes, so the two branches match.
        if (!cartManager.isEditing) {
            // 非编辑状态
            if (listState == 1) {
                cbSelect.setVisibility(View.INVISIBLE);
                tvName.setTextColor(Color.parseColor("#999999"));
                tvPrice.setTextColor(Color.parseColor("#999999"));
                ivCombo.setAlpha(0.5f);
                tvCount.setTextColor(Color.parseColor("#999999"));
                llNumEdit.setVisibility(View.GONE);
            }
        } else {
            if (listState == 1) {
                cbSelect.setVisibility(View.INVISIBLE);
                tvName.setTextColor(Color.parseColor("#999999"));
                tvPrice.setTextColor(Color.parseColor("#999999"));
                ivCombo.setAlpha(0.5f);
                tvCount.setTextColor(Color.parseColor("#999999"));
                llNumEdit.setVisibility(View.GONE);
            }
        }
        // Each sub-good gets its own inflated view appended to the container; fields whose value
        // is empty keep the layout's default text or image.
        if (medicationInfo.getSubGoods() != null && medicationInfo.getSubGoods().size() > 0) {
            for (int i = 0; i < medicationInfo.getSubGoods().size(); i++) {
                View view = LayoutInflater.from(context).inflate(R.layout.item_shoppingcart_group_goods, null);
                ImageView ivGoodsImg = (ImageView) view.findViewById(R.id.tv_goods_img);
                TextView tvGoodsName = (TextView) view.findViewById(R.id.tv_goods_name);
                TextView tvGoodsSize = (TextView) view.findViewById(R.id.tv_goods_size);
                TextView tvGoodsPrice = (TextView) view.findViewById(R.id.tv_goods_price);
                TextView tvGoodsCount = (TextView) view.findViewById(R.id.tv_goods_count);
                if (StringUtils.isNotEmpty(medicationInfo.getSubGoods().get(i).getsProductName())) {
                    tvGoodsName.setText(medicationInfo.getSubGoods().get(i).getsProductName());
                }
                if (StringUtils.isNotEmpty(medicationInfo.getSubGoods().get(i).getProductImg())) {
                    ImageLoader2.getInstance().loadImage(context, ivGoodsImg, RequestUrlUtils.IMG_HOST_URL
                            + medicationInfo.getSubGoods().get(i).getProductImg());
                }
                if (StringUtils.isNotEmpty(medicationInfo.getSubGoods().get(i).getPacking())) {
                    tvGoodsSize.setText("规格：" + medicationInfo.getSubGoods().get(i).getPacking());
                }
                if (StringUtils.isNotEmpty(medicationInfo.getSubGoods().get(i).getOurPrice())) {
                    tvGoodsPrice.setText("￥" + CommonUtils2.formatPrice(medicationInfo.getSubGoods().get(i).getOurPrice()));
                }
                if (StringUtils.isNotEmpty(medicationInfo.getSubGoods().get(i).getNumber())) {
                    tvGoodsCount.setText("x" + medicationInfo.getSubGoods().get(i).getNumber());
                }
                // Sub-goods of invalid combos get the same dimmed image and gray text in both
                // modes.
                if (!cartManager.isEditing) {
                    if (listState == 1) {
                        ivGoodsImg.setAlpha(0.5f);
                        tvGoodsName.setTextColor(Color.parseColor("#999999"));
                        tvGoodsPrice.setTextColor(Color.parseColor("#999999"));
                    }
                } else {
                    if (listState == 1) {
                        ivGoodsImg.setAlpha(0.5f);
                        tvGoodsName.setTextColor(Color.parseColor("#999999"));
                        tvGoodsPrice.setTextColor(Color.parseColor("#999999"));
                    }
                }
                llGoodsInfo.addView(view);
            }
        }
        // Row tap and long press are wired only outside editing; the long press hands the position
        // to the registered listener, if any.
        if (!cartManager.isEditing) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    openCartItemDetail(position);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    if (longClickListener != null) {
                        longClickListener.onItemLongClick(position);
                    }
                    // Returning true consumes the long press even when no listener is set, so it
                    // is not also treated as a normal click.
                    return true;
                }
            });
        }
        return itemView;
    }

    /**
     * Only combo rows built by getGroupView report long presses through this listener;
     * single-product rows never call it.
     */
    private ItemLongClickListener longClickListener;

    public interface ItemLongClickListener {
        void onItemLongClick(int position);
    }

    /**
     * May be set at any time; rows built afterwards read the field when pressed, so a listener set
     * later still applies to rows already built.
     */
    public void setItemLongClickListener(ItemLongClickListener listener) {
        this.longClickListener = listener;
    }
}
