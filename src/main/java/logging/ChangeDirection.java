/*
 * Classifies the change between two numbers; equal values and NaN give NEUTRAL, and neither method
 * returns NONE.
 */
package logging;

public enum ChangeDirection {
	POSITIVE,
	NEGATIVE,
	NEUTRAL,
	NONE;

	public static ChangeDirection signOf(double old) {
		return compare(0.0, old);
	}

	public static ChangeDirection compare(double old, double newer) {
		if (newer > old) {
			return POSITIVE;
		} else if (newer < old) {
			return NEGATIVE;
		} else {
			return NEUTRAL;
		}
	}
}
