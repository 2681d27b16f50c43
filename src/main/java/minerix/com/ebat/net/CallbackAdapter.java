package minerix.com.ebat.net;

import com.zhy.http.okhttp.b.b_2;

import okhttp3.P;

final class CallbackAdapter extends b_2<String> {
    final RequestCallback callback;

    CallbackAdapter(RequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public String a(P response, int id)
            throws Exception {
        return response.o().t();
    }


    @Override
    public void a(okhttp3.g call, Exception e, int id) {
        callback.onError(e, id);
    }

    @Override
    public void a(String response, int id) {
        callback.onSuccess(response, id);
    }


}
