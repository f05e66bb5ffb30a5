/*
 * Binds the tabLayout, viewPager, mFrameLayout and llTitle fields of a SujectNewTitleActivity to
 * views found in source by resource id, and nulls all four in unbind.
 */
package cn.melvirio.wuranyuan.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.melvirio.wuranyuan.R;

public class SujectNewTitleActivity$$ViewBinder<T extends SujectNewTitleActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the quoted field name if its view is absent, so the layout must
    // contain all four views.
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.mFrameLayout, "field 'mFrameLayout'");
    target.mFrameLayout = finder.castView(view, R.id.mFrameLayout, "field 'mFrameLayout'");
    // The field name llTitle differs from its id ll_title; the quoted text in the message names
    // the field.
    view = finder.findRequiredView(source, R.id.ll_title, "field 'llTitle'");
    target.llTitle = finder.castView(view, R.id.ll_title, "field 'llTitle'");
  }

  @Override
  public void unbind(T target) {
    target.tabLayout = null;
    target.viewPager = null;
    target.mFrameLayout = null;
    target.llTitle = null;
  }
}
