/*
 * BaseDialog with a caller-chosen theme whose content is the layout that ScoreController has
 * already inflated and wired.
 */
package minerix.com.ebat.score;

import android.content.Context;
import android.view.View;

import minerix.com.ebat.ui.dialog.BaseDialog;

class ScoreDialog extends BaseDialog {
    final ScoreController owner;
    final View view;

    ScoreDialog(ScoreController owner, Context context, int themeResId, View view) {
        super(context, themeResId);
        this.owner = owner;
        this.view = view;
    }

    @Override
    public View createContentView() {
        return view;
    }
}
