/*
 * Manages the RSA key pair that wraps the stored AES key. On API 18 and later the pair lives in
 * the Android keystore, under an alias equal to the device's unique ID. On older devices, or when
 * the keystore throws, a software 2048-bit pair is generated instead. Its Base64 encodings are
 * then saved in FeatureFlags and using_rsa_keys is set true. getOrCreatePublicKey supplies the
 * wrapping key. loadAesKey gets the matching private key through getPrivateKey, which reads
 * using_rsa_keys to choose between the keystore and the stored strings.
 */
package briroro;

import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyGenParameterSpec;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;

import java.math.BigInteger;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.security.auth.x500.X500Principal;

final class KeyStoreUtils {

    // The stored AES key is RSA-encrypted; decrypt it with the private key
    static String loadAesKey(Context context) {
        String wrappedKey = FeatureFlags.getInstance().getString("aes_encryption_key");

        // If nothing is stored, or a stored value was cleared after a failure, the method returns
        // null without touching any key.
        if (TextUtils.isEmpty(wrappedKey)) {
            return null;
        }

        Key privateKey = getPrivateKey(context);

        if (privateKey == null) {
            return null;
        }

        String aesKey = Crypto.decrypt("RSA/NONE/PKCS1Padding", privateKey, wrappedKey);

        // A failed unwrap clears the stored value. The next EncryptionHelper.encrypt then sees it
        // empty and creates and wraps a fresh key.
        if (TextUtils.isEmpty(aesKey)) {
            FeatureFlags.getInstance().setString("aes_encryption_key", "");
        }

        return aesKey;
    }

    static Key getOrCreatePublicKey(Context context) {
        Key publicKey;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            try {
                String deviceUniqueIdentifier =
                        DeviceUtil.getUniqueDeviceId(context);
                Logger2.info("##KeyStoreUtils", "alias: " + deviceUniqueIdentifier);
                KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                // The AndroidKeyStore instance must be loaded before it is queried. It takes null
                // because the system backs that store, so there is no input stream to read.
                keyStore.load(null);

                if (keyStore.containsAlias(deviceUniqueIdentifier)) {
                    // Reuses the existing pair by taking the public key from its certificate, so
                    // anything wrapped earlier under this alias can still be unwrapped.
                    publicKey = ((KeyStore.PrivateKeyEntry) keyStore.getEntry
                            (deviceUniqueIdentifier, null)).getCertificate().getPublicKey();
                } else {
                    GregorianCalendar start = new GregorianCalendar();
                    GregorianCalendar end = new GregorianCalendar();
                    end.add(Calendar.ERA, 1);
                    KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");

                    // On API 23 and later the key is built with KeyGenParameterSpec. Purpose 3 is
                    // PURPOSE_ENCRYPT (1) combined with PURPOSE_DECRYPT (2), and PKCS1 padding
                    // matches the transformation Crypto is given. This branch returns before the
                    // flag write below.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        KeyGenParameterSpec parameterSpec = new KeyGenParameterSpec.Builder(
                                deviceUniqueIdentifier, 3).setEncryptionPaddings("PKCS1Padding").build();
                        keyPairGenerator.initialize(parameterSpec);
                        KeyPair keyPair = keyPairGenerator.generateKeyPair();
                        publicKey = keyPair.getPublic();
                        return publicKey;
                    }

                    // Keystore generation on older APIs needs a self-signed certificate, hence the
                    // subject, serial number and validity dates.
                    keyPairGenerator.initialize(new KeyPairGeneratorSpec.Builder(context).setAlias(
                            deviceUniqueIdentifier).setSubject(new X500Principal("CN=" + deviceUniqueIdentifier)).
                            setSerialNumber(BigInteger.ONE).setStartDate(start.getTime()).setEndDate(end.getTime()).build());
                    KeyPair keyPair = keyPairGenerator.generateKeyPair();
                    publicKey = keyPair.getPublic();
                }

                // Records that the keystore pair is in use, so getPrivateKey reads from the
                // keystore instead of the stored strings.
                FeatureFlags.getInstance().setBoolean("using_rsa_keys", false);
                return publicKey;
            } catch (Exception e) {
                FeatureFlags.getInstance().setString("rsa_public_key", "");
                Logger2.error("##KeyStoreUtils", e.getMessage());
                return generateRsaKeyPair();
            }
        }

        return generateRsaKeyPair();
    }

    private static Key getPrivateKey(Context context) {
        // When the flag is set, the private key is decoded from the stored Base64 PKCS#8 string
        // instead of coming from the keystore.
        if (FeatureFlags.getInstance().getBoolean("using_rsa_keys")) {
            return loadRsaPrivateKey();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            try {
                String deviceUniqueIdentifier =
                        DeviceUtil.getUniqueDeviceId(context);
                Logger2.info("##KeyStoreUtils", "alias: " + deviceUniqueIdentifier);
                KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                keyStore.load(null);

                if (keyStore.containsAlias(deviceUniqueIdentifier)) {
                    return ((KeyStore.PrivateKeyEntry) keyStore.getEntry(
                            deviceUniqueIdentifier, null)).getPrivateKey();
                }

                // A missing alias returns null without trying the stored strings, so loadAesKey
                // also returns null.
                return null;
            } catch (Exception e) {
                // Only an exception falls through to the stored-string key.
                Logger2.info("##KeyStoreUtils", "android keystore error", e);
            }
        }

        return loadRsaPrivateKey();
    }

    @Nullable
    private static Key generateRsaKeyPair() {
        try {
            KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("RSA");
            // 2048-bit RSA with PKCS1 padding can wrap at most 245 bytes; a 36-character UUID
            // fits.
            keyPairGenerator.initialize(2048);
            KeyPair keyPair = keyPairGenerator.generateKeyPair();
            // The public key is saved in its X.509 encoding and the private key in its PKCS#8
            // encoding, which are the forms getEncoded returns for RSA keys. loadRsaPrivateKey
            // decodes the PKCS#8 one.
            FeatureFlags.getInstance().setString("rsa_public_key",
                    new String(Base64.encode(keyPair.getPublic().getEncoded(),
                            Base64.DEFAULT)));
            FeatureFlags.getInstance().setString("rsa_private_key",
                    new String(Base64.encode(keyPair.getPrivate().getEncoded(),
                            Base64.DEFAULT)));
            FeatureFlags.getInstance().setBoolean(
                    "using_rsa_keys", true);
            return keyPair.getPublic();
        } catch (NoSuchAlgorithmException e) {
            Logger2.info("##KeyStoreUtils", "error while key generation", e);
            return null;
        }
    }

    private static Key loadRsaPrivateKey() {
        try {
            PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(Base64.decode(
                    FeatureFlags.getInstance().getString("rsa_private_key").getBytes(), Base64.DEFAULT));
            return KeyFactory.getInstance("RSA").generatePrivate(spec);
        } catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
            // A stored private key that cannot be parsed is cleared and null is returned, so
            // loadAesKey reports that there is no key.
            FeatureFlags.getInstance().setString("rsa_private_key", "");
            Logger2.error("##KeyStoreUtils", e.getMessage());
            return null;
        }
    }
}
