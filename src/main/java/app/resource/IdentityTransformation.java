package app.resource;

import android.content.Context;

import com.bumptech.glide.load.Transformation;

import com.bumptech.glide.load.engine.Resource;

import java.security.MessageDigest;

/**
 * An identity transformation that simply returns the given resource with no modifications.
 *
 * @param <T> The type of {@link Resource} given and returned
 *            by {@link #transform(Context, Resource, int, int)}.
 */
public final class IdentityTransformation<T> implements Transformation<T> {

    /**
     * One shared instance serves every T, since transform never touches the resource's type.
     */
    private static final Transformation<?> INSTANCE = new IdentityTransformation<>();

    @SuppressWarnings("unchecked")
    public static <T> IdentityTransformation<T> getInstance() {
        // The cast holds for any T because the instance keeps no typed state.
        return (IdentityTransformation<T>) INSTANCE;
    }

    private IdentityTransformation() {
        // Empty constructor.
    }

    @Override
    public Resource<T> transform(Context context, Resource<T> resource,
                                 int outWidth, int outHeight) {
        return resource;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Do nothing.
    }
}
