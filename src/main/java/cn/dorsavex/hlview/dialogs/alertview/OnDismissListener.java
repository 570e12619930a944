package cn.dorsavex.hlview.dialogs.alertview;

/**
 * AlertView 关闭
 */
public interface OnDismissListener {
    /**
     * @param o 关闭的 AlertView
     */
    void onDismiss(Object o);
}
