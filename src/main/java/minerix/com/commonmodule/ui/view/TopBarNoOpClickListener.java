/*
 * Listener whose click does nothing; MyTopBar installs it as the back icon's default handler.
 */
package minerix.com.commonmodule.ui.view;

import android.view.View;

class TopBarNoOpClickListener implements View.OnClickListener {

    final MyTopBar topBar;

    TopBarNoOpClickListener(MyTopBar topBar) {
        this.topBar = topBar;
    }

    @Override
    public void onClick(View v) {

    }
}
