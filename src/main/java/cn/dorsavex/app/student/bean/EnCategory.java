/*
 * Parcelable category record with an id, a name, a title, a type, a resource id and a list of
 * string ids, so it can be passed between components in an Intent or a Bundle. writeToParcel and
 * the Parcel constructor must keep the same field order.
 */
package cn.dorsavex.app.student.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class EnCategory implements Parcelable {

    private String id;
    private String categoryName;
    private String title;
    private String type;
    private String resId;
    private List<String> idList;

    public String getId() {
        return id;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getResId() {
        return resId;
    }

    public List<String> getIdList() {
        return idList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.categoryName);
        dest.writeString(this.title);
        dest.writeString(this.type);
        dest.writeString(this.resId);
        // A null list is written as a marker, and createStringArrayList reads it back as null.
        dest.writeStringList(this.idList);
    }

    /**
     * Declared because adding the Parcel constructor removes the implicit no-argument one.
     */
    public EnCategory() {
    }

    /**
     * Reads the fields in the exact order writeToParcel writes them, with the string list last.
     */
    protected EnCategory(Parcel in) {
        this.id = in.readString();
        this.categoryName = in.readString();
        this.title = in.readString();
        this.type = in.readString();
        this.resId = in.readString();
        this.idList = in.createStringArrayList();
    }

    /**
     * Android calls this to rebuild instances and arrays when it reads a Parcel.
     */
    public static final Creator<EnCategory> CREATOR = new Creator<EnCategory>() {
        @Override
        public EnCategory createFromParcel(Parcel source) {
            return new EnCategory(source);
        }

        @Override
        public EnCategory[] newArray(int size) {
            return new EnCategory[size];
        }
    };
}
