/*
 * Loads the combination list for a main SKU, prices its items, and reports through the
 * LoadListener given at construction, with code 0 for list loads and 1 for add-to-cart results.
 * getCollocationListData fetches the combinations, strips the main SKU from every group, and
 * passes the list to getAllTeamProductPriceData. That method requests prices for all items in one
 * call and writes them into each bean's ourPrice through initCollocationData before it reports.
 * addShoppingCart builds a cart model from a single bean, while removeSoldOutProduct and
 * getShoppingCarCount are separate helpers the caller uses directly.
 */
package com.garrevik.jiankemall.newmodule.shoppingcart.collocation;

import android.app.Activity;
import android.content.Context;

import com.garrevik.jiankemall.activity.MainActivity;
import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.http.ObjectHttpCallback;
import com.garrevik.jiankemall.basemodule.share.LoadListener;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.httprequest.ApiCallback;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;
import com.garrevik.jiankemall.newmodule.addshoppingcart.AddShoppingCartUtil;
import com.garrevik.jiankemall.newmodule.addshoppingcart.ProductModel;
import com.garrevik.jiankemall.newmodule.productdetails.retrofit.ApiHandlePD;
import com.garrevik.jiankemall.newmodule.productdetails.retrofit.ShoppingCarProductBean;
import com.garrevik.jiankemall.newmodule.productdetails.retrofit.TeamProductData;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CollocationListModel {

    /**
     * Cast to Activity when prices are requested, so the object passed in must be an Activity.
     */
    private Context mContext;
    private LoadListener mCommonPresenterCallBack;

    public CollocationListModel(Context context, LoadListener callBack) {
        this.mContext = context;
        this.mCommonPresenterCallBack = callBack;
    }

    /**
     * description:根据主单品编码获取搭配列表数据
     * @param
     *      skuCode:主单品编码
     * return
     *
     */
    public void getCollocationListData(final String skuCode) {

        // An empty code sends no request and reports nothing to the listener.
        if(StringUtils.isEmpty(skuCode)){
            return;
        }

        Map<String, String> param = new HashMap<>();
        param.put("mainSkuCode",skuCode);


        // The request is tied to whichever activity is on top of the stack when this call runs.
        new HttpRequest.HttpRequestBuilder().setActivity(ActivityStackManager.getInstance().getTopActivity()).setUrl(RequestUrlUtils.ORDER_HOST + "/promosCombinationForApp").setParams(param).build()
             .execute(new ObjectHttpCallback(mCommonPresenterCallBack, 0) {
                    @Override
                    public void onSuccess(Object bean) {
                        if(bean != null){

                            // The raw body is parsed here; if the parse yields null or result is
                            // false, this callback goes no further.
                            CollocationBean response = (CollocationBean) JsonUtils.fromJson((String) bean, (Type) CollocationBean.class);
                            if(response != null){
                                if(response.result){
                                    //去除主单品的商品
                                    removeMainSkuProduct(response.info,skuCode);
                                    // The main SKU is removed before pricing, so it is neither
                                    // priced nor shown as a companion of itself.
                                    getAllTeamProductPriceData(response.info);
                                }
                            }
                        }
                    }
                });

    }



    /**
     * description:获取当前各组合的商品价格
     * @param
     *      currentData:
     * return
     *
     */
    public void getAllTeamProductPriceData(final List<TeamProductData> currentData){
        // Maps each group index to a map from sub SKU code to price; it is filled in the price
        // callback and then read by initCollocationData.
        final HashMap<Integer,HashMap<Integer,Integer>> tpPriceMaps = new HashMap<>();
        // Holds each group's request keys in item order, so the response can be matched back to
        // the same group and item indexes.
        final List<List<String>> tpNameList = new ArrayList<>();
        StringBuilder builder = new StringBuilder();

        // Builds the request as comma-separated code-num pairs, e.g. items 101 with num 2 and 205
        // with num 1 give "101-2,205-1"; only item (0,0) skips the leading comma.
        for (int i = 0; i < currentData.size(); i++) {
            List<String> tpList = new ArrayList<String>();
            for (int j = 0; j < currentData.get(i).promoCombinationRelations.size(); j++) {
                TeamProductData.PromoCombinationRelationsBean bean = currentData.get(i).promoCombinationRelations.get(j);
                String subSkuCode = bean.sub_sku_code + "";
                String num = bean.num + "";
                if(StringUtils.isNotEmpty(num)){
                    if (j == 0 && i == 0) {
                        builder.append(subSkuCode);
                        builder.append("-");
                        builder.append(num);
                    } else {
                        builder.append("," + subSkuCode);
                        builder.append("-");
                        builder.append(num);
                    }
                    tpList.add(subSkuCode + "-" + num);
                }else {
                    if (j == 0 && i == 0) {
                        builder.append(subSkuCode);
                        builder.append("-0");
                    } else {
                        builder.append("," + subSkuCode);
                        builder.append("-0");
                    }

                    tpList.add(subSkuCode + "-0");
                }


            }
            tpNameList.add(tpList);
        }

        String urlStr = builder.toString();

        new ApiHandlePD("teamProductPrice").getAllTeamProductPrice(urlStr, new ApiCallback<String>() {
            @Override
            public void onSuccess(String tpPrice) {
                try {
                    JSONObject jsonArr = new JSONObject(tpPrice);
                    for (int i = 0; i < tpNameList.size(); i++) {
                        HashMap<Integer, Integer> tpPriceMap = new HashMap<>();
                        List<String> names = tpNameList.get(i);
                        for (int j = 0; j < names.size(); j++) {
                            // Each key, such as "101-2", must be present in the response with an
                            // item object; a missing key throws JSONException, which drops all
                            // prices and reports the list unpriced.
                            JSONObject obj = jsonArr.getJSONObject(names.get(j));
                            JSONObject item = obj.getJSONObject("item");
                            int price = item.optInt("price");
                            int promotionPrice = item.optInt("promotionPrice");

                            // The stored price is promotionPrice, which optInt turns into 0 when
                            // the field is absent.
                            int productPrice = promotionPrice;
                            // Prices are keyed by sub SKU code, so two items with the same code in
                            // one group share the last price read.
                            tpPriceMap.put(currentData.get(i).promoCombinationRelations.get(j).sub_sku_code,productPrice);
                        }
                        tpPriceMaps.put(i, tpPriceMap);
                    }

                } catch (JSONException e) {

                    if(mCommonPresenterCallBack != null){
                        mCommonPresenterCallBack.onLoadSuccess(currentData,0);
                    }
                    return;
                }
                initCollocationData(tpPriceMaps,currentData);
            }

            // A server error still reports the list as loaded, carrying whatever prices the beans
            // already had.
            @Override
            public void onError(String errorMessage) {
                if(mCommonPresenterCallBack != null){
                    mCommonPresenterCallBack.onLoadSuccess(currentData,0);
                }
            }

            // A network failure sends a failure message and then the unpriced list, so the
            // listener gets two callbacks in that order.
            @Override
            public void onFailure() {

                if(mCommonPresenterCallBack != null){
                    mCommonPresenterCallBack.onLoadFailure("网络不给力哟,请稍后重试",0);
                }
                if(mCommonPresenterCallBack != null){
                    mCommonPresenterCallBack.onLoadSuccess(currentData,0);
                }

            }
        }, (Activity) mContext);
    }

    /**
     *description：设置现价
     *@param
        *currentDatas:
     *return
     */
    private void initCollocationData(HashMap<Integer,HashMap<Integer,Integer>> priceMaps,List<TeamProductData> currentDatas) {

        // Empty price maps or an empty list skip the price step but still report success with the
        // list as given.
        if(priceMaps == null||priceMaps.size() == 0||currentDatas == null||currentDatas.size() == 0){
            if(mCommonPresenterCallBack != null){
                mCommonPresenterCallBack.onLoadSuccess(currentDatas,0);
            }
            return;
        }

        for (int j = 0; j < currentDatas.size(); j++) {//组
            TeamProductData data = currentDatas.get(j);
            if(data == null){
                continue;
            }
            // Groups and price maps line up by index because both were built from the same list in
            // the same order.
            HashMap<Integer,Integer> childPriceMap = priceMaps.get(j);
            List<TeamProductData.PromoCombinationRelationsBean> relationsBeans = currentDatas.get(j).promoCombinationRelations;
            for (int i = 0; i < relationsBeans.size(); i++) {
                TeamProductData.PromoCombinationRelationsBean bean = relationsBeans.get(i);
                if(bean == null){
                    continue;
                }
                // The price is written into the bean in place, so the listener receives the same
                // objects that were passed in, now priced.
                bean.ourPrice = childPriceMap.get(bean.sub_sku_code);
            }

        }

        if(mCommonPresenterCallBack != null){
            mCommonPresenterCallBack.onLoadSuccess(currentDatas,0);
        }

    }

    /**
     * description:加入购物车
     * @param
     *
     * return
     *
     */
    public void addShoppingCart(TeamProductData.PromoCombinationRelationsBean bean){
        if(bean == null){
            return;
        }

        // Always adds one unit, marked selected, with no combination id, and addType fixed at "1".
        ProductModel model = new ProductModel();
        model.productCode = bean.sub_sku_code+"";
        model.addType = "1";
        model.isSelected = "1";
        model.num = "1";
        model.combineId = "";

        ShoppingCarProductBean cartProduct = new ShoppingCarProductBean();
        cartProduct.platformId = 1;
        cartProduct.amount = 1;
        cartProduct.manufacturer = bean.manufacturer;
        cartProduct.marketPrice = String.valueOf(bean.marketPrice);
        // ourPrice holds the promotion price written by initCollocationData when pricing
        // succeeded, and the value from the response otherwise.
        cartProduct.ourPrice = String.valueOf(bean.ourPrice);
        cartProduct.productPic = bean.productImageUrl;
        cartProduct.productName = bean.sub_sku_name;
        cartProduct.productSize = bean.packing;
        cartProduct.emark = "1";
        cartProduct.productCode = bean.sub_sku_code+"";
        cartProduct.prescriptionType = bean.prescriptionType;
        cartProduct.isGlobal = bean.isGlobal;
        model.productBean = cartProduct;
        model.currentPage_title = "搭配列表";
        AddShoppingCartUtil.getInstance().addShoppingCar(ActivityStackManager.getInstance().getTopActivity(), model, new AddShoppingCartUtil.AddShoppingCarListener() {
            @Override
            public void onAddSuccess(String successMessage) {
                // Success and error are reported with code 1 only when the message is non-empty;
                // an empty message reaches no callback.
                if(StringUtils.isNotEmpty(successMessage)){
                    if(mCommonPresenterCallBack != null){
                        mCommonPresenterCallBack.onLoadSuccess(successMessage,1);
                    }
                }
            }

            @Override
            public void onAddError(String errorMessage) {
                if(StringUtils.isNotEmpty(errorMessage)){
                    if(mCommonPresenterCallBack != null){
                        mCommonPresenterCallBack.onLoadError(errorMessage,1);
                    }
                }
            }

            @Override
            public void onAddFailure() {
                if(mCommonPresenterCallBack != null){
                    mCommonPresenterCallBack.onLoadFailure("网络不给力",1);
                }
            }
        });

    }

    /**
     * description:购物车数量
     * @param
     *
     * return
     *
     */
    public int getShoppingCarCount(){
        // Reads the count from the MainActivity instance on the activity stack, or returns 0 if
        // none is there.
        return ActivityStackManager.getInstance().getActivity(MainActivity.class) != null ? ((MainActivity)ActivityStackManager.getInstance().getActivity(MainActivity.class)).shoppingCarCount:0;
    }


    /**
     * description:移除主单品
     * @param
     *
     * return
     *
     */
    private void removeMainSkuProduct(List<TeamProductData> resultData,String mainSkuCode){
        if(StringUtils.isEmpty(mainSkuCode)||resultData == null||resultData.size() == 0){
            return;
        }


        for (int j = 0; j < resultData.size(); j++) {
            TeamProductData data = resultData.get(j);
            if(data == null||data.promoCombinationRelations == null){
                continue;
            }

            Iterator<TeamProductData.PromoCombinationRelationsBean> relationsBeanIterator = data.promoCombinationRelations.iterator();

            while (relationsBeanIterator.hasNext()){
                TeamProductData.PromoCombinationRelationsBean bean = relationsBeanIterator.next();
                if(bean == null){
                    continue;
                }
                // Codes are compared as strings ignoring case, e.g. main code "101" removes every
                // item whose sub_sku_code is 101, in every group.
                if(mainSkuCode.equalsIgnoreCase(String.valueOf(bean.sub_sku_code))){
                    // Removing through the iterator lets the list shrink while it is being walked
                    // without a ConcurrentModificationException.
                    relationsBeanIterator.remove();
                }
            }

        }
    }

    /**
     * description:移除不能购买的商品
     * @param
     *
     * return
     *
     */
    public void removeSoldOutProduct(List<TeamProductData> data){
        if(data == null||data.size() == 0){
            return;
        }

        for (int j = 0; j < data.size(); j++) {
            TeamProductData teamProductData = data.get(j);
            if(teamProductData == null||teamProductData.promoCombinationRelations == null){
                continue;
            }

            Iterator<TeamProductData.PromoCombinationRelationsBean> relationsBeanIterator = teamProductData.promoCombinationRelations.iterator();

            while (relationsBeanIterator.hasNext()){
                TeamProductData.PromoCombinationRelationsBean bean = relationsBeanIterator.next();
                if(bean == null){
                    continue;
                }
                // Keeps only items with status 2 that are not antibiotics; statuses 3 and 4, shown
                // by the adapter as unavailable, are removed along with every other status, and
                // groups left empty stay in the list.
                if(bean.productStatusType!=2||bean.isAntibiotic){
                    relationsBeanIterator.remove();
                }
            }

        }
    }
}
