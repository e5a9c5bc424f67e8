package briroro;

import com.google.gson.Gson;

/**
 * Holds the converter that turns response bodies into the types callbacks ask for.
 */
public final class ConverterHolder {
    /**
     * Never assigned here; callers must set it before use.
     */
    public static ConverterHolder instance;
    public final Gson gson = GsonHolder.getGson();
}
