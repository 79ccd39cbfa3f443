package app.listeners;

import com.zensavik.alkotob.MainScreen;
import com.zensavik.alkotob.models.UserProfile;
import n7.a_2;
import n7.k_2;
import q2.c_2;

public final class MainScreenDataListener implements k_2 {

    public final MainScreen screen;

    public MainScreenDataListener(MainScreen screen) {
        this.screen = screen;
    }

    /**
     * Maps the snapshot's value onto UserProfile.
     */
    @Override
    public final void b(c_2 snapshot) {
        UserProfile profile = (UserProfile) w7.b_2.b(((a8.m_2) snapshot.b).a.getValue(), UserProfile.class);
    }

    /**
     * Read errors get no handling here.
     */
    @Override
    public final void e(a_2 error) {
    }
}
