/*
 * Passes scanner model results to the scanner view and starts an image search with the presenter's
 * activity as context. Each callback forwards the request type unchanged, so the view can tell the
 * product search (1) from OCR (2). A no-data error message and a null success payload are both
 * turned into no-record calls, and other errors go to the view's onError.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.capture.takephoto.scanner;

import com.garrevik.jiankemall.basemodule.mvp.BasePresenter2;

public class ScannerPresenter extends BasePresenter2<ScannerView, ScannerModel> {

    @Override
    public void onLoadNoRecord(int requestType) {
        if (mView != null) {
            mView.noRecord(requestType);
        }
    }

    @Override
    public void onLoadFailure(String message, int requestType) {
        if (mView != null) {
            mView.onError(message, requestType);
        }
    }

    @Override
    public void onLoadError(String message, int requestType) {
        // An error whose message equals this exact no-data string is shown as "no record" rather
        // than as an error.
        if ("无数据".equals(message)) {
            if (mView != null) {
                mView.noRecord(requestType);
            }
        } else if (mView != null) {
            mView.onError(message, requestType);
        }
    }

    @Override
    public void onLoadSuccess(Object data, int requestType) {
        // A null payload is treated like an empty result, not like a failure.
        if (data != null) {
            if (mView != null) {
                mView.onSuccess(data, requestType);
            }
        } else if (mView != null) {
            mView.noRecord(requestType);
        }
    }

    public void searchImage(String bitmapStr) {
        if (mModel != null) {
            // mActivity is handed on as the Context, and the model casts it to Activity.
            mModel.searchImage(mActivity, bitmapStr, this);
        }
    }

}
