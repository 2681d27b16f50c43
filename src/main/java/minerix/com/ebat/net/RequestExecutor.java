/*
 * Sends a RequestBuilder as a POST: it builds the form, logs URL and parameters, sets the URL, and
 * hands the result to a CallbackAdapter.
 */
package minerix.com.ebat.net;

import com.zhy.http.okhttp.builder.OkHttpRequestBuilder;

import minerix.com.commonmodule.utils.LogUtils;

public class RequestExecutor {

    public static void execute(RequestBuilder builder, RequestCallback callback) {
        builder.buildCall();
        executeCall(builder, callback);
    }

    /**
     * Needs buildCall to have run already, since getCall returns null before it; execute does both
     * steps in that order.
     */
    public static void executeCall(RequestBuilder builder, RequestCallback callback) {
        String url = builder.buildUrl();
        LogUtils.debug("requestUrl=" + url);
        LogUtils.debug("requestParams=" + builder.params);
        final OkHttpRequestBuilder call = builder.getCall();
        call.url(url);
        call.build().execute(new CallbackAdapter(callback)

        );
    }


}
