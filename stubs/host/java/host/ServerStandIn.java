/*
 * Stand-in for the game server (check_login) and the analytics server (online parameters), neither of
 * which this project can have. One JDK HttpServer on 127.0.0.1; the app reaches it through the JVM
 * proxy settings (http.proxyHost/http.proxyPort), so the addresses the app names are never called.
 * The online parameters of each app id come from online_config.properties beside this class.
 * By itself: java -cp target/test-classes host.ServerStandIn [port]
 */
package host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

public class ServerStandIn {
    /** jxgame's check_login: form fields openid and channel */
    public static final String CHECK_LOGIN_PATH = "/jw/android/check_login.php";
    /** the analytics' online config (manifest meta-data JW_ANALYSIS_URL): packageName, packageVersion, appId, channel, imei */
    public static final String ONLINE_CONFIG_PATH = "/jw/online_config.php";

    private final HttpServer server;
    private final Properties onlineConfig = new Properties();
    private final Map<String, Integer> requests = new ConcurrentHashMap<String, Integer>();

    private ServerStandIn(int port) throws IOException {
        InputStream in = ServerStandIn.class.getResourceAsStream("online_config.properties");
        try {
            onlineConfig.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } finally {
            in.close();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the stand-in on port (0: a free one). */
    public static ServerStandIn start(int port) throws IOException {
        return new ServerStandIn(port);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Points this JVM's HTTP proxy settings at the stand-in. */
    public void useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
    }

    /** How many requests reached path. */
    public int requests(String path) {
        return requests.getOrDefault(path, 0);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        // through a proxy the request URI is the whole URL: only its path counts
        String path = exchange.getRequestURI().getPath();
        requests.merge(path, 1, Integer::sum);
        if (!"POST".equals(exchange.getRequestMethod())) {
            reply(exchange, 405, "");
            return;
        }
        Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        if (CHECK_LOGIN_PATH.equals(path)) {
            boolean ok = !form.getOrDefault("openid", "").isEmpty() && !form.getOrDefault("channel", "").isEmpty();
            reply(exchange, 200, "{\"ret\":\"" + (ok ? "0" : "1") + "\"}");
        } else if (ONLINE_CONFIG_PATH.equals(path)) {
            String config = onlineConfig.getProperty(form.getOrDefault("appId", ""));
            reply(exchange, 200, config == null ? "{\"states\":0}" : "{\"states\":1,\"config\":" + quote(config) + "}");
        } else {
            reply(exchange, 404, "");
        }
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<String, String>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    /** text as a JSON string */
    private static String quote(String text) {
        StringBuilder sb = new StringBuilder("\"");
        for (char c : text.toCharArray()) {
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < 0x20) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.append('"').toString();
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        // no kept-alive connections: each request asks the JVM proxy settings again
        exchange.getResponseHeaders().set("Connection", "close");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        ServerStandIn standIn = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("server stand-in on 127.0.0.1:" + standIn.port()
                + " (set -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + standIn.port() + ")");
    }
}
