package cn.dorsavex.hlview.dialogs.alertview;

/**
 * AlertView 按钮点击
 */
public interface OnItemClickListener {
    /**
     * @param o        被点击的 AlertView
     * @param position 按钮下标：先 destructive 再 others，从 0 起；取消为 AlertView.CANCELPOSITION
     */
    void onItemClick(Object o, int position);
}
