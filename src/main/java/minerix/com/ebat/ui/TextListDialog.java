/*
 * Dialog on top of BaseDialog that shows a content view built by its helper and makes itself the
 * screen width minus side margins.
 */
package minerix.com.ebat.ui;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import minerix.com.ebat.ui.dialog.BaseDialog;

class TextListDialog extends BaseDialog {
    final TextListDialogHelper owner;
    final View contentView3;

    TextListDialog(TextListDialogHelper owner, Context context, int themeResId, View contentView) {
        super(context, themeResId);
        this.owner = owner;
        this.contentView3 = contentView;
    }

    @Override
    public View createContentView() {
        // The view has already been inflated and filled by TextListDialogHelper.
        return this.contentView3;
    }

    @Override
    protected int getDialogWidth() {
        //设置dialog宽度为屏幕宽度减去两侧各40的边距
        WindowManager wm = (WindowManager) owner.context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // At density 3, dp2px(40) is 120 px, so a 1080 px wide screen gives 1080 - 240 = 840 px.
        return dm.widthPixels - com.blankj.utilcode.util.ConvertUtils.dp2px(40.0F) * 2;
    }
}
