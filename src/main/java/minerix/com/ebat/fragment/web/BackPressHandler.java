package minerix.com.ebat.fragment.web;

import minerix.com.ebat.callback.Condition;

/**
 * check returns true only when alertView exists and isShowing() is true, after calling dismiss(). Otherwise it
 * returns false.
 */
class BackPressHandler implements Condition {
    final HomeListFragment outer;

    BackPressHandler(HomeListFragment outer) {
        this.outer = outer;
    }
    @Override
    public boolean check() {
        if (this.outer.alertView != null
                && this.outer.alertView.isShowing()) {
            this.outer.alertView.dismiss();
            return true;
        }
        return false;
    }
}
