package app.storage;

import android.content.Context;

import java.util.Map;

/**
 * Opens the app's named preferences as a PreferenceStore holding their current values.
 */
public final class PreferenceStoreFactory {

    public static PreferenceStore create(Context context, String name) {
        PreferenceStore store = PreferenceStore.create();
        for (Map.Entry<String, ?> entry : context.getSharedPreferences(name, Context.MODE_PRIVATE).getAll().entrySet()) {
            store.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return store;
    }
}
