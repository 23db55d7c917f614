/*
 * Holds one row parsed by ViopPortfolioCalculator: raw numbers set by parseItem, the contract
 * Symbol, a map of formatted field strings, and gain/loss directions. The PortfolioItem methods
 * read from these fields, with getData serving formatted strings by key and getDisplayCode falling
 * back to the trimmed name.
 */
package com.mirovel.android.core.modulestrade.model.portfolio;

import app.util.StringUtils;
import logging.ChangeDirection;
import com.mirovel.android.core.configuration.model.Symbol;

import java.util.HashMap;
import java.util.Map;

public class PortfolioCashItem implements PortfolioItem {

	protected Symbol symbol = Symbol.EMPTY;

	protected String code = "";
	protected double price = 0.0d;
	protected String name = "";
	protected double gainLoss = 0.0d;
	protected double percTotalGainLoss;
	protected double profitLossPercent;
	protected double longPosition = 0.0d;
	protected double shortPosition = 0.0d;
	protected double openPositionValue = 0.0d;
	protected double openPositionTotal = 0.0d;
	protected String status = "";
	protected double cost = 0.0d;
	protected double netPosition = 0.0d;

	protected Map<String, String> values = new HashMap<>();

	/**
	 * Stays NONE until parseItem sees a nonzero gainLoss; parseItem then copies the settled value
	 * into defaultDirection.
	 */
	protected ChangeDirection gainLossDirection = ChangeDirection.NONE;
	protected ChangeDirection defaultDirection = ChangeDirection.NONE;
	protected ChangeDirection percDirection = ChangeDirection.NONE;

	private String getNameOrEmpty() {
		return name != null && !name.isEmpty() ? name : "";
	}

	@Override
	public ChangeDirection getChangeDirection() {
		return gainLossDirection;
	}

	public Map<String, String> getValues() {
		return values;
	}

	public double getNetPosition() {
		return netPosition;
	}

	public double getPositionValue() {
		return openPositionValue;
	}

	public Symbol getSymbol() {
		return symbol;
	}

	@Override
	public String getData(String key) {
		// A key with no formatted entry is passed to StringUtils.valueOrDefault with "-" as the
		// default.
		return StringUtils.valueOrDefault(getValues().get(key), "-");
	}

	@Override
	public String getDisplayCode() {
		// Uses the symbol's display code only when it is non-null and non-empty; otherwise it uses
		// the name, or "" when the name is null or empty.
		return symbol != null && symbol.getDisplayCode() != null && !symbol.getDisplayCode().isEmpty() ? symbol.getDisplayCode() : getNameOrEmpty();
	}

	@Override
	public String getDisplayDescription() {
		return getSymbol().getDisplayDesc();
	}
}
