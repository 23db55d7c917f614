package resources;

import com.mirovel.android.phillipcapital.R;

/** Theme attributes read for elevation shadows: the switch, the tint color and the surface color it applies to. */
public final class ShadowAttrs {

    public static final int enabled = R.attr.elevationOverlayEnabled;
    public static final int startColor = R.attr.elevationOverlayColor;
    /**
     * Holds colorSurface, the surface color, whatever the field name suggests.
     */
    public static final int shadowColor = R.attr.colorSurface;

    private ShadowAttrs() {
    }
}
