/*
 * Turns a string into URL-safe Base64 text and back, using AesCipher with the app key and a fresh
 * random 16-byte IV for each encryption. The token is the IV followed by the ciphertext, so
 * decrypt takes the first 16 bytes as the IV. Both methods print and swallow any exception and
 * return null; a rejected key ends the same way, since AesCipher's null result then throws inside
 * the try.
 */
package ads.sdk;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;

public class StringCipher {
    public static  String encrypt(String inputstr){
        String encrypedstr = null;
        ByteArrayOutputStream baos = null;
        try {
            byte[] iv = randomBytes();
            // Input is trimmed first, so leading and trailing whitespace does not survive a round
            // trip; getBytes here and new String in decrypt both use the platform charset.
            byte[] encype = AesCipher.encrypt(inputstr.trim().getBytes(),AppConstants.AES_KEY,iv);
            baos = new ByteArrayOutputStream();

            baos.write(iv, 0, iv.length);
            baos.write(encype, 0, encype.length);
            baos.flush();
            encrypedstr = Base64Util.encode(baos.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null)
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        return encrypedstr;
    }

    private static byte[] randomBytes() {
        SecureRandom r = new SecureRandom();
        byte[] bytes = new byte[16];
        r.nextBytes(bytes);
        return bytes;
    }

    public static String decrypt(String inputstr) {

        String outputstr = null;
        ByteArrayInputStream bis = null;
        try {
            byte[] byteType = Base64Util.decode(inputstr);
            bis = new ByteArrayInputStream(byteType);
            byte[] iv = new byte[16];
            // A decoded length under 16 makes this size negative, so the call returns null.
            byte[] encyped = new byte[byteType.length -16];
            bis.read(iv, 0, iv.length);
            bis.read(encyped, 0, encyped.length);
            outputstr = new String(AesCipher.decrypt(encyped,AppConstants.AES_KEY, iv));

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (bis != null)
                    bis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return outputstr;
    }

}
