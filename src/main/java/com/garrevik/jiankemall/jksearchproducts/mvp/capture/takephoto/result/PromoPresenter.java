/*
 * Adds coupon, gift and sale-price details to a list of photo-search products and hands the
 * updated list back to the view. loadPromotions keeps the list in a field and sends the product
 * codes to the model in comma-joined batches. Each batch triggers two requests, one for coupons
 * and one for promotions. Every successful response then writes flags onto the matching list
 * entries through onLoadSuccess and refreshes the view with the whole list, so the view is
 * notified once per response.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.capture.takephoto.result;

import android.content.Context;

import com.garrevik.jiankemall.basemodule.mvp.BasePresenter2;
import com.garrevik.jiankemall.jksearchproducts.bean.TakePhotoProduct;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PromoPresenter extends BasePresenter2<PromoView, PromoModel> {
    /**
     * Set by loadPromotions before any request is sent, because onLoadSuccess and the apply
     * methods read it to match response keys to products.
     */
    private List<TakePhotoProduct> products;

    public void loadPromotions(Context context, List<TakePhotoProduct> data) {
        // A null list or missing model returns before the field is set, so no request is made and
        // the view is never notified.
        if (data == null || mModel == null) {
            return;
        }
        this.products = data;
        int page = 0;
        StringBuilder builder = new StringBuilder();
        // product codes are requested in batches of 10
        for (int i = 0; i < data.size(); i++) {
            // Flushes the codes gathered so far when the current index reaches the next multiple
            // of ten. With 25 products, codes 0-9 go out at i=10, codes 10-19 at i=20, and 20-24
            // after the loop.
            if (i - page * 10 >= 10) {
                mModel.loadCoupons(context, builder.toString(), this);
                mModel.loadPromos(context, builder.toString(), this);
                builder.setLength(0);
                page++;
            }
            // The first code of each batch gets no leading comma, so a batch reads "a,b,c".
            if (i == page * 10) {
                builder.append(data.get(i).pCode);
            } else {
                builder.append("," + data.get(i).pCode);
            }
        }
        // Sends the last, partial batch. An empty input list leaves the builder empty, so no
        // request is sent.
        if (builder.length() > 0) {
            mModel.loadCoupons(context, builder.toString(), this);
            mModel.loadPromos(context, builder.toString(), this);
        }
    }

    @Override
    public void onLoadSuccess(Object json, int type) {
        // Type 4 responses are read as coupon flags and type 5 as promotion details. Any other
        // type is ignored and the view is not refreshed.
        switch (type) {
            case 4:
                applyCoupons(json);
                if (mView != null) {
                    mView.onUpdateListData(products);
                }
                break;
            case 5:
                applyPromos(json);
                if (mView != null) {
                    mView.onUpdateListData(products);
                }
                break;
        }
    }

    /**
     * Expects a JSON object keyed by product code with a boolean value, for example {"P1":true}.
     * Products whose code is absent keep their current hasCoupon value.
     */
    private void applyCoupons(Object json) {
        try {
            JSONObject obj = new JSONObject(json.toString());
            for (int i = 0; i < products.size(); i++) {
                TakePhotoProduct product = products.get(i);
                if (product != null && obj.has(product.pCode)) {
                    product.hasCoupon = obj.getBoolean(product.pCode);
                }
            }
        } catch (JSONException e) {
            // A parse error is printed and swallowed. The caller still refreshes the view, with
            // any flags set before the error.
            e.printStackTrace();
        }
    }

    /**
     * Expects each product code to map to an object holding gift.exist and price.exist, plus
     * price.lowestPrice when a sale exists. A JSONException on one product stops the loop, so
     * products after it are left unchanged.
     */
    private void applyPromos(Object json) {
        if (json == null) {
            return;
        }
        try {
            JSONObject obj = new JSONObject(json.toString());
            for (int i = 0; i < products.size(); i++) {
                TakePhotoProduct product = products.get(i);
                if (product == null || !obj.has(product.pCode)) {
                    continue;
                }

                JSONObject pObj = obj.getJSONObject(product.pCode);
                product.hasGift = pObj.getJSONObject("gift").getBoolean("exist");

                JSONObject priceObj = pObj.getJSONObject("price");
                product.hasSales = priceObj.getBoolean("exist");
                if (product.hasSales) {
                    // The lowest price is stored as text, whatever JSON type it has; a number 9.9
                    // becomes "9.9". It is written only when a sale exists, so otherwise the old
                    // price stays.
                    product.pPrice = "" + priceObj.get("lowestPrice");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * No-record, failure and error results leave the product list as it is and do not notify the
     * view.
     */
    @Override
    public void onLoadNoRecord(int requestType) {
    }

    @Override
    public void onLoadFailure(String s, int requestType) {
    }

    @Override
    public void onLoadError(String s, int requestType) {
    }
}
