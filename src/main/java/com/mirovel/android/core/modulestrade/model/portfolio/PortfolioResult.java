/*
 * Holds the output of PortfolioCalculator.parse: the rows in server order, a separately sortable
 * copy, the sub items, and float totals.
 */
package com.mirovel.android.core.modulestrade.model.portfolio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PortfolioResult {

	protected List<PortfolioSymbolItem> items = new ArrayList<>();
	protected List<PortfolioSymbolItem> sortedItems = new ArrayList<>();
	protected List<PortfolioSubItem> subItems;
	protected float totalGainLoss;
	protected float totalVolume;

	public PortfolioResult() {
		sortedItems = new ArrayList<>();
	}

	public List<PortfolioSymbolItem> getSortedItems() {
		return sortedItems;
	}

	public List<PortfolioSubItem> getSubItems() {
		return subItems;
	}

	/**
	 * A null comparator restores sortedItems to the order of items. Otherwise sortedItems is
	 * sorted in place, which assumes it was already filled from items, as parse does.
	 */
	public void sort(Comparator<PortfolioSymbolItem> comparator) {
		if (comparator == null) {
			sortedItems.clear();
			sortedItems.addAll(items);
		} else {
			Collections.sort(sortedItems, comparator);
		}
	}
}
