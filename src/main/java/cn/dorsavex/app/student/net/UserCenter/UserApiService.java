/*
 * Wraps UserApiInterface behind one lazily built, process-wide instance: getAppService creates the
 * Retrofit proxy once and keeps it in a static field that each instance method reads. Each method
 * prepends the uuid from MyApplication and then composes RxUtils.transformerHelper, which turns
 * Observable<BaseBean<T>> into Observable<T>. It then composes rxSchedulerHelper, so callers
 * subscribe to the bare payload type.
 */
package cn.dorsavex.app.student.net.UserCenter;

import cn.dorsavex.app.student.app.MyApplication;
import cn.dorsavex.app.student.bean.common.SplashPlaqueBannerBean;
import cn.dorsavex.app.student.net.ApiSign;
import cn.dorsavex.app.student.net.common.CommonApiService;
import cn.dorsavex.hlbase.core.retrofit.RetrofitSingleton;
import cn.dorsavex.hlbase.core.retrofit.net.RxUtils;

import java.util.List;

import rx.Observable;

public class UserApiService extends ApiSign {
    /**
     * Assigned only inside getAppService, so the instance methods need that call to have run
     * first; an instance made through the public constructor alone has no proxy to call.
     */
    private static UserApiInterface userApiInterface;
    public static volatile UserApiService userApiService;

    public UserApiService() {

    }

    /**
     * Double-checked locking: the unlocked null check skips the lock once the service exists, and
     * the second check under the lock stops two threads from both building a Retrofit proxy. The
     * lock object is CommonApiService.class, so this block also waits on any other code that
     * synchronizes on that class.
     */
    public static UserApiService getAppService() {
        if (userApiService == null) {
            synchronized (CommonApiService.class) {
                if (userApiService == null) {
                    RetrofitSingleton singleton = new RetrofitSingleton(UserApiInterface.USER_HOST, MyApplication.getInstance());
                    // The proxy is stored before the volatile write to userApiService, so a thread
                    // that reads a non-null service also sees this field set.
                    userApiInterface = singleton.getRetrofit().create(UserApiInterface.class);
                    userApiService = new UserApiService();
                }
            }
        }
        return userApiService;
    }

    public Observable<String> changeInfo(String sex, String mobile, String birthday) {
        return userApiInterface.changeInfo(MyApplication.getUUID(), sex, mobile, birthday).compose(RxUtils.transformerHelper()).compose(RxUtils.rxSchedulerHelper());
    }

    /**
     * 检查手机号是否可用
     *
     * @param mail 手机号
     */
    public Observable<String> checkPhone(String mail, String userType) {
        return userApiInterface.checkPhone(MyApplication.getUUID(), mail, userType).compose(RxUtils.transformerHelper()).compose(RxUtils.rxSchedulerHelper());
    }

    /**
     * 绑定手机号
     *
     * @param mail 绑定的手机号
     */
    public Observable<String> bindPhone(String mail, String code) {
        // code is sent as the smsCaptcha query for binding.
        return userApiInterface.bindPhone(MyApplication.getUUID(), mail, code).compose(RxUtils.transformerHelper()).compose(RxUtils.rxSchedulerHelper());
    }

    /**
     * 修改手机号
     *
     * @param mail 新的手机号
     */
    public Observable<String> changePhone(String mail, String code,String smsCaptcha) {
        // code is sent as the password query, and smsCaptcha goes under its own key.
        return userApiInterface.changePhone(MyApplication.getUUID(), mail, code,smsCaptcha).compose(RxUtils.transformerHelper()).compose(RxUtils.rxSchedulerHelper());
    }
    /**
     * 报名学年获取
     *
     * @param schoolId 学校id
     */
    public Observable<List<String>> getYear(String schoolId) {
        return userApiInterface.getYear(MyApplication.getUUID(), schoolId).compose(RxUtils.transformerHelper()).compose(RxUtils.rxSchedulerHelper());
    }

    /**
     * Sends the mobile and password with the uuid and returns the unwrapped string payload.
     */
    public Observable<String> changePhoneSms(String mobile, String password) {
        return userApiInterface.changePhoneSms(MyApplication.getUUID(), mobile, password).compose(RxUtils.transformerHelper()).compose(RxUtils.rxSchedulerHelper());
    }
    //闪屏牌匾
    public Observable<List<SplashPlaqueBannerBean>> getSplashPlaqueBanner(String imageType) {
        // clientType is fixed to app_student, the same value as
        // CommonApiInterface.MSG_CLIENT_TYPE_APP_STU.
        return userApiInterface.getSplashPlaqueBanner(MyApplication.getUUID(), imageType,"app_student").compose(RxUtils.transformerHelper()).compose(RxUtils.rxSchedulerHelper());
    }


}
