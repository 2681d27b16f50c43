/*
 * Timeout runnable, posted 5000 ms after the save progress HUD is shown, that closes the HUD and
 * shows the save-fail toast.
 */
package minerix.com.ebat.setting;

import com.blankj.utilcode.util.ToastUtils;

import minerix.com.ebat.R;

/**
 * 保存超时后关闭 "保存中..." 进度弹窗并提示保存失败。
 */
record SaveFailDismissTask(TpmsSettingFragment owner) implements Runnable {
    @Override
    public void run() {
        owner.dismissProgressHud();
        ToastUtils.showShort(R.string.save_fail);
    }
}
