/*
 * The three directory paths under the external storage root are fixed once, when the class loads.
 * initFileAccess creates them with mkdirs, which also builds missing parents. Directories that
 * already exist are left as they are, and the mkdirs results are not checked.
 */
package cn.dorsavex.app.student.ui.view.headCrop;

import android.os.Environment;

import java.io.File;

/**
 * 应用在 SD 卡上的存储目录。
 */
public class FileAccessor {

    /** 应用根目录 */
    private static final String APPS_ROOT_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/appStudent";
    /** 头像裁剪等图片 */
    private static final String IMESSAGE_IMAGE = APPS_ROOT_DIR + "/image";
    /** 缓存 */
    private static final String IMESSAGE_CACHE = APPS_ROOT_DIR + "/cache";

    /**
     * 创建应用的存储目录（已存在则不动）。
     */
    public static void initFileAccess() {
        new File(APPS_ROOT_DIR).mkdirs();
        new File(IMESSAGE_IMAGE).mkdirs();
        new File(IMESSAGE_CACHE).mkdirs();
    }
}
