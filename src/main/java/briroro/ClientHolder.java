package briroro;

import com.google.gson.Gson;

/**
 * Holds the converter that turns response bodies into the types callbacks ask for.
 */
public final class ClientHolder {
    public static ClientHolder instance;
    public final Gson gson = GsonHolder.getGson();
}
