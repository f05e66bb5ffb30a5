/*
 * Binds the detail screen's three text views and web view to the activity's fields by resource id,
 * and clears those fields again on unbind; bind and unbind handle the same four fields, so a field
 * added to one must be added to the other.
 */
package cn.melvirio.wuranyuan.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.melvirio.wuranyuan.R;

/**
 * Generated binder type for the annotated fields; it writes the fields directly, so they must stay
 * non-private on the activity.
 */
public class SubjectSpecialColumnDetailsActivity$$ViewBinder<T extends SubjectSpecialColumnDetailsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each id goes through a required lookup followed by a cast, and the quoted field name is
        // only used to label the failure if the view is absent or of the wrong type.
        view = finder.findRequiredView(source, R.id.tv_dynamic_title, "field 'tv_dynamic_title'");
        target.tv_dynamic_title = (TextView) finder.castView(view, R.id.tv_dynamic_title, "field 'tv_dynamic_title'");
        view = finder.findRequiredView(source, R.id.tv_dynamic_author, "field 'tv_dynamic_author'");
        target.tv_dynamic_author = (TextView) finder.castView(view, R.id.tv_dynamic_author, "field 'tv_dynamic_author'");
        view = finder.findRequiredView(source, R.id.tv_dynamic_time, "field 'tv_dynamic_time'");
        target.tv_dynamic_time = (TextView) finder.castView(view, R.id.tv_dynamic_time, "field 'tv_dynamic_time'");
        view = finder.findRequiredView(source, R.id.mWebView, "field 'mWebView'");
        target.mWebView = (WebView) finder.castView(view, R.id.mWebView, "field 'mWebView'");
    }

    /**
     * Nulling the fields drops the activity's references to its views.
     */
    @Override
    public void unbind(T target) {
        target.tv_dynamic_title = null;
        target.tv_dynamic_author = null;
        target.tv_dynamic_time = null;
        target.mWebView = null;
    }
}
