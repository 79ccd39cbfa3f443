/*
 * Tests that ParcelableState writes its owner's super state into a parcel and reads it back, and
 * that EMPTY_STATE comes back as the same shared instance.
 */
package app.state;

import static org.junit.Assert.*;

import android.os.Bundle;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParcelableStateTest {
    @Test
    public void keepsTheOwnersSuperStateThroughAParcel() {
        Bundle owner = new Bundle();
        owner.putInt("page", 3);
        Parcel parcel = Parcel.obtain();
        new ParcelableState(owner) {}.writeToParcel(parcel, 0);
        // Two states are written back to back into one parcel, so reading twice from position 0
        // checks that each read takes exactly its own data.
        new ParcelableState(ParcelableState.EMPTY_STATE) {}.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        ParcelableState read = new ParcelableState(parcel, null) {};
        assertEquals(3, ((Bundle) read.superState).getInt("page"));
        // An empty super state comes back as the very EMPTY_STATE object.
        assertSame(ParcelableState.EMPTY_STATE, new ParcelableState(parcel, null) {}.superState);
        // A null super state is refused in the constructor.
        assertThrows(IllegalArgumentException.class, () -> new ParcelableState(null) {});
    }

    @Test
    public void emptyStateRoundTripsThroughCreator() {
        Parcel parcel = Parcel.obtain();
        ParcelableState.EMPTY_STATE.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // The CREATOR returns the shared EMPTY_STATE for the data EMPTY_STATE wrote.
        assertSame(ParcelableState.EMPTY_STATE, ParcelableState.CREATOR.createFromParcel(parcel));
    }
}
