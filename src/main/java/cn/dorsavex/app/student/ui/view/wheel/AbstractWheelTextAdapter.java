/*
 * Joins the library text adapter to the local MyWheelViewAdapter type. The constructor passes the
 * library's built-in text item resource and its default text size for both size arguments, and
 * subclasses supply the item count and text.
 */
package cn.dorsavex.app.student.ui.view.wheel;

import android.content.Context;

/**
 * MyWheelView 的文字适配器：每项一个居中的 TextView，字号统一。
 * 实现在 cn.dorsavex.hlview 的 AbstractWheelTextAdapter，子类给出 getItemsCount 和 getItemText。
 */
public abstract class AbstractWheelTextAdapter
        extends cn.dorsavex.hlview.widget.wheelview.adapters.AbstractWheelTextAdapter
        implements MyWheelViewAdapter {

    protected AbstractWheelTextAdapter(Context context) {
        super(context, TEXT_VIEW_ITEM_RESOURCE, NO_RESOURCE, 0, DEFAULT_TEXT_SIZE, DEFAULT_TEXT_SIZE);
    }
}
