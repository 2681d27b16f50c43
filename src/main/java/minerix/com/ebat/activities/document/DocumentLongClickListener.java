/*
 * Long-click listener for the document web view that returns true, consuming every long press
 * without acting on it.
 */
package minerix.com.ebat.activities.document;

import android.view.View;

class DocumentLongClickListener implements View.OnLongClickListener {
    final DocumentActivity activity;

    DocumentLongClickListener(DocumentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
