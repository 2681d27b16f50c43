/*
 * Base task for silent firmware updates. startCheck compares the current version with the latest
 * through a VersionChecker. On success it sends the upgrade command for this subclass's device
 * type; otherwise the subclass is reset and gets an error. Progress then arrives as
 * ByteArrayHolder events, which receive1625 filters by device type and passes to onProgress.
 */
package minerix.com.ebat.activities.update;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import minerix.com.commonmodule.utils.LogUtils;
import minerix.com.ebat.event.ByteArrayHolder;
import minerix.com.ebat.service.update.BaseEventTask;
import minerix.com.ebat.service.firmware.BleCommandSender;
import minerix.com.ebat.service.firmware.VersionChecker;

public abstract class SilentUpdateTask extends BaseEventTask {
    private String deviceId;

    /**
     * Created in the constructor, so startCheck can be called any time after construction.
     */
    private VersionChecker checker;

    public SilentUpdateTask(String deviceId) {
        this.deviceId = deviceId;
        initChecker();
    }

    private void initChecker() {
        checker = new UpdateCheckListener(this);
    }

    /**
     * 获取设备类型
     */
    protected abstract byte getDeviceType();

    protected abstract void resetState();
    /**
     * 版本信息
     */
    protected abstract float getCurrentVersion();
    protected abstract float getLatestVersion();

    /**
     *  版本一致，可以开始升级，发送指令，进入下一步
     */
    final void onCheckSuccess() {
        // final so subclasses cannot skip the command; they supply only the device type byte.
        BleCommandSender.sendUpgradeCommand(getDeviceType());
    }

    public void startCheck() {
        checker.checkVersion(getCurrentVersion(), getLatestVersion());
    }

    /**
     * EventBus delivers this on the main thread, so onProgress runs on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receive1625(ByteArrayHolder holder) {
        byte[] values = holder.getBytes();
        // Index 7 holds the device type and index 8 the progress, so the array needs at least 9
        // bytes. Frames for other device types are ignored.
        if (values[7] == getDeviceType()) {
            LogUtils.debug("静默升级流程----------->接收1625获取升级进度");
            // Masking with 0xFF reads the byte as unsigned 0 to 255, so the stored byte -1 becomes
            // 255 instead of a negative progress.
            int progress = values[8] & 0xFF;
            onProgress(progress);
        }
    }

    /**
     *  升级过程中的进度
     */
    protected abstract void onProgress(int progress);

    protected abstract void onError(String errorMessage);
}
