/*
 * Describes one holiday entry by id and name, with four status flags held as strings. Values are
 * only stored and returned; no getter converts or checks them.
 */
package cn.dorsavex.app.student.bean;

public class HolidayInfoBean {


    /**
     * activationType : 1
     * isOpen : 1
     * holidayStatus : 0
     * isActive : 0
     * holidayName : 老师的班级
     * id : e01870c920ac8b6acdf4480524e00000
     */

    private String activationType;
    /**
     * These flags stay as text, so callers compare them with string values such as "1" and "0"
     * from the sample rather than with numbers, and an absent key leaves null, not 0.
     */
    private String isOpen;
    private String holidayStatus;
    private String isActive;
    private String holidayName;
    private String id;

    public String getActivationType() {
        return activationType;
    }

    public void setActivationType(String activationType) {
        this.activationType = activationType;
    }

    public String getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(String isOpen) {
        this.isOpen = isOpen;
    }

    public String getHolidayStatus() {
        return holidayStatus;
    }

    public void setHolidayStatus(String holidayStatus) {
        this.holidayStatus = holidayStatus;
    }

    public String getIsActive() {
        return isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public String getHolidayName() {
        return holidayName;
    }

    public void setHolidayName(String holidayName) {
        this.holidayName = holidayName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
