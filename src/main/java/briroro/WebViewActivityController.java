/*
 * Builds and runs an in-app browser screen for the URL passed in the launching Intent.
 * onActivityReady creates the whole view tree in code: a web view above a bottom control bar with
 * back, forward, refresh/stop and close buttons, plus a thin progress bar along the top. As page
 * callbacks arrive, it keeps the loading flag, the refresh icon, the progress bar and the
 * back/forward enabled state in step. onActivityReady must run before the page callbacks, since it
 * assigns every view field. When the device is offline, it finishes the activity before those
 * fields are set.
 */
package briroro;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import net.almenex.android.base.R;

public final class WebViewActivityController implements ActivityCallbacks, WebViewCallback {
    private static final String TAG = "##WebViewActivityController##";
    /**
     * Shared by the control bar background and the progress bar fill.
     */
    private static final int THEME_COLOR = Color.parseColor("#64a3f6");
    private Activity activity;
    private ImageView backButton;
    private ImageView forwardButton;
    private ImageView closeButton;
    private ImageView refreshButton;
    private ProgressBar progressBar;
    private BaseWebView webView;
    /**
     * True while a page is loading; it decides whether a refresh tap stops or reloads the page.
     */
    private AtomicBoolean loading;
    private RelativeLayout rootLayout;
    private String url;

    private static void setIconFromAsset(ImageView imageView, String assetName) {
        // Icons come from files in ImageCacheStore, not app resources; BitmapFactory.decodeFile
        // returns null for an unreadable path, which leaves the view with no image.
        String imgLocalPath = ImageCacheStore.getInstance().getFilePath(assetName);
        Logger2.debug(TAG, "Path : " + imgLocalPath);
        Bitmap bitmap = BitmapFactory.decodeFile(imgLocalPath);
        imageView.setImageBitmap(bitmap);
    }

    /**
     * Each button gets both its enabled state and a matching enabled or disabled icon, based on
     * the web view's history at the time of the call.
     */
    private void updateNavigationButtons() {
        if (!webView.canGoForward()) {
            Logger2.debug(TAG, "can't go forward!");
            forwardButton.setEnabled(false);
            setIconFromAsset(forwardButton, "__mnet_forward_disabled");
        } else {
            Logger2.debug(TAG, "can go forward!");
            forwardButton.setEnabled(true);
            setIconFromAsset(forwardButton, "__mnet_ic_forward");
        }

        if (!webView.canGoBack()) {
            Logger2.debug(TAG, "can't go back!");
            backButton.setEnabled(false);
            setIconFromAsset(backButton, "__mnet_backward_disabled");
        } else {
            Logger2.debug(TAG, "can go back!");
            backButton.setEnabled(true);
            setIconFromAsset(backButton, "__mnet_ic_backward");
        }
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onStop() {
        // Any stop finishes the activity rather than leaving it in the background.
        activity.finish();
    }

    @Override
    public final void onActivityReady(Activity activity) {
        this.activity = activity;
        // Forcing left-to-right makes the START and END rules used below put back on the left and
        // close on the right, even in right-to-left locales.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            this.activity.getWindow().getDecorView().
                    setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }

        Intent intent = activity.getIntent();
        if (intent == null) {
            // A missing Intent or missing extras throws; a missing url extra does not, and then
            // null is passed to loadUrl.
            throw new IllegalArgumentException("intent should not be null");
        }

        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            throw new IllegalArgumentException("extras should not be null");
        }

        if (intent.hasExtra("url")) {
            url = intent.getStringExtra("url");
        }

        // Starts true because loadUrl is called below before any page event arrives.
        loading = new AtomicBoolean(true);
        // Checked before any view is built, so when offline every view field stays null and the
        // activity finishes without content.
        if (!NetworkUtils.isConnected(activity)) {
            AdLogger.warn("No internet connection available!");
            activity.finish();
            return;
        }
        LayoutParams rootParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        rootLayout = new RelativeLayout(this.activity);
        rootParams.setMargins(0, 0, 0, 0);
        rootLayout.setLayoutParams(rootParams);

        // 8 dp converted to pixels for the current density, used as bar padding and as the gap
        // after the back and refresh icons.
        final int iconMargin = DeviceUtil.dpToPx(this.activity, 8);

        RelativeLayout controllerLayout = new RelativeLayout(this.activity);
        LayoutParams controllerLayoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        controllerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        controllerLayout.setBackgroundColor(THEME_COLOR);
        // The web view's ABOVE rule refers to this id, so the page sits above the control bar
        // rather than under it.
        controllerLayout.setId(R.id.__mnet_controls);
        controllerLayout.setPadding(iconMargin, iconMargin, iconMargin, iconMargin);
        controllerLayout.setLayoutParams(controllerLayoutParams);

        backButton = new ImageView(this.activity);
        forwardButton = new ImageView(this.activity);
        closeButton = new ImageView(this.activity);
        refreshButton = new ImageView(this.activity);

        LayoutParams backButtonParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        backButtonParams.setMargins(0, 0, iconMargin, 0);
        backButton.setId(R.id.__mnet_id_back);
        setIconFromAsset(backButton, "__mnet_ic_backward");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            backButtonParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        } else {
            backButtonParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        }
        backButton.setLayoutParams(backButtonParams);
        controllerLayout.addView(backButton);

        LayoutParams forwardButtonParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        setIconFromAsset(forwardButton, "__mnet_ic_forward");
        forwardButton.setId(R.id.__mnet_id_forward);
        // Forward sits right of back and refresh left of close, so the bar reads back, forward on
        // one side and refresh, close on the other.
        forwardButtonParams.addRule(RelativeLayout.RIGHT_OF, R.id.__mnet_id_back);
        forwardButton.setLayoutParams(forwardButtonParams);
        controllerLayout.addView(forwardButton);

        LayoutParams closeButtonParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        closeButtonParams.setMargins(0, 0, 0, 0);
        setIconFromAsset(closeButton, "__mnet_ic_web_close");
        closeButton.setId(R.id.__mnet_id_close);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            closeButtonParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        } else {
            closeButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        closeButton.setLayoutParams(closeButtonParams);
        controllerLayout.addView(closeButton);

        LayoutParams refreshButtonParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        refreshButtonParams.setMargins(0, 0, iconMargin, 0);
        setIconFromAsset(refreshButton, "__mnet_ic_web_reload");
        refreshButton.setId(R.id.__mnet_id_refresh);
        refreshButtonParams.addRule(RelativeLayout.LEFT_OF, R.id.__mnet_id_close);
        refreshButton.setLayoutParams(refreshButtonParams);
        controllerLayout.addView(refreshButton);
        rootLayout.addView(controllerLayout);

        // The list keeps the order it was built in (MNetLinkHandler, then the external handlers,
        // then the web handlers) and cannot be modified afterwards.
        List handlers = Collections.unmodifiableList(new LinkHandler.Builder()
                .add(new MNetLinkHandler())
                .addExternalHandlers()
                .addWebHandlers()
                .handlers);

        webView = new BaseWebView(this.activity, false, handlers, this);
        webView.setId(R.id.__mn_id_base_web_view);
        webView.loadUrl(url);

        // Reuses the root layout's MATCH_PARENT params object and adds a rule that keeps the web
        // view above the control bar.
        LayoutParams webViewParams = (LayoutParams)rootLayout.getLayoutParams();
        webView.setLayoutParams(webViewParams);
        webViewParams.addRule(RelativeLayout.ABOVE, R.id.__mnet_controls);
        rootLayout.addView(webView);

        LayoutParams progressBarParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, DeviceUtil.dpToPx(this.activity, 5));
        progressBarParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        progressBar = new ProgressBar(this.activity,
                null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setIndeterminate(false);
        ShapeDrawable shapeDrawable = new ShapeDrawable(new RectShape());
        shapeDrawable.getPaint().setColor(THEME_COLOR);
        // Clipped horizontally from the start edge, so the visible width of the coloured bar
        // follows the progress level; with the default maximum of 100, progress 40 shows 40% of
        // the width.
        ClipDrawable clipDrawable = new ClipDrawable(shapeDrawable, Gravity.START,
                ClipDrawable.HORIZONTAL);
        progressBar.setProgressDrawable(clipDrawable);
        progressBar.setLayoutParams(progressBarParams);
        rootLayout.addView(progressBar);
        progressBar.setVisibility(View.VISIBLE);
        this.activity.setContentView(rootLayout);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                webView.goBack();
                updateNavigationButtons();
            }
        });

        forwardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                webView.goForward();
                updateNavigationButtons();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                activity.finish();
            }
        });

        // Replaces the reload icon set earlier, since loading is true at this point and a tap will
        // stop the page.
        setIconFromAsset(refreshButton, "__mnet_ic_stop");
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // While loading, a tap stops the page and shows reload; otherwise it reloads,
                // shows the progress bar again and shows stop.
                if (loading.get()) {
                    loading.set(false);
                    webView.stopLoading();
                    setIconFromAsset(refreshButton, "__mnet_ic_web_reload");
                } else {
                    loading.set(true);
                    progressBar.setVisibility(View.VISIBLE);
                    webView.reload();
                    setIconFromAsset(refreshButton, "__mnet_ic_stop");
                }
            }
        });

        updateNavigationButtons();
    }

    @Override
    public final void onPageLoaded(String url) {
        Logger2.debug(TAG, "onPageLoaded()");
        // Filled to 100 at once; hiding the bar is posted through runOnUiThread.
        progressBar.setProgress(100);
        activity.runOnUiThread(new SafeRunnable() {
            @Override
            public final void execute() {
                progressBar.setVisibility(View.INVISIBLE);
            }
        });
        // Marks loading finished so the next refresh tap reloads, and updates the back and forward
        // buttons for the new history.
        loading.set(false);
        setIconFromAsset(refreshButton, "__mnet_ic_web_reload");
        updateNavigationButtons();
    }

    @Override
    public final void onPageClicked(String url) {
        Logger2.debug(TAG, "onPageClicked() url: " + url);
    }

    @Override
    public final void onPageStarted(String url) {
        // Shows the bar and sets loading again, so after a new navigation a refresh tap stops the
        // page; the refresh icon is not changed here.
        progressBar.setVisibility(View.VISIBLE);
        loading.set(true);
    }

    @Override
    public final void onProgress(final int progress) {
        // Posted through runOnUiThread so the ProgressBar is only touched on the UI thread.
        activity.runOnUiThread(new SafeRunnable() {
            @Override
            public final void execute() {
                progressBar.setProgress(progress);
            }
        });
    }

    @Override
    public final void onDestroy() {
    }

    @Override
    public final void onPause() {
    }

    @Override
    public final void onResume() {
    }
}
