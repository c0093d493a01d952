package platform;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * STAND-IN for the platform server that UrlConstants.MP_HOST names, which can't be had here. It
 * runs in-process on 127.0.0.1 and answers POSTs to &lt;MP_HOST&gt;&lt;service&gt;.biz.ext with
 * the JSON keys that the app's request classes read, worked out from the request and from the
 * data it holds: data.json beside it, loaded at start and held in memory. A service it does not
 * serve answers errCode "E" with an errMsg that names the service.
 */
public class PlatformServer {

    /** One service: the posted JSON in, the reply out. */
    interface Service {
        JsonObject answer(JsonObject request);
    }

    /** One web page: the query's parameters in, the HTML out (null: no such page). */
    interface Page {
        String html(Map<String, String> query);
    }

    private static PlatformServer running;

    private final HttpServer http;
    private final Map<String, Service> services = new HashMap<>();
    private final Map<String, Page> pages = new HashMap<>();
    /** the services called since the last reset, in order */
    public final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
    /** the data the services read and change */
    public JsonObject data;

    private PlatformServer(int port) throws IOException {
        Accounts.register(this);
        Contacts.register(this);
        Mail.register(this);
        Meetings.register(this);
        News.register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
        System.out.println("[stand-in] platform server on http://127.0.0.1:" + port + "/");
    }

    /**
     * Starts the stand-in on the port once, or finds it running; either way its data is loaded
     * afresh from data.json.
     */
    public static synchronized PlatformServer start(int port) throws IOException {
        if (running == null) {
            running = new PlatformServer(port);
        }
        running.reset();
        return running;
    }

    public synchronized void reset() {
        try (InputStream in = PlatformServer.class.getResourceAsStream("data.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        calls.clear();
    }

    void serve(String name, Service service) {
        services.put(name, service);
    }

    void servePage(String name, Page page) {
        pages.put(name, page);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1).replace(".biz.ext", "");
        if (pages.containsKey(name)) {
            handlePage(exchange, pages.get(name));
            return;
        }
        JsonElement body;
        try (InputStream in = exchange.getRequestBody()) {
            body = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
        JsonObject request = body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        calls.add(name);
        Service service = services.get(name);
        JsonObject reply;
        synchronized (this) {
            reply = service == null ? fail("service not served by the stand-in: " + name) : service.answer(request);
        }
        byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private void handlePage(HttpExchange exchange, Page page) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] keyValue = pair.split("=", 2);
            query.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
                    keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
        }
        String html;
        synchronized (this) {
            html = page.html(query);
        }
        byte[] out = (html == null ? "<html><body>404</body></html>" : html).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(html == null ? 404 : 200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    static JsonObject ok() {
        JsonObject reply = new JsonObject();
        reply.addProperty("errCode", "S");
        reply.addProperty("errMsg", "");
        return reply;
    }

    static JsonObject fail(String errMsg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("errCode", "E");
        reply.addProperty("errMsg", errMsg);
        return reply;
    }

    JsonArray table(String name) {
        return data.getAsJsonArray(name);
    }

    /** The row of the table whose field holds value, or null. */
    JsonObject find(String table, String field, String value) {
        for (JsonElement row : table(table)) {
            JsonElement cell = row.getAsJsonObject().get(field);
            if (cell != null && !cell.isJsonNull() && cell.getAsString().equals(value)) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    /** One more than the highest id among the rows of every table row's list. */
    long nextId(String table, String list, String id) {
        long max = 0;
        for (JsonElement row : table(table)) {
            for (JsonElement item : row.getAsJsonObject().getAsJsonArray(list)) {
                max = Math.max(max, item.getAsJsonObject().get(id).getAsLong());
            }
        }
        return max + 1;
    }

    static String text(JsonObject request, String field) {
        JsonElement value = request.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
