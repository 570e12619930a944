/*
 * A read-only value/label pair; SubjectListBean extends it to add a selection flag.
 */
package cn.dorsavex.app.student.bean;

public class HolidaySubjectBean {

    private String value;
    private String label;

    public String getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }
}
