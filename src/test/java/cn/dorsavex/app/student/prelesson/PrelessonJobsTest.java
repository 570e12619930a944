/*
 * Drives the pre-lesson tab in Robolectric as a user would: each test logs in through Host, waits
 * on the looper until a screen has loaded from the seeded backend, then taps views and checks the
 * intents started and the records Host.store() holds afterwards. Helpers turn UI state into
 * "|"-joined strings (cardTitles, rows), so one assertEquals compares a whole list and Host.until
 * can poll until the string matches. The scan helpers chain the toolbar icon, the permission
 * answer, the scanner screen and a camera photo of a generated QR bitmap. The test helpers answer
 * a PLTestActivity's web pages through their "bc" bridge and then submit.
 */
package cn.dorsavex.app.student.prelesson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static cn.dorsavex.app.student.Host.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import cn.dorsavex.app.student.Host;
import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.app.QRCode.view.MipcaActivityCaptureActivity;
import cn.dorsavex.app.student.net.API;
import cn.dorsavex.app.student.ui.activity.custom.ClassPracticebActivity;
import cn.dorsavex.app.student.ui.activity.custom.KoalaDialogActivity;
import cn.dorsavex.app.student.ui.activity.item_prelesson.ChapterIndexActivity;
import cn.dorsavex.app.student.ui.activity.item_prelesson.MediaPlayActivity;
import cn.dorsavex.app.student.ui.activity.item_prelesson.PLTestActivity;
import cn.dorsavex.app.student.ui.activity.item_prelesson.PLTestAnalysisActivity;
import cn.dorsavex.app.student.ui.activity.item_prelesson.VideoListActivity;
import cn.dorsavex.app.student.ui.activity.item_subject.SubChnTextFragmentActivity;
import cn.dorsavex.app.student.ui.activity.item_subject.SubjectEnglishFragmentActivity;
import cn.dorsavex.app.student.ui.fragment.item_prelesson.PreLessonFragment;
import cn.dorsavex.hlview.pullview.PullToRefreshListView;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The pre-lesson tab's jobs, from TabActivity's first tab (or the screen that opens a job with the
 * extras it sends), against the backend stand-in (stubs/resources/backend/seed-prelesson.json).
 */
@RunWith(RobolectricTestRunner.class)
public class PrelessonJobsTest {

    /** The host's screen that asks the user for permissions. */
    private static final String REQUEST_PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";

    /**
     * The cards that subject tab index 1 shows, in pager order and joined by "|" as cardTitles
     * returns them; selectSubject waits until cardTitles equals this exact string.
     */
    private static final String MATH_CARDS = "正数和负数的意义|有理数的分类|单项式与多项式";

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each test logs in against the backend records that its later
        // assertions read through Host.store().
        Host.backend();
    }

    @Test
    public void subjectTabsAndTheirVideoCards() throws Exception {
        // preLessonTab returns only once the first subject's cards are non-empty, so the tab's
        // header is already built here.
        PreLessonFragment tab = preLessonTab();
        ViewGroup tabs = tabs(tab);
        // Three subject tabs; the first and third labels are checked here, and the middle one is
        // exercised by selecting index 1.
        assertEquals(3, tabs.getChildCount());
        assertEquals("语文", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("英语", ((TextView) tabs.getChildAt(2)).getText().toString());
        // No tab has been tapped yet, so the first subject is the selected one and its single card
        // is the whole pager.
        assertEquals("《春》朗读与赏析", cardTitles(tab));
        selectSubject(tab, 1, MATH_CARDS);
    }

    @Test
    public void subjectsDroppedOnTheServerLeaveTheRestShownOnReturn() throws Exception {
        // Host.start returns the controller rather than the activity, which lets the test pause
        // and resume the shell later.
        ActivityController<? extends Activity> shell = Host.start(Host.login());
        PreLessonFragment tab = preLessonTab((FragmentActivity) shell.get());
        selectSubject(tab, 1, MATH_CARDS);
        // the selected subject and the one after it leave the student's list on the server
        Host.store().remove("studentSubjects", Host.store().find("studentSubjects", "value", "02"));
        Host.store().remove("studentSubjects", Host.store().find("studentSubjects", "value", "03"));
        // A pause and resume makes the tab fetch the subject list again from the changed store.
        shell.pause().resume();
        // Only the first subject is left, and because the selected subject is gone the pager falls
        // back to the first subject's card.
        Host.until(() -> tabs(tab).getChildCount() == 1 && "《春》朗读与赏析".equals(cardTitles(tab)));
        assertEquals("语文", ((TextView) tabs(tab).getChildAt(0)).getText().toString());
    }

    @Test
    public void chapterTreeOpensALeafsVideosAndRemembersItAsTheTabsChapter() throws Exception {
        PreLessonFragment tab = preLessonTab();
        selectSubject(tab, 1, MATH_CARDS);
        // tap lets the looper run after the click, so the click after it is not swallowed by
        // ButterKnife.
        tap(tab.getView().findViewById(R.id.video_select_chapter));
        Intent opened = Host.next(tab.getActivity());
        assertEquals(ChapterIndexActivity.class.getName(), opened.getComponent().getClassName());
        // The chapter screen gets the id of the selected subject (tab index 1), the same "02" used
        // in the store.
        assertEquals("02", opened.getStringExtra("subjectId"));

        Activity chapters = openTree(opened);
        // The first root opens expanded with its two sections, while the second root stays
        // collapsed.
        assertEquals("第一章 有理数|1.1 正数和负数|1.2 有理数|第二章 整式的加减", rows(chapters));
        // Clicking a collapsed root expands it and collapses the other one, as the next assertion
        // shows.
        clickRow(chapters, "第二章 整式的加减");
        assertEquals("第一章 有理数|第二章 整式的加减|2.1 整式", rows(chapters));
        // A leaf row starts the video list instead of changing the tree.
        clickRow(chapters, "2.1 整式");
        Activity videos = Host.open(Host.next(chapters));
        assertEquals(VideoListActivity.class, videos.getClass());
        // The grid fills asynchronously; the leaf holds exactly one video.
        Host.until(() -> {
            GridView grid = (GridView) videos.findViewById(R.id.vl_child_gridview_group);
            return grid != null && grid.getAdapter() != null && grid.getAdapter().getCount() == 1;
        });

        // the last opened root is opened again; the tab's cards are now that chapter's
        assertEquals("第一章 有理数|第二章 整式的加减|2.1 整式", rows(openTree(opened)));
        // Going to another subject and back reloads the cards, which now come from the remembered
        // chapter and hold only its single card.
        selectSubject(tab, 0, "《春》朗读与赏析");
        selectSubject(tab, 1, "单项式与多项式");
        // The card's fp_title names the chapter the cards come from.
        assertEquals("第二章 整式的加减", pageText(tab, 0, R.id.fp_title));
    }

    @Test
    public void aVideoCardPlaysTheVideoAndItsTestButtonOpensTheTest() throws Exception {
        PreLessonFragment tab = preLessonTab();
        selectSubject(tab, 1, MATH_CARDS);
        // The card's image view is what starts the player.
        tap(page(tab, 0).findViewById(R.id.fp_img));
        Activity player = Host.open(Host.next(tab.getActivity()));
        VideoView video = (VideoView) player.findViewById(R.id.video_view);
        // The player sets its URI only after it has loaded the video record, hence the wait.
        Host.until(() -> shadowOf(video).getVideoURIString() != null);
        assertEquals(API.HOST + "media/v0201a.mp4", shadowOf(video).getVideoURIString());
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
        // Playing is counted on the server: the video's stored queryNum must read 41 afterwards.
        assertEquals(41, Host.store().find("prelessonVideos", "resId", "v0201a").get("queryNum").getAsInt());

        // The player's vd_yxcs button opens the test for the video being played, keyed by its res
        // id.
        Host.click(player, R.id.vd_yxcs);
        Intent test = Host.next(player);
        assertEquals(PLTestActivity.class.getName(), test.getComponent().getClassName());
        assertEquals("v0201a", test.getStringExtra(PLTestActivity.KEY_RES_ID));
    }

    @Test
    public void selfStudyTestGoesToTheReportAndItsAnalysis() throws Exception {
        Host.login();
        // The test screen is opened directly with just the res id, with no tab or player before
        // it.
        PLTestActivity test = (PLTestActivity) Host.open(new Intent(RuntimeEnvironment.getApplication(), PLTestActivity.class)
                .putExtra(PLTestActivity.KEY_RES_ID, "v0201a"));
        // After the choice the page reloads its HTML, and that HTML must include the given text.
        assertTrue(answer(test, 0, "q0201a1", "B").contains("如果收入 100 元记作 +100 元"));
        // Only one of the two questions is answered, so submit passes gaps = true to confirm the
        // dialog about unanswered questions.
        Activity report = submit(test, true);
        assertEquals("正确率 1/2", ((TextView) report.findViewById(R.id.report_right)).getText().toString());
        // Only the "用时 00:" prefix is checked, because the elapsed seconds depend on how long the
        // test ran.
        assertTrue(((TextView) report.findViewById(R.id.report_time)).getText().toString().startsWith("用时 00:"));

        GridView grid = (GridView) report.findViewById(R.id.plr_gradview);
        // Clicking grid item 1 asks for the second question's analysis, which the pager below must
        // open at page 1.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        Intent analysis = Host.next(report);
        assertEquals(PLTestAnalysisActivity.class.getName(), analysis.getComponent().getClassName());
        ViewPager pages = (ViewPager) Host.open(analysis).findViewById(R.id.pa_viewPager);
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals(1, pages.getCurrentItem());
    }

    /**
     * The paper behind the homework video is the paperUsers record "pu-v02", which paperUser()
     * reads back.
     */
    @Test
    public void homeworkVideoTestStoresEachAnswerAndSubmitsThePaper() throws Exception {
        PLTestActivity test = homeworkVideoTest();
        answer(test, 0, "q-v02-1", "A");
        answer(test, 1, "q-v02-2", "B");
        // Each answer is stored as soon as it is chosen, before any submit; the second answer's
        // result is "1".
        assertEquals("1", paperUser().getAsJsonObject("answers").getAsJsonObject("q-v02-2").get("result").getAsString());
        Activity report = submit(test, false);
        assertEquals("正确率 1/2", ((TextView) report.findViewById(R.id.report_right)).getText().toString());
        // Submitting sets the paper's status to "6" and stores the score of the one right answer,
        // 5.
        assertEquals("6", paperUser().get("status").getAsString());
        assertEquals(5, paperUser().get("userScore").getAsInt());
    }

    @Test
    public void leavingAHomeworkVideoTestSavesTheTimeSpent() throws Exception {
        PLTestActivity test = homeworkVideoTest();
        // Sleeps over a second of real time so the time spent, in whole seconds, is at least 1
        // when it is saved.
        Thread.sleep(1100);
        test.onBackPressed();
        // Back starts the save; the screen only finishes after it, so the stored record is read
        // once isFinishing is true.
        Host.until(test::isFinishing);
        assertTrue(paperUser().get("useTime").getAsInt() >= 1);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void scanningABooksCodeOpensWhatTheCodeStandsFor() throws Exception {
        PreLessonFragment tab = preLessonTab();
        // A book code leads to the chapter tree of the book's subject and knowledge point.
        Intent chapters = scan(tab, "http://www.dorsavex.cn/qr/book/bk0201");
        assertEquals(ChapterIndexActivity.class.getName(), chapters.getComponent().getClassName());
        assertEquals("02", chapters.getStringExtra("subjectId"));
        assertEquals("k0201", chapters.getStringExtra("knowledgeId"));
        assertEquals("第一章 有理数|1.1 正数和负数|1.2 有理数|第二章 整式的加减", rows(openTree(chapters)));

        // A code of the t.html form opens the class practice screen instead of a chapter tree.
        assertEquals(ClassPracticebActivity.class, Host.open(scan(tab, "http://www.dorsavex.cn/t.html?id=7")).getClass());
        // The subject decides the screen a book code opens: here the English subject screen, given
        // "41" as param1.
        Intent english = scan(tab, "http://www.dorsavex.cn/qr/book/bk0301");
        assertEquals(SubjectEnglishFragmentActivity.class.getName(), english.getComponent().getClassName());
        assertEquals("41", english.getStringExtra("param1"));
        // This book opens the essay screen, with SANMA_POS set to "1".
        Intent essays = scan(tab, "http://www.dorsavex.cn/qr/book/bk0138");
        assertEquals(SubChnTextFragmentActivity.class.getName(), essays.getComponent().getClassName());
        assertEquals("1", essays.getStringExtra(SubChnTextFragmentActivity.SANMA_POS));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anUnknownCodeIsRefusedAndNoScanWithoutTheCamera() throws Exception {
        PreLessonFragment tab = preLessonTab();
        // An unknown book id starts no screen; the tab shows its custom toast layout instead.
        assertNull(scan(tab, "http://www.dorsavex.cn/qr/book/bk9999"));
        TextView toast = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.new_data_toast_message);
        assertEquals("二维码失效，请重新扫描", toast.getText().toString());

        // The permission is revoked at application level as well, so checkSelfPermission no longer
        // passes.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        tab.getView().findViewById(R.id.toolbar_right_img).performClick();
        answerPermissions(tab.getActivity(), PackageManager.PERMISSION_DENIED);
        // Gives any reaction to the refusal time to run before checking that nothing started.
        Host.run(500);
        // nextScreen skips the host's permission screen, so null here means no scanner was
        // started.
        assertNull(nextScreen(tab.getActivity(), true));
    }

    @Test
    public void noScanWhenStorageIsAllowedButNotTheCamera() throws Exception {
        PreLessonFragment tab = preLessonTab();
        // the scan icon asks for the camera and storage at once; the user refuses the camera only
        tab.getView().findViewById(R.id.toolbar_right_img).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(tab.getActivity()).getLastRequestedPermission();
        // Camera first and storage second; the result array below answers them in that order.
        assertEquals(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE), Arrays.asList(request.requestedPermissions));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tab.getActivity().onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        Host.run(500);
        // Storage alone is not enough: the scanner is not started.
        assertNull(nextScreen(tab.getActivity(), true));
    }

    /**
     * Scans a QR code holding text as a user would: the header's scan icon, the camera permission
     * (granted when asked), the scanner, whose camera photographs an image of the code. Returns
     * the screen the tab opened next, or null when it showed a toast instead.
     */
    private static Intent scan(PreLessonFragment tab, String text) throws Exception {
        FragmentActivity activity = tab.getActivity();
        // Clears old toasts so the wait at the end reacts only to a toast from this scan.
        ShadowToast.reset();
        tab.getView().findViewById(R.id.toolbar_right_img).performClick();
        // Only the first scan in a test has to answer the request; the grant sticks at application
        // level, so later scans reach the scanner straight away.
        if (activity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            answerPermissions(activity, PackageManager.PERMISSION_GRANTED);
        }
        // Waits for the scanner, skipping the permission screen the click may have started.
        Intent scanning = nextScreen(activity);
        assertEquals(MipcaActivityCaptureActivity.class.getName(), scanning.getComponent().getClassName());
        // FileProvider keeps its roots in a static cache, which would still hold an earlier test's directories
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        Activity scanner = Host.open(scanning);
        // The scanner starts the camera as soon as it opens; its intent names the file to write.
        Intent camera = Host.next(scanner);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // the camera writes its photo where the scanner's content uri points (the "pics" root: cache/pics)
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The uri's last path segment is the file name under the cache's "pics" directory, so the
        // file written here is the one the scanner reads.
        File file = new File(new File(scanner.getCacheDir(), "pics"), photo.getLastPathSegment());
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect on the pixels the scanner
            // decodes.
            qrCode(text).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Reports the photo as taken; the scanner decodes it and finishes with RESULT_OK and the
        // decoded text.
        shadowOf(scanner).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        // Hands the scanner's result to the tab's activity as the result of the scanning intent it
        // started.
        shadowOf(activity).receiveResult(scanning, Activity.RESULT_OK, shadowOf(scanner).getResultIntent());
        // The tab answers either with a toast or with a started screen; waiting for either covers
        // both outcomes.
        Host.until(() -> ShadowToast.getLatestToast() != null || nextScreen(activity, false) != null);
        return nextScreen(activity, true);
    }

    /** The next screen the activity started, past the host's permission screen; waits for it. */
    private static Intent nextScreen(Activity activity) throws Exception {
        // Polls without consuming, then takes the intent once it has arrived.
        Host.until(() -> nextScreen(activity, false) != null);
        return nextScreen(activity, true);
    }

    /**
     * With take false the next screen is only peeked, so pollers can call it repeatedly; with take
     * true it is consumed.
     */
    private static Intent nextScreen(Activity activity, boolean take) {
        Intent next;
        // Drops each leading permission screen, e.g. a queue [permission, scanner] leaves the
        // scanner's intent first.
        while ((next = shadowOf(activity).peekNextStartedActivity()) != null && REQUEST_PERMISSIONS.equals(next.getAction())) {
            shadowOf(activity).getNextStartedActivity();
        }
        return take ? shadowOf(activity).getNextStartedActivity() : next;
    }

    /** The user's answer to the permission request the host shows. */
    private static void answerPermissions(Activity activity, int answer) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The request must include the camera; the answer is given to every permission in it.
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.CAMERA));
        int[] answers = new int[request.requestedPermissions.length];
        Arrays.fill(answers, answer);
        // Granting also changes the application's permission state so later checkSelfPermission
        // calls agree; a denial leaves that state as it is.
        if (answer == PackageManager.PERMISSION_GRANTED) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, answers);
    }

    /** An image of a QR code holding text, with a quiet zone. */
    private static Bitmap qrCode(String text) throws Exception {
        // QRCodeWriter scales the code up to 400 by 400 and pads it with its default margin, which
        // gives the quiet zone.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400);
        Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
        for (int x = 0; x < matrix.getWidth(); x++) {
            for (int y = 0; y < matrix.getHeight(); y++) {
                // A set bit is a dark module; everything else, margin included, is white.
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return bitmap;
    }

    /** The homework video pu-v02 opened as the to-do list opens it; its test opened from the player. */
    private static PLTestActivity homeworkVideoTest() throws Exception {
        Host.login();
        Activity player = Host.open(new Intent(RuntimeEnvironment.getApplication(), MediaPlayActivity.class)
                .putExtra("workVideoId", "pu-v02"));
        // The requirement panel turns visible only once the homework record has loaded, so the URI
        // below is set by then.
        Host.until(() -> player.findViewById(R.id.ll_requirement).getVisibility() == View.VISIBLE);
        assertEquals("看完视频后完成预习测试", ((TextView) player.findViewById(R.id.tv_requirement)).getText().toString());
        assertEquals(API.HOST + "media/v0201b.mp4", shadowOf((VideoView) player.findViewById(R.id.video_view)).getVideoURIString());
        // The test button here opens the homework's test, whose answers go to "pu-v02".
        Host.click(player, R.id.vd_yxcs);
        return (PLTestActivity) Host.open(Host.next(player));
    }

    private static JsonObject paperUser() throws Exception {
        // Reads the record fresh from the store on each call, so it sees what the app has written
        // since.
        return Host.store().find("paperUsers", "id", "pu-v02");
    }

    /**
     * Answers a question on a test page as the page's HTML does (its "bc" bridge), once the page
     * shows; returns the page's HTML.
     */
    private static String answer(PLTestActivity test, int page, String questionId, String choice) throws Exception {
        WebView web = testPage(test, page);
        // The bridge is only known as Object, so selectOption(String, String) is called by
        // reflection.
        Object bridge = shadowOf(web).getJavascriptInterface("bc");
        bridge.getClass().getMethod("selectOption", String.class, String.class).invoke(bridge, questionId, choice);
        // Lets the answer's handling and the page's reload finish before the HTML is read.
        Host.run(1000);
        // The page is shown with loadDataWithBaseURL, so its HTML is the data of the last such
        // call.
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    private static WebView testPage(PLTestActivity test, int page) throws Exception {
        // The views list fills as pages are created; the page must exist and have its web view
        // before it can be used.
        Host.until(() -> test.views.size() > page && test.views.get(page).getView() != null
                && test.views.get(page).getView().findViewById(R.id.pl_test_title) != null);
        return (WebView) test.views.get(page).getView().findViewById(R.id.pl_test_title);
    }

    /**
     * Submits from the last page; with questions left (gaps), confirms the dialog that asks.
     * Returns the report screen opened.
     */
    private static Activity submit(PLTestActivity test, boolean gaps) throws Exception {
        // The submit button sits on the last page, so the pager moves there first and waits for
        // that page.
        test.viewPager.setCurrentItem(test.count - 1);
        testPage(test, test.count - 1);
        tap(test.views.get(test.count - 1).getView().findViewById(R.id.pl_test_submit));
        if (gaps) {
            Intent ask = Host.next(test);
            assertEquals(KoalaDialogActivity.class.getName(), ask.getComponent().getClassName());
            Activity dialog = Host.open(ask);
            // The left button is the one that goes on with the submit.
            Host.click(dialog, R.id.custom_style_left_button);
            // The dialog is its own activity; its result is fed back to the test as it would be on
            // a device.
            shadowOf(test).receiveResult(ask, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        }
        // Whether asked or not, the report screen is the next one the test starts.
        return Host.open(Host.next(test));
    }

    /**
     * Clicks a view and lets the main looper run: ButterKnife's click listener ignores every
     * click until the one before it has been let through on the looper.
     */
    private static void tap(View view) throws InterruptedException {
        view.performClick();
        Host.run(100);
    }

    /** Logs in and waits until the first tab shows its subjects and video cards. */
    private static PreLessonFragment preLessonTab() throws Exception {
        return preLessonTab((FragmentActivity) Host.open(Host.login()));
    }

    /** The same, on the shell the login opened. */
    private static PreLessonFragment preLessonTab(FragmentActivity activity) throws Exception {
        // Waits for both the fragment and a non-empty card list; an empty string means the cards
        // have not loaded yet.
        Host.until(() -> fragment(activity, PreLessonFragment.class) != null && !cardTitles(fragment(activity, PreLessonFragment.class)).isEmpty());
        return fragment(activity, PreLessonFragment.class);
    }

    /** The subject tabs' views. */
    private static ViewGroup tabs(PreLessonFragment tab) {
        // The indicator's first child is the container that holds one view per subject tab.
        return (ViewGroup) ((ViewGroup) tab.getView().findViewById(R.id.top_questions_indicator)).getChildAt(0);
    }

    /** Taps a subject tab and waits for its video cards. */
    private static void selectSubject(PreLessonFragment tab, int index, String cards) throws Exception {
        tabs(tab).getChildAt(index).performClick();
        // Waits for an exact match, so a half-loaded pager (with "?" for missing pages) keeps the
        // wait going.
        Host.until(() -> cards.equals(cardTitles(tab)));
    }

    /** Opens the chapter tree and waits for its rows. */
    private static Activity openTree(Intent intent) throws Exception {
        Activity chapters = Host.open(intent);
        // An empty string means the tree has not loaded its rows yet.
        Host.until(() -> !rows(chapters).isEmpty());
        return chapters;
    }

    /** The chapter tree's rows as shown, joined by "|". */
    private static String rows(Activity chapters) {
        ListView list = ((PullToRefreshListView) chapters.findViewById(R.id.catelog_listview)).getRefreshableView();
        StringBuilder rows = new StringBuilder();
        // Adapter positions count the list's header views, so the loop starts past them.
        for (int i = list.getHeaderViewsCount(); list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Adds a separator before every row but the first.
            rows.append(rows.length() == 0 ? "" : "|").append(((TextView) row.findViewById(R.id.tree_text)).getText());
        }
        return rows.toString();
    }

    private static void clickRow(Activity chapters, String text) {
        ListView list = ((PullToRefreshListView) chapters.findViewById(R.id.catelog_listview)).getRefreshableView();
        List<String> rows = Arrays.asList(rows(chapters).split("\\|"));
        // Turns the row's index among the shown rows back into an adapter position by adding the
        // header count.
        int position = list.getHeaderViewsCount() + rows.indexOf(text);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** The video card at a pager position. */
    private static View page(PreLessonFragment tab, int position) {
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", which
        // finds the page created for a position.
        Fragment page = tab.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.sub_video_card + ":" + position);
        return page == null ? null : page.getView();
    }

    private static String pageText(PreLessonFragment tab, int position, int id) {
        View page = page(tab, position);
        // "?" stands for a page not yet created, so cardTitles differs from any expected string
        // until every page exists.
        return page == null ? "?" : ((TextView) page.findViewById(id)).getText().toString();
    }

    /** The names on the video cards, in pager order, joined by "|". */
    private static String cardTitles(PreLessonFragment tab) {
        ViewPager pager = (ViewPager) tab.getView().findViewById(R.id.sub_video_card);
        StringBuilder titles = new StringBuilder();
        // An empty string while the pager or its adapter is missing.
        for (int i = 0; pager != null && pager.getAdapter() != null && i < pager.getAdapter().getCount(); i++) {
            titles.append(i == 0 ? "" : "|").append(pageText(tab, i, R.id.fp_text));
        }
        return titles.toString();
    }
}
