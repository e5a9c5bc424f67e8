package briroro;

import android.content.Context;

import java.util.List;

/**
 * Cache index
 *
 * Singleton pattern
 */
public final class CacheIndex {

  /** Cache files */
  public List<String> cachedFiles;

  /** Instance of CacheIndex */
  private static CacheIndex instance;

  /**
   * Provide the list of cached files
   * @param context Application context
   */
  private CacheIndex(Context context) {
    cachedFiles = VideoCache.listCachedFiles(context);
  }

  /**
   * Provide the static instance of CacheIndex
   * @param context Application context
   * @return The instance of CacheIndex
   */
  public static CacheIndex getInstance(Context context) {
    // Lazily created and not synchronized; the first caller's context fixes the list.
    if (instance == null) {
      instance = new CacheIndex(context);
    }

    return instance;
  }
}
