package cn.dorsavex.app.student;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import cn.dorsavex.app.student.app.MyApplication;
import cn.dorsavex.app.student.ui.activity.custom.LoginActivity;
import cn.dorsavex.stub.backend.BackendServer;
import cn.dorsavex.stub.backend.Store;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * What the tests share: the backend stand-in from its seed, the main looper run with real time
 * for the network, the activities a screen starts, and a login through the login screen.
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
     * special question types, and ButterKnife's click debounce (re-enabled by a post that a test
     * may leave unrun).
     */
    public static void backend() throws Exception {
        BackendServer.start();
        BackendServer.reset();
        setStatic(MyApplication.class, "SPECIAL_QUESTION_TYPE", null);
        setStatic(Class.forName("butterknife.internal.DebouncingOnClickListener"), "enabled", true);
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
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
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
}
