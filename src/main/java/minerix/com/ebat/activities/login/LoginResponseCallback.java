/*
 * Result listener for the login request that reports to a LoginGate. Success tells the gate that
 * login is ready.
 */
package minerix.com.ebat.activities.login;

import minerix.com.ebat.activities.BaseActivity;
import minerix.com.ebat.bean.json.LoginResponseInfo;
import minerix.com.ebat.net.ResponseHandler;
import minerix.com.ebat.net.ResultListener;

class LoginResponseCallback extends ResultListener<LoginResponseInfo> {
  final LoginGate gate;
  final BaseActivity activity;

  LoginResponseCallback(LoginGate gate, BaseActivity activity) {
    this.gate = gate;
    this.activity = activity;
  }

  @Override
  public void onError(ResponseHandler response) {
    // An error code that LoginErrorHelper marks as a forced logout goes to onLoginResult with the
    // activity and no toast. Any other error shows its toast and then goes to onLoginError.
    if (LoginErrorHelper.isForcedLogout(response.getErrorCode())) {
      gate.onLoginResult(this.activity, response.getErrorText());
    } else {
      response.showErrorToast();
      gate.onLoginError(response.getErrorText());
    }
  }

  @Override
  public void onSuccess(ResponseHandler<LoginResponseInfo> response) {
    gate.onLoginReady();
  }
}
