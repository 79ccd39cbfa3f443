package app.listeners;

import android.content.DialogInterface;

import com.zensavik.alkotob.BookView;
import com.zensavik.alkotob.MainScreen;

/**
 * Actions 0 to 3 dismiss the dialog themselves. Action 4 and any other value do nothing here, so
 * the dialog is left to whatever follows the click.
 */
public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public final int action;

    public DismissDialogListener(int action) {
        this.action = action;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.action) {
            case 0: {
                int state = BookView.initState;
                dialogInterface.dismiss();
                return;
            }
            case 1: {
                int state = BookView.initState;
                dialogInterface.dismiss();
                return;
            }
            case 2: {
                int state = BookView.initState;
                dialogInterface.dismiss();
                return;
            }
            case 3: {
                int state = BookView.initState;
                dialogInterface.dismiss();
                return;
            }
            case 4: {
                int state = MainScreen.initState;
                return;
            }
            default:
                return;
        }
    }
}
