/*
 * BaseDialog whose content is a view supplied by the caller. Its size comes from LayoutSizer
 * scaling 355 by 118.
 */
package minerix.com.ebat.fragment.web;

import android.content.Context;
import android.view.View;

import minerix.com.ebat.ui.dialog.BaseDialog;
import minerix.com.ebat.ui.helper.LayoutSizer;

class ContentDialog extends BaseDialog {
    final View view;
    final HomeListFragment outer;

    ContentDialog(HomeListFragment outer, Context context,View view) {
        super(context);
        this.view = view;
        this.outer = outer;
    }

    @Override
    protected int getDialogHeight() {
        return LayoutSizer.scaleHeight(118.0F);
    }

    @Override
    public View createContentView() {
        // The same instance is returned on every call, so the caller builds the view and owns its
        // contents.
        return view;
    }

    @Override
    protected int getDialogWidth() {
        return LayoutSizer.scaleWidth(355.0F);
    }
}
