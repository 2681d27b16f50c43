/*
 * Carries account, token, type, plain password and optional return URL, which LoginRequest reads
 * directly through its task field. run() reads the server time, creates the request with sign key
 * "35", and executes it. The LoginResultCallback parses a LoginResponseInfo and saves it.
 */
package minerix.com.ebat.net.http.request;

import minerix.com.ebat.application.MyApplication;
import minerix.com.ebat.bean.json.LoginResponseInfo;
import minerix.com.ebat.net.BaseRequest;
import minerix.com.ebat.net.JsonClassParser;
import minerix.com.ebat.net.ResultListener;

final class LoginTask implements Runnable {

    final String account;

    final String token;

    final String type;

    final String password;

    /**
     * May be null or blank; in either case LoginRequest leaves out the return parameter.
     */
    final String returnUrl;

    final ResultListener listener;

    LoginTask(String account, String token, String type, String password,
            String returnUrl, ResultListener listener) {
        this.account = account;
        this.token = token;
        this.type = type;
        this.password = password;
        this.returnUrl = returnUrl;
        this.listener = listener;
    }

    @Override
    public void run() {
        String sessionKey = MyApplication.getInstance().getServerTime();
        BaseRequest request = new LoginRequest(this, "35", sessionKey);
        ApiRequests.requestQueue
                .execute(request, new LoginResultCallback(this, request.getSignKey(),
                        JsonClassParser.of(LoginResponseInfo.class), listener));
    }
}
