/*
 * Read-only class record with the same three fields as Classinfo, plus a school name and sirName,
 * all strings.
 */
package cn.dorsavex.app.student.bean;

public class CreateClassInfoBean {

    private String id;
    private String classNickname;
    private String joinStatus;
    private String schoolName;
    private String sirName;

    public String getId() {
        return id;
    }

    public String getClassNickname() {
        return classNickname;
    }

    public String getJoinStatus() {
        return joinStatus;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getSirName() {
        return sirName;
    }
}
