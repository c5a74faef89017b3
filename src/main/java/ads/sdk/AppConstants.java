package ads.sdk;

/**
 * App-wide constants.
 */
public class AppConstants {
    /**
     * AES key of the content server's payload; AesCipher takes only a 16-byte key.
     */
    public static final byte[] AES_KEY = "c0l0rfulSkyeT0ne".getBytes();
}
