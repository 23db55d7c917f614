package device;

/** The kind of device the app runs on. */
public enum DeviceType {
    /**
     * PHONE is the only value this enum defines.
     */
    PHONE
}
