package common.network.http.api;

import java.util.Map;

/**
 * One form POST sent by RequestExecutor.sendRequest. After sending, isSuccess tells whether an
 * HTTP 2xx answer came back and getResponse holds its body.
 */
public abstract class Request {
    private boolean success;
    private String response;

    public abstract Map<String, String> getParams();

    public abstract String getUrl();

    /** Called after a successful answer, with getResponse set. */
    protected abstract void handleResponse() throws Exception;

    public boolean isSuccess() {
        return success;
    }

    public String getResponse() {
        return response;
    }

    void complete(boolean success, String response) throws Exception {
        this.success = success;
        this.response = response;
        if (success) {
            handleResponse();
        }
    }
}
