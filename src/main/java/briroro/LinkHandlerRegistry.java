/*
 * Lazily created shared registry holding two handler groups. The web group has WebLinkHandler. The
 * external group holds the maps, Play Store and dialer handlers in that order, and the Builder
 * copies these lists.
 */
package briroro;

import java.util.ArrayList;
import java.util.List;

/**
 * Global registry of link handlers
 * Has 2 categories: web handlers and external app handlers
 */
final class LinkHandlerRegistry {

    List<LinkHandler> webHandlers=new ArrayList<>();
    List<LinkHandler> externalHandlers=new ArrayList<>();
    private static LinkHandlerRegistry instance;

    public static LinkHandlerRegistry getInstance(){
        if(instance==null){
            instance=new LinkHandlerRegistry();
        }
        return instance;
    }

    private LinkHandlerRegistry(){
        webHandlers.add(new WebLinkHandler());

        // Maps comes before Play Store; both accept http(s) links, but each only for its own host.
        externalHandlers.add(new MapsLinkHandler());
        externalHandlers.add(new PlayStoreLinkHandler());
        externalHandlers.add(new DialerLinkHandler());
    }

}
