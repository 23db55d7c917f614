/*
 * Callback that maps one value to a result and may throw AppException.
 */
package app.callbacks;

import app.base.AppException;

public interface ThrowingFunction<T,R> {
    R apply(T value) throws AppException;
}
