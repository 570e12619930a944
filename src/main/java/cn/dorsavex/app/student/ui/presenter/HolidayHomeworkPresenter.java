/*
 * Issues the holiday-homework requests through HolidayApiService and forwards their results to the
 * view. Each method runs only when MyApplication.isNetValidation() passes and otherwise returns
 * silently, with no error sent to the view. Replies come back through onStart, onSuccess and
 * onError carrying the label given to NetSubscriber, and completion is not forwarded.
 */
package cn.dorsavex.app.student.ui.presenter;

import cn.dorsavex.app.student.app.MyApplication;
import cn.dorsavex.app.student.net.holiday.HolidayApiService;
import cn.dorsavex.hlbase.core.retrofit.net.NetSubscriber;
import cn.dorsavex.hlbase.core.retrofit.netError.ApiException;

/**
 * 寒暑假作业presenter
 */
public class HolidayHomeworkPresenter implements HolidayHomeworkContract.Presenter{
    /**
     * Target of every forwarded callback, fixed at construction.
     */
    private HolidayHomeworkContract.View view;

    public HolidayHomeworkPresenter(HolidayHomeworkContract.View view) {
        this.view = view;
    }


    @Override
    public void getHolidayInfo() {
        if (MyApplication.isNetValidation()) {
            // No handle to the subscription is kept, so nothing in this class can cancel a request
            // if the screen goes away first.
            HolidayApiService.getAppService().getHolidayInfo().subscribe(new NetSubscriber("holiday/onlineHolidayInfo", this));
        }
    }
    @Override
    public void getHolidayCategoryList(String resourceId) {
        if (MyApplication.isNetValidation()) {
            HolidayApiService.getAppService().getHolidayCategoryList(resourceId).subscribe(new NetSubscriber("holiday/holidayCategoryType", this));
        }
    }
    @Override
    public void getHolidaySubjectList(String resourceId, String categoryId) {
        if (MyApplication.isNetValidation()) {
            HolidayApiService.getAppService().getHolidaySubjectList(resourceId,categoryId).subscribe(new NetSubscriber("holiday/homeworkSubjectList", this));
        }
    }
    @Override
    public void openHolidayHomework(String resourceId,String classId, String subjectId) {
        if (MyApplication.isNetValidation()) {
            HolidayApiService.getAppService().openHolidayHomework(resourceId,classId,subjectId).subscribe(new NetSubscriber("holiday/studentActivate", this));
        }
    }
    @Override
    public void getHolidayList(String resourceId, String categoryId, String subjectId) {
        if (MyApplication.isNetValidation()) {
            // The label is the literal template text with its braces. The arguments are not
            // substituted into it, so the view must match this exact string to recognise the
            // reply.
            HolidayApiService.getAppService().getHolidayList(resourceId,categoryId,subjectId).subscribe(new NetSubscriber("holiday/index/{holidayId}/{subjectId}/{subType}", this));
        }
    }

    @Override
    public void onStart(String type) {
        view.start(type);
    }

    @Override
    public void onSuccess(String type, Object object) {
        view.success(type,object);
    }

    @Override
    public void onError(String type, ApiException exception) {
        view.error(type,exception);
    }

    @Override
    public void onCompleted(String type) {

    }

    @Override
    public void getRkList(String resourceId, String categoryId) {
        if (MyApplication.isNetValidation()) {
            HolidayApiService.getAppService().getRkList(resourceId,categoryId).subscribe(new NetSubscriber("holiday/studentRanking", this));
        }
    }

    @Override
    public void getSbList(String resourceId, String categoryId) {
        if (MyApplication.isNetValidation()) {
            // Shares the label "holiday/homeworkSubjectList" with getHolidaySubjectList. The view
            // therefore receives the same type for both replies and cannot tell them apart by type
            // alone.
            HolidayApiService.getAppService().getSbList(resourceId,categoryId).subscribe(new NetSubscriber("holiday/homeworkSubjectList", this));
        }
    }

    @Override
    public void checkClass(String classId) {
        if (MyApplication.isNetValidation()) {
            HolidayApiService.getAppService().checkClass(classId).subscribe(new NetSubscriber("holiday/checkActivedClass", this));
        }
    }
}
