/*
 * Builds and shows a dialog that lists ItemDescription entries in a RecyclerView inflated from
 * text_list_layout. The list view's height is capped at three quarters of the screen by
 * MaxHeightPreDrawListener, and TextListDialog sets the dialog's width. Each show call builds a
 * new dialog and replaces the reference that isShowing and dismiss use.
 */
package minerix.com.ebat.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import minerix.com.ebat.R;
import minerix.com.ebat.adapter.TextListAdapter;
import minerix.com.ebat.interfaces.ItemDescription;

public class TextListDialogHelper {
    /**
     * Package-visible because TextListDialog and MaxHeightPreDrawListener read it to reach the
     * window manager.
     */
    Context context;
    private Dialog dialog;

    public TextListDialogHelper(Context context) {
        this.context = context;
    }

    public boolean isShowing() {
        // Returns false if show has never been called.
        if (dialog != null)
            return dialog.isShowing();
        return false;
    }

    /**
     * An earlier dialog is not dismissed here; once replaced, dismiss can no longer reach it, so
     * call dismiss or check isShowing first.
     */
    public void show(List<ItemDescription> data) {
        dialog = createDialog(data);
        dialog.show();
    }

    private Dialog createDialog(List<ItemDescription> data) {
        // Inflating with no parent leaves the layout params to be set when the dialog attaches the
        // view.
        View contentView = LayoutInflater.from(context).
                inflate(R.layout.text_list_layout, null, false);
        setupList(contentView, data);
        Dialog dialog = new TextListDialog(this, context, R.style.BaseDialog, contentView);

        return dialog;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void setupList(View contentView, List<ItemDescription> data) {
        // The listener is registered before the dialog is shown, so the height cap applies before
        // the first visible frame.
        contentView.getViewTreeObserver().addOnPreDrawListener(new MaxHeightPreDrawListener(this, contentView));
        RecyclerView rv = (RecyclerView) contentView.findViewById(R.id.textListRecyclerView);
        TextListAdapter adapter = new TextListAdapter(rv, contentView.getContext(), data);
        rv.setAdapter(adapter);
        rv.setLayoutManager(new LinearLayoutManager(contentView.getContext()));

        // The spacing between items is the value 10 scaled by AutoUtils.getPercentHeightSize.
        rv.addItemDecoration(new SpaceItemDecoration(com.zhy.autolayout.utils.AutoUtils.getPercentHeightSize(10)));
        adapter.notifyDataSetChanged();
    }
}
