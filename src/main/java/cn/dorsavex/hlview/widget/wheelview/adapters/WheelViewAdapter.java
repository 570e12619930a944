/*
 * WheelView asks getItemsCount, then getItem for each index it lays out, passing a recycled view,
 * and falls back to getEmptyItem when getItem returns null.
 */
package cn.dorsavex.hlview.widget.wheelview.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * 滚轮适配器
 */
public interface WheelViewAdapter {
    /**
     * 获取第 index 项的视图，convertView 为可重用的视图
     */
    View getItem(int index, View convertView, ViewGroup parent);

    /**
     * 项目数
     */
    int getItemsCount();

    /**
     * 空项视图
     */
    View getEmptyItem(View convertView, ViewGroup parent);

    void registerDataSetObserver(DataSetObserver observer);

    void unregisterDataSetObserver(DataSetObserver observer);
}
