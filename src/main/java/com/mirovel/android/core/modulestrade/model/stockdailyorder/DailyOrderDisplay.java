/*
 * Read-only view an order offers for display: code, description, buy/sell side and values by key.
 */
package com.mirovel.android.core.modulestrade.model.stockdailyorder;

import com.mirovel.android.core.modulestrade.model.OrderType;

public interface DailyOrderDisplay {

	String getDisplayDescription();
	String getDisplayCode();
	OrderType getBuySellType();


	String getData(String key);

}
