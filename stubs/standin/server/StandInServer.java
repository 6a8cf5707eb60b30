package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stands in for the web hosts the app calls (its ad and download-count services, Firebase Remote
 * Config, the Twitter-video service, Instagram and Facebook). One HTTPS server on 127.0.0.1:443
 * routes each request by its Host header to the routes the per-host classes register. The JVM
 * maps the host names here with -Djdk.net.hosts.file=stubs/standin/server/hosts and trusts the
 * self-signed certificate in standin.p12 with -Djavax.net.ssl.trustStore. Data files sit in
 * stubs/standin/server/data (or -Dstandin.data).
 */
public final class StandInServer {

    public static final String DATA = System.getProperty("standin.data", "stubs/standin/server/data");
    static final Map<String, HttpHandler> routes = new ConcurrentHashMap<>();

    private StandInServer() {
    }

    /** Starts the server once per JVM; later calls (from any class loader) do nothing. */
    public static synchronized void start() {
        if (System.getProperty("standin.server.started") != null) return;
        AdsHost.routes();
        AdServiceHost.routes();
        RemoteConfigHost.routes();
        TwitterHost.routes();
        InstagramHost.routes();
        FacebookHost.routes();
        BrowserHost.routes();
        Thread starter = new Thread(StandInServer::listen);
        // Threads started from a daemon thread are daemons too, so the server never keeps the JVM up.
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (System.getProperty("standin.server.started") == null) {
            throw new IllegalStateException("stand-in server did not start on " + address() + ":443");
        }
    }

    private static void listen() {
        try {
            char[] password = "standin".toCharArray();
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(System.getProperty("standin.keystore", "target/standin.p12"))) {
                keys.load(in, password);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, password);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            HttpsServer server = HttpsServer.create(new InetSocketAddress(address(), 443), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(ssl));
            server.createContext("/", StandInServer::dispatch);
            server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stand-in server");
                t.setDaemon(true);
                return t;
            }));
            server.start();
            System.setProperty("standin.server.started", "true");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The loopback address the hosts file (-Djdk.net.hosts.file) gives the app's hosts. */
    static String address() {
        try {
            return java.nio.file.Files.readAllLines(java.nio.file.Paths.get(System.getProperty("jdk.net.hosts.file"))).get(0).split("\\s+")[0];
        } catch (Exception e) {
            return "127.0.0.1";
        }
    }

    /** Adds a route: path is matched exactly, or as a prefix when it ends with "*" (longest wins). */
    public static void route(String host, String path, HttpHandler handler) {
        routes.put(host + path, handler);
    }

    static void dispatch(HttpExchange ex) throws IOException {
        try {
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
            String key = host + ex.getRequestURI().getPath();
            HttpHandler handler = routes.get(key);
            String prefix = "";
            for (Map.Entry<String, HttpHandler> e : routes.entrySet()) {
                String k = e.getKey().substring(0, e.getKey().length() - 1);
                if (routes.get(key) == null && e.getKey().endsWith("*") && key.startsWith(k) && k.length() > prefix.length()) {
                    handler = e.getValue();
                    prefix = k;
                }
            }
            if (handler == null) {
                send(ex, 404, "text/plain", "no such page".getBytes(StandardCharsets.UTF_8));
            } else {
                handler.handle(ex);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    public static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    public static void json(HttpExchange ex, String json) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    /** The data file's bytes, or null when there is no such file. */
    public static byte[] data(String name) throws IOException {
        File file = new File(DATA, name);
        if (name.contains("..") || !file.isFile()) return null;
        return Files.readAllBytes(file.toPath());
    }

    /** A handler serving one data file, or the file named by the rest of the path after prefix. */
    public static HttpHandler file(String name) {
        return ex -> {
            String path = ex.getRequestURI().getPath();
            String fileName = name.endsWith("/") ? name + path.substring(path.lastIndexOf('/') + 1) : name;
            byte[] body = data(fileName);
            if (body == null) {
                send(ex, 404, "text/plain", new byte[0]);
            } else {
                send(ex, 200, type(fileName), body);
            }
        };
    }

    static String type(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        switch (ext) {
            case "json": return "application/json; charset=utf-8";
            case "html": return "text/html; charset=utf-8";
            case "mp4": return "video/mp4";
            case "m4a": return "audio/mp4";
            case "jpg": return "image/jpeg";
            case "png": return "image/png";
            case "gif": return "image/gif";
            default: return "application/octet-stream";
        }
    }

    /** The url-encoded form fields of the request body (and of the query). */
    public static Map<String, String> form(HttpExchange ex) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        ex.getRequestBody().transferTo(buf);
        String body = buf.toString(StandardCharsets.UTF_8);
        String query = ex.getRequestURI().getRawQuery();
        Map<String, String> fields = new HashMap<>();
        for (String pair : ((query == null ? "" : query) + "&" + body).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }
}
