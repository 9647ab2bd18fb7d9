// Stand-in for the ZBar scanner module's CaptureActivity (not served here): a scan screen that hands a decoded code back to its caller.
package com.zbar.lib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Shows the scan frame; there is no camera here, so a code reaches it only through handleDecode,
 * which returns it to the caller with result code 161 under "qr_scan_result". Back cancels.
 */
public class CaptureActivity extends Activity {

    public static final int RESULT_CODE_QR_SCAN = 0xA1;
    public static final String INTENT_EXTRA_KEY_QR_SCAN = "qr_scan_result";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout preview = new FrameLayout(this);
        preview.setBackgroundColor(Color.BLACK);
        TextView hint = new TextView(this);
        hint.setText("将二维码/条码放入框内，即可自动扫描");
        hint.setTextColor(Color.WHITE);
        preview.addView(hint, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(preview);
    }

    public void handleDecode(String result) {
        Intent data = new Intent();
        data.putExtra(INTENT_EXTRA_KEY_QR_SCAN, result);
        setResult(RESULT_CODE_QR_SCAN, data);
        finish();
    }
}
