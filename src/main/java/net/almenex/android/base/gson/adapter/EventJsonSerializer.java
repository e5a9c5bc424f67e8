/*
 * Converts AnalyticsEvent to and from one flat JSON object. serialize writes the fixed keys ifa,
 * event_type, params and event_timestamp, then writes each extras entry as a top-level property
 * beside them. deserialize treats every key outside those four as an extra. Top-level extras are
 * rebuilt by readPrimitive, readMap and readArray, so numbers come back as the narrowest of
 * Integer, Long or Double rather than their written type. An extra named like a fixed key
 * overwrites that key on write and is skipped on read.
 */
package net.almenex.android.base.gson.adapter;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import briroro.AnalyticsEvent;
import briroro.JsonUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;

public class EventJsonSerializer implements JsonDeserializer, JsonSerializer {
  @Override
  public final JsonElement serialize(final Object src, final Type typeOfSrc, final JsonSerializationContext context) {
    final AnalyticsEvent event = (AnalyticsEvent) src;
    final Map<String, Object> extras = event.extras;
    final JsonObject jsonObject = new JsonObject();
    jsonObject.addProperty("ifa", event.advertisingId);
    jsonObject.addProperty("event_type", event.eventType);
    // params goes through the context, so its Map is written by whatever adapter this Gson
    // instance has for its runtime type.
    jsonObject.add("params", context.serialize(event.params));
    jsonObject.addProperty("event_timestamp", event.eventTimestamp);

    // Integer, Float, Long, String, Double and Boolean extras are written, and the maps and arrays
    // that deserialize reads back; values of any other type, including null, are silently dropped.
    for (Map.Entry<String, Object> entry : extras.entrySet()) {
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
      } else if (value instanceof Boolean) {
        jsonObject.addProperty(name, (Boolean) value);
      } else if (value instanceof Map || value instanceof Object[]) {
        jsonObject.add(name, context.serialize(value));
      }
    }

    return jsonObject;
  }

  /**
   * Nested objects become a HashMap whose values come from the context as Object.class, not from
   * readPrimitive, so their number types follow the context's handling of Object.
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
   * Element count and order are kept; each element is likewise deserialized by the context as
   * Object.class.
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
      // Worked cases: 7 and 7.0 both pass toBigIntegerExact and return Integer 7, 3000000000 fails
      // intValueExact and returns Long, and 0.5 fails toBigIntegerExact and returns Double.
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
    // fields other than these are extras
    Set<String> usedKeys = new HashSet<String>(Arrays.asList("ifa", "event_type", "event_timestamp", "params"));
    Map<String, Object> extras = new HashMap<String, Object>();

    JsonObject jsonObject = json.getAsJsonObject();
    for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
      String key = entry.getKey();

      if (usedKeys.contains(key)) {
        continue;
      }

      JsonElement jsonValue = jsonObject.get(key);

      // JsonNull values match none of these branches, so a null extra is left out of the map.
      if (jsonValue instanceof JsonPrimitive) {
        extras.put(key, readPrimitive((JsonPrimitive) jsonValue));
      } else if (jsonValue instanceof JsonObject) {
        extras.put(key, readMap(jsonValue.getAsJsonObject(), context));
      } else if (jsonValue instanceof JsonArray) {
        extras.put(key, readArray(jsonValue.getAsJsonArray(), context));
      }
    }

    // ifa and event_type fall back to an empty string when JsonUtils.hasValidEntry rejects them.
    final String advertisingId = JsonUtils.hasValidEntry(jsonObject, "ifa")
        ? jsonObject.get("ifa").getAsString() : "";
    final String eventType = JsonUtils.hasValidEntry(jsonObject, "event_type")
        ? jsonObject.get("event_type").getAsString() : "";

    // params stays null when absent; when present it must be a JSON object, since getAsJsonObject
    // throws IllegalStateException otherwise.
    Map<String, Object> params = null;
    if (JsonUtils.hasValidEntry(jsonObject, "params")) {
      Type paramsType = new TypeToken<Map<String, Object>>() {
      }.getType();
      params = context.deserialize(jsonObject.get("params").getAsJsonObject(), paramsType);
    }

    // A timestamp rejected by hasValidEntry becomes 0.
    long eventTimestamp = JsonUtils.hasValidEntry(jsonObject, "event_timestamp")
        ? jsonObject.get("event_timestamp").getAsLong() : 0;

    AnalyticsEvent.AnalyticsEventBuilder builder = new AnalyticsEvent.AnalyticsEventBuilder()
        .withAdvertisingId(advertisingId).withEventType(eventType).withParams(params)
        .withExtras(extras);
    // The timestamp is set through the static setter on builder.event after building, and that
    // same event object is returned.
    AnalyticsEvent.setEventTimestamp(builder.event, eventTimestamp);
    return builder.event;
  }
}
