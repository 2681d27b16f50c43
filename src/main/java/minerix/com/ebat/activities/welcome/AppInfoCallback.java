package minerix.com.ebat.activities.welcome;

import minerix.com.ebat.bean.json.AppBaseInfo;
import minerix.com.ebat.data.source.appbaseinfo.AppBaseInfoDataSource;
import minerix.com.ebat.net.ResponseHandler;
import minerix.com.ebat.net.ResultListener;

/**
 * Continuation callback after permissions and policy are handled.
 *
 * On success this stores app metadata locally and starts update workflow.
 */
class AppInfoCallback extends ResultListener<AppBaseInfo> {
    final WelcomeActivity activity;

    AppInfoCallback(WelcomeActivity activity) {
        this.activity = activity;
    }

    /**
     * On error the update step is skipped and the app goes straight to the main screen.
     */
    @Override
    public void onError(ResponseHandler response) {
        response.showErrorToast();
        this.activity.goToSpaceCup();
    }

    /**
     * Order: store metadata, record the first run, then start the update check.
     */
    @Override
    public void onSuccess(ResponseHandler<AppBaseInfo> response) {
        AppBaseInfoDataSource.getINSTANCE().saveAppBaseInfo(response.getData());
        this.activity.saveFirstRun();
        this.activity.initProgress();
    }
}
