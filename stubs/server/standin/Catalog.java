/*
 * Stand-in for the service's backend, which can't be had here: its content, read from
 * stubs/catalog.json, from which BackendServer computes each reply.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

/**
 * The stand-in's catalogue (stubs/catalog.json): titles of the main and the animation section,
 * genres, countries, stars, live-TV categories, local ads, packages and config. Every reply is
 * built here from that data and the request's parameters; image and media paths stay relative
 * ("/img/...", "/media/...") and BackendServer makes them absolute on the request's host.
 */
final class Catalog {
    final JsonObject data;

    Catalog(Path file) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    int pageSize() {
        return data.get("page_size").getAsInt();
    }

    int deviceLimit() {
        return data.get("device_limit").getAsInt();
    }

    String apiKey() {
        return data.get("api_key").getAsString();
    }

    JsonArray arr(String key) {
        return data.getAsJsonArray(key);
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static boolean has(JsonObject o, String listKey, String id) {
        JsonArray a = o.getAsJsonArray(listKey);
        if (a == null) {
            return false;
        }
        for (JsonElement e : a) {
            if (e.getAsString().equals(id)) {
                return true;
            }
        }
        return false;
    }

    static JsonObject find(JsonArray a, String idKey, String id) {
        for (JsonElement e : a) {
            if (str(e.getAsJsonObject(), idKey).equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    // ---- titles ----

    /** Titles of one section ("main" or "animation") that pass the filter, in catalogue order. */
    List<JsonObject> videos(String section, Predicate<JsonObject> filter) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : arr("videos")) {
            JsonObject v = e.getAsJsonObject();
            if (str(v, "section").equals(section) && filter.test(v)) {
                out.add(v);
            }
        }
        return out;
    }

    /** The full record of one title (seasons, episodes, sources and download links), or null. */
    JsonObject video(String section, String id) {
        List<JsonObject> l = videos(section, v -> str(v, "videos_id").equals(id));
        return l.isEmpty() ? null : l.get(0);
    }

    /** The list card of a title: the keys the list pages and the home rows read. */
    static JsonObject card(JsonObject v) {
        JsonObject c = new JsonObject();
        for (String k : new String[]{"videos_id", "title", "description", "release", "runtime", "video_quality",
                "imdb_rating", "writer", "is_tvseries", "is_paid"}) {
            c.addProperty(k, str(v, k));
        }
        c.addProperty("thumbnail_url", "/img/thumb/" + str(v, "videos_id") + ".png");
        c.addProperty("poster_url", "/img/poster/" + str(v, "videos_id") + ".png");
        return c;
    }

    /** Page n (1-based) of the cards of the given titles; a page past the end is empty. */
    JsonArray page(List<JsonObject> list, int n) {
        JsonArray out = new JsonArray();
        int size = pageSize();
        for (int i = Math.max(n - 1, 0) * size; i < list.size() && i < Math.max(n, 1) * size; i++) {
            out.add(card(list.get(i)));
        }
        return out;
    }

    JsonArray cards(List<JsonObject> list, int limit) {
        JsonArray out = new JsonArray();
        for (int i = 0; i < list.size() && i < limit; i++) {
            out.add(card(list.get(i)));
        }
        return out;
    }

    static boolean titleMatches(JsonObject v, String q) {
        return q == null || q.isEmpty()
                || str(v, "title").toLowerCase(Locale.ROOT).contains(q.toLowerCase(Locale.ROOT));
    }

    static int toInt(String s) {
        try {
            return s == null ? 0 : (int) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The titles of the section that a commenting member marked as favourite. */
    List<JsonObject> favorites(String section, String memberId) {
        JsonObject m = find(arr("members"), "user_id", memberId == null ? "" : memberId);
        return m == null ? new ArrayList<>() : videos(section, v -> has(m, "favorites", str(v, "videos_id")));
    }

    /** The replies to one comment, with the replying member's name and picture. */
    JsonArray replies(String commentId) {
        JsonArray out = new JsonArray();
        JsonObject c = find(arr("comments"), "comments_id", commentId == null ? "" : commentId);
        if (c != null) {
            for (JsonElement e : c.getAsJsonArray("replies")) {
                out.add(post(e.getAsJsonObject(), "replies_id"));
            }
        }
        return out;
    }

    /** A comment or reply as the app reads it, with its member's name and picture. */
    private JsonObject post(JsonObject p, String idKey) {
        JsonObject m = find(arr("members"), "user_id", str(p, "user_id"));
        JsonObject o = new JsonObject();
        o.addProperty(idKey, str(p, idKey));
        o.addProperty("user_id", str(p, "user_id"));
        o.addProperty("user_name", m == null ? "" : str(m, "name"));
        o.addProperty("user_img_url", "/img/user/" + str(p, "user_id") + ".png");
        o.addProperty("comments", str(p, "comments"));
        return o;
    }

    // ---- the title page (single_details) ----

    /**
     * A title's page: its text and stream, genres, countries, directors, the section's other titles
     * that share a genre, download links (size in MB), its stream as the smart-TV link, seasons
     * (the first episode's image stands for the season) and comments; null when unknown.
     */
    JsonObject details(String section, String id) {
        JsonObject v = video(section, id == null ? "" : id);
        if (v == null) {
            return null;
        }
        JsonObject o = new JsonObject();
        for (String k : new String[]{"title", "description", "release", "runtime", "video_quality", "stream_url", "stream_type"}) {
            o.addProperty(k, str(v, k));
        }
        o.addProperty("poster_url", "/img/poster/" + id + ".png");
        o.addProperty("thumbnail_url", "/img/thumb/" + id + ".png");
        o.add("genre", named(arr("genres"), "genre_id", v.getAsJsonArray("genres")));
        o.add("country", named(arr("countries"), "country_id", v.getAsJsonArray("countries")));
        // the crew: the page's cast list opens each entry's titles as a director's
        JsonArray cast = new JsonArray();
        for (JsonElement e : v.getAsJsonArray("directors")) {
            cast.add(star(find(arr("stars"), "star_id", e.getAsString())));
        }
        o.add("cast", cast);
        JsonArray related = new JsonArray();
        for (JsonObject t : videos(section, t -> !str(t, "videos_id").equals(id) && sharesGenre(t, v))) {
            related.add(relatedItem(str(t, "videos_id"), str(t, "title"), "/img/thumb/" + str(t, "videos_id") + ".png",
                    str(t, "is_tvseries").equals("1") ? "tvseries" : "movie"));
        }
        o.add("related", related);
        JsonArray downloads = new JsonArray();
        if (v.has("download_links")) {
            for (JsonElement e : v.getAsJsonArray("download_links")) {
                JsonObject l = e.getAsJsonObject(), d = new JsonObject();
                for (String k : new String[]{"download_link_id", "label", "resolution", "download_url"}) {
                    d.addProperty(k, str(l, k));
                }
                d.addProperty("file_size", String.valueOf(megabytes(str(l, "file_size"))));
                downloads.add(d);
            }
        }
        o.add("download_links", downloads);
        JsonArray smartTv = new JsonArray();
        if (!str(v, "stream_url").isEmpty()) {
            JsonObject l = new JsonObject();
            l.addProperty("label", str(v, "video_quality"));
            l.addProperty("url", str(v, "stream_url"));
            smartTv.add(l);
        }
        o.add("smart_tv_links", smartTv);
        JsonArray seasons = new JsonArray();
        if (v.has("seasons")) {
            for (JsonElement se : v.getAsJsonArray("seasons")) {
                JsonObject season = new JsonObject();
                season.addProperty("seasons_name", str(se.getAsJsonObject(), "seasons_name"));
                JsonArray episodes = new JsonArray();
                for (JsonElement ee : se.getAsJsonObject().getAsJsonArray("episodes")) {
                    JsonObject ep = ee.getAsJsonObject(), e = new JsonObject();
                    for (String k : new String[]{"episodes_id", "episodes_name", "image_url", "file_url", "file_type"}) {
                        e.addProperty(k, str(ep, k));
                    }
                    e.addProperty("season_poster", episodes.size() == 0 ? "1" : "0");
                    episodes.add(e);
                }
                season.add("episodes", episodes);
                seasons.add(season);
            }
        }
        o.add("seasons", seasons);
        JsonArray comments = new JsonArray();
        for (JsonElement e : arr("comments")) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "videos_id").equals(id)) {
                comments.add(post(c, "comments_id"));
            }
        }
        o.add("comments", comments);
        o.add("program_guide", new JsonArray());
        return o;
    }

    /** A live channel's page: its stream, the other channels of its category and its programmes. */
    JsonObject channelDetails(String id) {
        for (JsonElement ce : arr("tv_categories")) {
            JsonArray channels = ce.getAsJsonObject().getAsJsonArray("channels");
            JsonObject ch = find(channels, "live_tv_id", id == null ? "" : id);
            if (ch == null) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("title", str(ch, "tv_name"));
            o.addProperty("description", str(ch, "description"));
            for (String k : new String[]{"release", "runtime", "video_quality"}) {
                o.addProperty(k, "");
            }
            o.addProperty("poster_url", "/img/tv/" + id + ".png");
            o.addProperty("thumbnail_url", "/img/tv/" + id + ".png");
            o.addProperty("stream_url", str(ch, "stream_url"));
            o.addProperty("stream_type", str(ch, "stream_url").endsWith(".m3u8") ? "hls" : "mp4");
            JsonArray related = new JsonArray();
            for (JsonElement e : channels) {
                JsonObject other = e.getAsJsonObject();
                if (!str(other, "live_tv_id").equals(id)) {
                    related.add(relatedItem(str(other, "live_tv_id"), str(other, "tv_name"), "/img/tv/" + str(other, "live_tv_id") + ".png", "tv"));
                }
            }
            o.add("related", related);
            JsonArray guide = new JsonArray();
            for (JsonElement e : ch.getAsJsonArray("programs")) {
                JsonObject p = new JsonObject();
                p.addProperty("title", str(e.getAsJsonObject(), "title"));
                p.addProperty("time", str(e.getAsJsonObject(), "time"));
                guide.add(p);
            }
            o.add("program_guide", guide);
            for (String k : new String[]{"genre", "country", "cast", "download_links", "smart_tv_links", "seasons", "comments"}) {
                o.add(k, new JsonArray());
            }
            return o;
        }
        return null;
    }

    /** The id and name of each listed genre or country. */
    private static JsonArray named(JsonArray terms, String idKey, JsonArray ids) {
        JsonArray out = new JsonArray();
        for (JsonElement e : ids) {
            JsonObject t = find(terms, idKey, e.getAsString()), o = new JsonObject();
            o.addProperty(idKey, e.getAsString());
            o.addProperty("name", str(t, "name"));
            out.add(o);
        }
        return out;
    }

    private static boolean sharesGenre(JsonObject a, JsonObject b) {
        for (JsonElement g : b.getAsJsonArray("genres")) {
            if (has(a, "genres", g.getAsString())) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject relatedItem(String id, String title, String thumbnail, String type) {
        JsonObject o = new JsonObject();
        o.addProperty("videos_id", id);
        o.addProperty("title", title);
        o.addProperty("thumbnail_url", thumbnail);
        o.addProperty("type", type);
        return o;
    }

    /** "350 MB" or "1.4 GB" as whole megabytes. */
    static long megabytes(String size) {
        String[] p = size.trim().split("\\s+");
        double n = Double.parseDouble(p[0]);
        return Math.round(p.length > 1 && p[1].equalsIgnoreCase("GB") ? n * 1024 : n);
    }

    // ---- genres, countries, stars ----

    /** Genres or countries that have at least one title in the section, with their image. */
    JsonArray terms(String key, String idKey, String videoListKey, String section) {
        JsonArray out = new JsonArray();
        for (JsonElement e : arr(key)) {
            JsonObject t = e.getAsJsonObject();
            String id = str(t, idKey);
            if (!videos(section, v -> has(v, videoListKey, id)).isEmpty()) {
                JsonObject o = new JsonObject();
                o.addProperty(idKey, id);
                o.addProperty("name", str(t, "name"));
                o.addProperty("image_url", "/img/" + key + "/" + id + ".png");
                out.add(o);
            }
        }
        return out;
    }

    static JsonObject star(JsonObject s) {
        JsonObject o = new JsonObject();
        o.addProperty("star_id", str(s, "star_id"));
        o.addProperty("name", str(s, "name"));
        o.addProperty("image_url", "/img/stars/" + str(s, "star_id") + ".png");
        o.addProperty("url", "/img/stars/" + str(s, "star_id") + ".png");
        return o;
    }

    /**
     * Stars named like q (any name when q is empty) who act in (listKey "actors") or direct
     * ("directors") a title of the section that passes the filter.
     */
    JsonArray stars(String section, String listKey, String q, Predicate<JsonObject> filter) {
        JsonArray out = new JsonArray();
        for (JsonElement e : arr("stars")) {
            JsonObject s = e.getAsJsonObject();
            String id = str(s, "star_id");
            boolean named = q == null || str(s, "name").toLowerCase(Locale.ROOT).contains(q.toLowerCase(Locale.ROOT));
            if (named && !videos(section, v -> has(v, listKey, id) && filter.test(v)).isEmpty()) {
                out.add(star(s));
            }
        }
        return out;
    }

    // ---- live TV ----

    static JsonObject channelCard(JsonObject ch) {
        JsonObject o = new JsonObject();
        o.addProperty("live_tv_id", str(ch, "live_tv_id"));
        o.addProperty("tv_name", str(ch, "tv_name"));
        o.addProperty("description", str(ch, "description"));
        o.addProperty("is_paid", str(ch, "is_paid"));
        o.addProperty("thumbnail_url", "/img/tv/" + str(ch, "live_tv_id") + ".png");
        o.addProperty("poster_url", "/img/tv/" + str(ch, "live_tv_id") + ".png");
        return o;
    }

    /** Channels (as cards) whose category and name pass; categoryId 0 means any category. */
    JsonArray channels(int categoryId, String q, boolean featuredOnly) {
        JsonArray out = new JsonArray();
        for (JsonElement ce : arr("tv_categories")) {
            JsonObject cat = ce.getAsJsonObject();
            if (categoryId != 0 && toInt(str(cat, "live_tv_category_id")) != categoryId) {
                continue;
            }
            for (JsonElement e : cat.getAsJsonArray("channels")) {
                JsonObject ch = e.getAsJsonObject();
                boolean named = q == null || str(ch, "tv_name").toLowerCase(Locale.ROOT).contains(q.toLowerCase(Locale.ROOT));
                if (named && (!featuredOnly || ch.get("featured").getAsBoolean())) {
                    out.add(channelCard(ch));
                }
            }
        }
        return out;
    }

    // ---- ads and packages ----

    /** Local ads placed on the given stage (all ads when stage is null). */
    JsonArray ads(String stage) {
        JsonArray out = new JsonArray();
        for (JsonElement e : arr("ads")) {
            JsonObject ad = e.getAsJsonObject();
            if (stage == null || has(ad, "stages", stage)) {
                JsonObject o = new JsonObject();
                for (String k : new String[]{"name", "description", "type", "target", "slug"}) {
                    o.addProperty(k, str(ad, k));
                }
                o.addProperty("image_name", str(ad, "image"));
                out.add(o);
            }
        }
        return out;
    }

    /** Packages sold in the country ("all" packages everywhere). */
    List<JsonObject> packages(String country) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : arr("packages")) {
            JsonObject p = e.getAsJsonObject();
            String c = str(p, "country");
            if (c.equals("all") || (country != null && c.equalsIgnoreCase(country))) {
                out.add(p);
            }
        }
        return out;
    }
}
