package app.buildinfo;

import com.mirovel.android.core.configuration.model.BuildType;

public final class BuildConfig {
    public static final BuildType buildType = BuildType.RELEASE;
}
