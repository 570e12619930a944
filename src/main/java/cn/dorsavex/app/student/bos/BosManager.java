/*
 * Uploads local files to a bucket on the file service and builds object addresses from a bucket
 * name and an object key. Both operations end in the same address form from getFileUrl, so the
 * address returned for an object is exactly where upload sent it. Upload runs synchronously, so
 * callers must not invoke it on the main thread.
 */
package cn.dorsavex.app.student.bos;

import cn.dorsavex.app.student.net.API;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 文件存储（对象存储桶）。桶在 api_host 所指的文件服务上：对象键为 "目录/文件名"，
 * 对象放在 bos/&lt;bucketName&gt;/&lt;对象键&gt;，文件地址也是它。bucketType 只随调用传入，不区分存储位置。
 */
public class BosManager {

    /**
     * A single client is shared by every upload so that its connection pool and threads are reused
     * across calls.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * 把 filePath 的文件存进 bucketName 桶的 objectFolder 目录，返回对象键（失败抛 IOException）。
     */
    public static String upload(String filePath, String bucketName, String objectFolder, String bucketType) throws IOException {
        File source = new File(filePath);
        // The key keeps only the file's own name, so "/a/b/pic.png" in folder "img" gives
        // "img/pic.png", and two files with the same name in one folder map to the same key.
        String objectKey = objectFolder + "/" + source.getName();
        // The whole file goes as one multipart form part named "file" with a generic binary
        // content type, whatever the real file type is.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", source.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), source))
                .build();
        // The request is a PUT to the object's own address, and execute() blocks until the server
        // answers or the call throws an IOException.
        Response response = CLIENT.newCall(new Request.Builder().url(getFileUrl(bucketName, objectKey)).put(body).build()).execute();
        // The body is closed right away because only the status code is needed, and isSuccessful()
        // reads that code, not the body.
        response.close();
        if (!response.isSuccessful()) {
            throw new IOException("upload " + objectKey + ": " + response.code());
        }
        return objectKey;
    }

    /**
     * bucketName 桶里对象 fileName 的地址。
     */
    public static String getFileUrl(String fileName, String bucketName, String bucketType) {
        // fileName and bucketName are passed on to the two-argument form in swapped positions, so
        // the key ends up after the bucket; bucketType is ignored.
        return getFileUrl(bucketName, fileName);
    }

    /**
     * bucketName 桶里对象 fileName 的地址（只拼地址，不查对象在不在）。
     */
    public static String getFileUrl(String bucketName, String fileName) {
        // With bucket "b" and key "img/pic.png" this gives HOST followed by "bos/b/img/pic.png";
        // the key is appended as is, with no encoding.
        return API.HOST + "bos/" + bucketName + "/" + fileName;
    }
}
