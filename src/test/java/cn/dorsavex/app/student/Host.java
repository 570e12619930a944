package cn.dorsavex.app.student;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import cn.dorsavex.app.student.app.MyApplication;
import cn.dorsavex.app.student.bean.StudentWork;
import cn.dorsavex.app.student.ui.activity.custom.LoginActivity;
import cn.dorsavex.app.student.ui.activity.custom.TabActivity;
import cn.dorsavex.app.student.ui.fragment.item_my.MyFragment;
import cn.dorsavex.hlbase.utils.TimeUtil;
import cn.dorsavex.hlview.pullview.PullToRefreshBase;
import cn.dorsavex.stub.backend.BackendServer;
import cn.dorsavex.stub.backend.Store;

import com.bumptech.glide.Glide;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * What the tests of several areas share: the backend stand-in from its seed (and what it serves),
 * the main looper run with real time for the network, the activities a screen starts, a login
 * through the login screen, the shell's tabs (TabActivity, the My tab), and the look-ups and taps
 * on views the tests use alike (texts, toasts, fragments, a paper list's row, an answer sheet's
 * number grid).
 */
public final class Host {

    /** The seeded student (stubs/resources/backend/seed.json). */
    public static final String PHONE = "13800000001";
    public static final String PASSWORD = "123456";

    private Host() {
    }

    /**
     * Starts the stand-in if needed and puts its state back to the seed; and, as in a fresh app
     * process, drops what the app keeps in static fields between tests of one run: the cached
     * special question types, ButterKnife's click debounce (re-enabled by a post that a test
     * may leave unrun), the wall-clock time of the last guarded tap (TimeUtil.isDoubleClick) and
     * Glide (a load whose answer a test left on the main looper would hold later loads of its picture).
     */
    public static void backend() throws Exception {
        BackendServer.start();
        BackendServer.reset();
        setStatic(MyApplication.class, "SPECIAL_QUESTION_TYPE", null);
        setStatic(Class.forName("butterknife.internal.DebouncingOnClickListener"), "enabled", true);
        setStatic(TimeUtil.class, "lastClickTime", 0L);
        setStatic(Glide.class, "glide", null);
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** The stand-in's state, to read what it now holds (or, for a test alone, to set it). */
    public static Store store() throws Exception {
        Field field = BackendServer.class.getDeclaredField("store");
        field.setAccessible(true);
        return (Store) field.get(null);
    }

    /** Taps a view of the screen, then runs the main looper (a second tap is only taken after that). */
    public static void click(Activity activity, int id) throws InterruptedException {
        activity.findViewById(id).performClick();
        run(50);
    }

    /** The same for a view inside a fragment's (or a window's) views. */
    public static void click(View root, int id) throws InterruptedException {
        root.findViewById(id).performClick();
        run(50);
    }

    /** Runs the main looper for about ms of its clock, with real time for the network to answer. */
    public static void run(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /** Runs the main looper until the condition holds; fails after 10 s of real time. */
    public static void until(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting on the main looper");
            }
            run(50);
        }
    }

    /** The next activity this screen (or the application) started, waiting for it; null if none. */
    public static Intent next(Activity activity) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (intent == null) {
                intent = shadowOf(app).getNextStartedActivity();
            }
            if (intent != null) {
                return intent;
            }
            run(50);
        }
        return null;
    }

    /** Starts the activity an intent names, as Android would. */
    public static Activity open(Intent intent) throws Exception {
        return start(intent).get();
    }

    /** The same, with its controller (to pause, resume or finish it as Android would). */
    public static ActivityController<? extends Activity> start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup();
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Logs the seeded student in through the login screen, as a user would; returns the intent
     * of the screen the login opened (TabActivity).
     */
    public static Intent login() throws Exception {
        return login(PHONE);
    }

    /** The same, as the seeded student with this phone (password 123456). */
    public static Intent login(String phone) throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edit_login_name)).setText(phone);
        ((EditText) login.findViewById(R.id.edit_login_password)).setText(PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        return next(login);
    }

    /** Opens TabActivity (the intent the login started) and, once its four tabs are built, turns to tab index. */
    public static TabActivity tab(Intent tabIntent, int index) throws Exception {
        TabActivity tab = (TabActivity) open(tabIntent);
        ViewGroup indicator = (ViewGroup) tab.findViewById(R.id.tabmain_indicator);
        until(() -> indicator.getChildCount() == 4);
        indicator.getChildAt(index).performClick();
        return tab;
    }

    /** The My tab's view (MyFragment), or null before it has one. */
    public static View myTab(TabActivity tab) {
        MyFragment my = fragment(tab, MyFragment.class);
        return my == null ? null : my.getView();
    }

    /** Opens TabActivity, turns to the My tab and taps one of its rows; the intent of the screen it started. */
    public static Intent fromMyTab(Intent tabIntent, int row) throws Exception {
        TabActivity tab = tab(tabIntent, 3);
        until(() -> myTab(tab) != null && myTab(tab).findViewById(row) != null);
        run(300);
        myTab(tab).findViewById(row).performClick();
        return next(tab);
    }

    /** Taps the row of this paper in a date-grouped paper list (to-do or reports); the intent of the screen it started. */
    public static Intent tapPaper(Activity tab, ExpandableListView list, String paperName) throws Exception {
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                if (paperName.equals(((StudentWork.ResultMapBean.PaperUserListBean) adapter.getChild(g, c)).getPaperName())) {
                    int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c));
                    list.performItemClick(adapter.getChildView(g, c, false, null, list), flat, c);
                    return next(tab);
                }
            }
        }
        throw new AssertionError("no paper " + paperName);
    }

    /** The activity's fragment of this type that has its view, or null. */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The first TextView under view whose text is this text, or null. */
    public static View findText(View view, String text) {
        return findText(view, text, false);
    }

    /** The first TextView under view whose text contains this text, or null. */
    public static View findTextContaining(View view, String text) {
        return findText(view, text, true);
    }

    private static View findText(View view, String text, boolean part) {
        if (view instanceof TextView) {
            String shown = ((TextView) view).getText().toString();
            if (part ? shown.contains(text) : shown.equals(text)) {
                return view;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text, part);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text of the latest toast (TopToast lays its text in a TextView of its own view); null when none. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) {
            return null;
        }
        return ((TextView) toast.getView().findViewById(R.id.new_data_toast_message)).getText().toString();
    }

    /**
     * The grid of question numbers of one line of an answer sheet (its page fragment of this type:
     * homework, report or winter), once loaded; null before.
     */
    public static GridView answerSheetNumbers(FragmentActivity sheet, Class<? extends Fragment> page, int line) {
        for (Fragment fragment : sheet.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment) && fragment.getView() != null) {
                ExpandableListView lines = (ExpandableListView) fragment.getView().findViewById(R.id.work_assign_expdlist_group);
                ExpandableListAdapter adapter = lines.getExpandableListAdapter();
                if (adapter != null && adapter.getGroupCount() > line) {
                    return (GridView) adapter.getChildView(line, 0, true, null, lines).findViewById(R.id.vl_child_gridview_group);
                }
            }
        }
        return null;
    }

    /** The colour of a number of an answer sheet's grid (it tells the answer's result). */
    public static int numberColor(GridView numbers, int index) {
        return ((TextView) numbers.getAdapter().getView(index, null, numbers).findViewById(R.id.item_text)).getCurrentTextColor();
    }

    /** What the stand-in serves at this URL (its error answer too), as text. */
    public static String fetch(String url) throws Exception {
        return new String(fetchBytes(url), "UTF-8");
    }

    /** The same, as bytes. */
    public static byte[] fetchBytes(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toByteArray();
        }
    }

    /** Drags a pull-to-refresh view by dy pixels (down > 0 pulls from the top) and lets go. */
    public static void drag(PullToRefreshBase<?> view, int dy) throws InterruptedException {
        // a scroll view's settling scroll ends in the frames Robolectric does not draw: let it run out
        Host.run(300);
        view.getRefreshableView().computeScroll();
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = dy > 0 ? 10 : view.getHeight() - 10;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
    }
}
