/*
 * Wires the contact-detail screen's views to the activity's fields and routes its two action
 * buttons to the activity's click handler. bind looks up each of the nine view IDs in the source,
 * casts each view to the field's declared type and stores it on the target. The SMS and call views
 * also get a debouncing listener that forwards to target.onClick. unbind clears the same nine
 * fields, so the activity stops referencing the views once it is released.
 */
package cn.melvirio.wuranyuan.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melvirio.wuranyuan.R;

public class CommunicationPersonActivity$$ViewBinder<T extends CommunicationPersonActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error that includes the description text when the ID is
        // absent. Every ID bound here must therefore exist in the inflated layout.
        view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tv_user_name'");
        target.tv_user_name = finder.castView(view, R.id.tv_user_name, "field 'tv_user_name'");
        view = finder.findRequiredView(source, R.id.tv_user_avatar, "field 'tv_user_avatar'");
        target.tv_user_avatar = finder.castView(view, R.id.tv_user_avatar, "field 'tv_user_avatar'");
        view = finder.findRequiredView(source, R.id.tv_user_info, "field 'tv_user_info'");
        target.tv_user_info = finder.castView(view, R.id.tv_user_info, "field 'tv_user_info'");
        view = finder.findRequiredView(source, R.id.tv_user_name2, "field 'tv_user_name2'");
        target.tv_user_name2 = finder.castView(view, R.id.tv_user_name2, "field 'tv_user_name2'");
        view = finder.findRequiredView(source, R.id.tv_user_mobile, "field 'tv_user_mobile'");
        target.tv_user_mobile = finder.castView(view, R.id.tv_user_mobile, "field 'tv_user_mobile'");
        view = finder.findRequiredView(source, R.id.tv_user_phone, "field 'tv_user_phone'");
        target.tv_user_phone = finder.castView(view, R.id.tv_user_phone, "field 'tv_user_phone'");
        view = finder.findRequiredView(source, R.id.tv_user_email, "field 'tv_user_email'");
        target.tv_user_email = finder.castView(view, R.id.tv_user_email, "field 'tv_user_email'");
        // The local view now holds the SMS widget, so the listener below attaches to it. The
        // description names both the field and the method, so a missing view reports both
        // bindings.
        view = finder.findRequiredView(source, R.id.tv_user_sms, "field 'tv_user_sms' and method 'onClick'");
        target.tv_user_sms = finder.castView(view, R.id.tv_user_sms, "field 'tv_user_sms'");
        // DebouncingOnClickListener drops repeated clicks that arrive in quick succession. A
        // double tap therefore opens the dialog and sends the count request only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_user_tel, "field 'tv_user_tel' and method 'onClick'");
        target.tv_user_tel = finder.castView(view, R.id.tv_user_tel, "field 'tv_user_tel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared. The click listeners stay on their views and still capture
        // the target until those views are discarded.
        target.tv_user_name = null;
        target.tv_user_avatar = null;
        target.tv_user_info = null;
        target.tv_user_name2 = null;
        target.tv_user_mobile = null;
        target.tv_user_phone = null;
        target.tv_user_email = null;
        target.tv_user_sms = null;
        target.tv_user_tel = null;
    }
}
