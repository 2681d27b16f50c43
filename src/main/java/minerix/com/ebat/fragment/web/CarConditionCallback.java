/*
 * Receives the car-condition list response for HomeListFragment. On success it stores the data on
 * the fragment, passes it to the adapter, and updates the fragment's item info and load-more
 * state. On either outcome it ends any refresh or load-more animation that is running, reporting
 * success or failure. Errors also show a toast, and a forced-logout error code opens the logout
 * dialog on the host activity, which must be a BaseActivity.
 */
package minerix.com.ebat.fragment.web;

import minerix.com.ebat.activities.BaseActivity;
import minerix.com.ebat.activities.login.LoginErrorHelper;
import minerix.com.ebat.adapter.BaseCarConditionAdapter;
import minerix.com.ebat.bean.json.carcondition.CarCondition;
import minerix.com.ebat.net.ResponseHandler;
import minerix.com.ebat.net.ResultListener;

class CarConditionCallback extends ResultListener<CarCondition> {
    final BaseCarConditionAdapter adapter;
    final HomeListFragment outer;

    CarConditionCallback(HomeListFragment outer, BaseCarConditionAdapter adapter) {
        this.adapter = adapter;
        this.outer = outer;
    }

    @Override
    public void onError(ResponseHandler response) {
        response.showErrorToast();
        // Refresh and load-more are checked separately, so both are closed if both are active; the
        // null checks cover a fragment whose refreshLayout is not set.
        if (this.outer.refreshLayout != null &&
                this.outer.refreshLayout.isRefreshing()) {
            this.outer.refreshLayout.finishRefresh(false);
        }
        if (this.outer.refreshLayout != null &&
                this.outer.refreshLayout.isLoading()) {
            this.outer.refreshLayout.finishLoadmore(false);
        }
        // The toast has already been shown, so a forced logout gets both the toast and the dialog.
        if (LoginErrorHelper.isForcedLogout(response.getErrorCode())) {
            LoginErrorHelper.showForcedLogoutDialog((BaseActivity) this.outer.getActivity(), response.getErrorText());
        }
    }

    @Override
    public void onSuccess(ResponseHandler<CarCondition> response) {
        if (this.adapter != null) {
            this.outer.carCondition = response.getData();
            // The flag is true only when the returned page is the string "1": page "1" gives true,
            // and "2" gives false.
            this.adapter.setCondition(response.getData(),
                    "1".equals(this.outer.carCondition.getPage()));
            this.outer.updateItemInfo();
        }
        // This runs even when adapter is null, so every success updates the load-more state.
        this.outer.updateLoadMoreState();
        if (this.outer.refreshLayout != null &&
                this.outer.refreshLayout.isRefreshing()) {
            this.outer.refreshLayout.finishRefresh(true);
        }
        if (this.outer.refreshLayout != null &&
                this.outer.refreshLayout.isLoading()) {
            this.outer.refreshLayout.finishLoadmore(true);
        }
    }
}
