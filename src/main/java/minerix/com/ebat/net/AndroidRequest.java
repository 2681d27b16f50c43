/*
 * Builds request URLs by appending the request type to ApiConfig's app H5 base URL.
 */
package minerix.com.ebat.net;

import minerix.com.commonmodule.c.ApiConfig;

public abstract class AndroidRequest extends BaseRequest {

    public AndroidRequest(String apiName) {
        super(apiName);
    }

    @Override
    public String buildUrl() {
        return ApiConfig.getInstance().getAppH5Url() + type;
    }
}
