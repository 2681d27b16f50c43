package com.valratix.lib.utils;

import android.app.Activity;
import android.content.Context;

public class IntentUtils {
    /**
     * Closes the page of the context: through its back handling when useBackPressed is set,
     * otherwise by finishing it.
     */
    public static void goBack(Context context, boolean useBackPressed) {
        if (!(context instanceof Activity)) return;
        Activity activity = (Activity) context;
        if (useBackPressed) {
            activity.onBackPressed();
        } else {
            activity.finish();
        }
    }
}
