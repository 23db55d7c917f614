package screen;

/**
 * Size class of the device screen, by its smallest width.
 */
public enum ScreenSize {
    /**
     * A smallest width of 320dp or less; see ScreenUtils.screenSize.
     */
    PHONE_320,
    PHONE
}
