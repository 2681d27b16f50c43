/*
 * Developer test screen whose View-parameter methods act as click handlers, each exercising one
 * feature. The features are BLE command loops, device binding, dialogs, file copy and MD5, game
 * and animation screens, web pages, location, QR scanning, and score dialogs. Most handlers start
 * another Activity or call a singleton directly, and the BLE loop runs on a new thread for each
 * click.
 */
package minerix.com.ebat.test;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;


import java.io.File;

import minerix.com.commonmodule.d.CameraPermissionHandler;
import minerix.com.commonmodule.utils.LogUtils;
import minerix.com.ebat.ActivityAnimator;
import minerix.com.ebat.R;
import minerix.com.ebat.activities.BaseActivity;
import minerix.com.ebat.activities.ScoreDialogVActivity;
import minerix.com.ebat.activities.game.GameLandscapeNewActivity;
import minerix.com.ebat.activities.map.PolylineActivity;
import minerix.com.ebat.activities.user_info.ProfileRequest;
import minerix.com.ebat.activities.web.WebActivity;
import minerix.com.ebat.application.MyApplication;
import minerix.com.ebat.bind.DeviceBinder;
import minerix.com.ebat.data.source.login.LoginDataSource;
import minerix.com.ebat.score.ScoreController;
import minerix.com.ebat.score.ScoreV1Controller;
import minerix.com.ebat.screen_orientation.GetAngleFromSensorControl;
import minerix.com.ebat.service.DrivingDataManager;
import minerix.com.ebat.service.firmware.TkbFirmwareUpdater;
import minerix.com.ebat.ui.helper.PromptHelper;
import minerix.com.ebat.utils.FileUtils;
import minerix.com.modulemap.utils.GaodeLocationUtils;

public class TestActivity extends BaseActivity {

    /**
     * Also used by LocationCallback as its log tag.
     */
    static final String TAG = "TestActivity";

    /**
     * Static, so the value set by the two handlers below is shared across instances and outlives
     * this Activity.
     */
    public static boolean bleSendEnabled = true;

    public void CloseBleSend(View view) {
        bleSendEnabled = false;
    }

    public void OpenBleSend(View view) {
        bleSendEnabled = true;
    }

    public void Send1050Test(View view) {

        com.blankj.utilcode.util.ToastUtils.showShort("开启发送1050循环");
        // Each click starts another endless thread, so repeated clicks add parallel loops that
        // each send the three frames.
        Thread thread = new Thread(new BleSendLoop(this));
        thread.start();
    }

    public void SnUtilsTest(View view) {
        DeviceBinder tool = new DeviceBinder();
        // Binds a hard-coded serial string through DeviceBinder.
        tool.bindDevice("0807060504030201");
    }

    public void TestCrash(View view) {
        String str = null;
        // Calling charAt on the null str throws NullPointerException before anything is logged.
        LogUtils.debug("TestCrash---" + str.charAt(3));
    }

    public void TestDialog(View view) {
        PromptHelper.showPrompt(this, "我谁都不蝠就蝠魔方", new DialogOkListener(this));
    }

    public void TestFileCopy(View view) {

        File file = new File("/storage/emulated/0/aa.txt");
        com.blankj.utilcode.util.FileUtils.deleteAllInDir(file);
        File file1 = new File("/storage/emulated/0/bb.txt");
        LogUtils.debug("test复制文件---length---------" + file.length());
        // Logs the source length first, then the boolean result reported by FileUtils.copyFile.
        if (FileUtils.copyFile(file, file1)) {
            LogUtils.debug("test复制文件---------复制成功");
        } else {
            LogUtils.debug("test复制文件---------复制失败");
        }
    }

    public void TestGameLand(View view) {
        launchGameLandscape(1);
    }

    /**
     * Turns off pitch and roll in the sensor control and saves both states before launching,
     * passing the orientation as an intent extra; TestGameLand always passes 1.
     */
    private void launchGameLandscape(int orientation) {
        GetAngleFromSensorControl.getInstance(this).setPitchEnabled(false);
        GetAngleFromSensorControl.getInstance(this).setRollEnabled(false);
        GetAngleFromSensorControl.getInstance(this).savePitchState();

        GetAngleFromSensorControl.getInstance(this).saveRollState();
        Intent intent = new Intent(this, GameLandscapeNewActivity.class);
        intent.putExtra("orientation", orientation);
        startActivity(intent);
    }

    public void TestSystemDialog(View view) {
        startActivity(new Intent(this, ScoreDialogVActivity.class));
        ActivityAnimator.clearTransition(this);
    }

    public void autoTextView(View view) {
        startActivity(new Intent(this, TestAutoTextViewActivity.class));
    }

    /**
     * Opens the bundled raw firmware and logs its available byte count, with try-with-resources
     * closing the stream. It then hashes two firmware files on external storage, hex-converts one,
     * and finally empties the firmware updater's download directory.
     */
    public void binMd5(View view) {
        try (java.io.InputStream rawBin = MyApplication.getInstance().getResources().openRawResource(R.raw.tkb108_v3_24_20180209152521_4317)) {
            LogUtils.debug(TAG, "raw bin available: " + rawBin.available());
        } catch (java.io.IOException e) {
            LogUtils.debug(TAG, "raw bin read failed: " + e.getMessage());
        }
        com.blankj.utilcode.util.EncryptUtils.encryptMD5File2String("/storage/emulated/0/tkb_bin/108_V3.24_20180209152521_4317.bin");
        com.blankj.utilcode.util.ConvertUtils.bytes2HexString(com.blankj.utilcode.util.FileIOUtils.readFile2BytesByStream("/storage/emulated/0/tkb_bin/108_V3.24_20180209152521_4317.bin"));
        com.blankj.utilcode.util.EncryptUtils.encryptMD5File2String("/storage/emulated/0/tkb_bin/108_V3.27_20180403115200_3624.bin");
        LogUtils.debug("");

        File file1 = new File(TkbFirmwareUpdater.getInstance().getDownloadDir());
        com.blankj.utilcode.util.FileUtils.deleteAllInDir(file1);
    }

    public void driveTrack(View view) {
        startActivity(new Intent(this, PolylineActivity.class));

    }

    @Override
    public void finish() {
        // registerSelf is called only after super.finish() has returned.
        super.finish();
        registerSelf();
    }

    public void getCarModel(View view) {
        // Builds the car-model edit page URL from the user id, power key and car model id held by
        // LoginDataSource, then opens it in WebActivity.
        String url = "https://h5.service.example/H5/" +
                "CarModel/Edit_CarModel.aspx?userid=" + LoginDataSource.getINSTANCE().getUserId()
                + "&powerkey=" + LoginDataSource.getINSTANCE().getPowerKey()
                + "&ProjectID=100&systemtype=Android"
                + "&CarModelID=" + LoginDataSource.getINSTANCE().getCarModelId();
        // 只记录不含查询参数的地址，避免把 powerkey 写进日志
        LogUtils.debug(TAG, "url----------->" + url.split("\\?")[0]);
        WebActivity.start(this, url);
    }

    public void location(View view) {
        // Results arrive in LocationCallback, which only logs them.
        GaodeLocationUtils.getInstance(this).startLocation(new LocationCallback(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
    }

    /**
     * Created lazily on the first onShowScore and reused afterwards, while onShowScoreNew builds a
     * new ScoreV1Controller on every click.
     */
    ScoreController scoreDialog;

    public void onShowScore(View view) {
        if (scoreDialog == null) scoreDialog = new ScoreController(this);
        // Seven display strings: a date, a distance, a duration, then four signed percentages; the
        // score text "777" is passed separately.
        String[] args = new String[]{"2017.8.15", "888km", "6小时", "+20%", "-8%", "+25%", "+23%"};
        scoreDialog.show("777", args);
    }

    public void onShowScoreNew(View view) {
        ScoreV1Controller scoreController = new ScoreV1Controller(this);
        scoreController.show(DrivingDataManager.getInstance());
    }

    /**
     * Scanning starts only through ScanCallback.onPermissionGranted.
     */
    public void scan(View view) {
        CameraPermissionHandler cameraPermissionHandler = new CameraPermissionHandler(this);
        cameraPermissionHandler.cameraTask(new ScanCallback(this));
    }

    public void translateAndScale(View view) {
        startActivity(new Intent(this, TestCarAnimateActivity.class));
    }

    public void updateUserInfo(View view) {
        // Fills a ProfileRequest with fixed test values plus the car model id stored in
        // LoginDataSource.
        ProfileRequest request = new ProfileRequest();
        request.setType("0");
        request.setUserId("123");
        request.setAddress("中国 深圳");
        request.setPhone("123");
        request.setCarModelId(LoginDataSource.getINSTANCE().getCarModelId());
    }

    public void uploadPhoto(View view) {
    }
}
