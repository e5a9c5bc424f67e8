/*
 * Turns an ad click URL into an Intent. A native-browser URL opens its url query parameter, and a
 * deep-link URL opens its primary target or a fallback and tracks whichever was chosen. Any other
 * URL goes to the app's own activity with activity type 2. Each returned intent gets the new-task
 * flag.
 */
package briroro;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class IntentResolver {

    private Context context;

    public IntentResolver(Context context) {
        this.context = context;
    }

    /**
     * Sends a fire-and-forget GET whose response is only logged, and failures are ignored; URLs
     * that isWebUrl rejects send nothing.
     */
    private void trackUrl(String urlToTrack) {
        if (!MnetUtils.isWebUrl(urlToTrack)) {
            return;
        }

        HttpRequest request = new HttpRequest.RequestBuilder(urlToTrack).build();
        NetworkClient.getRequest(request, new ResponseCallback() {
            @Override
            public Class<String> getResponseType() {
                return String.class;
            }

            @Override
            public void onFailure(Throwable error) {
                // no action
            }

            @Override
            public void onSuccess(Object result) {
                Logger2.debug("###IntentResolver", "Success in tracking intent url!");
            }
        });
    }

    public final Intent resolve(String intentUrl) {
        Logger2.debug("###IntentResolver", "resolving url: " + intentUrl);
        Intent intent;

        final Uri uri = Uri.parse(intentUrl);
        // Matches the marker anywhere in the string, not only as its scheme.
        if (intentUrl.contains("mnetnativebrowser://")) {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setData(Uri.parse(uri.getQueryParameter("url")));
        } else if (intentUrl.contains("deeplink+://")) {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);

            try {
                String primaryUrl = uri.getQueryParameter("primaryUrl");

                Logger2.debug("###IntentResolver", "primary url " + primaryUrl);
                intent.setData(Uri.parse(primaryUrl));

                // Keeps the primary URL only if some installed activity can handle it; otherwise
                // the data is replaced by fallbackUrl and the fallback tracking URL is used.
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    Logger2.debug("###IntentResolver", "intent present to handle primary url " + primaryUrl);
                    trackUrl(uri.getQueryParameter("primaryTrackingUrl"));
                } else {
                    String fallbackUrl = uri.getQueryParameter("fallbackUrl");
                    Logger2.debug("###IntentResolver", "got fallback url " + fallbackUrl);

                    intent.setData(Uri.parse(fallbackUrl));
                    trackUrl(uri.getQueryParameter("fallbackTrackingUrl"));
                }
            } catch (Exception e) {
                Logger2.log("###IntentResolver", "error while resolving intent", e);
            }
        } else {
            intent = new Intent(context, AppContext.getAppInfoProvider().getMNetActivity());
            intent.putExtra("activity_type", 2);
            intent.putExtra("url", intentUrl);
        }

        // Lets the intent be started from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
