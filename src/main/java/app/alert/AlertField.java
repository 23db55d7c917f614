/*
 * Names the price field an alert watches by its JSON code. fromValue matches case-sensitively, so
 * "BID", null or unknown text gives NONE.
 */
package app.alert;

public enum AlertField {

	LAST("last"),
	BID("bid"),
	ASK("ask"),

	NONE("") ;
	
	private String value;
	private AlertField(String value){
		this.value=value;
		
	}
	
	public static AlertField fromValue(String value) {
		for(AlertField field:values()) {
			if(field.getValue().equals(value))
				return field;
		}
		
		return NONE;
	}
	
	public String getValue() {
		return value;
	}
	
}
