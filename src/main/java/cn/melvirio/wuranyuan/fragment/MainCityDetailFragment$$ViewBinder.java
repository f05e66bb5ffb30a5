/*
 * Looks up two required views by id in the source and stores them in the target's llFq and llFs
 * fields; unbind sets both fields back to null so the target stops holding the views.
 */
package cn.melvirio.wuranyuan.fragment;

import android.view.View;

import butterknife.ButterKnife;

import cn.melvirio.wuranyuan.R;

public class MainCityDetailFragment$$ViewBinder<T extends MainCityDetailFragment> implements
    ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_fq, "field 'llFq'");
    target.llFq = finder.castView(view, R.id.ll_fq, "field 'llFq'");
    view = finder.findRequiredView(source, R.id.ll_fs, "field 'llFs'");
    target.llFs = finder.castView(view, R.id.ll_fs, "field 'llFs'");
  }

  @Override
  public void unbind(T target) {
    target.llFq = null;
    target.llFs = null;
  }
}
