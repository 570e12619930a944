/*
 * Base ListView adapter that holds the data list, context and inflater, and leaves row building to
 * subclasses through bindView. getView calls bindView first. For each registered child id, it then
 * finds that child in the returned row and sets a click listener bound to the row's position and
 * item. Listeners are kept by id in a SparseArray, so each one applies to every row that contains
 * a view with that id.
 */
package cn.dorsavex.app.student.ui.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器基类：子类只写 bindView。
 * setOnInViewClickListener 给行内某个 id 的控件挂点击，回调带上整行、被点的控件、位置和该行数据。
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected List<T> list;
    protected Context mContext;
    protected LayoutInflater mInflater;

    /**
     * 行内控件 id → 点击回调
     */
    private final SparseArray<onInternalClickListener> canClickItem = new SparseArray<>();

    public BaseListAdapter(Context context, List<T> list) {
        this.mContext = context;
        this.list = list;
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * Unlike the constructor, replacing the list here notifies observers so the ListView redraws
     * at once.
     */
    public void setList(List<T> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * 在末尾加一条并刷新
     */
    public void add(T item) {
        // Appends to the current list in place, so the list must be non-null and mutable.
        list.add(item);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids change whenever rows shift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Click hooks are attached after bindView on every getView call. This replaces the hooks
        // on a recycled row, so a click reports the row's current position and item.
        View view = bindView(position, convertView, parent);
        addInternalClickListener(view, position, list.get(position));
        return view;
    }

    public abstract View bindView(int position, View convertView, ViewGroup parent);

    /**
     * 行内 id 为 viewId 的控件被点时回调 listener
     */
    public void setOnInViewClickListener(int viewId, onInternalClickListener listener) {
        // Registering the same id again replaces its listener. Rows already on screen pick up a
        // new listener only when they are next rebound.
        canClickItem.put(viewId, listener);
    }

    private void addInternalClickListener(final View itemV, final int position, final Object valuesMap) {
        for (int i = 0; i < canClickItem.size(); i++) {
            final onInternalClickListener listener = canClickItem.valueAt(i);
            View inView = itemV.findViewById(canClickItem.keyAt(i));
            // Rows without that id are skipped, so one adapter can register ids that only some row
            // layouts use.
            if (inView == null) {
                continue;
            }
            inView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.OnClickListener(itemV, v, position, valuesMap);
                }
            });
        }
    }

    public interface onInternalClickListener {
        /**
         * @param parentV  整行的 View
         * @param v        被点的行内控件
         * @param position 行位置
         * @param values   该行数据
         */
        void OnClickListener(View parentV, View v, Integer position, Object values);
    }
}
