/*
 * Binds the TabLayout and ViewPager into EnvironmentalDynamicActivity, failing if either ID is
 * missing, and nulls both fields on unbind. Both views are required because the activity pairs
 * them once the category list arrives.
 */
package cn.melvirio.wuranyuan.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import cn.melvirio.wuranyuan.R;

public class EnvironmentalDynamicActivity$$ViewBinder<T extends EnvironmentalDynamicActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
        target.tabLayout = finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
        view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    }

    @Override
    public void unbind(T target) {
        target.tabLayout = null;
        target.viewPager = null;
    }
}
