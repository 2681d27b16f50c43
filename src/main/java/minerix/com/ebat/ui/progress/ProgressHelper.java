package minerix.com.ebat.ui.progress;

import android.content.Context;

import minerix.com.ebat.ui.kprogresshud.KProgressHUD;

/**
 * Holds one progress indicator created with a fixed label; show and dismiss both act on that same
 * instance.
 */
public class ProgressHelper {
    private KProgressHUD hud;

    public ProgressHelper(Context context, String label) {
        hud = KProgressHUD.create(context);
        hud.setLabel(label);
    }

    public void show() {
        hud.show();
    }

    public void dismiss() {
        hud.dismiss();
    }
}
