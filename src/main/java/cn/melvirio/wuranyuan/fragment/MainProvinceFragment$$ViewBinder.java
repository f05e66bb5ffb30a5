/*
 * Binds MainProvinceFragment's llFq and llFs fields to the ll_fq and ll_fs views in source through
 * ButterKnife's required lookups, so a missing view fails at bind time, and nulls both fields
 * again in unbind.
 */
package cn.melvirio.wuranyuan.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.melvirio.wuranyuan.R;

public class MainProvinceFragment$$ViewBinder<T extends MainProvinceFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.llFq = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_fq, "field 'llFq'"), R.id.ll_fq, "field 'llFq'");
        target.llFs = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_fs, "field 'llFs'"), R.id.ll_fs, "field 'llFs'");
    }

    @Override
    public void unbind(T target) {
        target.llFq = null;
        target.llFs = null;
    }
}
