/*
 * LogSink that writes to Android's Log, using a tag built from the configured tag plus a
 * fixed-width hint. Every public method first checks the enabled flag, which starts false, so
 * nothing appears until configure is called. Plain messages go through logAtLevel, which picks the
 * Log method for the level. Throwables and stack dumps go through printTrace, which builds one
 * multi-line message and recurses into causes.
 */
package logging;

import android.util.Log;

import java.util.concurrent.atomic.AtomicInteger;

public class TaggedLogger implements LogSink {

	private boolean enabled = false;
	private String tag = "MIROVEL";

	/**
	 * Counter that logRotated uses to pick the next level.
	 */
	private AtomicInteger counter = new AtomicInteger(0);

	@Override
	public void configure(boolean enabled, String tag) {
		this.enabled = enabled;
		this.tag = tag;
	}

	private void printChunks(String hint, Object message) {
		if (!enabled) return;
		final String tag = formatTag(hint);
		final String text = stringify(message);
		final String[] chunks = text.split("");
		for (int i = 0; i < chunks.length; i++) {
			if (i < 100) {
				String chunk = chunks[i];
				Log.v(tag, chunk);
			}
		}
	}

	private String stringify(Object message) {
		String text;
		if (message == null)
			text = "NULLFLOG. Object is null. Log need non-null object to print. Stacktrace follows: ";
		else
			text = message.toString();
		return text;
	}

	/**
	 * Pads or cuts the hint to exactly 20 characters. Null becomes empty, 21 spaces are appended
	 * and the first 20 are kept, so Net becomes Net plus 17 spaces, and a 25-character hint loses
	 * its last 5.
	 */
	private String formatTag(String hint) {
		int padLen = 20;
		String pad = "                     ";
		if (hint == null)
			hint = "";
		hint += pad;
		hint = hint.substring(0, padLen);
		return tag + " | " + hint + " | ";
	}

	/**
	 * The level is compared with the android.util.Log constants; any value other than the six
	 * known ones falls back to info.
	 */
	private void logAtLevel(Integer level, String hint, Object message) {
		final String tag = formatTag(hint);
		final String text = stringify(message);
		if (level == Log.ASSERT)
			Log.wtf(tag, text);
		else if (level == Log.DEBUG)
			Log.d(tag, text);
		else if (level == Log.ERROR)
			Log.e(tag, text);
		else if (level == Log.INFO)
			Log.i(tag, text);
		else if (level == Log.VERBOSE)
			Log.v(tag, text);
		else if (level == Log.WARN)
			Log.w(tag, text);
		else Log.i(tag, text);
		// stringify replaces a null message with the marker text. When that happens, the call
		// site's stack is logged right after it to show where the null came from.
		if (text.startsWith("NULLFLOG"))
			logStackTrace(tag);
	}

	@Override
	public void logMessageThrowable(String hint, String message, Throwable e) {
		if (!enabled) return;
		printTrace(hint, message, e, 0, true);
	}

	@Override
	public void logTaggedThrowable(String hint, Throwable throwable) {
		if (!enabled) return;
		printTrace(hint, "", throwable, 0, true);
	}

	@Override
	public void logException(Throwable e) {
		if (!enabled) return;
		logExceptionMessage("", "", e);
	}

	/**
	 * Logs only e.toString() at assert level, prefixed by the message when one is given; no stack
	 * frames are printed.
	 */
	public void logExceptionMessage(String hint, String message, Throwable e) {
		if (!enabled) return;
		if (message != null && message.length() != 0)
			logWtf(hint, message + " - Exception: [ " + e.toString() + " ]");
		else
			logWtf(hint, "Exception: [ " + e.toString() + " ]");
	}

	@Override
	public void logFullThrowable(Throwable e) {
		if (!enabled) return;
		printTrace("", "", e, 0, true);
	}

	@Override
	public void logThrowable(Throwable e) {
		if (!enabled) return;
		printTrace(formatTag("Exception"), "", e, 0, true);
	}

	@Override
	public void logThrowableWithCauses(String hint, Throwable throwable, boolean displayCauses) {
		if (!enabled) return;
		printTrace(hint, "", throwable, 0, displayCauses);
	}

	@Override
	public void logSendTag(String tag, String value) {
		if (!enabled) return;
		logAtLevel(Log.VERBOSE, formatTag("SendTag"), tag + ": " + value);
	}

	@Override
	public void logUdid(String message) {
		if (!enabled) return;
		logAtLevel(Log.VERBOSE, formatTag("UDID"), message);
	}

	@Override
	public void logScreen(String name) {
		if (!enabled) return;
		logAtLevel(Log.VERBOSE, formatTag("ScreenEvent"), name);
	}

	/**
	 * Recursive: level counts cause depth and stops above 3, so at most the throwable and three
	 * nested causes are printed. The text is the message, then the throwable's toString, then one
	 * line per stack frame.
	 */
	private void printTrace(String hint, String message, Throwable throwable, int level,
	                        boolean displayCauses) {
		if (level > 3) return;
		try {
			final StringBuilder builder = new StringBuilder();
			if (message != null && message.length() > 0) {
				builder.append(message);
				builder.append("\n");
			}
			StackTraceElement[] traces;
			// With no throwable, the current stack is captured here. Starting at index 2 skips the
			// frames of printTrace and of the log method that called it.
			int startLevel = 2;
			if (throwable == null)
				traces = new Throwable().getStackTrace();
			else {
				String exception = throwable.toString();
				builder.append(exception);
				builder.append("\n");
				traces = throwable.getStackTrace();
				startLevel = 0;
			}
			int traceSize = traces.length;
			final String tab = "";
			for (int i = startLevel; i < traceSize; i++) {
				if (i == startLevel) {
					builder.append(tab);
					builder.append(traces[i]);
					builder.append("\n");
				} else if (i == traceSize - 1) {
					builder.append(tab);
					builder.append(traces[i]);
					builder.append("\n");
				} else {
					builder.append(tab);
					builder.append(traces[i]);
					builder.append("\n");
				}
			}
			// The top-level throwable is logged as assert.
			if (level == 0) {
				logInfo(hint, ""); // Spacer in adb
				logWtf(hint, builder.toString());
			} else // Causes are logged as warnings.
				logWarning(hint, builder.toString());

			// Each cause is printed with the message extended by a Caused By suffix, so deeper
			// causes repeat the suffix once per level.
			if (throwable != null && throwable.getCause() != null && displayCauses) // If this throwable has a cause.
				printTrace(hint, message + " - Caused By: ", throwable.getCause(), level + 1, displayCauses);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void logRotated(String hint, Object message) {
		if (!enabled) return;
		// The counter value mod 5 picks info, error, debug, verbose and warn in turn, and then the
		// counter advances. After the counter overflows to negative values, negative remainders
		// land in the default branch.
		int i = counter.get() % 5;
		switch (i) {
			case 0:
				logInfo(hint, message);
				break;
			case 1:
				logError(hint, message);
				break;
			case 2:
				logDebug(hint, message);
				break;
			case 3:
				logVerbose(hint, message);
				break;
			case 4:
				logWarning(hint, message);
				break;
			default:
				logVerboseUntagged(message);
				break;
		}
		counter.incrementAndGet();
	}

	@Override
	public void logStackMessage(String hint, String message) {
		if (!enabled) return;
		printTrace(hint, message, null, 0, false);
	}

	@Override
	public void logUntaggedError(Object description) {
		if (!enabled) return;
		logAtLevel(Log.ERROR, "", description);
	}

	/**
	 * Verbose message with an empty hint, which formatTag pads to 20 spaces.
	 */
	public void logVerboseUntagged(Object description) {
		if (!enabled) return;
		logAtLevel(Log.VERBOSE, "", description);
	}

	@Override
	public void logWarning(String hint, Object description) {
		if (!enabled) return;
		logAtLevel(Log.WARN, hint, description);
	}

	@Override
	public void logInfo(String hint, Object description) {
		if (!enabled) return;
		logAtLevel(Log.INFO, hint, description);
	}

	@Override
	public void logWtf(String hint, Object description) {
		if (!enabled) return;
		logAtLevel(Log.ASSERT, hint, description);
	}

	@Override
	public void logStackTrace(String hint) {
		if (!enabled) return;
		printTrace(hint, "", null, 0, false);
	}

	@Override
	public void logChunks(String hint, Object text) {
		if (!enabled) return;
		printChunks(hint, text);
	}

	@Override
	public void logError(String hint, Object description) {
		if (!enabled) return;
		logAtLevel(Log.ERROR, hint, description);
	}

	@Override
	public void logVerbose(String hint, Object description) {
		if (!enabled) return;
		logAtLevel(Log.VERBOSE, hint, description);
	}

	@Override
	public void logDebug(String hint, Object description) {
		if (!enabled) return;
		logAtLevel(Log.DEBUG, hint, description);
	}
}
