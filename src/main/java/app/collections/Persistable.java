/*
 * Marker type: anything persistable is Serializable, adding no members.
 */
package app.collections;

import java.io.Serializable;

public interface Persistable<T> extends Serializable {
}
