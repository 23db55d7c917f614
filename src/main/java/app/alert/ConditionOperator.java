/*
 * Comparison operators for an alert, each tied to the short code used in JSON. fromValue returns
 * NONE for any code it does not match exactly, including null.
 */
package app.alert;

public enum ConditionOperator {

	GREATER_OR_EQUAL("GTE"), LOWER_OR_EQUAL("LTE"), EQUAL("E"), GREATER("GT"), LOWER("LT"), NONE("");

	private String value;

	private ConditionOperator(String value) {
		this.value = value;
	}

	public static ConditionOperator fromValue(String value) {
		for (ConditionOperator operator : ConditionOperator.values()) {
			if (operator.getValue().equals(value)) {
				return operator;
			}
		}

		return NONE;
	}

	public String getValue() {
		return value;
	}

}
