/*
 * Connects the city detail screen's back button, title, city-choice button and pager to the
 * activity's fields of the same names. bind finds each required view by id in the source, casts it
 * and assigns it. unbind sets all four fields back to null.
 */
package cn.melvirio.wuranyuan.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.melvirio.wuranyuan.R;

/***
 * 各个城市详情页
 */
public class MainCityDetailActivity$$ViewBinder<T extends MainCityDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Each result is cast explicitly to the field's declared view type before it is assigned.
        target.ivBack = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'"), R.id.iv_back, "field 'ivBack'");
        target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        target.ivChoosecity = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_choosecity, "field 'ivChoosecity'"), R.id.iv_choosecity, "field 'ivChoosecity'");
        target.viewPager = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'"), R.id.viewPager, "field 'viewPager'");
    }

    @Override
    public void unbind(T target) {
        target.ivBack = null;
        target.tvTitle = null;
        target.ivChoosecity = null;
        target.viewPager = null;
    }
}
