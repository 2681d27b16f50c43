/*
 * Deprecated activity with no behaviour beyond the base Activity.
 */
package minerix.com.commonmodule.qrcode;

import android.app.Activity;

@Deprecated
public class QRCodeActivity extends Activity {
}
