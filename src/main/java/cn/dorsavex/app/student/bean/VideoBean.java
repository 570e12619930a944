/*
 * Carries one video's identifiers, descriptive text, two counters and related preparation fields,
 * and moves them between Android components by parceling or through Java serialization.
 * writeToParcel writes the seventeen values in a fixed order and the Parcel constructor, reached
 * through CREATOR, reads them back in that same order. The two lists have to change together, or
 * every later value lands in the wrong field.
 */
package cn.dorsavex.app.student.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Declares no serialVersionUID, so Java derives one from the class shape; adding or removing
 * members makes previously serialized instances fail to deserialize.
 */
public class VideoBean implements Parcelable, Serializable {
    /**
     * This and categoryId are public and have no accessors, unlike the rest, yet they are still
     * parceled, first and second.
     */
    public String knowledgeId;
    public String categoryId;
    private String fileId;
    private String resId;
    private String videoId;
    private String fileName;
    private String fileDesc;

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getResId() {
        return resId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileDesc() {
        return fileDesc;
    }

    public void setFileDesc(String fileDesc) {
        this.fileDesc = fileDesc;
    }

    public String getKnowledgeName() {
        return knowledgeName;
    }

    public void setKnowledgeName(String knowledgeName) {
        this.knowledgeName = knowledgeName;
    }

    public int getQueryNum() {
        return queryNum;
    }

    public void setQueryNum(int queryNum) {
        this.queryNum = queryNum;
    }

    public String getPlayCode() {
        return playCode;
    }

    public void setPlayCode(String playCode) {
        this.playCode = playCode;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public String getIslike() {
        return islike;
    }

    public void setIslike(String islike) {
        this.islike = islike;
    }

    public String getRecommend() {
        return recommend;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public String getPrepareTest() {
        return prepareTest;
    }

    public void setPrepareTest(String prepareTest) {
        this.prepareTest = prepareTest;
    }

    public String getPrepareCategoryId() {
        return prepareCategoryId;
    }

    public void setPrepareCategoryId(String prepareCategoryId) {
        this.prepareCategoryId = prepareCategoryId;
    }

    public String getPrepareBase() {
        return prepareBase;
    }

    public void setPrepareBase(String prepareBase) {
        this.prepareBase = prepareBase;
    }

    public String getPreviewImage() {
        return previewImage;
    }

    public void setPreviewImage(String previewImage) {
        this.previewImage = previewImage;
    }

    /**
     * Declared after the accessors that use them; position here has no effect on behavior, and the
     * parcel format follows writeToParcel, not this declaration order.
     */
    private String knowledgeName;
    private int queryNum;
    private String playCode;
    private int likeNum;
    private String islike;
    private String recommend;
    private String prepareTest;
    private String prepareBase;
    private String prepareCategoryId;
    private String previewImage;

    @Override
    public int describeContents() {
        // Returns 0 because none of the values written is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is the seven identifying strings, knowledgeName, queryNum as an int, playCode,
        // likeNum as an int, then islike, recommend, prepareTest, prepareBase, prepareCategoryId
        // and previewImage; prepareBase precedes prepareCategoryId even though their accessors
        // appear the other way round, and null strings round-trip as null.
        dest.writeString(this.knowledgeId);
        dest.writeString(this.categoryId);
        dest.writeString(this.fileId);
        dest.writeString(this.resId);
        dest.writeString(this.videoId);
        dest.writeString(this.fileName);
        dest.writeString(this.fileDesc);
        dest.writeString(this.knowledgeName);
        dest.writeInt(this.queryNum);
        dest.writeString(this.playCode);
        dest.writeInt(this.likeNum);
        dest.writeString(this.islike);
        dest.writeString(this.recommend);
        dest.writeString(this.prepareTest);
        dest.writeString(this.prepareBase);
        dest.writeString(this.prepareCategoryId);
        dest.writeString(this.previewImage);
    }

    /**
     * Declaring the Parcel constructor removes the implicit default one, so this public no-arg
     * constructor is what lets code build an empty bean and fill it through setters.
     */
    public VideoBean() {
    }

    protected VideoBean(Parcel in) {
        // Mirrors writeToParcel step for step; the int reads sit ninth and eleventh, matching
        // queryNum and likeNum, and reading a string where an int was written would shift every
        // later field.
        this.knowledgeId = in.readString();
        this.categoryId = in.readString();
        this.fileId = in.readString();
        this.resId = in.readString();
        this.videoId = in.readString();
        this.fileName = in.readString();
        this.fileDesc = in.readString();
        this.knowledgeName = in.readString();
        this.queryNum = in.readInt();
        this.playCode = in.readString();
        this.likeNum = in.readInt();
        this.islike = in.readString();
        this.recommend = in.readString();
        this.prepareTest = in.readString();
        this.prepareBase = in.readString();
        this.prepareCategoryId = in.readString();
        this.previewImage = in.readString();
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild instances; newArray
     * returns an array whose slots are all null.
     */
    public static final Creator<VideoBean> CREATOR = new Creator<VideoBean>() {
        @Override
        public VideoBean createFromParcel(Parcel source) {
            return new VideoBean(source);
        }

        @Override
        public VideoBean[] newArray(int size) {
            return new VideoBean[size];
        }
    };
}
