/*
 * Reads and writes app settings and a cached proxy list in one private preferences file named
 * proxyShared. Each instance opens the file and one editor in its constructor, and reuses that
 * editor for every write. Plain values are saved with apply, while the proxy list is turned into
 * JSON with Gson and saved with commit. When a key is absent, the getters return fixed defaults:
 * 0, false, an empty string, or the text "null" for the flag and country.
 */
package com.allelia.dailyproxy.Other;

import android.content.Context;
import android.content.SharedPreferences;

import com.allelia.dailyproxy.entities.Proxy;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SharedPref {
    private static String sharedName = "proxyShared";
    private static String key_last_update = "lastUpdate";
    private static String key_proxies_list = "proxiesList";
    private static String key_flag = "flag";
    private static String key_country = "country";
    private static String key_show_lang_dialogs = "showLangsDialog";

    private android.content.SharedPreferences pref;
    /**
     * Shared by all setters of this instance; every put is followed by apply or commit, so no
     * change waits on a later call.
     */
    private android.content.SharedPreferences.Editor editor;
    private Context context;

    public SharedPref(Context context) {
        this.context = context;
        pref = context.getSharedPreferences(sharedName, Context.MODE_PRIVATE);
        editor = pref.edit();
    }

    public void set_integer_value(String key_name, int int_value) {
        editor.putInt(key_name, int_value);
        editor.apply();
    }

    public int get_integer_value(String key_name) {
        return pref.getInt(key_name, 0);

    }

    public void set_boolean_value(String key_name, boolean boolean_value) {
        editor.putBoolean(key_name, boolean_value);
        editor.apply();

    }

    public boolean get_boolean_value(String key_name) {

        return pref.getBoolean(key_name, false);

    }

    public void setLastUpdate(String date) {
        editor.putString(key_last_update, date);
        editor.apply();
    }

    public String getLastUpdate() {
        return pref.getString(key_last_update, "");

    }

    public void set_proxies_list(ArrayList<Proxy> proxies) {
        Gson gson = new Gson();
        String json = gson.toJson(proxies);
        editor.putString(key_proxies_list, json);
        // Unlike apply in the other setters, commit writes synchronously and returns only once the
        // list is stored.
        editor.commit();
    }

    public ArrayList<Proxy> getProxies() {
        ArrayList<Proxy> proxies = new ArrayList<>();
        Gson gson = new Gson();
        // With no stored list, the default is String.valueOf of the empty list, "[]", which Gson
        // parses to an empty list, so a fresh install gets an empty list rather than null.
        String json = pref.getString(key_proxies_list, String.valueOf(proxies));
        Type type = new TypeToken<List<Proxy>>() {
        }.getType();
        // The TypeToken carries the element type, so each JSON entry becomes a Proxy object
        // instead of a generic map.
        proxies = gson.fromJson(json, type);
        return proxies;
    }

    public void setFlag(String flag, String country) {
        editor.putString(key_flag, flag);
        editor.putString(key_country, country);
        editor.apply();
    }

    /**
     * The default is the four-letter text "null", not a null reference, so callers must compare
     * against that string to detect an unset flag; getCountry works the same way.
     */
    public String getFlag() {

        return pref.getString(key_flag, "null");

    }

    public String getCountry() {

        return pref.getString(key_country, "null");

    }

    public void setStateShowLangsDialog(boolean state) {
        editor.putBoolean(key_show_lang_dialogs, state);
        editor.apply();

    }

    /**
     * Reads the key showLangsDialog, while isShowDialogLang reads Utils.key_show_dialog_lang, so
     * each flag must be written through its own setter.
     */
    public boolean isShowLangsDialog() {

        return pref.getBoolean(key_show_lang_dialogs, false);

    }

    public void set_string_value(String key_name, String string_value) {
        editor.putString(key_name, string_value);
        editor.apply();

    }

    public String get_string_value(String key_name) {
        return pref.getString(key_name, "");

    }

    public boolean isShowDialogLang() {
        return pref.getBoolean(Utils.key_show_dialog_lang, false);
    }

    public void setStateShowDialogLang(boolean eState) {
        editor.putBoolean(Utils.key_show_dialog_lang, eState);
        editor.apply();
    }

    public String getLanguage() {
        return pref.getString(Utils.key_language, "");
    }

    public void setLanguage(String key) {
        // putString returns the same shared editor, so apply is chained on it directly.
        editor.putString(Utils.key_language, key).apply();

    }
}
