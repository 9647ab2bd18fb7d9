/*
 * Full-screen popup for buying one product right away. The constructor takes a params map with
 * image, name, size, price, num, productId, eMark and iShopCart; initView inflates and binds the
 * layout, fills the views and at once requests the price for the starting quantity. The minus and
 * plus buttons change the quantity and request the price again, and each request shows the loading
 * dialog first. The buy button passes the typed quantity to AddCartHelper with a
 * BuyNowOrderCallback. submitCart builds a one-item JSON array whose line total is unit price
 * times quantity, and opens the order-confirm activity with it.
 */
package com.garrevik.jiankemall.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.activity.homepage.HPProductDetailsActivityNew;
import com.garrevik.jiankemall.activity.shoppingcar.SCOrderConfirmActivityNew;
import com.garrevik.jiankemall.callback.ShareDialogCallback;
import com.garrevik.jiankemall.common.RequestManager;
import com.garrevik.jiankemall.listener.JsonResponseListener;
import com.garrevik.jiankemall.utils.AddCartHelper;
import com.garrevik.jiankemall.utils.CommonUtils;
import com.garrevik.jiankemall.utils.FullScreenLoadingUtils;
import com.garrevik.jiankemall.utils.LogUtils;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.utils.ToastUtils;
import com.garrevik.jiankemall.utils.UrlUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuyNowPopupWindow extends PopupWindow {

    /**
     * Used to inflate the layout, build dialogs and toasts, reach system services and start the
     * order activity.
     */
    Context context;
    /**
     * Created in initView before the first requestTotal, which shows it on every price request.
     */
    Dialog dialog;
    private String productId = "";
    private Bitmap productImage;
    private String productName;
    private String productSize;
    private String productPrice;
    private String productNum;
    private String eMark;
    private Toast toast = null;
    private String shopCartType;
    private InputMethodManager inputMethodManager;
    /**
     * Replaced by the constructor argument; it must not be null, because initView reads every
     * product value from it.
     */
    private HashMap<String, Object> params = new HashMap<>();

    private HPProductDetailsActivityNew.ProductDetailsListener callback;

    JSONObject orderJson;
    /**
     * Price as passed in; submitCart uses it as the per-item price.
     */
    String unitPrice;

    @BindView(R.id.buy_now_close)
    ImageView buyNowClose;
    @BindView(R.id.MedName)
    TextView MedName;
    @BindView(R.id.Guige)
    TextView Guige;
    @BindView(R.id.llSub)
    LinearLayout llSub;
    @BindView(R.id.etNumber)
    EditText etNumber;
    @BindView(R.id.llAdd)
    LinearLayout llAdd;
    @BindView(R.id.tvBuy)
    TextView tvBuy;
    @BindView(R.id.ll_medication_pic)
    LinearLayout llMedicationPic;
    @BindView(R.id.iv_medication_pic)
    ImageView ivMedicationPic;
    @BindView(R.id.tv_total_amount)
    TextView tvTotalAmount;
    @BindView(R.id.bg_share)
    LinearLayout bgShare;
    @BindView(R.id.btn_click_dismiss)
    View btnClickDismiss;

    /**
     * The order matters: context and params must be assigned before initView reads them. The
     * background is translucent black, and focusable lets the quantity field take keyboard input.
     */
    public BuyNowPopupWindow(Context context, HPProductDetailsActivityNew.ProductDetailsListener callback, HashMap<String, Object> params) {
        this.context = context;
        this.callback = callback;
        this.params = params;
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        this.setOutsideTouchable(true);//点击外部消失

        this.setFocusable(true);

        initView();//初始化view
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

    }

    /**
     * 初始话view
     */
    private void initView() {
        // Inflated with no parent; setContentView below attaches it to the popup.
        View view = LayoutInflater.from(context).inflate(R.layout.buy_now_popup_windows, null);
        //适配软键盘
        this.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.setContentView(view);
        // Must follow setContentView; the annotated fields stay null until this runs, and the
        // lines below use them.
        ButterKnife.bind(this, view);
        // The cancel callback only dismisses the loading dialog.
        dialog = FullScreenLoadingUtils.showLoadingDialog(context, null, new FullScreenLoadingUtils.DialogCancelCallback() {
            @Override
            public void cancelDialog(Dialog dialog) {
                dialog.dismiss();
            }
        });

        // A missing key gives null, and a value of another type throws ClassCastException at these
        // casts.
        productImage = (Bitmap) params.get("image");
        productName = (String) params.get("name");
        productSize = (String) params.get("size");
        productPrice = (String) params.get("price");
        unitPrice = productPrice;
        productNum = (String) params.get("num");
        productId = (String) params.get("productId");
        eMark = (String) params.get("eMark");
        shopCartType = (String) params.get("iShopCart");

        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        // Every watcher method is empty, so typing a quantity sends no price request; only minus
        // and plus do.
        etNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });
        //设置图片
        if (productImage != null) {
            ivMedicationPic.setImageBitmap(productImage);
        } else {
            // Falls back to the default product icon when no bitmap was passed in.
            ivMedicationPic.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_product_defoult));
        }
        //set the name of product
        MedName.setText(productName);
        Guige.setText(productSize);
        // Starts as the unit price; requestTotal just below asks for the total for the starting
        // quantity.
        tvTotalAmount.setText("￥" + productPrice);
        etNumber.setText(productNum);
        // Keeps the cursor after the last digit so further typing appends to the number.
        etNumber.setSelection(etNumber.getText().toString().length()); // 将光标移至文字末尾
        requestTotal(productNum);


    }

    /**
     * 请求价格
     */
    private void requestTotal(String productNum) {
        // Shown before the request; the response goes to a BuyNowResponseListener that holds this
        // popup.
        dialog.show();
        // The quantity comes from the argument, not the text field, so callers pass the value they
        // have just written.
        String serverUrl = UrlUtils.CollectionRequestBuilder.buildUrl(context, productId, eMark, shopCartType, productNum);
        RequestManager.requestApi(context, serverUrl, createResponseListener(),true);
    }

    /**
     * 监听响应
     */
    private JsonResponseListener createResponseListener() {
        // A new listener holding this popup is built for each request.
        return new BuyNowResponseListener(this);
    }

    /**
     * 加入下订单页面
     */
    private void goToOrderConfirm(String productId, String productNum, String eMark, String shopCartType, boolean isAddAppointment, boolean isFromOrderDetail) {
        // isAddAppointment and isFromOrderDetail arrive as false from the buy button; the result
        // goes to the callback built below.
        AddCartHelper.addToCart(context, productId, productNum, eMark, shopCartType, isAddAppointment, createOrderCallback(isFromOrderDetail));
    }

    /**
     * 加入下订单的回调
     */
    private ShareDialogCallback createOrderCallback(final boolean isFromOrderDetail) {
        return new BuyNowOrderCallback(this, isFromOrderDetail);
    }


    /**
     * 直接转去下订单页面
     */
    protected void submitCart() {
        // Example: unitPrice "12.5" and quantity "3" give codeTotal 37.5. A non-numeric price or
        // non-integer quantity counts as 0, so the total becomes 0.
        JSONArray jsonArray = new JSONArray();
        JSONObject json = new JSONObject();

        try {
            String productNum;
            // Trimmed here, while the buy button passes the text untrimmed.
            productNum = etNumber.getText().toString().trim();
            json.put("pCode", productId);
            json.put("mark", eMark);
            json.put("Number", productNum);
            json.put("ShopCartType", shopCartType);
            double unit = 0;
            if (StringUtils.isNotEmpty(unitPrice) && CommonUtils.isDouble(unitPrice)) {
                unit = Double.parseDouble(unitPrice);
            }
            int productNumInteger = 0;
            if (CommonUtils.isInteger(productNum)) {
                productNumInteger = Integer.parseInt(productNum);
            }
            json.put("codeTotal", unit * productNumInteger);
            // Reached only when no JSONException was thrown; otherwise the array stays empty but
            // the activity still starts.
            jsonArray.put(json);
        } catch (JSONException e) {
            LogUtils.log("HPProductDetailsActivity", e.getMessage());
        }

        LogUtils.log("BuyNowPopupWindow", json.toString() );
        // The popup closes before the order-confirm activity opens.
        dismiss();
        //intent to the activity
        Intent intent = new Intent(context, SCOrderConfirmActivityNew.class);
        // The order activity reads the goods list as a JSON array string under this key.
        intent.putExtra("all_car_goods", jsonArray.toString());
        context.startActivity(intent);
    }


    /**
     * ButterKnife routes clicks on these ids here.
     */
    @OnClick({R.id.llSub, R.id.etNumber, R.id.llAdd, R.id.buy_now_close, R.id.tvBuy,R.id.btn_click_dismiss})
    public void onClick(View view) {
        int current;
        int result;
        switch (view.getId()) {
            case R.id.llSub:
                // An empty field is ignored. Otherwise a count of 1 stays 1 and anything else
                // drops by one, so 5 becomes 4.
                if (!"".equals(etNumber.getText().toString())) {
                    current = Integer.parseInt(etNumber.getText().toString());
                    result = current == 1 ? 1 : current - 1;
                    //set the EditText again
                    etNumber.setText(String.valueOf(result));
                    // 将光标移至文字末尾
                    etNumber.setSelection(etNumber.getText().toString().length());
                    //请求价格
                    requestTotal(String.valueOf(result));
                }
                break;
            case R.id.etNumber:
                //let editText can edit
                inputMethodManager.showSoftInput(etNumber, InputMethodManager.SHOW_FORCED);
                break;
            case R.id.llAdd:
                if (!"".equals(etNumber.getText().toString())) {
                    current = Integer.parseInt(etNumber.getText().toString());
                    result = current + 1;
                    // Example: 999 becomes 1000, which is rejected with a toast; the field is left
                    // unchanged and no request is sent.
                    if (result > 999) {
                        ToastUtils.show(context, "数量过大修改失败！");
                        break;
                    }
                    etNumber.setText(String.valueOf(result));
                    //位置光标的位置
                    etNumber.setSelection(etNumber.getText().toString().length());
                    //请求价格
                    requestTotal(String.valueOf(result));
                }
                break;
            case R.id.buy_now_close:
                dismiss();
                break;
            case R.id.tvBuy:
                String productNum;
                productNum = etNumber.getText().toString();
                // Only the empty string and exactly "0" are rejected; any other text goes on to
                // AddCartHelper.
                if (!"".equals(productNum) && !"0".equals(productNum)) {
                    CommonUtils.onEvent(context, "product_details_confirm_purchase");
                    goToOrderConfirm(productId, productNum, eMark, shopCartType, false, false);
                } else {
                    ToastUtils.show(context, "请输入正确的数量！");
                    break;
                }
                break;

            default:
                break;
        }
    }
}
