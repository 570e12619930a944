/*
 * Presenter for account and wrong-book requests. Each request method first checks that the network
 * is usable. It then subscribes a NetSubscriber built from a path-like tag string and this
 * presenter. The four callbacks pass the tag and payload to the view unchanged, so the view must
 * branch on those tag strings to tell the results apart.
 */
package cn.dorsavex.app.student.ui.presenter;

import cn.dorsavex.app.student.app.MyApplication;
import cn.dorsavex.app.student.net.ApiService;
import cn.dorsavex.app.student.ui.contract.AccountContract;
import cn.dorsavex.hlbase.core.retrofit.net.NetSubscriber;
import cn.dorsavex.hlbase.core.retrofit.netError.ApiException;

public class AccountPresenter implements AccountContract.Presenter {

    /**
     * Set once in the constructor and never cleared here, so the view stays reachable for as long
     * as the presenter lives.
     */
    private AccountContract.View view;

    public AccountPresenter(AccountContract.View view) {
        this.view = view;
    }

    @Override
    public void onStart(String tag) {
        view.start(tag);
    }

    @Override
    public void onSuccess(String tag, Object o) {
        view.success(tag, o);
    }

    @Override
    public void onCompleted(String tag) {
        view.completed(tag);
    }

    @Override
    public void onError(String tag, ApiException e) {
        view.error(tag, e);
    }

    @Override
    public void selectStudentSubjectList() {
        // When isNetValidation returns false, the request is skipped entirely and nothing is
        // forwarded to the view, so the view gets no start and no error for that call.
        if (MyApplication.isNetValidation())
            ApiService.getAppService().selectStudentSubjectList()
                    .subscribe(new NetSubscriber("appapi/student/wrongbook/getSubjectWrongCountList", this));
    }

    @Override
    public void delete_knowledges(String ids, String subjectId) {
        // The ids go out as a single String alongside subjectId; joining several ids into that
        // String is left to the caller.
        if (MyApplication.isNetValidation())
            ApiService.getAppService().delete_knowledges(ids, subjectId)
                    .subscribe(new NetSubscriber("appapi/student/wrongbook/delete", this));
    }

    @Override
    public void updateHeadimg(String userId, String headimg) {
        if (MyApplication.isNetValidation())
            ApiService.getAppService().updateHeadimg(userId, headimg)
                    .subscribe(new NetSubscriber("padapi/user/update/headimg", this));
    }

    @Override
    public void saveAnalysis(String id, String analysis, String ids) {
        if (MyApplication.isNetValidation())
            ApiService.getAppService().saveAnalysis(id, analysis, ids)
                    .subscribe(new NetSubscriber("appapi/student/wrongbook/saveAnalysis", this));
    }

    @Override
    public void getSpecialQuestionType() {
        if (MyApplication.isNetValidation())
            ApiService.getAppService().getSpecialQuestionType()
                    .subscribe(new NetSubscriber("appapi/common/questionType/special", this));
    }
}
