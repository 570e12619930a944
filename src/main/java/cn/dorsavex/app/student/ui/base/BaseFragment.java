/*
 * Gives fragments the same helpers as BaseActivity: an HProgress created in onCreate, page
 * opening, toasts, showing and hiding the progress dialog, a network check and the "9302" re-login
 * flow. The fragment's context and host activity take the place of the activity itself.
 */
package cn.dorsavex.app.student.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.app.MyApplication;
import cn.dorsavex.app.student.greendao.StudentDaoHelper;
import cn.dorsavex.app.student.greendao.StudentExpDaoHelper;
import cn.dorsavex.app.student.ui.activity.custom.LoginActivity;
import cn.dorsavex.hlbase.core.manager.ActivityManager;
import cn.dorsavex.hlbase.core.retrofit.netError.ApiException;
import cn.dorsavex.hlbase.utils.NetUtils;
import cn.dorsavex.hlbase.utils.SPUtil;
import cn.dorsavex.hlview.dialogs.HProgress;
import cn.dorsavex.hlview.dialogs.TopToast;

/**
 * Fragment基类
 */
public class BaseFragment extends Fragment {

    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";

    protected HProgress hProgress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs after the fragment is attached, so getContext() returns the host here.
        hProgress = new HProgress(getContext());
    }

    /**
     * 页面跳转
     */
    protected void openActivity(Class<?> act, Bundle bundle) {
        // Uses getContext(), so call it only while the fragment is attached.
        Intent intent = new Intent(getContext(), act);
        if (bundle != null)
            intent.putExtras(bundle);
        startActivity(intent);
    }


    public boolean isNetValidation() {
        // getActivity() supplies the context, so call this only while the fragment is attached.
        boolean netConnected = NetUtils.isNetworkConnected(getActivity());
        if (!netConnected) {
            TopToast.makeText(MyApplication.getInstance(), getResources().getString(R.string.net_unable));
            return false;
        }
        return true;
    }

    public boolean isValidationFailure(ApiException e) {
        // For "9302" it dismisses the dialog, clears the preferences through the activity context
        // and stores visitTimes as 1. It then deletes both stored base infos, finishes all
        // activities and opens LoginActivity, and returns true; any other code returns false.
        if ("9302".equals(e.getCode())) {
            dismissDialog();
            SPUtil.clear(getActivity());
            SPUtil.putAndApply(getContext(), "visitTimes", 1);
            StudentDaoHelper.getInstance().deleteBaseInfo();
            StudentExpDaoHelper.getInstance().deleteBaseInfo();
            ActivityManager.finishAll();
            openActivity(LoginActivity.class, null);
            TopToast.makeText(MyApplication.getInstance(),"您的账号在别处登录，请重新登录");
            return true;
        }
        return false;
    }


    /**
     * 提示
     */
    public void showToast(String msg) {
        TopToast.showTopShortToast(MyApplication.getInstance(), msg);
    }

    /**
     * 展示加载中
     */
    public void showProgress() {
        // Recreates the dialog if it was nulled, then shows it with the sys_loading text.
        if (hProgress == null) {
            hProgress = new HProgress(getContext());
        }

        if (hProgress != null) {
            hProgress.showWithStatus(getResources().getString(R.string.sys_loading));
        }
    }

    /**
     * 展示加载中
     */
    public void showProgress(String msg) {
        // The same lazy creation, but it shows the caller's text.
        if (hProgress == null) {
            hProgress = new HProgress(getContext());
        }
        hProgress.showWithStatus(msg);
    }


    /**
     * 隐藏加载中
     */
    public void dismissDialog() {
        if (hProgress != null) {
            hProgress.dismiss();
        }
    }


}
