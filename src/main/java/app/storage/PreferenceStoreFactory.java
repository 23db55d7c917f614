package app.storage;

import android.content.Context;

/**
 * Opens the app's named preferences as a PreferenceStore that holds their values and writes back to them.
 */
public final class PreferenceStoreFactory {

    /**
     * MODE_PRIVATE keeps the file to this app; one name always opens one file.
     */
    public static PreferenceStore create(Context context, String name) {
        return PreferenceStore.create(context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }
}
