/*
 * Gson hook for Map<String, Object>. serialize writes Integer, Float, Long, String and Double
 * values as JSON primitives and hands every other value to the context, including Boolean, nested
 * maps, arrays and null. deserialize builds a HashMap from a JSON object, reading primitives
 * through readPrimitive and nested objects and arrays through readMap and readArray. Numbers come
 * back in the narrowest fitting type, so a Float or Long value may return as Integer or Double.
 */
package net.almenex.android.base.gson.adapter;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

public class MapSerializer implements JsonDeserializer,
    JsonSerializer {

  @Override
  public final JsonElement serialize(final Object src,
                                final Type typeOfSrc, final JsonSerializationContext context) {
    // Keys must be Strings; the implicit cast on getKey throws ClassCastException for any other
    // key.
    final Map<String, Object> map = (Map<String, Object>) src;
    final JsonObject jsonObject = new JsonObject();

    for (Map.Entry<String, Object> entry : map.entrySet()) {
      final String name = entry.getKey();
      final Object value = entry.getValue();

      if (value instanceof Integer) {
        jsonObject.addProperty(name, (Integer) value);
      } else if (value instanceof Float) {
        jsonObject.addProperty(name, (Float) value);
      } else if (value instanceof Long) {
        jsonObject.addProperty(name, (Long) value);
      } else if (value instanceof String) {
        jsonObject.addProperty(name, (String) value);
      } else if (value instanceof Double) {
        jsonObject.addProperty(name, (Double) value);
      } else {
        // A null value reaches the context and is written as JSON null, which deserialize later
        // drops.
        jsonObject.add(name, context.serialize(value));
      }
    }

    return jsonObject;
  }

  /**
   * Only the top level goes through readPrimitive; nested values are deserialized by the context
   * as Object.class.
   */
  private static Object readMap(final JsonObject configValue,
                                final JsonDeserializationContext context) {
    Map<String, Object> result = new HashMap<String, Object>();

    for (Map.Entry<String, JsonElement > entry : configValue.entrySet()) {
      result.put(entry.getKey(), context.deserialize(entry.getValue(), Object.class));
    }

    return result;
  }

  /**
   * Element count and order are kept in the Object[] result.
   */
  private static Object readArray(final JsonArray jsonArray, final JsonDeserializationContext context) {
    Object[] result = new Object[jsonArray.size()];

    for (int i = 0; i < result.length; i++) {
      result[i] = context.deserialize(jsonArray.get(i), Object.class);
    }

    return result;
  }

  private static Object readPrimitive(final JsonPrimitive primitive) {
    // JsonPrimitive can store either of (Boolean, Number, String) inside
    if (primitive.isBoolean()) {
      return primitive.getAsBoolean();
    } else if (primitive.isString()) {
      return primitive.getAsString();
    } else {
      // Worked cases: 42 returns Integer, 10000000000 is integral but past int range and returns
      // Long, and 2.5 returns Double.
      BigDecimal num = primitive.getAsBigDecimal();
      try {
        // if it does not throw an exception then it's integral
        num.toBigIntegerExact();
        // we will return the smaller data type in which the number falls into
        try {
          return num.intValueExact();
        } catch (ArithmeticException e1) {
          return num.longValue();
        }
      } catch (ArithmeticException e) {
        // it's fractional
        return num.doubleValue();
      }
    }
  }

  @Override
  public final Object deserialize(final JsonElement json, final Type typeOfT,
                                        final JsonDeserializationContext context) {

    Map<String, Object> map = new HashMap<String, Object>();
    // Input must be a JSON object; getAsJsonObject throws IllegalStateException for anything else.
    JsonObject jsonObject = json.getAsJsonObject();

    for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
      String key = entry.getKey();
      JsonElement jsonValue = jsonObject.get(key);

      // JsonNull entries match no branch, so those keys are left out of the result.
      if (jsonValue instanceof JsonPrimitive) {
        map.put(key, readPrimitive((JsonPrimitive) jsonValue));
      } else if (jsonValue instanceof JsonObject) {
        map.put(key, readMap(jsonValue.getAsJsonObject(), context));
      } else if (jsonValue instanceof JsonArray) {
        map.put(key, readArray(jsonValue.getAsJsonArray(), context));
      }
    }

    return map;
  }
}
