package minerix.com.ebat.activities.user_info.edit_userinfo;

import com.blankj.utilcode.util.D;

import org.greenrobot.eventbus.EventBus;

import minerix.com.ebat.activities.login.ForcedLogoutHelper;
import minerix.com.ebat.event.UserInfoUpdateEvent;
import minerix.com.ebat.net.ResponseHandler;
import minerix.com.ebat.net.ResultListener;

class UpdateIconCallback extends ResultListener<String> {
    final UserInfoActivity activity;

    UpdateIconCallback(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ResponseHandler response) {
        // A forced-logout error code shows the logout dialog in place of the plain error text.
        if (ForcedLogoutHelper.isForcedLogout(response.getErrorCode())) {
            ForcedLogoutHelper.showForcedLogoutDialog(activity, response.getErrorText());
        } else {
            D.c(response.getErrorText());
        }
    }

    @Override
    public void onSuccess(ResponseHandler<String> response) {
        D.c("修改成功");
        com.blankj.utilcode.util.q.a().b("userIconPathTT", activity.imagePath);
        // The icon is reloaded here, and UserInfoUpdateEvent(true) is then posted so other
        // subscribers can refresh too.
        activity.loadIcon();
        EventBus.getDefault().post(new UserInfoUpdateEvent(true));
    }
}
