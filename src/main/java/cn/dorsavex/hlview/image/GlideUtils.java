/*
 * Wraps common Glide request chains behind a singleton that is created on first use. It also
 * supplies two BitmapTransformation subclasses: a center-cropped circle and a rounded rectangle.
 * Both draw the source through a BitmapShader onto a bitmap taken from Glide's BitmapPool, and
 * allocate a new ARGB_8888 bitmap when the pool has none. Each returns a getId string that Glide
 * includes in its cache key, so two transforms with the same id share cached results.
 */
package cn.dorsavex.hlview.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide 加载的几种常用方式，以及圆角、圆形两种变换
 */
public class GlideUtils {

    private static GlideUtils instance;

    private GlideUtils() {
    }

    /**
     * synchronized ensures that concurrent first calls still create only one instance; the
     * instance holds no state.
     */
    public static synchronized GlideUtils getInstance() {
        if (instance == null) {
            instance = new GlideUtils();
        }
        return instance;
    }

    /**
     * 原样加载
     */
    public void loadNormalPic(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * 裁成圆形加载
     */
    public void LoadContextCircleBitmap(Context context, String url, ImageView imageView, int placeholder, int error) {
        // placeholder and error are drawable resource ids shown while loading and after a failed
        // load.
        Glide.with(context).load(url).placeholder(placeholder).error(error)
                .transform(new GlideCircleTransform(context)).into(imageView);
    }

    /**
     * 按指定宽高（像素）加载
     */
    public void loadImageViewSize(Context context, String url, int width, int height, int placeholder, int error, ImageView imageView) {
        // override sets the decoded size in pixels, independent of the ImageView's own size.
        Glide.with(context).load(url).override(width, height).placeholder(placeholder).error(error).into(imageView);
    }

    /**
     * 圆形：取中间的正方形，画成圆
     */
    private static class GlideCircleTransform extends BitmapTransformation {

        GlideCircleTransform(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // Crops the centered square: a 300×200 source gives size 200, x offset 50 and y offset
            // 0.
            int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
            int x = (toTransform.getWidth() - size) / 2;
            int y = (toTransform.getHeight() - size) / 2;
            Bitmap squared = Bitmap.createBitmap(toTransform, x, y, size, size);
            // Reusing a pooled bitmap of the right size avoids an allocation; null means the pool
            // has none.
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            // CLAMP only applies outside the bitmap, which the circle never reaches, because it is
            // inscribed in the square.
            paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            // A radius of half the side, centered in the square, makes the circle touch all four
            // edges. The requested outWidth and outHeight are not used, so the output size follows
            // the source.
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);
            return result;
        }

        @Override
        public String getId() {
            // The id is constant, so every circle transform shares one cache key.
            return getClass().getName();
        }
    }

    /**
     * 圆角：radius 单位 dp
     */
    public static class GlideRoundTransform extends BitmapTransformation {

        private float radius;

        public GlideRoundTransform(Context context, int radius) {
            super(context);
            // Converts dp to pixels with the system density, not the density of the passed
            // context: 4dp at density 3 gives 12px.
            this.radius = Resources.getSystem().getDisplayMetrics().density * radius;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // The output keeps the source's dimensions; only the corners are rounded.
            Bitmap result = pool.get(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            paint.setShader(new BitmapShader(toTransform, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            RectF rectF = new RectF(0f, 0f, toTransform.getWidth(), toTransform.getHeight());
            canvas.drawRoundRect(rectF, radius, radius, paint);
            return result;
        }

        @Override
        public String getId() {
            // The rounded pixel radius is part of the id, so transforms with different radii are
            // cached separately.
            return getClass().getName() + Math.round(radius);
        }
    }
}
