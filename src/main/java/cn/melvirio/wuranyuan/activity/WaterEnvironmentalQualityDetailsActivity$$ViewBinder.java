/*
 * Binds the details screen's title, author and time text views and its web view from the source
 * into a WaterEnvironmentalQualityDetailsActivity, with each lookup required. unbind nulls the
 * same four fields.
 */
package cn.melvirio.wuranyuan.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.melvirio.wuranyuan.R;

public class WaterEnvironmentalQualityDetailsActivity$$ViewBinder<T extends cn.melvirio.wuranyuan.activity.WaterEnvironmentalQualityDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_quality_title, "field 'tv_quality_title'");
    target.tv_quality_title = finder.castView(view, R.id.tv_quality_title, "field 'tv_quality_title'");
    view = finder.findRequiredView(source, R.id.tv_quality_author, "field 'tv_quality_author'");
    target.tv_quality_author = finder.castView(view, R.id.tv_quality_author, "field 'tv_quality_author'");
    view = finder.findRequiredView(source, R.id.tv_quality_time, "field 'tv_quality_time'");
    target.tv_quality_time = finder.castView(view, R.id.tv_quality_time, "field 'tv_quality_time'");
    // The web view is bound the same way as the text views, and no listeners are set here, so bind
    // only fills fields.
    view = finder.findRequiredView(source, R.id.mWebView, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.mWebView, "field 'mWebView'");
  }

  @Override
  public void unbind(T target) {
    // After unbind the activity must not use these fields, since each one is null.
    target.tv_quality_title = null;
    target.tv_quality_author = null;
    target.tv_quality_time = null;
    target.mWebView = null;
  }
}
