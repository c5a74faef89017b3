package ads.sdk;

import android.app.Activity;
import android.content.Context;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Collection;
import java.util.List;

public class AppUtils {

    /**
     * Lower-case hex MD5 of the UTF-8 text, 32 characters.
     */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            // Signum 1 keeps the number positive, and %032x restores leading zero bytes, so the
            // result always has 32 characters.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            // MD5 and UTF-8 are present on every Java platform, so this is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }

    /**
     * Same length and the same items in the same order, compared field by field through JSON.
     */
    public static boolean isSameList(List<?> first, List<?> second) {
        // The size check runs first and skips serialising lists of different lengths; a null list
        // throws.
        return first.size() == second.size() && JsonUtils.toJson(first).equals(JsonUtils.toJson(second));
    }

    /**
     * "13812345678" becomes "138-1234-5678".
     */
    public static String formatPhoneDashed(String number) {
        return formatPhone(number, "-");
    }

    /**
     * "13812345678" becomes "138 1234 5678".
     */
    public static String formatPhoneSpaced(String number) {
        return formatPhone(number, " ");
    }

    /**
     * Groups an 11-digit number 3-4-4 and a 10-digit one 3-3-4; any other number is returned as
     * given.
     */
    private static String formatPhone(String number, String separator) {
        if (number == null) {
            return "";
        }
        // Drops every non-digit before counting, so "+86 13812345678" has 13 digits and comes back
        // unchanged.
        String digits = number.replaceAll("[^0-9]", "");
        if (digits.length() == 11) {
            return digits.substring(0, 3) + separator + digits.substring(3, 7) + separator + digits.substring(7);
        }
        if (digits.length() == 10) {
            return digits.substring(0, 3) + separator + digits.substring(3, 6) + separator + digits.substring(6);
        }
        // Returns the text as given, not the stripped digits.
        return number;
    }

    /**
     * False for null and for an activity that is finishing or destroyed.
     */
    public static boolean isContextAlive(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        // Any context that is not an activity counts as alive when not null.
        return context != null;
    }
}
