package filter;

/**
 * The context of an item being filtered.
 */
public interface Item {
}
