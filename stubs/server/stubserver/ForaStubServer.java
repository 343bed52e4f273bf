// Stands in for the Fora app's REST backend, which can't be had: a small working server written
// from the app's callers (Interfaces/APIInterfaces.java), its data kept in memory. It shares only
// the JSON keys with the app (those of its Models package), none of the app's classes.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * The HTTP side: paths are matched without regard to letter case, a leading or a trailing "/".
 * Every reply is HTTP 200 with JSON (the app crashes on null bodies); a refusal is error != 0 and
 * a message. The data and the work on it are in {@link ForaStore}.
 */
public final class ForaStubServer {

    private static boolean started;

    private final ForaStore store = new ForaStore();
    private final int port;

    private ForaStubServer(int port) {
        this.port = port;
    }

    /**
     * Starts the server on 127.0.0.1:port once per JVM. When the port is already taken (another
     * class loader of the same JVM, e.g. a Robolectric sandbox, already started it) it does
     * nothing. The server's threads are daemons here, so they never keep a test JVM alive.
     */
    public static synchronized void ensureStarted(int port) {
        if (started) return;
        final IOException[] failure = new IOException[1];
        Thread t = new Thread(() -> {
            try {
                new ForaStubServer(port).start();
            } catch (IOException e) {
                failure[0] = e;
            }
        });
        t.setDaemon(true); // the server's dispatcher thread inherits it
        t.start();
        try {
            t.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (failure[0] instanceof BindException) return;
        if (failure[0] != null) throw new IllegalStateException(failure[0]);
        started = true;
    }

    /** Runs the server alone: port from args[0], default 8765. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        new ForaStubServer(port).start();
        System.out.println("Fora stub server listening on http://127.0.0.1:" + port + "/");
    }

    private void start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread th = new Thread(r, "fora-stub");
            th.setDaemon(Thread.currentThread().isDaemon());
            return th;
        }));
        server.start();
    }

    private void serve(HttpExchange ex) {
        try {
            byte[] body = readAll(ex.getRequestBody());
            Object reply;
            synchronized (store) {
                reply = route(ex, body);
            }
            if (reply instanceof byte[]) {
                byte[] img = (byte[]) reply;
                send(ex, img, img.length > 1 && (img[0] & 0xff) == 0x89 ? "image/png" : "image/jpeg");
            } else {
                send(ex, reply.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
            }
        } catch (Throwable t) {
            try {
                send(ex, ForaStore.fail(t.toString()).toString().getBytes(StandardCharsets.UTF_8),
                        "application/json; charset=utf-8");
            } catch (IOException ignored) {
                // the client has gone
            }
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, byte[] bytes, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Picks the call by its path (lowercased segments) and hands the work to the store. */
    private Object route(HttpExchange ex, byte[] body) throws IOException {
        String path = ex.getRequestURI().toString().split("[?#]")[0]; // not getPath(): "//x" would be an authority
        List<String> p = new ArrayList<>();
        for (String s : path.toLowerCase(Locale.ROOT).split("/")) if (!s.isEmpty()) p.add(s);
        String key = String.join("/", p.subList(0, Math.min(2, p.size())));
        String rawType = ex.getRequestHeaders().getFirst("Content-Type");
        rawType = rawType == null ? "" : rawType; // a multipart boundary keeps its letter case
        String type = rawType.toLowerCase(Locale.ROOT);
        Map<String, String> form = type.startsWith("application/x-www-form-urlencoded") ? form(body) : new HashMap<>();
        JsonElement json = type.startsWith("application/json") ? json(body) : JsonNull.INSTANCE;
        int n = p.size();
        if (n == 2 && p.get(0).equals("images")) return store.image(p.get(1));
        switch (key) {
            case "account/login": return store.login(form.get("email"), form.get("password"));
            case "account/register": return store.register(obj(json));
            case "account/editprofile": return n == 3 ? store.editProfile(num(p.get(2)), form) : unknown(path);
            case "account/userprofile": return n == 3 ? store.profile(num(p.get(2))) : unknown(path);
            case "players": return n == 1 ? store.allPlayers() : unknown(path);
            case "players/outevent": return n == 3 ? store.playersOutEvent(num(p.get(2))) : unknown(path);
            case "lookup/getallfieldpositions": return ForaStore.positions();
            case "lookup/getallmatchtypes": return ForaStore.matchTypes();
            case "lookup/getallteamcolors": return ForaStore.teamColors();
            case "events/home": return n == 3 ? store.eventList(num(p.get(2)), "home") : unknown(path);
            case "events/all": return n == 3 ? store.eventList(num(p.get(2)), "all") : unknown(path);
            case "events/history": return n == 3 ? store.eventList(num(p.get(2)), "history") : unknown(path);
            case "events/create": return n == 3 ? store.createEvent(num(p.get(2)), obj(json)) : unknown(path);
            case "events/editevent": return n == 3 ? store.editEvent(num(p.get(2)), obj(json)) : unknown(path);
            case "events/removeevent": return n == 3 ? store.removeEvent(num(p.get(2))) : unknown(path);
            case "events/geteventbyid": return n == 3 ? store.eventById(num(p.get(2))) : unknown(path);
            case "events/addplayer": return n == 3 ? store.invite(num(p.get(2)), obj(json)) : unknown(path);
            case "eventplayers/join":
            case "eventplayers/reject":
            case "eventplayers/leave":
            case "eventplayers/remove":
                return store.playerAction(p.get(1), num(form.get("FK_EventID")), num(form.get("FK_PlayerID")));
            case "eventteam/insertorupdateeventteam": return store.saveTeams(arr(json));
            case "eventteam/addplayertoteam":
                return n == 5 ? store.addPlayerToTeam(num(p.get(2)), num(p.get(3)), num(p.get(4))) : unknown(path);
            case "eventteam/insertorupdateeventteamresults": return n == 3 ? store.saveResults(num(p.get(2)), arr(json)) : unknown(path);
            case "group/create": return n == 3 ? store.createGroup(num(p.get(2)), form.get("GroupName")) : unknown(path);
            case "group/getbyuser": return n == 3 ? store.userGroups(num(p.get(2)), 0) : unknown(path);
            case "group/outevent": return n == 4 ? store.userGroups(num(p.get(2)), num(p.get(3))) : unknown(path);
            case "group/othergroups": return n == 3 ? store.otherGroups(num(p.get(2))) : unknown(path);
            case "group/getusergroupsforplayer": return n == 4 ? store.groupsForPlayer(num(p.get(2)), num(p.get(3))) : unknown(path);
            case "group/insertordeleteusergroupplayer": return n == 3 ? store.setPlayerGroups(num(p.get(2)), arr(json)) : unknown(path);
            case "file/add": return n == 3 ? store.upload(num(p.get(2)), image(rawType, body), host(ex)) : unknown(path);
            default: return unknown(path);
        }
    }

    private static JsonObject unknown(String path) {
        return ForaStore.fail("Unknown path " + path);
    }

    private String host(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return host == null || host.isEmpty() ? "localhost:" + port : host;
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s == null ? "" : s.trim());
        } catch (NumberFormatException e) {
            return -1; // matches no id
        }
    }

    private static JsonObject obj(JsonElement e) {
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static JsonArray arr(JsonElement e) {
        return e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static JsonElement json(byte[] body) {
        try {
            return new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            return JsonNull.INSTANCE;
        }
    }

    private static Map<String, String> form(byte[] body) throws UnsupportedEncodingException {
        Map<String, String> m = new HashMap<>();
        for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            m.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
        return m;
    }

    /** The bytes of the multipart/form-data part named "image", or null. */
    private static byte[] image(String type, byte[] body) {
        int b = type.toLowerCase(Locale.ROOT).indexOf("boundary=");
        if (!type.toLowerCase(Locale.ROOT).startsWith("multipart/form-data") || b < 0) return null;
        String boundary = type.substring(b + 9).split(";")[0].trim().replace("\"", "");
        String text = new String(body, StandardCharsets.ISO_8859_1); // one char per byte
        String delimiter = "--" + boundary;
        int at = text.indexOf(delimiter);
        while (at >= 0) {
            int headersStart = at + delimiter.length();
            int headersEnd = text.indexOf("\r\n\r\n", headersStart);
            if (headersEnd < 0) return null;
            int next = text.indexOf("\r\n" + delimiter, headersEnd);
            if (next < 0) return null;
            String headers = text.substring(headersStart, headersEnd).toLowerCase(Locale.ROOT);
            if (headers.contains("name=\"image\"")) return Arrays.copyOfRange(body, headersEnd + 4, next);
            at = next + 2;
        }
        return null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int r; (r = in.read(buf)) > 0; ) out.write(buf, 0, r);
        return out.toByteArray();
    }
}
