/*
 * Converts between bytes and URL-safe Base64 text without line breaks, so tokens fit on one line.
 */
package ads.sdk;

import android.util.Base64;

public class Base64Util {
    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP);
    }
    public static byte[] decode(String str) {
        return Base64.decode(str, Base64.URL_SAFE | Base64.NO_WRAP);
    }
}
