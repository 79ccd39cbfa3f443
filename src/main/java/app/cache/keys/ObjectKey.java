package app.cache.keys;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Key;

import com.bumptech.glide.util.Preconditions;

import java.security.MessageDigest;

/**
 * A key that wraps an {@link Object}; its digest is built from the object's string form.
 */
public final class ObjectKey implements Key
{
    public final Object value;

    public ObjectKey(@NonNull Object value)
    {
        // Null is rejected here, so equals, hashCode and updateDiskCacheKey can use value directly.
        Preconditions.checkNotNull(value);
        this.value = value;
    }

    @Override
    public final void updateDiskCacheKey(@NonNull MessageDigest messageDigest)
    {
        // The digest comes from toString while equality comes from equals. Values that are equal
        // should also print the same, or equal keys give different digests.
        messageDigest.update(value.toString().getBytes(Key.CHARSET));
    }

    @Override
    public final boolean equals(@Nullable Object o)
    {
        if (o instanceof ObjectKey)
        {
            ObjectKey other = (ObjectKey) o;
            // Only another ObjectKey can be equal, and then only when its wrapped values are
            // equal.
            return value.equals(other.value);
        }

        return false;
    }

    @Override
    public final int hashCode()
    {
        return value.hashCode();
    }

    @NonNull
    @Override
    public final String toString()
    {
        return "ObjectKey{" + "object=" + value + '}';
    }
}
