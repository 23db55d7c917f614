/*
 * Pairs a form element with flags saying whether its value or its state changed.
 */
package app.trademenu

import app.form.FormElement

data class TradeFormResult(
    val formElement: FormElement,
    val isValueChanged: Boolean,
    val isStateChanged: Boolean
)
