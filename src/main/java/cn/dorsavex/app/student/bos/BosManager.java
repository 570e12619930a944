package cn.dorsavex.app.student.bos;

import android.net.Uri;

import cn.dorsavex.app.student.app.MyApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件存储（对象存储桶）。这里的桶是应用私有目录 files/bos/&lt;bucketName&gt;/，对象键为 "目录/文件名"，
 * 文件地址为该对象的 file:// URI。bucketType 只随调用传入，不区分存储位置。
 */
public class BosManager {

    /**
     * 把 filePath 的文件存进 bucketName 桶的 objectFolder 目录，返回对象键（失败抛 IOException）。
     */
    public static String upload(String filePath, String bucketName, String objectFolder, String bucketType) throws IOException {
        File source = new File(filePath);
        String objectKey = objectFolder + "/" + source.getName();
        File target = getObjectFile(bucketName, objectKey);
        target.getParentFile().mkdirs();
        InputStream in = new FileInputStream(source);
        try {
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
        return objectKey;
    }

    /**
     * bucketName 桶里对象 fileName 的地址，对象不存在时返回 ""。
     */
    public static String getFileUrl(String fileName, String bucketName, String bucketType) {
        return getFileUrl(bucketName, fileName);
    }

    /**
     * bucketName 桶里对象 fileName 的地址，对象不存在时返回 ""。
     */
    public static String getFileUrl(String bucketName, String fileName) {
        File file = getObjectFile(bucketName, fileName);
        return file.exists() ? Uri.fromFile(file).toString() : "";
    }

    private static File getObjectFile(String bucketName, String objectKey) {
        File bucket = new File(new File(MyApplication.getInstance().getFilesDir(), "bos"), bucketName);
        return new File(bucket, objectKey);
    }
}
