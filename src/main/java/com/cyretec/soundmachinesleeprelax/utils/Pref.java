/*
 * Reads and writes booleans and ints in one private SharedPreferences file named "pref", opened by
 * name on each call. Setters use apply: the in-memory value changes at once, so a later get sees
 * it, while the disk write happens in the background.
 */
package com.cyretec.soundmachinesleeprelax.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class Pref {

    private static SharedPreferences getPref(Context context) {
        return context.getSharedPreferences("pref", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getPref(context).getBoolean(key, defValue);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        getPref(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return getPref(context).getInt(key, defValue);
    }

    public static void setInt(Context context, String key, int value) {
        getPref(context).edit().putInt(key, value).apply();
    }
}
