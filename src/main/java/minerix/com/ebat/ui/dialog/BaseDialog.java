/*
 * Base for the app's centred dialogs. A subclass supplies its view through createContentView, and
 * onCreate calls initWindow, which installs that view and sizes the window from getDialogWidth and
 * getDialogHeight. Android runs onCreate on the first show, so any subclass fields the view reads
 * must be set before show. The context is cast to Activity here and in show, so it has to be an
 * Activity.
 */
package minerix.com.ebat.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.blankj.utilcode.util.ConvertUtils;

import minerix.com.ebat.R;

public abstract class BaseDialog extends Dialog {
    protected View contentView;
    private Context activity;

    public BaseDialog(Context context) {
        super(context, R.style.BaseDialog);
        activity = context;
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        activity = context;
    }

    /**
     * Called once from initWindow; the returned view is kept in contentView and set as the
     * dialog's content.
     */
    public abstract View createContentView();

    /**
     * Subclasses override this for their own width; the default is 280 dp converted to pixels for
     * the device density.
     */
    protected int getDialogWidth() {
        return ConvertUtils.dp2px(280);
    }

    protected int getDialogHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    protected void initWindow() {
        contentView = createContentView();
        this.setContentView(contentView);
        Window window = this.getWindow();
        ((Activity) activity).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        p.width = getDialogWidth();
        p.height = getDialogHeight();
        window.setAttributes(p);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.initWindow();
    }

    // Skips showing once the owning activity is finishing or destroyed.
    @Override
    public void show() {
        if (!((Activity) activity).isDestroyed() && !((Activity) activity).isFinishing()) {
            super.show();
        }
    }
}
