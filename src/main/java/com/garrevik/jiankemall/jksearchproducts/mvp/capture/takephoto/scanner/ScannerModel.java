/*
 * Sends a captured image to the image-search service and falls back to text recognition (OCR) when
 * no products come back. searchImage posts the image string and reports results as request type 1.
 * A request error, a failure, or a response with no products but a search id leads to requestOcr,
 * which reports as type 2. Both methods store the latest request in one field, and clearRefer
 * cancels and disposes that request.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.capture.takephoto.scanner;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.http.RequestBodies;
import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;
import com.garrevik.jiankemall.basemodule.mvp.ReferClearable;
import com.garrevik.jiankemall.basemodule.share.LoadListener;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.jksearchproducts.bean.ImageSearchResultBean;
import com.garrevik.jiankemall.jksearchproducts.bean.SearchProduct;
import com.garrevik.jiankemall.jksearchproducts.bean.response.ImageSearchOcrResultResponse;
import com.garrevik.jiankemall.jksearchproducts.bean.response.ImageSearchResponse;
import com.garrevik.jiankemall.jksearchproducts.helper.SearchEnvironment;
import com.garrevik.jiankemall.jksearchproducts.mvp.capture.takephoto.product.ImageSearchProductConverter;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class ScannerModel implements ReferClearable {
    /**
     * Holds only the most recent request. requestOcr overwrites the one set by searchImage, so
     * clearRefer cancels whichever is newest.
     */
    private HttpRequest request;

    @Override
    public void clearRefer() {
        // After one call the field is null, so later calls do nothing.
        if (request != null) {
            request.cancel();
            request.dispose();
            request = null;
        }
    }

    public void searchImage(Context context, final String imagePath, final LoadListener listener) {
        // Returns without calling the listener, so the caller gets no callback at all for a null
        // context or an empty image string.
        if (context == null || TextUtils.isEmpty(imagePath)) {
            return;
        }

        //网络请求
        Map<String, String> content = new HashMap<>();
        // The value is sent as given under the "image" key. The scanner activity passes a Base64
        // string of the image here, not a file path.
        content.put("image", imagePath);
        RequestBody body = RequestBodies.mapToBody(content);

        final String url = SearchEnvironment.serverUrl + "/imagesearch/v2";
        // The context is cast to Activity, so passing any other Context type throws
        // ClassCastException.
        request = HttpRequest.create((Activity) context, url, null, null, body)
                .send(new StringHttpCallback(listener, 1) {

                    @Override
                    public void onSuccess(String object) {
                        parseResponse(object);
                    }

                    @Override
                    public void onError(String msg) {
                        // On request errors and failures the same image goes to OCR, and the
                        // listener hears from that request as type 2 instead of type 1.
                        requestOcr(context, imagePath, null, listener);
                    }


                    @Override
                    public void onFailure(String msg) {
                        requestOcr(context, imagePath, null, listener);
                    }

                    public void parseResponse(String json) {
                        // An empty body or one that cannot be parsed is reported as an error with
                        // an empty message and type 1.
                        if (StringUtils.isEmpty(json)) {
                            listener.onLoadError("", 1);
                            return;
                        }

                        ImageSearchResponse response = (ImageSearchResponse) JsonUtils.fromJson(json, (Type) ImageSearchResponse.class);
                        if (response == null) {
                            listener.onLoadError("", 1);
                            return;
                        }

                        List<SearchProduct> products = ImageSearchProductConverter.toSearchProducts(response.imageSearch);
                        ImageSearchResultBean resultBean = new ImageSearchResultBean();
                        resultBean.ordinate = response.ordinate;
                        resultBean.products = products;
                        resultBean.searchId = response.searchId;

                        // no matching products: fall back to OCR with the search id
                        if (CollectionUtils.isListNotEmpty(resultBean.products)) {
                            listener.onLoadSuccess(resultBean, 1);
                        } else if (StringUtils.isNotEmpty(resultBean.searchId)) {
                            // Only the search id is sent, and requestOcr leaves the image out when
                            // an id is present, so the service must find the image from the id.
                            requestOcr(context, null, response.searchId, listener);
                        } else {
                            // No products and no search id ends the flow with a type-1 no-record
                            // result.
                            listener.onLoadNoRecord(1);
                        }
                    }
                });
    }

    public void requestOcr(Context context, String imagePath, String searchId, LoadListener listener) {
        // Needs a search id or an image. With neither it returns without calling the listener.
        if (context == null || (StringUtils.isEmpty(searchId) && StringUtils.isEmpty(imagePath))){
            return;
        }

        Map<String, String> content = new HashMap<>();
        // When both are given, the search id wins and the image is not sent.
        if (StringUtils.isNotEmpty(imagePath) && StringUtils.isEmpty(searchId)){
            content.put("image", imagePath);
        }
        if (StringUtils.isNotEmpty(searchId)){
            content.put("searchId", searchId);
        }
        RequestBody body = RequestBodies.mapToBody(content);

        String url = SearchEnvironment.serverUrl + "/imagesearch/ocr";
        request = HttpRequest.create((Activity) context, url, null, null, body)
                .send(new StringHttpCallback(listener, 2) {
                    @Override
                    public void onSuccess(String object) {
                        parseOcr(object);
                    }

                    public void parseOcr(String json) {
                        if (listener == null){
                            return;
                        }

                        if (StringUtils.isEmpty(json)) {
                            listener.onLoadError("", 2);
                            return;
                        }

                        ImageSearchOcrResultResponse response = (ImageSearchOcrResultResponse) JsonUtils.fromJson(json, (Type) ImageSearchOcrResultResponse.class);
                        if (response != null) {
                            // Marks the first Chinese and the first English candidate as selected,
                            // so each non-empty list starts with one chosen entry.
                            if (CollectionUtils.isListNotEmpty(response.chinese)) {
                                response.chinese.get(0).isSelect = true;
                            }

                            if (CollectionUtils.isListNotEmpty(response.english)) {
                                response.english.get(0).isSelect = true;
                            }

                            // Success is reported only when at least one of the two lists has
                            // entries. Both empty gives no record, and a response that cannot be
                            // parsed gives an error.
                            if (CollectionUtils.isListEmpty(response.chinese) && CollectionUtils.isListEmpty(response.english)) {
                                listener.onLoadNoRecord(2);
                            } else {
                                listener.onLoadSuccess(response, 2);
                            }
                        } else {
                            listener.onLoadError("", 2);
                        }
                    }
                });


    }
}
