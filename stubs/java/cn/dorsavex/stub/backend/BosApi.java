/*
 * Part of the backend stand-in (see BackendServer): the file store (object buckets) that the app's
 * BosManager puts files into and reads them back from, at bos/{bucketName}/{folder}/{name} (object
 * key "folder/name"). Store "bosObjects": {bucketName, objectKey, contentType, data (base64)}.
 */
package cn.dorsavex.stub.backend;

import com.google.gson.JsonObject;

import java.util.Base64;

class BosApi {

    static void register(Router router, final Store store) {

        // 存一个对象（multipart 的 file 部分）；同一个键再存就换掉。
        router.put("bos/{bucketName}/{folder}/{name}", new Handler() {
            @Override
            public Object handle(Request request) {
                Request.Part file = request.part("file");
                if (file == null || file.bytes.length == 0) {
                    throw new ApiError("3420", "没有收到文件");
                }
                String bucketName = request.param("bucketName");
                String objectKey = request.param("folder") + "/" + request.param("name");
                JsonObject old = find(store, bucketName, objectKey);
                if (old != null) {
                    store.remove("bosObjects", old);
                }
                JsonObject object = new JsonObject();
                object.addProperty("bucketName", bucketName);
                object.addProperty("objectKey", objectKey);
                object.addProperty("contentType", file.contentType == null ? "application/octet-stream" : file.contentType);
                object.addProperty("data", Base64.getEncoder().encodeToString(file.bytes));
                store.add("bosObjects", object);
                return null;
            }
        });

        // 取一个对象。
        router.get("bos/{bucketName}/{folder}/{name}", new Handler() {
            @Override
            public Object handle(Request request) {
                JsonObject object = find(store, request.param("bucketName"), request.param("folder") + "/" + request.param("name"));
                if (object == null) {
                    throw new ApiError("3404", "文件不存在");
                }
                return new RawBody(Store.str(object, "contentType"), Base64.getDecoder().decode(Store.str(object, "data")));
            }
        });
    }

    /** The object of this bucket with this key, or null. */
    static JsonObject find(Store store, String bucketName, String objectKey) {
        for (JsonObject object : store.list("bosObjects")) {
            if (Store.str(object, "bucketName").equals(bucketName) && Store.str(object, "objectKey").equals(objectKey)) {
                return object;
            }
        }
        return null;
    }
}
