package com.allelia.dailyproxy.connections;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Asynchronous GETs with OkHttp. Listeners run on the main thread, since callers open screens and
 * dialogs from them; a failed call still reaches the listener, with an empty body.
 */
public class OkHttpManager {

    private static final String TAG = OkHttpManager.class.getSimpleName();
    private static final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface AppInfoListener {
        void onResult(String data);
    }

    public interface JsonListener {
        void onResult(String data, int responseCode);
    }

    public void getAppInfo(String url, AppInfoListener listener) {
        get(url, (data, responseCode) -> listener.onResult(data));
    }

    public void getJson(String url, JsonListener listener) {
        get(url, listener);
    }

    private void get(String url, JsonListener listener) {
        Request request = new Request.Builder().url(url).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "get " + url + ": " + e.getMessage());
                mainHandler.post(() -> listener.onResult("", 0));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                // Only a successful answer's body is handed on; an error page counts as empty.
                String body = response.isSuccessful() && response.body() != null ? response.body().string() : "";
                response.close();
                mainHandler.post(() -> listener.onResult(body, code));
            }
        });
    }
}
