package app.buildinfo;

import com.mirovel.android.core.configuration.model.UrlMode;

public final class BuildConfig {
    public static final UrlMode BUILD_TYPE = UrlMode.RELEASE;
}
