/*
 * Contract for getting article info, URL and title from an activity.
 */
package parsing;

import android.app.Activity;

import app.ArticleInfo;

public interface ArticleParser {
  ArticleInfo parseArticle(Activity activity, boolean showUpsell);

  String getArticleUrl(Activity activity);

  String getArticleTitle(Activity activity);
}
