package cn.dorsavex.app.student.ui.view.wheel;

/**
 * 滚轮滚动监听器
 */
public interface MyOnWheelScrollListener {
    /**
     * 当滚轮开始滚动时调用
     *
     * @param wheel 被滚动的滚轮视图
     */
    void onScrollingStarted(MyWheelView wheel);

    /**
     * 当滚轮滚动完成时调用
     *
     * @param wheel 完成滚动的滚轮视图
     */
    void onScrollingFinished(MyWheelView wheel);
}
