/*
 * Collects form parameters in a map and turns them into an okhttp-utils POST builder. buildCall
 * must run before getCall returns anything other than null, and subclasses supply the URL through
 * buildUrl.
 */
package minerix.com.ebat.net;

import android.text.TextUtils;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.OkHttpRequestBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.HashMap;
import java.util.Map;

public abstract class RequestBuilder {


    Map<String, String> params = new HashMap<>();

    private OkHttpRequestBuilder prepare;

    public RequestBuilder addParam(String key, String value) {
        // Null or empty values become "", so every key is still sent; a repeated key replaces the
        // earlier value.
        String realValue=TextUtils.isEmpty(value)?"":value;
        params.put(key, realValue);
        return this;
    }

    public OkHttpRequestBuilder getCall() {
        return prepare;
    }

    public abstract String buildUrl();

    public RequestBuilder buildCall() {
        PostFormBuilder builder = OkHttpUtils.post();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.addParams(entry.getKey(), entry.getValue());
        }
        // Rebuilt from the whole map on each call; the map is a HashMap, so parameter order is not
        // fixed.
        prepare = builder;
        return this;
    }
}
