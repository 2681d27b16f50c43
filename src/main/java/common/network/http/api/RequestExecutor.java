package common.network.http.api;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * Sends a Request synchronously on the calling thread (never the main thread) with its own
 * OkHttp client, made by init.
 */
public class RequestExecutor {
    private static OkHttpClient client;

    public static void init() {
        client = new OkHttpClient.Builder()
                .connectTimeout(60L, TimeUnit.SECONDS)
                .readTimeout(60L, TimeUnit.SECONDS)
                .build();
    }

    public static void sendRequest(Request request) {
        if (client == null) {
            init();
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : request.getParams().entrySet()) {
            form.add(e.getKey(), e.getValue());
        }
        okhttp3.Request httpRequest = new okhttp3.Request.Builder().url(request.getUrl()).post(form.build()).build();
        try (Response response = client.newCall(httpRequest).execute()) {
            request.complete(response.isSuccessful(), response.body() == null ? null : response.body().string());
        } catch (Exception e) {
            try {
                request.complete(false, null);
            } catch (Exception ignored) {
            }
        }
    }
}
