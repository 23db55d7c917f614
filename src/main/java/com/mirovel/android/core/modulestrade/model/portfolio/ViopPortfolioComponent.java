/*
 * Declares the one accessor through which a component supplies a ViopPortfolioCalculator.
 */
package com.mirovel.android.core.modulestrade.model.portfolio;

public interface ViopPortfolioComponent {
	ViopPortfolioCalculator getCalculator();
}
