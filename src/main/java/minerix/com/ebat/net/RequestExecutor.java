package minerix.com.ebat.net;

import com.zhy.http.okhttp.a.c_2;

import minerix.com.commonmodule.utils.LogUtils;

public class RequestExecutor {

    public static void execute(RequestBuilder builder, RequestCallback callback) {
        builder.buildCall();
        executeCall(builder, callback);
    }

    public static void executeCall(RequestBuilder builder, RequestCallback callback) {
        String url = builder.buildUrl();
        LogUtils.debug("requestUrl=" + url);
        LogUtils.debug("requestParams=" + builder.params);
        final c_2 call = builder.getCall();
        call.a(url);
        call.a().b(new CallbackAdapter(callback)

        );
    }


}
