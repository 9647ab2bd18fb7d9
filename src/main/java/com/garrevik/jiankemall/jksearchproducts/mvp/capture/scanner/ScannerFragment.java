/*
 * Runs the capture screen's scan tab as a fragment whose only view is a centred hint text. The
 * first onResume launches the scanner activity for a result, and a tap on the hint launches it
 * again. A non-empty decoded code is routed on in a Bundle and the host activity is finished. Any
 * other result is ignored, which leaves the hint up for a retry.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.capture.scanner;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.router.RouteNavigator;
import com.zbar.lib.CaptureActivity;

/**
 * The capture screen's scan tab: opens the code scanner when shown (and again on a tap) and hands
 * the decoded code to the scan result screen ("/jiankemall/QRScanResultActivity", extra
 * "qr_scan_result"), closing the capture screen.
 */
public class ScannerFragment extends Fragment {

    /**
     * The request code that onActivityResult matches to know the result is this scan.
     */
    public static final int REQUEST_SCAN = 0x51;

    /**
     * Set as soon as a scan starts; it keeps onResume from launching the scanner again after the
     * user returns from it.
     */
    private boolean scanStarted;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView hint = new TextView(getActivity());
        hint.setGravity(Gravity.CENTER);
        hint.setText("扫一扫：对准商品条码或二维码");
        hint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startScan();
            }
        });
        return hint;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs when the scanner activity returns; without this flag every cancel
        // would relaunch it at once.
        if (!scanStarted) {
            startScan();
        }
    }

    private void startScan() {
        scanStarted = true;
        startActivityForResult(new Intent(getActivity(), CaptureActivity.class), REQUEST_SCAN);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A different request, a cancel or a missing intent ends here with no navigation.
        if (requestCode != REQUEST_SCAN || resultCode != CaptureActivity.RESULT_CODE_QR_SCAN || data == null) {
            return;
        }
        String code = data.getStringExtra(CaptureActivity.INTENT_EXTRA_KEY_QR_SCAN);
        // An empty code is treated like no result.
        if (code == null || code.length() == 0) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("qr_scan_result", code);
        // Navigation comes first, and then the host capture activity is finished so back does not
        // return to it.
        RouteNavigator.navigate("/jiankemall/QRScanResultActivity", bundle);
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
