/*
 * Sends each student-app request through the service returned by ApiService.getAppService() and
 * subscribes the resulting call with a NetSubscriber. Each subscriber gets an endpoint-like tag
 * string and this presenter. The presenter's own onStart, onSuccess and onError hooks take a
 * className string and pass it, with the payload, straight to the single view given at
 * construction. Most request methods first check MyApplication.isNetValidation() and do nothing
 * when it returns false. A few skip the check and always subscribe. The only state is the view
 * reference.
 */
package cn.dorsavex.app.student.ui.presenter;

import cn.dorsavex.app.student.app.MyApplication;
import cn.dorsavex.app.student.bean.ParaSuggestionBean;
import cn.dorsavex.app.student.bean.RegisterBean;
import cn.dorsavex.app.student.bean.SaveMaterialData;
import cn.dorsavex.app.student.net.ApiService;
import cn.dorsavex.hlbase.core.retrofit.net.NetSubscriber;
import cn.dorsavex.hlbase.core.retrofit.netError.ApiException;

import java.io.File;

/**
 * Every request method has the same shape: an optional network check, then the service call, then
 * a subscribe with a tagged NetSubscriber. A new request should follow that shape. The tag string
 * is the only per-request value handed to NetSubscriber besides this presenter.
 */
public class ApiPresenter implements ApiContract.Presenter {
    /**
     * Set once in the constructor and never replaced or null-checked. Every forwarding hook
     * dereferences it directly, so a null view throws on the first forwarded call.
     */
    private ApiContract.View mView;

    /**
     * Only stores the view. No request is issued until one of the request methods is called.
     */
    public ApiPresenter(ApiContract.View mView) {
        this.mView = mView;
    }

    /**
     * Forwards the start notification with its tag unchanged. No loading state is kept here, so
     * any progress display belongs to the view.
     */
    @Override
    public void onStart(String className) {
        mView.start(className);
    }

    /**
     * Completion is not forwarded. The view hears start and then success or error, so any
     * end-of-request cleanup in the view has to run from those two handlers.
     */
    @Override
    public void onCompleted(String className) {
    }

    /**
     * The result arrives as a raw Object and is passed on with no cast or conversion. The view
     * must cast it to the type returned by the request named in className.
     */
    @Override
    public void onSuccess(String className, Object o) {
        mView.success(className, o);
    }

    /**
     * The ApiException and its tag are handed over untouched, so all per-request error handling
     * lives in the view.
     */
    @Override
    public void onError(String className, ApiException e) {
        mView.error(className, e);
    }

    @Override
    public void appPickupMember() {
        // When isNetValidation() returns false, the method returns without subscribing and without
        // calling the view. The view then gets neither start nor error for that attempt.
        if (MyApplication.isNetValidation()) {
            // The service is fetched on every call rather than cached in a field. The call is
            // subscribed at once, so the request starts while this method runs.
            ApiService.getAppService()
                    .appPickupMember()
                    .subscribe(new NetSubscriber("appapi/user/appPickupMember", this));
        }
    }

    @Override
    public void appExpiredMessage() {
        if (MyApplication.isNetValidation()) {
            ApiService.getAppService()
                    .appExpiredMessage()
                    .subscribe(new NetSubscriber("appapi/user/appExpiredMessage", this));
        }
    }

    /**
     * studentUserId is forwarded as given. There is no null or empty check here, so validation is
     * left to the service call.
     */
    @Override
    public void getReportList(String studentUserId) {
        if (MyApplication.isNetValidation()) {
            ApiService.getAppService()
                    .getReportList(studentUserId)
                    .subscribe(new NetSubscriber("appapi/student/report/reportList", this));
        }
    }

    @Override
    public void getNewWeeklyReport() {
        if (MyApplication.isNetValidation()) {
            ApiService.getAppService()
                    .getNewWeeklyReport()
                    .subscribe(new NetSubscriber("appapi/student/report/lastWeekly", this));
        }
    }

    @Override
    public void getArea() {
        if (MyApplication.isNetValidation()) {
            ApiService.getAppService()
                    .getArea()
                    .subscribe(new NetSubscriber("appapi/area/areaTree", this));
        }
    }

    @Override
    public void getSchool(String province, String city, String region) {
        // The three area strings are forwarded in province, city, region order. Swapping them
        // would still compile but query a different area.
        if (MyApplication.isNetValidation()) {
            ApiService.getAppService()
                    .getSchool(province, city, region)
                    .subscribe(new NetSubscriber("appapi/user/school/getSchoolList", this));
        }
    }

    /**
     * No network check is made here. The request is subscribed even when isNetValidation() would
     * return false.
     */
    @Override
    public void getPaperById2(String paperId) {
            ApiService.getAppService()
                    .getPaperById2(paperId)
                    .subscribe(new NetSubscriber("appapi/student/homework/write/paperInfo", this));
    }

    /**
     * useTime travels as a String, so any formatting or unit conversion must be done by the caller
     * before this call.
     */
    @Override
    public void saveUseTime(String id, String useTime) {
        if (MyApplication.isNetValidation()) {
            ApiService.getAppService()
                    .saveUseTime(id, useTime)
                    .subscribe(new NetSubscriber("appapi/student/homework/write/saveUseTime", this));
        }
    }

    @Override
    public void getResRescourceInfo(String resId) {
        if (MyApplication.isNetValidation()) {
            ApiService.getAppService()
                    .getResRescourceInfo(resId)
                    .subscribe(new NetSubscriber("appapi/common/resource/getResResourseInfoById", this));
        }
    }

    /**
     * Also runs without the isNetValidation() guard. The three ids are forwarded in subject,
     * press, grade order.
     */
    @Override
    public void knowledgeTree(String subjectId, String pressId, String gradeId) {
        ApiService.getAppService()
                .knowledgeTree(subjectId, pressId, gradeId)
                .subscribe(new NetSubscriber("appapi/common/resKnowledge/student/knowledgetree", this));
    }

    @Override
    public void getSysDatetime(String sysAlertType) {
        if (MyApplication.isNetValidation()) {
            ApiService.getAppService()
                    .getSysDatetime(sysAlertType)
                    .subscribe(new NetSubscriber("appapi/sysAlert/getSysTime", this));
        }
    }

    /**
     * Both passwords go to the service as plain strings. No comparison, emptiness or strength
     * check happens in this method.
     */
    @Override
    public void updatePsd(String oldPassword, String newPassword) {
        if (MyApplication.isNetValidation()) {
            ApiService.getAppService()
                    .updatePsd(oldPassword, newPassword)
                    .subscribe(new NetSubscriber("appapi/user/safe/resetpwd", this));
        }
    }

    @Override
    public void getBaseInfo() {
        if (MyApplication.isNetValidation()) {
            ApiService.getAppService()
                    .getBaseInfo()
                    .subscribe(new NetSubscriber("appapi/student/classinfo/getUserStudentInfoById", this));
        }
    }

    @Override
    public void getMemberInfo() {
        if (MyApplication.isNetValidation()) {
            ApiService.getAppService()
                    .getMemberInfo()
                    .subscribe(new NetSubscriber("appapi/user/getMemberInfo", this));
        }
    }

    @Override
    public void getSubjectList() {
        if (MyApplication.isNetValidation()) {
            ApiService.getAppService()
                    .getSubjectList()
                    .subscribe(new NetSubscriber("appapi/student/classinfo/selectStudentSubjectList", this));
        }
    }

    @Override
    public void resetPassword(String phone, String smsCode, String password) {
        // No link to an earlier getSmsCode call is kept here. Phone, code and new password are
        // forwarded exactly as the caller supplies them.
        if (MyApplication.isNetValidation()) {
            ApiService.getAppService()
                    .resetPassword(phone, smsCode, password)
                    .subscribe(new NetSubscriber("appapi/user/findpwd/forgetUpdatePwd", this));
        }
    }

    /**
     * This is one of three SMS requests, with sms and changePhoneNumSms. Each is subscribed under
     * its own tag string, so their results arrive with different className values.
     */
    @Override
    public void getSmsCode(String phone) {
        if (MyApplication.isNetValidation()) {
            ApiService.getAppService()
                    .getSmsCode(phone)
                    .subscribe(new NetSubscriber("appapi/user/findpwd/sms", this));
        }
    }

    /**
     * The presenter method is named login but calls userLogin on the service. register likewise
     * calls userRegister.
     */
    @Override
    public void login(String userName, String password) {
        if (MyApplication.isNetValidation()) {
            ApiService.getAppService()
                    .userLogin(userName, password)
                    .subscribe(new NetSubscriber("appapi/user/login", this));
        }
    }

    /**
     * The whole RegisterBean is forwarded as one argument. None of its fields are read or checked
     * here.
     */
    @Override
    public void register(RegisterBean registerBean) {
        if (MyApplication.isNetValidation()) {
            ApiService.getAppService()
                    .userRegister(registerBean)
                    .subscribe(new NetSubscriber("appapi/user/register/student", this));
        }
    }

    @Override
    public void sms(String phone) {
        if (MyApplication.isNetValidation()) {
            ApiService.getAppService()
                    .sms(phone)
                    .subscribe(new NetSubscriber("appapi/user/register/send/sms", this));
        }
    }

    /**
     * Both numbers are passed in old-then-new order. Reversing them would still compile.
     */
    @Override
    public void changePhoneNumSms(String oldPhone, String newPhone) {
        if (MyApplication.isNetValidation()) {
            ApiService.getAppService()
                    .changePhoneNumSms(oldPhone, newPhone)
                    .subscribe(new NetSubscriber("appapi/user/send/sms", this));
        }
    }

    /**
     * The bean is forwarded whole, so any required-field checks have to happen before this call.
     */
    @Override
    public void suggestion(ParaSuggestionBean paraSuggestionBean) {
        if (MyApplication.isNetValidation()) {
            ApiService.getAppService()
                    .suggestion(paraSuggestionBean)
                    .subscribe(new NetSubscriber("appapi/common/addSuggestion", this));
        }
    }

    @Override
    public void getCategory(String pCategoryCode) {
        if (MyApplication.isNetValidation()) {
            ApiService.getAppService()
                    .getCategory(pCategoryCode)
                    .subscribe(new NetSubscriber("appapi/student/catlogarticle/category", this));
        }
    }

    /**
     * This method and getTZTSArticle take the same two strings. They differ only in the service
     * method and the tag, so their results can be told apart only by className.
     */
    @Override
    public void getGXMWArticle(String categoryCode, String exactFlag) {
        if (MyApplication.isNetValidation()) {
            ApiService.getAppService()
                    .getGXMWArticle(categoryCode, exactFlag)
                    .subscribe(new NetSubscriber("appapi/student/catlogarticle/articleListForGxmw", this));
        }
    }

    @Override
    public void getTZTSArticle(String categoryCode, String exactFlag) {
        if (MyApplication.isNetValidation()) {
            ApiService.getAppService()
                    .getTZTSArticle(categoryCode, exactFlag)
                    .subscribe(new NetSubscriber("appapi/student/catlogarticle/articleListForTzts", this));
        }
    }

    /**
     * tzTsFlag is forwarded verbatim as a String. Its accepted values are not checked in this
     * method.
     */
    @Override
    public void getRecords(String tzTsFlag) {
        if (MyApplication.isNetValidation()) {
            ApiService.getAppService()
                    .getRecords(tzTsFlag)
                    .subscribe(new NetSubscriber("appapi/student/catlogarticle/studentUserRecords", this));
        }
    }

    @Override
    public void findClassByCode(String classCode) {
        if (MyApplication.isNetValidation()) {
            ApiService.getAppService()
                    .findClassByCode(classCode)
                    .subscribe(new NetSubscriber("appapi/student/classinfo/findClassByCode", this));
        }
    }

    /**
     * This method and the next three class requests run without the isNetValidation() guard. They
     * always subscribe.
     */
    @Override
    public void getClassTeacherList(String classId) {
        ApiService.getAppService()
                .getClassTeacherList(classId)
                .subscribe(new NetSubscriber("appapi/student/classinfo/teacherList", this));
    }

    @Override
    public void cancelJoinClass(String classId) {
        ApiService.getAppService()
                .cancelJoinClass(classId)
                .subscribe(new NetSubscriber("appapi/student/classinfo/cancelJoinClass", this));
    }

    @Override
    public void getClassStudentList() {
        ApiService.getAppService()
                .getClassStudentList()
                .subscribe(new NetSubscriber("appapi/student/classinfo/simpleStudentList", this));
    }

    /**
     * Takes no arguments. The service call alone decides which class info is returned.
     */
    @Override
    public void joinClassInfo() {
        ApiService.getAppService()
                .joinClassInfo()
                .subscribe(new NetSubscriber("appapi/student/classinfo/joinClassInfo", this));
    }

    @Override
    public void teamList(String subjectId) {
        if (MyApplication.isNetValidation()) {
            ApiService.getAppService()
                    .teamList(subjectId)
                    .subscribe(new NetSubscriber("appapi/student/userteam/teamList", this));
        }
    }

    /**
     * classCode is the same kind of value that findClassByCode takes. Here it is subscribed under
     * the applyJoinClass tag.
     */
    @Override
    public void applyJoinClass(String classCode) {
        if (MyApplication.isNetValidation()) {
            ApiService.getAppService()
                    .applyJoinClass(classCode)
                    .subscribe(new NetSubscriber("appapi/student/classinfo/applyJoinClass", this));
        }
    }

    @Override
    public void pkUserInfo() {
        if (MyApplication.isNetValidation()) {
            ApiService.getAppService()
                    .pkUserInfo()
                    .subscribe(new NetSubscriber("appapi/student/center/pk/getCurrentPkInfo", this));
        }
    }

    /**
     * The competitor id is forwarded unchecked, so an empty string still produces a request.
     */
    @Override
    public void addPk(String competitorStudentId) {
        if (MyApplication.isNetValidation()) {
            ApiService.getAppService()
                    .addPk(competitorStudentId)
                    .subscribe(new NetSubscriber("appapi/student/center/pk/setPkUser", this));
        }
    }

    /**
     * pageIndex and pageSize are forwarded as ints without bounds checks. Whether paging starts at
     * 0 or 1 is left to the service.
     */
    @Override
    public void pkLogCurrent(String challengerStudentId, int pageIndex, int pageSize) {
        if (MyApplication.isNetValidation()) {
            ApiService.getAppService()
                    .pkLogCurrent(challengerStudentId, pageIndex, pageSize)
                    .subscribe(new NetSubscriber("appapi/student/center/pk/getPkLogs", this));
        }
    }

    @Override
    public void classStatus() {
        if (MyApplication.isNetValidation()) {
            ApiService.getAppService()
                    .classStatus()
                    .subscribe(new NetSubscriber("appapi/student/classinfo/getClassStatus", this));
        }
    }

    @Override
    public void pkLogBefore() {
        if (MyApplication.isNetValidation()) {
            ApiService.getAppService()
                    .pkLogBefore()
                    .subscribe(new NetSubscriber("appapi/student/center/pk/getHistoryPkInfos", this));
        }
    }

    @Override
    public void pkUserList() {
        if (MyApplication.isNetValidation()) {
            ApiService.getAppService()
                    .pkUserList()
                    .subscribe(new NetSubscriber("appapi/student/center/pk/getHistoryPkInfos", this));
        }
    }

    /**
     * Takes no arguments. The result arrives under the classmates tag.
     */
    @Override
    public void chossePkStudent() {
        if (MyApplication.isNetValidation()) {
            ApiService.getAppService()
                    .chossePkStudent()
                    .subscribe(new NetSubscriber("appapi/student/center/pk/classmates", this));
        }
    }

    /**
     * Takes no arguments. The result arrives under the remainChances tag.
     */
    @Override
    public void pkNumber() {
        if (MyApplication.isNetValidation()) {
            ApiService.getAppService()
                    .pkNumber()
                    .subscribe(new NetSubscriber("appapi/student/center/pk/remainChances", this));
        }
    }

    @Override
    public void selectSubjectMaterialListByLengthSchoolAndPress(String subjectId, String pressId) {
        // This braces-less if guards the whole chained statement because it is a single expression
        // statement. A second statement added below would run even when the check fails.
        if (MyApplication.isNetValidation())
            ApiService.getAppService()
                    .selectSubjectMaterialListByLengthSchoolAndPress(subjectId, pressId)
                    .subscribe(new NetSubscriber("appapi/user/selectSubjectMaterialListByLengthSchoolAndPress", this));
    }

    /**
     * Issued without the network check, so it always subscribes.
     */
    @Override
    public void hasPkStatus() {
        ApiService.getAppService()
                .hasPkStatus()
                .subscribe(new NetSubscriber("appapi/student/center/pk/hasPkUser", this));
    }

    /**
     * Guarded by a braces-less if, like the following prepare-section methods. Only the single
     * chained call is skipped when the check fails.
     */
    @Override
    public void videoInfoByResId(String videoResId) {
        if (MyApplication.isNetValidation())
            ApiService.getAppService()
                    .videoInfoByResId(videoResId)
                    .subscribe(new NetSubscriber("appapi/student/prepare/video/play", this));
    }

    @Override
    public void preTest(String articleId) {
        if (MyApplication.isNetValidation())
            ApiService.getAppService()
                    .preTest(articleId)
                    .subscribe(new NetSubscriber("appapi/student/prepare/video/test", this));
    }

    @Override
    public void cnArticle(String zhParentId, String keyword) {
        // keyword is forwarded as given. No trimming or empty check happens here.
        if (MyApplication.isNetValidation())
            ApiService.getAppService()
                    .cnArticle(zhParentId,keyword)
                    .subscribe(new NetSubscriber("appapi/student/prepare/voice/ch/article", this));
    }

    @Override
    public void cnArticleDetail(String articleId) {
        if (MyApplication.isNetValidation())
            ApiService.getAppService()
                    .cnArticleDetail(articleId)
                    .subscribe(new NetSubscriber("appapi/student/prepare/voice/ch/article/detail", this));
    }

    @Override
    public void enCategory(String categoryCode, String exactFlag) {
        // Same two-string shape as getGXMWArticle, but subscribed under the prepare voice category
        // tag.
        if (MyApplication.isNetValidation())
            ApiService.getAppService()
                    .enCategory(categoryCode,exactFlag)
                    .subscribe(new NetSubscriber("appapi/student/prepare/voice/category", this));
    }

    @Override
    public void enArticleDetail(String articleId) {
        if (MyApplication.isNetValidation())
            ApiService.getAppService()
                    .enArticleDetail(articleId)
                    .subscribe(new NetSubscriber("appapi/student/prepare/voice/en/article", this));
    }

    @Override
    public void enWordDetail(String wordId) {
        if (MyApplication.isNetValidation())
            ApiService.getAppService()
                    .enWordDetail(wordId)
                    .subscribe(new NetSubscriber("appapi/student/prepare/voice/word/detail", this));
    }

    @Override
    public void preIndexVideo(String gradeId, String categoryCode) {
        // gradeId comes before categoryCode in both this method and the service call.
        if (MyApplication.isNetValidation())
            ApiService.getAppService()
                    .preIndexVideo(gradeId, categoryCode)
                    .subscribe(new NetSubscriber("appapi/student/prepare/index/video", this));
    }

    @Override
    public void preIndexVoiceZH(String index) {
        // index is a String here, not an int. Any paging arithmetic must be done by the caller.
        if (MyApplication.isNetValidation())
            ApiService.getAppService()
                    .preIndexVoiceZH(index)
                    .subscribe(new NetSubscriber("appapi/student/prepare/index/voice/zh", this));
    }

    @Override
    public void preIndexVoiceEN(String index) {
        if (MyApplication.isNetValidation())
            ApiService.getAppService()
                    .preIndexVoiceEN(index)
                    .subscribe(new NetSubscriber("appapi/student/prepare/index/voice/en", this));
    }


    @Override
    public void getFindVideo(String index, String keyword) {
        // Takes the index and keyword strings in the same order as preIndexVoiceZH plus
        // cnArticle's keyword.
        if (MyApplication.isNetValidation())
            ApiService.getAppService()
                    .getFindVideo(index, keyword)
                    .subscribe(new NetSubscriber("appapi/student/prepare/video/findVideo", this));
    }

    @Override
    public void homeworkList(String subjectId) {
        // subjectId selects the homework list. It is forwarded unchecked.
        if (MyApplication.isNetValidation())
            ApiService.getAppService()
                    .homeworkList(subjectId)
                    .subscribe(new NetSubscriber("appapi/student/homework/write/homeworkList", this));
    }

    @Override
    public void setUserOptionAnswer(String resPaperUserId, String paperQuestionId,
                                    String useTime, String optionNumber) {
        // Issued without the network check. The four answer values are forwarded in
        // resPaperUserId, paperQuestionId, useTime, optionNumber order.
        ApiService.getAppService()
                .setUserOptionAnswer(resPaperUserId, paperQuestionId,
                        useTime, optionNumber)
                .subscribe(new NetSubscriber("appapi/student/homework/write/userAnswer/{resPaperUserId}/{questionId}", this));
    }

    @Override
    public void hasAnswerAll(String state, String resPaperUserId) {
        // state is passed before resPaperUserId. Both are Strings, so a swapped call would still
        // compile.
        if (MyApplication.isNetValidation())
            ApiService.getAppService()
                    .hasAnswerAll(state, resPaperUserId)
                    .subscribe(new NetSubscriber("appapi/student/homework/write/submitFlag/{resPaperUserId}", this));
    }

    @Override
    public void readSign(String resPaperId, String resPaperUserId) {
        // Forwards the paper id and the per-student paper id. Keeping the two ids in this order
        // matters because both are Strings.
        if (MyApplication.isNetValidation())
            ApiService.getAppService()
                    .readSign(resPaperId, resPaperUserId)
                    .subscribe(new NetSubscriber("appapi/student/homework/write/updateReadingState", this));
    }

    @Override
    public void updateHwState(String readFlag, String classId, String paperId, String resPaperUserId) {
        // Four String arguments in readFlag, classId, paperId, resPaperUserId order. The compiler
        // cannot catch a reordering.
        if (MyApplication.isNetValidation())
            ApiService.getAppService()
                    .updateHwState(readFlag, classId, paperId, resPaperUserId)
                    .subscribe(new NetSubscriber("appapi/student/homework/write/updateHomeWorkState", this));
    }

    @Override
    public void workReportWeekList() {
        // Takes no arguments. The result arrives under the weeklyList tag.
        if (MyApplication.isNetValidation())
            ApiService.getAppService()
                    .workReportWeekList()
                    .subscribe(new NetSubscriber("appapi/student/report/weeklyList", this));
    }

    @Override
    public void pressList(String resourseId, String subjectId) {
        // Both ids are forwarded unchecked. The result arrives under the selectPressList tag.
        if (MyApplication.isNetValidation())
            ApiService.getAppService()
                    .pressList(resourseId, subjectId)
                    .subscribe(new NetSubscriber("appapi/user/school/selectPressList", this));
    }

    @Override
    public void getMaterialList() {
        // Takes no arguments. The list returned is decided by the service call alone.
        if (MyApplication.isNetValidation())
            ApiService.getAppService()
                    .getMaterialList()
                    .subscribe(new NetSubscriber("appapi/student/classinfo/selectStudentMaterialListWithSchool", this));
    }

    @Override
    public void addMaterial(SaveMaterialData saveMaterialData) {
        // The SaveMaterialData object is passed whole. Its contents are not inspected here.
        if (MyApplication.isNetValidation())
            ApiService.getAppService()
                    .addMaterial(saveMaterialData)
                    .subscribe(new NetSubscriber("appapi/student/classinfo/insertStudentMaterialInfo", this));
    }

    @Override
    public void perfectInfo(String schoolId, String classId) {
        // Forwards schoolId then classId. The result arrives under the
        // updateStudentSchoolIdAndJoinYear tag.
        if (MyApplication.isNetValidation())
            ApiService.getAppService()
                    .perfectInfo(schoolId, classId)
                    .subscribe(new NetSubscriber("appapi/student/classinfo/updateStudentSchoolIdAndJoinYear", this));
    }

    @Override
    public void getRkList(String keyword, String classId) {
        // keyword and classId are forwarded without checks. An empty keyword still produces a
        // request.
        if (MyApplication.isNetValidation())
            ApiService.getAppService()
                    .getRkList(keyword, classId)
                    .subscribe(new NetSubscriber("appapi/student/holiday/studentRanking", this));
    }

    @Override
    public void reprotArticle(String resPaperId) {
        // Issued without the isNetValidation() guard.
        ApiService.getAppService()
                .reprotArticle(resPaperId)
                .subscribe(new NetSubscriber("appapi/student/report/getUserPaperReport", this));
    }

    @Override
    public void selfCorrect(String resPaperUserId, String paperQuestionId, String type, String knowledgeId, String paperQuestionPart) {
        // Also unguarded. The five Strings must stay in resPaperUserId, paperQuestionId, type,
        // knowledgeId, paperQuestionPart order, because the compiler cannot catch a reordering.
        ApiService.getAppService()
                .selfCorrect(resPaperUserId, paperQuestionId, type, knowledgeId, paperQuestionPart)
                .subscribe(new NetSubscriber("appapi/student/homework/write/selfCorrectResult/{resPaperUserId}/{questionId}", this));
    }

    @Override
    public void uploadFile(File file, String type) {
        // The File is handed over as is. Its existence or size is not checked here, and type is
        // forwarded alongside it unchanged.
        if (MyApplication.isNetValidation())
            ApiService.getAppService()
                    .uploadFile(file, type)
                    .subscribe(new NetSubscriber("fileupload/upload/byType", this));
    }

    @Override
    public void saveSubjectivePic(String resPaperId, String questionId, String imgUrl, String originalName, String accessPath, String filePath) {
        // Six String arguments are forwarded positionally. The tag again contains a literal
        // {resPaperUserId} placeholder.
        if (MyApplication.isNetValidation())
            ApiService.getAppService()
                    .saveSubjectivePic(resPaperId, questionId, imgUrl, originalName, accessPath, filePath)
                    .subscribe(new NetSubscriber("appapi/student/homework/write/subjectivePicSave/{resPaperUserId}", this));
    }

    @Override
    public void getHwUnReadNumber() {
        // Takes no arguments. The result arrives under the queryNotOpenCount tag.
        if (MyApplication.isNetValidation())
            ApiService.getAppService()
                    .getHwUnReadNumber()
                    .subscribe(new NetSubscriber("appapi/student/homework/write/queryNotOpenCount", this));
    }

    /**
     * 老师批改提示消息
     */
    @Override
    public void correctFlag(String flag, String resId) {
        // flag and resId are forwarded unchanged. The tag keeps its {resPaperUserId} placeholder
        // as literal text.
        if (MyApplication.isNetValidation())
            ApiService.getAppService()
                    .correctFlag(flag, resId)
                    .subscribe(new NetSubscriber("appapi/student/homework/write/correctFlag/{resPaperUserId}", this));
    }

    /**
     * 根据试题ID和学生试卷Id查询自批改状态
     */
    @Override
    public void selfCorrectStatus(String questionId, String resPaperUserId) {
        // questionId comes first and resPaperUserId second, the reverse of the tag's order.
        if (MyApplication.isNetValidation())
            ApiService.getAppService()
                    .selfCorrectStatus(questionId, resPaperUserId)
                    .subscribe(new NetSubscriber("appapi/student/homework/write/selfCorrectStatus/{resPaperUserId}", this));
    }
}
