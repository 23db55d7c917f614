package com.mirovel.android.core.view.screenview;

/**
 * What a ScreenView is created with: its activity, the dialog it is shown in (null when it is not
 * a dialog), its history and id.
 */
public class ScreenProperties {
    private final ScreenActivity screenActivity;
    private final ScreenDialog screenDialog;
    private final HistoryManager historyManager;
    private final History history;
    private final boolean debuggable;
    private final int id;

    /**
     * All values are set once and never change. Nothing here checks that history came from
     * historyManager.
     */
    public ScreenProperties(ScreenActivity screenActivity, ScreenDialog screenDialog, HistoryManager historyManager, History history, boolean debuggable, int id) {
        this.screenActivity = screenActivity;
        this.screenDialog = screenDialog;
        this.historyManager = historyManager;
        this.history = history;
        this.debuggable = debuggable;
        this.id = id;
    }

    public ScreenActivity getScreenActivity() {
        return screenActivity;
    }

    public ScreenDialog getScreenDialog() {
        return screenDialog;
    }

    public HistoryManager getHistoryManager() {
        return historyManager;
    }

    public History getHistory() {
        return history;
    }

    public boolean isDebuggable() {
        return debuggable;
    }

    public int getId() {
        return id;
    }
}
