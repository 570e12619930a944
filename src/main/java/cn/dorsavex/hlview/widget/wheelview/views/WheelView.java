/*
 * Draws a vertical picker by laying adapter views into a LinearLayout that is never attached to a
 * window; onDraw rebuilds it around currentItem and paints it shifted by scrollingOffset. A drag
 * feeds pixel distances to doScroll, which turns the offset into item changes and tells
 * OnWheelChangedListener. A fling or the snap back to the nearest item runs through the Scroller
 * and the animation Runnable, posted once per frame. The fling ends in justify, and the snap ends
 * in finishScrolling, which tells OnWheelScrollListener and clears the scrolling flags.
 */
package cn.dorsavex.hlview.widget.wheelview.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

import cn.dorsavex.hlview.R;
import cn.dorsavex.hlview.widget.wheelview.adapters.WheelViewAdapter;

import java.util.LinkedList;
import java.util.List;

/**
 * 竖向滚轮（不循环）。当前项画在正中两条线之间，上下渐隐；拖动或甩动后停在最近的一项上。
 * 滚动中当前项每变一次回调一次 OnWheelChangedListener；开始滚动和停稳时回调 OnWheelScrollListener。
 * 高度固定时每项高为 高度 / 可见项数；高度不固定时按项视图的高度（至少 40dp）排。
 */
public class WheelView extends View {

    /**
     * With an exact height of 300 px and no padding, the default five items are 60 px each.
     */
    private static final int DEFAULT_VISIBLE_ITEMS = 5;
    /**
     * Lower bound on item height when the height is not exact, and the fallback before any layout.
     */
    private static final int MIN_ITEM_HEIGHT_DP = 40;
    /**
     * Duration, in ms, of the snap back to the nearest item.
     */
    private static final int JUSTIFY_DURATION = 200;

    private WheelViewAdapter viewAdapter;
    private int currentItem = 0;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    /**
     * Set by onMeasure; while it is still 0, getItemHeight derives a height itself.
     */
    private int itemHeight = 0;

    /**
     * 内容相对当前项的偏移，向下为正，停稳时为 0
     */
    private int scrollingOffset = 0;
    /**
     * True from onScrollingStarted until onScrollingFinished, so listeners hear one start and one
     * finish per gesture.
     */
    private boolean isScrollingPerformed;
    /**
     * True while the snap back runs; the animation uses it to choose between snapping next and
     * finishing.
     */
    private boolean isJustifying;

    /**
     * 不挂在窗口上的容器，只用来排版和绘制当前看得到的几项
     */
    private LinearLayout itemsLayout;
    /**
     * Adapter index of itemsLayout's first child; onDraw shifts drawing by (firstItem -
     * currentItem) items.
     */
    private int firstItem;
    /**
     * Views taken out of itemsLayout and handed back to the adapter as convertView.
     */
    private final List<View> recycled = new LinkedList<View>();

    private GestureDetector gestureDetector;
    private Scroller scroller;
    /**
     * The Scroller's Y at the previous frame; each frame scrolls by the difference, so it is reset
     * to 0 whenever the Scroller starts from 0.
     */
    private int lastScrollY;
    /**
     * Y of the last touch move that was applied.
     */
    private float lastTouchY;

    /**
     * Both lists are copied before notifying, so a listener may add listeners during its callback.
     */
    private final List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();
    private final List<OnWheelScrollListener> scrollingListeners = new LinkedList<OnWheelScrollListener>();

    private Paint linePaint;
    private GradientDrawable topShadow;
    private GradientDrawable bottomShadow;

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        scroller = new Scroller(context);
        // onDown must return true, or GestureDetector drops the gesture and onFling never fires.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                startFling((int) velocityY);
                return true;
            }
        });
        // With long press on, a finger held still would become a long press, after which
        // GestureDetector reports no fling.
        gestureDetector.setIsLongpressEnabled(false);

        linePaint = new Paint();
        linePaint.setColor(ContextCompat.getColor(context, R.color.h_wheel_line));
        // At least 1 px, and 1 dp on denser screens.
        linePaint.setStrokeWidth(Math.max(1f, context.getResources().getDisplayMetrics().density));
        // The shadow colour fades to fully transparent white; both shadows fade toward the centre
        // lines.
        int[] colors = new int[]{ContextCompat.getColor(context, R.color.h_wheel_shadow), 0x00FFFFFF};
        topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);
    }

    /**
     * 设置可见项数
     */
    public void setVisibleItems(int count) {
        // buildItems lays out count / 2 + 2 items on each side of the current item, and item
        // height splits the height by this count.
        visibleItems = count;
        requestLayout();
        invalidate();
    }

    /**
     * 设置适配器，null 时滚轮为空。当前项超出新数据时落到最后一项（不回调）
     */
    public void setViewAdapter(WheelViewAdapter adapter) {
        viewAdapter = adapter;
        // Dropping the old views keeps the new adapter from being handed views of the old
        // adapter's layout.
        itemsLayout.removeAllViews();
        recycled.clear();
        int count = adapter == null ? 0 : adapter.getItemsCount();
        // With current item 7 and 5 new items the current item becomes 4; with none it becomes 0.
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * 设置当前项；没有数据或下标越界时不变。改变时回调 OnWheelChangedListener
     */
    public void setCurrentItem(int index) {
        if (viewAdapter == null || index < 0 || index >= viewAdapter.getItemsCount()) {
            return;
        }
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            // The new item sits exactly between the lines even if a drag had left an offset.
            scrollingOffset = 0;
            notifyChangingListeners(old, currentItem);
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private void notifyChangingListeners(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : new LinkedList<OnWheelChangedListener>(changingListeners)) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: 40 dp at density 1.5 is 60.5, so 60 px.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Before onMeasure has set a value, splits the inner height by visibleItems (at least 1 px),
     * or uses 40 dp while there is no height yet.
     */
    private int getItemHeight() {
        if (itemHeight > 0) {
            return itemHeight;
        }
        int inner = getHeight() - getPaddingTop() - getPaddingBottom();
        return inner > 0 ? Math.max(1, inner / visibleItems) : dp(MIN_ITEM_HEIGHT_DP);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int padV = getPaddingTop() + getPaddingBottom();
        int padH = getPaddingLeft() + getPaddingRight();

        int contentWidth = 0;
        int contentHeight = 0;
        // Items are measured only when a dimension is not exact, and only those near currentItem,
        // so a wider item further away is not counted.
        if (viewAdapter != null && viewAdapter.getItemsCount() > 0
                && (widthMode != MeasureSpec.EXACTLY || heightMode != MeasureSpec.EXACTLY)) {
            // 按当前能看到的几项量出宽度和单项高度
            buildItems(0, true);
            for (int i = 0; i < itemsLayout.getChildCount(); i++) {
                View child = itemsLayout.getChildAt(i);
                contentWidth = Math.max(contentWidth, child.getMeasuredWidth());
                contentHeight = Math.max(contentHeight, child.getMeasuredHeight());
            }
        }

        int height;
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
            // Height 300, padding 20 and 5 items give (300 - 20) / 5 = 56 px per item.
            itemHeight = Math.max(1, (height - padV) / visibleItems);
        } else {
            // Tallest item or 40 dp: five 48 px items and 10 px padding want 250 px; AT_MOST 200
            // caps the view at 200 while the items stay 48 px.
            itemHeight = Math.max(contentHeight, dp(MIN_ITEM_HEIGHT_DP));
            height = itemHeight * visibleItems + padV;
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, heightSize);
            }
        }

        int width;
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            // Widest measured item plus padding, but not below the suggested minimum width.
            width = Math.max(contentWidth + padH, getSuggestedMinimumWidth());
            if (widthMode == MeasureSpec.AT_MOST) {
                width = Math.min(width, widthSize);
            }
        }
        setMeasuredDimension(width, height);
    }

    /**
     * 把 currentItem 附近的项放进 itemsLayout 并排好
     *
     * @param width   项宽，measureOnly 时不用
     * @param measureOnly 只量项的自然大小
     */
    private void buildItems(int width, boolean measureOnly) {
        // Current children become recycled views, so each rebuild reuses views rather than asking
        // the adapter for new ones.
        for (int i = itemsLayout.getChildCount() - 1; i >= 0; i--) {
            recycled.add(itemsLayout.getChildAt(i));
        }
        itemsLayout.removeAllViews();
        int count = viewAdapter.getItemsCount();
        // Two extra items on each side keep neighbours present while the offset moves up to half
        // an item; with 5 visible, current item 1 and 20 items, indexes 0 to 5 are built.
        int half = visibleItems / 2 + 2;
        int first = Math.max(0, currentItem - half);
        int last = Math.min(count - 1, currentItem + half);
        for (int i = first; i <= last; i++) {
            View convertView = recycled.isEmpty() ? null : recycled.remove(0);
            View item = viewAdapter.getItem(i, convertView, itemsLayout);
            // Every index gets exactly one child, even a blank View, so child positions stay in
            // step with firstItem.
            if (item == null) {
                item = viewAdapter.getEmptyItem(convertView, itemsLayout);
            }
            if (item == null) {
                item = new View(getContext());
            }
            if (measureOnly) {
                itemsLayout.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                // UNSPECIFIED lets each item report its natural size for onMeasure.
                item.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            } else {
                // Every child gets exactly one item height, so child k starts k items below
                // firstItem.
                itemsLayout.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getItemHeight()));
            }
        }
        firstItem = first;
        if (!measureOnly) {
            // Measured and placed by hand because the layout never gets a window's layout pass.
            itemsLayout.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            itemsLayout.layout(0, 0, width, itemsLayout.getMeasuredHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int top = getPaddingTop();
        int bottom = getHeight() - getPaddingBottom();
        int h = getItemHeight();
        int centerY = (top + bottom) / 2;

        if (viewAdapter != null && viewAdapter.getItemsCount() > 0) {
            buildItems(right - left, false);
            // Top of firstItem's view: with centerY 150, h 60, current 5, first 1 and offset 10,
            // it is 120 - 240 + 10 = -110, so item 5 starts at 130, 10 px below the upper line.
            int itemsTop = centerY - h / 2 + (firstItem - currentItem) * h + scrollingOffset;
            int save = canvas.save();
            // Clipping to the padded box hides the items built beyond the visible rows.
            canvas.clipRect(left, top, right, bottom);
            canvas.translate(left, itemsTop);
            itemsLayout.draw(canvas);
            canvas.restoreToCount(save);
        }

        // 上下渐隐，中间两条线
        int shadowHeight = Math.max(0, centerY - h / 2 - top);
        topShadow.setBounds(left, top, right, top + shadowHeight);
        topShadow.draw(canvas);
        bottomShadow.setBounds(left, bottom - shadowHeight, right, bottom);
        bottomShadow.draw(canvas);
        canvas.drawLine(left, centerY - h / 2, right, centerY - h / 2, linePaint);
        canvas.drawLine(left, centerY + h / 2, right, centerY + h / 2, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are consumed even with no data, so they do not reach views behind.
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return true;
        }
        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                // A new touch stops any fling or snap, and the drag continues from the present
                // offset.
                scroller.forceFinished(true);
                removeCallbacks(animation);
                isJustifying = false;
                if (getParent() != null) {
                    // Keeps an enclosing scrolling parent from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int distance = (int) (event.getY() - lastTouchY);
                if (distance != 0) {
                    startScrolling();
                    doScroll(distance);
                    // Updated only when a whole pixel was applied, so slow moves under 1 px add up
                    // instead of being lost to the int cast.
                    lastTouchY = event.getY();
                }
                break;
            default:
                break;
        }
        // Every event goes to the detector; the touch counts as flung only when the up event
        // started a Scroller that is still running, otherwise up or cancel snaps to the nearest
        // item.
        boolean flung = gestureDetector.onTouchEvent(event) && action == MotionEvent.ACTION_UP && !scroller.isFinished();
        if (!flung && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            justify();
        }
        return true;
    }

    private void startScrolling() {
        // Called on every move, but listeners hear only the first.
        if (!isScrollingPerformed) {
            isScrollingPerformed = true;
            for (OnWheelScrollListener listener : new LinkedList<OnWheelScrollListener>(scrollingListeners)) {
                listener.onScrollingStarted(this);
            }
        }
    }

    private void finishScrolling() {
        // Clearing the flag and redrawing leave the wheel at rest on currentItem.
        isJustifying = false;
        if (isScrollingPerformed) {
            isScrollingPerformed = false;
            for (OnWheelScrollListener listener : new LinkedList<OnWheelScrollListener>(scrollingListeners)) {
                listener.onScrollingFinished(this);
            }
        }
        invalidate();
    }

    private void startFling(int velocityY) {
        lastScrollY = 0;
        isJustifying = false;
        // The fling starts at 0 with practically no limits; the ends of the list are handled in
        // the animation instead.
        scroller.fling(0, 0, 0, velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
        startScrolling();
        // Removing the pending callback first keeps only one chain of frame callbacks running.
        removeCallbacks(animation);
        postOnAnimation(animation);
    }

    /**
     * 滚回最近的一项
     */
    private void justify() {
        isJustifying = true;
        removeCallbacks(animation);
        if (scrollingOffset != 0) {
            lastScrollY = 0;
            // With offset 25 the Scroller moves from 0 to -25 over 200 ms, and doScroll brings the
            // offset back to 0.
            scroller.startScroll(0, 0, 0, -scrollingOffset, JUSTIFY_DURATION);
            postOnAnimation(animation);
        } else {
            // Already aligned: finish at once.
            finishScrolling();
        }
    }

    private final Runnable animation = new Runnable() {
        @Override
        public void run() {
            // The adapter was removed or emptied mid-animation: stop and report the finish.
            if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
                scroller.forceFinished(true);
                finishScrolling();
                return;
            }
            boolean more = scroller.computeScrollOffset();
            int currY = scroller.getCurrY();
            int delta = currY - lastScrollY;
            lastScrollY = currY;
            if (delta != 0) {
                doScroll(delta);
            }
            int h = getItemHeight();
            // A fling pulled half an item past the first or last item (30 px for h 60); doScroll
            // clamps there, so later frames would change nothing.
            boolean atEdge = (currentItem == 0 && delta > 0 && scrollingOffset >= h / 2)
                    || (currentItem == viewAdapter.getItemsCount() - 1 && delta < 0 && scrollingOffset <= -h / 2);
            // The edge check stops flings only; a running snap is left to finish.
            if (more && !isJustifying && atEdge) {
                scroller.forceFinished(true);
                more = false;
            }
            // A fling that ends leads to justify, and a snap that ends leads to finishScrolling.
            if (more) {
                postOnAnimation(this);
            } else if (!isJustifying) {
                justify();
            } else {
                finishScrolling();
            }
        }
    };

    /**
     * 滚动 delta 像素：越过半项就换当前项，两端最多再拉出半项
     */
    private void doScroll(int delta) {
        // h 60, current 3, offset 0, delta +100: offset 100, steps 1, rest 40 > 30 so steps 2,
        // position 1, offset -20. At item 0 a delta of +50 keeps position 0 and clamps the offset
        // from 50 to 30.
        int h = getItemHeight();
        int count = viewAdapter.getItemsCount();
        scrollingOffset += delta;
        // Integer division truncates toward zero, so rest has the sign of the offset and the
        // half-item tests round to the nearest item.
        int steps = scrollingOffset / h;
        int rest = scrollingOffset - steps * h;
        if (rest > h / 2) {
            steps++;
        } else if (rest < -h / 2) {
            steps--;
        }
        int pos = currentItem - steps;
        if (pos < 0) {
            pos = 0;
        } else if (pos >= count) {
            pos = count - 1;
        }
        // Removes the whole items the position moved by, leaving at most about half an item of
        // offset.
        scrollingOffset -= (currentItem - pos) * h;
        if (pos == 0 && scrollingOffset > h / 2) {
            scrollingOffset = h / 2;
        }
        if (pos == count - 1 && scrollingOffset < -h / 2) {
            scrollingOffset = -h / 2;
        }
        // One callback per call, from the old item straight to the new one, even when several
        // items were passed.
        if (pos != currentItem) {
            int old = currentItem;
            currentItem = pos;
            notifyChangingListeners(old, pos);
        }
        invalidate();
    }
}
