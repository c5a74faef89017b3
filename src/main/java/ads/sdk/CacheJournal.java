package ads.sdk;

/**
 * The journal part of a CacheDirectory.
 */
public interface CacheJournal {
}
