/*
 * Declares the user-account contract: a View with nothing beyond BaseView, and a Presenter with
 * one method per profile, phone-binding, join-year and home-banner request.
 */
package cn.dorsavex.app.student.ui.presenter;

import cn.dorsavex.hlbase.core.mvp.BasePresenter;
import cn.dorsavex.hlbase.core.mvp.BaseView;

public interface UserContract {
    interface View extends BaseView {

    }

    interface Presenter extends BasePresenter<View> {
        /**
         * One generic call carries both the field name and its new value as strings.
         */
        void changeInfo(String name, String value, String userId);
        void checkPhone(String phone, String userId);
        void bindPhone(String phone, String code);
        void changePhone(String phone, String code, String userId);
        void getYear(String userId);
        void changePhoneSms(String phone, String userId);
        void getSplashPlaqueBanner(String userId);
    }
}
