/*
 * Click handler for the test prompt's confirm button that shows a short toast and keeps a
 * reference to TestActivity.
 */
package minerix.com.ebat.test;

import android.view.View;

import com.blankj.utilcode.util.ToastUtils;

class DialogOkListener implements View.OnClickListener {

    final TestActivity activity;

    DialogOkListener(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ToastUtils.showShort("确定");
    }
}
