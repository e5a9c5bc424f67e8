/*
 * Runs the device-side actions behind MRAID commands by handing them to other apps or system
 * services. Links go out as view intents, events as the calendar's insert screen, pictures to the
 * download manager, and web pages to WebLinkHandler. One instance is built lazily by getInstance
 * and holds no state. Both intents started here add FLAG_ACTIVITY_NEW_TASK.
 */
package briroro;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.CalendarContract;
import android.webkit.URLUtil;

import java.time.OffsetDateTime;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Carries out the MRAID commands that leave the ad: opening links, calendar events, pictures.
 */
final class MraidCommands {

    private static MraidCommands instance;

    static MraidCommands getInstance() {
        if (instance == null) {
            instance = new MraidCommands();
        }
        return instance;
    }

    /**
     * Views the url (tel:, sms: and the like) in whatever app handles it.
     */
    final void openUrl(Context context, String url) {
        // With a null listener, a failure is only logged.
        openWithListener(context, url, null);
    }

    final void openWithListener(Context context, String url, UrlParser.ErrorListener listener) {
        // Any exception from parsing or starting is caught here, such as ActivityNotFoundException
        // when no app handles the URI. It is logged and, when a listener is given, reported to it
        // under the name "open".
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // Needed because the context may not be an activity, and starting an activity from a
            // non-activity context without this flag throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            Logger2.error("##MraidCommands", "can not open " + url, e);
            if (listener != null) {
                listener.onError("open", e);
            }
        }
    }

    /**
     * Opens the calendar's insert screen filled from the creative's event (summary, description,
     * location, start, end as ISO 8601 date-times).
     */
    final void createCalendarEvent(Context context, JSONObject event) throws JSONException {
        // The title falls back to the description when there is no summary. A missing start makes
        // getString throw JSONException, so no screen opens.
        Intent intent = new Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.Events.TITLE, event.optString("summary", event.optString("description")))
                .putExtra(CalendarContract.Events.DESCRIPTION, event.optString("description"))
                .putExtra(CalendarContract.Events.EVENT_LOCATION, event.optString("location"))
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, toMillis(event.getString("start")))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // End is optional, and when it is absent no end-time extra is sent.
        if (event.has("end")) {
            intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, toMillis(event.getString("end")));
        }
        context.startActivity(intent);
    }

    private static long toMillis(String dateTime) throws JSONException {
        try {
            // The text must carry a UTC offset or Z, since a bare local date-time fails
            // OffsetDateTime.parse.
            return OffsetDateTime.parse(dateTime).toInstant().toEpochMilli();
        } catch (RuntimeException e) {
            // Parse errors become JSONException, so callers deal with one exception type for all
            // bad event data.
            throw new JSONException("invalid date " + dateTime);
        }
    }

    /**
     * Downloads the picture into the device's Pictures folder.
     */
    final void storePicture(Context context, String url) {
        // The file name is guessed from the URL alone. The notification shows while downloading
        // and stays after completion.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, URLUtil.guessFileName(url, null, null))
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    }

    final void openBrowser(Context context, String url) {
        WebLinkHandler.openInBrowser(context, url);
    }
}
