/*
 * Read-only view that PortfolioSymbolItem and PortfolioCashItem both implement, covering
 * direction, keyed formatted data and display text.
 */
package com.mirovel.android.core.modulestrade.model.portfolio;

import logging.ChangeDirection;

public interface PortfolioItem {
	ChangeDirection getChangeDirection();

	String getData(String key);

	String getDisplayCode();

	String getDisplayDescription();
}
