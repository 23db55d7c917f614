package app.form;

/**
 * Action a value rule runs after it sets its value; usable wherever a rule takes a Runnable.
 */
public interface ActionCallback extends Runnable {

	void onExecute();

	/**
	 * Callers that take a Runnable reach onExecute through this, so implementers write only
	 * onExecute.
	 */
	@Override
	default void run() {
		onExecute();
	}
}
