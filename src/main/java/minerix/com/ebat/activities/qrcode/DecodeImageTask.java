/*
 * Decodes a QR code from an image file path on a background thread, then on the UI thread shows
 * either the decoded text or a not-found message as a short toast over the given activity.
 */
package minerix.com.ebat.activities.qrcode;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

class DecodeImageTask extends AsyncTask<Void, Void, String> {
    final ScanActivity activity;
    final String content;

    DecodeImageTask(ScanActivity activity, String content) {
        this.activity = activity;
        this.content = content;
    }

    @Override
    protected String doInBackground(Void... params) {
        return cn.bingoogolapple.qrcode.zxing.QRCodeDecoder.syncDecodeQRCode(content);
    }

    @Override
    protected void onPostExecute(String sn) {
        // Null and empty both mean the decoder found no code.
        if (TextUtils.isEmpty(sn)) {
            Toast.makeText(activity, "未发现二维码", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, sn, Toast.LENGTH_SHORT).show();
        }
    }
}
