/*
 * Network result listener for an ObdDataManager: on success it clears LocalObdCache, while onError
 * does nothing and leaves the cache as it was.
 */
package minerix.com.ebat.service;

import minerix.com.ebat.net.ResponseHandler;
import minerix.com.ebat.net.ResultListener;

class ResultCallback extends ResultListener<String> {

    final ObdDataManager owner;

    ResultCallback(ObdDataManager outerClass) {
        this.owner = outerClass;
    }

    @Override
    public void onSuccess(ResponseHandler<String> handler) {
        LocalObdCache.clear();
    }

    @Override
    public void onError(ResponseHandler errorHandler) {

    }
}
