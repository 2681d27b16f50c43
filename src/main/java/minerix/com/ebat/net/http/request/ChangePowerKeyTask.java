/*
 * Hashes the old and new power keys with Md5Util.md5Hex, reads the server time, and sends a
 * ChangePowerKeyRequest with sign key "45". The ChangePowerKeyCallback parses the reply as a plain
 * Object and stores the returned user id and power key.
 */
package minerix.com.ebat.net.http.request;

import minerix.com.commonmodule.utils.Md5Util;
import minerix.com.ebat.application.MyApplication;
import minerix.com.ebat.net.BaseRequest;
import minerix.com.ebat.net.JsonClassParser;
import minerix.com.ebat.net.ResultListener;

final class ChangePowerKeyTask implements Runnable {

    final String oldPowerKey;

    final String newPowerKey;

    final ResultListener listener;

    ChangePowerKeyTask(String oldPowerKey, String newPowerKey, ResultListener listener) {
        this.oldPowerKey = oldPowerKey;
        this.newPowerKey = newPowerKey;
        this.listener = listener;
    }

    @Override
    public void run() {

        // Hashing happens before the request is built, so the request classes only ever hold the
        // hex digests, never the plain keys.
        String changeOldPowerKey = Md5Util.md5Hex(oldPowerKey);
        String changeNewPowerKey = Md5Util.md5Hex(newPowerKey);

        String sessionKey = MyApplication.getInstance().getServerTime();
        BaseRequest request =
                new ChangePowerKeyRequest(this, "45", changeNewPowerKey,
                                sessionKey, changeOldPowerKey);
        ApiRequests.requestQueue.execute(request, new ChangePowerKeyCallback(
                this, request.getSignKey(), JsonClassParser.of(Object.class), listener));
    }
}
