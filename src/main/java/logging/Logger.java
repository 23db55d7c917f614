package logging;

public class Logger {
    private static LogSink backend = new TaggedLogger();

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
}
