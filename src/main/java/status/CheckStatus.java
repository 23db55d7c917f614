package status;

/** Whether the server status has been checked yet. */
public enum CheckStatus {
    /**
     * Has one value only; not the same type as services.CheckStatus.
     */
    NOT_CHECKED
}
