/*
 * Fetches the city list from the customer API on a background thread, flattens it into key/value
 * entries, orders them by the first letter of the upper-cased key and stores the result as a JSON
 * array string. The reply must be an object with success equal to 1 and a result object in which
 * each key maps to an array of strings. The task returns null; its only output is the saved
 * preference.
 */
package com.bramerix.customer.task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.bramerix.customer.api.CustomerApi;
import com.bramerix.customer.prefs.PreferenceStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 按照A-Z进行排序
 *
 */
public class ConfigSortTask extends AsyncTask<Void, Void, String> {

    private PreferenceStore prefs;

    public ConfigSortTask(Context context) {
        prefs = new PreferenceStore(context);
    }

    @Override
    protected String doInBackground(Void... voids) {
        return loadSortedConfig();
    }

    protected String loadSortedConfig(Void... voids) {
        CustomerApi api = new CustomerApi();
        String citiesInfo = api.getAllCities();
        if (!TextUtils.isEmpty(citiesInfo)) {
            try {
                JSONObject result = new JSONObject(citiesInfo);
                if (result.getInt("success") == 1) {
                    JSONObject tmp = result.getJSONObject("result");
                    Iterator<String> iteratorKeys = tmp.keys();
                    List<SortEntry> tmpConfigEntries = new ArrayList<>();
                    JSONArray configArray;
                    while (iteratorKeys.hasNext()) {
                        String key = iteratorKeys.next();
                        configArray = tmp.getJSONArray(key);
                        for (int i = 0; i < configArray.length(); i++) {
                            String value = configArray.getString(i);
                            // Each array element becomes its own entry under the upper-cased key,
                            // so {"b":["x","y"]} yields the two entries B/x and B/y.
                            tmpConfigEntries.add(new SortEntry(this, key.toUpperCase(), value));
                        }
                    }
                    // Collections.sort is stable, so entries that share a first letter keep the
                    // order in which the JSON keys were iterated.
                    Collections.sort(tmpConfigEntries);
                    configArray = new JSONArray();
                    for (SortEntry entry : tmpConfigEntries) {
                        JSONObject entryObj = new JSONObject();
                        entryObj.put("key", entry.key);
                        entryObj.put("val", entry.value);
                        configArray.put(entryObj);
                    }
                    // Saved under the server_address key as [{"key":...,"val":...},...]. A JSON
                    // error is only printed, and the earlier value stays in place.
                    prefs.saveServerAddress(configArray.toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

}
