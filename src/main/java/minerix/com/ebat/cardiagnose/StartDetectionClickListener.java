/*
 * Handles two views of CarDetectionFragment by view id. The start button begins an examination
 * through the fragment's connection check, and the right-hand panel opens the last report only
 * when an examination time is stored; otherwise it shows a toast instead.
 */
package minerix.com.ebat.cardiagnose;

import android.view.View;

import com.blankj.utilcode.util.ToastUtils;

import minerix.com.ebat.R;
import minerix.com.ebat.service.LocalObdCache;

class StartDetectionClickListener implements View.OnClickListener {
    final CarDetectionFragment fragment;

    StartDetectionClickListener(CarDetectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btnStartDetaction:
                fragment.startDiagnoseIfConnected();
                break;
            case R.id.AirMonitorRightFl:
                if (LocalObdCache.getExamineTime() != -1) {
                    fragment.openPeekReport();
                } else {
                    ToastUtils.showShort("您没有体检过,没有上次体检报告");
                }
                break;
        }

    }
}
