package utils;

import core.MirovelCore;

/**
 * App-wide values: server URLs by their settings key, and whether this is a debug build.
 */
public final class AppConfig {

    private AppConfig() {
    }

    /**
     * Reads the value under key from the core service on every call; nothing is cached here.
     */
    public static String getUrl(String key) {
        return MirovelCore.getServiceJ().getConfigValue(key);
    }

    public static boolean isDebugMode() {
        return MirovelCore.getCoreModule().isDebuggable();
    }
}
