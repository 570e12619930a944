/*
 * One row of an answer sheet: a line name, a score definition and the question numbers in that
 * row. Only the nested QuestionNumberListBean is Parcelable, so only single question entries can
 * go into a Parcel or Intent.
 */
package cn.dorsavex.app.student.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AnswerSheetItemBean {

    private String lineName;
    private String scoreDef;
    private List<QuestionNumberListBean> questionNumberList;

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public String getScoreDef() {
        return scoreDef;
    }

    public List<QuestionNumberListBean> getQuestionNumberList() {
        return questionNumberList;
    }

    /**
     * Holds four strings per question entry. result is its only field with a setter, so it is the
     * one value callers update.
     */
    public static class QuestionNumberListBean implements Parcelable {

        private String questionId;
        private String numberName;
        private String result;
        private String selectable;

        public String getQuestionId() {
            return questionId;
        }

        public String getNumberName() {
            return numberName;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public String getSelectable() {
            return selectable;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order must match the Parcel constructor: questionId, numberName, result,
            // selectable. Changing one side alone mixes up the fields.
            dest.writeString(this.questionId);
            dest.writeString(this.numberName);
            dest.writeString(this.result);
            dest.writeString(this.selectable);
        }

        /**
         * Declared because adding the Parcel constructor removes the implicit no-argument one.
         */
        public QuestionNumberListBean() {
        }

        protected QuestionNumberListBean(Parcel in) {
            this.questionId = in.readString();
            this.numberName = in.readString();
            this.result = in.readString();
            this.selectable = in.readString();
        }

        /**
         * Required by Parcelable; Android uses it to rebuild instances and arrays from a Parcel.
         */
        public static final Creator<QuestionNumberListBean> CREATOR = new Creator<QuestionNumberListBean>() {
            @Override
            public QuestionNumberListBean createFromParcel(Parcel source) {
                return new QuestionNumberListBean(source);
            }

            @Override
            public QuestionNumberListBean[] newArray(int size) {
                return new QuestionNumberListBean[size];
            }
        };
    }
}
