// Stand-in for BGAQRCode's QRCodeView (not served): the camera preview with a scan delegate, the
// members the app calls. Preview frames go to processData; a found code goes to the delegate.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class QRCodeView extends FrameLayout implements Camera.PreviewCallback {

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onScanQRCodeOpenCameraError();
    }

    protected Camera camera;
    protected Delegate delegate;
    private boolean spotting;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void startCamera() {
        if (camera != null) return;
        try {
            camera = Camera.open();
            camera.startPreview();
        } catch (Exception e) {
            camera = null;
            if (delegate != null) delegate.onScanQRCodeOpenCameraError();
        }
    }

    public void stopCamera() {
        stopSpot();
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void startSpot() {
        spotting = true;
        if (camera != null) camera.setOneShotPreviewCallback(this);
    }

    public void stopSpot() {
        spotting = false;
        if (camera != null) camera.setOneShotPreviewCallback(null);
    }

    public void showScanRect() {
        // The stand-in draws no scan frame over the preview.
    }

    public void openFlashlight() {
        setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
    }

    public void closeFlashlight() {
        setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
    }

    private void setFlashMode(String mode) {
        if (camera == null) return;
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(mode);
        camera.setParameters(parameters);
    }

    public void onDestroy() {
        stopCamera();
        delegate = null;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (!spotting) return;
        Camera.Size size = camera.getParameters().getPreviewSize();
        final String result = processData(data, size.width, size.height);
        if (result == null) {
            // Nothing found in this frame: wait for the next one.
            camera.setOneShotPreviewCallback(this);
            return;
        }
        spotting = false;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (delegate != null) delegate.onScanQRCodeSuccess(result);
            }
        });
    }

    /**
     * Decodes one preview frame (NV21, width x height); null when it holds no code.
     */
    protected abstract String processData(byte[] data, int width, int height);
}
