/*
 * Pairs an empty view type with a presenter type bound to it through BasePresenter, so a screen
 * implementing the view receives results through the callbacks BaseView declares.
 */
package cn.dorsavex.app.student.ui.contract;

import cn.dorsavex.hlbase.core.mvp.BasePresenter;
import cn.dorsavex.hlbase.core.mvp.BaseView;

public interface AccountContract {
    interface View extends BaseView {

    }

    /**
     * Three of these requests take the student ID as an argument, while selectStudentSubjectList
     * and getSpecialQuestionType take no arguments at all.
     */
    interface Presenter extends BasePresenter<View> {
        /**
         *
         * @param headimg 头像路径
         */
        void updateHeadimg(String headimg,String SID);
        
        /**
         * 获得用户所选知识点
         */
        void selectStudentSubjectList();
        /**
         *
         * @param ids 知识点ID
         */
        void delete_knowledges( String ids,String SID);

        /**
         * 获取专项练习题型
         */
        void getSpecialQuestionType();

        /**
         * 添加视频分析
         * @param knowledgeId
         * @param videoAnalysis
         */
        void saveAnalysis(String knowledgeId, String videoAnalysis,String studentId);

    }
}
