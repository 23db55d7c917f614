/*
 * Collects the levels and symbol transaction groups of one snapshot, with flags for which parts
 * have loaded. isEmpty is true only when both lists are empty, whatever the flags say.
 */
package com.mirovel.android.core.modulesportal.seldalix.model;

import java.util.ArrayList;
import java.util.List;

public class SeldaLixSnapshot {
    protected boolean  isBuyLoaded        = false;
    protected boolean  isSellLoaded       = false;
    protected boolean  isDelayedLoaded    = false;
    protected boolean  isFullSnapshot     = false;

    public List<SeldaLixLevel> getLevels() {
        return levels;
    }

    public List<SymbolTransaction> getGroups() {
        return groups;
    }

    /**
     * Both lists start empty, and the getters return these same mutable lists, so changes made by
     * callers affect this snapshot.
     */
    protected List<SeldaLixLevel> levels = new ArrayList<>();

    protected List<SymbolTransaction> groups = new ArrayList<>();

    public boolean isEmpty() {
        return levels.isEmpty() && groups.isEmpty();
    }
}
