package ads.sdk;

/**
 * The storage part of a CacheDirectory.
 */
public interface CacheStorage {
}
