/*
 * Collects four device readings over BLE, uploads them with the device serial, and shows the
 * percentages the server returns. On the first onStart with hardware connected and upgrade
 * enabled, a chain of steps sends cmd1020, then cmd1021, cmd1022 and cmd1023. Each step arms a 200
 * ms timeout, and a ShareValueEvent reply stores its value in dataMap and schedules the next step
 * early. When no steps remain, uploadData builds the request; without hardware, "-1" placeholders
 * are uploaded directly, and a 10 s timer hides the progress dialog if the upload stalls.
 */
package minerix.com.ebat.activities.share;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Stack;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import minerix.com.commonmodule.e.a.TopBarBinder;
import minerix.com.ebat.R;
import minerix.com.ebat.activities.BaseActivity;
import minerix.com.ebat.activities.update.BleUpdateActivity;
import minerix.com.ebat.application.MyApplication;
import minerix.com.ebat.bean.KeyValueBean;
import minerix.com.ebat.bean.ShareDataResponeBean;
import minerix.com.ebat.bean.UpLoadShareParams;
import minerix.com.ebat.event.BleConnectStateEvent;
import minerix.com.ebat.event.ShareValueEvent;
import minerix.com.ebat.net.http.request.ApiRequests;
import minerix.com.ebat.service.FirmwareUpgradeManager;
import minerix.com.ebat.ui.helper.PromptHelper;
import minerix.com.ebat.ui.kprogresshud.KProgressHUD;
import minerix.com.ebat.utils.PacketEncoder;

public class ShareActivity extends BaseActivity {

    /**
     * Limits the device flow to the first onStart, since onStart runs again after every onStop.
     */
    private boolean isFirstStart = true;
    /**
     * Only ever set to true, so later upload calls send no second request.
     */
    private boolean uploading = false;

    private TextView dianYaPerCent;
    private TextView dianYaDescri;

    private TextView airPerCent;
    private TextView airDescri;

    private TextView tpms1PerCent;
    private TextView tpms1Descri;

    private TextView tpms2PerCent;
    private TextView tpms2Descri;

    /**
     * Created on the main thread, so every step, timeout and reply handler runs there and needs no
     * locking.
     */
    Handler handler = new Handler();

    View mainContent;

    private View panel1;
    private View panel2;
    private View panel3;
    private View panel4;

    private View qrPanel;





    /**
     * Shown from initViews and dismissed through hideProgress; BackKeyListener reads isShowing to
     * decide whether back cancels the flow.
     */
    KProgressHUD progressHud;

    /**
     * Cleared in onDestroy, so a late upload success does not touch the views.
     */
    boolean activityAlive = false;


    /**
     * Reply values keyed by the reading's byte code (0x20 to 0x23); a repeated code overwrites the
     * earlier value.
     */
    HashMap<Byte, KeyValueBean<String, String>> dataMap = new HashMap<>();

    /**
     * Remaining device steps; because this is a stack, the last pushed step runs first.
     */
    private Stack<Runnable> taskStack = new Stack<>();

    /**
     * The step last run by runNextTask; uploadData resets it to null.
     */
    private Runnable currentTask;

    private Runnable nextTaskRunnable = new NextTaskRunnable(this);


    private Runnable resetRunnable = new ClearAndRequestRunnable(this);

    private Runnable sendStateNRunnable = new SendStateNRunnable(this);

    private Runnable sendStateORunnable = new SendStateORunnable(this);

    private Runnable sendStatePRunnable = new SendStatePRunnable(this);

    /**
     * Shared by all steps as their no-reply timeout; each step removes and reposts it, so only one
     * is pending.
     */
    Runnable timeoutRunnable = new DelayedNextTaskRunnable(this);

    private Runnable uploadTimeoutRunnable = new HideProgressRunnable(this);

    /**
     * Pops and runs the next step, or uploads once the stack is empty. Both the reply path and the
     * timeout path call this, so the flow advances on whichever comes first.
     */
    void runNextTask() {
        if (!taskStack.empty()) {
            Runnable next = taskStack.pop();
            if (next != null) {
                currentTask = next;
                next.run();
            }
        } else {
            uploadData();
        }
    }

    /**
     * Removes every scheduled step, timeout and the upload timer; used by the back-key cancel and
     * by onDestroy.
     */
    void cancelPendingTasks() {
        handler.removeCallbacks(timeoutRunnable);
        handler.removeCallbacks(currentTask);
        handler.removeCallbacks(resetRunnable);
        handler.removeCallbacks(nextTaskRunnable);
        handler.removeCallbacks(uploadTimeoutRunnable);
    }


    void hideProgress() {
        // Removing the upload timer first keeps it from firing after the dialog is already gone.
        handler.removeCallbacks(uploadTimeoutRunnable);
        progressHud.dismiss();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_share_layout);

        activityAlive = true;
        initViews();

    }

    private void initViews() {
        TopBarBinder.setupTopBar(this, R.id.myTopBarShare, getString(R.string.descri_share_activity_title)).apply();
        mainContent = findViewById(R.id.shareMainContent);
        panel1 = findViewById(R.id.sharePanal1);
        dianYaPerCent = (TextView) findViewById(R.id.dianYaPerCentValue);
        dianYaDescri = (TextView) findViewById(R.id.dianYaShareDescri);

        panel2 = findViewById(R.id.sharePanal2);
        airPerCent = (TextView) findViewById(R.id.airSharePerCent);
        airDescri = (TextView) findViewById(R.id.airShareDescri);

        panel3 = findViewById(R.id.sharePanal3);
        tpms1PerCent = (TextView) findViewById(R.id.tpms1SharePerCent);
        tpms1Descri = (TextView) findViewById(R.id.tpms1ShareDescri);

        panel4 = findViewById(R.id.sharePanal4);
        tpms2PerCent = (TextView) findViewById(R.id.tpms2SharePerCent);
        tpms2Descri = (TextView) findViewById(R.id.tpms2ShareDescri);

        qrPanel = findViewById(R.id.QRPanal);


        // All panels start hidden; the checks below reveal only those that match the device state.
        panel1.setVisibility(View.GONE);
        panel2.setVisibility(View.GONE);
        panel3.setVisibility(View.GONE);
        panel4.setVisibility(View.GONE);
        qrPanel.setVisibility(View.GONE);


        // With a device: status code 1 shows panel 2, plus panel 4 when code B is also 1; code B
        // alone shows panel 3; neither shows panels 2 and 4. Panel 1 and the QR panel appear in
        // every case.
        if (MyApplication.getInstance().isHardwareConnected() && FirmwareUpgradeManager.getInstance().isUpgradeEnabled()) {
            panel1.setVisibility(View.VISIBLE);
            qrPanel.setVisibility(View.VISIBLE);
            if (FirmwareUpgradeManager.getInstance().getObdStatusCode() == 1) {
                panel2.setVisibility(View.VISIBLE);
                if (FirmwareUpgradeManager.getInstance().getObdStatusCodeB() == 1) {
                    panel4.setVisibility(View.VISIBLE);
                }
            } else if (FirmwareUpgradeManager.getInstance().getObdStatusCode() != 1 && FirmwareUpgradeManager.getInstance().getObdStatusCodeB() == 1) {
                panel3.setVisibility(View.VISIBLE);
            } else if (FirmwareUpgradeManager.getInstance().getObdStatusCode() != 1 && FirmwareUpgradeManager.getInstance().getObdStatusCodeB() != 1) {
                panel2.setVisibility(View.VISIBLE);
                panel4.setVisibility(View.VISIBLE);
            }
        } else {

            panel1.setVisibility(View.VISIBLE);
            panel2.setVisibility(View.VISIBLE);
            panel4.setVisibility(View.VISIBLE);
            qrPanel.setVisibility(View.VISIBLE);
        }




        KProgressHUD hud = KProgressHUD.create(this);
        hud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        hud.setAutoDismiss(false);
        hud.setDimAmount(0.5f);
        progressHud = hud;


        progressHud.setOnKeyListener(new BackKeyListener(this));
        if (!progressHud.isShowing()) {
            // Shown at once, and it stays until hideProgress runs on the upload result, the
            // timeout, the back key or the no-device message.
            progressHud.show();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activityAlive = false;
        // Stops pending steps so no BLE write or upload starts for a destroyed screen.
        cancelPendingTasks();
        if (progressHud != null && progressHud.isShowing()) {
            progressHud.dismiss();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only while started, so replies that arrive after onStop are not delivered
        // here.
        EventBus.getDefault().register(this);
        if (isFirstStart) {
            isFirstStart = false;
            if (MyApplication.getInstance().isHardwareConnected() && FirmwareUpgradeManager.getInstance().isUpgradeEnabled()) {
                startTaskFlow();
                // Hides the dialog if steps and upload have not finished within 10 s;
                // uploadShareParams restarts this timer when it runs.
                handler.removeCallbacks(uploadTimeoutRunnable);
                handler.postDelayed(uploadTimeoutRunnable, 10000);
            } else {
                // Taken when no device is connected or the upgrade flag is off.
                uploadWithoutDevice(FirmwareUpgradeManager.getInstance().getTkbMcuSn());
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenerBleConnectState(BleConnectStateEvent event) {
        if (event != null) {
            switch (event.getData()) {
                default:
                    break;
            }
        }
    }

    /**
     * Sends -1 for every key and value. The serial may be null, which uploadShareParams turns into
     * the no-device message.
     */
    private void uploadWithoutDevice(String sn) {

        //不连接硬件的时候默认传-1
        String value3 = "-1";
        String key3 = "-1";
        String value2 = "-1";
        String key2 = "-1";
        String value4 = "-1";
        String key4 = "-1";
        String key = "-1";
        String value = "-1";
        uploadShareParams(sn, key2, value2, key3, value3, key4, value4, key, value);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reciverSubFun20To23Event(ShareValueEvent events) {
        //一旦收到消息，肯定要停止计时
        handler.removeCallbacks(timeoutRunnable);
        // A null event still advances the flow but stores nothing.
        if (events != null) {
            //存放下次分享的数据
            dataMap.put(events.getData().getKey(), events.getData().getVaule());
        }
        // With steps left, the next one runs after 200 ms; with none, the upload starts at once,
        // so a reply to the last step does not wait for its timeout.
        if (!taskStack.empty()) {
            handler.removeCallbacks(nextTaskRunnable);
            handler.postDelayed(nextTaskRunnable, 200);
        } else {
            runNextTask();
        }


    }

    private void startTaskFlow() {
        buildTaskStack();
        //先清空数据队列，后完成1020操作再开始
        handler.removeCallbacks(resetRunnable);
        // Example with no replies: cmd1020 at 400 ms, cmd1021 at 600, cmd1022 at 800, cmd1023 at
        // 1000, and the upload at 1200 ms.
        handler.postDelayed(resetRunnable, 400);
    }

    private void buildTaskStack() {
        // Clears leftover timeouts so an earlier run cannot advance the new stack.
        handler.removeCallbacks(timeoutRunnable);
        handler.removeCallbacks(currentTask);
        taskStack.clear();
        // Pushed in reverse, so pops yield the N step (cmd1021), then O (cmd1022), then P
        // (cmd1023).
        taskStack.push(sendStatePRunnable);
        taskStack.push(sendStateORunnable);
        taskStack.push(sendStateNRunnable);
    }

    public void sendBleData(byte[] data) {
        // Writes nothing while the upgrade flag is off or an automatic update runs; the caller's
        // timeout still advances the flow, so that reading stays at -1.
        if (FirmwareUpgradeManager.getInstance().isUpgradeEnabled() && !BleUpdateActivity.isAutoUpdating()) {
            // PacketEncoder frames the payload before it is written to the given service and
            // characteristic.
            MyApplication.getInstance().writeData("0000ffe1-0000-1000-8000-00805f9b34fb", "0000ffe3-0000-1000-8000-00805f9b34fb", PacketEncoder.buildFrame(data));
        }
    }

    private void uploadData() {
        currentTask = null;
        String tkbSn = FirmwareUpgradeManager.getInstance().getTkbMcuSn();
        // A null, blank or "0" serial uploads placeholders; for null, that path ends in the
        // no-device message.
        if (tkbSn == null || "".equals(tkbSn.trim()) || "0".equals(tkbSn)) {
            uploadWithoutDevice(tkbSn);
        } else {
            // Each missing code falls back to key and value -1; for example, no 0x21 reply sends
            // -1 for the second pair.
            KeyValueBean<String, String> dianYaBean = dataMap.get((byte) 0x20);
            String key = "-1";
            String value = "-1";
            if (dianYaBean != null) {
                key = dianYaBean.getKey();
                value = dianYaBean.getVaule();
            }
            KeyValueBean<String, String> airBean = dataMap.get((byte) 0x21);
            String key2 = "-1";
            String value2 = "-1";
            if (airBean != null) {
                key2 = airBean.getKey();
                value2 = airBean.getVaule();
            }

            KeyValueBean<String, String> tmps1BeanB = dataMap.get((byte) 0x22);
            String key3 = "-1";
            String value3 = "-1";
            if (tmps1BeanB != null) {
                key3 = tmps1BeanB.getKey();
                value3 = tmps1BeanB.getVaule();
            }

            KeyValueBean<String, String> tmps2BeanB = dataMap.get((byte) 0x23);
            String key4 = "-1";
            String value4 = "-1";
            if (tmps2BeanB != null) {
                key4 = tmps2BeanB.getKey();
                value4 = tmps2BeanB.getVaule();
            }
            // The screen shows PM2.5 as air and Tpms as tyres: 0x21 goes to PM2.5, 0x23 to TVOC, 0x22 to Tpms, 0x20 to voltage.
            uploadShareParams(tkbSn, key2, value2, key4, value4, key3, value3, key, value);
        }

    }

    /**
     * Only a non-null serial uploads: the first call sends the request, and every call restarts
     * the 10 s dialog timer. A null serial hides the dialog and shows a message whose dismissal
     * finishes the activity.
     */
    private void uploadShareParams(String sn, String key2, String value2, String key3, String value3, String key4, String value4, String key, String value) {
        if (sn != null) {
            if (!uploading) {
                uploading = true;
                ApiRequests.uploadShare(new UpLoadShareParams(sn, key2, value2, key3, value3, key4, value4, key, value), new UploadCallback(this));
            }
            handler.removeCallbacks(uploadTimeoutRunnable);
            handler.postDelayed(uploadTimeoutRunnable, 10000);
        } else {
            hideProgress();
            PromptHelper.showMessage(ShareActivity.this, getResources().getString(R.string.descri_share_unenable_no_device), new AlertDismissListener(this));
        }
    }

    /**
     * Ignores a null response; both tyre rows show the same Tpms percentage, and every description
     * is fixed text.
     */
    void showShareResult(ShareDataResponeBean shareDataResponeBean) {
        if (shareDataResponeBean != null) {
            dianYaPerCent.setText(shareDataResponeBean.getPercentVoltagen());
            dianYaDescri.setText("电瓶良好");


            airPerCent.setText(shareDataResponeBean.getPercentPM25n());
            airDescri.setText("空气良好");


            tpms1PerCent.setText(shareDataResponeBean.getPercentTpmsn());
            tpms1Descri.setText("胎压良好");


            tpms2PerCent.setText(shareDataResponeBean.getPercentTpmsn());
            tpms2Descri.setText("胎压良好");


        }
    }


}
