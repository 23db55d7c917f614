/*
 * Reasons an alarm fails validation: a field left unset, or a non-numeric value.
 */
package app.alarm.model;

public enum AlarmErrorCode {
    SYMBOL_NOT_SET,
    VALUE_NOT_SET,
    VALUE_NOT_NUMBER,
    OPERATOR_NOT_SET,
    ALARM_ITEM_NOT_SET,
}
