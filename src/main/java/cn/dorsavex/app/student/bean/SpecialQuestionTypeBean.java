/*
 * Holds a value-and-label pair, the sample pairing value 2 with a question-type label, and
 * implements Parcelable so it can be passed in a Parcel. writeToParcel writes value and then
 * label, and the Parcel constructor, reached through CREATOR, reads them back in that order.
 */
package cn.dorsavex.app.student.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SpecialQuestionTypeBean implements Parcelable {

    /**
     * value : 2
     * label : 非选择题
     */

    private String value;
    private String label;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public int describeContents() {
        // Returns 0 because neither field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order in step with the Parcel constructor; swapping one side would exchange
        // value and label on read.
        dest.writeString(this.value);
        dest.writeString(this.label);
    }

    public SpecialQuestionTypeBean() {
    }

    protected SpecialQuestionTypeBean(Parcel in) {
        this.value = in.readString();
        this.label = in.readString();
    }

    public static final Parcelable.Creator<SpecialQuestionTypeBean> CREATOR = new Parcelable.Creator<SpecialQuestionTypeBean>() {
        @Override
        public SpecialQuestionTypeBean createFromParcel(Parcel source) {
            return new SpecialQuestionTypeBean(source);
        }

        @Override
        public SpecialQuestionTypeBean[] newArray(int size) {
            return new SpecialQuestionTypeBean[size];
        }
    };
}
