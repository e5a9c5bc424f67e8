/*
 * Holds shared string constants: keys, widget class names checked by name, a scheme and host, and
 * HTML tag literals.
 */
package app.util;

/**
 * Many useful constants used by this project
 */
public final class Constants {
  /**
   * Key names are plain strings; some constant names differ from their values, for example
   * VIEW_RECT_KEY holds view_rect_normalized.
   */
  public static final String ACTION_KEY = "action";

  public static final String EXTRAS_KEY = "extras";

  public final static String APP_ID              = "amnapp";
  /**
   * Fully qualified support-library class names kept as strings, so no compile-time reference to
   * these classes is needed; VIEW_PAGER_CLASS matches the name ViewPagerUtils loads.
   */
  public final static String RECYCLER_VIEW_CLASS = "android.support.v7.widget.RecyclerView";
  public final static String VIEW_PAGER_CLASS    = "android.support.v4.view.ViewPager";
  public final static String ACTION_MENU_VIEW_CLASS = "android.support.v7.widget.ActionMenuView";
  public final static String SWIPE_REFRESH_LAYOUT_CLASS = "android.support.v4.widget.SwipeRefreshLayout";

  /**
   * Scheme and host.
   */
  public final static String SCHEME_HTTP = "http";
  /**
   * Paired with SCHEME_HTTP above as scheme and host.
   */
  public final static String HOST        = "events.example";

  public static final String INTENT_KEY = "intent";

  public static final String URI_KEY = "uri";

  /**
   * HTML tags.
   */
  public static final String HTML_OPEN  = "<html>";
  /**
   * Each OPEN constant has a matching CLOSE counterpart for the same tag.
   */
  public static final String HTML_CLOSE  = "</html>";
  public static final String HEAD_OPEN  = "<head>";
  public static final String HEAD_CLOSE  = "</head>";
  public static final String BODY_OPEN  = "<body>";
  public static final String BODY_CLOSE  = "</body>";
  public static final String TITLE_OPEN  = "<title>";
  public static final String TITLE_CLOSE  = "</title>";

  /**
   * Key strings for view attributes: identity, class and type, normalized bounds, scroll offsets
   * and page count.
   */
  public static final String PARENT_KEY       = "parent";
  public static final String CHILD_KEY        = "child";
  public static final String VIEW_ID_KEY      = "view_id";
  public static final String RESOURCE_NAME_KEY = "resource_name";
  public static final String VIEW_CLASS_KEY   = "view_class";
  public static final String VIEW_TYPE_KEY    = "view_type";
  public static final String VIEW_RECT_KEY    = "view_rect_normalized";
  public static final String OFFSET_KEY       = "offset";
  public static final String START_OFFSET_KEY = "start_offset";
  public static final String CHILD_OFFSET_KEY = "child_offset";
  public static final String PAGE_COUNT_KEY   = "page_count";

  public static final String PROPERTIES_KEY = "properties";

  public static final String DATA_STRING_KEY = "data_string";

  public static final String TYPE_KEY = "type";
}
