/*
 * Pairs an empty view type with a presenter that serves two groups of requests: paper display,
 * keyed by paper ID, and a compensation workflow. Apart from compCreate, which takes paper ID,
 * student ID and a type, every compensation call is keyed by a compensation ID.
 */
package cn.dorsavex.app.student.ui.contract;

import cn.dorsavex.hlbase.core.mvp.BasePresenter;
import cn.dorsavex.hlbase.core.mvp.BaseView;

public interface WorkContract {
    interface View extends BaseView {

    }

    interface Presenter extends BasePresenter<View> {

       /**
         *
         * @param fileUrl 图片地址
         * @param studentId 学生ID
         * @param questionId 题目id
         */
        void deleteAnswerImg(String fileUrl, String studentId, String questionId);

        //试卷信息
        void paperInfo( String paperId);
        //查询图片和删除标记
        void paperPicAndMark(String paperId);
        //查询试卷题目信息
        void paperQustionInfo(String paperId, String qustionId);
        //提交补偿
        void compSubmit(String id);


        void compCreate(String paperid, String studentid, String type );

        /**
         * compUpdate and compUpdateCorrect take the same three arguments in the same order, so
         * only the method name tells the two requests apart.
         */
        void compUpdate(String compensationId, String questionId, String studentId);

        void compUpdateCorrect(String compensationId, String questionId, String studentId);

        void compGetCompensationById(String compensationId);

        //判断是否提交
        void compCheckBeforeSubmit(String compensationId);
        //判断是否批改
        void compCheckBeforeCorrect(String compensationId);
        //批改
        void compCorrect(String compensationId);
    }
}
