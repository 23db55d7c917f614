/*
 * Supplies DailyOrderReader instances; the Dagger component is its implementation.
 */
package com.mirovel.android.core.modulestrade.model.stockdailyorder;

public interface DailyOrderReaderProvider {


	DailyOrderReader createReader();

}
