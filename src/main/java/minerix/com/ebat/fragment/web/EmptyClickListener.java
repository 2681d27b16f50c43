/*
 * Click handler with an empty body; attaching it makes the view clickable without any action
 * taking place.
 */
package minerix.com.ebat.fragment.web;

import android.view.View;

/**
 * 点击积分不做处理
 */
class EmptyClickListener implements View.OnClickListener {
    private final InstrumentFragment fragment;

    EmptyClickListener(InstrumentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
    }
}
