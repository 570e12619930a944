package cn.dorsavex.app.student.ui.view.wheel;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * 滚轮适配器
 */
public interface MyWheelViewAdapter {
    /**
     * 获取滚轮项
     *
     * @param index 项索引
     * @param convertView 可以重用的缓存视图
     * @param parent 父滚轮视图
     * @return 该项的视图
     */
    View getItem(int index, View convertView, ViewGroup parent);

    /**
     * 获取项目数
     * 
     * @return the count of wheel items
     */
    int getItemsCount();

    /**
     * 获取空项，当实际项不存在时返回
     */
    View getEmptyItem(View convertView, ViewGroup parent);

    /**
     * 注册DataSetObserver，以便在适配器数据变化或失效时收到通知
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * 注销已注册的观察者对象。
     */
    void unregisterDataSetObserver(DataSetObserver observer);
}
