/*
 * Error callback for the scan look-up request. It changes HPSearchByScanResultActivity directly
 * through that activity's package-visible fields.
 */
package com.garrevik.jiankemall.activity.homepage;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garrevik.jiankemall.R;

/**
 * A failed look-up shows the failed board.
 */
class ScanErrorListener implements Response.ErrorListener {

    private final HPSearchByScanResultActivity activity;

    ScanErrorListener(HPSearchByScanResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The loading dialog is dismissed first. Both boards are then set, so the result does not
        // depend on which one was visible before.
        activity.loadingDialog.dismiss();
        activity.scanSuccessBoard.setVisibility(View.GONE);
        activity.scanFailedBoard.setVisibility(View.VISIBLE);
        activity.resultTextView.setText(R.string.search_scan_failed);
    }
}
