/*
 * Fills ChooseCityActivity's gridview field with the R.id.gridview view, cast to NoScrollGridView,
 * when bind is called, and clears the field again in unbind; findRequiredView fails with the given
 * field description if the view is absent.
 */
package cn.melvirio.wuranyuan.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.melvirio.aframework.widget.noscroll.NoScrollGridView;
import cn.melvirio.wuranyuan.R;

public class ChooseCityActivity$$ViewBinder<T extends ChooseCityActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.gridview, "field 'gridview'");
    target.gridview = (NoScrollGridView) finder.castView(view, R.id.gridview, "field 'gridview'");
  }

  @Override
  public void unbind(T target) {
    target.gridview = null;
  }
}
