/*
 * Exercises the My-tab screens under Robolectric, against the backend seeded by Host.backend().
 * Each screen is reached by logging the seeded student in and tapping a My-tab row, or a Settings
 * row through fromSettings. Tests act through Host's click, type, run and until helpers. They then
 * check the views, the latest toast or dialog, the started intents, and the state in Host.store(),
 * SharedPreferences and the greenDAO cache. Some tests alter store records first to steer the next
 * server answer. Results between activities are handed back by hand with receiveResult.
 */
package cn.dorsavex.app.student.my;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static cn.dorsavex.app.student.Host.app;
import static cn.dorsavex.app.student.Host.findText;
import static cn.dorsavex.app.student.Host.text;
import static cn.dorsavex.app.student.Host.toast;
import static cn.dorsavex.app.student.Host.type;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.dorsavex.app.student.Host;
import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.greendao.GreenDaoManager;
import cn.dorsavex.app.student.greendao.StudentDaoHelper;
import cn.dorsavex.app.student.net.API;
import cn.dorsavex.app.student.ui.activity.custom.GetPicsActivity;
import cn.dorsavex.app.student.ui.activity.custom.LoginActivity;
import cn.dorsavex.app.student.ui.activity.custom.TabActivity;
import cn.dorsavex.app.student.ui.activity.custom.WebViewSimpleActivity;
import cn.dorsavex.app.student.ui.activity.item_my.AboutActivity;
import cn.dorsavex.app.student.ui.activity.item_my.BindPhoneActivity;
import cn.dorsavex.app.student.ui.activity.item_my.ChangeNameActivity;
import cn.dorsavex.app.student.ui.activity.item_my.ChangePhoneActivity;
import cn.dorsavex.app.student.ui.activity.item_my.FeedBackActivity;
import cn.dorsavex.app.student.ui.activity.item_my.MessageActivity;
import cn.dorsavex.app.student.ui.activity.item_my.ModPsdActivity;
import cn.dorsavex.app.student.ui.activity.item_my.NoticeDetailActivity;
import cn.dorsavex.app.student.ui.activity.item_my.PersonalInfoActivity;
import cn.dorsavex.app.student.ui.activity.item_my.SetActivity;
import cn.dorsavex.app.student.ui.activity.item_my.SetSexActivity;
import cn.dorsavex.app.student.ui.activity.item_my.SplashWebViewActivity;
import cn.dorsavex.app.student.ui.activity.item_my.WPCDSaveActivity;
import cn.dorsavex.app.student.ui.fragment.item_my.PushMsgFragment;
import cn.dorsavex.app.student.ui.fragment.item_my.SysMsgFragment;
import cn.dorsavex.app.student.ui.fragment.item_my.WorkMsgFragment;
import cn.dorsavex.app.student.ui.view.UpdataDialog;
import cn.dorsavex.hlbase.utils.SPUtil;
import cn.dorsavex.hlbase.utils.SignUtil;
import cn.dorsavex.hlview.pullview.PullToRefreshListView;
import cn.dorsavex.hlview.widget.XItem;
import cn.dorsavex.stub.backend.Store;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.nio.file.Files;

/**
 * The "my" screens (settings, about, feedback, password, phone, profile, messages, web pages),
 * each reached from the My tab after logging the seeded student in, against the backend stand-in
 * (seed.json, seed-shell.json's messages, seed-my.json).
 */
@RunWith(RobolectricTestRunner.class)
public class MyJobsTest {

    /** seed-my.json: another account's phone. */
    private static final String OTHER_PHONE = "13800001001";
    /**
     * The number the phone change moves the seeded student to.
     */
    private static final String NEW_PHONE = "13900001010";

    @Before
    public void setUp() throws Exception {
        // Reseeds before every test, so store records that a test edits do not leak into the next
        // one.
        Host.backend();
    }

    @Test
    public void settingsShowPhoneStoreSwitchesClearCacheAndLogOut() throws Exception {
        File cached = new File(app().getCacheDir(), "page.bin");
        // A 4096-byte file in the cache directory makes the cache size nonzero, so the clearing
        // can be seen both in the label and on disk.
        new FileOutputStream(cached).write(new byte[4096]);
        Activity set = fromMyTab(R.id.set);
        assertTrue(set instanceof SetActivity);
        // The seeded phone is shown masked, with its middle four digits hidden.
        assertEquals("138****0001", ((XItem) set.findViewById(R.id.mobile)).getItemText());

        // Each click toggles one switch. Notices go from on to off, which stores allowPush false
        // and sets the stopped flag in jpush_stub, while mobile data goes from off to on.
        Host.click(set, R.id.msg_notice);
        Host.click(set, R.id.allow_gprs);
        assertFalse(((CheckBox) set.findViewById(R.id.msg_notice)).isChecked());
        assertEquals(false, SPUtil.get(app(), "allowPush", true));
        assertTrue(app().getSharedPreferences("jpush_stub", Context.MODE_PRIVATE).getBoolean("stopped", false));
        assertEquals(true, SPUtil.get(app(), "allowGprs", false));

        XItem cache = (XItem) set.findViewById(R.id.clean_cache);
        assertNotEquals("0KB", cache.getItemText());
        // Clearing deletes the cache files and resets the size label to 0KB.
        Host.click(set, R.id.clean_cache);
        assertEquals("0KB", cache.getItemText());
        assertFalse(cached.exists());

        // Logging out asks for confirmation. Confirming empties the saved user name, removes the
        // local base-info row and starts the login screen.
        Host.click(set, R.id.set_exit);
        tapText(ShadowDialog.getLatestDialog(), "确定");
        assertEquals(LoginActivity.class.getName(), Host.next(set).getComponent().getClassName());
        assertEquals("", SPUtil.get(app(), "user_name", ""));
        assertNull(StudentDaoHelper.getInstance().findBaseInfo());
    }

    @Test
    public void aboutChecksTheVersionAndCallsThePhone() throws Exception {
        Activity about = fromSettings(R.id.about);
        assertTrue(about instanceof AboutActivity);
        assertEquals("v2.0_0317", text(about, R.id.tv_version));

        Host.click(about, R.id.layout_version);
        // The first check finds the seeded version current and says so as text, with no dialog.
        Host.until(() -> findText(about.getWindow().getDecorView(), "已经是最新版本") != null);

        JsonObject version = Host.store().list("appVersions").get(0);
        // Raising the seeded versionNo and renaming the version makes the next check report an
        // update, so the update dialog opens with that name.
        version.addProperty("versionNo", 238);
        version.addProperty("versionName", "v2.1_0401");
        Host.click(about, R.id.layout_version);
        // The wait also requires the title view, so the dialog's layout is in place before it is
        // read.
        Host.until(() -> ShadowDialog.getLatestDialog() instanceof UpdataDialog
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_update_title_num) != null);
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本v2.1_0401", ((TextView) update.findViewById(R.id.tv_update_title_num)).getText().toString());

        // CALL_PHONE is granted before the tap; the call then goes out as ACTION_CALL to the tel:
        // URI checked below.
        shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE);
        Host.click(about, R.id.about_phone);
        Intent call = Host.next(about);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-0000-000", call.getDataString());
    }

    @Test
    public void feedbackIsSentWithItsContact() throws Exception {
        Activity feedback = fromSettings(R.id.feedback);
        assertTrue(feedback instanceof FeedBackActivity);
        type(feedback, R.id.fb_text, "希望增加夜间模式");
        // Eight characters were typed, so the counter shows typed characters against a limit of
        // 500.
        assertEquals("8 / 500", text(feedback, R.id.tv_surplus));
        type(feedback, R.id.fb_contact_info, "13800000001");
        Host.click(feedback, R.id.fb_submit);
        Host.until(feedback::isFinishing);
        assertEquals("提交成功，感谢反馈", toast());
        // The backend stored the text, the contact and the logged-in student's userId.
        JsonObject suggestion = Host.store().list("suggestions").get(0);
        assertEquals("希望增加夜间模式", Store.str(suggestion, "info"));
        assertEquals("13800000001", Store.str(suggestion, "linkNumber"));
        assertEquals("stu0001", Store.str(suggestion, "userId"));
    }

    @Test
    public void feedbackRefusesEmptyTextOrContact() throws Exception {
        Activity feedback = fromSettings(R.id.feedback);
        type(feedback, R.id.fb_contact_info, "13800000001");
        // With the text empty, the submit is refused before the contact is checked.
        Host.click(feedback, R.id.fb_submit);
        assertEquals("请输入您的意见或建议", toast());
        type(feedback, R.id.fb_text, "希望增加夜间模式");
        // Clearing the contact after the text is filled triggers the second check.
        type(feedback, R.id.fb_contact_info, "");
        Host.click(feedback, R.id.fb_submit);
        assertEquals("请输入您的联系方式", toast());
        // Host.run gives any request time to arrive; the screen stays open and no suggestion is
        // stored.
        Host.run(300);
        assertFalse(feedback.isFinishing());
        assertTrue(Host.store().list("suggestions").isEmpty());
    }

    @Test
    public void changePasswordThenLogInAgain() throws Exception {
        Activity modPsd = fromSettings(R.id.mod_psd);
        assertTrue(modPsd instanceof ModPsdActivity);
        type(modPsd, R.id.edit_password, "abc123"); // the new one typed first: submit opens once the old one follows
        type(modPsd, R.id.mp_old_psd, Host.PASSWORD);
        assertTrue(modPsd.findViewById(R.id.mp_psd_submit).isEnabled());
        // Success logs the student out to the login screen. The backend keeps the MD5 of the new
        // password, and the saved user name is emptied.
        submitPassword(modPsd, Host.PASSWORD, "abc123");
        assertEquals(LoginActivity.class.getName(), Host.next(modPsd).getComponent().getClassName());
        assertEquals(SignUtil.md5("abc123"), Store.str(student(), "password"));
        assertEquals("", SPUtil.get(app(), "user_name", ""));
    }

    @Test
    public void changePasswordRefusesShortEqualAndWrongOld() throws Exception {
        Activity modPsd = fromSettings(R.id.mod_psd);
        // Both the too-short and the unchanged password are asserted at once, with no wait, so the
        // app refuses them before sending anything.
        submitPassword(modPsd, Host.PASSWORD, "abc");
        assertEquals(modPsd.getString(R.string.hint_password_min_error), toast());
        submitPassword(modPsd, Host.PASSWORD, Host.PASSWORD);
        assertEquals("新密码与旧密码一致，请重新设置", toast());
        // A wrong old password is refused only by the server answer, hence the wait. Afterwards
        // the stored hash is still the original one.
        submitPassword(modPsd, "654321", "abc123");
        Host.until(() -> "原密码错误".equals(toast()));
        assertNull(shadowOf(modPsd).getNextStartedActivity());
        assertEquals(SignUtil.md5(Host.PASSWORD), Store.str(student(), "password"));
    }

    @Test
    public void bindingAnotherAccountsPhoneMergesItAfterConfirm() throws Exception {
        // a student without a phone (set for this test alone, before the tabs fetch the base info)
        Intent tab = Host.login();
        student().addProperty("mobile", "");
        Activity set = fromMyTab(tab, R.id.set);
        // With no phone, the row offers to bind one instead of showing a masked number.
        assertEquals("立即绑定", ((XItem) set.findViewById(R.id.mobile)).getItemText());
        Host.click(set, R.id.mobile);
        Activity bind = Host.open(Host.next(set));
        assertTrue(bind instanceof BindPhoneActivity);

        type(bind, R.id.edit_phone, OTHER_PHONE);
        // OTHER_PHONE belongs to another account, so asking for the code raises a dialog first,
        // and continuing from it sends the code.
        bind.findViewById(R.id.btn_send_sms).performClick();
        Host.until(() -> findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "继续绑定") != null);
        tapText(ShadowDialog.getLatestDialog(), "继续绑定");
        // The countdown takes the button only after the code was made, so smsCode can read it from
        // then on.
        waitForCountdown(bind);
        type(bind, R.id.edit_sms, smsCode(OTHER_PHONE));
        Host.click(bind, R.id.btn_bind);

        assertEquals(LoginActivity.class.getName(), Host.next(bind).getComponent().getClassName());
        // Binding gives the phone to stu0001 and empties the other account's phone. It marks that
        // account mergedInto stu0001, then logs out.
        assertEquals(OTHER_PHONE, Store.str(student(), "mobile"));
        JsonObject other = Host.store().find("students", "userId", "stu1001");
        assertEquals("", Store.str(other, "mobile"));
        assertEquals("stu0001", Store.str(other, "mergedInto"));
        assertEquals("", SPUtil.get(app(), "user_name", ""));
    }

    @Test
    public void changePhoneThenLogInAgain() throws Exception {
        Activity set = fromMyTab(R.id.set);
        // The student has a phone, so this row opens the change screen; it needs the password as
        // well as the new number and its code.
        Host.click(set, R.id.mobile);
        Activity change = Host.open(Host.next(set));
        assertTrue(change instanceof ChangePhoneActivity);

        type(change, R.id.edit_password, Host.PASSWORD);
        type(change, R.id.edit_phone, NEW_PHONE);
        change.findViewById(R.id.btn_send_sms).performClick();
        waitForCountdown(change);
        type(change, R.id.edit_sms, smsCode(NEW_PHONE));
        Host.click(change, R.id.btn_finish);

        assertEquals(LoginActivity.class.getName(), Host.next(change).getComponent().getClassName());
        assertEquals(NEW_PHONE, Store.str(student(), "mobile"));
        // Both the backend record and the local greenDAO row now hold the new number.
        assertEquals(NEW_PHONE, StudentDaoHelper.getInstance().findBaseInfo().getMobile());
    }

    @Test
    public void profileShowsTheStudentAndChangesNameAndSex() throws Exception {
        Activity personal = fromMyTab(R.id.rl_personal);
        assertTrue(personal instanceof PersonalInfoActivity);
        assertEquals("李明", item(personal, R.id.pi_name));
        assertEquals("男", item(personal, R.id.pi_sex));
        assertEquals(Host.PHONE, item(personal, R.id.pi_account));
        assertEquals("第一中学", item(personal, R.id.pi_school));

        personal.findViewById(R.id.pi_name).performClick();
        Intent request = Host.next(personal);
        Activity name = Host.open(request);
        assertTrue(name instanceof ChangeNameActivity);
        assertEquals("李明", text(name, R.id.edit_change_name));
        // The spaces around the name are trimmed before saving, as the shown name proves.
        type(name, R.id.edit_change_name, " 李小明 ");
        Host.click(name, R.id.btn_changeName_confirm);
        // The name screen's result is handed back to the profile by hand, because the test drives
        // the two activities separately.
        shadowOf(personal).receiveResult(request, shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
        assertEquals("李小明", item(personal, R.id.pi_name));

        Host.run(50);
        personal.findViewById(R.id.pi_sex).performClick();
        Activity sex = Host.open(Host.next(personal));
        assertTrue(sex instanceof SetSexActivity);
        // The sex screen saves on the tap and closes itself; the backend stores the choice as "2".
        Host.click(sex, R.id.tv_woman);
        Host.until(sex::isFinishing);
        assertEquals("女", item(personal, R.id.pi_sex));
        assertEquals("2", Store.str(student(), "sex"));
    }

    @Test
    public void pickedPortraitIsStoredAndTheHeaderShowsIt() throws Exception {
        Intent tabIntent = Host.login();
        Activity personal = fromMyTab(tabIntent, R.id.rl_personal);
        personal.findViewById(R.id.pi_portrait).performClick();
        Intent pick = Host.next(personal);
        assertEquals(GetPicsActivity.class.getName(), pick.getComponent().getClassName());
        File png = File.createTempFile("portrait", ".png"); // twice as wide as high, unlike the placeholder
        try (FileOutputStream out = new FileOutputStream(png)) {
            // A 32 by 16 PNG is written to a temporary file.
            Bitmap.createBitmap(32, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // GetPicsActivity's result is faked with the filePath extra that the profile reads.
        shadowOf(personal).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("filePath", png.getAbsolutePath()));
        Host.until(() -> loaded(personal.findViewById(R.id.pi_portrait)) != null);
        String avatar = Store.str(student(), "avatar");
        // Once the portrait shows, the avatar URL stored on the backend must serve exactly the
        // uploaded bytes.
        assertArrayEquals(Files.readAllBytes(png.toPath()), Host.fetchBytes(avatar));

        GreenDaoManager.getInstance().getSession().getStudentBaseInfoDao().detachAll(); // read the stored row, as after a restart
        // Host.tab opens the tab activity at index 3, whose header portrait must load from the
        // stored avatar.
        TabActivity tab = Host.tab(tabIntent, 3);
        Host.until(() -> Host.myTab(tab) != null && loaded(Host.myTab(tab).findViewById(R.id.portrait)) != null);
        Drawable header = loaded(Host.myTab(tab).findViewById(R.id.portrait));
        // The header keeps the 2:1 shape of the upload, so it shows the picked image and not the
        // placeholder.
        assertEquals(2 * header.getIntrinsicHeight(), header.getIntrinsicWidth());
    }

    @Test
    public void messagesShowUnreadCountsAndStayReadOrDeleted() throws Exception {
        Activity messages = fromMyTab(R.id.my_message);
        assertTrue(messages instanceof MessageActivity);
        // seed-shell.json: homework (type 3) one unread of two, push (type 2) two unread; seed-my.json: two notices
        Host.until(() -> "1".equals(text(messages, R.id.work_unread_num)) && "2".equals(text(messages, R.id.apply_unread_num))
                && "2".equals(text(messages, R.id.sys_unread_num)));

        // list() finds the page's fragment and returns its inner ListView. The count of 3 is two
        // messages plus the header row.
        ListView work = list(messages, WorkMsgFragment.class);
        Host.until(() -> work.getAdapter().getCount() == 3);
        work.performItemClick(null, 1, 0); // the newest, msg0003, is read already: no request
        work.performItemClick(null, 2, 0); // msg0002
        // Reading the only unread homework message hides its badge and marks it read on the
        // server.
        Host.until(() -> messages.findViewById(R.id.work_unread_num).getVisibility() == View.GONE);
        assertEquals("1", Store.str(Host.store().find("messages", "messageId", "msg0002"), "isRead"));

        Host.click(messages, R.id.rl_msg_one);
        ListView push = list(messages, PushMsgFragment.class);
        Host.until(() -> push.getAdapter().getCount() == 3);
        // The long-click listener is called directly at position 1. Confirming the dialog deletes
        // msg0004 on the server and drops the unread count to 1.
        push.getOnItemLongClickListener().onItemLongClick(push, null, 1, 0); // msg0004
        tapText(ShadowDialog.getLatestDialog(), "删除");
        Host.until(() -> "1".equals(text(messages, R.id.apply_unread_num)));
        // The adapter is left with the header and one message.
        assertEquals(2, push.getAdapter().getCount());
        assertNull(Host.store().find("messages", "messageId", "msg0004"));

        // the last push message gone on the server: a pull-down clears the old row and shows the empty view
        Host.store().remove("messages", Host.store().find("messages", "messageId", "msg0001"));
        View page = Host.fragment((FragmentActivity) messages, PushMsgFragment.class).getView();
        PullToRefreshListView pull = (PullToRefreshListView) page.findViewById(R.id.sys_msg_listview);
        Host.drag(pull, 600);
        assertTrue(pull.isRefreshing());
        Host.until(() -> !pull.isRefreshing());
        assertEquals(View.VISIBLE, page.findViewById(R.id.empty_list_view).getVisibility());
        // After the pull, the empty view shows and the adapter holds only the header.
        assertEquals(1, push.getAdapter().getCount());
    }

    @Test
    public void noticeOpensItsDetailAndStaysRead() throws Exception {
        Activity messages = fromMyTab(R.id.my_message);
        // rl_msg_two switches to the notice page, whose count of 3 is two notices plus the header.
        Host.click(messages, R.id.rl_msg_two);
        ListView notices = list(messages, SysMsgFragment.class);
        Host.until(() -> notices.getAdapter().getCount() == 3);
        notices.performItemClick(null, 1, 0); // the newest: notice0002
        Intent detail = Host.next(messages);
        assertEquals(NoticeDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The notice's content travels to the detail as an extra.
        assertTrue(detail.getStringExtra(NoticeDetailActivity.NOTICE_CONTENT).contains("系统升级公告"));
        Host.open(detail);
        // Opening the detail lowers the notice count from 2 to 1 and stores a noticeReads record.
        Host.until(() -> "1".equals(text(messages, R.id.sys_unread_num)));
        assertNotNull(Host.store().find("noticeReads", "noticeId", "notice0002"));
    }

    @Test
    public void webPagesLoadTheirUrlAndTheBridgeActs() throws Exception {
        Intent splashIntent = new Intent(app(), SplashWebViewActivity.class)
                .putExtra("splash_url", API.HOST + "h5/activity.html");
        Activity splash = Host.open(splashIntent);
        assertEquals(API.HOST + "h5/activity.html",
                shadowOf((WebView) splash.findViewById(R.id.pl_analysis_text)).getLastLoadedUrl());
        Host.click(splash, R.id.tv_back);
        assertTrue(splash.isFinishing());

        Activity page = fromSettings(R.id.introduction);
        assertTrue(page instanceof WebViewSimpleActivity);
        WebView webView = (WebView) page.findViewById(R.id.custom_webview);
        // The introduction URL is API.SET_INTRODUCTION with both of its placeholders filled with
        // 1.
        assertEquals(String.format(API.SET_INTRODUCTION, 1, 1), shadowOf(webView).getLastLoadedUrl());
        assertNotNull(findText(page.getWindow().getDecorView(), "产品介绍"));

        // The bridge that the WebView registered as bc is reached by reflection, calling its
        // methods by name as page script would.
        Object bridge = shadowOf(webView).getJavascriptInterface("bc");
        bridge.getClass().getMethod("showNotice", String.class).invoke(bridge, "已保存");
        // showNotice toasts its argument.
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());
        Method setQuestionId = bridge.getClass().getMethod("setQuestionId", String.class, String.class, String.class);
        // setQuestionId starts WPCDSaveActivity with its three arguments as extras, under keys
        // that include analusisContent as spelled.
        setQuestionId.invoke(bridge, "q1", "先审题", "g1");
        Intent save = Host.next(page);
        assertEquals(WPCDSaveActivity.class.getName(), save.getComponent().getClassName());
        assertEquals("q1", save.getStringExtra("questionId"));
        assertEquals("先审题", save.getStringExtra("analusisContent"));
        assertEquals("g1", save.getStringExtra("groupCode"));
    }

    /** Logs the seeded student in, then taps a row of the My tab; returns the screen it opened. */
    private static Activity fromMyTab(int row) throws Exception {
        return fromMyTab(Host.login(), row);
    }

    private static Activity fromMyTab(Intent tabIntent, int row) throws Exception {
        return Host.open(Host.fromMyTab(tabIntent, row));
    }

    /** Settings (from the My tab), then one of its rows. */
    private static Activity fromSettings(int row) throws Exception {
        Activity set = fromMyTab(R.id.set);
        Host.click(set, row);
        // The Settings row's tap starts an activity, and Host.open runs that intent.
        return Host.open(Host.next(set));
    }

    /** The list of one of MessageActivity's pages. */
    private static ListView list(Activity messages, Class<? extends Fragment> page) {
        // Only fragments the manager has added are searched. A missing page throws an
        // AssertionError naming it, so the test fails there rather than on a null.
        for (Fragment fragment : ((FragmentActivity) messages).getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                return ((PullToRefreshListView) fragment.getView().findViewById(R.id.sys_msg_listview)).getRefreshableView();
            }
        }
        throw new AssertionError("no " + page.getSimpleName());
    }

    /** Types the old and new password and taps submit. */
    private static void submitPassword(Activity modPsd, String oldPassword, String newPassword) throws Exception {
        // The old password is typed first here, so the submit button is already enabled when the
        // new one follows.
        type(modPsd, R.id.mp_old_psd, oldPassword);
        type(modPsd, R.id.edit_password, newPassword);
        Host.click(modPsd, R.id.mp_psd_submit);
    }

    /** Waits until the SMS countdown has taken the button (the stand-in made the code). */
    private static void waitForCountdown(Activity activity) throws Exception {
        final TextView button = (TextView) activity.findViewById(R.id.btn_send_sms);
        // The countdown has begun once the button's text differs from its default label.
        Host.until(() -> !button.getText().toString().equals(activity.getString(R.string.text_messageBtn)));
    }

    /** The code the stand-in keeps for the phone (it also prints it in its log). */
    private static String smsCode(String phone) throws Exception {
        // Reads the code for that phone from the smsCodes records.
        return Store.str(Host.store().find("smsCodes", "mobile", phone), "code");
    }

    private static JsonObject student() throws Exception {
        // The seeded student's record, read fresh from the store on every call.
        return Host.store().find("students", "userId", "stu0001");
    }

    private static String item(Activity activity, int id) {
        // Reads an XItem's value text.
        return ((XItem) activity.findViewById(id)).getItemText();
    }

    /** The picture Glide put in an image view (fading in over what was there, or at once from its cache), or null. */
    private static Drawable loaded(View view) {
        Drawable shown = ((ImageView) view).getDrawable();
        if (shown instanceof TransitionDrawable) {
            // While Glide fades in, layer 1 of the TransitionDrawable is the new picture.
            shown = ((TransitionDrawable) shown).getDrawable(1);
        }
        // Anything that is not a GlideDrawable, such as a placeholder, counts as not loaded;
        // getCurrent returns the frame shown now.
        return shown instanceof GlideDrawable ? shown.getCurrent() : null;
    }

    private static void tapText(Dialog dialog, String text) throws InterruptedException {
        findText(dialog.getWindow().getDecorView(), text).performClick();
        // Host.run(50) lets the dialog's click handler run before the test goes on.
        Host.run(50);
    }
}
