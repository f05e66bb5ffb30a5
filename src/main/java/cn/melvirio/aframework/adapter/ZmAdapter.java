/*
 * Turns a list of items into rows for ListView or GridView: getView gets a recycled or new
 * ZmHolder for the row layout, then hands the holder, item and position to the subclass's init.
 * The list is held by reference and a null list becomes an empty one, so getCount never sees null.
 * setList only swaps the data; the caller must call notifyDataSetChanged.
 */
package cn.melvirio.aframework.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView / GridView 的通用适配器：每个条目由 setLayout() 的布局生成，在 init 里绑定数据
 *
 * @param <T> 条目数据类型
 */
public abstract class ZmAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mList;
    private int mLayoutId;

    public ZmAdapter(Context context, List<T> list, int layoutId) {
        this.mContext = context;
        // The caller's list is kept as is, so changes made to it outside show up after the next
        // notifyDataSetChanged.
        this.mList = list == null ? new ArrayList<T>() : list;
        this.mLayoutId = layoutId;
    }

    /**
     * 条目布局由 setLayout() 给出
     */
    public ZmAdapter(Context context, List<T> list) {
        // Layout id 0 is not a valid layout, so subclasses using this constructor must override
        // setLayout.
        this(context, list, 0);
    }

    /**
     * 条目布局，默认是构造时传入的布局
     */
    public int setLayout() {
        return mLayoutId;
    }

    /**
     * 替换数据（不自动刷新）
     */
    public void setList(List<T> list) {
        this.mList = list == null ? new ArrayList<T>() : list;
    }

    /**
     * 绑定条目数据
     */
    public abstract void init(ZmHolder holder, T item, int position);

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions are used as ids, so ids do not stay with an item when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // setLayout is read for every row; reuse checks only the holder tag, not the layout, so it
        // should return the same id for all rows.
        ZmHolder holder = ZmHolder.get(mContext, convertView, parent, setLayout());
        init(holder, getItem(position), position);
        return holder.getConvertView();
    }
}
