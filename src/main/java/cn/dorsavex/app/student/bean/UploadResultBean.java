/*
 * Reports an upload's outcome: a success flag plus the bucket name, object key and file name.
 * success is a boolean that defaults to false when absent.
 */
package cn.dorsavex.app.student.bean;

public class UploadResultBean {

    private boolean success;
    private String bucketName;
    private String objectKey;
    private String fileName;

    public boolean isSuccess() {
        return success;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public String getFileName() {
        return fileName;
    }
}
