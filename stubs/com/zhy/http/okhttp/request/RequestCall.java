// Stand-in for com.zhy okhttputils' RequestCall (not served): runs one request on the shared
// OkHttpClient and delivers the callback on the main thread.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private final Request request;
    private final int id;
    private Call call;

    public RequestCall(Request request, int id) {
        this.request = request;
        this.id = id;
    }

    public Call getCall() {
        return call;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void execute(final Callback callback) {
        final OkHttpUtils utils = OkHttpUtils.getInstance();
        final Callback cb = callback == null ? Callback.CALLBACK_DEFAULT : callback;
        utils.runOnMain(new Runnable() {
            public void run() {
                cb.onBefore(request, id);
            }
        });
        call = utils.getOkHttpClient().newCall(request);
        call.enqueue(new okhttp3.Callback() {
            public void onFailure(final Call c, final IOException e) {
                fail(utils, cb, c, e);
            }

            public void onResponse(final Call c, Response response) {
                try {
                    if (c.isCanceled()) {
                        fail(utils, cb, c, new IOException("Canceled!"));
                        return;
                    }
                    if (!cb.validateReponse(response, id)) {
                        fail(utils, cb, c, new IOException("request failed , reponse's code is : " + response.code()));
                        return;
                    }
                    final Object o = cb.parseNetworkResponse(response, id);
                    utils.runOnMain(new Runnable() {
                        public void run() {
                            cb.onResponse(o, id);
                            cb.onAfter(id);
                        }
                    });
                } catch (Exception e) {
                    fail(utils, cb, c, e);
                } finally {
                    if (response.body() != null) response.body().close();
                }
            }
        });
    }

    private void fail(OkHttpUtils utils, final Callback cb, final Call c, final Exception e) {
        utils.runOnMain(new Runnable() {
            public void run() {
                cb.onError(c, e, id);
                cb.onAfter(id);
            }
        });
    }

    public void cancel() {
        if (call != null) call.cancel();
    }
}
