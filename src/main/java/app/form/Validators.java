/*
 * Provides factory methods that return StringPredicate checks on a field's text value, used as
 * rule conditions. Fixed checks are lambdas over private helpers, while checks against a given
 * value capture it in a StringCheck subclass. Numeric checks go through NumberUtils.toScaledDouble
 * with 5 as its second argument.
 */
package app.form;

import format.number.NumberUtils;

import app.util.Equality;

/**
 * Form kuralı koşullarında kullanılan metin kontrolleri
 */
public class Validators {

	public static abstract class StringCheck implements StringPredicate {
		protected String value;

		public StringCheck(String value) {
			super();
			this.value = value;
		}

	}

	public interface StringPredicate {
		public boolean test(String value);
	}

	/**
	 * Negation of isTrue(), so the two always give opposite results for the same input.
	 */
	public static StringPredicate isFalse() {
		return (fieldValue) -> isFalseCheck(fieldValue);
	}

	public static StringPredicate isTrue() {
		// Whatever NumberUtils.toBoolean reports for the text is the result.
		return NumberUtils::toBoolean;
	}

	public static StringPredicate isNull() {
		return (fieldValue) -> isNullCheck(fieldValue);
	}

	public static StringPredicate isZero() {
		return (fieldValue) -> isZeroCheck(fieldValue);
	}

	public static StringPredicate numberEquals(String value) {
		return new StringCheck(value) {
			@Override
			public boolean test(String fieldValue) {
				// Both sides go through the same conversion before the double comparison, so two
				// texts match only when their converted values are exactly equal.
				return NumberUtils.toScaledDouble(fieldValue, 5) == NumberUtils.toScaledDouble(this.value, 5);
			}
		};
	}

	public static StringPredicate isPositive() {
		return (fieldValue) -> isPositiveCheck(fieldValue);
	}

	public static StringPredicate isEmpty() {
		return (fieldValue) -> isEmptyCheck(fieldValue);
	}

	public static StringPredicate matches(String value) {
		return new StringCheck(value) {
			@Override
			public boolean test(String fieldValue) {
				return Equality.isEqual(fieldValue, this.value);
			}
		};
	}

	public static StringPredicate isNotEmpty() {
		return (fieldValue) -> isNotEmptyCheck(fieldValue);
	}

	public static StringPredicate doesNotMatch(String value) {
		return new StringCheck(value) {
			@Override
			public boolean test(String fieldValue) {
				// This is the exact inverse of matches for the same argument.
				return !Equality.isEqual(fieldValue, this.value);
			}
		};
	}

	private static boolean isFalseCheck(String fieldValue) {
		return !NumberUtils.toBoolean(fieldValue);
	}

	private static boolean isNullCheck(String fieldValue) {
		return fieldValue == null;
	}

	private static boolean isZeroCheck(String fieldValue) {
		// Null and empty text count as zero before any conversion, so NumberUtils is only called
		// with non-empty text.
		return fieldValue == null || fieldValue.length() == 0 || NumberUtils.toScaledDouble(fieldValue, 5) == 0;
	}

	private static boolean isPositiveCheck(String fieldValue) {
		// Null or empty text is never positive. Otherwise the converted value must exceed 0.
		return fieldValue != null && fieldValue.length() != 0 && NumberUtils.toScaledDouble(fieldValue, 5) > 0;
	}

	private static boolean isEmptyCheck(String fieldValue) {
		// Only null and length 0 count as empty, so text made of spaces is not empty.
		return fieldValue == null || fieldValue.length() == 0;
	}

	private static boolean isNotEmptyCheck(String fieldValue) {
		return fieldValue != null && fieldValue.length() > 0;
	}

}
