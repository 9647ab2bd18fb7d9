/*
 * Obtains the device OAID asynchronously. initOaid starts MdidSdkHelper with this object as
 * listener and logs the SDK's return code. The SDK later calls OnSupport, which reads the OAID,
 * shuts the supplier down and passes the value to the callback.
 */
package com.garrevik.jiankemall.basemodule.utils;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.supplier.IdSupplier;

public class OaidFetcher implements IIdentifierListener {

    public interface OaidCallback {
        void onOaid(String oaid);
    }

    private OaidCallback callback;

    public OaidFetcher(OaidCallback callback) {
        this.callback = callback;
    }

    public void initOaid(Context context) {
        long startTime = System.currentTimeMillis();
        int result = initSdk(context);
        long endTime = System.currentTimeMillis();
        Log.d(getClass().getSimpleName(), "return value: " + String.valueOf(result));
    }

    private int initSdk(Context context) {
        return MdidSdkHelper.InitSdk(context, true, this);
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier _supplier) {
        // With no supplier the callback is never called; isSupport is not consulted at all.
        if (_supplier == null) {
            return;
        }
        String oaid = _supplier.getOAID();
        _supplier.shutDown();
        if (callback != null) {
            callback.onOaid(oaid);
        }
    }
}
