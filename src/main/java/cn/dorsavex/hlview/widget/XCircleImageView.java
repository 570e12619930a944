/*
 * Clips the image to a circle. onSizeChanged rebuilds the path for each new size, and onDraw draws
 * the normal image inside that clip. The circle is centred in the view, with a radius of half the
 * shorter side; a 200x100 view gets radius 50, centred at (100, 50).
 */
package cn.dorsavex.hlview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像：按控件宽高中较小的一边裁成圆形显示图片
 */
public class XCircleImageView extends ImageView {

    /**
     * Before the first size change this path is empty.
     */
    private final Path clipPath = new Path();

    public XCircleImageView(Context context) {
        super(context);
    }

    public XCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XCircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        clipPath.reset();
        clipPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Saving and restoring limits the clip to this image draw, so later drawing on the canvas
        // is not clipped.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
