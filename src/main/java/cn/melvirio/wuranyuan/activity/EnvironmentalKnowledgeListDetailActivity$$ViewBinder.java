package cn.melvirio.wuranyuan.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.melvirio.wuranyuan.R;

public class EnvironmentalKnowledgeListDetailActivity$$ViewBinder<T extends EnvironmentalKnowledgeListDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.tv_dynamic_title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_dynamic_title, "field 'tv_dynamic_title'"), R.id.tv_dynamic_title, "field 'tv_dynamic_title'");
        target.tv_dynamic_author = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_dynamic_author, "field 'tv_dynamic_author'"), R.id.tv_dynamic_author, "field 'tv_dynamic_author'");
        target.tv_dynamic_time = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_dynamic_time, "field 'tv_dynamic_time'"), R.id.tv_dynamic_time, "field 'tv_dynamic_time'");
        target.mWebView = (WebView) finder.castView((View) finder.findRequiredView(source, R.id.mWebView, "field 'mWebView'"), R.id.mWebView, "field 'mWebView'");
    }

    @Override
    public void unbind(T target) {
        target.tv_dynamic_title = null;
        target.tv_dynamic_author = null;
        target.tv_dynamic_time = null;
        target.mWebView = null;
    }
}
