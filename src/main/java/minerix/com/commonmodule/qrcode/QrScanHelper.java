package minerix.com.commonmodule.qrcode;

import android.content.Context;
import android.content.Intent;

@Deprecated
public class QrScanHelper {

    /**
     * The code a scan screen returned under "result", or null without one.
     */
    public static String parseScanResult(Context context, Intent data) {
        return data == null ? null : data.getStringExtra("result");
    }
}
