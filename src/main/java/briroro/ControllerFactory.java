/*
 * Finds ControllerClient implementations with ServiceLoader when the factory is built, keys them
 * by ad type, and asks the matching client for a new AdController on demand. createAdController
 * returns null until callers set the public initialized flag and contextRef. The context is held
 * weakly, so the client may receive null once the context has been collected.
 */
package briroro;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.SparseArray;

import java.lang.ref.WeakReference;
import java.util.ServiceLoader;

import net.almenex.android.base.controllers.ControllerClient;

public final class ControllerFactory {
    //don't keep a strong ref to the context
    public WeakReference<Context> contextRef;
    /**
     * Ad type to client; filled only once, in the constructor.
     */
    private SparseArray<ControllerClient> controllers =new SparseArray<>();
    public boolean initialized;
    public static ControllerFactory instance;

    public ControllerFactory(){
        loadControllers();
    }

    public static ControllerFactory getInstance(){
        if(instance==null){
            instance=new ControllerFactory();
        }
        return instance;
    }

    private void loadControllers(){
        Logger2.debug("##ControllerFactory##","preparing controllers");
        ServiceLoader<ControllerClient> loader=ServiceLoader.load(ControllerClient.class,ControllerFactory.class.getClassLoader());
        for(ControllerClient client:loader){
            Logger2.debug("##ControllerFactory##","found controller: "+client.toString());
            // When two clients report the same ad type, the one the loader yields later replaces
            // the earlier one.
            controllers.put(client.forAdType(),client);
        }
    }

    @Nullable
    public final AdController createAdController(int adType) {
        // Returns null, with a warning, until initialized has been set to true.
        if(!initialized){
            Logger2.warn("##ControllerFactory##","factory not initialized, call init first");
            return null;
        }
        ControllerClient ctrlClient = controllers.get(adType);
        if (ctrlClient == null) {
            Logger2.error("##ControllerFactory##", "ad controller not found for Ad type " + adType);
            return null;
        }

        // Needs contextRef to be set before this call.
        return ctrlClient.newAdController(contextRef.get());
    }
}
