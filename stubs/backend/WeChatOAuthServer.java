// Stand-in for WeChat's OAuth access_token service (https://api.weixin.qq.com/sns/oauth2/access_token).
package backend;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.Provider;
import java.security.Security;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLContextSpi;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLServerSocketFactory;
import javax.net.ssl.SSLSessionContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

/**
 * HTTPS on 127.0.0.1:443 with a self-signed certificate for api.weixin.qq.com. The run maps that host
 * to 127.0.0.1 (-Djdk.net.hosts.file); start() makes the JVM's default trust store this certificate's.
 * Each authorisation code maps to the openid "wx-openid-" + code.
 */
public class WeChatOAuthServer {
    static final String HOST = "api.weixin.qq.com", PASS = "changeit";

    /**
     * The server's TLS: Conscrypt's when Robolectric has installed it (SunJSSE would then take Conscrypt's
     * XDH/EC parameters and fail the handshake), else the JDK's. Chosen per connection.
     */
    static final class SwitchingTls extends SSLContextSpi {
        final KeyManager[] km;
        final SSLContext sun;
        SSLContext con;
        Provider conProvider;

        SwitchingTls(KeyManager[] km) throws Exception {
            this.km = km;
            sun = SSLContext.getInstance("TLS", "SunJSSE");
            sun.init(km, null, null);
        }

        synchronized SSLContext cur() {
            Provider p = Security.getProvider("Conscrypt");
            if (p == null) return sun;
            try {
                if (p != conProvider) { con = SSLContext.getInstance("TLS", p); con.init(km, null, null); conProvider = p; }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            return con;
        }

        @Override protected void engineInit(KeyManager[] k, TrustManager[] t, SecureRandom r) { }
        @Override protected SSLSocketFactory engineGetSocketFactory() { return cur().getSocketFactory(); }
        @Override protected SSLServerSocketFactory engineGetServerSocketFactory() { return cur().getServerSocketFactory(); }
        @Override protected SSLEngine engineCreateSSLEngine() { return cur().createSSLEngine(); }
        @Override protected SSLEngine engineCreateSSLEngine(String host, int port) { return cur().createSSLEngine(host, port); }
        @Override protected SSLSessionContext engineGetServerSessionContext() { return cur().getServerSessionContext(); }
        @Override protected SSLSessionContext engineGetClientSessionContext() { return cur().getClientSessionContext(); }
        @Override protected SSLParameters engineGetDefaultSSLParameters() { return cur().getDefaultSSLParameters(); }
        @Override protected SSLParameters engineGetSupportedSSLParameters() { return cur().getSupportedSSLParameters(); }
    }

    /** Idempotent, also across class loaders (each Robolectric sandbox loads this class anew; port 443 is one). */
    public static synchronized void start() {
        if (System.getProperty("wechat.oauth.started") != null) return;
        try {
            File ks = new File(System.getProperty("wechat.keystore", "target/wechat-oauth.p12"));
            if (!ks.exists()) {
                ks.getAbsoluteFile().getParentFile().mkdirs();
                Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                        "-keyalg", "RSA", "-keysize", "2048", "-alias", "wechat", "-dname", "CN=" + HOST,
                        "-ext", "SAN=dns:" + HOST, "-validity", "3650", "-storetype", "PKCS12",
                        "-keystore", ks.getAbsolutePath(), "-storepass", PASS, "-keypass", PASS).inheritIO().start();
                if (p.waitFor() != 0) throw new IllegalStateException("keytool failed");
            }
            System.setProperty("javax.net.ssl.trustStore", ks.getAbsolutePath());
            System.setProperty("javax.net.ssl.trustStorePassword", PASS);
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            KeyStore store = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(ks)) { store.load(in, PASS.toCharArray()); }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
            kmf.init(store, PASS.toCharArray());
            SSLContext ctx = new SSLContext(new SwitchingTls(kmf.getKeyManagers()), Security.getProvider("SunJSSE"), "TLS") { };
            final HttpsServer s = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 443), 0);
            s.setHttpsConfigurator(new HttpsConfigurator(ctx));
            s.createContext("/sns/oauth2/access_token", ex -> {
                Map<String, String> q = new HashMap<>();
                BackendServer.form(ex.getRequestURI().getRawQuery(), q);
                // Any non-empty code is accepted as often as it is sent and always gives the same
                // answer, with the openid "wx-openid-" plus the code. WeChat's service, by
                // contrast, accepts each authorisation code only once and only for a short time
                // after it was issued.
                String code = q.get("code"), body;
                // Only a non-empty code, the presence of appid and a grant_type of
                // authorization_code are checked. The appid is not compared with any registered
                // app, and the secret parameter is never read. WeChat's service checks both appid
                // and secret and answers with its own error codes when either is wrong.
                if (code == null || code.isEmpty() || q.get("appid") == null || !"authorization_code".equals(q.get("grant_type")))
                    body = "{\"errcode\":40029,\"errmsg\":\"invalid code\"}";
                else
                    body = "{\"access_token\":\"wx-token-" + State.md5(code) + "\",\"expires_in\":7200,"
                            + "\"refresh_token\":\"wx-refresh-" + code.hashCode() + "\",\"openid\":" + BackendServer.GSON.toJson("wx-openid-" + code)
                            + ",\"scope\":\"snsapi_userinfo\"}";
                System.out.println("[wechat-oauth] code=" + code + " -> " + body);
                byte[] out = body.getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                ex.sendResponseHeaders(200, out.length);
                try (OutputStream os = ex.getResponseBody()) { os.write(out); }
            });
            s.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "wechat-oauth"); t.setDaemon(true); return t; }));
            Thread t = new Thread(s::start);   // the dispatcher thread inherits daemon
            t.setDaemon(true);
            t.start();
            t.join();
            System.setProperty("wechat.oauth.started", "true");
            System.out.println("[wechat-oauth] stand-in serving https://" + HOST + " on 127.0.0.1:443");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
