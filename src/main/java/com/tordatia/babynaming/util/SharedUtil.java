/*
 * Static wrapper around one private SharedPreferences file named babynaming, held in a field that
 * init sets. The keys used here include userID, phonenumber and privacy.
 */
package com.tordatia.babynaming.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地存储，init 之后才能读写
 */
public class SharedUtil {
    private static SharedPreferences sp;

    public static void init(Context context) {
        sp = context.getSharedPreferences("babynaming", Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        // apply writes to disk in the background, but the new value is visible to getString at
        // once.
        sp.edit().putString(key, value).apply();
    }

    /** 没有存过时返回 null */
    public static String getString(String key) {
        return sp.getString(key, null);
    }

    public static void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        // Returns false for a key never stored, which is how MainActivity detects that the privacy
        // prompt is still needed.
        return sp.getBoolean(key, false);
    }
}
