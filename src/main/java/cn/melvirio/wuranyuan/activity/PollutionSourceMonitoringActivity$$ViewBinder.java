/*
 * Connects the tab strip from the activity's layout to the activity's tabLayout field when bound,
 * and clears that field again when unbound.
 */
package cn.melvirio.wuranyuan.activity;

import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.ButterKnife;

import cn.melvirio.wuranyuan.R;

public class PollutionSourceMonitoringActivity$$ViewBinder<T extends cn.melvirio.wuranyuan.activity.PollutionSourceMonitoringActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
  }

  @Override public void unbind(T target) {
    // Unbinding only drops the field reference, so code that runs after this must not use
    // tabLayout.
    target.tabLayout = null;
  }
}
