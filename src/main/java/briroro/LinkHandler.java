/*
 * Each link handler takes a context and a URL and returns a LinkResult that says whether it
 * handled the URL and whether others should stop using it. The nested Builder builds an ordered
 * list from single handlers and from the registry's web and external groups.
 */
package briroro;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public interface LinkHandler {
    LinkResult handle(Context context, String url);

    /**
     * Collects a list of {@code LinkHandler}
     */
    public static final class Builder{
        public List<LinkHandler> handlers=new ArrayList<>();

        /**
         * Handlers keep the order of the builder calls; calling a group method twice adds that
         * group twice.
         */
        public final Builder add(LinkHandler handler){
            handlers.add(handler);
            return this;
        }

        public final Builder addExternalHandlers(){
            handlers.addAll(LinkHandlerRegistry.getInstance().externalHandlers);

            return this;
        }

        public final Builder addWebHandlers(){
            handlers.addAll(LinkHandlerRegistry.getInstance().webHandlers);

            return this;
        }
    }
}
