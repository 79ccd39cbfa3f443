/*
 * Receives one database value for the main screen. onSubmit reads the snapshot as a UserProfile,
 * and onEvent, given a database error, does nothing.
 */
package app.listeners;

import com.zensavik.alkotob.MainScreen;
import com.zensavik.alkotob.models.UserProfile;
import database.DatabaseError;
import database.ValueListener;
import model.DataSnapshot;

public final class MainScreenDataListener implements ValueListener {

    public final MainScreen screen;

    public MainScreenDataListener(MainScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onSubmit(DataSnapshot snapshot) {
        UserProfile profile = snapshot.getValue(UserProfile.class);
    }

    @Override
    public final void onEvent(DatabaseError error) {
    }
}
