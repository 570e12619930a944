/*
 * Attaches a touch listener that dims a view while it is pressed and restores full opacity on
 * release or cancel.
 */
package cn.dorsavex.hlbase.utils;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * 控件效果工具。
 */
public class ToolAnimation {

    private static final float PRESSED_ALPHA = 0.6f;

    /**
     * 按下时变暗（半透明），抬起或取消时恢复。isClick 为 true 时触摸事件继续交给控件（点击照常），
     * 为 false 时由这里消费掉。
     */
    @SuppressLint("ClickableViewAccessibility")
    public static void addTouchDrak(View view, final boolean isClick) {
        // This replaces any touch listener already set on the view. Moves between down and up
        // leave the alpha unchanged.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.setAlpha(PRESSED_ALPHA);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        v.setAlpha(1f);
                        break;
                }
                // Returning false lets the view's own touch handling run, so click listeners still
                // fire. Returning true consumes each event, so no click is delivered.
                return !isClick;
            }
        });
    }
}
