/*
 * Names four symbol search modes; no behaviour is attached here.
 */
package com.mirovel.android.core.modulesportal.symbolsearch;

public enum SymbolSearchMode {
    RETURN_ALL,
    RETURN_EMPTY,
    SUGGESTIONS,
    SEARCH_HISTORY
}
