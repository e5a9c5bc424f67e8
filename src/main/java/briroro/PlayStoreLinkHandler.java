package briroro;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Handles opening Google Play Store
 */

final class PlayStoreLinkHandler implements LinkHandler {

    /**
     * Web schemes are accepted only for the Play Store host, checked below.
     */
    private static final String[] playStoreSchemes ={
            "market",
            "http",
            "https"
    };

    @Override
    public final LinkResult handle(Context context, String urlStr){
        Uri data=Uri.parse(urlStr);
        if(MnetUtils.containsString(playStoreSchemes,data.getScheme())){
            if(urlStr.startsWith("http")){
                //only accept web links that point at the Play Store
                if(!data.getHost().equalsIgnoreCase("play.google.com")){
                    return new LinkResult(false,false);
                }
            }
            Intent playstoreIntent=new Intent(Intent.ACTION_VIEW,data);
            // Unlike the Maps handler, no package is set, so any app viewing the uri may open it.
            if(playstoreIntent.resolveActivity(context.getPackageManager())!=null){
                // the context may not be an activity (the ad controllers hold the application)
                playstoreIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(playstoreIntent);
                return new LinkResult(true,false);
            }

        }

        return new LinkResult(false,false);
    }
}
