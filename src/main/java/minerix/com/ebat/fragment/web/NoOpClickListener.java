/*
 * Click listener whose onClick does nothing; it only stores the fragment.
 */
package minerix.com.ebat.fragment.web;

import android.view.View;

class NoOpClickListener implements View.OnClickListener{
    final HomeListFragment outer;

    NoOpClickListener(HomeListFragment f) {
        this.outer = f;
    }

    @Override
    public void onClick(View v) {

    }
}
