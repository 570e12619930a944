/*
 * A variant of the match summary that identifies the user by userId rather than by name and
 * avatar. It keeps the opponent's name, avatar and wins, plus a totalNum count. All counts are
 * ints that read 0 when absent.
 */
package cn.dorsavex.app.student.bean;

public class PKUserInfoBean {

    private String id;
    private String userId;
    private int userWinNum;
    private String pkUserName;
    private String pkUserAvatar;
    private int pkUserWinNum;
    private int totalNum;

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public int getUserWinNum() {
        return userWinNum;
    }

    public String getPkUserName() {
        return pkUserName;
    }

    public String getPkUserAvatar() {
        return pkUserAvatar;
    }

    public int getPkUserWinNum() {
        return pkUserWinNum;
    }

    public int getTotalNum() {
        return totalNum;
    }
}
