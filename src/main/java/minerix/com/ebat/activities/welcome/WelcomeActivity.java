/*
 * Runs the launch screen as a chain of asynchronous steps, each started by a callback from the
 * step before. onCreate plays the intro video, then either checks permissions at once or pauses
 * the video after 1.2 seconds and shows the agreement dialog, whose accept button resumes the
 * video and checks permissions. Granted permissions start the time request, which WelcomeCallback
 * repeats up to the attempt limit. loadBaseInfo then goes through AppInfoCallback: on error it
 * opens SpaceCupActivity, and on success it records the first run and starts the updater. A denied
 * permission shows a toast and exits the app.
 */
package minerix.com.ebat.activities.welcome;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.SPUtils;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.valratix.lib.agreement.AgreementDialogs;

import pub.devrel.easypermissions.EasyPermissions;

import minerix.com.ebat.R;
import minerix.com.ebat.activities.BaseActivity;
import minerix.com.ebat.activities.spacecup.SpaceCupActivity;
import minerix.com.ebat.application.MyApplication;
import minerix.com.ebat.data.source.login.LoginDataSource;
import minerix.com.ebat.download.UpdateManager;
import minerix.com.ebat.net.http.request.ApiRequests;
import minerix.com.ebat.ui.CustomVideoView;
import minerix.com.ebat.utils.PolicyDialogConfigs;

/**
 * Splash flow:
 * 1) play intro video
 * 2) show user policy dialog (until agreed)
 * 3) request permissions
 * 4) sync server time (up to five attempts)
 * 5) fetch baseline app data
 * 6) update app if available
 * 7) navigate to SpaceCupActivity
 */
public class WelcomeActivity extends BaseActivity {
    /**
     * Kept so onDestroy can cancel a download in progress; null until initUpdater runs.
     */
    private UpdateManager updater;
    private NumberProgressBar progressBar;
    /**
     * Package-private so PauseVideoTask and PermissionDialogCallback can pause and resume it.
     */
    CustomVideoView videoView;

    /**
     * Every entry must be held, because hasPermissions checks the full list.
     */
    private String[] permissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        progressBar = findViewById(R.id.number_progress_bar);
        videoView = findViewById(R.id.videoview);
        videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/2131689484"));
        videoView.start();
        videoView.setOnCompletionListener(new VideoCompletionListener(this));

        // With the agreement already recorded, both the dialog and the delayed video pause are
        // skipped.
        if (AgreementDialogs.isAgreed(this)) {
            checkPermissions();
        } else {
            // The pause runs 1.2 seconds after start, so the video plays briefly before the dialog
            // flow halts it.
            videoView.postDelayed(new PauseVideoTask(this), 1200L);
            AgreementDialogs.createAgreementDialog(this,
                    PolicyDialogConfigs.createPolicyConfig(new PermissionDialogCallback(this)),
                    PolicyDialogConfigs.createDefaultStyle(), PolicyDialogConfigs.createPolicyStyle()).show();
        }


    }

    private void onPermissionsGranted() {
        retryRequests();
    }

    final void checkPermissions() {
        if (EasyPermissions.hasPermissions(this, permissions)) {
            onPermissionsGranted();
        } else {
            // Request code 0 is not checked later; onRequestPermissionsResult only tests whether
            // all requested permissions are now held.
            ActivityCompat.requestPermissions(this, permissions, 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseUpdater();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Here permissions is the parameter, the array that was requested, which hides the field
        // of the same name.
        if (EasyPermissions.hasPermissions(this, permissions)) {
            onPermissionsGranted();
        } else {
            ToastUtils.showShort("请允许权限");
            // Any denial ends the app, so the splash flow never goes past this point without all
            // permissions.
            MyApplication.exitApp();
        }
    }

    private void releaseUpdater() {
        // updater is still null if the flow ended before the update step, for example when the
        // agreement was never accepted.
        if (null != updater) {
            updater.cancelDownload();
        }
    }

    final void goToSpaceCup() {
        Intent intent = new Intent(WelcomeActivity.this, SpaceCupActivity.class);
        startActivity(intent);
        // Finishing takes the welcome screen off the back stack, and the overridden finish also
        // turns off the exit animation.
        finish();
    }

    final void loadBaseInfo() {
        ApiRequests.getAppBaseInfo(new AppInfoCallback(this));
    }

    public void saveFirstRun() {
        SPUtils sharedPreference = SPUtils.getInstance("minerix_iot");
        // A missing key reads as true, so the first launch stores login id "0" once and then sets
        // the flag to false.
        Boolean is_first = sharedPreference.getBoolean("is_first", true);
        if (is_first) {
            LoginDataSource.getINSTANCE().saveLoginId("0");
            sharedPreference.put("is_first", false);
        }
    }

    final void requestData() {
        ApiRequests.callbacks.request(new WelcomeCallback(this));
    }

    /**
     * Attempts left for the time request. WelcomeCallback decrements it on each failed response
     * and sends the request again until the count reaches zero.
     */
    int pendingRequests;

    private void retryRequests() {
        // Starting at 5, the fifth failed response brings the count to 0, which calls loadBaseInfo
        // instead of sending a sixth request.
        pendingRequests = 5;
        requestData();
    }

    private void initUpdater() {
        TextView progressText = findViewById(R.id.update_progress_tv);
        updater = new UpdateProgressHelper(this,this, progressBar, progressText);
        // The result of checkUpdate comes back through UpdateProgressHelper's overridden methods.
        updater.checkUpdate();
    }

    final void initProgress() {
        initUpdater();
    }

    @Override
    public void finish() {
        super.finish();
        // Passing zero for both animations removes the transition each time this activity
        // finishes.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0, 0);
    }
}
