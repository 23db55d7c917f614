/*
 * Backend contract behind the static Logger facade, which forwards each call to one implementation
 * of these methods. configure turns output on or off and sets the tag to use.
 */
package logging;

public interface LogSink {
	void configure(boolean enabled, String rendererTag);

	void logRotated(String hint, Object description);

	void logInfo(String hint, Object description);

	void logSendTag(String tag, String value);

	void logUdid(String message);

	void logMessageThrowable(String hint, String message, Throwable e);

	void logStackMessage(String hint, String message);

	void logStackTrace(String hint);

	void logUntaggedError(Object message);

	void logWarning(String hint, Object description);

	void logWtf(String hint, Object description);

	void logVerbose(String hint, Object description);

	void logChunks(String hint, Object text);

	/**
	 * The flag chooses whether the throwable's causes are logged as well.
	 */
	void logThrowableWithCauses(String hint, Throwable throwable, boolean causes);

	void logTaggedThrowable(String hint, Throwable throwable);

	void logException(Throwable e);

	void logThrowable(Throwable e);

	void logFullThrowable(Throwable e);

	void logError(String hint, Object description);

	void logDebug(String hint, Object description);

	void logScreen(String name);
}
