/*
 * Serves the lesson-preparation screen with two requests on ApiService: a video lookup by resource
 * id and a lookup of a scanned QR code. Each request is made only when
 * MyApplication.isNetValidation() passes. Replies reach the view through the four forwarded
 * callbacks, tagged with the NetSubscriber label.
 */
package cn.dorsavex.app.student.ui.presenter;

import cn.dorsavex.app.student.app.MyApplication;
import cn.dorsavex.app.student.net.ApiService;
import cn.dorsavex.app.student.ui.contract.PreLessContract;
import cn.dorsavex.hlbase.core.retrofit.net.NetSubscriber;
import cn.dorsavex.hlbase.core.retrofit.netError.ApiException;

public class PreLessPresenter implements PreLessContract.Presenter{

    private PreLessContract.View view;

    public PreLessPresenter(PreLessContract.View view) {
        this.view = view;
    }

    @Override
    public void onStart(String type) {
        view.start(type);
    }

    @Override
    public void onSuccess(String type, Object object) {
        view.success(type,object);
    }

    @Override
    public void onCompleted(String type) {
        view.completed(type);
    }

    @Override
    public void onError(String type, ApiException exception) {
        view.error(type,exception);
    }

    @Override
    public void videoInfoByResId(String resId) {
        if (MyApplication.isNetValidation()) {

            ApiService.getAppService().videoInfoByResId(resId).subscribe(new NetSubscriber("appapi/student/prepare/video/play", this));
        }
    }

    @Override
    public void getQrCodeReturnValue(String qrCode) {
        if (MyApplication.isNetValidation()) {

            // The raw qrCode string goes to the service unchecked, and scans made while offline
            // are dropped without telling the view.
            ApiService.getAppService().getQrCodeReturnValue(qrCode).subscribe(new NetSubscriber("appapi/common/book/material/{id}", this));
        }
    }

}
