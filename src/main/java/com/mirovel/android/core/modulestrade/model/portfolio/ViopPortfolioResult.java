/*
 * Holds the output of ViopPortfolioCalculator.parse: the cash rows in server order, a separately
 * sortable copy of them, and the sub items.
 */
package com.mirovel.android.core.modulestrade.model.portfolio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ViopPortfolioResult {

	protected List<PortfolioCashItem> items = new ArrayList<>();
	protected List<PortfolioCashItem> sortedItems = new ArrayList<>();
	protected List<PortfolioSubItem> subItems = new ArrayList<>();

	public List<PortfolioCashItem> getSortedItems() {
		return sortedItems;
	}

	public List<PortfolioSubItem> getSubItems() {
		return subItems;
	}

	/**
	 * A null comparator resets sortedItems to the order of items. Otherwise sortedItems is sorted
	 * in place and items is left untouched.
	 */
	public void sort(Comparator<PortfolioCashItem> comparator) {
		if (comparator == null) {
			sortedItems.clear();
			sortedItems.addAll(items);
		} else {
			Collections.sort(sortedItems, comparator);
		}
	}
}
