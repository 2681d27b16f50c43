/*
 * Runs a camera-dependent task once the CAMERA permission is held, using EasyPermissions.
 * cameraTask stores the callback, then either runs it at once or requests the permission with code
 * 101. The hosting activity must forward its permission results to onRequestPermissionsResult.
 * When everything is granted, EasyPermissions then calls the method annotated with 101 on this
 * object, which re-enters cameraTask. After a permanent denial it instead shows a dialog that
 * leads to the app settings.
 */
package minerix.com.commonmodule.d;

import android.Manifest;
import android.app.Activity;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class CameraPermissionHandler implements EasyPermissions.PermissionCallbacks{

    private Activity activity;

    private CameraTaskCallback cameraTaskCallback;


    public  CameraPermissionHandler(Activity activity){

        this.activity = activity;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

        // Only a permanent denial, where the system will no longer ask, leads to the settings
        // dialog; an ordinary denial does nothing.
        if (EasyPermissions.somePermissionPermanentlyDenied(activity, perms)) {

            AppSettingsDialog.Builder builder = new AppSettingsDialog.Builder(activity).setRationale("当前App需要申请camera权限,需要打开设置页面么?");
            builder.setTitle("权限申请");
            builder.setPositiveButton("确认");
            builder.setNegativeButton("取消");
            builder.setRequestCode(101);
            builder.build().show();
        }
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }


    @AfterPermissionGranted(101)
    private void onCameraPermissionGranted() {

        if (cameraTaskCallback != null) {
            cameraTask(cameraTaskCallback);
        }
    }


    public void cameraTask(final CameraTaskCallback cb) {

        // Kept so the post-grant method can run the task again after the system dialog closes.
        cameraTaskCallback = cb;

        if (EasyPermissions.hasPermissions(this.activity, Manifest.permission.CAMERA)) {
            // Have permission, do the thing!
            cb.onPermissionGranted();
        } else {
            // Ask for one permission
            EasyPermissions.requestPermissions(this.activity, "需要请求camera权限", 101, Manifest.permission.CAMERA);
        }
    }


    public interface CameraTaskCallback {

        void onPermissionGranted();
    }
}
