/*
 * Runs each scan string through a QrCodeHandler and forwards every LoadCallback event unchanged to
 * a ResultCallback, with only onNoRecord renamed to noRecord. Because the scanner passes itself as
 * the callback, the view sees one handler's results without knowing the handler.
 */
package com.garrevik.jiankemall.activity.qrscannew;

import android.content.Context;

import com.garrevik.jiankemall.activity.callback.LoadCallback;
import com.garrevik.jiankemall.activity.callback.ResultCallback;

public class QrScanner implements LoadCallback {
    private QrCodeHandler qrCodeHandler;
    private ResultCallback scanView;

    public QrScanner(Context context, ResultCallback scanView) {
        this.scanView = scanView;
        initHandler(context);
    }

    private void initHandler(Context context) {
        qrCodeHandler = new QrCodeHandler(context);

    }

    /**
     * Each call handles one string, reusing the handler and context created in the constructor.
     */
    public void startScan(String result) {
        qrCodeHandler.handleScanResult(result, this);
    }


    @Override
    public void onNoRecord() {
        scanView.noRecord();
    }

    @Override
    public void onFailure() {
        scanView.onFailure();
    }

    @Override
    public void onError(String errorMsg) {
        scanView.onError(errorMsg);
    }

    @Override
    public void onSuccess(Object data, int type) {
        scanView.onSuccess(data, type);
    }

}
