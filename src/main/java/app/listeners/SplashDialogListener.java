package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.zensavik.alkotob.SplashScreen;

public final class SplashDialogListener implements DialogInterface.OnClickListener
{
    @NonNull
    public final SplashScreen screen;

    /**
     * Mode 0 opens screen.link in a viewing activity, and any other value finishes the screen.
     */
    public final int mode;

    public SplashDialogListener(@NonNull SplashScreen self, int mode)
    {
        this.mode = mode;
        this.screen = self;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        switch (mode)
        {
            case 0:
            {
                // Open the screen's link
                // The link is parsed as given, and the system picks the activity that handles
                // ACTION_VIEW.
                screen.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(screen.link)));

                break;
            }

            default:
            {
                // Finish this activity
                screen.finish();

                break;
            }
        }
    }
}
