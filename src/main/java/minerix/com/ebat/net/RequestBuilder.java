package minerix.com.ebat.net;

import android.text.TextUtils;

import com.zhy.http.okhttp.a.c_2;
import com.zhy.http.okhttp.a.d;
import com.zhy.http.okhttp.d_2;

import java.util.HashMap;
import java.util.Map;

public abstract class RequestBuilder {


    Map<String, String> params = new HashMap<>();

    private c_2 prepare;

    public RequestBuilder addParam(String key, String value) {
        String realValue=TextUtils.isEmpty(value)?"":value;
        params.put(key, realValue);
        return this;
    }

    public c_2 getCall() {
        return prepare;
    }

    public abstract String buildUrl();

    public RequestBuilder buildCall() {
        d builder = d_2.e();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.a(entry.getKey(), entry.getValue());
        }
        prepare = builder;
        return this;
    }
}
