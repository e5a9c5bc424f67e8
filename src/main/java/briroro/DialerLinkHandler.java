/*
 * Opens phone, messaging, mail and similar scheme links in whichever app resolves an ACTION_VIEW
 * intent for them. It reports the link as handled only when such an app exists, and never stops
 * other handlers.
 */
package briroro;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

final class DialerLinkHandler implements LinkHandler {
    private static final String[] phoneSchemes ={
            "tel","sms","content","voicemail","smsto","vnd.youtube","mailto"
    };

    @Override
    public final LinkResult handle(Context context, String urlStr){
        Uri data=Uri.parse(urlStr);

        if(MnetUtils.containsString(phoneSchemes,data.getScheme())){
            Intent dialerIntent= new Intent(Intent.ACTION_VIEW,data);
            // If no installed activity resolves the intent, nothing starts and the link counts as
            // unhandled.
            if(dialerIntent.resolveActivity(context.getPackageManager())!=null){
                // the context may not be an activity (the ad controllers hold the application)
                dialerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(dialerIntent);
                return new LinkResult(true,false);
            }
        }

        return new LinkResult(false,false);
    }
}
