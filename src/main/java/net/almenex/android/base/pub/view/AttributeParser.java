/*
 * Wraps a TypedArray that the context's theme resolves for a styleable array and exposes boolean,
 * int and string reads by styleable index. Callers read every value they need and then call
 * destroy, which recycles the array.
 */
package net.almenex.android.base.pub.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

final class AttributeParser {
  private TypedArray mAttrs;

  /**
   * Custom handling of attributes for MNetView tag.
   */
  AttributeParser(final Context context,
      final AttributeSet attributeSet, final int[] styleableResourceIdentifier,
      final int defStyleAttr) {


    // Without a theme or a styleable array, mAttrs stays null, so string reads return an empty
    // string and destroy does nothing.
    if (null == context.getTheme() || styleableResourceIdentifier == null) {
        return;
    }

    mAttrs = context.getTheme()
        .obtainStyledAttributes(attributeSet,
            styleableResourceIdentifier, defStyleAttr, 0);
  }

  public final void destroy() {
    if (null == mAttrs) {
      return;
    }

    mAttrs.recycle();
  }

  public final boolean getBooleanAttributeValue(int attributeIndex,
      final boolean defaultValue) {

    return mAttrs.getBoolean(attributeIndex, defaultValue);
  }

  public final int getIntAttributeValue(final int attributeIndex,
      final int defaultValue) {

    return mAttrs.getInt(attributeIndex, defaultValue);
  }

  final String getStringAttributeValue(final int attributeIndex) {
    if (null == mAttrs) {
      return "";
    }

    // An unset attribute reads as null and is mapped to an empty string, so callers never receive
    // null.
    if (null == mAttrs.getString(attributeIndex)) {
      return "";
    }

    return mAttrs.getString(attributeIndex);
  }
}
