/*
 * Adapts the okhttp-utils Callback to RequestCallback: it reads the response body as a string and
 * forwards errors and results, with their id, to the wrapped callback.
 */
package minerix.com.ebat.net;

import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

final class CallbackAdapter extends Callback<String> {
    final RequestCallback callback;

    CallbackAdapter(RequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public String parseNetworkResponse(Response response, int id)
            throws Exception {
        // The body stream can be read only once; the string is what onResponse later receives.
        return response.body().string();
    }


    @Override
    public void onError(Call call, Exception e, int id) {
        callback.onError(e, id);
    }

    @Override
    public void onResponse(String response, int id) {
        callback.onSuccess(response, id);
    }


}
