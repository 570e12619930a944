/*
 * Creates directories on external storage, names files by the millisecond clock, and measures or
 * empties the app's internal and external cache directories. The size and delete methods both use
 * recursive walkers that treat a null or missing directory as empty. getExternalCacheDir can
 * return null, so a missing external cache counts as 0 bytes and is skipped.
 */
package cn.dorsavex.hlbase.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 文件工具。
 */
public class FileUtils {

    /**
     * SD 卡根目录下的 dir 目录（不存在时创建）。
     */
    public static File getSDCardDirectory(String dir) {
        File file = new File(Environment.getExternalStorageDirectory(), dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * 清空应用的内部与外部缓存目录。
     */
    public static void deleteCacheDir(Context context) {
        // The cache directories themselves stay in place; only what is inside them is removed.
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    /**
     * 应用内部与外部缓存目录的总大小，如 "0KB"、"12.5KB"、"3.2MB"。
     */
    public static String getCacheSize(Context context) {
        long size = getSize(context.getCacheDir()) + getSize(context.getExternalCacheDir());
        return formatSize(size);
    }

    /**
     * 以当前时间毫秒数作文件名。
     */
    public static String getFileName() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * Walks depth-first: each subdirectory is emptied before delete is called on it, because
     * File.delete does not remove a non-empty directory. A failed delete is not reported.
     */
    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        // listFiles returns null on an I/O error or when the directory cannot be read, so the walk
        // stops there.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteContents(file);
            }
            file.delete();
        }
    }

    /**
     * Adds up file lengths recursively; a directory adds nothing of its own, only its children.
     */
    private static long getSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                size += getSize(child);
            }
        }
        return size;
    }

    /**
     * Everything starts in KB, so 100 bytes shows as 0.1KB and 0 bytes as 0KB. 1536 bytes gives
     * 1.5KB, and 1048576 gives 1MB. The 0.# pattern keeps at most one decimal and drops a trailing
     * .0.
     */
    private static String formatSize(long size) {
        DecimalFormat df = new DecimalFormat("0.#");
        double kb = size / 1024.0;
        if (kb < 1024) {
            return df.format(kb) + "KB";
        }
        double mb = kb / 1024;
        if (mb < 1024) {
            return df.format(mb) + "MB";
        }
        return df.format(mb / 1024) + "GB";
    }
}
