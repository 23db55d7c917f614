/*
 * Turns a ViopPortfolioItem XML list into a ViopPortfolioResult of PortfolioCashItem rows and
 * PortfolioSubItem rows. parse calls parseItem for each row and parseSubItem for each sub item,
 * then copies the rows into sortedItems and sorts that copy if a comparator was set. parseItem
 * uses the SymbolRepository to find each row's contract Symbol by name and the OrderFieldFormatter
 * to format every raw field; create wires both. Unlike PortfolioCalculator, it keeps no totals.
 */
package com.mirovel.android.core.modulestrade.model.portfolio;

import app.config.SymbolRepository;
import logging.ChangeDirection;
import com.mirovel.android.core.configuration.model.Symbol;
import com.mirovel.android.core.modulestrade.model.OrderFieldFormatter;
import core.MirovelCore;
import xml.XmlElementList;
import xml.XmlParseException;
import xml.XmlElement;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class ViopPortfolioCalculator {
	private SymbolRepository symbolRepository;
	private Comparator<PortfolioCashItem> comparator;
	private OrderFieldFormatter formatter;

	public ViopPortfolioCalculator(SymbolRepository symbolRepository) {
		this.symbolRepository = symbolRepository;
		formatter = new OrderFieldFormatter();
	}

	/**
	 * The formatter passed in replaces the constructor's default and must be non-null, because
	 * every parseItem and parseSubItem call uses it.
	 */
	public static ViopPortfolioCalculator create(Comparator<PortfolioCashItem> comperator, OrderFieldFormatter formatter) {
		ViopPortfolioCalculator calculator = DaggerViopPortfolioComponent.builder()
				.coreModule(MirovelCore.getCoreModule())
				.build()
				.getCalculator();
		calculator.setComparator(comperator);
		calculator.formatter = formatter;
		return calculator;
	}

	public ViopPortfolioResult parse(XmlElement data) throws XmlParseException {
		ViopPortfolioResult portfolio = new ViopPortfolioResult();
		portfolio.items = new ArrayList<>();
		portfolio.sortedItems = new ArrayList<>();
		portfolio.subItems = new ArrayList<>();

		XmlElementList itemsArray = data.getArray("PORTFOLIOITEMS", "ViopPortfolioItem");
		// A null or empty array leaves items empty. Every parsed row is kept, with no filtering on
		// its symbol.
		if (itemsArray != null && itemsArray.size() > 0) {
			for (int i = 0; i < itemsArray.size(); i++) {
				XmlElement itemData = itemsArray.get(i);
				PortfolioCashItem item = parseItem(itemData);
				portfolio.items.add(item);
			}
		}

		XmlElementList subItemsArray = data.getArray("PORTFOLIOSUBITEMS", "SubItem");
		if (subItemsArray != null && subItemsArray.size() > 0) {
			for (int i = 0; i < subItemsArray.size(); i++) {
				XmlElement subItemData = subItemsArray.get(i);
				PortfolioSubItem subItem = parseSubItem(subItemData);
				portfolio.subItems.add(subItem);
			}
		}

		// items keeps server order, and since Collections.sort is stable, rows the comparator
		// ranks as equal also keep server order in sortedItems.
		portfolio.sortedItems.addAll(portfolio.items);
		if (comparator != null) {
			portfolio.sort(comparator);
		}

		return portfolio;
	}

	public PortfolioCashItem parseItem(XmlElement data) throws XmlParseException {
		PortfolioCashItem cashItem = new PortfolioCashItem();
		Map<String, String> values = new HashMap<>();
		for (String key : data.keys()) {
			values.put(key, data.getString(key));
		}

		cashItem.price = data.getDouble("price");
		// The trimmed name serves both as the display fallback and as the key for the contract
		// lookup below; a missing name becomes "".
		cashItem.name = data.optString("name", "").trim();
		cashItem.gainLoss = data.getDouble("gainLoss");
		cashItem.percTotalGainLoss = data.optDouble("percTotalGainLoss", 0d);

		if (cashItem.gainLoss > 0) {
			cashItem.gainLossDirection = ChangeDirection.POSITIVE;
		} else if (cashItem.gainLoss < 0) {
			cashItem.gainLossDirection = ChangeDirection.NEGATIVE;
		}

		if (cashItem.percTotalGainLoss > 0) {
			cashItem.percDirection = ChangeDirection.POSITIVE;
		} else if (cashItem.percTotalGainLoss < 0) {
			cashItem.percDirection = ChangeDirection.NEGATIVE;
		}

		// Copied after gainLossDirection is settled, so it is POSITIVE, NEGATIVE, or still NONE
		// when gainLoss is exactly 0; for example, a gainLoss of 3.2 gives POSITIVE for both.
		cashItem.defaultDirection = cashItem.gainLossDirection;

		// Only this field, name and percTotalGainLoss have defaults; the fields below are read
		// with get methods.
		cashItem.profitLossPercent = data.optDouble("karZararYuzde", 0d);
		cashItem.longPosition = data.getDouble("uzunPoz");
		cashItem.shortPosition = data.getDouble("kisaPoz");
		cashItem.openPositionTotal = data.getDouble("acikPozTop");
		cashItem.netPosition = data.getDouble("netPoz");
		cashItem.openPositionValue = data.getDouble("acikPozDeg");
		cashItem.status = data.getString("durum");
		cashItem.cost = data.getDouble("cost");

		// There is a single lookup with no fallback chain, and its result is stored even when it
		// is empty.
		Symbol symbol = symbolRepository.getMergedContractSymbol(cashItem.name);
		cashItem.symbol = symbol;
		cashItem.values = formatter.formatMapForSymbol(values, symbol);

		return cashItem;
	}

	public PortfolioSubItem parseSubItem(XmlElement data) throws XmlParseException {
		PortfolioSubItem item = new PortfolioSubItem();
		item.name = data.getString("subName");
		// Only value goes through the formatter, keyed by the sub item's name, as in
		// PortfolioCalculator.parseSubItem.
		item.value = formatter.formatNumberDefault(item.name, data.getString("value"));
		item.valueUsd = data.getString("valueUSD");
		item.valueEur = data.getString("valueEUR");
		item.type = data.getInt("type");
		return item;
	}

	public void setComparator(Comparator<PortfolioCashItem> comparator) {
		this.comparator = comparator;
	}
}
