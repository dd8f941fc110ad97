package cn.melvirio.bluesky.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.melvirio.bluesky.common.base.BaseApplication;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Sends form POSTs through one Volley queue, each with a 10-second timeout and no retries, and
 * cancels them by tag. request builds a StringRequest whose form fields come from the given map
 * and whose body is decoded as UTF-8, tags it, and adds it to the queue from getQueue.
 * cancelRequest uses the same queue, so a request can only be cancelled by the tag it was sent
 * with. Volley delivers both listeners on the main thread.
 */
public class MyHttpUtils {

    /**
     * The queue and the application it was made for; getQueue compares the two.
     */
    private static RequestQueue queue;
    private static Context owner;

    // One queue per application instance (a test run makes a new one per test).
    private static RequestQueue getQueue() {
        if (queue == null || owner != BaseApplication.getInstance()) {
            // Stopping the old queue ends its dispatcher threads before it is replaced.
            if (queue != null) queue.stop();
            owner = BaseApplication.getInstance();
            queue = Volley.newRequestQueue(owner);
        }
        return queue;
    }

    /**
     * Posts params as a form; the answer is read as UTF-8.
     */
    public static void request(String tag, String url, final Map<String, String> params,
                               Response.Listener<String> listener, Response.ErrorListener errorListener) {
        StringRequest request = new StringRequest(Request.Method.POST, url, listener, errorListener) {
            @Override
            protected Map<String, String> getParams() {
                // Volley encodes these as a UTF-8 URL-encoded form; a null or empty map sends no
                // body.
                return params;
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                // Ignores the Content-Type charset, which StringRequest would use instead, falling
                // back to ISO-8859-1 when none is given.
                return Response.success(new String(response.data, StandardCharsets.UTF_8),
                        HttpHeaderParser.parseCacheHeaders(response));
            }
        };
        // No retry: a repeated POST would place an order twice.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1f));
        request.setTag(tag);
        // The request starts once added. The listener gets the body string, and the error listener
        // gets a VolleyError, timeouts included.
        getQueue().add(request);
    }

    public static void cancelRequest(String tag) {
        // Drops every queued or in-flight request with an equal tag; their listeners are then not
        // called.
        getQueue().cancelAll(tag);
    }

    public static void log(VolleyError error) {
        // networkResponse is set only when the server answered. Timeouts and connection failures
        // have none, so the error's own text is logged instead.
        if (error.networkResponse != null) {
            L.e("HTTP " + error.networkResponse.statusCode);
        } else {
            L.e(String.valueOf(error));
        }
    }

    public static boolean isNetworkConnect(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when there is no default network, which counts as offline.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
