/*
 * A filter whose single shared instance returns no match for any item. One shared factory hands
 * out that instance whatever the context or flag, cast to the caller's type parameter.
 */
package filter;

import criteria.FilterContext;

public class NoFilter<R> implements Filter<R> {

    static final NoFilter<?> NONE = new NoFilter<>();

    private static final FilterFactory<?> FACTORY = new NoFilterFactory<>();

    @SuppressWarnings("unchecked")
    public static <R> FilterFactory<R> factory() {
        return (FilterFactory<R>) FACTORY;
    }

    @Override
    public boolean matches(Object item, Item itemContext) {
        // Returns false for every item, so nothing passes this filter.
        return false;
    }

    public static class NoFilterFactory<R> implements FilterFactory<R> {
        @Override
        public Filter<R> create(FilterContext context, boolean filterString) {
            //noinspection unchecked
            return (Filter<R>) NONE;
        }
    }

}
