/*
 * Declares the Retrofit endpoints for the student's account: checking a phone number, registering,
 * binding or changing a phone with its SMS step, editing the profile, fetching enrollment years
 * and fetching splash images. Each method takes the uuid first and sends every argument as a URL
 * query parameter, POST calls included. Each returns an Observable of BaseBean wrapping the
 * payload. The paths are relative and resolve against USER_HOST in the Retrofit instance that
 * UserApiService builds.
 */
package cn.dorsavex.app.student.net.UserCenter;

import cn.dorsavex.app.student.bean.common.SplashPlaqueBannerBean;
import cn.dorsavex.app.student.net.API;
import cn.dorsavex.hlbase.bean.BaseBean;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface UserApiInterface {
    /**
     * Base URL handed to RetrofitSingleton in UserApiService; each relative path below is appended
     * to it.
     */
    String USER_HOST = API.HOST;
    //检查手机号码是否可用
    String CHECK_PHONE = "appapi/user/checkUserBindMobile";
    //修改用户基本信息
    String CHANGE_INFO = "appapi/user/update/userinfo";
    //绑定手机号
    String BIND_PHONE = "appapi/user/safe/bindMobile";
    //修改手机号
    String CHANGE_PHONE = "appapi/user/safe/updatemobile";
    //报名学年获取
    String CET_YEAR = "appapi/user/getSchoolJoinYear";
    //修改手机号的短信
    String CHANG_PHONE_SMS = "appapi/user/updatemobile/send/sms";




    String REGISTER = "appapi/user/register/student";

    /**
     * The parameter named mail is sent under the mobile key, as it is in register, changePhone and
     * changePhoneSms.
     */
    @POST(CHECK_PHONE)
    Observable<BaseBean<String>> checkPhone(@Query("uuid") String uuid, @Query("mobile") String mail, @Query("userType")String userType);

    @POST(REGISTER)
    Observable<BaseBean<String>> register(@Query("uuid") String uuid, @Query("mobile") String mail, @Query("password")String psd,@Query("smsCaptcha")String smsCaptcha);



    @POST(CHANGE_INFO)
    Observable<BaseBean<String>> changeInfo(@Query("uuid") String uuid, @Query("sex") String sex, @Query("mobile")String mobile,@Query("birthday")String birthday);

    //绑定
    @POST(BIND_PHONE)
    Observable<BaseBean<String>> bindPhone(@Query("uuid") String uuid, @Query("mobile") String mobile, @Query("smsCaptcha")String smsCaptcha);

    /**
     * The password and the smsCaptcha both travel in the query string, not in a request body.
     */
    @POST(CHANGE_PHONE)
    Observable<BaseBean<String>> changePhone(@Query("uuid") String uuid, @Query("mobile") String mail, @Query("password")String psd,@Query("smsCaptcha")String smsCaptcha);

    /**
     * The only GET in the account calls besides the splash images; it returns a list of year
     * strings for the given schoolId.
     */
    @GET(CET_YEAR)
    Observable<BaseBean<List<String>>> getYear(@Query("uuid") String uuid, @Query("schoolId")String schoolId);

    @POST(CHANG_PHONE_SMS)
    Observable<BaseBean<String>> changePhoneSms(@Query("uuid") String uuid, @Query("mobile") String mail, @Query("password")String psd);


    //闪屏牌匾
    String SPLASH_PLAQUE_BANNER = "appapi/common/getHomePageImage";
    /**
     * Here psd is sent as imageType and smsCaptcha as clientType; UserApiService always passes a
     * fixed clientType.
     */
    @GET(SPLASH_PLAQUE_BANNER)
    Observable<BaseBean<List<SplashPlaqueBannerBean>>> getSplashPlaqueBanner(@Query("uuid") String uuid, @Query("imageType")String psd,@Query("clientType")String smsCaptcha);

}
