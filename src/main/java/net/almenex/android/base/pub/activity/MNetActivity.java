/*
 * Hosts an ad screen by creating an ActivityDelegate in onCreate and passing back presses,
 * configuration changes and each lifecycle callback on to it. Every override is final, so this
 * activity's screen behaviour stays with the delegate.
 */
package net.almenex.android.base.pub.activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;

import net.almenex.android.base.activity.ActivityDelegate;

/**
 * Thin activity wrapper which delegates all interactions to {@link ActivityDelegate}
 */

public final class MNetActivity extends Activity {
  private static final String TAG = "##MNetActivity##";

  private static final String SEMITRANSPARENT_COLOR = "#66000000";
  private ActivityDelegate mDelegateInstance;


  @Override
  protected final void onCreate(Bundle savedInstanceState) {
    // The delegate is built first, so every later callback can use it without a null check.
    mDelegateInstance = new ActivityDelegate(this, savedInstanceState);

    Window window = getWindow();
    // getWindow can return null, so the semitransparent background is only set when a window
    // exists.
    if(window != null) {
      window.getDecorView().setBackgroundColor(Color.parseColor(SEMITRANSPARENT_COLOR));
    }

    super.onCreate(savedInstanceState);
  }

  // respond back click
  @Override
  public final void onBackPressed() {
    // super.onBackPressed is never called, so whether back closes the activity is up to the
    // delegate.
    mDelegateInstance.onBackPressed();
  }

  @Override
  public final void onConfigurationChanged(final Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    mDelegateInstance.onConfigurationChanged(newConfig);
  }

  @Override
  protected final void onDestroy() {
    // Each callback runs the superclass first, then the delegate.
    super.onDestroy();
    mDelegateInstance.onDestroy();
  }

  @Override
  protected final void onPause() {
    super.onPause();
    mDelegateInstance.onPause();
  }

  @Override
  protected final void onResume() {
    super.onResume();
    mDelegateInstance.onResume();
  }

  @Override
  protected final void onStart() {
    super.onStart();
    mDelegateInstance.onStart();
  }

  @Override
  protected final void onStop() {
    super.onStop();
    mDelegateInstance.onStop();
  }
}
