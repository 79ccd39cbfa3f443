/*
 * Runs a form field's check each time its text changes. afterTextChanged looks up which field it
 * watches by view id and calls the matching validate method on the activity. That activity is cast
 * to LogIn in mode 0 and to SignUp in any other mode. The two typed constructors fix the mode to
 * fit the activity they take; the general constructor leaves that match to the caller.
 * beforeTextChanged and onTextChanged do nothing.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.zensavik.alkotob.LogIn;
import com.zensavik.alkotob.R;
import com.zensavik.alkotob.SignUp;

public final class FormTextWatcher implements TextWatcher {

    public int mode;
    public final AppCompatActivity target;
    public final View view;

    public FormTextWatcher(AppCompatActivity target, EditText field, int mode) {
        this.mode = mode;
        this.target = target;
        this.view = field;
    }

    public FormTextWatcher(LogIn activity, EditText field) {
        this(activity, field, 0);
        // Repeats the value the delegated constructor already set, so mode is 0 either way.
        this.mode = 0;
    }

    public FormTextWatcher(SignUp activity, EditText field) {
        this(activity, field, 1);
        this.mode = 1;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        AppCompatActivity activity = this.target;
        View view = this.view;
        // In mode 0 only the email and password ids trigger a check, while the default branch also
        // checks the name id. A field with any other id triggers nothing.
        switch (mode) {
            case 0: {
                int id = view.getId();
                if (id != R.id.input_email) {
                    if (id == R.id.input_password) {
                        ((LogIn) activity).validatePassword();
                    }
                } else {
                    ((LogIn) activity).validateEmail();
                }
                break;
            }
            default: {
                int id = view.getId();
                if (id != R.id.input_name) {
                    if (id != R.id.input_email) {
                        if (id == R.id.input_password) {
                            ((SignUp) activity).validatePassword();
                        }
                    } else {
                        ((SignUp) activity).validateEmail();
                    }
                } else {
                    ((SignUp) activity).validateName();
                }
                break;
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
