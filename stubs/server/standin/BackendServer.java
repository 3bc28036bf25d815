/*
 * Stand-in for the service's backend, which can't be had here: the REST API (config, accounts,
 * subscription, packages, search, home, live TV, local ads), the Volley API (title lists, countries,
 * genres, devices, logout), the terms page, the payment pages, images and media, for the main
 * section (/animebaz/...) and the animation section (/kids2/...), on whichever of the code's hosts
 * the hosts file points at 127.0.0.1. Each reply is computed from the request and the catalogue in
 * stubs/catalog.json plus the accounts made through it. Billing stands in plainly: every
 * subscription answers unpaid and the payment pages never grant a plan; only a test's own call to
 * grantPlan gives a user one.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class BackendServer {
    private static BackendServer running;

    private final HttpServer http;
    private final HttpsServer https;
    private final ExecutorService pool;
    private final Path catalogFile;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final List<String> requests = new ArrayList<>();
    private final Map<String, Integer> failing = new HashMap<>();
    private Catalog catalog;
    private Accounts accounts;

    private BackendServer(Path catalogFile) throws IOException {
        this.catalogFile = catalogFile;
        reset();
        // binds where the hosts file points the app's server names (127.0.0.1 in stubs/hosts)
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("backend.example"), 80), 0);
        pool = Executors.newFixedThreadPool(4);
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
        // the same server over TLS on 443, with the self-signed key that the build makes (standin.keystore)
        https = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("backend.example"), 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls()));
        https.setExecutor(pool);
        https.createContext("/", this::serve);
        https.start();
    }

    private static SSLContext tls() throws IOException {
        char[] pass = "standin".toCharArray();
        try (FileInputStream in = new FileInputStream(System.getProperty("standin.keystore", "target/standin.p12"))) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, pass);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, pass);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException("stand-in TLS key", e);
        }
    }

    /** Starts the server on 127.0.0.1:80 and :443, or returns the one already running. */
    public static synchronized BackendServer start() {
        if (running == null) {
            try {
                running = new BackendServer(Paths.get(System.getProperty("standin.catalog", "stubs/catalog.json")));
            } catch (IOException e) {
                throw new IllegalStateException("stand-in backend could not start", e);
            }
        }
        return running;
    }

    public void stop() {
        synchronized (BackendServer.class) {
            http.stop(0);
            https.stop(0);
            pool.shutdownNow();
            if (running == this) {
                running = null;
            }
        }
    }

    /** Reloads the catalogue and drops every user, device, plan and logged request. */
    public synchronized void reset() {
        try {
            catalog = new Catalog(catalogFile);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + catalogFile, e);
        }
        accounts = new Accounts();
        requests.clear();
        failing.clear();
    }

    /** Test-only: gives the user a plan until expireDate (YYYY-MM-DD, possibly with a time). No HTTP route does this. */
    public synchronized void grantPlan(String userId, String planTitle, String expireDate) {
        if (!accounts.users.containsKey(userId)) {
            throw new IllegalArgumentException("no user " + userId);
        }
        accounts.grant(userId, planTitle, expireDate);
    }

    /** Test-only: changes the loaded catalogue (e.g. the update on offer) until the next reset. */
    public synchronized void editCatalog(java.util.function.Consumer<JsonObject> edit) {
        edit.accept(catalog.data);
    }

    /** Test-only: every later REST call of that name (e.g. "config") answers the code with no body, until the next reset. */
    public synchronized void failCall(String name, int code) {
        failing.put(name, code);
    }

    /** Test-only: the id of the user with that email, or null. */
    public synchronized String userId(String email) {
        Accounts.User u = accounts.byEmail(email);
        return u == null ? null : u.id;
    }

    /** Test-only: the user's devices, as the device-list route answers them. */
    public synchronized JsonArray devices(String userId) {
        return deviceList(userId);
    }

    /** Test-only: every request served since the last reset, as "METHOD /path?query". */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private static final class Reply {
        final int code;
        final String type;
        final byte[] body;

        Reply(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }
    }

    /** One request: its section, the rest of its path and its parameters (query and form). */
    private static final class Req {
        String method, section, rest, host, apiKey;
        final Map<String, String> p = new HashMap<>();

        String get(String name) {
            return p.get(name);
        }

        int num(String name) {
            return Catalog.toInt(p.get(name));
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            reply = route(parse(ex));
        } catch (RuntimeException e) {
            reply = json(500, error("server error: " + e));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.code, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.host = ex.getRequestHeaders().getFirst("Host");
        r.apiKey = ex.getRequestHeaders().getFirst("API-KEY");
        // The raw request target: a path such as "//kids2/..." would read as a host in URI terms.
        String target = ex.getRequestURI().toString();
        int q = target.indexOf('?');
        String path = (q < 0 ? target : target.substring(0, q)).replaceAll("/{2,}", "/");
        String query = q < 0 ? null : target.substring(q + 1);
        synchronized (this) {
            requests.add(r.method + " " + path + (query == null ? "" : "?" + query));
        }
        params(query, r.p);
        if (r.method.equals("POST")) {
            params(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), r.p);
        }
        if (path.startsWith("/kids2/")) {
            r.section = "animation";
            r.rest = path.substring("/kids2/".length());
        } else if (path.startsWith("/animebaz/")) {
            r.section = "main";
            r.rest = path.substring("/animebaz/".length());
        } else {
            r.rest = path;
        }
        return r;
    }

    /** Name=value pairs split on '&' (the app's "&&" leaves empty pieces, which are skipped). */
    private static void params(String raw, Map<String, String> into) {
        if (raw == null) {
            return;
        }
        for (String piece : raw.split("&")) {
            if (piece.isEmpty()) {
                continue;
            }
            int eq = piece.indexOf('=');
            String k = eq < 0 ? piece : piece.substring(0, eq);
            String v = eq < 0 ? "" : piece.substring(eq + 1);
            into.put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
            return s;
        }
    }

    private Reply json(int code, JsonElement body) {
        return new Reply(code, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    /** JSON reply in which every "/img/..." and "/media/..." path becomes a URL on the request's host. */
    private Reply json(Req r, JsonElement body) {
        return json(200, absolute(body, "http://" + (r.host == null ? "backend.example" : r.host)));
    }

    private static JsonElement absolute(JsonElement e, String base) {
        if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) {
                out.add(absolute(x, base));
            }
            return out;
        }
        if (e.isJsonObject()) {
            JsonObject out = new JsonObject();
            for (Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) {
                out.add(x.getKey(), absolute(x.getValue(), base));
            }
            return out;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String s = e.getAsString();
            if (s.startsWith("/img/") || s.startsWith("/media/")) {
                return new JsonPrimitive(base + s);
            }
        }
        return e;
    }

    private static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "error");
        o.addProperty("data", message);
        return o;
    }

    private static JsonObject status(String status, String data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("data", data);
        return o;
    }

    private Reply html(int code, String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title)
                + "</title></head><body><h1>" + esc(title) + "</h1>" + body + "</body></html>";
        return new Reply(code, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static Reply notFound(String what) {
        return new Reply(404, "text/plain; charset=utf-8", ("not found: " + what).getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- routing

    private synchronized Reply route(Req r) throws IOException {
        if (r.rest.startsWith("/img/")) {
            return png(r.rest);
        }
        if (r.rest.startsWith("/media/")) {
            return media(r.rest);
        }
        if (r.section == null) {
            return notFound(r.rest);
        }
        if (r.rest.startsWith("rest-api/v100/")) {
            String key = r.apiKey != null ? r.apiKey : r.get("api_secret_key");
            if (!catalog.apiKey().equals(key)) {
                return json(403, error("invalid API key"));
            }
            return rest(r, r.rest.substring("rest-api/v100/".length()));
        }
        if (r.rest.startsWith("api/")) {
            return api(r, r.rest.substring("api/".length()));
        }
        String page = r.rest.endsWith("/") ? r.rest.substring(0, r.rest.length() - 1) : r.rest;
        if (catalog.data.getAsJsonObject("pages").has(page)) {
            return page(page);
        }
        if (r.rest.startsWith("pay_zarin/")) {
            return payment(r, r.rest.substring("pay_zarin/".length()));
        }
        return notFound(r.rest);
    }

    /** Retrofit services (network/api/*) under <host>/animebaz/rest-api/v100/ or /kids2/rest-api/v100/. */
    private Reply rest(Req r, String name) {
        if (failing.containsKey(name)) {
            return new Reply(failing.get(name), "application/json; charset=utf-8", new byte[0]);
        }
        switch (name) {
            case "config":
                return json(r, config(r));
            case "login":
                return json(r, login(r));
            case "signup":
                return json(r, signup(r));
            case "check_user_subscription_status":
                return json(r, subscriptionStatus(r.get("user_id")));
            case "subscription_history":
                return json(r, subscriptionHistory(r.get("user_id")));
            case "all_package":
                return json(r, packageList(r.get("country")));
            case "localads":
                return json(r, catalog.ads(r.get("stage")));
            case "search":
                return json(r, search(r));
            case "mobile_search":
                return json(r, mobileSearch(r));
            case "home_content_for_android":
                return json(r, home(r.section));
            case "all_tv_channel_by_category":
                return json(r, channelsByCategory());
            default:
                return json(404, error("unknown call " + name));
        }
    }

    /** Volley calls (utils.ApiUrls) under <host>/animebaz/api/ or /kids2/api/. */
    private Reply api(Req r, String name) {
        String section = r.section;
        switch (name) {
            case "movies":
                return json(r, catalog.page(catalog.videos(section, v -> Catalog.str(v, "is_tvseries").equals("0")), r.num("page")));
            case "tvseries":
                return json(r, catalog.page(catalog.videos(section, v -> Catalog.str(v, "is_tvseries").equals("1")), r.num("page")));
            case "all_country":
                return json(r, catalog.terms("countries", "country_id", "countries", section));
            case "all_genre":
                return json(r, catalog.terms("genres", "genre_id", "genres", section));
            case "content_by_genre":
                return json(r, catalog.page(catalog.videos(section, v -> Catalog.has(v, "genres", r.get("id"))), pageOrFirst(r)));
            case "content_by_country":
                return json(r, catalog.page(catalog.videos(section, v -> Catalog.has(v, "countries", r.get("id"))), pageOrFirst(r)));
            case "content_by_actor":
                return json(r, catalog.page(catalog.videos(section, v -> Catalog.has(v, "actors", r.get("id"))), pageOrFirst(r)));
            case "content_by_director":
                return json(r, catalog.page(catalog.videos(section, v -> Catalog.has(v, "directors", r.get("id"))), pageOrFirst(r)));
            case "favorite":
                return json(r, catalog.page(catalog.favorites(section, r.get("id")), pageOrFirst(r)));
            case "replies":
                return json(r, catalog.replies(r.get("id")));
            case "single_details": {
                JsonObject d = "tv".equals(r.get("type")) ? catalog.channelDetails(r.get("id")) : catalog.details(section, r.get("id"));
                return d == null ? json(404, error("no title " + r.get("id"))) : json(r, d);
            }
            case "device_check":
                return json(r, deviceCheck(r));
            case "device_list":
                return json(r, deviceList(r.get("id")));
            case "deactivate_device":
                return json(r, deactivate(r));
            case "logout":
                return json(r, logout(r));
            default:
                return json(404, error("unknown call " + name));
        }
    }

    private static int pageOrFirst(Req r) {
        return r.get("page") == null ? 1 : r.num("page");
    }

    // ---------------------------------------------------------------- accounts

    private static JsonObject user(Accounts.User u) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "success");
        o.addProperty("user_id", u.id);
        o.addProperty("name", u.name);
        o.addProperty("email", u.email);
        o.addProperty("phone", u.phone);
        o.addProperty("gender", "");
        o.addProperty("join_date", u.joinDate);
        o.addProperty("last_login", u.lastLogin);
        o.addProperty("data", "");
        o.addProperty("image_url", "/img/user/" + u.id + ".png");
        return o;
    }

    private JsonObject login(Req r) {
        String email = r.get("email"), password = r.get("password");
        if (email == null || email.isEmpty() || password == null || password.isEmpty()) {
            return error("Email and password are required.");
        }
        Accounts.User u = accounts.login(email, password);
        return u == null ? error("Email or password is wrong.") : user(u);
    }

    private JsonObject signup(Req r) {
        String email = r.get("email"), password = r.get("password"), name = r.get("name");
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return error("Enter a valid email.");
        }
        if (password == null || password.isEmpty() || name == null || name.isEmpty()) {
            return error("Name and password are required.");
        }
        Accounts.User u = accounts.signUp(name, email, password, r.get("phone"));
        return u == null ? error("This email is already registered.") : user(u);
    }

    private JsonObject deviceCheck(Req r) {
        String userId = r.get("userid"), deviceId = r.get("deviceid");
        if (userId == null || !accounts.users.containsKey(userId)) {
            return error("User not found.");
        }
        if (deviceId == null || deviceId.isEmpty()) {
            return error("Device id is missing.");
        }
        String type = r.get("devicetype") == null ? "Android" : r.get("devicetype");
        String model = r.get("devicemodel") == null ? type : r.get("devicemodel");
        String s = accounts.checkDevice(userId, deviceId, type, model, catalog.deviceLimit());
        return status(s, s.equals("0") || s.equals("4")
                ? "This account is active on " + accounts.activeCount(userId) + " devices, the limit is " + catalog.deviceLimit() + "."
                : "");
    }

    private JsonArray deviceList(String userId) {
        JsonArray out = new JsonArray();
        for (Accounts.Device d : accounts.devicesOf(userId == null ? "" : userId)) {
            JsonObject o = new JsonObject();
            o.addProperty("id", d.id);
            o.addProperty("device_id", d.deviceId);
            o.addProperty("type", d.type);
            o.addProperty("description", d.model);
            o.addProperty("status", d.status);
            o.addProperty("last_login", d.lastLogin);
            out.add(o);
        }
        return out;
    }

    private JsonObject deactivate(Req r) {
        String id = r.get("id");
        if ("user".equals(r.get("mode"))) {
            if (id == null || !accounts.users.containsKey(id)) {
                return error("User not found.");
            }
            int n = accounts.deactivateAll(id);
            return n > 0 ? status("success", n + " devices deactivated.") : error("No active device.");
        }
        if ("id".equals(r.get("mode"))) {
            return id != null && accounts.deactivateOne(id) ? status("success", "Device deactivated.") : error("No such active device.");
        }
        return error("Unknown mode.");
    }

    private JsonObject logout(Req r) {
        String userId = r.get("userid"), deviceId = r.get("deviceid");
        if (userId == null || !accounts.users.containsKey(userId)) {
            return error("User not found.");
        }
        accounts.logout(userId, deviceId == null ? "" : deviceId);
        return status("success", "Logged out.");
    }

    // ---------------------------------------------------------------- subscription and packages

    /**
     * "active" with the plan's title and end while the user holds a granted plan; otherwise
     * "inactive", title "Free" and a past date: the last plan's end, or the day before joining.
     */
    private JsonObject subscriptionStatus(String userId) {
        Accounts.User u = accounts.users.get(userId == null ? "" : userId);
        Accounts.Plan p = u == null ? null : accounts.activePlan(u.id);
        String ended = u == null ? java.time.LocalDate.now().minusDays(1).toString()
                : java.time.LocalDate.parse(u.joinDate).minusDays(1).toString();
        for (Accounts.Plan old : accounts.plans.getOrDefault(userId == null ? "" : userId, new ArrayList<>())) {
            if (!old.active() && old.endDate.compareTo(ended) > 0) {
                ended = old.endDate;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", p == null ? "inactive" : "active");
        o.addProperty("package_title", p == null ? "Free" : p.title);
        o.addProperty("expire_date", p == null ? ended : p.endDate);
        return o;
    }

    private JsonObject subscriptionHistory(String userId) {
        JsonArray active = new JsonArray(), inactive = new JsonArray();
        for (Accounts.Plan p : accounts.plans.getOrDefault(userId == null ? "" : userId, new ArrayList<>())) {
            JsonObject o = new JsonObject();
            o.addProperty("plan_title", p.title);
            o.addProperty("purchase_date", p.purchaseDate);
            o.addProperty("start_date", p.startDate);
            o.addProperty("expire_date", p.endDate);
            (p.active() ? active : inactive).add(o);
        }
        JsonObject o = new JsonObject();
        o.add("active_subscription", active);
        o.add("inactive_subscription", inactive);
        return o;
    }

    private JsonArray packageItems(String country) {
        JsonArray out = new JsonArray();
        for (JsonObject p : catalog.packages(country)) {
            JsonObject o = new JsonObject();
            for (String k : new String[]{"plan_id", "name", "day", "price"}) {
                o.addProperty(k, Catalog.str(p, k));
            }
            out.add(o);
        }
        return out;
    }

    private JsonObject packageList(String country) {
        JsonObject o = new JsonObject();
        o.add("package", packageItems(country));
        return o;
    }

    // ---------------------------------------------------------------- content

    private JsonObject search(Req r) {
        String q = r.get("q"), type = r.get("type") == null ? "" : r.get("type").toLowerCase();
        boolean all = type.isEmpty() || type.equals("all");
        int from = r.num("range_from"), to = r.num("range_to"), imdbFrom = r.num("imdb_from"), imdbTo = r.num("imdb_to");
        String genre = String.valueOf(r.num("genre_id")), country = String.valueOf(r.num("country_id"));
        java.util.function.Predicate<JsonObject> filter = v -> (from == 0 || Catalog.toInt(Catalog.str(v, "release")) >= from)
                && (to == 0 || Catalog.toInt(Catalog.str(v, "release")) <= to)
                && (imdbFrom == 0 || Double.parseDouble(Catalog.str(v, "imdb_rating")) >= imdbFrom)
                && (imdbTo == 0 || Double.parseDouble(Catalog.str(v, "imdb_rating")) <= imdbTo)
                && (genre.equals("0") || Catalog.has(v, "genres", genre))
                && (country.equals("0") || Catalog.has(v, "countries", country));
        JsonObject o = new JsonObject();
        o.add("movie", all || type.contains("movie") ? catalog.cards(catalog.videos(r.section,
                v -> Catalog.str(v, "is_tvseries").equals("0") && Catalog.titleMatches(v, q) && filter.test(v)), 50) : new JsonArray());
        o.add("tvseries", all || type.contains("tvseries") ? catalog.cards(catalog.videos(r.section,
                v -> Catalog.str(v, "is_tvseries").equals("1") && Catalog.titleMatches(v, q) && filter.test(v)), 50) : new JsonArray());
        o.add("actor", all || type.contains("actor") ? catalog.stars(r.section, "actors", q, filter) : new JsonArray());
        o.add("director", all || type.contains("director") ? catalog.stars(r.section, "directors", q, filter) : new JsonArray());
        o.add("tv_channels", all || type.replace("tvseries", "").contains("tv")
                ? catalog.channels(r.num("tv_category_id"), q, false) : new JsonArray());
        return o;
    }

    private JsonObject mobileSearch(Req r) {
        String q = r.get("q") == null ? "" : r.get("q").trim();
        JsonObject o = new JsonObject();
        o.add("movie", q.isEmpty() ? new JsonArray() : catalog.cards(catalog.videos(r.section, v -> Catalog.titleMatches(v, q)), 50));
        return o;
    }

    private JsonObject home(String section) {
        JsonObject o = new JsonObject();
        o.add("all_country", catalog.terms("countries", "country_id", "countries", section));
        o.add("all_genre", catalog.terms("genres", "genre_id", "genres", section));
        o.add("featured_tv_channel", catalog.channels(0, null, true));
        o.add("latest_movies", catalog.cards(catalog.videos(section, v -> Catalog.str(v, "is_tvseries").equals("0")), 10));
        o.add("latest_tvseries", catalog.cards(catalog.videos(section, v -> Catalog.str(v, "is_tvseries").equals("1")), 10));
        JsonArray featured = new JsonArray();
        for (JsonElement e : catalog.arr("genres")) {
            JsonObject g = e.getAsJsonObject();
            String id = Catalog.str(g, "genre_id");
            JsonArray videos = catalog.cards(catalog.videos(section, v -> Catalog.has(v, "genres", id)), 10);
            if (g.get("featured").getAsBoolean() && videos.size() > 0) {
                JsonObject f = new JsonObject();
                f.addProperty("genre_id", id);
                f.addProperty("name", Catalog.str(g, "name"));
                f.addProperty("wide", Catalog.str(g, "wide").isEmpty() ? "0" : Catalog.str(g, "wide"));
                f.add("videos", videos);
                featured.add(f);
            }
        }
        o.add("features_genre_and_movie", featured);
        o.add("features_stars", catalog.stars(section, "actors", null, v -> true));
        return o;
    }

    private JsonArray channelsByCategory() {
        JsonArray out = new JsonArray();
        for (JsonElement e : catalog.arr("tv_categories")) {
            JsonObject cat = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("live_tv_category_id", Catalog.str(cat, "live_tv_category_id"));
            o.addProperty("title", Catalog.str(cat, "live_tv_category"));
            o.add("channels", catalog.channels(Catalog.toInt(Catalog.str(cat, "live_tv_category_id")), null, false));
            out.add(o);
        }
        return out;
    }

    private JsonObject config(Req r) {
        JsonObject o = catalog.data.getAsJsonObject("config").deepCopy();
        JsonArray genres = new JsonArray(), countries = new JsonArray(), tv = new JsonArray();
        for (JsonElement e : catalog.arr("genres")) {
            JsonObject g = new JsonObject();
            g.addProperty("genre_id", Catalog.str(e.getAsJsonObject(), "genre_id"));
            g.addProperty("name", Catalog.str(e.getAsJsonObject(), "name"));
            genres.add(g);
        }
        for (JsonElement e : catalog.arr("countries")) {
            JsonObject c = new JsonObject();
            c.addProperty("country_id", Catalog.str(e.getAsJsonObject(), "country_id"));
            c.addProperty("name", Catalog.str(e.getAsJsonObject(), "name"));
            countries.add(c);
        }
        for (JsonElement e : catalog.arr("tv_categories")) {
            JsonObject c = new JsonObject();
            c.addProperty("live_tv_category_id", Catalog.str(e.getAsJsonObject(), "live_tv_category_id"));
            c.addProperty("live_tv_category", Catalog.str(e.getAsJsonObject(), "live_tv_category"));
            tv.add(c);
        }
        o.add("genre", genres);
        o.add("country", countries);
        o.add("tv_category", tv);
        return o;
    }

    // ---------------------------------------------------------------- pages, images, media

    /** A web page of the catalogue's "pages" (the terms page, the support link). */
    private Reply page(String name) {
        JsonObject t = catalog.data.getAsJsonObject("pages").getAsJsonObject(name);
        StringBuilder body = new StringBuilder();
        for (JsonElement p : t.getAsJsonArray("paragraphs")) {
            body.append("<p>").append(esc(p.getAsString())).append("</p>");
        }
        return html(200, Catalog.str(t, "title"), body.toString());
    }

    /** The payment gateway's pages: they show the plan asked for and never take or grant a payment. */
    private Reply payment(Req r, String name) {
        switch (name) {
            case "plans":
                return json(r, packageItems(r.get("country")));
            case "verify":
                return json(r, error("Payment not verified: no payment was made."));
            case "discount":
                return json(r, error("Discount code " + (r.get("code") == null ? "" : r.get("code")) + " is not valid."));
            case "gateway":
            case "purchase":
            case "callback": {
                JsonObject plan = Catalog.find(catalog.arr("packages"), "plan_id", r.get("plan_id") == null ? "" : r.get("plan_id"));
                String what = plan == null ? "No plan chosen." : Catalog.str(plan, "name") + ": " + Catalog.str(plan, "price");
                return html(200, "Payment", "<p>" + esc(what) + "</p><p>The payment gateway is not available here; nothing was charged and no plan was activated.</p>");
            }
            default:
                return notFound(name);
        }
    }

    /** A small PNG whose size follows the image kind and whose colour follows the path. */
    private static Reply png(String path) throws IOException {
        boolean tall = path.startsWith("/img/poster/") || path.startsWith("/img/thumb/");
        boolean wide = path.startsWith("/img/ad/");
        BufferedImage img = new BufferedImage(wide ? 64 : 32, tall ? 48 : wide ? 24 : 32, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((path.hashCode() & 0xffff) / 65535f, 0.6f, 0.8f));
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new Reply(200, "image/png", out.toByteArray());
    }

    /**
     * Media files named in the catalogue: an empty playlist, a video as two seconds of silence
     * (8 kHz 16-bit mono WAV, one audio track a player can read), any other file a short text;
     * other paths are not found.
     */
    private Reply media(String path) {
        if (!catalog.data.toString().contains("\"" + path + "\"")) {
            return notFound(path);
        }
        if (path.endsWith(".m3u8")) {
            return new Reply(200, "application/vnd.apple.mpegurl", "#EXTM3U\n#EXT-X-ENDLIST\n".getBytes(StandardCharsets.UTF_8));
        }
        if (!path.endsWith(".mp4") && !path.endsWith(".mkv")) {
            return new Reply(200, "video/mp4", ("stand-in media " + path + "\n").getBytes(StandardCharsets.UTF_8));
        }
        int rate = 8000, data = rate * 2 * 2;
        java.nio.ByteBuffer wav = java.nio.ByteBuffer.allocate(44 + data).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + data).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(data);
        return new Reply(200, "audio/wav", wav.array());
    }
}
