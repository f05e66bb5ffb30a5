/*
 * Wires the update-phone screen's views into an UpdatePhoneActivity. bind looks up each required
 * view in the source and casts it into the matching field. It routes taps on the code view and the
 * submit view to the activity's onClick through a debouncing listener. unbind clears the same five
 * fields.
 */
package cn.melvirio.wuranyuan.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melvirio.wuranyuan.R;

public class UpdatePhoneActivity$$ViewBinder<T extends cn.melvirio.wuranyuan.activity.UpdatePhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'et_pwd'");
    target.et_pwd = finder.castView(view, R.id.et_pwd, "field 'et_pwd'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'");
    target.et_phone = finder.castView(view, R.id.et_phone, "field 'et_phone'");
    // The description names both the field and onClick because this one view fills tv_code and
    // also gets the click listener.
    view = finder.findRequiredView(source, R.id.tv_code, "field 'tv_code' and method 'onClick'");
    target.tv_code = finder.castView(view, R.id.tv_code, "field 'tv_code'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_code, "field 'et_code'");
    target.et_code = finder.castView(view, R.id.et_code, "field 'et_code'");
    view = finder.findRequiredView(source, R.id.tv_update_phone, "field 'tv_update_phone' and method 'onClick'");
    target.tv_update_phone = finder.castView(view, R.id.tv_update_phone, "field 'tv_update_phone'");
    // The submit view shares the activity's onClick with the code view, so onClick must tell the
    // two apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are nulled; the click listeners set in bind stay on the views.
    target.et_pwd = null;
    target.et_phone = null;
    target.tv_code = null;
    target.et_code = null;
    target.tv_update_phone = null;
  }
}
