/*
 * AES in CBC mode with PKCS5 padding, for one-shot encryption and decryption of byte arrays under
 * a caller-supplied raw key and IV. Each call builds a fresh Cipher, so calls share no state. Both
 * methods return null instead of throwing when the key is null or not 16 bytes, so callers must
 * check the result.
 */
package ads.sdk;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {
    public static byte[] encrypt(byte[] clear, byte[] raw, byte[] iv) throws
            InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException{
        // Only a 16-byte key (AES-128) gets past this check; any other length skips the cipher
        // entirely.
        if (raw != null && raw.length == 16) {
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(iv));
            // Padding always adds at least one byte: a 5-byte input becomes one 16-byte block, and
            // a 16-byte input becomes 32 bytes.
            return cipher.doFinal(clear);
        }
        return null;

    }
    public static byte[] decrypt(byte[] encrypted,byte[] raw,byte[] iv) throws InvalidAlgorithmParameterException,
            InvalidKeyException,
            NoSuchAlgorithmException,
            BadPaddingException,
            IllegalBlockSizeException,
            NoSuchPaddingException {

        if (raw != null && raw.length == 16) {
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec,new IvParameterSpec(iv));
            return cipher.doFinal(encrypted);

        }
        return null;
    }
}
