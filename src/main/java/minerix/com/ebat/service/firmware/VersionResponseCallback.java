/*
 * Adapts the network ResultListener to a VersionQuery, passing the error text to onQueryFailed and
 * a successful payload to onVersionReceived.
 */
package minerix.com.ebat.service.firmware;

import minerix.com.ebat.bean.json.HardWareVersionInfo;
import minerix.com.ebat.net.ResponseHandler;
import minerix.com.ebat.net.ResultListener;

/**
* 升级服务端响应返回数据
*/
class VersionResponseCallback extends ResultListener<HardWareVersionInfo> {

    final VersionQuery owner;

    VersionResponseCallback(VersionQuery versionQuery) {
        this.owner=versionQuery;
    }

    @Override
    public void onError(ResponseHandler responseHandler) {

        owner.onQueryFailed(responseHandler.getErrorText());
    }

    @Override
    public void onSuccess(ResponseHandler<HardWareVersionInfo> responseHandler) {

        // The data is stored before the callback, so getVersionInfo already returns it inside
        // onVersionReceived.
        owner.versionInfo=responseHandler.getData();

        owner.onVersionReceived(owner.versionInfo);
    }
}
