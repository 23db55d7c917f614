/*
 * Lists the fields of a VIOP order screen that the form view updates by element: text, contract
 * detail and visibility.
 */
package viop.order

enum class ViopElement {
    SYMBOL_DISPLAY,
    UNDERLYING_SECURITY,
    PUT_OR_CALL,
    MATURITY,
    PRICE,
    PRICE_EDITABLE,
    AMOUNT,
    ORDER_TYPE,
    CONDITION_CONTRACT,
    CONDITION_TYPE,
    CONDITION_PRICE,
    PRICE_TYPE,
    VALIDITY_TYPE,
    DATE,
    ELEMENT_AFTER_HOURS_SESSION,
}
