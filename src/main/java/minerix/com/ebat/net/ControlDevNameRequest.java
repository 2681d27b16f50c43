/*
 * Handles the control-device-name response by saving its control_devname value to LoginDataSource
 * after the normal decrypt-and-parse step.
 */
package minerix.com.ebat.net;

import minerix.com.ebat.bean.ControlDevName;
import minerix.com.ebat.data.source.login.LoginDataSource;

public class ControlDevNameRequest extends JsonResponseHandler<ControlDevName> {
    public ControlDevNameRequest(String apiPath, ResponseParser<ControlDevName> parser,  ResultListener<ControlDevName> callback) {
        super(apiPath, parser, callback);
    }

    @Override
    protected void processData() {
        // Must run first, because getData() is null until the parent has parsed the decrypted
        // payload.
        super.processData();
        LoginDataSource.getINSTANCE().saveDeviceInfos(getData().getControl_devname());
    }

}
