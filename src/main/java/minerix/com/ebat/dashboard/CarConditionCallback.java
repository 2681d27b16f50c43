/*
 * Handles the result of a car-condition request for PersonCenterFragment. On error it may show a
 * forced-logout dialog and then shows the error toast. On success it writes the first detail's
 * score into the fragment's user mark text.
 */
package minerix.com.ebat.dashboard;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

import minerix.com.ebat.activities.BaseActivity;
import minerix.com.ebat.activities.login.LoginErrorHelper;
import minerix.com.ebat.bean.json.carcondition.CarCondition;
import minerix.com.ebat.bean.json.carcondition.CarConditionDetail;
import minerix.com.ebat.net.ResponseHandler;
import minerix.com.ebat.net.ResultListener;

class CarConditionCallback extends ResultListener<CarCondition> {
    final PersonCenterFragment  fragment;
    CarConditionCallback(PersonCenterFragment  personCenterFragment) {
        this.fragment = personCenterFragment ;
    }

	@Override
	public void onError(ResponseHandler resp) {
		// The forced-logout dialog needs the host activity, which is cast to BaseActivity. If the
		// fragment is detached, getActivity() returns null and the dialog is skipped, but the
		// toast below still shows.
		if (LoginErrorHelper.isForcedLogout(resp.getErrorCode())) {
			FragmentActivity  activity = this.fragment.getActivity();
			if (activity != null) {
				LoginErrorHelper.showForcedLogoutDialog((BaseActivity) activity, resp.getErrorText());
			}
		}
		resp.showErrorToast();
	}

	@Override
	public void onSuccess(ResponseHandler<CarCondition> respInfo) {
		CarCondition  data = respInfo.getData();
		if (data != null) {
			List<CarConditionDetail> details = data.getData();
			// Only the first entry is used. A null or empty list leaves the text unchanged.
			if (details != null && details.size() > 0) {
				CarConditionDetail  detail = details.get(0);
				String  mark = detail.getEedsd_score();
				// A missing score shows a dash placeholder instead of the text "null".
				if (mark == null) {
					mark = "——";
				}
				this.fragment.userMarkText.setText(String.format("%s", new Object[]{mark}));
			}
		}
	}
}
