/*
 * Button click hook; agreement listeners skip dismissing when it returns true.
 */
package com.valratix.lib.lifecycle;

import android.app.Dialog;
import android.view.View;

public interface DialogClickCallback {
    boolean onClick(View view, Dialog dialog);
}
