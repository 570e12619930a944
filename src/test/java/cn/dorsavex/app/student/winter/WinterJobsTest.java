/*
 * Drives the holiday homework screens under Robolectric against the seeded backend that Host sets
 * up, starting from the catalogue activity opened with an activity id and a subject id. Each test
 * taps rows of the catalogue's expandable list and follows the Intent each tap starts, opening it
 * with Host.open. It waits on asynchronous work with Host.until polling or Host.run. Results are
 * checked both on screen and in the backend store, through paperUser and answer. Tests that need
 * earlier papers done seed them with finished, and they call it before the catalogue is opened so
 * the list is built from that state.
 */
package cn.dorsavex.app.student.winter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static cn.dorsavex.app.student.Host.numberColor;
import static cn.dorsavex.app.student.Host.toast;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import cn.dorsavex.app.student.Host;
import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.app.DownloadService;
import cn.dorsavex.app.student.bean.ClassRankingListBeen;
import cn.dorsavex.app.student.bean.WinterHomeworkListBean;
import cn.dorsavex.app.student.net.API;
import cn.dorsavex.app.student.ui.activity.custom.GetPicActivity;
import cn.dorsavex.app.student.ui.activity.custom.ShowBigImgActivity;
import cn.dorsavex.app.student.ui.activity.item_worktest.winter_homework.ClassRankingListActivity;
import cn.dorsavex.app.student.ui.activity.item_worktest.winter_homework.HoliPLTestActivity;
import cn.dorsavex.app.student.ui.activity.item_worktest.winter_homework.HoliPLTestAnalysisActivity;
import cn.dorsavex.app.student.ui.activity.item_worktest.winter_homework.HoliPLTestReportActivity;
import cn.dorsavex.app.student.ui.activity.item_worktest.winter_homework.NewLessonPreviewActivity;
import cn.dorsavex.app.student.ui.activity.item_worktest.winter_homework.WinterAnswerDetailActivity;
import cn.dorsavex.app.student.ui.activity.item_worktest.winter_homework.WinterAnswerSheetActivity;
import cn.dorsavex.app.student.ui.activity.item_worktest.winter_homework.WinterDoPaperActivity;
import cn.dorsavex.app.student.ui.activity.item_worktest.winter_homework.WinterHomeworkListActivity;
import cn.dorsavex.app.student.ui.activity.item_worktest.winter_homework.WinterPicAnswerActivity;
import cn.dorsavex.app.student.ui.activity.item_worktest.winter_homework.WinterWebViewActivity;
import cn.dorsavex.app.student.ui.fragment.item_prelesson.DoHoliPreLessTestFragment;
import cn.dorsavex.app.student.ui.fragment.item_prelesson.PrLBaseAnalysisFragment;
import cn.dorsavex.app.student.ui.fragment.item_worktest.WinterAnswerDetailFragment;
import cn.dorsavex.app.student.ui.fragment.item_worktest.WinterAnswerSheetFragment;
import cn.dorsavex.app.student.ui.fragment.item_worktest.WinterDoHWPaperFragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The holiday-activity (winter) homework jobs, from the catalogue started as its openers start it
 * (extras actId and sbId), against the backend stand-in (seed-winter.json: activity act-w01, the
 * maths catalogue; the seeded student finished 第一讲's 水平自测 and submitted its 提能训练, which
 * waits for his own correction). The host's parts are played here: the page script's bc calls,
 * the picture picker's answer and handing results back.
 */
@RunWith(RobolectricTestRunner.class)
public class WinterJobsTest {

    /**
     * Maps the row index passed to tap (0 to 3) onto the four row views of a catalogue child; tap
     * handles row -1 separately as the child's whole view, and any index above 3 throws.
     */
    private static final int[] ROWS = {R.id.ll_one, R.id.ll_two, R.id.ll_three, R.id.ll_four};

    @Before
    public void setUp() throws Exception {
        // Host.backend runs before every test, so each test makes its store edits (finished,
        // submissions, corrections) after it.
        Host.backend();
    }

    @Test
    public void catalogueShowsFinishedMarksAndLocks() throws Exception {
        WinterHomeworkListActivity catalogue = catalogue();
        ExpandableListAdapter adapter = list(catalogue).getExpandableListAdapter();
        // The list has three groups here; the lines below read group 0's topics, group 1's locked
        // practice and group 2's preview lessons.
        assertEquals(3, adapter.getGroupCount());
        WinterHomeworkListBean.ChildListBeanX topic1 = child(catalogue, 0, 0);
        // The finished and unlocked flags are the strings "1" and "0", not booleans, so they are
        // compared as text.
        assertEquals("1", topic1.getChildList().get(1).getIsFinished());
        assertEquals("1", topic1.getChildList().get(2).getIsUnlock());
        // The same row index 2 is unlocked under topic 1 but locked under topic 2, which is why
        // tapping it later shows a dialog instead of a screen.
        assertEquals("0", child(catalogue, 0, 1).getChildList().get(2).getIsUnlock());
        // 综合练习 stays locked until 专题巩固 is done; only 3 preview lessons and a locked one show
        assertEquals(0, adapter.getChildrenCount(1));
        // With no children to show, group 1's header view carries the unlock hint, so its text is
        // gathered from the whole header view.
        assertTrue(texts(adapter.getGroupView(1, true, null, list(catalogue))).contains("完成全部专题巩固才能解锁综合练习~"));
        assertEquals(4, adapter.getChildrenCount(2));
        // The fourth child of group 2 has id "0"; it is the locked entry listed after the three
        // lessons.
        assertEquals("0", child(catalogue, 2, 3).getId());

        // Tapping the locked row opens no screen directly; the dialog's right button is what leads
        // on to the self-test paper.
        tap(catalogue, 0, 1, 2);
        dialog(catalogue, "完成水平自测后系统才能为你定制提能训练～").findViewById(R.id.rightButton).performClick();
        // Host.next hands back the Intent the catalogue started, which is then checked instead of
        // opened.
        Intent selfTest = Host.next(catalogue);
        assertEquals(WinterDoPaperActivity.class.getName(), selfTest.getComponent().getClassName());
        assertEquals("wc-m-t2-spzc", selfTest.getStringExtra("KEY_CATEGORY_ID"));
        assertEquals("水平自测", selfTest.getStringExtra("KEY_TITLE"));
        // The paper is opened with KEY_STATUS "3"; compare "6" for a finished paper's sheet and
        // "4" for one submitted but not yet corrected.
        assertEquals("3", selfTest.getStringExtra("KEY_STATUS"));
    }

    @Test
    public void catalogueEntriesOpenWhatTheirKindSays() throws Exception {
        WinterHomeworkListActivity catalogue = catalogue();
        // This row starts no screen and only shows a toast, so tap is used here, because tapped
        // would fail its not-null check.
        tap(catalogue, 0, 0, 0);
        assertEquals("请登录PC或Pad查看知识网络~", toast());
        Intent page = tapped(catalogue, 0, 1, 0);
        assertEquals(WinterWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").contains("zntk.html?uuid="));
        // The page address carries the subject id, activity id and category id as query parameters
        // after a uuid, so only its start and end are checked.
        assertTrue(page.getStringExtra("url").endsWith("&subjectId=02&activeId=act-w01&categoryId=wc-m-t2-zntk"));
        Intent sheet = tapped(catalogue, 0, 0, 1);
        assertEquals(WinterAnswerSheetActivity.class.getName(), sheet.getComponent().getClassName());
        assertEquals("6", sheet.getStringExtra("KEY_STATUS"));
        // Row -1 taps the whole child view, which is how a preview lesson is opened.
        Intent preview = tapped(catalogue, 2, 0, -1);
        assertEquals(NewLessonPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("vid-m-yx1", preview.getStringExtra("videoId"));
        assertEquals("wc-m-yx1", preview.getStringExtra("param2"));
    }

    @Test
    public void previewPlaysTheVideoAndItsTestIsGradedReportedAndExplained() throws Exception {
        final NewLessonPreviewActivity preview = (NewLessonPreviewActivity) Host.open(tapped(catalogue(), 2, 0, -1));
        VideoView video = (VideoView) preview.findViewById(R.id.video_view);
        // The video address ends with the videoId extra that the catalogue passed, and playback
        // has already been started.
        assertTrue(shadowOf(video).getVideoURIString().endsWith("/?vid=vid-m-yx1"));
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
        // The test button appears only some time after the video starts, so its visibility is
        // polled.
        Host.until(() -> preview.findViewById(R.id.v_do_test).getVisibility() == View.VISIBLE);
        preview.findViewById(R.id.v_do_test).performClick();
        final HoliPLTestActivity test = (HoliPLTestActivity) Host.open(Host.next(preview));
        // count is the number of questions the preview test loaded; the seed gives two.
        assertEquals(2, test.count);

        // Answering the first question moves the pager on by itself, so the next line only waits
        // for page 1.
        select(test, "wq-yx1-1", "A");
        Host.until(() -> test.viewPager.getCurrentItem() == 1);
        select(test, "wq-yx1-2", "A");
        // The last answer does not move the pager, so the wait is on the store until it records
        // the choice.
        Host.until(() -> "A".equals(answer("wc-m-yx1", "wq-yx1-2", "userAnswer")));
        pageOf(test).getView().findViewById(R.id.pl_test_submit).performClick();
        final HoliPLTestReportActivity report = (HoliPLTestReportActivity) Host.open(Host.next(test));
        // Submitting the preview test sets the student's paper status to "6" before the report is
        // shown.
        assertEquals("6", paperUser("wc-m-yx1").get("status").getAsString());

        final TextView right = (TextView) report.findViewById(R.id.pr_right);
        // Both questions were answered "A" and the report counts one of them right out of two.
        Host.until(() -> "1".contentEquals(right.getText()));
        assertEquals("2", ((TextView) report.findViewById(R.id.pr_all)).getText().toString());
        GridView grid = (GridView) report.findViewById(R.id.plr_gradview);
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        final HoliPLTestAnalysisActivity analysis = (HoliPLTestAnalysisActivity) Host.open(Host.next(report));
        final android.support.v4.view.ViewPager pages = (android.support.v4.view.ViewPager) analysis.findViewById(R.id.pa_viewPager);
        // The analysis fills its pager asynchronously, so the wait needs both pages and a visible
        // analysis fragment before the page's html is read.
        Host.until(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 2 && shown(analysis) != null);
        assertEquals(1, pages.getCurrentItem());
        assertTrue(shadowOf(shown(analysis)).getLastLoadDataWithBaseURL().data.contains("两边同除以 2"));
    }

    @Test
    public void doingAPaperStoresChoicesClozeAndPhotosThenSubmitsToTheAnswerSheet() throws Exception {
        // Row 1 of topic 2 opens a paper of three questions: a choice, a cloze and a photo answer.
        final WinterDoPaperActivity paper = paper(tapped(catalogue(), 0, 1, 1));
        assertEquals(3, paper.count);
        choose(paper, "C");
        Host.until(() -> paper.viewPager.getCurrentItem() == 1);
        ListView cloze = (ListView) pageOf(paper).getView().findViewById(R.id.cloze_options);
        // A cloze row is built fresh with getView, and tapping its optionA records "A" for the
        // second question.
        cloze.getAdapter().getView(0, null, cloze).findViewById(R.id.optionA).performClick();
        Host.until(() -> "A".equals(answer("wc-m-t2-spzc", "wq-t2s-2", "userAnswer")));
        // The choice "C" on the first question is stored with result "0".
        assertEquals("0", answer("wc-m-t2-spzc", "wq-t2s-1", "result"));

        // Jumping straight to page 2 skips nothing the test needs; that page holds the photo grid.
        paper.viewPager.setCurrentItem(2);
        final GridView photos = (GridView) pageOf(paper).getView().findViewById(R.id.pic_gid);
        addPhoto(paper, photos);
        // After one photo the grid has two tiles, the photo and the trailing add tile that
        // addPhoto taps.
        Host.until(() -> photos.getAdapter().getCount() == 2);
        photos.getAdapter().getView(0, null, photos).findViewById(R.id.del_img).performClick();
        Host.until(() -> photos.getAdapter().getCount() == 1);
        // Deleting the photo also removes its file id from the stored paper, leaving the id list
        // empty.
        assertEquals(0, paperUser("wc-m-t2-spzc").getAsJsonArray("answersFileIds").size());
        addPhoto(paper, photos);
        Host.until(() -> photos.getAdapter().getCount() == 2);

        pageOf(paper).getView().findViewById(R.id.pl_test_submit).performClick();
        // With questions unanswered a warning dialog shows; its left button goes on with the
        // submission, as the next Intent shows.
        dialog(paper, "尚有未完成题目，是否提交？").findViewById(R.id.leftButton).performClick();
        Intent sheet = Host.next(paper);
        assertEquals(WinterAnswerSheetActivity.class.getName(), sheet.getComponent().getClassName());
        assertEquals("4", sheet.getStringExtra("KEY_STATUS"));
        // After submitting, the photo question holds result "1" and its one uploaded file id.
        assertEquals("1", answer("wc-m-t2-spzc", "wq-t2s-3", "result"));
        assertEquals(1, paperUser("wc-m-t2-spzc").getAsJsonArray("answersFileIds").size());
    }

    @Test
    public void submittingTheLastTopicPaperTellsHowManySetsItUnlocked() throws Exception {
        // Seeding topic 1's training and topic 2's self-test as done makes topic 2's training the
        // last paper left; this must happen before the catalogue is opened.
        finished("wc-m-t1-tnxl", "wp-m-t1-tnxl");
        finished("wc-m-t2-spzc", "wp-m-t2-spzc");
        WinterHomeworkListActivity catalogue = catalogue();
        final WinterDoPaperActivity paper = paper(tapped(catalogue, 0, 1, 2));
        choose(paper, "B");
        Host.until(() -> paper.viewPager.getCurrentItem() == 1);
        // The multiple choice "DCA" is stored sorted as "ACD".
        choose(paper, "DCA");
        Host.until(() -> "ACD".equals(answer("wc-m-t2-tnxl", "wq-t2t-2", "userAnswer")));
        pageOf(paper).getView().findViewById(R.id.pl_test_submit).performClick();
        // The dialog reports one unlocked set, and its right button reopens the catalogue with the
        // same activity and subject extras.
        dialog(paper, "平台根据你的表现给你定制了1套习题").findViewById(R.id.rightButton).performClick();
        assertEquals("6", paperUser("wc-m-t2-tnxl").get("status").getAsString());
        Intent again = Host.next(paper);
        assertEquals(WinterHomeworkListActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("act-w01", again.getStringExtra("actId"));
        assertEquals("02", again.getStringExtra("sbId"));
    }

    @Test
    public void answerCardShowsResultsAndPicturesAndOpensEachQuestion() throws Exception {
        // Row 1 of topic 1 is the finished self-test, so its sheet shows results rather than
        // correction controls.
        final WinterAnswerSheetActivity sheet = (WinterAnswerSheetActivity) Host.open(tapped(catalogue(), 0, 0, 1));
        Host.until(() -> Host.answerSheetNumbers(sheet, WinterAnswerSheetFragment.class, 1) != null);
        assertEquals(ContextCompat.getColor(sheet, R.color.c30C3A6), numberColor(Host.answerSheetNumbers(sheet, WinterAnswerSheetFragment.class, 0), 0));
        assertEquals(ContextCompat.getColor(sheet, R.color.cFD9433), numberColor(Host.answerSheetNumbers(sheet, WinterAnswerSheetFragment.class, 1), 0));
        final ListView pictures = (ListView) sheet.findViewById(R.id.answerPics);
        // The paper has one uploaded picture; tapping it opens the big-image screen with the
        // file's address.
        Host.until(() -> pictures.getAdapter().getCount() == 1);
        pictures.performItemClick(pictures.getAdapter().getView(0, null, pictures), 0, 0);
        Intent big = Host.next(sheet);
        assertEquals(ShowBigImgActivity.class.getName(), big.getComponent().getClassName());
        assertTrue(big.getStringExtra("url").endsWith("/fileupload/file/wnt-stu0001-t1s-1.png"));

        final WinterAnswerDetailActivity detail = detail(sheet, 1);
        assertTrue(shadowOf(detailPage(detail)).getLastLoadDataWithBaseURL().data.contains("【答案】-2"));
        // For a finished paper the correction controls stay hidden, unlike the paper awaiting
        // correction in the next test.
        assertEquals(View.GONE, detail.findViewById(R.id.correctLayout).getVisibility());
        detail.findViewById(R.id.toolbar_right_txt).performClick();
        // The toolbar's right text opens the student's own picture answers, which list the one
        // uploaded file.
        final WinterPicAnswerActivity mine = (WinterPicAnswerActivity) Host.open(Host.next(detail));
        Host.until(() -> ((ListView) mine.findViewById(R.id.answerPics)).getAdapter().getCount() == 1);
    }

    @Test
    public void selfCorrectingGradesEachQuestionAndFinishingTellsWhatItUnlocked() throws Exception {
        // Both seeds leave topic 1's training as the only paper that is not finished, so
        // correcting it is the last step.
        finished("wc-m-t2-spzc", "wp-m-t2-spzc");
        finished("wc-m-t2-tnxl", "wp-m-t2-tnxl");
        // Row 2 of topic 1 is the training submitted but not corrected, opened with status "4".
        final WinterAnswerSheetActivity sheet = (WinterAnswerSheetActivity) Host.open(tapped(catalogue(), 0, 0, 2));
        assertEquals("4", sheet.getIntent().getStringExtra("KEY_STATUS"));
        Host.until(() -> Host.answerSheetNumbers(sheet, WinterAnswerSheetFragment.class, 1) != null);
        final WinterAnswerDetailActivity detail = detail(sheet, 1);
        // For a paper awaiting correction the correction controls become visible once the question
        // has loaded.
        Host.until(() -> detail.findViewById(R.id.correctLayout).getVisibility() == View.VISIBLE);

        detailFragment(detail).getView().findViewById(R.id.correctSubmit).performClick();
        // Ending before every question is graded shows a warning, and its left button is pressed.
        dialog(detail, "批改完所有题目后才能结束～").findViewById(R.id.leftButton).performClick();
        // Grading half right stores result "2" and a score of 5 for that question.
        Host.click(detail, R.id.c_halfright);
        Host.until(() -> "2".equals(answer("wc-m-t1-tnxl", "wq-t1t-2", "result")));
        assertEquals(5, paperUser("wc-m-t1-tnxl").getAsJsonObject("answers").getAsJsonObject("wq-t1t-2").get("score").getAsInt());
        Host.until(() -> detail.findViewById(R.id.c_halfright).isSelected());

        // the tabs are redrawn with the result, the page with them
        Host.run(800);
        detailFragment(detail).getView().findViewById(R.id.correctSubmit).performClick();
        // The dialog is only waited for, not pressed; the status "6" is already stored once it
        // shows.
        dialog(detail, "平台根据你的表现给你定制了1套习题");
        assertEquals("6", paperUser("wc-m-t1-tnxl").get("status").getAsString());
    }

    @Test
    public void rankingListsTheClassByTheActivitysPapers() throws Exception {
        WinterHomeworkListActivity catalogue = catalogue();
        // tv_shuoming opens the class ranking with an Intent from the catalogue.
        Host.click(catalogue, R.id.tv_shuoming);
        Intent intent = Host.next(catalogue);
        assertEquals(ClassRankingListActivity.class.getName(), intent.getComponent().getClassName());
        final ClassRankingListActivity ranking = (ClassRankingListActivity) Host.open(intent);
        final ListView rows = (ListView) ranking.findViewById(R.id.lv);
        Host.until(() -> rows.getAdapter() != null);
        // The ranking lists six students; the first row's student finished two papers.
        assertEquals(6, rows.getAdapter().getCount());
        assertEquals("stu1102", ((ClassRankingListBeen) rows.getAdapter().getItem(0)).getStudentId());
        assertEquals(2, ((ClassRankingListBeen) rows.getAdapter().getItem(0)).getFinishSubjectCount());
        // The second row's text shows its rank, 2, and its accuracy with two decimals, as
        // "50.00%".
        assertTrue(texts(rows.getAdapter().getView(1, null, rows)).contains("李明的排名：2"));
        assertTrue(texts(rows.getAdapter().getView(1, null, rows)).contains("正确率50.00%"));
    }

    @Test
    public void webPageBridgeShowsToastsTheAudioBarAndTheUnlockDialog() throws Exception {
        // a device whose storage is mounted (the audio is cached there)
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        final WinterWebViewActivity page = (WinterWebViewActivity) Host.open(tapped(catalogue(), 0, 1, 0));
        // The object registered as "bc" on the WebView is fetched from its shadow so the test can
        // call it as the page script would.
        final WinterWebViewActivity.JsInterface bc = (WinterWebViewActivity.JsInterface)
                shadowOf((WebView) page.findViewById(R.id.custom_webview)).getJavascriptInterface("bc");
        bc.androidToast("继续加油", "top");
        assertEquals("继续加油", toast());
        // The position "top" passed by the script becomes Gravity.TOP on the toast.
        assertEquals(Gravity.TOP, ShadowToast.getLatestToast().getGravity());

        // An audio address under API.HOST shows the bottom audio bar and starts DownloadService to
        // cache the file.
        bc.h5_audio(API.HOST + "media/winter-word.wav");
        Host.until(() -> page.findViewById(R.id.article_bottom).getVisibility() == View.VISIBLE);
        assertTrue(started(DownloadService.class));

        // the page calls the bridge on its own thread
        Thread script = new Thread(() -> bc.practiecDialog("2"));
        script.start();
        // join ensures the bridge call has returned before the dialog is looked for.
        script.join();
        dialog(page, "平台根据你的表现给你定制了2套习题").findViewById(R.id.rightButton).performClick();
        // The unlock dialog's right button closes the web page.
        assertTrue(page.isFinishing());
    }

    // ---- the screens

    /** Logs in and starts the catalogue of activity act-w01, maths, as its openers do; waits for it. */
    private static WinterHomeworkListActivity catalogue() throws Exception {
        // Logging in comes first; the catalogue loads its data for the logged-in student.
        Host.login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WinterHomeworkListActivity.class)
                .putExtra(WinterHomeworkListActivity.ACT_ID, "act-w01").putExtra(WinterHomeworkListActivity.SB_ID, "02");
        final WinterHomeworkListActivity catalogue = (WinterHomeworkListActivity) Host.open(intent);
        // The list's adapter is set only once the data arrives, so the wait is on the adapter.
        Host.until(() -> list(catalogue).getExpandableListAdapter() != null);
        return catalogue;
    }

    private static ExpandableListView list(Activity catalogue) {
        return (ExpandableListView) catalogue.findViewById(R.id.elv_homeworkList);
    }

    private static WinterHomeworkListBean.ChildListBeanX child(Activity catalogue, int group, int child) {
        return (WinterHomeworkListBean.ChildListBeanX) list(catalogue).getExpandableListAdapter().getChild(group, child);
    }

    /** Taps an entry of the catalogue: a child's row 0-3, or (row -1) the child itself. */
    private static void tap(Activity catalogue, int group, int child, int row) throws Exception {
        ExpandableListView list = list(catalogue);
        // A child view built fresh from the adapter carries the same click listeners as the one on
        // screen, so clicking it acts as a tap.
        View view = list.getExpandableListAdapter().getChildView(group, child, false, null, list);
        view.findViewById(row < 0 ? R.id.ll_total : ROWS[row]).performClick();
        // Host.run(50) lets the click's posted work run, so Host.next can see any Intent it
        // started.
        Host.run(50);
    }

    /** Taps an entry; returns the screen it opened. */
    private static Intent tapped(Activity catalogue, int group, int child, int row) throws Exception {
        tap(catalogue, group, child, row);
        Intent intent = Host.next(catalogue);
        assertNotNull(intent);
        return intent;
    }

    private static WinterDoPaperActivity paper(Intent intent) throws Exception {
        assertEquals(WinterDoPaperActivity.class.getName(), intent.getComponent().getClassName());
        final WinterDoPaperActivity paper = (WinterDoPaperActivity) Host.open(intent);
        // Waits until the questions are loaded and the current page's view exists, since choose
        // and pageOf read that view.
        Host.until(() -> paper.count > 0 && pageOf(paper).getView() != null);
        return paper;
    }

    private static Fragment pageOf(WinterDoPaperActivity paper) {
        // views is indexed by pager position, so this is the fragment of the page now shown.
        return paper.views.get(paper.viewPager.getCurrentItem());
    }

    private static Fragment pageOf(HoliPLTestActivity test) {
        return test.views.get(test.viewPager.getCurrentItem());
    }

    /** Taps an option on the paper's current page: its script calls bc.clickOption with the choice. */
    private static void choose(WinterDoPaperActivity paper, String option) throws Exception {
        WebView page = (WebView) pageOf(paper).getView().findViewById(R.id.pl_test_title);
        // The page's html must wire clickOption before the test calls it directly with the choice
        // and "0".
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("bc.clickOption("));
        ((WinterDoHWPaperFragment.JsInterface) shadowOf(page).getJavascriptInterface("bc")).clickOption(option, "0");
        // Host.run(1000) gives the answer time to be stored and the pager time to move on.
        Host.run(1000);
    }

    /** Taps an option of the preview test's current page: its script calls bc.selectOption. */
    private static void select(HoliPLTestActivity test, String questionId, String option) throws Exception {
        Host.until(() -> pageOf(test).getView() != null);
        WebView page = (WebView) pageOf(test).getView().findViewById(R.id.pl_test_title);
        // The html must hold the exact selectOption call for this question and option, so a wrong
        // id fails here.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("selectOption('" + questionId + "','" + option + "')"));
        ((DoHoliPreLessTestFragment.JsInterface) shadowOf(page).getJavascriptInterface("bc")).selectOption(questionId, option);
        Host.run(1000);
    }

    /** The page the analysis shows, once its fragment is drawn; null before. */
    private static WebView shown(HoliPLTestAnalysisActivity analysis) {
        for (Fragment fragment : analysis.getSupportFragmentManager().getFragments()) {
            // The pager keeps neighbouring pages created, so both visibility and the user-visible
            // hint pick the page on screen.
            if (fragment instanceof PrLBaseAnalysisFragment && fragment.isVisible() && fragment.getUserVisibleHint()) {
                return (WebView) fragment.getView().findViewById(R.id.pl_test_title);
            }
        }
        return null;
    }

    /**
     * Adds a photo from the empty tile: the picker (GetPicActivity) is asked, and answers with a
     * picture file as it does.
     */
    private static void addPhoto(WinterDoPaperActivity paper, GridView photos) throws Exception {
        // The last tile of the grid is always the add tile, whatever the photo count.
        photos.getAdapter().getView(photos.getAdapter().getCount() - 1, null, photos).findViewById(R.id.upload_img).performClick();
        Intent pick = Host.next(paper);
        assertEquals(GetPicActivity.class.getName(), pick.getComponent().getClassName());
        // A 24 by 24 blue PNG in a temp file serves as the picked picture.
        File png = File.createTempFile("answer", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap bitmap = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.BLUE);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // receiveResult delivers the answer as the picker's result, with the file's path in
        // "filePath".
        shadowOf(paper).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("filePath", png.getAbsolutePath()));
    }

    /** Taps the first number of the sheet's line; returns the question screen it opened, loaded. */
    private static WinterAnswerDetailActivity detail(WinterAnswerSheetActivity sheet, int line) throws Exception {
        GridView numbers = Host.answerSheetNumbers(sheet, WinterAnswerSheetFragment.class, line);
        // Tapping the first number opens the answer detail for that question.
        numbers.performItemClick(numbers.getAdapter().getView(0, null, numbers), 0, 0);
        final WinterAnswerDetailActivity detail = (WinterAnswerDetailActivity) Host.open(Host.next(sheet));
        // Waits for both the shown fragment and its loaded html, since callers read the page right
        // away.
        Host.until(() -> detailFragment(detail) != null && shadowOf(detailPage(detail)).getLastLoadDataWithBaseURL() != null);
        return detail;
    }

    /** The question page shown, once drawn; null before. */
    private static Fragment detailFragment(WinterAnswerDetailActivity detail) {
        for (Fragment fragment : detail.getSupportFragmentManager().getFragments()) {
            // Only a fragment with a view and the user-visible hint counts, which skips
            // neighbouring pages the pager has kept.
            if (fragment instanceof WinterAnswerDetailFragment && fragment.getView() != null && fragment.getUserVisibleHint()) {
                return fragment;
            }
        }
        return null;
    }

    private static WebView detailPage(WinterAnswerDetailActivity detail) {
        return (WebView) detailFragment(detail).getView().findViewById(R.id.pl_test_title);
    }

    /** The shown dialog of the screen whose message holds this text, once it shows. */
    private static View dialog(Activity screen, final String message) throws Exception {
        // A one-slot array lets the polling lambda hand back the dialog's view.
        final View[] found = new View[1];
        Host.until(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                // getShownDialogs also lists dialogs shown earlier, so only those still showing
                // are searched.
                View text = dialog.isShowing() ? dialog.getWindow().findViewById(R.id.message) : null;
                if (text instanceof TextView && ((TextView) text).getText().toString().contains(message)) {
                    // The decor view is returned so callers can find the dialog's buttons by id.
                    found[0] = dialog.getWindow().getDecorView();
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Whether a service of this class was started (since the last look). */
    private static boolean started(Class<?> service) {
        Intent intent;
        // getNextStartedService consumes each started service, so non-matching ones are dropped
        // and a later call only sees newer starts.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (service.getName().equals(intent.getComponent().getClassName())) {
                return true;
            }
        }
        return false;
    }

    /** Every text a view shows, joined. */
    private static String texts(View view) {
        // A TextView leaf returns its text alone; groups join their children's texts with
        // newlines, and any other view gives an empty string.
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder texts = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(texts(((ViewGroup) view).getChildAt(i))).append('\n');
            }
        }
        return texts.toString();
    }

    // ---- what the stand-in holds

    /** The seeded student's copy of the catalogue entry's paper. */
    private static JsonObject paperUser(String categoryId) throws Exception {
        // Returns the first record for the seeded student and this category, or null when there is
        // none.
        for (JsonObject paperUser : Host.store().list("activityPaperUsers")) {
            if ("stu0001".equals(paperUser.get("userId").getAsString()) && categoryId.equals(paperUser.get("categoryId").getAsString())) {
                return paperUser;
            }
        }
        return null;
    }

    private static String answer(String categoryId, String questionId, String field) throws Exception {
        JsonObject paperUser = paperUser(categoryId);
        // A missing paper or question yields null instead of throwing, so Host.until polls can
        // wait for the answer to appear.
        JsonObject answer = paperUser == null ? null : paperUser.getAsJsonObject("answers").getAsJsonObject(questionId);
        return answer == null ? null : answer.get(field).getAsString();
    }

    /** For this test alone: the student has finished the entry's paper (submitted and corrected). */
    private static void finished(String categoryId, String paperId) throws Exception {
        JsonObject paperUser = paperUser(categoryId);
        // Only when no record exists is one created, with empty answers and file ids.
        if (paperUser == null) {
            paperUser = new JsonObject();
            paperUser.addProperty("id", "wpu-test-" + categoryId);
            paperUser.addProperty("userId", "stu0001");
            paperUser.addProperty("activeId", "act-w01");
            paperUser.addProperty("categoryId", categoryId);
            paperUser.addProperty("paperId", paperId);
            paperUser.add("answers", new JsonObject());
            paperUser.add("answersFileIds", new JsonArray());
            Host.store().add("activityPaperUsers", paperUser);
        }
        // The status "6" is set on an existing or new record alike, matching what submitting and
        // correcting leave behind.
        paperUser.addProperty("status", "6");
    }
}
