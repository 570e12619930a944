package cn.dorsavex.app.student.ui.contract;

import cn.dorsavex.hlbase.core.mvp.BasePresenter;
import cn.dorsavex.hlbase.core.mvp.BaseView;

/**
 * 寒假作业的接口
 */
public interface HolidayContract {
    interface View extends BaseView {

    }

    /**
     * Every call names the student or user and the paper explicitly, so the caller must keep these
     * IDs matched to the paper on screen.
     */
    interface Presenter extends BasePresenter<View> {
        //提交作业
        void submitFlag(String studentId, String paperId);
        //批改提交
        void correctFlag(String studentId, String paperId);
        //状态查询 查询批改状态(按题目)
        void selfCorrectStatus(String studentId, String paperId);
        /**
         *
         * @param uid
         * @param pid
         * @param qid
         * @param result 批改结果
         */
        void selfCorrectResult(String uid, String pid, String qid, String pointNo,String result);

        //寒假作业 试卷 详情
        void paperInfo(String uid, String pid, String bmode,String type);
        //查询试卷大小题分类 题目数
        void getQuestionNumber(String uid, String pid, String bmode);

        /**
         *
         * @param uid
         * @param pid  试卷id
         * @param qustionId  题目ID
         * @param bmode
         */
        void getQustionInfo(String uid, String pid, String qustionId, String bmode);
        //修改试卷状态
        void homeworkState(String uid, String pid);

        /**
         *
         * @param studentId
         * @param fileUrl 图片地址
         * @param questionId 题目id
         * @param paperId 试卷id
         */
        void uploadSubjectPic(String studentId, String fileUrl, String questionId, String paperId,String insertType);
        //删除单题上传的图片
        void deleteSubjectPic(String studentId, String fileUrl, String questionId, String paperId);

        /**
         * 修改状态
         * @param studentId
         * @param questionId
         * @param paperId
         * @param objectiveAnswer
         */
        void userAnswer(String studentId,String questionId, String paperId,String objectiveAnswer);

        /**
         * Unlike the other calls here, this one takes only the paper ID and no student ID.
         */
        void subjectivePics(String paperId);
    }
}
