package net.almenex.android.base.gson;

import briroro.GsonInstance;
import briroro.StringTypeAdapter;
import briroro.TypeAdapter;
import briroro.TypeAdapterFactory;
import briroro.TypeToken;

/**
 * Supplies an adapter only for String; returning null for any other type lets the converter fall
 * through to other factories.
 */
public final class GsonAdapterFactory implements TypeAdapterFactory {
  @Override
  public final <T> TypeAdapter<T> create(
      final GsonInstance gson,
      final TypeToken<T> type) {

    final Class<?> rawType = type.rawType;

    if (rawType != String.class) {
      return null;
    }

    return (TypeAdapter<T>) new StringTypeAdapter();
  }
}
