/*
 * Maps condition operators and price fields to fixed Turkish display text; any constant not listed
 * in a when maps to an empty string.
 */
package alert.ui

import app.alert.AlertField
import app.alert.ConditionOperator

/**
 * Returns a complete phrase per operator, while conditionSuffix gives a shorter fragment for the
 * same five operators.
 */
fun ConditionOperator.alertConditionMessage(): String {
    return when (this) {
        ConditionOperator.LOWER -> "Küçükse hatırlat"
        ConditionOperator.LOWER_OR_EQUAL -> "Küçükse veya Eşitse hatırlat"
        ConditionOperator.EQUAL -> "Eşitse hatırlat"
        ConditionOperator.GREATER_OR_EQUAL -> "Büyükse veya Eşitse hatırlat"
        ConditionOperator.GREATER -> "Büyükse hatırlat"
        else -> ""
    }
}

/**
 * Lower-case form for use inside a sentence; priceTypeName returns the capitalised form for the
 * same three fields.
 */
fun AlertField.priceTypeDescription(): String {
    return when (this) {
        AlertField.ASK -> "satış fiyatı"
        AlertField.BID -> "alış fiyatı"
        AlertField.LAST -> "son fiyatı"
        else -> ""
    }
}

fun ConditionOperator.conditionSuffix(): String {
    return when (this) {
        ConditionOperator.LOWER -> "altında"
        ConditionOperator.LOWER_OR_EQUAL -> "eşit veya altında"
        ConditionOperator.EQUAL -> "eşit"
        ConditionOperator.GREATER_OR_EQUAL -> "eşit veya üzerinde"
        ConditionOperator.GREATER -> "üzerinde"
        else -> ""
    }
}

fun AlertField.priceTypeName(): String {
    return when (this) {
        AlertField.ASK -> "Satış Fiyatı"
        AlertField.BID -> "Alış Fiyatı"
        AlertField.LAST -> "Son Fiyat"
        else -> ""
    }
}
