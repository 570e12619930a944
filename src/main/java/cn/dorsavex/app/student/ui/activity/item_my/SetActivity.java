/*
 * Shows the student's settings screen. It reads the stored base info once to show a masked phone
 * number. On every resume it restores the push and mobile-data switches from SharedPreferences,
 * and it writes each switch change back immediately. Item clicks open other screens, clear caches
 * or raise one of two HDialog prompts. onItemClick records the chosen button in code and onDismiss
 * then acts on that value, so the two callbacks must run in that order. Logging out clears
 * preferences, push state and both stored base-info records before returning to the login screen.
 */
package cn.dorsavex.app.student.ui.activity.item_my;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.bean.StudentBaseInfo;
import cn.dorsavex.app.student.greendao.StudentDaoHelper;
import cn.dorsavex.app.student.greendao.StudentExpDaoHelper;
import cn.dorsavex.app.student.net.API;
import cn.dorsavex.app.student.ui.activity.custom.LoginActivity;
import cn.dorsavex.app.student.ui.activity.custom.WebViewSimpleActivity;
import cn.dorsavex.app.student.ui.base.BaseActivity;
import cn.dorsavex.hlbase.core.manager.ActivityManager;
import cn.dorsavex.hlbase.utils.FileUtils;
import cn.dorsavex.hlbase.utils.LogUtils;
import cn.dorsavex.hlbase.utils.SPUtil;
import cn.dorsavex.hlbase.utils.StringUtils;
import cn.dorsavex.hlview.dialogs.HDialog;
import cn.dorsavex.hlview.dialogs.alertview.OnDismissListener;
import cn.dorsavex.hlview.dialogs.alertview.OnItemClickListener;
import cn.dorsavex.hlview.image.ImageLoader;
import cn.dorsavex.hlview.widget.XHeader;
import cn.dorsavex.hlview.widget.XItem;
import cn.jpush.android.api.JPushInterface;

/**
 * 应用设置界面
 * 将数据放在SharedPreferences中
 * key ,Boolean  是否允许推送消息；是否允许非Wi-Fi网络状态下下载课件；
 */
public class SetActivity extends BaseActivity implements OnItemClickListener, OnDismissListener {
    /**
     * Value stored in code when the logout prompt is confirmed, and compared against in onDismiss;
     * the bind-phone prompt uses the literal 2 instead.
     */
    public static final int CODE_EXIT = 1;
    @BindView(R.id.set_header)
    XHeader setHeader;
    @BindView(R.id.msg_notice)
    CheckBox msgNotice;
    @BindView(R.id.set_item_line)
    View setItemLine;
    @BindView(R.id.allow_gprs)
    CheckBox allowGprs;
    @BindView(R.id.mod_psd)
    XItem modPsd;
    @BindView(R.id.feedback)
    XItem feedback;
    @BindView(R.id.help)
    XItem help;
    @BindView(R.id.introduction)
    XItem introduction;
    @BindView(R.id.about)
    XItem about;
    @BindView(R.id.clean_cache)
    XItem cleanCache;
    @BindView(R.id.set_exit)
    Button setExit;
    @BindView(R.id.activity_set)
    RelativeLayout activitySet;
    @BindView(R.id.mobile)
    XItem mobile;
    /**
     * Loaded once in onCreate and read by resetData, so the masked number is not refreshed when
     * the screen resumes.
     */
    private StudentBaseInfo studentBaseInfo;
    /**
     * Chooses between the change-phone and bind-phone screens when the mobile item is tapped.
     */
    private boolean isSetMobile = false;
    /**
     * Bind-phone prompt, created anew on each password tap while no phone is bound, and matched by
     * its alert view in onItemClick.
     */
    private HDialog dialog;
    /**
     * Logout prompt, built with the activity instance; showConfirmDialog reuses it and builds a
     * new one only if the field is null.
     */
    HDialog confirmDialog = new HDialog(SetActivity.this);
    /**
     * Pending action set by onItemClick and read by onDismiss: 0 means none, CODE_EXIT means log
     * out, and 2 means open the bind-phone screen.
     */
    int code = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        ButterKnife.bind(this);
        // Push is initialised before onResume restores the switches, because the checked-change
        // handler may then call resumePush or stopPush.
        JPushInterface.init(getApplicationContext());
        studentBaseInfo = StudentDaoHelper.getInstance().findBaseInfo();
        resetData();
    }

    private void resetData() {
        // Masks the middle of the number: characters 0 to 2 and everything from index 7 stay, and
        // the four in between become asterisks, so an 11-character number shows its first 3 and
        // last 4 digits. The text 立即绑定 set in the else branch is what the password click checks
        // later.
        if (!StringUtils.isEmpty(studentBaseInfo.getMobile())) {
            String mob = studentBaseInfo.getMobile();
            String mobilePhone = "";
            if (mob.length() > 0) {
                mobilePhone = mob.substring(0, 3) + "****" + mob.substring(7, mob.length());
                mobile.setItemText(mobilePhone);
            }
            isSetMobile = true;
        } else {
            isSetMobile = false;
            mobile.setItemText("立即绑定");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume with defaults of true for push and false for mobile data, so with
        // no stored values push is on and mobile-data downloads are off. setChecked fires the
        // checked-change listener when the state changes, which writes the same value straight
        // back.
        Boolean pushStatus = (Boolean) SPUtil.get(this, "allowPush", true);
        Boolean gprsStatus = (Boolean) SPUtil.get(this, "allowGprs", false);
        msgNotice.setChecked(pushStatus);
        allowGprs.setChecked(gprsStatus);
        // Recomputed here so the size is current after returning from other screens.
        String cacheSize = FileUtils.getCacheSize(getApplicationContext());
        cleanCache.setItemText(cacheSize);
    }


    /**
     * Both switches share this handler and are told apart by view id; each change is saved with
     * apply at once, so there is no separate save step.
     */
    @OnCheckedChanged({R.id.allow_gprs, R.id.msg_notice})
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.msg_notice:
                SPUtil.putAndApply(SetActivity.this, "allowPush", isChecked);
                if (isChecked) {
                    JPushInterface.resumePush(getApplicationContext());
                } else {
                    // Turning push off also resets the stored set_alias_ok flag to false.
                    JPushInterface.stopPush(getApplicationContext());
                    SPUtil.putAndApply(SetActivity.this, "set_alias_ok", false);
                }
                break;
            case R.id.allow_gprs:
                SPUtil.putAndApply(SetActivity.this, "allowGprs", isChecked);
                break;
        }
    }

    @OnClick({R.id.set_exit, R.id.about, R.id.introduction, R.id.mod_psd, R.id.feedback, R.id.help, R.id.clean_cache, R.id.mobile})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.about:
                openActivity(AboutActivity.class, null);
                break;
            case R.id.introduction:
                Bundle bundleIntroduction = new Bundle();
                bundleIntroduction.putString("title", "产品介绍");
                // Passes two integer format arguments to the API template; introduction uses 1, 1
                // and help uses 1, 2, so the two pages differ only in the second value.
                String introUrl1 = String.format(API.SET_INTRODUCTION, 1, 1);
                bundleIntroduction.putString("url", introUrl1);
                openActivity(WebViewSimpleActivity.class, bundleIntroduction);
                break;
            case R.id.set_exit:
                showConfirmDialog(getString(R.string.are_you_exit_app));
                break;
            case R.id.mod_psd:
                // An unbound account is detected by the item text that resetData sets, not by
                // isSetMobile; the prompt's answer is handled by onItemClick and then onDismiss.
                if ("立即绑定".equals(mobile.getItemText())) {
                    dialog = new HDialog(SetActivity.this);
                    dialog.showDialog("", "为了账号安全，修改密码前需要先绑定手机号！", "取消绑定", new String[]{"继续绑定"}, SetActivity.this, this);
                } else {
                    openActivity(ModPsdActivity.class, null);
                }
                break;
            case R.id.feedback:
                openActivity(FeedBackActivity.class, null);
                break;
            case R.id.help:
                Bundle bundleHelp = new Bundle();
                bundleHelp.putString("title", getString(R.string.help));

                String helpUrl = String.format(API.SET_INTRODUCTION, 1, 2);
                bundleHelp.putString("url", helpUrl);
                openActivity(WebViewSimpleActivity.class, bundleHelp);
                break;
            case R.id.clean_cache:
                // Clears the app cache directory, the image loader cache and the WebView
                // databases, then shows 0KB directly instead of measuring again.
                FileUtils.deleteCacheDir(getApplicationContext());
                ImageLoader.clear(getApplicationContext());
                clearWebViewCache();
                cleanCache.setItemText("0KB");
                hProgress.showSuccessWithStatus(getString(R.string.clean_cache_ok));
                break;
            case R.id.mobile:
                // Decided by the state resetData computed in onCreate.
                if (isSetMobile)
                    openActivity(ChangePhoneActivity.class, null);
                else
                    openActivity(BindPhoneActivity.class, null);
                break;
        }
    }

    private void showConfirmDialog(String msg) {
        if (confirmDialog == null) {
            confirmDialog = new HDialog(SetActivity.this);
        }
        confirmDialog.showDialog("温馨提示", msg, getString(R.string.sys_cancel), new String[]{getString(R.string.sys_ok)}, SetActivity.this, this);
    }

    @Override
    public void onItemClick(Object o, int position) {
        // Only clicks on the logout prompt's alert view change code here: position 0 sets
        // CODE_EXIT and any other position resets it to 0, so cancelling leaves no pending action.
        if (confirmDialog != null && o == confirmDialog.getAlertView()) {
            code = 0;
            if (position == 0) {
                code = CODE_EXIT;
            }
        }
        LogUtils.d("修改判断", position);
        // The bind-phone prompt follows the same pattern, with position 0 setting 2 and other
        // positions 0; both checks run, so whichever dialog's alert view matches decides code.
        if (dialog != null && o == dialog.getAlertView()) {
            code = 0;
            if (position == 0) {
                code = 2;
            }
        }
    }

    @Override
    public void onDismiss(Object o) {
        // Acts on the choice that onItemClick recorded before the dismiss.
        switch (code) {
            case CODE_EXIT:
                // The dismiss must come from the logout prompt; dismissing the other dialog while
                // code is CODE_EXIT does nothing.
                if (o == confirmDialog.getAlertView()) {
                    JPushInterface.stopPush(getApplicationContext());
                    // Wipes every preference, including both switch values; visitTimes is written
                    // after the clear so that it survives.
                    SPUtil.clear(getApplicationContext());
                    SPUtil.putAndApply(getApplicationContext(), "visitTimes", 1);
                    StudentDaoHelper.getInstance().deleteBaseInfo();
                    StudentExpDaoHelper.getInstance().deleteBaseInfo();
                    // All activities are finished before the login screen opens, so back
                    // navigation cannot return to the logged-out account's screens.
                    ActivityManager.finishAll();
                    openActivity(LoginActivity.class, null);
                }
                break;
            case 2:
                // Reset first so a later dismiss does not open the bind screen again.
                code = 0;
                openActivity(BindPhoneActivity.class, null);
                break;
        }
    }

    /**
     * 清除WebView缓存
     */
    public void clearWebViewCache() {
        //清理Webview缓存数据库
        try {
            // deleteDatabase returns false rather than failing when the file is absent, and any
            // exception is printed and swallowed, so the cache-clearing click still reports
            // success.
            deleteDatabase("webview.db");
            deleteDatabase("webviewCache.db");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
