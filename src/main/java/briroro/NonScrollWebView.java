package briroro;

import android.content.Context;

import java.util.List;

/**
 * A clickable ad web view that does not scroll: a banner shows its creative at the bid's size.
 */
public final class NonScrollWebView extends BaseWebView {

    public NonScrollWebView(Context context, List<LinkHandler> linkHandlers, WebViewCallback callback) {
        super(context, true, linkHandlers, callback);
        // Scrollbars are switched off too, since the content never moves.
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                   int scrollRangeY, int maxOverScrollX, int maxOverScrollY,
                                   boolean isTouchEvent) {
        // Returning false without calling super skips overscroll handling, so a drag or fling does
        // not move the content.
        return false;
    }

    @Override
    public void scrollTo(int x, int y) {
        // stays at the top left
    }
}
