package portal;

/**
 * Holds presenter switches that are only read, so each instance reports a delay of 300, unfrozen,
 * unlocked and visible.
 */
public class PortalConfig {
    private int delayMs = 300;
    private boolean frozen = false;
    private boolean locked = false;
    private boolean visible = true;

    public int getDelayMs() {
        return delayMs;
    }

    public boolean isFrozen() {
        return frozen;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isVisible() {
        return visible;
    }
}
