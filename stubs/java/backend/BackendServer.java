// Stand-in for the app's backend servers (none can be had here): a small JDK HttpServer on 127.0.0.1.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.security.KeyStore;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stands in for the app's backend (the hosts backend.example, app-server.example, service.example
 * and server.example, which surefire's hosts file maps to 127.0.0.1): HTTP on port 80 and HTTPS on
 * 443 with the build's key store. It answers every call of app.api.ApiService and the sticker list
 * with JSON of status (1 for success), message and data; accounts live in memory, the listed content
 * comes from a data file (stubs/backend-data.json), and /img/NAME-RRGGBB.png answers a plain PNG of
 * that colour. Paths are matched whatever the host.
 */
public class BackendServer {
    private static HttpServer http;
    private static HttpsServer https;
    private static ExecutorService executor;
    private static String dataFile;
    private static JsonObject data;
    private static final Map<String, JsonObject> accounts = new LinkedHashMap<>();
    private static final Map<String, byte[]> uploads = new HashMap<>();
    private static int nextId;

    /**
     * Starts both servers with the default data file; does nothing while they run.
     */
    public static void start() {
        start("stubs/backend-data.json");
    }

    /**
     * Starts both servers with the given data file, restarting them (fresh accounts) when they run
     * with another one.
     */
    public static synchronized void start(String file) {
        // Robolectric loads this class again in each sandbox: one copy, the system class loader's,
        // holds the servers and the others hand over to it.
        if (handOver("start", file) != null) {
            return;
        }
        if (http != null) {
            if (file.equals(dataFile)) {
                return;
            }
            stop();
        }
        try {
            load(file);
            executor = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend");
                t.setDaemon(true);
                return t;
            });
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
            https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            // The JDK's TLS classes are set up now, before a Robolectric test puts Conscrypt first
            // among the security providers; set up later, the server's first handshake fails.
            SSLContext.getDefault().createSSLEngine();
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            for (HttpServer server : new HttpServer[]{http, https}) {
                server.createContext("/", BackendServer::handle);
                server.setExecutor(executor);
                server.start();
            }
        } catch (Exception e) {
            stop();
            throw new IllegalStateException("backend stand-in failed to start", e);
        }
    }

    /**
     * Stops both servers and frees the ports; does nothing when they are not running.
     */
    public static synchronized void stop() {
        if (handOver("stop", null) != null) {
            return;
        }
        for (HttpServer server : new HttpServer[]{http, https}) {
            if (server != null) {
                server.stop(0);
            }
        }
        if (executor != null) {
            executor.shutdownNow();
        }
        http = https = null;
        dataFile = null;
    }

    /**
     * Runs the method in the system class loader's copy and gives its result (this class when
     * void), or null when this is that copy.
     */
    private static Object handOver(String method, String file) {
        try {
            Class<?> main = Class.forName(BackendServer.class.getName(), true, ClassLoader.getSystemClassLoader());
            if (main == BackendServer.class) {
                return null;
            }
            Object result = file == null ? main.getMethod(method).invoke(null)
                    : main.getMethod(method, String.class).invoke(null, file);
            return result == null ? main : result;
        } catch (ClassNotFoundException e) {
            return null;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static SSLContext sslContext() throws Exception {
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    private static void load(String file) throws Exception {
        try (InputStreamReader reader = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
            data = new JsonParser().parse(reader).getAsJsonObject();
        }
        dataFile = file;
        accounts.clear();
        uploads.clear();
        nextId = 1;
        for (JsonElement account : data.getAsJsonArray("accounts")) {
            String id = account.getAsJsonObject().get("user_id").getAsString();
            accounts.put(id, account.getAsJsonObject());
            nextId = Math.max(nextId, Integer.parseInt(id) + 1);
        }
    }

    private static void handle(HttpExchange exchange) {
        try {
            String path = exchange.getRequestURI().getPath().replaceAll("/+", "/");
            if (path.startsWith("/img/")) {
                byte[] png;
                synchronized (BackendServer.class) {
                    png = uploads.get(path);
                }
                if (png == null && path.matches("/img/.*-[0-9a-fA-F]{6}\\.png")) {
                    png = png(Integer.parseInt(path.substring(path.length() - 10, path.length() - 4), 16));
                }
                send(exchange, png == null ? 404 : 200, "image/png", png == null ? new byte[0] : png);
                return;
            }
            Map<String, String> params = params(exchange.getRequestURI().getRawQuery());
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = exchange.getRequestBody().read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            params.putAll(params(body.toString("UTF-8")));
            JsonObject reply;
            synchronized (BackendServer.class) {
                reply = answer(path.substring(path.lastIndexOf('/') + 1), params);
            }
            send(exchange, reply == null ? 404 : 200, "application/json",
                    new Gson().toJson(reply == null ? reply(0, "Unknown call " + path, null) : reply).getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
            exchange.close();
        }
    }

    /**
     * The JSON answer of one API call, or null for an unknown one.
     */
    private static JsonObject answer(String call, Map<String, String> p) {
        JsonObject user = accounts.get(String.valueOf(p.get("user_id")));
        switch (call) {
            case "login":
                user = byEmail(p.get("email"));
                return passwordIs(user, p.get("password")) ? reply(1, "Login successful", withoutPassword(user))
                        : reply(0, "Invalid email or password", null);
            case "social_login":
                user = byEmail(p.get("email"));
                if (user == null) {
                    user = add(p, "");
                }
                return reply(1, "Login successful", withoutPassword(user));
            case "signup":
                if (byEmail(p.get("email")) != null) {
                    return reply(0, "This email is already registered", null);
                }
                add(p, p.get("password"));
                return reply(1, "Signup successful, please log in", null);
            case "forgot_password":
                return byEmail(p.get("email")) == null ? reply(0, "No account found for this email", null)
                        : reply(1, "Password reset instructions were sent to " + p.get("email"), null);
            case "change_password":
                if (!passwordIs(user, p.get("current_password"))) {
                    return reply(0, "Current password is wrong", null);
                }
                user.addProperty("password", p.get("new_password"));
                return reply(1, "Password changed, please log in again", null);
            case "update_profile":
                if (user == null) {
                    return reply(0, "Account not found", null);
                }
                for (String key : new String[]{"first_name", "last_name", "phone", "visibility"}) {
                    if (p.containsKey(key)) {
                        user.addProperty(key, p.get(key));
                    }
                }
                if (p.get("image") != null && !p.get("image").isEmpty()) {
                    String imagePath = "/img/user-" + user.get("user_id").getAsString() + "-" + uploads.size() + ".png";
                    uploads.put(imagePath, Base64.getMimeDecoder().decode(p.get("image")));
                    user.addProperty("image", "http://server.example" + imagePath);
                }
                return reply(1, "Profile updated", withoutPassword(user));
            case "delete_account":
                return accounts.remove(String.valueOf(p.get("user_id"))) == null
                        ? reply(0, "Account not found", null) : reply(1, "Account deleted", null);
            case "suggestion":
                System.out.println("Suggestion from " + p.get("name") + " (" + p.get("mobile") + "): " + p.get("suggestion"));
                return reply(1, "Thank you for your suggestion", null);
            case "contact":
                return reply(1, "Success", data.get("contact"));
            case "banners":
            case "news":
            case "consultant_statuses":
            case "shop_categories":
            case "stickers":
                return list(data.getAsJsonArray(call));
            case "shop_resources":
                for (JsonElement category : data.getAsJsonArray("shop_categories")) {
                    JsonObject c = category.getAsJsonObject();
                    if (c.get("id").getAsString().equals(p.get("category_id"))) {
                        JsonArray resources = new JsonArray();
                        for (JsonElement image : c.getAsJsonArray("resources")) {
                            JsonObject resource = new JsonObject();
                            resource.add("title", c.get("name"));
                            resource.add("image", image);
                            resources.add(resource);
                        }
                        return list(resources);
                    }
                }
                return list(new JsonArray());
            default:
                return null;
        }
    }

    private static JsonObject byEmail(String email) {
        for (JsonObject account : accounts.values()) {
            if (account.get("email").getAsString().equalsIgnoreCase(String.valueOf(email).trim())) {
                return account;
            }
        }
        return null;
    }

    /**
     * A social account has no password, so none matches it.
     */
    private static boolean passwordIs(JsonObject user, String password) {
        String stored = user == null ? "" : user.get("password").getAsString();
        return !stored.isEmpty() && stored.equals(password);
    }

    private static JsonObject add(Map<String, String> p, String password) {
        JsonObject user = new JsonObject();
        String id = String.valueOf(nextId++);
        user.addProperty("user_id", id);
        for (String key : new String[]{"first_name", "last_name", "email", "phone", "consultant_status"}) {
            user.addProperty(key, p.containsKey(key) ? p.get(key).trim() : "");
        }
        user.addProperty("password", password);
        user.addProperty("visibility", "0");
        user.addProperty("image", "");
        accounts.put(id, user);
        return user;
    }

    private static JsonObject withoutPassword(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("password");
        return copy;
    }

    private static JsonObject list(JsonArray items) {
        return items.size() == 0 ? reply(0, "No data found", null) : reply(1, "Success", items);
    }

    private static JsonObject reply(int status, String message, JsonElement payload) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        reply.addProperty("message", message);
        if (payload != null) {
            reply.add("data", payload);
        }
        return reply;
    }

    private static Map<String, String> params(String encoded) throws Exception {
        Map<String, String> params = new HashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws Exception {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * A 160 by 160 PNG filled with one RGB colour.
     */
    static byte[] png(int rgb) throws Exception {
        int side = 160;
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(pixels, new Deflater(9))) {
            byte[] row = new byte[1 + side * 3];
            for (int x = 0; x < side; x++) {
                row[1 + x * 3] = (byte) (rgb >> 16);
                row[2 + x * 3] = (byte) (rgb >> 8);
                row[3 + x * 3] = (byte) rgb;
            }
            for (int y = 0; y < side; y++) {
                z.write(row);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        // IHDR: width, height, bit depth 8, colour type 2 (RGB), default compression/filter/interlace.
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(side).putInt(side).put((byte) 8).put((byte) 2).array());
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws Exception {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes("US-ASCII"));
        crc.update(body);
        out.write(ByteBuffer.allocate(4).putInt(body.length).array());
        out.write(type.getBytes("US-ASCII"));
        out.write(body);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
