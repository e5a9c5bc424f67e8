/*
 * Encrypts and decrypts text with AES in CBC mode. keyOf turns the text key into the AES key for
 * both directions, and decrypt reads the IV back from the first 16 bytes that encrypt wrote.
 */
package briroro;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC over a text key (its SHA-256 is the AES key). The Base64 result starts with the random
 * IV. A null key is refused.
 */
final class AesCipher {
    private AesCipher() {
    }

    private static SecretKeySpec keyOf(String key) throws NoSuchAlgorithmException, UnsupportedEncodingException, InvalidKeyException {
        if (key == null) {
            throw new InvalidKeyException("no AES key");
        }
        // SHA-256 always gives 32 bytes, so a non-null key of any length yields a 256-bit AES key.
        return new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(key.getBytes("UTF-8")), "AES");
    }

    static String encrypt(String key, String data) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] iv = new byte[16];
        // A fresh IV for each call makes the same text encrypt to a different result each time.
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, keyOf(key), new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal(data.getBytes("UTF-8"));
        // The layout is 16 IV bytes, then the ciphertext; with PKCS5 padding, 5 bytes of text
        // become 16, so the result is 32 bytes, or 44 Base64 characters.
        byte[] result = Arrays.copyOf(iv, iv.length + encrypted.length);
        System.arraycopy(encrypted, 0, result, iv.length, encrypted.length);
        return Base64.encodeToString(result, Base64.NO_WRAP);
    }

    static String decrypt(String key, String data) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] bytes = Base64.decode(data, Base64.NO_WRAP);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // Input that decodes to fewer than 16 bytes makes IvParameterSpec throw
        // IllegalArgumentException.
        cipher.init(Cipher.DECRYPT_MODE, keyOf(key), new IvParameterSpec(bytes, 0, 16));
        return new String(cipher.doFinal(bytes, 16, bytes.length - 16), "UTF-8");
    }
}
