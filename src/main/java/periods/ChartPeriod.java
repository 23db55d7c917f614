package periods;

/**
 * Bar period of a chart request, sent as the path value after "period".
 */
public enum ChartPeriod {
    /**
     * The only period defined; its path value is D.
     */
    GUNLUK("D");

    private final String value;

    ChartPeriod(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
