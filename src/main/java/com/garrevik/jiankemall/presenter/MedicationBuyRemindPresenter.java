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

/**
 * Loads, edits and deletes buy reminds, filling the shared reminds list it was given.
 */
public class MedicationBuyRemindPresenter extends BasePresenter2
{
    private MedicationBuyRemindPresenter.OnRemindsLoadedListener listener;
    List<MedicationBuyRemindBean> reminds;

    public MedicationBuyRemindPresenter(List<MedicationBuyRemindBean> paramList, Context paramContext, Dialog paramDialog)
    {
        super(paramContext, paramDialog);
        this.reminds = paramList;
    }

    public void setOnRemindsLoadedListener(MedicationBuyRemindPresenter.OnRemindsLoadedListener paramOnRemindsLoadedListener)
    {
        this.listener = paramOnRemindsLoadedListener;
    }

    /**
     * Appends parsed reminds to the existing list rather than replacing it, so callers must clear
     * it first to avoid duplicates. A result other than 0 returns the list unchanged.
     */
    public List<MedicationBuyRemindBean> parseReminds(JSONObject paramJSONObject)
    {
        LogUtils2.debug("url", "买药提醒result----" + paramJSONObject);
        if (paramJSONObject.optInt("result") == 0)
        {
            // Throws NullPointerException if "info" or "reminds" is absent, since the opt calls
            // return null.
            JSONArray localJSONArray = paramJSONObject.optJSONObject("info").optJSONArray("reminds");
            if (localJSONArray.length() > 0)
                for (int i = 0; i < localJSONArray.length(); i++)
                {
                    MedicationBuyRemindBean localMedicationBuyRemindBean = new MedicationBuyRemindBean();
                    // Each entry is reread with optJSONObject; a non-object entry makes this throw
                    // NullPointerException.
                    localMedicationBuyRemindBean.setRemindTime(localJSONArray.optJSONObject(i).optString("remindTime"));
                    localMedicationBuyRemindBean.setProductName(localJSONArray.optJSONObject(i).optString("productName"));
                    localMedicationBuyRemindBean.setProductCode(localJSONArray.optJSONObject(i).optString("productCode"));
                    localMedicationBuyRemindBean.setBuyRemindId(localJSONArray.optJSONObject(i).optInt("buyRemindId"));
                    localMedicationBuyRemindBean.setProductImageUrl(localJSONArray.optJSONObject(i).optString("productImageUrl"));
                    this.reminds.add(localMedicationBuyRemindBean);
                }
        }
        return this.reminds;
    }

    public void editRemind(final MedicationBuyRemindBean bean)
    {
        CommonUtils2.logPageView(this.context, "my_buy_remind_edit");
        Intent localIntent = new Intent(this.context, HPAddMedicationBuyRemindActivity.class);
        localIntent.putExtra("buyRemindId", bean.getBuyRemindId());
        localIntent.putExtra("productName", bean.getProductName());
        localIntent.putExtra("isEditRemind", true);
        this.context.startActivity(localIntent);
    }

    public void confirmDeleteRemind(final MedicationBuyRemindBean bean)
    {
        CommonUtils2.logPageView(this.context, "my_buy_remind_delete");
        DialogManager localDialogManager = new DialogManager(this.context);
        localDialogManager.setSureListener(new DialogManager.SureListener()
        {
            @Override
            public void onClick()
            {
                // Deletion only runs after the user confirms in the dialog.
                MedicationBuyRemindPresenter.this.requestUrl(ApiUrls.HomePageUrls.deleteOneRemindUrl(MedicationBuyRemindPresenter.this.context, bean.getBuyRemindId()));
            }
        });
        localDialogManager.showConfirmDialog("您确定要删除该提醒？").show();
    }

    private void requestUrl(String paramString)
    {
        // The request type is chosen by matching path fragments in the URL; if a URL matched
        // several fragments, the last match wins.
        if (paramString.contains("/HomePage/getAllBuyReminds"))
            LogUtils2.debug("url", "查看买药提醒url-----" + paramString);
        // 0 = load the list, 1 = deleted one remind, 2 = deleted all reminds
        int i = 0;
        if (paramString.contains("/HomePage/deleteOneRemind"))
        {
            LogUtils2.debug("url", "删除一条买药提醒记录url-----" + paramString);
            i = 1;
        }
        if (paramString.contains("/HomePage/deleteAllReminds"))
        {
            LogUtils2.debug("url", "删除全部买药提醒记录url-----" + paramString);
            i = 2;
        }
        // The dialog is shown before sending, and the listeners created here close it when the
        // request finishes.
        this.dialog.show();
        // Deletes are also sent as GET requests.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, paramString, null, createResponseListener(i), createErrorListener());
        sendRequest(request);
    }

    private Response.Listener<JSONObject> createResponseListener(final int responseType)
    {
        return new Response.Listener<JSONObject>()
        {
            @Override
            public void onResponse(JSONObject paramJSONObject)
            {
                // The dialog is closed for every response, even a failed one; a non-zero result
                // shows no message.
                MedicationBuyRemindPresenter.this.dialog.dismiss();
                if (paramJSONObject.optInt("result") == 0)
                {
                    paramJSONObject.optString("msg");
                    if (responseType == 0)
                    {
                        // parseReminds returns this same list, so this assignment keeps the
                        // reference the caller passed in.
                        MedicationBuyRemindPresenter.this.reminds = MedicationBuyRemindPresenter.this.parseReminds(paramJSONObject);
                        if (MedicationBuyRemindPresenter.this.listener != null)
                            MedicationBuyRemindPresenter.this.listener.onRemindsLoaded(MedicationBuyRemindPresenter.this.reminds);
                    }
                    // After a delete of either kind, the full list is fetched again instead of
                    // updating it locally.
                    if (responseType == 1)
                        MedicationBuyRemindPresenter.this.reload();
                    if (responseType == 2)
                        MedicationBuyRemindPresenter.this.reload();
                }
            }
        };
    }

    public void reload()
    {
        // Clearing first is what keeps parseReminds from appending onto old entries.
        this.reminds.clear();
        requestUrl(ApiUrls.HomePageUrls.getAllBuyRemindsUrl(this.context));
    }

    public void confirmDeleteAll()
    {
        CommonUtils2.logPageView(this.context, "my_buy_remind_delete_all");
        DialogManager localDialogManager = new DialogManager(this.context);
        localDialogManager.setSureListener(new DialogManager.SureListener()
        {
            @Override
            public void onClick()
            {
                MedicationBuyRemindPresenter.this.requestUrl(ApiUrls.HomePageUrls.deleteAllRemindsUrl(MedicationBuyRemindPresenter.this.context));
            }
        });
        localDialogManager.showConfirmDialog("您确定要删除所有提醒？").show();
    }

    /**
     * Receives the list after a successful load; it is the same list object owned by the
     * presenter.
     */
    public static abstract interface OnRemindsLoadedListener
    {
        public abstract void onRemindsLoaded(List<MedicationBuyRemindBean> paramList);
    }
}
