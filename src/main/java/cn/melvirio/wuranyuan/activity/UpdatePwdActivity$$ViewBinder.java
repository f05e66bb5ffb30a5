/*
 * Binds UpdatePwdActivity's three password fields from the source and sends taps on the confirm
 * view to updatePwd through a debouncing listener. unbind clears those three fields.
 */
package cn.melvirio.wuranyuan.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melvirio.wuranyuan.R;

public class UpdatePwdActivity$$ViewBinder<T extends cn.melvirio.wuranyuan.activity.UpdatePwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required view is looked up and then cast to its field's type, and the description
    // string identifies the binding.
    view = finder.findRequiredView(source, R.id.et_pwd_old, "field 'et_pwd_old'");
    target.et_pwd_old = finder.castView(view, R.id.et_pwd_old, "field 'et_pwd_old'");
    view = finder.findRequiredView(source, R.id.et_pwd_new, "field 'et_pwd_new'");
    target.et_pwd_new = finder.castView(view, R.id.et_pwd_new, "field 'et_pwd_new'");
    view = finder.findRequiredView(source, R.id.et_pwd_confirm, "field 'et_pwd_confirm'");
    target.et_pwd_confirm = finder.castView(view, R.id.et_pwd_confirm, "field 'et_pwd_confirm'");
    // The confirm view is looked up only to attach the listener and has no field, so unbind leaves
    // it untouched.
    view = finder.findRequiredView(source, R.id.tv_confirm, "method 'updatePwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updatePwd(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.et_pwd_old = null;
    target.et_pwd_new = null;
    target.et_pwd_confirm = null;
  }
}
