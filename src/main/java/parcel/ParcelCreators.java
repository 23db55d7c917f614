/*
 * Wraps a ParcelCreator in an Android Parcelable.ClassLoaderCreator so it can be used wherever the
 * platform expects a Creator.
 */
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Adapts a {@link ParcelCreator} to a {@link Parcelable.ClassLoaderCreator}.
 */
@Deprecated
public final class ParcelCreators {
    
    static class DelegatingCreator<T> implements Parcelable.ClassLoaderCreator<T> {
        
        private final ParcelCreator<T> delegate;
        
        DelegatingCreator(ParcelCreator<T> delegate) {
            this.delegate = delegate;
        }
        
        /**
         * The platform's loader-less call is forwarded with a null class loader, so the delegate
         * must accept null.
         */
        @Override
        public T createFromParcel(Parcel in) {
            return delegate.createFromParcel(in, null);
        }
        
        @Override
        public T[] newArray(int size) {
            return delegate.newArray(size);
        }
        
        @Override
        public T createFromParcel(Parcel in, ClassLoader loader) {
            return delegate.createFromParcel(in, loader);
        }
    }
    
    /**
     * Returns a new wrapper on each call; the creator is stored as given, with no null check.
     */
    @Deprecated
    public static <T> Parcelable.Creator<T> toCreator(ParcelCreator<T> creator) {
        return new DelegatingCreator<>(creator);
    }
}
