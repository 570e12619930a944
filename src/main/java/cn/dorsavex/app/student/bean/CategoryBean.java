/*
 * Holds a single subType code string, with a getter and no setter.
 */
package cn.dorsavex.app.student.bean;

public class CategoryBean {

    private String subType;

    public String getSubType() {
        return subType;
    }
}
