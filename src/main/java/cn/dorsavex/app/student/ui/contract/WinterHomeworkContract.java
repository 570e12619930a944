package cn.dorsavex.app.student.ui.contract;

import cn.dorsavex.hlbase.core.mvp.BasePresenter;
import cn.dorsavex.hlbase.core.mvp.BaseView;

/**
 * 寒假作业的接口
 */
public interface WinterHomeworkContract {
    interface View extends BaseView {

    }

    /**
     * Most calls take the student ID and the paper ID as plain strings. The trType and modeFlag
     * parameters take part only for compatibility, as their notes say, and carry no real input. A
     * caller still has to pass something for them, because the signatures require it.
     */
    interface Presenter extends BasePresenter<View> {

        /**
         * 表头 学生 各种试卷状态 年级
         * @param studentId
         * @param couretype
         * @param type
         */
        void getWinterHomeworkList(String studentId, String couretype, String type);

        /**
         * 页面信息
         *此处 trType => bmode 是为了对性化寒假兼容 并没有传入参数的意思
         * @param studentId
         * @param paperId
         * @param trType
         */
        void getWinterPaperInfo(String studentId, String paperId,String trType);

        /**
         * 查询图片和删除标记 modeFlag => type 是为了对性化寒假兼容 并没有传入参数的意思
         * @param paperId
         * @param modeFlag
         */
        void getWinterPaperPicAndMark(String studentId, String paperId,String modeFlag);
        /**
         * 查询试卷题目信息
         * @param paperId
         * @param bmode
         */
        void getWinterPaperQustionInfo(String studentId,String paperId, String qustionId, String bmode);
        //获取作业提交状态
        void checkState(String studentId, String type);
        /**
         * 提交作业 或者 重新提交作业
         * @param type 状态
         */
        void submitWinterWork(String studentId, String done,String undo,String type);

        /**
         *  查询批改 以及 批改状态
         * @param studentId
         * @param paperId
         */
        void checkCorrect(String studentId, String paperId);

        /**
         *  更改作业批改状态
         * @param studentId
         * @param state
         * @param paperId
         */
        void changeCorrectState(String studentId, String state, String paperId);

        /**
         * 自动批改结果
         * @param uid
         * @param pid
         * @param qid
         * @param result
         */
        void winterSelfCorrect(String uid, String pid, String qid, String result);

        //手动删除图片
        void winterDeletePic(String studentId, String pid, String sid);

        /**
         *
         * @param studentId
         * @param pid
         * @param sid
         * @param object 图片路径
         */
        void winterUploadPic(String studentId, String pid, String sid, String object);

        /**
         * 客观题更改状态
         * @param uid
         * @param pid
         * @param qid
         * @param objectiveAnswer
         */
        void updateObjectiveAnswer(String uid, String pid, String qid, String objectiveAnswer);

        /**
         * 提交作业页跳转 对应的试卷信息
         * @param uid
         * @param pid
         * @param bmode
         * @param type  题型
         */
        void holGetPaperDetail(String uid, String pid, String bmode, String type);
    }
}
