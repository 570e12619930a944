/*
 * Gives the student app one client object for its backend calls. It is a lazily built singleton.
 * Each instance method forwards its arguments to one method of a Retrofit-generated ApiInterface
 * and returns that call's RxJava 1 Observable, composed first with RxUtils.transformerHelper and
 * then with RxUtils.rxSchedulerHelper. Many methods add the client identifier from
 * MyApplication.getUUID(). Many also call the inherited initSignHeader with an endpoint path and
 * hand over the inherited headerMap, a field shared by every call on the single instance. Three
 * static methods run BosManager uploads and URL lookups on the computation scheduler, deliver
 * results on the Android main thread, and turn empty results or exceptions into ServerException or
 * ApiException.
 */
package cn.dorsavex.app.student.net;

import cn.dorsavex.app.student.app.MyApplication;
import cn.dorsavex.app.student.bean.AnswerSheetItemBean;
import cn.dorsavex.app.student.bean.AppVersion;
import cn.dorsavex.app.student.bean.AreaBean;
import cn.dorsavex.app.student.bean.CNArticle;
import cn.dorsavex.app.student.bean.CategoryBean;
import cn.dorsavex.app.student.bean.ChangeMaterialBean;
import cn.dorsavex.app.student.bean.ChangeMaterialListBean;
import cn.dorsavex.app.student.bean.CheckBeforeCorrectBean;
import cn.dorsavex.app.student.bean.CheckBeforeSubmitBean;
import cn.dorsavex.app.student.bean.ClassRankingListBeen;
import cn.dorsavex.app.student.bean.ClassStudent;
import cn.dorsavex.app.student.bean.Classinfo;
import cn.dorsavex.app.student.bean.CompensationBean;
import cn.dorsavex.app.student.bean.CorrectionCompleteBean;
import cn.dorsavex.app.student.bean.CreateClassInfoBean;
import cn.dorsavex.app.student.bean.CustomQuestionGroupBean;
import cn.dorsavex.app.student.bean.EnCategory;
import cn.dorsavex.app.student.bean.ErrorBookBean;
import cn.dorsavex.app.student.bean.GXMWArticleBean;
import cn.dorsavex.app.student.bean.GetSchoolBean;
import cn.dorsavex.app.student.bean.HWReportListBean;
import cn.dorsavex.app.student.bean.KnowledgeTree;
import cn.dorsavex.app.student.bean.MemberBean;
import cn.dorsavex.app.student.bean.NewPaperBean;
import cn.dorsavex.app.student.bean.NewWeeklyReportBean;
import cn.dorsavex.app.student.bean.ObjectiveAnswerBean;
import cn.dorsavex.app.student.bean.PKUserInfo;
import cn.dorsavex.app.student.bean.PKUserInfoBean;
import cn.dorsavex.app.student.bean.PaperDetailBean;
import cn.dorsavex.app.student.bean.ParaSuggestionBean;
import cn.dorsavex.app.student.bean.PicAndMarkBean;
import cn.dorsavex.app.student.bean.PkLogInfo;
import cn.dorsavex.app.student.bean.PkStudent;
import cn.dorsavex.app.student.bean.PreTestBean;
import cn.dorsavex.app.student.bean.QrCodeBeen;
import cn.dorsavex.app.student.bean.ReadSignBean;
import cn.dorsavex.app.student.bean.RegisterBean;
import cn.dorsavex.app.student.bean.ReportWeekListBean;
import cn.dorsavex.app.student.bean.ResResourceInfoBean;
import cn.dorsavex.app.student.bean.SaveMaterialData;
import cn.dorsavex.app.student.bean.SpecialQuestionTypeBean;
import cn.dorsavex.app.student.bean.StudentBaseInfo;
import cn.dorsavex.app.student.bean.StudentClsStatus;
import cn.dorsavex.app.student.bean.StudentWork;
import cn.dorsavex.app.student.bean.TZTSArticleBean;
import cn.dorsavex.app.student.bean.TeacherBean;
import cn.dorsavex.app.student.bean.TeamBean;
import cn.dorsavex.app.student.bean.UpdateObjectTopicBean;
import cn.dorsavex.app.student.bean.UploadResultBean;
import cn.dorsavex.app.student.bean.UserAnswerResult;
import cn.dorsavex.app.student.bean.VideoBean;
import cn.dorsavex.app.student.bean.VideoListBean;
import cn.dorsavex.app.student.bean.WinterChangeStateBean;
import cn.dorsavex.app.student.bean.WinterCorrectBean;
import cn.dorsavex.app.student.bean.WinterHomeworkListBean;
import cn.dorsavex.app.student.bean.WinterUploadPicBean;
import cn.dorsavex.app.student.bean.WordDetail;
import cn.dorsavex.app.student.bean.WrongCollectionSubjectBean;
import cn.dorsavex.app.student.bean.paper.QuestionGroupBean;
import cn.dorsavex.app.student.bos.BosManager;
import cn.dorsavex.hlbase.core.retrofit.RetrofitSingleton;
import cn.dorsavex.hlbase.core.retrofit.net.RxUtils;
import cn.dorsavex.hlbase.core.retrofit.netError.ApiException;
import cn.dorsavex.hlbase.core.retrofit.netError.ServerException;
import cn.dorsavex.hlbase.utils.LogUtils;
import cn.jpush.android.api.JPushInterface;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ApiService extends ApiSign {


    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");


    /**
     * The single shared instance. It is volatile so that a thread reading it as non-null also sees
     * the appInterface value written just before it; the double-checked locking in getAppService
     * depends on this.
     */
    private static volatile ApiService appService;
    /**
     * Retrofit-generated implementation of ApiInterface, used by every instance method below. It
     * is static and assigned only inside getAppService, so it stays null until getAppService has
     * run at least once.
     */
    private static ApiInterface appInterface;

    /**
     * Returns the one ApiService and builds it on first use with double-checked locking. Callers
     * should get the instance here rather than with the default constructor, because this is the
     * only place appInterface is set.
     */
    public static ApiService getAppService() {
        // Fast path: once the instance exists, callers get it without taking the class lock.
        if (appService == null) {
            synchronized (ApiService.class) {
                // Checked again under the lock, because another thread may have finished
                // initialization while this one was waiting at synchronized; without this second
                // check both threads would build a Retrofit interface.
                if (appService == null) {
                    // appInterface is created before appService is assigned. Both must stay inside
                    // the inner null check so the interface is built exactly once, together with
                    // the instance.
                    //得到接口
                    appInterface = new RetrofitSingleton(API.HOST, MyApplication.getInstance()).getRetrofit()
                            .create(ApiInterface.class);
                    appService = new ApiService();
                }
            }
        }
        return appService;
    }


    /**
     * 根据作业获取答题卡
     */
    public Observable<List<AnswerSheetItemBean>> paperInfo(String paperId) {
        // Sends the paper id followed by the client UUID and emits the list of answer-sheet items.
        // Every instance method in this class applies transformerHelper before rxSchedulerHelper,
        // and new methods should keep that order so results are processed the same way everywhere.
        return appInterface.paperInfo(paperId, MyApplication.getUUID())
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());

    }

    /**
     * 根据作业获取当前题目详情
     */
    public Observable<CustomQuestionGroupBean> paperQustionInfo(String subjectId, String questionId) {
        // Arguments reach ApiInterface in the order received, with the UUID appended as the last
        // parameter.
        return appInterface.paperQustionInfo(subjectId, questionId, MyApplication.getUUID())
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());

    }

    /**
     * 根据作业获取还未做大题的图片地址和先生评语
     */
    public Observable<PicAndMarkBean> paperPicAndMark(String subjectId) {
        // Only the subject id comes from the caller; the UUID is added last, as in paperInfo.
        return appInterface.paperPicAndMark(subjectId, MyApplication.getUUID())
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());

    }

    /**
     * 根据班级口令查找班级
     */
    public Observable<CreateClassInfoBean> findClassByCode(String classCode) {
        // Here the UUID is the first argument and the class code the second, the reverse of
        // paperInfo, so the ApiInterface signature must keep this order.
        return appInterface.findClassByCode(MyApplication.getUUID(), classCode)
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());

    }

    /**
     * 查询用户有没有会员
     */
    public Observable<MemberBean> appPickupMember() {
        // No initSignHeader call comes before this one, so headerMap is passed with whatever the
        // shared field holds when the method is invoked.
        return appInterface.appPickupMember(MyApplication.getUUID(), headerMap)
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());

    }

    /**
     * 判断作业是否可以自主批改
     */
    public Observable<String> correctFlag(String resPaperUserId,String deviceType) {
        // No UUID is added; the caller supplies both the user-paper id and the device type string,
        // and the result is emitted as a plain String.
        return appInterface.correctFlag(resPaperUserId, deviceType)
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());

    }

    /**
     * 获取自主批改状态
     */
    public Observable<CorrectionCompleteBean> selfCorrectStatus(String resPaperUserId,String deviceType) {
        // Same inputs as correctFlag, but the response is mapped to CorrectionCompleteBean instead
        // of a String.
        return appInterface.selfCorrectStatus(resPaperUserId, deviceType)
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());

    }

    /**
     * 取消班级的申请状态
     */
    public Observable<String> cancelJoinClass(String classId) {
        // The class id goes first and the UUID second, the opposite order to applyJoinClass below.
        return appInterface.cancelJoinClass(classId, MyApplication.getUUID())
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());

    }

    /**
     * 自主批改
     */
    public Observable<String> selfCorrect(String resPaperUserId, String deviceType, String subjectId, String score, String remark) {
        // All five caller strings, including score, are forwarded unchanged and in order; no UUID
        // or header map is attached.
        return appInterface.selfCorrect(resPaperUserId, deviceType, subjectId, score, remark)
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());

    }

    /**
     * 查看点评列表
     */
    public Observable<HWReportListBean> getReportList(String resPaperUserId) {
        // UUID first, then the user-paper id; the emitted HWReportListBean carries the review
        // list.
        return appInterface.getReportList(MyApplication.getUUID(), resPaperUserId)
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());

    }

    /**
     * 获取最新周报告
     */
    public Observable<NewWeeklyReportBean> getNewWeeklyReport() {
        // Takes no caller arguments; only the client UUID identifies whose report is fetched.
        return appInterface.getNewWeeklyReport(MyApplication.getUUID())
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());

    }


    /**
     * 申请加入班级
     */
    public Observable<String> applyJoinClass(String classId) {
        // UUID first, then the class id, matching findClassByCode rather than cancelJoinClass.
        return appInterface.applyJoinClass(MyApplication.getUUID(), classId)
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());

    }

    /**
     * app更新
     */
    public Observable<AppVersion> getAppVersion() {
        // The two leading arguments are fixed literals, so callers cannot vary them and any change
        // means editing this method; only headerMap is added alongside.
        return appInterface.getAppVersion("2", "v2.0_0317",headerMap)
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());

    }

    /**
     * 获取特殊题型的题目
     */
    public Observable<List<SpecialQuestionTypeBean>> getSpecialQuestionType() {
        // Sends no arguments, UUID or headers at all, so the same request is made for every user.
        return appInterface.getSpecialQuestionType()
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());

    }

    /**
     * 保存文件id和路径
     */
    public Observable<UserAnswerResult> saveSubjectivePic(final String subjectorPaperName, final String subjectId, final String loginId, final String caption, final String picId, final String filePath) {
        // The UUID is inserted as the second argument, between subjectorPaperName and subjectId;
        // the remaining five values pass through unchanged.
        return appInterface.saveSubjectivePic(subjectorPaperName, MyApplication.getUUID(), subjectId, loginId, caption, picId, filePath)
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());

    }


    /**
     * 上传答题卡
     */

    public Observable<UploadResultBean> uploadFile(File file, String subjectId) {
        // The whole file becomes a multipart/form-data body. An OkHttp body built from a File
        // reads it when the request is written, so the file must still exist when the returned
        // Observable is subscribed.
        RequestBody imgBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The part is sent under the form field name "file" with the file's own name as the
        // filename; the server side has to expect that field name.
        MultipartBody.Part img = MultipartBody.Part.createFormData("file", file.getName(), imgBody);
        // subjectId and the UUID travel as ordinary arguments next to the multipart part.
        return appInterface.uploadFile(img, subjectId, MyApplication.getUUID())
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());

    }

    /**
     * 是否有PK状态 是否拥有PK状态(1:无,2:有)
     */

    public Observable<String> hasPkStatus() {
        // Emits the PK status as a String; the shared headerMap is passed without a preceding
        // initSignHeader call.
        return appInterface.hasPkStatus(MyApplication.getUUID(),headerMap)
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());

    }

    /**
     * 获取服务器最新时间
     */
    public Observable<String> getSysDatetime(String timeType) {
        // Only the caller's timeType and headerMap are sent; no user identifier is attached, so
        // the reply does not depend on the logged-in student.
        return appInterface.getSysDatetime(timeType,headerMap)
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());

    }

    /**
     * 获取是否有未读点评
     */
    public Observable<String> getHwUnReadNumber() {
        // Emits the unread count as a String rather than a number, so callers must parse it
        // themselves.
        return appInterface.getHwUnReadNumber(MyApplication.getUUID(),headerMap)
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());

    }


    /**
     * 获取知识树
     */
    public Observable<List<KnowledgeTree>> knowledgeTree(String subjectId, String grade, String loginId) {
        // initSignHeader runs when this method is invoked, not when the returned Observable is
        // subscribed, so it happens even if the caller never subscribes.
        initSignHeader("appapi/common/resKnowledge/student/knowledgetree");
        // Sends the UUID first, then subjectId, grade and loginId in that order.
        return appInterface.knowledgeTree(MyApplication.getUUID(), subjectId, grade, loginId)
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());

    }


    /**
     * 删除主观题图片
     */
    public Observable<String> deleteAnswerImg(String subjectId, String loginId, String caption) {
        // The three caller values identify which subjective-answer image to remove; headerMap is
        // appended last and no UUID is sent.
        return appInterface.deleteAnswerImg(subjectId, loginId, caption,headerMap)
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());

    }


    /**
     * 预习获取语音
     */
    public Observable<List<EnCategory>> preIndexVoiceEN(String textbook) {
        // Sends UUID, textbook and headerMap; the English and Chinese voice lookups have the same
        // shape and differ only in the interface method called.
        return appInterface.preIndexVoiceEN(MyApplication.getUUID(), textbook,headerMap)
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());

    }



    /**
     * 获取小视频
     */
    public Observable<List<VideoListBean>> getFindVideo(String gradeCode, String keywork) {
        // The search text travels as the third argument, after the UUID and grade code.
        return appInterface.getFindVideo(MyApplication.getUUID(), gradeCode, keywork,headerMap)
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());

    }


    /**
     * 预习获取语音
     */
    public Observable<List<EnCategory>> preIndexVoiceZH(String textbook) {
        // Same arguments as preIndexVoiceEN, also returning a list of EnCategory, but routed to
        // the Chinese-voice interface method.
        return appInterface.preIndexVoiceZH(MyApplication.getUUID(), textbook,headerMap)
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());

    }



    /**
     * 预习获取视频
     */
    public Observable<List<VideoListBean>> preIndexVideo(String textbook, String subjectId) {
        // UUID first, then textbook and subjectId, with headerMap appended last.
        return appInterface.preIndexVideo(MyApplication.getUUID(), textbook, subjectId,headerMap)
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());

    }



    /**
     * 获取作业详情列表
     */

    public Observable<StudentWork> homeworkList(String subjectId) {
        // Emits one StudentWork object for the subject rather than a list, even though it fetches
        // a homework list.
        return appInterface.homeworkList(MyApplication.getUUID(), subjectId)
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());

    }

    /**
     * 获取周学情报告
     */
    public Observable<ReportWeekListBean> workReportWeekList() {
        // The second and third arguments are fixed string literals, so callers cannot page or
        // limit this request.
        return appInterface.workReportWeekList(MyApplication.getUUID(), "1", "10000")
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());

    }

    /**
     * 获取学生信息
     */
    public Observable<StudentBaseInfo> getBaseInfo() {
        // initSignHeader gets this endpoint's path before headerMap is passed along with the UUID.
        initSignHeader("appapi/student/classinfo/getUserStudentInfoById");
        return appInterface.getBaseInfo(MyApplication.getUUID(), headerMap)
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());

    }

    /**
     * 根据试卷id获取答题卡
     */
    public Observable<NewPaperBean> getPaperById2(String resourceId) {
        // Sends the resource id and the literal "app"; neither the UUID nor headers are attached.
        return appInterface.getPaperById2(resourceId, "app")
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());

    }

    /**
     * 保存使用时长
     */
    public Observable<String> saveUseTime(String resPaperUserId, String useTime) {
        // useTime is passed as a String, so any numeric formatting is the caller's job.
        initSignHeader("appapi/student/homework/write/saveUseTime");
        return appInterface.saveUseTime(resPaperUserId, useTime)
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());

    }

    /**
     * 根据资源id获取资源信息
     */
    public Observable<ResResourceInfoBean> getResRescourceInfo(String resourceId) {
        // Only the resource id is sent, with no UUID or header map.
        return appInterface.getResRescourceInfo(resourceId)
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());

    }

    /**
     * 读签/解读
     */
    public Observable<ReadSignBean> readSign(String resPaperUserId, String readingState) {
        // readingState is forwarded as given; the server's reply is mapped to ReadSignBean.
        initSignHeader("appapi/student/homework/write/updateReadingState");
        return appInterface.readSign(resPaperUserId, readingState)
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());

    }


    /**
     * 判断是否提交过状态
     */
    public Observable<String> hasAnswerAll(String resPaperUserId, String resourceId) {
        // The path given to initSignHeader is the route template itself, braces included, with no
        // id filled in.
        initSignHeader("appapi/student/homework/write/submitFlag/{resPaperUserId}");
        // The user-paper id and resource id are sent with headerMap; the result is a String flag.
        return appInterface.hasAnswerAll(resPaperUserId, resourceId,headerMap)
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());

    }


    /**
     * 提交作业
     */
    public Observable<UserAnswerResult> updateHwState(String resPaperUserId, String state, String eventId, String subjectId) {
        // Submits the homework: the state, event id and subject id go with the user-paper id, and
        // the reply is read as a UserAnswerResult.
        initSignHeader("appapi/student/homework/write/updateHomeWorkState");
        return appInterface.updateHwState(resPaperUserId, state, eventId, subjectId,headerMap)
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());

    }



    /**
     * 保存大题作业
     */
    public Observable<UpdateObjectTopicBean> setUserOptionAnswer(String resPaperUserId, String state, String subjectId, String questionId) {

        // No signing call and no headerMap here, unlike updateHwState, although both take the same
        // user-paper id and state.
        return appInterface.setUserOptionAnswer(resPaperUserId, state, subjectId, questionId)
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());

    }



    /**
     * 班级老师列表
     */
    public Observable<List<TeacherBean>> getClassTeacherList(String cid) {
        // The public name differs from the interface method it calls, classTeacher; renaming
        // either side means updating this call.
        initSignHeader("appapi/student/classinfo/teacherList");
        return appInterface.classTeacher(MyApplication.getUUID(), cid,headerMap)
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());

    }



    /**
     * 获取班级状态
     */
    public Observable<StudentClsStatus> classStatus() {
        // Sends only the UUID and headerMap; the reply is mapped to StudentClsStatus.
        initSignHeader("appapi/student/classinfo/getClassStatus");
        return appInterface.classStatus(MyApplication.getUUID(),headerMap)
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());

    }


    /**
     * 获取PK状态
     */
    public Observable<PKUserInfoBean> pkUserInfo() {
        // Fetches the current PK info for this UUID, with the matching endpoint path handed to
        // initSignHeader first.
        initSignHeader("appapi/student/center/pk/getCurrentPkInfo");
        return appInterface.pkUserInfo(MyApplication.getUUID(),headerMap)
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());

    }


    /**
     * 获取班级同学列表
     */
    public Observable<List<PkStudent>> chossePkStudent() {
        // Returns the classmates who can be picked as PK opponents; only the UUID identifies the
        // requesting student.
        initSignHeader("appapi/student/center/pk/classmates");
        return appInterface.chossePkStudent(MyApplication.getUUID(),headerMap)
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());
    }


    /**
     * 获取剩下的PK次数
     */
    public Observable<String> pkNumber() {
        // The remaining PK chances come back as a String, not an int.
        initSignHeader("appapi/student/center/pk/remainChances");
        return appInterface.pkNumber(MyApplication.getUUID(),headerMap)
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());
    }


    /**
     * 获取当前的选择的保存的教材
     */
    public Observable<List<ChangeMaterialBean>> selectSubjectMaterialListByLengthSchoolAndPress(String subjectId, String schoolId) {
        // No header map is passed; the UUID is followed by subjectId and schoolId.
        return appInterface.selectSubjectMaterialListByLengthSchoolAndPress(MyApplication.getUUID(), subjectId, schoolId)
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());
    }


    /**
     * 添加PK
     */
    public Observable<String> addPk(String pkUserId) {
        // pkUserId is the chosen opponent; the reply is a plain String.
        initSignHeader("appapi/student/center/pk/setPkUser");
        return appInterface.addPk(MyApplication.getUUID(), pkUserId,headerMap)
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());
    }


    /**
     * 查看PK进度
     */
    public Observable<PkLogInfo> pkLogCurrent(String status, int pageStart, int pageSize) {
        // The only method here with int parameters; pageStart and pageSize are forwarded as ints
        // after the status and the UUID.
        initSignHeader("appapi/student/center/pk/getPkLogs");
        return appInterface.pkLogCurrent(status, MyApplication.getUUID(), pageStart, pageSize,headerMap)
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());
    }

    /**
     * 原本的历史战况
     */
    public Observable<List<PkLogInfo>> pkLogBefore() {
        // Unlike pkLogCurrent, this takes no paging values and emits the whole history list in one
        // response.
        initSignHeader("appapi/student/center/pk/getHistoryPkInfos");
        return appInterface.pkLogBefore(MyApplication.getUUID(),headerMap)
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());
    }


    /**
     * 获取PK用户列表
     */
    public Observable<List<PKUserInfo>> pkUserList() {
        // Sends UUID and headerMap only, without an initSignHeader call first.
        return appInterface.pkUserList(MyApplication.getUUID(),headerMap)
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());
    }


    /**
     * 获取我的错题本可发布的科目
     */
    public Observable<List<WrongCollectionSubjectBean>> getSubjectList() {
        // Sent to a classinfo endpoint although the result is read as wrong-book subjects; the
        // path passed to initSignHeader must match the real endpoint.
        initSignHeader("appapi/student/classinfo/selectStudentSubjectList");
        return appInterface.getSubjectList(MyApplication.getUUID(),headerMap)
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());
    }


    /**
     * 保存讲解内容
     */
    public Observable<String> saveAnalysis(String analysis, String resPaperUserId, String answerText) {
        // The UUID comes first, then analysis, resPaperUserId and answerText, in that order, with
        // headerMap last.
        initSignHeader("appapi/student/wrongbook/saveAnalysis");
        return appInterface.saveAnalysis(MyApplication.getUUID(), analysis, resPaperUserId, answerText,headerMap)
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());
    }


    /**
     * 预习视频播放
     */
    public Observable<VideoBean> videoInfoByResId(String resId) {
        initSignHeader("appapi/student/prepare/video/play");
        // headerMap is the first argument here, ahead of the UUID and resource id, unlike most
        // calls in this class.
        return appInterface.videoInfoByResId(headerMap, MyApplication.getUUID(), resId)
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());
    }

    /**
     * T点评数据
     */
    public Observable<NewPaperBean> reprotArticle(String paperUserId) {
        initSignHeader("appapi/student/report/getUserPaperReport");
        // Only the user-paper id and headerMap are sent; the reply is read as NewPaperBean, the
        // same type getPaperById2 returns.
        return appInterface.reprotArticle(paperUserId,headerMap)
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());
    }


    /**
     * 预习检测
     */
    public Observable<PreTestBean> preTest(String ResResourceId) {
        initSignHeader("appapi/student/prepare/video/test");
        // headerMap again comes first, followed by the resource id; no UUID is attached.
        return appInterface.preTest(headerMap,ResResourceId)
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());
    }


    /**
     * 语文预习
     */
    public Observable<List<CNArticle>> cnArticle(String categoryId, String grade) {
        initSignHeader("appapi/student/prepare/voice/ch/article");
        // Emits a list of CNArticle for the category and grade; cnArticleDetail below returns a
        // single CNArticle.
        return appInterface.cnArticle(MyApplication.getUUID(), categoryId, grade,headerMap)
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());
    }


    /**
     * 语文预习
     */
    public Observable<CNArticle> cnArticleDetail(String articleId) {
        initSignHeader("appapi/student/prepare/voice/ch/article/detail");
        // The article id selects one CNArticle; the path handed to initSignHeader differs from
        // cnArticle's only in the trailing detail segment.
        return appInterface.cnArticleDetail(MyApplication.getUUID(), articleId,headerMap)
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());
    }


    /**
     * 获取英语单词列表
     */
    public Observable<List<EnCategory>> enCategory(String categoryId, String grade) {
        initSignHeader("appapi/student/prepare/voice/category");
        // Same argument shape as cnArticle, but the reply is read as a list of EnCategory.
        return appInterface.enCategory(MyApplication.getUUID(), categoryId, grade,headerMap)
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());
    }

    /**
     * 获取英语单词详情
     */
    public Observable<List<WordDetail>> enWordDetail(String categoryId) {
        initSignHeader("appapi/student/prepare/voice/word/detail");
        // Takes a category id rather than a word id and emits a list of WordDetail.
        return appInterface.enWordDetail(MyApplication.getUUID(), categoryId,headerMap)
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());
    }


    /**
     * 获得英语使用报告文章
     */
    public Observable<CNArticle> enArticleDetail(String categoryId) {
        initSignHeader("appapi/student/prepare/voice/en/article");
        // Reuses the CNArticle type for the English article response, keyed by category id.
        return appInterface.enArticleDetail(MyApplication.getUUID(), categoryId,headerMap)
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());
    }



    /**
     * 补偿-根据学生ID、作业ID、 题目ID生成补偿对象
     */
    public Observable<CompensationBean> compCreate(String paperId, String resPaperUserId, String questionId) {
        // Starts the compensation flow from three ids plus the UUID. The other comp methods below
        // take only a compensationId, so one must already exist on the server before they are
        // called.
        initSignHeader("appapi/student/compensation/createCompensation");
        return appInterface.compCreate(MyApplication.getUUID(), paperId, resPaperUserId, questionId,headerMap)
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());
    }


    /**
     * 补偿-修改补偿答案
     */
    public Observable<String> compUpdate(String compensationId, String answerText, String timeConsuming) {
        // No UUID is sent; compensationId, answerText and timeConsuming are forwarded as strings.
        initSignHeader("appapi/student/compensation/updateCompensationAnswer");
        return appInterface.compUpdate(compensationId, answerText, timeConsuming,headerMap)
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());
    }


    /**
     * 补偿-根据补偿id获取提交页面数据
     */
    public Observable<CheckBeforeSubmitBean> compCheckBeforeSubmit(String compensationId) {
        // Reads the data for the pre-submission check, keyed by UUID and compensationId.
        initSignHeader("appapi/student/compensation/checkCompensationAnswer");
        return appInterface.compCheckBeforeSubmit(MyApplication.getUUID(), compensationId,headerMap)
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());
    }


    /**
     * 补偿-提交补偿（阅读判断时长是否减免）
     */
    public Observable<CompensationBean> compSubmit(String compensationId) {
        // Submits the compensation and emits an updated CompensationBean.
        initSignHeader("appapi/student/compensation/submitCompensation");
        return appInterface.compSubmit(MyApplication.getUUID(), compensationId,headerMap)
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());
    }

    /**
     * 补偿-获取补偿
     */
    public Observable<CompensationBean> compGetCompensationById(String compensationId) {
        // Same arguments as compSubmit, but it only fetches the compensation and changes nothing.
        initSignHeader("appapi/student/compensation/getCompensationById");
        return appInterface.compGetCompensationById(MyApplication.getUUID(), compensationId,headerMap)
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());
    }
    /**
     * 补偿-修改补偿自主批改
     */
    public Observable<String> compUpdateCorrect(String compensationId,String correctAnswerNum,String selfCorrectFlag) {
        // correctAnswerNum and selfCorrectFlag are strings; as in compUpdate, no UUID is sent.
        initSignHeader("appapi/student/compensation/updateCompensationcorrect");
        return appInterface.compUpdateCorrect(compensationId,correctAnswerNum,selfCorrectFlag,headerMap)
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());
    }
    /**
     * 补偿-获取自主批改题目
     */
    public Observable<CheckBeforeCorrectBean> compCheckBeforeCorrect(String compensationId) {
        // Fetches the questions for self-correction and maps the reply to CheckBeforeCorrectBean.
        initSignHeader("appapi/student/compensation/checkCompensationCorrect");
        return appInterface.compCheckBeforeCorrect(MyApplication.getUUID(), compensationId,headerMap)
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());
    }
    /**
     * 补偿-提交自主批改
     */
    public Observable<CompensationBean> compCorrect(String compensationId) {
        // Completes self-correction and emits the resulting CompensationBean.
        initSignHeader("appapi/student/compensation/correctCompensation");
        return appInterface.compCorrect(MyApplication.getUUID(), compensationId,headerMap)
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());
    }


    /**
     * 更方语文标签
     */
    public Observable<List<CategoryBean>> getCategory(String subjectId) {
        // Neither initSignHeader nor headerMap is used here, only the UUID and subjectId.
        return appInterface.getCategory(MyApplication.getUUID(), subjectId)
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());
    }



    /**
     * 更方语文文章
     */
    public Observable<List<GXMWArticleBean>> getGXMWArticle(String categoryId, String grade) {
        // The grade is passed after the category id; the reply is read as a list of
        // GXMWArticleBean.
        initSignHeader("appapi/student/catlogarticle/articleListForGxmw");
        return appInterface.getGXMWArticle(MyApplication.getUUID(), categoryId,grade,headerMap)
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());
    }


    /**
     * 跳跳堂
     */
    public Observable<List<TZTSArticleBean>> getTZTSArticle(String categoryId, String grade) {
        // Same argument order as getGXMWArticle, routed to a different endpoint and bean type.
        initSignHeader("appapi/student/catlogarticle/articleListForTzts");
        return appInterface.getTZTSArticle(MyApplication.getUUID(), categoryId, grade,headerMap)
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());
    }


    /**
     * 阅读记录
     */
    public Observable<String> getRecords(String categoryId) {
        // Emits the reading record as a raw String for the given category.
        initSignHeader("appapi/student/catlogarticle/studentUserRecords");
        return appInterface.getRecords(MyApplication.getUUID(), categoryId,headerMap)
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());
    }



    /**
     * bos上传
     */
    public static Observable<String> bosUpload(final String filePath, final String bucketName, final String objectFolder, final String bucketType) {
        // Static, so it needs no getAppService call. Observable.create defers the work: nothing
        // uploads until subscription, and each new subscription starts another upload. The work
        // runs on the computation scheduler and results arrive on the Android main thread.
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    // BosManager.upload returns an object key. A null or empty key counts as a
                    // failed upload.
                    String objectKey = BosManager.upload(filePath, bucketName, objectFolder, bucketType);
                    if (objectKey != null && !objectKey.isEmpty()) {
                        // Exactly one value is emitted, followed by completion, so subscribers get
                        // the key once.
                        subscriber.onNext(objectKey);
                        subscriber.onCompleted();
                    } else {
                        // An upload that returns no usable key is reported as ServerException with
                        // code "9999".
                        subscriber.onError(new ServerException("9999", "上传失败"));
                    }
                } catch (Exception e) {
                    // Any exception from the upload is reported as that same ServerException, so
                    // subscribers see one error shape whether the upload threw or returned
                    // nothing; the thrown exception itself is not passed on.
                    subscriber.onError(new ServerException("9999", "上传失败"));
                }



            }
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());
    }



    /**
     * bos生成获取文件地址
     */
    public static Observable<String> bosGetFileUrl(final String fileName, final String bucketName, final String bucketType) {
        // Resolves a file URL off the main thread. Failures here use ApiException with code
        // "9998", a different type and code from bosUpload's, so error handlers must check for
        // both.
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    // Argument order is fileName, bucketName, bucketType. The two-argument
                    // overload below takes the bucket name first, so mixing up the overloads swaps
                    // the values.
                    String fileUrl = BosManager.getFileUrl(fileName, bucketName, bucketType);
                    if (fileUrl != null && !fileUrl.isEmpty()) {
                        subscriber.onNext(fileUrl);
                        subscriber.onCompleted();
                    } else {
                        // A null or empty URL is an error here, not an empty emission.
                        subscriber.onError(new ApiException("9998", "无法获取文件"));
                    }
                } catch (Exception e) {
                    // Exceptions from the lookup map to the same ApiException as the empty-URL
                    // case.
                    subscriber.onError(new ApiException("9998", "无法获取文件"));
                }
            }
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());
    }



    /**
     * bos生成获取文件地址
     */
    public static Observable<String> bosGetFileUrl(final String bucketName, final String fileName) {
        // Parameters are bucketName then fileName, the reverse of the three-argument overload, so
        // a call with two strings must follow this order.
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {

                    // A null or empty fileName short-circuits before any BosManager call. For
                    // example, fileName "" emits "" and completes, so callers receive an empty
                    // string rather than an error.
                    if (fileName == null || fileName.isEmpty()) {
                        subscriber.onNext("");
                        subscriber.onCompleted();
                    } else {
                        // The bucket name is passed first here, and only non-empty file names
                        // reach BosManager.
                        String fileUrl = BosManager.getFileUrl(bucketName, fileName);
                        if (fileUrl != null && !fileUrl.isEmpty()) {
                            subscriber.onNext(fileUrl);
                            subscriber.onCompleted();
                        } else {
                            // As in the three-argument overload, an empty or null URL becomes
                            // ApiException with code "9998".
                            subscriber.onError(new ApiException("9998", "无法获取文件"));
                        }
                    }
                } catch (Exception e) {
                    subscriber.onError(new ApiException("9998", "无法获取文件"));
                }



            }
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 修改密码
     */
    public Observable<String> updatePsd(String oldpd, String newPd) {
        // The UUID is sent with the old and new passwords as given; no hashing happens in this
        // method.
        initSignHeader("appapi/user/safe/resetpwd");
        return appInterface.updatePsd(MyApplication.getUUID(),oldpd, newPd,headerMap)
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());
    }

    /**
     * 获取会员信息
     */
    public Observable<MemberBean> getMemberInfo() {
        // No initSignHeader call precedes this, so headerMap is sent as it currently stands.
        return appInterface.getMemberInfo(MyApplication.getUUID(),headerMap)
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());
    }

    /**
     * 移动端会员过期提醒通知
     */
    public Observable<String> appExpiredMessage() {
        // Fetches the membership-expiry reminder text for this UUID as a String.
        return appInterface.appExpiredMessage(MyApplication.getUUID(),headerMap)
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());
    }

    /**
     * 登录
     */
    public Observable<String> userLogin(String account, String password) {
        // Login sends the JPush registration id along with the credentials, so the push SDK should
        // be initialized before this is called.
        initSignHeader("appapi/user/login");
        // Reads the registration id using the application context from MyApplication.
        String id = JPushInterface.getRegistrationID(MyApplication.getInstance());
        // The id is written through the error-level logger on every login attempt.
        LogUtils.e("getRegistrationID", "id:" + id);
        // Argument order is registration id, account, password, the literal "2", then the UUID and
        // headerMap.
        return appInterface.userLogin(id,account, password, "2", MyApplication.getUUID(),headerMap)
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());
    }

    /**
     * 注册
     */
    public Observable<RegisterBean> userRegister(RegisterBean bean) {
        // The caller's RegisterBean is forwarded as one argument, and the reply is mapped back to
        // a RegisterBean.
        initSignHeader("appapi/user/register/student");
        return appInterface.userRegister(bean,headerMap)
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());
    }

    /**
     * 短信
     */
    public Observable<String> sms(String phoneNumber) {
        initSignHeader("appapi/user/register/send/sms");
        // Sends only the phone number and headerMap; no UUID is attached, since registration
        // happens before login.
        return appInterface.sms(phoneNumber,headerMap)
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());
    }

    /**
     * 地址
     */
    public Observable<List<AreaBean>> getArea() {
        // initSignHeader is called first, but the request itself takes no arguments at all.
        initSignHeader("appapi/area/areaTree");
        return appInterface.getArea()
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());
    }

    /**
     * 错题本科目列表
     */
    public Observable<List<ErrorBookBean>> selectStudentSubjectList() {
        initSignHeader("appapi/student/wrongbook/getSubjectWrongCountList");
        // Only the UUID is sent; the reply lists subjects with their wrong-question counts.
        return appInterface.selectStudentSubjectList(MyApplication.getUUID())
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());
    }

    /**
     * 删除错题本知识点
     */
    public Observable<String> delete_knowledges(String subjectId, String knowledgeIds) {
        initSignHeader("appapi/student/wrongbook/delete");
        // knowledgeIds is one String, so the caller is responsible for joining several ids into
        // whatever format the endpoint expects.
        return appInterface.delete_knowledges(MyApplication.getUUID(), subjectId, knowledgeIds)
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());
    }

    /**
     * 个人中心头像
     */
    public Observable<String> updateHeadimg(String headimg, String realname) {
        // The head image value and real name are sent together, so both must be supplied even when
        // only one changes.
        return appInterface.updateHeadimg(MyApplication.getUUID(), headimg, realname,headerMap)
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());
    }

    /**
     * 获取学校
     */
    public Observable<List<GetSchoolBean>> getSchool(String provinceId, String cityId, String areaId) {
        initSignHeader("appapi/user/school/getSchoolList");
        // The three area ids narrow the school list; no UUID is attached.
        return appInterface.getSchool(provinceId, cityId, areaId, headerMap)
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());
    }


    /**
     * 忘记密码获取短信验证码
     */
    public Observable<String> getSmsCode(String phone) {
        // Unlike sms, this sends no initSignHeader call before passing headerMap.
        return appInterface.getSmsCode(phone, headerMap)
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());
    }

    /**
     * 忘记密码重置
     */
    public Observable<String> resetPassword(String ValidCode, String mobilePhoneNumber, String password) {
        // The validation code comes first, then the phone number and the new password.
        return appInterface.resetPassword(ValidCode, mobilePhoneNumber, password, headerMap)
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());
    }

    /**
     * 校验修改手机号短信
     */
    public Observable<String> changePhoneNumSms(String newMobilePhoneNumber, String code) {
        // Sends the new phone number with its SMS code for verification.
        return appInterface.changePhoneNumSms(newMobilePhoneNumber, code, headerMap)
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());
    }


    /**
     * 获取寒假作业列表
     */
    public Observable<List<WinterHomeworkListBean>> getWinterHomeworkList(String activeId,String cSubjectId,String action) {
        // The signing path carries activeId and subjectId placeholders, and the caller's
        // cSubjectId fills the subject slot in the interface call.
        initSignHeader("api/student/activeHoliday/categoryList/{activeId}/{subjectId}");
        return appInterface.getWinterHomeworkList(activeId, cSubjectId,action)
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());
    }


    /**
     * 获取答题卡
     */
    public Observable<PaperDetailBean> holGetPaperDetail(String resPaperUserId, String subjectId, String activeId,String deviceType) {
        // The UUID is the third argument, between subjectId and activeId.
        return appInterface.holGetPaperDetail(resPaperUserId, subjectId,MyApplication.getUUID(), activeId,deviceType)
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());
    }


    /**
     * 保存客观题
     */
    public Observable<ObjectiveAnswerBean> updateObjectiveAnswer(String userPaperId, String questionId, String answerText, String correctFlag) {
        // The UUID is again third; correctFlag is a String forwarded as given.
        return appInterface.updateObjectiveAnswer(userPaperId, questionId,MyApplication.getUUID(), answerText, correctFlag)
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());
    }



    /**
     * 判断寒假作业是否提交过状态
     */
    public Observable<String> checkState(String resPaperUserId, String subjectId) {
        // Checks submission state for a holiday paper, keyed by the user-paper id and subject.
        initSignHeader("api/student/activeHoliday/submitFlag/{resPaperUserId}");
        return appInterface.checkState(resPaperUserId, subjectId)
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());
    }


    /**
     * 提交作业
     */
    public Observable<WinterChangeStateBean> submitWinterWork(String resPaperUserId, String paperType, String deviceType,String state) {
        initSignHeader("api/student/activeHoliday/homeworkState/{resPaperUserId}/{activeId}");
        // Four caller strings are forwarded in order, and the reply is mapped to
        // WinterChangeStateBean.
        return appInterface.submitWinterWork(resPaperUserId, paperType, deviceType, state)
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());
    }


    /**
     * 上传主观题图片
     */
    public Observable<WinterUploadPicBean> winterUploadPic(String resPaperUserId, String subjectId, String loginId, String path) {
        // Builds a multipart upload from a local path; the path's file must exist when the
        // Observable is subscribed, because the body reads it then.
        initSignHeader("api/student/activeHoliday/subjectiveFile/{resPaperUserId}");
        // The path is wrapped in a File so its name can be used as the multipart filename.
        File file = new File(path);
        RequestBody imgBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // As in uploadFile, the image travels under the form field name "file".
        MultipartBody.Part img = MultipartBody.Part.createFormData("file", file.getName(), imgBody);
        // The UUID and the three ids are each wrapped as multipart/form-data text bodies keyed by
        // form name in the map below.
        RequestBody uuid =  RequestBody.create(MediaType.parse("multipart/form-data"), MyApplication.getUUID());
        RequestBody resPaperuserId =  RequestBody.create(MediaType.parse("multipart/form-data"), resPaperUserId);
        RequestBody submiId =  RequestBody.create(MediaType.parse("multipart/form-data"), subjectId);
        RequestBody loginid =  RequestBody.create(MediaType.parse("multipart/form-data"), loginId);
        HashMap<String,RequestBody> v_RequestBody = new HashMap<>();
        v_RequestBody.put("uuid",uuid);
        v_RequestBody.put("resPaperUserId",resPaperuserId);
        v_RequestBody.put("subjectId",submiId);
        v_RequestBody.put("loginId",loginid);


        // The call sends resPaperUserId, UUID, subjectId and loginId as plain strings next to the
        // image part.
        return appInterface.winterUploadPic(resPaperUserId,MyApplication.getUUID(),subjectId,loginId,img)
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());
    }

    /**
     * 删除图片
     */
    public Observable<String> winterDeletePic(String resPaperUserId, String paperType, String deviceType) {
        initSignHeader("api/student/activeHoliday/subjectivePic/{resPaperUserId}");
        // Deletes by user-paper id with the paper and device type; headerMap is attached.
        return appInterface.winterDeletePic(resPaperUserId, paperType, deviceType,headerMap)
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());
    }


    /**
     * 自主批改小题批改状态
     */
    public Observable<String> winterSelfCorrect(String subjectId, String deviceType, String subjectiveId, String answer) {
        // The four strings are forwarded unchanged, and the result is a String status.
        return appInterface.winterSelfCorrect(subjectId, deviceType, subjectiveId, answer)
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());
    }


    /**
     * 判断是否可以自主批改
     */
    public Observable<String> checkCorrect(String resPaperUserId, String deviceType) {
        // Mirrors correctFlag for holiday papers, taking the same two string inputs.
        initSignHeader("api/student/activeHoliday/correctFlag/{resPaperUserId}");
        return appInterface.checkCorrect(resPaperUserId, deviceType)
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());
    }


    /**
     * 获取自主批改状态
     */
    public Observable<WinterCorrectBean> changeCorrectState(String resPaperUserId, String deviceType,  String subjectId) {
        // Adds subjectId to the correctFlag-style inputs and emits a WinterCorrectBean.
        initSignHeader("api/student/activeHoliday/selfCorrectStatus/{resPaperUserId}");
        return appInterface.changeCorrectState(resPaperUserId, deviceType, subjectId)
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());
    }


    /**
     * 根据作业获取答题卡
     */
    public Observable<List<AnswerSheetItemBean>> getWinterPaperInfo(String paperUserId, String loginId,String subjectId ) {
        // The UUID is appended after paperUserId, loginId and subjectId.
        return appInterface.getWinterPaperInfo(paperUserId, loginId,subjectId, MyApplication.getUUID())
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());

    }

    /**
     * 根据作业获取当前题目详情
     */
    public Observable<CustomQuestionGroupBean> getWinterPaperQustionInfo(String subjectId, String compensationId, String questionId, String dateTimeStatus) {
        // dateTimeStatus is forwarded as given, and the UUID is appended last.
        return appInterface.getWinterPaperQustionInfo(subjectId, compensationId,questionId, dateTimeStatus,MyApplication.getUUID())
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());

    }

    /**
     * 根据作业获取还未做大题的图片地址和先生评语
     */
    public Observable<PicAndMarkBean> getWinterPaperPicAndMark(String subjectId, String compensationId, String questionId) {
        // Like paperPicAndMark, but it also takes a compensation id and question id ahead of the
        // UUID.
        return appInterface.getWinterPaperPicAndMark(subjectId, compensationId,questionId,MyApplication.getUUID())
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());

    }

    /**
     * 获取班级学生列表
     */
    public Observable<List<ClassStudent>> getClassStudentList() {
        // Only the UUID is sent; the reply is the class's student list.
        initSignHeader("appapi/student/classinfo/simpleStudentList");
        return appInterface.getClassStudentList(MyApplication.getUUID())
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());
     }


    /**
     * 获取已经加入的班级的信息
     */
    public Observable<Classinfo> joinClassInfo() {
        // Emits one Classinfo for the class the UUID has joined.
        initSignHeader("appapi/student/classinfo/joinClassInfo");
        return appInterface.joinClassInfo(MyApplication.getUUID())
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());
     }

    /**
     * 根据ID读取小组详情
     */
    public Observable<List<TeamBean>> teamList(String teamId) {
        // Despite taking a single teamId, the reply is read as a list of TeamBean.
        return appInterface.teamList(MyApplication.getUUID(),teamId)
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());
     }


    /**
     * 添加反馈/意见
     */
    public Observable<String> suggestion(ParaSuggestionBean suggesttion) {
        // The suggestion bean goes between the UUID and headerMap.
        initSignHeader("appapi/common/addSuggestion");
        return appInterface.suggestion(MyApplication.getUUID(),suggesttion,headerMap)
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());
    }


    /**
     *个人记录-作业结果排行榜
     */
    public Observable<List<ClassRankingListBeen>> getRkList(String  productId,String paperIds) {
        // productId and paperIds are strings; several paper ids have to be combined by the caller
        // into one value.
        initSignHeader("appapi/student/holiday/studentRanking");
        return appInterface.getRkList(MyApplication.getUUID(),productId,paperIds,headerMap)
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());
    }

    /**
     *扫描二维码的调用
     */
    public Observable<QrCodeBeen> getQrCodeReturnValue(String materialId) {
        // The material id from the scanned code comes first, then the UUID and headerMap.
        initSignHeader("appapi/common/book/material/{id}");
        return appInterface.getQrCodeReturnValue(materialId,MyApplication.getUUID(),headerMap)
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());
    }


    /**
     *获取保存的所有的教材版本
     */
    public Observable<List<ChangeMaterialBean>> getMaterialList() {
        // Only the UUID is sent; the reply is every saved textbook version.
        return appInterface.getMaterialList(MyApplication.getUUID())
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());
    }


    /**
     *添加教材版本
     */
    public Observable<String> addMaterial(SaveMaterialData data) {
        // Only the caller's SaveMaterialData object is sent, with no UUID or header map added
        // here.
        return appInterface.addMaterial(data)
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());
    }


    /**
     *获取出版社信息
     */
    public Observable<List<ChangeMaterialListBean>> pressList(String subjectCode, String grade) {
        // The UUID is followed by the subject code and grade that filter the publisher list.
        return appInterface.pressList(MyApplication.getUUID(),subjectCode,grade)
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());
    }

    /**
     *补全信息
     */
    public Observable<String> perfectInfo(String schoolId, String grade) {
        // Sends the school id and grade with the UUID to fill in the student's profile.
        return appInterface.perfectInfo(MyApplication.getUUID(),schoolId,grade)
                .compose(RxUtils.transformerHelper())
                .compose(RxUtils.rxSchedulerHelper());
    }

}
