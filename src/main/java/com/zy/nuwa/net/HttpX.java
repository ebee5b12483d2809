/*
 * Shared OkHttp client with an asynchronous JSON POST that reduces every outcome to body text or
 * an error code, delivered on OkHttp's callback thread, not the UI thread.
 */
package com.zy.nuwa.net;

import com.zy.nuwa.util.JsonUtils;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpX {

    public interface IPlainTextResult {
        void onResult(String result);

        void onError(int status, String message);
    }

    /**
     * One client serves all calls, so connections and threads are pooled.
     */
    public static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * POSTs params as JSON; an HTTP 200 body goes to onResult, anything else to onError.
     */
    public static void post(String url, HashMap<String, Object> params, IPlainTextResult result) {
        RequestBody body = RequestBody.create(JsonUtils.toJson(params), MediaType.get("application/json; charset=utf-8"));
        CLIENT.newCall(new Request.Builder().url(url).post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures carry status -1, a value no HTTP response has.
                result.onError(-1, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text = response.body().string();
                // Only exactly 200 counts; 201 or 204 bodies go to onError along with their code.
                if (response.code() == 200) {
                    result.onResult(text);
                } else {
                    result.onError(response.code(), text);
                }
            }
        });
    }
}
