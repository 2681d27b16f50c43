/*
 * Deprecated process-wide boolean with a static getter and setter, starting false; prepareActivity
 * takes an activity and does nothing.
 */
package minerix.com.ebat.activities.login;

import minerix.com.ebat.activities.BaseActivity;

@Deprecated
public class LoginFlag {
    private static boolean enabled = false;

    public static boolean getEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        LoginFlag.enabled = enabled;
    }


    public static void prepareActivity(BaseActivity activity) {
    }
}
