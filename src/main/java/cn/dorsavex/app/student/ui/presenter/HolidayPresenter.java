/*
 * Drives a holiday paper session through HolidayApiService: question counts and questions,
 * subjective photos, answers, self-corrections, and correction, submission and homework state.
 * Each method calls the service only when MyApplication.isNetValidation() passes and otherwise
 * does nothing, so an offline call produces no callback at all. Results come back through the four
 * callbacks, which forward the type label unchanged to the view. Most labels are fixed path
 * templates, but the two photo methods take their label from the caller.
 */
package cn.dorsavex.app.student.ui.presenter;

import cn.dorsavex.app.student.app.MyApplication;
import cn.dorsavex.app.student.net.holiday.HolidayApiService;
import cn.dorsavex.app.student.ui.contract.HolidayContract;
import cn.dorsavex.hlbase.core.retrofit.net.NetSubscriber;
import cn.dorsavex.hlbase.core.retrofit.netError.ApiException;

public class HolidayPresenter implements HolidayContract.Presenter {

    private HolidayContract.View view;

    public HolidayPresenter(HolidayContract.View view) {
        this.view = view;
    }

    @Override
    public void onStart(String type) {
        view.start(type);
    }

    @Override
    public void onSuccess(String type, Object object) {
        view.success(type, object);
    }

    @Override
    public void onCompleted(String type) {
        // Completion is forwarded as well, so the view gets a fourth callback that CommonPresenter
        // does not give.
        view.completed(type);
    }

    @Override
    public void onError(String type, ApiException exception) {
        view.error(type, exception);
    }

    @Override
    public void getQustionInfo(String activeId, String reaPaperId, String classId, String questionId) {
        if (MyApplication.isNetValidation()) {
            // The label keeps its braces literally. The four arguments go to the service but are
            // never filled into the type string, so every question reply arrives with the same
            // type whatever the questionId.
            HolidayApiService.getAppService().getQustionInfo(activeId, reaPaperId, classId, questionId).subscribe(new NetSubscriber("holidaypaper/getQustionInfo/{activeId}/{materialId}/{categoryId}/{questionId}", this));
        }
    }

    @Override
    public void getQuestionNumber(String activeId, String reaPaperId, String classId) {
        if (MyApplication.isNetValidation()) {
            HolidayApiService.getAppService().getQuestionNumber(activeId, reaPaperId, classId).subscribe(new NetSubscriber("holidaypaper/getQuestionNumber/{activeId}/{materialId}/{categoryId}", this));
        }
    }

    @Override
    public void subjectivePics(String resPaperUserId) {
        if (MyApplication.isNetValidation()) {
            HolidayApiService.getAppService().subjectivePics(resPaperUserId).subscribe(new NetSubscriber("holidaypaper/subjectivePicList/{id}", this));
        }
    }

    @Override
    public void correctFlag(String resPaperUserId, String activeId) {
        if (MyApplication.isNetValidation()) {
            HolidayApiService.getAppService().correctFlag(resPaperUserId, activeId).subscribe(new NetSubscriber("holidaypaper/activeWork/correctFlag/{resPaperUserId}", this));
        }
    }

    @Override
    public void deleteSubjectPic(String resPaperUserId, String picUrl, String userId, String action) {
        if (MyApplication.isNetValidation()) {
            // The action argument becomes the reply's type, letting the caller choose a label for
            // each deletion. It is not sent to the service, which receives only resPaperUserId,
            // picUrl and userId.
            HolidayApiService.getAppService().deleteSubjectPic(resPaperUserId, picUrl, userId).subscribe(new NetSubscriber(action, this));
        }
    }

    @Override
    public void uploadSubjectPic(String resPaperUserId, String questionId, String result, String userId, String action) {
        if (MyApplication.isNetValidation()) {
            // As in deleteSubjectPic, the caller's action is the type the view receives. Uploads
            // and deletions can be told apart only if callers pass distinct strings.
            HolidayApiService.getAppService().uploadSubjectPic(resPaperUserId, questionId, result, userId).subscribe(new NetSubscriber(action, this));
        }
    }

    @Override
    public void submitFlag(String resPaperUserId, String activeId) {
        if (MyApplication.isNetValidation()) {
            HolidayApiService.getAppService().submitFlag(resPaperUserId, activeId).subscribe(new NetSubscriber("holidaypaper/activeWork/submitFlag/{resPaperUserId}", this));
        }
    }

    @Override
    public void userAnswer(String resPaperUserId, String reaPaperId, String answer, String activeId) {
        if (MyApplication.isNetValidation()) {
            HolidayApiService.getAppService().userAnswer(resPaperUserId, reaPaperId, answer, activeId).subscribe(new NetSubscriber("holidaypaper/activeWork/userAnswer/{resPaperUserId}/{questionId}", this));
        }
    }

    @Override
    public void paperInfo(String activeId, String resPaperUserId, String classId, String reaPaperId) {
        if (MyApplication.isNetValidation()) {
            // Arguments reach the service in the order activeId, resPaperUserId, classId,
            // reaPaperId, which differs from the placeholders in the label. The label is only a
            // tag and is not built from them.
            HolidayApiService.getAppService().paperInfo(activeId, resPaperUserId, classId, reaPaperId).subscribe(new NetSubscriber("holidaypaper/paperInfo/{activeId}/{categoryId}", this));
        }
    }

    @Override
    public void selfCorrectResult(String resPaperUserId, String questionId, String result, String score, String activeId) {
        if (MyApplication.isNetValidation()) {
            // score is passed through as a String, so no parsing or range check happens at this
            // layer.
            HolidayApiService.getAppService().selfCorrectResult(resPaperUserId, questionId, result, score, activeId).subscribe(new NetSubscriber("holidaypaper/selfCorrectResult/{resPaperUserId}/{questionId}", this));
        }
    }

    @Override
    public void homeworkState(String resPaperUserId, String activeId) {
        if (MyApplication.isNetValidation()) {
            HolidayApiService.getAppService().homeworkState(resPaperUserId, activeId).subscribe(new NetSubscriber("holidaypaper/activeWork/homeworkState/{resPaperUserId}", this));
        }
    }

    @Override
    public void selfCorrectStatus(String resPaperUserId, String activeId) {
        if (MyApplication.isNetValidation()) {
            HolidayApiService.getAppService().selfCorrectStatus(resPaperUserId, activeId).subscribe(new NetSubscriber("holidaypaper/activeWork/selfCorrectStatus/{resPaperUserId}", this));
        }
    }
}
