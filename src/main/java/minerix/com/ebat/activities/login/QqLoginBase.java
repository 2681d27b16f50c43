/*
 * Runs QQ sign-in in two steps. loginWithQq creates the Tencent client and starts login with
 * QqLoginListener, which stores the token and calls fetchUserInfo. QqUserInfoListener then builds
 * a JSON summary and passes it to onUserInfoReady. The host activity must forward onActivityResult
 * here so the login reply reaches the listener. tencent is null until loginWithQq runs.
 */
package minerix.com.ebat.activities.login;

import android.app.Activity;
import android.content.Intent;

public abstract class QqLoginBase {
    Activity activity;
    /**
     * Created in loginWithQq; both listeners read it for the open id and the token.
     */
    com.tencent.tauth.Tencent tencent;
     com.tencent.tauth.IUiListener loginListener = new QqLoginListener(this);
    private com.tencent.tauth.IUiListener userInfoListener = new QqUserInfoListener(this);

    public QqLoginBase(Activity activity) {
        this.activity = activity;
    }

    /**
     * Uses the QQToken that QqLoginListener filled in, so it must run after login completes.
     */
    final void fetchUserInfo() {
        com.tencent.connect.UserInfo userInfo = new com.tencent.connect.UserInfo(activity, tencent.getQQToken());
        userInfo.getUserInfo(userInfoListener);
    }

    public  void loginWithQq() {
        tencent = com.tencent.tauth.Tencent.createInstance("YOUR_QQ_APP_ID", activity.getApplicationContext());
        tencent.login(activity, "all", loginListener);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 11101: request code of the QQ login screen
        if (requestCode == 11101 && resultCode == Activity.RESULT_OK) {
            com.tencent.tauth.Tencent.onActivityResultData(requestCode, resultCode, data, loginListener);
        }
    }

    public abstract void onUserInfoReady(String qqLoginJson);
}
