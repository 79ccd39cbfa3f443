// Stand-in for the dialog parameters that the shrunk build kept beside its alert-dialog builder:
// what the callers set before create().
package dialog;

public class DialogParams {
    public String title;
}
