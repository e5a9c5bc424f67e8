package briroro;

import java.util.Map;

import net.almenex.android.base.gson.GsonAdapterFactory;
import net.almenex.android.base.gson.adapter.EventJsonSerializer;
import net.almenex.android.base.gson.adapter.LoggerJsonSerializer;
import net.almenex.android.base.gson.adapter.MapSerializer;

public final class GsonHolder {
    private static Gson gson;

    /**
     * Builds the shared instance once; later calls keep the first configuration.
     */
    public static void initGson(){
        if(gson!=null){
            return;
        }
        GsonBuilder builder=new GsonBuilder();
        // The adapter factory is added before the type-specific serializers are registered.
        builder.a.add(new GsonAdapterFactory());
        GsonBuilder configured=builder.a(AnalyticsEvent.class,new EventJsonSerializer())
                .a(LogRecord2.class,new LoggerJsonSerializer())
                .a(new TypeToken<Map<String,Object>>(){}.b,new MapSerializer());
        configured.b=true;
        gson=configured.a();
    }

    public static Gson getGson(){
        if(gson==null){
            initGson();
        }
        return gson;
    }
}
