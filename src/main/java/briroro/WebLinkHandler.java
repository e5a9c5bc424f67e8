/*
 * Opens http and https links, either in the SDK's own activity or in an outside app, depending on
 * the inAppBrowsingEnabled config flag. When UrlOpener is available, handle opens the URL through
 * it, and its onOpen callback opens the same URL with openInBrowser. Otherwise openInBrowser runs
 * directly. Every http(s) link is reported as handled and stopped, whatever the outcome.
 */
package briroro;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class WebLinkHandler implements LinkHandler {
    /**
     * Any exception from config lookup or from starting an activity is caught here and not passed
     * to the caller.
     */
    static void openInBrowser(Context context,String urlStr){
        try{
            if(ConfigManager.getInstance().getConfig().inAppBrowsingEnabled){
                //open inside the SDK's own activity
                Intent actIntent= new Intent(context, AppContext.getAppInfoProvider().getMNetActivity());
                actIntent.setPackage(context.getPackageName());
                // Extras tell the SDK activity which screen type to show and which URL to load.
                actIntent.putExtra("activity_type",2);
                actIntent.putExtra("url",urlStr);
                actIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(actIntent);
                return;
            }
            else {
                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlStr));
                //add check for presence of native app that can handle the URI
                ComponentName nativeApp = intent.resolveActivity(context.getPackageManager());
                if (nativeApp == null) {
                    context.startActivity(intent);
                } else {
                    // The new intent carries no action, only the resolved component and the URL as
                    // data.
                    final Intent browserIntent = new Intent();
                    browserIntent.setComponent(nativeApp);
                    browserIntent.setData(Uri.parse(urlStr));
                    context.startActivity(browserIntent);
                }
            }
        }catch(Exception e){

        }
    }

    @Override
    public final LinkResult handle(final Context context, final String urlStr) {
        final Uri data=Uri.parse(urlStr);

        if(MnetUtils.containsString(new String[]{"http","https"},data.getScheme())){
            if(UrlOpener.isAvailable()){

                // Prefers the foreground activity as the launch context and falls back to the
                // given context when there is none.
                final Context newContext= (MnetUtils.getForegroundActivity()!=null)
                    ?MnetUtils.getForegroundActivity()
                    :context;

                UrlOpener.openUrl(newContext,Uri.parse(urlStr),new UrlCallback(){
                    @Override
                    public final void onOpen(Context context, Uri uri) {
                        // Uses the context passed to onOpen, not the one chosen above.
                        openInBrowser(context,urlStr);
                    }
                });
            }
            else{
                openInBrowser(context,urlStr);
            }
            return new LinkResult(true,true);
        }

        return new LinkResult(false,false);
    }
}
