/*
 * Shows a bitmap scaled to fit and centred inside the padding and a handle margin, with a crop
 * frame kept in view coordinates on top. layoutImage derives imageRect from the view size and
 * rescales frameRect along with it. resetFrame makes the frame cover the whole image after a new
 * bitmap or crop mode. On ACTION_DOWN, findTouchArea picks the gesture, and each ACTION_MOVE then
 * goes to moveFrame or resizeFrame, both of which hold the frame inside imageRect.
 * getCroppedBitmap maps the frame back to source pixels by the ratio of bitmap width to displayed
 * width.
 */
package cn.dorsavex.app.student.ui.view.headCrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 图片裁剪控件：图片按比例居中显示，上面盖一个裁剪框。
 * 拖框内部移动裁剪框，拖四个角改变大小（setmIsScaling(true) 时），框不会超出图片。
 * getCroppedBitmap() 取出框内对应的原图部分。
 */
public class CropImageView extends AppCompatImageView {

    /**
     * 角上手柄的显示方式
     */
    public enum ShowMode {
        /**
         * The only constant. onDraw draws the four corner dots when the mode equals it.
         */
        SHOW_ALWAYS
    }

    /**
     * 裁剪框比例
     */
    public enum CropMode {
        /**
         * 任意宽高
         */
        RATIO_FREE
    }

    /**
     * The value is the angle handed to Matrix.postRotate in rotateImage. Positive angles turn
     * clockwise on screen.
     */
    public enum RotateDegrees {
        ROTATE_90D(90);

        private final int value;

        RotateDegrees(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Which part of the frame the current gesture grabbed. It is set on ACTION_DOWN and read on
     * each ACTION_MOVE, and TOUCH_NONE makes moves do nothing.
     */
    private static final int TOUCH_NONE = 0;
    private static final int TOUCH_MOVE = 1;
    private static final int TOUCH_LEFT_TOP = 2;
    private static final int TOUCH_RIGHT_TOP = 3;
    private static final int TOUCH_LEFT_BOTTOM = 4;
    private static final int TOUCH_RIGHT_BOTTOM = 5;

    /**
     * Full-resolution source. Drawing, touch handling and cropping all stop early while it is
     * null.
     */
    private Bitmap bitmap;
    /**
     * 图片在控件中的显示区域
     */
    private final RectF imageRect = new RectF();
    /**
     * 裁剪框（控件坐标）
     */
    private final RectF frameRect = new RectF();
    private ShowMode handleShowMode = ShowMode.SHOW_ALWAYS;
    private CropMode cropMode = CropMode.RATIO_FREE;
    /**
     * When false, findTouchArea skips the corner tests, so the frame can be dragged but not
     * resized.
     */
    private boolean mIsScaling = true;

    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint overlayPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path overlayPath = new Path();
    /**
     * Cached once so that handleRadius can turn 8dp into pixels on every call without a resource
     * lookup.
     */
    private final float density;
    private int touchArea = TOUCH_NONE;
    /**
     * The previous touch position. Each move applies only the delta since the last event and then
     * overwrites these values, even when clamping dropped part of that delta.
     */
    private float lastX, lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        // Dark, semi-transparent colour filled over the part of the image outside the frame.
        overlayPaint.setColor(0xAA000000);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(0xFFFFFFFF);
        framePaint.setStrokeWidth(1.5f * density);
        handlePaint.setColor(0xFFFFFFFF);
    }

    public void setHandleShowMode(ShowMode mode) {
        this.handleShowMode = mode;
        invalidate();
    }

    /**
     * 是否允许拖角缩放裁剪框
     */
    public void setmIsScaling(boolean isScaling) {
        this.mIsScaling = isScaling;
    }

    /**
     * Stores the mode and resets the frame to the full image. Nothing in this class limits the
     * frame's aspect according to the mode.
     */
    public void setCropMode(CropMode mode) {
        this.cropMode = mode;
        resetFrame();
    }

    /**
     * 换图后裁剪框重置为整张图
     */
    @Override
    public void setImageBitmap(Bitmap bm) {
        // The field must be set before resetFrame, because layoutImage sizes imageRect from it.
        this.bitmap = bm;
        super.setImageBitmap(bm);
        resetFrame();
    }

    /**
     * 图片顺时针旋转，裁剪框重置为整张图
     */
    public void rotateImage(RotateDegrees degrees) {
        if (bitmap == null) {
            return;
        }
        // Builds a rotated, filtered copy and routes it through setImageBitmap, so the frame
        // resets too. For example, with ROTATE_90D a 400x300 bitmap becomes 300x400.
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees.getValue());
        setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
    }

    /**
     * 裁剪框内的原图部分；没有图片时为 null
     */
    public Bitmap getCroppedBitmap() {
        if (bitmap == null) {
            return null;
        }
        // Recomputes imageRect so that the mapping uses the current view size.
        layoutImage();
        // Gives source pixels per displayed pixel, and one factor fits both axes because the
        // display keeps the aspect ratio. For example, a 1000px-wide bitmap shown 250px wide gives
        // 4, so a frame 10px inside the image's left edge starts at source x 40.
        float scale = bitmap.getWidth() / imageRect.width();
        // Clamps x and y into the bitmap, then clamps w and h to at least 1 and at most what is
        // left after x and y. After rounding, the region passed to createBitmap therefore always
        // fits the source.
        int x = clamp(Math.round((frameRect.left - imageRect.left) * scale), 0, bitmap.getWidth() - 1);
        int y = clamp(Math.round((frameRect.top - imageRect.top) * scale), 0, bitmap.getHeight() - 1);
        int w = clamp(Math.round(frameRect.width() * scale), 1, bitmap.getWidth() - x);
        int h = clamp(Math.round(frameRect.height() * scale), 1, bitmap.getHeight() - y);
        return Bitmap.createBitmap(bitmap, x, y, w, h);
    }

    private static int clamp(int v, int min, int max) {
        return Math.max(min, Math.min(v, max));
    }

    private void resetFrame() {
        // Emptying imageRect first stops layoutImage from treating the new layout as a resize and
        // rescaling the old frame. The frame then simply takes the whole new image.
        imageRect.setEmpty();
        layoutImage();
        frameRect.set(imageRect);
        invalidate();
    }

    /**
     * 按控件大小计算图片显示区域（居中、等比），控件尚未测量时用图片原尺寸
     */
    private void layoutImage() {
        if (bitmap == null) {
            imageRect.setEmpty();
            return;
        }
        float bw = bitmap.getWidth();
        float bh = bitmap.getHeight();
        // Adds a margin of twice the handle radius (16dp) on each side, which keeps the corner
        // dots drawn on the frame's corners inside the view.
        float margin = handleRadius() * 2;
        float vw = getWidth() - getPaddingLeft() - getPaddingRight() - margin * 2;
        float vh = getHeight() - getPaddingTop() - getPaddingBottom() - margin * 2;
        // Uses the smaller of the two fit ratios. For example, a 1000x500 bitmap in a 400x400
        // content area gives min(0.4, 0.8) = 0.4 and is shown at 400x200. Before measurement, vw
        // or vh is not positive and the bitmap keeps its own size.
        float scale = (vw > 0 && vh > 0) ? Math.min(vw / bw, vh / bh) : 1f;
        // Splits the spare space evenly. In the 400x200 example, the top gains (400 - 200) / 2 =
        // 100px.
        float left = getPaddingLeft() + margin + (Math.max(vw, 0) - bw * scale) / 2;
        float top = getPaddingTop() + margin + (Math.max(vh, 0) - bh * scale) / 2;
        // Saves a copy of the previous display area to detect a change of size or position after
        // the update.
        RectF old = new RectF(imageRect);
        imageRect.set(left, top, left + bw * scale, top + bh * scale);
        // 控件大小变化时裁剪框随图片一起缩放
        if (!old.isEmpty() && !old.equals(imageRect)) {
            // Scales each frame edge about the image's top-left corner by the image's own factors,
            // so the frame still covers the same part of the picture. For example, if the image
            // width goes from 200 to 400, an edge 50px from the old left lands 100px from the new
            // left.
            float sx = imageRect.width() / old.width();
            float sy = imageRect.height() / old.height();
            frameRect.set(imageRect.left + (frameRect.left - old.left) * sx,
                    imageRect.top + (frameRect.top - old.top) * sy,
                    imageRect.left + (frameRect.right - old.left) * sx,
                    imageRect.top + (frameRect.bottom - old.top) * sy);
        }
    }

    /**
     * The base size in pixels (8dp) that the other sizes derive from: drawn dots use half of it,
     * the layout margin twice, the touch radius three times and the minimum frame side four times.
     */
    private float handleRadius() {
        return 8 * density;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // If the frame is still empty, for instance because the bitmap arrived with no frame set,
        // it takes the whole image. Otherwise it keeps the version layoutImage just rescaled.
        layoutImage();
        if (frameRect.isEmpty()) {
            frameRect.set(imageRect);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        // A null source rect draws the whole bitmap into imageRect, whose proportions already
        // match the bitmap.
        canvas.drawBitmap(bitmap, null, imageRect, bitmapPaint);
        // 框外变暗
        overlayPath.reset();
        // Under EVEN_ODD, the area covered by both rectangles is left unfilled, so only the image
        // outside the frame is darkened. This works because the frame stays inside imageRect.
        overlayPath.setFillType(Path.FillType.EVEN_ODD);
        overlayPath.addRect(imageRect, Path.Direction.CW);
        overlayPath.addRect(frameRect, Path.Direction.CW);
        canvas.drawPath(overlayPath, overlayPaint);
        canvas.drawRect(frameRect, framePaint);
        if (handleShowMode == ShowMode.SHOW_ALWAYS) {
            // Draws dots with a radius of 4dp centred on the frame's corners.
            float r = handleRadius() / 2;
            canvas.drawCircle(frameRect.left, frameRect.top, r, handlePaint);
            canvas.drawCircle(frameRect.right, frameRect.top, r, handlePaint);
            canvas.drawCircle(frameRect.left, frameRect.bottom, r, handlePaint);
            canvas.drawCircle(frameRect.right, frameRect.bottom, r, handlePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning false when nothing was hit lets the gesture go elsewhere. When
                // something was hit, requestDisallowInterceptTouchEvent stops a scrolling parent
                // from taking over the drag.
                touchArea = findTouchArea(x, y);
                lastX = x;
                lastY = y;
                getParent().requestDisallowInterceptTouchEvent(touchArea != TOUCH_NONE);
                return touchArea != TOUCH_NONE;
            case MotionEvent.ACTION_MOVE:
                // Computes deltas from the previous event, not from the gesture's start.
                float dx = x - lastX;
                float dy = y - lastY;
                lastX = x;
                lastY = y;
                if (touchArea == TOUCH_MOVE) {
                    moveFrame(dx, dy);
                } else if (touchArea != TOUCH_NONE) {
                    resizeFrame(dx, dy);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchArea = TOUCH_NONE;
                // Releases the parent's intercept lock taken on ACTION_DOWN.
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
        }
        return false;
    }

    /**
     * Tests corners before the interior, in the order top-left, top-right, bottom-left,
     * bottom-right, so when the touch circles of a small frame overlap, the first match wins. The
     * 24dp touch radius is much wider than the 4dp dots.
     */
    private int findTouchArea(float x, float y) {
        if (mIsScaling) {
            float touch = handleRadius() * 3;
            if (near(x, y, frameRect.left, frameRect.top, touch)) return TOUCH_LEFT_TOP;
            if (near(x, y, frameRect.right, frameRect.top, touch)) return TOUCH_RIGHT_TOP;
            if (near(x, y, frameRect.left, frameRect.bottom, touch)) return TOUCH_LEFT_BOTTOM;
            if (near(x, y, frameRect.right, frameRect.bottom, touch)) return TOUCH_RIGHT_BOTTOM;
        }
        if (frameRect.contains(x, y)) return TOUCH_MOVE;
        return TOUCH_NONE;
    }

    private static boolean near(float x, float y, float px, float py, float d) {
        // Compares squared distances to avoid a square root, and a point exactly on the circle
        // counts as near.
        return (x - px) * (x - px) + (y - py) * (y - py) <= d * d;
    }

    private void moveFrame(float dx, float dy) {
        // Limits the shift so that no edge crosses imageRect. For example, if the frame's left
        // edge is 10px right of the image's left edge, a dx of -30 becomes -10.
        dx = Math.max(imageRect.left - frameRect.left, Math.min(dx, imageRect.right - frameRect.right));
        dy = Math.max(imageRect.top - frameRect.top, Math.min(dy, imageRect.bottom - frameRect.bottom));
        frameRect.offset(dx, dy);
    }

    private void resizeFrame(float dx, float dy) {
        // Keeps a minimum frame side of 32dp. Only the two edges of the grabbed corner move, each
        // held between the image border and a point min away from the opposite edge. The image
        // border is applied last, so it wins if the image is smaller than min.
        float min = handleRadius() * 4;
        switch (touchArea) {
            case TOUCH_LEFT_TOP:
                frameRect.left = Math.max(imageRect.left, Math.min(frameRect.left + dx, frameRect.right - min));
                frameRect.top = Math.max(imageRect.top, Math.min(frameRect.top + dy, frameRect.bottom - min));
                break;
            case TOUCH_RIGHT_TOP:
                frameRect.right = Math.min(imageRect.right, Math.max(frameRect.right + dx, frameRect.left + min));
                frameRect.top = Math.max(imageRect.top, Math.min(frameRect.top + dy, frameRect.bottom - min));
                break;
            case TOUCH_LEFT_BOTTOM:
                frameRect.left = Math.max(imageRect.left, Math.min(frameRect.left + dx, frameRect.right - min));
                frameRect.bottom = Math.min(imageRect.bottom, Math.max(frameRect.bottom + dy, frameRect.top + min));
                break;
            case TOUCH_RIGHT_BOTTOM:
                frameRect.right = Math.min(imageRect.right, Math.max(frameRect.right + dx, frameRect.left + min));
                frameRect.bottom = Math.min(imageRect.bottom, Math.max(frameRect.bottom + dy, frameRect.top + min));
                break;
        }
    }
}
