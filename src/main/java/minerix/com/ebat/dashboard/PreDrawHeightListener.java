/*
 * One-shot pre-draw hook that sizes a panel so rowCount rows share the anchor's height. The header
 * height and spacingCount gaps of 8 dp are subtracted first. It then tags the panel as adjusted.
 */
package minerix.com.ebat.dashboard;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import minerix.com.ebat.R;

class PreDrawHeightListener implements ViewTreeObserver.OnPreDrawListener {
	final View anchor;
	final int rowCount;
	final int spacingCount;
	final PersonCenterFragment  target;
	final View  panel;

	PreDrawHeightListener(PersonCenterFragment fragment, View panel, View anchor, int spacingCount, int rowCount) {
		this.target = fragment;
		this.panel = panel;
		this.anchor = anchor;
		this.spacingCount = spacingCount;
		this.rowCount = rowCount;
	}

	@Override
	public boolean onPreDraw() {
		// Removed first so the new layout params do not run this listener again on the next pass.
		this.panel.getViewTreeObserver().removeOnPreDrawListener(this);
		if (this.anchor != null) {
			// Example: anchor 1000 px, 3 gaps of 24 px (8 dp at 3x density), header 200 px and 4
			// rows give (1000 - 72 - 200) / 4 = 182 px. Integer division drops any remainder.
			int headerHeight = (this.target).headerView.getHeight();
			// Share the remaining height (minus 8dp gaps and the header) between the rows
			int panalHeight = (this.anchor.getHeight() - com.blankj.utilcode.util.ConvertUtils.dp2px(8.0F) * this.spacingCount - headerHeight) / this.rowCount;

			ViewGroup.LayoutParams layoutParams = this.panel.getLayoutParams();
			layoutParams.height = panalHeight;
			this.panel.setLayoutParams(layoutParams);

			this.panel.setTag(R.id.aredy_adjust_hight, true);
		}
		// Returning false cancels this draw, so the panel is next drawn with its new height.
		return false;
	}
}
