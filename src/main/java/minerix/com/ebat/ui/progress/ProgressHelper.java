package minerix.com.ebat.ui.progress;

import android.content.Context;

import com.kaopiz.kprogresshud.KProgressHUD;

public class ProgressHelper {
    private KProgressHUD hud;

    public ProgressHelper(Context context, String label) {
        hud = KProgressHUD.create(context);
        hud.a(label);
    }

    public void show() {
        hud.a();
    }

    public void dismiss() {
        hud.c();
    }
}
