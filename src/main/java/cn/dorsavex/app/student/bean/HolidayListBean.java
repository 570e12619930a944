/*
 * Represents a holiday resource node that can nest further nodes in childList and carry resources
 * in resourseInfoList, plus per-user paper state such as status and correctEnd. It implements
 * Parcelable so that a node, with its whole subtree and resource list, can be passed in a Parcel.
 * writeToParcel writes every field in a fixed order, and the Parcel constructor, reached through
 * CREATOR, reads them back in that same order.
 */
package cn.dorsavex.app.student.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.dorsavex.app.student.bean.common.HolidayResBean;

import java.util.List;

public class HolidayListBean implements Parcelable {

    /**
     * resPaperUserId : e0188ecc9c81741f43a6c2ac56f02aef
     * loginId : 4953
     * status : notDone
     * correctEnd : true
     */
    private String resPaperUserId;
    /**
     * With resPaperUserId above, these fields hold the user's own paper state, the sample showing
     * status notDone and correctEnd true; selfCorrectFlag is not in the sample.
     */
    private String loginId;
    private String status;
    private String selfCorrectFlag;
    /**
     * A primitive boolean, so it defaults to false when not set and is written to a Parcel as a
     * single byte.
     */
    private boolean correctEnd;

    /**
     * id : e018a6c17bced748d94abd83077807e5
     * holidayId : e01870c920ac8b6acdf4480524e00000
     * categoryId : null
     * isOpen : 1
     * isFinished : 1
     * subjectId : 1
     * materialId : e018a6a8e0e7d33f2908bb05e3900dc5
     * subType : 101
     * parentId : -1
     * title : 语文天天练
     * pic : file/2018/05/01/168e669ecd888b40c58b2b8b21fb3a0a.jpg
     * childList : null
     * resourseInfoList : []
     */

    private String id;
    /**
     * The second sample group describes the node itself; ids and flags are all strings, so an
     * absent key gives null.
     */
    private String holidayId;
    private String categoryId;
    private String isOpen;
    private String isFinished;//1 已完成  0 未完成
    private String subjectId;
    private String materialId;
    private String subType;//1 科目下的资源类别
    /**
     * The sample node has parentId -1 and childList null, so code that walks the tree must handle
     * a null child list.
     */
    private String parentId;
    private String title;
    private String pic;

    /**
     * Same type as this class, so the structure is a tree, and parcelling recurses into each child
     * through this class's CREATOR.
     */
    private List<HolidayListBean> childList;
    /**
     * Elements are HolidayResBean instances, whose own CREATOR rebuilds them when this node is
     * read from a Parcel.
     */
    private List<HolidayResBean> resourseInfoList;

    public boolean isCorrectEnd() {
        return correctEnd;
    }

    public void setCorrectEnd(boolean correctEnd) {
        this.correctEnd = correctEnd;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHolidayId() {
        return holidayId;
    }

    public void setHolidayId(String holidayId) {
        this.holidayId = holidayId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getSelfCorrectFlag() {
        return selfCorrectFlag;
    }

    public void setSelfCorrectFlag(String selfCorrectFlag) {
        this.selfCorrectFlag = selfCorrectFlag;
    }

    public String getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(String isOpen) {
        this.isOpen = isOpen;
    }

    public String getIsFinished() {
        return isFinished;
    }

    public void setIsFinished(String isFinished) {
        this.isFinished = isFinished;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getMaterialId() {
        return materialId;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public List<HolidayListBean> getChildList() {
        return childList;
    }

    public void setChildList(List<HolidayListBean> childList) {
        this.childList = childList;
    }

    public String getResPaperUserId() {
        return resPaperUserId;
    }

    public void setResPaperUserId(String resPaperUserId) {
        this.resPaperUserId = resPaperUserId;
    }

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }


    public List<HolidayResBean> getResourseInfoList() {
        return resourseInfoList;
    }

    public void setResourseInfoList(List<HolidayResBean> resourseInfoList) {
        this.resourseInfoList = resourseInfoList;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the wire format. The Parcel constructor must read the same
        // fields in exactly this sequence; adding, removing or reordering a field on one side only
        // shifts every later value into the wrong field.
        dest.writeString(this.resPaperUserId);
        dest.writeString(this.loginId);
        dest.writeString(this.status);
        dest.writeString(this.selfCorrectFlag);
        // true is written as byte 1 and false as byte 0.
        dest.writeByte(this.correctEnd ? (byte) 1 : (byte) 0);
        dest.writeString(this.id);
        dest.writeString(this.holidayId);
        dest.writeString(this.categoryId);
        dest.writeString(this.isOpen);
        dest.writeString(this.isFinished);
        dest.writeString(this.subjectId);
        dest.writeString(this.materialId);
        dest.writeString(this.subType);
        dest.writeString(this.parentId);
        dest.writeString(this.title);
        dest.writeString(this.pic);
        // writeTypedList records a null list as a marker rather than failing. Each child is
        // written by its own writeToParcel, so a deep tree recurses once per level.
        dest.writeTypedList(this.childList);
        dest.writeTypedList(this.resourseInfoList);
    }

    /**
     * No-argument constructor for building an empty node and setting its fields afterwards.
     */
    public HolidayListBean() {
    }

    /**
     * Reached through CREATOR; it assumes the Parcel is positioned at data written by
     * writeToParcel.
     */
    protected HolidayListBean(Parcel in) {
        this.resPaperUserId = in.readString();
        this.loginId = in.readString();
        this.status = in.readString();
        this.selfCorrectFlag = in.readString();
        // Any non-zero byte counts as true, matching the 1 or 0 written above.
        this.correctEnd = in.readByte() != 0;
        this.id = in.readString();
        this.holidayId = in.readString();
        this.categoryId = in.readString();
        this.isOpen = in.readString();
        this.isFinished = in.readString();
        this.subjectId = in.readString();
        this.materialId = in.readString();
        this.subType = in.readString();
        this.parentId = in.readString();
        this.title = in.readString();
        this.pic = in.readString();
        // createTypedArrayList returns null for a list that was written as null, so a missing
        // childList stays null after the round trip rather than becoming empty.
        this.childList = in.createTypedArrayList(HolidayListBean.CREATOR);
        this.resourseInfoList = in.createTypedArrayList(HolidayResBean.CREATOR);
    }

    /**
     * Android needs this static CREATOR field to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<HolidayListBean> CREATOR = new Creator<HolidayListBean>() {
        @Override
        public HolidayListBean createFromParcel(Parcel source) {
            return new HolidayListBean(source);
        }

        @Override
        public HolidayListBean[] newArray(int size) {
            return new HolidayListBean[size];
        }
    };
}
