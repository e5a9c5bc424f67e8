package net.almenex.android.base.gson.adapter;

import java.lang.reflect.Type;

import briroro.AnalyticsEvent;
import briroro.BaseMarker;
import briroro.ConfigValue;
import briroro.Converter;
import briroro.Deserializer;
import briroro.ErrorReport;
import briroro.JsonSerializer;
import briroro.JsonUtils;
import briroro.Logger2;
import briroro.LogMessage;
import briroro.LogRecord2;
import briroro.SerializationContext;
import briroro.SharedInstance;

/**
 * Converts LogRecord2 to and from a compact object with short keys tp, lvl, ts, plt and lg.
 */
public class LoggerJsonSerializer implements Deserializer,
    JsonSerializer {
  @Override
  public final Object deserialize(final BaseMarker json, final Type typeOfT, final Converter converter) {
    return readLogEntry(json, converter);
  }

  @Override
  public final BaseMarker serialize(final Object src, final SerializationContext context) {
    final LogRecord2 logRecord = (LogRecord2) src;

    // A null record serializes to null rather than to an empty object.
    if (logRecord == null) {
      return null;
    }

    final ConfigValue root = new ConfigValue();

    root.add("tp", logRecord.type);
    root.add("lvl", logRecord.level);
    root.add("ts", logRecord.timestamp);
    root.add("plt", logRecord.platform);
    root.add("lg", context.serialize(logRecord.log));

    return root;
  }

  private static LogRecord2 readLogEntry(final BaseMarker json, final Converter converter) {
    // Non-object input, including the SharedInstance case, yields null instead of an exception.
    if (json instanceof SharedInstance ||
      !(json instanceof ConfigValue)) {
      return null;
    }

    ConfigValue jsonObject = json.getAsJsonObject();
    LogRecord2 logEntry = new LogRecord2();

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

    // The "tp" value chooses how "lg" is read, so tp must be parsed first: "error" gives
    // ErrorReport, "log" gives LogMessage, anything else gives AnalyticsEvent.
    if (JsonUtils.hasValidEntry(jsonObject, "lg")) {
      if ("error".equals(logEntry.type)) {
        logEntry.log = converter.deserialize(
            jsonObject.get("lg").getAsJsonObject(), ErrorReport.class);
      } else if ("log".equals(logEntry.type)) {
        logEntry.log = converter.deserialize(
            jsonObject.get("lg").getAsJsonObject(), LogMessage.class);
      } else {
        // Only the event branch catches failures; it logs and keeps the record with log left
        // unset.
        try {
          logEntry.log = converter.deserialize(
              jsonObject.get("lg").getAsJsonObject(), AnalyticsEvent.class);
        } catch (Exception e) {
          Logger2.error("##LoggerJsonSerializer##", "deserialization failed for Event class");
        }
      }
    }
    return logEntry;
  }
}
