/*
 * post runs each call on a pooled thread, writes the body as UTF-8 JSON, reads the whole answer
 * and hands the outcome to callback on the main thread. Any exception, including timeouts, HTTP
 * error statuses and a non-JSON answer, ends as onNetworkDisconnect; only a parsed answer splits
 * into onSucc or onFailed by its code. Calls run in parallel, so answers may arrive in a different
 * order from the requests.
 */
package com.bradaria.sdkplay.net;

import android.os.Handler;
import android.os.Looper;

import com.bradaria.newsdkplay.app.SDKServicesManager;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Calls to the backend: a JSON POST on a background thread, answered as
 * {"code":"0","data":{...}} or {"code":...,"msg":...}.
 */
public class ApiRequest {
    /**
     * Adds a thread for each concurrent call and reuses idle ones, so a slow request doesn't hold
     * up the others.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    /** Has the backend send an SMS verification code to phoneNumber. */
    public static void getVerifyCode(String phoneNumber, Callback<JSONObject> callback) {
        // Needs init to have run, since getLoginHost reads a lateinit property.
        String host = SDKServicesManager.getInstance().initService().getLoginHost();
        post(host + "/sms/code", new JSONObject(Collections.singletonMap("phone", phoneNumber)), callback);
    }

    public static void post(String url, JSONObject body, Callback<JSONObject> callback) {
        executor.execute(() -> {
            JSONObject answer;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                // In milliseconds: 5 s to connect and 10 s waiting for data, after which the call
                // ends in onNetworkDisconnect.
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(10000);
                // Enables the request body; writing to the output stream makes the request a POST.
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                // getInputStream throws for HTTP error statuses, which the catch reports as
                // onNetworkDisconnect.
                try (InputStream in = connection.getInputStream()) {
                    byte[] buffer = new byte[4096];
                    // read returns -1 at the end; with a 4096-byte buffer it never returns 0, so
                    // the loop stops only there.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        bytes.write(buffer, 0, n);
                    }
                }
                // A non-JSON answer throws here and also ends as onNetworkDisconnect.
                answer = new JSONObject(bytes.toString("UTF-8"));
            } catch (Exception e) {
                onMainThread(callback::onNetworkDisconnect);
                return;
            }
            // A missing code reads as an empty string, which counts as a failure with an empty
            // code.
            String code = answer.optString("code");
            if ("0".equals(code)) {
                // onSucc gets null when data is absent or not an object.
                onMainThread(() -> callback.onSucc(answer.optJSONObject("data")));
            } else {
                // A missing msg arrives as an empty string.
                onMainThread(() -> callback.onFailed(code, answer.optString("msg")));
            }
        });
    }

    private static void onMainThread(Runnable runnable) {
        // The main thread is needed because services show toasts and open dialogs from these
        // callbacks.
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
