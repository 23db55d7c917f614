/*
 * Converts a number given in DP, SP or raw pixels to pixels, using the display metrics of the
 * given context.
 */
package logging;

import android.content.Context;
import android.util.TypedValue;

public enum DimensionUnit {

	DP,

	SP,

	PX;

	/**
	 * The int result truncates toward zero: 1.5dp at density 1.5 gives 2.25 and returns 2. PX
	 * ignores the context and just takes intValue.
	 */
	public int toPixels(Context context, Number value) {
		if (this == DP) {
			return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.floatValue(), context.getResources().getDisplayMetrics());
		} else if (this == SP) {
			return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value.floatValue(), context.getResources().getDisplayMetrics());
		} else {
			return value.intValue();
		}
	}

	public float toFloatPixels(Context context, Number value) {
		if (this == DP) {
			return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.floatValue(), context.getResources().getDisplayMetrics());
		} else if (this == SP) {
			return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value.floatValue(), context.getResources().getDisplayMetrics());
		} else {
			return value.floatValue();
		}
	}
}
