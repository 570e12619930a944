/*
 * Summarises a match between the user and one opponent. Each side's name, avatar and win count sit
 * in mirrored user and pkUser fields. All fields are read-only, and the win counts are ints that
 * default to 0 when never set.
 */
package cn.dorsavex.app.student.bean;

public class PKUserInfo {

    private String id;
    private String userName;
    private String userAvatar;
    private int userWinNum;
    private String pkUserName;
    private String pkUserAvatar;
    private int pkUserWinNum;

    public String getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserAvatar() {
        return userAvatar;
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
}
