/*
 * Shows a drop-down single-choice list of strings. setVerticalList installs the data and an
 * adapter whose rows are coloured by the shared index field. Tapping a different row moves the
 * selection, redraws the list and reports both the new and the previous choice under the caller's
 * type tag, then closes the popup. lastindex holds the previous choice between taps, and setindex
 * resets both fields together.
 */
package cn.melvirio.wuranyuan.pop;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.melvirio.aframework.listener.OnCallbackListener;
import cn.melvirio.aframework.popwin.BasePopWin;
import cn.melvirio.wuranyuan.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 纵向滑动的筛选pop框  调用setVerticalList 和 实现onCallbackListener的回的
 */
    public class VerticalListPop extends BasePopWin {
    private RecyclerView mRecyclerView;

    private List<String> datas;
    /**
     * Tag passed back as the first argument of each callback, so one listener can tell several
     * lists apart.
     */
    private int type; // 回调类型
    private int index=0; // 选中的条目下标  默认是0
    /**
     * 存貌上次移动的位置   移动改变这个 index
     */
    private int lastindex;
    private int heightPop;

    public VerticalListPop(Context context, OnCallbackListener onCallbackListener) {
        super(context, onCallbackListener);
    }

    @Override
    public PopupWindow initPop(Context context) {
        View view = View.inflate(context, R.layout.pop_vertical_list, null);
        view.findViewById(R.id.pop_bottom).setOnClickListener(this);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setFocusableInTouchMode(false);
        pop = initMatchPop(view);
        pop.setAnimationStyle(R.style.PopAnimTopIn);
        return pop;
    }

    /**
     * The only registered click view is pop_bottom, so a tap outside the list closes the popup
     * without a callback.
     */
    @Override
    public void onClick(View v) {
        dismissPop();
    }

    @Override
    public void showAsDown(View view, int xoff, int yoff) {
        if (pop != null && !pop.isShowing()) {
            // 兼容7.0的处理
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Rect rect = new Rect();
                view.getGlobalVisibleRect(rect);
                int h = view.getResources().getDisplayMetrics().heightPixels - rect.bottom;
                pop.setHeight(h);
                pop.setHeight(heightPop);
                pop.showAsDropDown(view, 0, yoff);
            } else {
                pop.showAsDropDown(view, 0, yoff);
            }
        }
    }

    /**
     * Must be called after initPop, because it uses mRecyclerView. Each call replaces the adapter
     * and the height used by showAsDown, and selects the first item again.
     */
    public void setVerticalList(final int type, final List<String> datas, int heightPop) {
        this.type = type;
        this.datas = datas;
        this.heightPop = heightPop;
        setindex(0);
        mRecyclerView.setAdapter(new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_title, datas) {

            @Override
            protected void convert(BaseViewHolder helper, String item) {
                // Captured when the row is bound and used later by the click handler;
                // notifyDataSetChanged rebinds every row, so the stored position stays current.
                final int position = helper.getLayoutPosition();
                TextView tv_title = helper.getView(R.id.tv_title);
                tv_title.setText(datas.get(position));
                // Only the row equal to index gets the theme colour; every other row gets the
                // normal text colour.
                tv_title.setTextColor(ContextCompat.getColor(mContext, index == position ? R.color.colorTheme : R.color.colorText));
                tv_title.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Tapping the row that is already selected does nothing, and the popup
                        // stays open.
                        if (index == position) {
                            return;
                        }
                        // 因为index单选后改变 所以要保存上次的index以便回掉
                        index = position;
                        notifyDataSetChanged();
                        //回调给监听器
                        if (onCallbackListener != null) {
                            // Arguments: type, new index, its item, previous index, its item. This
                            // relies on lastindex still holding the old value, which is why it is
                            // updated only afterwards.
                            onCallbackListener.onCallback(type, index, mData.get(index),lastindex ,mData.get(lastindex) );
                        }
                        //改完记录
                        lastindex = index;
                        dismissPop();
                    }
                });
            }
        });
    }

    /**
     * 设置当前的index
     * @param index
     */
    public void setindex(int index) {
        // Sets both fields, so the next callback reports this index as the previous one. It only
        // writes the fields and does not redraw the list.
        this.index = index;
        lastindex=index;
    }
}
