package trade;

/**
 * Receives the countdown of a {@link TimeoutHelper}: the remaining time each second, then expiry.
 */
public interface TimeoutCallback {
    /**
     * Despite the name, the string is the remaining time formatted as mm:ss.
     */
    void onTick(String millisUntilFinished);

    void onExpired();
}
