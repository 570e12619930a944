package cn.dorsavex.app.student.bean;

/**
 * Element of appapi/student/holiday/studentRanking, the same list HolidayApiInterface.getRkList
 * reads as HdHwCheckHkListBeen.
 */
public class ClassRankingListBeen extends HdHwCheckHkListBeen {
}
