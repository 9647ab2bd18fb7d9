/*
 * Base for presenters that send Volley requests through RequestManager using a shared context and
 * progress dialog. Subclasses queue requests with sendRequest and can reuse the error listener,
 * which shows a network-failure toast and closes the dialog.
 */
package com.garrevik.jiankemall.presenter;

import android.app.Dialog;
import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.common.RequestManager;

public  class BasePresenter2
{
    protected Context context;
    protected Dialog dialog;

    public BasePresenter2(Context context, Dialog dialog)
    {
        this.context = context;
        this.dialog = dialog;
    }

    protected void sendRequest(Request<?> request)
    {
        // A null request or context makes this a no-op, and nothing is queued.
        if ((request != null) && (this.context != null))
            RequestManager.addToRequestQueue(request, this.context);
    }

    protected Response.ErrorListener createErrorListener()
    {
        return new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                ToastUtils.show("网络不给力哟,请稍后重试");
                if (BasePresenter2.this.dialog.isShowing())
                    BasePresenter2.this.dialog.dismiss();
            }
        };
    }
}
