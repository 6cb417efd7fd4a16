/*
 * Reads validation rules from a JSON string in PreferenceStore and tests input against them. The
 * string is read once in the constructor, so later changes to the stored config need a new
 * instance. getValidInfos turns the array under a key into ValidInfo objects carrying msg, regx
 * and name. isValid checks one input against a rule's regx.
 */
package com.bramerix.customer.utils;

import android.content.Context;
import android.text.TextUtils;

import com.bramerix.customer.pojo.ValidInfo;
import com.bramerix.customer.prefs.PreferenceStore;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ValidationRules {
    private final String rulesJson;

    public ValidationRules(Context context) {
        PreferenceStore store = new PreferenceStore(context);
        rulesJson = store.getValidConfig();
    }


    public List<ValidInfo> getValidInfos(String key) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(rulesJson)) return null;
        try {
            List<ValidInfo> rules = new ArrayList<>();
            JSONObject root = new JSONObject(rulesJson);
            // Any JSON problem returns null, such as a missing key or an item lacking msg, regx or
            // name; so do an empty key or config. An empty array gives an empty list.
            JSONArray list = root.getJSONArray(key);
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.getJSONObject(i);
                String msg = item.getString("msg");
                String regx = item.getString("regx");
                String name = item.getString("name");
                ValidInfo rule = new ValidInfo();
                rule.msg = msg;
                rule.regx = regx;
                rule.name = name;
                rules.add(rule);
            }
            return rules;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public boolean isValid(ValidInfo info, String input) {
        if (TextUtils.isEmpty(input)) input = "";
        // The pattern is compiled on every call, and an invalid regx throws
        // PatternSyntaxException.
        Pattern pattern = Pattern.compile(info.regx);
        Matcher matcher = pattern.matcher(input);
        // matches() requires the whole input to match. Null input is tested as the empty string,
        // so it passes only if the pattern accepts "".
        return matcher.matches();
    }
}
