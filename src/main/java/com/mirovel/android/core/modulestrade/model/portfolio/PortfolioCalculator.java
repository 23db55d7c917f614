/*
 * Turns a portfolio XML element into a PortfolioResult that holds PortfolioSymbolItem rows,
 * PortfolioSubItem rows and running totals of gain/loss and volume. parse drives the flow: it
 * calls parseItem for each PortfolioItem element and parseSubItem for each SubItem element, then
 * copies the rows into sortedItems and sorts them if a comparator is set. parseItem resolves each
 * row's Symbol through the SymbolRepository and formats every raw field with the
 * OrderFieldFormatter, so both must be in place before parse runs; create wires them from the core
 * module.
 */
package com.mirovel.android.core.modulestrade.model.portfolio;

import app.config.SymbolRepository;
import logging.ChangeDirection;
import com.mirovel.android.core.configuration.model.ShareType;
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

public class PortfolioCalculator {
	private SymbolRepository symbolRepository;
	private Comparator<PortfolioSymbolItem> comparator;
	private OrderFieldFormatter formatter;

	public PortfolioCalculator(SymbolRepository symbolRepository) {
		this.symbolRepository = symbolRepository;
		this.formatter = new OrderFieldFormatter();
	}

	/**
	 * The given formatter replaces the one made in the constructor. It must be non-null, because
	 * parseItem and parseSubItem call it. A null comparator only leaves sortedItems in server
	 * order.
	 */
	public static PortfolioCalculator create(Comparator<PortfolioSymbolItem> comparator, OrderFieldFormatter formatter) {
		PortfolioCalculator calculator = DaggerPortfolioComponent.builder()
				.coreModule(MirovelCore.getCoreModule())
				.build()
				.getCalculator();
		calculator.setComparator(comparator);
		calculator.formatter = formatter;

		return calculator;
	}

	public PortfolioResult parse(XmlElement data) throws XmlParseException {
		PortfolioResult portfolio = new PortfolioResult();
		portfolio.items = new ArrayList<>();
		portfolio.sortedItems = new ArrayList<>();
		portfolio.subItems = new ArrayList<>();
		portfolio.totalGainLoss = 0;
		portfolio.totalVolume = 0;

		// A null PORTFOLIOITEMS array leaves items empty and both totals at zero.
		XmlElementList itemsArray = data.getArray("PORTFOLIOITEMS", "PortfolioItem");
		PortfolioSymbolItem item;
		if (itemsArray != null) {
			for (int i = 0; i < itemsArray.size(); i++) {
				XmlElement itemData = itemsArray.get(i);
				item = parseItem(itemData);
				if (item != null) {
					portfolio.items.add(item);
					if (!Symbol.isEmpty(item.symbol)) {
						// Rows whose symbol is still empty after every lookup stay in items but
						// are left out of both totals. The totals are floats, so each compound add
						// narrows the double sum to float precision; for example, rows of 100.5
						// and -20.25 give a totalGainLoss of 80.25.
						portfolio.totalGainLoss += item.getTotalGainLoss();
						portfolio.totalVolume += item.getVolume();
					}
				}
			}
		}

		XmlElementList subItemsArray = data.getArray("PORTFOLIOSUBITEMS", "SubItem");
		if (subItemsArray != null) {
			for (int i = 0; i < subItemsArray.size(); i++) {
				XmlElement subItemData = subItemsArray.get(i);
				PortfolioSubItem subItem = parseSubItem(subItemData);
				portfolio.subItems.add(subItem);
			}
		}

		// sortedItems is a copy, so items keeps server order after sorting. Collections.sort is
		// stable, so rows the comparator ranks as equal keep their server order.
		portfolio.sortedItems.addAll(portfolio.items);
		if (comparator != null) {
			portfolio.sort(comparator);
		}

		return portfolio;
	}

	public PortfolioSymbolItem parseItem(XmlElement data) throws XmlParseException {
		PortfolioSymbolItem item = new PortfolioSymbolItem();

		Map<String, String> values = new HashMap<>();

		// Every key's raw string is captured before the typed reads, so the formatter sees all
		// fields, including those not copied into item fields below.
		for (String key : data.keys()) {
			values.put(key, data.getString(key));
		}

		item.name = data.getString("name");
		item.code = data.getString("code");
		item.secType = data.getString("secType");
		item.vade = data.getString("vade");
		item.amount = data.getDouble("amount");
		item.amountT0 = data.getDouble("amountT0");
		item.amountT1 = data.getDouble("amountT1");
		item.amountT2 = data.getDouble("amountT2");
		item.amountB = data.getDouble("amountB");
		item.amountToSell = data.getInt("amountToSell");
		item.price = data.getDouble("price");
		item.cost = data.getDouble("cost");
		item.volume = data.getDouble("volume");
		item.gainLoss = data.getDouble("gainLoss");
		item.totalGainLoss = data.getDouble("totalGainLoss");
		// Only percTotalGainLoss and serialCode are read with defaults (0 and ""); every other
		// field uses a get method.
		item.percTotalGainLoss = data.optDouble("percTotalGainLoss", 0d);

		// Zero leaves the NEUTRAL default, so each direction has three states; for example,
		// gainLoss -12.5 gives NEGATIVE and 0 keeps NEUTRAL.
		if (item.gainLoss > 0) {
			item.gainLossDirection = ChangeDirection.POSITIVE;
		} else if (item.gainLoss < 0) {
			item.gainLossDirection = ChangeDirection.NEGATIVE;
		}

		if (item.totalGainLoss > 0) {
			item.totalGainLossDirection = ChangeDirection.POSITIVE;
		} else if (item.totalGainLoss < 0) {
			item.totalGainLossDirection = ChangeDirection.NEGATIVE;
		}

		if (item.percTotalGainLoss > 0) {
			item.percDirection = ChangeDirection.POSITIVE;
		} else if (item.percTotalGainLoss < 0) {
			item.percDirection = ChangeDirection.NEGATIVE;
		}

		item.stockShortName = data.getString("stockShortName");
		item.serialCode = data.optString("serialCode", "");
		item.shareType = ShareType.fromCode(item.serialCode);
		// The lookups stop at the first non-empty symbol: name, then stockShortName, then code,
		// each paired with serialCode, and finally code alone by id. If all four are empty, the
		// item keeps the empty symbol and parse leaves it out of the totals.
		Symbol symbol = symbolRepository.getMergedTradeStockSymbol(item.name, item.serialCode);
		if (Symbol.isEmpty(symbol)) {
			symbol = symbolRepository.getMergedTradeStockSymbol(item.stockShortName, item.serialCode);
			if (Symbol.isEmpty(symbol)) {
				symbol = symbolRepository.getMergedTradeStockSymbol(item.code, item.serialCode);
				if (Symbol.isEmpty(symbol)) {
					symbol = symbolRepository.getSymbolById(item.code);
				}
			}
		}

		item.symbol = symbol;
		// The formatter receives the resolved symbol, which may be empty, so the formatting of
		// each value can depend on it.
		item.values = formatter.formatMapForSymbol(values, symbol);

		return item;
	}

	public PortfolioSubItem parseSubItem(XmlElement data) throws XmlParseException {
		PortfolioSubItem item = new PortfolioSubItem();
		item.name = data.getString("subName");
		// The name is passed with the raw value so the formatter can choose a format per sub item;
		// valueUSD and valueEUR are stored unformatted.
		item.value = formatter.formatNumberDefault(item.name, data.getString("value"));
		item.valueUsd = data.getString("valueUSD");
		item.valueEur = data.getString("valueEUR");
		item.type = data.getInt("type");
		return item;
	}

	public void setComparator(Comparator<PortfolioSymbolItem> comparator) {
		this.comparator = comparator;
	}
}
