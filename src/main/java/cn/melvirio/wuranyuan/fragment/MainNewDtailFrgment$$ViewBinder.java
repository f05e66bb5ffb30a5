/*
 * Binds the thirteen widget fields of MainNewDtailFrgment to views in an inflated layout and
 * releases them again. bind looks up each id in the source view, casts it to the field's declared
 * type and assigns it. unbind sets every one of those fields back to null. The fragment calls bind
 * once its view exists and unbind when that view is destroyed, so the fields are non-null only
 * between those two calls.
 */
package cn.melvirio.wuranyuan.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.melvirio.wuranyuan.R;

public class MainNewDtailFrgment$$ViewBinder<T extends MainNewDtailFrgment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every id is required: findRequiredView fails with an error that names the field, using the
   * quoted description, when the layout lacks that id. A renamed or removed view therefore breaks
   * binding at once rather than leaving a null field.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view found here is cast on the next line to the declared field type, so changing a
    // widget's class in the layout without changing the field type makes that cast fail.
    view = finder.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime'");
    target.tvStartTime = finder.castView(view, R.id.tv_start_time, "field 'tvStartTime'");
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime'");
    target.tvEndTime = finder.castView(view, R.id.tv_end_time, "field 'tvEndTime'");
    view = finder.findRequiredView(source, R.id.tv_refresh_time, "field 'tvRefreshTime'");
    target.tvRefreshTime = finder.castView(view, R.id.tv_refresh_time, "field 'tvRefreshTime'");
    view = finder.findRequiredView(source, R.id.ll_top, "field 'llTop'");
    target.llTop = finder.castView(view, R.id.ll_top, "field 'llTop'");
    view = finder.findRequiredView(source, R.id.tv_pollution_air, "field 'tvPollutionAir'");
    target.tvPollutionAir = finder.castView(view, R.id.tv_pollution_air, "field 'tvPollutionAir'");
    view = finder.findRequiredView(source, R.id.tv_main_fqnums, "field 'tvMainFqnums'");
    target.tvMainFqnums = finder.castView(view, R.id.tv_main_fqnums, "field 'tvMainFqnums'");
    view = finder.findRequiredView(source, R.id.tv_pollution_water, "field 'tvPollutionWater'");
    target.tvPollutionWater = finder.castView(view, R.id.tv_pollution_water, "field 'tvPollutionWater'");
    view = finder.findRequiredView(source, R.id.tv_main_fsnums, "field 'tvMainFsnums'");
    target.tvMainFsnums = finder.castView(view, R.id.tv_main_fsnums, "field 'tvMainFsnums'");
    view = finder.findRequiredView(source, R.id.rb_fq, "field 'rbFq'");
    target.rbFq = finder.castView(view, R.id.rb_fq, "field 'rbFq'");
    view = finder.findRequiredView(source, R.id.rb_fs, "field 'rbFs'");
    target.rbFs = finder.castView(view, R.id.rb_fs, "field 'rbFs'");
    view = finder.findRequiredView(source, R.id.tv_show1, "field 'tvShow1'");
    target.tvShow1 = finder.castView(view, R.id.tv_show1, "field 'tvShow1'");
    view = finder.findRequiredView(source, R.id.tv_show2, "field 'tvShow2'");
    target.tvShow2 = finder.castView(view, R.id.tv_show2, "field 'tvShow2'");
    view = finder.findRequiredView(source, R.id.rl_fragment, "field 'rlFragment'");
    target.rlFragment = finder.castView(view, R.id.rl_fragment, "field 'rlFragment'");
  }

  /**
   * Clears exactly the fields that bind set, so any new binding added to bind needs a matching
   * null assignment here.
   */
  @Override
  public void unbind(T target) {
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvRefreshTime = null;
    target.llTop = null;
    target.tvPollutionAir = null;
    target.tvMainFqnums = null;
    target.tvPollutionWater = null;
    target.tvMainFsnums = null;
    target.rbFq = null;
    target.rbFs = null;
    target.tvShow1 = null;
    target.tvShow2 = null;
    target.rlFragment = null;
  }
}
