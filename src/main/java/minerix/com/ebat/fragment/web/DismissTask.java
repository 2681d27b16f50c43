/*
 * Runnable that dismisses the dialog it was built with each time it runs.
 */
package minerix.com.ebat.fragment.web;

import minerix.com.ebat.ui.dialog.BaseDialog;

class DismissTask implements Runnable{
    final BaseDialog dialog;
    final HomeListFragment outer;

    DismissTask(HomeListFragment outer,BaseDialog d) {
        this.dialog = d;
        this.outer=outer;
    }

    @Override
    public void run() {
        this.dialog.dismiss();
    }
}
