/*
 * Runs the winter-holiday paper flow on ApiService: listing papers, loading details and questions,
 * saving answers and self-corrections, uploading and deleting subjective pictures, and checking or
 * changing correction and submission state. Results return through the four callbacks, which pass
 * the label unchanged to the view. The labels are fixed template strings whose braces are never
 * filled in. Most methods call the service only when MyApplication.isNetValidation() passes and
 * otherwise stay silent, but four of them skip that check.
 */
package cn.dorsavex.app.student.ui.presenter;

import cn.dorsavex.app.student.app.MyApplication;
import cn.dorsavex.app.student.net.ApiService;
import cn.dorsavex.app.student.ui.contract.WinterHomeworkContract;
import cn.dorsavex.hlbase.core.retrofit.net.NetSubscriber;
import cn.dorsavex.hlbase.core.retrofit.netError.ApiException;

public class WinterHomeworkPresenter implements WinterHomeworkContract.Presenter {

    /**
     * Target of all four forwarded callbacks, fixed by the constructor.
     */
    private WinterHomeworkContract.View view;

    public WinterHomeworkPresenter(WinterHomeworkContract.View view) {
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
        view.completed(type);
    }

    @Override
    public void onError(String type, ApiException exception) {
        view.error(type, exception);
    }


    @Override
    public void getWinterHomeworkList(String resourceId, String categoryId, String subjectId) {
        if (MyApplication.isNetValidation()) {
            // Three ids are passed to the service in order, while the label's placeholders name
            // only two. The label is a tag, not a built path.
            ApiService.getAppService().getWinterHomeworkList(resourceId, categoryId, subjectId).subscribe(new NetSubscriber("api/student/activeHoliday/categoryList/{activeId}/{subjectId}", this));
        }
    }

    @Override
    public void holGetPaperDetail(String activeId, String classId, String subjectId, String resPaperId) {
        if (MyApplication.isNetValidation()) {
            ApiService.getAppService().holGetPaperDetail(activeId, classId, subjectId, resPaperId).subscribe(new NetSubscriber("api/student/activeHoliday/{activeId}/{categoryId}", this));
        }
    }

    @Override
    public void updateObjectiveAnswer(String userId, String questionId, String actualScore, String resultUrl) {
        if (MyApplication.isNetValidation()) {
            // actualScore and resultUrl travel as Strings, and nothing here checks the score's
            // format or range.
            ApiService.getAppService().updateObjectiveAnswer(userId, questionId, actualScore, resultUrl).subscribe(new NetSubscriber("api/student/activeHoliday/userAnswer/{resPaperUserId}/{questionId}", this));
        }
    }

    @Override
    public void checkState(String activeId, String resPaperUserId) {
        if (MyApplication.isNetValidation()) {
            ApiService.getAppService().checkState(activeId, resPaperUserId).subscribe(new NetSubscriber("api/student/activeHoliday/submitFlag/{resPaperUserId}", this));
        }
    }

    @Override
    public void submitWinterWork(String activeId, String resPaperUserId, String lastTime, String score) {
        if (MyApplication.isNetValidation()) {
            // lastTime and score are forwarded as given, so any timing or total must be worked out
            // by the caller.
            ApiService.getAppService().submitWinterWork(activeId, resPaperUserId, lastTime, score).subscribe(new NetSubscriber("api/student/activeHoliday/homeworkState/{resPaperUserId}/{activeId}", this));
        }
    }

    @Override
    public void winterUploadPic(String activeId, String resPaperUserId, String content, String questionId) {
        if (MyApplication.isNetValidation()) {
            ApiService.getAppService().winterUploadPic(activeId, resPaperUserId, content, questionId).subscribe(new NetSubscriber("api/student/activeHoliday/subjectiveFile/{resPaperUserId}", this));
        }
    }

    @Override
    public void winterDeletePic(String docId, String resPaperUserId, String questionId) {
        if (MyApplication.isNetValidation()) {
            ApiService.getAppService().winterDeletePic(docId, resPaperUserId, questionId).subscribe(new NetSubscriber("api/student/activeHoliday/subjectivePic/{resPaperUserId}", this));
        }
    }

    @Override
    public void winterSelfCorrect(String docId, String resPaperUserId, String state, String time) {
        // There is no network check here: the service call and subscription happen even offline.
        // Whatever the view hears, including any failure, depends on how NetSubscriber reports it.
        ApiService.getAppService().winterSelfCorrect(docId, resPaperUserId, state, time).subscribe(new NetSubscriber("api/student/activeHoliday/selfCorrectResult/{resPaperUserId}/{questionId}", this));
    }

    @Override
    public void checkCorrect(String resPaperUserId, String docId) {
        if (MyApplication.isNetValidation()) {
            ApiService.getAppService().checkCorrect(resPaperUserId, docId).subscribe(new NetSubscriber("api/student/activeHoliday/correctFlag/{resPaperUserId}", this));
        }
    }

    @Override
    public void changeCorrectState(String userId, String activeId, String status) {
        if (MyApplication.isNetValidation()) {
            // status is passed through as a String, with no check of allowed values at this layer.
            ApiService.getAppService().changeCorrectState(userId, activeId, status).subscribe(new NetSubscriber("api/student/activeHoliday/selfCorrectStatus/{resPaperUserId}", this));
        }
    }

    @Override
    public void getWinterPaperInfo(String activeId, String categoryId, String subjectId) {
        // This method also skips the network check, as do the two below it, so offline calls still
        // reach the service.
        ApiService.getAppService().getWinterPaperInfo(activeId, categoryId, subjectId).subscribe(new NetSubscriber("api/student/activeHoliday/paperInfo/{activeId}/{categoryId}/{subjectId}", this));
    }

    @Override
    public void getWinterPaperQustionInfo(String activeId, String categoryId, String subjectId, String reaPaperId) {
        // Every question fetched here arrives with the same type. The view must keep its own
        // record of which question it asked for.
        ApiService.getAppService().getWinterPaperQustionInfo(activeId, categoryId, subjectId, reaPaperId).subscribe(new NetSubscriber("api/student/activeHoliday/paperQuestionInfo/{activeId}/{categoryId}/{subjectId}/{questionId}", this));
    }

    @Override
    public void getWinterPaperPicAndMark(String activeId, String categoryId, String subjectId) {
        ApiService.getAppService().getWinterPaperPicAndMark(activeId, categoryId, subjectId).subscribe(new NetSubscriber("api/student/activeHoliday/paperPicAndMark/{activeId}/{categoryId}/{subjectId}", this));
    }
}
