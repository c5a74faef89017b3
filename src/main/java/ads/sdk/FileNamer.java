package ads.sdk;

/**
 * Maps a cache key to a file name.
 */
public interface FileNamer {
    /**
     * Equal keys should give equal names, so a file can be found again by its key.
     */
    String nameFor(String key);
}
