/*
 * Encrypts and decrypts strings through AesCipher with a key that is a random UUID string.
 * FeatureFlags stores that key only in RSA-wrapped form, under aes_encryption_key. encrypt creates
 * and wraps the key on first use and unwraps it through KeyStoreUtils afterwards. decrypt only
 * unwraps the stored key, so it depends on an earlier encrypt having stored one.
 */
package briroro;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * Crypto related methods
 */
public final class EncryptionHelper {

    private static EncryptionHelper instance = new EncryptionHelper();

    EncryptionHelper() {
    }

    public static EncryptionHelper getInstance() {
        return instance;
    }

    @Nullable
    public static String decrypt(String ciphered, Context context) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        String key = KeyStoreUtils.loadAesKey(context);
        return AesCipher.decrypt(key, ciphered);
    }

    public static String encrypt(String data, Context context) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        String key = null;
        // An empty stored value means either that no key has been wrapped yet, or that a failed
        // wrap or unwrap cleared it.
        boolean isEmpty = TextUtils.isEmpty(FeatureFlags.getInstance().getString("aes_encryption_key"));
        String aesKey;

        if (isEmpty) {
            // Create a new AES key and store it RSA-encrypted
            aesKey = UUID.randomUUID().toString();
            // This public key comes either from the Android keystore or from a software pair saved
            // in FeatureFlags, as chosen by KeyStoreUtils.
            Key publicKey = KeyStoreUtils.getOrCreatePublicKey(context);

            if (publicKey != null) {
                String wrappedKey = Crypto.encrypt("RSA/NONE/PKCS1Padding", publicKey, aesKey);

                // If wrapping fails, key stays null and nothing is persisted, so a later call will
                // try again.
                if (TextUtils.isEmpty(wrappedKey)) {
                    FeatureFlags.getInstance().setString("aes_encryption_key", "");
                } else {
                    FeatureFlags.getInstance().setString("aes_encryption_key", wrappedKey);
                    key = aesKey;
                }
            }
        } else {
            // The key is unwrapped again on every call rather than cached, so a change to the
            // stored wrapped value takes effect immediately.
            key = aesKey = KeyStoreUtils.loadAesKey(context);
        }

        return AesCipher.encrypt(key, data);
    }
}
