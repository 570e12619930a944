/*
 * LazyFragment subclass with the same helpers as BaseFragment: an HProgress made in onCreate, page
 * opening, toasts, showing and hiding the progress dialog, a network check and the "9302" re-login
 * flow. Unlike BaseFragment, it takes its context from the inherited context field and from
 * getApplicationContext().
 */
package cn.dorsavex.app.student.ui.base;

import android.content.Intent;
import android.os.Bundle;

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

import com.shizhefei.fragment.LazyFragment;

/**
 * 延时加载Fragment
 */
public class BaseLazyFragment extends LazyFragment {

    public HProgress hProgress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hProgress = new HProgress(getContext());
    }

    /**
     * 页面跳转
     */
    protected void openActivity(Class<?> act, Bundle bundle) {
        Intent intent = new Intent(context, act);
        // The bundle may be null, in which case no extras are added.
        if (bundle != null)
            intent.putExtras(bundle);
        startActivity(intent);
    }


    public boolean isNetValidation() {
        // Returns false and shows net_unable when NetUtils reports no connection.
        boolean netConnected = NetUtils.isNetworkConnected(getApplicationContext());
        if (!netConnected) {
            TopToast.makeText(MyApplication.getInstance(), getResources().getString(R.string.net_unable));
            return false;
        }
        return true;
    }

    public boolean isValidationFailure(ApiException e) {
        // Only "9302" acts: it dismisses the dialog, clears the preferences, stores visitTimes as
        // 1, deletes both stored base infos, finishes all tracked activities and opens
        // LoginActivity with a re-login toast, then returns true. Other codes return false and
        // change nothing.
        if ("9302".equals(e.getCode())) {
            dismissDialog();
            SPUtil.clear(getApplicationContext());
            SPUtil.putAndApply(getApplicationContext(), "visitTimes", 1);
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
        // Recreates the dialog from context if it was nulled, then shows it with the sys_loading
        // text.
        if (hProgress == null) {
            hProgress = new HProgress(context);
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
            hProgress = new HProgress(context);
        }
        hProgress.showWithStatus(msg);
    }


    /**
     * 隐藏加载中
     */
    public void dismissDialog() {
        // Does nothing if the dialog was never created.
        if (hProgress != null) {
            hProgress.dismiss();
        }
    }

}
