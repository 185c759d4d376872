// Stands in for the app's HTTP backend and image server: a small HTTP server on 127.0.0.1 (JDK
// com.sun.net.httpserver + Gson) serving POST/GET /mobile/interface/<name> (form fields, token in
// x-auth-token), the upload /file_manager/kzj_jqupload/imageUp.jsp and GET of stored pictures,
// all answered from the in-memory Store.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {
    private static final String INTERFACE = "/mobile/interface/", UPLOAD = "/file_manager/kzj_jqupload/imageUp.jsp";
    private static final Pattern PART_NAME = Pattern.compile("name=\"([^\"]*)\"(?:; filename=\"([^\"]*)\")?");
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static BackendServer shared;

    private final HttpServer server;
    private final String host;
    private final List<String> log = Collections.synchronizedList(new ArrayList<>());
    private volatile Store store;

    private BackendServer(int port, boolean daemon) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::serve);
        host = "127.0.0.1:" + server.getAddress().getPort();
        store = new Store("http://" + host, log);
        // the dispatcher thread takes the daemon flag of the thread that starts the server, so a
        // shared server does not keep the JVM alive after the tests or the start harness
        Thread starter = new Thread(server::start);
        starter.setDaemon(daemon);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** One server per JVM (class loader) on a free port; later calls return the same one. */
    public static synchronized BackendServer startShared() {
        if (shared == null) {
            try {
                shared = new BackendServer(0, true);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return shared;
    }

    /** "127.0.0.1:PORT" */
    public String host() {
        return host;
    }

    /** Back to the seed: store reloaded, tokens, check codes and uploads dropped, log cleared. */
    public void reset() {
        log.clear();
        store = new Store("http://" + host, log);
    }

    /** Drops every product until the next reset: an importer that has none yet. */
    public void clearProducts() {
        store.clearProducts();
    }

    /** The server's log; a check code that would go out by SMS is a line with username and code. */
    public List<String> log() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    public static void main(String[] args) throws IOException {
        BackendServer s = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080, false);
        System.out.println(s.host());
    }

    private void serve(HttpExchange x) throws IOException {
        try {
            String path = x.getRequestURI().getPath();
            byte[] body = read(x.getRequestBody());
            Store st = store;
            if (path.startsWith(INTERFACE)) {
                Map<String, String> form = new HashMap<>();
                parseForm(x.getRequestURI().getRawQuery(), form);
                String type = x.getRequestHeaders().getFirst("Content-Type");
                if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
                    parseForm(new String(body, StandardCharsets.UTF_8), form);
                }
                JsonObject answer = st.handle(path.substring(INTERFACE.length()), form);
                if (answer == null) send(x, 404, "application/json;charset=UTF-8", json(Store.fail("接口不存在")));
                else send(x, 200, "application/json;charset=UTF-8", json(answer));
            } else if (path.equals(UPLOAD) && x.getRequestMethod().equals("POST")) {
                JsonObject answer = new JsonObject();
                String url = upload(st, x.getRequestHeaders().getFirst("Content-Type"), body);
                if (url != null) answer.addProperty("url", url);
                else answer.addProperty("message", "没有收到图片");
                send(x, 200, "application/json;charset=UTF-8", json(answer));
            } else {
                byte[] file = st.file(path);
                if (file == null) send(x, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else send(x, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", file);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(x, 500, "application/json;charset=UTF-8", json(Store.fail(String.valueOf(e))));
        } finally {
            x.close();
        }
    }

    /** Stores the part "pic" of a multipart body and returns its url, or null without one. */
    private static String upload(Store st, String contentType, byte[] body) {
        int b = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (b < 0) return null;
        String boundary = "--" + contentType.substring(b + 9).replace("\"", "").split(";")[0].trim();
        // ISO-8859-1 keeps every byte as one char, so the picture bytes survive the split
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            Matcher m = PART_NAME.matcher(part.substring(0, head));
            if (!m.find() || !m.group(1).equals("pic")) continue;
            String data = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            return data.isEmpty() ? null : st.upload(m.group(2), data.getBytes(StandardCharsets.ISO_8859_1));
        }
        return null;
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static byte[] json(JsonObject o) {
        return GSON.toJson(o).getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange x, int code, String type, byte[] data) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(code, data.length);
        try (OutputStream out = x.getResponseBody()) {
            out.write(data);
        }
    }
}
