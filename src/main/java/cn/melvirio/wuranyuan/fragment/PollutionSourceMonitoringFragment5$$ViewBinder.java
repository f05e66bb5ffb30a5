/*
 * Connects the fragment's four annotated view fields to the views in its layout and wires two
 * click handlers, following the ButterKnife ViewBinder contract. bind fills the fields and
 * attaches the listeners, and unbind later clears those same fields so the fragment stops holding
 * the views.
 */
package cn.melvirio.wuranyuan.fragment;

import android.view.View;

import cn.melvirio.wuranyuan.R;

public class PollutionSourceMonitoringFragment5$$ViewBinder<T extends cn.melvirio.wuranyuan.fragment.PollutionSourceMonitoringFragment5> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Every lookup is required: a missing id fails the bind, and the quoted text names the
        // field in that error.
        view = finder.findRequiredView(source, R.id.mMapView, "field 'mMapView'");
        target.mMapView = finder.castView(view, R.id.mMapView, "field 'mMapView'");
        view = finder.findRequiredView(source, R.id.ll_search, "field 'll_search' and method 'onSearchFactory'");
        target.ll_search = finder.castView(view, R.id.ll_search, "field 'll_search'");
        // The debouncing listener ignores rapid repeated clicks, so a double tap starts the
        // company search only once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSearchFactory();
            }
        });
        view = finder.findRequiredView(source, R.id.iv_map_return, "field 'iv_map_return' and method 'returnMap'");
        target.iv_map_return = finder.castView(view, R.id.iv_map_return, "field 'iv_map_return'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.returnMap(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_factory, "field 'tv_factory'");
        target.tv_factory = finder.castView(view, R.id.tv_factory, "field 'tv_factory'");
    }

    @Override
    public void unbind(T target) {
        // After this, mMapView is null, which is the case the fragment's lifecycle methods check
        // for.
        target.mMapView = null;
        target.ll_search = null;
        target.iv_map_return = null;
        target.tv_factory = null;
    }
}
