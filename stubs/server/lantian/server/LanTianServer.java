// Stand-in for the app's backend server caf-lantian-web (see README): a small working replacement, not the real server.
package lantian.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

/**
 * Stand-in for the app's backend caf-lantian-web: POST form calls to
 * /caf-lantian-web/<name>.do are answered by LanTianApi from in-memory state loaded from seed.json;
 * any other GET path is a file from the temp uploads folder or from files/ beside the seed.
 */
public class LanTianServer {

    static final String ROOT = "/caf-lantian-web/";

    private final HttpServer http;
    private final LanTianApi api;
    private final Path files;
    private final Path uploads;

    private LanTianServer(Path seed) throws IOException {
        files = seed.toAbsolutePath().resolveSibling("files");
        uploads = Files.createTempDirectory("lantian-files");
        JSONObject db = JSON.parseObject(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8));
        api = new LanTianApi(db, uploads);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static LanTianServer start() {
        try {
            return new LanTianServer(Paths.get(System.getProperty("lantian.seed", "stubs/server/seed.json")));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Sends the app's fixed addresses (http://203.0.113.x:8201/...) here through the JVM's HTTP proxy setting. */
    public void useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
        System.clearProperty("http.nonProxyHosts");
    }

    /** The last verification code "sent by SMS" to a number, as the phone would receive it. */
    public String sentCode(String mobile) {
        return api.sentCode(mobile);
    }

    public void stop() {
        http.stop(0);
        try (Stream<Path> s = Files.walk(uploads)) {
            s.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        } catch (IOException ignored) {
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            if (!path.startsWith(ROOT)) {
                send(ex, 404, "text/plain", new byte[0]);
            } else if ("POST".equals(method) && path.endsWith(".do")) {
                Map<String, String> form = parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
                JSONObject reply = api.call(path.substring(ROOT.length(), path.length() - 3), form);
                if (reply == null) {
                    send(ex, 404, "text/plain", new byte[0]);
                } else {
                    send(ex, 200, "application/json; charset=utf-8", reply.toJSONString().getBytes(StandardCharsets.UTF_8));
                }
            } else if ("GET".equals(method)) {
                String rel = path.substring(ROOT.length());
                Path f = uploads.resolve(rel).normalize();
                if (!Files.isRegularFile(f)) {
                    f = files.resolve(rel).normalize();
                }
                if (!rel.contains("..") && Files.isRegularFile(f)) {
                    send(ex, 200, type(rel), Files.readAllBytes(f));
                } else {
                    send(ex, 404, "text/plain", new byte[0]);
                }
            } else {
                send(ex, 405, "text/plain", new byte[0]);
            }
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", new byte[0]);
        } finally {
            ex.close();
        }
    }

    private static String type(String name) {
        if (name.endsWith(".png")) return "image/png";
        if (name.endsWith(".jpg") || name.endsWith(".jpeg")) return "image/jpeg";
        if (name.endsWith(".mp4")) return "video/mp4";
        return "application/octet-stream";
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
        return form;
    }
}
