/*
 * Pairs each modify kind with its string code; OrderModifyRequest compares only DELETE's "-1" to
 * choose its delete request types.
 */
package app.trade.request4;

public enum OrderModifyType {
    MOD_PRICE("1"),
    MOD_AMOUNT("2"),
    MOD_VALIDITY("5"),
    MOD_ENABLE("3"),
    MOD_DISABLE("4"),
    DELETE("-1"),
    MOD_ALL("0");

    private String code;

    OrderModifyType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
