// Stand-in for MMKV (com.tencent:mmkv): the served package ships only Android native code that
// cannot load here. This keeps the members KVStore calls, backed by SharedPreferences. Writes are
// serialized, as MMKV's are, so each one is on disk when it returns.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

public class MMKV {
    private static final Object WRITE_LOCK = new Object();
    private static Context appContext;

    public static String initialize(Context context) {
        appContext = context.getApplicationContext();
        return context.getFilesDir().getAbsolutePath() + "/mmkv";
    }

    public static MMKV defaultMMKV() {
        return new MMKV();
    }

    /**
     * Before initialize, appContext is null and this throws NullPointerException; real MMKV's
     * defaultMMKV throws IllegalStateException instead.
     */
    private SharedPreferences prefs() {
        return appContext.getSharedPreferences("mmkv.default", Context.MODE_PRIVATE);
    }

    private static boolean commit(SharedPreferences.Editor editor) {
        synchronized (WRITE_LOCK) {
            return editor.commit();
        }
    }

    public boolean encode(String key, String value) {
        return commit(prefs().edit().putString(key, value));
    }

    public boolean encode(String key, int value) {
        return commit(prefs().edit().putInt(key, value));
    }

    public boolean encode(String key, boolean value) {
        return commit(prefs().edit().putBoolean(key, value));
    }

    public boolean encode(String key, float value) {
        return commit(prefs().edit().putFloat(key, value));
    }

    public boolean encode(String key, long value) {
        return commit(prefs().edit().putLong(key, value));
    }

    public int decodeInt(String key) {
        return prefs().getInt(key, 0);
    }

    public boolean decodeBool(String key) {
        return prefs().getBoolean(key, false);
    }

    public long decodeLong(String key) {
        return prefs().getLong(key, 0L);
    }

    public String decodeString(String key) {
        return prefs().getString(key, null);
    }

    public void removeValueForKey(String key) {
        commit(prefs().edit().remove(key));
    }

    public MMKV remove(String key) {
        removeValueForKey(key);
        return this;
    }
}
