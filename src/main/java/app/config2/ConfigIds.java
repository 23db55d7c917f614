package app.config2;

/**
 * Final holder for one integer resource id used for configuration.
 */
public final class ConfigIds {
    // Android resource id.
    public static final int configResourceId = 2130903809;
}
