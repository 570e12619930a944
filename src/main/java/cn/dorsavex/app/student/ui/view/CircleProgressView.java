/*
 * Draws a circular progress ring sized to the smaller of the padded width and height. setProgress
 * clamps and stores the value, then requests a redraw. onDraw derives the stroke width, radius and
 * text size from that square side on every pass, so the drawing scales with the layout size.
 */
package cn.dorsavex.app.student.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度：灰色底环上画出 progress% 的彩色弧（从正上方顺时针），中间显示 "progress%"
 */
public class CircleProgressView extends View {

    private static final int MAX = 100;

    private int progress;
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(0xFFE5E5E5);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(0xFF30C3A6);
        textPaint.setColor(0xFF333333);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * 0 到 100，超出按两端算
     */
    public void setProgress(int progress) {
        // Clamps into 0..100; for example, 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(progress, MAX));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        // Zero or negative space, such as before layout, draws nothing.
        if (size <= 0) {
            return;
        }
        // Example: a 120x120 view with no padding gives size 120, stroke 10 and radius 55, so the
        // stroke's outer edge reaches exactly 0 and 120.
        float stroke = size / 12;
        ringPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeWidth(stroke);
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float radius = (size - stroke) / 2;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        // Starts at -90 degrees, the top, and sweeps clockwise. Progress 25 gives a 90-degree
        // sweep that ends at the right side.
        canvas.drawArc(oval, -90, 360f * progress / MAX, false, progressPaint);

        textPaint.setTextSize(size / 4);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Shifting the baseline by half of ascent plus descent centres the text vertically on cy.
        canvas.drawText(progress + "%", cx, cy - (fm.ascent + fm.descent) / 2, textPaint);
    }
}
