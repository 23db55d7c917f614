/*
 * MOD_DELETE makes ViopOrderModifyRequest send VIOP_ORDER_DELETE; any other value, null included,
 * sends VIOP_ORDER_MODIFY.
 */
package app.trade.request4;

public enum ViopModifyType {
    MOD_MODIFY, MOD_DELETE
}
