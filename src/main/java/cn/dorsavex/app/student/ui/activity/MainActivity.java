/*
 * Runs the splash screen, which either goes straight to a first-run guide or login/main routing,
 * or first checks the server for a newer app version. If no update is needed and none is found, it
 * plays a fade animation and then requests a splash advert. The advert is shown with a seconds
 * countdown before routing. Network results come back through success and error, keyed by request
 * path. The update dialog, the storage-permission callback and the install-settings return all
 * lead to the APK download service. After the download starts, the activity either finishes
 * (forced update) or continues into the app.
 */
package cn.dorsavex.app.student.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.app.APPUpdateUtils;
import cn.dorsavex.app.student.bean.AppVersion;
import cn.dorsavex.app.student.bean.common.SplashPlaqueBannerBean;
import cn.dorsavex.app.student.ui.activity.custom.GuideActivity;
import cn.dorsavex.app.student.ui.activity.custom.LoginActivity;
import cn.dorsavex.app.student.ui.activity.custom.TabActivity;
import cn.dorsavex.app.student.ui.base.BaseActivity;
import cn.dorsavex.app.student.ui.presenter.CommonContract;
import cn.dorsavex.app.student.ui.presenter.CommonPresenter;
import cn.dorsavex.app.student.ui.presenter.UserContract;
import cn.dorsavex.app.student.ui.presenter.UserPresenter;
import cn.dorsavex.app.student.ui.view.UpdataDialog;
import cn.dorsavex.hlbase.core.retrofit.netError.ApiException;
import cn.dorsavex.hlbase.utils.LogUtils;
import cn.dorsavex.hlbase.utils.NetUtils;
import cn.dorsavex.hlbase.utils.SPUtil;
import cn.dorsavex.hlbase.utils.StringUtils;
import cn.dorsavex.hlbase.utils.TimeUtil;
import cn.dorsavex.hlview.dialogs.TopToast;
import cn.dorsavex.hlview.image.GlideUtils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 闪屏页
 */

public class MainActivity extends BaseActivity implements View.OnClickListener, UserContract.View, Animation.AnimationListener, UpdataDialog.OnCenterItemClickListener, CommonContract.View {

    /**
     * Message codes for mHandler. MSG_GO_LOGIN routes through jumpActivity, which picks login or
     * the main tabs. MSG_GO_GUIDE opens the guide.
     */
    public final int MSG_GO_LOGIN = 1;
    public final int MSG_GO_GUIDE = 2;
    public static String JUMP_DETAIL = "jump_detail";
    /**
     * Length in milliseconds of the welcome-image fade run by initData; the advert request starts
     * when it ends.
     */
    public final int SHOW_TIME = 1500;
    private ImageView welcome_img;
    private LinearLayout wel_init_pro;
    private TextView mTvSplashTime;

    private boolean isDebug = false;
    private RelativeLayout mRlAdv;
    private ImageView mIvSplash;

    /**
     * Seconds left on the advert countdown; the timer task decrements it once per tick and routes
     * away when it reaches 0.
     */
    private int time = 4;
    /**
     * Reused extras for the advert click, carrying the advert's event key and image URL to
     * whichever screen is opened.
     */
    Bundle bundle = new Bundle();
    private Button liubin;
    private Button hanlei;
    private RelativeLayout mRlLoading;
    /**
     * Created during construction on the main thread, so handleMessage runs on the UI thread where
     * starting activities and finish are allowed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_GO_LOGIN) {
                // Guide is for first runs (see enterAppView); otherwise credentials decide between
                // login and tabs.
                jumpActivity();
            }else if (msg.what == MSG_GO_GUIDE) {
                startActivity(new Intent(MainActivity.this, GuideActivity.class));
                finish();
            }
        }
    };
    private UserPresenter mUserPresenter;
    private SplashPlaqueBannerBean mSplashPlaqueBannerBean;
    private UpdataDialog mUpdataDialog;
    private CommonPresenter mCommonPresenter;
    /**
     * Set only by showDialog; the permission and settings callbacks rely on it, so they must not
     * run before an update dialog has been shown.
     */
    AppVersion appVersionBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initView();
        // Without a network nothing can be loaded, and the dialog's OK button finishes the
        // activity.
        if (!NetUtils.isNetworkConnected(getApplication())) {
            showSimpleDialog("没有检测到网络，请先联网");
        } else {
            // Presenters report back to this activity's success, error, start and completed
            // callbacks.
            mCommonPresenter = new CommonPresenter(this);
            mUserPresenter = new UserPresenter(this);
            /**
             * 判读是否需要执行版本更新操作
             */
            if (APPUpdateUtils.isNeedCheckUpdateVersion(getApplicationContext())) {
                // The version answer arrives in success or error under the appVersion path.
                mCommonPresenter.getAppVersion();
            } else {
                enterAppView();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Ignores rapid repeat taps so the same screen is not opened twice.
        if (TimeUtil.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            // Skip button on the advert: routes at once and stops the countdown.
            case R.id.tv_splash_jump_adv:
                jumpActivity();
                break;
            // Tapping the advert image routes like jumpActivity but passes the advert details in
            // the bundle; without a loaded advert the bundle is sent unchanged.
            case R.id.iv_splash:
                if (mSplashPlaqueBannerBean != null) {
                    bundle.putString("imgEventKey", mSplashPlaqueBannerBean.getImgEventKey());
                    bundle.putString("splash_url", mSplashPlaqueBannerBean.getImageUrl());

                }
                String userName = (String) SPUtil.get(getApplicationContext(), "user_name", "");
                String userPsd = (String) SPUtil.get(getApplicationContext(), "user_psd", "");
                if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(userPsd)) {
                    openActivity(LoginActivity.class, bundle);
                } else {
                    openActivity(TabActivity.class, bundle);
                }
                // Stops the countdown so its task cannot route a second time after this tap.
                timer.cancel();
                finish();
                break;
        }
    }

    private void initView() {
        liubin = findViewById(R.id.wel_liubin);
        liubin.setOnClickListener(this);
        hanlei = findViewById(R.id.wel_hanlei);
        hanlei.setOnClickListener(this);
        mRlAdv = findViewById(R.id.rl_adv);
        mRlLoading = findViewById(R.id.rl_loading);
        mTvSplashTime = findViewById(R.id.tv_splash_time);
        TextView tv_splash_jump_adv = findViewById(R.id.tv_splash_jump_adv);
        tv_splash_jump_adv.setOnClickListener(this);
        mIvSplash = findViewById(R.id.iv_splash);
        mIvSplash.setOnClickListener(this);
        wel_init_pro = (LinearLayout) findViewById(R.id.wel_init_pro);
        wel_init_pro.setVisibility(View.VISIBLE);
    }

    /**
     * Starts the normal splash path. Outside debug it hides the extra buttons and fades the
     * welcome image from full to 0.3 alpha. This activity is the animation listener, so
     * onAnimationEnd then fetches the advert.
     */
    private void initData() {
        if (isDebug) {
            hanlei.setVisibility(View.VISIBLE);
            liubin.setVisibility(View.VISIBLE);
            wel_init_pro.setVisibility(View.GONE);
        } else {
            hanlei.setVisibility(View.GONE);
            liubin.setVisibility(View.GONE);
            wel_init_pro.setVisibility(View.VISIBLE);
            welcome_img = (ImageView) findViewById(R.id.welcome_img);
            Animation alpha = new AlphaAnimation(1, 0.3f);
            alpha.setDuration(SHOW_TIME);
            alpha.setAnimationListener(this);
            welcome_img.startAnimation(alpha);
        }
    }

    /**
     * 进入Main-app界面
     */
    private void enterAppView() {
        // Drops any pending route message so only the one sent next is handled.
        mHandler.removeMessages(MSG_GO_LOGIN);
        // A stored visitTimes of 0 (the default when unset) means a first run, giving the guide.
        // Any other value routes via login or tabs.
        mHandler.sendEmptyMessage((int) SPUtil.get(getApplicationContext(), "visitTimes", 0) == 0 ? MSG_GO_GUIDE : MSG_GO_LOGIN);
        // Marks the app as visited so later launches skip the guide; only non-zero matters for the
        // check above.
        SPUtil.putAndApply(getApplicationContext(), "visitTimes", 11);
    }

    @Override
    public void success(String url, Object object) {
        // Any reply ends the loading state, whichever request it answers.
        wel_init_pro.setVisibility(View.GONE);
        dismissDialog();
        switch (url) {
            case "appapi/common/getHomePageImage":
                List<SplashPlaqueBannerBean> plaqueBannerBeans = (List<SplashPlaqueBannerBean>) object;
                // No advert to show, so the app is entered directly.
                if (StringUtils.isEmpty(plaqueBannerBeans)) {
                    jumpActivity();
                } else {
                    mRlAdv.setVisibility(View.VISIBLE);
                    /**
                     * 开启倒计时
                     */
                    timer.schedule(task, time, 1000);
                    // Only the first advert in the list is used.
                    mSplashPlaqueBannerBean = plaqueBannerBeans.get(0);
                    if (plaqueBannerBeans.size() > 0 && plaqueBannerBeans != null && mSplashPlaqueBannerBean.getFileFullPath() != null) {
                        GlideUtils.getInstance().loadNormalPic(this, mSplashPlaqueBannerBean.getFileFullPath(), mIvSplash);
                    }
                }
                break;

            case "appapi/common/resource/appVersion":
                // This local shadows the field; the field is filled later by showDialog when an
                // update is offered.
                AppVersion appVersionBean = (AppVersion) object;
                // A missing version record is treated like no update.
                if (appVersionBean == null) {
                    initData();
                    return;
                }
                int currentVersionCode = APPUpdateUtils.getVersionCode(getApplicationContext());
                // An update is offered only when the server's version number is strictly greater
                // than the installed version code.
                if (appVersionBean.getVersionNo() > currentVersionCode) {
                    showDialog(appVersionBean);
                } else {
                    // Clears any earlier forced-update flag because this build is current.
                    SPUtil.putAndApply(getApplicationContext(), "isMustUpdate", false);
                    initData();
                }
                break;
        }
    }

    Timer timer = new Timer();
    /**
     * Runs on the Timer's background thread, so the countdown work is posted to the UI thread
     * before it touches views or routes.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    time--;
                    mTvSplashTime.setText(String.valueOf(time));
                    if (time == 0) {
                        jumpActivity();
                    }
                }
            });
        }
    };


    /**
     * Handles replies to the storage requests made from the update button. It walks the results
     * array: each granted entry starts the download and then finishes or enters the app as in
     * OnCenterItemClick, and each denied entry shows a toast.
     */
    @SuppressLint("NewApi")
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_READ_EXTERNAL_STORAGE_PERMISSIONS:
            case REQUEST_CODE_WRITE_EXTERNAL_STORAGE:
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {//选择了“始终允许”
                        APPUpdateUtils.startLoadAPKServer(this, appVersionBean);
                        if ("1".equals(appVersionBean.getIsForce())) {
                            finish();
                        } else {
                            enterAppView();
                        }
                    } else {
                        TopToast.makeText(getApplicationContext(), "未允许读写存储,无法升级！");
                    }
                }
                break;
            default:
                // Other request codes go to the base activity.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public void completed(String url) {
        LogUtils.d("okhttp:", "completed:" + url);

    }

    @Override
    public void start(String url) {
        // Shows the loading indicator when a request starts; success hides it again.
        wel_init_pro.setVisibility(View.VISIBLE);
    }

    @Override
    public void error(String url, ApiException e) {
        LogUtils.d("okhttp:", "error:" + url);
        switch (url) {
            // A failed advert load does not block startup; the app is entered as if there were no
            // advert.
            case "appapi/common/getHomePageImage":
                jumpActivity();
                break;
            case "appapi/common/resource/appVersion":
                // A version-check failure stops startup: both dialogs finish the activity on OK.
                // Error code "1003" gets the maintenance message; others show the server message.
                if ("1003".equals(e.getCode())) {
                    showSimpleDialog("服务器维护中，请稍后再试");
                } else {
                    showSimpleDialog(e.getMessage() + "\n服务器故障，请稍后再试");
                }
                break;
            default:
                showToast(e.getMessage());
        }
    }

    /**
     * 显示升级的dialog
     *
     * @param appVersionBean
     */
    private void showDialog(AppVersion appVersionBean) {
        // Kept for the permission and install-settings callbacks, which start the download with
        // this record.
        this.appVersionBean = appVersionBean;
        wel_init_pro.setVisibility(View.GONE);
        String content = appVersionBean.getUpdateReason();
        String versionName = appVersionBean.getVersionName();
        // Only the string "1" counts as forced. The flag is persisted, and it blocks back-button
        // dismissal and keeps the close icon hidden.
        boolean isForce = "1".equals(appVersionBean.getIsForce());
        SPUtil.putAndApply(getApplicationContext(), "isMustUpdate", isForce);
        mUpdataDialog = new UpdataDialog(this, R.layout.dialog_updataversion, new int[]{R.id.btn_update_version, R.id.iv_update_close});
        mUpdataDialog.show();
        mUpdataDialog.setCancelable(!isForce);
        TextView tvUpdateTitleNum = (TextView) mUpdataDialog.findViewById(R.id.tv_update_title_num);
        TextView tvUpdateMsg = (TextView) mUpdataDialog.findViewById(R.id.tv_update_msg);
        if (!StringUtils.isEmpty(versionName)) {
            tvUpdateTitleNum.setText("发现新版本" + versionName);
        }
        tvUpdateMsg.setText(content);
        mUpdataDialog.setOnCenterItemClickListener(this);
        /**
         *  如果版本是强制更新则隐藏关闭按钮
         */
        if (!isForce) {
            ImageView ivColose = (ImageView) mUpdataDialog.findViewById(R.id.iv_update_close);
            ivColose.setVisibility(View.VISIBLE);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startInstallPermissionSettingActivity() {
        // The package URI opens the unknown-sources setting for this app itself.
        Uri packageURI = Uri.parse("package:" + getPackageName());
        //注意这个是8.0新API
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        // Request code 10086 is matched in onActivityResult to bring the update dialog back.
        startActivityForResult(intent, 10086);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 安装未知来源的设置页不返回结果，回来后重新弹出升级框
        if (requestCode == 10086) {
            // The update dialog is shown again so the user can press update once the install
            // permission may have been granted.
            showDialog(appVersionBean);
        }
    }


    @Override
    protected void onDestroy() {
        // Stops the countdown so its task cannot touch views or start activities after the
        // activity is gone.
        timer.cancel();
        super.onDestroy();
    }

    private void showSimpleDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("" + msg);
        // Not cancellable: the only way out is OK, which finishes the activity.
        builder.setCancelable(false);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void onAnimationStart(Animation animation) {

        wel_init_pro.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        //获取闪屏广告
        mUserPresenter.getSplashPlaqueBanner("3");
        wel_init_pro.setVisibility(View.GONE);
        // Loading views are hidden so the advert area or the next screen is visible.
        mRlLoading.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }


    @Override
    public void OnCenterItemClick(UpdataDialog dialog, View view) {
        switch (view.getId()) {
            case R.id.btn_update_version:
                //储存权限适配
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CODE_READ_EXTERNAL_STORAGE_PERMISSIONS);
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_WRITE_EXTERNAL_STORAGE);
                        return;
                    }

                }
                //安装未知来源权限
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (!getPackageManager().canRequestPackageInstalls()) {
                        TopToast.makeText(getApplicationContext(), "请点击允许安装应用");
                        startInstallPermissionSettingActivity();
                        return;
                    }

                }
                APPUpdateUtils.startLoadAPKServer(this, appVersionBean);
                // A forced update closes the app after starting the download. An optional one lets
                // the user continue into the app meanwhile.
                if ("1".equals(appVersionBean.getIsForce())) {
                    finish();
                } else {
                    enterAppView();
                }
                break;
            case R.id.iv_update_close:
                // Closing the optional update continues with the normal splash path.
                mUpdataDialog.cancel();
                initData();
                break;
            default:
                break;
        }
    }

    /**
     * Request codes that tie the two storage requests to onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_READ_EXTERNAL_STORAGE_PERMISSIONS = 1;
    private static final int REQUEST_CODE_WRITE_EXTERNAL_STORAGE = 2;

    /**
     * Routes by stored credentials: both user_name and user_psd must be non-empty to go to the
     * tabs, otherwise login. The countdown is then stopped and the splash finished so back does
     * not return here.
     */
    private void jumpActivity() {
        String firstInfo = (String) SPUtil.get(getApplicationContext(), "user_name", "");
        String secondInfo = (String) SPUtil.get(getApplicationContext(), "user_psd", "");
        if (firstInfo.isEmpty() || secondInfo.isEmpty()) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            startActivity(new Intent(this, TabActivity.class));
        }
        timer.cancel();
        finish();
    }
}
