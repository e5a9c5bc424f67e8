/*
 * Pairs an ad web view, created hidden with the given link handlers and callback, with a controls
 * view shown while load progress is below 100. Callers reveal the web view with an animation, and
 * an optional listener hears whether the container itself is visible.
 */
package briroro;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import java.util.List;

final class MraidContainer extends RelativeLayout {

  VisibilityListener visibilityListener;
  WebView webView;
  ControlsView controls;
  String baseUrl;

  public MraidContainer(Context context, List<LinkHandler> linkHandlers,
                        WebViewCallback webViewCallback) {
    super(context);
    webView = new BaseWebView(context, true, linkHandlers, webViewCallback);
    // Stays hidden until animateWebViewVisibility shows it.
    webView.setVisibility(INVISIBLE);
    controls = new ControlsView(getContext());
  }

  public final void setControlsVisibility(int visibility) {
    controls.setVisibility(visibility);
  }

  /**
   * The controls (the placeholder) show while the page is still loading.
   */
  public final void setProgress(int progress) {
    // Example: 99 shows the controls, 100 hides them.
    setControlsVisibility(progress < 100 ? VISIBLE : INVISIBLE);
  }

  public final void animateWebViewVisibility(int visibility) {
    webView.setVisibility(visibility);
    // Circular reveal needs API 21; older versions fall back to a fade.
    if (Build.VERSION_CODES.LOLLIPOP <= Build.VERSION.SDK_INT) {
      ViewAnimator.circularRevealView(webView, true, null);
    } else {
      ViewAnimator.fadeView(webView, true, null);
    }
  }

  @Override
  protected final void onVisibilityChanged(@NonNull View changedView, int visibility) {
    super.onVisibilityChanged(changedView, visibility);
    if (visibilityListener != null) {
      // Only VISIBLE counts as visible, so INVISIBLE and GONE both report false; nothing is
      // reported while no listener is set.
      visibilityListener.onVisibilityChange(visibility == VISIBLE);
    }
  }

  public interface VisibilityListener {

    void onVisibilityChange(boolean isVisible);
  }
}
