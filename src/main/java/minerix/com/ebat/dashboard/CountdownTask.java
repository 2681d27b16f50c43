/*
 * Ticks a once-per-second countdown in PersonCenterFragment's progress HUD, rescheduling itself
 * until the count reaches zero, then dismisses the HUD and toasts a refresh failure.
 */
package minerix.com.ebat.dashboard;

import com.blankj.utilcode.util.ToastUtils;

import minerix.com.ebat.R;

class CountdownTask implements Runnable {
	final PersonCenterFragment fragment;

	CountdownTask(PersonCenterFragment personCenterFragment) {
		this.fragment = personCenterFragment;
	}

	@Override
	public void run() {
		fragment.handler.removeCallbacks(this);
		// With no HUD the task ends without rescheduling. Starting from 3, the label shows 2, then
		// 1, then 0 before the dismiss and the toast.
		if (fragment.progressHud != null) {
			fragment.countdown--;
			fragment.progressHud.setLabel(String.format(fragment.refreshHintTemplate, "" + fragment.countdown));
			if (fragment.countdown > 0) {
				fragment.handler.postDelayed(this, 1000L);
			} else {
				fragment.dismissProgress();
				ToastUtils.showShort(R.string.refresh_faild);
			}
		}
	}
}
