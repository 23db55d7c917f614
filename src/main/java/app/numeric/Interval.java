package app.numeric;

/** The integers from start, included, to end, left out. */
public final class Interval {
    public final int start;
    public final int end;

    /**
     * Order is not checked. Interval(2, 5) holds 2, 3 and 4, and end - start is its size.
     */
    public Interval(int start, int end) {
        this.start = start;
        this.end = end;
    }
}
