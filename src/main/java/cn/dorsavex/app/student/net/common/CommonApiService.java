package cn.dorsavex.app.student.net.common;

import cn.dorsavex.app.student.app.MyApplication;
import cn.dorsavex.app.student.bean.AllUnreadMsgCountBean;
import cn.dorsavex.app.student.bean.AppVersion;
import cn.dorsavex.app.student.bean.SystemMessageBean;
import cn.dorsavex.app.student.bean.common.HolidayResBean;
import cn.dorsavex.app.student.bean.common.NoticeInfoBean;
import cn.dorsavex.app.student.bean.common.SupremeContentBean;
import cn.dorsavex.app.student.net.API;
import cn.dorsavex.app.student.net.ApiSign;
import cn.dorsavex.hlbase.core.retrofit.RetrofitSingleton;
import cn.dorsavex.hlbase.core.retrofit.net.RxUtils;

import java.util.List;

import rx.Observable;

public class CommonApiService extends ApiSign {
    public static volatile CommonApiService mCommonApiService;
    /**
     * Assigned only in getAppService. Obtain the service there before calling any method.
     */
    private static CommonApiInterface mCommonApiInterface;

    public CommonApiService() {

    }

    public static CommonApiService getAppService() {
        if (mCommonApiService == null) {
            // The same monitor UserApiService.getAppService locks on, so the setups of both
            // services run one at a time.
            synchronized (CommonApiService.class) {
                if (mCommonApiService == null) {
                    // Has its own RetrofitSingleton on API.HOST, the same host as
                    // UserApiInterface.USER_HOST.
                    RetrofitSingleton singleton = new RetrofitSingleton(API.HOST, MyApplication.getInstance());
                    mCommonApiInterface = singleton.getRetrofit().create(CommonApiInterface.class);
                    mCommonApiService = new CommonApiService();
                }
            }
        }
        return mCommonApiService;
    }

    public Observable<HolidayResBean> selectResourse(String subjectId, String categoryId, String materialId) {
        // Sends no uuid. Only the three ids reach the server.
        return mCommonApiInterface.selectResourse(subjectId, categoryId, materialId).compose(RxUtils.transformerHelper()).compose(RxUtils.rxSchedulerHelper());
    }

    public Observable<HolidayResBean> selectResourseById(String resourceId) {
        return mCommonApiInterface.selectResourseById(resourceId).compose(RxUtils.transformerHelper()).compose(RxUtils.rxSchedulerHelper());
    }
    public Observable<AppVersion> getAppVersion() {
        // appType "2" and channel "none" are fixed, sent url-encoded. headerMap comes from ApiSign
        // and is passed as request headers.
        return mCommonApiInterface.getAppVersion("2","none",headerMap).compose(RxUtils.transformerHelper()).compose(RxUtils.rxSchedulerHelper());
    }

    /**
     * 获取至尊内容
     */
    public Observable<List<SupremeContentBean>> getResGoodModuleList() {
        return mCommonApiInterface.getResGoodModuleList(MyApplication.getUUID()).compose(RxUtils.transformerHelper()).compose(RxUtils.rxSchedulerHelper());
    }

    /**
     * 获取公告信息
     */
    public Observable<NoticeInfoBean> getResNoticeInfo(int pageNum, int pageSize) {
        // pageNum and pageSize go through unchecked. Any range rule is left to the server.
        return mCommonApiInterface.getResNoticeInfo(MyApplication.getUUID(), pageNum, pageSize).compose(RxUtils.transformerHelper()).compose(RxUtils.rxSchedulerHelper());
    }

    /**
     * 获取系统消息
     */
    public Observable<SystemMessageBean> getSystemMessage(String messageType, int pageNum, int pageSize) {
        // clientType is always app_student. messageType comes from the caller as given.
        return mCommonApiInterface.getSystemMessage(MyApplication.getUUID(), messageType,CommonApiInterface.MSG_CLIENT_TYPE_APP_STU, pageNum, pageSize).compose(RxUtils.transformerHelper()).compose(RxUtils.rxSchedulerHelper());
    }

    /**
     * 获取公告未读消息
     */
    public Observable<String> getUnreadCountSys() {
        // "Sys" here means notices. It calls NOTICE_UNREAD_COUNT, not the message counter with
        // type "1".
        return mCommonApiInterface.getUnreadCountSys(MyApplication.getUUID()).compose(RxUtils.transformerHelper()).compose(RxUtils.rxSchedulerHelper());
    }

    /**
     * 获取推送未读消息数
     */
    public Observable<String> getUnreadCountPush() {
        // Same endpoint as getUnreadCountWork. Only the messageType differs ("2" here, "3" there).
        return mCommonApiInterface.getUnreadCountPush(MyApplication.getUUID(),CommonApiInterface.MSG_TYPE_PUSH,CommonApiInterface.MSG_CLIENT_TYPE_APP_STU).compose(RxUtils.transformerHelper()).compose(RxUtils.rxSchedulerHelper());
    }

    /**
     * 获取作业未读消息数
     */
    public Observable<String> getUnreadCountWork() {
        return mCommonApiInterface.getUnreadCountWork(MyApplication.getUUID(),CommonApiInterface.MSG_TYPE_WORK,CommonApiInterface.MSG_CLIENT_TYPE_APP_STU).compose(RxUtils.transformerHelper()).compose(RxUtils.rxSchedulerHelper());
    }
    /**
     * 获取全部未读消息数
     */
    public Observable<AllUnreadMsgCountBean> getAllUnreadCount() {
        // "1,2,3" is MSG_TYPE_SYS, MSG_TYPE_PUSH and MSG_TYPE_WORK joined by commas. Adding a type
        // means editing this literal.
        return mCommonApiInterface.getAllUnreadCount(MyApplication.getUUID(),"1,2,3").compose(RxUtils.transformerHelper()).compose(RxUtils.rxSchedulerHelper());
    }

    /**
     * 已读消息
     */
    public Observable<String> readMessage(String messageId) {
        return mCommonApiInterface.readMessage(MyApplication.getUUID(), messageId).compose(RxUtils.transformerHelper()).compose(RxUtils.rxSchedulerHelper());
    }

    /**
     * 已读公告
     */
    public Observable<String> readNotice(String noticeId) {
        return mCommonApiInterface.readNotice(MyApplication.getUUID(), noticeId).compose(RxUtils.transformerHelper()).compose(RxUtils.rxSchedulerHelper());
    }

    /**
     * 删除消息
     */
    public Observable<String> deleteUserMessageById(String messageId) {
        return mCommonApiInterface.deleteUserMessageById(MyApplication.getUUID(), messageId).compose(RxUtils.transformerHelper()).compose(RxUtils.rxSchedulerHelper());
    }


}
