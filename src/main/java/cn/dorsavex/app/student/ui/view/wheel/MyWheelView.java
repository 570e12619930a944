/*
 * Extends the library WheelView only to accept this package's listener types. Each add method
 * wraps the given listener in an anonymous library listener that forwards every callback with
 * MyWheelView.this in place of the library's wheel argument. Scrolling, item layout and everything
 * else come from the superclass.
 */
package cn.dorsavex.app.student.ui.view.wheel;

import android.content.Context;
import android.util.AttributeSet;

import cn.dorsavex.hlview.widget.wheelview.views.OnWheelChangedListener;
import cn.dorsavex.hlview.widget.wheelview.views.OnWheelScrollListener;
import cn.dorsavex.hlview.widget.wheelview.views.WheelView;

/**
 * 地区/教材选择用的滚轮。滚轮本身就是 cn.dorsavex.hlview 的 WheelView，
 * 这里只把本包的监听器接上，回调里给出的是这个 MyWheelView。
 */
public class MyWheelView extends WheelView {

    public MyWheelView(Context context) {
        super(context);
    }

    public MyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyWheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Each call registers a new wrapper, and the wrapper reference is not kept anywhere in this
     * class.
     */
    public void addChangingListener(final MyOnWheelChangedListener listener) {
        addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Drops the library's wheel argument, so the listener always receives this view.
                listener.onChanged(MyWheelView.this, oldValue, newValue);
            }
        });
    }

    public void addScrollingListener(final MyOnWheelScrollListener listener) {
        addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
                // Uses the same forwarding as the change listener, so both scroll callbacks report
                // this view.
                listener.onScrollingStarted(MyWheelView.this);
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                listener.onScrollingFinished(MyWheelView.this);
            }
        });
    }
}
