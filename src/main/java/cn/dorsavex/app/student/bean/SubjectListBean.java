package cn.dorsavex.app.student.bean;

/**
 * Element of holiday/homeworkSubjectList, the list HolidaySubjectBean also reads.
 */
public class SubjectListBean extends HolidaySubjectBean {

    public boolean isSelected;
}
