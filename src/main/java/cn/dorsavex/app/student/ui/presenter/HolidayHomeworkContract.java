/*
 * Declares the holiday-homework contract: an empty View that relies on BaseView's callbacks, and a
 * Presenter whose methods each start one holiday request.
 */
package cn.dorsavex.app.student.ui.presenter;

import cn.dorsavex.hlbase.core.mvp.BasePresenter;
import cn.dorsavex.hlbase.core.mvp.BaseView;

/**
 * 寒暑假作业Contract
 */
public interface HolidayHomeworkContract {
    interface View extends BaseView{

    }
    interface Presenter extends BasePresenter<View>{

        void getHolidayInfo();
        void getHolidayCategoryList(String resourceId);
        /**
         * The implementation passes these two strings to the service by position, under its own
         * parameter names.
         */
        void getHolidaySubjectList(String categoryId, String subType);
        void openHolidayHomework(String holidayId,String classId, String subjectId);
        void getHolidayList(String resourceId, String categoryId, String subjectId);
        void getRkList(String resourceId, String categoryId);
        void getSbList(String resourceId, String categoryId);
        void checkClass(String classId);
    }
}
