/*
 * Drives the main tab shell under Robolectric: each test opens TabActivity, usually with the
 * intent Host.login() returns, and then checks tabs, dialogs, stored data or the next started
 * activity. Two tests open it with a bare intent instead, so the base info is refused. The helpers
 * share one pattern: openTab waits for the four-tab indicator and then calls Host.run(500), shown
 * scans Robolectric's shown dialogs, and member clicks the fourth tab and waits for its membership
 * text. Tests that open the shell twice reuse one intent, so backend state changed by the first
 * open carries into the second.
 */
package cn.dorsavex.app.student.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static cn.dorsavex.app.student.Host.myTab;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dorsavex.app.student.Host;
import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.greendao.StudentDaoHelper;
import cn.dorsavex.app.student.net.API;
import cn.dorsavex.app.student.ui.activity.custom.LoginActivity;
import cn.dorsavex.app.student.ui.activity.custom.TabActivity;
import cn.dorsavex.app.student.ui.activity.item_my.ClassCompetitorActivity;
import cn.dorsavex.app.student.ui.activity.item_my.ClassDetailActivity;
import cn.dorsavex.app.student.ui.activity.item_my.MessageActivity;
import cn.dorsavex.app.student.ui.activity.item_my.PersonalInfoActivity;
import cn.dorsavex.app.student.ui.activity.item_my.SetActivity;
import cn.dorsavex.app.student.ui.activity.item_my.SplashWebViewActivity;
import cn.dorsavex.app.student.ui.activity.item_worktest.ErrorBookActivity;
import cn.dorsavex.app.student.ui.view.MemberDialog;
import cn.dorsavex.app.student.ui.view.UpdataDialog;
import cn.dorsavex.hlbase.utils.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The main shell (TabActivity) and the My tab, reached by logging the seeded student in through
 * the login screen, against the backend stand-in (seed.json + seed-shell.json).
 */
@RunWith(RobolectricTestRunner.class)
public class ShellJobsTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test; the tests below rely on the seed data being in place, for
        // example an unclaimed gift for the first pick-up.
        Host.backend();
    }

    @Test
    public void fourTabsOpenAndSwitchAndBackTwiceLeaves() throws Exception {
        // openTab returns only after all four tab indicators exist, so the counts below are
        // already settled.
        TabActivity tab = openTab(Host.login());
        ViewGroup indicator = (ViewGroup) tab.findViewById(R.id.tabmain_indicator);
        assertEquals(4, indicator.getChildCount());
        // Indicator child 3 is the fourth tab, the My tab, whose label is tab_item4.
        assertEquals(tab.getString(R.string.tab_item4), ((TextView) indicator.getChildAt(3)).getText().toString());

        // Clicking indicator child 1 must move the pager to page 1, so indicator index and pager
        // page line up.
        indicator.getChildAt(1).performClick();
        assertEquals(1, pager(tab).getCurrentItem());

        // The first back press must leave the activity running; only a second press finishes it.
        tab.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(tab.isFinishing());
        tab.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(tab.isFinishing());
    }

    @Test
    public void baseInfoIsFetchedAndStoredWhenNoneIsStored() throws Exception {
        Intent intent = Host.login();
        // The stored base info is deleted after login but before the shell opens, so nothing is
        // found locally; the name check then shows the fetched record was written to the DAO.
        StudentDaoHelper.getInstance().deleteBaseInfo();
        openTab(intent);
        assertEquals("李明", StudentDaoHelper.getInstance().findBaseInfo().getName());
    }

    @Test
    public void baseInfoErrorOffersLoginAgain() throws Exception {
        // never logged in: the stand-in refuses the base info ("9301")
        final TabActivity tab = (TabActivity) Host.open(new Intent(RuntimeEnvironment.getApplication(), TabActivity.class));
        // The refusal appears as an alert dialog some time after opening, so the test waits for it
        // rather than reading it at once.
        Host.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button must start LoginActivity and leave no base info stored.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(LoginActivity.class.getName(), Host.next(tab).getComponent().getClassName());
        assertNull(StudentDaoHelper.getInstance().findBaseInfo());
    }

    @Test
    public void popupAdTapOpensTheTabItsEventNames() throws Exception {
        TabActivity tab = openTab(Host.login());
        // The popup dialog exists once the tabs are built, but its content only turns visible
        // later, hence the wait on ll_plaque.
        final UpdataDialog plaque = shown(UpdataDialog.class);
        Host.until(() -> plaque.findViewById(R.id.ll_plaque).getVisibility() == View.VISIBLE);
        plaque.findViewById(R.id.iv_plaque).performClick();
        // seed-shell.json: the popup image's event is e118, the third tab
        assertEquals(2, pager(tab).getCurrentItem());
        assertFalse(plaque.isShowing());
    }

    @Test
    public void popupAdTappedWhileTheTabsAreNotBuiltOnlyCloses() throws Exception {
        // never logged in: the base info is refused, and the offer to log in again is cancelled
        TabActivity tab = (TabActivity) Host.open(new Intent(RuntimeEnvironment.getApplication(), TabActivity.class));
        UpdataDialog plaque = shown(UpdataDialog.class);
        // Both the refused-base-info alert and the visible popup image are needed before acting;
        // cancelling the alert leaves the tabs unbuilt.
        Host.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && plaque.findViewById(R.id.ll_plaque).getVisibility() == View.VISIBLE);
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        plaque.findViewById(R.id.iv_plaque).performClick();
        assertFalse(plaque.isShowing());
        // A null adapter shows the tabs were never built, so the image tap could only close the
        // popup.
        assertNull(pager(tab).getAdapter());
    }

    @Test
    public void splashEventRoutesOnceTheTabsAreBuilt() throws Exception {
        Intent intent = Host.login();
        // Event e101 from the splash must land on pager page 3, applied only after openTab has
        // seen the tabs built.
        intent.putExtra("imgEventKey", "e101");
        TabActivity tab = openTab(intent);
        assertEquals(3, pager(tab).getCurrentItem());
    }

    @Test
    public void splashUrlWithoutEventOpensItsPage() throws Exception {
        // LoginActivity forwards both keys when only splash_url came from the splash
        Intent intent = Host.login();
        // The key is present with a null value, and only splash_url is set, so the shell opens the
        // web page instead of switching tabs.
        intent.putExtra("imgEventKey", (String) null);
        intent.putExtra("splash_url", API.HOST + "h5/activity.html");
        TabActivity tab = openTab(intent);
        Intent next = Host.next(tab);
        assertEquals(SplashWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(API.HOST + "h5/activity.html", next.getStringExtra("splash_url"));
    }

    @Test
    public void newUserPicksUpTheVipGiftOnlyOnce() throws Exception {
        Intent intent = Host.login();
        // isRegister marks a new user, which makes the shell show the gift MemberDialog in its
        // registration layout.
        intent.putExtra("isRegister", true);
        TabActivity tab = openTab(intent);
        receiveGift();
        // The success dialog is a second MemberDialog; shown returns the latest one still showing.
        Host.until(() -> shown(MemberDialog.class) != null);
        MemberDialog success = shown(MemberDialog.class);
        assertEquals(View.VISIBLE, success.findViewById(R.id.layout_success).getVisibility());
        // Expected end is today plus 90 days as yyyy-MM-dd; 90L keeps the arithmetic in long,
        // since 90*24*60*60*1000 = 7,776,000,000 exceeds int range.
        String end = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
                .format(new Date(System.currentTimeMillis() + 90L * 24 * 60 * 60 * 1000)) + "到期";
        assertEquals(end, member(tab));

        // a second pick-up is refused: no success, the end date stays
        success.dismiss();
        // Reopening with the same isRegister intent shows the gift dialog again, but this pick-up
        // is refused.
        tab = openTab(intent);
        receiveGift();
        // Nothing to wait for, so a fixed 1000 ms passes before checking that no success dialog
        // appeared.
        Host.run(1000);
        assertNull(shown(MemberDialog.class));
        assertEquals(end, member(tab));
    }

    @Test
    public void badgesShowUnreadMessagesAndUnopenedHomework() throws Exception {
        final TabActivity tab = openTab(Host.login());
        final TextView messages = (TextView) tab.findViewById(R.id.tab_new_count);
        final TextView homework = (TextView) tab.findViewById(R.id.tab_new_count_hw);
        // Both badges fill in later; the wait ends only when both are visible.
        Host.until(() -> messages.getVisibility() == View.VISIBLE && homework.getVisibility() == View.VISIBLE);
        // seed-shell.json: three unread messages of types 2 and 3; the homework seeds' papers not yet opened
        assertEquals("3", messages.getText().toString());
        // The expected homework count comes from the store: paperUsers rows of stu0001 whose
        // isOpen is not "1". Rows with isOpen 0, 1, 0 give 2.
        int unopened = 0;
        for (com.google.gson.JsonObject paperUser : Host.store().list("paperUsers")) {
            if ("stu0001".equals(paperUser.get("userId").getAsString()) && !"1".equals(paperUser.get("isOpen").getAsString())) {
                unopened++;
            }
        }
        assertEquals(String.valueOf(unopened), homework.getText().toString());
    }

    @Test
    public void specialQuestionTypesAreStoredForThePaperPages() throws Exception {
        openTab(Host.login());
        // Passes only once the preference special_question_type reads exactly "12,13".
        Host.until(() -> "12,13".equals(SPUtil.get(RuntimeEnvironment.getApplication(), "special_question_type", "")));
    }

    @Test
    public void pushAliasIsSetOnlyWhenPushIsAllowed() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = Host.login();
        // With push disallowed, after a fixed 300 ms the flag must still read false, its default.
        SPUtil.putAndApply(app, "allowPush", false);
        openTab(intent);
        Host.run(300);
        assertEquals(false, SPUtil.get(app, "set_alias_ok", false));

        SPUtil.putAndApply(app, "allowPush", true);
        // A second open of the same intent with push allowed must eventually set the flag.
        openTab(intent);
        Host.until(() -> (boolean) SPUtil.get(app, "set_alias_ok", false));
    }

    @Test
    public void myTabShowsTheStudentAndOpensEachRow() throws Exception {
        TabActivity tab = openTab(Host.login());
        // Before any pick-up the membership line shows the free-gift offer instead of an end date.
        assertEquals("免费领取90天VIP会员", member(tab));
        View my = myTab(tab);
        assertEquals("李明", ((TextView) my.findViewById(R.id.name)).getText().toString());
        assertEquals("账号：" + Host.PHONE, ((TextView) my.findViewById(R.id.tv_loginId)).getText().toString());

        // rows and screens are parallel arrays: clicking rows[i] must start screens[i].
        int[] rows = {R.id.rl_personal, R.id.class_manage, R.id.wrong_problem_collection, R.id.my_message,
                R.id.set, R.id.private_custom_ppt};
        Class<?>[] screens = {PersonalInfoActivity.class, ClassDetailActivity.class, ErrorBookActivity.class,
                MessageActivity.class, SetActivity.class, ClassCompetitorActivity.class};
        for (int i = 0; i < rows.length; i++) {
            my.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), Host.next(tab).getComponent().getClassName());
            Host.run(50); // ButterKnife takes the next click only after a frame
        }
    }

    /** Opens TabActivity and waits until its tabs are built (base info answered). */
    private static TabActivity openTab(Intent intent) throws Exception {
        final TabActivity tab = (TabActivity) Host.open(intent);
        // The indicator has four children only after the base info answered and the tabs were
        // built.
        Host.until(() -> ((ViewGroup) tab.findViewById(R.id.tabmain_indicator)).getChildCount() == 4);
        // The extra 500 ms lets work posted after the tabs are built run before the caller
        // inspects the screen.
        Host.run(500);
        return tab;
    }

    private static ViewPager pager(TabActivity tab) {
        return (ViewPager) tab.findViewById(R.id.tabmain_viewPager);
    }

    /** The latest showing dialog of this type, or null. */
    private static <T extends Dialog> T shown(Class<T> type) {
        T found = null;
        // Every shown dialog is scanned and found is overwritten on each match, so the last
        // matching one still showing wins; null when none match.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) {
                found = type.cast(dialog);
            }
        }
        return found;
    }

    /** Taps "领取" on the new user's MemberDialog (type 4), which closes it. */
    private static void receiveGift() throws Exception {
        MemberDialog gift = shown(MemberDialog.class);
        // A visible layout_reg identifies the new-user variant before tv_receive is tapped.
        assertEquals(View.VISIBLE, gift.findViewById(R.id.layout_reg).getVisibility());
        gift.findViewById(R.id.tv_receive).performClick();
        assertFalse(gift.isShowing());
    }

    /** Switches to the My tab and returns its membership line once the stand-in answered. */
    private static String member(TabActivity tab) throws Exception {
        ((ViewGroup) tab.findViewById(R.id.tabmain_indicator)).getChildAt(3).performClick();
        // The membership view is looked up inside the My tab, selected by clicking indicator child
        // 3 just above.
        final TextView member = (TextView) myTab(tab).findViewById(R.id.tv_member);
        // Empty text means the membership answer has not arrived yet.
        Host.until(() -> member.getText().length() > 0);
        Host.run(500);
        return member.getText().toString();
    }
}
