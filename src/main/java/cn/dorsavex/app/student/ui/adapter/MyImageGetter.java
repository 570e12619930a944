/*
 * Supplies images for Html.fromHtml text. getDrawable returns a placeholder URLDrawable at once,
 * and for http sources an AsyncTask downloads the bitmap off the main thread. The task sizes the
 * bitmap against mWidth, swaps it into the placeholder, and resets the TextView's text so the span
 * is laid out again. The TextView and the placeholder are held weakly, so a task that finishes
 * after either is gone leaves it alone. A failed download leaves the 50x50 placeholder in place.
 */
package cn.dorsavex.app.student.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.Html;
import android.widget.TextView;

import cn.dorsavex.app.student.R;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class MyImageGetter implements Html.ImageGetter {
    Context mContext;
    /**
     * Held weakly so a running download does not keep the TextView alive; if it has been
     * collected, no refresh happens.
     */
    WeakReference<TextView> mTextViewReference;
    /**
     * 图片显示最大宽度
     */
    int mWidth;

    /**
     * 获取当前不带长度参数的对象
     * @param context
     * @param target
     */
    public MyImageGetter(Context context,TextView target){
        // The application context is used so the getter does not keep an Activity alive while
        // downloads run.
        mContext = context.getApplicationContext();
        mTextViewReference = new WeakReference<>(target);
        // No width was given, so image width is not capped.
        mWidth = Integer.MAX_VALUE;
    }

    /**
     * 获取当前带长度参数的对象
     * @param context
     * @param target
     */
    public MyImageGetter(Context context,TextView target,int width){
        mContext = context.getApplicationContext();
        mTextViewReference = new WeakReference<>(target);
        // The width cap is the given width less 50; for example, width 800 gives 750.
        mWidth = width-50;
    }

    /**
     * Runs once for each img tag while Html.fromHtml parses. Only sources starting with "http",
     * which also covers https, are fetched; any other source keeps the placeholder.
     */
    @Override
    public Drawable getDrawable(String source) {
        /**
         * 这里的图片获取就需要重写一个 drawable
         * 因为在没有获取到网络图片之前需要初始化图片显示
         */
        URLDrawable urlDrawable = new URLDrawable(mContext);
        // 创建异步对象参数1:图片地址  2:创建的 urlDrawable
        if(source.startsWith("http")){   //当 图片 资源 地址 一 http 开头则为 远程资源
            // Each image gets its own task, which holds its own placeholder.
            ImageGetterAsyncTask getterTask = new ImageGetterAsyncTask(source, urlDrawable);
            // 启动线程
            getterTask.execute();
        }

        // 返回 urlDrawable 注意此时的 urlDrawable 没有内容
        return urlDrawable;
    }

    /**
     *
     *
     *  创建一个 异步 Task ，之所以需要创建一个 异步 Task ，是因为我们的网络获取图片是不能放在主线程中的，
     *  我们需要开启一个 线程来专门获取网络图片
     */
    public class ImageGetterAsyncTask extends AsyncTask<String, Void, Drawable> {
        /**
         * Held weakly so a finished download does not keep a discarded placeholder alive.
         */
        WeakReference<URLDrawable> mURLDrawableReference;
        String mUrl;
        public ImageGetterAsyncTask(String url,URLDrawable d){
            mURLDrawableReference = new WeakReference<>(d);
            mUrl = url;
        }

        /**
         *  用于将网络图片资源转换为 Drawable 资源
         * @param params
         * @return
         */
        @Override
        protected Drawable doInBackground(String... params) {
            Bitmap bitmap = null;
            try {
                URL url = new URL(mUrl);
                // The response stream is decoded straight into a full-size bitmap.
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setDoInput(true);
                conn.connect();
                InputStream is = conn.getInputStream();

                bitmap = BitmapFactory.decodeStream(is);
                is.close();

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            BitmapDrawable drawable = new BitmapDrawable(mContext.getResources(), bitmap);
            // A failed connection or an undecodable stream leaves bitmap null. Returning null
            // makes onPostExecute skip the swap, so the placeholder stays.
            if(bitmap == null){
                return null;
            }
            int bitWidth = bitmap.getWidth();
            int bitHeight = bitmap.getHeight();
            // The height-to-width ratio, kept so that each resize below preserves the aspect
            // ratio.
            float hw = (float)bitHeight / bitWidth;
            // An image wider than the cap shrinks to the cap: with a cap of 750, 1500x600 gives hw
            // 0.4 and 750x300. An image with both sides above 55 stays at its native size; for
            // example, 100x80 stays 100x80.
            if(bitWidth>mWidth) {
                bitWidth = mWidth;
                bitHeight = (int)(mWidth*hw);
            } else if(bitWidth>55&&bitHeight>55){
                if(bitWidth<=25||bitHeight<=25){
                    bitWidth = bitWidth*2;
                    bitHeight = bitHeight*2;
                    if(bitWidth>mWidth){
                        bitWidth = mWidth;
                        bitHeight = (int)(mWidth*hw);
                    }
                }
            }else{
                // Smaller images are enlarged by half, so 40x30 becomes 60x45, and are then capped
                // to mWidth as in the first branch.
                bitWidth = (int)(bitWidth*1.5);
                bitHeight = (int)(bitHeight*1.5);
                if(bitWidth>mWidth){
                    bitWidth = mWidth;
                    bitHeight = (int)(mWidth*hw);
                }
            }
            Rect rec = new Rect(0,0,bitWidth,bitHeight);
            // These bounds set the space the image takes in the text.
            drawable.setBounds(rec);
            return drawable;
        }

        @Override
        protected void onPostExecute(Drawable drawable) {
            // Runs on the main thread, so it can touch the views.
            if(drawable!=null){
                URLDrawable urlDrawable = mURLDrawableReference.get();
                if(urlDrawable!=null){
                    // The placeholder takes the loaded image's bounds and draws that image from
                    // now on.
                    urlDrawable.setBounds(drawable.getBounds());
                    urlDrawable.drawable = drawable;
                }
                if(mTextViewReference.get()!=null){
                    // Setting the same text again makes the TextView lay out its spans anew with
                    // the placeholder's new bounds.
                    mTextViewReference.get().setText(mTextViewReference.get().getText());
                }
            }
        }
    }

    /**
     *
     *
     *  创建一个副本
     *  继承 BitmapDrawable
     */
    public class URLDrawable extends BitmapDrawable {
        /**
         * What draw paints: first the placeholder image, then the downloaded one once it is
         * swapped in.
         */
        protected Drawable drawable;

        public URLDrawable(Context context){
            // The placeholder size, used until a download replaces it.
            Rect rect = new Rect(0,0,50,50);
            setBounds(rect);

            //创建时初始化的显示图片
            drawable = context.getResources().getDrawable(R.mipmap.wrong_problem_img);
            drawable.setBounds(rect);

        }
        /**
         * Draws only the inner drawable; the BitmapDrawable's own bitmap state is not drawn.
         */
        @Override
        public void draw(Canvas canvas) {
            // override the draw to facilitate refresh function later
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }
    }
}
