/*
 * Stand-in for the app's backend, which cannot be reached: the hosts in the app's URLs do not
 * answer, so this small in-memory HTTP server on 127.0.0.1 answers their paths, the contract that
 * the app's calls and the replies they read imply. It stores what it is sent and answers from what
 * it stores, starting from a fresh copy of backend/seed.json each time it starts. Point the app at
 * it with the system property cysavan.api = baseUrl().
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class BackendServer {

    static final String INVALID_AUTH = "Invalid Authorization Key";
    private static final String[] USER_FIELDS = {"id", "name", "email", "phone", "profile"};
    private static final String[] EVENT_FIELDS = {"id", "user_id", "name", "description", "location",
            "latitude", "longitutde", "picture", "price", "currency", "budget_price", "budget_currency",
            "event_date", "start_time", "end_date", "end_time", "video_link", "online_event",
            "online_stream_link", "attend_live_action", "host_country", "payment_type",
            "payment_details", "contributors", "contributions_raised", "event_occur"};
    private static final String[] BOOKING_FIELDS = {"booking_type", "is_paid", "name", "country", "phone", "email"};

    /** A refused request, answered with code 400 and this text as error_message. */
    private static final class Refusal extends Exception {
        Refusal(String message) {
            super(message);
        }
    }

    private static final class Group {
        String id, owner, name;
        final List<String> members = new ArrayList<>();
        final Set<String> invitedTo = new HashSet<>(); // event ids
    }

    private static final class Invite {
        String id, eventId, userId, role, roleStatus, status = "0";
    }

    /** A request's query parameters and text fields, and its uploaded files as /uploads/... paths. */
    private static final class Form {
        final Map<String, String> text = new LinkedHashMap<>();
        final Map<String, String> files = new HashMap<>();

        String get(String key) {
            return text.getOrDefault(key, "");
        }
    }

    private final HttpServer server;
    private final Path uploadDir;
    private int fileCount;
    private final Map<String, JSONObject> users = new LinkedHashMap<>();
    private final Map<String, JSONObject> events = new LinkedHashMap<>();
    private final Map<String, JSONObject> bookings = new LinkedHashMap<>();
    private final Map<String, Group> groups = new LinkedHashMap<>();
    private final Map<String, Invite> invites = new LinkedHashMap<>();
    private final Map<String, String> keys = new HashMap<>(); // authorization_key -> user id
    private final Set<String> joined = new HashSet<>(); // "eventId/userId"
    private final JSONArray banners;

    private BackendServer(int port) throws IOException, JSONException {
        JSONObject seed = new JSONObject(new String(resource("seed.json"), StandardCharsets.UTF_8));
        byId(seed.getJSONArray("users"), users);
        byId(seed.getJSONArray("events"), events);
        banners = seed.getJSONArray("banners");
        uploadDir = Files.createTempDirectory("backend-uploads");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server with a fresh copy of the seed on 127.0.0.1:port (0 = any free port). */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("the backend stand-in did not start", e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
        for (File f : uploadDir.toFile().listFiles()) {
            f.delete();
        }
        uploadDir.toFile().delete();
    }

    /** For tests: the device_token the user's last sign-in sent ("" if none, null if no such user). */
    public synchronized String deviceToken(String email) {
        JSONObject u = userByEmail(email);
        return u == null ? null : u.optString("device_token");
    }

    // ---- HTTP plumbing

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String host = ex.getRequestHeaders().containsKey("Host") ? ex.getRequestHeaders().getFirst("Host") : "127.0.0.1:" + port();
        if (path.startsWith("/uploads/")) {
            serveFile(ex, path.substring("/uploads/".length()));
            return;
        }
        JSONObject reply;
        try {
            Form form = readForm(ex);
            if (path.equals("/apis/v1/user/login")) {
                reply = login(form);
            } else if (path.equals("/apis/v1/user/forgot_password")) {
                reply = forgotPassword(form);
            } else {
                String userId = keys.get(String.valueOf(ex.getRequestHeaders().getFirst("authorization_key")));
                reply = userId == null ? refusal(401, INVALID_AUTH) : route(path, form, users.get(userId));
            }
        } catch (Refusal r) {
            reply = refusal(400, r.getMessage());
        } catch (JSONException e) {
            reply = refusal(400, "Invalid request: " + e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            reply = refusal(500, String.valueOf(e));
        }
        // Stored file URLs are paths; the reply makes them absolute (org.json may write "/" as "\/").
        String text = reply.toString().replace("\"/uploads/", "\"http://" + host + "/uploads/")
                .replace("\"\\/uploads\\/", "\"http:\\/\\/" + host + "\\/uploads\\/");
        send(ex, reply.optInt("code"), "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private Form readForm(HttpExchange ex) throws IOException {
        Form form = new Form();
        String query = ex.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            form.text.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            body = in.readAllBytes();
        }
        for (Multipart.Part part : Multipart.parse(body, ex.getRequestHeaders().getFirst("Content-Type"))) {
            if (part.filename == null) {
                form.text.put(part.name, new String(part.data, StandardCharsets.UTF_8));
            } else {
                String name = (++fileCount) + "_" + (part.filename.isEmpty() ? "file" : part.filename.replaceAll("[^A-Za-z0-9._-]", "_"));
                Files.write(uploadDir.resolve(name), part.data);
                form.files.put(part.name, "/uploads/" + name);
            }
        }
        return form;
    }

    /** Uploaded files from the temp directory; "seed/x" from the class path resource backend/x. */
    private void serveFile(HttpExchange ex, String name) throws IOException {
        byte[] data = null;
        if (name.startsWith("seed/") && !name.contains("..")) {
            data = resource(name.substring(5));
        } else if (!name.isEmpty() && !name.contains("/") && !name.contains("..") && Files.isRegularFile(uploadDir.resolve(name))) {
            data = Files.readAllBytes(uploadDir.resolve(name));
        }
        if (data == null) {
            send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        } else {
            String type = URLConnection.guessContentTypeFromName(name);
            send(ex, 200, type == null ? "application/octet-stream" : type, data);
        }
    }

    /** The class path resource backend/name, or null. */
    private static byte[] resource(String name) throws IOException {
        try (InputStream in = BackendServer.class.getClassLoader().getResourceAsStream("backend/" + name)) {
            return in == null ? null : in.readAllBytes();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    // ---- replies

    private static JSONObject ok(String message, Object data) throws JSONException {
        JSONObject o = new JSONObject().put("code", 200).put("message", message);
        return data == null ? o : o.put("data", data);
    }

    private static JSONObject refusal(int code, String message) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("code", code);
        o.put("message", message);
        o.put("error_message", message);
        return new JSONObject(o);
    }

    // ---- the API

    private JSONObject login(Form f) throws Exception {
        JSONObject u = userByEmail(f.get("email"));
        if (u == null || !u.optString("password").equals(f.get("password"))) {
            throw new Refusal("Invalid email or password");
        }
        u.put("device_type", f.get("device_type")).put("device_token", f.get("device_token"));
        String key = UUID.randomUUID().toString().replace("-", "");
        keys.put(key, u.getString("id"));
        return ok("Logged in successfully", userJson(u).put("authorization_key", key));
    }

    private JSONObject forgotPassword(Form f) throws Exception {
        JSONObject u = userByEmail(f.get("email"));
        if (u == null) {
            throw new Refusal("This email is not registered");
        }
        return ok("A password reset link has been sent to " + u.getString("email"), null);
    }

    private JSONObject route(String path, Form f, JSONObject me) throws Exception {
        String myId = me.getString("id");
        switch (path) {
            case "/apis/v1/user/change_password":
                if (!me.optString("password").equals(f.get("old_password"))) {
                    throw new Refusal("Old password is incorrect");
                }
                me.put("password", f.get("new_password"));
                return ok("Password changed successfully", null);
            case "/apis/v1/user/edit": {
                for (String key : new String[]{"name", "email", "phone"}) {
                    if (f.text.containsKey(key)) {
                        me.put(key, f.get(key).trim());
                    }
                }
                if (f.files.containsKey("profile")) {
                    me.put("profile", f.files.get("profile"));
                }
                return ok("Profile updated successfully", userJson(me));
            }
            case "/apis/v1/users": {
                JSONArray list = new JSONArray();
                for (JSONObject u : users.values()) {
                    if (u != me) {
                        list.put(userJson(u));
                    }
                }
                return ok("Users", list);
            }
            case "/apis/v1/group": {
                Group g = new Group();
                g.name = f.get("name").trim();
                if (g.name.isEmpty()) {
                    throw new Refusal("Group name is required");
                }
                for (String id : f.get("usersIds").split(",")) {
                    if (!id.trim().isEmpty()) {
                        g.members.add(find(users, id.trim(), "User").getString("id"));
                    }
                }
                g.id = nextId(groups.keySet());
                g.owner = myId;
                groups.put(g.id, g);
                return ok("Group created successfully", groupJson(g, ""));
            }
            case "/apis/v1/groups": {
                JSONArray list = new JSONArray();
                for (Group g : groups.values()) {
                    if (g.owner.equals(myId)) {
                        list.put(groupJson(g, f.get("event_id")));
                    }
                }
                return ok("Groups", list);
            }
            case "/apis/v1/invite-users": {
                String eventId = find(events, f.get("event_id"), "Event").getString("id");
                JSONArray members = new JSONArray(f.get("members"));
                for (int i = 0; i < members.length(); i++) {
                    JSONObject m = members.getJSONObject(i);
                    invite(eventId, find(users, m.optString("user_id"), "User").getString("id"), m.optString("role"), "0");
                }
                return ok("Invitations sent successfully", null);
            }
            case "/apis/v1/invite-group": {
                String eventId = find(events, f.get("event_id"), "Event").getString("id");
                Group g = groups.get(f.get("group_id"));
                if (g == null || !g.owner.equals(myId)) {
                    throw new Refusal("Group not found");
                }
                g.invitedTo.add(eventId);
                for (String member : g.members) {
                    invite(eventId, member, "", "1");
                }
                return ok("Group invited successfully", null);
            }
            case "/apis/v1/accept-invite": {
                Invite inv = invites.get(f.get("invite_id"));
                if (inv == null || !inv.userId.equals(myId)) {
                    throw new Refusal("Invitation not found");
                }
                String answer = f.get("accept_status");
                if (!answer.equals("1") && !answer.equals("2")) {
                    throw new Refusal("accept_status must be 1 or 2");
                }
                if (inv.status.equals("0")) {
                    inv.status = answer;
                    if (answer.equals("1")) {
                        joined.add(inv.eventId + "/" + myId);
                    }
                    return ok(answer.equals("1") ? "Invitation accepted" : "Invitation declined", null);
                }
                inv.roleStatus = answer;
                return ok(answer.equals("1") ? "Role accepted" : "Role declined", null);
            }
            case "/apis/v1/create-event": {
                if (f.get("name").trim().isEmpty()) {
                    throw new Refusal("Event name is required");
                }
                JSONObject e = new JSONObject();
                for (Map.Entry<String, String> field : f.text.entrySet()) {
                    e.put(field.getKey(), field.getValue());
                }
                e.put("picture", f.files.getOrDefault("picture", ""));
                e.put("id", nextId(events.keySet())).put("user_id", myId);
                events.put(e.getString("id"), e);
                return ok("Event created successfully", eventJson(e, myId));
            }
            case "/apis/v1/events": {
                JSONArray list = new JSONArray();
                for (JSONObject e : events.values()) {
                    list.put(eventJson(e, myId));
                }
                return ok("Events", list);
            }
            case "/apis/v1/banners":
                return ok("Banners", banners);
            case "/apis/v1/create-booking": {
                String eventId = find(events, f.get("event_id"), "Event").getString("id");
                JSONObject b = new JSONObject();
                for (String key : BOOKING_FIELDS) {
                    b.put(key, f.get(key).trim());
                }
                b.put("members", f.get("members").trim().isEmpty() ? new JSONArray() : new JSONArray(f.get("members")));
                for (String key : new String[]{"profile", "video", "video_thumb"}) {
                    b.put(key, f.files.getOrDefault(key, ""));
                }
                b.put("id", nextId(bookings.keySet())).put("event_id", eventId).put("user_id", myId);
                bookings.put(b.getString("id"), b);
                joined.add(eventId + "/" + myId);
                return ok("Event booked successfully", bookingJson(b));
            }
            default:
                break;
        }
        if (path.startsWith("/apis/v1/invite-request/")) {
            String type = f.get("type").isEmpty() ? "0" : f.get("type");
            int limit = f.get("limit").matches("\\d+") ? Integer.parseInt(f.get("limit")) : Integer.MAX_VALUE;
            JSONArray list = new JSONArray();
            for (Invite inv : invites.values()) {
                if (inv.userId.equals(myId) && inv.status.equals(type) && list.length() < limit) {
                    list.put(eventJson(events.get(inv.eventId), myId)
                            .put("id", inv.id).put("invite_id", inv.id).put("event_id", inv.eventId)
                            .put("accept_status", inv.status)
                            .put("role", new JSONObject().put("role", inv.role).put("accept_status", inv.roleStatus)));
                }
            }
            return ok("Invitations", list);
        }
        if (path.startsWith("/apis/v1/event/")) {
            JSONObject e = find(events, path.substring("/apis/v1/event/".length()), "Event");
            JSONObject data = eventJson(e, myId);
            if (e.getString("user_id").equals(myId)) {
                JSONArray list = new JSONArray();
                for (JSONObject b : bookings.values()) {
                    if (b.getString("event_id").equals(e.getString("id"))) {
                        list.put(bookingJson(b));
                    }
                }
                data.put("bookings", list);
            }
            return ok("Event", data);
        }
        return refusal(404, "Unknown path " + path);
    }

    // ---- stored data and its JSON

    private JSONObject userByEmail(String email) {
        for (JSONObject u : users.values()) {
            if (u.optString("email").equalsIgnoreCase(email.trim())) {
                return u;
            }
        }
        return null;
    }

    /** Stores each object of the list under its id. */
    private static void byId(JSONArray list, Map<String, JSONObject> into) throws JSONException {
        for (int i = 0; i < list.length(); i++) {
            into.put(list.getJSONObject(i).getString("id"), list.getJSONObject(i));
        }
    }

    /** The stored user or event with this id; an unknown id is refused with "<what> not found". */
    private static JSONObject find(Map<String, JSONObject> map, String id, String what) throws Refusal {
        if (!map.containsKey(id)) {
            throw new Refusal(what + " not found");
        }
        return map.get(id);
    }

    /** Invites a user once per event; a second invitation with a role updates the role. */
    private void invite(String eventId, String userId, String role, String roleStatus) {
        for (Invite inv : invites.values()) {
            if (inv.eventId.equals(eventId) && inv.userId.equals(userId)) {
                if (!role.isEmpty()) {
                    inv.role = role;
                    inv.roleStatus = roleStatus;
                }
                return;
            }
        }
        Invite inv = new Invite();
        inv.id = nextId(invites.keySet());
        inv.eventId = eventId;
        inv.userId = userId;
        inv.role = role;
        inv.roleStatus = roleStatus;
        invites.put(inv.id, inv);
    }

    private static String nextId(Set<String> ids) {
        int max = 0;
        for (String id : ids) {
            max = Math.max(max, Integer.parseInt(id));
        }
        return String.valueOf(max + 1);
    }

    /** These fields of a stored object, missing ones as "". */
    private static JSONObject copy(JSONObject from, String[] keys) throws JSONException {
        JSONObject o = new JSONObject();
        for (String key : keys) {
            o.put(key, from.optString(key));
        }
        return o;
    }

    private static JSONObject userJson(JSONObject u) throws JSONException {
        return copy(u, USER_FIELDS);
    }

    private JSONObject eventJson(JSONObject e, String userId) throws JSONException {
        return copy(e, EVENT_FIELDS).put("is_join", joined.contains(e.getString("id") + "/" + userId) ? "1" : "0");
    }

    private JSONObject groupJson(Group g, String eventId) throws JSONException {
        JSONArray members = new JSONArray();
        for (String id : g.members) {
            members.put(userJson(users.get(id)));
        }
        return new JSONObject().put("id", g.id).put("name", g.name)
                .put("is_invited", g.invitedTo.contains(eventId) ? "1" : "0").put("members", members);
    }

    private JSONObject bookingJson(JSONObject b) throws JSONException {
        JSONObject e = events.get(b.getString("event_id"));
        String stream = e.optString("online_stream_link");
        return new JSONObject(b.toString())
                .put("event_name", e.optString("name")).put("event_location", e.optString("location"))
                .put("event_price", e.optString("price")).put("event_picture", e.optString("picture"))
                .put("event_date", e.optString("event_date"))
                .put("online_stream_link", stream.isEmpty() ? "undefined" : stream);
    }
}
