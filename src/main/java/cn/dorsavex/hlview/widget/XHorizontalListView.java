/*
 * Subclasses HorizontalListView from cn.qqtheme.framework, adding only the two constructors, so
 * the widget can be used under this package's name.
 */
package cn.dorsavex.hlview.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.qqtheme.framework.widget.HorizontalListView;

/**
 * 横向列表的另一个名字，实现在 cn.qqtheme.framework.widget.HorizontalListView
 */
public class XHorizontalListView extends HorizontalListView {

    public XHorizontalListView(Context context) {
        super(context);
    }

    public XHorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
