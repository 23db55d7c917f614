package app.numeric;

/** The integers from start to end, both included. */
public final class Range {
    public final int start;
    public final int end;

    /**
     * Order is not checked. Range(2, 5) holds 2 through 5, four values.
     */
    public Range(int start, int end) {
        this.start = start;
        this.end = end;
    }
}
