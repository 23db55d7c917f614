/*
 * Exposes a single method that hands out ViopDailyOrderParser instances.
 */
package com.mirovel.android.core.modulestrade.model.viopdailyorder;

/**
 * Component supplying ViopDailyOrderParser instances.
 */
public interface ViopDailyOrderComponent {
    ViopDailyOrderParser viopDailyOrderParser();
}
