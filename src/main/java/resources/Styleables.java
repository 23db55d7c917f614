package resources;

import com.mirovel.android.phillipcapital.R;

/** Attribute sets read by the app's own views. */
public final class Styleables {

    /**
     * This is the generated R array itself, so changing an element changes it everywhere.
     */
    public static final int[] toolbar = R.styleable.SimpleToolbar;

    private Styleables() {
    }
}
