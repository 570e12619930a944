/*
 * Read-only class record with an id, a nickname and a join status, all kept as strings.
 */
package cn.dorsavex.app.student.bean;

public class Classinfo {

    private String id;
    private String classNickname;
    private String joinStatus;

    public String getId() {
        return id;
    }

    public String getClassNickname() {
        return classNickname;
    }

    public String getJoinStatus() {
        return joinStatus;
    }
}
