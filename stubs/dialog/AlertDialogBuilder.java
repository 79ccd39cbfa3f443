// Stand-in for the shrunk build's alert-dialog builder: it hands on to androidx's AlertDialog.
package dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public class AlertDialogBuilder {
    public final DialogParams params = new DialogParams();
    private final AlertDialog.Builder builder;

    public AlertDialogBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public AlertDialogBuilder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(text, listener);
        return this;
    }

    /** The button that leaves the dialog without acting. */
    public AlertDialogBuilder setDismissListener(DialogInterface.OnClickListener listener) {
        builder.setNegativeButton("إلغاء", listener);
        return this;
    }

    public AlertDialog create() {
        return builder.setTitle(params.title).create();
    }
}
