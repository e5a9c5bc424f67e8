package net.almenex.android.base.gson.adapter;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import briroro.BaseMarker;
import briroro.ConfigValue;
import briroro.Converter;
import briroro.Deserializer;
import briroro.JsonArray;
import briroro.JsonSerializer;
import briroro.PrimitiveValue;
import briroro.SerializationContext;

/**
 * Serializes a String-to-Object map and reads JSON objects back into HashMaps with natural Java
 * types.
 */
public class MapSerializer implements Deserializer,
    JsonSerializer {

  @Override
  public final BaseMarker serialize(final Object src,
                                final SerializationContext context) {
    final Map<String, Object> map = (Map<String, Object>) src;
    final ConfigValue jsonObject = new ConfigValue();

    for (Map.Entry<String, Object> entry : map.entrySet()) {
      final String name = entry.getKey();
      final Object value = entry.getValue();

      if (value instanceof Integer) {
        jsonObject.add(name, (Integer) value);
      } else if (value instanceof Float) {
        jsonObject.add(name, (Float) value);
      } else if (value instanceof Long) {
        jsonObject.add(name, (Long) value);
      } else if (value instanceof String) {
        jsonObject.add(name, (String) value);
      } else if (value instanceof Double) {
        jsonObject.add(name, (Double) value);
      } else {
        jsonObject.add(name, context.serialize(value));
      }
    }

    return jsonObject;
  }

  private static Object readMap(final ConfigValue configValue,
                                final Converter converter) {
    Map<String, Object> result = new HashMap<String, Object>();

    for (Map.Entry<String, BaseMarker > entry : configValue.members.entrySet()) {
      result.put(entry.getKey(), converter.deserialize(entry.getValue(), Object.class));
    }

    return result;
  }

  private static Object readArray(final JsonArray jsonArray, final Converter converter) {
    Object[] result = new Object[jsonArray.size()];

    for (int i = 0; i < result.length; i++) {
      result[i] = converter.deserialize(jsonArray.get(i), Object.class);
    }

    return result;
  }

  /**
   * Numbers come back as the narrowest fitting type: 7 becomes Integer, 3000000000 becomes Long,
   * 1.5 becomes Double.
   */
  private static Object readPrimitive(final PrimitiveValue primitive) {
    // JsonPrimitive can store either of (Boolean, Number, String) inside
    Object value = primitive.value;
    if (value instanceof Boolean) {
      return primitive.getAsBoolean();
    } else if (value instanceof String) {
      return primitive.getAsString();
    } else {
      BigDecimal num = primitive.getAsBigDecimal();
      try {
        // if it does not throw an exception then it's integral
        num.toBigIntegerExact();
        // we will return the smaller data type in which the number falls into
        try {
          return num.intValueExact();
        } catch (ArithmeticException e1) {
          // Integers beyond the long range are truncated by longValue.
          return num.longValue();
        }
      } catch (ArithmeticException e) {
        // it's fractional
        return num.doubleValue();
      }
    }
  }

  @Override
  public final Object deserialize(final BaseMarker json, final Type typeOfT,
                                        final Converter converter) {

    Map<String, Object> map = new HashMap<String, Object>();
    ConfigValue jsonObject = json.getAsJsonObject();

    for (Map.Entry<String, BaseMarker> entry : jsonObject.members.entrySet()) {
      String key = entry.getKey();
      BaseMarker jsonValue = jsonObject.get(key);

      // JSON null members fall through every branch and are omitted from the result map.
      if (jsonValue instanceof PrimitiveValue) {
        map.put(key, readPrimitive((PrimitiveValue) jsonValue));
      } else if (jsonValue instanceof ConfigValue) {
        map.put(key, readMap(jsonValue.getAsJsonObject(), converter));
      } else if (jsonValue instanceof JsonArray) {
        map.put(key, readArray(jsonValue.getAsJsonArray(), converter));
      }
    }

    return map;
  }
}
