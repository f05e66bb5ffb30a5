/*
 * Connects a SettingActivity to its layout. bind looks up ten views by resource id and casts each
 * into the matching package-visible field on the target. Six of those views also get a click
 * listener that forwards to the target's single onClick method. unbind clears the same ten fields,
 * so bind must run once the views exist and unbind when the target is done with them. The source
 * object is what the finder searches, and the Finder decides how that search is done.
 */
package cn.melvirio.wuranyuan.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melvirio.wuranyuan.R;

// Generated code from Butter Knife. Do not modify!
public class SettingActivity$$ViewBinder<T extends cn.melvirio.wuranyuan.activity.SettingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup throws if the id is missing from source and puts the quoted description
   * in the message, so a layout that drops one of these ids fails here instead of leaving a null
   * field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The local view is reused for each clickable widget, so the same instance gets both the field
    // assignment and its listener.
    view = (View) finder.findRequiredView(source, R.id.tv_clear_setting, "field 'tvClearSetting' and method 'onClick'");
    target.tvClearSetting = (TextView) finder.castView(view, R.id.tv_clear_setting, "field 'tvClearSetting'");
    // DebouncingOnClickListener drops rapid repeat clicks before calling doClick. All six
    // listeners pass the clicked view on, so onClick tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_update_pwd, "field 'll_update_pwd' and method 'onClick'");
    target.ll_update_pwd = (LinearLayout) finder.castView(view, R.id.ll_update_pwd, "field 'll_update_pwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_update_phone, "field 'll_update_phone' and method 'onClick'");
    target.ll_update_phone = (LinearLayout) finder.castView(view, R.id.ll_update_phone, "field 'll_update_phone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_update_phone, tv_clear_cache, tv_new and tv_upgrade_app are bound to fields but get no
    // listener, matching their absence from the target's @OnClick id list.
    target.tv_update_phone = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_update_phone, "field 'tv_update_phone'"), R.id.tv_update_phone, "field 'tv_update_phone'");
    view = (View) finder.findRequiredView(source, R.id.ll_clear_cache, "field 'll_clear_cache' and method 'onClick'");
    target.ll_clear_cache = (LinearLayout) finder.castView(view, R.id.ll_clear_cache, "field 'll_clear_cache'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_clear_cache = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_clear_cache, "field 'tv_clear_cache'"), R.id.tv_clear_cache, "field 'tv_clear_cache'");
    view = (View) finder.findRequiredView(source, R.id.ll_upgrade_app, "field 'll_upgrade_app' and method 'onClick'");
    target.ll_upgrade_app = (LinearLayout) finder.castView(view, R.id.ll_upgrade_app, "field 'll_upgrade_app'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_new = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_new, "field 'tv_new'"), R.id.tv_new, "field 'tv_new'");
    target.tv_upgrade_app = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_upgrade_app, "field 'tv_upgrade_app'"), R.id.tv_upgrade_app, "field 'tv_upgrade_app'");
    view = (View) finder.findRequiredView(source, R.id.tv_logout, "field 'tv_logout' and method 'onClick'");
    target.tv_logout = (TextView) finder.castView(view, R.id.tv_logout, "field 'tv_logout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the listeners set in bind stay on the views, and target code that
   * reads these fields afterwards will see null.
   */
  @Override public void unbind(T target) {
    target.tvClearSetting = null;
    target.ll_update_pwd = null;
    target.ll_update_phone = null;
    target.tv_update_phone = null;
    target.ll_clear_cache = null;
    target.tv_clear_cache = null;
    target.ll_upgrade_app = null;
    target.tv_new = null;
    target.tv_upgrade_app = null;
    target.tv_logout = null;
  }
}
