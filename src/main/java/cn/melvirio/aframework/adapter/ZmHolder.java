/*
 * Wraps one inflated row view and stores itself as that view's tag, which is how get finds it
 * again when a row is recycled. Child views are found by id once and cached in a SparseArray; the
 * setters return the holder so calls can be chained.
 */
package cn.melvirio.aframework.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * ZmAdapter 的通用 ViewHolder，按 id 查找并缓存条目里的View
 */
public class ZmHolder {

    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;

    private ZmHolder(Context context, ViewGroup parent, int layoutId) {
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // This tag is exactly what get checks when deciding whether a convertView can be reused.
        mConvertView.setTag(this);
    }

    /**
     * 复用 convertView 上的 holder，没有时新建
     */
    static ZmHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        // A convertView whose tag is something else is not reused; a new row is inflated instead.
        if (convertView == null || !(convertView.getTag() instanceof ZmHolder)) {
            return new ZmHolder(context, parent, layoutId);
        }
        return (ZmHolder) convertView.getTag();
    }

    /**
     * 按 id 取条目里的View
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = mViews.get(viewId);
        // A missing id is stored as null, and a stored null reads back as a miss, so lookups for
        // an id not in the layout search the tree again each time.
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is unchecked, so asking for the wrong type (e.g. setText on an ImageView id)
        // throws ClassCastException at the caller's assignment.
        return (V) view;
    }

    /** 条目根View */
    public View getConvertView() {
        return mConvertView;
    }

    public ZmHolder setText(int viewId, CharSequence text) {
        // Throws NullPointerException if viewId is not in the row layout.
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public ZmHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }
}
