/*
 * Kinds of alert. Alert stores them in JSON as the newsAlert and patternAlert flags.
 */
package app.alert;

public enum AlertType {

	PRICE,
	NEWS,
	SIGNAL
	;

}
