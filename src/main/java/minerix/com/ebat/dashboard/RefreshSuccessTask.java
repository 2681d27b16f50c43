/*
 * Runs as the fragment's pendingRunnable after a refresh command was sent. It dismisses the
 * progress HUD; only if the fragment is resumed does it toast success and clear pendingRunnable.
 */
package minerix.com.ebat.dashboard;

import com.blankj.utilcode.util.ToastUtils;

import minerix.com.ebat.R;

/**
 * Command refresh successful tasks
 *
 */
class RefreshSuccessTask implements Runnable {

    final RefreshTask owner;
    RefreshSuccessTask(RefreshTask refreshTask) {
        super();
        this.owner = refreshTask ;
    }

	@Override
	public void run() {
		this.owner.owner.fragment.dismissProgress();
		if (this.owner.owner.fragment.resumed) {
			ToastUtils.showShort(R.string.refresh_success);
			this.owner.owner.fragment.pendingRunnable = null;
		}
	}


}
