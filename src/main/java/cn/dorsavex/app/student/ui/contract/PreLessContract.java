/*
 * Declares the view and presenter types for the preview lesson screen, where the presenter fetches
 * a video by resource ID and resolves a scanned homework QR code.
 */
package cn.dorsavex.app.student.ui.contract;

import cn.dorsavex.hlbase.core.mvp.BasePresenter;
import cn.dorsavex.hlbase.core.mvp.BaseView;

/**
 * 描述：预习课的接口
 */

public interface PreLessContract {
    interface View extends BaseView {

    }

    interface Presenter extends BasePresenter<View> {

        void videoInfoByResId(String resID);


        /**
         *作业本二维码扫描
         * @param code
         */
        void getQrCodeReturnValue(String code);


    }
}
