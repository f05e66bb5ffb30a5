/*
 * Binds the fragment's back button, title text and area-picker button from an inflated view and
 * casts each to its widget type. It also wires the two buttons' debounced clicks to backView and
 * setAreaDialog. unbind clears the three fields so the fragment stops holding the views.
 */
package cn.melvirio.wuranyuan.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melvirio.wuranyuan.R;

public class MainModeDataFragment$$ViewBinder<T extends cn.melvirio.wuranyuan.fragment.MainModeDataFragment> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails with the quoted description when the id is absent, so every id
		// bound here must exist in the layout the fragment inflates.
		view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'backView'");
		target.ivBack = (android.widget.ImageView) finder.castView(view, R.id.iv_back, "field 'ivBack'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.backView();
			}
		});
		view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
		target.tvTitle = (android.widget.TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
		view = finder.findRequiredView(source, R.id.iv_choosecity, "field 'ivChoosecity' and method 'setAreaDialog'");
		target.ivChoosecity = (android.widget.ImageView) finder.castView(view, R.id.iv_choosecity, "field 'ivChoosecity'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.setAreaDialog();
			}
		});
	}

	@Override
	public void unbind(T target) {
		target.ivBack = null;
		target.tvTitle = null;
		target.ivChoosecity = null;
	}
}
