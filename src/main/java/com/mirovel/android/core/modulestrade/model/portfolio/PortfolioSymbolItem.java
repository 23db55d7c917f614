/*
 * Holds one row parsed by PortfolioCalculator: the typed server fields, the resolved Symbol and
 * ShareType, a map of formatted strings, and three gain/loss directions. The PortfolioItem methods
 * take display text from the symbol when it has it and from the raw fields otherwise, and getData
 * serves formatted values by key.
 */
package com.mirovel.android.core.modulestrade.model.portfolio;

import app.util.StringUtils;
import logging.ChangeDirection;
import com.mirovel.android.core.configuration.model.ShareType;
import com.mirovel.android.core.configuration.model.Symbol;

import java.util.HashMap;
import java.util.Map;

public class PortfolioSymbolItem implements PortfolioItem {

	protected Symbol symbol = Symbol.EMPTY;

	protected String name = "";
	protected String code = "";
	protected String secType = "";
	protected String vade = "";

	protected double amount = 0;
	protected double amountT0 = 0;
	protected double amountT1 = 0;
	protected double amountT2 = 0;
	protected double amountB = 0;
	protected int amountToSell;
	protected double price = 0d;
	protected double cost = 0d;
	protected double volume = 0d;
	protected double gainLoss = 0d;
	protected double totalGainLoss = 0d;
	protected double percTotalGainLoss = 0d;
	protected String stockShortName = "";
	/**
	 * Unlike the other strings, this field has no initializer; parseItem sets it to "" when the
	 * field is absent.
	 */
	protected String serialCode;

	protected ShareType shareType = ShareType.UNKNOWN;

	protected Map<String, String> values = new HashMap<>();
	/**
	 * NEUTRAL stays in place when the matching value is exactly zero.
	 */
	protected ChangeDirection gainLossDirection = ChangeDirection.NEUTRAL;
	protected ChangeDirection totalGainLossDirection = ChangeDirection.NEUTRAL;
	protected ChangeDirection percDirection = ChangeDirection.NEUTRAL;

	/**
	 * Joins stockShortName, or code when that is empty, with the share type's code. For example,
	 * an empty stockShortName, code "XYZ" and a share type with an empty code give "XYZ".
	 */
	private String buildFallbackCode() {
		return new StringBuilder().append(stockShortName != null && !stockShortName.isEmpty() ? stockShortName : (code != null && !code.isEmpty() ? code : ""))
				.append(shareType != null && !shareType.getCode().isEmpty() ? shareType.getCode() : "").toString();
	}

	@Override
	public ChangeDirection getChangeDirection() {
		return gainLossDirection;
	}

	public double getAmount() {
		return amount;
	}

	public int getAmountToSell() {
		return amountToSell;
	}

	public String getName() {
		return name;
	}

	/**
	 * getRate returns totalGainLoss, while getProfit and getMarketValue both return volume, the
	 * same value that getVolume gives.
	 */
	public double getRate() {
		return totalGainLoss;
	}

	public double getProfit() {
		return volume;
	}

	public String getCode() {
		return code;
	}

	public Map<String, String> getValues() {
		return values;
	}

	public double getGainLoss() {
		return gainLoss;
	}

	public Symbol getSymbol() {
		return symbol;
	}

	@Override
	public String getData(String key) {
		return StringUtils.valueOrDefault(getValues().get(key), "-");
	}

	@Override
	public String getDisplayCode() {
		return symbol != null && symbol.getDisplayCode() != null && !symbol.getDisplayCode().isEmpty() ? symbol.getDisplayCode() : buildFallbackCode();
	}

	@Override
	public String getDisplayDescription() {
		// A description the symbol cannot supply is passed to StringUtils.valueOrDefault with "-"
		// as the default, whereas PortfolioCashItem returns the symbol's value as it is.
		return StringUtils.valueOrDefault(symbol.getDisplayDesc(), "-");
	}

	public double getTotalGainLoss() {
		return totalGainLoss;
	}

	public double getVolume() {
		return volume;
	}

	public double getMarketValue() {
		return volume;
	}
}
