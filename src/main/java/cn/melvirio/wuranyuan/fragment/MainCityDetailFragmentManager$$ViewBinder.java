/*
 * Assigns the target's back button, title, city-chooser button and pager from views looked up by
 * id in the source. findRequiredView fails when an id is absent, so all four fields are set once
 * bind returns.
 */
package cn.melvirio.wuranyuan.fragment;

import android.view.View;

import butterknife.ButterKnife;

import cn.melvirio.wuranyuan.R;

public class MainCityDetailFragmentManager$$ViewBinder<T extends MainCityDetailFragmentManager> implements
    ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_choosecity, "field 'ivChoosecity'");
    target.ivChoosecity = finder.castView(view, R.id.iv_choosecity, "field 'ivChoosecity'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
  }

  @Override
  public void unbind(T target) {
    // Nulls the same four fields that bind set, so the target keeps no references to the views.
    target.ivBack = null;
    target.tvTitle = null;
    target.ivChoosecity = null;
    target.viewPager = null;
  }
}
