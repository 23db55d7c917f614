package app.init;

/**
 * Told when the push-token registration has finished, whatever its outcome.
 */
public interface IgnoreFlags {
    /**
     * Also called on failure, so it must not assume that a token exists.
     */
    void onComplete();
}
