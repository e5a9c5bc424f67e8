/*
 * Gson hook for LogRecord. serialize copies the record's scalar fields into a JsonObject and
 * passes its log payload to the context. deserialize delegates to readLogEntry, which reads each
 * short key only when JsonUtils.hasValidEntry accepts it and chooses the payload class from the tp
 * value.
 */
package net.almenex.android.base.gson.adapter;

import java.lang.reflect.Type;

import briroro.AnalyticsEvent;
import briroro.ErrorReport;
import briroro.JsonUtils;
import briroro.Logger2;
import briroro.LogMessage;
import briroro.LogRecord;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

/**
 * Converts LogRecord to and from a compact object with short keys tp, lvl, ts, plt and lg.
 */
public class LoggerJsonSerializer implements JsonDeserializer,
    JsonSerializer {
  @Override
  public final Object deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) {
    return readLogEntry(json, context);
  }

  @Override
  public final JsonElement serialize(final Object src, final Type typeOfSrc, final JsonSerializationContext context) {
    final LogRecord logRecord = (LogRecord) src;

    // A null record yields null rather than an empty object.
    if (logRecord == null) {
      return null;
    }

    final JsonObject root = new JsonObject();

    root.addProperty("tp", logRecord.type);
    root.addProperty("lvl", logRecord.level);
    root.addProperty("ts", logRecord.timestamp);
    root.addProperty("plt", logRecord.platform);
    // The context serializes lg by its runtime class, and a null log is written as JSON null.
    root.add("lg", context.serialize(logRecord.log));

    return root;
  }

  private static LogRecord readLogEntry(final JsonElement json, final JsonDeserializationContext context) {
    // Non-object input, including the JsonNull case, yields null instead of an exception.
    if (json instanceof JsonNull ||
      !(json instanceof JsonObject)) {
      return null;
    }

    JsonObject jsonObject = json.getAsJsonObject();
    LogRecord logEntry = new LogRecord();

    // Keys that are missing or rejected leave the new LogRecord's field at its default.
    if (JsonUtils.hasValidEntry(jsonObject, "tp")) {
      logEntry.type = jsonObject.get("tp").getAsString();
    }

    if (JsonUtils.hasValidEntry(jsonObject, "lvl")) {
      logEntry.level = jsonObject.get("lvl").getAsString();
    }

    if (JsonUtils.hasValidEntry(jsonObject, "ts")) {
      logEntry.timestamp = jsonObject.get("ts").getAsLong();
    }

    if (JsonUtils.hasValidEntry(jsonObject, "plt")) {
      logEntry.platform = jsonObject.get("plt").getAsString();
    }

    // tp decides the payload class: "error" reads ErrorReport, "log" reads LogMessage, and any
    // other or missing type reads AnalyticsEvent.
    if (JsonUtils.hasValidEntry(jsonObject, "lg")) {
      if ("error".equals(logEntry.type)) {
        logEntry.log = context.deserialize(
            jsonObject.get("lg").getAsJsonObject(), ErrorReport.class);
      } else if ("log".equals(logEntry.type)) {
        logEntry.log = context.deserialize(
            jsonObject.get("lg").getAsJsonObject(), LogMessage.class);
      } else {
        // Only the AnalyticsEvent branch catches failures: the error is logged, log stays unset
        // and the record is still returned, while failures in the other two branches propagate.
        try {
          logEntry.log = context.deserialize(
              jsonObject.get("lg").getAsJsonObject(), AnalyticsEvent.class);
        } catch (Exception e) {
          Logger2.error("##LoggerJsonSerializer##", "deserialization failed for Event class", e);
        }
      }
    }
    return logEntry;
  }
}
