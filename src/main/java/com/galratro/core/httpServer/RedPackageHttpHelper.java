/*
 * Sends requests to the SDK backend and delivers the parsed JSON answers to callbacks. request()
 * works on a new thread: it opens a connection to Url.BASE_URL plus the given path, reads and
 * parses the body, then posts the outcome through a main-looper Handler so callbacks run on the
 * main thread. getRedPackageInfo and AccountManager build on request() and unwrap the answer's
 * "data" or "msg". BASE_URL is read anew for each call, so changing it only affects later
 * requests.
 */
package com.galratro.core.httpServer;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.galratro.core.common.constants.Url;
import com.galratro.core.interfaces.UnionCallBack;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Talks to the SDK backend at Url.BASE_URL. Every answer is {"code":0,"msg":…,"data":…};
 * results reach the callback on the main thread.
 */
public class RedPackageHttpHelper {
    /**
     * The path has no query of its own; getRedPackageInfo appends "?appid=…" to it.
     */
    private static final String PATH_RED_PACKAGE = "/redpackage/info";
    private static final RedPackageHttpHelper instance = new RedPackageHttpHelper();
    /**
     * This handler is bound to the main looper, so posting to it from the worker thread moves each
     * callback onto the UI thread.
     */
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    public static RedPackageHttpHelper getInstance() {
        return instance;
    }

    /**
     * The next red-package claim of this app, as text with its colour tags.
     */
    public void getRedPackageInfo(String appid, final UnionCallBack<String> callBack) {
        // Uri.Builder percent-encodes the value, so appid "a b" gives the query "appid=a%20b".
        // Passing null fields to request makes it a GET.
        String query = new Uri.Builder().appendQueryParameter("appid", appid).build().getEncodedQuery();
        request(PATH_RED_PACKAGE + "?" + query, null, new UnionCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                // Success here already means code 0. optString gives "" when "data" is absent, and
                // gives the JSON text when "data" is an object.
                callBack.onSuccess(result.optString("data"));
            }

            @Override
            public void onFailure(String msg) {
                callBack.onFailure(msg);
            }
        });
    }

    /**
     * Sends a GET, or a form POST when fields are given, on a worker thread. Code 0 hands on the
     * whole answer, any other code its message; a network error hands on the error's message.
     */
    public static void request(final String path, final Map<String, String> fields, final UnionCallBack<JSONObject> callBack) {
        // Each call starts its own thread, so concurrent calls run in parallel and their callbacks
        // may arrive in any order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(Url.BASE_URL + path).openConnection();
                    // Connecting and reading each give up after 10 seconds. A timeout throws, and
                    // the catch below turns it into onFailure.
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    // Null fields means GET. Any map, even an empty one, switches the request to a
                    // form POST.
                    if (fields != null) {
                        Uri.Builder form = new Uri.Builder();
                        // Each pair is percent-encoded and the pairs are joined with '&', e.g.
                        // {account=a, password=b} gives "account=a&password=b". The order follows
                        // the map's iteration order.
                        for (Map.Entry<String, String> field : fields.entrySet()) {
                            form.appendQueryParameter(field.getKey(), field.getValue());
                        }
                        connection.setRequestMethod("POST");
                        connection.setDoOutput(true);
                        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                        OutputStream out = connection.getOutputStream();
                        // The body must be written before getInputStream below, which sends the
                        // request and waits for the response.
                        out.write(form.build().getEncodedQuery().getBytes("UTF-8"));
                        out.close();
                    }
                    // getInputStream throws for HTTP statuses of 400 and above. Those requests
                    // therefore reach onFailure with the exception's message rather than a parsed
                    // answer.
                    InputStream in = connection.getInputStream();
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    // Copies the body in 4096-byte chunks until read returns -1 at end of stream.
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        body.write(buffer, 0, n);
                    }
                    in.close();
                    connection.disconnect();
                    // The whole body is decoded as UTF-8. A body that is not a JSON object throws
                    // JSONException, which the catch below handles.
                    final JSONObject answer = new JSONObject(body.toString("UTF-8"));
                    sMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A missing or non-numeric "code" falls back to -1, so only an
                            // explicit 0 counts as success.
                            if (answer.optInt("code", -1) == 0) {
                                callBack.onSuccess(answer);
                            } else {
                                // optString gives "" when the answer has no "msg".
                                callBack.onFailure(answer.optString("msg"));
                            }
                        }
                    });
                } catch (final Exception e) {
                    sMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // String.valueOf turns a null exception message into the text "null",
                            // so onFailure never receives null from here.
                            callBack.onFailure(String.valueOf(e.getMessage()));
                        }
                    });
                }
            }
        }).start();
    }
}
