package minerix.com.ebat.fragment.web;

import minerix.com.ebat.callback.Condition;

/**
 * check returns true only when alertView exists and h() is true, after calling a(). Otherwise it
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
                && this.outer.alertView.h()) {
            this.outer.alertView.a();
            return true;
        }
        return false;
    }
}
