/*
 * Sends every click on its view to the fragment's startPairActivity, whichever view was clicked.
 */
package minerix.com.ebat.setting;

import android.view.View;

class SimpleClickListener implements View.OnClickListener {
        final TirePressureFragment panel;

        SimpleClickListener(TirePressureFragment panel) {
            this.panel = panel;
        }

        @Override
        public void onClick(View v) {
            panel.startPairActivity();
        }
    }
