// Stands in for the Realtime Database's ValueEventListener.
package database;

import model.DataSnapshot;

public interface ValueListener {
    void onSubmit(DataSnapshot snapshot);

    void onEvent(DatabaseError error);
}
