/*
 * Adds nothing to the parent binder, which SearchKnowedgeListActivity inherits along with its two
 * views. super.bind already stores et_search and tv_search and attaches listeners to both. The two
 * listeners set here replace those on the same views. Both sets call the target's onSearch and
 * onEditorAction, which resolve to the subclass overrides either way.
 */
package cn.melvirio.wuranyuan.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melvirio.wuranyuan.R;

public class SearchKnowedgeListActivity$$ViewBinder<T extends cn.melvirio.wuranyuan.activity.SearchKnowedgeListActivity> extends cn.melvirio.wuranyuan.activity.SearchCompanyActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.tv_search, "method 'onSearch'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onSearch(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_search, "method 'onEditorAction'");
    ((TextView) view).setOnEditorActionListener(
      new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
          return target.onEditorAction(p0, p1, p2);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // No fields of its own, so unbinding is left to the parent, which clears both views.
    super.unbind(target);
  }
}
