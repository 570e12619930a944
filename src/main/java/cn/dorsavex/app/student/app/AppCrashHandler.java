/*
 * Installs itself as the process-wide default uncaught-exception handler and remembers the handler
 * it replaced. On a crash it shows a toast from a helper thread, waits half a second, logs the
 * exception, device details and stack trace, also writes them through LogUtils.w2file, then ends
 * the process. init must run with a Context before any crash, because the toast and the version
 * lookup both use it.
 */
package cn.dorsavex.app.student.app;

import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.widget.Toast;

import cn.dorsavex.hlbase.utils.LogUtils;
import cn.dorsavex.hlbase.utils.VersionUtil;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 全局异常捕获器，将未捕获的异常记录到日志文件，便于后期调试。
 */
public class AppCrashHandler implements Thread.UncaughtExceptionHandler {
    public static final String TAG = "CrashHandler";
    /**
     * Created eagerly; the private constructor leaves getInstance as the only way to reach it.
     */
    private static AppCrashHandler INSTANCE = new AppCrashHandler();
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private Context mContext;

    private AppCrashHandler() {}

    public static AppCrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        mContext = context;
        Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // Returning here stops a repeated init from saving this handler as its own fallback.
        if (defaultHandler == this) return;
        mDefaultHandler = defaultHandler;
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // handleException returns false only for a null throwable, so the saved handler runs only
        // then; when no handler was saved, the check short-circuits and the process is killed
        // without toast or logs.
        if (mDefaultHandler != null && !handleException(e)) {
            mDefaultHandler.uncaughtException(t, e);
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }

    private boolean handleException(final Throwable ex) {
        if (ex == null) return false;
        // A Toast needs a thread with a Looper, so this helper thread prepares its own and loops
        // to keep the toast alive.
        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                Toast.makeText(mContext, "程序发生了一点小状况，即将退出", Toast.LENGTH_LONG).show();
                Looper.loop();
            }
        }.start();
        try {
            // The pause gives the toast thread time to show before the process is killed.
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        LogUtils.e(TAG, ex.toString());
        LogUtils.e(TAG, collectCrashDeviceInfo());
        LogUtils.e(TAG, getCrashInfo(ex));
        LogUtils.w2file(TAG, ex.toString() + collectCrashDeviceInfo() + getCrashInfo(ex));
        // 处理类型转换异常
        if (ex instanceof IllegalStateException) {
            LogUtils.e(TAG, "转化不合法：" + ex.toString());
        } else if (ex instanceof NumberFormatException) {
            LogUtils.e(TAG, "转化不合法：" + ex.toString());
        }
        return true;
    }

    private String getCrashInfo(Throwable ex) {
        final StringWriter result = new StringWriter();
        PrintWriter printWriter = new PrintWriter(result);
        StackTraceElement[] stackTrace = ex.getStackTrace();
        ex.setStackTrace(stackTrace);
        // Printing into the StringWriter captures the whole trace, including causes, as one
        // string.
        ex.printStackTrace(printWriter);
        return result.toString();
    }

    private String collectCrashDeviceInfo() {
        // VersionUtil reads through mContext, so this relies on init having set it.
        return "app version:" + VersionUtil.getVersion(mContext) +
                "  model:" + Build.MODEL +
                "  androidVersion:" + Build.VERSION.RELEASE +
                "  manufacturer:" + Build.MANUFACTURER;
    }
}
