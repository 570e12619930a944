/*
 * Wraps a read-only list of weekly report entries; the getter returns null until the list is set.
 */
package cn.dorsavex.app.student.bean;

import java.util.List;

public class ReportWeekListBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * 一期周报，同 NewWeeklyReportBean
     */
    public static class ListBean extends NewWeeklyReportBean {
    }
}
