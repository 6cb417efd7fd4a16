/*
 * Stand-in for the app's backend, in memory: the server behind the /pages/...do endpoints that
 * CustomerApi/HttpClient2 call (and the pay server's /pay/pages/Pay/...do), which can't be had.
 * A NanoHTTPD server on 127.0.0.1; it answers from the data in BackendStore, in the JSON shapes
 * the app's wrapper classes parse, and what one call stores the next one reads.
 *
 * Image search (/pages/Cloth/search.do with an uploaded imgUrl file, or the imgUrl path a first
 * page answered for the next pages): a cloth matches when the mean colour of one of its stored images
 * lies within BackendStore.SAME_COLOUR (RGB distance) of the mean colour of the searched image;
 * matches come nearest first. An image that can't be decoded matches nothing.
 *
 * Start: BackendServer server = BackendServer.start(0); server.baseUrl() -> "http://127.0.0.1:PORT/"
 * (the app's key_server setting); server.stop().
 */
package com.bramerix.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import fi.iki.elonen.NanoHTTPD;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

public class BackendServer {

    private final NanoHTTPD http;
    private final BackendStore store = new BackendStore();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new Random();
    /** JSESSIONID -> logged-in user id ("" when none). */
    private final Map<String, String> sessions = new HashMap<>();
    private boolean expireNext;
    private final List<String> requestLog = new ArrayList<>();

    private BackendServer(int port) throws IOException {
        http = new NanoHTTPD("127.0.0.1", port) {
            @Override
            public Response serve(IHTTPSession session) {
                return handle(session);
            }
        };
        http.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        // a banner opens its page in the app's WebView, so its link is a full URL on this server
        for (Map<String, Object> banner : store.banners) {
            banner.put("link", baseUrl() + banner.get("link"));
        }
    }

    /** Starts on 127.0.0.1 at the given port (0 = any free one). */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    public void stop() {
        http.stop();
    }

    public int port() {
        return http.getListeningPort();
    }

    /** The base URL for the app's key_server setting; the app appends "/pages/..." to it. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public BackendStore store() {
        return store;
    }

    /** The last verification code the outbox issued for a phone, or null. */
    public synchronized String codeFor(String phone) {
        return store.outbox.get(phone);
    }

    /** The next request that needs a login finds its session expired and is answered success 10009. */
    public synchronized void expireNextRequest() {
        expireNext = true;
    }

    /** Drops every session's login, so calls needing one answer 10009 until the app logs in again. */
    public synchronized void expireSessions() {
        for (Map.Entry<String, String> e : sessions.entrySet()) {
            e.setValue("");
        }
    }

    /** Paths requested so far, in order (without the query). */
    public synchronized List<String> requests() {
        return new ArrayList<>(requestLog);
    }

    // ------------------------------------------------------------------ HTTP

    private static final class Req {
        String path;
        String session;
        final Map<String, String> p = new LinkedHashMap<>();
        /** form field -> uploaded file paths, in order */
        final Map<String, List<String>> files = new LinkedHashMap<>();

        String get(String k) {
            return p.get(k);
        }

        String get(String k, String def) {
            String v = p.get(k);
            return v == null ? def : v;
        }

        int getInt(String k, int def) {
            try {
                return Integer.parseInt(p.get(k).trim());
            } catch (RuntimeException e) {
                return def;
            }
        }

        boolean has(String k) {
            return p.get(k) != null && !p.get(k).isEmpty();
        }
    }

    private NanoHTTPD.Response handle(NanoHTTPD.IHTTPSession ex) {
        try {
            // The app joins a base URL ending in "/" with paths starting with "/": as web servers do,
            // repeated slashes in a path count as one.
            String rawQuery = ex.getQueryParameterString();
            String path = ex.getUri().replaceAll("/{2,}", "/");
            if (path.startsWith("/upload/")) {
                return serveFile(path);
            }
            if (path.equals("/page.html")) {
                // the web pages the app opens in a WebView: the user agreement, the order protocol, the banners
                Map<String, String> query = new HashMap<>();
                parseQuery(rawQuery, query);
                String page = store.pages.get(query.get("name"));
                if (page != null) {
                    return send(200, "text/html; charset=utf-8", ("<html><head><meta charset=\"utf-8\"><title>" + page
                            + "</title></head><body><h1>" + page + "</h1></body></html>").getBytes(StandardCharsets.UTF_8), null);
                }
            }
            byte[] body = new byte[Integer.parseInt(ex.getHeaders().getOrDefault("content-length", "0"))];
            new DataInputStream(ex.getInputStream()).readFully(body);
            Object answer;
            String setCookie = null;
            synchronized (this) {
                Req req = new Req();
                req.path = path;
                parseQuery(rawQuery, req.p);
                String ct = ex.getHeaders().get("content-type");
                if (ct != null && ct.startsWith("multipart/form-data")) {
                    parseMultipart(body, ct, req);
                } else if (ct != null && ct.startsWith("application/x-www-form-urlencoded")) {
                    parseQuery(new String(body, StandardCharsets.UTF_8), req.p);
                }
                req.session = cookie(ex.getHeaders().get("cookie"), "JSESSIONID");
                if (req.session == null || !sessions.containsKey(req.session)) {
                    req.session = UUID.randomUUID().toString().replace("-", "").toUpperCase();
                    sessions.put(req.session, "");
                    setCookie = "JSESSIONID=" + req.session + "; Path=/";
                }
                requestLog.add(path);
                answer = route(req);
            }
            if (answer == null) {
                return send(404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8), null);
            }
            return send(200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8),
                    setCookie);
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            return send(500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8), null);
        }
    }

    private NanoHTTPD.Response serveFile(String path) {
        int at = path.indexOf('@');
        if (at > 0) {
            path = path.substring(0, at);
        }
        byte[] data;
        String type;
        synchronized (this) {
            data = store.files.get(path);
            type = store.fileTypes.get(path);
        }
        if (data == null) {
            return send(404, "text/plain", new byte[0], null);
        }
        return send(200, type == null ? "application/octet-stream" : type, data, null);
    }

    private static NanoHTTPD.Response send(int code, String type, byte[] data, String setCookie) {
        NanoHTTPD.Response response = NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.lookup(code), type,
                new ByteArrayInputStream(data), data.length);
        if (setCookie != null) {
            response.addHeader("Set-Cookie", setCookie);
        }
        return response;
    }

    private static String cookie(String header, String name) {
        if (header == null) {
            return null;
        }
        for (String part : header.split(";")) {
            String[] kv = part.trim().split("=", 2);
            if (kv.length == 2 && kv[0].equals(name)) {
                return kv[1];
            }
        }
        return null;
    }

    private static void parseQuery(String q, Map<String, String> into) {
        if (q == null || q.isEmpty()) {
            return;
        }
        for (String pair : q.split("&")) {
            String[] kv = pair.split("=", 2);
            try {
                into.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                into.put(kv[0], kv.length > 1 ? kv[1] : "");
            }
        }
    }

    /**
     * Reads okhttp's multipart/form-data body: text parts become parameters; each "file" part is
     * stored under /upload/ and given to the form field named by the "field" part after it.
     */
    private void parseMultipart(byte[] body, String contentType, Req req) {
        String boundary = null;
        for (String part : contentType.split(";")) {
            part = part.trim();
            if (part.startsWith("boundary=")) {
                boundary = part.substring(9).replace("\"", "");
            }
        }
        if (boundary == null) {
            return;
        }
        String raw = new String(body, StandardCharsets.ISO_8859_1);
        String pendingFile = null;
        for (String part : raw.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int sep = part.indexOf("\r\n\r\n");
            if (sep < 0) {
                continue;
            }
            String headers = part.substring(0, sep);
            String data = part.substring(sep + 4);
            if (data.endsWith("\r\n")) {
                data = data.substring(0, data.length() - 2);
            }
            String name = headerParam(headers, "name");
            String filename = headerParam(headers, "filename");
            byte[] bytes = data.getBytes(StandardCharsets.ISO_8859_1);
            if (filename != null) {
                String type = filename.endsWith(".png") ? "image/png"
                        : headers.toLowerCase().contains("image/jpeg") ? "image/jpeg" : "application/octet-stream";
                pendingFile = store.storeFile(filename, bytes, type);
            } else if ("field".equals(name) && pendingFile != null) {
                String field = new String(bytes, StandardCharsets.UTF_8);
                req.files.computeIfAbsent(field, k -> new ArrayList<>()).add(pendingFile);
                pendingFile = null;
            } else if (name != null) {
                req.p.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String headerParam(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    // ------------------------------------------------------------------ answers

    private static Map<String, Object> answer(int success, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", success);
        m.put("msg", msg);
        m.put("message", msg);
        return m;
    }

    private static Map<String, Object> ok() {
        return answer(1, "操作成功");
    }

    private static Map<String, Object> fail(String msg) {
        return answer(0, msg);
    }

    private static Map<String, Object> expired() {
        return answer(10009, "登录已过期，请重新登录");
    }

    private static Map<String, Object> with(Map<String, Object> m, String key, Object value) {
        m.put(key, value);
        return m;
    }

    /** The logged-in user id of the session, or null (then the call is answered 10009). */
    private String loginOf(Req req) {
        if (expireNext) {
            expireNext = false;
            sessions.put(req.session, "");
            return null;
        }
        String uid = sessions.get(req.session);
        return uid == null || uid.isEmpty() ? null : uid;
    }

    private String viewerOf(Req req) {
        String uid = sessions.get(req.session);
        return uid == null || uid.isEmpty() ? null : uid;
    }

    private static Map<String, Object> copyPublic(Map<String, Object> rec) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : rec.entrySet()) {
            if (!e.getKey().startsWith("_")) {
                out.put(e.getKey(), e.getValue());
            }
        }
        return out;
    }

    private int countRel(List<Map<String, Object>> rels, String... kv) {
        return matchRel(rels, kv).size();
    }

    private List<Map<String, Object>> matchRel(List<Map<String, Object>> rels, String... kv) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : rels) {
            boolean match = true;
            for (int i = 0; i + 1 < kv.length; i += 2) {
                if (kv[i + 1] != null && !kv[i + 1].equals(String.valueOf(r.get(kv[i])))) {
                    match = false;
                    break;
                }
            }
            if (match) {
                out.add(r);
            }
        }
        return out;
    }

    private Map<String, Object> userView(Map<String, Object> u, String viewer) {
        if (u == null) {
            return null;
        }
        Map<String, Object> v = copyPublic(u);
        String id = (String) u.get("id");
        v.put("favorites", countRel(store.userUsers, "type", "favorite", "userId2", id));
        v.put("myFavorites", viewer == null ? 0 : countRel(store.userUsers, "type", "favorite", "userId2", id, "userId", viewer));
        int buys = 0;
        for (Map<String, Object> b : store.buys.values()) {
            if (id.equals(b.get("userId"))) {
                buys++;
            }
        }
        v.put("buys", buys);
        return v;
    }

    private Map<String, Object> clothView(Map<String, Object> c, String viewer) {
        Map<String, Object> v = copyPublic(c);
        String id = (String) c.get("id");
        v.put("user", userView(store.users.get(c.get("userId")), viewer));
        v.put("tagArray", store.tagArray((String) c.get("tag"), (String) c.get("userId")));
        v.put("clicks", countRel(store.clothUsers, "type", "click", "clothId", id));
        v.put("favorites", countRel(store.clothUsers, "type", "favorite", "clothId", id));
        int mine = viewer == null ? 0 : countRel(store.clothUsers, "type", "favorite", "clothId", id, "userId", viewer);
        v.put("myFavorites", mine);
        v.put("isFavorite", mine > 0 ? 1 : 0);
        v.put("myClicks", viewer == null ? 0 : countRel(store.clothUsers, "type", "click", "clothId", id, "userId", viewer));
        return v;
    }

    private Map<String, Object> buyView(Map<String, Object> b, String viewer) {
        Map<String, Object> v = copyPublic(b);
        String id = (String) b.get("id");
        v.put("user", userView(store.users.get(b.get("userId")), viewer));
        v.put("tagArray", store.tagArray((String) b.get("tags"), (String) b.get("userId")));
        v.put("clicks", countRel(store.buyUsers, "type", "click", "buyId", id));
        v.put("replies", countRel(store.buyUsers, "type", "reply", "buyId", id));
        v.put("unReadReplies", countRel(store.buyUsers, "type", "reply", "buyId", id, "isView", "0"));
        v.put("myReplies", viewer == null ? 0 : countRel(store.buyUsers, "type", "reply", "buyId", id, "userId", viewer));
        v.put("notifyCount", v.get("unReadReplies"));
        return v;
    }

    private Map<String, Object> replyView(Map<String, Object> r, String viewer) {
        Map<String, Object> v = copyPublic(r);
        v.put("user", userView(store.users.get(r.get("userId")), viewer));
        Map<String, Object> b = store.buys.get(r.get("buyId"));
        if (b != null) {
            v.put("buy", copyPublic(b));
        }
        return v;
    }

    /** ResponseWrapper shape: {success, msg, page:{pageNumber,lastPageNumber,pageSize,totalCount,result}}. */
    private Map<String, Object> paged(Req req, List<Map<String, Object>> all) {
        int size = Math.max(1, req.getInt("pageSize", 10));
        int number = Math.max(1, req.getInt("pageNumber", 1));
        int from = (number - 1) * size;
        if (req.has("id2End")) {
            // Paging by the last id seen: the rows after it, from the top of the filtered list.
            long end = Long.parseLong(req.get("id2End"));
            List<Map<String, Object>> rest = new ArrayList<>();
            for (Map<String, Object> m : all) {
                if (Long.parseLong(String.valueOf(m.get("id"))) < end) {
                    rest.add(m);
                }
            }
            from = all.size() - rest.size();
        }
        List<Map<String, Object>> rows = all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()));
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("pageNumber", number);
        page.put("lastPageNumber", Math.max(1, (all.size() + size - 1) / size));
        page.put("pageSize", size);
        page.put("totalCount", all.size());
        page.put("result", new ArrayList<>(rows));
        Map<String, Object> m = ok();
        m.put("page", page);
        return m;
    }

    private static Map<String, Object> listed(List<?> result) {
        Map<String, Object> m = ok();
        m.put("result", result);
        return m;
    }

    private static Map<String, Object> counted(int n) {
        return with(ok(), "totalCount", n);
    }

    /** Sorts by "column asc|desc" (create_time, on_date, top_time, or any field name, snake or camel). */
    private static void sort(List<Map<String, Object>> rows, String sortColumns) {
        String col = "create_time";
        boolean asc = false;
        if (sortColumns != null && !sortColumns.trim().isEmpty()) {
            String[] parts = sortColumns.trim().split("\\s+");
            col = parts[0];
            asc = parts.length > 1 && parts[1].equalsIgnoreCase("asc");
        }
        final String key;
        if (col.equals("create_time") || col.equals("on_date") || col.equals("createTime") || col.equals("onDate")) {
            key = "_created";
        } else if (col.equals("top_time") || col.equals("topTime")) {
            key = "_top";
        } else {
            StringBuilder sb = new StringBuilder();
            boolean up = false;
            for (char ch : col.toCharArray()) {
                if (ch == '_') {
                    up = true;
                } else {
                    sb.append(up ? Character.toUpperCase(ch) : ch);
                    up = false;
                }
            }
            key = sb.toString();
        }
        Comparator<Map<String, Object>> cmp = (a, b) -> {
            Object x = a.get(key);
            Object y = b.get(key);
            if (x == null || y == null) {
                return x == null ? (y == null ? 0 : -1) : 1;
            }
            try {
                return Double.compare(Double.parseDouble(String.valueOf(x)), Double.parseDouble(String.valueOf(y)));
            } catch (NumberFormatException e) {
                return String.valueOf(x).compareTo(String.valueOf(y));
            }
        };
        Collections.sort(rows, asc ? cmp : cmp.reversed());
    }

    /** Ids and names of every tag node in a record's tagArray (leaves and their ancestors). */
    private Set<String> tagKeys(String tagIds, String ownerId, boolean names) {
        List<Map<String, Object>> all = new ArrayList<>();
        BackendStore.collectTags(store.tagArray(tagIds, ownerId), all);
        Set<String> out = new HashSet<>();
        for (Map<String, Object> t : all) {
            out.add((String) t.get(names ? "name" : "id"));
        }
        return out;
    }

    private static boolean contains(Object field, String key) {
        return field != null && String.valueOf(field).contains(key);
    }

    /** Filters shared by the cloth and buy lists: tags, key, userId, city and the *Like tag-name filters. */
    private boolean passes(Req req, Map<String, Object> rec, String tagField, String... textFields) {
        String owner = (String) rec.get("userId");
        if (req.has("userId") && !req.get("userId").equals(owner)) {
            return false;
        }
        if (req.has("tags")) {
            Set<String> keys = tagKeys((String) rec.get(tagField), owner, false);
            for (String t : BackendStore.split(req.get("tags"))) {
                if (!keys.contains(t)) {
                    return false;
                }
            }
        }
        String key = req.has("key") ? req.get("key") : req.get("title");
        if (key != null && !key.isEmpty()) {
            boolean hit = false;
            for (String f : textFields) {
                hit |= contains(rec.get(f), key);
            }
            Map<String, Object> u = store.users.get(owner);
            hit |= u != null && (contains(u.get("nickName"), key) || contains(u.get("company"), key));
            hit |= tagKeys((String) rec.get(tagField), owner, true).contains(key);
            if (!hit) {
                return false;
            }
        }
        if (req.has("city")) {
            boolean hit = false;
            for (String c : BackendStore.split(req.get("city"))) {
                hit |= contains(rec.get("loc"), c);
            }
            if (!hit) {
                return false;
            }
        }
        for (Map.Entry<String, String> e : req.p.entrySet()) {
            if (e.getKey().endsWith("Like") && !e.getKey().equals("userLike") && !e.getValue().isEmpty()) {
                Set<String> names = tagKeys((String) rec.get(tagField), owner, true);
                boolean hit = false;
                for (String n : BackendStore.split(e.getValue())) {
                    hit |= names.contains(n);
                }
                if (!hit) {
                    return false;
                }
            }
        }
        return true;
    }

    private List<Map<String, Object>> clothRows(Req req, String viewer) {
        List<Map<String, Object>> rows = new ArrayList<>();
        Set<String> similar = null;
        if (req.has("id") && store.cloths.containsKey(req.get("id"))) {
            similar = new HashSet<>(BackendStore.split((String) store.cloths.get(req.get("id")).get("tag")));
        }
        for (Map<String, Object> c : store.cloths.values()) {
            if (similar != null) {
                if (c.get("id").equals(req.get("id"))
                        || Collections.disjoint(similar, BackendStore.split((String) c.get("tag")))) {
                    continue;
                }
            } else if (!passes(req, c, "tag", "title", "type", "composition")) {
                continue;
            }
            if (req.has("type") && !req.get("type").equals(c.get("type"))) {
                continue;
            }
            if (req.has("category") && req.getInt("category", -1) != (Integer) c.get("category")) {
                continue;
            }
            rows.add(c);
        }
        sort(rows, req.get("sortColumns"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : rows) {
            out.add(clothView(c, viewer));
        }
        return out;
    }

    private List<Map<String, Object>> buyRows(Req req, String viewer) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> b : store.buys.values()) {
            if (!passes(req, b, "tags", "title", "content", "name")) {
                continue;
            }
            if (req.has("status") && req.getInt("status", -1) != (Integer) b.get("status")) {
                continue;
            }
            rows.add(b);
        }
        sort(rows, req.get("sortColumns"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> b : rows) {
            out.add(buyView(b, viewer));
        }
        return out;
    }

    private List<Map<String, Object>> userRows(List<Map<String, Object>> users, String viewer) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> u : users) {
            out.add(userView(u, viewer));
        }
        return out;
    }

    /** Applies the buy form fields a save/update sends; uploaded images and voice are appended. */
    private void applyBuyFields(Req req, Map<String, Object> b) {
        for (String k : new String[] {"title", "content", "tags", "loc", "tel", "numUnit", "typeId", "type"}) {
            if (req.get(k) != null) {
                b.put(k, req.get(k));
            }
        }
        for (String k : new String[] {"num", "status", "category", "showContact", "voiceTime"}) {
            if (req.get(k) != null) {
                b.put(k, req.getInt(k, 0));
            }
        }
        for (String k : new String[] {"x", "y"}) {
            if (req.get(k) != null) {
                try {
                    b.put(k, Double.parseDouble(req.get(k)));
                } catch (NumberFormatException e) {
                    b.put(k, 0.0);
                }
            }
        }
        List<String> imgs = new ArrayList<>(BackendStore.split(req.has("imgUrl") ? req.get("imgUrl")
                : req.files.containsKey("imgUrl") && req.get("id") == null ? "" : (String) b.get("imgUrl")));
        if (req.files.containsKey("imgUrl")) {
            imgs.addAll(req.files.get("imgUrl"));
        }
        b.put("imgUrl", String.join(",", imgs));
        if (req.files.containsKey("voiceUrl")) {
            b.put("voiceUrl", String.join(",", req.files.get("voiceUrl")));
        } else if (req.get("voiceUrl") != null) {
            b.put("voiceUrl", req.get("voiceUrl"));
        }
    }

    // ------------------------------------------------------------------ routes

    private Object route(Req req) {
        String viewer = viewerOf(req);
        String uid;
        Map<String, Object> u;
        Map<String, Object> b;
        Map<String, Object> c;
        switch (req.path) {
            // ---------------------------------------------------------- User / Outbox / Util
            case "/pages/User/heartBeat.do":
                return with(ok(), "jsessionid", req.session);
            case "/pages/Util/validationConfig.do": {
                Map<String, Object> rules = new LinkedHashMap<>();
                rules.put("User.name", Collections.singletonList(rule("name", "^1\\d{10}$", "请输入正确的手机号")));
                rules.put("User.pwd", Collections.singletonList(rule("pwd", "^.{6,20}$", "密码长度为6-20位")));
                rules.put("User.nickName", Collections.singletonList(rule("nickName", "^.{1,16}$", "昵称长度为1-16位")));
                return with(answer(1, "获取成功"), "result", rules);
            }
            case "/pages/User/login.do":
                u = store.userByName(req.get("name"));
                if (u == null || !store.passwords.get(u.get("id")).equals(req.get("pwd"))) {
                    return fail("用户名或密码错误");
                }
                if (req.has("x")) {
                    u.put("x", Double.parseDouble(req.get("x")));
                    u.put("y", Double.parseDouble(req.get("y", "0")));
                }
                sessions.put(req.session, (String) u.get("id"));
                return with(answer(1, "登录成功"), "user", userView(u, (String) u.get("id")));
            case "/pages/User/logout.do":
                sessions.put(req.session, "");
                return answer(1, "已退出");
            case "/pages/User/getById.do":
                u = store.users.get(req.get("id"));
                return u == null ? fail("用户不存在") : with(ok(), "obj", userView(u, viewer));
            case "/pages/User/listByIds.do": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (String id : BackendStore.split(req.get("ids"))) {
                    if (store.users.containsKey(id)) {
                        list.add(store.users.get(id));
                    }
                }
                return listed(userRows(list, viewer));
            }
            case "/pages/User/nameLegal.do":
            case "/pages/User/verifyName.do":
                if (req.has("name")) {
                    return store.userByName(req.get("name")) != null ? fail("该手机号已注册") : answer(1, "可以使用");
                }
                for (Map<String, Object> other : store.users.values()) {
                    if (req.get("userName", "").equals(other.get("userName")) && !other.get("id").equals(viewer)) {
                        return fail("该名称已被使用");
                    }
                }
                return answer(1, "可以使用");
            case "/pages/Outbox/getCode.do": {
                String phone = req.get("name");
                if (phone == null || !BackendStore.md5(phone).equals(req.get("key"))) {
                    return fail("参数错误");
                }
                String code = String.format("%06d", random.nextInt(1000000));
                store.outbox.put(phone, code);
                return answer(1, "voice".equals(req.get("type")) ? "语音验证码已发送" : "验证码已发送");
            }
            case "/pages/Outbox/verifyCode.do":
                return codeMatches(req) ? answer(1, "验证成功") : fail("验证码错误");
            case "/pages/User/save.do": {
                if (!codeMatches(req)) {
                    return fail("验证码错误");
                }
                if (store.userByName(req.get("name")) != null) {
                    return fail("该手机号已注册");
                }
                u = store.addUser(req.get("name"), "", req.getInt("type", 0), "", "", req.get("myProvince", ""),
                        req.get("myCity", ""));
                u.put("myArea", req.get("myArea", ""));
                store.passwords.put((String) u.get("id"), req.get("pwd", ""));
                store.outbox.remove(req.get("name"));
                sessions.put(req.session, (String) u.get("id"));
                return with(answer(1, "注册成功"), "user", userView(u, (String) u.get("id")));
            }
            case "/pages/User/resetPwd.do":
                u = store.userByName(req.get("name"));
                if (u == null) {
                    return fail("用户不存在");
                }
                if (!codeMatches(req)) {
                    return fail("验证码错误");
                }
                store.passwords.put((String) u.get("id"), req.get("pwd", ""));
                store.outbox.remove(req.get("name"));
                return answer(1, "密码已重置");
            case "/pages/User/update.do": {
                if ((uid = loginOf(req)) == null) {
                    return expired();
                }
                u = store.users.get(uid);
                if (req.get("pwd") != null) {
                    if (!store.passwords.get(uid).equals(req.get("pwd2"))) {
                        return fail("原密码错误");
                    }
                    store.passwords.put(uid, req.get("pwd"));
                }
                for (String k : new String[] {"nickName", "userName", "job", "myCompany", "myProvince", "myCity",
                        "myArea", "myAddr", "receiveName", "receiveTel", "receiveZipCode", "receiveLoc", "receiveAddr"}) {
                    if (req.get(k) != null) {
                        u.put(k, req.get(k));
                    }
                }
                for (String k : new String[] {"headUrl", "shopUrl"}) {
                    if (req.files.containsKey(k)) {
                        u.put(k, req.files.get(k).get(0));
                    }
                }
                BackendStore.stamp(u, System.currentTimeMillis(), false);
                return with(answer(1, "修改成功"), "user", userView(u, uid));
            }
            case "/pages/User/listRecommend.do":
            case "/pages/User/recommendSeller.do": {
                List<Map<String, Object>> sellers = new ArrayList<>();
                for (Map<String, Object> s : store.users.values()) {
                    if (Integer.valueOf(1).equals(s.get("type"))) {
                        sellers.add(s);
                    }
                }
                sort(sellers, "rating desc");
                // the hottest sellers are the most favourited
                sellers.sort(Comparator.comparingInt(s -> -countRel(store.userUsers, "type", "favorite", "userId2",
                        (String) s.get("id"))));
                return paged(req, userRows(sellers, viewer));
            }
            case "/pages/User/listByLike.do": {
                String like = req.get("userLike", "");
                List<Map<String, Object>> found = new ArrayList<>();
                for (Map<String, Object> s : store.users.values()) {
                    if (req.has("type") && !req.get("type").equals(String.valueOf(s.get("type")))) {
                        continue;
                    }
                    if (contains(s.get("nickName"), like) || contains(s.get("userName"), like)
                            || contains(s.get("company"), like)) {
                        found.add(s);
                    }
                }
                return paged(req, userRows(found, viewer));
            }
            case "/pages/User/listMyFavorites.do": {
                if ((uid = loginOf(req)) == null) {
                    return expired();
                }
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> r : matchRel(store.userUsers, "type", "favorite", "userId", uid)) {
                    if (store.users.containsKey(r.get("userId2"))) {
                        list.add(store.users.get(r.get("userId2")));
                    }
                }
                Collections.reverse(list);
                return paged(req, userRows(list, uid));
            }
            // ---------------------------------------------------------- Cloth / tags
            case "/pages/Cloth/getTags.do":
                return listed(store.tagsFor(req.get("userId")));
            case "/pages/Cloth/getTag.do": {
                Map<String, Object> group = BackendStore.findTag(store.tagsFor(viewer), req.get("pid", ""));
                List<String> names = new ArrayList<>();
                if (group != null) {
                    List<Map<String, Object>> all = new ArrayList<>();
                    BackendStore.collectTags(BackendStore.children(group), all);
                    for (Map<String, Object> t : all) {
                        if (contains(t.get("name"), req.get("tag", ""))) {
                            names.add((String) t.get("name"));
                        }
                    }
                }
                return listed(names);
            }
            case "/pages/Cloth/saveTag.do": {
                if ((uid = loginOf(req)) == null) {
                    return expired();
                }
                Map<String, Object> group = BackendStore.findTag(store.tagsFor(uid), req.get("pid", ""));
                String name = req.get("tag", "").trim();
                if (group == null || name.isEmpty()) {
                    return fail("标签分类不存在");
                }
                for (Map<String, Object> t : BackendStore.children(group)) {
                    if (name.equals(t.get("name"))) {
                        return listed(store.tagsFor(uid));
                    }
                }
                Map<String, Object> leaf = new LinkedHashMap<>();
                leaf.put("id", "u" + store.nextId());
                leaf.put("name", name);
                leaf.put("icon", "");
                leaf.put("type", 0);
                leaf.put("total", 0);
                leaf.put("value", new ArrayList<Map<String, Object>>());
                Map<String, Object> custom = new LinkedHashMap<>();
                custom.put("pid", req.get("pid"));
                custom.put("tag", leaf);
                store.customTags.computeIfAbsent(uid, k -> new ArrayList<>()).add(custom);
                return listed(store.tagsFor(uid));
            }
            case "/pages/Cloth/deleteTag.do": {
                if ((uid = loginOf(req)) == null) {
                    return expired();
                }
                List<Map<String, Object>> mine = store.customTags.getOrDefault(uid, new ArrayList<>());
                boolean removed = mine.removeIf(ct -> {
                    @SuppressWarnings("unchecked")
                    Map<String, Object> leaf = (Map<String, Object>) ct.get("tag");
                    return req.get("tag", "").equals(leaf.get("id")) || req.get("tag", "").equals(leaf.get("name"));
                });
                return removed ? listed(store.tagsFor(uid)) : fail("只能删除自定义标签");
            }
            case "/pages/Cloth/getAllCities.do": {
                Map<String, List<String>> byLetter = new TreeMap<>();
                String[][] cities = {{"B", "北京"}, {"G", "广州"}, {"H", "杭州"}, {"S", "上海"}, {"S", "绍兴"},
                        {"S", "苏州"}, {"S", "深圳"}, {"N", "宁波"}, {"C", "常州"}, {"W", "无锡"}};
                for (String[] cty : cities) {
                    byLetter.computeIfAbsent(cty[0], k -> new ArrayList<>()).add(cty[1]);
                }
                return with(answer(1, "获取成功"), "result", byLetter);
            }
            case "/pages/Cloth/getById.do":
                c = store.cloths.get(req.get("id"));
                return c == null ? fail("商品不存在") : with(ok(), "obj", clothView(c, viewer));
            case "/pages/Cloth/search.do": {
                String image = req.files.containsKey("imgUrl") ? req.files.get("imgUrl").get(0) : req.get("imgUrl");
                List<Map<String, Object>> rows = clothRows(req, viewer);
                if (image != null && !image.isEmpty()) {
                    rows = store.sameColour(rows, image);
                }
                Map<String, Object> m = paged(req, rows);
                if (image != null && !image.isEmpty()) {
                    m.put("imgUrl", image);
                }
                return m;
            }
            case "/pages/Cloth/list.do":
            case "/pages/Cloth/listNewest.do":
            case "/pages/Cloth/listByUserId.do":
            case "/pages/Cloth/listByPattern.do":
                return paged(req, clothRows(req, viewer));
            case "/pages/Cloth/find.do": {
                // The discover feed: type names the feed (new, favorite = the followed shops' cloths,
                // hot = most viewed), not a cloth type; favorites tells whether the viewer follows any.
                String feed = req.p.remove("type");
                List<String> followed = new ArrayList<>();
                for (Map<String, Object> r : matchRel(store.userUsers, "type", "favorite", "userId", viewer)) {
                    followed.add((String) r.get("userId2"));
                }
                List<Map<String, Object>> rows = clothRows(req, viewer);
                if ("favorite".equals(feed)) {
                    rows.removeIf(r -> viewer == null || !followed.contains(r.get("userId")));
                } else if ("hot".equals(feed)) {
                    sort(rows, "clicks desc");
                }
                return with(paged(req, rows), "favorites", viewer != null && !followed.isEmpty() ? 1 : 0);
            }
            case "/pages/Cloth/listRecommend.do": {
                List<Map<String, Object>> rows = clothRows(req, viewer);
                sort(rows, "clicks desc");
                return paged(req, rows);
            }
            case "/pages/Cloth/listMyFavorites.do": {
                if ((uid = loginOf(req)) == null) {
                    return expired();
                }
                List<Map<String, Object>> list = new ArrayList<>();
                List<Map<String, Object>> rels = matchRel(store.clothUsers, "type", "favorite", "userId", uid);
                Collections.reverse(rels);
                for (Map<String, Object> r : rels) {
                    if (store.cloths.containsKey(r.get("clothId"))) {
                        list.add(clothView(store.cloths.get(r.get("clothId")), uid));
                    }
                }
                return paged(req, list);
            }
            case "/pages/ClothUser/save.do":
            case "/pages/ClothUser/saveUnlogin.do": {
                boolean logged = req.path.endsWith("save.do");
                if (logged && (uid = loginOf(req)) == null) {
                    return expired();
                }
                if (!store.cloths.containsKey(req.get("clothId"))) {
                    return fail("商品不存在");
                }
                String who = logged ? viewerOf(req) : req.get("userId", "");
                String type = req.get("type", "click");
                if (!"favorite".equals(type) || countRel(store.clothUsers, "type", type, "clothId", req.get("clothId"),
                        "userId", who) == 0) {
                    store.clothUsers.add(relation("clothId", req.get("clothId"), who, type));
                }
                return with(ok(), "favorites",
                        countRel(store.clothUsers, "type", "favorite", "clothId", req.get("clothId")));
            }
            case "/pages/ClothUser/deleteFavorite.do":
                if ((uid = loginOf(req)) == null) {
                    return expired();
                }
                store.clothUsers.removeAll(matchRel(store.clothUsers, "type", "favorite", "clothId", req.get("clothId"),
                        "userId", uid));
                return with(ok(), "favorites",
                        countRel(store.clothUsers, "type", "favorite", "clothId", req.get("clothId")));
            case "/pages/ClothUser/count.do":
                return counted(countRel(store.clothUsers, "type", req.get("type", "favorite"), "clothId",
                        req.get("clothId"), "userId", req.has("userId") ? req.get("userId") : null));
            case "/pages/ClothUser/list.do": {
                List<Map<String, Object>> rels = matchRel(store.clothUsers, "type", req.get("type"), "userId",
                        req.has("userId") ? req.get("userId") : viewer);
                List<Map<String, Object>> out = new ArrayList<>();
                for (Map<String, Object> r : rels) {
                    out.add(copyPublic(r));
                }
                return paged(req, out);
            }
            // ---------------------------------------------------------- UserUser / CommonUser
            case "/pages/UserUser/save.do":
            case "/pages/UserUser/saveUnlogin.do": {
                boolean logged = req.path.endsWith("save.do");
                if (logged && (uid = loginOf(req)) == null) {
                    return expired();
                }
                if (!store.users.containsKey(req.get("userId2"))) {
                    return fail("用户不存在");
                }
                String who = logged ? viewerOf(req) : req.get("userId", "");
                String type = req.get("type", "click");
                if (!"favorite".equals(type) || countRel(store.userUsers, "type", type, "userId2", req.get("userId2"),
                        "userId", who) == 0) {
                    store.userUsers.add(relation("userId2", req.get("userId2"), who, type));
                }
                return with(ok(), "favorites",
                        countRel(store.userUsers, "type", "favorite", "userId2", req.get("userId2")));
            }
            case "/pages/UserUser/deleteFavorite.do":
            case "/pages/UserUser/delete.do":
                if ((uid = loginOf(req)) == null) {
                    return expired();
                }
                store.userUsers.removeAll(matchRel(store.userUsers, "type", "favorite", "userId2", req.get("userId2"),
                        "userId", uid));
                return with(ok(), "favorites",
                        countRel(store.userUsers, "type", "favorite", "userId2", req.get("userId2")));
            case "/pages/UserUser/count.do":
                return counted(countRel(store.userUsers, "type", req.get("type", "favorite"), "userId2",
                        req.get("userId2"), "userId", req.has("userId") ? req.get("userId") : null));
            case "/pages/UserUser/list.do": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> r : matchRel(store.userUsers, "type", req.get("type", "favorite"), "userId",
                        req.has("userId") ? req.get("userId") : viewer)) {
                    if (store.users.containsKey(r.get("userId2"))) {
                        list.add(userView(store.users.get(r.get("userId2")), viewer));
                    }
                }
                return paged(req, list);
            }
            case "/pages/CommonUser/save.do":
                store.commonClicks.add(relation("commonId", req.get("commonId"), req.get("userId", viewer), "click"));
                return ok();
            // ---------------------------------------------------------- Common / Search / misc
            case "/pages/Common/banner.do":
                return listed(store.banners);
            case "/pages/Common/ad.do":
                return listed(store.ads);
            case "/pages/Common/list.do": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> p : store.posts) {
                    if (!req.has("name") || req.get("name").equals(p.get("name"))) {
                        list.add(copyPublic(p));
                    }
                }
                return paged(req, list);
            }
            case "/pages/Search/getKeys.do":
                return listed(searchKeys(req.get("key", ""), req.get("model", "Cloth"), viewer));
            case "/pages/Feedback/save.do":
            case "/pages/UserLog/save.do": {
                Map<String, Object> f = new LinkedHashMap<>(req.p);
                f.put("userId", viewer);
                store.feedbacks.add(f);
                return answer(1, "感谢您的反馈");
            }
            case "/pages/Statistics/share.do": {
                Map<String, Object> s = new LinkedHashMap<>(req.p);
                s.put("userId", viewer);
                store.shares.add(s);
                return ok();
            }
            // ---------------------------------------------------------- Buy (demands)
            case "/pages/BuyView/list.do":
            case "/pages/Buy/list.do":
                return paged(req, buyRows(req, viewer));
            case "/pages/Buy/count.do": {
                int n = 0;
                for (Map<String, Object> x : store.buys.values()) {
                    if (!req.has("userId") || req.get("userId").equals(x.get("userId"))) {
                        n++;
                    }
                }
                return counted(n);
            }
            case "/pages/Buy/getById.do":
                b = store.buys.get(req.get("id"));
                return b == null ? fail("求购不存在") : with(ok(), "obj", buyView(b, viewer));
            case "/pages/Buy/save.do": {
                if ((uid = loginOf(req)) == null) {
                    return expired();
                }
                b = store.addBuy(store.users.get(uid), "", "", "", 0, "", "", System.currentTimeMillis());
                applyBuyFields(req, b);
                return with(answer(1, "发布成功"), "obj", buyView(b, uid));
            }
            case "/pages/Buy/update.do":
            case "/pages/Buy/top.do":
            case "/pages/Buy/delete.do": {
                if ((uid = loginOf(req)) == null) {
                    return expired();
                }
                b = store.buys.get(req.get("id"));
                if (b == null) {
                    return fail("求购不存在");
                }
                if (!uid.equals(b.get("userId"))) {
                    return fail("无权操作");
                }
                long now = System.currentTimeMillis();
                if (req.path.endsWith("delete.do")) {
                    store.buys.remove(req.get("id"));
                    store.buyUsers.removeAll(matchRel(store.buyUsers, "buyId", req.get("id")));
                    return answer(1, "删除成功");
                }
                if (req.path.endsWith("top.do")) {
                    b.put("_top", now);
                    b.put("_created", now);
                    b.put("topTimeString", BackendStore.timeString(now));
                } else {
                    applyBuyFields(req, b);
                }
                BackendStore.stamp(b, now, false);
                return with(ok(), "obj", buyView(b, uid));
            }
            // ---------------------------------------------------------- BuyUser (replies, clicks)
            case "/pages/BuyUser/count.do": {
                int n = 0;
                for (Map<String, Object> r : store.buyUsers) {
                    Map<String, Object> owner = store.buys.get(r.get("buyId"));
                    if ((req.has("type") && !req.get("type").equals(r.get("type")))
                            || (req.has("buyId") && !req.get("buyId").equals(r.get("buyId")))
                            || (req.has("buyerId") && (owner == null || !req.get("buyerId").equals(owner.get("userId"))))
                            || (req.has("isView") && !req.get("isView").equals(String.valueOf(r.get("isView"))))) {
                        continue;
                    }
                    n++;
                }
                Map<String, Object> counts = counted(n);
                if (req.has("buyerId")) {
                    // the home's "my demands" header shows the images of the buyer's newest demand
                    Map<String, Object> newest = null;
                    for (Map<String, Object> x : store.buys.values()) {
                        if (req.get("buyerId").equals(x.get("userId"))
                                && (newest == null || (Long) x.get("_created") > (Long) newest.get("_created"))) {
                            newest = x;
                        }
                    }
                    counts.put("imgUrl", newest == null ? "" : newest.get("imgUrl"));
                }
                return counts;
            }
            case "/pages/BuyUser/save.do":
            case "/pages/BuyUser/saveUnlogin.do": {
                boolean logged = req.path.endsWith("save.do");
                if (logged && (uid = loginOf(req)) == null) {
                    return expired();
                }
                if (!store.buys.containsKey(req.get("buyId"))) {
                    return fail("求购不存在");
                }
                store.buyUsers.add(relation("buyId", req.get("buyId"), logged ? viewerOf(req) : req.get("userId", ""),
                        req.get("type", "click")));
                return ok();
            }
            case "/pages/BuyUser/viewAll.do":
            case "/pages/BuyUser/view.do":
            case "/pages/BuyUser/update.do": {
                if ((uid = loginOf(req)) == null) {
                    return expired();
                }
                for (Map<String, Object> r : store.buyUsers) {
                    boolean hit = req.path.endsWith("viewAll.do") ? String.valueOf(r.get("buyId")).equals(req.get("buyId"))
                            : String.valueOf(r.get("id")).equals(req.get("id"));
                    if (hit && "reply".equals(r.get("type"))) {
                        r.put("isView", 1);
                        for (String k : new String[] {"comment", "matchStar", "qualityStar", "serviceStar", "status"}) {
                            if (req.get(k) != null) {
                                r.put(k, k.equals("comment") ? req.get(k) : (Object) req.getInt(k, 0));
                            }
                        }
                    }
                }
                return ok();
            }
            case "/pages/BuyUser/list.do":
            case "/pages/BuyUserView/list.do": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> r : matchRel(store.buyUsers, "type", req.get("type", "reply"), "buyId",
                        req.get("buyId"))) {
                    list.add(replyView(r, viewer));
                }
                Collections.reverse(list);
                return paged(req, list);
            }
            case "/pages/BuyUserView/getReplyers.do": {
                Set<String> seen = new LinkedHashSet<>();
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> r : matchRel(store.buyUsers, "type", "reply", "buyId", req.get("buyId"))) {
                    Map<String, Object> s = store.users.get(r.get("userId"));
                    if (s != null && seen.add((String) s.get("id"))) {
                        Map<String, Object> ru = new LinkedHashMap<>();
                        ru.put("id", s.get("id"));
                        ru.put("shopUrl", s.get("shopUrl"));
                        list.add(ru);
                    }
                }
                return listed(list);
            }
            // ---------------------------------------------------------- pay server
            case "/pay/pages/Pay/payWx.do": {
                // A charge for the order is handed out; the billing stand-in the app opens with it
                // can take no payment, so the order stays unpaid.
                Map<String, Object> charge = new LinkedHashMap<>();
                charge.put("id", "ch_" + store.nextId());
                charge.put("orderNo", req.get("orderNum"));
                charge.put("app", req.get("appType"));
                charge.put("channel", "wx");
                charge.put("paid", false);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("code", 1);
                m.put("message", "已生成支付单");
                m.put("charge", charge);
                return m;
            }
            case "/pay/pages/Pay/notifyResult.do": {
                Map<String, Object> n = new LinkedHashMap<>(req.p);
                store.payNotifies.add(n);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("code", 1);
                m.put("message", "已记录，订单未支付");
                m.put("paid", false);
                return m;
            }
            default:
                return null;
        }
    }

    private boolean codeMatches(Req req) {
        String code = store.outbox.get(req.get("name"));
        return code != null && code.equals(req.get("code"));
    }

    private static Map<String, Object> rule(String name, String regx, String msg) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("name", name);
        r.put("regx", regx);
        r.put("msg", msg);
        return r;
    }

    private Map<String, Object> relation(String targetKey, String targetId, String userId, String type) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("id", store.nextId());
        r.put(targetKey, targetId);
        r.put("userId", userId == null ? "" : userId);
        r.put("type", type);
        r.put("status", 0);
        BackendStore.stamp(r, System.currentTimeMillis(), true);
        return r;
    }

    /** Keys for the search box: titles and tag names of the model's records that contain key. */
    private List<String> searchKeys(String key, String model, String viewer) {
        Set<String> keys = new LinkedHashSet<>();
        List<Map<String, Object>> tags = new ArrayList<>();
        BackendStore.collectTags(store.tagsFor(viewer), tags);
        for (Map<String, Object> t : tags) {
            if (BackendStore.children(t).isEmpty() && contains(t.get("name"), key)) {
                keys.add((String) t.get("name"));
            }
        }
        if ("User".equalsIgnoreCase(model)) {
            keys.clear();
            for (Map<String, Object> u : store.users.values()) {
                if (Integer.valueOf(1).equals(u.get("type")) && contains(u.get("nickName"), key)) {
                    keys.add((String) u.get("nickName"));
                }
            }
        } else {
            for (Map<String, Object> r : ("Buy".equalsIgnoreCase(model) ? store.buys : store.cloths).values()) {
                if (contains(r.get("title"), key)) {
                    keys.add((String) r.get("title"));
                }
            }
        }
        List<String> out = new ArrayList<>(keys);
        return out.size() > 10 ? out.subList(0, 10) : out;
    }
}
