/*
 * Handles taps on the title bar's left icon by passing the view's context and the bar's current
 * leftActionEnabled flag to IntentUtils.goBack.
 */
package com.valratix.lib.titlebar;

import android.content.Context;
import android.view.View;

import com.valratix.lib.utils.IntentUtils;

class TitleBarClickListener implements View.OnClickListener {
    final TitleBar titleBar;

    TitleBarClickListener(TitleBar titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public void onClick(View v) {
        Context context = v.getContext();
        IntentUtils.goBack(context, titleBar.leftActionEnabled);
    }
}
