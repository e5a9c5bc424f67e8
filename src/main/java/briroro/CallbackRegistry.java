package briroro;

import android.util.SparseArray;

/**
 * Registry of callback providers keyed by activity type
 */
public final class CallbackRegistry {
    /**
     * Lazily created without locking, so first access is expected from one thread.
     */
    private static CallbackRegistry instance;

    public SparseArray<CallbacksProvider> entries=new SparseArray<>();

    public static CallbackRegistry getInstance(){
        if(instance==null){
            instance= new CallbackRegistry();
        }
        return instance;
    }

    private CallbackRegistry(){

    }

    public final void register(int activityType,CallbacksProvider provider){
        // Registering the same activity type again replaces the earlier provider.
        entries.put(activityType,provider);
    }

}
