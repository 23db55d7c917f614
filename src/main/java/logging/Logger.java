/*
 * Static logging facade that forwards every call to one LogSink backend, a TaggedLogger created
 * when the class loads. The first block mirrors LogSink method for method. The rest are shorter
 * aliases mapped onto the same backend methods by level: d, debug, print and log go to debug,
 * while trace and the logState family go to verbose. Nothing is written until configure enables
 * the backend, because TaggedLogger starts disabled and each of its methods returns early. Every
 * caller in the process shares one backend, so they share one enabled flag and one tag.
 */
package logging;

public class Logger {
    private static LogSink backend = new TaggedLogger();

    /**
     * Call this before logging: until enabled is true, every backend method returns without
     * writing. The tag given here prefixes each line.
     */
    public static void configure(boolean enabled, String rendererTag) {
        backend.configure(enabled, rendererTag);
    }

    public static void logRotated(String hint, Object description) {
        backend.logRotated(hint, description);
    }

    public static void logInfo(String hint, Object description) {
        backend.logInfo(hint, description);
    }

    public static void logSendTag(String tag, String value) {
        backend.logSendTag(tag, value);
    }

    public static void logUdid(String message) {
        backend.logUdid(message);
    }

    public static void logMessageThrowable(String hint, String message, Throwable e) {
        backend.logMessageThrowable(hint, message, e);
    }

    public static void logStackMessage(String hint, String message) {
        backend.logStackMessage(hint, message);
    }

    public static void logStackTrace(String hint) {
        backend.logStackTrace(hint);
    }

    public static void logUntaggedError(Object message) {
        backend.logUntaggedError(message);
    }

    public static void logWarning(String hint, Object description) {
        backend.logWarning(hint, description);
    }

    public static void logWtf(String hint, Object description) {
        backend.logWtf(hint, description);
    }

    public static void logVerbose(String hint, Object description) {
        backend.logVerbose(hint, description);
    }

    public static void logChunks(String hint, Object message) {
        backend.logChunks(hint, message);
    }

    public static void logThrowableWithCauses(String hint, Throwable throwable, boolean causes) {
        backend.logThrowableWithCauses(hint, throwable, causes);
    }

    public static void logTaggedThrowable(String hint, Throwable throwable) {
        backend.logTaggedThrowable(hint, throwable);
    }

    public static void logException(Throwable e) {
        backend.logException(e);
    }

    public static void logThrowable(Throwable e) {
        backend.logThrowable(e);
    }

    public static void logFullThrowable(Throwable e) {
        backend.logFullThrowable(e);
    }

    public static void logError(String hint, Object description) {
        backend.logError(hint, description);
    }

    public static void logDebug(String hint, Object description) {
        backend.logDebug(hint, description);
    }

    public static void logScreen(String name) {
        backend.logScreen(name);
    }

    /**
     * Singleton returned by getLogger so callers can use the instance methods debug(String) and
     * warn(String); it holds no state of its own.
     */
    private static final Logger instance = new Logger();

    public static Logger getLogger() {
        return instance;
    }

    /**
     * The instance variants pass a null hint, which the backend turns into a blank padded label.
     */
    public void debug(String message) {
        backend.logDebug(null, message);
    }

    public void warn(String message) {
        backend.logWarning(null, message);
    }

    /**
     * The single-argument form logs at debug level with a null hint.
     */
    public static void log(Object message) {
        backend.logDebug(null, message);
    }

    public static void log(String hint, Object description) {
        backend.logDebug(hint, description);
    }

    public static void d(String hint, Object description) {
        backend.logDebug(hint, description);
    }

    public static void debug(String hint, Object description) {
        backend.logDebug(hint, description);
    }

    public static void print(String hint, Object description) {
        backend.logDebug(hint, description);
    }

    public static void i(String hint, Object description) {
        backend.logInfo(hint, description);
    }

    public static void info(String hint, Object description) {
        backend.logInfo(hint, description);
    }

    /**
     * From here through logSection, every method writes at verbose level and passes its hint and
     * description on unchanged.
     */
    public static void v(String hint, Object description) {
        backend.logVerbose(hint, description);
    }

    public static void verbose(String hint, Object description) {
        backend.logVerbose(hint, description);
    }

    public static void trace(String hint, Object description) {
        backend.logVerbose(hint, description);
    }

    public static void logState(String hint, Object description) {
        backend.logVerbose(hint, description);
    }

    public static void logFlow(String hint, Object description) {
        backend.logVerbose(hint, description);
    }

    public static void logCall(String hint, Object description) {
        backend.logVerbose(hint, description);
    }

    public static void logDetail(String hint, Object description) {
        backend.logVerbose(hint, description);
    }

    public static void logLine(String hint, Object description) {
        backend.logVerbose(hint, description);
    }

    public static void logSection(String hint, Object description) {
        backend.logVerbose(hint, description);
    }

    public static void warn(String hint, Object description) {
        backend.logWarning(hint, description);
    }

    /**
     * The value is converted with String.valueOf, so null becomes the text null. The pair is then
     * logged as key: value through logSendTag.
     */
    public static void put(String key, Object value) {
        backend.logSendTag(key, String.valueOf(value));
    }

    /**
     * Logs the current call stack, not an exception, under the given hint.
     */
    public static void dump(String hint) {
        backend.logStackTrace(hint);
    }

    /**
     * Logs the full stack trace of e, with its causes, under an Exception label.
     */
    public static void error(Throwable e) {
        backend.logThrowable(e);
    }

    public static void error(String hint, Object description) {
        backend.logError(hint, description);
    }

    /**
     * The three-argument error and logError forms, logException(hint, message, e) and
     * messageThrowable all log the message, then the throwable's trace and its causes.
     */
    public static void error(String hint, String message, Throwable e) {
        backend.logMessageThrowable(hint, message, e);
    }

    /**
     * With causes false, only the top throwable is logged; with true, up to three nested causes
     * follow as warnings.
     */
    public static void error(String hint, Throwable e, boolean causes) {
        backend.logThrowableWithCauses(hint, e, causes);
    }

    public static void logError(Throwable e) {
        backend.logThrowable(e);
    }

    public static void logError(String hint, String message, Throwable e) {
        backend.logMessageThrowable(hint, message, e);
    }

    /**
     * exception and logException(hint, e) log the trace with an empty message.
     */
    public static void exception(String hint, Throwable e) {
        backend.logTaggedThrowable(hint, e);
    }

    public static void logException(String hint, Throwable e) {
        backend.logTaggedThrowable(hint, e);
    }

    public static void logException(String hint, String message, Throwable e) {
        backend.logMessageThrowable(hint, message, e);
    }

    public static void messageThrowable(String hint, String message, Throwable e) {
        backend.logMessageThrowable(hint, message, e);
    }

    /**
     * Unlike error(Throwable), this goes to logException, which logs only the throwable's toString
     * at assert level, with no stack frames.
     */
    public static void recordException(Throwable e) {
        backend.logException(e);
    }
}
