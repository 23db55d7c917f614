/*
 * Declares the one accessor through which a component supplies a PortfolioCalculator.
 */
package com.mirovel.android.core.modulestrade.model.portfolio;

public interface PortfolioComponent {
	PortfolioCalculator getCalculator();
}
