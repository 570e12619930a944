/*
 * Shows the app's version label and a support phone number, and runs a manual update check when
 * the version row is tapped. A tap on the row asks CommonPresenter for the latest version, and the
 * result comes back through start/success/error keyed by an endpoint flag. A newer server version
 * opens an update dialog, and its update button must pass the storage-permission step and, on API
 * 26+, the install-unknown-apps step before APPUpdateUtils.startLoadAPKServer runs. appVersionBean
 * carries the found version across the dialog, the permission callback and the return from the
 * settings screen. Tapping the phone number dials it once CALL_PHONE is granted.
 */
package cn.dorsavex.app.student.ui.activity.item_my;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.app.APPUpdateUtils;
import cn.dorsavex.app.student.app.debug.DebugHelper;
import cn.dorsavex.app.student.bean.AppVersion;
import cn.dorsavex.app.student.ui.base.BaseActivity;
import cn.dorsavex.app.student.ui.presenter.CommonContract;
import cn.dorsavex.app.student.ui.presenter.CommonPresenter;
import cn.dorsavex.app.student.ui.view.UpdataDialog;
import cn.dorsavex.hlbase.core.retrofit.netError.ApiException;
import cn.dorsavex.hlbase.utils.LogUtils;
import cn.dorsavex.hlbase.utils.SPUtil;
import cn.dorsavex.hlbase.utils.StringUtils;
import cn.dorsavex.hlview.dialogs.TopToast;
import cn.dorsavex.hlview.widget.XHeader;

public class AboutActivity extends BaseActivity implements UpdataDialog.OnCenterItemClickListener, CommonContract.View {
    /**
     * Both request codes equal the literal 1 and 2 passed to requestPermissions in
     * OnCenterItemClick, and onRequestPermissionsResult switches on them.
     */
    private static final int REQUEST_CODE_WRITE_EXTERNAL_STORAGE = 2;
    private static final int REQUEST_CODE_READ_EXTERNAL_STORAGE_PERMISSIONS = 1;
    @BindView(R.id.about_header)
    XHeader aboutHeader;
    @BindView(R.id.tv_version)
    TextView tv_version;
    @BindView(R.id.about_logo)
    ImageView aboutLogo;
    @BindView(R.id.about_phone)
    TextView aboutPhone;
    @BindView(R.id.activity_set)
    LinearLayout activitySet;
    @BindView(R.id.btn_new)
    Button btnNew;
    @BindView(R.id.layout_version)
    RelativeLayout layoutVersion;
    @BindView(R.id.layout_phone)
    RelativeLayout layoutPhone;
    /**
     * Reports back to this activity's start/success/completed/error, passing the endpoint path as
     * the flag.
     */
    private CommonPresenter mCommonPresenter;
    private UpdataDialog mUpdataDialog;
    private String PHONE_NUM = "400-0000-000";
    /**
     * Null until showDialog stores a newer version. The update button, the permission callback and
     * onActivityResult all read it, and all of them are reachable only after the dialog has been
     * shown.
     */
    AppVersion appVersionBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);
        mCommonPresenter = new CommonPresenter(this);
        // The label is DebugHelper.environmentName followed directly by the installed version
        // name, with no separator.
        tv_version.setText(DebugHelper.environmentName + APPUpdateUtils.getVersionName(getApplicationContext()));
        aboutPhone.setText(PHONE_NUM);
    }

    @Override
    public void start(String flag) {
        // Only the version-check flag shows a progress dialog; any other flag does nothing here.
        switch (flag) {
            case "appapi/common/resource/appVersion":
                showProgress("检测中...");
                break;
        }
    }

    @Override
    public void success(String flag, Object result) {
        // Progress is dismissed before the flag is inspected, so it also closes on the early
        // returns below.
        dismissDialog();
        switch (flag) {
            case "appapi/common/resource/appVersion":
                AppVersion appVersion = (AppVersion) result;
                // A null result or a missing download URL ends silently, with neither the dialog
                // nor the "latest" message.
                if (appVersion == null) {
                    return;
                }
                if (appVersion.getDownloadUrl() == null) {
                    return;
                }
                int versionCode = APPUpdateUtils.getVersionCode(getApplicationContext());
                // The installed versionCode is compared with the server's versionNo; for example,
                // server 12 against installed 11 opens the dialog, while 11 or lower shows the
                // up-to-date info.
                if (appVersion.getVersionNo() > versionCode) {
                    showDialog(appVersion);
                } else {
                    hProgress.showInfoWithStatus("已经是最新版本");
                }
                break;

        }
    }

    @Override
    public void completed(String flag) {
        LogUtils.d("okhttp:", "completed:" + flag);
    }

    @Override
    public void error(String flag, ApiException exception) {
        LogUtils.d("okhttp:", "error:" + flag);
        // Server code "1003" gets its own message; any other error shows the exception message
        // plus a generic line. Both go through showSimpleDialog, whose OK button closes this
        // screen.
        if ("1003".equals(exception.getCode())) {
            showSimpleDialog("服务器维护中，请稍后再试");
        } else {
            showSimpleDialog(exception.getMessage() + "\n服务器故障，请稍后再试");
        }
    }

    /**
     * Builds a new UpdataDialog on every call, so reshowing after the settings round trip uses
     * fresh views. The close icon is made visible only for a non-forced update.
     */
    private void showDialog(AppVersion appVersion) {
        appVersionBean = appVersion;
        String updateReason = appVersion.getUpdateReason();
        // Only the exact string "1" counts as forced; null or any other value means optional.
        boolean isMust = "1".equals(appVersion.getIsForce());
        String versionName = appVersion.getVersionName();
        // The forced flag is stored under the key isMustUpdate before the dialog appears.
        SPUtil.putAndApply(getApplicationContext(), "isMustUpdate", isMust);//是否强制更新
        mUpdataDialog = new UpdataDialog(this, R.layout.dialog_updataversion, new int[]{R.id.btn_update_version, R.id.iv_update_close});
        //show之后才可以获取其中的控件
        mUpdataDialog.show();
        TextView updata_title_num = mUpdataDialog.findViewById(R.id.tv_update_title_num);
        TextView updata_msg = mUpdataDialog.findViewById(R.id.tv_update_msg);
        if (!StringUtils.isEmpty(versionName)) {
            versionName = "发现新版本" + versionName;
            updata_title_num.setText(versionName);
        }
        updata_msg.setText(updateReason);
        mUpdataDialog.setOnCenterItemClickListener(this);
        if (!isMust) {
            mUpdataDialog.findViewById(R.id.iv_update_close).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the system screen that grants this package permission to install unknown apps. The
     * result returns to onActivityResult under request code 10086.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startInstallPermissionSettingActivity() {
        Uri packageURI = Uri.parse("package:" + getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        startActivityForResult(intent, 10086);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than OK, such as backing out of the settings screen, ends here and the
        // dialog is not shown again.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (resultCode == RESULT_OK && requestCode == 10086) {
            //重新点击一次升级
            showDialog(appVersionBean);
        }
    }

    /**
     * The dialog cannot be cancelled, and OK finishes the activity. Concatenating "" turns a null
     * message into the text "null" instead of failing.
     */
    private void showSimpleDialog(String msg) {
        AlertDialog.Builder builer = new AlertDialog.Builder(this);
        builer.setTitle("提示");
        builer.setMessage(msg + "");
        builer.setCancelable(false);
        builer.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int arg1) {
                dialog.dismiss();
                finish();
            }
        });
        AlertDialog dialog = builer.create();
        dialog.show();
    }

    @OnClick({R.id.about_phone, R.id.layout_version})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.about_phone:
                call_phone(PHONE_NUM);
                break;
            case R.id.layout_version:
                // Starts the version check, whose outcome arrives in start, success or error with
                // the appVersion flag.
                mCommonPresenter.getAppVersion();
                break;

        }
    }

    /**
     * Dials straight away with ACTION_CALL when CALL_PHONE is granted. If a rationale is due (the
     * permission was denied before), it sends the user to this app's settings page. Otherwise it
     * requests the permission with code 3, which onRequestPermissionsResult passes to super, so
     * the user must tap again after granting.
     */
    public void call_phone(String phone_num) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            boolean isShouldShowPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(
                    this, Manifest.permission.CALL_PHONE);
            if (isShouldShowPermissionRationale) {
                showToast("请允许拨号权限后再试");
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.CALL_PHONE}, 3);
            }
        } else {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + phone_num));
            startActivity(intent);
        }
    }

    /**
     * Codes 1 and 2 share the loop below. Each granted entry starts the download, and a forced
     * update then closes the screen; each denied entry shows a toast.
     */
    @SuppressLint("NewApi")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_WRITE_EXTERNAL_STORAGE:
                for (int i = 0; i < permissions.length; i++) {
                    int grantResult = grantResults[i];
                }
                // falls through to the read-storage handling
            case REQUEST_CODE_READ_EXTERNAL_STORAGE_PERMISSIONS:   //The request code used in requestPermissions()
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        APPUpdateUtils.startLoadAPKServer(this, appVersionBean);
                        // Reaching this point means appVersionBean is set, because these request
                        // codes are used only from the update dialog.
                        if ("1".equals(appVersionBean.getIsForce())) {//是否强制更新
                            finish();
                        }
                    } else {
                        // Permission Denied
                        TopToast.makeText(getApplicationContext(), "未允许读写存储,无法升级！");
                    }
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * On API 23+, missing read-storage access triggers requests for read (1) and then write (2)
     * storage and returns; the download is then started from onRequestPermissionsResult.
     */
    @Override
    public void OnCenterItemClick(UpdataDialog dialog, View view) {
        switch (view.getId()) {
            case R.id.btn_update_version:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) !=
                            PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                        return;
                    }
                }
                // API 26 is the same level as the RequiresApi on
                // startInstallPermissionSettingActivity.
                if (Build.VERSION.SDK_INT >= 26) {
                    boolean b = getPackageManager().canRequestPackageInstalls();
                    if (b) {
                        APPUpdateUtils.startLoadAPKServer(this, appVersionBean);
                        // For a forced update, this screen closes right after the download service
                        // is started.
                        if ("1".equals(appVersionBean.getIsForce())) {//是否强制更新
                            finish();
                        }
                    } else {
                        // 没有获取到安装权限
                        TopToast.makeText(getApplicationContext(), "请点击允许安装应用");
                        // After this toast, the settings screen opens, and a RESULT_OK return
                        // reshows the dialog through onActivityResult.
                        startInstallPermissionSettingActivity();
                    }
                } else {
                    APPUpdateUtils.startLoadAPKServer(this, appVersionBean);
                    if ("1".equals(appVersionBean.getIsForce())) {//是否强制更新
                        finish();
                    }
                }
                break;
            // The close icon needs no action here.
            case R.id.iv_update_close://dissmiss
                break;
            default:
                break;
        }
    }
}
