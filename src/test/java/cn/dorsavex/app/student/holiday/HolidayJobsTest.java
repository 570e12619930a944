/*
 * Robolectric tests drive the holiday homework screens against the backend that `Host.backend()`
 * sets up, and check both the widgets and the records in `Host.store()`. Each test activates
 * students by writing straight into the store through `activate`. It then reaches screens through
 * `entrance`, `homework` and `page`, and taps rows by their visible text with `tap`. Anything
 * asynchronous is awaited with `Host.until`. `submitSuyang` chains the whole paper flow (answer,
 * photos, submit) and hands its answer-card intent to three tests. The helpers share no state
 * besides the two constants and the store that `Host` holds.
 */
package cn.dorsavex.app.student.holiday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static cn.dorsavex.app.student.Host.app;
import static cn.dorsavex.app.student.Host.start;
import static cn.dorsavex.app.student.Host.text;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.dorsavex.app.student.Host;
import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.app.DownloadService;
import cn.dorsavex.app.student.bean.AnswerSheetItemBean;
import cn.dorsavex.app.student.bean.HdHwCheckHkListBeen;
import cn.dorsavex.app.student.bean.HolidayListBean;
import cn.dorsavex.app.student.bean.paper.AnswersFileIdsBean;
import cn.dorsavex.app.student.net.API;
import cn.dorsavex.app.student.ui.activity.custom.FileUtil;
import cn.dorsavex.app.student.ui.activity.custom.GetPicActivity;
import cn.dorsavex.app.student.ui.activity.item_holiday_homework.ETextBookActivity;
import cn.dorsavex.app.student.ui.activity.item_holiday_homework.HolidayActivateActivity;
import cn.dorsavex.app.student.ui.activity.item_holiday_homework.HolidayAnswerDetailActivity;
import cn.dorsavex.app.student.ui.activity.item_holiday_homework.HolidayAnswerSheetActivity;
import cn.dorsavex.app.student.ui.activity.item_holiday_homework.HolidayDoPaperActivity;
import cn.dorsavex.app.student.ui.activity.item_holiday_homework.HolidayHomeworkActivity;
import cn.dorsavex.app.student.ui.activity.item_holiday_homework.HolidayHwClassRankingListActivity;
import cn.dorsavex.app.student.ui.activity.item_holiday_homework.HolidayHwWinterWebViewActivity;
import cn.dorsavex.app.student.ui.activity.item_holiday_homework.HolidayNewLessonPreviewActivity;
import cn.dorsavex.app.student.ui.activity.item_holiday_homework.HolidayWebViewActivity;
import cn.dorsavex.app.student.ui.activity.item_holiday_homework.TTYDDetailActivity;
import cn.dorsavex.app.student.ui.adapter.EventJumpActivityHelper;
import cn.dorsavex.app.student.ui.adapter.HolidayFragmentAdapter;
import cn.dorsavex.hlbase.utils.SPUtil;
import cn.dorsavex.hlview.pullview.PullToRefreshExpandableListView;
import cn.dorsavex.stub.backend.Store;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * The holiday homework jobs against the backend stand-in (seed-holiday.json): the entrance, the
 * refused activation card, subjects and content (papers, new-lesson preview, daily reading), doing
 * a paper, the answer card, self-correction and the class ranking, plus the two web pages that
 * nothing opens. The card is a licence check the stand-in never passes, so the jobs behind it run
 * from an activation that only this test puts into the stand-in's state (activate()).
 */
@RunWith(RobolectricTestRunner.class)
public class HolidayJobsTest {

    /**
     * The holiday the entrance opens, the activations point at, and the paper copies belong to.
     */
    private static final String HOLIDAY = "hol-2025s";
    /**
     * The only user `paperUser` filters on, so answers checked in the store are always this
     * student's.
     */
    private static final String STUDENT = "stu0001";

    /**
     * Runs before every test, so each one starts from a backend set up by `Host.backend()` with
     * external storage mounted for the audio cache that `DownloadService` fills.
     */
    @Before
    public void setUp() throws Exception {
        Host.backend();
        // the host's storage, where downloaded audio is cached
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /**
     * Keeps the controller rather than only the activity, so the same entrance can be paused and
     * resumed once the store holds an activation.
     */
    @Test
    public void entranceOffersTheCardUntilActivatedThenShowsTheCategories() throws Exception {
        ActivityController<? extends Activity> entrance = entrance();
        Activity screen = entrance.get();
        // Before activation the category grid has no adapter at all, not an empty one.
        assertNull(((AdapterView<?>) screen.findViewById(R.id.gv_item)).getAdapter());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_act).getVisibility());
        assertEquals("激活作业", text(screen, R.id.btn_act));
        screen.findViewById(R.id.btn_act).performClick();
        // The card button only starts the activation screen with the holiday id; this test checks
        // the intent and does not open it.
        Intent activate = Host.next(screen);
        assertEquals(HolidayActivateActivity.class.getName(), activate.getComponent().getClassName());
        assertEquals(HOLIDAY, activate.getStringExtra("holidayId"));

        // The activation lands in the store behind the loaded screen, so the entrance shows it
        // only after the pause and resume reload, awaited by watching for the loading text to go.
        activate(STUDENT);
        entrance.pause().resume();
        Host.until(() -> !loading(screen));
        AdapterView<?> grid = screen.findViewById(R.id.gv_item);
        assertEquals(3, grid.getAdapter().getCount());
        // `tiles` appends a space after every name, so three tiles read "智能培优 新课预习 天天阅读 " with a
        // trailing space.
        assertEquals("智能培优 新课预习 天天阅读 ", tiles(grid));
        assertEquals("初一暑假作业", text(screen, R.id.tv_title));
        assertEquals(View.GONE, screen.findViewById(R.id.btn_act).getVisibility());
    }

    /**
     * The card screen is opened directly after a login, not through the entrance.
     */
    @Test
    public void aCardIsRefusedAndActivatesNothing() throws Exception {
        Host.login();
        Activity activate = Host.open(new Intent(app(), HolidayActivateActivity.class).putExtra("holidayId", HOLIDAY));
        activate.findViewById(R.id.btn_act).performClick();
        // Tapping with both fields empty shows the empty-card message in `tv_error`.
        assertEquals("卡号不能为空", text(activate, R.id.tv_error));

        ((EditText) activate.findViewById(R.id.et_card)).setText("HD20250001");
        ((EditText) activate.findViewById(R.id.et_code)).setText("834211");
        Host.run(100);
        activate.findViewById(R.id.btn_act).performClick();
        // The refusal arrives later, so the test waits for the error view to become visible before
        // reading its text.
        Host.until(() -> activate.findViewById(R.id.tv_error).getVisibility() == View.VISIBLE);
        assertEquals("卡号或验证码无效", text(activate, R.id.tv_error));
        assertFalse(activate.isFinishing());
        // After the refusal the screen stays open and the store holds no activation, so nothing
        // behind the card would load.
        assertTrue(Host.store().list("holidayActivations").isEmpty());
    }

    @Test
    public void subjectTabsAndTheContentTreeOpenAPaper() throws Exception {
        activate(STUDENT);
        Activity homework = homework(0);
        assertEquals("智能培优", text(homework, R.id.toolbar_title));
        // Tile 0 gives two subject tabs, math and English, joined with trailing spaces by `tabs`.
        assertEquals("数学 英语 ", tabs(homework));
        View page = page(homework, 0);
        // The content tree of the first tab fills in asynchronously; its groups and nodes appear
        // as visible text rows.
        Host.until(() -> shows(page, "综合训练一"));
        assertTrue(shows(page, "专题巩固") && shows(page, "一元一次方程"));

        // `tap` climbs from the text to the clickable row, so the paper row itself starts
        // `HolidayDoPaperActivity` with a `HolidayListBean` in `param1`.
        tap(page, "综合训练一");
        Intent paper = Host.next(homework);
        assertEquals(HolidayDoPaperActivity.class.getName(), paper.getComponent().getClassName());
        HolidayListBean bean = paper.getParcelableExtra("param1");
        assertEquals("综合训练一", bean.getTitle());
        // Opening the paper also makes the backend create the student's copy, which `paperUser`
        // finds by this material id.
        assertEquals("hp-m03", bean.getMaterialId());
        // the stand-in gave the student a copy of the paper
        assertEquals("3", paperUser("hp-m03").get("status").getAsString());
    }

    @Test
    public void newLessonPreviewOpensTheTextbookTheVideoAndTheTest() throws Exception {
        activate(STUDENT);
        // a second tab remembered from a holiday with more subjects here; this one has only the first
        SPUtil.putAndApply(app(), "mSelectedPre", 1);
        Activity homework = homework(1);
        assertEquals("数学 ", tabs(homework));
        // With one tab only, the remembered index 1 cannot be honoured and the selection falls
        // back to position 0.
        assertEquals(0, ((TabLayout) homework.findViewById(R.id.tab_tablayout)).getSelectedTabPosition());
        View page = page(homework, 0);
        Host.until(() -> shows(page, "第一课 有理数"));
        // Tapping the lesson expands it, which exposes its three resource rows: textbook, video
        // and test.
        tap(page, "第一课 有理数");

        tap(page, "电子教材");
        Activity book = Host.open(Host.next(homework));
        assertEquals(ETextBookActivity.class, book.getClass());
        // The web view is searched for inside `docVebView` and may appear only later, so the test
        // polls until `webView` finds one.
        Host.until(() -> webView(book.findViewById(R.id.docVebView)) != null);
        // The textbook URL is `API.HOST` plus the resource page with the resource id as its query.
        assertEquals(API.HOST + "h5/holiday/resource.html?id=res-jc-0201",
                shadowOf(webView(book.findViewById(R.id.docVebView))).getLastLoadedUrl());

        tap(page, "预习视频");
        Activity video = Host.open(Host.next(homework));
        assertEquals(HolidayNewLessonPreviewActivity.class, video.getClass());
        Host.until(() -> "有理数 预习视频".equals(text(video, R.id.video_title)));

        // The preview test opens the same paper screen as a paper, with the lesson title in its
        // bean.
        tap(page, "预习测试");
        Intent test = Host.next(homework);
        assertEquals(HolidayDoPaperActivity.class.getName(), test.getComponent().getClassName());
        assertEquals("第一课 有理数", ((HolidayListBean) test.getParcelableExtra("param1")).getTitle());
    }

    @Test
    public void dailyReadingOpensTheMaterialsAndCachesTheAudio() throws Exception {
        activate(STUDENT);
        Activity homework = homework(2);
        // Tile 2 carries the English and Chinese tabs; the first page is a web view rather than a
        // list.
        assertEquals("英语 语文 ", tabs(homework));
        WebView list = page(homework, 0).findViewById(R.id.custom_webview);
        String url = shadowOf(list).getLastLoadedUrl();
        // Only a prefix is compared, since the loaded URL can carry more query parameters after
        // the subject id.
        assertTrue(url.startsWith(API.HOST + "h5/holiday/dayReading.html?holidayId=" + HOLIDAY + "&subType=56&subjectId=03"));
        // the first link of the page the stand-in serves, tapped once the list has arrived
        String link = new URL(new URL(url), firstLink(url)).toString();
        // The link is retried inside the poll because it opens nothing until the page's list data
        // has arrived; each attempt checks whether an activity start was recorded.
        Host.until(() -> {
            shadowOf(list).getWebViewClient().shouldOverrideUrlLoading(list, link);
            return shadowOf(homework).peekNextStartedActivity() != null;
        });
        Intent intent = Host.next(homework);
        assertEquals(TTYDDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The first link of the page opens the detail at index 0, passed as `param2`.
        assertEquals(0, intent.getIntExtra("param2", -1));
        // a link without a numeric data_index and index is taken and opens nothing
        assertTrue(shadowOf(list).getWebViewClient().shouldOverrideUrlLoading(list, API.HOST + "h5/holiday/x.html?a=1&b=2"));
        assertNull(shadowOf(homework).peekNextStartedActivity());

        Activity detail = Host.open(intent);
        assertEquals("The Little Prince (1)", text(detail, R.id.toolbar_title));
        Host.until(() -> detail.findViewById(R.id.article_bottom).getVisibility() == View.VISIBLE);
        // The detail screen asks for `DownloadService`, but Robolectric only records started
        // services, so the test builds and runs the service itself.
        Intent download = shadowOf(app()).getNextStartedService();
        assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
        Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
        File audio = FileUtil.getCacheFile("ttyd-e1.mp3");
        Host.until(audio::exists);
        // The cached file must hold the served bytes, whose first four read "RIFF", rather than
        // being merely created.
        assertEquals("RIFF", new String(Files.readAllBytes(audio.toPath()), 0, 4, "US-ASCII"));

        ((ViewPager) detail.findViewById(R.id.pl_viewPager)).setCurrentItem(1);
        // The second pager item is the video, which hides the audio bar and changes the toolbar
        // title.
        Host.until(() -> detail.findViewById(R.id.article_bottom).getVisibility() == View.GONE);
        assertEquals("The Little Prince (video)", text(detail, R.id.toolbar_title));
    }

    @Test
    public void doAPaperAnswersUploadsAndSubmits() throws Exception {
        Intent sheet = submitSuyang();
        assertEquals(HolidayAnswerSheetActivity.class.getName(), sheet.getComponent().getClassName());
        HolidayListBean bean = sheet.getParcelableExtra("param1");
        // After submit the bean handed to the answer card carries status "4" and self-correct flag
        // "1", matching the stored copy's id and status.
        assertEquals("4", bean.getStatus());
        assertEquals("1", bean.getSelfCorrectFlag());
        JsonObject paperUser = paperUser("hp-m02");
        assertEquals(bean.getResPaperUserId(), paperUser.get("id").getAsString());
        assertEquals("4", paperUser.get("status").getAsString());
        JsonObject answer = paperUser.getAsJsonObject("answers").getAsJsonObject("hq-m02-1");
        // The choice B was saved with result "0".
        assertEquals("B", answer.get("userAnswer").getAsString());
        assertEquals("0", answer.get("result").getAsString());
        // Two photos were uploaded and one deleted, so one file id remains.
        assertEquals(1, paperUser.getAsJsonArray("answersFileIds").size());
    }

    @Test
    public void aListeningPaperTakesItsAnswersOnOnePage() throws Exception {
        activate(STUDENT);
        Activity homework = homework(0);
        ((TabLayout) homework.findViewById(R.id.tab_tablayout)).getTabAt(1).select();
        View page = page(homework, 1);
        Host.until(() -> shows(page, "听力训练一"));
        tap(page, "听力训练一");
        HolidayDoPaperActivity paper = (HolidayDoPaperActivity) Host.open(Host.next(homework));
        // A listening paper holds all its questions on a single pager page, with the audio bar
        // shown.
        Host.until(() -> paper.views.size() == 1 && paper.views.get(0).getContentView() != null);
        assertEquals(View.VISIBLE, paper.findViewById(R.id.article_bottom).getVisibility());

        choose(paper, 0, "hq-e01-1", "B");
        // The answer goes through the same bridge call the page script makes, and is awaited in
        // the store before its result is read.
        Host.until(() -> paperUser("hp-e01").getAsJsonObject("answers").has("hq-e01-1"));
        assertEquals("0", paperUser("hp-e01").getAsJsonObject("answers").getAsJsonObject("hq-e01-1").get("result").getAsString());
    }

    @Test
    public void theAnswerCardShowsTheResultsAndThePhotos() throws Exception {
        Activity sheet = Host.open(submitSuyang());
        ListView photos = sheet.findViewById(R.id.answerPics);
        // The one photo left after the delete shows with a URL under the backend's file path.
        Host.until(() -> photos.getAdapter().getCount() == 1);
        assertTrue(((AnswersFileIdsBean) photos.getAdapter().getItem(0)).getUrl().startsWith(API.HOST + "fileupload/file/"));
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.correct_remind).getVisibility());
        // Two numbers in total: the choice, graded "0", and the photographed question, with no
        // result and selectable "0".
        Host.until(() -> numbers(sheet).size() == 2);
        List<AnswerSheetItemBean.QuestionNumberListBean> numbers = numbers(sheet);
        assertEquals("0", numbers.get(0).getResult());
        assertNull(numbers.get(1).getResult());
        assertEquals("0", numbers.get(1).getSelectable());
    }

    @Test
    public void selfCorrectionGradesTheQuestionAndEnds() throws Exception {
        // `start` keeps the controller so the answer card can be paused while the detail screen is
        // open on top of it.
        ActivityController<? extends Activity> sheet = start(submitSuyang());
        Host.until(() -> numbers(sheet.get()).size() == 2);
        AdapterView<?> grid = grid(sheet.get(), 1);
        grid.performItemClick(grid.getAdapter().getView(0, null, (ViewGroup) grid), 0, 0);
        ShadowActivity.IntentForResult forResult = shadowOf(sheet.get()).getNextStartedActivityForResult();
        assertEquals(HolidayAnswerDetailActivity.class.getName(), forResult.intent.getComponent().getClassName());
        sheet.pause();
        Activity detail = Host.open(forResult.intent);
        Host.until(() -> detail.findViewById(R.id.correctLayout).getVisibility() == View.VISIBLE);
        // the question itself, from the holiday endpoint, with its key now that it is submitted
        ViewPager pager = detail.findViewById(R.id.pa_viewPager);
        // The current question fragment is found by the `FragmentPagerAdapter` tag
        // "android:switcher:<pager id>:<position>".
        WebView question = ((FragmentActivity) detail).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pa_viewPager + ":" + pager.getCurrentItem())
                .getView().findViewById(R.id.pl_test_title);
        // The question reaches the web view through `loadDataWithBaseURL`, so `html` stays null
        // until the data is loaded.
        Host.until(() -> html(question) != null);
        assertTrue(html(question).contains("一个数的3倍比它大10"));
        assertTrue(html(question).contains("x=5"));

        // graded, then swiped to the first question before the save came back: the grade stays on the graded one
        detail.findViewById(R.id.c_right).performClick();
        pager.setCurrentItem(0, false);
        // Waiting for the loading text to clear lets the save of the right grade finish before
        // swiping back.
        Host.until(() -> !loading(detail));
        pager.setCurrentItem(1, false);
        assertTrue(detail.findViewById(R.id.c_right).isSelected());

        detail.findViewById(R.id.c_halfright).performClick();
        Host.until(() -> detail.findViewById(R.id.c_halfright).isSelected());
        // Half right is stored as result "2" on the photographed question.
        assertEquals("2", paperUser("hp-m02").getAsJsonObject("answers").getAsJsonObject("hq-m02-2").get("result").getAsString());
        detail.findViewById(R.id.correctSubmit).performClick();
        Host.until(detail::isFinishing);
        // Finishing the correction moves the copy to status "6". The same value returns to the
        // card in `param1` with `RESULT_OK`.
        assertEquals("6", paperUser("hp-m02").get("status").getAsString());
        assertEquals("6", shadowOf(detail).getResultIntent().getStringExtra("param1"));
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
    }

    @Test
    public void rankingListsTheClassForEachSubjectOfTheCategory() throws Exception {
        // Two students are activated, so the second one appears as a row in the class ranking
        // beside the seeded student.
        activate(STUDENT);
        activate("stu1102");
        Activity homework = homework(0);
        Host.until(() -> shows(page(homework, 0), "综合训练一"));
        homework.findViewById(R.id.toolbar_right_txt).performClick();
        Intent intent = Host.next(homework);
        assertEquals(HolidayHwClassRankingListActivity.class.getName(), intent.getComponent().getClassName());
        // The ranking opens for the subject of the selected tab, "02".
        assertEquals("02", intent.getStringExtra("sbId"));
        Activity ranking = Host.open(intent);
        ListView rows = ranking.findViewById(R.id.lv);
        Host.until(() -> rows.getAdapter() != null && "数学".equals(text(ranking, R.id.tv_sb)));
        // Six rows for the class. The first is the logged-in student, with four subjects counted.
        assertEquals(6, rows.getAdapter().getCount());
        HdHwCheckHkListBeen me = (HdHwCheckHkListBeen) rows.getAdapter().getItem(0);
        assertEquals("李明", me.getStudentName());
        assertEquals(4, me.getAllSubjectCount());
        // The second row's `getNotActive` is 0, while the sixth row's is 1.
        assertEquals(0, ((HdHwCheckHkListBeen) rows.getAdapter().getItem(1)).getNotActive());
        assertEquals(1, ((HdHwCheckHkListBeen) rows.getAdapter().getItem(5)).getNotActive());

        // The subject picker is a popup listing the two subjects of the category; choosing index 1
        // reloads the list for English.
        ranking.findViewById(R.id.ll_subject).performClick();
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        ListView subjects = popup.getContentView().findViewById(R.id.lv_class);
        assertEquals(2, subjects.getAdapter().getCount());
        subjects.performItemClick(null, 1, 1);
        // Both the label and a reloaded first row, counting one subject, are awaited, so stale
        // math rows cannot pass.
        Host.until(() -> "英语".equals(text(ranking, R.id.tv_sb))
                && ((HdHwCheckHkListBeen) rows.getAdapter().getItem(0)).getAllSubjectCount() == 1);
        assertEquals("03", ((HdHwCheckHkListBeen) rows.getAdapter().getItem(0)).getSubjectId());
    }

    @Test
    public void theWebPagesRunWithTheirTitleAndUrlAndTheirBridge() throws Exception {
        // The same checks run for both web page activities, each opened only from its own intent
        // with a title and a URL.
        for (Class<? extends Activity> type : new Class[]{HolidayWebViewActivity.class, HolidayHwWinterWebViewActivity.class}) {
            String page = API.HOST + "h5/ttyd/english.html?id=res-ttyd-e1";
            Activity web = Host.open(new Intent(app(), type).putExtra("title", "阅读").putExtra("url", page));
            assertEquals("阅读", text(web, R.id.toolbar_title));
            WebView view = web.findViewById(R.id.custom_webview);
            assertEquals(page, shadowOf(view).getLastLoadedUrl());
            // Robolectric records the interface added as "bc"; its methods are called by
            // reflection, as a page script would call them.
            Object bc = shadowOf(view).getJavascriptInterface("bc");
            bc.getClass().getMethod("androidToast", String.class, String.class).invoke(bc, "读完了", "top");
            // A position argument of "top" places the toast at `Gravity.TOP`.
            assertEquals(Gravity.TOP, ShadowToast.getLatestToast().getGravity());
            // An audio URL shows the audio bar and starts `DownloadService`.
            bc.getClass().getMethod("h5_audio", String.class).invoke(bc, API.HOST + "media/ttyd-c1.mp3");
            Host.until(() -> web.findViewById(R.id.article_bottom).getVisibility() == View.VISIBLE);
            assertEquals(DownloadService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
            // the page calls the bridge on its own thread
            Method practice = bc.getClass().getMethod("practiecDialog", String.class);
            // A one-slot array carries the exception out of the script thread; `getCause` unwraps
            // the invocation wrapper to the method's own exception.
            Throwable[] thrown = new Throwable[1];
            Thread script = new Thread(() -> {
                try {
                    practice.invoke(bc, "2");
                } catch (ReflectiveOperationException e) {
                    thrown[0] = e.getCause();
                }
            });
            script.start();
            // Joining before the assertion guarantees the thread has finished and written the
            // slot.
            script.join();
            assertNull(thrown[0]);
            // The dialog shows later on the main looper, and its message mentions the count passed
            // in, "2套习题".
            Host.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.message).contains("2套习题"));
            // Dismissed so the next class in the loop starts with no dialog showing.
            ShadowDialog.getLatestDialog().dismiss();
        }
    }

    // ---------------------------------------------------------------------------------------

    /**
     * The activation card stays a licence check the stand-in never passes: only this test puts an
     * activation of the holiday for a student into the stand-in's state.
     */
    private static void activate(String userId) throws Exception {
        // Only `userId` and `holidayId` are set. Screens already loaded see the record only after
        // they reload.
        JsonObject activation = new JsonObject();
        activation.addProperty("userId", userId);
        activation.addProperty("holidayId", HOLIDAY);
        Host.store().add("holidayActivations", activation);
    }

    /** The seeded student's copy of a holiday paper in the stand-in. */
    private static JsonObject paperUser(String paperId) throws Exception {
        // The first copy matching both the student and the paper wins. A missing copy fails with
        // an `AssertionError` that names the paper.
        for (JsonObject paperUser : Host.store().list("holidayPaperUsers")) {
            if (STUDENT.equals(Store.str(paperUser, "userId")) && paperId.equals(Store.str(paperUser, "paperId"))) {
                return paperUser;
            }
        }
        throw new AssertionError("no copy of " + paperId);
    }

    /** Logs in, and from TabActivity follows the holiday event to the entrance, loaded. */
    private static ActivityController<? extends Activity> entrance() throws Exception {
        // `Host.login()` gives the intent of the screen the holiday event is fired from.
        Activity tab = Host.open(Host.login());
        // Fires event type "e114" through the helper the app's adapters use, which starts the
        // entrance from the tab screen.
        new EventJumpActivityHelper(tab).jumpActivityByEventType("e114", null);
        ActivityController<? extends Activity> entrance = start(Host.next(tab));
        Host.until(() -> !loading(entrance.get()));
        return entrance;
    }

    /** From the entrance (the student activated), taps a category tile; the subjects screen, its tabs loaded. */
    private static Activity homework(int tile) throws Exception {
        // Each call logs in again and builds a fresh entrance, so activations must already be in
        // the store.
        Activity entrance = entrance().get();
        AdapterView<?> grid = entrance.findViewById(R.id.gv_item);
        // The tile view is made by the adapter because the grid may not be laid out yet.
        grid.performItemClick(grid.getAdapter().getView(tile, null, (ViewGroup) grid), tile, tile);
        Activity homework = Host.open(Host.next(entrance));
        Host.until(() -> ((TabLayout) homework.findViewById(R.id.tab_tablayout)).getTabCount() > 0);
        // Once the tabs exist, the extra looper time lets the first pages start loading before the
        // caller reads them.
        Host.run(300);
        return homework;
    }

    /** The view of one subject's page in the subjects screen. */
    private static View page(Activity homework, int index) {
        ViewPager pager = homework.findViewById(R.id.vp_content);
        // The fragment's view can be null before that page is created; `shows` accepts a null
        // root.
        return ((HolidayFragmentAdapter) pager.getAdapter()).getItem(index).getView();
    }

    /**
     * Opens 学科素养 (an XKSY paper with a choice and a photographed question), answers the choice,
     * uploads two photos and deletes one, and submits; returns the answer card the paper opened.
     */
    private static Intent submitSuyang() throws Exception {
        activate(STUDENT);
        Activity homework = homework(0);
        View page = page(homework, 0);
        Host.until(() -> shows(page, "一元一次方程"));
        tap(page, "一元一次方程");
        tap(page, "学科素养");
        HolidayDoPaperActivity paper = (HolidayDoPaperActivity) Host.open(Host.next(homework));
        // The paper has two pages: the choice, and the photographed question.
        Host.until(() -> paper.views.size() == 2 && paper.views.get(0).getContentView() != null);

        choose(paper, 0, "hq-m02-1", "B");
        Host.until(() -> paperUser("hp-m02").getAsJsonObject("answers").has("hq-m02-1"));
        // 学科素养 pages do not turn by themselves: the student swipes to the photographed question
        paper.viewPager.setCurrentItem(1);
        Host.until(() -> paper.viewPager.getCurrentItem() == 1 && paper.views.get(1).getContentView() != null);
        View last = paper.views.get(1).getContentView();
        // Submit stays disabled until photos are attached.
        assertFalse(last.findViewById(R.id.pl_test_submit).isEnabled());
        // Two uploads give three cells, two photos plus the "+" cell.
        upload(paper, last);
        upload(paper, last);
        AdapterView<?> pics = last.findViewById(R.id.pic_gid);
        assertEquals(3, pics.getAdapter().getCount());
        // Deleting the first photo leaves two cells, which enables submit.
        item(pics, 0).findViewById(R.id.del_img).performClick();
        Host.until(() -> pics.getAdapter().getCount() == 2);
        assertTrue(last.findViewById(R.id.pl_test_submit).isEnabled());

        last.findViewById(R.id.pl_test_submit).performClick();
        // Submitting starts the answer card, whose intent this returns.
        return Host.next(paper);
    }

    /** What the paper page's script does on a tap of an option: bc.selectOption(questionId, letter). */
    private static void choose(HolidayDoPaperActivity paper, int page, String questionId, String letter) throws Exception {
        // Each pager page keeps its question in a web view carrying the "bc" bridge.
        WebView view = paper.views.get(page).getContentView().findViewById(R.id.pl_test_title);
        Object bc = shadowOf(view).getJavascriptInterface("bc");
        bc.getClass().getMethod("selectOption", String.class, String.class).invoke(bc, questionId, letter);
    }

    /** Taps the "+" of the photo grid and returns a picture from the camera (the host's). */
    private static void upload(HolidayDoPaperActivity paper, View last) throws Exception {
        AdapterView<?> pics = last.findViewById(R.id.pic_gid);
        int count = pics.getAdapter().getCount();
        // The "+" is always the last cell, at count - 1.
        item(pics, count - 1).findViewById(R.id.upload_img).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(paper).getNextStartedActivityForResult();
        assertEquals(GetPicActivity.class.getName(), camera.intent.getComponent().getClassName());
        // Takes the same camera start off the plain started-activity queue, so it is not left
        // ahead of later starts that `Host.next` reads.
        shadowOf(paper).getNextStartedActivity();
        File picture = File.createTempFile("answer", ".jpg");
        // A minimal file framed by the JPEG start and end markers.
        Files.write(picture.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        // Hands back the picture path in `filePath`, as the camera screen would.
        shadowOf(paper).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("filePath", picture.getPath()));
        // One more cell means the photo has been uploaded and added.
        Host.until(() -> ((AdapterView<?>) last.findViewById(R.id.pic_gid)).getAdapter().getCount() == count + 1);
    }

    /** The question numbers of the answer card, all lines. */
    private static List<AnswerSheetItemBean.QuestionNumberListBean> numbers(Activity sheet) {
        List<AnswerSheetItemBean.QuestionNumberListBean> numbers = new ArrayList<>();
        // Walks line by line until `grid` returns null. Each step rescans the tree, which keeps
        // the lines in view order.
        for (int line = 0; grid(sheet, line) != null; line++) {
            AdapterView<?> grid = grid(sheet, line);
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                numbers.add((AnswerSheetItemBean.QuestionNumberListBean) grid.getAdapter().getItem(i));
            }
        }
        return numbers;
    }

    /** The question-number grid of one line of the answer card, or null. */
    private static AdapterView<?> grid(Activity sheet, int line) {
        List<View> grids = new ArrayList<>();
        // Only grids that are shown and have an adapter count, in depth-first order, so a line
        // index follows screen order.
        collect(sheet.findViewById(R.id.fragments), R.id.vl_child_gridview_group, grids);
        return line < grids.size() ? (AdapterView<?>) grids.get(line) : null;
    }

    private static void collect(View view, int id, List<View> found) {
        // Any view with this id is taken to be an `AdapterView`.
        if (view.getId() == id && view.isShown() && ((AdapterView<?>) view).getAdapter() != null) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    /** A row of an adapter view: the laid-out one, else as its adapter makes it. */
    private static View item(AdapterView<?> view, int position) {
        // Laid-out children are indexed from the first visible position. Unlaid positions get a
        // detached view from the adapter, whose listeners still fire.
        View child = view.getChildAt(position - view.getFirstVisiblePosition());
        return child != null ? child : view.getAdapter().getView(position, null, (ViewGroup) view);
    }

    /** Taps the clickable row that shows this text. */
    private static void tap(View root, String text) throws Exception {
        Host.until(() -> find(root, text) != null);
        View view = find(root, text);
        // The text view is usually not clickable itself, so this climbs to the nearest ancestor
        // with a click listener, such as the row.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Lets the click's work run before the caller goes on.
        Host.run(100);
    }

    private static TextView find(View view, String text) {
        // Matches exactly on trimmed text and only among shown views; the first depth-first match
        // wins.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString().trim())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean shows(View root, String text) {
        return root != null && find(root, text) != null;
    }

    /** Whether the screen's loading HUD shows. */
    private static boolean loading(Activity activity) {
        // The loading HUD is recognised by its `sys_loading` text anywhere in the window.
        return shows(activity.getWindow().getDecorView(), activity.getString(R.string.sys_loading));
    }

    /** The names on the entrance's category tiles. */
    private static String tiles(AdapterView<?> grid) {
        // Rows come through `item`, so unlaid tiles are still read from their adapter views.
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            names.append(((TextView) item(grid, i).findViewById(R.id.tv_name)).getText()).append(' ');
        }
        return names.toString();
    }

    private static String tabs(Activity homework) {
        TabLayout tabs = homework.findViewById(R.id.tab_tablayout);
        StringBuilder names = new StringBuilder();
        // Tab texts joined with a trailing space each, as in "数学 英语 ".
        for (int i = 0; i < tabs.getTabCount(); i++) {
            names.append(tabs.getTabAt(i).getText()).append(' ');
        }
        return names.toString();
    }

    private static WebView webView(View view) {
        // Depth-first; returns the first web view under the given view, or null.
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String html(WebView view) {
        // Null until data has been loaded with a base URL; a plain `loadUrl` leaves it null.
        return shadowOf(view).getLastLoadDataWithBaseURL() == null ? null : shadowOf(view).getLastLoadDataWithBaseURL().data;
    }

    /** The href of the first link on a page the stand-in serves. */
    private static String firstLink(String page) throws Exception {
        // Fetches the page from the backend over HTTP. The `\A` delimiter reads the whole stream
        // as one token.
        try (InputStream in = new URL(page).openStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            String html = scanner.useDelimiter("\\A").next();
            // Skips the six characters of `href="` to reach the link's first character.
            int from = html.indexOf("href=\"") + 6;
            // Decodes `&amp;` so the query separators match what the page's script would pass.
            return html.substring(from, html.indexOf('"', from)).replace("&amp;", "&");
        }
    }
}
