/*
 * ArrayList whose get returns a preset default (null if none given) for any out-of-range index
 * instead of throwing.
 */
package app.collections;

import java.util.ArrayList;

public class DefaultArrayList<T> extends ArrayList<T> {

    private T defaultValue;


    public DefaultArrayList() {
    }

    public DefaultArrayList(T defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public T get(int index) {
        return index < 0 || index >= size() ? defaultValue : super.get(index);
    }
}
