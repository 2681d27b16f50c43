package com.valratix.lib.utils;

import android.app.Activity;

import com.valratix.lib.dialog.TextDialog;
import com.valratix.lib.lifecycle.DialogClickCallback;
import com.valratix.lib.lifecycle.LinkClickCallback;

public class TextDialogFactory {
    /**
     * A two-button text dialog: left and right callbacks and texts, a title, and content whose
     * links go to linkCallback when linkEnabled is set.
     */
    public static TextDialog create(Activity activity, DialogClickCallback leftCallback, DialogClickCallback rightCallback, LinkClickCallback linkCallback,
                                    int titleRes, int contentRes, int leftRes, int rightRes, boolean linkEnabled) {
        TextDialog dialog = new TextDialog(activity);
        dialog.setLinkEnabled(linkEnabled);
        dialog.setLinkCallback(linkCallback);
        dialog.setTitle(titleRes);
        dialog.setContent(contentRes);
        dialog.setLeftText(leftRes);
        dialog.setRightText(rightRes);
        dialog.setLeftCallback(leftCallback);
        dialog.setRightCallback(rightCallback);
        return dialog;
    }
}
