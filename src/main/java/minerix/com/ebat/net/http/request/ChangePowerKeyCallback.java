/*
 * Response handler for the power key change. After the base processing it serializes the parsed
 * data back to JSON and reads "userid" and "powerkey" from it. It saves both into LoginDataSource,
 * so later putUserId and putPowerKey calls send the returned values.
 */
package minerix.com.ebat.net.http.request;

import minerix.com.commonmodule.utils.JsonUtils;
import minerix.com.ebat.data.source.login.LoginDataSource;
import minerix.com.ebat.net.JsonResponseHandler;
import minerix.com.ebat.net.ResponseParser;
import minerix.com.ebat.net.ResultListener;

class ChangePowerKeyCallback extends JsonResponseHandler<Object> {

    final ChangePowerKeyTask task;

    ChangePowerKeyCallback(ChangePowerKeyTask task, String signKey, ResponseParser parser, ResultListener listener) {
        super(signKey, parser, listener);
        this.task = task;
    }

    @Override
    protected void processData() {
        super.processData();

        String json = JsonUtils.toJson3(getData());
        String userId = JsonUtils.getStringField(json, "userid");
        String powerKey = JsonUtils.getStringField(json, "powerkey");
        LoginDataSource.getINSTANCE().saveUserId(userId);
        LoginDataSource.getINSTANCE().savePowerKey(powerKey);
    }
}
