/*
 * Captures the refresh layout's background when constructed and puts that same drawable back when
 * run, so it must be created before the background is changed.
 */
package minerix.com.ebat.ui;

import android.graphics.drawable.Drawable;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

class FooterBackgroundRestorer implements Runnable {
    final ClassicsFooter footer;
    final RefreshLayout refreshLayout;
    Drawable background;

    FooterBackgroundRestorer(ClassicsFooter footer, RefreshLayout refreshLayout) {
        this.footer = footer;
        this.refreshLayout = refreshLayout;
        background = refreshLayout.getLayout().getBackground();
    }

    @Override
    public void run() {
        refreshLayout.getLayout().setBackgroundDrawable(background);
    }
}
