package app.ids;

/**
 * Final holder for one shared integer resource id constant.
 */
public final class ResourceIds {
    // Android resource id.
    public static final int sharedResourceId = 2131821298;
}
