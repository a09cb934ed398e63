package com.prinevo.common.scanner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the QR-code scanner module (its camera is a device that isn't here). What the
 * "camera" reads is the setting prinevo.scanner.result (a system property): it is returned as
 * key_scan_result; with no setting the scan is cancelled.
 */
public class CaptureActivity extends Activity {
    public static final String KEY_SCAN_RESULT = "key_scan_result";
    public static final int REQUEST_CODE_SCAN = 0x0C0D;

    public static void startForResult(Activity activity) {
        activity.startActivityForResult(new Intent(activity, CaptureActivity.class), REQUEST_CODE_SCAN);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String scanned = System.getProperty("prinevo.scanner.result");
        if (scanned != null) {
            setResult(RESULT_OK, new Intent().putExtra(KEY_SCAN_RESULT, scanned));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
