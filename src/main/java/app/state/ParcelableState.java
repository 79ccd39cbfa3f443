package app.state;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.appcompat.widget.SavedStateCreator;

/**
 * Base class for saved states that keep the super state of their owner. A super state missing from a parcel is
 * read as {@link #EMPTY_STATE}, and {@link #EMPTY_STATE} passed to the constructor is stored as null.
 */
public abstract class ParcelableState implements Parcelable {
    /**
     * EMPTY_STATE marks "no super state": the constructor turns it into null, and reading a parcel
     * turns a null back into it.
     */
    public static final EmptyState EMPTY_STATE = new EmptyState();
    public static final Parcelable.Creator<ParcelableState> CREATOR = new SavedStateCreator();
    public final Parcelable superState;

    public ParcelableState() {
        this.superState = null;
    }

    /**
     * Null is rejected so that an owner with no super state must pass EMPTY_STATE explicitly; that
     * marker is then stored as null.
     */
    public ParcelableState(Parcelable parcelable) {
        if (parcelable == null) {
            throw new IllegalArgumentException("superState must not be null");
        } else {
            this.superState = parcelable != EMPTY_STATE ? parcelable : null;
        }
    }

    public ParcelableState(Parcel parcel, ClassLoader classLoader) {
        Parcelable parcelable = parcel.readParcelable(classLoader);
        // A parcel with no super state yields EMPTY_STATE, never null, so readers always get a
        // non-null value.
        this.superState = parcelable != null ? parcelable : EMPTY_STATE;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A null superState is written as a null parcelable, which the parcel constructor reads
        // back as EMPTY_STATE.
        parcel.writeParcelable(this.superState, flags);
    }
}
