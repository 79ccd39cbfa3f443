/*
 * Receives database value callbacks for a BookView. Action 0 reads the snapshot as a UserProfile,
 * and other actions read it as a Boolean. Each null check covers a snapshot with no value. Errors
 * reaching onEvent are ignored.
 */
package app.listeners;

import com.zensavik.alkotob.BookView;
import com.zensavik.alkotob.models.UserProfile;

import database.DatabaseError;
import database.ValueListener;
import model.DataSnapshot;

public final class BookStateListener implements ValueListener {
    public final int action;
    public final BookView view;

    public BookStateListener(BookView bookView, int action) {
        this.action = action;
        this.view = bookView;
    }

    @Override
    public final void onSubmit(DataSnapshot snapshot) {
        switch (this.action) {
            case 0: {
                UserProfile userProfile = snapshot.getValue(UserProfile.class);
                if (userProfile != null) {
                    userProfile.getName();
                }
                return;
            }
            default: {
                Boolean bool = snapshot.getValue(Boolean.class);
                if (bool != null) {
                    bool.booleanValue();
                }
                return;
            }
        }
    }

    @Override
    public final void onEvent(DatabaseError error) {
    }
}
