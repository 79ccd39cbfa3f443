/*
 * Runs a BookView step when a dialog button is pressed. Actions 1 to 3 retry opening the reader,
 * signing in or downloading, and hide the error layout. Action 4 sends the user to registration.
 * Actions 0, 5 and any other value just finish the activity, and BookDataCallback's load-error
 * dialogs use 6 and 5.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import com.zensavik.alkotob.BookView;
import com.zensavik.alkotob.RegisterActivity;

public final class BookViewDialogListener implements DialogInterface.OnClickListener {
    public final int action;
    public final BookView activity;

    public BookViewDialogListener(BookView bookView, int action) {
        this.action = action;
        this.activity = bookView;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        BookView bookView = this.activity;
        switch (this.action) {
            case 0: {
                bookView.finish();
                return;
            }
            case 1: {
                bookView.openReader();
                bookView.errorLayout.setVisibility(8);
                return;
            }
            case 2: {
                bookView.requireSignIn();
                bookView.errorLayout.setVisibility(8);
                return;
            }
            case 3: {
                bookView.downloadBook();
                bookView.errorLayout.setVisibility(8);
                return;
            }
            case 4: {
                bookView.startActivity(new Intent(bookView, RegisterActivity.class));
                // finishAffinity closes this activity and those below it in the task with the same
                // affinity, so back from the register screen does not return here.
                bookView.finishAffinity();
                return;
            }
            case 5: {
                bookView.finish();
                return;
            }
            default: {
                bookView.finish();
                return;
            }
        }
    }
}
