package market;

/**
 * Equity market segment of a stock, by its exchange market code; unknown codes map to NONE.
 */
public enum EquityMarketType {
    NONE(""), STAR("Y"), MAIN("Z"), SUB("A"), WATCHLIST("W"), PRE_MARKET("P");

    private final String value;

    EquityMarketType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public static EquityMarketType fromValue(String value) {
        for (EquityMarketType type : values()) {
            // Case and surrounding spaces are ignored, so " z " gives MAIN; null gives NONE.
            if (value != null && type.value.equalsIgnoreCase(value.trim())) {
                return type;
            }
        }
        return NONE;
    }
}
