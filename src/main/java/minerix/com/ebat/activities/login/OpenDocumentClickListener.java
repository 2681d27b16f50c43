/*
 * Click handler on the register screen. It opens DocumentActivity with a plain intent carrying no
 * extras and does not finish RegisterActivity.
 */
package minerix.com.ebat.activities.login;

import android.content.Intent;
import android.view.View;

import minerix.com.ebat.activities.document.DocumentActivity;

class OpenDocumentClickListener implements View.OnClickListener {
    final RegisterActivity activity;

    OpenDocumentClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, DocumentActivity.class);
        activity.startActivity(intent);
    }
}
