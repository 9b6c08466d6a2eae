package com.common.lib.net;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Stand-in for the SDK's HTTP client: a real request on a background thread, the map sent as
 * k=v&... as the caller gives the values (a query for get, a form body for post), and the answer
 * posted to the main thread.
 */
public class UrlHttpUtil {

    public static void get(String url, Map<String, String> params, CallBackUtil.CallBackStringWarp callBack) {
        request("GET", url + "?" + join(params), null, callBack);
    }

    public static void post(String url, Map<String, String> params, CallBackUtil.CallBackStringWarp callBack) {
        request("POST", url, join(params), callBack);
    }

    private static String join(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            sb.append(sb.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }

    private static void request(final String method, final String url, final String body,
                                final CallBackUtil.CallBackStringWarp callBack) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                int code = -1;
                String text;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod(method);
                    if (body != null) {
                        connection.setDoOutput(true);
                        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                        OutputStream out = connection.getOutputStream();
                        out.write(body.getBytes("UTF-8"));
                        out.close();
                    }
                    code = connection.getResponseCode();
                    text = read(code == 200 ? connection.getInputStream() : connection.getErrorStream());
                } catch (IOException e) {
                    text = e.toString();
                }
                final int status = code;
                final String answer = text;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (status == 200) {
                            callBack.onResponseData(answer);
                        } else {
                            callBack.onFailureData(status, answer);
                        }
                    }
                });
            }
        }).start();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; in != null && (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
