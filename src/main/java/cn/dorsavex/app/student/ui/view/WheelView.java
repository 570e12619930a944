/*
 * Custom-drawn vertical picker that keeps one pixel offset, scrollPos; row i sits at the centre
 * when scrollPos equals i times the row height. Touch moves change scrollPos directly, and a fast
 * release hands it to a Scroller fling. computeScroll feeds the Scroller's position back until the
 * animation ends, then snap eases to the nearest whole row. The selected index is derived from
 * scrollPos by rounding, wrapping when cycling is on and clamping when it is off.
 */
package cn.dorsavex.app.student.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：文字列表上下滑动，停在中间两条分隔线之间的一项即为选中项。
 */
public class WheelView extends View {

    /**
     * 可见条数（中间一条为选中项）
     */
    private static final int VISIBLE_COUNT = 5;

    private List<String> items = new ArrayList<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int textColor = 0xFF333333;
    private boolean dividerVisible = true;
    /**
     * Fraction of the width left empty across both ends of each divider; 0.2 on a 500px view
     * leaves 50px at each end.
     */
    private float dividerRatio = 0;
    /**
     * 是否循环滚动
     */
    private boolean cycle = false;

    /**
     * 滚动位置（像素）：中间显示第 scrollPos / itemHeight 项
     */
    private float scrollPos;
    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    /**
     * Last pointer y, used to turn each move event into a delta.
     */
    private float lastY;
    /**
     * 50dp per second; slower releases snap instead of flinging.
     */
    private final int minFlingVelocity;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        minFlingVelocity = (int) (50 * getResources().getDisplayMetrics().density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        setTextSize(16);
        dividerPaint.setColor(0xFFCCCCCC);
        dividerPaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
    }

    public void setItems(List<String> items) {
        // setSeletion(0) returns to the first row and stops any fling. requestLayout re-measures,
        // because the measured width depends on the widest item.
        this.items = items == null ? new ArrayList<String>() : items;
        setSeletion(0);
        requestLayout();
    }

    /**
     * 选中第 position 项（从 0 开始）
     */
    public void setSeletion(int position) {
        scroller.forceFinished(true);
        scrollPos = 0;
        // Resetting to 0 first makes the position absolute. scrollBy then clamps when cycling is
        // off; for example, position 9 of 5 rows lands on the last row.
        scrollBy(position * itemHeight());
    }

    /**
     * 选中项的下标，列表为空时 -1
     */
    public int getSeletedIndex() {
        int n = items.size();
        if (n == 0) {
            return -1;
        }
        // Example: itemHeight 70.4 and scrollPos 100 give 1.42, which rounds to row 1.
        int index = Math.round(scrollPos / itemHeight());
        if (cycle) {
            // Negative values wrap too: index -1 with 5 items gives ((-1 % 5) + 5) % 5 = 4.
            return ((index % n) + n) % n;
        }
        return Math.max(0, Math.min(index, n - 1));
    }

    /**
     * 选中项的文字，列表为空时 null
     */
    public String getSeletedItem() {
        int index = getSeletedIndex();
        return index < 0 ? null : items.get(index);
    }

    /**
     * 文字大小（sp）
     */
    public void setTextSize(float sp) {
        // The selection is read before the size change and applied again after it, because row
        // height, and so scrollPos per row, changes with text size.
        int index = getSeletedIndex();
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics()));
        if (index >= 0) {
            setSeletion(index);
        }
        requestLayout();
        invalidate();
    }

    public void setTextColor(int color) {
        this.textColor = color;
        invalidate();
    }

    public void setCycleDisable(boolean cycleDisable) {
        this.cycle = !cycleDisable;
        invalidate();
    }

    public void setDividerVisible(boolean visible) {
        this.dividerVisible = visible;
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerPaint.setColor(color);
        invalidate();
    }

    /**
     * 分隔线两端留空占宽度的比例，0 为整宽
     */
    public void setDividerRatio(float ratio) {
        this.dividerRatio = ratio;
        invalidate();
    }

    private float itemHeight() {
        // Rows are 2.2 times the text size; for example, 16sp at density 2 gives 32px text and
        // 70.4px rows.
        return textPaint.getTextSize() * 2.2f;
    }

    private float maxScroll() {
        // An empty list gives max(0, -itemHeight) = 0, so scrolling stays at 0.
        return Math.max(0, (items.size() - 1) * itemHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float maxText = 0;
        for (String item : items) {
            maxText = Math.max(maxText, textPaint.measureText(item));
        }
        // The wanted width is the widest item plus padding, and the wanted height is five rows
        // plus padding. resolveSize lets the parent's constraints override both.
        int w = resolveSize((int) maxText + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int h = resolveSize((int) (itemHeight() * VISIBLE_COUNT) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = items.size();
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        if (n > 0) {
            // base is the row at or above the centre. Drawing k from -3 to +4 covers the five
            // visible rows plus the partly visible rows at both edges.
            int base = (int) Math.floor(scrollPos / itemHeight);
            int half = VISIBLE_COUNT / 2 + 1;
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            float baselineShift = -(fm.ascent + fm.descent) / 2;
            for (int k = -half; k <= half + 1; k++) {
                int pos = base + k;
                // With cycling off, positions outside 0..n-1 are skipped, leaving blank space
                // above the first row and below the last.
                int index = cycle ? ((pos % n) + n) % n : pos;
                if (index < 0 || index >= n) {
                    continue;
                }
                // Example: centerY 176, scrollPos 100 and itemHeight 70.4 put row 1 at 146.4, just
                // above the centre.
                float y = centerY + pos * itemHeight - scrollPos;
                // Distance is scaled over 2.5 rows and capped at 1, so alpha runs from 255 at the
                // centre down to 76 at 2.5 rows and beyond.
                float distance = Math.min(1f, Math.abs(y - centerY) / (itemHeight * (VISIBLE_COUNT / 2f)));
                // 离中间越远越淡
                int alpha = (int) (255 * (1 - 0.7f * distance));
                // Only the alpha changes from row to row; the RGB comes from textColor.
                textPaint.setColor((textColor & 0x00FFFFFF) | (alpha << 24));
                canvas.drawText(items.get(index), centerX, y + baselineShift, textPaint);
            }
        }
        if (dividerVisible) {
            float inset = getWidth() * dividerRatio / 2;
            // The two dividers frame the centre row, half a row above and half a row below the
            // centre.
            float top = centerY - itemHeight / 2;
            float bottom = centerY + itemHeight / 2;
            canvas.drawLine(inset, top, getWidth() - inset, top, dividerPaint);
            canvas.drawLine(inset, bottom, getWidth() - inset, bottom, dividerPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastY = event.getY();
                // Stops a parent, such as a scrolling container, from taking over a drag that
                // starts here.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger up makes lastY minus y positive, which increases scrollPos and
                // brings later rows to the centre.
                scrollBy(lastY - event.getY());
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity is in pixels per second. The tracker is recycled and cleared
                // afterwards, so the next gesture obtains a new one.
                velocityTracker.computeCurrentVelocity(1000);
                float vy = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (Math.abs(vy) > minFlingVelocity) {
                    // With cycling on, the bounds are half the int range, so the fling is in
                    // effect unbounded without overflow. With cycling off, it stays within
                    // 0..maxScroll.
                    int min = cycle ? Integer.MIN_VALUE / 2 : 0;
                    int max = cycle ? Integer.MAX_VALUE / 2 : (int) maxScroll();
                    // The velocity is negated because scrollPos moves opposite to the finger.
                    scroller.fling(0, (int) scrollPos, 0, (int) -vy, 0, 0, min, max);
                    postInvalidateOnAnimation();
                } else {
                    snap();
                }
                break;
        }
        // Always returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    private void scrollBy(float dy) {
        scrollPos += dy;
        if (!cycle) {
            // Clamping only when cycling is off lets scrollPos grow without limit in either
            // direction when cycling is on; onDraw and getSeletedIndex wrap it.
            scrollPos = Math.max(0, Math.min(scrollPos, maxScroll()));
        }
        invalidate();
    }

    /**
     * 停到最近的一项
     */
    private void snap() {
        float itemHeight = itemHeight();
        // Example: scrollPos 100 with itemHeight 70.4 gives a target of 70 after truncation, so
        // the Scroller moves by -30 over 200 ms.
        int target = (int) (Math.round(scrollPos / itemHeight) * itemHeight);
        if (target != (int) scrollPos) {
            scroller.startScroll(0, (int) scrollPos, 0, target - (int) scrollPos, 200);
            postInvalidateOnAnimation();
        } else {
            // When scrollPos is already on the target, it is set exactly and no animation is
            // posted, which ends the computeScroll and snap cycle.
            scrollPos = target;
            invalidate();
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollPos = scroller.getCurrY();
            invalidate();
            if (scroller.isFinished()) {
                // When a fling or snap animation ends, snap runs again. After a fling it eases to
                // a row; after a snap it finds the target already reached and stops.
                snap();
            } else {
                postInvalidateOnAnimation();
            }
        }
    }
}
