/*
 * Drives the favorites list, where each row sits in a swipe layout: generateView inflates a row
 * and fillValues binds one favorite to it each time it is shown. Swiping shows a delete icon that
 * closes the row, asks for confirmation and sends a DELETE for that favorite; when the server
 * confirms, the owning screen is told through removeListener which position to drop. One shared
 * click listener serves the row and its add-to-cart, find-similar and arrival-reminder buttons,
 * and each of these views carries the bound favorite as its tag. The reminder path runs after the
 * login flow, then asks for a phone number and sends a signed request.
 */
package com.garrevik.jiankemall.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.activity.MainActivity;
import com.garrevik.jiankemall.activity.personalcenter.PCMyCollectionActivity;
import com.garrevik.jiankemall.base.ShareApplication;
import com.garrevik.jiankemall.basemodule.share.LoginListener;
import com.garrevik.jiankemall.basemodule.http.HttpCallback;
import com.garrevik.jiankemall.basemodule.http.HttpRequest.HttpRequestBuilder;
import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.ImageUrlHelper;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.domain.MyCollectionInfo;
import com.garrevik.jiankemall.httprequest.ApiCallback;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;
import com.garrevik.jiankemall.httprequest.httpresponse.BaseResponse;
import com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.utils.ShoppingCartTracker;
import com.garrevik.jiankemall.common.RequestManager;
import com.garrevik.jiankemall.newmodule.addshoppingcart.AddShoppingCartUtil;
import com.garrevik.jiankemall.newmodule.addshoppingcart.ProductModel;
import com.garrevik.jiankemall.newmodule.modulemanager.LoginRegistManager;
import com.garrevik.jiankemall.newmodule.modulemanager.ProductDetailComponentHelper;
import com.garrevik.jiankemall.newmodule.productdetails.retrofit.ApiHandlePD;
import com.garrevik.jiankemall.newmodule.productdetails.retrofit.ShoppingCarProductBean;
import com.garrevik.jiankemall.jksearchproducts.mvp.findsimilar.FindSimilarActivity;
import com.garrevik.jiankemall.utils.ApiUrls;
import com.garrevik.jiankemall.utils.CommonUtils2;
import com.garrevik.jiankemall.view.DialogManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

//我的收藏Adapter
public class MyCollectionAdapter extends com.daimajia.swipe.adapters.BaseSwipeAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Backing list, read directly by position; getCount returns its size, so it must not be null.
     */
    public List<MyCollectionInfo> collections;
    private CollectionClickListener clickListener;
    /**
     * True when MainActivity.sellPrescriptionDrug is "2" at construction; it is read only once, so
     * later changes do not reach this adapter.
     */
    private boolean prescriptionSellable;
    /**
     * Owner callback that is told which position was deleted once the server confirms.
     */
    public PCMyCollectionActivity.DeleteCallback removeListener;
    /**
     * Phone-number dialog for arrival reminders, reused across clicks and set back to null after a
     * successful request.
     */
    public DialogManager confirmDialog;

    public MyCollectionAdapter(Context context, List<MyCollectionInfo> collections, PCMyCollectionActivity.DeleteCallback removeListener) {
        this.context = context;
        this.collections = collections;
        inflater = LayoutInflater.from(context);
        clickListener = new CollectionClickListener();
        this.removeListener = removeListener;
        prescriptionSellable = "2".equals(MainActivity.sellPrescriptionDrug);
    }

    @Override
    public int getCount() {
        return collections.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the favorite.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void fillValues(final int position, View layout) {
        layout.setTag(position);
        final int pPosition = (Integer) layout.getTag();
        // The favorite for this position, captured by the delete listener below.
        final MyCollectionInfo info = collections.get(pPosition);
        ((ImageView) layout.findViewById(R.id.iv_delete)).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Closes the swiped row first, so it does not stay open behind the confirmation
                // dialog.
                closeItem(position);
                //埋点：用药提醒删除
                CommonUtils2.trackEvent(context, "delete_one_buy_medication_remind");

                DialogManager dm = new DialogManager(context);
                dm.setSureListener(new DialogManager.SureListener() {
                    @Override
                    public void onClick() {
                        // Uses the id and position captured when this row was bound.
                        deleteFavorite(info.id, position);

                    }
                });
                dm.showConfirmDialog("您确定要删除该收藏？").show();

                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });
        layout.setOnClickListener(clickListener);
        //产品图片
        ImageView pIv = (ImageView) layout.findViewById(R.id.iv_product);
        //已下架
        TextView soldOutTv = (TextView) layout.findViewById(R.id.tv_sold_out);
        //商品名
        TextView pNameTv = (TextView) layout.findViewById(R.id.tv_name);
        //商品规格
        TextView packingTv = (TextView) layout.findViewById(R.id.tv_packing);
        //生产厂商
        TextView manuTv = (TextView) layout.findViewById(R.id.tv_manufacturer);
        //商品价格
        TextView priceTv = (TextView) layout.findViewById(R.id.tv_price);
        //商品到货提醒
        Button remindBt = (Button) layout.findViewById(R.id.btn_remind);
        //找相似
        Button findSimilarBt = (Button) layout.findViewById(R.id.btn_similar);
        //加入购物车
        ImageView addCartIv = (ImageView) layout.findViewById(R.id.iv_add_cart);

        ImageLoader2.getInstance().loadImage(context, pIv, ImageUrlHelper.normalizeImageUrl(info.productImageUrl),
                context.getResources().getDrawable(R.drawable.icon_product_default));

        // Global items get their name shown through the shared helper; other items show the plain
        // name.
        if (info.isGlobal) {
            com.garrevik.jiankemall.basemodule.utils.CommonUtils2.showGlobalName(context, pNameTv, info.productName);
        } else {
            pNameTv.setText(info.productName);
        }
        packingTv.setText("规格：" + info.packing);
        manuTv.setText("厂商：" + info.manufacturer);
        priceTv.setText("￥" + CommonUtils2.formatPrice("" + info.ourPrice));

        // A row counts as unavailable when the price is 0 or the status type is 3, 4 or 101. Types
        // 4 and 101 also offer an arrival reminder, type 3 is labelled as delisted, and every
        // other unavailable case, including a zero price with any other status, is labelled out of
        // stock. For example, status 4 shows the reminder, the out-of-stock label and
        // find-similar, while status 3 hides the reminder but shows the delisted label and
        // find-similar.
        if (info.ourPrice == 0 || info.productStatusType == 3 || info.productStatusType == 4 || info.productStatusType == 101) {
            if (info.productStatusType == 4 || info.productStatusType == 101) {
                //缺货
                remindBt.setVisibility(View.VISIBLE);
            } else {
                remindBt.setVisibility(View.GONE);
            }
            if (info.productStatusType == 3) {
                //已下架
                soldOutTv.setText("已下架");
            } else {
                //缺货
                soldOutTv.setText("缺货");
            }
            findSimilarBt.setVisibility(View.VISIBLE);
            soldOutTv.setVisibility(View.VISIBLE);
        } else {
            // Available rows hide all three, since a recycled row may still show them from an
            // earlier item.
            remindBt.setVisibility(View.GONE);
            findSimilarBt.setVisibility(View.GONE);
            soldOutTv.setVisibility(View.GONE);
        }

        if (position == 1) {
            System.out.println();
        }
        // The cart icon is hidden for any unavailable item, for antibiotics, and for prescription
        // types 4 and 5 while prescriptionSellable is true. For example, an in-stock item of
        // prescription type 4 hides the icon when the flag was "2" and shows it otherwise.
        boolean disableAddCart = info.ourPrice == 0 || info.productStatusType == 3 || info.productStatusType == 4 || info.productStatusType == 101
                || ((info.prescriptionType == 4 || info.prescriptionType == 5) && prescriptionSellable) || info.isAntibiotic;
        if (disableAddCart) {
            addCartIv.setVisibility(View.GONE);
        } else {
            addCartIv.setVisibility(View.VISIBLE);
        }

        // Each clickable view carries the favorite as its tag, replacing the position tag set at
        // the top; the shared listener reads it back from whichever view was clicked.
        layout.setTag(info);
        addCartIv.setTag(info);
        findSimilarBt.setTag(info);
        remindBt.setTag(info);
        // Listeners are attached again on each bind, because rows are reused across positions.
        addCartIv.setOnClickListener(clickListener);
        findSimilarBt.setOnClickListener(clickListener);
        remindBt.setOnClickListener(clickListener);
    }

    //我的收藏
    public void deleteFavorite(String id, final int position) {
        // Sends an authorized DELETE for the favorite id. A success, or an error whose message is
        // "无数据" (no data), removes the row through removeListener and shows the success toast;
        // other errors and all failures show the returned message.
        Map<String, String> headers = new HashMap<>();
        String accessToken = AppPreferences.getHeaderAccessToken(context);
        // The header uses the bearer scheme with the stored header access token.
        headers.put("Authorization", "bearer " + accessToken);
        // The context is cast to Activity here, so the adapter must be created with an Activity.
        new HttpRequestBuilder().url(RequestUrlUtils.ORDER_HOST + "/v2/users/myFavorites/" + id)
                .headers(headers).activity((Activity) context).build().delete(new HttpCallback() {

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(Object object) {
                // Success, error and failure objects are all cast to String before handling.
                handleSuccess((String) object);
            }

            public void handleSuccess(String object) {
                if (removeListener != null) {
                    removeListener.onItemDelete(position);
                }
                if (context != null) {
                    ToastUtils.show(context, "删除成功");
                }
            }

            @Override
            public void onError(Object object) {
                handleError((String) object);
            }

            public void handleError(String object) {
                // The "无数据" response is handled as if the favorite were already gone, so the row
                // is removed just as on success.
                if ("无数据".equals(object)) {
                    if (removeListener != null) {
                        removeListener.onItemDelete(position);
                    }
                    if (context != null) {
                        ToastUtils.show(context, "删除成功");
                    }
                } else {
                    if (context != null) {
                        ToastUtils.show(context, object);
                    }
                }
            }

            @Override
            public void onFailure(Object object) {
                handleFailure((String) object);
            }

            public void handleFailure(String object) {
                if (context != null) {
                    ToastUtils.show(context, object);
                }
            }
        });

    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Every row uses the same swipe layout id.
        return R.id.swipe;
    }

    @Override
    public View generateView(int position, ViewGroup parent) {
        // Inflates a fresh row without a parent; fillValues binds its data later.
        View v = inflater.inflate(R.layout.listview_item_swipe_my_collection, null);
        SwipeLayout swipeLayout = (SwipeLayout) v.findViewById(getSwipeLayoutResourceId(position));
        // The open callback does nothing.
        swipeLayout.addSwipeListener(new com.daimajia.swipe.SimpleSwipeListener() {
            @Override
            public void onOpen(SwipeLayout layout) {
            }
        });
        return v;
    }

    /**
     * One instance, created in the constructor, is shared by all rows; it branches on the clicked
     * view's id and reads the favorite from that view's tag.
     */
    class CollectionClickListener implements View.OnClickListener {

        @Override
        @SensorsDataInstrumented
        public void onClick(final View v) {
            switch (v.getId()) {
                case R.id.ll_my_collection:
                    //埋点：我的收藏到详情
                    CommonUtils2.trackEvent(ActivityStackManager.getInstance().getTopActivity(), "my_collection_into_product_details");
                    // Row click: opens product details for the product code and records the visit
                    // with the product name and price.
                    MyCollectionInfo collectionInfo = (MyCollectionInfo) v.getTag();
                    ProductDetailComponentHelper.goProductDetailActivity(context, "" + collectionInfo.productCode);
                    if (collectionInfo != null) {
                        ShoppingCartTracker.trackGotoProductDetail("" + collectionInfo.productCode, collectionInfo.productName,
                                "" + collectionInfo.jkPrice, "我的收藏");
                    }
                    break;
                case R.id.iv_add_cart:
                    //埋点：我的收藏单品加购
                    CommonUtils2.trackEvent(ActivityStackManager.getInstance().getTopActivity(), "my_collection_add_to_cart");
                    collectionInfo = (MyCollectionInfo) v.getTag();
                    // Records the add-to-cart event with its source and product id before the
                    // request is sent.
                    com.garrevik.jiankemall.basemodule.utils.CommonUtils2.trackEvent(ShareApplication.getInstance(), "add_to_shopping_cart", "from", "收藏夹", "productId", collectionInfo.productCode + "");
                    addToCart(collectionInfo, null, null);
                    break;
                case R.id.btn_similar:
                    MyCollectionInfo info = (MyCollectionInfo) v.getTag();
                    openSimilarProducts(info);
                    break;
                case R.id.btn_remind:
                    // The reminder steps run only in the login flow's callback; the phone dialog
                    // is created once and reused while confirmDialog is not null.
                    LoginRegistManager.getInstance(context, null, new LoginListener() {
                        @Override
                        public void loginCallBack(Bundle args) {
                            //埋 点：我的收藏，缺货“到货提醒”
                            CommonUtils2.trackEvent(context, "my_collection_buy_medicine_to_remind");
                            final MyCollectionInfo info = (MyCollectionInfo) v.getTag();
                            if (confirmDialog == null) {
                                confirmDialog = new DialogManager(context);
                            }
                            confirmDialog.showCallbackDialog("确定", "如需到货提醒，请输入手机号码").show();
                            // The phone listener is attached after the dialog is shown, and a
                            // submitted number is sent with the favorite read from the tag.
                            confirmDialog.setPhoneListener(new DialogManager.PhoneListener() {
                                @Override
                                public void onClick(String phone) {
                                    requestArrivalRemind(phone, info);
                                }
                            });
                        }
                    }).startService("start_login_activity");
                    break;
                default:
                    break;
            }
            // Records every click after its branch has run.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * 申请到货提醒
     */
    private void requestArrivalRemind(String phone, MyCollectionInfo info) {
        // Starts from the common request parameters and adds the phone, the product code and an
        // empty email.
        TreeMap<String, String> params = ApiUrls.commonParams(context);
        params.put("cellPhone", phone);
        params.put("productCode", info.productCode + "");
        params.put("email", "");

        // Copies the parameters into a fresh TreeMap, which keeps the keys in natural order for
        // signing.
        SortedMap<String, String> sortedMap = new TreeMap<>();
        Set<String> keySet = params.keySet();
        for (String key : keySet) {
            String value = params.get(key);
            sortedMap.put(key, value);
        }

        // The signature covers all sorted parameters together with the stored access token.
        String signature = RequestManager.signSortedParams(sortedMap, AppPreferences.getAccessToken(context));

        // The request takes these fields one by one, read back from the common parameters so they
        // match what was signed.
        String loginName = params.get("loginName");
        String timestamp = params.get("timestamp");
        String versionCode = params.get("versionCode");
        String deviceType = params.get("deviceType");

        ApiHandlePD api = new ApiHandlePD();
        api.getRemind(loginName, timestamp, versionCode, deviceType, phone, info.productCode + "", "",
                signature, new ApiCallback() {

                    @Override
                    public void onSuccess(Object data) {
                        handleResponse((BaseResponse) data);
                    }

                    // Success closes the dialog and clears the field, so the next reminder builds
                    // a new dialog.
                    public void handleResponse(BaseResponse result) {
                        ToastUtils.show(context, "申请到货提醒成功！");
                        if (confirmDialog != null) {
                            confirmDialog.getDialog().dismiss();
                            confirmDialog = null;
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        ToastUtils.show(context, errorMsg);
                    }

                    @Override
                    public void onFailure() {
                        ToastUtils.show(context, "网络不给力哟,请稍后重试");
                    }
                }, (Activity) context);
    }

    /**
     * 打开相似商品页
     */
    private void openSimilarProducts(MyCollectionInfo info) {
        //埋点：查看相似商品
        CommonUtils2.trackEvent(BaseApplication.getInstance(), "similarProductPage_entryClick", "position", "我的收藏");
        Bundle bundle = new Bundle();
        // The similar-products page gets the favorite's product code under the key "productId".
        bundle.putString("productId", info.productCode + "");
        context.startActivity(new Intent(context, FindSimilarActivity.class).putExtras(bundle));
    }

    /**
     * 加购
     */
    private void addToCart(MyCollectionInfo info, String pinCode, String barcode) {
        // Adds one unit of the product, marked as selected, with addType "1" and no combination
        // id.
        ProductModel productModel = new ProductModel();

        productModel.productCode = info.productCode + "";
        productModel.combineId = "";
        productModel.num = "1";
        productModel.isSelected = "1";
        productModel.addType = "1";

        ShoppingCarProductBean shoppingCarProductBean = new ShoppingCarProductBean();
        shoppingCarProductBean.amount = 1;
        // pinCode goes into emark; the display fields stay empty, and only the code, prescription
        // type and global flag come from the favorite.
        shoppingCarProductBean.emark = pinCode;
        shoppingCarProductBean.manufacturer = "";
        shoppingCarProductBean.marketPrice = "";
        shoppingCarProductBean.ourPrice = "";
        shoppingCarProductBean.platformId = 1;
        shoppingCarProductBean.productPic = "";
        shoppingCarProductBean.productSize = "";
        shoppingCarProductBean.productName = "";
        shoppingCarProductBean.productCode = info.productCode + "";
        shoppingCarProductBean.prescriptionType = info.prescriptionType;
        shoppingCarProductBean.isGlobal = info.isGlobal;
        productModel.productBean = shoppingCarProductBean;

        productModel.currentPage_title = "我的收藏";
        AddShoppingCartUtil.getInstance().addShoppingCar(context, productModel, new AddShoppingCartUtil.AddShoppingCarListener() {
            @Override
            public void onAddSuccess(String resultMsg) {
                CommonUtils2.showDialog(context);
            }

            @Override
            public void onAddError(String errorMsg) {
                ToastUtils.show(context, errorMsg);
            }

            @Override
            public void onAddFailure() {
                ToastUtils.show(context, "网络不给力");
            }
        });
        // Called here and not in the callbacks above, so it records the add whatever its outcome.
        ShoppingCartTracker.trackAddToCart(info.productCode + "", info.productName, info.jkPrice + "", "1", "我的收藏");
    }

}
