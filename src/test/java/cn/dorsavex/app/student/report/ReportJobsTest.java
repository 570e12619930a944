/*
 * Drives the homework tab's correction and report screens in Robolectric: tests log in via Host,
 * reach a screen through the to-do list or the report list, and check views, started intents and
 * the paperUsers records in Host.store(). Where a screen shows a served HTML page, the test
 * fetches that page itself, pulls the bridge call or link out of it with a regular expression, and
 * calls the "bc" interface or the WebViewClient directly. The helpers turn lists, pager pages and
 * stored records into values the assertions compare; detail and reportsTab start from homeworkTab,
 * which logs in first.
 */
package cn.dorsavex.app.student.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static cn.dorsavex.app.student.Host.fetch;
import static cn.dorsavex.app.student.Host.fetchBytes;
import static cn.dorsavex.app.student.Host.findTextContaining;
import static cn.dorsavex.app.student.Host.fragment;
import static cn.dorsavex.app.student.Host.text;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.dorsavex.app.student.Host;
import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.app.DownloadService;
import cn.dorsavex.app.student.app.MyApplication;
import cn.dorsavex.app.student.bean.HWReportListBean;
import cn.dorsavex.app.student.bean.PicAndMarkBean;
import cn.dorsavex.app.student.net.API;
import cn.dorsavex.app.student.ui.activity.custom.CustomDownLoadBean;
import cn.dorsavex.app.student.ui.activity.custom.KoalaDialogActivity;
import cn.dorsavex.app.student.ui.activity.custom.ShowBigImgActivity;
import cn.dorsavex.app.student.ui.activity.custom.TabActivity;
import cn.dorsavex.app.student.ui.activity.item_worktest.AnswerCardActivity;
import cn.dorsavex.app.student.ui.activity.item_worktest.AnswerDetailActivity;
import cn.dorsavex.app.student.ui.activity.item_worktest.AnswerReportActivity;
import cn.dorsavex.app.student.ui.activity.item_worktest.CompensationActivity;
import cn.dorsavex.app.student.ui.activity.item_worktest.MyAnswerActivity;
import cn.dorsavex.app.student.ui.activity.item_worktest.ReportWeekActivity;
import cn.dorsavex.app.student.ui.activity.item_worktest.h5report.H5ReportFirstLevelActivity;
import cn.dorsavex.app.student.ui.activity.item_worktest.h5report.H5ReportSecondLevelActivity;
import cn.dorsavex.app.student.ui.activity.item_worktest.h5report.H5VideoReportFirstLevelActivity;
import cn.dorsavex.app.student.ui.activity.item_worktest.h5report.MyAnswerWebActivity;
import cn.dorsavex.app.student.ui.fragment.item_worktest.AnswerSheetFragment;
import cn.dorsavex.app.student.ui.fragment.item_worktest.HWWriteFragment;
import cn.dorsavex.app.student.ui.fragment.item_worktest.ReportFragment;
import cn.dorsavex.app.student.ui.view.WheelView;
import cn.dorsavex.hlview.widget.XItem;

import com.google.gson.JsonObject;
import com.shizhefei.view.indicator.ScrollIndicatorView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The correction and report jobs, reached from the homework tab (TabActivity, tab 1) after logging
 * the seeded student in, against the backend stand-in (seed-homework.json, seed-report.json). The
 * pages' script is played here: the test reads each page the stand-in serves and calls the bridge
 * (bc) or the web view's link handling as the page would.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportJobsTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each login and every store read below works on the seeded
        // backend records.
        Host.backend();
    }

    @Test
    public void answerDetailShowsEachQuestionWithMyAnswerAndTheKeyAndAsksBeforeFinishingUncorrected() throws Exception {
        AnswerDetailActivity detail = detail("分式 课时练", 0, 0);
        ScrollIndicatorView tabs = (ScrollIndicatorView) detail.findViewById(R.id.moretab_indicator);
        // One tab per question, each coloured from its own colour resource, in order.
        assertEquals(3, tabs.getIndicatorAdapter().getCount());
        assertEquals(ContextCompat.getColor(detail, R.color.c30C3A6), tabColor(tabs, 0));
        assertEquals(ContextCompat.getColor(detail, R.color.cFB3954), tabColor(tabs, 1));
        assertEquals(ContextCompat.getColor(detail, R.color.c999999), tabColor(tabs, 2));
        String html = html(detail, 0);
        // The first page shows the chosen option in its colour and the key.
        assertTrue(html.contains("<font color=\"#799DFB\">A. 1") && html.contains("【答案】A"));
        // The correction controls stay hidden on this question and appear on the third, as checked
        // below.
        assertEquals(View.GONE, detail.findViewById(R.id.correctLayout).getVisibility());

        swipe(detail, 2);
        assertTrue(html(detail, 2).contains("【答案】x-1"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.correctLayout).getVisibility());
        // Submitting from a question still to be corrected makes the screen ask first, through a
        // dialog activity.
        Host.click(pageAt(detail, 2).getView(), R.id.correctSubmit);
        Intent ask = Host.next(detail);
        assertEquals(KoalaDialogActivity.class.getName(), ask.getComponent().getClassName());
        Activity dialog = Host.open(ask);
        // The left button goes on with the submit; its result is fed back to the detail by hand.
        dialog.findViewById(R.id.custom_style_left_button).performClick();
        shadowOf(detail).receiveResult(ask, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        Host.run(500);
        // The paper's status becomes "4" after that submit.
        assertEquals("4", paperUser("pu-m02").get("status").getAsString());
    }

    @Test
    public void selfCorrectionStoresEachMarkAndIssuesTheReport() throws Exception {
        final AnswerDetailActivity detail = detail("整式的加减 单元测试", 1, 0);
        // The half-right mark opens a popup with a wheel for choosing the score.
        Host.click(detail, R.id.c_halfright);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        WheelView wheel = (WheelView) popup.getContentView().findViewById(R.id.wv_wheel);
        // The wheel starts at "3".
        assertEquals("3", wheel.getSeletedItem());
        // Dragging up by a fifth of the wheel's height moves the selection one item, from "3" to
        // "4".
        drag(wheel, wheel.getHeight() / 5f);
        assertEquals("4", wheel.getSeletedItem());
        // Confirming stores the mark for this question: result "2" with the chosen score 4.
        popup.getContentView().findViewById(R.id.tv_certain).performClick();
        Host.until(() -> answer("pu-m03", "q-m03-2") != null);
        assertEquals("2", answer("pu-m03", "q-m03-2").get("result").getAsString());
        assertEquals(4, answer("pu-m03", "q-m03-2").get("score").getAsInt());

        // After a mark the detail moves on by itself; the wait ends once page 2 is current and
        // shows its question.
        Host.until(() -> detail.currentPosition == 2 && String.valueOf(html(detail, 2)).contains("【答案】-2a+3b"));
        // A full mark needs no wheel; it stores the question's full score, 6.
        Host.click(detail, R.id.c_right);
        Host.until(() -> answer("pu-m03", "q-m03-3") != null);
        assertEquals(6, answer("pu-m03", "q-m03-3").get("score").getAsInt());
        Host.click(pageAt(detail, 2).getView(), R.id.correctSubmit);
        // Every question is marked here, so submit issues the report and returns to TabActivity
        // with no dialog.
        assertEquals(TabActivity.class.getName(), Host.next(detail).getComponent().getClassName());
        assertEquals("6", paperUser("pu-m03").get("status").getAsString());
        // The stored paper has status "6" and a total score of 14.
        assertEquals(14, paperUser("pu-m03").get("userScore").getAsInt());
    }

    @Test
    public void myAnswerShowsTheTeacherMarkedPicturesAndOpensOne() throws Exception {
        AnswerDetailActivity detail = detail("整式的加减 单元测试", 1, 0);
        // The toolbar's right text opens the student's answer pictures.
        Host.click(detail, R.id.toolbar_right_txt);
        Intent mine = Host.next(detail);
        assertEquals(MyAnswerActivity.class.getName(), mine.getComponent().getClassName());
        final Activity answers = Host.open(mine);
        final ListView pictures = (ListView) answers.findViewById(R.id.answerPics);
        // The list fills asynchronously with one marked picture.
        Host.until(() -> pictures.getAdapter() != null && pictures.getAdapter().getCount() == 1);
        String url = ((PicAndMarkBean.UserMarkFileListBean) pictures.getAdapter().getItem(0)).getUrl();
        assertTrue(url.endsWith("/fileupload/file/mark-stu0001-m03-1.png"));
        pictures.performItemClick(pictures.getAdapter().getView(0, null, pictures), 0, 0);
        Intent big = Host.next(answers);
        assertEquals(ShowBigImgActivity.class.getName(), big.getComponent().getClassName());
        assertEquals(url, big.getStringExtra("url"));
        // Bytes 1 to 3 of every PNG file read "PNG", so this shows the url serves a PNG.
        assertEquals("PNG", new String(fetchBytes(url), 1, 3, "US-ASCII"));
    }

    @Test
    public void reportsTabShowsTheLatestWeekAndReportsByDayAndOpensEach() throws Exception {
        TabActivity tab = reportsTab();
        ReportFragment reports = reports(tab);
        // The header names the latest week.
        assertEquals("03月03日 - 03月09日的作业周报", text(reports.getView(), R.id.tv_weeklyReport));
        ExpandableListView list = reportList(tab);
        // Five day groups; rows show the status, score or time depending on the paper.
        assertEquals(5, list.getExpandableListAdapter().getGroupCount());
        assertEquals("待批改", text(row(list, "整式的加减 单元测试"), R.id.tv_endDate));
        assertEquals("成绩：5分", text(row(list, "Unit 2 听力测试"), R.id.tv_endDate));
        assertEquals("用时：5分0秒", text(row(list, "美文阅读：秋"), R.id.tv_endDate));

        Intent report = report(tab, "分式 课时练");
        assertEquals(H5ReportFirstLevelActivity.class.getName(), report.getComponent().getClassName());
        // The report url is built from the user's UUID and the paper's paperUsers id.
        assertEquals(String.format(API.H5_HOMEWORK_INDEX, MyApplication.getUUID(), "pu-m02"), report.getStringExtra("url"));

        Host.click(reports.getView(), R.id.ll_weeklyReport);
        Intent week = Host.next(tab);
        // The weekly report url adds the week's id to the week format.
        assertEquals(String.format(API.H5_WEEK_DATA, MyApplication.getUUID()) + "&id=wk-2025-03-03", week.getStringExtra("url"));

        Host.click(reports.getView(), R.id.tv_historyWeekly);
        final Activity history = Host.open(Host.next(tab));
        assertTrue(history instanceof ReportWeekActivity);
        final ListView weeks = (ListView) history.findViewById(R.id.listviewWrite);
        // The history list fills asynchronously with two weeks; index 1 is the older one.
        Host.until(() -> weeks.getAdapter() != null && weeks.getAdapter().getCount() == 2);
        View older = weeks.getAdapter().getView(1, null, weeks);
        assertEquals("2月24日——3月2日作业周报", ((XItem) older.findViewById(R.id.choose_item)).getItemTitleString());
        // The row itself takes the click, so no item click on the list is used.
        older.performClick();
        Intent olderWeek = Host.next(history);
        assertEquals(H5ReportFirstLevelActivity.class.getName(), olderWeek.getComponent().getClassName());
        assertEquals(String.format(API.H5_WEEK_DATA, MyApplication.getUUID()) + "&id=wk-2025-02-24", olderWeek.getStringExtra("url"));
    }

    @Test
    public void reportPageShowsTheTeachersRequirementAndItsBridgeOpensTheCompensationScreens() throws Exception {
        TabActivity tab = reportsTab();
        Intent articleReport = report(tab, "美文阅读：秋");
        Activity article = Host.open(articleReport);
        // The report screen loads exactly the url its intent carries.
        assertEquals(articleReport.getStringExtra("url"), shadowOf(web(article)).getLastLoadedUrl());
        assertEquals("5分0秒", text(article.getWindow().getDecorView(), R.id.tv_time));
        Host.click(article, R.id.toolbar_right_txt);
        // The toolbar's right text shows the teacher's requirement in a dialog.
        assertEquals("朗读全文，说说作者笔下秋天的特点", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_msg));

        Intent testReport = report(tab, "整式的加减 单元测试");
        // This report is started with type1 "0".
        assertEquals("0", testReport.getStringExtra("type1"));
        Activity test = Host.open(testReport);
        // Captures the mode digit and five quoted arguments of the page's CreatCover call; the
        // served page escapes its quotes as &quot;, which are put back first.
        Matcher cover = Pattern.compile("bc\\.CreatCover\\(\"(\\d)\",\"([^\"]*)\",\"([^\"]*)\",\"([^\"]*)\",\"([^\"]*)\",\"([^\"]*)\"\\)")
                .matcher(fetch(shadowOf(web(test)).getLastLoadedUrl()).replace("&quot;", "\""));
        assertTrue(cover.find());
        assertEquals("0", cover.group(1));
        H5ReportFirstLevelActivity.JsInterface bc = (H5ReportFirstLevelActivity.JsInterface) bridge(test);
        // Mode "0" shows an offer dialog, which must contain the call's fourth quoted argument.
        bc.CreatCover("0", cover.group(2), cover.group(3), cover.group(4), cover.group(5), cover.group(6));
        Host.run(50);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertNotNull(findTextContaining(offer.getWindow().getDecorView(), cover.group(5)));
        // Tapping the offer's buy text starts the compensation screen.
        findTextContaining(offer.getWindow().getDecorView(), "购买").performClick();
        assertCompensation(CompensationActivity.class, Host.next(test));
        // Modes "1" and "2" go straight to the answer card and the answer report screens, each
        // with the same extras.
        bc.CreatCover("1", cover.group(2), cover.group(3), cover.group(4), cover.group(5), cover.group(6));
        assertCompensation(AnswerCardActivity.class, Host.next(test));
        bc.CreatCover("2", cover.group(2), cover.group(3), cover.group(4), cover.group(5), cover.group(6));
        assertCompensation(AnswerReportActivity.class, Host.next(test));
    }

    @Test
    public void questionDetailPlaysTheListeningAudioAndMyAnswerTogglesTheTeachersVoiceNote() throws Exception {
        // a device whose storage is mounted (the audio is cached there)
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        TabActivity tab = reportsTab();
        Activity question = questionDetail(Host.open(report(tab, "Unit 2 听力测试")), "report_sub.html");
        // The listening page tells the app its audio url through a bc.musicUrl call.
        Matcher music = Pattern.compile("bc\\.musicUrl\\(\"([^\"]*)\"\\)").matcher(fetch(shadowOf(web(question)).getLastLoadedUrl()));
        assertTrue(music.find());
        ((H5ReportSecondLevelActivity.JsInterface) bridge(question)).musicUrl(music.group(1));
        Host.run(100);
        assertEquals(View.VISIBLE, question.findViewById(R.id.article_bottom).getVisibility());
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
        assertEquals(music.group(1), ((CustomDownLoadBean) download.getSerializableExtra(DownloadService.KEY_DOWNLOAD_BEAN)).getUrl());
        // Robolectric only records started services, so the service is built and given the intent
        // by hand.
        Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
        final File audio = new File(android.os.Environment.getExternalStorageDirectory(), "listen-e03.wav");
        Host.until(audio::exists);
        // A 44-byte WAV header followed by 3 * 8000 bytes of data.
        assertEquals(44 + 3 * 8000, audio.length());

        Activity subjective = questionDetail(Host.open(report(tab, "整式的加减 单元测试")), "questionId=q-m03-2");
        // The question's myanswer link opens the answer web screen titled with the given text.
        Intent mine = follow(subjective, "myanswer");
        assertEquals(MyAnswerWebActivity.class.getName(), mine.getComponent().getClassName());
        assertEquals("我的答案", mine.getStringExtra("title"));
        List<MediaPlayer> players = new ArrayList<>();
        // Keeps every MediaPlayer the screen creates, so the note's player can be checked after
        // the screen is gone.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // Host.start keeps the controller, which the test needs to destroy the screen at the end.
        ActivityController<? extends Activity> answersScreen = Host.start(mine);
        Activity answers = answersScreen.get();
        Matcher note = Pattern.compile("bc\\.h5_audio\\(\"([^\"]*)\"\\)").matcher(fetch(mine.getStringExtra("url")).replace("&quot;", "\""));
        assertTrue(note.find());
        String voice = note.group(1);
        // Gives the shadow player a 3000 ms duration and no preparation delay for the note, so it
        // can prepare and play.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), new ShadowMediaPlayer.MediaInfo(3000, 0));
        final WebView page = web(answers);
        MyAnswerWebActivity.JsInterface bc = (MyAnswerWebActivity.JsInterface) bridge(answers);
        bc.h5_audio(voice);
        // The first tap starts the note and tells the page it started.
        Host.until(() -> ("javascript:startPlayAudio('" + voice + "')").equals(shadowOf(page).getLastLoadedUrl()));
        // a second tap pauses: the note does not play to its end
        bc.h5_audio(voice);
        // Runs longer than the 3000 ms note; a paused player reports no finish, so the last url
        // stays the start call.
        Host.run(4000);
        assertEquals("javascript:startPlayAudio('" + voice + "')", shadowOf(page).getLastLoadedUrl());
        // The third tap resumes the note, which now plays to its end and tells the page.
        bc.h5_audio(voice);
        Host.until(() -> ("javascript:playAudioFinish('" + voice + "')").equals(shadowOf(page).getLastLoadedUrl()));
        // leaving the screen releases the note's player
        answersScreen.pause().stop().destroy();
        // Destroying the screen releases the player, which leaves it in the END state.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
    }

    @Test
    public void videoReportStartedWithAnIdShowsItsPageWithTheBridgeAndOpensThePreviewReport() throws Exception {
        Host.login();
        // The "url" extra carries only the paper id; the screen builds the full address from it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), H5VideoReportFirstLevelActivity.class)
                .putExtra("title", "视频报告").putExtra("url", "pu-v03");
        Activity video = Host.open(intent);
        String url = String.format(API.H5_VIDEO_REPORT, MyApplication.getUUID(), "pu-v03");
        assertEquals(url, shadowOf(web(video)).getLastLoadedUrl());
        assertTrue(bridge(video) instanceof H5VideoReportFirstLevelActivity.JsInterface);
        // The video report's preview link opens the first-level report screen titled "预习报告".
        Intent preview = follow(video, "pre_index.html");
        assertEquals(H5ReportFirstLevelActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("预习报告", preview.getStringExtra("title"));
    }

    // ---- the screens

    /** Logs in, opens TabActivity and switches to the homework tab once its to-do list has loaded. */
    private static TabActivity homeworkTab() throws Exception {
        // Index 1 of TabActivity is the homework tab.
        final TabActivity tab = Host.tab(Host.login(), 1);
        // The to-do list counts as loaded once it has at least one group.
        Host.until(() -> todoList(tab) != null && todoList(tab).getExpandableListAdapter().getGroupCount() > 0);
        return tab;
    }

    /** The homework tab's "看报告" page, once its list has loaded. */
    private static TabActivity reportsTab() throws Exception {
        final TabActivity tab = homeworkTab();
        // lin2 switches the homework tab to its report page.
        tab.findViewById(R.id.lin2).performClick();
        // Waits for both the report list and the weekly report header, which load separately.
        Host.until(() -> reports(tab) != null && reportList(tab).getExpandableListAdapter().getGroupCount() > 0
                && reports(tab).getView().findViewById(R.id.ll_weeklyReport).getVisibility() == View.VISIBLE);
        return tab;
    }

    private static ExpandableListView todoList(TabActivity tab) {
        HWWriteFragment write = fragment(tab, HWWriteFragment.class);
        // Null until the write fragment has been added.
        return write == null ? null : (ExpandableListView) write.getView().findViewById(R.id.work_assign_expdlist_group);
    }

    private static ReportFragment reports(TabActivity tab) {
        return fragment(tab, ReportFragment.class);
    }

    private static ExpandableListView reportList(TabActivity tab) {
        return (ExpandableListView) reports(tab).getView().findViewById(R.id.plv_homeworkList);
    }

    private static Intent report(TabActivity tab, String paperName) throws Exception {
        // Host.tapPaper finds the paper by name in the given list and returns the intent its tap
        // starts.
        return Host.tapPaper(tab, reportList(tab), paperName);
    }

    /** The report list's row of this paper, as drawn. */
    private static View row(ExpandableListView list, String paperName) {
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                // Every child of the list is a PaperUserListBean, whose paper name picks the row.
                if (paperName.equals(((HWReportListBean.ResultMapBean.PaperUserListBean) adapter.getChild(g, c)).getPaperName())) {
                    // Draws a fresh row view from the adapter instead of reading one from the
                    // screen.
                    return adapter.getChildView(g, c, false, null, list);
                }
            }
        }
        // A missing paper fails the test at once.
        throw new AssertionError("no report " + paperName);
    }

    /**
     * Opens the submitted paper's answer sheet from the to-do list, taps the number of a line, and
     * waits for the answer detail to show that question.
     */
    private static AnswerDetailActivity detail(String paperName, final int line, int index) throws Exception {
        TabActivity tab = homeworkTab();
        final FragmentActivity sheet = (FragmentActivity) Host.open(Host.tapPaper(tab, todoList(tab), paperName));
        // The grid of question numbers for the line appears once the sheet has loaded.
        Host.until(() -> Host.answerSheetNumbers(sheet, AnswerSheetFragment.class, line) != null);
        GridView numbers = Host.answerSheetNumbers(sheet, AnswerSheetFragment.class, line);
        numbers.performItemClick(numbers.getAdapter().getView(index, null, numbers), index, index);
        final AnswerDetailActivity detail = (AnswerDetailActivity) Host.open(Host.next(sheet));
        // Waits until the questions are counted and the current page shows its HTML.
        Host.until(() -> detail.count > 0 && html(detail, detail.currentPosition) != null);
        // Lets the rest of the page's setup run before the test touches its views.
        Host.run(300);
        return detail;
    }

    /** The answer detail's page fragment at a position. */
    private static Fragment pageAt(AnswerDetailActivity detail, int position) {
        // The pager's fragments use the "android:switcher:<pager id>:<position>" tag of
        // FragmentPagerAdapter.
        return detail.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pa_viewPager + ":" + position);
    }

    /** Swipes the answer detail to a page and waits for its question. */
    private static void swipe(final AnswerDetailActivity detail, final int position) throws Exception {
        ((android.support.v4.view.ViewPager) detail.findViewById(R.id.pa_viewPager)).setCurrentItem(position);
        // The page is built only after the swipe, so its HTML is waited for.
        Host.until(() -> html(detail, position) != null);
        Host.run(300);
    }

    /** The question HTML a page shows; null before it has one. */
    private static String html(AnswerDetailActivity detail, int position) {
        Fragment page = pageAt(detail, position);
        if (page == null || page.getView() == null) {
            return null;
        }
        WebView web = (WebView) page.getView().findViewById(R.id.pl_test_title);
        // Null before the page's web view has had any loadDataWithBaseURL call.
        return shadowOf(web).getLastLoadDataWithBaseURL() == null ? null : shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    private static int tabColor(ScrollIndicatorView tabs, int position) {
        // Reads the colour of the tab's text from a freshly drawn indicator view.
        return ((TextView) tabs.getIndicatorAdapter().getView(position, null, tabs).findViewById(R.id.item_text)).getCurrentTextColor();
    }

    /** Drags the wheel up by dy, slowly (no fling), as a finger would. */
    private static void drag(View wheel, float dy) {
        // All three events share one down time, as one gesture does.
        long down = SystemClock.uptimeMillis();
        float y = wheel.getHeight() / 2f;
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, y, 0));
        // Events 1000 ms apart keep the speed low, so the wheel scrolls without a fling.
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, down + 1000, MotionEvent.ACTION_MOVE, 10, y - dy, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, down + 2000, MotionEvent.ACTION_UP, 10, y - dy, 0));
    }

    private static WebView web(Activity activity) {
        return (WebView) activity.findViewById(R.id.custom_webview);
    }

    /** The object the screen gave its pages as "bc". */
    private static Object bridge(Activity activity) {
        return shadowOf(web(activity)).getJavascriptInterface("bc");
    }

    /**
     * Taps the first link of the screen's page whose address contains the text: the web view
     * hands it to the screen's WebViewClient. Returns the screen that started.
     */
    private static Intent follow(Activity activity, String text) throws Exception {
        WebView web = web(activity);
        String url = shadowOf(web).getLastLoadedUrl();
        // The first href containing the text, quoted so it matches literally.
        Matcher link = Pattern.compile("href=\"([^\"]*" + Pattern.quote(text) + "[^\"]*)\"").matcher(fetch(url));
        assertTrue("no link " + text + " in " + url, link.find());
        // The link is resolved against the page's address and handed straight to
        // shouldOverrideUrlLoading, as a tap in the page would.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, URI.create(url).resolve(link.group(1)).toString());
        // The screen the WebViewClient started for the link.
        return Host.next(activity);
    }

    /** Opens a question of a report page (its link contains the text): the question detail screen. */
    private static Activity questionDetail(Activity report, String link) throws Exception {
        Intent question = follow(report, link);
        // The question detail screen, titled "试题详情", loads exactly the url of its intent.
        assertEquals(H5ReportSecondLevelActivity.class.getName(), question.getComponent().getClassName());
        assertEquals("试题详情", question.getStringExtra("title"));
        Activity detail = Host.open(question);
        assertEquals(question.getStringExtra("url"), shadowOf(web(detail)).getLastLoadedUrl());
        return detail;
    }

    private static void assertCompensation(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Every compensation screen gets the paper id "pu-m03", subject "02" and type "201".
        assertEquals("pu-m03", intent.getStringExtra("id"));
        assertEquals("02", intent.getStringExtra("subjectId"));
        assertEquals("201", intent.getStringExtra("type"));
    }

    // ---- what the stand-in holds and serves

    private static JsonObject paperUser(String id) throws Exception {
        return Host.store().find("paperUsers", "id", id);
    }

    /** The stored answer (or mark) of a question; null when none. */
    private static JsonObject answer(String paperUserId, String questionId) throws Exception {
        // Null when the paper has no stored answer or mark for that question.
        return paperUser(paperUserId).getAsJsonObject("answers").getAsJsonObject(questionId);
    }
}
