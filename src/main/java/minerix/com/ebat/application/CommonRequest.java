package minerix.com.ebat.application;

import java.util.HashMap;
import java.util.Map;

import common.network.http.api.Request;
import minerix.com.commonmodule.c.ApiConfig;

/**
 * Fetches the server time for getServerTime. The caller reads the raw response itself, so
 * handleResponse is empty.
 */
class CommonRequest extends Request {
    final MyApplication application;

    CommonRequest(MyApplication application) {
        super();
        this.application = application;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> maps = new HashMap<>();
        maps.put("pid", "100");
        maps.put("type", "10");
        maps.put("word", "");
        maps.put("return", "");
        return maps;
    }

    @Override
    public String getUrl() {
        // The integer 10 is concatenated onto the base URL as the digits "10".
        return ApiConfig.getInstance().getApiUrl() + 10;
    }

    @Override
    protected void handleResponse() throws Exception {

    }
}
