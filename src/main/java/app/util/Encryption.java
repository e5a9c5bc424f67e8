/*
 * Computes the MD5 digest of a string and returns it as lowercase hexadecimal.
 */
package app.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.lib.android.core.log.Log;

/**
 * Encryption helper functions.
 */
public final class Encryption {
  private static final String ENCRYPTION_TAG = "##Encryption";

  public static String md5(final String string) {
    // Null or empty input returns null, while an unavailable MD5 algorithm returns an empty
    // string.
    if (string == null || string.isEmpty()) {
      return null;
    }
    try {
      MessageDigest md = MessageDigest.getInstance("MD5");
      // getBytes uses the platform default charset, so non-ASCII input hashes by that encoding.
      md.update(string.getBytes());

      byte byteData[] = md.digest();
      // Convert the bytes to hex format
      StringBuilder builder = new StringBuilder();
      for (byte aByteData : byteData) {
        // Masking with 0xff turns a negative byte into 0 to 255: -1 becomes ff, and 10 becomes a,
        // padded to 0a, giving 32 characters for 16 bytes.
        String hexi = Integer.toHexString(0xff & aByteData);
        while (hexi.length() < 2)
          hexi = "0" + hexi;
        builder.append(hexi);
      }
      return builder.toString();
    } catch (NoSuchAlgorithmException e) {
      Log.print(ENCRYPTION_TAG, e);
      return "";
    }
  }
}
