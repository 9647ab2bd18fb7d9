/*
 * Fetches one page of prize records from the order host and converts each entry to an Award inside
 * a MyAwardModel, together with the page numbers. The result goes back through
 * CommonPresenterCallBack. A success, an empty result, a failure or an error each map to one
 * callback method, always with load type 1. The request carries the saved access token as a bearer
 * header.
 */
package com.garrevik.jiankemall.newmodule.myprice;

import android.app.Activity;
import android.content.Context;

import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.domain.Award;
import com.garrevik.jiankemall.domain.MyAwardModel;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;
import com.garrevik.jiankemall.newmodule.loginRegister.mvp.CommonPresenterCallBack;
import com.garrevik.jiankemall.utils.DateUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyPrizeModel {

    private Context mContext;

    /**
     * The context must be an Activity, because getPrizeData casts it to one when it builds the
     * request.
     */
    public MyPrizeModel(Context context) {
        mContext = context;
    }

    public void getPrizeData(String page, String size, final CommonPresenterCallBack callBack) {
        String url = RequestUrlUtils.ORDER_HOST + "/prize/draws/prize_info";

        HashMap<String, String> params = new HashMap<>();
        params.put("page", page);
        params.put("size", size);
        HashMap<String, String> headers = new HashMap<>();
        // The token is read from preferences on each call, so a token refreshed after construction
        // is still used.
        headers.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(BaseApplication.getInstance()));

        // The cast to Activity throws ClassCastException if the model was built with a
        // non-Activity context.
        HttpRequest.request((Activity) mContext, url, headers, params, null).execute(new StringHttpCallback(null, 0) {
            @Override
            public void onSuccess(String responseContent) {
                MyPrizeOriginalResponse originalResponse = (MyPrizeOriginalResponse) JsonUtils.fromJson(responseContent,
                        (Type) MyPrizeOriginalResponse.class);
                if (originalResponse != null) {
                    // A non-null response with empty or null content is reported as no record.
                    if (originalResponse.content != null && originalResponse.content.size() > 0) {
                        MyAwardModel model = new MyAwardModel();
                        List<Award> list = new ArrayList<>();
                        for (MyPrizeOriginalResponse.Prize prize : originalResponse.content) {
                            Award award = new Award();
                            // Numeric ids become text by string concatenation, so id 42 becomes
                            // "42".
                            award.setAwardId("" + prize.id);
                            award.setAwardName(prize.prizeName);
                            award.setAwardNum("" + prize.prizeCount);
                            try {
                                // A formatting failure is logged and skipped, and that award then
                                // has no expiry time set.
                                award.setExpiredTime(DateUtils.formatMillis(prize.expiredDate, "yyyy/MM/dd HH:mm:ss"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            award.setImageUrl(prize.imageLink);
                            // The raw status number is kept as text, then possibly replaced just
                            // below.
                            award.setInvalidType("" + prize.prizeStatus);

                            award.productCode = "" + prize.productCode;

                            // An entry with status 2 whose expiry in milliseconds is earlier than
                            // now is rewritten to invalid type "0". For example, an expiry one
                            // second ago flips it, and one a second ahead keeps "2".
                            if (prize.prizeStatus == 2 && prize.expiredDate < System.currentTimeMillis()) {
                                award.setInvalidType("0"); //过期
                            }
                            list.add(award);
                        }
                        // Page data is copied field by field as text: number becomes the current
                        // page, size the rows per page, totalElements the total count and
                        // totalPages the page count.
                        model.setCurrentpage("" + originalResponse.number);
                        model.setPagerows("" + originalResponse.size);
                        model.setTotalcount("" + originalResponse.totalElements);
                        model.setTotalpager("" + originalResponse.totalPages);
                        model.setAwardLists(list);
                        callBack.onLoadSuccess(model, 1);
                    } else {
                        callBack.onLoadNoRecord(1);
                    }
                } else {
                    // A response that fails to parse into an object is also reported as no record.
                    callBack.onLoadNoRecord(1);
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                // The failure message from the request is dropped and an empty string is passed
                // on.
                callBack.onLoadFailure("", 1);
            }

            @Override
            public void onError(String msg) {
                callBack.onLoadError(msg, 1);
            }
        });


    }


}
