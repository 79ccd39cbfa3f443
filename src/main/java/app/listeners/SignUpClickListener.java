package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zensavik.alkotob.LogIn;
import com.zensavik.alkotob.R;
import com.zensavik.alkotob.SignUp;
import s7.g0_2;
import app.ui.ActivityDelegate;

/**
 * Mode picks the action: 0 registers, 1 closes, 2 switches to LogIn, 3 opens the policy link,
 * others start the googleSignInClient intent with request code 9001.
 */
public final class SignUpClickListener implements View.OnClickListener {

    public final int mode;
    public final SignUp activity;

    public SignUpClickListener(SignUp activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        int zero = mode;
        SignUp activity = this.activity;
        switch (zero) {
            case 0:
                // Validators run left to right and stop at the first that returns false: name,
                // then email, then password.
                if (activity.validateName() && activity.validateEmail() && activity.validatePassword()) {
                    String name = activity.nameField.getText().toString().trim();
                    activity.progressDialog.setMessage("تسجيل حساب جديد");
                    activity.progressDialog.show();

                    // Look up users whose "name" equals the entered name
                    c3.c_2 usersRef = n7.e_2.a().b("Users/");
                    v7.m_2.a("name");
                    if (usersRef.a) {
                        throw new IllegalArgumentException("You can't combine multiple orderBy calls!");
                    }

                    s7.f_2 childPath = new s7.f_2("name");
                    if (childPath.c == 0) {
                        throw new IllegalArgumentException("Can't use empty path, use orderByValue() instead!");
                    }

                    a8.u_2 index = new a8.u_2(childPath);
                    s7.n_2 repo = (s7.n_2) usersRef.b;
                    s7.f_2 path = (s7.f_2) usersRef.c;
                    x7.e_2 params = ((x7.e_2) usersRef.d).a();
                    params.g = index;
                    v7.l_2.b("Validation of queries failed.", params.h());
                    if (params.g()) {
                        throw new IllegalArgumentException("Cannot combine equalTo() with startAt() or startAfter()");
                    }

                    if (params.e()) {
                        throw new IllegalArgumentException("Cannot combine equalTo() with endAt() or endBefore()");
                    }

                    a8.t_2 startValue;
                    // name comes from toString().trim(), so it is never null here and the else
                    // branch is not taken.
                    if (name != null) {
                        startValue = new a8.x_2(a8.k_2.e, name);
                    } else {
                        startValue = a8.k_2.e;
                    }
                    if (!startValue.w() && !startValue.isEmpty()) {
                        throw new IllegalArgumentException("Can only use simple values for startAt() and startAfter()");
                    }

                    if (params.g()) {
                        throw new IllegalArgumentException("Can't call startAt(), startAfte(), or equalTo() multiple times");
                    }

                    v7.l_2.c(startValue.w() || startValue.isEmpty());
                    v7.l_2.c(!(startValue instanceof a8.p_2));

                    x7.e_2 startParams = params.a();
                    startParams.c = startValue;
                    startParams.d = null;
                    c3.c_2.f(startParams);
                    c3.c_2.g(startParams);
                    v7.l_2.c(startParams.h());
                    v7.l_2.b("Validation of queries failed.", startParams.h());

                    // The end bound reuses the same name, so start equals end. For input "abc",
                    // only children whose name is exactly "abc" fall in range.
                    a8.t_2 endValue;
                    if (name != null) {
                        endValue = new a8.x_2(a8.k_2.e, name);
                    } else {
                        endValue = a8.k_2.e;
                    }
                    if (!endValue.w() && !endValue.isEmpty()) {
                        throw new IllegalArgumentException("Can only use simple values for endAt()");
                    }

                    if (startParams.e()) {
                        throw new IllegalArgumentException("Can't call endAt() or equalTo() multiple times");
                    }

                    v7.l_2.c(endValue.w() || endValue.isEmpty());
                    v7.l_2.c(!(endValue instanceof a8.p_2));

                    x7.e_2 endParams = startParams.a();
                    endParams.e = endValue;
                    endParams.f = null;
                    c3.c_2.f(endParams);
                    c3.c_2.g(endParams);
                    v7.l_2.c(endParams.h());

                    // The final query carries endParams, and its result goes to ActivityDelegate
                    // with mode 19.
                    c3.c_2 query = new c3.c_2(repo, path, endParams, true);
                    ActivityDelegate listener = new ActivityDelegate(activity, 19);
                    query.b(new g0_2(repo, new q2.e_2(query, listener, 15), new x7.f_2(path, endParams)));
                }
                break;
            case 1:
                activity.finish();
                break;
            case 2:
                activity.startActivity(new Intent(activity, LogIn.class));
                activity.finish();
                break;
            case 3:
                activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(activity.getString(R.string.policy))));
                break;
            default:
                activity.startActivityForResult(activity.googleSignInClient.getSignInIntent(), 9001);
                activity.progressDialog.show();
                break;
        }
    }
}
