/*
 * Stand-in for the app's ad-configuration server (the maker's, not to be had here): a small HTTPS
 * server on localhost:8443.
 * - GET /v4/ad/info?package=..&network=.. with headers pc1, tn, avc, avn, s, ads_ver: 200 and the
 *   configuration JSON of the given file; 400 when pc1 or tn is missing or empty, or when the
 *   package is not the configuration's "pn".
 * - GET /images/NAME: the image-ad files of stubs/server/images.
 * - GET /view/ID and /click/ID: the image ads' view and click reports, answered with 200.
 * Every request is printed. Its key and trust stores are made with keytool when missing, in
 * target/stub-server (build output).
 *
 * Start: java stubs/server/adserver/AdConfigServer.java [config.json]   (from the project root)
 * Make the stores only: java stubs/server/adserver/AdConfigServer.java --make-stores
 */
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class AdConfigServer {
    public static final int PORT = 8443;
    public static final Path STORES = Paths.get("target/stub-server");
    static final Path DATA = Paths.get("stubs/server");
    static final char[] PASSWORD = "changeit".toCharArray();

    private final HttpsServer server;
    private final String config;
    private final String packageName;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    private AdConfigServer(String config) throws Exception {
        this.config = config;
        Matcher pn = Pattern.compile("\"pn\"\\s*:\\s*\"([^\"]*)\"").matcher(config);
        this.packageName = pn.find() ? pn.group(1) : "";
        makeStores();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(STORES.resolve("server.p12"))) {
            keys.load(in, PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("localhost", PORT), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this::handle);
    }

    /** Starts serving the configuration JSON of the given file. */
    public static AdConfigServer start(Path configFile) throws Exception {
        return start(new String(Files.readAllBytes(configFile), StandardCharsets.UTF_8));
    }

    /** Starts serving the given configuration JSON. */
    public static AdConfigServer start(String configJson) throws Exception {
        AdConfigServer s = new AdConfigServer(configJson);
        s.server.start();
        return s;
    }

    public void stop() {
        server.stop(0);
    }

    /** The paths requested so far, in order. */
    public List<String> requests() {
        return new ArrayList<>(requests);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> query = query(ex.getRequestURI().getRawQuery());
        requests.add(path);
        Path image = DATA.resolve(path.substring(1)).normalize();
        System.out.println("ad server: " + ex.getRequestMethod() + " " + ex.getRequestURI()
                + (path.startsWith("/v4/") ? " pc1=" + ex.getRequestHeaders().getFirst("pc1")
                + " avc=" + ex.getRequestHeaders().getFirst("avc") : ""));
        if (path.equals("/v4/ad/info")) {
            String pc1 = ex.getRequestHeaders().getFirst("pc1");
            String tn = ex.getRequestHeaders().getFirst("tn");
            if (isEmpty(pc1) || isEmpty(tn) || !packageName.equals(query.get("package"))) {
                send(ex, 400, "text/plain", "bad request".getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json", config.getBytes(StandardCharsets.UTF_8));
            }
        } else if (path.startsWith("/images/") && image.startsWith(DATA.resolve("images")) && Files.isRegularFile(image)) {
            send(ex, 200, "image/png", Files.readAllBytes(image));
        } else if (path.startsWith("/view/") || path.startsWith("/click/")) {
            send(ex, 200, "text/plain", "ok".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return map;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /** A self-signed localhost key, and a trust store holding its certificate, made once. */
    static synchronized void makeStores() throws Exception {
        Path server = STORES.resolve("server.p12");
        Path trust = STORES.resolve("truststore.p12");
        if (Files.exists(server) && Files.exists(trust)) return;
        Files.createDirectories(STORES);
        Files.deleteIfExists(server);
        Files.deleteIfExists(trust);
        Path cert = STORES.resolve("localhost.crt");
        Files.deleteIfExists(cert);
        String keytool = Paths.get(System.getProperty("java.home"), "bin", "keytool").toString();
        keytool(keytool, "-genkeypair", "-alias", "localhost", "-keyalg", "RSA", "-keysize", "2048",
                "-validity", "3650", "-dname", "CN=localhost", "-ext", "SAN=dns:localhost,ip:127.0.0.1",
                "-keystore", server.toString(), "-storetype", "PKCS12", "-storepass", "changeit", "-keypass", "changeit");
        keytool(keytool, "-exportcert", "-alias", "localhost", "-keystore", server.toString(), "-storetype", "PKCS12",
                "-storepass", "changeit", "-rfc", "-file", cert.toString());
        keytool(keytool, "-importcert", "-noprompt", "-alias", "localhost", "-file", cert.toString(),
                "-keystore", trust.toString(), "-storetype", "PKCS12", "-storepass", "changeit");
    }

    private static void keytool(String... cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        byte[] out = readAll(p.getInputStream());
        if (p.waitFor() != 0) throw new IllegalStateException(new String(out, StandardCharsets.UTF_8));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream buffer = new java.io.ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = in.read(chunk)) > 0; ) buffer.write(chunk, 0, n);
        return buffer.toByteArray();
    }

    public static void main(String[] args) throws Exception {
        if (args.length > 0 && args[0].equals("--make-stores")) {
            makeStores();
            return;
        }
        Path config = Paths.get(args.length > 0 ? args[0] : "stubs/server/config.json");
        start(config);
        System.out.println("ad server: https://localhost:" + PORT + " serving " + config + " (Ctrl-C stops)");
        Thread.currentThread().join();
    }
}
