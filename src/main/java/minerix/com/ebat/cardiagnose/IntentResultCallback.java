/*
 * Starts the intent produced by the user-info permission check for a result with request code 531,
 * which CarExamineStartFragment's onActivityResult watches; a null intent starts nothing.
 */
package minerix.com.ebat.cardiagnose;

import android.content.Intent;

import minerix.com.ebat.interfaces.Consumer;

class IntentResultCallback implements Consumer<Intent, String> {
    final CarExamineStartFragment fragment;

    IntentResultCallback(CarExamineStartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Intent intent) {
        if (intent != null) {
            fragment.startActivityForResult(intent, 531);
        }
    }
}
