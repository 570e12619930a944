/*
 * Holds one value/label pair with an int count, exposed through getters only, with no setters.
 */
package cn.dorsavex.app.student.bean;

public class ErrorBookBean {

    private String value;
    private String label;
    private int count;

    public String getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }

    public int getCount() {
        return count;
    }
}
