/*
 * Dialog button handler that closes the dialog whose button was pressed, with no other effect.
 */
package minerix.com.ebat.activities.spacecup;

import android.content.DialogInterface;

/**
 * Dismisses the dialog.
 */
class DismissClickListener implements DialogInterface.OnClickListener {
    final SpaceCupActivity activity;

    DismissClickListener(SpaceCupActivity activity) {
        this.activity = activity;
    }

    /**
     * The button index is ignored, so any button wired to this listener dismisses the dialog.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

}
