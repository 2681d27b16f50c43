/*
 * After the base handler processes the reply, hands the parsed LoginResponseInfo to
 * LoginDataSource.saveData so the login result outlives this callback; the task field is stored
 * but not read here.
 */
package minerix.com.ebat.net.http.request;

import minerix.com.ebat.bean.json.LoginResponseInfo;
import minerix.com.ebat.data.source.login.LoginDataSource;
import minerix.com.ebat.net.JsonResponseHandler;
import minerix.com.ebat.net.ResponseParser;
import minerix.com.ebat.net.ResultListener;

class LoginResultCallback extends JsonResponseHandler<LoginResponseInfo> {

    final LoginTask task;

    LoginResultCallback(LoginTask task, String signKey, ResponseParser parser, ResultListener listener) {
        super(signKey, parser, listener);
        this.task = task;
    }

    @Override
    protected void processData() {
        super.processData();
        LoginResponseInfo info = getData();
        LoginDataSource.getINSTANCE().saveData(info);
    }
}
