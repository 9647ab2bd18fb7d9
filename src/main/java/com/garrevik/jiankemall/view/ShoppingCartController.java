/*
 * Drives the shopping cart screen: it loads the cart from the server, rebuilds the list and its
 * adapter, and shows totals, counts and the empty or error states. Check marks live in two local
 * SQLite tables, goods_check_info for normal mode and edit_goods_check_info for edit mode, and
 * totals, counts and request bodies are all read back from them. A load runs loadCartData, then
 * the load listener, then parseCartData, which calls initViews again and hides the loading view;
 * refreshUi follows immediately and again through the handler. Checkout, collect and delete read
 * the checked rows, send them, and on success delete local rows and reload. Callers must set the
 * cart view and click listener and call initViews before any load, because loads use the dialog,
 * views and list fields that initViews creates.
 */
package com.garrevik.jiankemall.view;

import com.garrevik.jiankemall.basemodule.view.pulltorefresh.JKPullToRefreshScrollView;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.activity.MainActivity;
import com.garrevik.jiankemall.activity.shoppingcar.SCOrderConfirmActivityNew;
import com.garrevik.jiankemall.adapter.ShoppingCartAdapter;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.common.RequestManager;
import com.garrevik.jiankemall.domain.BusinessInfo;
import com.garrevik.jiankemall.domain.CheckBoxInfo;
import com.garrevik.jiankemall.domain.MedicationInfo;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;
import com.garrevik.jiankemall.listener.JsonResponseListener;
import com.garrevik.jiankemall.newmodule.modulemanager.LoginRegistManager;
import com.garrevik.jiankemall.utils.ApiUrls;
import com.garrevik.jiankemall.utils.CommonUtils2;
import com.garrevik.jiankemall.utils.FullScreenLoadingUtils;
import com.garrevik.jiankemall.utils.LogUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购物车控制类
 */
public class ShoppingCartController implements View.OnClickListener {
    /**
     * Root of the cart layout; every view looked up in initViews comes from it, so setCartView
     * must run first.
     */
    private View cartView;
    private TextView totalAmountView, totalAmountCentsView,titleView;
    private Button editButton, editDoneButton;
    private ShoppingCartAdapter adapter;
    private RelativeLayout dataBoardLayout, cartLayout;
    private LinearLayout noGoodsLayout, selectAllLayout,errorLayout;
    private Button goShopButton, payButton,refreshButton;
    private ListView goodsListView;    //商品列表
    private CheckBox selectAllCheckBox;
    private PopupWindow popupWindow;

    private LinearLayout totalMoneyLayout, collectDeleteLayout;    //编辑状态下的 合计layout，收藏删除layout
    private Button collectButton, deleteButton;
    private TextView sendTipsView;

    /**
     * Used both as a Context and, in refreshUi and checkout, cast to Activity, so it must be an
     * Activity.
     */
    private Context context;
    private boolean isLoading = false;
    /**
     * Shared with the adapter; holds the check tables that every total, count and request body
     * here is read from.
     */
    private SQLiteDatabase database;
    /**
     * Same object as this; the anonymous listeners use it to call loadCartData on the controller.
     */
    private ShoppingCartController selfRef = this;

    /**
     * The list handed in by setMedicationList is used itself, not copied, so the clear in the load
     * listener also empties the caller's list; updateCount indexes into it.
     */
    private ArrayList<MedicationInfo> medicationList = new ArrayList<>();

    private View.OnClickListener clickListener;
    private Dialog loadingDialog;
    private JKPullToRefreshScrollView refreshScrollView;

    private ArrayList<CheckBoxInfo> checkBoxList = new ArrayList<>();
    private ArrayList<CheckBoxInfo> selectedCheckBoxList = new ArrayList<>();
    private ArrayList<MedicationInfo> selectedMedications =  new ArrayList<>();
    private boolean isInitialized = true;

    private ArrayList<BusinessInfo> businessList = new ArrayList<>();


    /**
     * Cleared whenever editing ends, a cancel runs or a delete succeeds.
     */
    private ArrayList<MedicationInfo> editSelectedList = new ArrayList<>();
    /**
     * Public so the adapter side can read it; it chooses which table select-all and its checkbox
     * state work on.
     */
    public boolean isEditing = false;
    /**
     * Number of checked edit rows from the last getEditSelectedJson or getEditGoodsIds scan, shown
     * in the confirm dialogs.
     */
    private int editCount = 0;

    /**
     * Reset to "1" at the start of each edit scan and set to "2" when any checked row's obtainway
     * is "2", which switches the confirm text to the points-exchange wording.
     */
    private String obtainWay = "1";
    /**
     * goodsIds and shopCartTypes are comma-terminated lists such as "A,B," written by the edit
     * scans and read later by the delete listener, so a scan must run before any delete response
     * arrives.
     */
    private String goodsIds;
    private String shopCartTypes;
    /**
     * JSON array of the checked edit rows, or "0" when none; captured before the collect dialog
     * and later used to build the delete URL.
     */
    private String allCarGoods;

    /**
     * One Toast reused by showToast, so repeated messages replace its text rather than queue new
     * toasts.
     */
    private Toast toast = null;

    /**
     * Keeps only the context and database; nothing is shown until setCartView, setClickListener
     * and initViews have run.
     */
    public ShoppingCartController(Context context, SQLiteDatabase database) {
        this.context = context;
        this.database = database;
    }

    /**
     * 设置购物车列表
     */
    public void setMedicationList(ArrayList<MedicationInfo> mList) {
        medicationList = mList;
    }

    /**
     * 初始化购物车父布局
     */
    public void setCartView(View view) {
        cartView = view;
    }

    /**
     * 购物车点击监听
     */
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * 刷新购物车
     */
    public void refreshCart() {
        loadCartData(false);
    }

    /**
     * Set by the load callbacks; when the cart count is zero, refreshUi uses it to choose between
     * the error layout and the empty layout.
     */
    private boolean loadSuccess = true;

    /**
     * 初始化UI
     */
    public void initViews() {

        // Each call of initViews replaces the dialog, and initViews runs again after every
        // successful load; the cancel callback dismisses the dialog only if it is showing.
        loadingDialog = FullScreenLoadingUtils.showLoadingDialog(context, null, new FullScreenLoadingUtils.DialogCancelCallback() {
            @Override
            public void cancelDialog(Dialog dialog) {
                if (null != dialog && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        // Full-screen loading view whose animation is started elsewhere; hideLoading removes it
        // from dataBoardLayout and stops the animation.
        loadingView= LayoutInflater.from(context).inflate(R.layout.fullscreen_loading_in_shoppingcar,null);
        loadingView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        ImageView ivLoading = (ImageView)loadingView.findViewById(R.id.ivLoading);
        ivLoading.setBackgroundResource(R.drawable.loading);
        loadingAnimation = (AnimationDrawable) ivLoading.getBackground();

        goodsListView = (ListView) cartView.findViewById(R.id.lv_shopping_car_goods);
        totalMoneyLayout = (LinearLayout) cartView.findViewById(R.id.total_money_and_Clearing);
        collectDeleteLayout = (LinearLayout) cartView.findViewById(R.id.To_collect_and_delete);

        collectButton= (Button) cartView.findViewById(R.id.btn_collect);
        collectButton.setOnClickListener(this);
        deleteButton= (Button) cartView.findViewById(R.id.btn_delete);
        deleteButton.setOnClickListener(this);
        sendTipsView=(TextView)cartView.findViewById(R.id.tv_send_tips);

        editButton = (Button) cartView.findViewById(R.id.sc_edit);
        editDoneButton = (Button) cartView.findViewById(R.id.sc_edit_ok);
        // After a reload during editing, initViews runs again, so this keeps the Done button shown
        // instead of resetting to Edit.
        if (isEditing) {
            editButton.setVisibility(View.GONE);
            editDoneButton.setVisibility(View.VISIBLE);
        }

        // Entering edit mode swaps the totals bar for the collect and delete bar, then reloads
        // with the dialog so the adapter is rebuilt for edit mode.
        editButton.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                CommonUtils2.logPageView(context,"shopping_cart_editor");
                isEditing = true;
                editButton.setVisibility(View.GONE);
                editDoneButton.setVisibility(View.VISIBLE);
                totalMoneyLayout.setVisibility(View.GONE);
                collectDeleteLayout.setVisibility(View.VISIBLE);
                selfRef.loadCartData(true);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Leaving edit mode clears every edit check in the database before the reload, so the next
        // edit session starts with nothing selected.
        editDoneButton.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                isEditing = false;
                resetEditChecks();
                editSelectedList.clear();
                editButton.setVisibility(View.VISIBLE);
                editDoneButton.setVisibility(View.GONE);
                totalMoneyLayout.setVisibility(View.VISIBLE);
                collectDeleteLayout.setVisibility(View.GONE);
                selfRef.loadCartData(true);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        dataBoardLayout = (RelativeLayout) cartView.findViewById(R.id.rlDataBoard);
        noGoodsLayout = (LinearLayout) cartView.findViewById(R.id.ll_shop_car_no_goods);
        errorLayout = (LinearLayout) cartView.findViewById(R.id.ll_shop_car_error);//网络异常
        cartLayout = (RelativeLayout) cartView.findViewById(R.id.rl_shop_car);

        totalAmountView = (TextView) cartView.findViewById(R.id.tv_total_amount);
        totalAmountCentsView = (TextView) cartView.findViewById(R.id.tv_total_amount2);
        refreshButton = (Button)cartView.findViewById(R.id.btn_refresh);
        // These three buttons use the outside listener, so setClickListener must be called before
        // initViews or they get a null listener.
        refreshButton.setOnClickListener(clickListener);
        goShopButton = (Button) cartView.findViewById(R.id.btn_go_shop);
        goShopButton.setOnClickListener(clickListener);
        payButton = (Button) cartView.findViewById(R.id.btn_pay);
        titleView = (TextView)cartView.findViewById(R.id.tvTitle2);
        payButton.setOnClickListener(clickListener);

        refreshScrollView = (JKPullToRefreshScrollView) cartView.findViewById(R.id.sv_pull_up);
        // Pull-to-refresh works only from the top and runs a load without the dialog, because the
        // pull header already shows progress.
        refreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshScrollView.getLoadingLayoutProxy().setRefreshingLabel("买正品药上安禾");
        refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ObservableScrollView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ObservableScrollView> refreshView) {
                loadCartData(false);
            }
        });
        selectAllLayout = (LinearLayout) cartView.findViewById(R.id.ll_all_check);
        selectAllLayout.setOnClickListener(this);

        selectAllCheckBox = (CheckBox) cartView.findViewById(R.id.cb_all_check);

        // Syncs the checkbox with the table for the current mode; isAllSelected and
        // isAllEditSelected return 1 when no unchecked row is left.
        if (!isEditing) {
            if (isAllSelected() == 1) {
                selectAllCheckBox.setChecked(true);
            } else {
                selectAllCheckBox.setChecked(false);
            }
        } else {
            if (isAllEditSelected() == 1) {
                selectAllCheckBox.setChecked(true);
            } else {
                selectAllCheckBox.setChecked(false);
            }
        }

        selectAllCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked-state changes made in code, such as the setChecked calls above, are not
                // presses, so only the analytics call runs; without this guard each re-init would
                // select or deselect all and trigger another load.
                if (!buttonView.isPressed()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                    return;
                }
                onSelectAllChanged(isChecked);
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });

        // A new adapter over businessList is built on every initViews, so each load shows a fresh
        // adapter bound to the rebuilt list and shared database.
        adapter = new ShoppingCartAdapter(context, businessList, dataListener, goodsListView, selfRef, database);
        goodsListView.setAdapter(adapter);
    }

    /**
     * Leaves edit mode without clearing the edit table's check marks, unlike the Done button, then
     * reloads without the dialog.
     */
    public void cancelEdit() {
        isLoading = false;
        isEditing = false;
        editButton.setVisibility(View.VISIBLE);
        editSelectedList.clear();
        editDoneButton.setVisibility(View.GONE);
        totalMoneyLayout.setVisibility(View.VISIBLE);
        collectDeleteLayout.setVisibility(View.GONE);
        loadCartData(false);
    }

    /**
     * 刷新购物车ui
     */
    private void refreshUi() {
        // The title count sums buy_num over all rows, while the pay button counts only checked
        // rows that are not invalid products.
        int totalCount = getTotalCount();
        int buyNumber = getTotalBuyNum();
        String totalAmount = formatTotalAmount(database);
        // The total is split into whole and fractional parts, e.g. "25.00" becomes "25" and ".00",
        // shown in two views.
        String[] amountArr = totalAmount.split("\\.");
        totalAmountView.setText(amountArr[0]);
        if(amountArr.length>1){
            totalAmountCentsView.setText("." + amountArr[1]);
        }
        // MainActivity also gets the total so it can update the cart badge.
        Activity activity = (Activity)context;
        if(activity instanceof MainActivity){
            ((MainActivity)activity).updateShoppingCartNum(totalCount);
        }
        payButton.setText("结算" + "(" + buyNumber + ")");

        // With zero goods the cart and both edit buttons are hidden, and loadSuccess decides
        // whether the empty page or the network error page is shown.
        if (totalCount > 0) {
            titleView.setText("购物车(" + totalCount + ")");
        }else{
            titleView.setText("购物车");
            cartLayout.setVisibility(View.GONE);
            if(loadSuccess) {
                noGoodsLayout.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.GONE);
            }else{
                noGoodsLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
            }
            editButton.setVisibility(View.GONE);
            editDoneButton.setVisibility(View.GONE);
        }
    }

    /**
     * 遍历商品列表计算并格式化价格
     */
    private String formatTotalAmount(SQLiteDatabase database) {
        // Sums the checked rows in yuan: good_price is stored in fen, so a row with good_price
        // "1250" and buy_num 2 adds 12.5 × 2 = 25.0, formatted as "25.00".
        DecimalFormat df = new DecimalFormat("#0.00");
        // Only checked rows are read, and rows named as invalid products are excluded both by the
        // SQL and by the string check below.
        Cursor cursor = database.rawQuery("select * from goods_check_info where check_state=1 and buss_name not like '失效产品'", null);
        double sum = 0;
        while (cursor.moveToNext()) {
            String bussName = cursor.getString(cursor
                    .getColumnIndex("buss_name"));
            if (!"失效产品".equals(bussName)) {
                double price = Double.parseDouble(cursor
                        .getString(cursor
                                .getColumnIndex("good_price"))) / 100;
                long buyNum = Long.parseLong(cursor.getString(cursor
                        .getColumnIndex("buy_num")));
                sum = sum + price * buyNum;

            }

        }
        closeCursor(cursor);
        // A zero sum gives "0.00" directly; the split in refreshUi expects a fractional part.
        if (sum == 0) {
            return "0.00";
        }
        return df.format(sum);
    }

    /**
     * 获取购物车总数量
     */
    private int getTotalCount() {
        return getCartCount();
    }

    /**
     * 获取购物车选中的购买数量
     */
    private int getTotalBuyNum() {
        // Adds buy_num for checked rows that are not invalid products; a non-numeric buy_num
        // throws NumberFormatException here.
        Cursor cursor = database.rawQuery("select * from goods_check_info where check_state=1 and buss_name not like '失效产品'" , null);
        int buyNum = 0;
        while (cursor.moveToNext()) {
            String bussName = cursor.getString(cursor
                    .getColumnIndex("buss_name"));
            if (!"失效产品".equals(bussName)) {
                buyNum = buyNum + Integer.parseInt(cursor.getString(cursor
                        .getColumnIndex("buy_num")));
            }
        }
        closeCursor(cursor);
        return buyNum;
    }

    /**
     * Adds buy_num over every row, checked or not, valid or not; two rows with buy_num 3 give 6,
     * while countGoods gives 2.
     */
    private int getCartCount() {
        Cursor cursor = database.rawQuery("select buy_num from goods_check_info ", null);
        int totalNum = 0;
        while (cursor.moveToNext()) {
            int buyNum = Integer.parseInt(cursor.getString(cursor
                    .getColumnIndex("buy_num")));
            totalNum = totalNum + buyNum;
        }
        closeCursor(cursor);
        return totalNum;
    }

    /**
     * 将选择的商品信息缓存下来并跳转结算页面
     */
    public void checkout() {
        // A guest is sent to login and nothing is submitted; the checkout is not resumed after
        // login here.
        CommonUtils2.logPageView(context, "shoppingcar_caculate");
        if (!AppPreferences.isLogin(context)) {
            // 未登录 跳转登录
            LoginRegistManager.getInstance(context, null, null).startService("start_login_activity");
        } else {
            // A null result means no checked valid row, which triggers the toast below.
            String selectedGoods = getSelectedGoodsJson(database);
            LogUtils2.debug("mmzzzz",selectedGoods);
            if(selectedGoods!=null){
                Intent intent = new Intent(context, SCOrderConfirmActivityNew.class);
                intent.putExtra("all_car_goods", selectedGoods);
                ((Activity) context).startActivityForResult(intent, 275);
                goodsListView = null;
                adapter = null;
            }else {
                ToastUtils.show(context, "未选择任何商品！");
            }
        }

    }

    /**
     * Builds one JSON object per checked valid row, with pCode, mark, Number, ShopCartType and
     * codeTotal; returns null when no row qualifies.
     */
    public String getSelectedGoodsJson(SQLiteDatabase database) {
        JSONObject goodObj = null;
        JSONArray goodsJson = new JSONArray();
        Cursor cursor = database.rawQuery("select * from goods_check_info where check_state=1 and buss_name not like '失效产品'", null);
        while (cursor.moveToNext()) {
            try {
                goodObj = new JSONObject();
                int num = 0;
                double price = 0;
                // The price is parsed only when it is a non-empty decimal and the count only when
                // it is an integer; otherwise each stays 0, so codeTotal becomes 0 while Number
                // still carries the raw buy_num text.
                if(StringUtils.isNotEmpty(cursor
                        .getString(cursor
                                .getColumnIndex("good_price")))&& CommonUtils2.isDecimal(cursor
                        .getString(cursor
                                .getColumnIndex("good_price")))){
                    price = Double.parseDouble(cursor
                            .getString(cursor
                                    .getColumnIndex("good_price")))/100;
                }
                if (CommonUtils2.isInteger(cursor.getString(cursor.getColumnIndex("buy_num")))) {
                    num = Integer.parseInt(cursor.getString(cursor.getColumnIndex("buy_num")));
                }
                goodObj.put("pCode", cursor.getString(cursor
                        .getColumnIndex("goods_id")));
                goodObj.put("mark", cursor.getString(cursor
                        .getColumnIndex("mark")));
                goodObj.put("Number", cursor.getString(cursor
                        .getColumnIndex("buy_num")));
                goodObj.put("ShopCartType", cursor.getString(cursor
                        .getColumnIndex("shopcarttype")));
                // Line total in yuan: good_price "1999" and buy_num "3" give 19.99 × 3, about
                // 59.97, as a double.
                goodObj.put("codeTotal",price*num);
                goodsJson.put(goodObj);

            } catch (JSONException e) {
                LogUtils2.debug("MenuShoppingCarDataManagerNew", e.getMessage());
            }

        }

        closeCursor(cursor);

        if (goodsJson.length() == 0) {
            return null;
        }

        return goodsJson.toString();
    }


    /**
     * 刷新、初始化数据
     */
    public void loadCartData(boolean isLoading) {
        // Requests page 1 with up to 100 goods for the logged-in user; the flag only decides
        // whether the blocking dialog is shown.
        String url = ApiUrls.ShoppingCarUrls.newGetAllGoodsUrl(context, 1, 100, AppPreferences.getLoginName(context));
        if(isLoading) {
            loadingDialog.show();
        }
        // Success goes to the load listener, which parses the cart; failure goes to the error
        // callback, which shows the network error page.
        RequestManager.requestApiWithCallback(context, url, createLoadListener(),false,createLoadErrorListener());
    }

    private RequestManager.ErrorCallback createLoadErrorListener() {
        return new RequestManager.ErrorCallback() {
            @Override
            public void onError(VolleyError error) {
                // On failure the dialog is dismissed and the empty and error state is chosen
                // directly, because a failed load never reaches refreshUi.
                if (loadingDialog.isShowing())
                    loadingDialog.dismiss();
                loadSuccess = false;
                cartLayout.setVisibility(View.GONE);
                noGoodsLayout.setVisibility(View.GONE);
                editButton.setVisibility(View.GONE);
                editDoneButton.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                stopRefresh();
            }
        };
    }

    //loading页面
    View loadingView;
    AnimationDrawable loadingAnimation;

    /**
     * Also schedules message 1 after 100 ms, so the handler runs refreshUi again once the rebuilt
     * adapter has bound its rows; the edit buttons become clickable again.
     */
    private void hideLoading(){
        handler.sendEmptyMessageDelayed(1, 100);
        dataBoardLayout.removeView(loadingView);
        loadingAnimation.stop();
        editButton.setClickable(true);
        editDoneButton.setClickable(true);
    }

    /**
     * Shows a cart that was loaded elsewhere (MenuShoppingCarActivity loads it before its cart
     * view is set up), as a load of its own would.
     */
    public void showCart(JSONObject response) {
        // Goes through the same listener, so the response must have the load shape, with result
        // and an info object.
        createLoadListener().onJsonObjectResponse(response);
    }

    /**
     * A count typed into the count popup for the goods at pos of the list the adapter handed over:
     * sent to the server, then the cart is loaded again; the server's msg when it refuses.
     */
    public void updateCount(String number, int pos) {
        // pos indexes the list from setMedicationList, which the load listener clears, so it must
        // come from the latest load; a successful change reloads without the dialog.
        MedicationInfo medication = medicationList.get(pos);
        String url = ApiUrls.ShoppingCarUrls.changeGoodsProductNumUrl(context, medication.getMedId(), medication.geteMark(),
                medication.getMedisShopCar(), number);
        RequestManager.requestApi(context, url, new JsonResponseListener() {
            @Override
            public void onJsonObjectResponse(JSONObject response) {
                // result 0 means the server accepted the count; any other value shows the server's
                // msg.
                if (response.optInt("result") == 0) {
                    loadCartData(false);
                } else {
                    ToastUtils.show(context, response.optString("msg"));
                }
            }
        }, true);
    }

    /**
     * A fresh listener per request; it dismisses the dialog and ends pull-to-refresh before
     * looking at the result, so both stop even when the server returns an error code.
     */
    private JsonResponseListener createLoadListener() {
        return new JsonResponseListener() {
            @Override
            public void onJsonObjectResponse(JSONObject response) {
                if (loadingDialog.isShowing())
                    loadingDialog.dismiss();
                loadSuccess = true;
                stopRefresh();
                int code = response.optInt("result");
                if (code == 0) {
                    // businessList and medicationList are cleared before parsing, so goods never
                    // pile up across reloads; selectedMedications is cleared too.
                    if (businessList == null || medicationList == null) {
                        ToastUtils.show(context, "未知异常！");
                    } else {
                        businessList.clear();
                        medicationList.clear();
                        selectedMedications.clear();
                        // parseCartData rebuilds the list and views; refreshUi then fills in
                        // totals and the title.
                        parseCartData(response);
                        refreshUi();
                    }
                } else {
                    // A non-zero result shows the empty page with the server's msg rather than the
                    // network error page, because the request itself reached the server.
                    cartLayout.setVisibility(View.GONE);
                    noGoodsLayout.setVisibility(View.VISIBLE);
                    editButton.setVisibility(View.GONE);
                    editDoneButton.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.GONE);
                    String msg = response.optString("msg");
                    ToastUtils.show(context, msg);
                }
            }
        };
    }

    /**
     * 获取数据，创建商品详情列表对象
     */
    private void parseCartData(JSONObject response) {
        // Each entry of allGoodsLists becomes one BusinessInfo carrying its raw businessGoodsList
        // array, which the adapter turns into rows.
        JSONObject info = response.optJSONObject("info");
        JSONArray allGoodsLists = info.optJSONArray("allGoodsLists");
        //判断是否是首单
        String isFirstOrder = info.optString("isFirstOrder");
        String sendTips = info.optString("sendTips");
        // The local row count is read before any change, for comparison with the number of goods
        // the server returns.
        int oldGoodsNum=countGoods(database);//本地商品数量
        int allGoodNum=0;//服务器商品数量
        for(int i=0;i<allGoodsLists.length();i++){
            BusinessInfo businessInfo=new BusinessInfo();
            businessInfo.setBusinessId(allGoodsLists.optJSONObject(i).optString("businessId"));
            businessInfo.setBusinessName(allGoodsLists.optJSONObject(i).optString("businessName"));
            businessInfo.setBusinessPaymentType(allGoodsLists.optJSONObject(i).optString("businessPaymentType"));
            businessInfo.setBusinessPlatformId(allGoodsLists.optJSONObject(i).optString("businessPlatformId"));
            businessInfo.setBusinessPostCost(allGoodsLists.optJSONObject(i).optString("businessPostCost"));
            businessInfo.setBusinessProductCount(allGoodsLists.optJSONObject(i).optString("businessProductCount"));
            businessInfo.setBusinessSelectProductCount(allGoodsLists.optJSONObject(i).optString("businessSelectProductCount"));
            businessInfo.setBusinessTotalDiscount(allGoodsLists.optJSONObject(i).optString("businessTotalDiscount"));
            businessInfo.setBusinessTotalPrice(allGoodsLists.optJSONObject(i).optString("businessTotalPrice"));
            businessInfo.setBusinessGoodsList(allGoodsLists.optJSONObject(i).optJSONArray("businessGoodsList"));
            // allGoodNum adds the size of every business's goods array, e.g. arrays of 2 and 3
            // give 5.
            allGoodNum=allGoodNum+allGoodsLists.optJSONObject(i).optJSONArray("businessGoodsList").length();
            businessList.add(businessInfo);

        }
        // When the server has fewer goods than local rows, for example after goods were removed
        // elsewhere, both check tables are emptied so stale marks do not enter totals or orders;
        // the adapter built next by initViews receives the emptied database.
        if(allGoodNum<oldGoodsNum){
            //清空数据
            database.execSQL("delete from edit_goods_check_info");
            database.execSQL("delete from goods_check_info");
            LogUtils2.debug("mmzzzz", "清空数据");
        }
        // An empty response only hides the delivery tips; the empty page is shown by refreshUi,
        // which sees a zero count. After this, initViews rebuilds the views and adapter and
        // hideLoading ends the loading state.
        if(businessList.size()==0){
            sendTipsView.setVisibility(View.GONE);
        }else{
            cartLayout.setVisibility(View.VISIBLE);
            noGoodsLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.GONE);
            setFirstOrderTips(isFirstOrder, sendTips);

        }
        //列表信息初始化
        initViews();


        //隐藏loading页面
        hideLoading();

    }
    /**
     * The tip text is shown only when non-empty, and the first-order discount note is added only
     * when isFirstOrder is exactly "true".
     */
    private void setFirstOrderTips(String isFirstOrder,String sendTips) {
        if (!TextUtils.isEmpty(sendTips)) {
            sendTipsView.setVisibility(View.VISIBLE);
            if ("true".equals(isFirstOrder)) {
                sendTips += "；APP首单减10元";
            }
            sendTipsView.setText(sendTips);
        } else {
            sendTipsView.setVisibility(View.GONE);
        }
    }

    /**
     * 停止刷新
     */
    private void stopRefresh() {

        //隐藏loading页面
        hideLoading();

        // Used by both the success and error paths so the pull-to-refresh header always closes.
        refreshScrollView.onRefreshComplete();
    }

    /**
     * 全选、全取消
     */
    private void onSelectAllChanged(boolean select) {
        // 未编辑
        if (!isEditing) {
            // Normal mode writes goods_check_info and edit mode writes edit_goods_check_info; each
            // branch reloads with the dialog.
            if (select) {
                selectAll();
            } else {
                deselectAll();
            }
        } else { // 编辑中
            if (select) {
                selectAllEdit();
            } else {
                deselectAllEdit();
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Handles this controller's own buttons: collect, delete and the popup items; other
        // buttons use the outside listener.
        switch (v.getId()) {
            case R.id.btn_collect:
                CommonUtils2.logPageView(context, "shopping_cart_to_collect");
                // 未登录 跳转登录
                if (!AppPreferences.isLogin(context)) {

                    // 跳转登录
                    LoginRegistManager.getInstance(context, null, null).startService("start_login_activity");
                } else {
                    // getEditGoodsIds also refreshes allCarGoods, goodsIds, shopCartTypes,
                    // editCount and obtainWay, so the values captured below all come from this
                    // scan.
                    final String goodsCodes = getEditGoodsIds(database);
                    final String carGoods = allCarGoods;
                    LogUtils2.error("mmzzzz", goodsCodes);
                    LogUtils2.error("mmzzzz", carGoods);
                    LogUtils2.error("mmzzzz", goodsIds.toString());
                    // The count is captured now so the dialog shows the number selected at tap
                    // time.
                    final int num = editCount;
                    // "0" is what getEditGoodsIds returns when no edit row is checked.
                    if (goodsCodes.equals("0")) {
                        ToastUtils.show(context, "未选择任何商品！");
                        break;
                    } else {
                        DialogManager manager = new DialogManager(context);
                        manager.setSureListener(new DialogManager.SureListener() {
                            @Override
                            public void onClick() {
                                collectGoods(goodsCodes, carGoods);
                            }
                        });
                        // When the scan saw a points-exchange row it shows that warning; otherwise
                        // it shows the number of kinds of goods.
                        if (obtainWay == "2") {
                            manager.showCustomDialog("您选中的商品中包含积分兑换的商品，确定要移入收藏吗？", "red", "取消", "确定").show();
                        } else {
                            manager.showCustomDialog("确认要收藏这" + num + "种商品吗？", "red", "取消", "确定").show();
                        }
                    }
                }
                break;
            case R.id.btn_delete:
                CommonUtils2.logPageView(context, "shopping_cart_delete");
                // A null result means no edit row is checked; the scan also sets goodsIds and
                // shopCartTypes, which the delete listener uses for local cleanup.
                final String selectedGoods = getEditSelectedJson(database);
                if (selectedGoods == null) {
                    ToastUtils.show(context, "未选择任何商品！");
                    break;
                } else {
                    final int num = editCount;
                    DialogManager manager = new DialogManager(context);
                    manager.setSureListener(new DialogManager.SureListener() {
                        @Override
                        public void onClick() {
                            deleteGoods(selectedGoods);
                        }
                    });
                    if (obtainWay == "2") {
                        manager.showCustomDialog("您选中的商品中包含积分兑换的商品，确定要删除吗？", "red", "取消", "确定").show();
                    } else {
                        manager.showCustomDialog("确认要删除这" + num + "种商品吗？", "red", "取消", "确定").show();
                    }
                }
                break;
            // Choosing a popup item only dismisses the popup and clears the reference.
            case R.id.ll_all_goods:
            case R.id.ll_spec_goods:
                popupWindow.dismiss();
                popupWindow = null;
                break;
            default:
                break;

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * First adds the goods to favourites, and only if that succeeds removes them from the cart
     * with the delete URL built here.
     */
    private void collectGoods(String goodsIds, final String allCarGoods) {
        String collectOneUrl = ApiUrls.IntegralUrls.addMyCollectionUrl(context, goodsIds);
        final String deleteUrl = ApiUrls.ShoppingCarUrls.deleteSelectedGoodsUrl(context, allCarGoods);
        LogUtils2.error("url", "多个收藏url---" + collectOneUrl);
        RequestManager.requestApiWithCallback(context, collectOneUrl, createCollectListener(deleteUrl), true, createCollectErrorListener());
    }

    private com.garrevik.jiankemall.listener.JsonResponseListener createCollectListener(final String deleteUrl) {
        return new JsonResponseListener() {
            @Override
            public void onJsonObjectResponse(JSONObject response) {
                // On success the delete request follows, and its listener is told not to show its
                // own success toast, because "收藏成功" was already shown.
                int result = response.optInt("result");
                if (result == 0) {
                    ToastUtils.show(context, "收藏成功");
                    RequestManager.requestApi(context, deleteUrl, createDeleteListener(false), true);
                } else {
                    ToastUtils.show(context, response.optString(("msg")));
                }
            }
        };
    }

    /**
     * A failed collect request shows a toast and leaves the cart unchanged; the delete request is
     * never sent.
     */
    private RequestManager.ErrorCallback createCollectErrorListener() {
        return new RequestManager.ErrorCallback() {
            @Override
            public void onError(VolleyError error) {
                ToastUtils.show(context, "收藏失败");
            }
        };
    }

    /**
     * Returns a JSON array of eMark, iShopCart and productCode for each checked edit row, or null
     * when none; it also rewrites goodsIds, shopCartTypes, editCount and obtainWay.
     */
    public String getEditSelectedJson(SQLiteDatabase database) {
        JSONObject goodObj = null;
        JSONArray goodsArr = new JSONArray();
        StringBuilder goodsStrBuilder = new StringBuilder();
        StringBuilder typBuilder = new StringBuilder();
        Cursor cursor = database.rawQuery("select * from edit_goods_check_info where check_state=1", null);
        obtainWay = "1";
        while (cursor.moveToNext()) {
            // getCount is the size of the whole result, so editCount ends as the number of checked
            // rows; with no rows the loop does not run and the old value remains.
            editCount = cursor.getCount();
            try {
                goodObj = new JSONObject();
                goodObj.put("eMark", cursor.getString(cursor
                        .getColumnIndex("mark")));
                goodObj.put("iShopCart", cursor.getString(cursor
                        .getColumnIndex("shopcarttype")));
                goodObj.put("productCode", cursor.getString(cursor
                        .getColumnIndex("goods_id")));
                goodsStrBuilder.append(cursor.getString(cursor
                        .getColumnIndex("goods_id")) + ",");
                typBuilder.append(cursor.getString(cursor
                        .getColumnIndex("shopcarttype")) + ",");
                // One checked row with obtainway "2" is enough to switch the dialogs to the
                // points-exchange text.
                if ("2".equals(cursor.getString(cursor
                        .getColumnIndex("obtainway")))) {
                    obtainWay = "2";
                }
                goodsArr.put(goodObj);

            } catch (JSONException e) {
                LogUtils2.debug("MenuShoppingCarDataManagerNew", e.getMessage());
            }

        }
        // Both lists end with a comma, e.g. "A,B,", which deleteLocalGoods removes before
        // splitting.
        goodsIds = goodsStrBuilder.toString();
        shopCartTypes = typBuilder.toString();
        closeCursor(cursor);
        if (goodsArr.length() == 0) {
            return null;
        }

        return goodsArr.toString();
    }

    /**
     * Returns the checked edit ids as one comma list for the favourites request, or "0" when none;
     * as a side effect it also builds allCarGoods for the follow-up cart delete.
     */
    public String getEditGoodsIds(SQLiteDatabase database) {
        StringBuilder builder = new StringBuilder();
        // Keyed by goods_id, so when the same id appears in two rows the last row's mark applies
        // to both entries of mList.
        HashMap<String, String> hashMark = new HashMap<>();
        ArrayList<String> mList = new ArrayList<>();
        obtainWay = "1";

        JSONObject goodObj = null;
        JSONArray allGoodsArr = new JSONArray();
        StringBuilder goodsStrBuilder = new StringBuilder();
        StringBuilder typBuilder = new StringBuilder();

        Cursor cursor = database.rawQuery("select * from edit_goods_check_info where check_state=1", null);

        // editCount, goodsIds, shopCartTypes and obtainWay are set exactly as in
        // getEditSelectedJson.
        while (cursor.moveToNext()) {
            editCount = cursor.getCount();
            mList.add(cursor.getString(cursor
                    .getColumnIndex("goods_id")));
            hashMark.put(cursor.getString(cursor
                    .getColumnIndex("goods_id")), cursor.getString(cursor
                    .getColumnIndex("mark")));
            try {
                goodObj = new JSONObject();
                goodObj.put("eMark", cursor.getString(cursor
                        .getColumnIndex("mark")));
                goodObj.put("iShopCart", cursor.getString(cursor
                        .getColumnIndex("shopcarttype")));
                goodObj.put("productCode", cursor.getString(cursor
                        .getColumnIndex("goods_id")));
                goodsStrBuilder.append(cursor.getString(cursor
                        .getColumnIndex("goods_id")) + ",");
                typBuilder.append(cursor.getString(cursor
                        .getColumnIndex("shopcarttype")) + ",");
                if ("2".equals(cursor.getString(cursor
                        .getColumnIndex("obtainway")))) {
                    obtainWay = "2";
                }
                allGoodsArr.put(goodObj);

            } catch (JSONException e) {
                LogUtils2.debug("MenuShoppingCarDataManagerNew", e.getMessage());
            }

        }
        goodsIds = goodsStrBuilder.toString();
        shopCartTypes = typBuilder.toString();
        // allCarGoods is "0" when nothing is checked; the collect path stops at the same condition
        // through the returned "0".
        if (allGoodsArr.length() == 0) {
            allCarGoods = "0";
        } else {
            allCarGoods = allGoodsArr.toString();
        }

        // Ids whose mark is "7" or "5" get the "zuhe" prefix, and the commas go only between
        // items: ids A (mark 1) and B (mark 7) give "A,zuheB".
        for (int i = 0; i < mList.size(); i++) {
            if (hashMark.get(mList.get(i)).equals("7") || hashMark.get(mList.get(i)).equals("5")) {
                if (i == mList.size() - 1) {
                    builder.append("zuhe" + mList.get(i));
                } else {
                    builder.append("zuhe" + mList.get(i) + ",");
                }

            } else {
                if (i == mList.size() - 1) {
                    builder.append(mList.get(i));
                } else {
                    builder.append(mList.get(i) + ",");
                }
            }
        }
        closeCursor(cursor);
        if (builder.length() == 0) {
            return "0";
        }
        return builder.toString();
    }

    /**
     * Sends the delete as a signed POST to the fixed host; on success the delete listener removes
     * the same goods locally and reloads.
     */
    private void deleteGoods(String selectedProducts){
        try {
            String restWebSite = RequestUrlUtils.DONGGUAN_HOST_URL;
            String actionUrl = "/ShoppingCar/deleteSelectedGoods";
            // The TreeMap keeps the keys sorted for signing, while props carries the same values
            // plus the sign as the POST body; the two must stay in step.
            TreeMap<String, String> treeMap = new TreeMap<String, String>();
            HashMap<String, String> props = new HashMap<String, String>();
            String timeStamp = CommonUtils2.getTimestampMillis();
            String uniquedid = CommonUtils2.getUniqueId(context);
            String loginName = AppPreferences.getLoginName(context);
            treeMap.put("loginName", loginName);
            treeMap.put("timestamp", timeStamp);
            treeMap.put("versionCode", "10");
            treeMap.put("deviceType", "1");
            treeMap.put("uniquedid", uniquedid);
            treeMap.put("selectedProducts", selectedProducts);
            String accessTokenTime = AppPreferences.getAccessToken(context);
            // The signature covers the sorted parameters and the stored access token; sign itself
            // is not part of the signed map.
            String sign = RequestManager.buildSignedUrl(treeMap, accessTokenTime);

            props.put("loginName", loginName);
            props.put("timestamp", timeStamp);
            props.put("versionCode", "10");
            props.put("deviceType", "1");
            props.put("uniquedid", uniquedid);
            props.put("selectedProducts", selectedProducts);
            props.put("sign", sign);

            // A BaseActivity is created here only to reuse its JSON POST helper with the given
            // host.
            BaseActivity commonActivity = new BaseActivity(restWebSite);

            // This listener is told to show the success toast, and the error listener only shows a
            // network toast and dismisses the dialog.
            commonActivity.executeJsonObjectPostRequest(
                    actionUrl,
                    createDeleteListener(true), true,
                    new WeakReference<Response.ErrorListener>(
                            createDeleteErrorListener()), props);
        } catch (Exception e) {
            // Any exception while building the request is logged together with the payload, and no
            // request is sent.
            LogUtils2.errorWithThrowable("deleteProducts", e.toString(), e);
            LogUtils2.errorWithThrowable("deleteProducts", selectedProducts, e);
        }
    }

    private Response.ErrorListener createDeleteErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onNetworkError(volleyError);
            }
        };
    }

    /**
     * The dialog is dismissed only if it is showing, so this is harmless when no loading was
     * shown.
     */
    protected void onNetworkError(VolleyError volleyError) {
        showToast("网络不给力哟,请稍后重试");
        if (loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    protected void showToast(String message) {
        if (toast == null) {
            toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        } else {
            toast.setText(message);
        }
        toast.show();
    }

    /**
     * showLoading only controls the success toast, which the collect path turns off; both paths
     * clean up locally and reload.
     */
    private JsonResponseListener createDeleteListener(final boolean showLoading) {
        return new JsonResponseListener() {
            @Override
            public void onJsonObjectResponse(JSONObject response) {
                // On result 0 the local rows named in goodsIds and shopCartTypes are deleted, the
                // edit list is cleared and the cart is reloaded without the dialog.
                int result = response.optInt("result");
                if (result == 0) {
                    //delete local data
                    deleteLocalGoods(goodsIds.toString(), shopCartTypes.toString());
                    editSelectedList.clear();
                    loadCartData(false);
                    //前面有loading，这里不适合弹loading
                    if (showLoading) {
                        // Shown only on the direct delete path.
                        ToastUtils.show(context, "删除成功！");
                    }
                } else {
                    String msg = response.optString("msg");
                    ToastUtils.show(context, msg);
                }

            }
        };
    }

    /**
     * Both arguments must be comma-terminated like the edit scan output, because the last
     * character is always dropped before splitting.
     */
    public void deleteLocalGoods(String good_ids, String shopcartTypes) {
        // E.g. "A,B," becomes "A,B" and splits to ["A","B"], and "1,1," becomes ["1","1"].
        String deleteGood_ids = good_ids.substring(0,good_ids.length()-1);
        String delete_shopCartTypes = shopcartTypes.substring(0,shopcartTypes.length()-1);
        String[] idArgs = deleteGood_ids.split(",");
        String[] typeArgs = delete_shopCartTypes.split(",");
        // The ids are bound first and the types after them, matching the order of the two IN lists
        // in the where clause.
        Object[] bindArgs = new Object[idArgs.length + typeArgs.length];
        System.arraycopy(idArgs, 0, bindArgs, 0, idArgs.length);
        System.arraycopy(typeArgs, 0, bindArgs, idArgs.length, typeArgs.length);
        // Rows go when their id is in the id set and their type is in the type set, so with ids
        // A,B and types 1,2 a row A with type 2 is also removed.
        final String whereClause = " where goods_id in(" + buildPlaceholders(idArgs.length) + ") and shopcarttype in(" + buildPlaceholders(typeArgs.length) + ")";
        final String deleteSql = "delete from goods_check_info" + whereClause;
        final String editSql = "delete from edit_goods_check_info" + whereClause;
        // The same clause and arguments delete from both tables so the normal and edit marks stay
        // in step.
        database.execSQL(deleteSql, bindArgs);
        database.execSQL(editSql, bindArgs);
        Log.d("mmzzzz", goodsIds.toString());
    }

    /**
     * Count 3 gives "?,?,?" and count 0 gives an empty string.
     */
    private static String buildPlaceholders(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                sb.append(",");
            }
            sb.append("?");
        }
        return sb.toString();
    }

    /**
     * Returns 0 when any unchecked valid row exists and 1 otherwise, including when the table is
     * empty.
     */
    public int isAllSelected() {
        Cursor cursor = database.rawQuery("select * from goods_check_info where check_state=0 and buss_name not like '失效产品'", null);
        if (cursor.moveToFirst()) {
            closeCursor(cursor);
            return 0;
        } else {
            closeCursor(cursor);
            return 1;
        }
    }

    /**
     * Same rule for the edit table, without the invalid-product filter: 1 means nothing unchecked
     * remains.
     */
    public int isAllEditSelected() {
        Cursor cursor = database.rawQuery("select * from edit_goods_check_info where check_state=0", null);
        if (cursor.moveToFirst()) {
            closeCursor(cursor);
            return 0;
        } else {
            closeCursor(cursor);
            return 1;
        }
    }


    /**
     * SQLite reads the SET value as 1 AND the NOT LIKE test, so valid rows get 1 and rows named as
     * invalid products get 0; the reload then redraws with the dialog.
     */
    public void selectAll() {
        database.execSQL("update goods_check_info set check_state=1 and buss_name not like '失效产品'");
        selfRef.loadCartData(true);
    }

    /**
     * The SET value is 0 AND the test, which is 0 for every row with a non-null name, so every
     * such row is unchecked.
     */
    public void deselectAll() {
        database.execSQL("update goods_check_info set check_state=0 and buss_name not like '失效产品'");
        selfRef.loadCartData(true);
    }

    /**
     * Edit mode has no invalid-product filter; every edit row is checked, then the cart reloads
     * with the dialog.
     */
    public void selectAllEdit() {
        database.execSQL("update edit_goods_check_info set check_state=1");
        selfRef.loadCartData(true);
    }

    public void deselectAllEdit() {
        database.execSQL("update edit_goods_check_info set check_state=0");
        selfRef.loadCartData(true);
    }

    /**
     * Does not reload; the Done button reloads right after calling it.
     */
    public void resetEditChecks() {
        database.execSQL("update edit_goods_check_info set check_state=0");
    }

    /**
     * Counts rows rather than quantities; parseCartData compares it with the number of goods from
     * the server.
     */
    public int countGoods(SQLiteDatabase database) {
        int submitSize = 0;

        Cursor mCursor = database.rawQuery("select * from goods_check_info", null);
        submitSize = mCursor.getCount();
        closeCursor(mCursor);
        return submitSize;
    }

    public void closeCursor(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }


    /**
     * Given to the adapter, which calls it as selection or data changes; every method ends in
     * refreshUi.
     */
    CartDataListener dataListener = new CartDataListener() {

        @Override
        public void onSelectionChanged() {
            refreshUi();
        }

        @Override
        public void onLoaded() {
            refreshUi();
        }

        // The flags are not read; the total and layout visibility are recomputed, then refreshUi
        // repeats the total and sets the counts.
        @Override
        public void onDataChanged(boolean loadSuccess, boolean selectStatusChanged) {
            String totalAmount = formatTotalAmount(database);
            String[] amountArr = totalAmount.split("\\.");
            totalAmountView.setText(amountArr[0]);
            if (amountArr.length > 1) {
                totalAmountCentsView.setText("." + amountArr[1]);
            }
            // An empty business list means the empty page; otherwise the cart and the Edit button
            // are shown with Done hidden.
            if (businessList.size() == 0) {
                cartLayout.setVisibility(View.GONE);
                noGoodsLayout.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.GONE);
                editButton.setVisibility(View.GONE);
                editDoneButton.setVisibility(View.GONE);
            } else {
                cartLayout.setVisibility(View.VISIBLE);
                noGoodsLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.GONE);
                editButton.setVisibility(View.VISIBLE);
                editDoneButton.setVisibility(View.GONE);

            }
            refreshUi();

        }
    };
    /**
     * Created without a Looper argument, so it posts to the thread that builds this controller;
     * message 1 comes from hideLoading 100 ms after each load.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    dataListener.onSelectionChanged();

                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Callback the adapter uses to tell the controller that checks or data changed, so totals and
     * layouts are redrawn.
     */
    public interface CartDataListener {
        void onSelectionChanged();

        void onDataChanged(boolean loadSuccess, boolean selectStatusChanged);

        void onLoaded();
    }

}
