/*
 * Connects MainModeDataActivity to its layout through ButterKnife. It looks up the back icon, the
 * title text and the choose-city icon, and stores them in the activity's fields. The two icons get
 * debouncing click listeners that call backView and setAreaDialog. unbind clears the three fields
 * but leaves the listeners attached to the views.
 */
package cn.melvirio.wuranyuan.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melvirio.wuranyuan.R;

public class MainModeDataActivity$$ViewBinder<T extends MainModeDataActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The same view object is used twice: once cast into the field and once to receive the
        // click listener. The description string names both, so an error message for a missing
        // view covers the field and the method.
        view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'backView'");
        target.ivBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'ivBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.backView();
            }
        });
        // The title only needs a field, so no listener is attached.
        target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        view = (View) finder.findRequiredView(source, R.id.iv_choosecity, "field 'ivChoosecity' and method 'setAreaDialog'");
        target.ivChoosecity = (ImageView) finder.castView(view, R.id.iv_choosecity, "field 'ivChoosecity'");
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
