/*
 * Drives the class screens reached from the My tab under Robolectric, against the backend that
 * Host.backend() seeds before each test. Each test logs a student in through Host, opens a screen
 * by tapping a My-tab row, and waits with Host.until for the asynchronous loads. It then asserts
 * on views, toasts and the records in Host.store(). Some tests edit store records mid-test to
 * change the next server answer, then put them back. Pausing and resuming an ActivityController
 * acts as leaving a screen and returning, which makes the screen reload.
 */
package cn.dorsavex.app.student.klass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static cn.dorsavex.app.student.Host.start;
import static cn.dorsavex.app.student.Host.text;
import static cn.dorsavex.app.student.Host.toast;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.dorsavex.app.student.Host;
import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.bean.PkStudent;
import cn.dorsavex.app.student.ui.activity.item_my.ChooseCompetitorActivity;
import cn.dorsavex.app.student.ui.activity.item_my.ClassJoinActivity;
import cn.dorsavex.app.student.ui.activity.item_my.CompetitorDetailActivity;
import cn.dorsavex.app.student.ui.view.PayPwdEditText;
import cn.dorsavex.hlview.pullview.PullToRefreshBase;
import cn.dorsavex.hlview.pullview.PullToRefreshListView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The class jobs from the My tab against the backend stand-in (seed-class.json): my class, joining
 * a class by its code, the class PK, choosing a competitor and the PK history.
 */
@RunWith(RobolectricTestRunner.class)
public class KlassJobsTest {

    /** A seeded student who is in no class (seed-class.json); the password is Host.PASSWORD. */
    private static final String NO_CLASS_PHONE = "13800001101";

    @Before
    public void setUp() throws Exception {
        // Reseeds before every test, so store records that a test edits do not carry into the next
        // test.
        Host.backend();
    }

    @Test
    public void myClassShowsTeachersAndGroupsAndRefreshes() throws Exception {
        // The two adapters are set only after their loads answer, so the wait below must come
        // before any count is read.
        final Activity detail = fromMyTab(Host.login(), R.id.class_manage).get();
        Host.until(() -> ((ListView) detail.findViewById(R.id.lv_groupListView)).getAdapter() != null
                && ((AdapterView<?>) detail.findViewById(R.id.cd_teachers)).getAdapter() != null);

        // The heading counts six students while the group list has two rows, so the student total
        // does not come from the group list's size.
        assertEquals("老师（3人）", text(detail, R.id.teacher_num));
        assertEquals(3, ((AdapterView<?>) detail.findViewById(R.id.cd_teachers)).getAdapter().getCount());
        assertEquals("学生（6人）", text(detail, R.id.student_num));
        assertEquals(2, ((ListView) detail.findViewById(R.id.lv_groupListView)).getAdapter().getCount());
        // A student who is already in a class gets no join panel.
        assertEquals(View.GONE, detail.findViewById(R.id.layout_join).getVisibility());

        final PullToRefreshBase<?> scroll = (PullToRefreshBase<?>) detail.findViewById(R.id.cd_scroll);
        // The drag is long enough to start a refresh at once, as the assertion checks; the wait
        // then proves the refresh also ends.
        Host.drag(scroll, 600);
        assertTrue(scroll.isRefreshing());
        Host.until(() -> !scroll.isRefreshing());
    }

    @Test
    public void joinAClassByItsCodeThenRevokeTheRequest() throws Exception {
        // NO_CLASS_PHONE belongs to no class, so the detail screen shows the join panel instead of
        // the teacher and group lists.
        ActivityController<? extends Activity> detail = fromMyTab(Host.login(NO_CLASS_PHONE), R.id.class_manage);
        Host.until(() -> detail.get().findViewById(R.id.layout_join).getVisibility() == View.VISIBLE);
        detail.get().findViewById(R.id.tv_join).performClick();
        // Host.next takes the intent the tap started and Host.open runs it. The detail screen is
        // paused so that resuming it later makes it reload, as coming back to it would.
        Activity join = Host.open(Host.next(detail.get()));
        detail.pause();

        // Setting all six characters at once makes the join screen look the code up; the class
        // card becomes visible only when the lookup answers.
        typeCode(join, "R8T2W5");
        Host.until(() -> join.findViewById(R.id.rl_classInfo).getVisibility() == View.VISIBLE);
        assertEquals("初一(5)班", text(join, R.id.tv_class_name));
        assertEquals("周老师", text(join, R.id.tv_teacher_name));
        assertEquals("第一中学", text(join, R.id.tv_school));
        join.findViewById(R.id.btn_join).performClick();
        // Joining closes the join screen and leaves a pending request, so the resumed detail
        // screen should show the revoke panel.
        Host.until(join::isFinishing);

        detail.resume();
        Host.until(() -> detail.get().findViewById(R.id.layout_revoke).getVisibility() == View.VISIBLE);
        // btn_cencel withdraws the pending request; the screen swaps back to the join panel and
        // toasts the success text.
        detail.get().findViewById(R.id.btn_cencel).performClick();
        Host.until(() -> detail.get().findViewById(R.id.layout_join).getVisibility() == View.VISIBLE);
        assertEquals("撤销申请成功", toast());
        // the stand-in holds no request any more: asked again, it still answers "not joined"
        detail.pause().resume();
        // The wait is on the loading HUD text going away, because the panels' visibility alone
        // cannot tell the new answer from the state before the reload.
        Host.until(() -> !shows(detail.get(), "加载中..."));
        assertEquals(View.VISIBLE, detail.get().findViewById(R.id.layout_join).getVisibility());
        assertEquals(View.GONE, detail.get().findViewById(R.id.layout_revoke).getVisibility());
    }

    @Test
    public void unknownClassCodeIsRefused() throws Exception {
        // The login sets up the session, and the join screen is then built directly instead of
        // through the My tab.
        Host.login();
        Activity join = Robolectric.buildActivity(ClassJoinActivity.class).setup().get();
        typeCode(join, "R8T2W5");
        // The button becomes enabled only after a code has found a class.
        Host.until(() -> join.findViewById(R.id.btn_join).isEnabled());
        // the class found before is not joined by the button once the code is changed
        typeCode(join, "ZZ9999");
        // The second code is unknown, so its lookup fails with this toast. The card hides and the
        // button is disabled again, dropping the class found before.
        Host.until(() -> "班级码不存在，请核对后重新输入".equals(toast()));
        assertEquals(View.GONE, join.findViewById(R.id.rl_classInfo).getVisibility());
        assertFalse(join.findViewById(R.id.btn_join).isEnabled());
    }

    @Test
    public void classPkShowsTheCompetitorPagedLogsAndOpensTheChooser() throws Exception {
        ActivityController<? extends Activity> controller = pkControllerFromMyTab();
        Activity pk = controller.get();
        // The seeded PK gives the student 10 of 17 and the competitor 7 of 17.
        assertEquals("10/17", text(pk, R.id.percent_mine));
        assertEquals("7/17", text(pk, R.id.percent_competitor));
        final PullToRefreshListView list = (PullToRefreshListView) pk.findViewById(R.id.cm_listview);
        // The first page holds 15 logs; rows() leaves out the header row.
        assertEquals(15, rows(list));

        // Selecting past the last row brings the list to its end, and Host.run(200) lets it settle
        // before the pull-up.
        list.getRefreshableView().setSelection(rows(list));
        Host.run(200);
        // a failed load-more stops the indicator, and the next pull loads the page that failed
        JsonObject current = Host.store().find("pks", "id", "pk1102");
        // Moving pk1102's userId away from the logged-in stu0001 is what makes this load-more
        // fail, so the count stays at 15 once the indicator stops.
        current.addProperty("userId", "stu1102");
        Host.drag(list, -600);
        assertTrue(list.isRefreshing());
        Host.until(() -> !list.isRefreshing());
        assertEquals(15, rows(list));
        // With the owner restored, the same pull now adds the two remaining logs (15 + 2 = 17), so
        // the page that failed is asked for again rather than skipped.
        current.addProperty("userId", "stu0001");
        Host.drag(list, -600);
        Host.until(() -> rows(list) == 17);

        pk.findViewById(R.id.portrait_competitor).performClick();
        Intent chooser = Host.next(pk);
        // The chooser's extras carry the class, the grade and the current competitor's user id.
        assertEquals(ChooseCompetitorActivity.class.getName(), chooser.getComponent().getClassName());
        assertEquals("cls1101", chooser.getStringExtra(ChooseCompetitorActivity.KEY_CLASS_ID));
        assertEquals("7", chooser.getStringExtra(ChooseCompetitorActivity.GRADE_ID));
        assertEquals("stu1102", chooser.getStringExtra(ChooseCompetitorActivity.KEY_PKUSER_ID));

        // back from the chooser the screen loads again from the first page
        controller.pause().resume();
        // Getting 15 again shows that the reload replaced the 17 rows with the first page instead
        // of adding to them.
        Host.until(() -> rows(list) == 15);
    }

    @Test
    public void chooseACompetitorThenNoChangeIsLeftThisMonth() throws Exception {
        ActivityController<? extends Activity> pk = pkControllerFromMyTab();
        pk.get().findViewById(R.id.portrait_competitor).performClick();
        // start runs the chooser from the intent the PK screen fired; the PK screen is paused so
        // that it reloads when resumed.
        final Activity chooser = start(Host.next(pk.get())).get();
        pk.pause();
        final ListView list = (ListView) chooser.findViewById(R.id.school_list);
        // Both the five candidates and the submit bar must be present before any row is read.
        Host.until(() -> list.getAdapter().getCount() == 5
                && chooser.findViewById(R.id.acc_bottom_submit).getVisibility() == View.VISIBLE);

        StringBuilder names = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            names.append(((PkStudent) list.getAdapter().getItem(i)).getName()).append(' ');
        }
        // The names are joined with spaces, so a single comparison checks the order of the list.
        assertEquals("安娜 陈静 王芳 张伟 赵磊 ", names.toString());
        // Row 3 carries the heading Z and row 4 shows none, so a heading is drawn only on the
        // first row of its letter.
        assertEquals("Z", letter(list, 3));
        assertNull(letter(list, 4));
        // Row 2, the current competitor, arrives already ticked.
        assertTrue(((PkStudent) list.getAdapter().getItem(2)).isSelected);

        // a tapped row cleared by "no target" (tapped twice, nothing ticked) is not submitted
        list.performItemClick(null, 3, 3);
        Host.click(chooser, R.id.compete_unselected);
        Host.click(chooser, R.id.compete_unselected);
        chooser.findViewById(R.id.acc_bottom_submit).performClick();
        Host.run(500);
        // Host.run(500) gives any request time to land; the pks list still holds its two seeded
        // records, so nothing was sent.
        assertEquals(2, Host.store().list("pks").size());
        assertTrue(shows(chooser, "没有做任何选择哦"));

        // Tapping row 3 again ticks it, and this time the submit creates the choice and closes the
        // chooser.
        list.performItemClick(null, 3, 3);
        chooser.findViewById(R.id.acc_bottom_submit).performClick();
        Host.until(() -> shows(chooser, "设置成功"));
        Host.until(chooser::isFinishing);

        pk.resume();
        // The resumed PK screen reloads and now names the newly chosen competitor.
        Host.until(() -> "张伟".equals(text(pk.get(), R.id.name_competitor)));
        pk.get().findViewById(R.id.portrait_competitor).performClick();
        // A second change within the month is refused with a message, and Robolectric records no
        // started activity.
        Host.until(() -> shows(pk.get(), "本月无法更换目标"));
        assertNull(shadowOf(pk.get()).getNextStartedActivity());
    }

    @Test
    public void pkHistoryOpensTheDetailWithScoreAndLogs() throws Exception {
        Activity pk = pkControllerFromMyTab().get();
        pk.findViewById(R.id.toolbar_right_txt).performClick();
        Activity history = Host.open(Host.next(pk));
        final PullToRefreshListView list = (PullToRefreshListView) history.findViewById(R.id.cm_listview);
        // The history holds one past PK.
        Host.until(() -> rows(list) == 1);

        // Position 1 is used because position 0 is the pull-to-refresh header row.
        list.getRefreshableView().performItemClick(null, 1, 0);
        Intent intent = Host.next(history);
        assertEquals(CompetitorDetailActivity.class.getName(), intent.getComponent().getClassName());
        final Activity detail = Host.open(intent);
        assertEquals("1:1", text(detail, R.id.score));
        assertEquals("张伟", text(detail, R.id.name_competitor));
        assertEquals("李明", text(detail, R.id.name_mine));
        final PullToRefreshListView logs = (PullToRefreshListView) detail.findViewById(R.id.cm_listview);
        // The detail's log list fills with three entries once its load answers.
        Host.until(() -> rows(logs) == 3);
    }

    /** Opens the My tab of TabActivity, taps one of its rows and starts the screen it opened. */
    private static ActivityController<? extends Activity> fromMyTab(Intent tabIntent, int row) throws Exception {
        // Host.fromMyTab returns the intent the row tap started. start builds and runs that
        // activity and returns its controller, so tests can pause and resume it.
        return start(Host.fromMyTab(tabIntent, row));
    }

    /** The class PK screen of the seeded student from the My tab, its competitor and logs loaded. */
    private static ActivityController<? extends Activity> pkControllerFromMyTab() throws Exception {
        // private_custom_ppt is the My-tab row that opens the class PK screen. The wait needs both
        // the seeded competitor's name and at least one log, so every caller starts from a loaded
        // screen.
        ActivityController<? extends Activity> pk = fromMyTab(Host.login(), R.id.private_custom_ppt);
        Host.until(() -> "王芳".equals(text(pk.get(), R.id.name_competitor))
                && rows((PullToRefreshListView) pk.get().findViewById(R.id.cm_listview)) > 0);
        return pk;
    }

    /** Types a class code into the code box, as the keyboard would. */
    private static void typeCode(Activity join, String code) {
        ((PayPwdEditText) join.findViewById(R.id.ppet_paypwdeditText)).getEditText().setText(code);
    }

    /** The data rows of a pull-to-refresh list (its first row is the refresh row). */
    private static int rows(PullToRefreshListView list) {
        ListView view = list.getRefreshableView();
        // A list with no adapter yet counts as empty. The header views are subtracted by their
        // count rather than by a fixed one.
        return view.getAdapter() == null ? 0 : view.getAdapter().getCount() - view.getHeaderViewsCount();
    }

    /** The letter heading a row of the competitor list, or null when the row has none. */
    private static String letter(ListView list, int position) {
        // The row is built fresh from the adapter with no convertView, so the heading is read as
        // the adapter binds it, whatever is on screen.
        TextView catalog = (TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.catalog);
        return catalog.getVisibility() == View.VISIBLE ? catalog.getText().toString() : null;
    }

    /** Whether a TextView on the screen (its HUD included) shows this text. */
    private static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    private static boolean shows(View view, String text) {
        // isShown needs the view and every ancestor to be visible, so hidden text does not count.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        // The search goes depth first through every child and stops at the first match.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
