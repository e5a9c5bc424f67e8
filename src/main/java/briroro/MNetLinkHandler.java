package briroro;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MNetLinkHandler implements LinkHandler {
    @Override
    public final LinkResult handle(Context context, String url) {
        // Null or empty input is reported as unhandled.
        if(url == null || url.isEmpty()) return new LinkResult(false,false);

        Uri data=Uri.parse(url);
        if(MnetUtils.containsString(new String[]{"mnetlinks"},data.getScheme())){
            // Expects a "urls" query value of pipe-separated, encoded links; without one the link
            // is unhandled.
            final String urlsParam=data.getQueryParameter("urls");
            Logger2.debug("##MNetLinkHandler","got urls as "+urlsParam);
            String[] urlStrs= urlsParam == null ? new String[0] : urlsParam.split("\\|");
            //we have some urls
            List<String> urls=new ArrayList<>();
            final Map<String,Boolean> domainMap=new HashMap<>();
            for(String str:urlStrs){
                data=Uri.parse(Uri.decode(str));
                // Keeps one entry per host, e.g. http://a.com/x|http://a.com/y|https://b.com gives
                // http://a.com/index.html and https://b.com/index.html.
                if(!domainMap.containsKey(data.getHost())){
                    domainMap.put(data.getHost(),true);
                    urls.add(data.getScheme()+"://"+data.getHost()+"/index.html");
                }
            }
            Logger2.debug("##MNetLinkHandler","urls "+urls);

            if(urls.size() > 0) {
                //ask for the first url to be prefetched, the rest as secondary candidates
                Uri firstUrl = Uri.parse(urls.get(0));
                // The list passed as secondary candidates also contains the first url.
                List<Bundle> secondary=MnetUtils.urlsToBundles(urls);
                TabSession session = UrlOpener.connection.session;
                Logger2.debug("##CustomTabsHelper##","mayLaunchUrl "+ firstUrl.toString());
                final Object customTabsSession= session.getSession();
                // The hint is only sent once a custom tabs session is bound; the result is discarded.
                if( customTabsSession != null){
                    ReflectUtil.invokeMethod(customTabsSession,"mayLaunchUrl",
                        new Class[]{Uri.class,Bundle.class, List.class},
                        firstUrl,null,secondary);
                }
                // Reported handled without stopping, so later handlers still see the link.
                return new LinkResult(true,false);
            }
            else{
                return new LinkResult(false,false);
            }
        }
        return new LinkResult(false, false);
    }
}
