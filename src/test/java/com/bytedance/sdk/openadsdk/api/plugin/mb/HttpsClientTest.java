/*
 * Generates a short-lived localhost key pair with the JDK's keytool, points the JVM's trust store
 * at that same file, and serves HTTPS from it on a free localhost port. A single handler echoes
 * the request method and body followed by 你好. The echo is encoded in GBK for /gbk and in UTF-8
 * otherwise, and the charset is named in Content-Type. /missing is answered with 404. Both tests
 * read base, so startServer must have run before them.
 */
package com.bytedance.sdk.openadsdk.api.plugin.mb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * The HTTPS client b.mb().mb(isPost, url, body) against an HTTPS server on this machine whose
 * certificate for localhost the JVM trusts through its trust-store setting.
 */
public class HttpsClientTest {

    /**
     * Shared by both tests: created once in startServer and stopped in stopServer.
     */
    private static HttpsServer server;
    private static String base;

    @BeforeClass
    public static void startServer() throws Exception {
        // A fresh temp directory keeps the keystore apart from earlier runs, so keytool never
        // meets an alias that already exists.
        File keyStore = new File(Files.createTempDirectory("https-test").toFile(), "localhost.p12");
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "localhost", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2",
                "-dname", "CN=localhost", "-ext", "SAN=dns:localhost", "-storetype", "PKCS12",
                "-keystore", keyStore.getPath(), "-storepass", "changeit", "-keypass", "changeit")
                .inheritIO().start();
        // A non-zero exit means there is no keystore, so setup stops here instead of failing later
        // in the TLS handshake.
        assertEquals(0, keytool.waitFor());
        // The self-signed certificate is its own trust anchor, so the keystore doubles as the
        // trust store. The default SSL context reads these properties when it is first built, so
        // they must be set before any HTTPS use in this JVM.
        System.setProperty("javax.net.ssl.trustStore", keyStore.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");

        // The same PKCS12 file is loaded again so the server gets its private key and certificate.
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore)) {
            ks.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        // Only key managers are supplied, so the server presents its certificate; the null trust
        // managers and the null random take the defaults.
        ssl.init(kmf.getKeyManagers(), null, null);

        // Port 0 lets the system pick a free port, and backlog 0 uses the default.
        server = HttpsServer.create(new InetSocketAddress("localhost", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        // Every path reaches this handler, which reads the request body to the end before
        // answering.
        server.createContext("/", exchange -> {
            ByteArrayOutputStream received = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buffer = new byte[256];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    received.write(buffer, 0, n);
                }
            }
            String path = exchange.getRequestURI().getPath();
            // Only /gbk switches the charset, and that changes the byte count: 你好 is 4 bytes in
            // GBK and 6 in UTF-8.
            Charset charset = path.equals("/gbk") ? Charset.forName("GBK") : StandardCharsets.UTF_8;
            // The request body is always decoded as UTF-8. An empty body leaves two spaces between
            // the method and 你好, as in "GET  你好".
            byte[] body = (exchange.getRequestMethod() + " " + received.toString("UTF-8") + " 你好").getBytes(charset);
            exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=" + charset.name());
            // The length sent is the encoded byte length, not the character count. /missing still
            // sends a body, but with status 404.
            exchange.sendResponseHeaders(path.equals("/missing") ? 404 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // Read after start so that the port actually bound is used.
        base = "https://localhost:" + server.getAddress().getPort();
    }

    @AfterClass
    public static void stopServer() {
        // A delay of 0 stops the server without waiting for open exchanges.
        server.stop(0);
    }

    @Test
    public void getAndPostReturnTheBodyDecodedWithItsCharset() {
        // The expected strings follow the handler's format: method, space, request body, space,
        // 你好.
        assertEquals("GET  你好", b.mb().mb(false, base + "/get", null));
        assertEquals("POST a=1&b=2 你好", b.mb().mb(true, base + "/post", "a=1&b=2".getBytes(StandardCharsets.UTF_8)));
        // Passes true with a zero-length array, yet expects the GET form with an empty body.
        assertEquals("GET  你好", b.mb().mb(true, base + "/post", new byte[0]));
        // This answer is GBK-encoded with charset=GBK in Content-Type, yet the expected text is
        // the same as for UTF-8.
        assertEquals("GET  你好", b.mb().mb(false, base + "/gbk", null));
    }

    @Test
    public void nonSuccessAnswerGivesNull() {
        // The 404 answer still carries a body, yet null is expected.
        assertNull(b.mb().mb(false, base + "/missing", null));
    }
}
