/*
 * Represents one word entry with spelling, phonetic text, legend, audio reference, the user's
 * answer and lists of meanings and example sentences, plus two public display fields, score and
 * audioIsPlay. The whole tree is parceled: WordDetail writes its scalar values and then each list
 * through writeTypedList, and its Parcel constructor reads them back in the same order, using the
 * nested beans' CREATOR objects to rebuild each element. Any change to the order or set of values
 * in a writeToParcel requires the same change in the matching constructor.
 */
package cn.dorsavex.app.student.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class WordDetail implements Parcelable{

    private String id;
    private String word;
    private String phonogram;
    private String legend;
    private String audio;
    private List<MeaningListBean> meaningList;
    private List<ExampleListBean> exampleList;
    private String userAnswer;

    /**
     * Starts as an empty string, and audioIsPlay as false, but both are parceled, so an unparceled
     * copy keeps whatever the sender held rather than these defaults.
     */
    public String score = "";
    public boolean audioIsPlay = false;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String Word) {
        this.word = Word;
    }

    public String getPhonogram() {
        return phonogram;
    }

    public void setPhonogram(String phonogram) {
        this.phonogram = phonogram;
    }

    public String getLegend() {
        return legend;
    }

    public void setLegend(String Legend) {
        this.legend = Legend;
    }

    public String getUserAnswer() {
        return userAnswer;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public List<MeaningListBean> getMeaningList() {
        return meaningList;
    }

    public void setMeaningList(List<MeaningListBean> meaningList) {
        this.meaningList = meaningList;
    }

    public List<ExampleListBean> getExampleList() {
        return exampleList;
    }

    public void setExampleList(List<ExampleListBean> exampleList) {
        this.exampleList = exampleList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // score and audioIsPlay are written first, ahead of id, so the constructor reads them
        // first too; the boolean goes out as one byte, 1 for true and 0 for false.
        parcel.writeString(score);
        parcel.writeByte(audioIsPlay ? (byte) 1 : 0);
        parcel.writeString(this.id);
        parcel.writeString(this.word);
        parcel.writeString(this.phonogram);
        parcel.writeString(this.legend);
        parcel.writeString(this.audio);
        parcel.writeString(this.userAnswer);
        // writeTypedList writes a length and then each element's own writeToParcel output; a null
        // list is written as a marker that createTypedArrayList turns back into null, so null
        // comes back as null rather than as an empty list.
        parcel.writeTypedList(this.meaningList);
        parcel.writeTypedList(this.exampleList);
    }

    public WordDetail() {
    }

    protected WordDetail(Parcel in) {
        this.score = in.readString();
        // Any non-zero byte reads as true, so the 1 written for true comes back true and the 0
        // written for false comes back false.
        this.audioIsPlay = in.readByte() != 0;
        this.id = in.readString();
        this.word = in.readString();
        this.phonogram = in.readString();
        this.legend = in.readString();
        this.audio = in.readString();
        this.userAnswer = in.readString();
        // Each element is rebuilt by passing the parcel to that type's CREATOR in turn, so the
        // CREATOR has to belong to the same type whose writeToParcel produced the data.
        this.meaningList = in.createTypedArrayList(MeaningListBean.CREATOR);
        this.exampleList = in.createTypedArrayList(ExampleListBean.CREATOR);
    }

    /**
     * Android rebuilds instances through this CREATOR; newArray returns an array whose slots are
     * all null.
     */
    public static final Creator<WordDetail> CREATOR = new Creator<WordDetail>() {
        @Override
        public WordDetail createFromParcel(Parcel source) {
            return new WordDetail(source);
        }

        @Override
        public WordDetail[] newArray(int size) {
            return new WordDetail[size];
        }
    };

    /**
     * One meaning entry, parceled as part then meaning and read back in that same order.
     */
    public static class MeaningListBean implements Parcelable {

        private String part;
        private String meaning;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.part);
            dest.writeString(this.meaning);
        }

        public MeaningListBean() {
        }

        protected MeaningListBean(Parcel in) {
            this.part = in.readString();
            this.meaning = in.readString();
        }

        public static final Creator<MeaningListBean> CREATOR = new Creator<MeaningListBean>() {
            @Override
            public MeaningListBean createFromParcel(Parcel source) {
                return new MeaningListBean(source);
            }

            @Override
            public MeaningListBean[] newArray(int size) {
                return new MeaningListBean[size];
            }
        };

        public String getPart() {
            return part;
        }

        public void setPart(String part) {
            this.part = part;
        }

        public String getMeaning() {
            return meaning;
        }

        public void setMeaning(String meaning) {
            this.meaning = meaning;
        }
    }

    /**
     * One example entry, parceled as example then trans; its accessors come before the Parcelable
     * methods, but only writeToParcel fixes the parcel order.
     */
    public static class ExampleListBean implements Parcelable {

        private String example;
        private String trans;

        public String getExample() {
            return example;
        }

        public void setExample(String example) {
            this.example = example;
        }

        public String getTrans() {
            return trans;
        }

        public void setTrans(String Trans) {
            this.trans = Trans;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.example);
            dest.writeString(this.trans);
        }

        public ExampleListBean() {
        }

        protected ExampleListBean(Parcel in) {
            this.example = in.readString();
            this.trans = in.readString();
        }

        public static final Creator<ExampleListBean> CREATOR = new Creator<ExampleListBean>() {
            @Override
            public ExampleListBean createFromParcel(Parcel source) {
                return new ExampleListBean(source);
            }

            @Override
            public ExampleListBean[] newArray(int size) {
                return new ExampleListBean[size];
            }
        };
    }
}
