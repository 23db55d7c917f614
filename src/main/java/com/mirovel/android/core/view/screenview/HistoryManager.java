package com.mirovel.android.core.view.screenview;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the screen histories by key; a key asked for the first time gets a new history.
 */
public class HistoryManager {
    private final Map<String, History> histories = new HashMap<>();

    public History get(String key) {
        // The lock makes look-up and insert one step, so two threads asking for a new key get the
        // same History.
        synchronized (histories) {
            History history = histories.get(key);
            if (history == null) {
                history = new History(key);
                histories.put(key, history);
            }
            return history;
        }
    }
}
