/*
 * Launches MainActivity the way the launcher would and checks each splash outcome: the offline
 * alert, the version check with optional or forced update and download, the splash picture with
 * countdown, skip and tap, and routing to login, tabs or guide. Tests first shape backend data
 * through Host.store(), editing the first appVersions record or adding a homePageImages entry,
 * then launch and follow started activities with next. Because next can skip intents whose action
 * differs, the forced-update test reaches the ACTION_VIEW install intent past other started ones.
 */
package cn.dorsavex.app.student.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorsavex.app.student.Host;
import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.app.DownloadService;
import cn.dorsavex.app.student.net.API;
import cn.dorsavex.app.student.ui.activity.MainActivity;
import cn.dorsavex.app.student.ui.activity.custom.FileUtil;
import cn.dorsavex.app.student.ui.activity.custom.GuideActivity;
import cn.dorsavex.app.student.ui.activity.custom.LoginActivity;
import cn.dorsavex.app.student.ui.activity.custom.TabActivity;
import cn.dorsavex.app.student.ui.view.UpdataDialog;
import cn.dorsavex.hlbase.utils.SPUtil;
import cn.dorsavex.stub.backend.Store;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

/**
 * The splash's jobs, each from MainActivity as the launcher starts it, against the backend
 * stand-in: no network, the version check and update, the splash ad, the routing and the guide.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashJobsTest {

    /**
     * Set in setUp and used for shadows of system services, permissions, package manager and
     * preferences.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        Host.backend();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void noNetworkSaysSoAndCloses() throws Exception {
        // A null active network is how the splash is made to see no connection.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        MainActivity splash = launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("没有检测到网络，请先联网", shadowOf(dialog).getMessage().toString());
        // The positive button closes the splash; Host.run(50) lets the finish go through before
        // the check.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.run(50);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void sameVersionGoesOnToLogin() throws Exception {
        MainActivity splash = launch();
        assertEquals(LoginActivity.class.getName(), next(splash, null).getComponent().getClassName());
        // Reading with default true shows the splash actually wrote false, not that the key is
        // absent.
        assertEquals(false, SPUtil.get(app, "isMustUpdate", true));
    }

    @Test
    public void versionMissingOnServerShowsItsMessageAndCloses() throws Exception {
        // Changing appType on the first version record leaves no version for this app; the splash
        // shows the message below.
        held("appVersions").addProperty("appType", "1");
        MainActivity splash = launch();
        Host.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("没有该应用的版本信息\n服务器故障，请稍后再试", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.run(50);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void optionalUpdateCanBeClosedAndGoesOn() throws Exception {
        // versionNo 238 is held as newer than the installed build; isForce 0 makes the update
        // optional.
        serverVersion(238, "v2.1", "0");
        MainActivity splash = launch();
        UpdataDialog dialog = updateDialog();
        assertEquals("发现新版本v2.1", text(dialog.findViewById(R.id.tv_update_title_num)));
        dialog.findViewById(R.id.iv_update_close).performClick();
        assertEquals(LoginActivity.class.getName(), next(splash, null).getComponent().getClassName());
    }

    @Test
    public void forcedUpdateOnlyDownloadsFromServerAndInstalls() throws Exception {
        // isForce 1: no close button, back is ignored, and the update button is the only way on.
        serverVersion(238, "v2.1", "1");
        // Storage permissions and mounted external storage let the download to the cache file go
        // ahead.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity splash = launch();
        UpdataDialog dialog = updateDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.iv_update_close).getVisibility());
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        // Without install permission this first tap sends the user to the unknown-sources settings
        // screen for a result.
        dialog.findViewById(R.id.btn_update_version).performClick();

        // the install-unknown-apps settings screen: the user allows it there and comes back (no result)
        ShadowActivity.IntentForResult settings = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.intent.getAction());
        // Permission is granted before the result returns; the result code is cancelled, yet the
        // next tap still proceeds.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(splash).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertTrue(!splash.isFinishing());
        updateDialog().findViewById(R.id.btn_update_version).performClick();
        // With permission in place the tap starts the download and finishes the splash.
        assertTrue(splash.isFinishing());

        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
        // Robolectric only records the started service, so it is run by hand with flags 0 and
        // startId 1.
        Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
        Intent install = next(splash, Intent.ACTION_VIEW);
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = FileUtil.getCacheFile("student-v2.0_0317.apk");
        // The cached file's content must be the bytes served for v2.1 build 238.
        assertEquals("stand-in package v2.1 (238)", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
    }

    @Test
    public void splashAdShowsCountsDownAndItsTapCarriesTheEvent() throws Exception {
        JsonObject ad = splashAd();
        MainActivity splash = launch();
        ImageView picture = splash.findViewById(R.id.iv_splash);
        // A non-null drawable marks the downloaded picture as shown.
        Host.until(() -> picture.getDrawable() != null);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.rl_adv).getVisibility());
        assertEquals("跳过", text(splash.findViewById(R.id.tv_splash_jump_adv)));
        // Waits for the countdown to reach 2 so the tap lands mid-countdown.
        Host.until(() -> "2".equals(text(splash.findViewById(R.id.tv_splash_time))));
        picture.performClick();
        Intent next = next(splash, null);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("e101", next.getStringExtra("imgEventKey"));
        // The tap forwards both the event key and the image URL to LoginActivity.
        assertEquals(Store.str(ad, "imageUrl"), next.getStringExtra("splash_url"));
    }

    @Test
    public void backDuringTheAdStartsNoScreenLater() throws Exception {
        splashAd();
        ActivityController<MainActivity> controller = launchController();
        MainActivity splash = controller.get();
        Host.until(() -> splash.findViewById(R.id.rl_adv).getVisibility() == View.VISIBLE);
        // Back followed by full teardown; afterwards the countdown must start no screen.
        splash.onBackPressed();
        controller.pause().stop().destroy();
        // the countdown's timer runs in real time: it would have reached 0 after about 3 s
        Thread.sleep(4000);
        Host.run(50);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void splashAdSkipGoesOn() throws Exception {
        splashAd();
        MainActivity splash = launch();
        Host.until(() -> splash.findViewById(R.id.rl_adv).getVisibility() == View.VISIBLE);
        splash.findViewById(R.id.tv_splash_jump_adv).performClick();
        assertEquals(LoginActivity.class.getName(), next(splash, null).getComponent().getClassName());
    }

    @Test
    public void loggedInStudentGoesToTabs() throws Exception {
        // Host.login() leaves the student logged in, which makes the splash route to the tabs.
        Host.login();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the login's own screens
        }
        MainActivity splash = launch();
        assertEquals(TabActivity.class.getName(), next(splash, null).getComponent().getClassName());
    }

    @Test
    public void firstVisitWithUpdateShowsGuideThenLogin() throws Exception {
        serverVersion(238, "v2.1", "0");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        MainActivity splash = launch();
        updateDialog().findViewById(R.id.btn_update_version).performClick();
        // On a first visit the update tap leads to GuideActivity, which Host.open then starts for
        // real.
        Activity guide = Host.open(next(splash, null));
        assertTrue(guide instanceof GuideActivity);
        guide.findViewById(R.id.guide_enter).performClick();
        assertEquals(LoginActivity.class.getName(), next(guide, null).getComponent().getClassName());
        // Entering from the guide must leave visitTimes at 1, read with default 0.
        assertEquals(1, SPUtil.get(app, "visitTimes", 0));
    }

    /** The splash as the launcher starts it. */
    private MainActivity launch() {
        return launchController().get();
    }

    private ActivityController<MainActivity> launchController() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() runs create, start, postCreate, resume and visible, so the splash's startup work
        // begins before this returns.
        return Robolectric.buildActivity(MainActivity.class, launcher).setup();
    }

    /** The next activity started (by the screen or a service), or the next one with this action. */
    private static Intent next(Activity activity, String action) throws InterruptedException {
        Intent intent = Host.next(activity);
        // With a null action the first started intent is returned; otherwise non-matching ones are
        // dropped until a match or none is left.
        while (action != null && intent != null && !action.equals(intent.getAction())) {
            intent = Host.next(activity);
        }
        assertNotNull(intent);
        return intent;
    }

    private static UpdataDialog updateDialog() throws Exception {
        // Both checks guard the cast below: the latest dialog must be an UpdataDialog and still
        // showing.
        Host.until(() -> ShadowDialog.getLatestDialog() instanceof UpdataDialog && ShadowDialog.getLatestDialog().isShowing());
        return (UpdataDialog) ShadowDialog.getLatestDialog();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The stand-in holds this app's version as newer (test-only: its state reached by reflection). */
    private static void serverVersion(int versionNo, String versionName, String isForce) throws Exception {
        // Edits the held record in place, so later version queries see these values.
        JsonObject version = held("appVersions");
        version.addProperty("versionNo", versionNo);
        version.addProperty("versionName", versionName);
        version.addProperty("isForce", isForce);
    }

    /** The stand-in holds a splash picture (imageType 3) for the student app; returns it. */
    private static JsonObject splashAd() throws Exception {
        JsonObject ad = new JsonObject();
        // imageType 3 with clientType app_student marks the entry as the student app's splash
        // picture.
        ad.addProperty("imageType", "3");
        ad.addProperty("clientType", "app_student");
        ad.addProperty("imgEventKey", "e101");
        ad.addProperty("imageUrl", API.HOST + "h5/splash-ad.html");
        ad.addProperty("fileFullPath", API.HOST + "download/splash-ad.png");
        Host.store().add("homePageImages", ad);
        return ad;
    }

    /** The first held object of a collection. */
    private static JsonObject held(String name) throws Exception {
        // get(0) needs at least one record in the named collection.
        return Host.store().list(name).get(0);
    }
}
