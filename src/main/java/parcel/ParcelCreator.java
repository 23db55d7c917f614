/*
 * Deprecated factory contract that receives the class loader explicitly; ParcelCreators adapts it.
 */
package parcel;

import android.os.Parcel;

@Deprecated
public interface ParcelCreator<T> {
    T createFromParcel(Parcel source, ClassLoader classLoader);
    T[] newArray(int size);
}
