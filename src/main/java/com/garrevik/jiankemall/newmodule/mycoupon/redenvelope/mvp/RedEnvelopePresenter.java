/*
 * Connects RedEnvelopeFragment to RedEnvelopeModel. getRedEnvelope forwards to the model and
 * registers itself as the listener. onLoadSuccess parses the JSON string into response models and
 * maps each one to a display model. It hands the list to the view with onSuccess and then always
 * calls setHasMore(false). An empty response string produces no view callback at all, and an empty
 * parsed list calls noRecord.
 */
package com.garrevik.jiankemall.newmodule.mycoupon.redenvelope.mvp;

import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.mvp.BasePresenter2;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.newmodule.orderconfirm.redenvelope.myredenvelope.MyRedEnvelopeModel;
import com.garrevik.jiankemall.newmodule.orderconfirm.redenvelope.myredenvelope.MyRedEnvelopeResponseNewModel;
import com.garrevik.jiankemall.utils.DateUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class RedEnvelopePresenter extends BasePresenter2<RedEnvelopeView, RedEnvelopeModel> {
    public static final int PAGE_SIZE = 10;
    public static final int TYPE_GET_RED_ENVELOPE_DATA = 1;


    @Override
    public void onLoadSuccess(Object data, int status) {
        // A detached view drops the result without parsing it.
        if (mView == null) {
            return;
        }
        switch (status) {
            case TYPE_GET_RED_ENVELOPE_DATA:
                transData((String) data, status);
                break;
            default:
                break;
        }

    }

    @Override
    public void onLoadNoRecord(int status) {

    }

    public void getRedEnvelope(String status, int pageNum) {
        if (mModel != null) {
            mModel.getRedEnvelope(mActivity, status,pageNum, this);
        }
    }
    private void transData(String data, int status) {
        // An empty string returns before any view callback, so the view is not told about the
        // result.
        if (StringUtils.isEmpty(data)) {
            return;
        }
        List<MyRedEnvelopeResponseNewModel> list = JsonUtils.fromJsonList(data, MyRedEnvelopeResponseNewModel.class);
        if (CollectionUtils.isListEmpty(list)) {
            mView.noRecord(status);
            return;
        }
        List<MyRedEnvelopeModel> myRedEnvelopeModelList = new ArrayList<MyRedEnvelopeModel>();
        for (int i = 0, count = list.size(); i < count; i++) {
            MyRedEnvelopeResponseNewModel model = list.get(i);
            // Null entries are skipped, so the mapped list can be shorter than the parsed one.
            if (model == null) {
                continue;
            }
            MyRedEnvelopeModel myRedEnvelopeModel = new MyRedEnvelopeModel();
            //红包名固定为无门槛使用券
            myRedEnvelopeModel.redEnvelopeName = "无门槛使用券";
            // 红包状态：0 未使用 1 已使用 2 已过期
            myRedEnvelopeModel.redEnvelopeState = model.getRedEnvelopeStatus();
            if (StringUtils.isNumeric(model.invitationValue)) {
                // Integer division drops the remainder: "1250" gives 12. A value that is not
                // numeric leaves the model's default.
                myRedEnvelopeModel.redEnvelopeValue = Integer.parseInt(model.invitationValue) / 100;
            }
            //使用范围固定
            myRedEnvelopeModel.redEnvelopeUseRange = "使用范围：示例商城自营";
            // If date handling throws, redEnvelopeValidDate stays unset, and the adapter then
            // leaves that row's validity text unchanged.
            try {
                myRedEnvelopeModel.redEnvelopeValidDate = "有效期至：" + DateUtils.parseDateOrDefault(model.getValidTime(), DateUtils.DATE_PATTERN);
            } catch (Exception e) {
                e.printStackTrace();
            }
            myRedEnvelopeModelList.add(myRedEnvelopeModel);
        }
        mView.onSuccess(myRedEnvelopeModelList, status);
        // Always false, so the fragment disables load-more and never advances its page number.
        mView.setHasMore(false);
    }

}
