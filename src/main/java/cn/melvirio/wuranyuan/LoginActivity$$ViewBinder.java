/*
 * Binds the login screen's four views to fields on LoginActivity and sends clicks on the login
 * button to its login method; unbind clears those same fields.
 */
package cn.melvirio.wuranyuan;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class LoginActivity$$ViewBinder<T extends cn.melvirio.wuranyuan.LoginActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each view is looked up and cast under the same ID, and the text passed along names the
        // field in the error raised when a required view is missing or has the wrong type.
        view = finder.findRequiredView(source, R.id.et_login_username, "field 'et_login_username'");
        target.et_login_username = finder.castView(view, R.id.et_login_username, "field 'et_login_username'");
        view = finder.findRequiredView(source, R.id.et_login_password, "field 'et_login_password'");
        target.et_login_password = finder.castView(view, R.id.et_login_password, "field 'et_login_password'");
        view = finder.findRequiredView(source, R.id.cb_login_pwd, "field 'cb_login_pwd'");
        target.cb_login_pwd = finder.castView(view, R.id.cb_login_pwd, "field 'cb_login_pwd'");
        // This single lookup serves both the field and the click listener, so the label mentions
        // both of them.
        view = finder.findRequiredView(source, R.id.tv_login, "field 'tv_login' and method 'login'");
        target.tv_login = finder.castView(view, R.id.tv_login, "field 'tv_login'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.login(clickedView);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // After unbinding, the activity holds no view references, and any use of these fields
        // would throw a NullPointerException.
        target.et_login_username = null;
        target.et_login_password = null;
        target.cb_login_pwd = null;
        target.tv_login = null;
    }
}
