/*
 * Gson model for a JSON object with the keys "1", "2" and "3". @SerializedName maps each key to an
 * int field, so a missing key reads as 0.
 */
package cn.dorsavex.app.student.bean;

import com.google.gson.annotations.SerializedName;

public class AllUnreadMsgCountBean {

    @SerializedName("1")
    private int _$1;
    @SerializedName("2")
    private int _$2;
    @SerializedName("3")
    private int _$3;

    public int get_$1() {
        return _$1;
    }

    public int get_$2() {
        return _$2;
    }

    public int get_$3() {
        return _$3;
    }
}
