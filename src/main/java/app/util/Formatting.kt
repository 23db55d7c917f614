/*
 * Small conversions used across the app: Turkish-aware title casing, null and empty text checks,
 * number text through FormattedNumber and NumberUtils, Bundle and Parceler unwrapping, and lookup
 * of enum constants by ordinal.
 */
package app.util

import android.os.Bundle
import android.os.Parcelable
import format.number.FormattedNumber
import format.number.NumberUtils
import org.parceler.Parcels
import java.util.Locale

/**
 * Turkish upper-casing keeps the dot on a capital i, so " istanbul " becomes "İSTANBUL".
 */
fun formatTitle(title: String): CharSequence = title.trim().uppercase(Locale("tr", "TR"))

/**
 * Only the empty string turns into null; " " is returned unchanged.
 */
fun String?.nullIfEmpty(): String? = if (isNullOrEmpty()) null else this

fun CharSequence?.isNotNullOrEmpty() = !isNullOrEmpty()

fun CharSequence?.isEmptyText() = isNullOrBlank()

/**
 * Only null becomes "-"; an empty string stays empty.
 */
fun String?.toDisplayValue(): String = this ?: "-"

fun Double.formatNumber(fractionDigits: Int): String =
    FormattedNumber.fromDouble(this).setFractionDigits(fractionDigits).toString()

fun Double.formatPrice(): String = FormattedNumber.fromDouble(this).toString()

/** Blank text, "-" and unparsable text give 0. */
fun CharSequence?.toSafeDouble() = NumberUtils.toDouble(this)

fun CharSequence?.parseOrDefault() = toSafeDouble()

fun String?.toPriceValue() = FormattedNumber.fromString(this).value

@Suppress("UNCHECKED_CAST")
fun <T> Bundle?.get(key: String): T? = this?.get(key) as T?

fun <T> cast(parcelable: Parcelable?): T = Parcels.unwrap(parcelable)

/** The constant whose ordinal is this number, or null when none has it. */
inline fun <reified T : Enum<T>> Int.enumValue(): T? = enumValues<T>().getOrNull(this)
