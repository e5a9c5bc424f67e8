package parsing;

import wsj.WsjParser;

import java.util.ArrayList;
import java.util.List;

public final class ParserRegistry {

  /**
   * Created when the class loads, so the parser list is built once and every caller shares it.
   */
  private static ParserRegistry INSTANCE = new ParserRegistry();

  private ParserRegistry() {
    registerParsers();
  }

  private List<ArticleParser> parsers;

  public static ArticleParser createDefaultParser() {
    // Returns a fresh instance on each call, separate from the one held in the list.
    return new DefaultArticleParser();
  }

  /**
   * List of parsers in this registry. The list has
   * the default parser at the end.
   *
   * @return list of parsers.
   */
  public static List<ArticleParser> getParsers() {
    return INSTANCE.parsers;
  }

  private void registerParsers() {
    parsers = new ArrayList<>();

    // The default parser goes last so that it follows every app-specific parser in the returned
    // list.
    parsers.add(new WsjParser());

    // Always add the default parser at the end.
    parsers.add(new DefaultArticleParser());
  }
}
