/*
 * Shows menu entries, each as an icon and a name, and reports taps through one OnCallbackListener
 * along with the tapped position and MainMenu item.
 */
package cn.melvirio.wuranyuan.adapter;

import android.content.Context;
import android.view.View;

import cn.melvirio.aframework.adapter.ZmAdapter;
import cn.melvirio.aframework.adapter.ZmHolder;
import cn.melvirio.aframework.listener.OnCallbackListener;
import cn.melvirio.wuranyuan.R;
import cn.melvirio.wuranyuan.bean.MainMenu;

import java.util.List;

public class MainMenuAdapter extends ZmAdapter<MainMenu> {

    private OnCallbackListener listener;

    public MainMenuAdapter(Context context, List<MainMenu> list, int layoutId) {
        super(context, list, layoutId);
    }

    public void setOnCallbackListener(OnCallbackListener listener) {
        this.listener = listener;
    }

    @Override
    public void setList(List<MainMenu> list) {
        super.setList(list);
        notifyDataSetChanged();
    }

    @Override
    public void init(ZmHolder holder, final MainMenu item, final int position) {
        holder.setImageResource(R.id.iv_menu_logo, item.imageResId);
        holder.setText(R.id.tv_menu_name, item.name);
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so it can be set after the rows are bound;
                // with none set, taps are ignored.
                if (listener != null) {
                    listener.onCallback(position, item);
                }
            }
        });
    }
}
