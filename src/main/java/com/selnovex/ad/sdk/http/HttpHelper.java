/*
 * Performs blocking HTTP calls with HttpURLConnection. post and get both go through request. It
 * may redirect the URL to the configured server, encodes the parameters as a form query, and sends
 * it in the body for POST or after '?' for GET. It reads the answer as UTF-8 text. The static
 * server field is shared by all calls, so setServer affects every later request. Android forbids
 * network access on the main thread, so callers must run these on a worker thread.
 */
package com.selnovex.ad.sdk.http;

import android.text.TextUtils;

import com.selnovex.ad.sdk.utils.Log;
import com.selnovex.ad.sdk.utils.Util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Sends form parameters and returns the body of a 2xx answer, else null.
 */
public final class HttpHelper {

    /**
     * The ad server that BaseRequest and UserRequest name; setServer replaces it.
     */
    private static final String DEFAULT_SERVER = "https://api.example";
    /**
     * Null until setServer is called, which means the default server is used.
     */
    private static String server;

    private HttpHelper() {
    }

    /**
     * Points the ad server's URLs at another address (meta-data DFADSDK_AD_SERVER); null or empty
     * keeps the default.
     */
    public static void setServer(String address) {
        server = address;
    }

    public static String post(String url, Map<String, Object> params) {
        return request(true, url, params);
    }

    public static String get(String url, Map<String, Object> params) {
        return request(false, url, params);
    }

    private static String request(boolean isPost, String url, Map<String, Object> params) {
        // Only URLs starting with DEFAULT_SERVER are rewritten, keeping their path; for example
        // DEFAULT_SERVER + "/ad/show" becomes server + "/ad/show", while any other URL passes
        // through unchanged.
        if (!TextUtils.isEmpty(server) && url.startsWith(DEFAULT_SERVER)) {
            url = server + url.substring(DEFAULT_SERVER.length());
        }
        HttpURLConnection conn = null;
        try {
            String query = encode(params);
            // For GET the query follows '?', and no '?' is added when every parameter was null or
            // the map was empty; for POST the URL stays bare and the query goes into the body.
            conn = (HttpURLConnection) new URL(isPost || query.isEmpty() ? url : url + "?" + query).openConnection();
            // Connecting and reading each give up after 10 seconds, surfacing as an IOException
            // below.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (isPost) {
                // The query is already URL-encoded, so its UTF-8 bytes are plain ASCII and
                // body.length equals query.length().
                byte[] body = query.getBytes("UTF-8");
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
                // The length is known in advance, so the body is streamed with a fixed length
                // instead of buffered or chunked.
                conn.setFixedLengthStreamingMode(body.length);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body);
                }
            }
            int status = conn.getResponseCode();
            // Any status outside 200 to 299 gives null, including redirects such as 301 or 304.
            if (status < 200 || status >= 300) {
                Log.w(String.format("%s answered %s", url, status));
                return null;
            }
            try (InputStream in = conn.getInputStream()) {
                return Util.readText(in);
            }
        } catch (IOException e) {
            // A failed connect, timeout or read is logged and turned into null, so callers see
            // null both for transport errors and for non-2xx answers.
            Log.e("DFSDKHttp_DEBUG", url, e);
            return null;
        } finally {
            if (conn != null) {
                // Runs on every path, including the early null returns, releasing the connection.
                conn.disconnect();
            }
        }
    }

    private static String encode(Map<String, Object> params) throws IOException {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // Parameters with a null value are left out entirely rather than sent empty.
                if (entry.getValue() == null) {
                    continue;
                }
                // '&' goes only between pairs, never before the first one.
                if (sb.length() > 0) {
                    sb.append('&');
                }
                // Key and value are both form-encoded, so {a=1, b=null, c="x y"} gives
                // "a=1&c=x+y"; pair order follows the map's iteration order.
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
        }
        return sb.toString();
    }
}
