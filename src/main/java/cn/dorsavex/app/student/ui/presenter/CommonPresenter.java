/*
 * Turns requests from a screen into calls on the common API service and relays the outcome back to
 * the view. Each request method first checks MyApplication.isNetValidation(). When the check
 * passes, it subscribes to the service call with a NetSubscriber that carries a path-like label
 * and this presenter as its callback target. onStart, onSuccess and onError pass that type string
 * to the view unchanged, so a view that issues several requests tells the replies apart by
 * comparing it with these labels. The only state is the view given to the constructor.
 */
package cn.dorsavex.app.student.ui.presenter;

import cn.dorsavex.app.student.app.MyApplication;
import cn.dorsavex.app.student.net.common.CommonApiService;
import cn.dorsavex.hlbase.core.retrofit.net.NetSubscriber;
import cn.dorsavex.hlbase.core.retrofit.netError.ApiException;

public class CommonPresenter implements CommonContract.Presenter {

    /**
     * Receives every forwarded callback. It is set once in the constructor and never replaced, so
     * a null view would make each callback throw NullPointerException.
     */
    private CommonContract.View view;

    public CommonPresenter(CommonContract.View view) {
        this.view = view;
    }

    @Override
    public void onStart(String type) {
        view.start(type);
    }

    @Override
    public void onSuccess(String type, Object object) {
        view.success(type, object);
    }

    @Override
    public void onError(String type, ApiException exception) {
        view.error(type, exception);
    }

    @Override
    public void onCompleted(String type) {

    }

    @Override
    public void selectResourse(String classID, String deviceType, String userId) {
        // When the network check fails, this request and most others in the class return without
        // any callback. The view gets neither a start nor an error and must not wait for a reply.
        if (MyApplication.isNetValidation()) {
            CommonApiService.getAppService().selectResourse(classID, deviceType, userId).subscribe(new NetSubscriber("appapi/common/resource/selectResourseResWithHolidayParam", this));
        }
    }

    @Override
    public void selectResourseById(String resId) {
        if (MyApplication.isNetValidation()) {
            CommonApiService.getAppService().selectResourseById(resId).subscribe(new NetSubscriber("appapi/common/resource/getResResourseInfoById", this));
        }
    }

    @Override
    public void getAppVersion() {
        if (MyApplication.isNetValidation()) {
            CommonApiService.getAppService().getAppVersion().subscribe(new NetSubscriber("appapi/common/resource/appVersion", this));
        }
    }

    @Override
    public void getResGoodModuleList() {
        if (MyApplication.isNetValidation()) {
            CommonApiService.getAppService().getResGoodModuleList().subscribe(new NetSubscriber("appapi/common/getResGoodModuleList", this));
        }
    }

    @Override
    public void getResNoticeInfo(int page, int rows) {
        if (MyApplication.isNetValidation()) {
            CommonApiService.getAppService().getResNoticeInfo(page, rows).subscribe(new NetSubscriber("appapi/common/getResNoticeInfo", this));
        } else {
            // Offline, this request instead reports an ApiException with code "1002" through
            // onError, under the same label a server failure would use. getSystemMessage and
            // readNotice follow the same pattern, so these three are the only requests whose view
            // is told that nothing was sent.
            onError("appapi/common/getResNoticeInfo", new ApiException("1002", "断网了"));
        }
    }

    @Override
    public void getSystemMessage(String userId, int start, int length) {
        if (MyApplication.isNetValidation()) {
            CommonApiService.getAppService().getSystemMessage(userId, start, length).subscribe(new NetSubscriber("appapi/message/selectSysMessageList", this));
        } else {
            onError("appapi/message/selectSysMessageList", new ApiException("1002", "断网了"));
        }
    }

    @Override
    public void getUnreadCountSys() {
        if (MyApplication.isNetValidation()) {
            // The unread-count requests take no user id from this presenter. Whose counts come
            // back is decided below this layer, not by any argument passed here.
            CommonApiService.getAppService().getUnreadCountSys().subscribe(new NetSubscriber("appapi/common/getUnreadNoticeCount", this));
        }
    }

    @Override
    public void getUnreadCountPush() {
        if (MyApplication.isNetValidation()) {
            CommonApiService.getAppService().getUnreadCountPush().subscribe(new NetSubscriber("appapi/message/selectSysMessageSizeByUserId2", this));
        }
    }

    @Override
    public void getUnreadCountWork() {
        if (MyApplication.isNetValidation()) {
            CommonApiService.getAppService().getUnreadCountWork().subscribe(new NetSubscriber("appapi/message/selectSysMessageSizeByUserId3", this));
        }
    }

    @Override
    public void getAllUnreadCount() {
        if (MyApplication.isNetValidation()) {
            CommonApiService.getAppService().getAllUnreadCount().subscribe(new NetSubscriber("appapi/message/selectAllMessageSizeByUserId", this));
        }
    }

    @Override
    public void readMessage(String messageId) {
        if (MyApplication.isNetValidation()) {
            CommonApiService.getAppService().readMessage(messageId).subscribe(new NetSubscriber("appapi/message/readMessage", this));
        }
    }

    @Override
    public void readNotice(String noticeId) {
        if (MyApplication.isNetValidation()) {
            CommonApiService.getAppService().readNotice(noticeId).subscribe(new NetSubscriber("appapi/common/readNotice", this));
        } else {
            onError("appapi/common/readNotice", new ApiException("1002", "断网了"));
        }
    }

    @Override
    public void deleteUserMessageById(String messageId) {
        if (MyApplication.isNetValidation()) {
            CommonApiService.getAppService().deleteUserMessageById(messageId).subscribe(new NetSubscriber("appapi/message/deleteUserMessageById", this));
        }
    }

}
