package cn.dorsavex.app.student.ui.view.wheel;

/**
 * 滚轮转换监听器
 */
public interface MyOnWheelChangedListener {
    /**
     * 滚轮转换时被调用
     *
     * @param wheel       the wheel view whose state has changed
     * @param oldValue    the old wheel value
     * @param newValue    the new wheel value
     */
    void onChanged(MyWheelView wheel, int oldValue, int newValue);
}
