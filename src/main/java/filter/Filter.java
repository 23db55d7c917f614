package filter;

/**
 * Decides whether an item passes, given the item's context.
 */
public interface Filter<R> {

    /**
     * Returns true when the item passes, judged together with its context.
     */
    boolean matches(Object item, Item itemContext);
}
