/*
 * Wraps the Retrofit-generated HolidayApiInterface in a lazily created singleton whose methods
 * take only the ids a screen holds and fill in the rest. Each method forwards its arguments and
 * adds MyApplication.getUUID() wherever the endpoint takes a uuid. It then composes
 * RxUtils.transformerHelper() and RxUtils.rxSchedulerHelper(), and together these turn an
 * Observable of BaseBean<T> into an Observable of T. Callers must obtain the service through
 * getAppService(), because that call creates the shared interface instance every method reads. An
 * object made with new before getAppService() has run would find mHolidayApiInterface null.
 */
package cn.dorsavex.app.student.net.holiday;

import cn.dorsavex.app.student.app.MyApplication;
import cn.dorsavex.app.student.bean.AnswerSheetItemBean;
import cn.dorsavex.app.student.bean.CheckClassBean;
import cn.dorsavex.app.student.bean.HdHwCheckHkListBeen;
import cn.dorsavex.app.student.bean.HolidayCategoryTypeBean;
import cn.dorsavex.app.student.bean.HolidayInfoBean;
import cn.dorsavex.app.student.bean.HolidayListBean;
import cn.dorsavex.app.student.bean.HolidaySubjectBean;
import cn.dorsavex.app.student.bean.NewPaperBean;
import cn.dorsavex.app.student.bean.ObjectiveAnswerBean;
import cn.dorsavex.app.student.bean.SubjectListBean;
import cn.dorsavex.app.student.bean.paper.AnswersFileIdsBean;
import cn.dorsavex.app.student.bean.paper.QuestionGroupBean;
import cn.dorsavex.app.student.bean.paper.ResPaperUserBean;
import cn.dorsavex.app.student.net.ApiService;
import cn.dorsavex.hlbase.core.retrofit.RetrofitSingleton;
import cn.dorsavex.hlbase.core.retrofit.net.RxUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;

public class HolidayApiService {

    /**
     * Declared volatile so that the unlocked first read in getAppService() cannot see a reference
     * to an object whose construction has not finished.
     */
    private static volatile HolidayApiService mHolidayApiService;
    /**
     * Not volatile itself, but it is written before mHolidayApiService inside the lock. Any thread
     * that reads a non-null mHolidayApiService therefore also sees this field set, which lets
     * every request method use it without a null check.
     */
    private static HolidayApiInterface mHolidayApiInterface;

    /**
     * Double-checked lazy initialisation. The outer null test skips the lock once the instance
     * exists. The inner test stops a thread that waited on the lock from building a second
     * Retrofit client after the first thread finished.
     */
    public static HolidayApiService getAppService() {
        if (mHolidayApiService == null) {
            synchronized (ApiService.class) {
                if (mHolidayApiService == null) {
                    // The interface is created before the instance is assigned. If these two lines
                    // were swapped, another thread could see a non-null instance while
                    // mHolidayApiInterface was still null.
                    mHolidayApiInterface = new RetrofitSingleton(HolidayApiInterface.HOLIDAY_HOST, MyApplication.getInstance()).getRetrofit().create(HolidayApiInterface.class);
                    mHolidayApiService = new HolidayApiService();
                }
            }
        }
        return mHolidayApiService;
    }


    /**
     * @Description 根据materialId，categoryId获取题组详情
     */
    public Observable<QuestionGroupBean> getQustionInfo(String activeId, String materialId, String categoryId, String questionId) {
        // activeId, materialId, categoryId and questionId all fill path segments of QUESTION_INFO,
        // so none of them may be null. The uuid comes from getUUID() rather than from the caller.
        return mHolidayApiInterface
                .getQustionInfo(activeId, materialId, categoryId, questionId, MyApplication.getUUID())
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());
    }

    /**
     * @Description 根据materialId，categoryId获取题号列表
     */
    public Observable<List<AnswerSheetItemBean>> getQuestionNumber(String activeId, String materialId, String categoryId) {
        // Three caller ids fill the path of QUESTION_NUMBER. Once the BaseBean wrapper is removed,
        // the response is the list of answer-sheet items.
        return mHolidayApiInterface
                .getQuestionNumber(activeId, materialId, categoryId, MyApplication.getUUID())
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());
    }

    /**
     * @Description 查看主观题上传图片列表
     */
    public Observable<List<AnswersFileIdsBean>> subjectivePics(String id) {
        // Passes id straight through as the {id} path segment and adds no uuid, because
        // SUBJECTIVE_PICS takes none.
        return mHolidayApiInterface.subjectivePics(id)
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());
    }

    /**
     * @Description 修改解读标识为已解读
     */
    public Observable<String> correctFlag(String resPaperUserId, String loginId) {
        // Sends resPaperUserId in the path and loginId as a query parameter of a GET, with no uuid
        // attached.
        return mHolidayApiInterface.correctFlag(resPaperUserId, loginId)
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());
    }

    /**
     * @Description 删除主观题上传图片
     */
    public Observable<String> deleteSubjectPic(String resPaperUserId, String fileId, String loginId) {
        // Uses the same path as uploadSubjectPic but with DELETE. fileId travels as a query
        // parameter and selects the picture to remove.
        return mHolidayApiInterface.deleteSubjectPic(resPaperUserId, fileId, loginId)
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());
    }


    /**
     * @Description 提交主观题答案图片
     */
    public Observable<ResPaperUserBean> uploadSubjectPic(String resPaperUserId, String subjectId, String loginId, String filePath) {
        // The file is not opened here. RequestBody.create with a File reads it only when the
        // request body is written, so a missing path shows up as an error on the returned
        // Observable, not as an exception from this method.
        File file = new File(filePath);
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // Names the part "file" and puts the file's own name in its Content-Disposition filename.
        // For example, "/sdcard/a/p1.jpg" sends p1.jpg.
        MultipartBody.Part filePart =
                MultipartBody.Part.createFormData("file", file.getName(), requestFile);

        RequestBody uuidBody =
                RequestBody.create(MediaType.parse("multipart/form-data"), MyApplication.getUUID());
        RequestBody resPaperUserIdBody =
                RequestBody.create(MediaType.parse("multipart/form-data"), resPaperUserId);
        RequestBody subjectIdBody =
                RequestBody.create(MediaType.parse("multipart/form-data"), subjectId);
        RequestBody loginIdBody =
                RequestBody.create(MediaType.parse("multipart/form-data"), loginId);

        Map<String, RequestBody> map = new HashMap<>();
        map.put("uuid", uuidBody);
        map.put("resPaperUserId", resPaperUserIdBody);
        map.put("subjectId", subjectIdBody);
        map.put("loginId", loginIdBody);

        // resPaperUserId goes in the path and uuid, subjectId and loginId go as query parameters.
        // Only filePart forms the multipart body.
        return mHolidayApiInterface
                .uploadSubjectPic(resPaperUserId, MyApplication.getUUID(), subjectId, loginId, filePart)
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());
    }

    /**
     * @Description 更新提交标识
     */
    public Observable<String> submitFlag(String resPaperUserId, String loginId) {
        // Path id plus loginId only, sent over GET.
        return mHolidayApiInterface.submitFlag(resPaperUserId, loginId)
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());
    }


    /**
     * @Description 用户客观题答案提交
     */
    public Observable<ObjectiveAnswerBean> userAnswer(String resPaperUserId, String questionId, String userAnswer, String loginId) {
        // userAnswer is passed unchanged as one query value, so any joining of several chosen
        // options has to happen before this call.
        return mHolidayApiInterface
                .userAnswer(resPaperUserId, questionId, MyApplication.getUUID(), userAnswer, loginId)
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());
    }


    /**
     * @Description 假期作业获取练习卷整个试卷数据
     */
    public Observable<NewPaperBean> paperInfo(String activeId, String categoryId, String subjectId, String materialId) {
        // loginInfo is fixed to "app" here, so callers cannot vary it. materialId is a query
        // parameter on this call, whereas getQuestionNumber and getQustionInfo put it in the path.
        return mHolidayApiInterface.paperInfo(activeId, categoryId, subjectId, MyApplication.getUUID(), materialId, "app")
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());
    }

    /**
     * @Description 自批试卷题目结果确认
     */
    public Observable<String> selfCorrectResult(String resPaperUserId, String questionId, String result, String extra, String loginId) {
        // Sends result and loginId as query parameters after the two path ids, and no uuid goes
        // out on this call.
        return mHolidayApiInterface.selfCorrectResult(resPaperUserId, questionId, result, loginId)
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());
    }

    /**
     * @Description 获取推送信息
     */
    public Observable<HolidayInfoBean> getHolidayInfo() {
        // Takes no argument, and the uuid is the only parameter sent.
        return mHolidayApiInterface.getHolidayInfo(MyApplication.getUUID())
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());
    }

    /**
     * @param holidayId;
     * @Description 获取暑假作业列表及类型
     */
    public Observable<List<HolidayCategoryTypeBean>> getHolidayCategoryList(String holidayId) {
        // holidayId and uuid both go as query parameters, so a null holidayId is omitted rather
        // than rejected.
        return mHolidayApiInterface.getHolidayCategoryList(holidayId, MyApplication.getUUID())
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());
    }


    /**
     * 获取科目列表
     */
    public Observable<List<HolidaySubjectBean>> getHolidaySubjectList(String holidayId, String subType) {
        // Same endpoint and parameters as getSbList. The two differ only in the element type the
        // response is mapped to.
        return mHolidayApiInterface.getHolidaySubjectList(holidayId, subType, MyApplication.getUUID())
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());
    }

    /**
     * @param holidayId;
     * @param cdkey;
     * @param verification
     * @Description 学生兑换假期作业
     */
    public Observable<String> openHolidayHomework(String holidayId, String cdkey, String verification) {
        // cdkey and verification are query parameters of a POST with no body, so they appear in
        // the request URL.
        return mHolidayApiInterface.openHolidayHomework(MyApplication.getUUID(), holidayId, cdkey, verification)
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());
    }

    /**
     * @param holidayId
     * @param subjectId
     * @param subType
     * @Description 获取假期作业列表
     */
    public Observable<List<HolidayListBean>> getHolidayList(String holidayId,
                                                            String subjectId,
                                                            String subType) {
        // All three ids are path segments of HOLIDAYLIST. For example, ("5", "2", "1") gives
        // holiday/index/5/2/1, and a null id makes Retrofit throw.
        return mHolidayApiInterface.getHolidayList(holidayId, subjectId, subType, MyApplication.getUUID())
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());
    }


    /**
     * @param holidayId
     * @param subjectId
     * @Description 假期查看排行
     */
    public Observable<List<HdHwCheckHkListBeen>> getRkList(String holidayId,
                                                           String subjectId) {
        // The interface takes uuid first, so it is passed ahead of holidayId and subjectId.
        return mHolidayApiInterface.getRkList(MyApplication.getUUID(), holidayId, subjectId)
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());
    }

    /**
     * @param holidayId
     * @param subType
     * @Description 查看科目列表
     */
    public Observable<List<SubjectListBean>> getSbList(String holidayId,
                                                       String subType) {
        return mHolidayApiInterface.getSbList(holidayId, subType, MyApplication.getUUID())
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());
    }

    /**
     * @param resPaperUserId;
     * @param loginId
     * @Description 作业确认完成
     */
    public Observable<ResPaperUserBean> homeworkState(String resPaperUserId, String loginId) {
        // The interface declares loginId before uuid here, but uuid before loginId in
        // selfCorrectStatus. Each wrapper passes its arguments in the order its own method
        // declares.
        return mHolidayApiInterface.homeworkState(resPaperUserId, loginId, MyApplication.getUUID())
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());
    }


    /**
     * @param resPaperUserId;
     * @param loginId
     * @Description 自批试卷完成
     */
    public Observable<ResPaperUserBean> selfCorrectStatus(String resPaperUserId, String loginId) {
        // Returns the updated ResPaperUserBean once the paper is marked self-corrected.
        return mHolidayApiInterface.selfCorrectStatus(resPaperUserId, MyApplication.getUUID(), loginId)
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());
    }


    /**
     * @param holidayId;
     * @Description 检查已激活班级
     */
    public Observable<CheckClassBean> checkClass(String holidayId) {
        // Forwards holidayId together with the uuid and yields the CheckClassBean once the
        // BaseBean wrapper is removed.
        return mHolidayApiInterface.checkClass(holidayId, MyApplication.getUUID())
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());
    }
}
