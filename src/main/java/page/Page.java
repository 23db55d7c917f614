package page;

/**
 * A page that a ScreenView can be bound to.
 */
public interface Page {
}
