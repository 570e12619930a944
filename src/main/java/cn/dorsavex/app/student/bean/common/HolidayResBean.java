/*
 * A resource record made Parcelable so it can be passed between Android components. It holds an
 * id, title, type, file type, subject id, URL and preview URL. writeToParcel and the protected
 * Parcel constructor form a pair that must move these seven strings in one fixed order.
 */
package cn.dorsavex.app.student.bean.common;

import android.os.Parcel;
import android.os.Parcelable;

public class HolidayResBean implements Parcelable {

    private String id;
    private String title;
    private String type;
    private String fileType;
    private String subjectId;
    private String url;
    private String previewUrl;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getFileType() {
        return fileType;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getUrl() {
        return url;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel layout. A new field must be written and read at the same
        // position, or every later field shifts into the wrong slot.
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.type);
        dest.writeString(this.fileType);
        dest.writeString(this.subjectId);
        dest.writeString(this.url);
        dest.writeString(this.previewUrl);
    }

    public HolidayResBean() {
    }

    protected HolidayResBean(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.type = in.readString();
        this.fileType = in.readString();
        this.subjectId = in.readString();
        this.url = in.readString();
        this.previewUrl = in.readString();
    }

    /**
     * Always builds a HolidayResBean, so a subclass instance such as ResResourceInfoBean comes
     * back as the base type after unparcelling.
     */
    public static final Creator<HolidayResBean> CREATOR = new Creator<HolidayResBean>() {
        @Override
        public HolidayResBean createFromParcel(Parcel source) {
            return new HolidayResBean(source);
        }

        @Override
        public HolidayResBean[] newArray(int size) {
            return new HolidayResBean[size];
        }
    };
}
