/*
 * Wires the search box and search button of SearchPersonActivity. It stores both views in the
 * target's fields and sends keyboard editor actions to target.onEditorAction. It sends button
 * clicks to target.onSearch through a listener that ignores rapid repeat clicks. Unbinding clears
 * only the two fields.
 */
package cn.melvirio.wuranyuan.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melvirio.wuranyuan.R;

public class SearchPersonActivity$$ViewBinder<T extends cn.melvirio.wuranyuan.activity.SearchPersonActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_search, "field 'et_search' and method 'onEditorAction'");
    target.et_search = finder.castView(view, R.id.et_search, "field 'et_search'");
    ((TextView) view).setOnEditorActionListener(
      new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
          // The target's boolean is returned as is, and true marks the keyboard action as
          // consumed.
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
    // The listeners are not removed here. Only the activity's references to the views are dropped.
    target.et_search = null;
    target.tv_search = null;
  }
}
