/*
 * A read-only value/label pair with a public isSelected flag that callers toggle directly.
 */
package cn.dorsavex.app.student.bean;

public class WrongCollectionSubjectBean {

    private String value;
    private String label;
    public boolean isSelected;

    public String getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }
}
