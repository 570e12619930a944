/*
 * A subclass of the library header widget whose two constructors only forward to the superclass,
 * so either class name gives the same view.
 */
package cn.dorsavex.app.student.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 标题栏的另一个名字：布局和界面里两个名字都在用，实现都在 cn.dorsavex.hlview.widget.XHeader
 */
public class XHeader extends cn.dorsavex.hlview.widget.XHeader {

    public XHeader(Context context) {
        super(context);
    }

    public XHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
