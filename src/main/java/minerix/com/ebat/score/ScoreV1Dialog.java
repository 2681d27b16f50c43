/*
 * BaseDialog on the default theme that shows the pre-inflated V1 score layout, sized through
 * LayoutSizer.scaleWidth(269) and LayoutSizer.scaleHeight(504).
 */
package minerix.com.ebat.score;

import android.content.Context;
import android.view.View;

import minerix.com.ebat.ui.dialog.BaseDialog;
import minerix.com.ebat.ui.helper.LayoutSizer;

class ScoreV1Dialog extends BaseDialog {
    final ScoreV1Controller owner;
    final View view;

    ScoreV1Dialog(ScoreV1Controller owner, Context context, View view) {
        super(context);
        this.owner = owner;
        this.view = view;
    }

    @Override
    protected int getDialogHeight() {
        return LayoutSizer.scaleHeight(504f);
    }

    @Override
    public View createContentView() {
        return view;
    }

    @Override
    protected int getDialogWidth() {
        return LayoutSizer.scaleWidth(269f);
    }
}
