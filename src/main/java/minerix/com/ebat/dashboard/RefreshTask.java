/*
 * Sends cmd1007 through the fragment. On success it stores a RefreshSuccessTask as pendingRunnable
 * and starts the countdown HUD; otherwise it toasts a failure message.
 */
package minerix.com.ebat.dashboard;

import com.blankj.utilcode.util.ToastUtils;

import minerix.com.ebat.utils.CommandCodes;

class RefreshTask implements Runnable {
	final PanelClickListener  owner;
	RefreshTask(PanelClickListener  panelClickListener) {
		owner = panelClickListener ;
	}

	@Override
	public void run() {
		if (owner.fragment.sendCommand(CommandCodes.cmd1007)) {
			this.owner.fragment.pendingRunnable = new RefreshSuccessTask(this);
			this.owner.fragment.startCountdown();
		} else {
			ToastUtils.showShort("刷新失败");
		}

	}

}
