/*
 * Receives a download request as a CustomDownLoadBean in a start intent, fetches the URL on one
 * background thread, and hands the outcome back on the main thread. startDownload builds the bean
 * and starts the service, and onStartCommand queues one task per start. download streams the body
 * into a temporary file and reports progress through showProgress. finishDownload then clears the
 * notification, fills in the result fields and posts the same bean. The executor and the
 * main-thread handler are created in onCreate and shared by all tasks, so downloads never overlap.
 */
package cn.dorsavex.app.student.app;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.ui.activity.custom.CustomDownLoadBean;
import cn.dorsavex.app.student.ui.activity.custom.FileUtil;
import cn.dorsavex.hlbase.utils.LogUtils;

import org.simple.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台下载服务：把 url 下载到 FileUtil.getCacheFile(fileName)，完成后在主线程把 CustomDownLoadBean
 * （带 filePath、loadSucess）发到 EventBus；类型为 TYPE_APP_VARSION 的安装包下载成功后交给系统安装。
 * 任务依次执行，最后一个任务结束时服务停止。
 */
public class DownloadService extends Service {

    /**
     * Intent extra key shared by startDownload and onStartCommand; the bean travels as a
     * Serializable extra.
     */
    public static final String KEY_DOWNLOAD_BEAN = "CustomDownLoadBean";
    /**
     * Bean type that makes finishDownload call installApk after a successful download.
     */
    public static final String TYPE_APP_VARSION = "TYPE_APP_VARSION";
    /**
     * Channel for progress notifications, created on first use in showProgress on Android 8.0 and
     * later.
     */
    private static final String CHANNEL_ID = "download";
    private static final String TAG = "DownloadService";

    /**
     * A single-thread executor, so queued downloads run one after another off the main thread; it
     * is created in onCreate and shut down in onDestroy.
     */
    private ExecutorService executor;
    /**
     * Bound to the main looper so that finishDownload, the EventBus post and stopSelf run on the
     * UI thread.
     */
    private Handler mainHandler;
    private NotificationManager notificationManager;

    /**
     * 开始下载（不显示通知），结果通过 EventBus 发回
     *
     * @param fileName 保存的文件名
     * @param url      下载地址
     * @param name     通知栏名称
     * @param type     下载类型，如 TYPE_TEXT_AUDIO
     */
    public static void startDownload(Context context, String fileName, String url, String name, String type) {
        CustomDownLoadBean bean = new CustomDownLoadBean();
        bean.setFileName(fileName);
        bean.setName(name);
        bean.setUrl(url);
        bean.setType(type);
        // Downloads started here never show progress, because download calls showProgress only
        // when this flag is true.
        bean.setShowNotification(false);
        bean.setLoadSucess(false);
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra(KEY_DOWNLOAD_BEAN, bean);
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        executor = Executors.newSingleThreadExecutor();
        mainHandler = new Handler(Looper.getMainLooper());
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // A null intent or a missing bean ends this start at once, and stopSelf with this startId
        // releases it.
        final CustomDownLoadBean bean = intent == null ? null
                : (CustomDownLoadBean) intent.getSerializableExtra(KEY_DOWNLOAD_BEAN);
        if (bean == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        // The worker thread does the network work and then posts back to the main thread.
        // stopSelf(startId) stops the service only when startId is the latest start, so a finished
        // download leaves the service running while later ones are still queued.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final File file = download(bean);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        finishDownload(bean, file);
                        stopSelf(startId);
                    }
                });
            }
        });
        // Not sticky, so if the process is killed, pending downloads are not redelivered.
        return START_NOT_STICKY;
    }

    /**
     * 下载到缓存文件，先写临时文件，完整后再改名，避免留下半截文件被当成缓存
     *
     * @return 下载好的文件，失败返回 null
     */
    private File download(CustomDownLoadBean bean) {
        File file = FileUtil.getCacheFile(bean.getFileName());
        // Without a cache location or a URL the method fails before any connection is opened.
        if (file == null || bean.getUrl() == null) {
            return null;
        }
        // Example: a target of .../update.apk is first written as .../update.apk.tmp.
        File tmp = new File(file.getPath() + ".tmp");
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(bean.getUrl()).openConnection();
            // Timeouts are in milliseconds; either one throws, and the catch below deletes the
            // partial file.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            // Only status 200 counts as success; any other status returns null.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                LogUtils.e(TAG, "下载失败：" + bean.getUrl() + "，code=" + conn.getResponseCode());
                return null;
            }
            // getContentLength gives -1 when the length is unknown, and the total > 0 check below
            // then skips progress.
            long total = conn.getContentLength();
            long done = 0;
            // Starting at -1 makes the first percentage, even 0, show a notification; after that
            // it is refreshed only when the whole-number percentage changes, at most 101 times.
            int lastPercent = -1;
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(tmp);
            try {
                byte[] buf = new byte[8192];
                int len;
                while ((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                    done += len;
                    if (bean.isShowNotification() && total > 0) {
                        // Computed in long so that done * 100 cannot overflow. Example: total
                        // 1,000,000 and done 16,384 give 1,638,400 / 1,000,000 = 1.
                        int percent = (int) (done * 100 / total);
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            showProgress(bean, percent);
                        }
                    }
                }
            } finally {
                // Closing in finally releases both streams even when a read or write throws
                // mid-transfer.
                out.close();
                in.close();
            }
            // File.renameTo is not guaranteed to replace an existing target, so the old copy is
            // removed first.
            if (file.exists()) {
                file.delete();
            }
            if (!tmp.renameTo(file)) {
                return null;
            }
            return file;
        } catch (Exception e) {
            LogUtils.e(TAG, "下载失败：" + bean.getUrl() + "，" + e.getMessage());
            tmp.delete();
            return null;
        } finally {
            // Runs on every exit path, including the early returns above.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * 主线程：收起通知，发出结果，安装包交给系统安装
     */
    private void finishDownload(CustomDownLoadBean bean, File file) {
        if (bean.isShowNotification()) {
            // Uses the same id as showProgress, so the ongoing notification is removed.
            notificationManager.cancel(notifyId(bean));
        }
        // The incoming bean is changed and posted back. On failure loadSucess is false and
        // filePath keeps its earlier value.
        bean.setLoadSucess(file != null);
        if (file != null) {
            bean.setFilePath(file.getAbsolutePath());
        }
        EventBus.getDefault().post(bean);
        // Installation starts only after subscribers have been notified.
        if (file != null && TYPE_APP_VARSION.equals(bean.getType())) {
            installApk(file);
        }
    }

    private void installApk(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed because the activity is started from a Service context, which has no task of its
        // own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 7.0 起不能把 file:// 交给其他应用，经 FileProvider 授权读取
            uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        // The package-archive MIME type routes the intent to the system installer.
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        startActivity(intent);
    }

    private void showProgress(CustomDownLoadBean bean, int percent) {
        // Channels are required from Android 8.0 on; the lookup keeps the channel from being
        // created again on each update.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && notificationManager.getNotificationChannel(CHANNEL_ID) == null) {
            notificationManager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "下载", NotificationManager.IMPORTANCE_LOW));
        }
        // Marked ongoing so the user cannot swipe it away; finishDownload cancels it.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(bean.getName())
                .setContentText(percent + "%")
                .setProgress(100, percent, false)
                .setOngoing(true);
        notificationManager.notify(notifyId(bean), builder.build());
    }

    private int notifyId(CustomDownLoadBean bean) {
        // Updates for one file name replace the same notification, and two downloads with the same
        // name share one. A negative hash is still a valid id.
        return bean.getFileName().hashCode();
    }

    @Override
    public void onDestroy() {
        // shutdown accepts no new tasks but lets tasks already queued finish.
        executor.shutdown();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null because the service is only started, never bound.
        return null;
    }
}
