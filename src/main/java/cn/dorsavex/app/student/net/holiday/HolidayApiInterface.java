/*
 * Declares the Retrofit endpoint contract for the student holiday-homework feature: relative path
 * templates held as string constants, and one annotated method per call that binds its arguments
 * into the request. Placeholders in braces such as {resPaperUserId} are filled from @Path
 * arguments, the remaining arguments go out as @Query parameters, and the one upload method sends
 * its image as a multipart part. Every method returns an rx Observable of BaseBean wrapping the
 * typed payload. HolidayApiService builds the implementation against HOLIDAY_HOST and supplies the
 * uuid itself, so its callers pass only ids.
 */
package cn.dorsavex.app.student.net.holiday;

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
import cn.dorsavex.app.student.net.API;
import cn.dorsavex.hlbase.bean.BaseBean;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * The methods fall into three groups by path prefix: holiday/ calls for activation, lists,
 * subjects and ranking; holidaypaper/ reads of the whole paper, question numbers and question
 * groups; and holidaypaper/activeWork/ calls keyed by resPaperUserId that record answers, pictures
 * and status. correctFlag and submitFlag change state over GET, so their arguments travel only in
 * the query string. HOLIDAYSUBJECT and SB_LIST hold the same path, so getHolidaySubjectList and
 * getSbList reach one endpoint with identical parameters and differ only in their declared
 * response type. deleteSubjectPic and uploadSubjectPic share SUBJECT_PIC and are told apart by the
 * HTTP method.
 */
public interface HolidayApiInterface {

    /**
     * Base URL handed to RetrofitSingleton. The endpoint constants below are relative and have no
     * leading slash, so Retrofit resolves them beneath this prefix. Example: getHolidayList("5",
     * "2", "1", u) requests HOLIDAY_HOST + "holiday/index/5/2/1?uuid=u". Retrofit rejects a base
     * URL that does not end in '/', and the trailing slash here meets that rule. A constant
     * starting with '/' would instead resolve against the host root and lose the appapi/student/
     * prefix.
     */
    String HOLIDAY_HOST = API.HOST + "appapi/student/";

    /**
     * 检查已激活班级
     */
    String CHECK_CLASS = "holiday/checkActivedClass";
    /**
     * 获取开启假期作业列表
     */
    String HOLIDAYLIST = "holiday/index/{holidayId}/{subjectId}/{subType}";
    /**
     * 学生兑换假期作业
     */
    String HOLIDAYACTIVATE = "holiday/studentActivate";
    /**
     * 科目列表
     */
    String SB_LIST = "holiday/homeworkSubjectList";
    /**
     * 假期作业获取练习卷整个试卷数据
     */
    String PAPER_INFO = "holidaypaper/paperInfo/{activeId}/{categoryId}";
    /**
     * 根据materialId，categoryId获取题号列表
     */
    String QUESTION_NUMBER = "holidaypaper/getQuestionNumber/{activeId}/{materialId}/{categoryId}";
    /**
     * 根据materialId，categoryId获取题组详情,客观题答案
     */
    String QUESTION_INFO = "holidaypaper/getQustionInfo/{activeId}/{materialId}/{categoryId}/{questionId}";
    /**
     * 修改解读标识为已解读
     */
    String CORRECT_FLAG = "holidaypaper/activeWork/correctFlag/{resPaperUserId}";

    /**
     * 获取暑假作业列表及类型
     */
    String HOLIDAYCATEGORYTYPE = "holiday/holidayCategoryType";
    /**
     * 推送信息
     */
    String HOLIDAYINFO = "holiday/onlineHolidayInfo";
    /**
     * 科目列表
     */
    String HOLIDAYSUBJECT = "holiday/homeworkSubjectList";
    /**
     * 查看主观题上传图片列表
     */
    String SUBJECTIVE_PICS = "holidaypaper/subjectivePicList/{id}";
    /**
     * 提交主观题答案图片
     */
    String SUBJECT_PIC = "holidaypaper/activeWork/subjectivePic/{resPaperUserId}";
    /**
     * 更新提交标识
     */
    String SUBMIT_FLAG = "holidaypaper/activeWork/submitFlag/{resPaperUserId}";
    /**
     * 用户客观题答案提交
     */
    String USER_ANSWER = "holidaypaper/activeWork/userAnswer/{resPaperUserId}/{questionId}";
    /**
     * 作业确认完成
     */
    String HOMEWORK_STATE = "holidaypaper/activeWork/homeworkState/{resPaperUserId}";
    /**
     * 自批试卷题目结果确认
     */
    String SELF_CORRECT_RESULT = "holidaypaper/selfCorrectResult/{resPaperUserId}/{questionId}";
    /**
     * 自批试卷完成
     */
    String SELF_CORRECT_STATUS = "holidaypaper/activeWork/selfCorrectStatus/{resPaperUserId}";
    /**
     * 假期排行榜
     */
    String  HOLIDAY_RK_LIST = "holiday/studentRanking";

    /**
     * 删除主观题上传图片
     */
    @DELETE(SUBJECT_PIC)
    Observable<BaseBean<String>> deleteSubjectPic(@Path("resPaperUserId") String resPaperUserId, @Query("fileId") String fileId, @Query("loginId") String loginId);


    @GET(CHECK_CLASS)
    Observable<BaseBean<CheckClassBean>> checkClass(@Query("holidayId") String holidayId, @Query("uuid") String uuid);

    /**
     * 修改解读标识为已解读
     */
    @GET(CORRECT_FLAG)
    Observable<BaseBean<String>> correctFlag(@Path("resPaperUserId") String resPaperUserId, @Query("loginId") String loginId);

    /**
     * 假期作业获取练习卷整个试卷数据
     */
    @GET(PAPER_INFO)
    Observable<BaseBean<NewPaperBean>> paperInfo(@Path("activeId") String id,
                                                 @Path("categoryId") String categoryId,
                                                 @Query("subjectId") String subjectId,
                                                 @Query("uuid") String uuid,
                                                 @Query("materialId") String materialId,
                                                 @Query("loginInfo") String loginInfo);

    /**
     * 根据materialId，categoryId获取题号列表
     */
    @GET(QUESTION_NUMBER)
    Observable<BaseBean<List<AnswerSheetItemBean>>> getQuestionNumber(@Path("activeId") String activeId,
                                                                      @Path("materialId") String materialId,
                                                                      @Path("categoryId") String categoryId,
                                                                      @Query("uuid") String uuid);

    /**
     * 获取暑假作业列表及类型
     */
    @GET(HOLIDAYCATEGORYTYPE)
    Observable<BaseBean<List<HolidayCategoryTypeBean>>> getHolidayCategoryList(@Query("holidayId") String holidayId,
                                                                               @Query("uuid") String uuid);

    /**
     * 获取推送信息
     */
    @GET(HOLIDAYINFO)
    Observable<BaseBean<HolidayInfoBean>> getHolidayInfo(@Query("uuid") String uuid);

    /**
     * 根据materialId，categoryId获取题组详情
     */
    @GET(QUESTION_INFO)
    Observable<BaseBean<QuestionGroupBean>> getQustionInfo(@Path("activeId") String activeId,
                                                           @Path("materialId") String materialId,
                                                           @Path("categoryId") String categoryId,
                                                           @Path("questionId") String questionId,
                                                           @Query("uuid") String uuid);

    /**
     * 查看主观题上传图片列表
     */
    @GET(SUBJECTIVE_PICS)
    Observable<BaseBean<List<AnswersFileIdsBean>>> subjectivePics(@Path("id") String id);

    /**
     * 提交主观题答案图片
     */
    @Multipart
    @POST(SUBJECT_PIC)
    Observable<BaseBean<ResPaperUserBean>> uploadSubjectPic(@Path("resPaperUserId") String resPaperUserId,
                                                            @Query("uuid") String uuid,
                                                            @Query("subjectId") String subjectId,
                                                            @Query("loginId") String loginId,
                                                            @Part MultipartBody.Part file);

    /**
     * 更新提交标识
     */
    @GET(SUBMIT_FLAG)
    Observable<BaseBean<String>> submitFlag(@Path("resPaperUserId") String resPaperUserId,
                                            @Query("loginId") String loginId);

    /**
     * 用户客观题答案提交
     */
    @POST(USER_ANSWER)
    Observable<BaseBean<ObjectiveAnswerBean>> userAnswer(@Path("resPaperUserId") String resPaperUserId,
                                                         @Path("questionId") String questionId,
                                                         @Query("uuid") String uuid,
                                                         @Query("userAnswer") String userAnswer,
                                                         @Query("loginId") String loginId);

    /**
     * 作业确认完成
     */
    @POST(HOMEWORK_STATE)
    Observable<BaseBean<ResPaperUserBean>> homeworkState(@Path("resPaperUserId") String resPaperUserId,
                                                         @Query("loginId") String loginId,
                                                         @Query("uuid") String uuid);

    /**
     * 自批试卷题目结果确认
     */
    @POST(SELF_CORRECT_RESULT)
    Observable<BaseBean<String>> selfCorrectResult(@Path("resPaperUserId") String resPaperUserId,
                                                   @Path("questionId") String questionId,
                                                   @Query("result") String result,
                                                   @Query("loginId") String loginId);

    /**
     * 自批试卷完成
     */
    @POST(SELF_CORRECT_STATUS)
    Observable<BaseBean<ResPaperUserBean>> selfCorrectStatus(@Path("resPaperUserId") String resPaperUserId,
                                                             @Query("uuid") String uuid,
                                                             @Query("loginId") String loginId);

    /**
     * 获取科目列表
     */
    @GET(HOLIDAYSUBJECT)
    Observable<BaseBean<List<HolidaySubjectBean>>> getHolidaySubjectList(@Query("holidayId") String holidayId,
                                                                         @Query("subType") String subType,
                                                                         @Query("uuid") String uuid);

    /**
     * 学生兑换假期作业
     */
    @POST(HOLIDAYACTIVATE)
    Observable<BaseBean<String>> openHolidayHomework(@Query("uuid") String uuid,
                                                     @Query("holidayId") String holidayId,
                                                     @Query("cdkey") String cdkey,
                                                     @Query("verification") String verification);

    /**
     * 获取假期作业列表
     */
    @GET(HOLIDAYLIST)
    Observable<BaseBean<List<HolidayListBean>>> getHolidayList(@Path("holidayId") String holidayId,
                                                               @Path("subjectId") String subjectId,
                                                               @Path("subType") String subType,
                                                               @Query("uuid") String uuid);

    //假期排行榜
    @GET(HOLIDAY_RK_LIST)
    Observable<BaseBean<List<HdHwCheckHkListBeen>>> getRkList(@Query("uuid") String uuid,
                                                              @Query("holidayId") String holidayId,
                                                              @Query("subjectId") String subjectId);

    /**
     * 查看科目列表
     */
    @GET(SB_LIST)
    Observable<BaseBean<List<SubjectListBean>>> getSbList(@Query("holidayId") String holidayId,
                                                          @Query("subType") String subType,
                                                          @Query("uuid") String uuid);


}
