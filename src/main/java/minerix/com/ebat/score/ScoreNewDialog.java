/*
 * BaseDialog that holds the pre-inflated new score layout under a caller-chosen theme, with its
 * width fixed at 292 dp converted to pixels.
 */
package minerix.com.ebat.score;

import android.content.Context;
import android.view.View;

import minerix.com.ebat.ui.dialog.BaseDialog;

class ScoreNewDialog extends BaseDialog {
    final ScoreNewController owner;
    final View view;

    ScoreNewDialog(ScoreNewController owner, Context context, int themeResId, View view) {
        super(context, themeResId);
        this.owner = owner;
        this.view = view;
    }

    @Override
    public View createContentView() {
        return view;
    }

    @Override
    protected int getDialogWidth() {
        return com.blankj.utilcode.util.ConvertUtils.dp2px(292f);
    }
}
