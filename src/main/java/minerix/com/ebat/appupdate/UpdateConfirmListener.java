/*
 * Starts the APK download when the update dialog's confirm button is pressed.
 */
package minerix.com.ebat.appupdate;

import android.content.DialogInterface;
import android.view.View;

class UpdateConfirmListener implements DialogInterface.OnClickListener {
    final AppUpdateManager manager;
    final String apkUrl;
    UpdateConfirmListener(AppUpdateManager manager,String apkUrl){
        this.manager=manager;
        this.apkUrl=apkUrl;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The bar and status text are shown first. The recorded old APK is then deleted before
        // binding starts the new download, so the old file is gone before any new data arrives.
        manager.progressBar.setVisibility(View.VISIBLE);
        manager.statusText.setVisibility(View.VISIBLE);
        manager.deleteOldApk();
        manager.bindDownloadService(apkUrl);
    }
}
