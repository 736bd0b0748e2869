/*
 * Sends one HTTPS GET or POST request and returns the response body as a string, or null when the
 * status is outside 200–299 or any step throws. The request method builds a TLS socket factory
 * from the platform's default X509 trust manager and installs it as the process-wide default for
 * HttpsURLConnection. It then opens the connection, writes the body for a POST, and decodes the
 * response with the charset named in Content-Type, or utf-8 when none is named. mb() hands out a
 * single shared instance, and that instance has no fields, so calls share no state through it.
 */
package com.bytedance.sdk.openadsdk.api.plugin.mb;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Arrays;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * HTTPS Client
 */
public class b {

    /**
     * The holder class is initialised only when mb() first reads INSTANCE, so the instance is
     * created lazily, and the JVM's class-initialisation rules make that creation happen once even
     * with concurrent callers.
     */
    private static final class Holder {
        private static final b INSTANCE = new b();
    }

    private b() {
    }

    public static b mb() {
        return Holder.INSTANCE;
    }

    /**
     * 获取charset
     */
    private static String getCharset(String contentType, String defValue) {
        // Only the parts after the first ';' are scanned, because the first part is the media
        // type. For example, 'text/html; charset=gbk' splits into 'text/html' and ' charset=gbk',
        // the second part trims and splits into ['charset','gbk'], and 'gbk' is returned. A null
        // header or no match falls back to defValue.
        if (contentType != null) {
            String[] parts = contentType.split(";", 0);

            for (int i = 1; i < parts.length; ++i) {
                String[] charset = parts[i].trim().split("=", 0);
                // The parameter name must be exactly lowercase 'charset', so 'Charset=gbk' is
                // skipped, and so is a part such as 'a=b=c' that splits into three pieces.
                if (charset.length == 2 && charset[0].equals("charset")) {
                    return charset[1];
                }
            }
        }

        return defValue;
    }

    /**
     * 读取InputStream
     *
     * @param input      InputStream
     * @param readLength 缓冲区大小
     * @return content bytes
     * @throws IOException IOException
     */
    private static byte[] readBytes(InputStream input, int readLength) throws IOException {
        if (null == input) {
            return null;
        }

        int len;
        // A size below 1 is raised to 1 so every read can make progress; read() into a zero-length
        // buffer returns 0 and would never reach -1.
        if (readLength < 1) {
            len = 1;
        } else {
            len = readLength;
        }

        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[len];

        int readLen;
        // The loop reads until end of stream and holds the whole body in memory. Both streams are
        // closed afterwards, so the caller must not reuse input. A null stream yields null instead
        // of an exception.
        while ((readLen = input.read(buffer)) != -1) {
            output.write(buffer, 0, readLen);
        }

        output.close();
        input.close();
        return output.toByteArray();
    }

    /**
     * 创建 SSLSocketFactory
     *
     * @param trustManager X509TrustManager
     * @return SSLSocketFactory
     * @throws IOException IOException
     */
    private SSLSocketFactory createSocketFactory(X509TrustManager trustManager) throws IOException {
        try {
            // Null key managers and a null random source leave those choices to the provider's
            // defaults, and the given trust manager alone judges server certificates.
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustManager}, null);
            return sslContext.getSocketFactory();
        } catch (GeneralSecurityException e) {
            throw new IOException("No System TLS", e);
        }
    }

    /**
     * 获取默认 TrustManager
     *
     * @return X509TrustManager
     * @throws IOException IOException
     */
    private X509TrustManager getDefaultTrustManager() throws IOException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trust store. Exactly
            // one X509TrustManager is expected; any other result throws IllegalStateException,
            // which is not an IOException and is caught by the request method's general catch.
            factory.init((KeyStore) null);
            TrustManager[] trustManagers = factory.getTrustManagers();
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
            } else {
                return (X509TrustManager) trustManagers[0];
            }
        } catch (GeneralSecurityException e) {
            throw new IOException("No System TLS", e);
        }
    }

    /**
     * 请求HTTPS
     *
     * @param isPost   POST or GET
     * @param url      请求URL
     * @param postdata POST DATA
     * @return 响应内容
     */
    public String mb(boolean isPost, String url, byte[] postdata) {
        HttpsURLConnection conn = null;

        try {
            URL requestUrl = new URL(url);
            // The factory is rebuilt on every call and installed for every HttpsURLConnection
            // created afterwards in the process, not only for this connection.
            HttpsURLConnection.setDefaultSSLSocketFactory(createSocketFactory(getDefaultTrustManager()));
            conn = (HttpsURLConnection) requestUrl.openConnection();
            // Only the connect phase is limited here, to 5000 ms.
            conn.setConnectTimeout(5000);
            conn.setHostnameVerifier(mb.mb);
            // A POST needs isPost together with a non-null, non-empty body; isPost with a null or
            // empty body falls back to GET.
            if (isPost && null != postdata && postdata.length != 0) {
                // The method is set before the body is written: writing connects, and a connected
                // request's method can no longer change.
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                // Fixed-length streaming sends a Content-Length equal to the array size and
                // streams the body without buffering all of it inside the connection.
                conn.setFixedLengthStreamingMode(postdata.length);
                OutputStream output = new BufferedOutputStream(conn.getOutputStream());
                output.write(postdata);
                output.flush();
                output.close();
            } else {
                conn.setRequestMethod("GET");
            }

            // Any status outside 200–299 returns null without reading the body; for example, 204
            // is read, while 304 and 404 give null.
            int statusCode = conn.getResponseCode();
            if (statusCode < 200 || statusCode >= 300) {
                return null;
            }

            String contentType = conn.getHeaderField("Content-Type");
            String charset = getCharset(contentType, "utf-8");

            // The body is read in 1024-byte chunks. A charset name the platform does not know
            // throws here, and the catch below turns that into null.
            return new String(readBytes(conn.getInputStream(), 1024), charset);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // conn is still null when URL parsing or socket-factory setup failed, so disconnect
            // runs only once a connection was opened.
            if (conn != null) {
                try {
                    conn.disconnect();
                } catch (Exception ignored) {
                }
            }

        }
    }
}
