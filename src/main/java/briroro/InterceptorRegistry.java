/*
 * Exposes a mutable list of interceptors and a static instance slot, both set and read directly by
 * callers.
 */
package briroro;

import java.util.ArrayList;
import java.util.List;

/**
 * Registry of all interceptors
 */
public final class InterceptorRegistry {
    public List<Interceptor> interceptors=new ArrayList<>();

    public static InterceptorRegistry instance;
}
