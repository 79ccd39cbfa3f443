// Stands in for appcompat's shrunk state creator (kind 3): reads a ParcelableState without a super state.
package androidx.appcompat.widget;

import android.os.Parcel;
import android.os.Parcelable;

import app.state.ParcelableState;

public final class SavedStateCreator implements Parcelable.ClassLoaderCreator<ParcelableState> {
    @Override
    public ParcelableState createFromParcel(Parcel in, ClassLoader loader) {
        if (in.readParcelable(loader) != null) {
            throw new IllegalStateException("superState must be null");
        }
        return ParcelableState.EMPTY_STATE;
    }

    @Override
    public ParcelableState createFromParcel(Parcel in) {
        return createFromParcel(in, null);
    }

    @Override
    public ParcelableState[] newArray(int size) {
        return new ParcelableState[size];
    }
}
