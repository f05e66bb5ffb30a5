/*
 * Wires the tab bar views of AirEnvironmentalQualityFragment into its annotated fields and routes
 * clicks on the four tab containers to onCheckedChanged. bind looks up each view by id in the
 * given source and casts it to the field type. The fragment calls bind after its view is built and
 * unbind when the view is destroyed, which clears every field bind set.
 */
package cn.melvirio.wuranyuan.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melvirio.wuranyuan.R;

public class AirEnvironmentalQualityFragment$$ViewBinder<T extends AirEnvironmentalQualityFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView requires the id to exist in the inflated layout. The description string
        // names the field and method that depend on it and is used if the view is missing.
        view = finder.findRequiredView(source, R.id.rl_quality_1, "field 'rlQuality1' and method 'onCheckedChanged'");
        target.rlQuality1 = finder.castView(view, R.id.rl_quality_1, "field 'rlQuality1'");
        // DebouncingOnClickListener filters rapid repeat taps before forwarding the clicked view
        // to onCheckedChanged. The same pattern is repeated for all four tab containers.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCheckedChanged(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_quality_2, "field 'rlQuality2' and method 'onCheckedChanged'");
        target.rlQuality2 = finder.castView(view, R.id.rl_quality_2, "field 'rlQuality2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCheckedChanged(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_quality_3, "field 'rlQuality3' and method 'onCheckedChanged'");
        target.rlQuality3 = finder.castView(view, R.id.rl_quality_3, "field 'rlQuality3'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCheckedChanged(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_quality_4, "field 'rlQuality4' and method 'onCheckedChanged'");
        target.rlQuality4 = finder.castView(view, R.id.rl_quality_4, "field 'rlQuality4'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCheckedChanged(p0);
            }
        });
        // line_pop is kept as a plain View, so it needs no cast.
        target.line_pop = finder.findRequiredView(source, R.id.line_pop, "field 'line_pop'");
        target.tv_quality_1 = finder.castView(finder.findRequiredView(source, R.id.tv_quality_1, "field 'tv_quality_1'"), R.id.tv_quality_1, "field 'tv_quality_1'");
        target.tv_quality_2 = finder.castView(finder.findRequiredView(source, R.id.tv_quality_2, "field 'tv_quality_2'"), R.id.tv_quality_2, "field 'tv_quality_2'");
        target.tv_quality_3 = finder.castView(finder.findRequiredView(source, R.id.tv_quality_3, "field 'tv_quality_3'"), R.id.tv_quality_3, "field 'tv_quality_3'");
        target.tv_quality_4 = finder.castView(finder.findRequiredView(source, R.id.tv_quality_4, "field 'tv_quality_4'"), R.id.tv_quality_4, "field 'tv_quality_4'");
    }

    @Override
    public void unbind(T target) {
        // Nulls each bound reference so the fragment stops holding views from a destroyed layout.
        target.rlQuality1 = null;
        target.rlQuality2 = null;
        target.rlQuality3 = null;
        target.rlQuality4 = null;
        target.line_pop = null;
        target.tv_quality_1 = null;
        target.tv_quality_2 = null;
        target.tv_quality_3 = null;
        target.tv_quality_4 = null;
    }
}
