/*
 * Builds request URLs by appending the request type to ApiConfig's API base URL.
 */
package minerix.com.ebat.net;

import minerix.com.commonmodule.c.ApiConfig;

public abstract class AuthenticatedRequest extends BaseRequest {

    public AuthenticatedRequest(String apiName) {
        super(apiName);
    }

    @Override
    public String buildUrl() {
        return ApiConfig.getInstance().getApiUrl() + type;
    }
}
