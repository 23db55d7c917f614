package filter;

import criteria.FilterContext;

/**
 * Creates a filter for a context; filterString tells whether it filters on text.
 */
public interface FilterFactory<R> {

    /**
     * Returns the filter for this context; pass true for filterString to get a text filter.
     */
    Filter<R> create(FilterContext context, boolean filterString);
}
