/*
 * Builds one shared Gson lazily. It is set up with an adapter factory, serializers for
 * AnalyticsEvent, LogRecord and Map<String,Object>, and null serialization. getGson builds the
 * instance on first use, and later calls return the same instance.
 */
package briroro;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

import net.almenex.android.base.gson.GsonAdapterFactory;
import net.almenex.android.base.gson.adapter.EventJsonSerializer;
import net.almenex.android.base.gson.adapter.LoggerJsonSerializer;
import net.almenex.android.base.gson.adapter.MapSerializer;

public final class GsonHolder {
    private static Gson gson;

    public static void initGson(){
        // A second call keeps the existing instance and does not rebuild it.
        if(gson!=null){
            return;
        }
        GsonBuilder builder=new GsonBuilder();
        builder.registerTypeAdapterFactory(new GsonAdapterFactory());
        GsonBuilder configured=builder.registerTypeAdapter(AnalyticsEvent.class,new EventJsonSerializer())
                .registerTypeAdapter(LogRecord.class,new LoggerJsonSerializer())
                .registerTypeAdapter(new TypeToken<Map<String,Object>>(){}.getType(),new MapSerializer());
        // Fields whose value is null are written as JSON null instead of being left out.
        configured.serializeNulls();
        gson=configured.create();
    }

    public static Gson getGson(){
        if(gson==null){
            initGson();
        }
        return gson;
    }
}
