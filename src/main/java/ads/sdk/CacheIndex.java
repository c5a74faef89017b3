package ads.sdk;

/**
 * The index part of a CacheDirectory.
 */
public interface CacheIndex {
}
