package cn.dorsavex.app.student.bean;

/**
 * Same shape as StudentWork (homework entries grouped by date); ResultMapBean and its
 * PaperUserListBean are StudentWork's.
 */
public class HWReportListBean extends StudentWork {
}
