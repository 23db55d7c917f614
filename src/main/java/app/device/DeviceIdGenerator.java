package app.device;

import android.content.Context;
import android.provider.Settings;

import java.util.UUID;

/** Makes the id this installation sends as its device id. */
public final class DeviceIdGenerator {

    private DeviceIdGenerator() {
    }

    /** The platform's ANDROID_ID, or a random id in test mode or when the platform has none. */
    public static String generate(Context context, boolean testMode) {
        String androidId = testMode ? null : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A missing or empty ANDROID_ID falls back to a UUID that is new on every call, so the id
        // is not stable in that case.
        return androidId == null || androidId.isEmpty() ? UUID.randomUUID().toString() : androidId;
    }
}
