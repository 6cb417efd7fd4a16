package com.bramerix.customer.api.http;

import android.content.Context;
import android.content.SharedPreferences;

import java.net.CookieManager;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cookie store that survives restarts, so the server session cookie set at login is still sent
 * after the app is started again. Matching and expiry are left to the platform's in-memory store;
 * every change is also written to the "cookie_store" preferences and read back on creation.
 * WebActivity reads getCookies() from it to hand the same cookies to its WebView.
 */
public class AppCookieStore implements CookieStore {

    private final SharedPreferences prefs;
    private final CookieStore store;
    private final Map<HttpCookie, Long> addedAt = new HashMap<>();

    public AppCookieStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("cookie_store", Context.MODE_PRIVATE);
        store = new CookieManager().getCookieStore();
        load();
    }

    @Override
    public synchronized void add(URI uri, HttpCookie cookie) {
        addedAt.put(cookie, System.currentTimeMillis());
        store.add(uri, cookie);
        save();
    }

    @Override
    public synchronized List<HttpCookie> get(URI uri) {
        return store.get(uri);
    }

    @Override
    public synchronized List<HttpCookie> getCookies() {
        return store.getCookies();
    }

    @Override
    public synchronized List<URI> getURIs() {
        return store.getURIs();
    }

    @Override
    public synchronized boolean remove(URI uri, HttpCookie cookie) {
        boolean removed = store.remove(uri, cookie);
        if (removed) {
            save();
        }
        return removed;
    }

    @Override
    public synchronized boolean removeAll() {
        boolean removed = store.removeAll();
        prefs.edit().remove("cookies").apply();
        return removed;
    }

    /**
     * Writes every live cookie with the URI it was stored under. maxAge is turned into an
     * absolute expiry time ("expires", -1 for a session cookie).
     */
    private void save() {
        JSONArray array = new JSONArray();
        long now = System.currentTimeMillis();
        try {
            for (URI uri : store.getURIs()) {
                for (HttpCookie cookie : store.get(uri)) {
                    JSONObject json = new JSONObject();
                    json.put("uri", uri.toString());
                    json.put("name", cookie.getName());
                    json.put("value", cookie.getValue());
                    json.put("domain", cookie.getDomain());
                    json.put("path", cookie.getPath());
                    json.put("version", cookie.getVersion());
                    json.put("secure", cookie.getSecure());
                    Long added = addedAt.get(cookie);
                    long start = added != null ? added : now;
                    json.put("expires", cookie.getMaxAge() < 0 ? -1L : start + cookie.getMaxAge() * 1000L);
                    array.put(json);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        prefs.edit().putString("cookies", array.toString()).apply();
    }

    /**
     * Restores what save() wrote; cookies that expired in between are dropped.
     */
    private void load() {
        String saved = prefs.getString("cookies", null);
        if (saved == null) {
            return;
        }
        long now = System.currentTimeMillis();
        try {
            JSONArray array = new JSONArray(saved);
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                long expires = json.optLong("expires", -1L);
                if (expires >= 0 && expires <= now) {
                    continue;
                }
                HttpCookie cookie = new HttpCookie(json.getString("name"), json.optString("value", ""));
                if (json.has("domain")) {
                    cookie.setDomain(json.getString("domain"));
                }
                if (json.has("path")) {
                    cookie.setPath(json.getString("path"));
                }
                cookie.setVersion(json.optInt("version", 0));
                cookie.setSecure(json.optBoolean("secure", false));
                cookie.setMaxAge(expires < 0 ? -1L : (expires - now) / 1000L);
                addedAt.put(cookie, now);
                store.add(new URI(json.getString("uri")), cookie);
            }
        } catch (JSONException | URISyntaxException e) {
            e.printStackTrace();
        }
    }
}
