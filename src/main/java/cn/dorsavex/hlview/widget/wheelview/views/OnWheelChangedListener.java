package cn.dorsavex.hlview.widget.wheelview.views;

/**
 * 滚轮当前项改变监听
 */
public interface OnWheelChangedListener {
    /**
     * 当前项改变时调用
     *
     * @param wheel    当前项改变的滚轮
     * @param oldValue 原来的当前项
     * @param newValue 新的当前项
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
