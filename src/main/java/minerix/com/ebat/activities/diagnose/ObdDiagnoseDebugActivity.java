/*
 * Runs a diagnosis on the shared Obd1054DataManager and shows the raw traffic on screen. onCreate
 * registers a step listener and a byte data listener. Each received frame is added as hex to two
 * buffers: one is shown on screen, and the other is written to the cache file by the step listener
 * at END and then cleared. startDiagnose runs only after upgrade-manager, OBD-state and version
 * checks pass. onDestroy detaches both listeners and stops the manager.
 */
package minerix.com.ebat.activities.diagnose;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;

import minerix.com.commonmodule.c.ApiConfig;
import minerix.com.commonmodule.e.a.TopBarBinder;
import minerix.com.commonmodule.ui.view.MyTopBar;
import minerix.com.commonmodule.utils.FileAppender;
import minerix.com.ebat.R;
import minerix.com.ebat.activities.BaseActivity;
import minerix.com.ebat.activities.diagnose.help.Obd1054DataManager;
import minerix.com.ebat.application.MyApplication;
import minerix.com.ebat.callback.Callback;
import minerix.com.ebat.service.FirmwareUpgradeManager;

public class ObdDiagnoseDebugActivity extends BaseActivity {
    private View testPanel;
    private TextView contentView;
    private Obd1054DataManager diagnoseManager;
    /**
     * Text shown in contentView. It only grows, collecting START, END and every hex frame across
     * runs.
     */
    StringBuilder displayBuffer = new StringBuilder();
    /**
     * Holds the hex frames of the current run only; it is cleared when a run starts and again
     * after being written at END.
     */
    StringBuilder logBuffer = new StringBuilder();
    /**
     * Started in onCreate before its looper is read for cacheHandler, and quit in onDestroy.
     */
    private HandlerThread cacheThread = new HandlerThread("cacheThred");
    private Handler cacheHandler;
    private Callback<byte[]> dataListener = new ObdDiagnoseDebugDataListener(this);
    private View.OnClickListener clickListener = new ObdDiagnoseDebugClickListener(this);

    /**
     * Writes nothing in the formal environment; otherwise the text is appended to the app's
     * diagnose cache file.
     */
    static void writeLog(String data) {
        if (ApiConfig.getInstance().getEnvSwitch().isFormalUrl()) {
            return;
        }
        FileAppender.appendToFile(data, MyApplication.getDiagnoseDataCacheFilePath());
    }

    /**
     * 开始体检
     */
    final void startDiagnose() {
        MyApplication app = (MyApplication) this.getApplication();
        // The checks run in this order: upgrade manager enabled, OBD state equal to 1, firmware
        // version, then no diagnosis already running. Each of the first three failures shows its
        // own toast.
        if (FirmwareUpgradeManager.getInstance().isUpgradeEnabled()) {
            if (FirmwareUpgradeManager.getInstance().getObdState() == 1) {
                if (!this.isVersionSupported()) {
                    ToastUtils.showShort(this.getString(R.string.unsuport_diagnose_descri));
                    return;
                }
                // A press while a run is in progress is ignored, with no message.
                if (!diagnoseManager.isDiagnosing()) {
                    displayBuffer.append("START");
                    displayBuffer.append("\n");
                    String appendData = logBuffer.toString();
                    if (appendData != null) {
                        int len = appendData.length();
                        if (len > 0) {
                            //新一轮体检开始,清空上一轮的缓存
                            logBuffer.delete(0, len);
                        }
                    }
                    diagnoseManager.start();
                }
            } else {
                ToastUtils.showShort(this.getString(R.string.diagnose_obd_unconnect));
            }
        } else {
            ToastUtils.showShort(this.getString(R.string.diagnose_ble_unconnect));
        }
    }

    private void initViews() {
        MyTopBar topBar = TopBarBinder.setupTopBar(this, R.id.carCondition1_top, "体检过程");
        topBar.setBackgroundColor(Color.GRAY);
        this.findViewById(R.id.button).setOnClickListener(this.clickListener);
        this.testPanel = this.findViewById(R.id.testPanal1);
        this.testPanel.setVisibility(View.GONE);
        this.contentView = (TextView) this.findViewById(R.id.testContent);
        // The scrolling movement method lets the growing log text scroll inside the TextView.
        this.contentView.setMovementMethod(new ObdDiagnoseDebugScrollMovementMethod(this));

    }

    /**
     * Versions below 3.25 are rejected: 3.2 fails, while 3.25 and 3.3 pass.
     */
    private boolean isVersionSupported() {
        return !(FirmwareUpgradeManager.getInstance().getTkbMcuSoftwareVersion() < 3.25);
    }


    /**
     * Clears both listeners on the singleton before stopping it, so the manager is no longer
     * linked to this screen's callbacks.
     */
    private void resetDiagnose() {
        diagnoseManager.setStepListener(null);
        diagnoseManager.setDataCallback(null);
        diagnoseManager.stop(null, false);
    }

    /**
     * 重绘日志文件区域
     */
    final void refreshContent() {
        ObdDiagnoseDebugActivity.this.contentView.setText(displayBuffer.toString());
    }

    @Override
    protected void onCreate(Bundle _savedInstanceState) {
        super.onCreate(_savedInstanceState);
        this.setContentView(R.layout.activity_test151obd_layout);
        this.initViews();
        // The listeners are set on the shared singleton here and cleared again in resetDiagnose.
        this.diagnoseManager = Obd1054DataManager.getInstance();
        this.diagnoseManager.setStepListener(new ObdDiagnoseDebugStepListener(this));
        this.diagnoseManager.setDataCallback(dataListener);
        // The thread must be started before getLooper is called; on an unstarted thread it returns
        // null.
        cacheThread.start();
        cacheHandler = new Handler(cacheThread.getLooper());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.resetDiagnose();
        // Pending handler work is dropped before the thread quits.
        cacheHandler.removeCallbacksAndMessages(null);
        cacheThread.quit();
        cacheThread.interrupt();
    }


}
