/*
 * Runnable that performs one signed form POST and calls one of two abstract hooks on whatever
 * thread runs it, so subclasses move to the UI thread themselves; GLRequestExecutor runs each
 * request on a new thread.
 */
package com.galmera.gameplus.api.impl.network;

import com.alibaba.fastjson.JSON;
import com.galmera.gameplus.log.LogDebugger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * A form POST of params plus "&sign=" + sign. The JSON answer goes to onSuccess when its "code" is
 * 0 (or absent); any other code, a non-2xx status, an unreadable answer or an I/O failure goes to
 * onFailure (with an empty map when there is no JSON).
 */
public abstract class GLPostRequest implements Runnable {
    private final String url;
    private final String params;
    private final String sign;

    public GLPostRequest(String url, String params, String sign) {
        this.url = url;
        this.params = params;
        this.sign = sign;
    }

    protected abstract void onSuccess(Map<?, ?> json);

    protected abstract void onFailure(Map<?, ?> json);

    @Override
    public void run() {
        // Starts as an empty map so onFailure never receives null, even when connecting or parsing
        // fails.
        Map<?, ?> json = new HashMap<Object, Object>();
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = conn.getOutputStream();
            out.write((params + "&sign=" + sign).getBytes(StandardCharsets.UTF_8));
            out.close();
            int status = conn.getResponseCode();
            // Statuses of 400 and up are read from the error stream, which can be null; 3xx bodies
            // are read from the input stream.
            InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buf = new byte[4096];
                // read returns -1 at the end, and the > 0 test also stops on a zero-length read.
                for (int n; (n = in.read(buf)) > 0; ) {
                    body.write(buf, 0, n);
                }
                in.close();
            }
            conn.disconnect();
            // When parsing gives null, json stays the empty map and the success test below fails.
            Map<?, ?> parsed = JSON.parseObject(body.toString("UTF-8"));
            if (parsed != null) {
                json = parsed;
            }
            Object code = json.get("code");
            // Example: status 200 with {"code":0} succeeds; status 200 with {"code":"1"}, or
            // status 500 with {"code":0}, goes to onFailure.
            if (status / 100 == 2 && parsed != null && (code == null || "0".equals(code.toString()))) {
                onSuccess(json);
                // An exception thrown inside onSuccess is caught below, and then onFailure runs as
                // well.
                return;
            }
        } catch (Exception e) {
            LogDebugger.println("request " + url + " failed: " + e);
        }
        onFailure(json);
    }
}
