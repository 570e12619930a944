/*
 * Builds a vertical container of header, wrapped content and footer. Negative top and bottom
 * padding hides the header and footer, and the container's scrollY reveals them: a negative scroll
 * shows the header, a positive one the footer. onInterceptTouchEvent and onTouchEvent wait until
 * the content sits at an edge and the finger has moved past the touch slop, then call startDrag.
 * Each later move goes to pullEvent, which scrolls by half the finger distance and moves State
 * between PULL_TO_REFRESH and RELEASE_TO_REFRESH. On release, setState either starts a refresh and
 * calls the listener, or resets. mPullingFromStart decides whether state changes go to the header
 * or the footer.
 */
package cn.dorsavex.hlview.pullview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.dorsavex.hlview.R;
import cn.dorsavex.hlview.pullview.internal.Utils;

/**
 * 下拉刷新 / 上拉加载的容器。刷新头在上、加载尾在下，平时藏在控件外；
 * 内容（getRefreshableView）滚到顶再往下拉露出刷新头，滚到底再往上拉露出加载尾，
 * 拉过刷新头高度松手即进入刷新状态并回调监听器，onRefreshComplete 后收回。
 * 布局里写在本控件里面的子视图会放进内容视图（内容视图须是 ViewGroup）。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * 允许的拉动方向
     */
    public enum Mode {
        /**
         * 不能拉
         */
        DISABLED,
        /**
         * 只能从顶部下拉
         */
        PULL_FROM_START,
        /**
         * 只能从底部上拉
         */
        PULL_FROM_END,
        /**
         * 上下都能拉
         */
        BOTH,
        /**
         * 旧名字，同 PULL_FROM_START
         */
        PULL_DOWN_TO_REFRESH;

        /**
         * Returns false for PULL_DOWN_TO_REFRESH. setMode replaces that value, so mMode never
         * holds it.
         */
        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /**
     * 刷新状态
     */
    enum State {
        /**
         * A touch pull moves RESET to PULL_TO_REFRESH, then to RELEASE_TO_REFRESH and back as the
         * distance changes. Release goes to REFRESHING or RESET, and onRefreshComplete returns
         * REFRESHING to RESET.
         */
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
    }

    /**
     * 刷新监听：从哪一端拉都回调 onRefresh
     */
    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * 刷新监听：下拉和上拉分开回调
     */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * Divisor from finger travel to scroll: a 120px drag reveals 60px.
     */
    private static final float FRICTION = 2.0f;
    /**
     * Length in milliseconds of every smoothScrollTo animation.
     */
    private static final int SCROLL_DURATION = 200;

    private Mode mMode = Mode.PULL_FROM_START;
    /**
     * 当前（或最近一次）拉动的一端：true 为顶部
     */
    private boolean mPullingFromStart = true;
    /**
     * Only setState writes this field, and isRefreshing reads it to block touch handling.
     */
    private State mState = State.RESET;

    private T mRefreshableView;
    private FrameLayout mRefreshableViewWrapper;
    private LoadingLayout mHeaderLayout;
    private LoadingLayout mFooterLayout;
    /**
     * 60dp in pixels. It is the height of the header and the footer, the pull distance needed to
     * release into a refresh, and the scroll offset held while refreshing.
     */
    private int mLoadingHeight;
    /**
     * False while init runs, so the addView override hands this control's own children to
     * LinearLayout. After init, layout children are sent into the content view.
     */
    private boolean mLayoutReady;

    private int mTouchSlop;
    /**
     * Last finger position. While no drag is active it stays at the ACTION_DOWN point, so the slop
     * test measures total travel from the touch-down.
     */
    private float mLastMotionX, mLastMotionY;
    /**
     * Y where the current drag started; pullEvent measures the pull from here.
     */
    private float mInitialMotionY;
    private boolean mIsBeingDragged;
    /**
     * Running scroll animation, kept so a new animation or a new drag can cancel it.
     */
    private ValueAnimator mScrollAnimator;

    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;

    public PullToRefreshBase(Context context) {
        super(context);
        init(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // For example, at density 3 this is 180px.
        mLoadingHeight = (int) (60 * context.getResources().getDisplayMetrics().density);

        mHeaderLayout = new LoadingLayout(context, true);
        mFooterLayout = new LoadingLayout(context, false);
        // This runs inside the base constructor, before any subclass constructor body or field
        // initializer. A subclass field assigned here must have no initializer, or the initializer
        // would overwrite it after super() returns.
        mRefreshableView = createRefreshableView(context, attrs);
        // 内容视图也读了布局属性；显示隐藏由外层控件管
        mRefreshableView.setVisibility(VISIBLE);
        mRefreshableViewWrapper = new FrameLayout(context);
        // The content goes in a FrameLayout so that views such as the empty view can be stacked
        // over it.
        mRefreshableViewWrapper.addView(mRefreshableView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // super.addView bypasses the override. The order gives header at the top, then the
        // wrapper, whose weight of 1 takes the remaining height, then the footer.
        super.addView(mHeaderLayout, -1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mLoadingHeight));
        super.addView(mRefreshableViewWrapper, -1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        super.addView(mFooterLayout, -1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mLoadingHeight));
        // 刷新头和加载尾放在控件外面，靠滚动露出来
        setPadding(0, -mLoadingHeight, 0, -mLoadingHeight);
        mLayoutReady = true;
    }

    /**
     * 生成内容视图
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * 内容视图已在顶部，可以下拉
     */
    protected boolean isReadyForPullStart() {
        // canScrollVertically(-1) is false when the content cannot move further up, meaning it
        // shows its top. Subclasses may override this.
        return !mRefreshableView.canScrollVertically(-1);
    }

    /**
     * 内容视图已在底部，可以上拉
     */
    protected boolean isReadyForPullEnd() {
        return !mRefreshableView.canScrollVertically(1);
    }

    /**
     * 布局里写在本控件里的子视图放进内容视图
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Before init finishes, children go directly into this LinearLayout. This covers the
        // header, wrapper and footer.
        if (!mLayoutReady) {
            super.addView(child, index, params);
            return;
        }
        // Children inflated from a layout land in the content view. Contents that are not a
        // ViewGroup reject them with an exception.
        if (mRefreshableView instanceof ViewGroup) {
            ((ViewGroup) mRefreshableView).addView(child, index, params);
        } else {
            throw new UnsupportedOperationException("Refreshable View is not a ViewGroup so can't addView");
        }
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    /**
     * 放内容视图的容器（空视图等也放在这里）
     */
    protected FrameLayout getRefreshableViewWrapper() {
        return mRefreshableViewWrapper;
    }

    public void setMode(Mode mode) {
        // The old name is stored as PULL_FROM_START, so that Mode's permit checks treat it
        // correctly.
        if (mode == Mode.PULL_DOWN_TO_REFRESH) {
            Utils.warnDeprecation("PULL_DOWN_TO_REFRESH", "PULL_FROM_START");
            mode = Mode.PULL_FROM_START;
        }
        mMode = mode;
    }

    /**
     * The two listener kinds exclude each other: setting one clears the other.
     */
    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    public final boolean isRefreshing() {
        return mState == State.REFRESHING;
    }

    /**
     * 代码里发起请求时显示刷新中，不回调监听器
     */
    public final void setRefreshing() {
        if (!isRefreshing()) {
            // Only PULL_FROM_END uses the footer; every other mode shows the header.
            mPullingFromStart = mMode != Mode.PULL_FROM_END;
            setState(State.REFRESHING, false);
        }
    }

    /**
     * 数据回来后调用，收起刷新头 / 加载尾
     */
    public final void onRefreshComplete() {
        // Does nothing unless a refresh is running, so calling it twice is harmless.
        if (isRefreshing()) {
            setState(State.RESET, false);
        }
    }

    /**
     * 当前刷新是否从顶部发起
     */
    protected final boolean isPullingFromStart() {
        return mPullingFromStart;
    }

    /**
     * Stores the new state, then updates the layout at the active end. RESET goes to onReset,
     * which resets both ends. REFRESHING goes to onRefreshing, which subclasses may override.
     */
    final void setState(State state, boolean callListener) {
        mState = state;
        LoadingLayout layout = mPullingFromStart ? mHeaderLayout : mFooterLayout;
        switch (state) {
            case RESET:
                onReset();
                break;
            case PULL_TO_REFRESH:
                layout.pullToRefresh();
                break;
            case RELEASE_TO_REFRESH:
                layout.releaseToRefresh();
                break;
            case REFRESHING:
                onRefreshing();
                if (callListener) {
                    // Only a touch release passes true, so setRefreshing never triggers the
                    // listener.
                    callRefreshListener();
                }
                break;
        }
    }

    /**
     * 进入刷新状态时的显示：露出对应一端并显示刷新中
     */
    protected void onRefreshing() {
        LoadingLayout layout = mPullingFromStart ? mHeaderLayout : mFooterLayout;
        layout.refreshing();
        // Scrolls exactly mLoadingHeight so the active end stays fully in view during the refresh.
        smoothScrollTo(mPullingFromStart ? -mLoadingHeight : mLoadingHeight);
    }

    /**
     * 回到平时状态
     */
    protected void onReset() {
        // Clears the drag flag as well as resetting the display, so the next gesture starts fresh.
        mIsBeingDragged = false;
        mHeaderLayout.reset();
        mFooterLayout.reset();
        smoothScrollTo(0);
    }

    /**
     * 把内容滚回原位（刷新头、加载尾都藏起来）
     */
    protected final void smoothScrollToZero() {
        smoothScrollTo(0);
    }

    /**
     * At most one listener is set. OnRefreshListener2 is told which end was pulled, using
     * mPullingFromStart.
     */
    private void callRefreshListener() {
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            if (mPullingFromStart) {
                mOnRefreshListener2.onPullDownToRefresh(this);
            } else {
                mOnRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    private void smoothScrollTo(int y) {
        // Cancelling first stops two animators from both writing scrollY.
        if (mScrollAnimator != null) {
            mScrollAnimator.cancel();
        }
        // When the scroll is already at the target, no animator is created.
        if (getScrollY() == y) {
            return;
        }
        mScrollAnimator = ValueAnimator.ofInt(getScrollY(), y);
        mScrollAnimator.setDuration(SCROLL_DURATION);
        mScrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo(0, (Integer) animation.getAnimatedValue());
            }
        });
        mScrollAnimator.start();
    }

    /**
     * True if any permitted end is at its edge. The exact end is picked later from the move
     * direction.
     */
    private boolean isReadyForPull() {
        return (mMode.permitsPullFromStart() && isReadyForPullStart())
                || (mMode.permitsPullFromEnd() && isReadyForPullEnd());
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // While refreshing or disabled, every touch passes to the content, so a second pull cannot
        // start.
        if (mMode == Mode.DISABLED || isRefreshing()) {
            return false;
        }
        int action = event.getActionMasked();
        // Up and cancel end the gesture; any release handling happens in onTouchEvent.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            mIsBeingDragged = false;
            return false;
        }
        // Once a drag has started, every later move is intercepted so that onTouchEvent receives
        // it.
        if (action != MotionEvent.ACTION_DOWN && mIsBeingDragged) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionY = mInitialMotionY = event.getY();
                mLastMotionX = event.getX();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (isReadyForPull()) {
                    float y = event.getY();
                    float dy = y - mLastMotionY;
                    float dx = event.getX() - mLastMotionX;
                    // The move must exceed the slop and be more vertical than horizontal, so
                    // sideways swipes stay with the content.
                    if (Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx)) {
                        // Direction picks the end. In BOTH mode with a list short enough to sit at
                        // both edges, a downward move opens the header and an upward move opens
                        // the footer.
                        if (dy > 0 && mMode.permitsPullFromStart() && isReadyForPullStart()) {
                            startDrag(y, true);
                        } else if (dy < 0 && mMode.permitsPullFromEnd() && isReadyForPullEnd()) {
                            startDrag(y, false);
                        }
                    }
                }
                break;
            default:
                break;
        }
        // Returning true takes the rest of the gesture away from the child views.
        return mIsBeingDragged;
    }

    /**
     * Restarts measuring from the current point, so the slop distance already moved is not added
     * to the pull. It also stops any running scroll animation so that it does not overwrite the
     * drag.
     */
    private void startDrag(float y, boolean fromStart) {
        mLastMotionY = y;
        mInitialMotionY = y;
        mIsBeingDragged = true;
        mPullingFromStart = fromStart;
        if (mScrollAnimator != null) {
            mScrollAnimator.cancel();
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (mMode == Mode.DISABLED || isRefreshing()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true here keeps move events coming to this view when no child consumed
                // the touch-down.
                if (isReadyForPull()) {
                    mLastMotionY = mInitialMotionY = event.getY();
                    mLastMotionX = event.getX();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                // Repeats the intercept's start test (without the horizontal check) for gestures
                // that arrive here directly.
                if (!mIsBeingDragged) {
                    float dy = event.getY() - mLastMotionY;
                    if (Math.abs(dy) > mTouchSlop) {
                        if (dy > 0 && mMode.permitsPullFromStart() && isReadyForPullStart()) {
                            startDrag(event.getY(), true);
                        } else if (dy < 0 && mMode.permitsPullFromEnd() && isReadyForPullEnd()) {
                            startDrag(event.getY(), false);
                        }
                    }
                }
                if (mIsBeingDragged) {
                    mLastMotionY = event.getY();
                    pullEvent();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    // A release past the threshold starts a refresh only if a listener is set;
                    // otherwise the view springs back.
                    if (mState == State.RELEASE_TO_REFRESH
                            && (mOnRefreshListener != null || mOnRefreshListener2 != null)) {
                        setState(State.REFRESHING, true);
                    } else {
                        setState(State.RESET, false);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * 跟手拉动：拉出的距离为手指移动的一半
     */
    private void pullEvent() {
        int scroll;
        if (mPullingFromStart) {
            // From the top, only a downward finger offset counts; it gives a negative scroll. For
            // example, 150px down gives -150 / 2 = -75, and moving back above the start point
            // clamps to 0.
            scroll = Math.round(Math.min(mInitialMotionY - mLastMotionY, 0) / FRICTION);
        } else {
            // From the bottom, only an upward offset counts, and the scroll is positive, revealing
            // the footer.
            scroll = Math.round(Math.max(mInitialMotionY - mLastMotionY, 0) / FRICTION);
        }
        scrollTo(0, scroll);
        // A pull clamped back to 0 leaves the state unchanged.
        if (scroll != 0) {
            // With 180px as the threshold, a 360px finger move gives a 180px scroll and switches
            // to release.
            if (Math.abs(scroll) >= mLoadingHeight) {
                // setState is called only when the state changes, so the label is not reset on
                // every move.
                if (mState != State.RELEASE_TO_REFRESH) {
                    setState(State.RELEASE_TO_REFRESH, false);
                }
            } else if (mState != State.PULL_TO_REFRESH) {
                setState(State.PULL_TO_REFRESH, false);
            }
        }
    }

    /**
     * 刷新头 / 加载尾：一个转圈和一行字
     */
    static class LoadingLayout extends LinearLayout {
        private final boolean isHeader;
        private final ProgressBar progressBar;
        private final TextView label;

        LoadingLayout(Context context, boolean isHeader) {
            super(context);
            this.isHeader = isHeader;
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER);
            progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
            progressBar.setVisibility(GONE);
            addView(progressBar);
            label = new TextView(context);
            label.setTextSize(14);
            label.setTextColor(ContextCompat.getColor(context, R.color.h_text_gray));
            // Puts an 8dp gap between the spinner and the text.
            int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
            label.setPadding(padding, 0, 0, 0);
            addView(label);
            // Sets the initial text and hides the spinner, so a new layout starts in the reset
            // look.
            reset();
        }

        void reset() {
            progressBar.setVisibility(GONE);
            label.setText(isHeader ? R.string.h_pull_to_refresh : R.string.h_pull_to_load);
        }

        void pullToRefresh() {
            label.setText(isHeader ? R.string.h_pull_to_refresh : R.string.h_pull_to_load);
        }

        void releaseToRefresh() {
            label.setText(isHeader ? R.string.h_release_to_refresh : R.string.h_release_to_load);
        }

        void refreshing() {
            progressBar.setVisibility(VISIBLE);
            label.setText(isHeader ? R.string.h_refreshing : R.string.h_loading);
        }
    }
}
