/*
 * Declares the MVP contract for the app's general API calls. It has an empty View that only
 * inherits BaseView, and a Presenter whose methods each start one request. Every Presenter method
 * returns void, so results cannot come back as return values and must reach the View by another
 * route.
 */
package cn.dorsavex.app.student.ui.presenter;

import cn.dorsavex.app.student.bean.ParaSuggestionBean;
import cn.dorsavex.app.student.bean.RegisterBean;
import cn.dorsavex.app.student.bean.SaveMaterialData;
import cn.dorsavex.hlbase.core.mvp.BasePresenter;
import cn.dorsavex.hlbase.core.mvp.BaseView;

import java.io.File;

public interface ApiContract {
    /**
     * Adds nothing to BaseView, so screens that implement it get only the base view members.
     */
    interface View extends BaseView {
    }

    interface Presenter extends BasePresenter<View> {

        void login(String mobile, String code);

        void getCategory(String id);

        void findClassByCode(String code);

        /**
         * Takes four positional Strings, two of them state values. Swapped arguments still
         * compile, so callers must keep this exact order.
         */
        void updateHwState(String paperId, String studentId, String state, String state1);

        void getRkList(String grade, String subjectCode);

        void getRecords(String paperId);

        void changePhoneNumSms(String smsCode, String newMobile);

        void getResRescourceInfo(String knowledgeId);

        void getGXMWArticle(String minWord, String maxWord);

        void preIndexVoiceZH(String wordId);

        void preIndexVoiceEN(String wordId);

        void correctFlag(String studentId, String paperId);

        /**
         * Takes five Strings with no type difference between ids and the answer. Callers must keep
         * the order studentId, paperId, itemId, ans, itemSign.
         */
        void selfCorrect(String studentId, String paperId, String itemId, String ans, String itemSign);

        void selfCorrectStatus(String studentId, String paperId);

        void preTest(String studentId);

        void videoInfoByResId(String videoResId);

        void setUserOptionAnswer(String answer_option, String id, String answerStatus, String teacherAllocationId);

        void knowledgeTree(String paperId, String id, String type);

        void preIndexVideo(String uploadVideoId, String typeName);

        void getReportList(String id);

        void reprotArticle(String id);

        void getFindVideo(String recommend, String id);

        /**
         * Takes a whole ParaSuggestionBean rather than separate fields, as register and
         * addMaterial do with their own beans.
         */
        void suggestion(ParaSuggestionBean sb);

        void cnArticleDetail(String articleId);

        void enArticleDetail(String articleId);

        void enCategory(String categoryId, String categoryId1);

        void enWordDetail(String articleId);

        void cnArticle(String categoryId, String categoryId1);

        void getTZTSArticle(String minWord, String maxWord);

        void getMemberInfo();

        void resetPassword(String userName, String phoneNumber, String verificationCode);

        void appExpiredMessage();


        void joinClassInfo();

        void appPickupMember();

        void register(RegisterBean registerBean);

        void getSysDatetime(String format);

        void getNewWeeklyReport();

        /**
         * Both parameters are Strings named for a paper id and differ only in case; nothing in
         * their types stops them from being swapped.
         */
        void hasAnswerAll(String paperId, String paperID);

        /**
         * 加入班级
         */
        void applyJoinClass(String classId);

        void getBaseInfo();

        void classStatus();

        void cancelJoinClass(String status);

        void perfectInfo(String userName, String studentId);

        /**
         * 获取科目
         */
        void getSubjectList();

        /**
         * 获取学校信息
         *
         * @param provinceId
         * @param cityId
         * @param districtId
         */
        void getSchool(String provinceId, String cityId, String districtId);

        /**
         * 区域列表;
         */
        void getArea();

        void getMaterialList();

        void selectSubjectMaterialListByLengthSchoolAndPress(String subjectId, String iD);

        void addMaterial(SaveMaterialData saveMaterialData);

        void saveUseTime(String paperId, String studentId);

        /**
         * 发送短信验证码
         */
        void getSmsCode(String phoneNumber);

        void updatePsd(String userName, String userPassword);

        void workReportWeekList();

        void sms(String phoneNumber);

        void teamList(String id);

        void addPk(String url);

        /**
         * 班级学生列表
         */
        void getClassStudentList();

        void chossePkStudent();

        void hasPkStatus();

        void pkLogBefore();

        /**
         * page is a String while pageSize and days are ints, so a numeric page must be turned into
         * text before calling.
         */
        void pkLogCurrent(String page, int pageSize, int days);

        void pkUserList();

        void pkNumber();

        void pkUserInfo();

        /**
         * 班级老师列表
         */
        void getClassTeacherList(String id);

        /**
         * Takes six Strings in a fixed order. A swapped pair still compiles, so the argument order
         * is the only guard.
         */
        void saveSubjectivePic(String questionId, String itemId, String paperCode, String studentId, String imageKey, String userId);

        void getHwUnReadNumber();

        void getPaperById2(String paperId);

        /**
         * The only method here that takes a java.io.File, so the caller supplies a file object
         * rather than a path or key string.
         */
        void uploadFile(File file, String studentId);

        void pressList(String subjectCode, String type);

        void homeworkList(String date);

        void readSign(String userId, String type);
    }
}
