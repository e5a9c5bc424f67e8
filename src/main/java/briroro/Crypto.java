/*
 * Static helpers that run a string through a JCA Cipher with a caller-chosen transformation and
 * key. encrypt turns UTF-8 text into Base64 ciphertext, and decrypt reverses it. Both return null
 * for a null key. Both also log and return null when the cipher cannot be created or initialised,
 * or when stream I/O fails, so callers test for null instead of catching exceptions.
 */
package briroro;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;

final class Crypto {

    static String encrypt(String transformation, Key publicKey, String plainText) {
        if (publicKey == null) {
            return null;
        }

        try {
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            ByteArrayOutputStream dataOutputStream = new ByteArrayOutputStream();
            CipherOutputStream cipherOutputStream = new CipherOutputStream(
                    dataOutputStream, cipher);
            cipherOutputStream.write(plainText.getBytes("UTF-8"));
            // Closing the CipherOutputStream finishes the cipher and writes the final padded
            // output. Reading the buffer before close would give truncated or empty ciphertext.
            cipherOutputStream.close();

            return Base64.encodeToString(dataOutputStream.toByteArray(),
                    Base64.DEFAULT);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | IOException e) {
            Logger2.error("##Crypto", e.getMessage());
            return null;
        }
    }

    static String decrypt(String transformation, Key privateKey, String base64) {
        if (base64 == null || privateKey == null) {
            return null;
        }

        try {
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
            CipherInputStream cipherInputStream = new CipherInputStream(
                    new ByteArrayInputStream(Base64.decode(base64, Base64.DEFAULT)), cipher);
            ArrayList<Byte> values = new ArrayList();

            // Reads decrypted bytes one at a time until -1, boxing each one into the list. It then
            // copies them into an array sized to the count, so the string is built from exactly
            // the plaintext bytes.
            while (true) {
                int nextByte = cipherInputStream.read();

                if (nextByte == -1) {
                    byte[] bytes = new byte[values.size()];

                    for (int i = 0; i < bytes.length; ++i) {
                        bytes[i] = values.get(i);
                    }

                    return new String(bytes, 0, bytes.length, "UTF-8");
                }

                values.add((byte) nextByte);
            }
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | IOException e) {
            Logger2.error("##Crypto", e.getMessage());
            return null;
        }
    }
}
