/*
 * Reads and writes app settings through Android SharedPreferences. Every typed getter and setter
 * goes through getPreferences with a null name, so they all share the PREFS_NAME file, while
 * getPreferences called directly can open another file by name. Writes use apply, which commits in
 * the background without blocking the caller.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings and flags of the app, all in one preferences file unless a name is given.
 */
public class PrefUtils {
    public static final String PREFS_NAME = "paint_prefs";

    public static SharedPreferences getPreferences(Context context, String name) {
        // A null name selects PREFS_NAME, and MODE_PRIVATE keeps the file readable only by this
        // app.
        return context.getSharedPreferences(name == null ? PREFS_NAME : name, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getPreferences(context, null).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getPreferences(context, null).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return getPreferences(context, null).getInt(key, defValue);
    }

    /**
     * Null when the key was never stored.
     */
    public static String getString(Context context, String key) {
        return getPreferences(context, null).getString(key, null);
    }

    public static void putString(Context context, String key, String value) {
        getPreferences(context, null).edit().putString(key, value).apply();
    }
}
