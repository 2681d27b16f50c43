/*
 * Runs a camera QR scanner with a flashlight toggle and an album picker. Each camera hit is
 * logged, toasted, answered with a vibration and stored as the activity result, and spotting
 * restarts so scanning goes on. A picked image's URI is resolved to a file path through the media
 * store and handed to DecodeImageTask. The camera starts in onStart and stops in onStop, and the
 * flash button's tag holds the on/off state that onClick reads.
 */
package minerix.com.ebat.activities.qrcode;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import minerix.com.commonmodule.e.a.TopBarBinder;
import minerix.com.ebat.R;
import minerix.com.ebat.activities.BaseActivity;

/**
 * Scan screen. Camera results arrive through onScanQRCodeSuccess and onScanQRCodeOpenCameraError,
 * and an image picked from the album can be decoded instead.
 */
public class ScanActivity extends BaseActivity implements QRCodeView.Delegate, View.OnClickListener {

    private static final String TAG = ScanActivity.class.getSimpleName();

    private QRCodeView qrCodeView;

    private ImageView albumButton;
    private ImageView flashButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_scan);
        TopBarBinder.setupTopBar(this, R.id.scan_topbar, "二维码扫描绑定");

        qrCodeView = (ZXingView) findViewById(R.id.zxingview);
        qrCodeView.setDelegate(this);

        albumButton = (ImageView) findViewById(R.id.scan_btn_goToAlbum);
        flashButton = (ImageView) findViewById(R.id.scan_btn_switchLight);

        albumButton.setOnClickListener(this);
        flashButton.setOnClickListener(this);

        // Puts the tag into a known off state, so the first tap on the flash button turns the
        // light on.
        closeFlash();
    }

    /**
     * Resolves a picked image URI to its file path through the media DATA column. Returns null
     * when the intent or URI is missing, the query yields no cursor, the column is absent or the
     * cursor has no rows.
     */
    private String getImagePath(Intent data) {
        if (data == null) {
            return null;
        }
        Uri uri = data.getData();
        if (uri == null) {
            return null;
        }
        String[] imageProjection = {MediaStore.Images.ImageColumns.DATA};
        Cursor cursor = getContentResolver().query(uri, imageProjection, null, null, null);
        if (cursor == null) {
            return null;
        }
        String imagePath = null;
        try {
            int columnIndex = cursor.getColumnIndex(imageProjection[0]);
            if (columnIndex >= 0 && cursor.moveToFirst()) {
                imagePath = cursor.getString(columnIndex);
            }
        } finally {
            // Closed in finally, so the cursor is released even if reading throws.
            cursor.close();
        }
        return imagePath;
    }

    private void closeFlash(){
        flashButton.setTag("close");
        flashButton.setBackgroundResource(R.drawable.qrcode_scan_btn_flash_nor2x);
        qrCodeView.closeFlashlight();
    }

    private boolean isFlashOn(){
        // Any tag other than "open", including null, counts as off.
        return TextUtils.equals((String)flashButton.getTag(), "open");
    }

    private void openFlash(){
        flashButton.setTag("open");
        flashButton.setBackgroundResource(R.drawable.qrcode_scan_btn_flash_down2x);
        qrCodeView.openFlashlight();
    }

    private void vibrate2() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(200L);
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        Log.i(TAG, "result:" + result);
        Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
        vibrate2();
        // A caller that waits for a result (the web page's scan, request 111) gets the code.
        setResult(RESULT_OK, new Intent().putExtra("result", result));
        // Spotting restarts after each hit, so the activity stays open and a later scan replaces
        // the stored result.
        qrCodeView.startSpot();
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        Log.e(TAG, "打开相机出错");
    }

    @Override
    protected void onStart() {
        super.onStart();
        qrCodeView.startCamera();
        qrCodeView.showScanRect();
        qrCodeView.startSpot();
    }

    @Override
    protected void onStop() {

        qrCodeView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        qrCodeView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The scan frame is shown again after any returning activity, whatever its result.
        qrCodeView.showScanRect();
        // Request code 1 is the album pick started in onClick. A cancelled pick or another request
        // decodes nothing.
        if (resultCode == RESULT_OK && requestCode == 1) {
            String picturePath = getImagePath(data);
            if (!TextUtils.isEmpty(picturePath)) {
                // The decode runs off the main thread and reports through its own toast.
                new DecodeImageTask(ScanActivity.this, picturePath).execute();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.scan_btn_goToAlbum) {
            Intent pickIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(pickIntent, 1);
        }else if (v.getId() == R.id.scan_btn_switchLight) {
            if (isFlashOn())
                closeFlash();
            else
                openFlash();
        }
    }
}
