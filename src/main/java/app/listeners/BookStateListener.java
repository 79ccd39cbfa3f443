package app.listeners;

import com.zensavik.alkotob.BookView;
import com.zensavik.alkotob.models.UserProfile;

/**
 * Reads a snapshot value: action 0 as a UserProfile, any other as a Boolean. A null value is
 * tolerated, and neither branch changes bookView.
 */
public final class BookStateListener implements n7.k_2 {
    public final int action;
    public final BookView view;

    public BookStateListener(BookView bookView, int action) {
        this.action = action;
        this.view = bookView;
    }

    @Override
    public final void b(q2.c_2 snapshot) {
        BookView bookView = this.view;
        switch (this.action) {
            case 0: {
                UserProfile userProfile = (UserProfile) w7.b_2.b(((a8.m_2) snapshot.b).a.getValue(), UserProfile.class);
                bookView.getClass();
                if (userProfile != null) {
                    userProfile.getName();
                }
                return;
            }
            default: {
                Boolean bool = (Boolean) w7.b_2.b(((a8.m_2) snapshot.b).a.getValue(), Boolean.class);
                if (bool != null) {
                    bool.booleanValue();
                    bookView.getClass();
                } else {
                    bookView.getClass();
                }
                return;
            }
        }
    }

    @Override
    public final void e(n7.a_2 error) {
    }
}
