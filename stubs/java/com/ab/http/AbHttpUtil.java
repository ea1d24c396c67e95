// Stand-in for AndBase's AbHttpUtil: form POST on a background thread, listener called on the main thread.
package com.ab.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class AbHttpUtil {

    private static AbHttpUtil instance;

    /**
     * The context is ignored in this stub, whereas AndBase's AbHttpUtil passes it on to the HTTP
     * client it builds.
     */
    public static AbHttpUtil getInstance(Context context) {
        if (instance == null) {
            instance = new AbHttpUtil();
        }
        return instance;
    }

    // onStart runs at once (callers are on the main thread); the rest is posted to the main thread.
    public void post(final String url, final AbRequestParams params, final AbStringHttpResponseListener listener) {
        listener.onStart();
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                int code = 0;
                String body = "";
                Throwable error = null;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    OutputStream out = conn.getOutputStream();
                    out.write(params.toFormBody().getBytes(StandardCharsets.UTF_8));
                    out.close();
                    code = conn.getResponseCode();
                    InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
                    body = in == null ? "" : readText(in);
                    conn.disconnect();
                    if (code < 200 || code >= 300) {
                        error = new IOException("HTTP " + code);
                    }
                } catch (IOException e) {
                    error = e;
                }
                final int statusCode = code;
                final String content = body;
                final Throwable failure = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure == null) {
                            listener.onSuccess(statusCode, content);
                        } else {
                            listener.onFailure(statusCode, content, failure);
                        }
                        listener.onFinish();
                    }
                });
            }
        }).start();
    }

    private static String readText(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        in.close();
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
