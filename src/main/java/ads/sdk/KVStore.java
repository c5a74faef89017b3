/*
 * Singleton wrapper over MMKV's default instance. init must run before any other method: each of
 * them fetches the default instance on first use and caches it in kv, and MMKV has to be
 * initialized before that.
 */
package ads.sdk;

import android.app.Application;

import com.tencent.mmkv.MMKV;

/**
 * Key Value Storage
 */
public class KVStore {

  private static KVStore INSTANCE = new KVStore();

  private MMKV kv;

  private KVStore() {
  }

  public static KVStore getInstance() {
    return INSTANCE;
  }

  public void init(Application application) {
    MMKV.initialize(application);
  }

  public void clearKey(String key) {
    if (kv == null) {
      kv = MMKV.defaultMMKV();
    }
    kv.removeValueForKey(key);
  }

  /**
   * Nulls are ignored, and only String, Integer, Boolean, Float and Long values are stored; any
   * other type, such as a Double, is dropped without error.
   */
  public void put(String key, Object value) {
    if (value == null) {
      return;
    }
    if (kv == null) {
      kv = MMKV.defaultMMKV();
    }
    if (value instanceof String) {
      kv.encode(key, (String) value);
    } else if (value instanceof Integer) {
      kv.encode(key, (int) value);
    } else if (value instanceof Boolean) {
      kv.encode(key, (boolean) value);
    } else if (value instanceof Float) {
      kv.encode(key, (float) value);
    } else if (value instanceof Long) {
      kv.encode(key, (long) value);
    }
  }

  public void remove(String key) {
    if (kv == null) {
      kv = MMKV.defaultMMKV();
    }
    kv.remove(key);
  }

  /**
   * A missing key yields MMKV's default value for the type.
   */
  public int getInt(String key) {
    if (kv == null) {
      kv = MMKV.defaultMMKV();
    }
    return kv.decodeInt(key);
  }

  public boolean getBoolean(String key) {
    if (kv == null) {
      kv = MMKV.defaultMMKV();
    }
    return kv.decodeBool(key);
  }

  public long getLong(String key) {
    if (kv == null) {
      kv = MMKV.defaultMMKV();
    }
    return kv.decodeLong(key);
  }

  public String getString(String key) {
    if (kv == null) {
      kv = MMKV.defaultMMKV();
    }
    return kv.decodeString(key);
  }

}
