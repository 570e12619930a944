/*
 * Callback with one method that receives three integers: key, itemNo and item.
 */
package cn.dorsavex.app.student.ui.base;

public interface ICustomListener {
    void onCustomListener(int key, int itemNo, int item);
}
