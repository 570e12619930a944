package cn.dorsavex.app.student.net;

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
import cn.dorsavex.hlbase.bean.BaseBean;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * ApiInterface 是一个Api接口
 */
public interface ApiInterface {

    /**
     * 上传文件
     * @param reqFile
     */
    @Multipart
    @POST("fileupload/upload/byType")
    Observable<BaseBean<UploadResultBean>> uploadFile(@Part MultipartBody.Part reqFile,
                                                      @Query("uploadType") String uploadType,
                                                      @Query("userId") String userId);

    /**
     * s: 发送验证码
     * @param mobile
     */
    @FormUrlEncoded
    @POST("appapi/user/register/send/sms")
    Observable<BaseBean<String>> sms(@Field("mobile") String mobile,
                                     @HeaderMap Map<String, String> header);

    /**
     * s: 更改手机发送验证码
     * @param uuid
     * @param mobile
     * @param header
     */
    @FormUrlEncoded
    @POST("appapi/user/send/sms")
    Observable<BaseBean<String>> changePhoneNumSms(@Field("uuid") String uuid,
                                                   @Field("mobile") String mobile,
                                                   @HeaderMap Map<String, String> header);

    /**
     * s:用户注册
     * @param mTeam
     */
    @POST("appapi/user/register/student")
    Observable<BaseBean<RegisterBean>> userRegister(@Body RegisterBean mTeam,
                                                    @HeaderMap Map<String, String> headers);


    /**
     * s:学生端登录
     * @param registrationId
     * @param mobile
     * @param password
     * @param userType
     * @param uuid
     */
    @FormUrlEncoded
    @POST("appapi/user/login")
    Observable<BaseBean<String>> userLogin(@Field("registrationId") String registrationId,
                                           @Field("mobile") String mobile,
                                           @Field("password") String password,
                                           @Field("userType") String userType,
                                           @Field("uuid") String uuid,
                                           @HeaderMap Map<String, String> headers);


    /**
     * s: 发送手机验证码
     * @param mobile
     */
    @FormUrlEncoded
    @POST("appapi/user/findpwd/sms")
    Observable<BaseBean<String>> getSmsCode(@Field("mobile") String mobile,
                                            @HeaderMap Map<String, String> headers);

    /**
     * s: 地区
     */
    @GET("appapi/area/areaTree")
    Observable<BaseBean<List<AreaBean>>> getArea();

    /**
     * s: 学校
     */
    @GET("appapi/user/school/getSchoolList")
    Observable<BaseBean<List<GetSchoolBean>>> getSchool(@Query("provinceId") String provinceId,
                                                        @Query("cityId") String cityId,
                                                        @Query("countyId") String countyId,
                                                        @HeaderMap Map<String, String> headers);

    /**
     * s: 查询应用版本
     * @param appType
     * @param baseVersionName
     */
    @GET("appapi/common/resource/getPatchVersion")
    Observable<BaseBean<AppVersion>> getAppVersion(@Query("appType") String appType,
                                                   @Query("baseVersionName") String baseVersionName,
                                                   @HeaderMap Map<String, String> headers);

    /**
     * s:用户退出账号
     * @param header
     */
    @PUT("appapi/user/appPickupMember")
    Observable<BaseBean<MemberBean>> appPickupMember(@Query("uuid") String uuid,
                                                     @HeaderMap Map<String, String> header);

    /**
     * s:查询学生是否开启pk活动
     * @param uuid
     * @param header
     */
    @GET("appapi/student/center/pk/hasPkUser")
    Observable<BaseBean<String>> hasPkStatus(@Query("uuid") String uuid,
                                             @HeaderMap Map<String, String> header);

    /**
     * s:根据班级id查询班级学生
     * @param uuid
     * @param header
     */
    @GET("appapi/student/center/pk/classmates")
    Observable<BaseBean<List<PkStudent>>> chossePkStudent(@Query("uuid") String uuid,
                                                          @HeaderMap Map<String, String> header);

    /**
     * s:开通pk活动
     * @param uuid
     * @param pkUserId
     * @param header
     */
    @FormUrlEncoded
    @POST("appapi/student/center/pk/setPkUser")
    Observable<BaseBean<String>> addPk(@Field("uuid") String uuid,
                                       @Field("pkUserId") String pkUserId,
                                       @HeaderMap Map<String, String> header);


    /**
     * s: 查询学生冠首详情
     * @param uuid
     * @param header
     */
    @GET("appapi/student/center/pk/getCurrentPkInfo")
    Observable<BaseBean<PKUserInfoBean>> pkUserInfo(@Query("uuid") String uuid,
                                                    @HeaderMap Map<String, String> header);

    /**
     * s: 查询冠首历史PK详情
     * @param uuid
     * @param header
     */
    @GET("appapi/student/center/pk/getHistoryPkInfos")
    Observable<BaseBean<List<PKUserInfo>>> pkUserList(@Query("uuid") String uuid,
                                                      @HeaderMap Map<String, String> header);

    /**
     * s:查询学生pk剩余次数
     * @param uuid
     * @param header
     */
    @GET("appapi/student/center/pk/remainChances")
    Observable<BaseBean<String>> pkNumber(@Query("uuid") String uuid,
                                          @HeaderMap Map<String, String> header);


    /**
     * s:查询学生当前PK
     * @param pkId
     * @param uuid
     * @param header
     */
    @GET("appapi/student/center/pk/getPkLogs")
    Observable<BaseBean<PkLogInfo>> pkLogCurrent(@Query("pkId") String pkId,
                                                 @Query("uuid") String uuid,
                                                 @Query("pageNum") int pageNum,
                                                 @Query("pageSize") int pageSize,
                                                 @HeaderMap Map<String, String> header);


    /**
     * s: 查询学生历史PK 往期回顾数据
     * @param uuid
     * @param header
     */
    @GET("appapi/student/center/pk/getHistoryPkInfos")
    Observable<BaseBean<List<PkLogInfo>>> pkLogBefore(@Query("uuid") String uuid,
                                                      @HeaderMap Map<String, String> header);

    /**
     * s: 获取视频资源详情
     * @param header
     */
    @FormUrlEncoded
    @POST("appapi/student/prepare/video/play")
    Observable<BaseBean<VideoBean>> videoInfoByResId(@HeaderMap Map<String, String> header,
                                                     @Field("uuid") String uuid,
                                                     @Field("resId") String resId);


    /**
     * s:循环查询服务器时间
     * @param flag
     */
    @GET("appapi/sysAlert/getSysTime")
    Observable<BaseBean<String>> getSysDatetime(@Query("flag") String flag,
                                                @HeaderMap Map<String, String> header);

    /**
     * s:发送反馈建议
     */
    @POST("appapi/common/addSuggestion")
    Observable<BaseBean<String>> suggestion(@Query("uuid") String uuid,
                                            @Body ParaSuggestionBean mPara,
                                            @HeaderMap Map<String, String> headers);

    /**
     * s:修改头像
     */
    @POST("padapi/user/update/headimg")
    Observable<BaseBean<String>> updateHeadimg(@Query("uuid") String uuid,
                                               @Query("objectKey") String objectKey,
                                               @Query("bucketName") String bucketName,
                                               @HeaderMap Map<String, String> headers);



    /**
     * s:判断是否过期
     */
    @GET("appapi/user/appExpiredMessage")
    Observable<BaseBean<String>> appExpiredMessage(@Query("uuid") String uuid,
                                                   @HeaderMap Map<String, String> headers);


    /**
     * s:用户信息
     * @param uuid
     */
    @GET("appapi/user/getMemberInfo")
    Observable<BaseBean<MemberBean>> getMemberInfo(@Query("uuid") String uuid,
                                                   @HeaderMap Map<String, String> header);

    /**
     * s:修改密码
     */
    @FormUrlEncoded
    @POST("appapi/user/findpwd/forgetUpdatePwd")
    Observable<BaseBean<String>> resetPassword(@Field("mobile") String mobile,
                                               @Field("smsCaptcha") String smsCaptcha,
                                               @Field("password") String password,
                                               @HeaderMap Map<String, String> headers);

    /**
     * s:修改密码
     */
    @POST("appapi/user/safe/resetpwd")
    Observable<BaseBean<String>> updatePsd(@Query("uuid") String uuid,
                                           @Query("oldpwd") String oldpwd,
                                           @Query("password") String password,
                                           @HeaderMap Map<String, String> headers);


    /**
     * s:班级状态
     */
    @GET("appapi/student/classinfo/getClassStatus")
    Observable<BaseBean<StudentClsStatus>> classStatus(@Query("uuid") String uuid,
                                                       @HeaderMap Map<String, String> header);

    /**
     * s:查询学生是否有班级
     * @param uuid
     */
    @GET("appapi/student/classinfo/joinClassInfo")
    Observable<BaseBean<Classinfo>> joinClassInfo(@Query("uuid") String uuid);

    /**
     * 查询学生完善信息
     * @param uuid
     */
    @GET("appapi/student/classinfo/getUserStudentInfoById")
    Observable<BaseBean<StudentBaseInfo>> getBaseInfo(@Query("uuid") String uuid,
                                                      @HeaderMap Map<String, String> header);

    /**
     * s:查询教材版本
     * @param subjectId 学科id
     * @param schoolId 学校id
     */
    @GET("appapi/user/school/selectPressList")
    Observable<BaseBean<List<ChangeMaterialListBean>>> pressList(@Query("uuid") String uuid,
                                                                 @Query("schoolId") String schoolId,
                                                                 @Query("subjectId") String subjectId);

    /**
     * s:完善信息
     * @param schoolId 学校id
     * @param joinYear 入学年份
     */
    @POST("appapi/student/classinfo/updateStudentSchoolIdAndJoinYear")
    Observable<BaseBean<String>> perfectInfo(@Query("uuid") String uuid,
                                             @Query("schoolId") String schoolId,
                                             @Query("joinYear") String joinYear);


    /**
     * s:保存学生教材
     */
    @POST("appapi/student/classinfo/insertStudentMaterialInfo")
    Observable<BaseBean<String>> addMaterial(@Body SaveMaterialData materialData);

    /**
     * 根据专业班级码查询班级信息
     * @param classCode
     */
    @GET("appapi/student/classinfo/findClassByCode")
    Observable<BaseBean<CreateClassInfoBean>> findClassByCode(@Query("uuid") String uuid,
                                                              @Query("classCode") String classCode);

    /**
     * 查询老师信息
     * @param classId 班级Id
     */
    @GET("appapi/student/classinfo/teacherList")
    Observable<BaseBean<List<TeacherBean>>> classTeacher(@Query("uuid") String uuid,
                                                         @Query("classId") String classId,
                                                         @HeaderMap Map<String, String> header);

    /**
     * 查询班级学生
     * @param uuid
     */
    @GET("appapi/student/classinfo/simpleStudentList")
    Observable<BaseBean<List<ClassStudent>>> getClassStudentList(@Query("uuid") String uuid);

    /**
     * 查询学生小组
     * @param classId 班级Id
     */
    @GET("appapi/student/userteam/teamList")
    Observable<BaseBean<List<TeamBean>>> teamList(@Query("uuid") String uuid,
                                                  @Query("classId") String classId);


    /**
     * s: 申请加入班级
     * @param uuid
     * @param classId
     */
    @POST("appapi/student/classinfo/applyJoinClass")
    Observable<BaseBean<String>> applyJoinClass(@Query("uuid") String uuid,
                                                @Query("classId") String classId);

    /**
     * s: 取消加入班级
     */
    @POST("appapi/student/classinfo/cancelJoinClass")
    Observable<BaseBean<String>> cancelJoinClass(@Query("classId") String classId,
                                                 @Query("uuid") String uuid);

    /**
     * Hub通过二维码获取返回值
     */
    @GET("appapi/common/book/material/{id}")
    Observable<BaseBean<QrCodeBeen>> getQrCodeReturnValue(@Path("id") String id,
                                                           @Query("uuid") String uuid,
                                                           @HeaderMap Map<String, String> header);

    /**
     * s:查询学科
     */
    @GET("appapi/student/classinfo/selectStudentSubjectList")
    Observable<BaseBean<List<WrongCollectionSubjectBean>>> getSubjectList(@Query("uuid") String uuid,
                                                                          @HeaderMap Map<String, String> header);


    /**
     * s:查询班级教材
     */
    @GET("appapi/student/classinfo/selectStudentMaterialListWithSchool")
    Observable<BaseBean<List<ChangeMaterialBean>>> getMaterialList(@Query("uuid") String uuid);

    /**
     * s: 查询入学年份、学校、教材版本
     * @param uuid
     * @param subjectId
     * @param pressId
     */
    @GET("appapi/user/selectSubjectMaterialListByLengthSchoolAndPress")
    Observable<BaseBean<List<ChangeMaterialBean>>> selectSubjectMaterialListByLengthSchoolAndPress(@Query("uuid") String uuid,
                                                                                                   @Query("subjectId") String subjectId,
                                                                                                   @Query("pressId") String pressId);


    /**
     *  s: 获取学生作业列表
     * @param endDate 查询结束时间
     */
    @GET("appapi/student/homework/write/homeworkList")
    Observable<BaseBean<StudentWork>> homeworkList(@Query("uuid") String uuid,
                                                   @Query("endDate") String endDate);


    /**
     * 查询周报列表
     */
    @GET("appapi/student/report/weeklyList")
    Observable<BaseBean<ReportWeekListBean>> workReportWeekList(@Query("uuid") String uuid,
                                                                @Query("pageNo") String pageNo,
                                                                @Query("pageSize") String pageSize);

    /**
     *s: 查询试卷详情
     */
    @GET("appapi/student/homework/write/paperInfo")
    Observable<BaseBean<NewPaperBean>> getPaperById2(@Query("resPaperUserId") String id,
                                                     @Query("loginInfo") String info);

    /**
     * 查询报告概括内容
     */
    @GET("appapi/student/report/getUserPaperReport")
    Observable<BaseBean<NewPaperBean>> reprotArticle(@Query("id") String id,
                                                     @HeaderMap Map<String, String> header);

    /**
     * 查询周报信息
     */
    @GET("appapi/student/report/lastWeekly")
    Observable<BaseBean<NewWeeklyReportBean>> getNewWeeklyReport(@Query("uuid") String uuid);


    /**
     * 查询报告列表
     */
    @GET("appapi/student/report/reportList")
    Observable<BaseBean<HWReportListBean>> getReportList(@Query("uuid") String uuid,
                                                         @Query("endDate") String endDate);

    /**
     * 查询作业截图，标记列表
     * @param assignId 作业ID
     */
    @GET("appapi/student/homework/write/paperPicAndMark/{assignId}")
    Observable<BaseBean<PicAndMarkBean>> paperPicAndMark(@Path("assignId") String assignId,
                                                         @Query("uuid") String uuid);

    /**
     * s: 查询试卷大纲
     * @param assignId 作业ID
     * @param uuid
     */
    @GET("appapi/student/homework/write/paperLine/{assignId}")
    Observable<BaseBean<List<AnswerSheetItemBean>>> paperInfo(@Path("assignId") String assignId,
                                                              @Query("uuid") String uuid);

    /**
     * s: 查询试卷题目具体内容
     * @param assignId 作业ID
     * @param questionId 题目ID
     * @param uuid
     */
    @GET("appapi/student/homework/write/paperQuestionInfo/{assignId}/{questionId}")
    Observable<BaseBean<CustomQuestionGroupBean>> paperQustionInfo(@Path("assignId") String assignId,
                                                                   @Path("questionId") String questionId,
                                                                   @Query("uuid") String uuid);

    /**
     * s: 更改作业状态
     * @param resPaperUserId
     * @param testType
     * @param loginId
     */
    @FormUrlEncoded
    @POST("appapi/student/homework/write/updateHomeWorkState")
    Observable<BaseBean<UserAnswerResult>> updateHwState(@Field("resPaperUserId") String resPaperUserId,
                                                         @Field("testType") String testType,
                                                         @Field("loginId") String loginId,
                                                         @Field("submitType") String submitType,
                                                         @HeaderMap Map<String, String> header);

    /**
     * s: 获取当前用户，当前作业未读报告数
     * @param uuid
     */
    @GET("appapi/student/homework/write/queryNotOpenCount")
    Observable<BaseBean<String>> getHwUnReadNumber(@Query("uuid") String uuid,
                                                   @HeaderMap Map<String, String> header);

    /**
     * s: 保存作业的阅读状态
     * @param resPaperUserId
     * @param userId
     */
    @POST("appapi/student/homework/write/updateReadingState")
    Observable<BaseBean<ReadSignBean>> readSign(@Query("id") String resPaperUserId,
                                                @Query("loginId") String userId);

    /**
     *s:当前用户该作业是否作答完毕
     * @param resPaperUserId
     * @param loginId
     */
    @GET("appapi/student/homework/write/submitFlag/{resPaperUserId}")
    Observable<BaseBean<String>> hasAnswerAll(@Path("resPaperUserId") String resPaperUserId,
                                              @Query("loginId") String loginId,
                                              @HeaderMap Map<String, String> header);

    /**
     *s:当前用户该作业的错误提示信息
     * @param resPaperUserId
     * @param loginId
     */
    @GET("appapi/student/homework/write/correctFlag/{resPaperUserId}")
    Observable<BaseBean<String>> correctFlag(@Path("resPaperUserId") String resPaperUserId,
                                             @Query("loginId") String loginId);

    /**
     *s:保存主观题自批结果
     * @param resPaperUserId
     * @param questionId
     */
    @POST("appapi/student/homework/write/selfCorrectResult/{resPaperUserId}/{questionId}")
    Observable<BaseBean<String>> selfCorrect(@Path("resPaperUserId") String resPaperUserId,
                                             @Path("questionId") String questionId,
                                             @Query("result") String result,
                                             @Query("score") String score,
                                             @Query("loginId") String loginId);

    /**
     *s:提交自批状态
     * @param resPaperUserId
     * @param loginId
     */
    @POST("appapi/student/homework/write/selfCorrectStatus/{resPaperUserId}")
    Observable<BaseBean<CorrectionCompleteBean>> selfCorrectStatus(@Path("resPaperUserId") String resPaperUserId,
                                                                   @Query("loginId") String loginId);


    /**
     * s:查询前测验
     * @param resId
     */
    @GET("appapi/student/prepare/video/test")
    Observable<BaseBean<PreTestBean>> preTest(@HeaderMap Map<String, String> headersMap,
                                              @Query("resId") String resId);

    /**
     * s:保存当前用户该作业所使用的答题时间
     * @param resPaperUserId
     */
    @POST("appapi/student/homework/write/saveUseTime")
    Observable<BaseBean<String>> saveUseTime(@Query("resPaperUserId") String resPaperUserId,
                                             @Query("loginId") String loginId);

    /**
     * s:查询教师相关信息
     * @param uuid
     * @param type
     */
    @FormUrlEncoded
    @POST("appapi/student/catlogarticle/studentUserRecords")
    Observable<BaseBean<String>> getRecords(@Field("uuid") String uuid,
                                            @Field("type") String type,
                                            @HeaderMap Map<String, String> heads);

    /**
     * s:查询投稿类型列表
     * @param subType
     */
    @FormUrlEncoded
    @POST("appapi/student/catlogarticle/category")
    Observable<BaseBean<List<CategoryBean>>> getCategory(@Field("uuid") String uuid,
                                                         @Query("subType") String subType);

    /**
     *s: 投稿设置结果返回给学生(投稿)
     * @param uuid
     * @param type
     */
    @FormUrlEncoded
    @POST("appapi/student/catlogarticle/articleListForTzts")
    Observable<BaseBean<List<TZTSArticleBean>>> getTZTSArticle(@Field("uuid")String uuid,
                                                               @Query("subType")String type,
                                                               @Query("subjectId")String subjectId,
                                                               @HeaderMap Map<String, String> header);


    /**
     * s:投稿设置结果返回给学生（高效美文）
     * @param uuid
     * @param type
     */
    @FormUrlEncoded
    @POST("appapi/student/catlogarticle/articleListForGxmw")
    Observable<BaseBean<List<GXMWArticleBean>>> getGXMWArticle(@Field("uuid")String uuid,
                                                               @Query("subType")String type,
                                                               @Query("subjectId")String subjectId,
                                                               @HeaderMap Map<String, String> header);


    /**
     * s:学生排行榜
     */
    @GET("appapi/student/holiday/studentRanking")
    Observable<BaseBean<List<ClassRankingListBeen>>> getRkList(@Query("uuid") String uuid,
                                                               @Query("holidayId") String holidayId,
                                                               @Query("subjectId") String subjectId,
                                                               @HeaderMap Map<String, String> header);


    /**
     *s: 保存当前用户主观题截图
     * @param resPaperUserId
     */
    @POST("appapi/student/homework/write/subjectivePicSave/{resPaperUserId}")
    Observable<BaseBean<UserAnswerResult>> saveSubjectivePic(@Path("resPaperUserId") String resPaperUserId,
                                                             @Query("uuid") String uuid,
                                                             @Query("subjectId") String subjectId,
                                                             @Query("loginId") String loginId,
                                                             @Query("bucketName") String bucketName,
                                                             @Query("objectKey") String objectKey,
                                                             @Query("fileName") String fileName);

    /**
     *s: 保存当前用户选择判断题的答案
     * @param resPaperUserId
     * @param questionId
     */
    @POST("appapi/student/homework/write/userAnswer/{resPaperUserId}/{questionId}")
    Observable<BaseBean<UpdateObjectTopicBean>> setUserOptionAnswer(@Path("resPaperUserId") String resPaperUserId,
                                                                    @Path("questionId") String questionId,
                                                                    @Query("userAnswer") String userAnswer,
                                                                    @Query("loginId") String loginId);

    /**
     *s: 删除试卷下的图片接口
     * @param resPaperUserId
     * @param id
     */
    @DELETE("appapi/student/homework/write/subjectivePic/{resPaperUserId}")
    Observable<BaseBean<String>> deleteAnswerImg(@Path("resPaperUserId") String resPaperUserId, @Query(
            "fileId") String id, @Query("loginId") String loginId, @HeaderMap Map<String, String> header);

    /**
     *s: 获取所有特殊试题
     */
    @GET("appapi/common/questionType/special")
    Observable<BaseBean<List<SpecialQuestionTypeBean>>> getSpecialQuestionType();


    /**
     *s: 学生端资源知识点树
     */
    @GET("appapi/common/resKnowledge/student/knowledgetree")
    Observable<BaseBean<List<KnowledgeTree>>> knowledgeTree(@Query("uuid") String uuid,
                                                            @Query("subjectId") String subjectId,
                                                            @Query("menuCode") String menuCode,
                                                            @Query("materialId") String materialId);

    /**
     *s: 学生端根据知识点查询视频
     */
    @POST("appapi/student/prepare/video/findVideo")
    Observable<BaseBean<List<VideoListBean>>> getFindVideo(@Query("uuid") String uuid,
                                                           @Query("subjectId") String subjectId,
                                                           @Query("knowledgeList") String knowledgeList,
                                                           @HeaderMap Map<String, String> header);

    /**
     *s: 学生端首页视频列表
     */
    @GET("appapi/student/prepare/index/video")
    Observable<BaseBean<List<VideoListBean>>> preIndexVideo(@Query("uuid") String uuid,
                                                            @Query("subjectId") String subjectId,
                                                            @Query("knowledgeList") String knowledgeList,
                                                            @HeaderMap Map<String, String> header);
    /**
     *
     * s: 学生端英语知识点
     *
     */
    @FormUrlEncoded
    @POST("appapi/student/prepare/voice/category")
    Observable<BaseBean<List<EnCategory>>> enCategory(@Field("uuid") String uuid,
                                                      @Field("subjectId") String subjectId,
                                                      @Field("knowledgeList") String knowledgeList,
                                                      @HeaderMap Map<String, String> header);
    /**
     *
     * s: 学生端英语单词查询
     *
     */
    @FormUrlEncoded
    @POST("appapi/student/prepare/voice/word/detail")
    Observable<BaseBean<List<WordDetail>>> enWordDetail(@Field("uuid") String uuid,
                                                        @Field("resIdList") String resIdList,
                                                        @HeaderMap Map<String, String> header);
    /**
     *
     * s: 学生端英语文章查询
     *
     */
    @FormUrlEncoded
    @POST("appapi/student/prepare/voice/en/article")
    Observable<BaseBean<CNArticle>> enArticleDetail(@Field("uuid") String uuid,
                                                    @Field("resId") String resId,
                                                    @HeaderMap Map<String, String> header);
    /**
     *s: 学生端语文典文查询知识点和文章
     */
    @FormUrlEncoded
    @POST("appapi/student/prepare/voice/ch/article")
    Observable<BaseBean<List<CNArticle>>> cnArticle(@Field("uuid") String uuid,
                                                    @Field("subjectId") String subjectId,
                                                    @Field("knowledgeIdList") String knowledgeIdList,
                                                    @HeaderMap Map<String, String> header);
    /**
     *
     * s: 学生端语文详情
     *
     */
    @FormUrlEncoded
    @POST("appapi/student/prepare/voice/ch/article/detail")
    Observable<BaseBean<CNArticle>> cnArticleDetail(@Field("uuid") String uuid,
                                                    @Field("resId") String resId,
                                                    @HeaderMap Map<String, String> header);
    /**
     *
     * s: 学生端英语首页知识点查询
     *
     */
    @GET("appapi/student/prepare/index/voice/en")
    Observable<BaseBean<List<EnCategory>>> preIndexVoiceEN(@Query("uuid") String uuid,
                                                           @Query("knowledgeIdList") String knowledgeList,
                                                           @HeaderMap Map<String, String> header);
    /**
     *s: 学生端语文首页知识点查询
     */
    @GET("appapi/student/prepare/index/voice/zh")
    Observable<BaseBean<List<EnCategory>>> preIndexVoiceZH(@Query("uuid") String uuid,
                                                           @Query("knowledgeIdList") String knowledgeList,
                                                           @HeaderMap Map<String, String> header);

    /**
     *s: 学生端资源书架
     */
    @GET("appapi/common/resource/getResResourseInfoById")
    Observable<BaseBean<ResResourceInfoBean>> getResRescourceInfo(
            @Query("resourceId") String resourceId);

    /**
     *s: 学生端错题本列表接口
     */
    @GET("appapi/student/wrongbook/getSubjectWrongCountList")
    Observable<BaseBean<List<ErrorBookBean>>> selectStudentSubjectList(
            @Query("uuid") String uuid);


    /**
     *
     *
     * s: 客观题挑戦
     *
     */
    @GET("api/student/activeHoliday/{activeId}/{categoryId}")
    Observable<BaseBean<PaperDetailBean>> holGetPaperDetail(@Path("activeId") String activeId,
                                                            @Path("categoryId") String categoryId,
                                                            @Query("uuid") String uuid,
                                                            @Query("subjectId") String subjectId,
                                                            @Query("loginInfo") String info);



    /**
     * s:客观题提交上传已答题目
     */
    @POST("api/student/activeHoliday/homeworkState/{resPaperUserId}/{activeId}")
    Observable<BaseBean<WinterChangeStateBean>> submitWinterWork(
            @Path("resPaperUserId") String resPaperUserId,
            @Path("activeId") String activeId,
            @Query("uuid") String uuid,
            @Query("loginId") String loginId);


    /**
     *s:删除错题
     */
    @DELETE("appapi/student/wrongbook/delete")
    Observable<BaseBean<String>> delete_knowledges(@Query("uuid") String uuid,
                                                   @Query("questionId") String questionId,
                                                   @Query("groupCode") String groupCode);

    /**
     *s:添加备注
     */
    @FormUrlEncoded
    @POST("appapi/student/wrongbook/saveAnalysis")
    Observable<BaseBean<String>> saveAnalysis(@Field("uuid") String uuid,
                                              @Field("questionId") String questionId,
                                              @Field("analysis") String analysis,
                                              @Field("groupCode") String groupC
            , @HeaderMap Map<String, String> header);

    /**
     *s:寒假作业列表
     */
    @GET("api/student/activeHoliday/categoryList/{activeId}/{subjectId}")
    Observable<BaseBean<List<WinterHomeworkListBean>>> getWinterHomeworkList(@Path("activeId") String activeId,
                                                                             @Path("subjectId") String subjectId,
                                                                             @Query("uuid") String uuid);

    /**
     *s: 寒假查询答题卡大纲
     */
    @GET("api/student/activeHoliday/paperInfo/{activeId}/{categoryId}/{subjectId}")
    Observable<BaseBean<List<AnswerSheetItemBean>>> getWinterPaperInfo(@Path("activeId") String activeId,
                                                                       @Path("categoryId")String categoryId,
                                                                       @Path("subjectId") String subjectId,
                                                                       @Query("uuid") String uuid);


    /**
     *
     *
     * s: 寒假查询试卷题目具体内容
     *
     *
     */
    @GET("api/student/activeHoliday/paperQuestionInfo/{activeId}/{categoryId}/{subjectId}/{questionId}")
    Observable<BaseBean<CustomQuestionGroupBean>> getWinterPaperQustionInfo(@Path("activeId") String activeId,
                                                                      @Path("categoryId") String categoryId,
                                                                      @Path("subjectId") String subjectId,
                                                                      @Path("questionId") String questionId,
                                                                      @Query("uuid") String uuid);

    /**
     *
     *
     * s: 寒假客观题答案的验证
     *
     */
    @POST("api/student/activeHoliday/userAnswer/{resPaperUserId}/{questionId}")
    Observable<BaseBean<ObjectiveAnswerBean>> updateObjectiveAnswer(@Path("resPaperUserId") String resPaperUserId,
                                                                    @Path("questionId") String questionId,
                                                                    @Query("uuid") String uuid,
                                                                    @Query("userAnswer") String userAnswer,
                                                                    @Query("loginId") String loginId);
    /**
     *
     *s: 寒假删除图片
     */
    @DELETE("api/student/activeHoliday/subjectivePic/{resPaperUserId}")
    Observable<BaseBean<String>> winterDeletePic(@Path("resPaperUserId") String resPaperUserId,
                                                 @Query("fileId") String fileId, @Query("loginId") String loginId,
                                                 @HeaderMap Map<String, String> header);

    /**
     *s: 寒假学生端上传图片
     */
    @Multipart
    @POST("api/student/activeHoliday/subjectiveFile/{resPaperUserId}")
    Observable<BaseBean<WinterUploadPicBean>> winterUploadPic(@Path("resPaperUserId") String resPaperUserId,
                                                              @Query("uuid") String uuid,
                                                              @Query("subjectId") String subjectId,
                                                              @Query("loginId") String loginId,
                                                              @Part MultipartBody.Part reqFile);
    /**
     * s:寒假主观题状态
     */
    @POST("api/student/activeHoliday/selfCorrectResult/{resPaperUserId}/{questionId}")
    Observable<BaseBean<String>> winterSelfCorrect(@Path("resPaperUserId") String resPaperUserId,
                                                   @Path("questionId") String questionId,
                                                   @Query("result") String result,
                                                   @Query("loginId") String loginId);
    /**
     *s: 寒假查询是否提交
     */
    @GET("api/student/activeHoliday/submitFlag/{resPaperUserId}")
    Observable<BaseBean<String>> checkState(@Path("resPaperUserId") String resPaperUserId,
                                            @Query("loginId") String loginId);
    /**
     *s:
     *
     * 寒假查询图片标记
     *
     */
    @GET("api/student/activeHoliday/paperPicAndMark/{activeId}/{categoryId}/{subjectId}")
    Observable<BaseBean<PicAndMarkBean>> getWinterPaperPicAndMark(@Path("activeId") String activeId,
                                                                  @Path("categoryId") String categoryId,
                                                                  @Path("subjectId") String subjectId,
                                                                  @Query("uuid") String uuid);
    /**
     *s:寒假主观题查询状态
     *
     */
    @GET("api/student/activeHoliday/correctFlag/{resPaperUserId}")
    Observable<BaseBean<String>> checkCorrect(@Path("resPaperUserId") String resPaperUserId,
                                              @Query("loginId") String loginId);
    /**
     *s:寒假提交已批改的题目
     */
    @POST("api/student/activeHoliday/selfCorrectStatus/{resPaperUserId}")
    Observable<BaseBean<WinterCorrectBean>> changeCorrectState(@Path("resPaperUserId") String resPaperUserId,
                                                               @Query("uuid") String uuid,
                                                               @Query("loginId") String loginId);


    /**
     *s:创建补偿练习
     */
    @FormUrlEncoded
    @POST("appapi/student/compensation/createCompensation")
    Observable<BaseBean<CompensationBean>> compCreate(@Field("uuid") String uuid,
                                                      @Field("id") String id,
                                                      @Field("subjectId") String subjectId,
                                                      @Field("type") String type,
                                                      @HeaderMap Map<String, String> header);

   /**
    *s:通过Id查找补偿练习
    */
    @FormUrlEncoded
    @POST("appapi/student/compensation/getCompensationById")
    Observable<BaseBean<CompensationBean>> compGetCompensationById(@Field("uuid") String uuid,
                                                                  @Field("id") String id,
                                                                  @HeaderMap Map<String, String> header);
    /**
     *s:提交补偿练习
     */
    @FormUrlEncoded
    @POST("appapi/student/compensation/submitCompensation")
    Observable<BaseBean<CompensationBean>> compSubmit(@Field("uuid") String uuid,
                                                      @Field("id") String id,
                                                      @HeaderMap Map<String, String> header);
    /**
     *s:批改补偿练习
     */
    @FormUrlEncoded
    @POST("appapi/student/compensation/correctCompensation")
    Observable<BaseBean<CompensationBean>> compCorrect(@Field("uuid") String uuid,
                                                      @Field("id") String id,
                                                      @HeaderMap Map<String, String> header);

    /**
     *s:更新补偿练习答案
     */
    @FormUrlEncoded
    @POST("appapi/student/compensation/updateCompensationAnswer")
    Observable<BaseBean<String>> compUpdate(@Field("compId") String compId,
                                            @Field("questionId") String questionId,
                                            @Field("answer") String answer,
                                            @HeaderMap Map<String, String> header);

    /**
     *s:更新补偿练习批改结果
     */
    @FormUrlEncoded
    @POST("appapi/student/compensation/updateCompensationcorrect")
    Observable<BaseBean<String>> compUpdateCorrect(@Field("compId") String compId,
                                                   @Field("questionId") String questionId,
                                                   @Field("result") String result,
                                                   @HeaderMap Map<String, String> header);
    /**
     *s:提交补偿练习前校验
     */
    @FormUrlEncoded
    @POST("appapi/student/compensation/checkCompensationAnswer")
    Observable<BaseBean<CheckBeforeSubmitBean>> compCheckBeforeSubmit(@Field("uuid") String uuid,
                                                                      @Field("id") String id,
                                                                      @HeaderMap Map<String, String> header);

    /**
     *s:开始补偿练习批改前校验
     */
    @FormUrlEncoded
    @POST("appapi/student/compensation/checkCompensationCorrect")
    Observable<BaseBean<CheckBeforeCorrectBean>> compCheckBeforeCorrect(@Field("uuid") String uuid,
                                                                        @Field("id") String id,
                                                                        @HeaderMap Map<String, String> header);

}
