/*
 * Result callback for an icon update. On error it shows a forced-logout dialog for codes
 * LoginErrorHelper flags, or otherwise a toast with the server's text. On success it stores the
 * activity's imagePath under the userIconPathTT preference key, reloads the icon and posts
 * NotifyEvent(true).
 */
package minerix.com.ebat.activities.user_info.edit_userinfo;

import com.blankj.utilcode.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import minerix.com.ebat.activities.login.LoginErrorHelper;
import minerix.com.ebat.event.NotifyEvent;
import minerix.com.ebat.net.ResponseHandler;
import minerix.com.ebat.net.ResultListener;

class UpdateIconCallback extends ResultListener<String> {
    final UserInfoActivity activity;

    UpdateIconCallback(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ResponseHandler response) {
        if (LoginErrorHelper.isForcedLogout(response.getErrorCode())) {
            LoginErrorHelper.showForcedLogoutDialog(activity, response.getErrorText());
        } else {
            ToastUtils.showShort(response.getErrorText());
        }
    }

    @Override
    public void onSuccess(ResponseHandler<String> response) {
        ToastUtils.showShort("修改成功");
        com.blankj.utilcode.util.SPUtils.getInstance().put("userIconPathTT", activity.imagePath);
        activity.loadIcon();
        EventBus.getDefault().post(new NotifyEvent(true));
    }
}
