package settings;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;

/**
 * Interceptors that every request client adds after its own; both lists start empty.
 */
public class SettingsProvider {

    private final List<Interceptor> interceptors = new ArrayList<>();
    private final List<Interceptor> networkInterceptors = new ArrayList<>();

    /**
     * Returns the live list itself, so callers add interceptors by changing it.
     */
    public List<Interceptor> getInterceptors() {
        return interceptors;
    }

    public List<Interceptor> getNetworkInterceptors() {
        return networkInterceptors;
    }
}
