/*
 * Records refusal and, unless a wrapped callback handles the click by returning true, dismisses
 * the dialog and shuts the app down.
 */
package com.valratix.lib.agreement;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.View;

import com.valratix.lib.lifecycle.DialogClickCallback;

import java.util.List;

final class DisagreeClickListener implements DialogClickCallback {
    final SharedPreferences prefs;
    final DialogClickCallback callback;
    final Activity activity;

    DisagreeClickListener(SharedPreferences preferences, DialogClickCallback callback, Activity activity) {
        this.prefs = preferences;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public boolean onClick(View view, Dialog dialog) {
        // Written before the callback runs, so isAgreed reads false even when the callback keeps
        // the dialog open.
        prefs.edit().putBoolean("isArgee", false).commit();
        if (callback == null || !callback.onClick(view, dialog)) {
            dialog.dismiss();
            ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
            // From API 21 every task of this app is finished and removed from recents; older
            // releases fall back to ending the process with System.exit.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                List<ActivityManager.AppTask> tasks = activityManager.getAppTasks();
                for (int i = 0; i < tasks.size(); i++)
                    tasks.get(i).finishAndRemoveTask();
            } else {
                System.exit(0);
            }
        }
        return false;
    }
}
