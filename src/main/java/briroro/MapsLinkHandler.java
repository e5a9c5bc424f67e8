/*
 * Opens map links in the Google Maps app. It accepts geo and street-view schemes, and http(s)
 * links only when the host is maps.google.com. The link counts as handled only if the Maps app
 * resolves the intent, and it never stops other handlers.
 */
package briroro;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

final class MapsLinkHandler implements LinkHandler {
    private static final String[] mapsSchemes={
        "geo",
        "google.streetview",
        "http",
        "https"
    };

    @Override
    public final LinkResult handle(Context context, String urlStr){
        Uri data=Uri.parse(urlStr);
        if(MnetUtils.containsString(mapsSchemes,data.getScheme())){
            // Covers both http and https, since both start with "http".
            if(urlStr.startsWith("http")){
                //only accept web links that point at Google Maps
                if(!data.getHost().equalsIgnoreCase("maps.google.com")){
                    return new LinkResult(false,false);
                }
            }
            Intent mapsIntent=new Intent(Intent.ACTION_VIEW,data);
            // Pinning the package means that, without the Maps app installed, resolveActivity
            // returns null and the link is unhandled.
            mapsIntent.setPackage("com.google.android.apps.maps");
            if(mapsIntent.resolveActivity(context.getPackageManager())!=null){
                // the context may not be an activity (the ad controllers hold the application)
                mapsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(mapsIntent);
                return new LinkResult(true,false);
            }
        }

        return new LinkResult(false,false);
    }
}
