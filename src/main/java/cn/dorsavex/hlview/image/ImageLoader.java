/*
 * Static shortcuts for Glide loads tied to a Context or a Fragment, plus a helper that wipes both
 * image caches.
 */
package cn.dorsavex.hlview.image;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 图片加载（Glide）
 */
public class ImageLoader {

    public static void load(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * 跟随 Fragment 的生命周期加载
     */
    public static void load(Fragment fragment, String url, ImageView imageView) {
        // Glide.with(fragment) pauses and cancels the request along with the fragment's lifecycle.
        Glide.with(fragment).load(url).into(imageView);
    }

    /**
     * @param placeholder 加载中显示的图
     * @param error       加载失败（或地址为空）显示的图
     */
    public static void load(Context context, String url, int placeholder, int error, ImageView imageView) {
        Glide.with(context).load(url).placeholder(placeholder).error(error).into(imageView);
    }

    /**
     * 清除图片缓存：内存缓存在当前线程清，磁盘缓存在后台线程清
     */
    public static void clear(final Context context) {
        // Glide requires clearMemory on the main thread, so clear must be called from there.
        Glide.get(context).clearMemory();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Glide requires clearDiskCache off the main thread, so it runs on a new thread
                // and may finish after clear returns.
                Glide.get(context).clearDiskCache();
            }
        }).start();
    }
}
