/*
 * Holds one summary row from either calculator: a name, its formatted value, unformatted USD and
 * EUR values and an integer type. The @Parcel annotation lets Parceler copy these fields.
 */
package com.mirovel.android.core.modulestrade.model.portfolio;

import org.parceler.Parcel;

@Parcel
public class PortfolioSubItem {

	protected String name = "";
	protected String value = "";
	protected String valueUsd ="";
	protected String valueEur = "";
	protected int type = 0;

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	public String getValueEur() {
		return valueEur;
	}

	public String getValueUsd() {
		return valueUsd;
	}
}
