/*
 * Holds an enabled flag, the Response it came from and a label, all set once in the constructor.
 */
package app.alert;

import app.network.Response;

public class AlertParams {

	private boolean enabled;
	private Response source;
	private String label;

	public AlertParams(boolean enabled, Response response, String label) {
		this.enabled = enabled;
		this.source = response;
		this.label=label;
	}
}
