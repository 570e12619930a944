package cn.dorsavex.app.student.ui.view.wheel;

/**
 * 滚轮项选择监听器
 */
public interface MyOnWheelClickedListener {
    /**
     * 选定项时调用
     *
     * @param wheel     被点击的滚轮视图
     * @param itemIndex 被点击的项索引
     */
    void onItemClicked(MyWheelView wheel, int itemIndex);
}
