package criteria;

/**
 * What a filter factory is building a filter for.
 */
public interface FilterContext {
}
