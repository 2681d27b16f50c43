package minerix.com.commonmodule.qrcode;

import android.content.Context;
import android.content.Intent;

@Deprecated
public class QrScanHelper {

    /**
     * Always returns null whatever the input, so callers must handle null.
     */
    public static String parseScanResult(Context context, Intent data) {
        return null;
    }
}
