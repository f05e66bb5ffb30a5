/*
 * Binds the webView and progressBar fields of a SubjectSpecialWebActivity to views found in source
 * by id, and nulls both in unbind so the activity no longer holds them.
 */
package cn.melvirio.wuranyuan.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.melvirio.wuranyuan.R;

public class SubjectSpecialWebActivity$$ViewBinder<T extends SubjectSpecialWebActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If either view is missing, findRequiredView fails with the quoted field name in its message.
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
  }

  @Override
  public void unbind(T target) {
    target.webView = null;
    target.progressBar = null;
  }
}
