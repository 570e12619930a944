/*
 * Drives the login, two-step registration, password reset and profile-completion screens through
 * Robolectric, then checks both what the UI shows and what the backend store and shared
 * preferences hold afterwards. Screens are chained by hand: a test takes the intent a screen
 * started with Host.next and opens it with Host.open, and it waits on asynchronous backend replies
 * with Host.until. The helpers pickSchool, pickYear and sendSms fill the school, entry-year and
 * SMS-code widgets that registration, reset and profile completion share. smsCode and student read
 * records back from Host.store(), so assertions can compare the screens with the stored data.
 */
package cn.dorsavex.app.student.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static cn.dorsavex.app.student.Host.app;
import static cn.dorsavex.app.student.Host.findText;
import static cn.dorsavex.app.student.Host.text;
import static cn.dorsavex.app.student.Host.toast;
import static cn.dorsavex.app.student.Host.type;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.dorsavex.app.student.Host;
import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.ui.activity.custom.LoginActivity;
import cn.dorsavex.app.student.ui.activity.custom.PerfectInfoActivity;
import cn.dorsavex.app.student.ui.activity.custom.RegisterActivity;
import cn.dorsavex.app.student.ui.activity.custom.RegisterStartActivity;
import cn.dorsavex.app.student.ui.activity.custom.ResetPasswordActivity;
import cn.dorsavex.app.student.ui.activity.custom.SelectSchoolActivity;
import cn.dorsavex.app.student.ui.activity.custom.TabActivity;
import cn.dorsavex.app.student.ui.view.PickeView;
import cn.dorsavex.hlbase.utils.DESUtils;
import cn.dorsavex.hlbase.utils.SPUtil;
import cn.dorsavex.stub.backend.Store;
import cn.qqtheme.framework.widget.HorizontalListView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/**
 * Account jobs from the login screen against the backend stand-in: log in, register in two steps,
 * reset the password, complete school and entry year after login.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /** Seeded in seed-account.json with empty school and entry year. */
    private static final String INCOMPLETE_PHONE = "13800000801";
    /**
     * A phone the tests expect to have no student yet; the failed-registration test asserts
     * student(NEW_PHONE) is still null at its end.
     */
    private static final String NEW_PHONE = "13900000802";

    @Before
    public void setUp() throws Exception {
        // Prepares the backend before every test; the assertions read back through Host.store()
        // what this set up, such as the seeded students and their passwords.
        Host.backend();
    }

    @Test
    public void loginOpensTabsAndStoresCredentials() throws Exception {
        Intent tab = Host.login();

        assertEquals(TabActivity.class.getName(), tab.getComponent().getClassName());
        assertEquals(Host.PHONE, SPUtil.get(app(), "user_name", ""));
        // The password is saved encoded, and decoding it with the same key string must give
        // Host.PASSWORD back, so changing either the encoding or the key breaks this check.
        assertEquals(Host.PASSWORD, DESUtils.decode("12345678", (String) SPUtil.get(app(), "user_psd", "")));
        // Login also leaves a registrationId on the stored student; only that it is non-empty is
        // checked, not its value.
        assertFalse(Store.str(student(Host.PHONE), "registrationId").isEmpty());
    }

    @Test
    public void loginRefusesEmptyShortAndWrongPassword() throws Exception {
        // Only the phone is typed here, so the password field stays empty for the first click.
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edit_login_name, Host.PHONE);
        Host.click(login, R.id.btn_login);
        Host.run(300);
        // With an empty password the button keeps its disabled background shape, and the click
        // gives neither a toast nor a new screen; the 300 ms run lets any delayed reaction happen
        // before these checks.
        assertEquals(R.drawable.shape_no_login,
                shadowOf(login.findViewById(R.id.btn_login).getBackground()).getCreatedFromResId());
        assertNull(ShadowToast.getLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());

        // A three-character password is refused on the device with the minimum-length hint, so the
        // toast is checked at once, without Host.until.
        type(login, R.id.edit_login_password, "123");
        Host.click(login, R.id.btn_login);
        assertEquals(login.getString(R.string.hint_password_min_error), toast());

        // A password of valid length that is not the seeded one reaches the backend, whose error
        // toast arrives asynchronously; no screen opens.
        type(login, R.id.edit_login_password, "654321");
        Host.click(login, R.id.btn_login);
        Host.until(() -> "账号或密码错误".equals(toast()));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void registerInTwoStepsThenLogsIn() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The register link opens the first step, where name, school and year are collected.
        Host.click(login, R.id.text_login_register);
        Activity start = Host.open(Host.next(login));
        assertTrue(start instanceof RegisterStartActivity);

        type(start, R.id.edit_name, "张小明");
        pickSchool(start);
        pickYear(start);
        // the name deleted, then a year picked again: Next does not go on without a name
        type(start, R.id.edit_name, "");
        pickYear(start);
        Host.click(start, R.id.btn_next);
        assertNull(shadowOf(start).getNextStartedActivity());
        // the school picked again clears the year; an edit of the name does not let Next go on without one
        type(start, R.id.edit_name, "张小");
        // Picking the school again clears the year picked earlier, so Next stays blocked below
        // even though the name is complete again.
        pickSchool(start);
        type(start, R.id.edit_name, "张小明");
        Host.click(start, R.id.btn_next);
        assertNull(shadowOf(start).getNextStartedActivity());
        // With name, school and year all set, Next opens the second step carrying them.
        pickYear(start);
        Host.click(start, R.id.btn_next);
        Activity register = Host.open(Host.next(start));
        assertTrue(register instanceof RegisterActivity);

        type(register, R.id.edit_phone, NEW_PHONE);
        // The phone is typed before the code is requested, because the code is stored per phone
        // and read back by smsCode.
        sendSms(register, R.id.btn_sms);
        type(register, R.id.edit_sms, smsCode(NEW_PHONE));
        type(register, R.id.edit_password, "abc123");
        // Finishing registers and logs in: the tab intent carries isRegister=true, the phone
        // becomes the saved user name, and the new student holds the name, school and year from
        // step one.
        Host.click(register, R.id.btn_finish);

        Intent tab = Host.next(register);
        assertEquals(TabActivity.class.getName(), tab.getComponent().getClassName());
        assertTrue(tab.getBooleanExtra("isRegister", false));
        assertEquals(NEW_PHONE, SPUtil.get(app(), "user_name", ""));
        JsonObject student = student(NEW_PHONE);
        assertEquals("张小明", Store.str(student, "name"));
        assertEquals("东城第一中学", Store.str(student, "schoolName"));
        assertEquals("2025", Store.str(student, "joinYear"));
    }

    @Test
    public void registerRefusesTakenPhoneAndWrongCode() throws Exception {
        // Opens the second step directly with the extras the first step passes, so no school or
        // year picking is needed.
        Intent intent = new Intent(app(), RegisterActivity.class)
                .putExtra("name", "张小明").putExtra("school", "东城第一中学")
                .putExtra("year", "2025").putExtra("schoolId", "sch0801");
        Activity register = Host.open(intent);

        type(register, R.id.edit_phone, Host.PHONE);
        // A code requested for an already registered phone is refused by the backend, and the
        // button stays enabled because no countdown starts.
        Host.click(register, R.id.btn_sms);
        Host.until(() -> "该手机号已注册".equals(toast()));
        assertTrue(register.findViewById(R.id.btn_sms).isEnabled());

        type(register, R.id.edit_phone, NEW_PHONE);
        sendSms(register, R.id.btn_sms);
        // wrong() gives a code that differs from the real one, so finishing fails: no screen opens
        // and no student is created for NEW_PHONE.
        type(register, R.id.edit_sms, wrong(smsCode(NEW_PHONE)));
        type(register, R.id.edit_password, "abc123");
        Host.click(register, R.id.btn_finish);
        Host.until(() -> "验证码错误".equals(toast()));
        assertNull(shadowOf(register).getNextStartedActivity());
        assertNull(student(NEW_PHONE));
    }

    @Test
    public void resetPasswordThenOnlyTheNewOneWorks() throws Exception {
        Activity reset = openReset();
        sendSms(reset, R.id.btn_reset_message);
        type(reset, R.id.edit_reset_message, smsCode(Host.PHONE));
        // Next with the right code reveals the new-password section, which the visibility check
        // confirms.
        Host.click(reset, R.id.btn_reset_next);
        assertEquals(View.VISIBLE, reset.findViewById(R.id.layout_reset_newpassword).getVisibility());
        type(reset, R.id.edit_reset_newpassword1, "654321");
        type(reset, R.id.edit_reset_newpassword2, "654321");
        // Completing the reset returns to the login screen with the phone already filled in.
        Host.click(reset, R.id.btn_reset_complete);

        Activity login = Host.open(Host.next(reset));
        assertTrue(login instanceof LoginActivity);
        assertEquals(Host.PHONE, text(login, R.id.edit_login_name));
        // The old password is now refused and only the new one opens the tabs.
        type(login, R.id.edit_login_password, Host.PASSWORD);
        Host.click(login, R.id.btn_login);
        Host.until(() -> "账号或密码错误".equals(toast()));
        type(login, R.id.edit_login_password, "654321");
        Host.click(login, R.id.btn_login);
        assertEquals(TabActivity.class.getName(), Host.next(login).getComponent().getClassName());
    }

    @Test
    public void resetRefusesMismatchedPasswordsAndWrongCode() throws Exception {
        Activity reset = openReset();
        sendSms(reset, R.id.btn_reset_message);
        String code = smsCode(Host.PHONE);
        // Next is clicked before the code is typed; the code and both new passwords are filled in
        // afterwards, with the second password differing by one digit.
        Host.click(reset, R.id.btn_reset_next);

        type(reset, R.id.edit_reset_message, code);
        type(reset, R.id.edit_reset_newpassword1, "654321");
        type(reset, R.id.edit_reset_newpassword2, "654322");
        Host.click(reset, R.id.btn_reset_complete);
        // Mismatched passwords are refused on the device with input_new_error, checked at once
        // since no request is made.
        assertEquals(reset.getString(R.string.input_new_error), toast());

        // Now the passwords match but the code is wrong, so the request reaches the backend and is
        // refused.
        type(reset, R.id.edit_reset_message, wrong(code));
        type(reset, R.id.edit_reset_newpassword2, "654321");
        Host.click(reset, R.id.btn_reset_complete);
        Host.until(() -> "验证码错误".equals(toast()));
        assertNull(shadowOf(reset).getNextStartedActivity());
        // The stored password value is still the seeded one, so neither failed attempt changed it.
        assertEquals("e14fcd72fc01736928c70c08a0328de5", Store.str(student(Host.PHONE), "password"));
    }

    @Test
    public void completeSchoolAndYearAfterLogin() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // This seeded student has no school or entry year, so login leads to PerfectInfoActivity
        // instead of the tabs.
        type(login, R.id.edit_login_name, INCOMPLETE_PHONE);
        type(login, R.id.edit_login_password, Host.PASSWORD);
        Host.click(login, R.id.btn_login);
        Activity perfect = Host.open(Host.next(login));
        assertTrue(perfect instanceof PerfectInfoActivity);
        // The credentials are not saved yet at this point: user_name stays empty until the profile
        // is completed.
        assertEquals("", SPUtil.get(app(), "user_name", ""));

        pickSchool(perfect);
        pickYear(perfect);
        // Finishing stores school and year on the student, opens the tabs and only then saves the
        // user name and encoded password.
        Host.click(perfect, R.id.btn_finish);

        Intent tab = Host.next(perfect);
        assertEquals(TabActivity.class.getName(), tab.getComponent().getClassName());
        JsonObject student = student(INCOMPLETE_PHONE);
        assertEquals("东城第一中学", Store.str(student, "schoolName"));
        assertEquals("2025", Store.str(student, "joinYear"));
        assertEquals(INCOMPLETE_PHONE, SPUtil.get(app(), "user_name", ""));
        assertEquals(Host.PASSWORD, DESUtils.decode("12345678", (String) SPUtil.get(app(), "user_psd", "")));
    }

    /** The forgot-password link on the login screen, with the phone typed in. */
    private static Activity openReset() throws Exception {
        // The phone typed on the login screen is carried over to the reset screen, and the
        // assertion checks that it arrives prefilled there.
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edit_login_name, Host.PHONE);
        Host.click(login, R.id.text_login_forgetpassword);
        Activity reset = Host.open(Host.next(login));
        assertTrue(reset instanceof ResetPasswordActivity);
        assertEquals(Host.PHONE, text(reset, R.id.edit_reset_phonenumber));
        return reset;
    }

    /**
     * Touches the school field, picks 北京市 / 北京市 / 东城区 / 东城第一中学 in SelectSchoolActivity
     * and hands its result back to the caller.
     */
    private static void pickSchool(Activity caller) throws Exception {
        // The field is opened by a touch, not a click; touch() sends a single ACTION_UP event.
        touch(caller.findViewById(R.id.edit_school));
        // The request intent is kept so that the result can later be delivered against it.
        Intent request = Host.next(caller);
        Activity select = Host.open(request);
        assertTrue(select instanceof SelectSchoolActivity);
        final ListView areas = (ListView) select.findViewById(R.id.lv_area);
        final HorizontalListView tabs = (HorizontalListView) select.findViewById(R.id.hlv_title);
        // Waits for the first level of areas to load before tapping.
        Host.until(() -> areas.getAdapter().getCount() > 0);
        // Three taps on the first row step down the three area levels.
        for (int level = 0; level < 3; level++) {
            areas.performItemClick(null, 0, 0);
        }
        // Four title tabs mean all three area levels are chosen and the list now offers schools.
        Host.until(() -> tabs.getAdapter().getCount() == 4);
        // Tapping the first school finishes the picker with RESULT_OK and the school's id.
        areas.performItemClick(null, 0, 0);
        assertTrue(select.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        Intent result = shadowOf(select).getResultIntent();
        assertEquals("sch0801", result.getStringExtra("schoolId"));
        // The result is handed to the caller together with its original request, so the caller's
        // result handling runs and fills the school field.
        shadowOf(caller).receiveResult(request, Activity.RESULT_OK, result);
        assertEquals("东城第一中学", text(caller, R.id.edit_school));
    }

    /** Touches the entry-year field and confirms the first year the (newly shown) picker offers. */
    private static void pickYear(Activity activity) throws Exception {
        touch(activity.findViewById(R.id.edit_time));
        // Also requires isShowing, so the dialog used is the newly shown picker and not one left
        // from an earlier call.
        Host.until(() -> ShadowDialog.getLatestDialog() instanceof PickeView && ShadowDialog.getLatestDialog().isShowing());
        Dialog picker = ShadowDialog.getLatestDialog();
        // Confirming without scrolling keeps the first year offered, which the check below expects
        // to be 2025.
        findText(picker.getWindow().getDecorView(), "确定").performClick();
        assertEquals("2025", text(activity, R.id.edit_time));
    }

    /** Asks for the SMS code and waits until the countdown has taken the button. */
    private static void sendSms(Activity activity, int buttonId) throws Exception {
        final TextView button = (TextView) activity.findViewById(buttonId);
        button.performClick();
        // Waits until the button no longer shows its idle label, which means the countdown has
        // started.
        Host.until(() -> !button.getText().toString().equals(activity.getString(R.string.text_messageBtn)));
    }

    /** The code the stand-in keeps for the phone (it also prints it in its log). */
    private static String smsCode(String phone) throws Exception {
        // Reads the code the backend stored in smsCodes for this phone, so it must follow sendSms.
        return Store.str(Host.store().find("smsCodes", "mobile", phone), "code");
    }

    private static String wrong(String code) {
        // Always returns a code that differs from the given one: 000000 unless the real code is
        // 000000, in which case 111111.
        return code.equals("000000") ? "111111" : "000000";
    }

    private static JsonObject student(String phone) throws Exception {
        // Returns the stored student for the phone, or null when none exists, as the
        // failed-registration test expects.
        return Host.store().find("students", "mobile", phone);
    }

    private static void touch(View view) {
        // One ACTION_UP at coordinates 0,0 with zero times; no ACTION_DOWN is sent before it.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }
}
