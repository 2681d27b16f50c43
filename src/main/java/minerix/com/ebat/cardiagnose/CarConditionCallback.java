/*
 * Handles the network result of a car-condition request for a CarDetectionFragment. On failure it
 * shows the error toast in every case, and first opens the forced-logout dialog when the error
 * code calls for it. On success it passes only the first detail record to the fragment, and does
 * nothing when the payload or its list is null or empty.
 */
package minerix.com.ebat.cardiagnose;

import java.util.List;

import minerix.com.ebat.activities.BaseActivity;
import minerix.com.ebat.activities.login.LoginErrorHelper;
import minerix.com.ebat.bean.json.carcondition.CarCondition;
import minerix.com.ebat.bean.json.carcondition.CarConditionDetail;
import minerix.com.ebat.net.ResponseHandler;
import minerix.com.ebat.net.ResultListener;

class CarConditionCallback extends ResultListener<CarCondition> {
    final CarDetectionFragment fragment;

    CarConditionCallback(CarDetectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(ResponseHandler result) {
        if (LoginErrorHelper.isForcedLogout(result.getErrorCode())) {
            // The cast requires the fragment's host activity to be a BaseActivity.
            LoginErrorHelper.showForcedLogoutDialog((BaseActivity) fragment.getActivity(), result.getErrorText());
        }
        result.showErrorToast();
    }

    @Override
    public void onSuccess(ResponseHandler<CarCondition> result) {
        CarCondition condition = result.getData();
        if (condition != null) {

            List<CarConditionDetail> details = condition.getData();
            if (details != null && details.size() > 0) {

                CarConditionDetail detail = details.get(0);
                fragment.showCarCondition(detail);
            }
        }
    }
}
