/*
 * Builds the views a wheel shows for items given as text. getItem checks the index against
 * getItemsCount, reuses the passed view or makes one (a centred one-line TextView, or an inflated
 * layout), finds the TextView in it and fills it from getItemText. That TextView is sized maxsize
 * when the index equals the current item given at construction, and minsize otherwise. Every
 * TextView filled this way is kept in a list that getTestViews returns, so a caller can restyle
 * them later. Observers are only stored and removed; nothing here notifies them.
 */
package cn.dorsavex.hlview.widget.wheelview.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dorsavex.hlview.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 文字滚轮适配器。每项是一个 TextView，或布局 itemResource 里 id 为 itemTextResource 的 TextView；
 * 构造时给定的当前项用 maxsize 字号，其他项用 minsize 字号（sp）。
 * 子类给出 getItemsCount 和 getItemText。
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

    /**
     * 不用布局，直接生成 TextView
     */
    public static final int TEXT_VIEW_ITEM_RESOURCE = -1;

    /**
     * 没有资源：项本身就是 TextView
     */
    protected static final int NO_RESOURCE = 0;

    /**
     * 默认字号（sp）
     */
    public static final int DEFAULT_TEXT_SIZE = 16;

    protected Context context;
    protected LayoutInflater inflater;
    protected int itemResourceId;
    protected int itemTextResourceId;

    /**
     * Fixed at construction: getItem compares each index with it, so sizes set earlier stay as
     * they are when the wheel moves unless the caller changes them through getTestViews.
     */
    private int currentItem;
    private int maxsize;
    private int minsize;

    /**
     * 已经给出去的文字控件，调用方据此调整字号
     */
    private ArrayList<View> arrayList = new ArrayList<View>();
    /**
     * Created on the first register; an unregister before that does nothing.
     */
    private List<DataSetObserver> datasetObservers;

    /**
     * @param itemResource     项布局，或 TEXT_VIEW_ITEM_RESOURCE
     * @param itemTextResource 项布局里文字控件的 id，或 NO_RESOURCE
     * @param currentItem      当前项
     * @param maxsize          当前项字号
     * @param minsize          其他项字号
     */
    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource,
                                       int currentItem, int maxsize, int minsize) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.itemResourceId = itemResource;
        this.itemTextResourceId = itemTextResource;
        this.currentItem = currentItem;
        this.maxsize = maxsize;
        this.minsize = minsize;
    }

    /**
     * Only later getItem and getEmptyItem calls look the text control up by the new id.
     */
    public void setItemTextResource(int itemTextResourceId) {
        this.itemTextResourceId = itemTextResourceId;
    }

    /**
     * 第 index 项的文字
     */
    protected abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // Returning null here makes WheelView.buildItems fall back to getEmptyItem for that slot.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        // A reused view must come from the same layout, because getTextView searches it by
        // itemTextResourceId.
        if (convertView == null) {
            convertView = getView(itemResourceId, parent);
        }
        TextView textView = getTextView(convertView, itemTextResourceId);
        if (textView != null) {
            CharSequence text = getItemText(index);
            textView.setText(text == null ? "" : text);
            // setTextSize takes sp; with currentItem 2, maxsize 18 and minsize 14, index 2 gets 18
            // sp and index 3 gets 14 sp.
            textView.setTextSize(index == currentItem ? maxsize : minsize);
            // The contains check keeps each TextView once, so the list grows only when a new view
            // is filled, not on every reuse.
            if (!arrayList.contains(textView)) {
                arrayList.add(textView);
            }
        }
        return convertView;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getView(itemResourceId, parent);
        }
        // The empty item keeps its earlier size and is not added to the list.
        TextView textView = getTextView(convertView, itemTextResourceId);
        if (textView != null) {
            textView.setText("");
        }
        return convertView;
    }

    public ArrayList<View> getTestViews() {
        return arrayList;
    }

    private View getView(int resource, ViewGroup parent) {
        if (resource == TEXT_VIEW_ITEM_RESOURCE) {
            TextView textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(ContextCompat.getColor(context, R.color.h_text_dark));
            // 不用 setSingleLine：横向滚动的单行要挂在窗口上才会居中，滚轮里的项不挂在窗口上
            textView.setLines(1);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            // Eight dp of side padding, truncated to whole pixels: density 1.5 gives 12 px.
            int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
            textView.setPadding(padding, 0, padding, 0);
            return textView;
        }
        // attachToRoot is false: parent only supplies layout parameters, and the caller adds the
        // view itself.
        return inflater.inflate(resource, parent, false);
    }

    private TextView getTextView(View view, int textResource) {
        if (view == null) {
            return null;
        }
        // With NO_RESOURCE the item itself must be the TextView; any other view is returned
        // unfilled.
        if (textResource == NO_RESOURCE) {
            return view instanceof TextView ? (TextView) view : null;
        }
        return (TextView) view.findViewById(textResource);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        if (datasetObservers == null) {
            datasetObservers = new LinkedList<DataSetObserver>();
        }
        datasetObservers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (datasetObservers != null) {
            datasetObservers.remove(observer);
        }
    }
}
