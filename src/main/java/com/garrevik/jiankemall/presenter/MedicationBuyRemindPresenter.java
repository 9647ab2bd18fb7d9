/*
 * Loads and deletes medication purchase reminders over the home page API and hands the loaded list
 * to a registered listener. reload clears the shared list and requests all reminds, and a
 * successful response is parsed into that list and passed to onRemindsLoaded. Each delete is
 * confirmed in a dialog, and on success it triggers reload, so the listener gets the refreshed
 * list.
 */
package com.garrevik.jiankemall.presenter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.garrevik.jiankemall.activity.homepage.HPAddMedicationBuyRemindActivity;
import com.garrevik.jiankemall.domain.MedicationBuyRemindBean;
import com.garrevik.jiankemall.utils.ApiUrls;
import com.garrevik.jiankemall.utils.CommonUtils2;
import com.garrevik.jiankemall.utils.LogUtils2;
import com.garrevik.jiankemall.view.DialogManager;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MedicationBuyRemindPresenter extends BasePresenter2
{
    /**
     * Optional; when null, loaded reminds are stored but no one is told.
     */
    private MedicationBuyRemindPresenter.OnRemindsLoadedListener listener;
    /**
     * Caller-supplied list that parseReminds appends to and reload clears.
     */
    List<MedicationBuyRemindBean> reminds;

    public MedicationBuyRemindPresenter(List<MedicationBuyRemindBean> reminds, Context context, Dialog dialog)
    {
        super(context, dialog);
        this.reminds = reminds;
    }

    public void setOnRemindsLoadedListener(MedicationBuyRemindPresenter.OnRemindsLoadedListener listener)
    {
        this.listener = listener;
    }

    /**
     * Appends one bean per entry in info.reminds when result is 0 and returns the same list; any
     * other result leaves the list unchanged. For example, two entries append two beans to
     * whatever the list already held.
     */
    public List<MedicationBuyRemindBean> parseReminds(JSONObject result)
    {
        LogUtils2.debug("url", "买药提醒result----" + result);
        if (result.optInt("result") == 0)
        {
            JSONArray remindArray = result.optJSONObject("info").optJSONArray("reminds");
            if (remindArray.length() > 0)
                for (int i = 0; i < remindArray.length(); i++)
                {
                    MedicationBuyRemindBean remind = new MedicationBuyRemindBean();
                    remind.setRemindTime(remindArray.optJSONObject(i).optString("remindTime"));
                    remind.setProductName(remindArray.optJSONObject(i).optString("productName"));
                    remind.setProductCode(remindArray.optJSONObject(i).optString("productCode"));
                    remind.setBuyRemindId(remindArray.optJSONObject(i).optInt("buyRemindId"));
                    remind.setProductImageUrl(remindArray.optJSONObject(i).optString("productImageUrl"));
                    this.reminds.add(remind);
                }
        }
        return this.reminds;
    }

    /**
     * Opens the add-reminder screen in edit mode, passing the remind's id and product name as
     * extras, with isEditRemind set to true.
     */
    public void editRemind(final MedicationBuyRemindBean bean)
    {
        CommonUtils2.logPageView(this.context, "my_buy_remind_edit");
        Intent intent = new Intent(this.context, HPAddMedicationBuyRemindActivity.class);
        intent.putExtra("buyRemindId", bean.getBuyRemindId());
        intent.putExtra("productName", bean.getProductName());
        intent.putExtra("isEditRemind", true);
        this.context.startActivity(intent);
    }

    /**
     * Nothing is sent until the user confirms; the sure listener then requests deletion of this
     * bean's buyRemindId.
     */
    public void confirmDeleteRemind(final MedicationBuyRemindBean bean)
    {
        CommonUtils2.logPageView(this.context, "my_buy_remind_delete");
        DialogManager dialogManager = new DialogManager(this.context);
        dialogManager.setSureListener(new DialogManager.SureListener()
        {
            @Override
            public void onClick()
            {
                MedicationBuyRemindPresenter.this.requestUrl(ApiUrls.HomePageUrls.deleteOneRemindUrl(MedicationBuyRemindPresenter.this.context, bean.getBuyRemindId()));
            }
        });
        dialogManager.showConfirmDialog("您确定要删除该提醒？").show();
    }

    /**
     * Picks the response handling from the URL path, shows the progress dialog and queues a GET.
     */
    private void requestUrl(String url)
    {
        if (url.contains("/HomePage/getAllBuyReminds"))
            LogUtils2.debug("url", "查看买药提醒url-----" + url);
        // 0 = load the list, 1 = deleted one remind, 2 = deleted all reminds
        int responseType = 0;
        // A later match overrides an earlier one, so a deleteAllReminds URL ends with responseType
        // 2, while the list URL keeps 0.
        if (url.contains("/HomePage/deleteOneRemind"))
        {
            LogUtils2.debug("url", "删除一条买药提醒记录url-----" + url);
            responseType = 1;
        }
        if (url.contains("/HomePage/deleteAllReminds"))
        {
            LogUtils2.debug("url", "删除全部买药提醒记录url-----" + url);
            responseType = 2;
        }
        this.dialog.show();
        // Deletes are also sent as GET requests.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, createResponseListener(responseType), createErrorListener());
        sendRequest(request);
    }

    /**
     * Each request gets its own listener bound to its responseType.
     */
    private Response.Listener<JSONObject> createResponseListener(final int responseType)
    {
        return new Response.Listener<JSONObject>()
        {
            @Override
            public void onResponse(JSONObject result)
            {
                // Dismissed for every response; a result other than 0 is otherwise ignored.
                MedicationBuyRemindPresenter.this.dialog.dismiss();
                if (result.optInt("result") == 0)
                {
                    result.optString("msg");
                    if (responseType == 0)
                    {
                        // parseReminds returns the list it filled, so the field keeps pointing at
                        // the same shared list.
                        MedicationBuyRemindPresenter.this.reminds = MedicationBuyRemindPresenter.this.parseReminds(result);
                        if (MedicationBuyRemindPresenter.this.listener != null)
                            MedicationBuyRemindPresenter.this.listener.onRemindsLoaded(MedicationBuyRemindPresenter.this.reminds);
                    }
                    // After a delete, the list is fetched again, which arrives as a type 0
                    // response and reaches the listener.
                    if (responseType == 1)
                        MedicationBuyRemindPresenter.this.reload();
                    if (responseType == 2)
                        MedicationBuyRemindPresenter.this.reload();
                }
            }
        };
    }

    /**
     * Clearing first matters because parseReminds appends; without it a refresh would repeat every
     * existing remind.
     */
    public void reload()
    {
        this.reminds.clear();
        requestUrl(ApiUrls.HomePageUrls.getAllBuyRemindsUrl(this.context));
    }

    /**
     * Same confirm-then-request flow as confirmDeleteRemind, but the request removes every remind.
     */
    public void confirmDeleteAll()
    {
        CommonUtils2.logPageView(this.context, "my_buy_remind_delete_all");
        DialogManager dialogManager = new DialogManager(this.context);
        dialogManager.setSureListener(new DialogManager.SureListener()
        {
            @Override
            public void onClick()
            {
                MedicationBuyRemindPresenter.this.requestUrl(ApiUrls.HomePageUrls.deleteAllRemindsUrl(MedicationBuyRemindPresenter.this.context));
            }
        });
        dialogManager.showConfirmDialog("您确定要删除所有提醒？").show();
    }

    /**
     * Receives the shared list after each successful load.
     */
    public static abstract interface OnRemindsLoadedListener
    {
        public abstract void onRemindsLoaded(List<MedicationBuyRemindBean> reminds);
    }
}
