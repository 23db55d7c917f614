/*
 * How an alert result is returned, each constant tied to its JSON code. fromValue falls back to
 * NONE, so a missing or unknown code never yields null, and an empty string matches NONE itself.
 */
package app.alert;

/**
 * "returnDataType": "notification" "returnDataType": "data" "returnDataType": "dataAndNotification"
 */
public enum ReturnDataType {

	DATA("data"), NOTIFICATION("notification"), DATA_AND_NOTIFICATION("dataAndNotification"),NONE("");

	private String value;

	private ReturnDataType(String value) {
		this.value = value;
	}

	public static ReturnDataType fromValue(String value) {
		for (ReturnDataType operator : ReturnDataType.values()) {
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
