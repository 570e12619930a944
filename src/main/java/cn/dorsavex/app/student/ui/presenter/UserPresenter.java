/*
 * Sends user-account requests through UserApiService and hands the outcome back to the view. Each
 * method proceeds only when MyApplication.isNetValidation() passes; offline it returns without any
 * callback. All four callbacks forward the NetSubscriber label unchanged, so the view matches
 * replies against strings such as "appapi/user/safe/bindMobile".
 */
package cn.dorsavex.app.student.ui.presenter;

import cn.dorsavex.app.student.app.MyApplication;
import cn.dorsavex.app.student.net.UserCenter.UserApiService;
import cn.dorsavex.hlbase.core.retrofit.net.NetSubscriber;
import cn.dorsavex.hlbase.core.retrofit.netError.ApiException;

public class UserPresenter implements UserContract.Presenter {

    private UserContract.View view;

    public UserPresenter(UserContract.View view) {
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
    public void onCompleted(String type) {
        view.completed(type);
    }

    @Override
    public void onError(String type, ApiException exception) {
        view.error(type, exception);
    }

    @Override
    public void changeInfo(String name, String value, String userId) {
        if (MyApplication.isNetValidation()) {
            UserApiService.getAppService().changeInfo(name, value, userId).subscribe(new NetSubscriber("appapi/user/update/userinfo", this));
        }
    }

    @Override
    public void checkPhone(String phone, String userId) {
        if (MyApplication.isNetValidation()) {
            UserApiService.getAppService().checkPhone(phone, userId).subscribe(new NetSubscriber("appapi/user/checkUserBindMobile", this));
        }
    }

    @Override
    public void bindPhone(String phone, String code) {
        if (MyApplication.isNetValidation()) {
            // Unlike changePhone, this call passes no userId, so the request carries only the
            // phone and the code.
            UserApiService.getAppService().bindPhone(phone, code).subscribe(new NetSubscriber("appapi/user/safe/bindMobile", this));
        }
    }

    @Override
    public void changePhone(String phone, String code, String userId) {
        if (MyApplication.isNetValidation()) {
            // The phone change and the SMS request are separate calls. This presenter does not
            // check that changePhoneSms ran first, so any ordering is up to the caller.
            UserApiService.getAppService().changePhone(phone, code, userId).subscribe(new NetSubscriber("appapi/user/safe/updatemobile", this));
        }
    }

    @Override
    public void getYear(String userId) {
        if (MyApplication.isNetValidation()) {
            UserApiService.getAppService().getYear(userId).subscribe(new NetSubscriber("appapi/user/getSchoolJoinYear", this));
        }
    }

    @Override
    public void changePhoneSms(String phone, String userId) {
        if (MyApplication.isNetValidation()) {
            UserApiService.getAppService().changePhoneSms(phone, userId).subscribe(new NetSubscriber("appapi/user/updatemobile/send/sms", this));
        }
    }

    @Override
    public void getSplashPlaqueBanner(String userId) {
        if (MyApplication.isNetValidation()) {
            // This request is tagged with a common-API label even though it goes through
            // UserApiService, so the view must match that label rather than a user one.
            UserApiService.getAppService().getSplashPlaqueBanner(userId).subscribe(new NetSubscriber("appapi/common/getHomePageImage", this));
        }
    }
}
