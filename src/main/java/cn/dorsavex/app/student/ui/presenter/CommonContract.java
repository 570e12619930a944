/*
 * Declares a presenter/view pair for resources, app version, system messages and notices, with
 * unread counts per message kind. The view adds nothing beyond BaseView.
 */
package cn.dorsavex.app.student.ui.presenter;

import cn.dorsavex.hlbase.core.mvp.BasePresenter;
import cn.dorsavex.hlbase.core.mvp.BaseView;

public interface CommonContract {
    interface Presenter extends BasePresenter<View> {
        void getResGoodModuleList();

        void getAppVersion();

        void selectResourse(String sourseType, String isPrivate, String subjectId);

        void selectResourseById(String materialId);

        /**
         * type filters the message list and pageNum/pageSize page it. getResNoticeInfo uses
         * pageIndex in the same role.
         */
        void getSystemMessage(String type, int pageNum, int pageSize);

        void getUnreadCountSys();

        void getUnreadCountWork();

        void getUnreadCountPush();

        void getAllUnreadCount();

        void readMessage(String messageId);

        void getResNoticeInfo(int pageIndex, int pageSize);

        void readNotice(String categoryCode);

        void deleteUserMessageById(String id);
    }

    interface View extends BaseView {

    }
}
