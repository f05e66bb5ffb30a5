/*
 * Connects the search box and the search button to a SearchCompanyActivity. It stores both views
 * in the target's fields and sends the keyboard's editor action to target.onEditorAction. It sends
 * button clicks, through a listener that drops rapid repeat clicks, to target.onSearch.
 */
package cn.melvirio.wuranyuan.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melvirio.wuranyuan.R;

public class SearchCompanyActivity$$ViewBinder<T extends cn.melvirio.wuranyuan.activity.SearchCompanyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_search, "field 'et_search' and method 'onEditorAction'");
    target.et_search = finder.castView(view, R.id.et_search, "field 'et_search'");
    ((TextView) view).setOnEditorActionListener(
      new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
          // The returned boolean decides whether the keyboard action is consumed, so the target's
          // return value passes straight back to the text view.
          return target.onEditorAction(p0, p1, p2);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_search, "field 'tv_search' and method 'onSearch'");
    target.tv_search = finder.castView(view, R.id.tv_search, "field 'tv_search'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onSearch(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared. The listeners set in bind stay attached to the views.
    target.et_search = null;
    target.tv_search = null;
  }
}
