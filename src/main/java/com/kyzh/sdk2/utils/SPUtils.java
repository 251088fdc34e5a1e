/*
 * Wraps the private "kyzh_sdk" SharedPreferences file for string reads and writes; KYZH_VERSION
 * and KYZH_APPNAME are key names used with it.
 */
package com.kyzh.sdk2.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtils {
    public static final String KYZH_VERSION = "kyzh_version";
    public static final String KYZH_APPNAME = "kyzh_appname";
    private final SharedPreferences preferences;

    public SPUtils(Context context) {
        preferences = context.getSharedPreferences("kyzh_sdk", Context.MODE_PRIVATE);
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // getString that follows already sees the new value.
        preferences.edit().putString(key, value).apply();
    }
}
