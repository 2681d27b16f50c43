/*
 * Dialog that shows a content view built elsewhere, here by CalibrateClickListener, instead of
 * inflating its own. createContentView returns that view, and getDialogWidth returns 236 dp
 * converted to pixels.
 */
package minerix.com.ebat.fragment.airquality;

import android.content.Context;
import android.view.View;

import com.blankj.utilcode.util.ConvertUtils;

import minerix.com.ebat.ui.dialog.BaseDialog;

class CorrectDialog extends BaseDialog {

    final CalibrateClickListener owner;
    final View contentView2;

    CorrectDialog(CalibrateClickListener owner, Context ctx, int r, View view) {
        super(ctx, r);
        this.owner = owner;
        this.contentView2 = view;
    }

    @Override
    public View createContentView() {
        return this.contentView2;
    }

    @Override
    protected int getDialogWidth() {
        return ConvertUtils.dp2px(236.0F);
    }
}
