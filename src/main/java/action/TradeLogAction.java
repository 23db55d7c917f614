package action;

/** What a trade-log task does with the log database. */
public enum TradeLogAction {
    /**
     * Constants keep their declaration order in values() and ordinal(), so add new actions at the
     * end.
     */
    READ,
    SAVE,
    CLEAR
}
