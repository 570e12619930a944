/*
 * Carries a single subType string, exposed read-only with no setter.
 */
package cn.dorsavex.app.student.bean;

public class HolidayCategoryTypeBean {

    private String subType;

    public String getSubType() {
        return subType;
    }
}
