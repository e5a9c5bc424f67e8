/*
 * Gson factory that claims only String: create returns a new StringTypeAdapter for it and null for
 * any other type, which tells Gson to try its other factories.
 */
package net.almenex.android.base.gson;

import briroro.StringTypeAdapter;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

public final class GsonAdapterFactory implements TypeAdapterFactory {
  @Override
  public final <T> TypeAdapter<T> create(
      final Gson gson,
      final TypeToken<T> type) {

    final Class<?> rawType = type.getRawType();

    if (rawType != String.class) {
      return null;
    }

    return (TypeAdapter<T>) new StringTypeAdapter();
  }
}
