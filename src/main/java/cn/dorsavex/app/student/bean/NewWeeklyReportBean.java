/*
 * One weekly report: an id plus start and end dates, kept as strings and not parsed here.
 */
package cn.dorsavex.app.student.bean;

public class NewWeeklyReportBean {

    private String id;
    private String startDate;
    private String endDate;

    public String getId() {
        return id;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }
}
