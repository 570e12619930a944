/*
 * Sends a student's homework and compensation requests to the app API service and passes their
 * progress back to a view. Each request method calls one ApiService method and subscribes a
 * NetSubscriber built from a path-like string and this presenter. The four on* callbacks then hand
 * a key and the result or ApiException straight to the view. The presenter keeps no state besides
 * the view, so the only required order is constructing it with a view before any request.
 */
package cn.dorsavex.app.student.ui.presenter;

import cn.dorsavex.app.student.app.MyApplication;
import cn.dorsavex.app.student.net.ApiService;
import cn.dorsavex.app.student.ui.contract.WorkContract;
import cn.dorsavex.hlbase.core.retrofit.net.NetSubscriber;
import cn.dorsavex.hlbase.core.retrofit.netError.ApiException;

public class WorkPresenter implements WorkContract.Presenter{

    /**
     * This is the only state, and every callback dereferences it, so it must be non-null before
     * any request reaches a callback.
     */
    private WorkContract.View view;
    public WorkPresenter(WorkContract.View view)
    {
        this.view=view;
    }

    @Override
    public void paperInfo(String id) {
        // The string handed to NetSubscriber keeps its {assignId} placeholder as written; the id
        // goes only to the service call, not into this string.
        ApiService.getAppService().paperInfo(id).subscribe(new NetSubscriber("appapi/student/homework/write/paperLine/{assignId}",this));
    }

    @Override
    public void paperQustionInfo(String id, String tmId) {
        ApiService.getAppService().paperQustionInfo(id,tmId).subscribe(new NetSubscriber("appapi/student/homework/write/paperQuestionInfo/{assignId}/{questionId}",this));
    }

    @Override
    public void paperPicAndMark(String id) {
        ApiService.getAppService().paperPicAndMark(id).subscribe(new NetSubscriber("appapi/student/homework/write/paperPicAndMark/{assignId}",this));
    }

    @Override
    public void compCreate(String paperId, String testQuestionId,String content) {
        // When isNetValidation() returns false the request is skipped silently: no service call is
        // made and the view gets no start, success or error callback from this method.
        if (MyApplication.isNetValidation()) {
            ApiService.getAppService().compCreate(paperId,testQuestionId,  content).subscribe(new NetSubscriber("appapi/student/compensation/createCompensation", this));
        }
    }
    @Override
    public void compUpdate(String paperId, String testQuestionId,String content) {
        if (MyApplication.isNetValidation()) {
            ApiService.getAppService().compUpdate(paperId,testQuestionId,  content).subscribe(new NetSubscriber("appapi/student/compensation/updateCompensationAnswer", this));
        }
    }
    @Override
    public void compCheckBeforeSubmit(String content) {
        if (MyApplication.isNetValidation()) {
            ApiService.getAppService().compCheckBeforeSubmit(content).subscribe(new NetSubscriber("appapi/student/compensation/checkCompensationAnswer", this));
        }
    }
    @Override
    public void compSubmit(String paperId) {
        if (MyApplication.isNetValidation()) {
            ApiService.getAppService().compSubmit(paperId).subscribe(new NetSubscriber("appapi/student/compensation/submitCompensation", this));
        }
    }
    @Override
    public void compGetCompensationById(String compensationId) {
        if (MyApplication.isNetValidation()) {
            ApiService.getAppService().compGetCompensationById(compensationId).subscribe(new NetSubscriber("appapi/student/compensation/getCompensationById", this));
        }
    }
    @Override
    public void compUpdateCorrect(String paperId, String testQuestionId,String correct) {
        if (MyApplication.isNetValidation()) {
            ApiService.getAppService().compUpdateCorrect(paperId,testQuestionId,  correct).subscribe(new NetSubscriber("appapi/student/compensation/updateCompensationcorrect", this));
        }
    }
    @Override
    public void compCheckBeforeCorrect(String content) {
        if (MyApplication.isNetValidation()) {
            ApiService.getAppService().compCheckBeforeCorrect(content).subscribe(new NetSubscriber("appapi/student/compensation/checkCompensationCorrect", this));
        }
    }
    @Override
    public void compCorrect(String paperId) {
        if (MyApplication.isNetValidation()) {
            ApiService.getAppService().compCorrect(paperId).subscribe(new NetSubscriber("appapi/student/compensation/correctCompensation", this));
        }
    }
    @Override
    public void deleteAnswerImg(String paperId, String testQuestionId,String resPaperUserId) {
        if (MyApplication.isNetValidation()) {
            // Three arguments go to the service, while the subscriber string names only
            // {resPaperUserId}; as elsewhere, nothing is substituted into it.
            ApiService.getAppService().deleteAnswerImg(paperId,testQuestionId,  resPaperUserId).subscribe(new NetSubscriber("appapi/student/homework/write/subjectivePic/{resPaperUserId}", this));
        }
    }
    @Override
    public void onStart(String key) {
        view.start(key);
    }

    @Override
    public void onSuccess(String key, Object t) {
        view.success(key,t);
    }

    @Override
    public void onCompleted(String key) {
        view.completed(key);
    }


    @Override
    public void onError(String key, ApiException e) {
        view.error(key, e);
    }
}
