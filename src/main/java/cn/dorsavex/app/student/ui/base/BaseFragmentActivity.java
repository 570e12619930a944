/*
 * Base for activities that host support fragments, with the same lifecycle setup as BaseActivity.
 * onCreate hides the title bar and registers with ActivityManager and EventBus, onDestroy removes
 * both, and onResume and onPause make the analytics calls. It adds back-key handling: while
 * isBackCanDismiss is true and the progress dialog is showing, a back press only closes the
 * dialog. The network check and "9302" handling match BaseActivity, except that the dialog is
 * dismissed for every ApiException.
 */
package cn.dorsavex.app.student.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.Window;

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

import com.umeng.analytics.MobclickAgent;

import org.simple.eventbus.EventBus;

public class BaseFragmentActivity extends FragmentActivity {

    /**
     * Read by onKeyDown; when false, back presses ignore the dialog and go to the default
     * handling.
     */
    public boolean isBackCanDismiss = true;
    public static final int MSG_DELAY_FINISH = 1;
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";

    public HProgress hProgress;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, so subclasses call super.onCreate first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题栏
        ActivityManager.addActivity(this);
        EventBus.getDefault().register(this);

        hProgress = new HProgress(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Undoes both registrations made in onCreate.
        EventBus.getDefault().unregister(this);
        ActivityManager.removeActivity(this);
        super.onDestroy();
    }



    /**
     * 跳转指定的activity，有参数
     *
     * @param act     指定的activity
     * @param bundle  bundle放入要带的数据
     */
    protected void openActivity(Class<?> act, Bundle bundle) {
        Intent intent = new Intent(this, act);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * Has the same effect as writing isBackCanDismiss directly.
     */
    public void setBackCanDismiss(boolean backCanDismiss) {
        isBackCanDismiss = backCanDismiss;
    }

    /**
     * 展示加载中
     */
    public void showProgress() {
        if (hProgress == null) {
            hProgress = new HProgress(this);
        }
        if (hProgress != null) {
            hProgress.showWithStatus(getResources().getString(R.string.sys_loading));
        }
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
    public void showProgress(String msg) {
        if (hProgress == null) {
            hProgress = new HProgress(this);
        }
        hProgress.showWithStatus(msg);
    }

    /**
     * 展示加载中
     */
    public void showProgress(int msgId) {
        if (hProgress == null) {
            hProgress = new HProgress(this);
        }
        hProgress.showWithStatus(getString(msgId));
    }


    /**
     * 隐藏加载中
     */
    public void dismissDialog() {
        if (hProgress != null) {
            hProgress.dismiss();
        }
    }




    /**
     * 处理Handler消息
     */
    public Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_DELAY_FINISH:
                    finish();
                    break;
            }
        };
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event counts, and repeats from holding the key go to super.
        // hProgress is dereferenced here, so it must be non-null when back is pressed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {// 是否触发按键为back键
            //点击返回可以取消弹窗
            if (isBackCanDismiss) {
                if(hProgress.isShow()){
                    dismissDialog();
                    // Returning before super.onKeyDown keeps the default back handling from
                    // starting, so this press only closes the dialog and the activity stays open.
                    return false;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Returns false and shows net_unable when NetUtils reports no connection.
     */
    public boolean isNetValidation() {
        boolean netConnected = NetUtils.isNetworkConnected(getApplicationContext());
        if (!netConnected) {
            TopToast.makeText(MyApplication.getInstance(), getResources().getString(R.string.net_unable));
            return false;
        }
        return true;
    }

    public boolean isValidationFailure(ApiException e) {
        // Runs before the code check, so any ApiException closes the progress dialog, not only
        // "9302".
        dismissDialog();
        // For "9302" it clears the preferences, stores visitTimes as 1, deletes both stored base
        // infos, finishes all tracked activities and opens LoginActivity with a re-login toast,
        // then returns true.
        if ("9302".equals(e.getCode())) {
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
}
