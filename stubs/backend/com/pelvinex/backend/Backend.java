package com.pelvinex.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's backend, which can't be had here: one HTTPS server per JVM on
 * {@code backend.address}:443 (the hosts file maps the app's host names there), with the
 * self-signed certificate the build makes. Its state lives in memory. Each area of the app adds
 * its endpoints in a class of this package whose name ends in {@code Api} and that has a static
 * {@code register(Backend)} method; {@link #start()} finds and registers them.
 */
public final class Backend {

    /** Answers one request. */
    public interface Handler {
        Response handle(Request request) throws Exception;
    }

    /** What the app sent. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query = new LinkedHashMap<>();
        public final Map<String, String> headers = new LinkedHashMap<>();
        public final String body;
        /** The body as sent, for binary uploads (images). */
        public final byte[] raw;
        public final List<String> groups = new ArrayList<>();

        Request(HttpExchange exchange, byte[] bytes) {
            this.raw = bytes;
            String body = new String(bytes, StandardCharsets.UTF_8);
            this.method = exchange.getRequestMethod();
            this.path = exchange.getRequestURI().getPath();
            this.body = body;
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    String key = eq < 0 ? pair : pair.substring(0, eq);
                    String value = eq < 0 ? "" : pair.substring(eq + 1);
                    query.put(decode(key), decode(value));
                }
            }
            exchange.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.isEmpty() ? "" : v.get(0)));
        }

        /** The i-th group of the route's pattern (1-based). */
        public String group(int i) {
            return groups.get(i - 1);
        }

        public JsonObject json() {
            JsonElement element = body == null || body.isEmpty() ? null : new JsonParser().parse(body);
            return element != null && element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
        }

        /** Form fields of an application/x-www-form-urlencoded body. */
        public Map<String, String> form() {
            Map<String, String> form = new LinkedHashMap<>();
            if (body != null && !body.isEmpty()) {
                for (String pair : body.split("&")) {
                    int eq = pair.indexOf('=');
                    form.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
                }
            }
            return form;
        }

        private static String decode(String s) {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        }
    }

    /** What the server answers. */
    public static final class Response {
        public final int status;
        public final String body;
        /** A binary body (an image), sent instead of body when set. */
        public byte[] bytes;
        public final Map<String, String> headers = new LinkedHashMap<>();

        public Response(int status, String body) {
            this.status = status;
            this.body = body;
        }

        public static Response json(int status, Object body) {
            Response response = new Response(status, body instanceof String ? (String) body : GSON.toJson(body));
            response.headers.put("Content-Type", "application/json");
            return response;
        }

        public static Response ok(Object body) {
            return json(200, body);
        }

        public static Response bytes(String contentType, byte[] bytes) {
            Response response = new Response(200, "");
            response.bytes = bytes;
            response.headers.put("Content-Type", contentType);
            return response;
        }

        public static Response empty(int status) {
            return new Response(status, "");
        }
    }

    private static final Gson GSON = new Gson();
    private static Backend instance;

    private final HttpsServer server;
    private final List<Object[]> routes = new ArrayList<>();
    /** Requests seen, as "METHOD path", for tests that check what the app called. */
    public final List<String> calls = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** In-memory state of every area, by key. */
    public final Map<String, Object> state = new ConcurrentHashMap<>();

    private Backend(String address) throws Exception {
        // Robolectric loads this class once per sandbox, but the port is the JVM's: a later
        // sandbox's instance takes over the server the first one started.
        HttpsServer running = (HttpsServer) System.getProperties().get("backend.server");
        if (running != null) {
            server = running;
            server.removeContext("/");
            server.createContext("/", this::serve);
            return;
        }
        KeyStore keyStore = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(new File(System.getProperty("backend.keyStore")))) {
            keyStore.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, "changeit".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress(address, 443), 50);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::serve);
        server.start();
        System.getProperties().put("backend.server", server);
    }

    /** The one server of this JVM, started with every area's endpoints on first use. */
    public static synchronized Backend start() {
        if (instance == null) {
            try {
                instance = new Backend(System.getProperty("backend.address", "127.0.0.1"));
                instance.registerAreas();
            } catch (Exception e) {
                throw new IllegalStateException("backend replacement did not start", e);
            }
        }
        // a test in another Robolectric sandbox (its own copy of this class) may have taken the server over since
        if (System.getProperties().get("backend.owner") != instance) {
            instance.server.removeContext("/");
            instance.server.createContext("/", instance::serve);
            System.getProperties().put("backend.owner", instance);
        }
        return instance;
    }

    /** Forgets all state and calls, as a fresh backend would have none. */
    public synchronized void reset() {
        state.clear();
        calls.clear();
    }

    /** Adds an endpoint: the method and a regular expression over the whole path. */
    public synchronized void route(String method, String pathRegex, Handler handler) {
        routes.add(new Object[] {method, Pattern.compile(pathRegex), handler});
    }

    @SuppressWarnings("unchecked")
    public <T> T state(String key, java.util.function.Supplier<T> initial) {
        return (T) state.computeIfAbsent(key, k -> initial.get());
    }

    private void registerAreas() throws Exception {
        // Robolectric's class loader gives no code source: the class file's own URL names the folder.
        File pkg = new File(Backend.class.getResource("Backend.class").toURI()).getParentFile();
        String[] names = pkg.list((d, name) -> name.endsWith("Api.class"));
        if (names == null) {
            return;
        }
        java.util.Arrays.sort(names);
        for (String name : names) {
            Class<?> area = Class.forName(Backend.class.getPackage().getName() + "." + name.substring(0, name.length() - 6));
            area.getMethod("register", Backend.class).invoke(null, this);
        }
    }

    private void serve(HttpExchange exchange) {
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                in.transferTo(buffer);
            }
            Request request = new Request(exchange, buffer.toByteArray());
            Response response = null;
            synchronized (this) {
                calls.add(request.method + " " + request.path);
            }
            for (Object[] route : new ArrayList<>(routes)) {
                Matcher m = ((Pattern) route[1]).matcher(request.path);
                if (route[0].equals(request.method) && m.matches()) {
                    for (int i = 1; i <= m.groupCount(); i++) {
                        request.groups.add(m.group(i));
                    }
                    response = ((Handler) route[2]).handle(request);
                    break;
                }
            }
            if (response == null) {
                response = Response.json(404, "{\"errors\":[{\"reason\":\"NOT_FOUND\",\"message\":\"no such endpoint\"}]}");
            }
            byte[] bytes = response.bytes != null ? response.bytes : response.body.getBytes(StandardCharsets.UTF_8);
            response.headers.forEach((k, v) -> exchange.getResponseHeaders().add(k, v));
            exchange.sendResponseHeaders(response.status, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                exchange.sendResponseHeaders(500, -1);
            } catch (Exception ignored) {
                // the exchange is already broken
            }
        } finally {
            exchange.close();
        }
    }
}
