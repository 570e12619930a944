/*
 * One school choice: an id paired with the school's display name, both read-only.
 */
package cn.dorsavex.app.student.bean;

public class GetSchoolBean {

    private String id;
    private String schoolName;

    public String getId() {
        return id;
    }

    public String getSchoolName() {
        return schoolName;
    }
}
