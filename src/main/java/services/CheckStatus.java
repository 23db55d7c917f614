package services;

/** Whether Google Play services can be used on this device. */
public enum CheckStatus {
    /**
     * Not the same type as status.CheckStatus, which has the same simple name.
     */
    AVAILABLE,
    NOT_AVAILABLE
}
