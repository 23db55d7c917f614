/*
 * A history is identified only by its id; HistoryManager passes its map key as that id.
 */
package com.mirovel.android.core.view.screenview;

/**
 * A named screen history.
 */
public class History {
    private final String id;

    public History(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
