/*
 * Declares Retrofit endpoints for shared content: featured modules, paged notices and system
 * messages, unread counts, marking notices and messages read, deleting a message, resource lookups
 * and the app version check. Most calls send the uuid plus query parameters and return an
 * Observable of BaseBean. Neither resource lookup sends a uuid, and the version check instead
 * posts form fields with a header map supplied on each call. The MSG_TYPE and MSG_CLIENT_TYPE
 * strings supply values for the messageType and clientType arguments.
 */
package cn.dorsavex.app.student.net.common;

import cn.dorsavex.app.student.bean.AllUnreadMsgCountBean;
import cn.dorsavex.app.student.bean.AppVersion;
import cn.dorsavex.app.student.bean.SystemMessageBean;
import cn.dorsavex.app.student.bean.common.HolidayResBean;
import cn.dorsavex.app.student.bean.common.NoticeInfoBean;
import cn.dorsavex.app.student.bean.common.SupremeContentBean;
import cn.dorsavex.hlbase.bean.BaseBean;

import java.util.List;
import java.util.Map;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface CommonApiInterface {
    String GET_RES_GOOD_MODULE_LIST = "appapi/common/getResGoodModuleList";
    /**
     * getResNoticeInfo pages by pageNum and pageSize, both sent as int query values.
     */
    String GET_RES_NOTICE_INFO = "appapi/common/getResNoticeInfo";
    String GET_SYSTEM_MESSAGE = "appapi/message/selectSysMessageList";
    String NOTICE_UNREAD_COUNT = "appapi/common/getUnreadNoticeCount";
    /**
     * Used by both getUnreadCountPush and getUnreadCountWork; both hit this one path, so only the
     * messageType argument the caller passes tells the server which count to return.
     */
    String SYS_MSG_UNREAD_COUNT = "appapi/message/selectSysMessageSizeByUserId";
    /**
     * getAllUnreadCount takes a messageType but, unlike the per-type counts, no clientType.
     */
    String ALL_MSG_UNREAD_COUNT = "appapi/message/selectAllMessageSizeByUserId";
    String READ_NOTICE = "appapi/common/readNotice";
    String READ_MESSAGE = "appapi/message/readMessage";
    /**
     * Called with HTTP DELETE, with uuid and messageId as query parameters rather than a body.
     */
    String DEL_MESSAGE_BY_ID = "appapi/message/deleteUserMessageById";
    //根据参数查询多节点跳转
    String SELECT_RES_MUL_PAR = "appapi/common/resource/selectResourseResWithHolidayParam";
    /**
     * selectResourseById sends only resourceId, and selectResourse only subject, category and
     * material ids, with no uuid.
     */
    String SELECT_RES_BY_ID= "appapi/common/resource/getResResourseInfoById";


    /**
     * Values for the messageType query of getSystemMessage and the unread-count calls; they are
     * sent as strings, not ints.
     */
    String MSG_TYPE_SYS = "1";
    String MSG_TYPE_PUSH= "2";
    String MSG_TYPE_WORK= "3";
    /**
     * Values for the clientType query; UserApiService sends this same app_student literal for
     * splash images.
     */
    String MSG_CLIENT_TYPE_APP_STU="app_student";
    String MSG_CLIENT_TYPE_PAD_STU="pad_student";

    String MSG_CLIENT_TYPE_APP_TEC="app_teacher";
    String MSG_CLIENT_TYPE_PAD_TEC="pad_teacher";


//    公共获取更新版本：
    String COMMON_APP_VERSION="appapi/common/resource/appVersion";


    /**
     * 获取至尊内容
     */
    @GET(GET_RES_GOOD_MODULE_LIST)
    Observable<BaseBean<List<SupremeContentBean>>> getResGoodModuleList(@Query("uuid") String uuid);

    /**
     * 获取公告信息
     */
    @GET(GET_RES_NOTICE_INFO)
    Observable<BaseBean<NoticeInfoBean>> getResNoticeInfo(@Query("uuid") String uuid, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);


    /**
     * 获取系统消息
     */
    @GET(GET_SYSTEM_MESSAGE)
    Observable<BaseBean<SystemMessageBean>> getSystemMessage(@Query("uuid") String uuid, @Query("messageType") String messageType, @Query("clientType") String clientType, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);


    /**
     * 获取公告未读消息
     */
    @GET(NOTICE_UNREAD_COUNT)
    Observable<BaseBean<String>> getUnreadCountSys(@Query("uuid") String uuid);

    /**
     * 获取推送未读消息数
     */
    @GET(SYS_MSG_UNREAD_COUNT)
    Observable<BaseBean<String>> getUnreadCountPush(@Query("uuid") String uuid,@Query("messageType") String messageType,@Query("clientType") String clientType);

    /**
     * 获取作业未读消息数
     */
    @GET(SYS_MSG_UNREAD_COUNT)
    Observable<BaseBean<String>> getUnreadCountWork(@Query("uuid") String uuid,@Query("messageType") String messageType,@Query("clientType") String clientType);

    /**
     * 获取全部未读消息数
     */
    @GET(ALL_MSG_UNREAD_COUNT)
    Observable<BaseBean<AllUnreadMsgCountBean>> getAllUnreadCount(@Query("uuid") String uuid,@Query("messageType") String messageType);


    /**
     * 已读公告
     */
    @POST(READ_NOTICE)
    Observable<BaseBean<String>> readNotice(@Query("uuid") String uuid, @Query("noticeId") String noticeId);

    /**
     * 已读消息
     */
    @POST(READ_MESSAGE)
    Observable<BaseBean<String>> readMessage(@Query("uuid") String uuid, @Query("messageId") String messageId);

    /**
     * 删除消息
     */
    @DELETE(DEL_MESSAGE_BY_ID)
    Observable<BaseBean<String>> deleteUserMessageById(@Query("uuid") String uuid, @Query("messageId") String messageId);




    //公共获取资源列表
    @GET(SELECT_RES_MUL_PAR)
    Observable<BaseBean<HolidayResBean>> selectResourse( @Query("subjectId") String subjectId,@Query("categoryId") String categoryId,@Query("materialId") String materialId  );


    //公共获取资源
    @GET(SELECT_RES_BY_ID)
    Observable<BaseBean<HolidayResBean>> selectResourseById( @Query("resourceId") String resourceId);

//    公共获取更新版本：
    @FormUrlEncoded
    @POST(COMMON_APP_VERSION)
    Observable<BaseBean<AppVersion>> getAppVersion(@Field("appType")String type, @Field("channel")String channel, @HeaderMap Map<String, String> headers);


}
