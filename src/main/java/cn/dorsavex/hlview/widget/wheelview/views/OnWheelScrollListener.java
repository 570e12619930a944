package cn.dorsavex.hlview.widget.wheelview.views;

/**
 * 滚轮滚动监听
 */
public interface OnWheelScrollListener {
    /**
     * 开始滚动时调用
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * 滚动停稳（对齐到某一项）后调用
     */
    void onScrollingFinished(WheelView wheel);
}
