/*
 * Lazily builds and keeps one DefaultPipeline over six ItemProcessor appliers and returns that
 * same chain on every getChain call.
 */
package briroro;

import java.util.ArrayList;
import java.util.List;

public final class ProviderHolder {
    private List<ItemProcessor> providers=new ArrayList<>();
    private AdLoader chain;
    private static ProviderHolder instance;

    private ProviderHolder(){
        // The order added here is the order of the list handed to DefaultPipeline.
        providers.add(new ExtrasMergeApplier());
        providers.add(new SessionKeyApplier());
        providers.add(new ImpressionIdApplier());
        providers.add(new CreativeIdApplier());
        providers.add(new PredictionIdApplier());
        providers.add(new PlacementApplier());
        chain=new DefaultPipeline(providers);
    }

    public static AdLoader getChain(){
        if(instance==null){
            instance=new ProviderHolder();
        }
        return instance.chain;
    }
}
