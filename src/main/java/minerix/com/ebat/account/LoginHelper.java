/*
 * Logs the user out by switching the shared LoginFlag to disabled.
 */
package minerix.com.ebat.account;

import minerix.com.ebat.activities.login.LoginFlag;

/**
 * 登录协助者
 */
public class LoginHelper {

    public void logout() {
        LoginFlag.setEnabled(false);
    }
}
