/*
 * Runs a 151-item diagnosis through a single shared instance. onStart builds items numbered 1 to
 * 151, indexes them by number, publishes the START step, then sends cmd1052 with a 5-second
 * timeout. A Response1052Event carrying true cancels that timeout and calls sendAll, which sends
 * the item numbers in cmd1054 frames of up to 11 and schedules sendAllRunnable 5 seconds later.
 * updateItemValue stores returned bytes on the matching item, sets dataReceived and pushes that
 * send back again. onAbort writes each item's number and hex value to the debug file when data
 * arrived, and onReset removes both pending runnables.
 */
package minerix.com.ebat.activities.diagnose.help;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import minerix.com.commonmodule.c.ApiConfig;
import minerix.com.commonmodule.utils.FileAppender;
import minerix.com.ebat.application.MyApplication;
import minerix.com.ebat.bean.OBD151Item;
import minerix.com.ebat.event.Response1052Event;
import minerix.com.ebat.service.protocol.PacketDispatcher;
import minerix.com.ebat.utils.CommandCodes;
import minerix.com.ebat.utils.NumberFormatUtils;

public class OBD151DiagnoseManager extends OBD151DataManagerAbstract {
    /**
     * Items in creation order; the list is replaced on every onStart and sendInBatches reads the
     * frame bytes from it in this order.
     */
    private List<OBD151Item> items;

    /**
     * Lookup from item number to item, filled only by rebuildIndex; updateItemValue finds items
     * here, so it must be rebuilt whenever items is replaced.
     */
    private HashMap<Integer, OBD151Item> itemsByNumber = new HashMap<>();

    /**
     * 1052响应超时任务
     */
    private Runnable timeoutRunnable = new Fail1052Task(this);

    /**
     * Private, so the only instance is the one created by InstanceHolder.
     */
    private OBD151DiagnoseManager() {
    }

    /**
     * 单例
     *
     * @return
     */
    public static OBD151DiagnoseManager getInstance() {
        // The JVM initializes InstanceHolder once, on first access, so every caller gets the same
        // manager and shares its items and handlers.
        return InstanceHolder.instance;
    }

    private static void logDebug(String message) {
        // When the environment switch reports the formal URL nothing is written, so the diagnose
        // cache file only fills in other environments.
        if (ApiConfig.getInstance().getEnvSwitch().isFormalUrl()) {
            return;
        }
        FileAppender.appendToFile(message, MyApplication.getDiagnoseDataCacheFilePath());
    }

    @Override
    protected void onStart() {
        if (items != null) {
            items.clear();
        }
        items = createItemList(application);

        // Must follow createItemList, otherwise itemsByNumber would still point at the previous
        // run's items and updateItemValue would write into them.
        rebuildIndex();

        publishStep(DiagnoseStep.START, null, false);

        // Posts timeoutRunnable for 5000 ms before sending cmd1052, so Fail1052Task runs unless
        // listener1052Event removes it first.
        startTimeout();
    }

    @Override
    public void onAbort() {
        // dataReceived is set only by updateItemValue, so nothing is logged when no item got a
        // value.
        if (dataReceived) {//有1052数据，有效
            if (items != null && items.size() > 0) {
                int count = items.size();

                StringBuilder sb = new StringBuilder();

                for (int i = 0; i < count; i++) {
                    OBD151Item item = items.get(i);
                    if (item == null) {
                        continue;
                    }
                    // Each entry is the item number, a colon, its bytes as hex and a semicolon,
                    // all joined into one line.
                    sb.append(item.getC_number())
                            .append(":")
                            .append(NumberFormatUtils.toHexString(item.getByteValue(), false))
                            .append(";");
                }
                //下位机返回的和发送的
                logDebug(sb.toString());
            }
        }
        // Cleared on every abort so the next run starts with no values marked as received.
        dataReceived = false;
    }

    @Override
    protected void onReset() {
        // Removing both runnables means neither the 1052 timeout nor a pending resend fires after
        // a reset.
        mainHandler.removeCallbacks(timeoutRunnable);
        mainHandler.removeCallbacks(sendAllRunnable);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public synchronized void listener1052Event(Response1052Event event) {
        if (event != null && event.getData()) {
            mainHandler.removeCallbacks(timeoutRunnable);//需要先移除超时
            // Events arrive on a background thread and the method is synchronized, so the 500 ms
            // sleeps inside sendInBatches run off the main thread and two responses cannot send
            // batches at once.
            if (isDiagnosing()) {
                sendAll();
            }
        }
    }

    /**
     * 创建项
     *
     * @param context
     * @return
     */
    private List<OBD151Item> createItemList(Context context) {
        List<OBD151Item> list = new ArrayList<>();
        // Numbers run 1 to 151 inclusive, giving 151 items, each with its own number.
        for (int i = 1; i <= 151; i++) {
            list.add(new OBD151Item(i));
        }
        return list;
    }

    private void sendInBatches(List<OBD151Item> items) {
        if (items == null) {
            return;
        }

        if (items.size() <= 0) {
            return;
        }

        int size = items.size();
        if (size > 0) {
            // Rounds up: with 151 items, 151 / 11 = 13 remainder 8, so 14 frames; with 22 items
            // the remainder is 0, so exactly 2.
            int framesCount = size / 11 + (size % 11 == 0 ? 0 : 1);
            for (int i = 0; i < framesCount; i++) {
                byte[] frame;
                if (i != framesCount - 1) {
                    frame = new byte[11];
                } else {
                    // Only the last frame is shorter; for 151 items it holds 151 - 13 * 11 = 8
                    // numbers.
                    int lastFrameItemCount = size - i * 11;
                    frame = new byte[lastFrameItemCount];
                }
                for (int j = 0; j < frame.length; j++) {
                    // Each byte is an item number; 128 to 151 become negative Java bytes but keep
                    // the same low 8 bits.
                    frame[j] = (byte) items.get(i * 11 + j).getC_number();
                }
                // 创建 data 数组来包含 header 字节和原始数据
                byte[] data = new byte[2 + frame.length];

                // Every frame is sent as the first two bytes of cmd1054 followed by up to 11 item
                // numbers.
                byte[] headerBytes = CommandCodes.cmd1054;

                data[0] = headerBytes[0];
                data[1] = headerBytes[1];

                System.arraycopy(frame, 0, data, 2, frame.length);

                // Checked before each send and again after each pause, so ending the diagnosis
                // stops the loop within one frame.
                if (!isDiagnosing()) {
                    return;
                }
                sendData(data);

                try {
                    Thread.currentThread();
                    // Waits 500 ms between frames; 14 frames block the calling thread about 7
                    // seconds, and an interruption is only printed before the loop goes on.
                    Thread.sleep(500L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (!isDiagnosing()) {
                    return;
                }
            }
        }
    }

    /**
     * Passes raw bytes to PacketDispatcher.dispatchBatch, but only while a diagnosis is running.
     */
    public void sendBytes(byte[] data) {
        if (!isDiagnosing()) {
            return;
        }
        PacketDispatcher.dispatchBatch(data);
    }

    /**
     * 更新项数值
     *
     * @param number 项编号
     * @param frame  项数值
     */
    public void updateItemValue(int number, byte[] frame) {
        if (!isDiagnosing()) {
            return;
        }

        // A null frame, an empty index or an unknown number stores nothing, yet scheduleSend below
        // still runs.
        if (frame != null && itemsByNumber.size() > 0) {
            OBD151Item item = itemsByNumber.get(number);
            if (item != null) {
                item.setByteValue(frame);
                dataReceived = true;//收到一个动力总成，标记为收到
            }
        }
        // Each update pushes sendAllRunnable 5000 ms further out, so it runs only after 5 seconds
        // pass with no updates.
        scheduleSend();
    }

    /**
     * 1052接收响应的超时
     */
    private void startTimeout() {
        mainHandler.removeCallbacks(timeoutRunnable);
        // Removing before posting keeps at most one timeout pending when startTimeout is called
        // again.
        mainHandler.postDelayed(timeoutRunnable, 5000L);
        sendData(CommandCodes.cmd1052);
    }

    /**
     * Posted only by scheduleSend and removed by onReset; the CompleteTask holds this manager.
     */
    private Runnable sendAllRunnable = new CompleteTask(this);

    private void rebuildIndex() {
        itemsByNumber.clear();
        // Expects items to be non-null; null entries and items numbered -1 are skipped, and a
        // duplicate number keeps the last item.
        if (items.size() > 0) {
            for (OBD151Item item : items) {
                if (item == null) {
                    continue;
                }

                if (item.getC_number() != -1) {
                    itemsByNumber.put(item.getC_number(), item);
                }
            }
        }
    }

    /**
     * 发送响应
     */
    private void sendAll() {
        // Blocks until every frame is sent or the diagnosis ends; the resend is scheduled only if
        // it is still running.
        sendInBatches(items);

        if (isDiagnosing()) {
            scheduleSend();
        }
    }

    private void scheduleSend() {
        if (!isDiagnosing()) {
            return;
        }
        // Remove-then-post keeps a single pending send, restarting its 5-second delay each time.
        mainHandler.removeCallbacks(sendAllRunnable);
        mainHandler.postDelayed(sendAllRunnable, 5000L);
    }

    private static class InstanceHolder {
        private static final OBD151DiagnoseManager instance = new OBD151DiagnoseManager();
    }


}
