package core;

public final class LayoutIds {
    // Layout resource id.
    public static final int layoutId;

    static {
        // Generated resource id; must match the app's resources.
        layoutId = 2131492916;
    }
}
