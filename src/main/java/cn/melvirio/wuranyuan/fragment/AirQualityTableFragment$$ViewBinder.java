/*
 * Connects the fragment's two annotated fields to views looked up by id in its layout when bound,
 * and sets both back to null when unbound.
 */
package cn.melvirio.wuranyuan.fragment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import cn.melvirio.wuranyuan.R;

import com.bin.david.form.core.SmartTable;

public class AirQualityTableFragment$$ViewBinder<T extends AirQualityTableFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        // findRequiredView raises an error naming the quoted field when the id is missing from the
        // layout, so binding stops here instead of leaving flTop or samrttable1 null.
        target.flTop = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.fl_top, "field " +
                "'flTop'"), R.id.fl_top, "field 'flTop'");
        target.samrttable1 = (SmartTable) finder.castView((View) finder.findRequiredView(source, R.id.samrttable1, "field 'samrttable1'"), R.id.samrttable1, "field 'samrttable1'");
    }

    @Override
    public void unbind(T target) {
        // After unbind, both fields read null, which the fragment's response handler checks before
        // touching the table.
        target.flTop = null;
        target.samrttable1 = null;
    }
}
