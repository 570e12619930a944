/*
 * Base for the app's plain activities. onCreate hides the title bar, records the activity with
 * ActivityManager, registers it on the default EventBus and creates the progress dialog, and
 * onDestroy undoes both registrations. Subclasses share helpers for opening activities, toasts,
 * the progress dialog, a network check and handling the "9302" error code by wiping stored login
 * data and returning to LoginActivity. A touch outside a focused EditText hides the soft keyboard,
 * and mHandler finishes the activity on MSG_DELAY_FINISH.
 */
package cn.dorsavex.app.student.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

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

public class BaseActivity extends Activity {

    /**
     * The what value that mHandler answers by finishing the activity; send it with a delay to
     * finish later.
     */
    public static final int MSG_DELAY_FINISH = 1;
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";

    protected HProgress hProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before any content is set, so subclasses need to call
        // super.onCreate before setContentView.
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
        // Removes the registrations made in onCreate before the framework tears the activity down.
        EventBus.getDefault().unregister(this);
        ActivityManager.removeActivity(this);
        super.onDestroy();
    }



    /**
     * 跳转指定的activity
     *
     * @param act    指定的activity
     * @param bundle 要带的数据，可为空
     */
    public void openActivity(Class<?> act, Bundle bundle) {
        Intent intent = new Intent(this, act);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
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
            hProgress = new HProgress(this);
        }

        if (hProgress != null) {
            hProgress.showWithStatus(getResources().getString(R.string.sys_loading));
        }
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


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a finger-down is checked, and the event is always passed on to super, so the tapped
        // view still receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isHideInput(v, ev)) {
                HideSoftInput(v.getWindowToken());

            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true when v is an EditText and the touch lies outside its bounds in window
     * coordinates. Example: an EditText at left 100 and top 200, 300 wide and 50 high, spans x
     * 100..400 and y 200..250, so a touch at (50, 220) returns true and one at (150, 220) returns
     * false. The comparisons are strict, so a touch exactly on an edge counts as outside. A null
     * view or a view that is not an EditText returns false.
     */
    private boolean isHideInput(View v, MotionEvent ev) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            if (ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * 隐藏软键盘
     */
    public void HideSoftInput(IBinder token) {
        // A null token means there is no window to hide the keyboard from, so nothing happens.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token,
                    InputMethodManager.HIDE_NOT_ALWAYS);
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
        }
    };


    /**
     * Returns false and shows the net_unable message when NetUtils reports no connection; callers
     * should skip the request in that case.
     */
    public boolean isNetValidation() {
        boolean netConnected = NetUtils.isNetworkConnected(getApplicationContext());
        if (!netConnected) {
            TopToast.makeText(MyApplication.getInstance(), getResources().getString(R.string.net_unable));
            return false;
        }
        return true;
    }

    /**
     * Returns true only for error code "9302". In that case it closes the dialog, clears the
     * preferences, stores visitTimes as 1, deletes the base info from both DAO helpers, finishes
     * all tracked activities and opens LoginActivity with a toast asking the user to log in again.
     * Any other code returns false and changes nothing.
     */
    public boolean isValidationFailure(ApiException e) {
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

}
