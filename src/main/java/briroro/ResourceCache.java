/*
 * Stores downloaded resources as files under the app's cache directory, naming each by a hash of
 * its URL. saveToCache writes a stream to the path that getCachePath gives, and isCached checks
 * that same path. Both must therefore go through getCachePath with the same URL.
 */
package briroro;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.security.NoSuchAlgorithmException;

public final class ResourceCache {

    /**
     * Closes the source stream as well as the file, so the caller must not reuse it.
     */
    public static void saveToCache(Context context, InputStream source, String resourceUrl) {
        FileOutputStream fileOutputStream = null;
        try {
            // On any failure, including a partial write, the file is removed, so it does not count
            // as cached.
            fileOutputStream = new FileOutputStream(getCachePath(context, resourceUrl));
            byte[] buffer = new byte[1024];
            int len;
            while ((len = source.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, len);
            }
            fileOutputStream.flush();
        } catch (Exception exception) {
            new File(getCachePath(context, resourceUrl)).delete();
        } finally {
            MnetUtils.closeQuietly(fileOutputStream);
            MnetUtils.closeQuietly(source);
        }
    }

    public static boolean isCached(Context context, String resourceUrl) {
        return new File(getCachePath(context, resourceUrl)).exists();
    }

    /**
     * Hashes the whole URL and keeps the text after its last dot as the extension; if the hash
     * algorithm is unavailable, the name is empty.
     */
    private static String hashedFileName(String url) {
        try {
            String fileHash = HashUtils.hash(url);
            String ext = url.substring(url.lastIndexOf(".") + 1);
            return fileHash + "." + ext;
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    public static String getCachePath(Context context, String resourceUrl) {
        StringBuilder cacheName = new StringBuilder();
        File cacheDirectory = new File(MnetUtils.getCacheDirectory(context) + "/ResourceCache");
        if (!cacheDirectory.exists()) {
            ensureDirectory(cacheDirectory);
        }
        cacheName.append(cacheDirectory.getAbsolutePath());
        cacheName.append(File.separator);
        // Appending .png first makes the extension always png: for example, a.jpg is hashed as
        // a.jpg.png and stored as its hash plus .png.
        cacheName.append(hashedFileName(resourceUrl + ".png"));
        return cacheName.toString();
    }

    public static void ensureDirectory(File cacheDirectory) {
        // Tries mkdirs up to five times: failures at count 0 to 3 retry, and the fifth failure, at
        // count 4, logs and returns.
        int count = 0;

        /*
        * Retry making the directory a few times in case
        *  the initial attempt fails.
        */
        do {
            if (cacheDirectory.mkdirs()) {
                break;
            } else if (count > 3) {
                Logger2.debug("##FileUtil", "cachedirectory mkdir failed");
                return;
            }
            count++;
        } while (true);
    }

}
